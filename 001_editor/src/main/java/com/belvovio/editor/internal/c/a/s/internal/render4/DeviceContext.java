/*
 * Holds the mutable drawing state that WMF record handlers read and change during playback. This
 * covers the mapping mode, window and viewport rectangles, three transforms, selected paint, pen
 * and font objects, text and fill settings, and a fixed-size object table. Objects enter the table
 * through addObject and are later selected, looked up or deleted by index; each index is masked to
 * its low 16 bits and range-checked. computeMatrix derives a window-to-viewport matrix from the
 * mapping mode, and setMapMode and the origin and extent setters store it in matrix. pushState and
 * restoreState keep snapshots of many of these fields on a stack.
 */
package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.bmp2.ImageSourceSelector;
import com.belvovio.editor.internal.bmp2.LogFont;
import com.belvovio.editor.internal.bmp2.PenInfo;
import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;
import com.belvovio.editor.internal.render.metafile.RenderSettings;
import com.belvovio.editor.internal.render.metafile.WmfRenderer;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 State of a WMF device context.
*/
public class DeviceContext
{
    /**
     * Null when built with the boolean constructor, in which case getHeaderWidth and
     * getHeaderHeight return 0.
     */
    private WmfRenderer header;

    /**
     * Used only by mapping modes 2 to 6 in computeMatrix; both stay 0 until setScaleX and
     * setScaleY are called.
     */
    private float scaleX;
    private float scaleY;

    /**
     * With the initial mode 1, computeMatrix uses a ratio of 1 on both axes.
     */
    private int mapMode = 1;

    /**
     * getWindow returns this object itself, so editing it changes the state without refreshing
     * matrix.
     */
    private Rectangle2 window = new Rectangle2();

    private Rectangle2 viewport = new Rectangle2();

    private ClipRegion position = new ClipRegion();

    /**
     * Set only by the constructors, either passed directly or derived from the renderer's
     * metafile.
     */
    private boolean legacyMode = true;

    /**
     * The world, page and device transforms are combined by getCombinedTransform; their getters
     * return copies, while their setters keep the reference passed in.
     */
    private Matrix2 worldTransform = new Matrix2();

    private Matrix2 pageTransform = new Matrix2();

    private Matrix2 deviceTransform = new Matrix2();

    /**
     WMF object table.
    */
    private Object[] objectTable = {};

    /**
     * Set by selectObject or restoreState, and deep-cloned into each pushed snapshot.
     */
    private TransformablePaint image;

    private Pen2 pen;

    /**
     * Holds the LogFont selected through selectObject; it is saved by reference, not cloned, in
     * pushState.
     */
    private LogFont brush;

    /**
     * Updated in place by applyTextFormat and restoreState, so references returned by
     * getTextFormat stay current.
     */
    private Color2 textFormat = Color2.builder().build();

    private int textAlignMode = 2;

    /**
     * Like textFormat, always updated by copying into this instance rather than replacing it.
     */
    private Color2 textColor = Color2.textBuilder().build();

    private int polyFillMode;

    private int stretchMode;

    /**
     * copyCurrentPoint and restoreState copy into this vector, so the instance returned by
     * getCurrentPoint stays the same object.
     */
    private Vector2 currentPoint = new Vector2(0, 0);

    private int rasterOp = 13;

    /**
     * Neither clip field is part of the pushed snapshot, so restoreState leaves them as they are.
     */
    private RasterBitmap clipRegion;

    private RasterBitmap clipBounds;

    private int backgroundMode;

    private int bkColor;

    private EntryArray palette;

    private int stretchBltMode = 3;

    /**
     * Saved and restored as a plain value; restoreState takes its level from its argument, not
     * from this field.
     */
    private short saveLevel;

    /**
     Saved states.
    */
    private Stack<LayoutState> stateStack = new Stack<LayoutState>();

    /**
     * Set when selectObject meets a CellGrid; not saved by pushState.
     */
    private ClipRegion pathPoint;

    private int escapeCount;

    private boolean clipped;

    private ClipRegion arcPoint = new ClipRegion();

    /**
     Transformation matrix.
    */
    private Matrix2 matrix = new Matrix2();

    /**
     Maximum bounds for drawing.
    */
    private Rectangle2 maxBounds = new Rectangle2(-4194304, -4194304, 8388608, 8388608);

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean needsRecalc;

