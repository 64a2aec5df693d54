// Stand-in for the minified androidx.activity.result.ActivityResult (h.a_2): holds the real result.
package h

import androidx.activity.result.ActivityResult

class a_2(@JvmField val real: ActivityResult)
