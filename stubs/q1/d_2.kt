// Stand-in for the minified androidx.compose.foundation.shape.RoundedCornerShape (q1.d_2).
package q1

typealias d_2 = androidx.compose.foundation.shape.RoundedCornerShape
