package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.DoubleBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.ShortRasterSource;

import java.util.Arrays;

/**
 * Creates the in-memory buffer for an element type: a plain Java array of count elements, wrapped
 * without a copy in the typed buffer of that type (ByteArrayBuffer, ShortRasterSource, RasterSource,
 * IntBuffer for floats, DoubleBuffer), so that Block2's typed subclasses can cast their inner buffer
 * to ByteRasterBuffer, ChannelWriter, CodecInfo, FloatArrayAccess or DoubleArrayAccess. Other element
 * types get an ArrayBase array. Array allocation may throw OutOfMemoryError, which callers catch to
 * fall back to a stream or file buffer.
 */
public final class ByteBufferWrapper {
    private ByteBufferWrapper() {
    }

    public static <T> PixelBuffer<T> create(Class elementType, int count) {
        return create(elementType, count, null);
    }

    /**
     * A null default leaves the elements zero; otherwise every element starts as defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> PixelBuffer<T> create(Class elementType, int count, Object defaultValue) {
        if (elementType == byte.class || elementType == Byte.class) {
            byte[] array = new byte[count];
            if (defaultValue != null) Arrays.fill(array, (Byte) defaultValue);
            return (PixelBuffer<T>) new ByteArrayBuffer(array);
        }
        if (elementType == short.class || elementType == Short.class) {
            short[] array = new short[count];
            if (defaultValue != null) Arrays.fill(array, (Short) defaultValue);
            return (PixelBuffer<T>) new ShortRasterSource(array);
        }
        if (elementType == int.class || elementType == Integer.class) {
            int[] array = new int[count];
            if (defaultValue != null) Arrays.fill(array, (Integer) defaultValue);
            return (PixelBuffer<T>) new RasterSource(array);
        }
        if (elementType == float.class || elementType == Float.class) {
            float[] array = new float[count];
            if (defaultValue != null) Arrays.fill(array, (Float) defaultValue);
            return (PixelBuffer<T>) new IntBuffer(array);
        }
        if (elementType == double.class || elementType == Double.class) {
            double[] array = new double[count];
            if (defaultValue != null) Arrays.fill(array, (Double) defaultValue);
            return (PixelBuffer<T>) new DoubleBuffer(array);
        }
        return ArrayBase.create(elementType, count, (T) defaultValue, Settings.createDefault());
    }
}
