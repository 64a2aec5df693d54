// Stand-in for the minified androidx.compose.ui.Alignment.Horizontal (s2.h_2).
package s2

typealias h_2 = androidx.compose.ui.Alignment.Horizontal
