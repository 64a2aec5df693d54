package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import b2.e9_2;
import kotlin.jvm.functions.Function3;

/**
 * Holds no state beyond kind, so two instances with the same kind behave identically and can be
 * shared.
 */
public final class VelaComposableSingletonLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;

    /**
     * kind is not range-checked here; it selects the branch on every call for the instance's
     * lifetime.
     */
    public VelaComposableSingletonLambda(int kind) {

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // p0's type must match the kind. Kind 2 expects e9_2, and kinds 3 and 24 expect l1.b_2.
        // Kinds 7, 8, 12, 14, 17 and 26 expect k1.w_2, and all others expect k1.y0_2. A mismatch
        // throws ClassCastException. Any kind outside 0 to 28 runs singletonContent29, so a new
        // case must be added before the default. p2 must be a boxed Integer; null throws
        // NullPointerException on unboxing.
        switch (kind) {
            case 0: {
                return ComposableSingletons$VelaVpnAppKt.invokeGotItButtonText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 1: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelSecondaryText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 2: {
                return ComposableSingletons$VelaVpnAppKt.invokeVelaSnackbar((e9_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 3: {
                return ComposableSingletons$VelaVpnAppKt.invokeNoMatchingNodesCard((l1.b_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 4: {
                return ComposableSingletons$VelaVpnAppKt.invokeOneClickOfflineText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 5: {
                return ComposableSingletons$VelaVpnAppKt.invokeMarkReadText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 6: {
                return ComposableSingletons$VelaVpnAppKt.invokeConfirmExitText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 7: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyMessagesContent((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 8: {
                return ComposableSingletons$VelaVpnAppKt.invokeEmptyDevicesText((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 9: {
                return ComposableSingletons$VelaVpnAppKt.invokeBackToLatestText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 10: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 11: {
                return ComposableSingletons$VelaVpnAppKt.invokeMarkAllReadContent((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 12: {
                return ComposableSingletons$VelaVpnAppKt.invokeMobileStatusPollingNotice((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 13: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutWarmText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 14: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutRow((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 15: {
                return ComposableSingletons$VelaVpnAppKt.invokeForgotPasswordText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 16: {
                return ComposableSingletons$VelaVpnAppKt.invokeDeleteAccountText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 17: {
                return ComposableSingletons$VelaVpnAppKt.invokeNoMatchingNodesText((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 18: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 19: {
                return ComposableSingletons$VelaVpnAppKt.invokeBackToLoginText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 20: {
                return ComposableSingletons$VelaVpnAppKt.invokeCloseText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 21: {
                return ComposableSingletons$VelaVpnAppKt.invokeSkipClaimText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 22: {
                return ComposableSingletons$VelaVpnAppKt.invokeLogoutButtonText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 23: {
                return ComposableSingletons$VelaVpnAppKt.invokeContinuePaymentText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 24: {
                return ComposableSingletons$VelaVpnAppKt.invokeChoosePlanHeader((l1.b_2) p0, (Composer) p1, ((Integer) p2).intValue());
            }
            case 25: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelButtonText((k1.y0_2) p0, (Composer) p1, ((Integer) p2).intValue());
            }
            case 26: {
                return ComposableSingletons$VelaVpnAppKt.invokeSmartRecommendRow((k1.w_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 27: {
                return ComposableSingletons$VelaVpnAppKt.invokeCancelSecondaryButtonText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            case 28: {
                return ComposableSingletons$VelaVpnAppKt.invokeConfirmDeleteAccountText((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
            default: {
                return ComposableSingletons$VelaVpnAppKt.invokeInviteCodeToggleContent((k1.y0_2) p0, (Composer) p1,((Integer) p2).intValue());
            }
        }
    }
}
