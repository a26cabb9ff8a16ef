/*
 * Holds one layer channel: its id, compression type, compressed pixel bytes, extra bytes, and a
 * declared length used when no data is held. writeChannel emits the id and a length entry, and
 * writeCompressed emits the compression type followed by the data. length() ties the two together,
 * since its value counts the compression type's two bytes plus the data. unpackRle is a static
 * helper that expands run-length input into a caller's array, and copy and copyArray duplicate
 * channels through Object.clone.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a PSD layer channel.
 */
public class PsdChannel implements Cloneable {
    private short compressionType;
    private short channelId;
    private byte[] data;
    private byte[] extra;
    /**
     * Read by length() only while data is null.
     */
    private int declaredLength;

    /**
     * Initializes a new instance of the {@link PsdChannel} class.
     */
    public PsdChannel() {
    }

    /**
     * Initializes a new instance of the {@link PsdChannel} class.
     *
     * @param channelId A channel identifier.
     * @param data      Compressed pixels data.
     * @param extra     Additional information.
     */
    public PsdChannel(short channelId, byte[] data, byte[] extra) {
        this.channelId = channelId;
        this.data = data;
        this.extra = extra;
    }

    public short getCompressionType() {
        return compressionType;
    }

    public void setCompressionType(short compressionType) {
        this.compressionType = compressionType;
    }

    public short getChannelId() {
        return channelId;
    }

    public void setChannelId(short channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns channel data size.
     *
     * @return Channel data size.
     */
    public int length() {
        // With 10 data bytes, length() returns 12. With data null the 2 is not added, and
        // declaredLength is returned as set, 0 by default.
        int length = 2; // compression type size

        if (getData() != null) {
            length += getData().length;
        }

        return data != null ? length : declaredLength;
    }

    /**
     * Sets the channel length used when there is no data.
     *
     * @param length Channel length
     */
    public void setDeclaredLength(int length) {
        this.declaredLength = length;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    /**
     * Reads run headers until length bytes have been written from offset or the end of data is
     * reached. A header below 0x80 is followed by header + 1 literal bytes. A header above 0x80 is
     * followed by one byte repeated 257 - header times, since (b ^ 0xFF) + 2 equals 257 - b: 0xFF
     * gives 2 and 0x81 gives 128. A header of exactly 0x80 writes nothing.
     */
    public static void unpackRle(Stream inputStream, byte[] data, int offset, int length) {
        int i = 0;
        while (i < length && offset + i < data.length) {
            int b = inputStream.readByte() & 0xFF;
            if (b < 0x80) {
                b = b + 1;
                while (b != 0 && offset + i < data.length) {
                    data[offset + i++] = (byte) inputStream.readByte();
                    b--;
                }
            } else if (b > 0x80) {
                b = b ^ 0xFF;
                b = b + 2;
                byte value = (byte) inputStream.readByte();
                while (b != 0 && offset + i < data.length) {
                    data[offset + i++] = value;
                    b--;
                }
            }
        }

    }

    /**
     * A null array gives null. Each element is copied with copy(), which is shallow, so the copies
     * share their data and extra arrays with the originals.
     */
    public static PsdChannel[] copyArray(PsdChannel[] channels) {
        if (channels == null) {
            return null;
        }

        int length = channels.length;
        PsdChannel[] newArray = new PsdChannel[length];
        for (int i = 0; i < length; i++) {
            newArray[i] = channels[i].copy();
        }

        return newArray;
    }

    public final PsdChannel copy() {
        return (PsdChannel) cloneObject();
    }

    /**
     * bitsCount picks the width of the length field. 1 writes it through ByteConverter2.toBytes of
     * an int, and 2 writes it as a 64-bit value. Any other value throws PsdImageException after
     * the channel id has already been written.
     */
    public final void writeChannel(StreamContainer streamContainer, int bitsCount) {
        streamContainer.write(ByteConverter2.toBytes(channelId)); // Channel ID
        switch (bitsCount) {
            case 1:
                streamContainer.write(ByteConverter2.toBytes(length()));
                break;
            case 2:
                streamContainer.write(ByteConverter2.toInt64Bytes((long) length()));
                break;
            default:
                throw new PsdImageException("Unsupported PSD Header version");
        }
    }

    /**
     * Extra bytes are not written here. Null or empty data leaves only the compression type in the
     * stream.
     */
    public void writeCompressed(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.toBytes(compressionType)); // Compression type
        byte[] data = getData();
        if (data != null && data.length > 0) {
            streamContainer.write(data);
        }
    }

    /**
     * Object.clone does not throw for a Cloneable class; the catch only turns the checked
     * exception into an unchecked one.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
