/*
 * Holds a raster image whose stored form is a header (image spec, color map spec, image type),
 * pixel data, an extension area, a developer area and a footer, and keeps those parts in step with
 * the cached raster that the base class edits. Every constructor first runs the no-argument
 * constructor, which fills defaults; most then call initializeFrom. That method either shares the
 * parts of a source RasterImage2 and replays its stored orientation, or copies size, depth,
 * background and palette from another raster. The preserveSource flag records that the stored
 * pixel data still matches the cache; geometry edits clear it, and saveData re-encodes from the
 * cache when it is clear or when the license or modified state requires it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tga;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.footer.TgaFooter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ColorMapSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ImageSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.TgaHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels5.PixelPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels5.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2.TgaWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea.DeveloperArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea.ExtensionArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.data.PixelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saving.ImageSaver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.options.ImageCreateOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.util.Date;

/**
 * Pixel edits go through the cached base class, while the fields below describe what ImageSaver
 * writes for this image.
 */
public class RasterImage2 extends RasterCachedImage2 {
    /**
     * Created once per instance and never replaced; initializeState passes this image to its write
     * method.
     */
    private final TgaWriter xmpInitializer = new TgaWriter();
    /**
     * May stay null; copyFrom deep-clones it only when the source has one, so otherwise the target
     * keeps its own.
     */
    private DeveloperArea colorProfile;
    /**
     * Created by initializeDefaults when missing. Many accessors dereference it without a null
     * check, so it must be non-null before they run.
     */
    private ExtensionArea infoBlock;
    /**
     * Footer part, also created by initializeDefaults when missing; copyFrom and hashCode read it
     * through its getter.
     */
    private TgaFooter renderSettings;
    /**
     * Holds width and height as 16-bit values, plus bits per pixel, the descriptor and the image
     * type.
     */
    private TgaHeader header;
    /**
     * Holds the title (image id), the encoded image data and the color map data that saveData
     * fills.
     */
    private PixelData pixelData;
    /**
     * True only after initializeFrom receives a wrapper around a RasterImage2; crop, resize,
     * rotate and most rotateFlip values reset it to false.
     */
    private boolean preserveSource;
    /**
     * One lock per property. specLock also guards row stride, data length and the descriptor
     * origin, and commentLock also guards delimiter, layer index and layer name.
     */
    private final Object specLock;
    private final Object titleLock;
    private final Object authorLock;
    private final Object sourceNameLock;
    private final Object copyrightLock;
    private final Object modifiedDateLock;
    private final Object creationDateLock;
    private final Object commentLock;
    private final Object transparentColorLock;
    private final Object headerLock;
    private final Object pixelDataLock;
    private final Object colorProfileLock;
    private final Object infoBlockLock;
    private final Object renderSettingsLock;

    /**
     * The null check runs after this() has already built the defaults, so a null path still throws
     * ArgumentNullException.
     */
    public RasterImage2(String path) {
        this();
        if (path == null) {
            throw new ArgumentNullException("path");
        } else {
            initializeFrom(new RasterImageWrapper(path));
        }
    }

    /**
     * No null check here; the source goes straight into a wrapper for initializeFrom.
     */
    public RasterImage2(RasterImage4 source) {
        this();
        initializeFrom(new RasterImageWrapper(source));
    }

    /**
     * Converts the Java stream and delegates to the package-private Stream2 constructor.
     */
    public RasterImage2(InputStream stream) {
        this(Stream2.fromJava(stream));
    }

    RasterImage2(Stream2 stream) {
        this();
        initializeFrom(new RasterImageWrapper(stream));
    }

    /**
     * Returns a blank image with 32 bits per pixel and default metadata, and no pixel source.
     */
    public static RasterImage2 newInstance() {
        return new RasterImage2();
    }

    /**
     * copyFrom deep-clones every part of the source first; initializeFrom then runs on a wrapper
     * of the same source.
     */
    RasterImage2(RasterImage2 source) {
        this();
        this.copyFrom(source);
        this.initializeFrom(new RasterImageWrapper(source));
    }

