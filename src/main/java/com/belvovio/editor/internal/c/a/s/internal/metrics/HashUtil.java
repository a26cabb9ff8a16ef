package com.belvovio.editor.internal.c.a.s.internal.metrics;

public class HashUtil {
    /**
     * Get a hash code composed from hashCodes of all
     * objects in the {@code objects} array.
     * <p>
     * If {@code objects} is {@code null}, then 0 is returned.
     * Null elements in the array contribute a hash code of 0.
     *
     * @param objects The array of objects.
     * @return a hash code generated from all objects in the array.
     */
    public static int combineHash(Object... objects) {
        return computeHash(objects);
    }

    /**
     * The name most callers use for {@link #combineHash(Object...)}.
     */
    public static int combine(Object... objects) {
        return computeHash(objects);
    }

    /**
     * Same as {@link #combineHash(Object...)}; the presentation value types call it by this name.
     */
    public static int hash(Object... objects) {
        return computeHash(objects);
    }

    public static int computeHash(Object[] objects) {
        if (objects == null) {
            return 0;
        } else {
            // Starts at 1 and multiplies by 31 per element, so element order matters; for example,
            // {a, b} gives 31 * (31 + a.hashCode()) + b.hashCode().
            int hash = 1;
            for (Object obj : objects) {
                hash = 31 * hash + (obj == null ? 0 : obj.hashCode());
            }
            return hash;
        }
    }
}
