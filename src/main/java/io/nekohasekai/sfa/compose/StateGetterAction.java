/*
 * Wraps one MutableState in a Function0, so nine no-argument state actions in MainActivity can
 * share one class. invoke passes the stored state to the body that kind selects and returns its
 * result.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Shared no-argument action over one state; kind selects which body runs.
public final class StateGetterAction implements Function0<Object> {

    /**
     * The only captured value. Each body receives this same instance, so any change a body makes
     * is seen by every other holder of the state.
     */
    public final MutableState state;
    public final int kind;

    public StateGetterAction(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // For example, kind 1 calls closeMenu and kind 12 falls to ninthStateAction.
        switch (kind) {
            case 0:
                return MainActivity.clearState(state);
            case 1:
                return MainActivity.closeMenu(state);
            case 2:
                return MainActivity.thirdStateAction(state);
            case 3:
                return MainActivity.fourthStateAction(state);
            case 4:
                return MainActivity.fifthStateAction(state);
            case 5:
                return MainActivity.sixthStateAction(state);
            case 6:
                return MainActivity.seventhStateAction(state);
            case 7:
                return MainActivity.eighthStateAction(state);
            // Kinds 0 to 7 call the listed bodies. Kind 8 and any other value call
            // ninthStateAction.
            default:
                return MainActivity.ninthStateAction(state);
        }
    }
}
