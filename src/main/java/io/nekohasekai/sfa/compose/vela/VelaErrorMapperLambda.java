/*
 * Casts a single input to the type the stored kind expects and hands it to one of ten static
 * helpers, returning the helper's result unchanged. Kinds 0, 4 and 6 all take a Throwable but call
 * unwrapCause on three different classes, so they are not interchangeable.
 */
package io.nekohasekai.sfa.compose.vela;

import android.net.Network;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import io.nekohasekai.sfa.bg.CrashReport;
import io.nekohasekai.sfa.bg.CrashReportFile;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class VelaErrorMapperLambda implements Function1<Object, Object> {
    /**
     * Kinds 0 to 8 are explicit. Kind 9 and every other value call drawDivider with a DrawScope.
     */
    public final int kind;

    public VelaErrorMapperLambda(int kind) {
        this.kind = kind;
    }

    /**
     * A value of the wrong type throws ClassCastException at the cast, before any helper runs.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                return VelaShellViewModel.unwrapCause((Throwable) value);
            }
            case 1: {
                return DiagnosticCrashSummary.describeFile(
                        (CrashReportFile) value
                );
            }
            case 2: {
                return DiagnosticCrashSummary.describeReport(
                        (CrashReport) value
                );
            }
            case 3: {
                return VelaVpnAppKt.planPrice((VelaPlan) value);
            }
            case 4: {
                return VelaConnectionRecoveryBudget.unwrapCause((Throwable) value);
            }
            case 5: {
                return VelaControlPlaneNetwork.bindTestSocket((Network) value);
            }
            case 6: {
                return VelaNetworkRecoveryKt.unwrapCause((Throwable) value);
            }
            case 7: {
                return VelaVpnAppKt.configureVelaJson((JsonBuilder) value);
            }
            case 8: {
                return VelaVpnAppKt.firstOfPair((Pair) value);
            }
            default: {
                return VelaVpnAppKt.drawDivider((DrawScope) value);
            }
        }
    }
}
