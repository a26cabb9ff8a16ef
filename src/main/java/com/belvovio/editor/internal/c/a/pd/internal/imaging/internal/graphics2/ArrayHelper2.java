package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * The Class ArrayHelper2.
 */
public final class ArrayHelper2 {

    /** The Interface CharPredicate. */
    public interface CharPredicate {

        /**
         * Test.
         *
         * @param value
         *            the value
         * @return true, if successful
         */
        boolean test(char value);
    }

    /** The Interface IntCombiner. */
    public interface IntCombiner {

        /**
         * Combine.
         *
         * @param l
         *            the l
         * @param r
         *            the r
         * @return the int
         */
        int combine(int l, int r);
    }

    /** The Interface IntPredicate. */
    public interface IntPredicate {

        /**
         * Test.
         *
         * @param value
         *            the value
         * @return true, if successful
         */
        boolean test(int value);
    }

    /**
     * Instantiates a new array helper2.
     */
    private ArrayHelper2() {
    }

    /**
     * Clone matrix.
     *
     * @param values
     *            the values
     * @return the float[][]
     */
    public static float[][] cloneMatrix(float[][] values) {
        // values needs at least one row. Every row is sized from row 0, so a longer later row
        // makes copyMatrix throw.
        float[][] result = new float[values.length][values[0].length];
        copyMatrix(values, result);
        return result;
    }

    /**
     * Copy matrix.
     *
     * @param src
     *            the src
     * @param dst
     *            the dst
     */
    public static void copyMatrix(float[][] src, float[][] dst) {
        for (int i = 0; i < src.length; i++) {
            // dst needs at least src.length rows, each at least as long as the matching src row.
            // Otherwise System.arraycopy throws.
            System.arraycopy(src[i], 0, dst[i], 0, src[i].length);
        }
    }

    /**
     * Clone matrix.
     *
     * @param values
     *            the values
     * @return the double[][]
     */
    public static double[][] cloneMatrix(double[][] values) {
        // Same rules as the float version: at least one row, with all rows sized from row 0.
        double[][] result = new double[values.length][values[0].length];
        copyMatrix(values, result);
        return result;
    }

    /**
     * Copy matrix.
     *
     * @param src
     *            the src
     * @param dst
     *            the dst
     */
    public static void copyMatrix(double[][] src, double[][] dst) {
        for (int i = 0; i < src.length; i++) {
            System.arraycopy(src[i], 0, dst[i], 0, src[i].length);
        }
    }

    /**
     * Deep clone.
     *
     * @param <T>
     *            the generic type
     * @param array
     *            the array
     * @return the t[]
     */
    @SuppressWarnings("unchecked")
    public static <T extends CloneableBase<T>> T[] deepClone(T[] array) {
        // array.clone() keeps the runtime component type, so the cast holds. The slots are then
        // replaced with element clones.
        T[] copy = (T[]) array.clone();

        for (int i = 0; i < array.length; i++) {
            // Null elements stay null. Every other element gets its own Clone, so no element is
            // shared with the source.
            copy[i] = array[i] == null ? null : array[i].Clone();
        }
        return copy;
    }

    /**
     * All match.
     *
     * @param <T>
     *            the generic type
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return true, if successful
     */
    public static <T> boolean allMatch(T[] array, PredicateOperation<T> predicate) {
        // An empty array returns true.
        for (T t : array) {
            if (!predicate.test(t)) {
                return false;
            }
        }

        return true;
    }

