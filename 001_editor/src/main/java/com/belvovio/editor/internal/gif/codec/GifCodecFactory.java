package com.belvovio.editor.internal.gif.codec;

import com.belvovio.editor.internal.c.a.i.internal.gif.NetscapeExtensionBlock;
import com.belvovio.editor.internal.vendor.imaging.api.internal.streams.BlockCodec;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamBytesConverter;
import com.belvovio.editor.internal.vendor.imaging.api.internal.streams.SubBlockCodec;

/**
 * A static factory for standard gif sub-blocks.
 */
public final class GifCodecFactory {
    // Codecs block types.
    private static final int BYTES_STREAM = 0;
    private static final int DATA_SUBBLOCKS = 1;
    private static final int NETSCAPE_20_LOOP = 2;

    /**
     * Provides codec for specified gif sub-block.
     *
     * @param codecType Type of the codec.
     * @return The sub-block codec interface.
     */
    public static BlockCodec createCodec(int codecType) {
        // Unknown codec types return null rather than throwing, so callers must check the result.
        BlockCodec codec = null;
        switch (codecType) {
            case BYTES_STREAM:
                codec = new StreamBytesConverter();
                break;
            case DATA_SUBBLOCKS:
                codec = new SubBlockCodec();
                break;
            case NETSCAPE_20_LOOP:
                codec = new NetscapeExtensionBlock();
                break;
            default:
                break;
        }

        return codec;
    }

    private GifCodecFactory() {
    }
}
