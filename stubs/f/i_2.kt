// Stand-in for the minified activity-result launcher (f.i_2): a launcher that hands on to the real one.
package f

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

class i_2(@JvmField val real: ActivityResultLauncher<Any?>) : ActivityResultLauncher<Any?>() {
    override val contract: ActivityResultContract<Any?, *> get() = real.contract

    override fun launch(input: Any?, options: ActivityOptionsCompat?) = real.launch(input, options)

    override fun unregister() = real.unregister()
}
