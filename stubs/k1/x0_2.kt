// Stand-in for the minified RowMeasurePolicy (k1.x0_2): a MeasurePolicy.
package k1

typealias x0_2 = androidx.compose.ui.layout.MeasurePolicy
