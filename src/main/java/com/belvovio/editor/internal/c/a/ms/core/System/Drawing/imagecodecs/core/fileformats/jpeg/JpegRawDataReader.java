package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegMarkers;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Buffered byte reader over a JPEG stream. Data is read in 4096-byte chunks. position indexes the
 * next unread byte, and bytesInBuffer counts the unread bytes left, so the two must always change
 * together.
 */
public class JpegRawDataReader {
    /**
     * Stores the DataStream.
     */
    private final StreamContainer dataStream;

    /**
     * Initial work buffer of input data.
     */
    private byte[] workBuffer;

    /**
     * The value for the next input byte
     */
    private byte[] nextInputByte;

    private byte currentBitMarker;

    private byte currentByte;

    private static final int WorkBufferSize = 4096;

    /*
     * Number of bytes remaining in the source buffer
     */
    private int bytesInBuffer;

    private int position;

    private int metMarker;


    public JpegRawDataReader(StreamContainer streamContainer) {
        this.dataStream = streamContainer;
        this.currentBitMarker = 0;
        this.currentByte = 0;
        workBuffer = new byte[WorkBufferSize];
    }

    ////////////////////////////////////// Properties /////////////////////////////////

    //Determines if End of Image marker has been reached.
    public boolean getReachedEOI() {
        return reachedEOI;
    }

    public void setReachedEOI(boolean reachedEOI) {
        this.reachedEOI = reachedEOI;
    }

    private boolean reachedEOI;

    /**
     * Gets marker code
     *
     * @return the method returns marker code of JPEG marker that was encountered during
     * input bitstream parsing.
     **/
    public int getMetMarker() {
        return metMarker;
    }

    public void setMetMarker(int metMarker) {
        this.metMarker = metMarker;
    }

    ///////////////////////////// Helpers /////////////////////////////////////////////////


    /**
     * Skips specified number of bytes from the input stream.
     *
     * @param length the number of bytes to skip
     **/
    public void skipInputData(int length) {
        int numBytes = length;

        // Zero or negative lengths bypass the refill loop. If the stream ends first, the skip
        // stops there without reporting an error.
        if (numBytes > 0) {
            // Each pass drops the whole buffered remainder and refills. For example, skipping 5000
            // with 100 buffered drops 100, drops the next 4096, then takes the last 804 from the
            // chunk after that.
            while (numBytes > this.bytesInBuffer) {
                numBytes -= this.bytesInBuffer;
                if (!this.fillInputBuffer()) {
                    // No more data in the stream: everything left has been skipped
                    this.position += this.bytesInBuffer;
                    this.bytesInBuffer = 0;
                    return;
                }
            }
        }

        this.position += numBytes;
        this.bytesInBuffer -= numBytes;
    }

    /**
     * Makes sure that at least one byte is available in the buffer.
     *
     * @return true if successful, otherwise false
     **/
    public boolean makeByteAvailable() {
        return this.bytesInBuffer != 0 || this.fillInputBuffer();
    }

    /**
     * Allows the JpegRawDataReader to supply new data.
     *
     * @return true if reading the stream succeeded; false if no more data
     * could be obtained from the stream.
     **/
    public boolean fillInputBuffer() {
        //Fill buffer with the next portion of stream data
        int bytes;
        // Reuses the same work buffer, so refilling is only correct once the previous chunk has
        // been consumed or skipped.
        bytes = this.dataStream.read(this.workBuffer, 0, WorkBufferSize);

        // Action may only be performed if stream was not empty
        if (bytes <= 0) {
            // the stream was empty/finished
            return false;
        } else {
            // not finished yet
            this.initInternalBuffer(this.workBuffer, bytes);
        }

        return true;
    }

    /**
     * Initializes class to work with new chunk of data.
     *
     * @param newNextByte        a pointer to the bytes to be decoded
     * @param newBytesInBuffer   the number of bytes in buffer
     **/
    private void initInternalBuffer(byte[] newNextByte, int newBytesInBuffer) {
        this.nextInputByte = newNextByte;
        this.bytesInBuffer = newBytesInBuffer;
        this.position = 0;
    }