    private RenderSettings drawingEnv;

    public DeviceContext(boolean legacyMode)
    {
        this.legacyMode = legacyMode;
    }

    /**
     @param header the metafile renderer.
    */
    public DeviceContext(WmfRenderer header)
    {
        // The header's metafile value decides legacyMode the same way BoundsCalculator decides it
        // from the metafile type.
        this.header = header;
        legacyMode = this.header.getMetafile().getValue() == 2;
    }

    /**
     Gets the mapping mode.

     @return the mapping mode.
    */
    public final int getMapMode()
    {
        return mapMode;
    }

    /**
     Sets the mapping mode.

     @param value the mapping mode.
    */
    public final void setMapMode(int value)
    {
        // updateAspect runs first so that, in mode 7, the matrix is built from the already
        // adjusted viewport.
        mapMode = value;
        updateAspect();
        updateMatrix();
    }

    /**
     Gets the window.

     @return the window.
    */
    public final Rectangle2 getWindow()
    {
        return window;
    }

    /**
     Copies the given rectangle into the window.
    */
    public final void getWindowInto(Rectangle2 obj)
    {
        // Despite the name, copies obj into window; unlike setWindowOrigin it does not refresh
        // matrix.
        obj.copyTo(window);
    }

    public final void setWindowOrigin(Vector2 value)
    {
        // Only the location changes; the size is kept and the matrix is rebuilt from it.
        window.setLocation(value.copy());
        updateMatrix();
    }

    /**
     Gets the viewport.
    */
    public final Rectangle2 getViewport()
    {
        return viewport;
    }

    /**
     Copies the given rectangle into the viewport.
    */
    public final void getViewportInto(Rectangle2 obj)
    {
        // Copies obj into viewport without refreshing matrix, so callers that need the matrix must
        // set the map mode or an origin or extent afterwards.
        obj.copyTo(viewport);
    }

    public final void setViewportOrigin(Vector2 value)
    {
        viewport.setLocation(value.copy());
        updateMatrix();
    }

    /**
     Sets the viewport size.
    */
    public final void setViewportExtent(Size2 value)
    {
        // Does not call updateAspect, so in mode 7 the new extent is used as given.
        viewport.setSize(value.copy());
        updateMatrix();
    }

    /**
     Gets a copy of the world transform.
    */
    public final Matrix2 getWorldTransform()
    {
        return worldTransform.copy();
    }

    public final void setWorldTransform(Matrix2 value)
    {
        // Stores the caller's matrix itself; later changes by the caller show up here.
        worldTransform = value;
    }

    /**
     Gets a copy of the page transform.
    */
    public final Matrix2 getPageTransform()
    {
        return pageTransform.copy();
    }

    public final void setPageTransform(Matrix2 value)
    {
        pageTransform = value;
    }

    /**
     Gets a copy of the device transform.
    */
    public final Matrix2 getDeviceTransform()
    {
        return deviceTransform.copy();
    }

    public final void setDeviceTransform(Matrix2 value)
    {
        deviceTransform = value;
    }

    public final void setMatrix(Matrix2 value)
    {
        matrix = value;
    }

    public final void setArcPoint(ClipRegion value)
    {
        arcPoint = value;
    }

    public final Object[] getObjectTable()
    {
        // Returns the live array, so handlers can read or write slots directly.
        return objectTable;
    }

    public final void setObjectTable(Object[] value)
    {
        // Replaces the whole table; any objects in the previous array are no longer reachable by
        // index.
        objectTable = value;
    }

    public final TransformablePaint getImage()
    {
        return image;
    }

    public final void setImage(TransformablePaint value)
    {
        image = value;
    }

    public final Pen2 getPen()
    {
        return pen;
    }

    public final void setPen(Pen2 value)
    {
        pen = value;
    }

    public final void setPathPoint(ClipRegion value)
    {
        pathPoint = value;
    }

    public final LogFont getBrush()
    {
        return brush;
    }

    public final void setBrush(LogFont value)
    {
        brush = value;
    }

    public final EntryArray getPalette()
    {
        return palette;
    }

    public final void setPalette(EntryArray value)
    {
        palette = value;
    }

    public final Color2 getTextFormat()
    {
        return textFormat;
    }

