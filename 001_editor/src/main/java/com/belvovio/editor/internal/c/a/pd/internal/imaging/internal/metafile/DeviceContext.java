/*
 * Holds the drawing state that metafile playback reads and changes: the selected pen, brush and
 * font records, colors, text alignment, mapping mode, window, world transform and clip region.
 * Record handlers call the setters and selectObject. Drawing code asks getPenObject,
 * getBrushObject and getFontInfo for objects, which are built lazily from the selected records and
 * cached until a setter or a selection clears them. getTransform combines a cached mapping matrix,
 * derived from mapMode, the window and the device bounds, with the world transform. copy gives a
 * snapshot whose transforms and clip region are cloned while other objects stay shared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * A context starts from the defaults set in initialize; only the private no-argument constructor
 * used by copyState skips them.
 */
class DeviceContext {

    /**
     * Compared with 2 in refreshPen and with TextRenderingHint.singleBitPerPixelGridFit in
     * getTextColorRef; it starts at 2.
     */
    private int textMode;

    /**
     * Pen built lazily by getPenObject from brushObject; null means rebuild, and it is cleared
     * when a pen-type object is selected or rop2 changes.
     */
    private Pen2 brushCache;

    private Device device;

    /**
     * setWindowOrigin and setWindowSize replace this rectangle rather than mutating it, while
     * initialize writes the default bounds into this instance.
     */
    private RectangleF2 window = RectangleF2.getEmpty().copy();

    private int mapMode;

    private int textAlign;

    private int charSpacing;

    private int stretchMode;

    /**
     * Target extent for map mode 7; setScaleExtent stores an equal-magnitude version of a size
     * here and setMapMode resets it to the default size.
     */
    private SizeF2 lastFontScale = SizeF2.getEmpty().copy();

    private int rop2;

    private int graphicsMode;
    private int icmMode;

    private int breakExtra;

    private int miterLimit;

    private int breakCount;

    private int mapperFlags;

    private int arcDirection;

    private int polyFillMode;

    private int currentX;

    /**
     * Set only by setWindowSize and cleared by setMapMode; in map mode 7 it chooses between
     * window-based scaling and the fixed factor.
     */
    private boolean windowDirty;

    /**
     * Brush built lazily by getBrushObject from penObject; refreshPen clears it.
     */
    private Brush2 penCache;

    private int penWidth;

    private DrawingColor textColor;

    private DrawingColor backgroundColor;
    private Matrix2 worldTransform;
    /**
     * Null until getMappingTransform first builds it; no setter clears it, so a new mapMode or
     * window takes effect only once updateMapping runs.
     */
    private Matrix2 mappingTransform;
    /**
     * Null means no clipping has been set; getClipRegion creates an empty region on demand.
     */
    private Region2 clipRegion;
    /**
     * Pen-type record chosen by selectObject; getPenObject turns it into brushCache.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2 brushObject;
    /**
     * Brush-type record; refreshPen may recolor it in place and getBrushObject builds penCache
     * from it.
     */
    private LineToRecord penObject;
    private FontRecord fontObject;
    private FontMetrics2 fontCache;

    DeviceContext(Device device) {
        this.device = device;
        initialize();
    }

    /**
     * Adds charSpacing once per character to the font's measured width: a width of 30 for "abc"
     * with charSpacing 2 gives 36, while the height is unchanged.
     */
    public SizeF2 measureText(String text) {
        SizeF2 size = getFontInfo().measureSize(text);
        return new SizeF2(size.getWidth() + (text.length() * charSpacing), size.getHeight());
    }