    /**
     * Order matters: the fields exist before initializeDefaults reads them, and the depth is 32
     * both before and after initializeDefaults, so it is 32 when initializeState runs.
     * setBlank(true) marks that no pixel data has been supplied yet.
     */
    RasterImage2() {
        this.renderSettings = new TgaFooter();
        this.header = new TgaHeader();
        this.pixelData = new PixelData();
        this.preserveSource = false;
        this.specLock = new Object();
        this.titleLock = new Object();
        this.authorLock = new Object();
        this.sourceNameLock = new Object();
        this.copyrightLock = new Object();
        this.modifiedDateLock = new Object();
        this.creationDateLock = new Object();
        this.commentLock = new Object();
        this.transparentColorLock = new Object();
        this.headerLock = new Object();
        this.pixelDataLock = new Object();
        this.colorProfileLock = new Object();
        this.infoBlockLock = new Object();
        this.renderSettingsLock = new Object();
        this.header.getImageSpec().setBitsPerPixel((byte) 32);
        this.initializeDefaults();
        this.header.getImageSpec().setBitsPerPixel((byte) 32);
        this.initializeState();
        this.setBlank(true);
    }

    /**
     * Validation happens after defaults are built. Sizes are stored masked to 16 bits, so a width
     * of 70000 is stored as 70000 - 65536 = 4464.
     */
    RasterImage2(int width, int height) {
        this();
        if (width <= 0) {
            throw new ArgumentOutOfRangeException("width");
        } else if (height <= 0) {
            throw new ArgumentOutOfRangeException("height");
        } else {
            this.header.getImageSpec().setWidth(width & '\uffff');
            this.header.getImageSpec().setHeight(height & '\uffff');
        }
    }

    /**
     * Delegates to the size constructor, which does the validation and fills the defaults.
     */
    RasterImage2(ImageCreateOptions source, int width, int height) {
        this(width, height);
    }

    public static RasterImage2 create(ImageCreateOptions source, int width, int height) {
        return new RasterImage2(source, width, height);
    }

    @Override
    public int getBitsPerPixel() {
        // Masks the signed stored byte to the range 0..255, so (byte) 0x80 reads as 128 rather
        // than -128.
        return this.header.getImageSpec().getBitsPerPixel() & 255;
    }

    /**
     * Rounds the bit depth up to whole bytes: 15 bits gives 15 / 8 = 1.875, which becomes 2, and
     * 24 bits gives exactly 3.
     */
    public final int getBytesPerPixel() {
        double capacity = (double) (this.getRawBitsPerPixel() & 255) / 8.0D;
        return TypeHelper.castToInt32(ExtendedMath.ceiling(capacity), 14);
    }

    /**
     * True only when the descriptor's alpha channel bits are above zero and the extension area's
     * attributes type is not 0, 1 or 2. With 8 alpha bits, type 3 gives true and type 2 gives
     * false; with no extension area, only the descriptor counts.
     */
    @Override
    public boolean hasAlpha() {
        boolean alphaAllowed = true;
        if (this.infoBlock != null) {
            switch (this.infoBlock.getAttributesType()) {
                case 0:
                case 1:
                case 2:
                    alphaAllowed = false;
            }
        }

        return (this.header.getImageSpec().getDescriptor().getAlphaChannelBits() & 255) > 0 && alphaAllowed;
    }

    public final boolean isIndexedOrGrayscale() {
        return this.getColorType() == 11 || this.getColorType() == 3;
    }

    @Override
    public int getWidth() {
        // Masks to 0..65535 because the spec stores the width as a 16-bit value.
        return this.header.getImageSpec().getWidth() & '\uffff';
    }

    @Override
    public int getHeight() {
        return this.header.getImageSpec().getHeight() & '\uffff';
    }

    @Override
    public long getFileFormat() {
        return 16777216L;
    }

    /**
     * The same header flag that savePaletteData sets to true before it writes a color map.
     */
    public final boolean hasFlag() {
        return this.header.hasColorMap();
    }

    public final void setFlag(boolean value) {
        this.header.setHasColorMap(value);
    }

    /**
     * This getter and the three below read the extension area directly and need it to be non-null,
     * which initializeDefaults ensures until setInfoBlock(null) is called.
     */
    public final int getHorizontalResolution2() {
        return this.infoBlock.getHorizontalResolution();
    }

    public final int getVerticalResolution2() {
        return this.infoBlock.getVerticalResolution();
    }

