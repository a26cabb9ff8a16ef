package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * One channel of a PSD layer: its id (-1 alpha, -2 user mask, -3 real user mask, 0 and up colour
 * planes), the compression of its stored form, the decoded plane (data) and the stored bytes
 * (encoded data). setRawData replaces the plane and drops the stored bytes, which no longer match
 * it; a caller that encodes the plane sets them again with setEncodedData.
 */
public class ChannelData2 implements Cloneable {
    private short id;
    private short compression;
    private byte[] data;
    private byte[] encodedData;

    public ChannelData2() {
    }

    public ChannelData2(short id, byte[] data, byte[] encodedData) {
        this.id = id;
        this.data = data;
        this.encodedData = encodedData;
    }

    public short getId() {
        return id;
    }

    public void setId(short value) {
        id = value;
    }

    /**
     * 0 raw, 1 RLE, 2 ZIP, 3 ZIP with prediction.
     */
    public short getCompression() {
        return compression;
    }

    public void setCompression(short value) {
        compression = value;
    }

    /**
     * The decoded plane.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public void setRawData(byte[] value) {
        data = value;
        encodedData = null;
    }

    /**
     * The bytes stored in the file after the compression field.
     */
    public byte[] getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(byte[] value) {
        encodedData = value;
    }

    /**
     * The length of the stored channel: the 2-byte compression field and the encoded data.
     */
    public int getLength() {
        return 2 + (encodedData != null ? encodedData.length : 0);
    }

    /**
     * Writes the channel information record: the id, then the length as 4 bytes (version 1) or
     * 8 bytes (version 2). Other versions throw after the id is written.
     */
    public void write(StreamContainer2 stream, int version) {
        stream.write(ByteConverter2.getBytes(id));
        switch (version) {
            case 1:
                stream.write(ByteConverter2.getBytes(getLength()));
                break;
            case 2:
                stream.write(ByteConverter2.getBytes((long) getLength()));
                break;
            default:
                throw new PsdImageException("Unsupported PSD Header version");
        }
    }

    /**
     * Writes the stored channel: the compression field, then the encoded data.
     */
    public void write(StreamContainer2 stream) {
        stream.write(ByteConverter2.getBytes(compression));
        if (encodedData != null && encodedData.length > 0) {
            stream.write(encodedData);
        }
    }

    /**
     * Unpacks one PackBits row: a header b below 0x80 copies b + 1 literal bytes, above 0x80
     * repeats the next byte 257 - b times, 0x80 is skipped. length counts output bytes; writes
     * never pass the end of destination.
     */
    public static void decodeRleRow(Stream2 stream, byte[] destination, int offset, int length) {
        int i = 0;
        while (i < length && offset + i < destination.length) {
            int b = stream.readByte() & 0xFF;
            if (b < 0x80) {
                b = b + 1;
                while (b != 0 && offset + i < destination.length) {
                    destination[offset + i++] = (byte) stream.readByte();
                    b--;
                }
            } else if (b > 0x80) {
                b = 257 - b;
                byte value = (byte) stream.readByte();
                while (b != 0 && offset + i < destination.length) {
                    destination[offset + i++] = value;
                    b--;
                }
            }
        }
    }

    /**
     * A null array gives null. Each copy is a field clone, so the arrays are shared with the
     * source.
     */
    public static ChannelData2[] copyChannels(ChannelData2[] channels) {
        if (channels == null) {
            return null;
        }
        ChannelData2[] result = new ChannelData2[channels.length];
        for (int i = 0; i < channels.length; i++) {
            result[i] = channels[i].copy();
        }
        return result;
    }

    public ChannelData2 copy() {
        try {
            return (ChannelData2) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not expected, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
