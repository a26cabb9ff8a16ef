/*
 * Writes a bitmap as TIFF, optionally as several frames. encode converts the bitmap for color
 * types 2, 3 and 4, builds the tag list and saves the first frame. It stores the color type, the
 * saved image and the tags in fields that encodeFrame and finish reuse, so those two depend on
 * encode having run first. encodeFrame adds another frame and finish ends the sequence; each
 * replaces the first tag with a new value in the same directory. dispose releases the image only
 * when encode swapped the caller's bitmap for a converted one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.EncoderInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.EncoderValueType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.TiffTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.EncoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageBinarizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * An image encoder for TIFF
 */
public class ImageEncoder implements Disposable {

    private boolean disposed = false;
    /**
     * Set by encode and reused by encodeFrame so later frames get the same conversion as the
     * first.
     */
    private int colorType;
    /**
     * Maps color type to the value written in the primary tag; for example color type 2 maps to 5
     * and 5 maps to 2.
     */
    private static final AttributeMap VALUE_TYPES;
    private Image2 image;
    private ColorMap2 tagValues;
    /**
     * True only when the stored image is a conversion result rather than the caller's bitmap, so
     * disposal leaves caller-owned bitmaps alone.
     */
    private boolean ownsImage;

    static {
        VALUE_TYPES = new AttributeMap();
        VALUE_TYPES.put(Integer.valueOf(1), Integer.valueOf(6));
        VALUE_TYPES.put(Integer.valueOf(2), Integer.valueOf(5));
        VALUE_TYPES.put(Integer.valueOf(5), Integer.valueOf(2));
        VALUE_TYPES.put(Integer.valueOf(3), Integer.valueOf(3));
        VALUE_TYPES.put(Integer.valueOf(4), Integer.valueOf(4));
    }

    /**
     * disposes resources
     */
    @Override
    public void dispose() {
        disposeResources(true);
        GarbageCollector.touch(this);
    }

    /**
     * disposes resources optionally
     *
     * @param disposing Must be set to {@code true} to dispose managed resources.
     */
    protected void disposeResources(boolean disposing) {
        // Repeated calls are no-ops once disposed is set.
        if (disposed) return;
        if (ownsImage && image != null) {
            image.dispose();
            image = null;
        }
        disposed = true;
    }

    /**
     * Encodes an image
     *
     * @param image       An image to encode.
     * @param outputStream  An output stream.
     * @param colorType   A color type of an image.
     * @param hasAlpha    A value indicating whether an image has an alpha channel.
     */
    public void encode(Bitmap2 image, Stream2 outputStream, int colorType, boolean hasAlpha) {
        this.colorType = colorType;
        // Stored so that encodeFrame and finish write further frames into this same image.
        this.image = convertForFormat(image, colorType);

        EncoderInfo encoder = EncoderFactory.createEncoder(ImageFormat2.getTiff());
        // Kept in a field because encodeFrame and finish overwrite its first tag in place.
        this.tagValues = createTags(colorType, hasAlpha);

        this.image.save(outputStream, encoder, tagValues);
        // Compares the stored image with the argument: a binarized copy differs, so ownership
        // moves here; an unconverted bitmap is the same object and stays with the caller.
        ownsImage = this.image != image;
    }

    /**
     * Encodes a plain image to a TIFF stream.
     *
     * @param iFramePlain An image frame plain.
     */
    public void encodeFrame(RasterImage2 iFramePlain) {
        // Each frame is converted with the color type saved by encode, and the converted frame is
        // passed to the first frame's saveFrame.
        Bitmap2 image = convertForFormat(iFramePlain.getNativeImage(), colorType);
        // Rebuilds the first tag with value 23 while keeping its directory, because the tag array
        // is shared with the earlier save.
        tagValues.getTags()[0] = new TiffTagValue(tagValues.getTags()[0].getDirectory(), 23);
        this.image.saveFrame(image, tagValues);
    }

    /**
     * Finishes saving image frames
     */
    public void finish() {
        // Same first-tag replacement as encodeFrame but with value 20, then saveFrame is called
        // without a new frame.
        tagValues.getTags()[0] = new TiffTagValue(tagValues.getTags()[0].getDirectory(), 20);
        this.image.saveFrame(tagValues);
    }

    private static Bitmap2 convertForFormat(Bitmap2 image, int colorType) {
        switch (colorType) {
            case 2:
            case 3:
            case 4:
                Bitmap2 result = image;
                // Only color types 2, 3 and 4 are checked; a bitmap already in pixel format 196865
                // is returned as is, otherwise a binarized bitmap replaces it.
                if (image.getPixelFormat() != 196865) {
                    result = new ImageBinarizer().binarize(image);
                }

                return result;
            default:
                return image;
        }
    }

    private static ColorMap2 createTags(int colorType, boolean hasAlpha) {
        // Throws NullPointerException for a color type outside 1 to 5, since the map lookup
        // returns null and is unboxed.
        TiffTagValue dataTag = new TiffTagValue(EncoderValueType.PRIMARY_TYPE, mapValueType(colorType));
        if (hasAlpha) {
            ColorMap2 result = new ColorMap2(2);
            // With alpha the list holds two tags: the secondary tag first at index 0, then the
            // data tag at index 1.
            result.getTags()[0] = new TiffTagValue(EncoderValueType.SECONDARY_TYPE, 18);
            result.getTags()[1] = dataTag;
            return result;
        } else {
            // Without alpha the data tag alone sits at index 0, the slot that encodeFrame and
            // finish replace.
            ColorMap2 result = new ColorMap2();
            result.getTags()[0] = dataTag;
            return result;
        }
    }

    private static int mapValueType(int colorType) {
        return ((Integer) VALUE_TYPES.get(Integer.valueOf(colorType)));
    }
}