    public final int getXPosition() {
        return this.infoBlock.getXPosition();
    }

    public final int getYPosition() {
        return this.infoBlock.getYPosition();
    }

    /**
     * Row stride and data length live in the image spec and are read and written under specLock.
     */
    public final int getRowStride() {
        synchronized (this.specLock) {
            return this.header.getImageSpec().getRowStride();
        }
    }

    public final void setRowStride(int value) {
        synchronized (this.specLock) {
            this.header.getImageSpec().setRowStride(value);
        }
    }

    public final int getDataLength() {
        synchronized (this.specLock) {
            return this.header.getImageSpec().getDataLength();
        }
    }

    public final void setDataLength(int value) {
        synchronized (this.specLock) {
            this.header.getImageSpec().setDataLength(value);
        }
    }

    public final String getTitle() {
        synchronized (this.titleLock) {
            return this.getPixelData().getImageId();
        }
    }

    /**
     * The full string goes into the pixel data's image id, while the header's id length is capped
     * at 255. A title of 300 characters keeps all 300, but the id length is 255; null gives an id
     * length of 0.
     */
    public final void setTitle(String value) {
        synchronized (this.titleLock) {
            this.getPixelData().setImageId(value);
            if (value == null) {
                this.header.setIdLength((byte) 0);
            } else {
                this.header.setIdLength((byte) ExtendedMath.min(value.length(), 255));
            }

        }
    }

    public final String getSourceName() {
        synchronized (this.sourceNameLock) {
            return this.infoBlock.getSourceName();
        }
    }

    public final void setSourceName(String value) {
        synchronized (this.sourceNameLock) {
            this.infoBlock.setSourceName(value);
        }
    }

    public final String getAuthor() {
        synchronized (this.authorLock) {
            return this.infoBlock.getAuthor();
        }
    }

    public final void setAuthor(String value) {
        synchronized (this.authorLock) {
            this.infoBlock.setAuthor(value);
        }
    }

    public final Date getCreationDate() {
        synchronized (this.creationDateLock) {
            // An empty Nullable maps to a null Date, and setCreationDate maps null back to an
            // empty Nullable.
            Nullable creation = this.infoBlock.getCreationDate();
            return creation.hasValue() ? DateTimeValue.toDate((DateTimeValue) creation.getValue()) : null;
        }
    }

    public final void setCreationDate(Date value) {
        synchronized (this.creationDateLock) {
            this.infoBlock.setCreationDate(value == null ? new Nullable() : new Nullable(DateTimeValue.fromDate(value)));
        }
    }

    public final String getCopyright() {
        synchronized (this.copyrightLock) {
            return this.infoBlock.getCopyright();
        }
    }

    public final void setCopyright(String value) {
        synchronized (this.copyrightLock) {
            this.infoBlock.setCopyright(value);
        }
    }

    public final Date getModifiedDate() {
        synchronized (this.modifiedDateLock) {
            Nullable modified = this.infoBlock.getModifiedDate();
            // The modified date is stored as a TimeSpan2 of Date epoch milliseconds. A Date with
            // getTime() of 1000 is stored as 1000 ms and read back as new Date(1000); the cast to
            // long drops any fractional milliseconds.
            return modified.hasValue() ? new Date((long) ((TimeSpan2) modified.getValue()).getTotalMilliseconds()) : null;
        }
    }

    public final void setModifiedDate(Date value) {
        synchronized (this.modifiedDateLock) {
            this.infoBlock.setModifiedDate(value == null ? new Nullable() : new Nullable(TimeSpan2.fromMilliseconds(value.getTime())));
        }
    }

    @Override
    public Color2 getTransparentColor() {
        // hasAlpha is called inside this lock but takes no lock of its own.
        synchronized (this.transparentColorLock) {
            Nullable transparent = this.infoBlock.getTransparentColor();
            if (transparent.hasValue()) {
                Color2 color = (Color2) transparent.getValue();
                // When alpha is active, a stored color whose ARGB value is 0 is returned as
                // Color2.getTransparent() rather than as the stored instance. With no stored
                // value, Color2.getTransparent() is returned as well.
                return this.hasAlpha() && color.toArgb() == 0 ? Color2.getTransparent() : color;
            } else {
                return Color2.getTransparent();
            }
        }
    }

