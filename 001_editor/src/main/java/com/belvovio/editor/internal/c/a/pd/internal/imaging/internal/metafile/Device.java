/*
 * Plays back a metafile through a DrawingHandler. createForType picks a subclass by metafile type,
 * and initialize then prepares an object table, a DeviceContext and a state stack before calling
 * the subclass's render. While rendering, subclasses call the protected helpers here to change the
 * context mapping, edit the object table, track the current position and pass drawing and clipping
 * on to the output. saveState and restoreState share one stack, so each restore has to match an
 * earlier save.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ContentStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Represents base class for the <see cref="Metafile" /> playback.
 */
abstract class Device {
    private Metafile header;
    private DeviceContext context;
    private ContentStack stateStack;
    /**
     * The GDI object table for this playback. Types 1 and 2 start it with null padding slots, and
     * types 3 to 5 start it with a fixed set of default objects.
     */
    private GdiObjectTable records;
    private RectangleF2 bounds = RectangleF2.getEmpty().copy();
    /**
     * Holds the current drawing position, not a transform. moveTo and lineTo update it.
     */
    private PointF2 matrix = PointF2.getEmpty().copy();
    /**
     * Subclasses may set this during render. At the end of initialize it is copied into the
     * RenderOptions.
     */
    protected boolean hasPendingState;
    protected DrawingHandler output;

