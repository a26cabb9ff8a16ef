/*
 * Holds the current drawing state of a GDI-style context: colors, text alignment and spacing,
 * mapping mode, world transform, clip region, and the selected pen, brush and font objects. Pen,
 * brush and font objects are turned into drawing objects lazily and cached; selecting objects or
 * changing colors or style clears the matching cache, so the next getter rebuilds it. The
 * transform used for drawing is a page transform, built from the mapping mode, bounds and the
 * context's viewport, multiplied by the world transform. `copy()` clones the state and gives the
 * copy its own matrices and clip region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdi;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontFamilies;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class GraphicsState
        implements Cloneable {
    private QuadraticBezierIdentReturn context;
    private RectangleF2 bounds = RectangleF2.EMPTY.copy();
    private int colorMode;
    private int mappingMode;
    private DrColor foreground;
    private DrColor background;
    private int alignment;
    private int spacing;
    private int pageUnit;
    private int scaleY;
    private int style;
    private int strokeWidth;
    private int rotation;
    private int scaleX;
    private int flags;
    private int offsetX;
    private int clipMode;
    private int textRendering;
    private int compositing;
    private Matrix2 worldTransform;
    private Matrix2 pageTransform;
    private ClipRegion clipRegion;
    private GdiBrush brushObject;
    private GdiPen penObject;
    private GdiFont fontObject;
    private Pen2 penCache;
    private Brush2 brushCache;
    private Font2 fontCache;
    private Size2 pageSize = Size2.EMPTY.copy();
    private boolean sizeChanged;

    /**
     * The context supplies the handle-to-object table, the viewport and the scale options used
     * later, so it must be set before `initialize` and any getter runs.
     */
    GraphicsState(QuadraticBezierIdentReturn context) {
        this.context = context;
        initialize();
    }

    /**
     * The width grows by `spacing` for each character and the height is left as measured. For
     * example, a measured width of 30 for "abc" with spacing 2 gives 30 + 3 * 2 = 36.
     */
    public Size2 measureString(String text) {
        Size2 size = getFontInfo().measureText(text).copy();
        return new Size2(size.getWidth() + text.length() * spacing, size.getHeight());
    }

    /**
     * Looks the handle up in the context's object table and throws if there is none. Types 4, 10
     * and 11 are accepted but change nothing, and any type not listed throws.
     */
    public void selectObject(int handle) {
        GdiObject gdiObject = context.getObjects().get(handle);
        if (gdiObject == null) {
            throw new ArgumentException2(Strings.format("No Gdi object for handle {0}=0x{1:x}.", new Object[]{Integer.valueOf(handle), Integer.valueOf(handle)}));
        }

        switch (gdiObject.getType()) {
            case 6:
                fontObject = (GdiFont) gdiObject;
                fontCache = null;
                break;
            case 1:
                penObject = (GdiPen) gdiObject;
                updateBrush();
                break;
            case 2:
                brushObject = (GdiBrush) gdiObject;
                penCache = null;
                break;
            case 4:
            case 10:
            case 11:
                break;
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            default:
                throw new ArgumentException2("Unknown GDI object type.");
        }
    }

    /**
     * Only the origin of `bounds` is replaced; the width and height are kept.
     */
    public void setPageSize(PointF2 pageSize) {
        this.bounds = new RectangleF2(pageSize.getX(), pageSize.getY(), this.bounds.getWidth(), this.bounds.getHeight());
    }

    /**
     * Only the size of `bounds` is replaced. `sizeChanged` tells mapping mode 7 in
     * `updatePageTransform` to derive its scale from these bounds.
     */
    public void setSize(Size2 newSize) {
        this.bounds = new RectangleF2(this.bounds.getX(), this.bounds.getY(), newSize.getWidth(), newSize.getHeight());
        this.sizeChanged = true;
    }

    /**
     * Stores a square-sided version of the size, keeping each sign (see `normalizeSize`). Mapping
     * mode 7 uses it as the target size.
     */
    public void updateBounds(Size2 size) {
        normalizeSize(size.copy()).copyTo(this.pageSize);
    }

    /**
     * `clone` copies fields shallowly, so the mutable matrices and clip region are replaced with
     * copies here. Pen, brush and font objects and their caches stay shared with the original.
     */
    GraphicsState copy() {
        GraphicsState copy = (GraphicsState) cloneState();
        if (this.worldTransform != null) {
            copy.worldTransform = this.worldTransform.copy();
        }
        if (this.pageTransform != null) {
            copy.pageTransform = this.pageTransform.copy();
        }
        if (this.clipRegion != null) {
            copy.clipRegion = this.clipRegion.copy();
        }
        return copy;
    }

    // Horizontal part of the text alignment flags.
    private float getHorizontalOffset(Size2 size) {
        // Only bits 0x6 count: 2 gives the full width and 6 gives half, so a width of 100 with
        // alignment 6 yields 50. Value 4 falls through to 0.
        switch (0x6 & this.alignment) {
            case 2:
                return size.getWidth();
            case 6:
                return size.getWidth() / 2.0F;
            case 4:
        }
        return 0.0F;
    }

    // Vertical part of the text alignment flags.
    private float getVerticalOffset(Font2 sfi) {
        // Only bits 0x18 count: 8 gives the negated descent and 0 gives the ascent. Both 16 and 24
        // give 0.
        switch (0x18 & this.alignment) {
            case 8:
                return -sfi.getDescent();
            case 0:
                return sfi.getAscent();
            case 16:
        }
        return 0.0F;
    }

    /**
     * Writes a mirrored point back into `points[0]` of the caller's array. It first shifts the
     * current transform by the alignment offsets, with the vertical shift signed like M22 so it
     * follows a flipped y axis.
     */
    Matrix2 buildTransform(PointF2[] points, Size2 textSize, Font2 textFontInfo) {
        Matrix2 tm = getTransform().copy();
        tm.translate(-getHorizontalOffset(textSize.copy()), MathHelper.sign(tm.getM22()) * getVerticalOffset(textFontInfo), 0);

        float[] array = tm.getElements();

        // Signs of the scale and offset parts; the point and matrix are mirrored so that text is not drawn flipped.
        int[] signs = {(int) Math.signum(array[0]), (int) Math.signum(array[3]), (int) Math.signum(array[4]), (int) Math.signum(array[5])};

        // An offset sign is kept only when the matching scale is negative, otherwise it becomes 1.
        // For example, elements -2 and -5 give signs -1 and -1, so the new matrix has scale 2 and
        // offset 5.
        signs[2] = (signs[0] < 0 ? signs[2] : 1);
        signs[3] = (signs[1] < 0 ? signs[3] : 1);

        points[0] = new PointF2(signs[0] * points[0].getX(), signs[1] * points[0].getY());

        Matrix2 transform = new Matrix2(signs[0] * array[0], array[1], array[2], signs[1] * array[3], signs[2] * array[4], signs[3] * array[5]);
        // Rotates by the negated font angle, with the direction flipped by the sign of the
        // mirrored y. The pivot is the mirrored point moved up by the vertical alignment offset.
        transform.rotateAt(-this.fontObject.getAngle() * MathHelper.sign(points[0].getY()), new PointF2(points[0].getX(), points[0].getY() - getVerticalOffset(textFontInfo)), 0);
        return transform;
    }

    /**
     * Resets every field to its default. `pageTransform` stays null, so `getPageTransform` builds
     * it on first use.
     */
    private void initialize() {
        GdiContext.defaultBounds.copyTo(this.bounds);
        this.colorMode = 2;
        this.mappingMode = 8;
        this.foreground = DrColor.WHITE;
        this.background = DrColor.BLACK;

        this.alignment = 0;
        this.spacing = 0;
        this.pageUnit = 1;
        this.scaleY = 1;
        this.style = 13;
        this.strokeWidth = 3;
        this.rotation = 0;

        this.scaleX = 1;
        this.flags = 0;
        this.offsetX = 0;
        this.clipMode = 0;
        this.textRendering = 4;
        this.compositing = 1;
        this.worldTransform = new Matrix2();
        this.clipRegion = null;

        this.brushObject = new GdiBrush();
        this.penObject = new GdiPen();
        this.fontObject = new GdiFont();

        // Prebuilt caches are returned as they are until a selection or setter clears them.
        this.penCache = new Pen2(this.background);
        this.penCache.setStartCap(2);
        this.penCache.setEndCap(2);
        this.penCache.setLineJoin(2);

        this.brushCache = new DrSolidBrush(this.foreground);
        this.fontCache = FontFamilies.getInstance().createFont("Microsoft Sans Serif", 12.0F, 0);

        GdiContext.defaultPageSize.copyTo(this.pageSize);
        this.sizeChanged = false;
    }

    /**
     * For a pen of style 2, the background color follows the foreground when color mode is 2 and
     * is empty otherwise. The brush cache is then cleared so it is rebuilt.
     */
    private void updateBrush() {
        if ((this.penObject != null) && (this.penObject.getStyle() == 2)) {
            this.penObject.setBackgroundColor(getColorMode() == 2 ? this.foreground : DrColor.EMPTY);
        }
        this.brushCache = null;
    }

    /**
     * Style 11 returns null without building or touching the cache.
     */
    Pen2 getPen() {
        if (this.style == 11) {
            return null;
        }
        if (this.penCache == null) {
            this.penCache = this.brushObject.toPen(getDrawColor());
        }
        return this.penCache;
    }

    Brush2 getBrush() {
        if (this.brushCache == null) {
            this.brushCache = this.penObject.toBrush(getWorldTransform());
        }
        return this.brushCache;
    }

    /**
     * Builds a fresh brush every call and never uses the cache. The handle must name a `GdiPen`,
     * or the cast throws `ClassCastException`.
     */
    Brush2 getBrushFromHandle(int handle) {
        return ((GdiPen) this.context.getObjects().get(handle)).toBrush(getWorldTransform());
    }

    /**
     * Scale mode 2 scales both axes by dpi / 96, so 192 dpi gives 2. Any other mode undoes the
     * current transform's scale, so an M11 of 0.5 gives 2. An M11 or M22 of 0 gives an infinite
     * factor.
     */
    private Matrix2 getWorldTransform() {
        Matrix2 result = new Matrix2();

        switch (this.context.getOptions().getScaleMode()) {
            case 2:
                result.scale(this.context.getOptions().getDpi() / 96.0F, this.context.getOptions().getDpi() / 96.0F, 0);

                break;
            default:
                result.scale(1.0F / getTransform().getM11(), 1.0F / getTransform().getM22(), 0);
        }

        return result;
    }

    GdiFont getFontObject() {
        return this.fontObject;
    }

    Font2 getFontInfo() {
        if (this.fontCache == null) {
            this.fontCache = this.fontObject.toFont();
        }
        return this.fontCache;
    }

    RectangleF2 getBounds() {
        return this.bounds;
    }

    /**
     * Color mode 1 returns a new `DrColor` built from 0 and the foreground, not the foreground
     * itself.
     */
    DrColor getDrawColor() {
        if (this.colorMode == 1) {
            return new DrColor(0, this.foreground);
        }
        return this.foreground;
    }

    /**
     * Calls `updateBrush` because a style-2 pen takes its background from the foreground.
     */
    public void setForeground(DrColor color) {
        this.foreground = color;
        updateBrush();
    }

    int getColorMode() {
        return this.colorMode;
    }

    /**
     * Also calls `updateBrush`, since the color mode decides whether that background is the
     * foreground or empty.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
        updateBrush();
    }

    DrColor getBackColor() {
        return this.background;
    }

    public void setBackground(DrColor color) {
        this.background = color;
    }

    int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    int getMappingMode() {
        return this.mappingMode;
    }

    /**
     * Resets the mode 7 size state but does not rebuild `pageTransform`. Once it exists,
     * `updatePageTransform` must be called for the new mode to take effect.
     */
    public void setMappingMode(int mode) {
        this.mappingMode = mode;

        GdiContext.defaultPageSize.copyTo(this.pageSize);
        this.sizeChanged = false;
    }

    /**
     * Returns the value stored by `setPageUnit`.
     */
    int getTextSize() {
        return this.pageUnit;
    }

    public void setPageUnit(int unit) {
        this.pageUnit = unit;
    }

    int getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(int scaleY) {
        this.scaleY = scaleY;
    }

    int getStyle() {
        return this.style;
    }

    /**
     * Setting the same style keeps the pen cache; a different style clears it.
     */
    public void setStyle(int style) {
        if (style == this.style) {
            return;
        }

        this.style = style;
        this.penCache = null;
    }

    int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    int getSpacing() {
        return this.spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    int getFlags() {
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    int getRotation() {
        return this.rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    int getTextRendering() {
        return this.textRendering;
    }

    public void setTextRendering(int textRendering) {
        this.textRendering = textRendering;
    }

    int getScaleX() {
        return this.scaleX;
    }

    public void setScaleX(int scaleX) {
        this.scaleX = scaleX;
    }

    int getClipMode() {
        return this.clipMode;
    }

    public void setClipMode(int clipMode) {
        this.clipMode = clipMode;
    }

    int getCompositing() {
        return this.compositing;
    }

    public void setCompositing(int compositing) {
        this.compositing = compositing;
    }

    private Matrix2 getPageTransform() {
        if (this.pageTransform == null) {
            updatePageTransform();
        }
        return this.pageTransform;
    }

    // Fixed mapping modes scale logical units to points; the last two map the window onto the viewport.
    public void updatePageTransform() {
        // Starts from a new identity matrix each call, so earlier scaling is discarded.
        this.pageTransform = new Matrix2();
        switch (this.mappingMode) {
            case 1:
                break;
            case 2:
                this.pageTransform.scale(0.28346458F, -0.28346458F, 0);
                break;
            case 3:
                this.pageTransform.scale(0.028346457F, -0.028346457F, 0);
                break;
            case 4:
                this.pageTransform.scale(0.71999997F, -0.71999997F, 0);
                break;
            case 5:
                this.pageTransform.scale(0.072000004F, -0.072000004F, 0);
                break;
            case 6:
                this.pageTransform.scale(0.05F, -0.05F, 0);
                break;
            case 7:
                // Mode 7 uses the bounds only after `setSize`. The bounds size is made square,
                // then the target `pageSize` is divided by it on each axis, with a zero side
                // giving scale 0. For example, pageSize 200x200 and bounds 400x-100 give 100x-100,
                // so the scale is 2 and -2.
                validateViewport();

                if (this.sizeChanged) {
                    Size2 boundsSize = normalizeSize(getBounds().getSize().copy()).copy();

                    float scaleX = boundsSize.getWidth() == 0.0F ? 0.0F : this.pageSize.getWidth() / boundsSize.getWidth();
                    float scaleY = boundsSize.getHeight() == 0.0F ? 0.0F : this.pageSize.getHeight() / boundsSize.getHeight();

                    // The translation maps the bounds origin onto the viewport origin at the new
                    // scale.
                    this.pageTransform.translate(-getBounds().getX() * scaleX + this.context.getViewport().getX(), -getBounds().getY() * scaleY + this.context.getViewport().getY(), 0);
                    this.pageTransform.scale(scaleX, scaleY, 0);
                } else {
                    // Without a size from `setSize`, mode 7 uses the same fixed scale as mode 2.
                    this.pageTransform.scale(0.28346458F, -0.28346458F, 0);
                }
                break;
            case 8:
                validateViewport();

                // Each axis maps bounds to viewport without squaring. For example, a viewport
                // width of 800 over a bounds width of 400 gives 2, and a bounds x of 10 then moves
                // x by -20 plus the viewport x.
                float scaleX = this.bounds.getWidth() == 0.0F ? 0.0F : this.context.getViewport().getWidth() / this.bounds.getWidth();
                float scaleY = this.bounds.getHeight() == 0.0F ? 0.0F : this.context.getViewport().getHeight() / this.bounds.getHeight();

                this.pageTransform.translate(-getBounds().getX() * scaleX + this.context.getViewport().getX(), -getBounds().getY() * scaleY + this.context.getViewport().getY(), 0);
                this.pageTransform.scale(scaleX, scaleY, 0);
                break;
            default:
                throw new ArgumentException2("Unknown mapping mode.");
        }
    }

    /**
     * Only a zero width or height is rejected, so negative viewport sizes pass.
     */
    private void validateViewport() {
        if (this.context.getViewport().getWidth() == 0.0F) {
            throw new ArgumentException2("Viewport width is invalid.");
        }

        if (this.context.getViewport().getHeight() == 0.0F) {
            throw new ArgumentException2("Viewport height is invalid.");
        }
    }

    /**
     * Copies the page transform so the multiply leaves the cached matrix unchanged. The world
     * transform is applied with order 0.
     */
    Matrix2 getTransform() {
        Matrix2 tm = getPageTransform().copy();
        tm.multiply(this.worldTransform, 0);
        return tm;
    }

    public void setTransform(Matrix2 transform) {
        this.worldTransform = transform;
    }

    /**
     * Relation 1 resets to identity and ignores `matrix`. Relations 2 and 3 multiply in place with
     * orders 0 and 1. Relation 4 stores the given matrix itself, so later changes by the caller
     * show through. Other values change nothing.
     */
    public void applyTransform(Matrix2 matrix, int relation) {
        switch (relation) {
            case 1:
                this.worldTransform = new Matrix2();
                break;
            case 2:
                this.worldTransform.multiply(matrix, 0);
                break;
            case 3:
                this.worldTransform.multiply(matrix, 1);
                break;
            case 4:
                setTransform(matrix);
        }
    }

    /**
     * Both sides take the smaller absolute side and keep their own sign. For example, (400, -100)
     * gives (100, -100); a zero side has sign 0 and so gives 0.
     */
    private static Size2 normalizeSize(Size2 size) {
        float absWidth = Math.abs(size.getWidth());
        float absHeight = Math.abs(size.getHeight());
        float signedSide = absWidth < absHeight ? absWidth : absHeight;
        float signedWidth = Math.signum(size.getWidth()) * signedSide;
        float signedHeight = Math.signum(size.getHeight()) * signedSide;
        return new Size2(signedWidth, signedHeight);
    }

    /**
     * Creates an empty region on demand, so `hasClipRegion` is true after any call to this getter.
     */
    ClipRegion getClipRegion() {
        if (this.clipRegion == null) {
            this.clipRegion = new ClipRegion();
        }
        return this.clipRegion;
    }

    public void setClipRegion(ClipRegion clipRegion) {
        this.clipRegion = clipRegion;
    }

    boolean hasClipRegion() {
        return this.clipRegion != null;
    }

    /**
     * The class implements `Cloneable`, so the checked exception is only wrapped to keep callers
     * free of it.
     */
    protected Object cloneState() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
