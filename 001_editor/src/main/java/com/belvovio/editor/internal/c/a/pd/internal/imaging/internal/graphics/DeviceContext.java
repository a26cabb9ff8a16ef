package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.headers.MetafileDimensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SizeRecord;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.MapMode;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.IcmProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.state.TextJustification;

/**
 * Represents the Device context.
 */
public final class DeviceContext extends PathState implements Cloneable {
    /**
     * Represents an embedded resource.
     */
    public static class EmbeddedResource {
        private boolean ready;
        private String name;
        private byte[] data;

        /**
         * Gets a value indicating whether this instance is ready.
         *
         * @return Returns {@code true} if ready; otherwise, {@code false}.
         */
        public final boolean isReady() {
            return ready;
        }

        /**
         * Sets a value indicating whether this instance is ready.
         *
         * @param value Ready if set to {@code true}.
         */
        public final void setReady(boolean value) {
            ready = value;
        }

        /**
         * Gets the name.
         *
         * @return Returns the name.
         */
        public final String getName() {
            return name;
        }

        /**
         * Sets the name.
         *
         * @param value Name.
         */
        public final void setName(String value) {
            name = value;
        }

        /**
         * Gets the data.
         *
         * @return Returns data.
         */
        public final byte[] getData() {
            return data;
        }

        /**
         * Sets the data.
         *
         * @param value Data.
         */
        public final void setData(byte[] value) {
            data = value;
        }

        /**
         * Resets this instance.
         */
        public final void reset() {
            ready = false;
            name = null;
            data = null;
        }
    }

    /**
     * Represents pair of integers.
     */
    public static final class IntPair {
        private int width;
        private int height;

        public final int getWidth() {
            return width;
        }

        public final void setWidth(int value) {
            width = value;
        }

        public final int getHeight() {
            return height;
        }

        public final void setHeight(int value) {
            height = value;
        }
    }

    /*
     * Specifies the conversion between inches and millimeters.
     */
    private static final float MILLIMETERS_PER_INCH = 25.4f;

    /*
     * The scale X.
     */
    private float scaleX;
    /*
     * The scale Y.
     */
    private float scaleY;
    /*
     * The machine independent scale lengths per pixel in the x and y directions.
     */
    private final float mmPerPixelX;
    private final float mmPerPixelY;
    /*
     * The mapping mode of the device context.
     */
    private int mapMode;
    /*
     * The window extents.
     */
    private Size2 windowExtent = new Size2();
    /*
     * The viewport extents.
     */
    private Size2 viewportExtent = new Size2();
    /*
     * The window origin.
     */
    private IntPoint windowOrigin = new IntPoint();
    /*
     * The viewport origin.
     */
    private IntPoint viewportOrigin = new IntPoint();

    private boolean extentsDirty;
    private EmbeddedResource embeddedResource;
    private ImageHeader2 brush;
    private PaletteHeader clipRegion;
    private int color;
    private int colorMode;
    private PointF2 pen = new PointF2();
    private ExtendedHeader background;
    private int backgroundMode;
    private IntRectangle font;
    private int textAlign;
    private SizeRecord[] objects;
    private int textColorMode;
    private int textColor;
    private int polyFillMode;
    private int rop2;
    private int stretchBltMode;
    private int textAlignMode;
    private int fontId;
    private IntPair bounds;
    private int mapperFlags;
    private int arcDirection;
    private int miterLimit;
    private int icmMode;
    private int layout;
    private PaletteHeader palette;
    private IcmProfile icmProfile;
    private TextJustification textJustification;

