package io.nekohasekai.sfa.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.os.Build
import o2.asContent

// The app theme: Material 3, dark with the system, wallpaper colours where the platform has them.
@Composable
fun SFATheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// Restart entry of SFATheme (VelaThemeHandler): the parameters flagged in defaultMask take their
// defaults again.
@Composable
fun themeWrapper(darkTheme: Boolean, dynamicColor: Boolean, content: bd.p_2, changed: Int, defaultMask: Int): mc.x_2 {
    SFATheme(
        darkTheme = if (defaultMask and 1 != 0) isSystemInDarkTheme() else darkTheme,
        dynamicColor = defaultMask and 2 != 0 || dynamicColor,
        content = content.asContent(),
    )
    return mc.x_2.a
}
