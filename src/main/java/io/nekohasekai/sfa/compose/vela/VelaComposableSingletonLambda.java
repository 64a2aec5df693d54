/*
 * Routes a three-argument call to one of thirty composable functions in
 * ComposableSingletons$VelaVpnAppKt, picked by the integer kind fixed at construction. The
 * instance holds no other state, so two instances with the same kind behave alike and one per kind
 * can be reused. invoke casts its first argument to the scope type the target needs, casts the
 * second to Composer, unboxes the third to int, and returns the target's result unchanged. Callers
 * must pair each kind with the right scope object, since nothing checks it before the cast.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Every type slot of Function3 is Object, so type checks happen only at the casts inside invoke.
 */
public final class VelaComposableSingletonLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Fixed branch selector. Values 0 to 28 pick a named case, and any other value, negative ones
     * included, takes the default branch.
     */
    public final int kind;

    /**
     * No range check is done here, so a bad kind shows up only when invoke runs, as an unexpected
     * default call or a ClassCastException.
     */
    public VelaComposableSingletonLambda(int kind) {

        this.kind = kind;
    }

    /**
     * The Object returned is whatever the chosen function returns, passed back without change.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0's type must match the kind. Kind 2 expects SnackbarData, and kinds 3 and 24 expect LazyItemScope.
        // Kinds 7, 8, 12, 14, 17 and 26 expect ColumnScope, and all others expect RowScope. A mismatch
        // throws ClassCastException. Any kind outside 0 to 28 runs invokeInviteCodeToggleContent, so a new
        // case must be added before the default. p2 must be a boxed Integer; null throws
        // NullPointerException on unboxing.
        switch (kind) {
            // Example: kind 0 called with a RowScope, a Composer and the boxed value 0 calls
            // invokeGotItButtonText(scope, composer, 0).
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.invokeGotItButtonText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelSecondaryText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 2: {
                // This is the only branch whose first argument is SnackbarData rather than a
                // layout scope.
                return ComposableSingletons$VelaVpnAppKt.invokeVelaSnackbar((SnackbarData) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 3: {
                // This is one of two branches, with kind 24, that cast the first argument to
                // LazyItemScope.
                return ComposableSingletons$VelaVpnAppKt.invokeNoMatchingNodesCard((LazyItemScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 4: {
                return ComposableSingletons$VelaVpnAppKt.invokeOneClickOfflineText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 5: {
                return ComposableSingletons$VelaVpnAppKt.invokeMarkReadText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 6: {
                return ComposableSingletons$VelaVpnAppKt.invokeConfirmExitText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 7: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyMessagesContent((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 8: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyDevicesText((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 9: {
                return ComposableSingletons$VelaVpnAppKt.invokeBackToLatestText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 10: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 11: {
                return ComposableSingletons$VelaVpnAppKt.invokeMarkAllReadContent((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 12: {
                return ComposableSingletons$VelaVpnAppKt.invokeMobileStatusPollingNotice((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 13: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutWarmText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 14: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutRow((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 15: {
                return ComposableSingletons$VelaVpnAppKt.invokeForgotPasswordText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 16: {
                return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 17: {
                return ComposableSingletons$VelaVpnAppKt.invokeNoMatchingNodesText((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 18: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 19: {
                return ComposableSingletons$VelaVpnAppKt.invokeBackToLoginText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 20: {
                return ComposableSingletons$VelaVpnAppKt.invokeCloseText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 21: {
                return ComposableSingletons$VelaVpnAppKt.invokeSkipClaimText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 22: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutButtonText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 23: {
                return ComposableSingletons$VelaVpnAppKt.invokeContinuePaymentText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 24: {
                return ComposableSingletons$VelaVpnAppKt.invokeChoosePlanHeader((LazyItemScope) p0, (Composer) p1, ((Integer) p2).intValue());
            }
            case 25: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelButtonText((RowScope) p0, (Composer) p1, ((Integer) p2).intValue());
            }
            case 26: {
                return ComposableSingletons$VelaVpnAppKt.invokeSmartRecommendRow((ColumnScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 27: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelSecondaryButtonText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 28: {
                return ComposableSingletons$VelaVpnAppKt.invokeConfirmDeleteAccountText((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
            default: {
                // Reached for kind 29, for -1 and for any other value outside the listed cases. It
                // still needs a RowScope as its first argument.
                return ComposableSingletons$VelaVpnAppKt.invokeInviteCodeToggleContent((RowScope) p0, (Composer) p1,((Integer) p2).intValue());
            }
        }
    }
}
