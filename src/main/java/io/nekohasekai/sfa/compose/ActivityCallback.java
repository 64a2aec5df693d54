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
                MainActivity.onNotificationPermissionResult(activity, granted);
                return;
            case 1:
                boolean locationGranted = (Boolean) result;
                MainActivity.onLocationPermissionResult(activity, locationGranted);
                return;
            default:
                ActivityResult consentResult = (ActivityResult) result;
                MainActivity.onVpnConsentResult(activity, consentResult);
                return;
        }
    }
}
