package com.briravio.common.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

public class ActivityUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    /**
     * A context that is not an Activity (the application, a service) needs NEW_TASK to start an
     * activity.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to the activity's onActivityResult, so the context must be an
     * Activity.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts with a shared-element transition on the given views.
     */
    @SafeVarargs
    public static void startActivityTransition(Activity activity, Intent intent, Pair<View, String>... sharedElements) {
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
    }
}
