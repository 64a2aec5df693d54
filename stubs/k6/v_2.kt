// Stand-in for the minified androidx.navigation.NavBackStackEntry (k6.v_2): holds the real entry.
package k6

import androidx.navigation.NavBackStackEntry

class v_2(@JvmField val real: NavBackStackEntry)
