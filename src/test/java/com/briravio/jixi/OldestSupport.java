/*
 * Helpers for the tests of the oldest screens. They drive LoginActivity to log in, create server
 * accounts through ApiClient, and find and click views by their shown text in a screen, dialog or
 * popup. Each network step ends with idle(), so the reply is handled before the caller goes on.
 * This means login, and newAccount when given prizes, return with the app logged in as that
 * member. The tests call AppTestSupport.startServer in setUp before using any of these helpers.
 */
package com.briravio.jixi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import http.ApiClient;
import http.AppConfig;
import http.ResultListener;

import static org.robolectric.Shadows.shadowOf;

/** What the oldest screens' tests share: logging in through LoginActivity, a fresh account, views by text. */
final class OldestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private OldestSupport() {
    }

    /**
     * Waits 1.5 seconds through AppTestSupport.idle. Steps that need longer, such as a theme
     * download, call AppTestSupport.idle directly with their own duration.
     */
    static void idle() throws InterruptedException {
        AppTestSupport.idle(Duration.ofMillis(1500));
    }

    /**
     * The id must name an EditText on the activity. Otherwise the cast fails, or a missing view
     * gives a NullPointerException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the view's current text as a String. The id must name a TextView or a subclass of
     * it.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen, as the member centre's login entry does. */
    static void login(String account, String password) throws InterruptedException {
        // Each call builds a new LoginActivity through setup, so no state from an earlier login
        // screen carries over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ed_phone_l, account);
        type(login, R.id.ed_pwd_l, password);
        login.findViewById(R.id.tv_login).performClick();
        // Lets the login request finish before returning, so later steps see the member as logged
        // in.
        idle();
    }

    /** A new account (password 123456) made on the server, with points added by shake prizes. */
    static String newAccount(int... prizes) throws Exception {
        // Builds an 11-digit number from the clock in microseconds, keeping the last eight digits,
        // zero-padded. For example, 123456789012 microseconds modulo 100000000 gives 56789012, so
        // the account is 13956789012.
        String account = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        // The registration request gets a small three-byte temporary file as its face part.
        File face = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(face)) {
            out.write(new byte[]{1, 2, 3});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userid", account);
        params.put("uname", "新读者");
        params.put("pwd", "123456");
        params.put("pwdc", "123456");
        params.put("agree", "1");
        params.put("face", face);
        post(AppConfig.request_register, params);
        // Points are posted only after logging in as the new account. With no prizes the helper
        // never logs in, so the caller's login state is unchanged.
        if (prizes.length > 0) {
            login(account, "123456");
            for (int prize : prizes) {
                Map<String, Object> score = new HashMap<>();
                // Each prize is sent as its own request with the score as a decimal string. For
                // example, newAccount(5, 10) posts twice.
                score.put("score", String.valueOf(prize));
                post(AppConfig.request_jifen, score);
            }
        }
        return account;
    }

    private static void post(String url, Map<String, Object> params) throws InterruptedException {
        // A throwaway activity from setupActivity serves as the request's context. A failure reply
        // throws an AssertionError, while a success reply is ignored.
        ApiClient.requestNetHandle(Robolectric.setupActivity(Activity.class), url, "", params, new ResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
                throw new AssertionError(error);
            }
        });
        // Waits for the reply before the next request or login uses the new account.
        idle();
    }

    /** Clicks the view showing the text in the root (a dialog's or a screen's). */
    static void clickText(View root, String text) {
        // Runs pending main-looper work first, so lists and dialogs have their current views
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        View row = view;
        // Climbs from the matched view to the outermost ancestor that sits directly inside an
        // AdapterView. Rows of a list or grid react to performItemClick, not to a click on their
        // children.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // For example, a TextView inside a row layout of a ListView: the walk stops at the row
        // layout, its position is looked up, and the list gets an item click. With no AdapterView
        // above it, the matched view itself is clicked.
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The first edit box in the root. */
    static EditText edit(View root) {
        // Searches depth-first in child order and returns null when the tree holds no EditText.
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = edit(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View root, String text) {
        // Needs an exact match of the whole text. Buttons and edit boxes count, since they extend
        // TextView. The first match in depth-first child order wins, and null means no match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View dialogView() {
        // Takes the most recently shown dialog. If none was shown, dialog is null and this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The icon of the last tip (Toasts.showTips). */
    static int tipIcon() {
        // Reads the custom view of the latest toast. It returns the resource id its tip icon was
        // loaded from, which tests compare with R.mipmap ids.
        ImageView icon = (ImageView) ShadowToast.getLatestToast().getView().findViewById(R.id.iv_tips);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next started
        // activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Deletes children first, since File.delete does not remove a non-empty directory. listFiles
     * gives null for a plain file or a missing path, so those reach delete directly. A failed
     * delete is ignored.
     */
    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
