/*
 * Static array utilities. They deep-copy 2D float and double arrays and cloneable objects, and run
 * predicate matches, searches and filters over int, char and object arrays and IntList. They also
 * do raw file and classpath resource I/O. writeInts and readIntArray share a format of four
 * little-endian bytes per int. readResourceObject parses nested byte arrays whose dimension and
 * lengths are stored as little-endian ints, which swapEndian corrects after DataInputStream's
 * big-endian reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.ToolMethod;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public final class ArrayHelper2 {
    private ArrayHelper2() {
    }

    /**
     * Folds two ints into one; reduceInts applies it from left to right.
     */
    public interface IntReducer {
        int combine(int a, int b);
    }

    /**
     * The int predicate used by the filter, search and match helpers.
     */
    public interface IntFilter {
        boolean accepts(int val);
    }

    public interface CharFilter {
        boolean accepts(char val);
    }

    /**
     * Every row is allocated with row 0's length, so source must not be empty and no row may be
     * longer than row 0.
     */
    public static float[][] cloneFloatMatrix(float[][] source) {
        float[][] result = new float[source.length][source[0].length];
        copyFloatMatrix(source, result);
        return result;
    }

    /**
     * Copies each source row into the matching target row, so target needs at least as many rows,
     * each at least as long.
     */
    public static void copyFloatMatrix(float[][] source, float[][] target) {
        for (int i = 0; i < source.length; i++)
            System.arraycopy(source[i], 0, target[i], 0, source[i].length);
    }

    /**
     * The same row-length rule as cloneFloatMatrix applies.
     */
    public static double[][] cloneDoubleMatrix(double[][] source) {
        double[][] result = new double[source.length][source[0].length];
        copyDoubleMatrix(source, result);
        return result;
    }

    public static void copyDoubleMatrix(double[][] source, double[][] target) {
        for (int i = 0; i < source.length; i++)
            System.arraycopy(source[i], 0, target[i], 0, source[i].length);
    }

    /**
     * source.clone() gives an array of the same runtime type, and each element's own clone then
     * overwrites its slot; null elements stay null.
     */
    public static <T extends CloneableBase<T>> T[] cloneObjects(T[] source) {
        CloneableBase[] result = source.clone();
        for (int i = 0; i < source.length; i++)
            result[i] = source[i] != null ? source[i].Clone() : null;
        //noinspection unchecked
        return (T[]) result;
    }

    /**
     * Returns true for an empty array and stops at the first item that fails.
     */
    public static <T> boolean allMatch(T[] source, PredicateDelegate<T> predicate) {
        for (T item : source)
            if (!predicate.invoke(item))
                return false;
        return true;
    }

    public static boolean allIntsMatch(int[] source, IntFilter filter) {
        for (int val : source)
            if (!filter.accepts(val))
                return false;
        return true;
    }

    /**
     * source must not be empty; for example, {3, 5, 2} with addition gives (3+5)+2 = 10.
     */
    public static int reduceInts(int[] source, IntReducer reducer) {
        int res = source[0];
        for (int i = 1; i < source.length; i++)
            res = reducer.combine(res, source[i]);
        return res;
    }

    /**
     * Kept values go in order into a full-size buffer, which is then trimmed to the count; for
     * example, {1, 4, 6, 7} with an even filter gives {4, 6}.
     */
    public static int[] filterInts(int[] source, IntFilter filter) {
        int[] res = new int[source.length];
        int count = 0;
        for (int val : source)
            if (filter.accepts(val))
                res[count++] = val;

        return Arrays.copyOf(res, count);
    }

    /**
     * Keeps accepted values in iteration order, in a result created with the source's capacity.
     */
    public static IntList filterBits(IntList source, IntFilter filter) {
        IntList res = new IntList(source.getCapacity());
        IntList.IntListIterator it = source.iterator();
        while (it.hasNext()) {
            int val = it.next();
            if (filter.accepts(val))
                res.add(val);
        }
        return res;
    }

    /**
     * Stops at the first accepted value and returns false for an empty list.
     */
    public static boolean anyBitMatches(IntList source, IntFilter filter) {
        IntList.IntListIterator it = source.iterator();
        while (it.hasNext()) {
            int val = it.next();
            if (filter.accepts(val))
                return true;
        }
        return false;
    }

    /**
     * Uses the same trim-to-count approach as filterInts.
     */
    public static char[] filterChars(char[] source, CharFilter filter) {
        char[] res = new char[source.length];
        int count = 0;
        for (char val : source)
            if (filter.accepts(val))
                res[count++] = val;

        return Arrays.copyOf(res, count);
    }

    /**
     * Returns the index of the first accepted value, or -1 when none matches.
     */
    public static int indexOfInt(int[] source, IntFilter filter) {
        for (int i = 0; i < source.length; i++)
            if (filter.accepts(source[i]))
                return i;
        return -1;
    }

    public static <T> int indexOfObject(T[] source, PredicateDelegate<T> predicate) {
        for (int i = 0; i < source.length; i++)
            if (predicate.invoke(source[i]))
                return i;
        return -1;
    }

    // Reads little-endian 32-bit integers from the file.
    public static int[] readIntArray(String filename) {
        InputStream is = null;
        int[] result = null;

        try {
            is = new FileInputStream(filename);
            // The array is sized from available() divided by four, so trailing bytes beyond a
            // multiple of four are ignored; for example, 10 bytes give 2 ints.
            result = new int[is.available() / 4];
            byte[] buffer = new byte[4];
            // The loop also stops if a read returns fewer than four bytes, and any entries not
            // reached stay zero.
            for (int i = 0; i < result.length && is.read(buffer) == 4; i++) {
                // buffer[0] is the lowest byte, and each byte is masked with 0xFF so sign
                // extension cannot set high bits.
                result[i] = (((int) buffer[3]) & 0xFF) << 24 | (((int) buffer[2]) & 0xFF) << 16
                        | (((int) buffer[1]) & 0xFF) << 8 | (((int) buffer[0]) & 0xFF);
            }
        } catch (FileNotFoundException e) {
            // I/O failures are logged, not thrown: a missing file returns null, while a later read
            // failure returns the partly filled array.
            Trace.writeException(e);
        } catch (IOException e) {
            Trace.writeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Trace.writeException(e);
            }
        }

        return result;
    }

    /**
     * Dispatches on the primitive array type; any other value is cast to Object[], so a non-array
     * throws ClassCastException and null gives "null".
     */
    public static String toArrayString(Object val) {
        if (val instanceof byte[])
            return Arrays.toString((byte[]) val);
        else if (val instanceof short[])
            return Arrays.toString((short[]) val);
        else if (val instanceof int[])
            return Arrays.toString((int[]) val);
        else if (val instanceof long[])
            return Arrays.toString((long[]) val);
        else if (val instanceof char[])
            return Arrays.toString((char[]) val);
        else if (val instanceof float[])
            return Arrays.toString((float[]) val);
        else if (val instanceof double[])
            return Arrays.toString((double[]) val);
        else if (val instanceof boolean[])
            return Arrays.toString((boolean[]) val);
        else
            return Arrays.toString((Object[]) val);
    }

    public static void writeBytes(String fileName, byte[] data) {
        OutputStream fs = null;
        try {
            fs = new FileOutputStream(fileName);
            fs.write(data);
        } catch (IOException e) {
            // Write failures are rethrown wrapped in the library's own IOException, while close
            // failures are ignored.
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);

        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Writes the integers in little-endian byte order.
    public static void writeInts(String fileName, int[] data) {
        OutputStream fs = null;
        try {
            fs = new FileOutputStream(fileName);
            for (int val : data) {
                // The lowest byte is written first; for example, 0x11223344 becomes the bytes 44
                // 33 22 11, the order readIntArray expects.
                fs.write(val & 0xFF);
                fs.write((val >>> 8) & 0xFF);
                fs.write((val >>> 16) & 0xFF);
                fs.write((val >>> 24) & 0xFF);
            }
        } catch (java.io.IOException e) {
            throw new FrameworkException(e.getMessage(), e);
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }

    public static byte[] readResourceBytes(String resource) {
        InputStream input = ToolMethod.class.getResourceAsStream(resource);
        if (input == null)
            throw new InvalidOperationException(String.format("The resource '%s' is not found.", resource));

        try {
            // The buffer is sized from available(), and the loop reads until the buffer is full or
            // read returns -1 at end of stream.
            byte[] buffer = new byte[input.available()];
            int offset = 0, size = buffer.length, read;

            do {
                read = input.read(buffer, offset, size);
                size -= read;
                offset += read;
            } while (read >= 0 && size > 0);

            return buffer;
        } catch (Exception e) {
            // Any failure during reading becomes a FrameworkException that carries no cause.
            throw new FrameworkException("Invalid resource '" + resource + "'.");
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Object readResourceObject(String resource) {
        InputStream input = ToolMethod.class.getResourceAsStream(resource);
        if (input == null)
            throw new InvalidOperationException("Cannot find resource '" + resource + "'.");

        DataInputStream din = new DataInputStream(input);
        try {
            // Passing -1 makes readArray take the top-level dimension from the stream's first int.
            return readArray(din, -1);
        } catch (Exception e) {
            throw new FrameworkException("Cannot find resource '" + resource + "'.", e);
        } finally {
            try {
                din.close();
            } catch (IOException ignored) {
            }

            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reverses in place by swapping mirrored pairs; with an odd length the middle element stays
     * put.
     */
    public static void reverseBytes(byte[] array) {
        int mid = array.length / 2;
        int len = array.length - 1;
        for (int i = 0; i < mid; i++) {
            byte temp = array[i];
            array[i] = array[len - i];
            array[len - i] = temp;
        }
    }

    /**
     * Reverses the four bytes of an int; for example, 0x01020304 becomes 0x04030201.
     */
    private static int swapEndian(int num) {
        return (num & 0xFF) << 24 | ((num >> 8) & 0xFF) << 16 | ((num >> 16) & 0xFF) << 8 | (num >>> 24) & 0xFF;
    }

    // Reads a nested byte array; dimension and lengths are stored little-endian.
    private static Object readArray(DataInputStream input, int dimension) throws IOException, ClassNotFoundException {
        // Only the top-level call passes -1; recursive calls pass the dimension down, so only one
        // dimension value is read from the stream.
        if (dimension == -1)
            dimension = swapEndian(input.readInt());

        int len = swapEndian(input.readInt());
        Class<?> elementType = byte.class;
        // Builds the JVM class name of the element type: dimension 3 gives "[[B", a byte[][]
        // element, so the result is byte[][][]; dimension 1 keeps plain byte.
        StringBuilder sb = new StringBuilder("B");
        if (dimension > 1) {
            for (int i = 0; i < dimension - 1; i++)
                sb.insert(0, '[');

            elementType = Class.forName(sb.toString());
        }
        Object result = java.lang.reflect.Array.newInstance(elementType, len);
        if (len == 0)
            return result;

        // Each element is either a single byte or, in higher dimensions, a nested array read
        // recursively with its own length prefix.
        for (int i = 0; i < len; i++) {
            if (dimension == 1) {
                java.lang.reflect.Array.set(result, i, input.readByte());
            } else {
                java.lang.reflect.Array.set(result, i, readArray(input, dimension - 1));
            }
        }

        return result;
    }
}