    public final void applyTextFormat(Color2 value)
    {
        // Copies value into the existing textFormat instead of keeping value.
        value.copyTo(textFormat);
    }

    public final int getTextAlignMode()
    {
        return textAlignMode;
    }

    public final void setTextAlignMode(int value)
    {
        textAlignMode = value;
    }

    public final Color2 getTextColor()
    {
        return textColor;
    }

    public final void applyTextColor(Color2 value)
    {
        value.copyTo(textColor);
    }

    /**
     Gets the polygon fill mode.
    */
    public final int getPolyFillMode()
    {
        return polyFillMode;
    }

    /**
     Sets the polygon fill mode.
    */
    public final void setPolyFillMode(int value)
    {
        polyFillMode = value;
    }

    public final int getStretchMode()
    {
        return stretchMode;
    }

    public final void setStretchMode(int value)
    {
        stretchMode = value;
    }

    /**
     Gets the current position.
    */
    public final Vector2 getCurrentPoint()
    {
        return currentPoint;
    }

    public final void copyCurrentPoint(Vector2 value)
    {
        value.copyTo(currentPoint);
    }

    /**
     Gets the raster operation.
    */
    public final int getRasterOp()
    {
        return rasterOp;
    }

    /**
     Sets the raster operation.
    */
    public final void setRasterOp(int value)
    {
        rasterOp = value;
    }

    public final RasterBitmap getClipRegion()
    {
        return clipRegion;
    }

    public final void setClipRegion(RasterBitmap value)
    {
        clipRegion = value;
    }

    public final RasterBitmap getClipBounds()
    {
        return clipBounds;
    }

    public final void setClipBounds(RasterBitmap value)
    {
        clipBounds = value;
    }

    public final boolean isNeedsRecalc()
    {
        return needsRecalc;
    }

    public final void setNeedsRecalc(boolean value)
    {
        needsRecalc = value;
    }

    public final ClipRegion getPosition()
    {
        return position;
    }

    public final void setPosition(ClipRegion value)
    {
        position = value;
    }

    public final int getBackgroundMode()
    {
        return backgroundMode;
    }

    public final void setBackgroundMode(int value)
    {
        backgroundMode = value;
    }

    /**
     Gets the background color.
    */
    public final int getBkColor()
    {
        return bkColor;
    }

    /**
     Sets the background color.
    */
    public final void setBkColor(int value)
    {
        bkColor = value;
    }

    public final int getStretchBltMode()
    {
        return stretchBltMode;
    }

    public final void setStretchBltMode(int value)
    {
        stretchBltMode = value;
    }

    public final short getSaveLevel()
    {
        return saveLevel;
    }

    public final void setSaveLevel(short value)
    {
        saveLevel = value;
    }

    public final int getEscapeCount()
    {
        return escapeCount;
    }

    public final void setEscapeCount(int value)
    {
        escapeCount = value;
    }

    public final boolean isClipped()
    {
        return clipped;
    }

    public final void setClipped(boolean value)
    {
        clipped = value;
    }

    /**
     Gets the width from the header, or 0 without a header.
    */
    public final int getHeaderWidth()
    {
        // Comes from the renderer's metafile on each call, not from a stored copy.
        return header != null ? header.getMetafile().getWidth() : 0;
    }

    /**
     Gets the height from the header, or 0 without a header.
    */
    public final int getHeaderHeight()
    {
        return header != null ? header.getMetafile().getHeight() : 0;
    }

    public final boolean isLegacyMode()
    {
        return legacyMode;
    }

    /**
     Gets the maximum bounds for drawing.
    */
    public final Rectangle2 getMaxBounds()
    {
        // Starts as a square from -4194304 to 4194304 on both axes, since width and height are
        // 8388608.
        return maxBounds;
    }

    /**
     Copies the given rectangle into the maximum bounds.
    */
    public final void copyMaxBoundsTo(Rectangle2 value)
    {
        // Despite the name, copies value into maxBounds.
        value.copyTo(maxBounds);
    }

    public final RenderSettings getDrawingEnv()
    {
        return drawingEnv;
    }

    public final void setDrawingEnv(RenderSettings value)
    {
        drawingEnv = value;
    }

