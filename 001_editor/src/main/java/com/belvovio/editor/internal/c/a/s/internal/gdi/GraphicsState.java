/*
 * Tracks the drawing state that metafile records change: mapping mode, window and viewport, world
 * transform, colors, text settings, clip region and the selected pen, brush and font. selectObject
 * looks a handle up in the recorder's object table and drops the matching cached Pen2, Brush2 or
 * font metrics, which getPen, getBrush and getFontInstance rebuild on next use. The page transform
 * is cached too: it is built from mapMode, the window rectangle, viewportSize and the recorder's
 * transform, and is rebuilt only by updatePageTransform or when it is still null. copy gives a
 * snapshot whose transforms and clip region are its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.metafile4.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.units.UnitConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GraphicsState implements Cloneable
{
    private final MetafileRecorder metafile;
    private final Metafile header;

    /**
     * Only header is checked for null; the recorder is first used by selectObject, brushMatrix and
     * the transform code, so a null there fails at that point. Defaults come last because
     * initDefaults reads header.getDefaultSize.
     */
    public GraphicsState(MetafileRecorder metafile, Metafile header)
    {
        if (header == null) throw new ArgumentNullException("metafileInfo");

        this.metafile = metafile;
        this.header = header;

        initDefaults();
    }

    /**
     * Adds textCharExtra once per character to the measured width: "abc" measuring 30 wide with an
     * extra of 2 gives 36. The height is unchanged. The font instance is built on demand.
     */
    public final SizeF2 measureText(String text)
    {
        SizeF2 size = getFontInstance().measureString(text).copy();
        return new SizeF2(size.getWidth() + (text.length() * textCharExtra), size.getHeight());
    }

    /**
     * The object's getIndex acts as a type code: 1 brush, 2 pen and 6 font replace the selection
     * and clear its cached instance; 4, 10 and 11 are accepted but change nothing. A missing
     * handle or any other code throws InvalidOperationException.
     */
    public final void selectObject(int index)
    {
        IndexedCursor obj = metafile.getObjectTable().getObject(index);
        if (obj == null) throw new InvalidOperationException(StringHelper.format("No Gdi object for handle {0}=0x{1:x}.", new Object[]{index, index}));
        switch (obj.getIndex())
        {
            case 1: // brush
                brush = (BrushObject) obj;
                // The brush goes through invalidateBrush rather than a plain reset so that a
                // hatched brush also takes its background color from the current bk mode.
                invalidateBrush();
                break;
            case 2: // pen
                pen = (PenObject) obj;
                penInstance = null;
                break;
            case 6: // font
                font = (FontRecord) obj;
                fontInstance = null;
                break;
            case 4: // region
            case 10: // path
            case 11:
                // Ignored locally.
                break;
            default:
                throw new InvalidOperationException("Unknown GDI object type.");
        }
    }

    private RectangleF2 windowRect = RectangleF2.Empty.copyRect();

    public final RectangleF2 getWindowRect()
    {
        return windowRect;
    }

    public final void setWindowOrigin(PointF2 value)
    {
        // Setting the origin or extent replaces the rectangle but leaves pageTransform cached;
        // updatePageTransform must run for the change to show.
        windowRect = new RectangleF2(value.getX(), value.getY(), windowRect.getWidth(), windowRect.getHeight());
    }

    public final void setWindowExtent(SizeF2 value)
    {
        windowRect = new RectangleF2(windowRect.getX(), windowRect.getY(), value.getWidth(), value.getHeight());
        // Marks the extent as set, which switches mode 7 in updatePageTransform from the fixed 0.1
        // mm scale to the window-to-viewport ratio.
        viewportSet = true;
    }
    private int bkMode;

    public final int getBkMode()
    {
        return bkMode;
    }

    public final void setBkMode(int value)
    {
        bkMode = value;
        invalidateBrush();
    }

    private Color2 bkColor;

    /**
     * In mode 1 the color is rebuilt with 0 as its first argument; in other modes the stored color
     * is returned as is. getPen passes this value into pen creation.
     */
    public final Color2 getBkColor()
    {
        // Background color depends on bk mode.
        if (bkMode == 1) // transparent
        {
            return new Color2(0, bkColor);
        }
        return bkColor;
    }

    public final void setBkColor(Color2 value)
    {
        bkColor = value;
        invalidateBrush();
    }

    private Color2 textColor;

    public final Color2 getTextColor()
    {
        return textColor;
    }

    public final void setTextColor(Color2 value)
    {
        textColor = value;
    }

    private int textAlign;

    public final int getTextAlign()
    {
        return textAlign;
    }

    public final void setTextAlign(int value)
    {
        textAlign = value;
    }
    private int mapMode;

    /**
     * Resets viewportSize to the header's default size and clears viewportSet, so an extent must
     * be set again after a mode change; the cached page transform is not cleared here.
     */
    public final void setMapMode(int value)
    {
        mapMode = value;

        // Reset the viewport size to the default.
        header.getDefaultSize().copyTo(viewportSize);
        viewportSet = false;
    }
    private int positionX;

    public final int getPositionX()
    {
        return positionX;
    }

    public final void setPositionX(int value)
    {
        positionX = value;
    }
    private int positionY;

    public final void setPositionY(int value)
    {
        positionY = value;
    }
    private int rasterOp;

    public final int getRasterOp()
    {
        return rasterOp;
    }

    /**
     * The pen is cleared only on a real change, since getPen returns null while the operation is
     * 11 and builds a pen again once it differs.
     */
    public final void setRasterOp(int value)
    {
        if (value != rasterOp)
        {
            rasterOp = value;
            // The pen depends on the raster operation, so it is recreated.
            penInstance = null;
        }
    }
    private int stretchBltMode;

    public final void setStretchBltMode(int value)
    {
        stretchBltMode = value;
    }
    private int textCharExtra;

    public final int getTextCharExtra()
    {
        return textCharExtra;
    }

    public final void setTextCharExtra(int value)
    {
        textCharExtra = value;
    }
    private Matrix2 worldTransform;
    private Matrix2 pageTransform;
    private ClipRegion clipRegion;
    private PenObject pen;
    private BrushObject brush;
    private FontRecord font;
    private RectangleF2 worldRect = new RectangleF2();

    public final RectangleF2 getWorldRect()
    {
        return worldRect.copyRect();
    }

    /**
     * Stored and returned as copies, so callers cannot change it through a reference they keep.
     */
    public final void setWorldRect(RectangleF2 value)
    {
        worldRect = value.copyRect();
    }
    private int arcDirection;
    private int drawMode;
    private Pen2 penInstance;
    private Brush2 brushInstance;
    private FontMetrics2 fontInstance;
    private SizeF2 viewportSize = SizeF2.Empty.copy();
    private int curX;
    private int curY;
    private int saveCount;
    private boolean viewportSet;
    private int charSet;

    /**
     * Caches the pen built from the selected PenObject, passing the background color as the end
     * color that gradient-kind pens use. While rasterOp is 11 it returns null without caching, and
     * the PenObject itself returns null for a null pen.
     */
    public final Pen2 getPen()
    {
        if (rasterOp == 11) return null; // no-op raster operation
        if (penInstance == null)
        {
            // Note, this is background color.
            penInstance = pen.createPen(getBkColor());
        }
        return penInstance;
    }

    /**
     * Built lazily with the base matrix of the current transforms; a new selection or any call to
     * invalidateBrush forces a rebuild. A style-1 brush yields null, which leaves the cache empty
     * so it is rebuilt on every call.
     */
    public final Brush2 getBrush()
    {
        if (brushInstance == null)
        {
            brushInstance = brush.createBrush(buildBaseMatrix());
        }
        return brushInstance;
    }

    /**
     * Builds an uncached brush for any handle, not just the selected one; the handle must name a
     * BrushObject or the cast fails.
     */
    public final Brush2 brushMatrix(int hBrush)
    {
        return ((BrushObject) metafile.getObjectTable().getObject(hBrush)).createBrush(buildBaseMatrix());
    }

    /**
     * Gives image brushes their transform. For header type 2 it scales by dpiX / 96, so 192 dpi
     * gives 2. Otherwise it divides by the combined transform's scale on each axis: scales of 4
     * and 0.5 give 0.25 and 2.
     */
    private Matrix2 buildBaseMatrix()
    {
        Matrix2 matrix = new Matrix2();
        switch (metafile.getHeader().getType())
        {
            case 2:
                float scale = metafile.getHeader().getDpiX() / 96.0F;
                matrix.scale(scale, scale, 0);
                break;
            default:
                // getCompinedTransform may build the page transform here and can throw for an
                // unknown map mode or a zero recorder size.
                matrix.scale(1.0F / getCombinedTransform().getScaleX(), 1.0F / getCombinedTransform().getScaleY(), 0);
                break;
        }
        return matrix;
    }

    /**
     * A hatched brush gets bkColor as its hatch background only in mode 2; in any other mode it
     * gets Color2.Empty. The cached Brush2 is then dropped so the new colors apply on the next
     * getBrush.
     */
    private void invalidateBrush()
    {
        if (brush != null && brush.getBrushStyle() == 2) // hatched
        {
            brush.setHatchColor(getBkMode() == 2 ? bkColor : Color2.Empty);
        }
        brushInstance = null;
    }

    /**
     * Gets the font.
     * 
     * @return The font.
     */
    public final FontRecord getFont()
    {
        return font;
    }

    /**
     * Gets the font instance.
     * 
     * @return The font instance.
     */
    public final FontMetrics2 getFontInstance()
    {
        // Built lazily from the selected FontRecord and cleared whenever a font is selected.
        if (fontInstance == null)
        {
            fontInstance = font.toFont();
        }

        return fontInstance;
    }

    /**
     * Shrinks both sides to the smaller magnitude while keeping each sign: (-200, 100) becomes
     * (-100, 100) and (300, 300) stays. A zero side makes both sides zero.
     */
    private static SizeF2 fitToRatio(SizeF2 size)
    {
        float width = MathHelper.abs(size.getWidth());
        float height = MathHelper.abs(size.getHeight());
        float min = width < height ? width : height;
        float SignWidth = MathHelper.sign(size.getWidth()) * min;
        float SignHeight = MathHelper.sign(size.getHeight()) * min;
        return new SizeF2(SignWidth, SignHeight);
    }

    /**
     * Built on first use only; changes to mapMode, the window or the viewport show only after
     * updatePageTransform.
     */
    private Matrix2 getPageTransform()
    {
        if (pageTransform == null)
        {
            updatePageTransform();
        }

        return pageTransform;
    }


    /**
     * Replaces the cached page transform according to mapMode. Mode 1 leaves identity; modes 2 to
     * 6 use fixed unit scales with a negated y factor, flipping the y axis; modes 7 and 8 map the
     * window rectangle onto the recorder transform and first require its width and height to be
     * non-zero. Any other mode throws.
     */
    public final void updatePageTransform()
    {
        pageTransform = new Matrix2();
        switch (mapMode)
        {
            case 1:
                // The logical unit is assumed to be pixels by default.
                break;
            case 2:
                // 0.1 millimetre per unit.
                pageTransform.scale(UnitConverter.tenthMillimetreScale(), -UnitConverter.tenthMillimetreScale(), 0);
                break;
            case 3:
                // 0.01 millimetre per unit.
                pageTransform.scale(UnitConverter.hundredthMillimetreScale(), -UnitConverter.hundredthMillimetreScale(), 0);
                break;
            case 4:
                // 0.01 inch per unit.
                pageTransform.scale(UnitConverter.hundredthInchScale(), -UnitConverter.hundredthInchScale(), 0);
                break;
            case 5:
                // 0.001 inch per unit.
                pageTransform.scale(UnitConverter.thousandthInchScale(), -UnitConverter.thousandthInchScale(), 0);
                break;
            case 6:
                // 1/20 of a point per unit.
                pageTransform.scale(1 / 20.0f, -1 / 20.0f, 0);
                break;
            case 7:
                // Equal scale on both axes once the window extent is set.
                validateViewport();
                if (viewportSet)
                {
                    // The window size is first given equal magnitudes on both axes: a window of
                    // (1000, -500) becomes (500, -500), and with viewportSize (250, 250) the
                    // scales come out as 0.5 and -0.5.
                    SizeF2 scale = fitToRatio(windowRect.getSize().copy()).copy();

                    // A zero window side gives a scale of 0 instead of a division by zero.
                    float WidthScale = scale.getWidth() == 0 ? 0 : viewportSize.getWidth() / scale.getWidth();
                    float HeightScale = scale.getHeight() == 0 ? 0 : viewportSize.getHeight() / scale.getHeight();

                    // Shifts the window origin onto the recorder transform's origin: window x 100
                    // at scale 0.5 with recorder x 10 gives -40.
                    pageTransform.translate(-getWindowRect().getX() * WidthScale + metafile.getTransform().getX(), -getWindowRect().getY() * HeightScale + metafile.getTransform().getY(), 0);
                    pageTransform.scale(WidthScale, HeightScale, 0);
                }
                else
                {
                    // Without an extent, mode 7 falls back to the same 0.1 mm scale as mode 2.
                    pageTransform.scale(UnitConverter.tenthMillimetreScale(), -UnitConverter.tenthMillimetreScale(), 0);
                }
                break;
            case 8:
                validateViewport();
                {
                    // Each axis is scaled on its own: recorder width 800 over window width 400
                    // gives 2, and height 600 over -300 gives -2, flipping y. Zero window sides
                    // give 0.
                    float WidthScale = windowRect.getWidth() == 0 ? 0 : metafile.getTransform().getWidth() / windowRect.getWidth();
                    float HeightScale = windowRect.getHeight() == 0 ? 0 : metafile.getTransform().getHeight() / windowRect.getHeight();

                    pageTransform.translate(-getWindowRect().getX() * WidthScale + metafile.getTransform().getX(), -getWindowRect().getY() * HeightScale + metafile.getTransform().getY(), 0);
                    pageTransform.scale(WidthScale, HeightScale, 0);
                }
                break;
            default:
                throw new InvalidOperationException("Unknown mapping mode.");
        }
    }

    /**
     * Guards modes 7 and 8, whose scales are taken from the recorder transform's size.
     */
    private void validateViewport()
    {
        if (metafile.getTransform().getWidth() == 0)
        {
            throw new InvalidOperationException("Viewport width is invalid.");
        }
        if (metafile.getTransform().getHeight() == 0)
        {
            throw new InvalidOperationException("Viewport height is invalid.");
        }
    }

    /**
     * Works on a copy so that multiplying in the world transform leaves the cached page transform
     * untouched; it may trigger updatePageTransform.
     */
    public final Matrix2 getCombinedTransform()
    {
        Matrix2 matrix = getPageTransform().copy();
        matrix.multiply(worldTransform, 0);
        return matrix;
    }

    public final void setWorldTransform(Matrix2 value)
    {
        worldTransform = value;
    }

    /**
     * Mode 1 resets to identity; modes 2 and 3 multiply the current world matrix in place with
     * order 0 or 1; mode 4 stores the given matrix reference; other modes are ignored. Because
     * modes 2 and 3 change the matrix in place, copy duplicates it so that snapshots are not
     * affected.
     */
    public final void applyTransform(Matrix2 matrix, int mode)
    {
        switch (mode)
        {
            case 1: // identity
                worldTransform = new Matrix2();
                break;
            case 2: // left multiply
                worldTransform.multiply(matrix, 0);
                break;
            case 3: // right multiply
                worldTransform.multiply(matrix, 1);
                break;
            case 4: // set
                setWorldTransform(matrix);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the clip region.
     * 
     * @return The clip region.
     */
    public final ClipRegion getClipRegion()
    {
        // Created empty on first call, after which hasClipRegion reports true, so check
        // hasClipRegion first to avoid creating one.
        if (clipRegion == null)
        {
            clipRegion = new ClipRegion();
        }
        return clipRegion;
    }

    /**
     * Sets the clip region.
     * 
     * @param value The value.
     */
    public final void setClipRegion(ClipRegion value)
    {
        clipRegion = value;
    }

    public final boolean hasClipRegion()
    {
        return clipRegion != null;
    }

    /**
     * Updates the viewport.
     * 
     * @param available The available.
     */
    public final void updateViewport(SizeF2 available)
    {
        // viewportSize takes the smaller of the available width and height on both axes, keeping
        // signs; mode 7 uses it after updatePageTransform.
        fitToRatio(available.copy()).copyTo(viewportSize);
    }

    /**
     * clone copies fields shallowly, so the two transforms and the clip region are duplicated to
     * let the copy change without touching the original; pen, brush and font objects and the
     * cached instances stay shared.
     */
    public GraphicsState copy()
    {
        final GraphicsState copy_ = (GraphicsState)cloneState();
        if (worldTransform != null)
        {
            copy_.worldTransform = worldTransform.copy();
        }
        if (pageTransform != null)
        {
            copy_.pageTransform = pageTransform.copy();
        }
        if (clipRegion != null)
        {
            copy_.clipRegion = clipRegion.copy();
        }
        return copy_;
    }

    /**
     * The pen and brush caches start prebuilt, a pen in textColor with all caps set to 2 and a
     * solid brush in bkColor, so until a selection or invalidation clears them, getPen and
     * getBrush return these instead of building from the default PenObject and BrushObject.
     * mapMode starts at 8, while pageTransform stays null until first needed.
     */
    private void initDefaults()
    {
        Metafile.DefaultBounds.copyTo(windowRect);
        bkMode = 2;
        mapMode = 8;
        bkColor = Color2.White;
        textColor = Color2.Black;
        textAlign = 0;
        textCharExtra = 0;
        positionX = 1;
        positionY = 1;
        rasterOp = 13;
        stretchBltMode = 3;
        arcDirection = 0;
        drawMode = 1;
        curX = 0;
        curY = 0;
        saveCount = 0;
        charSet = 4;
        polyFillMode = 1;
        worldTransform = new Matrix2();
        clipRegion = null;
        pen = new PenObject();
        brush = new BrushObject();
        font = new FontRecord();
        penInstance = new Pen2(textColor);
        penInstance.setStartCap(2);
        penInstance.setEndCap(2);
        penInstance.setDashCap(2);
        brushInstance = new SolidBrush2(bkColor);
        fontInstance = FontManager.getInstance().createScaledFont("Microsoft Sans Serif", 12, 0);
        header.getDefaultSize().copyTo(viewportSize);
        viewportSet = false;
    }

    private int polyFillMode;

    /**
     * The class implements Cloneable, so clone does not throw here; the checked exception is still
     * wrapped as an unchecked one to fit the signature.
     */
    protected Object cloneState()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {

            throw new IllegalStateException(e);
        }
    }
}
