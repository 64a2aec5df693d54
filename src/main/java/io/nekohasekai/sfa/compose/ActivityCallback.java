package io.nekohasekai.sfa.compose;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// Shared result callback; kind selects which handler runs.
public final class ActivityCallback implements ActivityResultCallback<Object> {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 unbox result as a Boolean, so a null result throws NullPointerException. Kind
     * 2 and any other value cast result to ActivityResult.
     */
    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                boolean granted = (Boolean) result;
                MainActivity.onFirstPermissionResult(activity, granted);
                return;
            case 1:
                boolean granted2 = (Boolean) result;
                MainActivity.onSecondPermissionResult(activity, granted2);
                return;
            default:
                ActivityResult vpnEvent = (ActivityResult) result;
                MainActivity.handleActivityResult(activity, vpnEvent);
                return;
        }
    }
}