    /**
     Saves the current state on the state stack.
    */
    public final void pushState()
    {
        LayoutState state = new LayoutState();
        // LayoutState setters are reused with names unrelated to the values they hold;
        // restoreState reads each value back through the matching getter, so the pairs must stay
        // in step.
        state.setPageNumber(getMapMode());
        state.setOrigin(getWindow().copy());
        state.setExtent(getViewport().copy());
        if (getWorldTransform() != null)
            state.setFillPaint(getWorldTransform().copy());
        if (getPageTransform() != null)
            state.setStrokePaint(getPageTransform().copy());
        if (getDeviceTransform() != null)
            state.setShadowPaint(getDeviceTransform().copy());
        // Image and pen are deep-cloned so later changes to the selected objects do not alter the
        // snapshot.
        if (getImage() != null)
            state.setTextStyle((TransformablePaint) getImage().deepClone());
        if (getPen() != null)
            state.setLineStyle((Pen2) getPen().deepClone());
        // Brush and palette are saved by reference, so changes made to those objects afterwards
        // are seen after a restore.
        state.setTransform(getBrush());
        state.setClipPath(getPalette());
        // build() produces separate Color2 values, which restoreState later copies back into the
        // existing instances.
        state.setMargins(getTextFormat().build());
        state.setRotation(getTextAlignMode());
        state.setPadding(getTextColor().build());
        state.setLeftIndent(getPolyFillMode());
        state.setTopIndent(getStretchMode());
        state.setBorders(getCurrentPoint().copy());
        state.setLineSpacing(getRasterOp());
        // When position is null the snapshot keeps its own default background.
        if (getPosition() != null)
            state.setBackground(getPosition().copy());
        state.setClipBounds(getMaxBounds().copy());
        state.setBorderWidth(getBackgroundMode());
        state.setSpacingAfter(getBkColor());
        state.setSpacingBefore(getStretchBltMode());
        state.setTabStop(getSaveLevel());
        state.setGridSize(getEscapeCount());
        state.setVisible(isClipped());
        stateStack.push(state);
    }

    /**
     Restores a saved state; a negative level is relative to the top of the stack.
    */
    public final void restoreState(short savedLevel)
    {
        LayoutState state = null;
        if (savedLevel >= 0)
        {
            // Nothing is popped when the stack holds no entry at or above the requested level.
            if (stateStack.size() <= savedLevel)
                return;

            // Pops until only savedLevel entries remain; with 5 saved states and savedLevel 2,
            // three are popped and the last one popped is applied.
            while (stateStack.size() > savedLevel)
                state = stateStack.pop();
        }
        else if (savedLevel < 0)
        {
            // A negative level pops that many entries from the top; -1 pops one, -2 pops two and
            // applies the older of them.
            while (savedLevel < 0)
            {
                state = stateStack.pop();
                savedLevel++;
            }
        }
        if (state != null)
        {
            // Fields are assigned directly, so updateAspect and updateMatrix do not run and matrix
            // keeps its value from before the restore.
            mapMode = state.getPageNumber();
            worldTransform = state.getFillPaint();
            getWindowInto(state.getOrigin().copy());
            getViewportInto(state.getExtent().copy());
            pageTransform = state.getStrokePaint();
            deviceTransform = state.getShadowPaint();

            image = state.getTextStyle();
            pen = state.getLineStyle();
            brush = state.getTransform();

            palette = state.getClipPath();
            state.getMargins().copyTo(textFormat);
            textAlignMode = state.getRotation();
            state.getPadding().copyTo(textColor);
            polyFillMode = state.getLeftIndent();
            stretchMode = state.getTopIndent();
            state.getBorders().copyTo(currentPoint);
            rasterOp = state.getLineSpacing();
            position = state.getBackground();
            // A copy is passed so the popped snapshot's rectangle is not shared with maxBounds.
            copyMaxBoundsTo(state.getClipBounds().copy());
            backgroundMode = state.getBorderWidth();
            bkColor = state.getSpacingAfter();
            stretchBltMode = state.getSpacingBefore();
            saveLevel = state.getTabStop();
            setEscapeCount(state.getGridSize());
            setClipped(state.isVisible());
        }
    }

    /**
     Puts the object into the first free slot of the object table.
    */
    public final void addObject(Object value)
    {
        // Takes the first empty slot, so slots freed by deleteObject are reused; when every slot
        // is full the object is not stored.
        for (int i = 0; i < objectTable.length; i++)
        {
            if (objectTable[i] == null)
            {
                objectTable[i] = value;
                return;
            }
        }
    }

