// Stand-in for the minified kotlinx.coroutines.CoroutineScope (nd.z_2): the real interface, with a delegating wrapper.
package nd

import kotlinx.coroutines.CoroutineScope

interface z_2 : CoroutineScope {
    companion object {
        @JvmStatic
        fun of(scope: CoroutineScope): z_2 = scope as? z_2 ?: CoroutineScopeOf(scope)
    }
}

private class CoroutineScopeOf(@JvmField val real: CoroutineScope) : z_2, CoroutineScope by real