    @Override
    public void setTransparentColor(Color2 value) {
        synchronized (this.transparentColorLock) {
            this.infoBlock.setTransparentColor(new Nullable<Color2>(value));
        }
    }

    @Override
    public boolean hasTransparentColor() {
        synchronized (this.transparentColorLock) {
            return this.infoBlock.getTransparentColor().hasValue();
        }
    }

    /**
     * With true, an existing color is kept and only a missing one becomes Color2.getTransparent();
     * with false, the stored color is cleared.
     */
    @Override
    public void setTransparentColor(boolean value) {
        synchronized (this.transparentColorLock) {
            if (value) {
                if (!this.infoBlock.getTransparentColor().hasValue()) {
                    this.infoBlock.setTransparentColor(new Nullable<Color2>(Color2.getTransparent()));
                }
            } else {
                this.infoBlock.setTransparentColor(new Nullable<Color2>());
            }

        }
    }

    /**
     * The background color has no storage of its own; these four members forward to the
     * transparent color members.
     */
    @Override
    public Color2 getBackgroundColor() {
        return this.getTransparentColor();
    }

    @Override
    public void setBackgroundColor(Color2 value) {
        // Calls Clone on the value, so a null argument throws NullPointerException before any lock
        // is taken.
        this.setTransparentColor(value.Clone());
    }

    @Override
    public boolean hasBackgroundColor() {
        return this.hasTransparentColor();
    }

    @Override
    public void setBackgroundColor(boolean value) {
        this.setTransparentColor(value);
    }

    public final String getComment() {
        synchronized (this.commentLock) {
            return this.infoBlock.getComment();
        }
    }

    public final void setComment(String value) {
        synchronized (this.commentLock) {
            this.infoBlock.setComment(value);
        }
    }

    /**
     * Delimiter, layer index and layer name all use commentLock, so they are serialized with the
     * comment itself.
     */
    public final char getDelimiter() {
        synchronized (this.commentLock) {
            return this.infoBlock.getDelimiter();
        }
    }

    public final void setDelimiter(char value) {
        synchronized (this.commentLock) {
            this.infoBlock.setDelimiter(value);
        }
    }

    public final int getLayerIndex() {
        synchronized (this.commentLock) {
            return this.infoBlock.getLayerIndex();
        }
    }

    public final void setLayerIndex(int value) {
        synchronized (this.commentLock) {
            this.infoBlock.setLayerIndex(value);
        }
    }

    public final String getLayerName() {
        synchronized (this.commentLock) {
            return this.infoBlock.getLayerName();
        }
    }

    public final void setLayerName(String value) {
        synchronized (this.commentLock) {
            this.infoBlock.setLayerName(value);
        }
    }

    /**
     * Returns the extension area's attributes type, the same value that updateAlphaState writes
     * and hasAlpha checks.
     */
    public final byte getCompressionType() {
        return this.infoBlock.getAttributesType();
    }

    /**
     * Reads and writes the descriptor's image origin, not its alpha channel bits. updateFlipFlags
     * toggles this value and applyStoredOrientation reads it.
     */
    public final byte getAlphaBits() {
        synchronized (this.specLock) {
            return this.header.getImageSpec().getDescriptor().getImageOrigin();
        }
    }

    public final void setAlphaBits(byte value) {
        synchronized (this.specLock) {
            this.header.getImageSpec().getDescriptor().setImageOrigin(value);
        }
    }

    /**
     * saveData writes 1 here when it stores a palette and 2 when it stores packed pixels.
     */
    public final byte getColorType() {
        return this.header.getImageType();
    }

    public final void setColorType(byte value) {
        this.header.setImageType(value);
    }

    /**
     * Returns the signed raw byte; callers that need 0..255 mask it, as getBytesPerPixel does.
     */
    public final byte getRawBitsPerPixel() {
        return this.header.getImageSpec().getBitsPerPixel();
    }

    /**
     * Returns the live header object, not a copy; the lock only guards reading and replacing the
     * reference.
     */
    public final TgaHeader getHeader() {
        synchronized (this.headerLock) {
            return this.header;
        }
    }

    public final void setHeader(TgaHeader value) {
        synchronized (this.headerLock) {
            this.header = value;
        }
    }

    public final PixelData getPixelData() {
        synchronized (this.pixelDataLock) {
            return this.pixelData;
        }
    }