    /**
     Gets an image at the specified index.
    */
    public final TransformablePaint getImageAt(int index)
    {
        TransformablePaint result = null;
        // Only the low 16 bits are kept, so -1 becomes 65535 and then fails the range check unless
        // the table is that large.
        index = index & 0x0000ffff;

        if (index >= objectTable.length)
            throw new IndexOutOfRangeException("object index greater then wmf object table size");

        Object o = objectTable[index];
        // An ImageSourceSelector yields a newly created source on each call; a stored
        // TransformablePaint is returned as is; any other object gives null.
        if (TypeHelper.isInstance2(o, ImageSourceSelector.class))
            result = TypeHelper.asType(o, ImageSourceSelector.class).createSource();
        else if (TypeHelper.isInstance2(o, TransformablePaint.class))
            result = (TransformablePaint) o;
        return result;
    }

    /**
     Gets the region at the specified index.
    */
    public final ClipRegion getPathAt(int index)
    {
        ClipRegion result = null;
        index = index & 0x0000ffff;
        if (index >= objectTable.length)
            throw new IndexOutOfRangeException("object index greater then wmf object table size");
        Object o = objectTable[index];
        // Only a CellGrid yields a region; any other object gives null.
        if (TypeHelper.isInstance2(o, CellGrid.class))
            result = TypeHelper.asType(o, CellGrid.class).toRegionSet();
        return result;
    }

    /**
     Selects the object at the specified index into the device context.
    */
    public final void selectObject(int index)
    {
        index = index & 0x0000ffff;
        if (index >= objectTable.length)
            throw new IndexOutOfRangeException("object index greater then wmf object table size");

        Object o = objectTable[index];
        // The branch taken depends on the stored object's type; objects matching no branch, such
        // as palettes, leave the state unchanged, and palettes are selected through selectPalette
        // instead.
        if (TypeHelper.isInstance2(o, ImageSourceSelector.class))
            setImage(TypeHelper.asType(o, ImageSourceSelector.class).createSource());
        else if (TypeHelper.isInstance2(o, TransformablePaint.class))
            setImage((TransformablePaint) o);
        else if (TypeHelper.isInstance2(o, PenInfo.class))
            setPen(TypeHelper.asType(o, PenInfo.class).toPen());
        else if (TypeHelper.isInstance2(o, LogFont.class))
            setBrush(TypeHelper.asType(o, LogFont.class));
        else if (TypeHelper.isInstance2(o, CellGrid.class))
            setPathPoint(TypeHelper.asType(o, CellGrid.class).toRegionSet());
    }

    /**
     Removes the object at the specified index from the table.
    */
    public final void deleteObject(int index)
    {
        index = index & 0x0000ffff;
        if (index >= objectTable.length)
            throw new IndexOutOfRangeException("object index is greater then wmf object table size");
        // Clearing the slot lets addObject reuse it.
        objectTable[index] = null;
    }

    /**
     Selects the palette at the specified index.
    */
    public final void selectPalette(int index)
    {
        index = index & 0x0000ffff;
        if (index >= objectTable.length)
            throw new IndexOutOfRangeException("Palette index greater then wmf object table size");
        Object o = objectTable[index];
        // Unlike selectObject, a slot holding anything other than a palette throws instead of
        // being ignored.
        if (TypeHelper.isInstance2(o, ColorPalette2.class))
            setPalette(EntryArray.fromEntries(TypeHelper.asType(o, ColorPalette2.class)));
        else
            throw new ArgumentException("Selected object is not WmfPalette object");
    }

    /**
     Returns the combination of the world, device and page transforms.
    */
    public final Matrix2 getCombinedTransform()
    {
        Matrix2 result = new Matrix2();
        // The combination starts from a new matrix and applies world, then device, then page
        // transforms in that order.
        result.multiply(getWorldTransform(), 1);
        result.multiply(getDeviceTransform(), 1);
        result.multiply(getPageTransform(), 1);
        return result;
    }

