package io.nekohasekai.sfa.compose.screen.tools;

import kotlin.jvm.functions.Function3;

import g2.i1;
import androidx.compose.runtime.Composer;

import k6.l_2;

import l1.b_2;

/**
 * first and second are typed Object, so their real classes depend on kind.
 */
public final class PickerTripleDispatch implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public PickerTripleDispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Kind 0 expects a String, an l_2 and a b_2 scope. Every other kind expects
        // TailscalePeerData, an i1 and a k1.w_2 scope.
        switch (kind) {
            case 0:
                return OutboundPickerScreenKt.outboundItem(
                        (String) first,
                        (l_2) second,
                        (b_2) scopeArg,
                        (Composer) composerArg,
                        (Integer) changedArg);
            default:
                return TailscalePeerScreenKt.peerActions(
                        (TailscalePeerData) first,
                        (i1) second,
                        (k1.w_2) scopeArg,
                        (Composer) composerArg,
                        (Integer) changedArg);
        }
    }
}
