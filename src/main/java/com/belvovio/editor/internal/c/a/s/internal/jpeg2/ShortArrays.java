/*
 * Wraps short arrays as map keys that compare and hash by content rather than by identity.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import java.util.Arrays;

public class ShortArrays
{
    /**
     * Key wrapper for short arrays.
     */
    public static class Key2
    {
        private short[] values;
        /**
         * Computed once from the contents at construction; the array is stored, not copied, so it
         * must not change while the key is in use, or hashCode and equals will disagree.
         */
        private final int hash;

        public Key2(short[] values)
        {
            this.values = values;
            this.hash = Arrays.hashCode(values);
        }

        /**
         * Keys of a subclass never equal a Key2; two keys wrapping null arrays are equal and both
         * hash to 0.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            Key2 other = (Key2)obj;
            return Arrays.equals(this.values, other.values);
        }

        @Override
        public int hashCode()
        {
            return hash;
        }

    }

    public static Key2 of(short[] values)
    {
        return new Key2(values);
    }
}