    /**
     Computes the window-to-viewport transformation for the current mapping mode.

     @return the transformation matrix.
    */
    public final Matrix2 computeMatrix()
    {
        float ratioW = 0f;
        float ratioH = 0f;

        float mmInch = 25.4f;

        float offsetX = 0f;
        float offsetY = 0f;

        // Each mode sets a horizontal and vertical ratio; modes not listed return a new Matrix2
        // with no offset applied.
        switch (getMapMode())
        {
            case 8:
                // When either rectangle is empty the ratio falls back to 1 instead of dividing by
                // the window size.
                if (getViewport().isEmpty() || getWindow().isEmpty())
                {
                    ratioW = 1f;
                    ratioH = 1f;
                }
                else
                {
                    ratioW = ((float) getViewport().getWidth() / (float) getWindow().getWidth());
                    ratioH = ((float) getViewport().getHeight() / (float) getWindow().getHeight());
                }
                break;

            case 1:
                ratioW = 1f;
                ratioH = 1f;
                break;

            // Modes 2 to 6 scale by scaleX and scaleY divided by a per-mode constant and negate
            // the vertical ratio, so y increases upward.
            case 2:
                ratioW = (scaleX / 10f);
                ratioH = (-(scaleY) / 10f);
                break;

            case 3:
                ratioW = (scaleX / 100f);
                ratioH = (-(scaleY) / 100f);
                break;

            case 4:
                // For example, scaleX = 3.78 gives 3.78 * 25.4 / 100 = 0.96012 as the horizontal
                // ratio.
                ratioW = (scaleX * mmInch / 100f);
                ratioH = (-(scaleY) * mmInch / 100f);
                break;

            case 5:
                ratioW = (scaleX * mmInch / 1000f);
                ratioH = (-(scaleY) * mmInch / 1000f);
                break;

            case 6:
                ratioW = (scaleX * mmInch / 1440f);
                ratioH = (-(scaleY) * mmInch / 1440f);
                break;

            case 7:
                // Same ratios as mode 8; the difference for mode 7 is the prior viewport
                // adjustment in updateAspect.
                if (getViewport().isEmpty() || getWindow().isEmpty())
                {
                    ratioW = 1f;
                    ratioH = 1f;
                }
                else
                {
                    ratioW = ((float) getViewport().getWidth() / (float) getWindow().getWidth());
                    ratioH = ((float) getViewport().getHeight() / (float) getWindow().getHeight());
                }
                break;

            default:
                return new Matrix2();
        }

        // The offset places the scaled window origin on the viewport origin: window x = 100,
        // viewport x = 0 and ratio 2 give offsetX = -200, so 100 * 2 - 200 = 0.
        offsetX = -getWindow().getX() * ratioW + getViewport().getX();
        offsetY = -getWindow().getY() * ratioH + getViewport().getY();

        Matrix2 transform = new Matrix2();
        transform.translate(offsetX, offsetY);
        transform.scale(ratioW, ratioH);
        return transform;
    }

    /**
     Recomputes the transformation matrix.
    */
    public final void updateMatrix()
    {
        // Invoked by setMapMode and the origin and extent setters; the direct copy methods and
        // restoreState do not call it.
        setMatrix(computeMatrix());
    }

    /**
     In mapping mode 7, adjusts the viewport so that both axes use the same scale.
    */
    public final void updateAspect()
    {
        if (getMapMode() != 7)
            return;

        double factorX = ((float) getViewport().getWidth() / (float) getWindow().getWidth());
        double factorY = ((float) getViewport().getHeight() / (float) getWindow().getHeight());
        // The smaller absolute ratio is used on both axes: window 100x50 and viewport 200x200 give
        // ratios 2 and 4, so the viewport becomes 200x100.
        double factor = MathHelper.min(MathHelper.abs(factorX), MathHelper.abs(factorY));
        Rectangle2 viewport = getViewport().copy();
        // Multiplying by the sign of each original ratio keeps any axis flip, and the viewport
        // location is left unchanged.
        viewport.setSize(new Size2(TypeHelper.toInt(MathHelper.round(getWindow().getWidth() * factor * MathHelper.signum(factorX)), 14), TypeHelper.toInt(MathHelper.round(getWindow().getHeight() * factor * MathHelper.signum(factorY)), 14)));
        getViewportInto(viewport.copy());
    }

    public final void setScaleX(float value)
    {
        scaleX = value;
    }

    public final void setScaleY(float value)
    {
        scaleY = value;
    }
}