    /**
     * Initializes a new instance of the {@link DeviceContext} class.
     *
     * @param header The header.
     * @param state The state.
     */
    public DeviceContext(BaseRecord header, PathStateListener state) {
        super(state);
        // Only two header kinds are accepted. Any other header throws ImageLoadException.
        com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord baseHeader = TypeHelper.tryCast(header, com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord.class);
        if (baseHeader != null) {
            Size2 inchSize = baseHeader.getTransform();
            Size2 milimeterSize = baseHeader.getInverseTransform();
            // Casting the first operand makes this a float division. Example: inch size (1920,
            // 1080) and millimetre size (508, 285) give scaleX = 1920 / 508 ≈ 3.78.
            this.scaleX = (float) inchSize.getWidth() / milimeterSize.getWidth();
            this.scaleY = (float) inchSize.getHeight() / milimeterSize.getHeight();
            // Example: millimetre width 508 and inch width 1920 give 508 / 25.4 / 1920 ≈ 0.0104.
            // Because this is float arithmetic, a zero side gives infinity or NaN rather than an
            // exception.
            this.mmPerPixelX = milimeterSize.getWidth() / MILLIMETERS_PER_INCH / inchSize.getWidth();
            this.mmPerPixelY = milimeterSize.getHeight() / MILLIMETERS_PER_INCH / inchSize.getHeight();
        } else {
            MetafileHeader metafileHeader = TypeHelper.tryCast(header, MetafileHeader.class);
            if (metafileHeader == null) {
                throw new ImageLoadException("Read header error!");
            }

            // scaleX and scaleY are not assigned on this path and stay 0. Both axes share the
            // single mm-per-pixel value.
            MetafileDimensions placeableSize = metafileHeader.getDimensions();
            this.mmPerPixelX = placeableSize.getMmPerPixel();
            this.mmPerPixelY = placeableSize.getMmPerPixel();
        }

        // This runs last and replaces the extents and origins with fresh instances: map mode 1,
        // unit extents and zero origins.
        resetState();
    }

    /**
     * Gets the scale X.
     *
     * @return The scale X.
     */
    public final float getScaleX() {
        return this.scaleX;
    }

    /**
     * Gets the scale Y.
     *
     * @return The scale Y.
     */
    public final float getScaleY() {
        return this.scaleY;
    }

    /**
     * Gets the embedded resource.
     *
     * @return The embedded resource.
     */
    public final EmbeddedResource getEmbeddedResource() {
        return this.embeddedResource;
    }

    /**
     * Sets the embedded resource.
     *
     * @param value The embedded resource.
     */
    public final void setEmbeddedResource(EmbeddedResource value) {
        this.embeddedResource = value;
    }

    /**
     * Gets the brush.
     *
     * @return The brush.
     */
    public final ImageHeader2 getBrush() {
        return this.brush;
    }

    /**
     * Sets the brush.
     *
     * @param value The brush.
     */
    public final void setBrush(ImageHeader2 value) {
        this.brush = value;
    }

    /**
     * Gets the clip region.
     *
     * @return The clip region.
     */
    public final PaletteHeader getClipRegion() {
        return this.clipRegion;
    }

    /**
     * Sets the clip region.
     *
     * @param value The clip region.
     */
    public final void setClipRegion(PaletteHeader value) {
        this.clipRegion = value;
    }

    /**
     * Sets the color.
     *
     * @param value The color.
     */
    public final void setColor(int value) {
        this.color = value;
    }

    /**
     * Gets the color.
     *
     * @return The color.
     */
    public final int getColor() {
        // apply the modes
        if (this.colorMode == 1) {
            // Colour mode 1 drops the top byte, so 0xFF123456 reads as 0x123456. Other modes,
            // including the reset value 2, return the stored value unchanged.
            return color & 0xffffff;
        }

        return this.color;
    }

    /**
     * Gets the color mode.
     *
     * @return The color mode.
     */
    public final int getColorMode() {
        return this.colorMode;
    }

    /**
     * Sets the color mode.
     *
     * @param value The color mode.
     */
    public final void setColorMode(int value) {
        this.colorMode = value;
    }

    /**
     * Gets the pen.
     *
     * @return The pen.
     */
    public final PointF2 getPen() {
        // The pen is copied on get and on set, so callers cannot change the stored pen in place.
        return this.pen.copy();
    }

    /**
     * Sets the pen.
     *
     * @param value The value.
     */
    public final void setPen(PointF2 value) {
        this.pen = value.copy();
    }

    /**
     * Gets the background.
     *
     * @return The background.
     */
    public final ExtendedHeader getBackground() {
        return this.background;
    }