    /**
     * Retrieves 2 bytes from the stream
     *
     * @param values on exit contains 2 bytes read from stream
     * @return true if read operation was successful, otherwise false
     **/
    public boolean getTwoBytes(int[] values) {
        if (!this.makeByteAvailable()) {
            values[0] = 0;
            return false;
        }

        this.bytesInBuffer--;
        // Big-endian: the bytes 0x12 then 0x34 give 0x1234.
        values[0] = (this.nextInputByte[this.position] & 0xFF) << 8;
        this.position++;

        // If the second byte is missing, false is returned with only the high byte in values[0].
        if (!this.makeByteAvailable()) {
            return false;
        }

        this.bytesInBuffer--;
        values[0] += (this.nextInputByte[this.position] & 0xFF);
        this.position++;
        return true;
    }

    /**
     * Retrieves the next byte from bitstream.
     *
     * @param values on exit contains byte
     * @return true if a byte was read, otherwise false
     **/
    public boolean getByte(int[] values) {
        if (!this.makeByteAvailable()) {
            // Couldn't suspend while returning a non-decoded value
            values[0] = 0;
            return false;
        }

        this.bytesInBuffer--;
        values[0] = (this.nextInputByte[this.position] & 0xFF);
        this.position++;
        return true;
    }

    /**
     * Gets specified number of bytes from input stream.
     *
     * @param values a place in a buffer, where data will be written
     * @param length the number of bytes requested
     * @return count of bytes copied
     **/
    public int getBytes(byte[] values, int length) {
        int copyBytes = length;

        // Copies only what is already buffered and never refills, so the result can be less than
        // length and callers must loop.
        if (copyBytes > this.bytesInBuffer) {
            copyBytes = this.bytesInBuffer;
        }
        System.arraycopy(nextInputByte, this.position, values, 0, copyBytes);
        this.position += copyBytes;
        this.bytesInBuffer -= copyBytes;

        return copyBytes;
    }

    //Provides means to consume marker value from encoded data stream
    public byte consumeMarker() {
        //Return already consumed marker value or return value that was produced during entropy decoding which
        //had not been processed till now.
        if (this.metMarker != 0) {
            byte retMarker = (byte)metMarker;
            this.metMarker = 0;
            return retMarker;
        }

        //Not all buffered data have been consumed but there is no marker emitted
        //Search for the next marker in the stream
        if (!this.makeByteAvailable())
            return (byte)0xD9; //No more data: report End of Image

        int[] values = {0};

        if (!this.getByte(values)) {
            // 0x01 is returned whenever a byte cannot be read or the marker is not a defined
            // JpegMarkers value. This keeps it distinct from end of data, which is reported as
            // 0xD9.
            return 0x01;
        }
        int nbyte = values[0];

        //Look for the 0xFF byte that starts a marker
        while (nbyte != 0xFF) {
            if (!this.getByte(values)) {
                return 0x01;
            }
            nbyte = values[0];
        }

        //Find the next non-0xFF byte which represents value of marker in data stream
        do {
            // Runs of 0xFF are fill bytes in front of a marker code, so all of them are skipped.
            if (!this.getByte(values)) {
                return 0x01;
            }
            nbyte = values[0];
        }
        while (nbyte == 0xFF);

        //Check if retrieved marker is valid
        if (!com.belvovio.editor.internal.c.a.ms.System.Enum.isDefinedAny(Operators.typeOf(JpegMarkers.class),
                Operators.boxing(Byte.valueOf((byte)nbyte)))) {
            return 0x01;
        }
        return (byte)nbyte;  //marker read ok
    }

    public void attachFile() {
        // Rewinds to the start and drops the buffered data, so the next read refills from the
        // beginning.
        this.dataStream.seekBegin();
        this.bytesInBuffer = 0;
        this.position = 0;
        this.initInternalBuffer(null, 0);

    }

}
