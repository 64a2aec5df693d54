// Stand-in for the minified kotlin.enums.EnumEntriesKt: the constants of an enum as an unmodifiable list.
package ne;

public final class n_2 {
    private n_2() {}

    public static <E extends Enum<E>> tc.a_2<E> o(E[] values) {
        return new Entries<>(values.clone());
    }

    private static final class Entries<E> extends java.util.AbstractList<E> implements tc.a_2<E> {
        private final E[] values;

        Entries(E[] values) { this.values = values; }

        @Override public E get(int index) { return values[index]; }

        @Override public int size() { return values.length; }
    }
}
