// Stand-in for the minified androidx.compose.material3.SheetState (b2.h8_2): holds the real state.
package b2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class h8_2(@JvmField val real: SheetState)
