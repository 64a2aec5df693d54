// Stand-in for the minified kotlin.collections.CollectionsKt.listOf.
package d8

object f_2 {
    @JvmStatic fun <T> K(elements: Array<out T>): List<T> = listOf(*elements)
}