    public final void setPixelData(PixelData value) {
        synchronized (this.pixelDataLock) {
            this.pixelData = value;
        }
    }

    public final ExtensionArea getInfoBlock() {
        synchronized (this.infoBlockLock) {
            return this.infoBlock;
        }
    }

    public final void setInfoBlock(ExtensionArea value) {
        synchronized (this.infoBlockLock) {
            this.infoBlock = value;
        }
    }

    public final DeveloperArea getColorProfile() {
        synchronized (this.colorProfileLock) {
            return this.colorProfile;
        }
    }

    public final void setColorProfile(DeveloperArea value) {
        synchronized (this.colorProfileLock) {
            this.colorProfile = value;
        }
    }

    public final TgaFooter getRenderSettings() {
        synchronized (this.renderSettingsLock) {
            return this.renderSettings;
        }
    }

    public final void setRenderSettings(TgaFooter value) {
        synchronized (this.renderSettingsLock) {
            this.renderSettings = value;
        }
    }

    public static boolean areEqual(RasterImage2 i1, RasterImage2 i2) {
        return ObjectUtils.equalsOrBothNull(i1, i2);
    }

    public static boolean areNotEqual(RasterImage2 i1, RasterImage2 i2) {
        return !ObjectUtils.equalsOrBothNull(i1, i2);
    }

    /**
     * Goes through the copy constructor, so copyFrom's deep clones are part of the result.
     */
    public final RasterImage2 deepCopy() {
        return new RasterImage2(this);
    }

    /**
     * The header, pixel data and footer are cloned unconditionally, so the source must have all
     * three. The header is assigned directly rather than through setHeader. preserveSource is
     * copied as is.
     */
    public final void copyFrom(RasterImage2 source) {
        this.header = source.header.deepClone();
        this.setPixelData(source.getPixelData().deepClone());
        if (source.getColorProfile() != null) {
            this.setColorProfile(source.getColorProfile().deepClone());
        }

        if (source.getInfoBlock() != null) {
            this.setInfoBlock(source.getInfoBlock().deepClone());
        }

        this.setRenderSettings(source.getRenderSettings().deepClone());
        this.preserveSource = source.preserveSource;
    }

