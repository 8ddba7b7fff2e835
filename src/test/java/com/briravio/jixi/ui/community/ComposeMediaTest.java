/*
 * Drives UploadPaiKeActivity through its media and place pickers, handing each started screen's
 * result back with receiveResult. choose taps the first grid cell and picks a row in the dialog
 * that opens. In these tests tv_item1 starts recording, tv_item2 the picture picker and tv_item3
 * the gallery video picker. recordThenDelete and publish chain the recording, player and
 * publishing steps. publish reads the newest bl_road post back through the API, so the assertions
 * check what the server stored.
 */
package com.briravio.jixi.ui.community;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.jixi.AppTestSupport;
import com.briravio.jixi.R;
import com.briravio.jixi.net.NewMediaApi;
import com.briravio.jixi.ui.community.activity.NearbyLocationActivity;
import com.briravio.jixi.ui.community.activity.PlayVideoActivity;
import com.briravio.jixi.ui.community.activity.ShowBigImgActivity;
import com.briravio.jixi.ui.community.activity.UploadPaiKeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The composer's media and place: a nearby place, eight pictures (the preview opens), a recorded video previewed
 * and deleted; the published post keeps the pictures and no video. A gallery video picked after a deleted recording
 * is the one published.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeMediaTest {

    private static ShadowActivity.IntentForResult choose(Activity upload, int item) throws InterruptedException {
        ((GridView) upload.findViewById(R.id.gv_selected_img)).performItemClick(null, 0, 0);
        AppTestSupport.idle(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
        AppTestSupport.idle(Duration.ofMillis(500));
        // The returned request carries the Intent that receiveResult needs to route a result back
        // to the composer.
        return shadowOf(upload).getNextStartedActivityForResult();
    }

    /**
     * Walks the tree depth first and keeps the last clickable ImageView seen, so a later match
     * overrides an earlier one; it returns null if there is none.
     */
    private static ImageView lastImage(View view) {
        ImageView found = null;
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            found = (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView inner = lastImage(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Records the video, opens it in the player and deletes it there: the composer shows no video again. */
    private static void recordThenDelete(Activity upload, File video) throws Exception {
        ShadowActivity.IntentForResult record = choose(upload, R.id.tv_item1);
        // createNewFile makes an empty file so the path returned as videouri exists.
        video.createNewFile();
        // Result code 102 is passed with the path under videouri; the video row must then be
        // clickable to open the preview.
        shadowOf(upload).receiveResult(record.intent, 102, new Intent().putExtra("videouri", video.getPath()));
        upload.findViewById(R.id.ll_video_selected).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(PlayVideoActivity.class.getName(), preview.intent.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(PlayVideoActivity.class, preview.intent).setup().get();
        // The delete control is taken as the last clickable image in the player's top bar, so this
        // lookup depends on that bar's layout order.
        lastImage(player.findViewById(R.id.top_bar)).performClick();
        // Handing the player's own result code and Intent back to the composer is how the deletion
        // reaches it.
        shadowOf(upload).receiveResult(preview.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(View.GONE, upload.findViewById(R.id.ll_video_selected).getVisibility());
    }

    /** Publishes the post under the first topic and gives back the newest post the server lists. */
    private static JSONObject publish(Activity upload, String title) throws Exception {
        ((EditText) upload.findViewById(R.id.et_paike)).setText(title);
        GridView topics = upload.findViewById(R.id.gv_topic);
        // The first topic cell is tapped together with its view so the grid's item listener
        // receives it.
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        Screens.find(upload.getWindow().getDecorView(), "发布").performClick();
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The newest bl_road post on page 1 comes first in rslist; matching its title ties it to
        // this publish.
        JSONObject listed = RetrofitApi.getService(NewMediaApi.class).getPaikeCategoryList("bl_road", 1, "").execute().body();
        JSONObject post = listed.getJSONObject("content").getJSONArray("rslist").getJSONObject(0);
        assertEquals(title, post.getString("title"));
        return post;
    }

    @Test
    public void placePicturesVideoThenPublish() throws Exception {
        Screens.login("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity upload = Robolectric.buildActivity(UploadPaiKeActivity.class).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));

        upload.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult place = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(NearbyLocationActivity.class.getName(), place.intent.getComponent().getClassName());
        Activity nearby = Robolectric.buildActivity(NearbyLocationActivity.class, place.intent).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(1));
        // Tapping the first nearby row sets the result handed back; the composer's location text
        // must then show that place's address.
        shadowOf((ListView) nearby.findViewById(R.id.lv)).performItemClick(0);
        shadowOf(upload).receiveResult(place.intent, shadowOf(nearby).getResultCode(), shadowOf(nearby).getResultIntent());
        assertEquals("北京市东城区东长安街", ((TextView) upload.findViewById(R.id.tv_location)).getText().toString());

        ShadowActivity.IntentForResult pick = choose(upload, R.id.tv_item2);
        // Eight 4×4 PNGs are written to the cache and put into one ClipData, the form a
        // multi-select picker returns.
        File dir = new File(upload.getCacheDir(), "picked");
        dir.mkdirs();
        ClipData clip = null;
        for (int i = 0; i < 8; i++) {
            File png = new File(dir, i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (clip == null) {
                // The first item creates the ClipData with the PNG MIME type; later ones are added
                // to it.
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        GridView grid = upload.findViewById(R.id.gv_selected_img);
        // Eight pictures give nine grid entries: one cell beyond the pictures.
        assertEquals(9, grid.getAdapter().getCount());
        // Position 7 holds a picture, so the tap opens the big-image preview instead of the
        // chooser.
        grid.performItemClick(null, 7, 7);
        assertEquals(ShowBigImgActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        recordThenDelete(upload, new File(dir, "clip.mp4"));

        JSONObject post = publish(upload, "八张图片的帖子");
        // The post keeps all eight pictures and an empty video field, since the recording was
        // deleted before publishing.
        assertEquals("", post.getString("video"));
        assertEquals(8, post.getJSONArray("pictures").size());
    }

    @Test
    public void galleryVideoAfterDeletedRecordingIsPublished() throws Exception {
        Screens.login("13800000002");
        // Only camera, audio and storage permissions are granted, as this test never opens the
        // place picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity upload = Robolectric.buildActivity(UploadPaiKeActivity.class).setup().get();
        AppTestSupport.idle(Duration.ofSeconds(2));
        File dir = new File(upload.getCacheDir(), "picked");
        dir.mkdirs();

        recordThenDelete(upload, new File(dir, "recorded.mp4"));

        ShadowActivity.IntentForResult gallery = choose(upload, R.id.tv_item3);
        File video = new File(dir, "gallery.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The four bytes only make the file non-empty; the gallery result passes its Uri as
            // the Intent's data.
            out.write(new byte[]{0, 0, 0, 24});
        }
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The gallery video must show in the composer even though a recording was deleted earlier.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ll_video_selected).getVisibility());

        JSONObject post = publish(upload, "相册里的视频");
        // The stored video path ends with the gallery file's name, not the deleted recording's.
        assertTrue(post.getString("video"), post.getString("video").endsWith("/gallery.mp4"));
    }
}
