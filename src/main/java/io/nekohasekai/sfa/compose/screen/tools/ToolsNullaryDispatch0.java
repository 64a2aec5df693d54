/*
 * Holds two untyped arguments and a flag, and passes them to one of two calls as a no-argument
 * Kotlin function. Kind 0 calls NetworkQualityScreenKt.onStartClick, and any other kind calls
 * ThemeKt.updateSystemBars.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import android.content.Context;
import android.view.View;

import androidx.compose.material3.ColorScheme;

import kotlin.jvm.functions.Function0;

import io.nekohasekai.sfa.compose.theme.ThemeKt;

public final class ToolsNullaryDispatch0 implements Function0<Object> {
    public final int kind;
    /**
     * For kind 0 this must be a NetworkQualityViewModel, and secondArg must be a Context.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Passed unchanged as the last argument to either target.
     */
    public final boolean flag;

    public ToolsNullaryDispatch0(int kind, Object firstArg, Object secondArg, boolean flag) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NetworkQualityScreenKt.onStartClick(
                        (NetworkQualityViewModel) firstArg,
                        (Context) secondArg,
                        flag);
            // Any kind other than 0 lands here, so firstArg must be a View and secondArg a ColorScheme.
            default:
                return ThemeKt.updateSystemBars(
                        (View) firstArg,
                        (ColorScheme) secondArg,
                        flag);
        }
    }
}
