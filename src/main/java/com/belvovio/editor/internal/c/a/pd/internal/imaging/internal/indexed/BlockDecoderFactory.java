package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif.NetscapeExtensionCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert.ByteStreamConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamconvert.DefaultByteStreamConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.ByteArrayOutputStream;

/**
 * Gives the reader/writer of the data that follows a GIF extension header: 0 the data sub-blocks, 1 XMP data
 * (raw bytes ending with the 257-byte magic trailer, then the block terminator), 2 the NETSCAPE2.0 loop sub-block.
 * Other types give null.
 */
public final class BlockDecoderFactory {

    private static final int SUB_BLOCKS = 0;
    private static final int XMP_DATA = 1;
    private static final int NETSCAPE_LOOP = 2;

    private BlockDecoderFactory() {
    }

    public static ByteStreamConverter create(int decoderType) {
        switch (decoderType) {
            case SUB_BLOCKS:
                return new DefaultByteStreamConverter();
            case XMP_DATA:
                return new XmpDataConverter();
            case NETSCAPE_LOOP:
                return new NetscapeExtensionCodec();
            default:
                return null;
        }
    }

    /**
     * XMP in GIF is stored unframed: the packet bytes and the magic trailer 0x01, 0xFF, 0xFE ... 0x00 (which makes
     * the bytes parse as sub-blocks for readers that do not know XMP), then the 0x00 block terminator.
     */
    private static final class XmpDataConverter implements ByteStreamConverter {

        private static final int TRAILER_SIZE = 257;

        @Override
        public byte[] toBytes(StreamContainer2 streamContainer) {
            if (streamContainer == null) {
                throw new ArgumentNullException("streamContainer");
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int value;
            while ((value = streamContainer.readByte()) >= 0) {
                data.write(value);
                if (value == 0 && data.size() >= TRAILER_SIZE && endsWithTrailer(data.toByteArray())) {
                    // the block terminator after the trailer
                    streamContainer.readByte();
                    break;
                }
            }
            return data.toByteArray();
        }

        @Override
        public void writeBytes(byte[] data, Stream2 stream) {
            if (data == null) {
                throw new ArgumentNullException("data");
            }
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }
            stream.write(data, 0, data.length);
            stream.writeByte((byte) 0);
        }

        private static boolean endsWithTrailer(byte[] data) {
            int index = data.length - 1;
            for (int k = 0; k < 256; k++, index--) {
                if ((data[index] & 0xFF) != k) {
                    return false;
                }
            }
            return (data[index] & 0xFF) == 1;
        }
    }
}