    /**
     * Sets the background.
     *
     * @param value The value.
     */
    public final void setBackground(ExtendedHeader value) {
        this.background = value;
    }

    /**
     * Gets the background mode.
     *
     * @return The background mode.
     */
    public final int getBackgroundMode() {
        return this.backgroundMode;
    }

    /**
     * Sets the background mode.
     *
     * @param value The background mode.
     */
    public final void setBackgroundMode(int value) {
        this.backgroundMode = value;
    }

    /**
     * Gets the font.
     *
     * @return The font.
     */
    public final IntRectangle getFont() {
        return this.font;
    }

    /**
     * Sets the font.
     *
     * @param value The font.
     */
    public final void setFont(IntRectangle value) {
        this.font = value;
    }

    /**
     * Gets the text align.
     *
     * @return The text align.
     */
    public final int getTextAlign() {
        return this.textAlign;
    }

    /**
     * Sets the text align.
     *
     * @param value The text align.
     */
    public final void setTextAlign(int value) {
        this.textAlign = value;
    }

    /**
     * Gets the objects.
     *
     * @return The objects.
     */
    public final SizeRecord[] getObjects() {
        return this.objects;
    }

    /**
     * Sets the objects.
     *
     * @param value The objects.
     */
    public final void setObjects(SizeRecord[] value) {
        this.objects = value;
    }

    /**
     * Gets the text color (0, black, after a reset).
     *
     * @return The text color.
     */
    public final int getTextColor() {
        return this.textColor;
    }

    /**
     * Sets the text color.
     *
     * @param value The text color.
     */
    public final void setTextColor(int value) {
        this.textColor = value;
    }

    /**
     * Gets the text color mode.
     *
     * @return The text color mode.
     */
    public final int getTextColorMode() {
        return this.textColorMode;
    }

    /**
     * Sets the text color mode.
     *
     * @param value The text color mode.
     */
    public final void setTextColorMode(int value) {
        this.textColorMode = value;
    }

    /**
     * Gets the poly fill mode.
     *
     * @return The fill mode.
     */
    public final int getPolyFillMode() {
        return this.polyFillMode;
    }

    /**
     * Sets the poly fill mode.
     *
     * @param value The fill mode.
     */
    public final void setPolyFillMode(int value) {
        this.polyFillMode = value;
    }

    /**
     * Gets the raster operation mix mode.
     *
     * @return The raster operation mix mode.
     */
    public final int getRop2() {
        return this.rop2;
    }

    /**
     * Sets the raster operation mix mode.
     *
     * @param value The raster operation mix mode.
     */
    public final void setRop2(int value) {
        this.rop2 = value;
    }

    /**
     * Gets the StretchBlt mode.
     *
     * @return The StretchBlt mode.
     */
    public final int getStretchBltMode() {
        return this.stretchBltMode;
    }

    /**
     * Sets the StretchBlt mode.
     *
     * @param value The StretchBlt mode.
     */
    public final void setStretchBltMode(int value) {
        this.stretchBltMode = value;
    }

    /**
     * Gets the text align mode.
     *
     * @return The text align mode.
     */
    public final int getTextAlignMode() {
        return this.textAlignMode;
    }

    /**
     * Sets the text align mode.
     *
     * @param value The text align mode.
     */
    public final void setTextAlignMode(int value) {
        this.textAlignMode = value;
    }

    /**
     * Gets the font identifier.
     *
     * @return The font identifier.
     */
    public final int getFontId() {
        return this.fontId;
    }

    /**
     * Sets the font identifier.
     *
     * @param value The font identifier.
     */
    public final void setFontId(int value) {
        this.fontId = value;
    }