    /**
     * Types 1 and 2 get a MetafileRecordProcessor and types 3 to 5 get a MetafileRecordPlayer,
     * matching the branches in initialize. Any other value throws.
     */
    static Device createForType(int type) {
        switch (type) {
            case 1:
            case 2:
                return new MetafileRecordProcessor();
            case 3:
            case 4:
            case 5:
                return new MetafileRecordPlayer();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    void initialize(Metafile header, DrawingHandler output) {
        initialize(header, output, new RenderOptions());
    }

    /**
     * The order matters. The header must be set before the table is filled because
     * addPaddingRecords reads its frame count. The context is built after the table, passing this
     * device. Output is initialized only when it is non-null and the type is not 1. The pending
     * flag is copied only after render, so it shows what rendering left behind.
     */
    void initialize(Metafile header, DrawingHandler output, RenderOptions options) {
        this.header = header;
        this.output = output;
        switch (this.header.getType()) {
            case 1:
            case 2:
                this.records = new GdiObjectTable(false);
                this.addPaddingRecords();
                break;
            case 3:
            case 4:
            case 5:
                this.records = new GdiObjectTable(true);
                this.addDefaultObjects();
                break;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
        this.context = new DeviceContext(this);
        this.stateStack = new ContentStack();
        // Each playback starts with bounds at the empty origin and the default metafile size,
        // whatever earlier state was held.
        this.bounds = new RectangleF2(PointF2.getEmpty().copy(), Metafile.DEFAULT_SIZE.copy());
        if (this.header.getType() != 1 && this.output != null) {
            this.output.initialize();
        }

        this.render();

        options.setPendingState(this.hasPendingState);
    }

    // Fills the object table with empty slots, one per slot announced by the header.
    private void addPaddingRecords() {
        for (long i = 0; com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toLong(i, 10) < this.header.getFrameCount(); i++) {
            this.records.addObject(null);
        }
    }

    protected abstract void render();

    /**
     * Bounds are pushed before the context, so restoreState pops the context first. The live
     * context is then replaced with a copy, which leaves the pushed one unchanged by later edits.
     */
    void saveState() {
        this.stateStack.push(this.bounds);
        this.stateStack.push(this.context);
        this.context = this.context.copy();
        this.output.saveState();
    }

    void restoreState() {
        this.output.restoreState();
        this.context = (DeviceContext) this.stateStack.pop();
        // The saved bounds are copied into the current bounds object instead of replacing the
        // reference.
        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(this.stateStack.pop(), RectangleF2.class).CloneTo(this.bounds);
    }

    void setLocation(PointF2 value) {
        // Builds a new rectangle rather than changing the old one, so a rectangle already pushed
        // by saveState keeps its values.
        bounds = new RectangleF2(value.getX(), value.getY(), bounds.getWidth(), bounds.getHeight());
    }

    void setSize(SizeF2 value) {
        bounds = new RectangleF2(bounds.getX(), bounds.getY(), value.getWidth(), value.getHeight());
    }

    private void addBrushRecord(DrawingColor color) {
        LineToRecord record = new LineToRecord();
        // A transparent brush gets style 1 and no color. Any other brush carries its color.
        if (DrawingColor.isEqual(color, DrawingColor.Transparent)) {
            record.setStyle(1);
        } else {
            record.setColor(color);
        }

        this.records.addObject(record);
    }

    private void addPenRecord(DrawingColor color) {
        Pen2 record = new Pen2();
        // A transparent pen gets pen type 5 in place of a brush color.
        if (DrawingColor.isEqual(color, DrawingColor.Transparent)) {
            record.setPenType(5);
        } else {
            record.setBrush(color);
        }

        this.records.addObject(record);
    }

    private void addFontRecord(String face) {
        FontRecord record = new FontRecord();
        record.setFaceName(face);
        this.records.addObject(record);
    }

    private void addEmptyRecord() {
        EmptyRecord record = new EmptyRecord();
        this.records.addObject(record);
    }

    /**
     * The objects are added in a fixed order, 20 in all: six brushes, four pens, five fonts, an
     * ObjectTable, two more fonts and two empty records.
     */
    private void addDefaultObjects() {
        addBrushRecord(DrawingColor.White);
        addBrushRecord(DrawingColor.Black);
        addBrushRecord(DrawingColor.Gray);
        addBrushRecord(new DrawingColor(64, 64, 64));
        addBrushRecord(DrawingColor.Black);
        addBrushRecord(DrawingColor.Transparent);

        addPenRecord(DrawingColor.White);
        addPenRecord(DrawingColor.Black);
        addPenRecord(DrawingColor.Transparent);
        addPenRecord(DrawingColor.Transparent);

        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Courier New");
        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Tahoma");
        addFontRecord("Microsoft Sans Serif");

        this.records.addObject(new ObjectTable());

        addFontRecord("Microsoft Sans Serif");
        addFontRecord("Microsoft Sans Serif");

        addEmptyRecord();
        addEmptyRecord();
    }

    Metafile getHeader() {
        return this.header;
    }

    DeviceContext getContext() {
        return this.context;
    }

    RectangleF2 getBounds() {
        return this.bounds;
    }

    protected void fillRectangle(RectangleF2 rectangle) {
        output.strokeRectangle(toDeviceRect(rectangle));
    }

    /**
     * Both rectangle helpers map the logical rectangle through the current transform before
     * handing it to the output.
     */
    protected void drawRectangle(RectangleF2 rectangle) {
        output.drawRectangle(toDeviceRect(rectangle));
    }

    protected void offsetClip(SizeF2 size) {
        // Only M11 and M22 scale the offset, so the transform's other terms do not affect it. For
        // example, size (10, 5) with M11 = 2 and M22 = 3 moves the clip by (20, 15).
        context.getClipRegion().translate(size.getWidth() * context.getTransform().getM11(),
                size.getHeight() * context.getTransform().getM22());
    }

    protected void addRecord(GdiObject color) {
        records.addObject(color);
    }

    protected void setMapMode(int value) {
        context.setMapMode(value);
        // Each mapping setter calls updateMapping right after its change, so the context transform
        // follows the new value.
        context.updateMapping();
    }

    protected void setWindowOrigin(PointF2 value) {
        context.setWindowOrigin(value);
        context.updateMapping();
    }

    protected void setWindowExtent(SizeF2 size) {
        context.setWindowSize(size);
        context.updateMapping();
    }

    protected void setViewportOrigin(PointF2 point) {
        // The viewport origin and extent are stored in the device bounds, not in the context,
        // before the mapping is refreshed.
        setLocation(point);
        context.updateMapping();
    }

    protected void setScaledViewportExtent(SizeF2 size) {
        setSize(size);
        context.updateMapping();
    }

    protected void setTextColor(DrawingColor color) {
        context.setTextColor(color);
    }

    protected void setBackgroundColor(DrawingColor color) {
        context.setBackgroundColor(color);
    }

    protected void setTextAlign(int value) {
        context.setTextAlign(value);
    }

    protected void selectObject(int value) {
        context.selectObject(value);
    }

    protected void setBackgroundMode(int value) {
        // The background mode is stored as the context's text mode.
        context.setTextMode(value);
    }

    protected void intersectClipRect(RectangleF2 clip) {
        output.intersectClipRect(clip);
    }

    protected void excludeClipRect(RectangleF2 clip) {
        // Excluding edits the context's clip region after the output prepares its state.
        // Intersecting, above, goes straight to the output.
        output.prepareState();
        context.getClipRegion().exclude(clip);
    }

    protected void deleteObject(int value) {
        records.removeObject(value);
    }

    protected void moveTo(PointF2 point) {
        setCurrentPosition(point);
        // Moving ends the output's current figure without adding a point. lineTo instead adds the
        // point to the path, and both record the new position.
        output.finishFigure(false);
    }

    protected void lineTo(PointF2 point) {
        output.addPathPoint(point);
        setCurrentPosition(point);
    }

    PointF2 getCurrentPosition() {
        return matrix;
    }

    void setCurrentPosition(PointF2 value) {
        // Copies the value into the held point rather than keeping the caller's object.
        value.copyTo(matrix);
    }

    GdiObjectTable getRecords() {
        return records;
    }

    // Maps a GDI polygon fill mode (1 or 2) to its zero-based counterpart.
    static int toFillMode(int mode) {
        switch (mode) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                // Any other mode throws, with the mode in the message, for example "Unknown GDI
                // fill mode[3]."
                throw new InvalidOperationException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unknown GDI fill mode[{0}].",
                        new Object[]{mode}));
        }
    }

    private RectangleF2 toDeviceRect(RectangleF2 rect) {
        // Transforms the top-left and bottom-right corners, then rebuilds the rectangle from them.
        // For example, (10, 20, 30, 40) under a uniform scale of 2 gives corners (20, 40) and (80,
        // 120), so width 60 and height 80.
        PointF2[] points = {
                new PointF2(rect.getX(), rect.getY()),
                new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight())
        };

        context.getTransform().transformPoints(points);
        return RectangleF2.fromLeftTopRightBottom(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }

    protected void setViewportExtent(final SizeF2 value) {
        setSize(value);
        // Unlike setScaledViewportExtent, this also stores the value as the context's scale extent
        // before remapping.
        context.setScaleExtent(value);
        context.updateMapping();
    }

    /**
     * Gets a value indicating if there is pending state.
     */
    boolean hasPending() {
        return hasPendingState;
    }
}
