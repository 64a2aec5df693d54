// invokeComposable: runs a @Composable block with a given composer and changed flags, for the project's
// composable bodies that are plain functions taking (composer, changed) rather than @Composable themselves.
package io.nekohasekai.sfa.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)
}
