package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

// One measured value of a test as "title: value": highlight sets it larger, selectable lets the
// value be selected and copied; detail is a line under it; the colours (theme's when null) are the
// title's and the value's.
@Composable
fun ResultItem(
    title: String,
    value: String,
    highlight: Boolean = false,
    selectable: Boolean = false,
    detail: String = "",
    titleColor: Color? = null,
    valueColor: Color? = null,
) {
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = titleColor ?: Color.Unspecified)) { append("$title: ") }
        withStyle(SpanStyle(color = valueColor ?: Color.Unspecified)) { append(value) }
    }
    val style = if (highlight) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge
    if (selectable) SelectionContainer { Text(text, style = style) } else Text(text, style = style)
    if (detail.isNotEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
}

// Restart of ResultItem (DashboardContentLambda2): the parameters flagged in defaultMask take their
// defaults again.
@Composable
fun a(
    title: String, value: String, highlight: Boolean, selectable: Boolean, detail: String,
    titleColor: z2.r_2?, valueColor: z2.r_2?, changed: Int, defaultMask: Int,
): mc.x_2 {
    ResultItem(
        title, value, highlight && defaultMask and 4 == 0, selectable && defaultMask and 8 == 0,
        if (defaultMask and 16 != 0) "" else detail,
        titleColor?.real.takeIf { defaultMask and 32 == 0 }, valueColor?.real.takeIf { defaultMask and 64 == 0 },
    )
    return mc.x_2.a
}
