package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The stream consumption calculation utility wrapper.
 */
@ApiMember
@DocReference(typeId = "T:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter")
public class MeteredStream extends Stream {

    /**
     * Tracked end of written data, as an absolute offset in the wrapped stream. It only grows
     * through writes, but setLength can change it freely.
     */
    @ApiField
    @DocReference(typeId = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._length")
    private long length;

    /**
     * Wrapped stream position at construction; every tracked count is measured from here.
     */
    @ApiField
    @DocReference(typeId = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._origin")
    private long origin;

    /**
     * Tracked position, kept apart from the wrapped stream's own position.
     */
    @ApiField
    @DocReference(typeId = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._position")
    private long position;

    @ApiField
    @DocReference(typeId = "F:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter._stream")
    private Stream stream;

    /**
     * Gets the calculated length of the stream.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CalculatedLength")
    public final long getCalculatedLength() {
        // Counts only the bytes past the starting point. Wrapping a stream at position 100 with
        // length 150 gives 50 at first; writing 30 bytes from position 150 then gives 80.
        return length - origin;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanRead")
    public boolean canRead() {
        return this.stream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanSeek")
    public boolean canSeek() {
        return this.stream.canSeek();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.CanWrite")
    public boolean canWrite() {
        return this.stream.canWrite();
    }

    /**
     * Gets the length in bytes of the stream.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Length")
    public long getLength() {
        return this.stream.getLength();
    }

    /**
     * Gets or sets the position within the current stream.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Position")
    public  long getPosition() {
        return this.stream.getPosition();
    }

    /**
     * Gets or sets the position within the current stream.
     *
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Position")
    public void setPosition(long value) {
        this.stream.setPosition(value);
    }

    /**
     * Gets the wrapped stream.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(typeId = "P:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.WrappedStream")
    public final Stream getWrappedStream() {
        return stream;
    }

    /**
     * Create a new instance of the Stream.
     *
     * @param stream The wrapped stream.
     */
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.#ctor(Stream)")
    public MeteredStream(Stream stream) {
        this.stream = stream;
        // Both origin and position begin at the wrapped stream's current position, not at zero.
        this.origin = this.position = stream.getPosition();
        this.length = stream.getLength();
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Flush()")
    public void flush() {
        this.stream.flush();
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
     *
     * @param buffer The array bytes.
     * @param offset The byte offset in array at which the read bytes will be placed.
     * @param count  The maximum number of bytes to read.
     * @return The total number of bytes read into the buffer. This might be less than the number of bytes requested if that number of bytes are not currently available,
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Read(byte[],int,int)")
    public int read(byte[] buffer, int offset, int count) {

        long remaining;
        // Advances the tracked position by min(count, length - position) before reading, not by
        // the bytes actually read. With length 10, position 8 and count 5, position becomes 10
        // even if the read returns fewer bytes.
        if ((remaining = length - position) > count) {
            remaining = count;
        }

        if (remaining > 0) {
            position += remaining;
        }

        // count is forwarded unchanged, whatever was tracked above.
        return stream.read(buffer, offset, count);
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if at the end of the stream.
     *
     * @return The unsigned byte cast to an Integer, or -1 if at the end of the stream.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.ReadByte()")
    public int readByte() {
        // Tracking stops at length, so reads past the end leave position unchanged.
        if (position < length) {
            ++position;
        }
        return stream.readByte();
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin A value of type SeekOrigin indicating the reference point used to obtain the new position.
     * @returns The new position within the current stream.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Seek(long,SeekOrigin)")
    public long seek(long offset, int origin) {

        long newPosition;
        // Origin values other than 0, 1 and 2 leave the tracked position unchanged, but the seek
        // is still forwarded.
        switch (origin) {
            case 0: // begin
                // Tracking counts from origin, not from zero. With origin 100 and offset 20, the
                // tracked position becomes 120. Negative offsets leave tracking unchanged.
                if ((newPosition = this.origin + (int) offset) < this.origin || offset < 0) {
                    break;
                }
                position = newPosition;
                break;
            case 1: // current
                // Both the int-truncated sum and the full long sum are checked. Moves before
                // origin are ignored by tracking.
                if ((newPosition = position + (int) offset) < this.origin || (position + offset) < this.origin) {
                    break;
                }
                position = newPosition;
                break;
            case 2: // end
                // Relative to the tracked length. A result before origin is ignored.
                if ((newPosition = length + (int) offset) < this.origin || (length + offset) < this.origin) {
                    break;
                }
                position = newPosition;
                break;
        }

        // Always forwarded; the return value comes from the wrapped stream, not from the tracked
        // position.
        return stream.seek(offset, origin);
    }

    /**
     * Sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.SetLength(long)")
    public void setLength(long value) {
        // value is taken relative to origin. With origin 100, setLength(40) gives length 140. The
        // tracked position is not clamped.
        length = origin + (int) value;
        stream.setLength(value);
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
     *
     * @param buffer The array bytes.
     * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.Write(byte[],int,int)")
    public void write(byte[] buffer, int offset, int count) {
        // A negative sum, from overflow or a negative count, skips tracking. Length only grows
        // here.
        long newPosition = position + count;
        if (newPosition >= 0) {
            if (newPosition > length) {
                length = newPosition;
            }
            position = newPosition;
        }
        stream.write(buffer, offset, count);
    }

    /**
     * Writes a byte to the current stream at the current position.
     *
     * @param value The byte to write.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(typeId = "M:Aspose.Html.Rendering.LicenseManagement.MeteredStreamCounter.WriteByte(byte)")
    public void writeByte(byte value) {
        // When writing at or past the end, length grows to just after the written byte.
        if (position >= length) {
            length = position + 1;
        }
        ++position;
        stream.writeByte(value);
    }
}
