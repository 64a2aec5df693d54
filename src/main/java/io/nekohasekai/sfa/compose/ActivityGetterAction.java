package io.nekohasekai.sfa.compose;

import kotlin.jvm.functions.Function0;

// Shared no-argument action over the activity; kind selects which body runs.
public final class ActivityGetterAction implements Function0<Object> {

    /**
     * Every body takes only the activity, so no kind can fail on a cast.
     */
    public final MainActivity activity;
    public final int kind;

    public ActivityGetterAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kinds 0 to 11 call first through twelfth in order. Kind 12 and any other value call
     * thirteenthActivityAction.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MainActivity.firstActivityAction(activity);
            case 1:
                return MainActivity.secondActivityAction(activity);
            case 2:
                return MainActivity.thirdActivityAction(activity);
            case 3:
                return MainActivity.fourthActivityAction(activity);
            case 4:
                return MainActivity.fifthActivityAction(activity);
            case 5:
                return MainActivity.sixthActivityAction(activity);
            case 6:
                return MainActivity.seventhActivityAction(activity);
            case 7:
                return MainActivity.eighthActivityAction(activity);
            case 8:
                return MainActivity.ninthActivityAction(activity);
            case 9:
                return MainActivity.tenthActivityAction(activity);
            case 10:
                return MainActivity.eleventhActivityAction(activity);
            case 11:
                return MainActivity.twelfthActivityAction(activity);
            default:
                return MainActivity.thirteenthActivityAction(activity);
        }
    }
}
