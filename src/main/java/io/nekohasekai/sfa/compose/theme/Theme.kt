/*
 * Picks a Material 3 colour scheme and wraps the content in MaterialTheme. With dynamicColor on
 * Android 12 and later, the scheme comes from the system's dynamic palette; otherwise the stock
 * dark or light scheme is used. Outside edit mode, a side effect runs after each composition with
 * the view, the scheme and the dark flag. updateSystemBars colours the status bar from the scheme
 * and sets its icon contrast. SFAThemeWithDefaults forwards to SFATheme and restores defaults for
 * the parameters flagged in defaultMask.
 */
package io.nekohasekai.sfa.compose.theme

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import io.nekohasekai.sfa.compose.util.asContent

// The app theme: Material 3, dark with the system, wallpaper colours where the platform has them.
@Composable
fun SFATheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        // Dynamic schemes exist only from API 31 (S). Below that, the flag is ignored and the
        // stock schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    val view = LocalView.current
    // isInEditMode is true in layout previews, where there is no Activity window to change.
    // SideEffect runs only after a composition succeeds.
    if (!view.isInEditMode) SideEffect { io.nekohasekai.sfa.compose.screen.tools.ToolsNullaryDispatch0(1, view, colorScheme, darkTheme).invoke() }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// The window's system bars take the scheme's background, with light icons on a dark theme.
fun updateSystemBars(view: View, colors: ColorScheme, darkTheme: Boolean): Any {
    // Precondition: the view's context must itself be an Activity; a wrapped context makes this
    // cast throw.
    val window = (view.context as Activity).window
    @Suppress("DEPRECATION")
    window.statusBarColor = colors.background.toArgb()
    // A light status bar appearance means dark icons, so the light theme gets dark icons and the
    // dark theme light ones.
    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
    return Unit
}

// SFATheme with default flags (VelaThemeHandler): the parameters flagged in defaultMask take their
// defaults again.
@Composable
fun SFAThemeWithDefaults(darkTheme: Boolean, dynamicColor: Boolean, content: Function2<Any?, Any?, Any?>, changed: Int, defaultMask: Int): Any {
    // Bit 1 brings back the system dark setting, and bit 2 forces dynamicColor to true, its
    // default. With defaultMask 3, darkTheme false and dynamicColor false, the result follows
    // system dark mode with dynamic colour.
    SFATheme(
        darkTheme = if (defaultMask and 1 != 0) isSystemInDarkTheme() else darkTheme,
        dynamicColor = defaultMask and 2 != 0 || dynamicColor,
        content = content.asContent(),
    )
    return Unit
}
