// Stand-in for the minified androidx.compose.ui.layout.MeasurePolicy (p3.l0_2).
package p3

typealias l0_2 = androidx.compose.ui.layout.MeasurePolicy
