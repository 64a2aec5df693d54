// Stand-in for the minified kotlin.Pair (mc.i_2, a guess): holds the real pair.
package mc

class i_2(@JvmField val real: Pair<*, *>)