    /**
     * All five parts are compared before the results are combined, and they must all match.
     * preserveSource and the cached raster are not compared.
     */
    public final boolean isEqualTo(RasterImage2 other) {
        if (null == other) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            boolean bHeader = ObjectUtils.equalsOrBothNull(this.header, other.header);
            boolean bPixels = ObjectUtils.equalsOrBothNull(this.getPixelData(), other.getPixelData());
            boolean bColorProfile = ObjectUtils.equalsOrBothNull(this.getColorProfile(), other.getColorProfile());
            boolean bInfo = ObjectUtils.equalsOrBothNull(this.getInfoBlock(), other.getInfoBlock());
            boolean bRender = ObjectUtils.equalsOrBothNull(this.getRenderSettings(), other.getRenderSettings());
            return bHeader && bPixels && bColorProfile && bInfo && bRender;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // A non-RasterImage2 argument, including null, gives false before isEqualTo is
            // reached.
            return !(other instanceof RasterImage2) ? false : this.isEqualTo((RasterImage2) other);
        }
    }

    /**
     * Values 12-15 toggle both origin bits, 4-7 only the horizontal bit, 8-11 only the vertical
     * bit, and others none. For 13 the origin is XORed with 3 and preserveSource is cleared; for 4
     * an origin of 2 becomes 3 and preserveSource is kept. The origin is updated before the base
     * class transforms the pixels.
     */
    @Override
    public void rotateFlip(int rotateFlipType) {
        boolean flipH = false;
        boolean flipV = false;
        if (rotateFlipType != 12 && rotateFlipType != 14 && rotateFlipType != 15 && rotateFlipType != 13) {
            if (rotateFlipType != 4 && rotateFlipType != 6 && rotateFlipType != 7 && rotateFlipType != 5) {
                if (rotateFlipType == 8 || rotateFlipType == 10 || rotateFlipType == 11 || rotateFlipType == 9) {
                    flipV = true;
                }
            } else {
                flipH = true;
            }
        } else {
            flipH = true;
            flipV = true;
        }

        this.updateFlipFlags(flipH, flipV);
        super.rotateFlip(rotateFlipType);
        // Only 0, 4, 8 and 12 leave preserveSource as it was; every other value forces saveData to
        // re-encode.
        if (rotateFlipType != 0 && rotateFlipType != 4 && rotateFlipType != 8 && rotateFlipType != 12) {
            this.preserveSource = false;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same five parts that isEqualTo compares, each multiplied in with 397 under
        // its own lock; null parts add 0. The getters called inside take their own locks, which
        // are reentrant.
        int result;
        synchronized (this.headerLock) {
            result = this.header != null ? this.header.hashCode() : 0;
        }

        synchronized (this.pixelDataLock) {
            result = 397 * result ^ (this.getPixelData() != null ? this.getPixelData().hashCode() : 0);
        }

        synchronized (this.colorProfileLock) {
            result = 397 * result ^ (this.colorProfile != null ? this.colorProfile.hashCode() : 0);
        }

        synchronized (this.infoBlockLock) {
            result = 397 * result ^ (this.getInfoBlock() != null ? this.getInfoBlock().hashCode() : 0);
        }

        synchronized (this.renderSettingsLock) {
            result = 397 * result ^ (this.getRenderSettings() != null ? this.getRenderSettings().hashCode() : 0);
            return result;
        }
    }

    /**
     * Each crop, resize and rotate override runs the base edit first and then clears
     * preserveSource, so the stored pixel data is no longer written as is.
     */
    @Override
    public void crop(Rectangle2 bounds) {
        super.crop(bounds);
        this.preserveSource = false;
    }

    @Override
    public void crop(int left, int right, int bottom, int top) {
        super.crop(left, right, bottom, top);
        this.preserveSource = false;
    }

    @Override
    public void resize(int width, int height, QuantizationOptions resizeSettings) {
        super.resize(width, height, resizeSettings);
        this.preserveSource = false;
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        super.resize(newWidth, newHeight, resizeType);
        this.preserveSource = false;
    }

    /**
     * Rotating by an arbitrary angle changes the pixels in the cache only, so the stored data must
     * be rebuilt on save.
     */
    @Override
    public void rotate(float angle, boolean resizeImage, Color2 backgroundColor) {
        super.rotate(angle, resizeImage, backgroundColor);
        this.preserveSource = false;
    }

    @Override
    protected void saveData(Stream2 stream) {
        // licStatus stays 0 when there is no license data; otherwise LicenseParser decides it.
        // Together with preserveSource and isModified, it decides whether the pixels are rebuilt
        // below.
        int licStatus = 0;
        Object lic = this.getLicenseData();
        if (lic != null) {
            licStatus = LicenseParser.readLicenseType(lic);
        }

        // Re-encode the pixel data unless the untouched source data can be written as is
        if (!this.preserveSource || licStatus == 0 && License2.getLicenseType() != LicenseType.Licensed || licStatus == 1 || this.isModified()) {
            // With a palette, the color map and per-pixel indices are written and the image type
            // becomes 1. Without one, ARGB pixels from the whole image are packed to the header
            // depth and the type becomes 2.
            if (this.getPalette() != null) {
                this.savePaletteData();
                this.savePaletteIndices();
                this.header.setImageType((byte) 1);
            } else {
                int[] pixels = this.loadArgb32Pixels(new Rectangle2(0, 0, this.getWidth(), this.getHeight()));
                this.pixelData.setImageData(this.packPixels(pixels));
                this.header.setImageType((byte) 2);
            }

            // Re-encoded data always gets origin 2, which is the value that applyStoredOrientation
            // leaves unrotated, matching pixels taken straight from the cache.
            this.header.getImageSpec().getDescriptor().setImageOrigin((byte) 2);
        }

        // When no re-encoding happened, this writes the pixel data that was shared from the source
        // image unchanged.
        ImageSaver.save(this, stream);
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Stores the new size truncated to 16 bits, in the same way as the size constructor.
        this.header.getImageSpec().setHeight(newHeight & '\uffff');
        this.header.getImageSpec().setWidth(newWidth & '\uffff');
    }

    public final void initializeState() {
        // Must run after initializeDefaults so that the extension area and footer exist; both the
        // constructor and initializeFrom keep that order.
        this.xmpInitializer.write(this);
    }

    /**
     * Sets the attributes type: alpha with premultiplication gives 4, plain alpha gives 3, no
     * alpha but descriptor alpha bits gives 2, and otherwise 0. Because hasAlpha rejects 0, 1 and
     * 2, only 3 and 4 let descriptor alpha count. The extension area must be non-null.
     */
    public final void updateAlphaState(boolean hasAlpha, boolean preMultiplied) {
        if (hasAlpha) {
            if (preMultiplied) {
                this.getInfoBlock().setAttributesType((byte) 4);
            } else {
                this.getInfoBlock().setAttributesType((byte) 3);
            }
        } else if ((this.header.getImageSpec().getDescriptor().getAlphaChannelBits() & 255) > 0) {
            this.getInfoBlock().setAttributesType((byte) 2);
        } else {
            this.getInfoBlock().setAttributesType((byte) 0);
        }

    }

    /**
     * Repeats the palette and orientation steps of initializeFrom's RasterImage2 branch on this
     * image's own data; a null result from PixelReader leaves the current palette in place.
     */
    public final void loadPalette() {
        int[] pixels = PixelReader.readPixels(this);
        if (pixels != null) {
            this.setPalette(new ColorPalette2(pixels));
        }

        this.applyStoredOrientation();
    }

    /**
     * A single entry whose top byte is not 0xFF, such as 0x80FF0000, switches the whole color map
     * to 32-bit entries. Otherwise 24-bit entries are written. The map length equals the entry
     * count.
     */
    private void savePaletteData() {
        this.setFlag(true);
        boolean hasAlpha = false;
        int[] entries = this.getPalette().getArgb32Entries();

        // Any entry that is not fully opaque needs a 32-bit color map
        for (int entry : entries) {
            if ((entry & -16777216) != -16777216) {
                hasAlpha = true;
                break;
            }
        }

        ColorMapSpec info = this.header.getColorMapSpec();
        if (hasAlpha) {
            this.pixelData.setColorMapData(PixelPacker.toArgb32Bytes(entries));
            info.setEntrySize((byte) 32);
        } else {
            this.pixelData.setColorMapData(PixelPacker.toRgb24Bytes(entries));
            info.setEntrySize((byte) 24);
        }

        info.setLength(entries.length);
    }

    /**
     * Every pixel is mapped to the nearest palette index. The indices then go through packPixels,
     * so the header depth decides how wide each stored index is.
     */
    private void savePaletteIndices() {
        int[] pixels = this.loadArgb32Pixels(new Rectangle2(0, 0, this.getWidth(), this.getHeight()));
        int length = pixels.length;
        int[] indices = new int[length];
        ColorPalette3 pal = this.getPalette();

        for (int i = 0; i < length; ++i) {
            indices[i] = pal.getNearestColorIndex(pixels[i]);
        }

        this.pixelData.setImageData(this.packPixels(indices));
    }

    /**
     * Only depths 8, 16, 24 and 32 are packed; 16-bit packing also receives hasAlpha. Any other
     * depth, such as 15, throws NotSupportedException naming the depth.
     */
    private byte[] packPixels(int[] pixels) {
        byte[] buf;
        switch (this.getBitsPerPixel()) {
            case 8:
                buf = PixelPacker.toArgb8Bytes(pixels);
                break;
            case 16:
                buf = PixelPacker.toArgb1555Bytes(pixels, this.hasAlpha());
                break;
            case 24:
                buf = PixelPacker.toRgb24Bytes(pixels);
                break;
            case 32:
                buf = PixelPacker.toArgb32Bytes(pixels);
                break;
            default:
                throw new NotSupportedException(StringUtils.concat(new String[]{IntUtils.formatInt(this.getBitsPerPixel()), " bits per pixel format is not supported."}));
        }

        return buf;
    }

    /**
     * preserveSource starts false, so a provider that is not a wrapper around a RasterImage2
     * leaves it false. setBlank(false) runs on every path.
     */
    private void initializeFrom(RawDataProvider source) {
        this.preserveSource = false;
        this.setDataProvider(source);
        if (source instanceof RasterImageWrapper) {
            // A RasterImage2 source has its parts shared rather than cloned, so later header
            // changes here, such as origin toggles or saveData's type and origin, also reach the
            // source's objects.
            RasterImage4 sourceImage = ((RasterImageWrapper) source).getRasterImage();
            if (sourceImage instanceof RasterImage2) {
                this.preserveSource = true;
                RasterImage2 tga = (RasterImage2) sourceImage;
                this.copyDataFrom(tga);
                // Fills in only the parts the source lacked, then runs the writer, rebuilds the
                // palette from the source's pixels and replays the stored origin.
                this.initializeDefaults();
                this.initializeState();
                int[] pixels = PixelReader.readPixels(tga);
                if (pixels != null) {
                    this.setPalette(new ColorPalette2(pixels));
                }

                this.applyStoredOrientation();
            } else {
                // For other rasters only the size, depth, background and palette carry over.
                // Depths below 8 become 24, so a 1-bit source is stored as 24-bit; other depths
                // are kept, and packPixels throws on an unsupported one during a re-encoding save.
                ImageSpec spec = this.header.getImageSpec();
                spec.setWidth(sourceImage.getWidth() & '\uffff');
                spec.setHeight(sourceImage.getHeight() & '\uffff');
                int bpp = sourceImage.getBitsPerPixel();
                spec.setBitsPerPixel(bpp < 8 ? (byte) 24 : (byte) bpp);
                this.setTransparentColor(sourceImage.getBackgroundColor());
                this.setPalette(sourceImage.getPalette());
                // Origin 2 is the value that applyStoredOrientation and saveData treat as needing
                // no rotation.
                this.setAlphaBits((byte) 2);
            }
        }

        this.setBlank(false);
    }

    /**
     * Skipped when the color type is 0. Origin 0 applies 8, 1 applies 12, 3 applies 4, and 2 or
     * any other value applies nothing. It calls super.rotateFlip so that the stored origin is not
     * toggled again and preserveSource is not cleared.
     */
    private void applyStoredOrientation() {
        if (this.getColorType() != 0) {
            switch (this.getAlphaBits()) {
                case 0:
                    super.rotateFlip(8);
                    break;
                case 1:
                    super.rotateFlip(12);
                    break;
                case 3:
                    super.rotateFlip(4);
            }
        }

    }

    /**
     * Toggles origin bit 0 each time it is called, so two calls restore the original value.
     */
    protected final void flipHorizontal() {
        this.updateFlipFlags(true, false);
    }

    /**
     * With true it toggles origin bit 0; with false the toggle mask is 0 and the origin is left
     * unchanged.
     */
    protected final void setFlipState(boolean value) {
        this.updateFlipFlags(value, false);
    }

    // Bit 0 toggles the horizontal and bit 1 the vertical origin
    private void updateFlipFlags(boolean flipH, boolean flipV) {
        // The origin is masked to 0..255 before the XOR. An origin of 0 with both flags set
        // becomes 3, and applying the same flags again returns it to 0.
        byte toggles = (byte) ((flipH ? 1 : 0) | (flipV ? 2 : 0));
        this.setAlphaBits((byte) ((this.getAlphaBits() & 255) ^ toggles));
    }

    /**
     * Copies references only, unlike copyFrom, so both images then use the same header, areas,
     * footer and pixel data.
     */
    private void copyDataFrom(RasterImage2 source) {
        this.setHeader(source.getHeader());
        this.setColorProfile(source.getColorProfile());
        this.setInfoBlock(source.getInfoBlock());
        this.setRenderSettings(source.getRenderSettings());
        this.setPixelData(source.getPixelData());
    }

    /**
     * Only missing parts are created, so a shared source keeps its own dates and attributes. A new
     * extension area gets the current time as its creation date, and updateAlphaState(false,
     * false) sets its attributes type to 2 or 0 depending on the descriptor's alpha bits.
     */
    private void initializeDefaults() {
        synchronized (this.renderSettingsLock) {
            if (this.getRenderSettings() == null) {
                this.setRenderSettings(new TgaFooter());
            }
        }

        synchronized (this.infoBlockLock) {
            if (this.getInfoBlock() == null) {
                this.setInfoBlock(new ExtensionArea());
                this.getInfoBlock().setCreationDate(new Nullable<DateTimeValue>(DateTimeValue.now()));
                this.updateAlphaState(false, false);
            }

        }
    }
}
