/*
 * Holds mutable options for encoding an image: the source stream, bitmap info, compression
 * options, quality, filter type, color depth and flags for progressive, interlaced, flipped and
 * grayscale output. The constructor fills in defaults and every setter stores its value without
 * checking it. initState records whether bitmap info has been supplied, and the nested Attributes
 * type registers named integer constants with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

import com.belvovio.editor.internal.c.a.pd.BitmapInfo;
import com.belvovio.editor.internal.c.a.pd.ImageFilterType;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ImageSettings {
    /**
     * Starts at 0 and becomes 1 once setBitmapInfo is called, even with null; only that setter
     * changes it, and nothing here sets it back.
     */
    private int initState;
    /// <summary>
    /// Raw stream
    /// </summary>
    private Stream stream;

    /**
     * This field holds the bitmap info value.
     */
    private BitmapInfo bitmapInfo;

    /**
     * Gets bitmap info
     */
    public final BitmapInfo getBitmapInfo() {
        return bitmapInfo;
    }
    /**
     * Sets bitmap info
     *
     * @param value the bitmap info
     */
    public final void setBitmapInfo(BitmapInfo value) {
        setInitState(1);
        bitmapInfo = value;
    }

    public final int getInitState() {
        return initState;
    }

    private void setInitState(int value) {
        initState = value;
    }

    public final Stream getStream() {
        return stream;
    }

    public final void setStream(Stream value) {
        stream = value;
    }

    private ImageReader compressionOptions;

    public final ImageReader getCompressionOptions() {
        return compressionOptions;
    }

    public final void setCompressionOptions(ImageReader value) {
        compressionOptions = value;
    }

    /// <summary>
    /// Image quality.
    /// Default value is 100
    /// </summary>
    private int quality;

    public final int getQuality() {
        return quality;
    }

    public final void setQuality(int value) {
        quality = value;
    }

    private boolean progressive;

    public final boolean isProgressive() {
        return progressive;
    }

    public final void setProgressive(boolean value) {
        progressive = value;
    }

    private ImageFilterType filterType;

    public final ImageFilterType getFilterType() {
        return filterType;
    }

    public final void setFilterType(ImageFilterType value) {
        filterType = value;
    }

    /// <summary>
    /// Whether image is interlaced or not
    /// </summary>
    private boolean interlaced;

    public final boolean isInterlaced() {
        return interlaced;
    }

    public final void setInterlaced(boolean value) {
        interlaced = value;
    }

    /**
     * Color depth.
     */
    private byte colorDepth;

    public final byte getColorDepth() {
        return colorDepth;
    }

    /**
     * A byte holds -128 to 127, so a depth above 127 must be cast by the caller and reads back
     * negative.
     */
    public final void setColorDepth(byte value) {
        colorDepth = value;
    }

    /// <summary>
    /// Whether image needs to be flipped
    /// </summary>
    private boolean flipped;

    public final boolean isFlipped() {
        return flipped;
    }

    public final void setFlipped(boolean value) {
        flipped = value;
    }


    private boolean grayscale;

    /// <summary>
    /// Whether image is grayscale or not
    /// </summary>
    public final boolean isGrayscale() {
        return grayscale;
    }

    public final void setGrayscale(boolean value) {
        grayscale = value;
    }

    /// <summary>
    /// Constructor initialize the default properties
    /// </summary>
    public ImageSettings() {
        // Defaults are quality 100, the Jpeg filter and color depth 1; the boolean flags start
        // false and the stream, bitmap info and compression options start null.
        this.setQuality(100);
        this.setFilterType(ImageFilterType.Jpeg);
        this.setColorDepth((byte) 1);


    }

    /**
     * Plain int constants rather than a Java enum; the static block registers each name with its
     * value so EnumBase can map between them.
     */
    public static final class Attributes extends EnumBase {
        public static final int FILE_FORMAT = 0;
        public static final int RAW_BYTES = 1;

        static {
            register(new EnumBase.EnumRegistration(Attributes.class, Integer.class) {
                {
                    // These registered values must stay equal to FILE_FORMAT and RAW_BYTES above,
                    // because the names and numbers are declared separately.
                    addEntry("FileFormat", 0L);
                    addEntry("RawBytes", 1L);
                }
            });
        }

        private Attributes() {
        }
    }
}
