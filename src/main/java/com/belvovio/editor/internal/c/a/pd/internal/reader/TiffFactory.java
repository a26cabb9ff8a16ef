package com.belvovio.editor.internal.c.a.pd.internal.reader;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Class that creates readers and writers.
 */
public final class TiffFactory {
    /**
     * Only holds static factory methods, so it is never instantiated.
     */
    private TiffFactory() {
    }

    /**
     * Creates the writer.
     *
     * @param image     The image.
     * @param byteOrder The byte order.
     * @return Instance of {@link DataWriter} class.
     */
    public static DataWriter createWriter(StreamContainer2 image, int byteOrder) {
        DataWriter writer;
        // 19789 is 0x4D4D ("MM"), the big-endian byte order mark
        if (byteOrder == 19789) {
            writer = new BigEndianDataWriter(image);
        } else {
            // Any other value, including an unrecognized one, gives the base DataWriter.
            writer = new DataWriter(image);
        }

        return writer;
    }

    /**
     * Creates the reader.
     *
     * @param image     The image.
     * @param byteOrder The byte order.
     * @return Instance of {@link DataReader} class.
     */
    public static DataReader createReader(StreamContainer2 image, int byteOrder) {
        DataReader reader;
        // Uses the same byte order mark test as createWriter. Any other value gives the base
        // DataReader.
        if (byteOrder == 19789) {
            reader = new BigEndianTiffImage(image);
        } else {
            reader = new DataReader(image);
        }

        return reader;
    }

    /**
     * Creates the reader from array of bytes.
     *
     * @param bytes     The bytes.
     * @param offset    The offset.
     * @param count     The count.
     * @param byteOrder The byte order.
     * @return Instance of {@link DataReader} class.
     */
    public static DataReader createReaderFromBytes(byte[] bytes, int offset, int count, int byteOrder) {
        DataReader reader;
        // Readers and writers must be created from the same byteOrder value, or data is read back
        // with the wrong byte order.
        if (byteOrder == 19789) {
            reader = new BigEndianTiffImage(bytes, offset, count);
        } else {
            reader = new DataReader(bytes, offset, count);
        }

        return reader;
    }
}
