// Stand-in for the minified androidx.compose.runtime.CompositionLocalMap (o2.g_2).
package o2

typealias g_2 = androidx.compose.runtime.CompositionLocalMap
