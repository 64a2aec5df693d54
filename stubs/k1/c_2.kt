// Stand-in for the minified androidx.compose.foundation.layout.Arrangement.Horizontal (k1.c_2).
package k1

typealias c_2 = androidx.compose.foundation.layout.Arrangement.Horizontal
