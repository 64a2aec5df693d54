// Stand-in for the minified androidx.navigation.NavHostController (k6.z_2): a k6.l_2 holding the real host controller.
package k6

import androidx.navigation.NavHostController

class z_2(real: NavHostController) : l_2(real)