    /**
     * Gets the bounds.
     *
     * @return The bounds.
     */
    public final IntPair getBounds() {
        return this.bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value The bounds.
     */
    public final void setBounds(IntPair value) {
        this.bounds = value;
    }

    /**
     * Gets the millimeters per pixel in X coordinate.
     *
     * @return The millimeters per pixel in X coordinate.
     */
    public final float getMmPerPixelX() {
        return this.mmPerPixelX;
    }

    /**
     * Gets the millimeters per pixel in Y coordinate.
     *
     * @return The millimeters per pixel in Y coordinate.
     */
    public final float getMmPerPixelY() {
        return this.mmPerPixelY;
    }

    /**
     * Gets the map mode.
     *
     * @return The map mode.
     */
    public final int getMapMode() {
        return this.mapMode;
    }

    /**
     * Sets the map mode.
     *
     * @param value The value.
     */
    public final void setMapMode(int value) {
        // Changing the map mode clears extentsDirty. Mode 7 then keeps its fixed scale until
        // setWindowExtent is called after this, so a window extent set before the mode change has
        // no effect on mode 7.
        this.mapMode = value;
        invalidateBaseTransform();
        this.extentsDirty = false;
    }

    /**
     * Gets the window extent.
     *
     * @return The window extent.
     */
    public final Size2 getWindowExtent() {
        // This returns the live field, as do the viewport extent and origin getters. Changing it
        // directly skips invalidateBaseTransform, so changes must go through the setters.
        return this.windowExtent;
    }

    /**
     * Sets the window extent.
     *
     * @param value The window extent.
     */
    public final void setWindowExtent(Size2 value) {
        value.copyTo(this.windowExtent);
        invalidateBaseTransform();
        // Only the window extent marks the extents as set. A viewport extent or origin change
        // alone does not move mode 7 off its fixed scale.
        this.extentsDirty = true;
    }

    /**
     * Gets the viewport extent.
     *
     * @return The viewport extent.
     */
    public final Size2 getViewportExtent() {
        return this.viewportExtent;
    }

    /**
     * Sets the viewport extent.
     *
     * @param value The viewport extent.
     */
    public final void setViewportExtent(Size2 value) {
        value.copyTo(this.viewportExtent);
        invalidateBaseTransform();
    }

    /**
     * Gets the window origin.
     *
     * @return The window origin.
     */
    public final IntPoint getWindowOrigin() {
        return this.windowOrigin;
    }

    /**
     * Sets the window origin.
     *
     * @param value The window origin.
     */
    public final void setWindowOrigin(IntPoint value) {
        value.copyTo(this.windowOrigin);
        invalidateBaseTransform();
    }

    /**
     * Gets the viewport origin.
     *
     * @return The viewport origin.
     */
    public final IntPoint getViewportOrigin() {
        return this.viewportOrigin;
    }

    /**
     * Sets the viewport origin.
     *
     * @param value The viewport origin.
     */
    public final void setViewportOrigin(IntPoint value) {
        value.copyTo(this.viewportOrigin);
        invalidateBaseTransform();
    }

    /**
     * Determines whether [is scaled map mode].
     *
     * @return Returns {@code true} if [is scaled map mode]; otherwise, {@code false}.
     */
    public final boolean isScaledMapMode() {
        // These are the two modes whose transform comes from the window and viewport extents and
        // origins.
        return this.mapMode == 7 || this.mapMode == 8;
    }

    /**
     * Offsets the viewport origin.
     *
     * @param value The offset value.
     */
    public final void offsetViewportOrigin(IntPoint value) {
        // This offsets a copy and goes through the setter so the transform is invalidated.
        // Example: origin (10, 20) offset by (5, -3) becomes (15, 17).
        IntPoint orgCopy = this.viewportOrigin.copy();
        orgCopy.offset(value.getX(), value.getY());
        setViewportOrigin(orgCopy);
    }

    /**
     * Offsets the window origin.
     *
     * @param value The offset value.
     */
    public final void offsetWindowOrigin(IntPoint value) {
        IntPoint orgCopy = this.windowOrigin.copy();
        orgCopy.offset(value.getX(), value.getY());
        setWindowOrigin(orgCopy);
    }

    /**
     * Clears the clip region.
     */
    public final void clearClipRegion() {
        this.clipRegion = null;
    }

    /**
     * Sets the font mapper flags (SETMAPPERFLAGS).
     *
     * @param value The flags.
     */
    public final void setMapperFlags(int value) {
        this.mapperFlags = value;
    }

    /**
     * Sets the arc direction (SETARCDIRECTION): 1 counterclockwise, 2 clockwise.
     *
     * @param value The direction.
     */
    public final void setArcDirection(int value) {
        this.arcDirection = value;
    }

    /**
     * Sets the miter limit (SETMITERLIMIT).
     *
     * @param value The limit.
     */
    public final void setMiterLimit(int value) {
        this.miterLimit = value;
    }

    /**
     * Gets the ICM mode: 1 off, 2 on, 3 query.
     *
     * @return The ICM mode.
     */
    public final int getIcmMode() {
        return this.icmMode;
    }

    /**
     * Sets the ICM mode (SETICMMODE).
     *
     * @param value The ICM mode.
     */
    public final void setIcmMode(int value) {
        this.icmMode = value;
    }

    /**
     * Sets the layout (SETLAYOUT): 0 left to right, 1 right to left.
     *
     * @param value The layout.
     */
    public final void setLayout(int value) {
        this.layout = value;
    }

    /**
     * Gets the logical palette.
     *
     * @return The palette.
     */
    public final PaletteHeader getPalette() {
        return this.palette;
    }

    /**
     * Sets the logical palette.
     *
     * @param value The palette.
     */
    public final void setPalette(PaletteHeader value) {
        this.palette = value;
    }

    /**
     * REALIZEPALETTE: maps the logical palette to the system palette. Playback draws in true
     * colour, so there is nothing to map and the state stays as it is.
     */
    public final void realizePalette() {
    }

    /**
     * Sets the color profile (SETICMPROFILEA/W).
     *
     * @param value The profile.
     */
    public final void setIcmProfile(IcmProfile value) {
        this.icmProfile = value;
    }

    /**
     * Sets the text justification (SETTEXTJUSTIFICATION).
     *
     * @param value The justification.
     */
    public final void setTextJustification(TextJustification value) {
        this.textJustification = value;
    }

    /**
     * Deep copy.
     *
     * @return The DeviceContext.
     */
    public final DeviceContext copy() {
        DeviceContext state = (DeviceContext) cloneInternal();
        copyTo(state);
        return state;
    }

    protected Object cloneInternal() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            // Wrapping the checked exception means copy() needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns transformation matrix that contains info about scale and offset.
     *
     * @return Matrix.
     */
    @Override
    protected Matrix2 createTransform() {
        Matrix2 matrix = new Matrix2();
        switch (this.mapMode) {
            case 0:
            case 1:
                // no operations
                break;

            case 2:
                // The negative y scale flips the vertical axis, as in modes 3 to 6.
                matrix.scale(0.28346458f, -0.28346458f, 0);
                break;

            case 3:
                // This depends on the header scale. scaleX and scaleY are 0 when the context was
                // built from a MetafileHeader, which makes this scale 0.
                matrix.scale(this.scaleX * 0.01f, -this.scaleY * 0.01f, 0);
                break;

            case 4:
                matrix.scale(0.71999997f, -0.71999997f, 0);
                break;

            case 5:
                matrix.scale(0.072000004f, -0.072000004f, 0);
                break;

            case 6:
                matrix.scale(0.05f, -0.05f, 0);
                break;

            // Mode 7 fits the window extent to a square before dividing, so both axes use the
            // smaller window side. Example: window (200, 100) and viewport (400, 400) give fitted
            // (100, 100) and scale (4, 4). A window origin of (10, 20) with viewport origin (0, 0)
            // then gives translate (-40, -80).
            case 7: {
                if (this.extentsDirty) {
                    SizeF2 windExtent = fitSize(this.windowExtent);
                    // A viewport side of 1, the reset value, is replaced by the unfitted window
                    // side. Example: window (200, 100) and viewport (1, 1) give scale (2, 1).
                    float viewportX = this.viewportExtent.getWidth() == 1 ? this.windowExtent.getWidth() : this.viewportExtent.getWidth();
                    float viewportY = this.viewportExtent.getHeight() == 1 ? this.windowExtent.getHeight() : this.viewportExtent.getHeight();
                    // A zero window side yields scale 0 instead of dividing by zero.
                    float scaleX1 = windExtent.getWidth() == 0 ? 0f : viewportX / windExtent.getWidth();
                    float scaleY1 = windExtent.getHeight() == 0 ? 0f : viewportY / windExtent.getHeight();
                    matrix.translate(-this.windowOrigin.getX() * scaleX1 + this.viewportOrigin.getX(),
                        -this.windowOrigin.getY() * scaleY1 + this.viewportOrigin.getY(), 0);
                    matrix.scale(scaleX1, scaleY1, 0);
                } else {
                    // If no window extent was set after the last map-mode change, mode 7 uses the
                    // same scale as mode 2.
                    matrix.scale(0.28346458f, -0.28346458f, 0);
                }
            }

            break;

            // Mode 8 uses the window extent as given, so the axes may scale differently: window
            // (200, 100) and viewport (400, 400) give scale (2, 4). A viewport side of 1 gives
            // scale 1 on that axis, and a zero window side gives 0.
            case 8: {
                float viewportX = this.viewportExtent.getWidth() == 1 ? this.windowExtent.getWidth() : this.viewportExtent.getWidth();
                float viewportY = this.viewportExtent.getHeight() == 1 ? this.windowExtent.getHeight() : this.viewportExtent.getHeight();
                float scaleX2 = this.windowExtent.getWidth() == 0 ? 0f : viewportX / this.windowExtent.getWidth();
                float scaleY2 = this.windowExtent.getHeight() == 0 ? 0f : viewportY / this.windowExtent.getHeight();
                matrix.translate(-this.windowOrigin.getX() * scaleX2 + this.viewportOrigin.getX(),
                        -this.windowOrigin.getY() * scaleY2 + this.viewportOrigin.getY(), 0);
                matrix.scale(scaleX2, scaleY2, 0);
            }
            break;

            // Any mode outside 0 to 8 throws here, when the transform is built. setMapMode stores
            // any value without checking it.
            default:
                throw new NotSupportedException(StringUtils.concat(new String[]{"The following MapMode is not supported: ", MapMode.toString(MapMode.class, this.mapMode)}));
        }

        return matrix;
    }

    /**
     * Resets the state.
     */
    @Override
    protected void resetState() {
        super.resetState();
        // Map mode 1 gives an identity transform. extentsDirty false keeps mode 7 on its fixed
        // scale until a window extent is set. Colour mode 2 leaves getColor unmasked.
        this.mapMode = 1;
        this.windowExtent = new Size2(1, 1);
        this.viewportExtent = new Size2(1, 1);
        this.windowOrigin = new IntPoint(0, 0);
        this.viewportOrigin = new IntPoint(0, 0);
        this.extentsDirty = false;
        this.colorMode = 2;
        this.color = 0xFFFFFF;
        this.textColor = 0;
        this.fontId = Color2.getDefaultFont().getId();
        this.rop2 = 13;
        this.arcDirection = 1;
        this.miterLimit = 10;
        this.icmMode = 1;

        setStrokeFlags(0);
        setFlags(1);
        setPosition(new PointF2(0.0f, 0.0f));
    }

    private static SizeF2 fitSize(Size2 size) {
        // Both sides shrink to the smaller magnitude and keep their signs, so (200, -100) becomes
        // (100, -100). A zero side makes both sides 0.
        float minSide = Math.min((float) ExtendedMath.abs(size.getWidth()), (float) ExtendedMath.abs(size.getHeight()));
        float newWidth = ExtendedMath.signum(size.getWidth()) * minSide;
        float newHeight = ExtendedMath.signum(size.getHeight()) * minSide;

        return new SizeF2(newWidth, newHeight);
    }

    /**
     * super.clone copies fields shallowly, so the extents and origins are copied here. The setters
     * write into these objects in place with copyTo, so a shared instance would let a setter on
     * one context change the other. The pen needs no copy because setPen replaces the reference.
     * Other reference fields such as brush, clipRegion, font, objects and bounds stay shared with
     * the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        DeviceContext copy = (DeviceContext) super.clone();

        copy.viewportExtent = copy.viewportExtent.copy();
        copy.windowExtent = copy.windowExtent.copy();
        copy.viewportOrigin = copy.viewportOrigin.copy();
        copy.windowOrigin = copy.windowOrigin.copy();
        return copy;
    }
}
