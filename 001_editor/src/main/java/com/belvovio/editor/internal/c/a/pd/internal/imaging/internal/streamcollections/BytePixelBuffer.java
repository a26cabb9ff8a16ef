/*
 * Specializes Block2 to byte elements and adds byte-level access, stream transfer and static copy
 * helpers. Byte accessors, stream calls and setLength go through getByteBuffer, which casts
 * Block2's inner buffer to ByteRasterBuffer, so that buffer must exist. getRegion repeats Block2's
 * clip and index arithmetic but returns byte-specific tile and region iterators. The copyBuffer
 * overloads unwrap BytePixelBuffer arguments to their inner buffers and choose a copy route by the
 * resulting buffer types, ending in a byte-by-byte loop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.EmptyIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.ByteRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.ByteTileIterator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArray;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public class BytePixelBuffer extends Block2<Byte> implements ByteRasterBuffer {
    public BytePixelBuffer(Guid2 contextGuid, MemoryManager memoryManager, long length,
                              boolean preferRam, Byte defaultValue) {
        super(byte.class, contextGuid, memoryManager, length, preferRam, defaultValue);
    }

    public BytePixelBuffer(Guid2 contextGuid, MemoryManager memoryManager, Rectangle2 bounds,
                              boolean preferRam, Byte defaultValue) {
        super(byte.class, contextGuid, memoryManager, bounds, preferRam, defaultValue);
    }

    public static void copyBuffer(ByteRasterBuffer sorceBuffer, BytePixelBuffer destBuffer, long length) {
        // Copies length bytes from the start of one buffer to the start of the other.
        copyBuffer(sorceBuffer, 0, destBuffer, 0, length);
    }

    @Override
    public byte getByteAt(int index) {
        return getByteBuffer().getByteAt(index);
    }

    @Override
    public void setByteAt(int index, byte value) {
        getByteBuffer().setByteAt(index, value);
    }

    @Override
    public final byte getByteAt(long index) {
        return getByteBuffer().getByteAt(index);
    }

    @Override
    public final void setByteAt(long index, byte value) {
        getByteBuffer().setByteAt(index, value);
    }

    public ByteRasterBuffer getByteBuffer() {
        // Calls super.getInnerBuffer because getInnerBuffer is overridden below to call this
        // method, so a plain call would recurse without end.
        return (ByteRasterBuffer) super.getInnerBuffer();
    }

    @Override
    public Iterable<ArraySegment<Byte>> getRegion(Rectangle2 area, boolean forward) {
        final Rectangle2 bounds = getBounds();
        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }
        // The intersect step runs on a clone, not on the area object the caller passed in.
        final Rectangle2 actualRect = area.Clone();
        if (!actualRect.intersectsWith(bounds)) {
            return new EmptyIterator<>();
        }
        actualRect.intersect(bounds);
        if (Rectangle2.op_Equality(actualRect, bounds)) {
            return getRows(true);
        }

        // This is the same arithmetic as in Block2.getRegion: a 10-wide bounds at (0,0) with a
        // clip from (2,3) to (5,6) gives startIndex 32 and length 23.
        final int startIndex = bounds.getWidth() * (actualRect.getTop() - bounds.getTop()) + actualRect.getLeft()
            - bounds.getLeft();
        final long length = (long) (bounds.getWidth() * (actualRect.getBottom() - bounds.getTop())
            + actualRect.getRight() - bounds.getRight()) - startIndex;
        final Iterable<ArraySegment<Byte>> rowsIterable = openRegion(startIndex, length, true, false);

        if (forward) {
            // When forward is set, ByteTileIterator also receives the buffer proxy; otherwise
            // ByteRegionIterator gets only the rows.
            return new ByteTileIterator(actualRect, bounds, rowsIterable.iterator(), getBufferProxy());
        }

        return new ByteRegionIterator(actualRect, bounds, rowsIterable.iterator());
    }

    public static void copyBuffer(ByteRasterBuffer sorceBuffer, long sourceOffset, ByteRasterBuffer destBuffer,
                                     long destOffset, long length) {
        // A null passed to either byte[] overload also ends here, because those overloads pass
        // null through without wrapping it.
        if (sorceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }
        if (destBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }

        // unwrap to the inner buffers
        if (TypeHelper.isInstance(sorceBuffer, BytePixelBuffer.class)) {
            sorceBuffer = ((BytePixelBuffer) sorceBuffer).getByteBuffer();
        }
        if (TypeHelper.isInstance(destBuffer, BytePixelBuffer.class)) {
            destBuffer = ((BytePixelBuffer) destBuffer).getByteBuffer();
        }

        // Two array buffers are copied array to array with offsets and length cast to int, and no
        // range check runs on this path; if only one side is a ByteArray, that side's copyTo or
        // copyFrom does the work.
        if (TypeHelper.isInstance(sorceBuffer, ByteArrayBuffer.class) &&
            TypeHelper.isInstance(destBuffer, ByteArrayBuffer.class)) {
            ArrayUtils.copy((Object) sorceBuffer.getArray(), (int)sourceOffset,
                (Object) destBuffer.getArray(), (int)destOffset, (int) length);
        } else if (TypeHelper.isInstance(sorceBuffer, ByteArray.class)) {
            ((ByteArray)sorceBuffer).copyTo(sourceOffset, destBuffer, destOffset, length);
        } else if (TypeHelper.isInstance(destBuffer, ByteArray.class)) {
            ((ByteArray)destBuffer).copyFrom(destOffset, sorceBuffer, sourceOffset, length);
        } else {
            // Any other pair is range-checked on both sides and then copied one byte at a time
            // using the long offsets.
            BufferUtils.validateRange(sorceBuffer, sourceOffset, length);
            BufferUtils.validateRange(destBuffer, destOffset, length);

            while (length-- > 0) {
                destBuffer.setByteAt(destOffset++, sorceBuffer.getByteAt(sourceOffset++));
            }
        }
    }

    public static void copyBuffer(byte[] sorceBuffer, long sourceOffset, ByteRasterBuffer destBuffer,
                                     long destOffset, long length) {
        // Wrapping the array in a ByteArrayBuffer lets a ByteArrayBuffer destination take the
        // array-to-array path.
        copyBuffer(sorceBuffer != null ? new ByteArrayBuffer(sorceBuffer) : null, sourceOffset,
            destBuffer, destOffset, length);
    }

    public static void copyBuffer(ByteRasterBuffer sorceBuffer, long sourceOffset, byte[] destBuffer,
                                     long destOffset, long length) {
        copyBuffer(sorceBuffer, sourceOffset, destBuffer != null ? new ByteArrayBuffer(destBuffer) : null,
            destOffset, length);
    }

    @Override
    public final void readAll(Stream2 stream) {
        // Hands the whole range, from 0 for getLength8 bytes, to writeStream.
        writeStream(stream, 0, getLength8());
    }

    @Override
    public final void writeStream(Stream2 stream, long position, long length) {
        getByteBuffer().writeStream(stream, position, length);
    }

    @Override
    public final int readStream(Stream2 stream, long position, long length) {
        return getByteBuffer().readStream(stream, position, length);
    }

    public void setLength(long length) {
        if (length == getLength8()) {
            return;
        }

        // A ByteArrayBuffer is set to the new length and a ByteArray is resized; any other inner
        // type leaves the length unchanged.
        ByteRasterBuffer buffer = getByteBuffer();
        if (buffer instanceof ByteArrayBuffer) {
            ((ByteArrayBuffer)buffer).setLength(length);
        } else if (buffer instanceof ByteArray) {
            ((ByteArray)buffer).resize(length);
        }
    }

    @Override
    public PixelBuffer getInnerBuffer() {
        // Returns the same object as getByteBuffer, typed as a raw PixelBuffer.
        return getByteBuffer();
    }
}
