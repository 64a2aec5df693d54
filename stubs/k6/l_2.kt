// Stand-in for the minified androidx.navigation.NavController (k6.l_2): holds the real controller.
package k6

import androidx.navigation.NavController

open class l_2(@JvmField val real: NavController)
