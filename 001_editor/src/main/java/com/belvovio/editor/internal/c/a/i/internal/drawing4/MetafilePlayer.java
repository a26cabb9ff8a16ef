/*
 * Base for the players that walk a metafile's records and turn them into calls on a
 * MetafileRenderer. play sets up an object table, a fresh device context, a save stack and the
 * current bounds. It then lets the subclass's processRecords drive the protected helpers, and
 * finally reports the ready flag. The helpers keep the context's transform current by calling
 * updateTransform after origin, extent and fill-mode changes, and they transform rectangles before
 * passing them to the renderer. popState and pushState save and restore bounds and context as a
 * pair on the shared stack.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class MetafilePlayer {
    private Metafile metafile;
    /**
     * Object table of the current playback. play prefills it, and addObject and deleteObject
     * change it.
     */
    private RecordList recorder;
    protected MetafileRenderer renderer;
    private DeviceContext state;
    /**
     * Save stack holding the bounds and context pairs pushed by popState.
     */
    private ObjectStack stack;
    private RectangleF2 currentBounds;
    /**
     * Last value passed to applyMatrix; getIdentityMatrix hands out this same instance, so readers
     * see later updates.
     */
    private final PointF2 identity;
    /**
     * Set by the subclass during processRecords and copied into the PlaybackState at the end of
     * play.
     */
    protected boolean ready;

    MetafilePlayer() {
        this.currentBounds = RectangleF2.EMPTY.copy();
        this.identity = PointF2.EMPTY.copy();
    }

    /**
     * WMF variants get a MetafileRecordPlayer and the three EMF variants a RecordPlayer; INVALID
     * or any other value throws.
     */
    static MetafilePlayer createPlayer(int type) {
        switch (type) {
            case MetafileType.WMF:
            case MetafileType.WMF_PLACEABLE:
                return new MetafileRecordPlayer();

            case MetafileType.EMF_ONLY:
            case MetafileType.EMF_PLUS_ONLY:
            case MetafileType.EMF_PLUS_DUAL:
                return new RecordPlayer();

            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    void play(Metafile metafile, MetafileRenderer renderer) {
        // The fresh PlaybackState is not returned, so the caller never sees the ready result.
        this.play(metafile, renderer, new PlaybackState());
    }

    void play(Metafile metafile, MetafileRenderer renderer, PlaybackState playback) {
        this.metafile = metafile;
        this.renderer = renderer;

        switch (this.metafile.getType()) {
            case MetafileType.WMF:
            case MetafileType.WMF_PLACEABLE:
                // WMF gets a table of empty slots, while EMF gets one filled with default objects.
                // The boolean passed to RecordList differs between the two.
                this.recorder = new RecordList(false);
                this.fillNullRecords();
                break;
            case MetafileType.EMF_ONLY:
            case MetafileType.EMF_PLUS_ONLY:
            case MetafileType.EMF_PLUS_DUAL:
                this.recorder = new RecordList(true);
                this.initDeviceContext();
                break;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }

        // Context, stack and bounds are rebuilt on every call, so no saved state or context
        // carries over from an earlier play.
        this.state = new DeviceContext(this);
        this.stack = new ObjectStack();
        // Bounds restart at 0,0 with the default 1280 by 1024 size.
        this.currentBounds = new RectangleF2(PointF2.EMPTY.copy(), Metafile.DEFAULT_SIZE.copy());

        // begin is skipped for the plain WMF type and for a null renderer.
        if (this.metafile.getType() != MetafileType.WMF && this.renderer != null) {
            this.renderer.begin();
        }

        this.processRecords();
        playback.setReady(this.ready);
    }

    // Reserves one empty slot per object declared in the WMF header.
    private void fillNullRecords() {
        int records = this.metafile.getRecordCount();
        // A zero count leaves the table empty.
        for (long i = 0; i < records; i++) {
            this.recorder.add(null);
        }
    }

    protected abstract void processRecords();

    // Saves the bounds and the state on the stack and continues with a copy of the state.
    void popState() {
        // Bounds go in first and the context last, so pushState pops them in reverse order.
        this.stack.push(this.currentBounds);
        this.stack.push(this.state);
        // Later changes go to the copy, leaving the pushed context as it was saved. Both this
        // method and pushState need a non-null renderer.
        this.state = this.state.copy();
        this.renderer.end();
    }

    // Restores the state and the bounds saved last.
    void pushState() {
        this.renderer.endPath();
        this.state = (DeviceContext) this.stack.pop();
        // Within this class, setOrigin and setSize replace currentBounds rather than modify it, so
        // the pushed rectangle keeps its values until it is copied back here.
        TypeHelper.castTo(this.stack.pop(), RectangleF2.class).copyTo(this.currentBounds);
    }

    void setOrigin(PointF2 position) {
        // Keeps the size and moves the corner. For example, 0,0,1280,1024 with origin 10,20
        // becomes 10,20,1280,1024.
        this.currentBounds = new RectangleF2(
                position.getX(),
                position.getY(),
                this.currentBounds.getWidth(),
                this.currentBounds.getHeight()
        );
    }

    void setSize(SizeF2 size) {
        // Keeps the corner and replaces the width and height.
        this.currentBounds = new RectangleF2(
                this.currentBounds.getX(),
                this.currentBounds.getY(),
                size.getWidth(),
                size.getHeight()
        );
    }

    private void addTextColor(Color2 color) {
        ArcRecord objectType = new ArcRecord();

        // A transparent color sets a style instead of a color.
        if (Color2.areEqual(color, Color2.TRANSPARENT)) {
            objectType.setStyle(1);
        } else {
            objectType.setColor(color);
        }

        this.recorder.add(objectType);
    }

    private void addBkColor(Color2 color) {
        PolylineRecord objectType = new PolylineRecord();

        if (Color2.areEqual(color, Color2.TRANSPARENT)) {
            objectType.setStyle(5);
        } else {
            objectType.setColor(color);
        }

        this.recorder.add(objectType);
    }

    private void addFont(String label) {
        FontRecord objectType = new FontRecord();
        objectType.setFaceName(label);
        this.recorder.add(objectType);
    }

    private void addDefaultRecord() {
        DefaultRecord objectType = new DefaultRecord();
        this.recorder.add(objectType);
    }

    // Fills the object table with the default objects of an EMF device context.
    private void initDeviceContext() {
        // Adding order fixes each object's position in the table: six ArcRecords, four
        // PolylineRecords, five fonts, one palette, two more fonts and two default records, 20 in
        // all.
        this.addTextColor(Color2.WHITE);
        this.addTextColor(Color2.BLACK);
        this.addTextColor(Color2.GRAY);
        this.addTextColor(new Color2(64, 64, 64));
        this.addTextColor(Color2.BLACK);
        this.addTextColor(Color2.TRANSPARENT);
        this.addBkColor(Color2.WHITE);
        this.addBkColor(Color2.BLACK);
        this.addBkColor(Color2.TRANSPARENT);
        this.addBkColor(Color2.TRANSPARENT);
        this.addFont("Microsoft Sans Serif");
        this.addFont("Courier New");
        this.addFont("Microsoft Sans Serif");
        this.addFont("Tahoma");
        this.addFont("Microsoft Sans Serif");
        this.recorder.add(new PaletteObject());
        this.addFont("Microsoft Sans Serif");
        this.addFont("Microsoft Sans Serif");
        this.addDefaultRecord();
        this.addDefaultRecord();
    }

    Metafile getMetafile() {
        return this.metafile;
    }

    DeviceContext getState() {
        return this.state;
    }

    RectangleF2 getCurrentBounds() {
        return this.currentBounds;
    }

    /**
     * The rectangle is mapped through the current transform before the renderer sees it.
     */
    protected void fillRect(RectangleF2 rect) {
        this.renderer.fillRectangle(this.transformRect(rect));
    }

    protected void drawRect(RectangleF2 rect) {
        this.renderer.drawRectangle(this.transformRect(rect));
    }

    protected void scaleViewport(SizeF2 scale) {
        // Multiplies the given scale by the transform's scale. For example, 2,3 with a transform
        // scale of 0.5,1 gives 1,3.
        this.state.getViewportScale().set(
                scale.getWidth() * this.state.getTransform().getScaleX(),
                scale.getHeight() * this.state.getTransform().getScaleY()
        );
    }

    protected void setColor(Color2 color) {
        this.state.setColor(color);
    }

    protected void setFillMode(int mode) {
        // Setters that change geometry call updateTransform right after, so subsequent drawing
        // uses the new matrix. The text-align, ROP, map-mode and color setters do not.
        this.state.setFillMode(mode);
        this.state.updateTransform();
    }

    protected void setTransform(PointF2 matrix) {
        this.state.setOrigin(matrix);
        this.state.updateTransform();
    }

    protected void setBackgroundColor(Color2 color) {
        this.state.setBackgroundColor(color);
    }

    PointF2 getIdentityMatrix() {
        return identity;
    }

    /**
     * Returns the object table, not the save stack.
     */
    RecordList getStack() {
        return recorder;
    }

    protected void setWindowExtent(SizeF2 size) {
        this.state.setWindowExtent(size);
        this.state.updateTransform();
    }

    protected void setMapMode(int mapMode) {
        this.state.setMapMode(mapMode);
    }

    protected void applyOrigin(PointF2 origin) {
        this.setOrigin(origin);
        this.state.updateTransform();
    }

    protected void setClip(RectangleF2 rect) {
        this.renderer.setClip(rect);
    }

    protected void setViewportExtent(SizeF2 size) {
        // Only the current bounds change here; setViewport also stores the size in the context.
        this.setSize(size);
        this.state.updateTransform();
    }

    protected void addObject(MetafileObject object) {
        this.recorder.add(object);
    }

    protected void deleteObject(int handle) {
        // Removes the entry for that handle from the object table.
        this.recorder.remove(handle);
    }

    protected void applyTransformAndClip(PointF2 transform) {
        // Stores the matrix and turns off anti-aliasing on the renderer.
        this.applyMatrix(transform);
        this.renderer.setAntiAlias(false);
    }

    protected void setViewport(SizeF2 size) {
        this.setSize(size);
        this.state.setViewportExtent(size);
        this.state.updateTransform();
    }

    protected void setTextAlign(int mode) {
        this.state.setTextAlign(mode);
    }

    protected void applyTransform(PointF2 transform) {
        // The renderer receives the value before it is copied into the identity field.
        this.renderer.setTransform(transform);
        this.applyMatrix(transform);
    }

    protected void setRopMode(int mode) {
        this.state.setRopMode(mode);
    }

    void applyMatrix(PointF2 vector) {
        vector.copyTo(this.identity);
    }

    static int toFillMode(int fillStyle) {
        // Maps 1 to 0 and 2 to 1. For example, 3 throws with the message "Unknown GDI fill
        // mode[3]."
        switch (fillStyle) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new InvalidOperationException(StringHelper.format("Unknown GDI fill mode[{0}].", new Object[]{Integer.valueOf(fillStyle)}));
        }
    }

    private RectangleF2 transformRect(RectangleF2 rect) {
        // Only the top-left and bottom-right corners are transformed. For example, 10,10,20,30
        // gives corners 10,10 and 30,40; a doubling transform moves these to 20,20 and 60,80,
        // giving a 40 by 60 rectangle at 20,20.
        PointF2[] buffer = new PointF2[]{
                new PointF2(rect.getX(), rect.getY()),
                new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight())
        };

        this.state.getTransform().transformPoints(buffer);
        return RectangleF2.fromLTRB(buffer[0].getX(), buffer[0].getY(), buffer[1].getX(), buffer[1].getY());
    }
}
