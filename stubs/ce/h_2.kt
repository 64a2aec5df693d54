// Stand-in for the minified kotlinx.serialization.json.JsonBuilder (ce.h_2, a guess): holds the real builder.
package ce

import kotlinx.serialization.json.JsonBuilder

class h_2(@JvmField val real: JsonBuilder)
