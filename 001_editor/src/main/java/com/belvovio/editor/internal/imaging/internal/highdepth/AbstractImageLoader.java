/*
 * Checks and dispatches for loaders that copy a BitmapData source into a region of a target image.
 * process() validates the source, then does one of three things: it returns, it hands off to
 * decodeToBuffer() when getSourceFormat() equals getHeight15(), or it hands off to decodeToImage()
 * otherwise. Subclasses supply both decoders and read the source through readBytes().
 */
package com.belvovio.editor.internal.imaging.internal.highdepth;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmaps.BitmapData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging.internal.format.PixelConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders.ImageLoader;

public abstract class AbstractImageLoader extends PixelConverterBase implements ImageLoader {
    /**
     * Raw pixel source from the constructor; validate() checks its size and readBytes() reads from
     * it.
     */
    protected BitmapData source5;

    public AbstractImageLoader(DrawingImage image, LockedRegion area, BitmapData rawData) {
        super(image, area);
        this.source5 = rawData;
    }

    @Override
    public void process() {
        validate(source5);
        // decodeToImage() is reached only when the getWidth23() flag is set and the two formats
        // differ; with the flag clear and the formats different, nothing is written.
        if (!needsConversion()) {
            return;
        }
        if (getSourceFormat() == getHeight15()) {
            decodeToBuffer();
        } else {
            decodeToImage();
        }
    }

    protected abstract void decodeToBuffer();

    protected abstract void decodeToImage();

    /**
     * Throws ClassCastException if the buffer data is not a byte array; the subclasses here read
     * it from index 0.
     */
    protected byte[] readBytes() {
        return (byte[]) source5.getBuffer().getBytes().getData();
    }

    private void validate(BitmapData source) {
        // With the flag clear no check runs at all, so decodeToBuffer() can be reached without the
        // size test below.
        if (!isFlagBit2Set(getWidth23())) {
            return;
        }
        // The source data must fit into the target image.
        if ((source.getWidth() > targetImage.getWidth() && targetImage.getPixelFormat() != 197634)
                || source.getHeight() > targetImage.getHeight()) {
            // The width test is skipped when the target pixel format is 197634; the height test
            // always applies once the flag is set.
            throw new AccessViolationException();
        }

        // Since the flag is set by this point, a format mismatch fails here only when
        // getHeight15() is 1052676; other codes with differing formats go on to decodeToImage().
        if (getHeight15() == 1052676
                && getSourceFormat() != getHeight15()
                && isFlagBit2Set(getWidth23())) {
            throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    private boolean needsConversion() {
        return isFlagBit2Set(getWidth23()) || getSourceFormat() == getHeight15();
    }
}
