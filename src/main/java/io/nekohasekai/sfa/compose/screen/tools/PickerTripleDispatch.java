package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function3;

/**
 * item and target are typed Object, so their real classes depend on kind.
 */
public final class PickerTripleDispatch implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Object item;
    public final Object target;

    public PickerTripleDispatch(int kind, Object item, Object target) {
        this.kind = kind;
        this.item = item;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Kind 0 expects a String, a NavController and a LazyItemScope. Every other kind expects
        // TailscalePeerData, a MutableState and a ColumnScope.
        switch (kind) {
            case 0:
                return OutboundPickerScreenKt.outboundItem(
                        (String) item,
                        (NavController) target,
                        (LazyItemScope) scopeArg,
                        (Composer) composerArg,
                        (Integer) changedArg);
            default:
                return TailscalePeerScreenKt.peerActions(
                        (TailscalePeerData) item,
                        (MutableState) target,
                        (ColumnScope) scopeArg,
                        (Composer) composerArg,
                        (Integer) changedArg);
        }
    }
}
