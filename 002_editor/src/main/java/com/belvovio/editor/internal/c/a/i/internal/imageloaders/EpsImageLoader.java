/*
 * Recognises EPS streams by comparing their first bytes with a binary and an ASCII header
 * signature, and loads them with the loader that matches. The binary signature is always tried
 * first, in both isEps and load. The resulting EpsImage receives the data recovery mode and loader
 * settings from the options.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.eps.consts.EpsType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.bundled.imaging.core.internal.epsformat.EpsSignatures;
import com.belvovio.editor.internal.bundled.imaging.core.internal.epsloaders.EpsAsciiImageLoader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.epsloaders.EpsBinaryImageLoader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.epsloaders.EpsImageLoaderBase;

public class EpsImageLoader implements IImageLoader {
    public static boolean isEps(StreamContainer stream) {
        return matchesSignature(stream, EpsSignatures.BINARY_HEADER)
                || matchesSignature(stream, EpsSignatures.ASCII_HEADER);
    }

    /**
     * Rewinds to position 0 and compares byte by byte, stopping at the first mismatch, so the
     * stream is left just after the last byte read. It returns false when the stream is shorter
     * than the signature, and also for an empty signature, because the loop then never runs.
     */
    public static boolean matchesSignature(StreamContainer stream, byte[] signature) {
        stream.setPosition(0L);
        boolean matches = false;
        int length = signature.length;
        if (stream.getLength() >= length) {
            for (byte b : signature) {
                int local = stream.readByte();
                // 0xFF & b turns the signed signature byte into the range 0 to 255 before
                // comparing it with the byte read; for example, -59 becomes 197.
                matches = local == (0xFF & b);
                if (!matches)
                    break;
            }
        }
        return matches;
    }

    @Override
    public Image load(StreamContainer stream, LoadOptions loadOptions) {
        EpsImageLoaderBase imageLoader;
        int epsType;
        if (matchesSignature(stream, EpsSignatures.BINARY_HEADER))
            epsType = 0;
        else if (matchesSignature(stream, EpsSignatures.ASCII_HEADER))
            epsType = 1;
        else
            throw new NotSupportedException("Unsupported EPS type!");

        switch (epsType) {
            case 0:
                imageLoader = new EpsBinaryImageLoader();
                break;
            case 1:
                imageLoader = new EpsAsciiImageLoader();
                break;
            default:
                throw new UnsupportedOperationException("EpsType = " + EpsType.getName(EpsType.class, epsType));
        }
        EpsImage epsImage = imageLoader.loadImage(stream.getStream());
        // The data recovery mode and loader settings are set on the image only when options are
        // given.
        if (loadOptions != null) {
            epsImage.setDataRecoveryMode(loadOptions.getDataRecoveryMode());
            epsImage.applyLoaderSettings(loadOptions.getLoaderSettings());
        }
        return epsImage;
    }
}