    /**
     * All match.
     *
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return true, if successful
     */
    public static boolean allMatch(int[] array, IntPredicate predicate) {
        for (int i : array) {
            if (!predicate.test(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reduce.
     *
     * @param array
     *            the array
     * @param combiner
     *            the combiner
     * @return the int
     */
    public static int reduce(int[] array, IntCombiner combiner) {
        // The array must be non-empty. A single element is returned without calling combiner. With
        // addition, {1, 2, 3} folds left as (1 + 2) + 3 = 6.
        int r = array[0];

        for (int i = 1; i < array.length; i++) {
            r = combiner.combine(r, array[i]);
        }

        return r;
    }

    /**
     * Filter.
     *
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return the int[]
     */
    public static int[] filter(int[] array, IntPredicate predicate) {
        // Allocated at full length and trimmed to the match count, keeping order. {1, 2, 3, 4}
        // with an even test gives {2, 4}.
        int[] r = new int[array.length];
        int k = 0;

        for (int i : array) {
            if (predicate.test(i)) {
                r[k++] = i;
            }
        }

        return Arrays.copyOf(r, k);
    }

    /**
     * Filter.
     *
     * @param set
     *            the set
     * @param predicate
     *            the predicate
     * @return the int set
     */
    public static IntSet filter(IntSet set, IntPredicate predicate) {
        // The result starts with the source's capacity.
        IntSet r = new IntSet(set.getCapacity());

        for (IntSet.IntListIterator iter = set.iterator(); iter.hasNext();) {
            int i = iter.next();

            if (predicate.test(i)) {
                r.add(i);
            }
        }

        return r;
    }

    /**
     * Any match.
     *
     * @param set
     *            the set
     * @param predicate
     *            the predicate
     * @return true, if successful
     */
    public static boolean anyMatch(IntSet set, IntPredicate predicate) {
        for (IntSet.IntListIterator iter = set.iterator(); iter.hasNext();) {
            int i = iter.next();

            if (predicate.test(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Filter.
     *
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return the char[]
     */
    public static char[] filter(char[] array, CharPredicate predicate) {
        char[] r = new char[array.length];
        int k = 0;

        for (char i : array) {
            if (predicate.test(i)) {
                r[k++] = i;
            }
        }

        return Arrays.copyOf(r, k);
    }

    /**
     * Find index.
     *
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return the int
     */
    public static int findIndex(int[] array, IntPredicate predicate) {
        // Returns the first matching index, or -1 for no match or an empty array.
        for (int i = 0; i < array.length; i++) {
            if (predicate.test(array[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Find index.
     *
     * @param <T>
     *            the generic type
     * @param array
     *            the array
     * @param predicate
     *            the predicate
     * @return the int
     */
    public static <T> int findIndex(T[] array, PredicateOperation<T> predicate) {
        for (int i = 0; i < array.length; i++) {
            if (predicate.test(array[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reads little-endian ints from a file.
     *
     * @param path
     *            the path
     * @return the int[]
     */
    public static int[] readIntArray(String path) {
        FileInputStream f = null;
        int[] data = null;

        try {
            f = new FileInputStream(path);
            // available() is taken as the file length, and whole ints only are read. A 10-byte
            // file yields 2 ints, and its last 2 bytes are ignored.
            data = new int[f.available() / 4];
            byte[] buffer = new byte[4];

            for (int i = 0; i < data.length; i++) {
                // A short read stops the loop. The remaining entries stay 0.
                if (f.read(buffer) == 4) {
                    // Little-endian: bytes 01 00 00 00 give 1, and FF FF FF FF gives -1.
                    data[i] = ((buffer[3] & 0xff) << 24)
                            | ((buffer[2] & 0xff) << 16)
                            | ((buffer[1] & 0xff) << 8)
                            | (buffer[0] & 0xff);
                } else {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // Errors are logged, not thrown. The result is null if the file cannot be opened, or
            // partly filled if reading fails later.
            Diagnostics.log(e);
        } catch (java.io.IOException e) {
            Diagnostics.log(e);
        } finally {
            try {
                if (f != null) {
                    f.close();
                }
            } catch (java.io.IOException e) {
                Diagnostics.log(e);
            }
        }

        return data;
    }

    /**
     * Array to string.
     *
     * @param obj
     *            the obj
     * @return the string
     */
    public static String arrayToString(Object obj) {
        if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        } else if (obj instanceof short[]) {
            return Arrays.toString((short[]) obj);
        } else if (obj instanceof int[]) {
            return Arrays.toString((int[]) obj);
        } else if (obj instanceof long[]) {
            return Arrays.toString((long[]) obj);
        } else if (obj instanceof char[]) {
            return Arrays.toString((char[]) obj);
        } else if (obj instanceof float[]) {
            return Arrays.toString((float[]) obj);
        } else if (obj instanceof double[]) {
            return Arrays.toString((double[]) obj);
        } else if (obj instanceof boolean[]) {
            return Arrays.toString((boolean[]) obj);
        } else {
            // Any other argument must be an Object[]. Otherwise the cast throws
            // ClassCastException.
            return Arrays.toString((Object[]) obj);
        }
    }

    /**
     * Write bytes.
     *
     * @param path
     *            the path
     * @param bytes
     *            the bytes
     */
    public static void writeBytes(String path, byte[] bytes) {
        FileOutputStream f = null;

        try {
            f = new FileOutputStream(path);
            f.write(bytes);
        } catch (java.io.IOException e) {
            // Write failures surface as the library's IOException. Close failures are swallowed.
            throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(e.getMessage(), e);
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (java.io.IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Writes ints in little-endian order.
     *
     * @param path
     *            the path
     * @param values
     *            the values
     */
    public static void writeInts(String path, int[] values) {
        FileOutputStream f = null;

        try {
            f = new FileOutputStream(path);

            for (int i : values) {
                // Lowest byte first, the layout readIntArray expects: 1 is written as 01 00 00 00.
                f.write(i & 0xff);
                f.write((i >>> 8) & 0xff);
                f.write((i >>> 16) & 0xff);
                f.write((i >>> 24) & 0xff);
            }
        } catch (java.io.IOException e) {
            // A failure here is reported as ArgumentFormatException, not as the IOException used
            // by writeBytes.
            throw new ArgumentFormatException(e.getMessage(), e);
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (java.io.IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Read resource bytes.
     *
     * @param name
     *            the name
     * @return the byte[]
     */
    public static byte[] readResourceBytes(String name) {
        InputStream input = ToolMethod.class.getResourceAsStream(name);

        if (input == null) {
            throw new InvalidOperationException("Cannot find resource '" + name + "'.");
        }

        try {
            // The buffer is sized once from available(). Data beyond that size is not read.
            byte[] data = new byte[input.available()];
            int offset = 0;
            int readed;
            int remaining = data.length;

            // Repeats because one read may return fewer bytes than asked. It stops when the buffer
            // is full or the stream ends.
            do {
                readed = input.read(data, offset, remaining);
                remaining -= readed;
                offset += readed;
            } while ((readed >= 0) && (remaining > 0));

            return data;
        } catch (Exception e) {
            // Every failure becomes ArgumentFormatException, and the original cause is not
            // attached.
            throw new ArgumentFormatException("Invalid resource '" + name + "'.");
        } finally {
            try {
                input.close();
            } catch (java.io.IOException e) {
                // ignore
            }
        }
    }

    /**
     * Read resource object.
     *
     * @param name
     *            the name
     * @return the object
     */
    public static Object readResourceObject(String name) {
        InputStream stream = ToolMethod.class.getResourceAsStream(name);
        if (stream == null) {
            throw new InvalidOperationException("Cannot find resource '" + name + "'.");
        }

        DataInputStream input = new DataInputStream(stream);

        try {
            // Rank -1 makes readArray take the rank from the stream before the first length.
            return readArray(input, -1);
        } catch (Exception e) {
            throw new ArgumentFormatException("Cannot find resource '" + name + "'.", e);
        } finally {
            try {
                // Both wrappers are closed, each in its own try, so a failure closing one still
                // closes the other.
                input.close();
            } catch (java.io.IOException e) {
                // ignore
            }

            try {
                stream.close();
            } catch (java.io.IOException e) {
                // ignore
            }
        }
    }

    /**
     * Reverse.
     *
     * @param array
     *            the array
     */
    public static void reverse(byte[] array) {
        int l = array.length;

        // Swaps pairs from both ends. The middle of an odd length stays in place, so {1, 2, 3}
        // becomes {3, 2, 1}.
        for (int i = 0, s = l / 2, e = l - 1; i < s; i++) {
            byte t = array[i];
            array[i] = array[e - i];
            array[e - i] = t;
        }
    }

    /**
     * Swap endian.
     *
     * @param v
     *            the v
     * @return the int
     */
    private static int swapEndian(int v) {
        // Reverses the byte order: 0x01020304 becomes 0x04030201. The >>> keeps the top byte from
        // sign-extending.
        return ((v & 0xff) << 24) | (((v >> 8) & 0xff) << 16) | (((v >> 16) & 0xff) << 8) | ((v >>> 24) & 0xff);
    }

    /**
     * Reads a (possibly nested) byte array of the given rank.
     *
     * @param stream
     *            the stream
     * @param rank
     *            the rank, or -1 to read it from the stream
     * @return the object
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws ClassNotFoundException
     *             the class not found exception
     */
    private static Object readArray(DataInputStream stream, int rank) throws IOException, ClassNotFoundException {
        if (rank == -1) {
            // DataInputStream.readInt is big-endian, and the swap turns it into the little-endian
            // value stored in the stream.
            rank = swapEndian(stream.readInt());
        }

        int len = swapEndian(stream.readInt());
        Class etype = byte.class;
        // Builds a JVM array descriptor. Rank 3 gives "[[B", so the elements are byte[][] and the
        // result is byte[][][].
        StringBuilder cname = new StringBuilder("B");

        if (rank > 1) {
            for (int i = 0; i < rank - 1; i++) {
                cname.insert(0, '[');
            }
            etype = Class.forName(cname.toString());
        }

        Object array = Array.newInstance(etype, len);
        // A zero length returns the empty array without reading further.
        if (len == 0) {
            return array;
        }
        // Rank 1 reads raw bytes. Higher ranks recurse, and each sub-array carries its own length
        // prefix but no rank.
        for (int i = 0; i < len; i++) {
            if (rank == 1) {
                Array.set(array, i, stream.readByte());
            } else {
                Array.set(array, i, readArray(stream, rank - 1));
            }
        }
        return array;
    }
}
