// Stand-in for the minified ColumnMeasurePolicy (k1.v_2): a MeasurePolicy.
package k1

typealias v_2 = androidx.compose.ui.layout.MeasurePolicy
