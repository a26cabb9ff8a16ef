/*
 * Saves a raster bitmap in several encodings, working on a copy when the source data needs
 * conversion. The data constructor records that need once, and getEffectiveImage then returns a
 * clone instead of the stored image. Each save method pairs the stored image with the effective
 * one in an ImagePair and writes from it. The pair is disposed in a finally block, so it is
 * released even when encoding throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;

public class GraphicsCanvas extends RasterImage2 {
    public GraphicsCanvas(RasterBitmap bitmap, byte[] data) {
        setImage(bitmap);
        // The DIB data is opened only to decide whether saves must use a clone; the bitmap passed
        // in is what gets stored.
        pendingCopy = DibReader.open(data).requiresConversion();
    }

    public GraphicsCanvas(ImageBrush brush) {
        super(brush);
    }

    @Override
    public void saveWithQuality(SeekableStream intermediate, int quality) {
        ImagePair imagePair = new ImagePair(image, getEffectiveImage());

        try {
            // For storage type 8207, the image written is replaced with a duplicate made by
            // duplicateImage.
            if (image.getStorageType() == 8207) {
                imagePair.setSecond(duplicateImage());
            }

            encodeWithCodec(imagePair.getSecond(), intermediate, quality);
        } finally {
            if (imagePair != null) {
                imagePair.dispose();
            }

        }

    }

    @Override
    public void saveUncompressed(SeekableStream stream) {
        ImagePair imagePair = new ImagePair(image, getEffectiveImage());

        try {
            // The stored image is what gets written, while the DPI values are taken from the
            // effective image.
            saveWithResolution(image, stream, PlatformPaths.getHorizontalDpi(imagePair.getSecond()), PlatformPaths.getVerticalDpi(imagePair.getSecond()));
        } finally {
            if (imagePair != null) {
                imagePair.dispose();
            }

        }

    }

    @Override
    public void saveCompressed(SeekableStream intermediate) {
        ImagePair imagePair = new ImagePair(image, getEffectiveImage());

        try {
            saveWithLzw(imagePair.getSecond(), intermediate);
        } finally {
            if (imagePair != null) {
                imagePair.dispose();
            }

        }

    }

    @Override
    public void saveTiff(SeekableStream stream, int codecId) {
        ImagePair image = new ImagePair(this.image, getEffectiveImage());

        try {
            CodecSelector selector = new CodecSelector();

            // The selector is disposed in its own finally block, before the pair is disposed in
            // the outer one.
            try {
                selector.initialize(image.getSecond(), stream, codecId, false);
            } finally {
                if (selector != null) {
                    selector.dispose();
                }

            }
        } finally {
            if (image != null) {
                image.dispose();
            }

        }

    }

    /**
     * A new clone is made on each call while pendingCopy is set, so every save works on its own
     * copy.
     */
    private RasterBitmap getEffectiveImage() {
        return this.pendingCopy ? this.cloneImage() : this.image;
    }

    @Override
    protected void disposeResources(boolean disposing) {
    }
}
