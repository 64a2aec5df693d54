// Stand-in for the minified kotlin.sequences.SequencesKt.
package id

object l_2 {
    @JvmStatic fun <T : Any> O(seed: T?, next: (T) -> T?): Sequence<T> = generateSequence(seed, next)
    @JvmStatic fun <T> R(sequence: Sequence<T>, count: Int): Sequence<T> = sequence.take(count)
}
