package io.nekohasekai.sfa.compose;

// Shared result callback; kind selects which handler runs.
public final class ActivityCallback implements h.b_2 {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 unbox result as a Boolean, so a null result throws NullPointerException. Kind
     * 2 and any other value cast result to h.a_2.
     */
    @Override
    public final void b(Object result) {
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
                h.a_2 vpnEvent = (h.a_2) result;
                MainActivity.handleActivityResult(activity, vpnEvent);
                return;
        }
    }
}
