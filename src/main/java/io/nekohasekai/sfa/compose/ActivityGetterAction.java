/*
 * Turns a MainActivity and an integer kind into a Kotlin Function0, so one class can stand in for
 * thirteen different no-argument callbacks. invoke switches on kind, calls a static MainActivity
 * helper with the stored activity and returns that helper's result unchanged. The helper names
 * come in store, factory and extras triples for four groups, with one extra body,
 * dismissServiceAlert, between the second and third triples.
 */
package io.nekohasekai.sfa.compose;

import kotlin.jvm.functions.Function0;

// Shared no-argument action over the activity; kind selects which body runs.
public final class ActivityGetterAction implements Function0<Object> {

    /**
     * Passed as-is to every body and never checked for null here, so a null activity reaches the
     * static helper unchanged.
     */
    public final MainActivity activity;
    /**
     * Fixed at construction. Values 0 to 11 pick a specific body, and every other value, negatives
     * included, falls to the default.
     */
    public final int kind;

    public ActivityGetterAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kinds 0 to 11 call the bodies below in order. Kind 12 and any other value call
     * connectionsViewModelExtrasOf.
     */
    @Override
    public final Object invoke() {
        // The triples sit at 0-2, 3-5, 7-9 and 10-12, each in store, factory, extras order. For
        // example, kind 4 calls groupsViewModelFactoryOf and kind 6 calls dismissServiceAlert.
        switch (kind) {
            case 0:
                return MainActivity.viewModelStoreOf(activity);
            case 1:
                return MainActivity.viewModelFactoryOf(activity);
            case 2:
                return MainActivity.viewModelExtrasOf(activity);
            case 3:
                return MainActivity.groupsViewModelStoreOf(activity);
            case 4:
                return MainActivity.groupsViewModelFactoryOf(activity);
            case 5:
                return MainActivity.groupsViewModelExtrasOf(activity);
            case 6:
                return MainActivity.dismissServiceAlert(activity);
            case 7:
                return MainActivity.logViewModelStoreOf(activity);
            case 8:
                return MainActivity.logViewModelFactoryOf(activity);
            case 9:
                return MainActivity.logViewModelExtrasOf(activity);
            case 10:
                return MainActivity.connectionsViewModelStoreOf(activity);
            case 11:
                return MainActivity.connectionsViewModelFactoryOf(activity);
            default:
                return MainActivity.connectionsViewModelExtrasOf(activity);
        }
    }
}
