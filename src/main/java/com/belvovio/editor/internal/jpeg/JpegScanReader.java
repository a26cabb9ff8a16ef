package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.JpegMarker;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Reads a JPEG byte stream through a 4096-byte window and finds markers and restart markers
 * between entropy-coded data.
 */
public class JpegScanReader 
{
    private static final int BUFFER_SIZE = 4096;

    // ====== I/O STATE ======
    private final OffsetStream source;

    /**
     * The refill target. Reads go through window, which fillBuffer points at this array and
     * resetReader sets to null with zero bytes left.
     */
    private byte[] buffer;
    private int bufferPos;
    private int bytesLeft;

    // ====== STREAM FLOW STATE ======
    private int rstCounter;
    /**
     * Counts bytes passed over while seeking a marker. It is set back to 0 once a marker is found.
     */
    private int skipCount;

    // Marker found by seekMarker or set by the caller, 0 when none is pending
    private int lastCode;

    private byte reservedCode;

    private byte prevCode;

    private byte[] window;

    public JpegScanReader(OffsetStream source)
    {
        this.source = source;
        this.reservedCode = 0;
        this.prevCode = 0;
        this.buffer = new byte[BUFFER_SIZE];
    }

    /**
     * Returns the pending marker code.
     */
    public int getPendingByte()
    {
        return lastCode;
    }

    /**
     * Sets the pending marker code.
     */
    public void setPendingByte(int value)
    {
        this.lastCode = value;
    }

    /**
     * Resets RstCounter
     */
    public void resetRstCounter()
    {
        this.rstCounter = 0;
    }

    /**
     * Adds to SkipCount
     */
    public void addSkip(int value)
    {
        this.skipCount += value;
    }

    /**
     * Seek/skip bytes within the buffer.
     */
    public void skipBytes(int offset)
    {
        if (offset > 0) 
        {
            // Whatever the window still holds counts toward the skip before each refill. With 10
            // bytes left and an offset of 4100, the refill gets 4096 bytes and leaves bufferPos
            // 4090 with 6 left.
            while (offset > this.bytesLeft) 
            {
                offset -= this.bytesLeft;
                if (!fillBuffer())
                {
                    // At end of stream the rest of the skip is dropped and bytesLeft stays 0.
                    return;
                }
            }
        }
        // An offset of zero or less is applied directly. A negative one moves back inside the
        // current window without refilling.
        this.bufferPos += offset;
        this.bytesLeft -= offset;
    }

    /**
     * Returns true if there are more bytes available for processing.
     */
    public boolean hasMoreData()
    {
        // A refill happens only when the window is empty, so false means the source returned no
        // more bytes.
        if (bytesLeft == 0)
        {
            return fillBuffer();
        }
        return true;
    }

    /**
     * Fill the underlying buffer.
     */
    public boolean fillBuffer()
    {
        int read = source.read(buffer, 0, BUFFER_SIZE);
        // A read of zero or fewer bytes counts as end of stream.
        if (read <= 0)
        {
            bytesLeft = 0;
            return false;
        }
        setWindow(buffer, read);
        return true;
    }

    private void setWindow(byte[] value, int size)
    {
        this.window = value;
        this.bytesLeft = size;
        this.bufferPos = 0;
    }

    /**
     * Read a big-endian 16-bit value into outValue[0]
     */
    public boolean readUint16(int[] outValue)
    {
        // Reads the high byte first, so 0x12 0x34 gives 0x1234 (4660). If the stream ends after
        // the first byte, the result is false and outValue[0] holds only the shifted high byte.
        if (!hasMoreData()) 
        {
            outValue[0] = 0;
            return false;
        }

        bytesLeft--;
        outValue[0] = (window[bufferPos] & 0xFF) << 8;
        bufferPos++;

        if (!hasMoreData()) 
        {
            return false;
        }

        bytesLeft--;
        outValue[0] += (window[bufferPos] & 0xFF);
        bufferPos++;
        return true;
    }


    public boolean readUint8(int[] outValue) 
    {
        if (!hasMoreData()) 
        {
            outValue[0] = 0;
            return false;
        }

        bytesLeft--;
        outValue[0] = (window[bufferPos] & 0xFF);
        bufferPos++;
        return true;
    }

    /**
     * Read up to len bytes into dest, returns number of bytes read.
     */
    public int readBytes(byte[] dest, int len) 
    {
        int toRead = len;
        // Never refills. At a window boundary the result can be shorter than len, or 0 when the
        // window is empty. dest must hold at least the returned count.
        if (toRead > bytesLeft) toRead = bytesLeft;
        System.arraycopy(window, bufferPos, dest, 0, toRead);
        bufferPos += toRead;
        bytesLeft -= toRead;
        return toRead;
    }

