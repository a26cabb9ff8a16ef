/*
 * Accepts a stream for format code 262144 when it begins with either of two signature byte arrays
 * taken from the EPS codec and parser, and hands loading to EpsImageLoader.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.internal.eps.EpsImageCodec;
import com.belvovio.editor.internal.imaging.internal.eps.EpsParser;

/**
 * Class to load images, which have two signatures, depending on type.
 */
public class TwoSignatureLoaderFactory implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 262144L;
    }


    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        // The second signature is tried only when the first fails, and each check rewinds the
        // stream before comparing.
        return matchesSignature(stream, EpsImageCodec.EPS_SIGNATURE) || matchesSignature(stream, EpsParser.HEADER_MAGIC);
    }


    @Override
    public ImageLoader createInstance() {
        return new EpsImageLoader();
    }

    /**
     * Match signature
     *
     * @param streamContainer data stream
     * @param signature       expected signature
     * @return if signature is correct return true
     */
    private static boolean matchesSignature(StreamContainer2 streamContainer, byte[] signature) {
        // Rewinding makes each comparison start at byte 0; afterwards the stream is left just past
        // the last byte compared.
        streamContainer.setPosition(0);

        boolean result = false;

        int len = signature.length;
        // A stream shorter than the signature yields false without reading anything, and so does
        // an empty signature.
        if (streamContainer.getLength() >= len) {
            for (int i = 0; i < len; i++) {
                // Masking turns the signed signature byte into the range 0..255 (0xC5, stored as
                // -59, becomes 197) before it is compared with the value readByte returns.
                result = streamContainer.readByte() == (signature[i] & 0xff);
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }
}
