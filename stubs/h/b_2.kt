// Stand-in for the minified androidx.activity.result.ActivityResultCallback (h.b_2): onActivityResult renamed b.
package h

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

interface b_2 : ActivityResultCallback<Any?> {
    fun b(result: Any?)

    /** An ActivityResult reaches b as an h.a_2. */
    override fun onActivityResult(result: Any?) = b(if (result is ActivityResult) a_2(result) else result)
}