    /**
     * Read the next marker byte (including pending byte handling).
     * Returns -39 (0xD9) when no data remains and 1 when reading fails
     * or the marker is not a known one.
     */
    public byte readMarker()
    {
        // A pending marker is returned once and cleared before any stream byte is read. Only its
        // low 8 bits survive the byte cast.
        if (lastCode != 0) 
        {
            byte pending = (byte) lastCode;
            lastCode = 0;
            return pending;
        }

        if (!hasMoreData())
        {
             // With no data left, callers see the same code as an end-of-image marker.
             return -39;
        }

        int[] b = new int[1];
        int code = 0;
        do
        {
            boolean failed = !readUint8(b);
            code = b[0];
            if (failed)
            {
                return 1;
            }

            // Skips data bytes up to the next 0xFF.
            while (code != 0xFF)
            {
                failed = !readUint8(b);
                code = b[0];
                if (failed)
                {
                    return 1;
                }
            }

            // Consecutive 0xFF fill bytes before the marker code are consumed.
            do
            {
                failed = !readUint8(b);
                code = b[0];
                if (failed)
                {
                    return 1;
                }
            }
            while (code == 0xFF);
        }
        // 0xFF 0x00 is a stuffed data byte, keep searching
        while (code == 0);

        // Codes not defined in JpegMarker come back as 1, the same value as a read failure.
        if (!Enum.isDefinedAny(TypeHelper.getTypeInfo(JpegMarker.class), TypeConverter.box((byte) code)))
        {
            return 1;
        }

        // Returned as a signed byte, so codes from 0x80 up are negative, for example 0xD8 becomes
        // -40.
        return (byte) code;
    }

    /**
     * Reset stream to origin and reset internal flags.
     */
    public void resetReader() {
        // Only the stream position and window are reset. The restart counter, pending marker and
        // skip count keep their values. With 0 bytes left, the next read refills from the origin.
        source.seekToOrigin();
        this.bytesLeft = 0;
        this.bufferPos = 0;
        setWindow(null, 0);
    }

    /**
     * Reads a restart marker (RST0-RST7).
     */
    public boolean readRestartMarker() 
    {
        // If no pending marker, try to find one
        if (lastCode == 0) 
        {
            if (!seekMarker()) 
            {
                return false;
            }
        }

        // Perfect match: expected restart marker (RST0 + rstCounter)
        if (lastCode == (0xD0 + rstCounter))
        {
            lastCode = 0;
        } 
        else 
        {
            // Fallback: handle unexpected markers
            if (!resolveMarker(rstCounter))
            {
              return false;
            }  
        }

        // Increment RST counter with 3-bit wraparound
        rstCounter = (rstCounter + 1) & 7;

        return true;
    }

    /**
     * Scans forward in the stream until a marker (0xFF followed by a non-zero byte) is found.
     * Returns true if marker found, false if end of stream.
     */
    private boolean seekMarker() {

        int value[] = new int[1];

        int code = 0;

        while (true) {

            boolean failed = !readUint8(value);
            code = value[0];
            if (failed)
            {
                return false;
            }

            while (code != 255) 
            {
                skipCount++;

                failed = !readUint8(value);
                code = value[0];
                if (failed)
                {
                    return false;
                }
            }

            do {
                failed = !readUint8(value);
                code = value[0];
                if (failed)
                {
                    return false;
                }
            } while (code == 255);

            // A nonzero code after 0xFF is a marker and becomes the pending code.
            if (code != 0)
            {
                if (skipCount != 0)
                {
                    skipCount = 0;
                }

                lastCode = code;
                return true;
            }

            // A stuffed 0xFF 0x00 pair is data and adds 2 to the skip count.
            skipCount += 2;
        }

    }

    /**
     * Resolves unexpected or out-of-order markers during scanning.
     */
    private boolean resolveMarker(
            int expectedRst) {
        int marker = lastCode;

        while (true)
        {
            // 1: drop the marker, 2: skip to the next marker, 3: keep the marker pending
            int state;
            // Codes below 0xC0 are not treated as markers, so the search moves on to the next one.
            if (marker < 0xC0) {
                state = 2;
            } else if (marker >= 0xD0 && marker <= 0xD7) {
                // Restart markers compare with the expected one modulo 8. With expectedRst 6, 0xD7
                // and 0xD0 stay pending, 0xD5 and 0xD4 cause a further search, and 0xD1, 0xD2,
                // 0xD3 and 0xD6 are dropped.
                if (marker != (expectedRst + 1 & 7) + 0xD0 && marker != (expectedRst + 2 & 7) + 0xD0) {
                    if (marker != (expectedRst - 1 & 7) + 0xD0 && marker != (expectedRst - 2 & 7) + 0xD0) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                } else {
                    state = 3;
                }
            } else {
                // Any other marker, such as end of image, stays pending for the caller and counts
                // as success.
                state = 3;
            }

            switch (state)
            {
                case 1:
                    lastCode = 0;
                    return true;

                case 2:
                    if (!seekMarker()) {
                        return false;
                    }
                    marker = lastCode;
                    continue;

                case 3:
                    return true;

                default:
                    continue;
            }
        }
    }

}
