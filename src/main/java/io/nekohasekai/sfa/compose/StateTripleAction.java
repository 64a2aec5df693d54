/*
 * Captures three MutableState values in a Function0 shared by three actions: one in MainActivity,
 * one in the dashboard profiles card and one in the icon selection screen. invoke passes all three
 * states, in stored order, to the body that kind selects.
 */
package io.nekohasekai.sfa.compose;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.dashboard.ProfilesCardKt;
import io.nekohasekai.sfa.compose.screen.profile.IconSelectionScreenKt;

import kotlin.jvm.functions.Function0;

// Shared no-argument action over three states; kind selects which body runs.
public final class StateTripleAction implements Function0<Object> {

    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final int kind;

    public StateTripleAction(MutableState stateA, MutableState stateB, MutableState stateC, int kind) {
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 2 and any other value reach clearIconChoice.
        switch (kind) {
            case 0:
                return MainActivity.stateTripleAction(stateA, stateB, stateC);
            case 1:
                return ProfilesCardKt.cancelImportLink(stateA, stateB, stateC);
            default:
                return IconSelectionScreenKt.clearIconChoice(stateA, stateB, stateC);
        }
    }
}
