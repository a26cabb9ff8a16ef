/*
 * Describes a byte range, given by offset and length, inside a stream wrapped in a
 * SynchronizedStream. Byte reads seek to the offset first, so callers should not rely on the
 * stream position between calls. Copies wrap the same underlying stream in a new
 * SynchronizedStream.
 */
package com.belvovio.editor.internal.c.a.i.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.disposal.ObjectCleanable;
import com.belvovio.editor.internal.dotnet.System2.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NonSerializedAttribute;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamSegment {

    @NonSerializedAttribute
    private BinaryReader cachedReader;
    private SynchronizedStream segmentStream;
    private ObjectCleanable segmentReader;
    private int offset;
    private int length;

    /**
     * The casts narrow offset and length to int, so values beyond the int range are not kept
     * intact.
     */
    public StreamSegment(Stream source, long offset, long length) {
        this.segmentStream = new SynchronizedStream(source);
        this.offset = (int)offset;
        this.length = (int)length;
        this.segmentReader = new ObjectCleanable(this.segmentStream);
    }

    /**
     * The segment starts at the source's current position.
     */
    public StreamSegment(Stream source, int bytesToRead) {
        this(source, source.getPosition(), bytesToRead);
    }

    protected StreamSegment() {
    }

    public final Stream getStream() {
        return this.segmentStream;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLength() {
        return this.length;
    }

    /**
     * True when the range ends at or before the end of the stream. A zero-length segment at the
     * stream end counts as in bounds.
     */
    public final boolean isInBounds() {
        return (this.offset + this.length) <= this.segmentStream.getLength();
    }

    /**
     * The reader is created once, reused, and not serialized. It does not seek, so callers
     * position the stream first, as PixelDataFragments.addFragment does.
     */
    public final BinaryReader getReader() {
        if (this.cachedReader != null)
            return this.cachedReader;

        BinaryReader reader = new BinaryReader(this.segmentStream);
        this.cachedReader = reader;
        return reader;
    }

    public final byte[] getBytes() {
        return this.readBytes(this.length);
    }

    public String toString() {
        // at most the first megabyte is shown
        byte[] bytes = this.readBytes(Math.min(this.length, 1048576));
        return TextEncodings.getDefault().getString(bytes);
    }

    private byte[] readBytes(int length) {
        byte[] buffer = new byte[length];
        this.segmentStream.setPosition(this.offset);
        this.segmentStream.read(buffer, 0, buffer.length);
        return buffer;
    }


    public <T  extends StreamSegment> T copy(){
        return this.copyTo(null);
    }

    /**
     * With no target, the runtime class is created through Activator with the stream, offset and
     * length as arguments. That class therefore needs a constructor accepting them, and it wraps
     * the passed SynchronizedStream again. With a target, its fields are overwritten and a new
     * wrapper is built on the inner stream.
     */
    public <T extends StreamSegment> T copyTo(T dest) {
        if (dest==null) {
            // no target given: create a new instance of the runtime type
            return (T)Activator.createInstance(TypeHelper.fromClass(this.getClass()), this.segmentStream, this.offset, this.length);
        }
        StreamSegment rdest = dest;
        rdest.segmentStream = new SynchronizedStream(this.segmentStream.getInnerStream());
        rdest.offset = this.offset;
        rdest.length = this.length;
        rdest.segmentReader = new ObjectCleanable(rdest.segmentStream);
        return dest;
    }
}
