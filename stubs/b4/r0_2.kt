// Stand-in for the minified androidx.compose.ui.text.TextStyle (b4.r0_2).
package b4

typealias r0_2 = androidx.compose.ui.text.TextStyle
