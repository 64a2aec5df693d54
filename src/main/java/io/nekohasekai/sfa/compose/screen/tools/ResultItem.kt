package io.nekohasekai.sfa.compose.screen.tools

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// One measured value of a test as "title: value": highlight sets it larger, selectable lets the
// value be selected and copied; detail is a line under it.
@Composable
fun ResultItem(
    title: String,
    value: String,
    highlight: Boolean = false,
    selectable: Boolean = false,
    detail: String = "",
) {
    val text = "$title: $value"
    val style = if (highlight) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge
    if (selectable) SelectionContainer { Text(text, style = style) } else Text(text, style = style)
    if (detail.isNotEmpty()) Text(detail, style = MaterialTheme.typography.bodySmall)
}

// ResultItem as DashboardContentLambda2 calls it: the parameters flagged in defaultMask take their
// defaults; the colours are ignored.
@Composable
@JvmName("ResultItemWithDefaults")
fun ResultItemWithDefaults(
    title: String, value: String, highlight: Boolean, selectable: Boolean, detail: String,
    titleColor: Color?, valueColor: Color?, changed: Int, defaultMask: Int,
): Any {
    ResultItem(
        title, value, highlight && defaultMask and 4 == 0, selectable && defaultMask and 8 == 0,
        if (defaultMask and 16 != 0) "" else detail,
    )
    return Unit
}
