// Stand-in for the minified androidx.compose.foundation.lazy.LazyListState (l1.z_2): holds the real state.
package l1

import androidx.compose.foundation.lazy.LazyListState

class z_2(@JvmField val real: LazyListState)