    void selectObject(int id) {
        // Handles are looked up in the device's record table; an unknown handle is reported in
        // both decimal and hexadecimal.
        GdiObject obj = device.getRecords().getObject(id);
        if (obj == null) {
            throw new InvalidOperationException(StringUtils.format("No Gdi object for handle {0}=0x{1:x}.", new Object[]{id, id}));
        }

        // Selecting only swaps the current record and invalidates its cache; region, current and
        // palette objects are accepted but change nothing, while invalid, path, image,
        // string-format, image-attribute and pattern-brush types, or any other value, reach the
        // default and throw.
        switch (obj.getRecordType()) {
            case GdiObjectType.brush: {
                // A brush-type object is stored as penObject, and refreshPen recolors a style-2
                // record and clears penCache so getBrushObject rebuilds.
                penObject = (LineToRecord) obj;
                refreshPen();
                break;
            }
            case GdiObjectType.region:
            case GdiObjectType.current: {
                break;
            }
            case GdiObjectType.pen: {
                brushObject = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2) obj;
                // Clearing brushCache makes the next getPenObject build from the newly selected
                // record.
                brushCache = null;
                break;
            }
            case GdiObjectType.font: {
                fontObject = (FontRecord) obj;
                // getFontInfo rebuilds the metrics from the new record on next use.
                fontCache = null;
                break;
            }
            case GdiObjectType.palette: {
                break;
            }
            default: {
                throw new InvalidOperationException("Unknown GDI object type.");
            }
        }
    }

    /**
     * Only the origin moves and windowDirty is left alone, so map mode 7 keeps whichever scaling
     * the last size change chose.
     */
    void setWindowOrigin(PointF2 location) {
        window = new RectangleF2(location.getX(), location.getY(), window.getWidth(), window.getHeight());
    }

    void setWindowSize(SizeF2 size) {
        window = new RectangleF2(window.getX(), window.getY(), size.getWidth(), size.getHeight());
        // Marks the window as explicitly sized so map mode 7 derives its scale from the window
        // instead of the fixed factor.
        windowDirty = true;
    }

    void setScaleExtent(SizeF2 aspect) {
        // Stores the extent with both components reduced to the smaller magnitude, each keeping
        // its sign.
        fitToAspect(aspect).copyTo(lastFontScale);
    }

    /**
     * copyState copies references, so the transforms and clip region are cloned here to let the
     * copy change them independently; penObject, fontObject, the caches, window and lastFontScale
     * remain shared with this context.
     */
    DeviceContext copy() {
        DeviceContext c = (DeviceContext) copyState();
        if (worldTransform != null) {
            c.worldTransform = worldTransform.copy();
        }

        if (mappingTransform != null) {
            c.mappingTransform = mappingTransform.copy();
        }

        if (clipRegion != null) {
            c.clipRegion = clipRegion.clone();
        }

        return c;
    }

    /**
     * Bits 0x06 of textAlign choose the horizontal anchor: 2 returns the full width and 6 half of
     * it, so a 40-wide extent gives 40 or 20, and 0 or 4 give no offset.
     */
    private float horizontalAlignOffset(SizeF2 extent) {
        switch (textAlign & 0x06) {
            case 2: {
                return extent.getWidth();
            }
            case 6: {
                return extent.getWidth() / 2f;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Bits 0x18 choose the vertical anchor: 0 returns the ascender, 8 the negated descender, and
     * 0x10 or 0x18 return 0.
     */
    private float verticalAlignOffset(FontMetrics2 font) {
        switch (textAlign & 0x18) {
            case 0: {
                return font.getAscender();
            }
            case 8: {
                return -font.getDescender();
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Shifts the current transform by the alignment offsets, folds the signs of the diagonal out
     * of the matrix and rotates the result about the first point; points[0] is overwritten as a
     * side effect, so callers see the sign-adjusted point.
     */
    Matrix2 computeTextMatrix(PointF2[] points, SizeF2 size, FontMetrics2 fontInfo) {
        Matrix2 combinedTransform = getTransform().copy();
        // The vertical offset takes the sign of M22, so a flipped y axis moves the text the other
        // way.
        combinedTransform.translate(-horizontalAlignOffset(size.copy()), ExtendedMath.signum(combinedTransform.getM22()) * verticalAlignOffset(fontInfo), 0);
        float[] elements = combinedTransform.getElements();
        float rotationX = ExtendedMath.signum(elements[0]);
        float rotationY = ExtendedMath.signum(elements[3]);
        float translateX = ExtendedMath.signum(elements[4]);
        float translateY = ExtendedMath.signum(elements[5]);
        // A translation keeps its own sign as factor only where the matching scale is negative;
        // otherwise the factor is 1 and the translation is used as is.
        translateX = rotationX < 0 ? translateX : 1f;
        translateY = rotationY < 0 ? translateY : 1f;
        points[0] = new PointF2(rotationX * points[0].getX(), rotationY * points[0].getY());
        // Multiplying each diagonal element by its own sign makes it non-negative: elements[0] -2
        // with elements[4] -30 become 2 and 30, while elements[0] 2 leaves a translation of -30 at
        // -30.
        final Matrix2 elementMatrix = new Matrix2(
                rotationX * elements[0],
                elements[1],
                elements[2],
                rotationY * elements[3],
                translateX * elements[4],
                translateY * elements[5]);
        // The pivot is the sign-adjusted point shifted by the vertical alignment offset, and the
        // angle's sign follows that point's y.
        elementMatrix.rotate(-fontObject.getFontSize() * ExtendedMath.signum(points[0].getY()),
                new PointF2(points[0].getX(), points[0].getY() - verticalAlignOffset(fontInfo)), 0);
        return elementMatrix;
    }

    /**
     * Sets the playback defaults and pre-builds the pen, brush and font caches, so the getters
     * return these without consulting the default records until something clears a cache.
     */
    private void initialize() {

        // Writes the default bounds into the existing window rectangle rather than replacing it.
        Metafile.DEFAULT_BOUNDS.CloneTo(window);

        textMode = 2;
        mapMode = 8;
        textColor = DrawingColor.White;
        backgroundColor = DrawingColor.Black;
        textAlign = 0;
        charSpacing = 0;
        polyFillMode = 1;
        stretchMode = 1;
        // getPenObject returns null only for rop2 11, so this default yields a pen.
        rop2 = 13;
        graphicsMode = 3;
        breakExtra = 0;
        miterLimit = 1;
        breakCount = 0;
        mapperFlags = 0;
        currentX = 0;
        arcDirection = 4;
        penWidth = 1;
        worldTransform = new Matrix2();
        clipRegion = null;
        brushObject = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2();
        penObject = new LineToRecord();
        fontObject = new FontRecord();
        // The initial pen uses the background color, with cap and join style 2.
        brushCache = new Pen2(backgroundColor);
        brushCache.setStartCap(2);
        brushCache.setEndCap(2);
        brushCache.setLineJoin(2);
        penCache = new SolidBrush2(textColor);
        fontCache = SystemFontResolver.getDefaultInstance().createFont("Microsoft Sans Serif", 12, 0);
        Metafile.DEFAULT_SIZE.copyTo(lastFontScale);
        windowDirty = false;
    }

    /**
     * A style-2 penObject takes the text color when textMode is 2 and is transparent otherwise.
     * penCache is cleared in every case, so the next getBrushObject reflects the change.
     */
    private void refreshPen() {
        if (penObject != null && penObject.getStyle() == 2) {
            penObject.setColor(textMode == 2 ? textColor : DrawingColor.Transparent);
        }

        penCache = null;
    }

    Pen2 getPenObject() {
        // rop2 11 means no pen at all, so callers must handle null.
        if (rop2 == 11) {
            return null;
        }

        // Built with the color from getTextColorRef; this cache is cleared by a pen-type selection
        // or a rop2 change, not by the text color or text mode setters.
        if (brushCache == null) {
            brushCache = brushObject.createPen(getTextColorRef());
        }

        return brushCache;
    }

    Brush2 getBrushObject() {
        if (penCache == null) {
            // The brush is scaled by createDeviceTransform as it stands at build time; later
            // mapping changes show only after refreshPen clears penCache.
            penCache = penObject.createBrush(createDeviceTransform());
        }

        return penCache;
    }

    /**
     * Builds a fresh brush for the handle on every call without touching penCache; a handle with
     * no object causes a NullPointerException, and an object that is not a LineToRecord a
     * ClassCastException.
     */
    Brush2 getPenFromHandle(int penId) {
        return ((LineToRecord) device.getRecords().getObject(penId)).createBrush(createDeviceTransform());
    }

    private Matrix2 createDeviceTransform() {
        Matrix2 transformation = new Matrix2();
        // For header type 2 the scale is the header width over 96, so a width of 192 gives 2 on
        // both axes; otherwise the current transform's diagonal is inverted, so M11 4 and M22 -2
        // give 0.25 and -0.5, and a zero diagonal yields an infinite factor.
        if (device.getHeader().getType() == 2) {
            float unitScale = device.getHeader().getWidth() / 96f;
            transformation.scale(unitScale, unitScale, 0);
        } else {
            transformation.scale(1 / getTransform().getM11(), 1 / getTransform().getM22(), 0);
        }

        return transformation;
    }

    FontRecord getFont() {
        return fontObject;
    }

    FontMetrics2 getFontInfo() {
        // Metrics are derived from fontObject once and reused until a font-type selection clears
        // fontCache.
        if (fontCache == null) {
            fontCache = fontObject.toFont();
        }

        return fontCache;
    }

    RectangleF2 getWindow() {
        return window;
    }

    DrawingColor getTextColorRef() {
        // In text mode 1 the color is rebuilt through DrawingColor(0, textColor); every other mode
        // returns textColor unchanged.
        if (textMode == TextRenderingHint.singleBitPerPixelGridFit) {
            return new DrawingColor(0, textColor);
        }

        return textColor;
    }

    void setTextColor(DrawingColor color) {
        textColor = color;
        refreshPen();
    }

    int getTextMode() {
        return textMode;
    }

    void setTextMode(int mode) {
        textMode = mode;
        refreshPen();
    }

    DrawingColor getBackgroundColor() {
        return backgroundColor;
    }

    void setBackgroundColor(DrawingColor color) {
        backgroundColor = color;
    }

    int getTextAlign() {
        return textAlign;
    }

    void setTextAlign(int align) {
        textAlign = align;
    }

    int getMapMode() {
        return mapMode;
    }

    void setMapMode(int value) {
        // Resets the mode-7 extent and windowDirty, so mode 7 uses its fixed factor until a new
        // window size arrives; the cached mapping is untouched until updateMapping runs.
        mapMode = value;
        Metafile.DEFAULT_SIZE.copyTo(lastFontScale);
        windowDirty = false;
    }

    int getPolyFillMode() {
        return polyFillMode;
    }

    void setPolyFillMode(int value) {
        polyFillMode = value;
    }

    int getStretchMode() {
        return stretchMode;
    }

    void setStretchMode(int value) {
        stretchMode = value;
    }

    int getRop2() {
        return rop2;
    }

    void setRop2(int value) {
        // Only a real change drops the pen cache, so repeating the current value keeps the cached
        // pen.
        if (value != rop2) {
            rop2 = value;
            brushCache = null;
        }
    }

    int getGraphicsMode() {
        return graphicsMode;
    }

    void setGraphicsMode(int value) {
        graphicsMode = value;
    }

    /** Sets the image color management mode (EMR_SETICMMODE). */
    void setIcmMode(int value) {
        icmMode = value;
    }

    int getCharSpacing() {
        return charSpacing;
    }

    void setCharSpacing(int value) {
        charSpacing = value;
    }

    int getBreakExtra() {
        return breakExtra;
    }

    void setBreakExtra(int value) {
        breakExtra = value;
    }

    int getMiterLimit() {
        return miterLimit;
    }

    void setMiterLimit(int value) {
        miterLimit = value;
    }

    int getBreakCount() {
        return breakCount;
    }

    void setBreakCount(int value) {
        breakCount = value;
    }

    int getMapperFlags() {
        return mapperFlags;
    }

    void setMapperFlags(int value) {
        mapperFlags = value;
    }

    int getArcDirection() {
        return arcDirection;
    }

    void setArcDirection(int value) {
        arcDirection = value;
    }

    int getCurrentX() {
        return currentX;
    }

    void setCurrentX(int x) {
        currentX = x;
    }

    int getPenWidth() {
        return penWidth;
    }

    void setPenWidth(int width) {
        penWidth = width;
    }

    private Matrix2 getMappingTransform() {
        if (mappingTransform == null) {
            updateMapping();
        }

        return mappingTransform;
    }

    /**
     * Rebuilds the mapping from mapMode: modes 2 to 6 use fixed factors with a negated y, while 7
     * and 8 derive scale and offset from the window and device bounds.
     */
    void updateMapping() {
        float scaleX;
        float scaleY;
        // The identity is stored before the switch, so an unknown mode throws while leaving the
        // mapping as identity.
        mappingTransform = new Matrix2();
        switch (mapMode) {
            case 1: {
                break;
            }
            case 2: {
                // 0.01 divided by 2.54 times 72 is about 0.2835, so 100 logical units span about
                // 28.35 output units.
                mappingTransform.scale(.01f / 2.54f * 72, -.01f / 2.54f * 72, 0);
                break;
            }
            case 3: {
                // About 0.02835 per unit, a tenth of the mode-2 factor.
                mappingTransform.scale(.01f / 25.4f * 72, -.01f / 25.4f * 72, 0);
                break;
            }
            case 4: {
                // 0.72 per unit, ten times the next mode's 0.072.
                mappingTransform.scale(.01f * 72, -.01f * 72, 0);
                break;
            }
            case 5: {
                mappingTransform.scale(.001f * 72, -.001f * 72, 0);
                break;
            }
            case 6: {
                // 1/20, so 20 logical units map to one output unit.
                mappingTransform.scale(1f / 20f, -1f / 20f, 0);
                break;
            }
            case 7: {
                validateViewport();
                // With an explicit window size both axes use the smaller window magnitude so the
                // scale stays uniform: a 1000 by -500 window normalizes to 500 by -500, and a 250
                // by 250 extent gives scales 0.5 and -0.5.
                if (windowDirty) {
                    SizeF2 normalizedExtent = fitToAspect(window.getSize());
                    // A zero normalized dimension gives a zero scale instead of dividing by zero.
                    scaleX = (normalizedExtent.getWidth() == 0) ? 0 : (lastFontScale.getWidth() / normalizedExtent.getWidth());
                    scaleY = (normalizedExtent.getHeight() == 0) ? 0 : (lastFontScale.getHeight() / normalizedExtent.getHeight());
                    mappingTransform.translate(-window.getX() * scaleX + device.getBounds().getX(), -window.getY() * scaleY + device.getBounds().getY(), 0);
                    mappingTransform.scale(scaleX, scaleY, 0);
                } else {
                    // Without a window size this mode falls back to the mode-2 factor.
                    mappingTransform.scale(.01f / 2.54f * 72, -.01f / 2.54f * 72, 0);
                }

                break;
            }
            case 8: {
                validateViewport();
                // Mode 8 scales each axis independently: bounds 800 wide over a 400-wide window
                // give 2, and with window x 100 and bounds x 10 the x offset is -100 * 2 + 10 =
                // -190.
                scaleX = (window.getWidth() == 0) ? 0 : (device.getBounds().getWidth() / window.getWidth());
                scaleY = (window.getHeight() == 0) ? 0 : (device.getBounds().getHeight() / window.getHeight());
                mappingTransform.translate(-window.getX() * scaleX + device.getBounds().getX(), -window.getY() * scaleY + device.getBounds().getY(), 0);
                mappingTransform.scale(scaleX, scaleY, 0);
                break;
            }
            default: {
                throw new InvalidOperationException("Unknown mapping mode.");
            }
        }
    }

    /**
     * Modes 7 and 8 depend on the device bounds, so a zero width or height is rejected before any
     * scale is computed.
     */
    private void validateViewport() {
        if (device.getBounds().getWidth() == 0) {
            throw new InvalidOperationException("Viewport width is invalid.");
        }

        if (device.getBounds().getHeight() == 0) {
            throw new InvalidOperationException("Viewport height is invalid.");
        }
    }

    Matrix2 getTransform() {
        // Works on a copy so multiplying in the world transform leaves the cached mapping
        // untouched.
        Matrix2 transform = getMappingTransform().copy();
        transform.multiply(worldTransform, 0);
        return transform;
    }

    void setWorldTransform(Matrix2 xform) {
        // Stores the caller's matrix itself, so combineTransform modes 2 and 3 later modify that
        // same object.
        worldTransform = xform;
    }

    void combineTransform(Matrix2 xForm, int mode) {
        // Mode 1 resets to identity and ignores the argument, 2 and 3 multiply in place with order
        // 0 and 1, 4 replaces the matrix, and other modes change nothing.
        switch (mode) {
            case 1: {
                worldTransform = new Matrix2();
                break;
            }
            case 2: {
                worldTransform.multiply(xForm, 0);
                break;
            }
            case 3: {
                worldTransform.multiply(xForm, 1);
                break;
            }
            case 4: {
                worldTransform = xForm;
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Gives both components the smaller absolute value, each keeping the signum of its original:
     * 300 by -200 yields magnitude 200, and a zero component makes both zero.
     */
    private static SizeF2 fitToAspect(SizeF2 original) {
        float normalizedSize = Math.min(ExtendedMath.abs(original.getWidth()), ExtendedMath.abs(original.getHeight()));

        float scaledWidth = ExtendedMath.signum(original.getWidth()) * normalizedSize;
        float scaledHeight = ExtendedMath.signum(original.getHeight()) * normalizedSize;
        return new SizeF2(scaledWidth, scaledHeight);
    }

    Region2 getClipRegion() {
        // Creating the region on demand means hasClipRegion returns true after any call to this
        // getter.
        if (clipRegion == null) {
            clipRegion = new Region2();
        }

        return clipRegion;
    }

    void setClipRegion(Region2 value) {
        clipRegion = value;
    }

    boolean hasClipRegion() {
        return clipRegion != null;
    }

    /**
     * Copies field references into an instance from the private constructor, so nothing here is
     * cloned; copy clones the transforms and clip region afterwards.
     */
    protected Object copyState() {
        DeviceContext deviceContext = new DeviceContext();
        deviceContext.penWidth = this.penWidth;
        deviceContext.textColor = this.textColor;
        deviceContext.textMode = this.textMode;
        deviceContext.rop2 = this.rop2;
        deviceContext.penCache = this.penCache;
        deviceContext.charSpacing = this.charSpacing;
        deviceContext.clipRegion = this.clipRegion;
        deviceContext.miterLimit = this.miterLimit;
        deviceContext.breakCount = this.breakCount;
        deviceContext.device = this.device;
        deviceContext.polyFillMode = this.polyFillMode;
        deviceContext.fontCache = this.fontCache;
        deviceContext.stretchMode = this.stretchMode;
        deviceContext.breakExtra = this.breakExtra;
        deviceContext.windowDirty = this.windowDirty;
        deviceContext.penObject = this.penObject;
        deviceContext.fontObject = this.fontObject;
        deviceContext.brushObject = this.brushObject;
        deviceContext.mapMode = this.mapMode;
        deviceContext.mappingTransform = this.mappingTransform;
        deviceContext.brushCache = this.brushCache;
        deviceContext.currentX = this.currentX;
        deviceContext.graphicsMode = this.graphicsMode;
        deviceContext.textAlign = this.textAlign;
        deviceContext.backgroundColor = this.backgroundColor;
        deviceContext.arcDirection = this.arcDirection;
        deviceContext.mapperFlags = this.mapperFlags;
        deviceContext.lastFontScale = this.lastFontScale;
        deviceContext.window = this.window;
        deviceContext.worldTransform = this.worldTransform;
        return deviceContext;
    }

    /**
     * Runs only the field initializers, not initialize, leaving copyState to fill in the state.
     */
    private DeviceContext() {
    }
}
