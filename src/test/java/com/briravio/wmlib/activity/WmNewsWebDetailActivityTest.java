/*
 * Drives WmNewsWebDetailActivity under Robolectric by launching it with a JSON string in the
 * "param0" extra and then clicking views of its top bar. The open helper builds each activity,
 * right picks a child of the cm_ll_right container and webView finds the page's WebView. The scan
 * test follows the intents started for a result, with their request codes, through scan, detail
 * and rescan. The location test grants permissions before opening, lets queued work run, then
 * checks the javascript URL loaded, the share board and a single goBack.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briravio.jixi.AppTestSupport;
import com.king.zxing.CaptureActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The volunteer H5 page: scan check-in through the scanner, the location handed to the page, the
 * share button, and one page back per tap on the top bar's back.
 */
@RunWith(RobolectricTestRunner.class)
public class WmNewsWebDetailActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * click.
     */
    private static WmNewsWebDetailActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WmNewsWebDetailActivity.class).putExtra("param0", json);
        return Robolectric.buildActivity(WmNewsWebDetailActivity.class, intent).setup().get();
    }

    /**
     * Index counts children of the right-hand container in the top bar; both tests click index 0,
     * its first child.
     */
    private static View right(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(com.briravio.common.R.id.cm_ll_right)).getChildAt(index);
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first WebView
     * met, or null when none is found.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scanCheckInOpensTheDetailAndScansAgain() {
        // "isShowIcon":"scan" puts the scan button on the right, and activityId 7 comes back later
        // in the detail URL.
        WmNewsWebDetailActivity activity = open("{\"url\":\"http://web.example/#/sign\",\"title\":\"活动签到\",\"isShowIcon\":\"scan\",\"activityId\":7}");
        right(activity, 0).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The result is delivered by matching the scan intent; qrType "1" with id 3 must open the
        // detail page for activityId=7&userId=3 with request code 20.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"qrType\":\"1\",\"id\":3}"));
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20, detail.requestCode);
        assertTrue(detail.intent.getStringExtra("param0").contains("ScanCodeDetail?activityId=7&userId=3"));

        // An OK result from the detail page must start the next scan, with request code 19.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, null);
        assertEquals(19, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A code with qrType "2" opens nothing and is answered with a toast.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"qrType\":\"2\",\"id\":3}"));
        assertEquals("请扫会员二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationGoesToThePageShareAndBackOnce() throws Exception {
        // Location and camera permissions are granted before the activity is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        WmNewsWebDetailActivity activity = open("{\"url\":\"http://web.example/#/a\",\"title\":\"活动\",\"isToLocation\":true,\"needToShare\":\"1\"}");
        // Idling lets queued work run before the check, so the location can reach the page as a
        // javascript: URL calling toH5LocationValue.
        AppTestSupport.idle(Duration.ofMillis(500));
        WebView web = webView(activity.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:toH5LocationValue("));

        right(activity, 0).performClick();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // With "needToShare":"1" the right button opens the share board; its first item shares to
        // WeChat (WEIXIN).
        shadowOf(board).clickOnItem(0);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());

        // Three pushed entries leave history to go back through, so one tap on the left icon must
        // call goBack once and leave the activity open.
        shadowOf(web).pushEntryToHistory("http://web.example/#/b");
        shadowOf(web).pushEntryToHistory("http://web.example/#/c");
        shadowOf(web).pushEntryToHistory("http://web.example/#/d");
        activity.findViewById(com.briravio.common.R.id.cm_iv_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
