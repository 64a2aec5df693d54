// Stand-in for the minified androidx.compose.material3.SnackbarHostState (b2.n9_2): holds the real state.
package b2

import androidx.compose.material3.SnackbarHostState

class n9_2(@JvmField val real: SnackbarHostState)
