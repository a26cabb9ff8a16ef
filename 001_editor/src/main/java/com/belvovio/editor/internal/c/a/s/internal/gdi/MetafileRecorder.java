/*
 * Replays a metafile through a renderer while tracking the graphics state, as an abstract base for
 * concrete players. createParser picks a player by metafile type, and initialize must then be
 * called. initialize builds the object table, creates the current state, copies the bounds into
 * the transform rectangle, starts the renderer and runs playRecords. Subclasses implement
 * playRecords with the protected apply, draw and object helpers. Those helpers share currentState,
 * a save/restore stack, the transform rectangle and the current position. After playback, the
 * clipped flag is passed to the caller's FlagHolder.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.metafile4.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.render6.FlagHolder;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class MetafileRecorder {
    private Metafile source;
    /**
     * Protected so subclasses can draw through it directly; it may be null, in which case
     * initialize skips begin.
     */
    protected MetafileRenderer renderer;
    private GraphicsState currentState;
    private Stack<GraphicsState> stateStack;
    private ObjectTable recordSink;
    /**
     * A position and size rectangle, not a matrix. setPosition and setSize replace it with a new
     * object rather than changing it.
     */
    private RectangleF2 transform = RectangleF2.empty.copyRect();
    private PointF2 currentPosition = PointF2.empty.copy();
    /**
     * Set by subclasses during playRecords and passed out through renderFlag when initialize
     * finishes.
     */
    protected boolean clipped;

    public static MetafileRecorder createParser(int metafileType) {
        // Types 1 and 2 get a MetafilePlayer and types 3 to 5 get an EmfMetafilePlayer; any other
        // value throws.
        switch (metafileType) {
            case 1:
            case 2:
                return new MetafilePlayer();
            case 3:
            case 4:
            case 5:
                return new EmfMetafilePlayer();
        }
        throw new InvalidOperationException("Unknown metafile type.");
    }

    public final void initialize(Metafile metafile, MetafileRenderer renderer, FlagHolder renderFlag, RectangleF2 bounds) {
        this.source = metafile;
        this.renderer = renderer;
        // Types 1 and 2 use sequential plain ids, with one null slot made per record. Types 3 to 5
        // use high-bit ids, with the stock objects added first.
        switch (this.source.getType()) {
            case 1:
            case 2:
                this.recordSink = new ObjectTable(false);
                this.fillObjectSlots();
                break;
            case 3:
            case 4:
            case 5:
                this.recordSink = new ObjectTable(true);
                this.createDefaultObjects();
                break;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }

        // The object table exists before the state is built, and both exist before playRecords
        // runs.
        this.currentState = new GraphicsState(this, metafile);
        this.stateStack = new Stack<GraphicsState>();
        bounds.copyTo(this.transform);
        // The renderer is started for every type except 1, and only when a renderer was given.
        if (this.source.getType() != 1 && this.renderer != null) {
            this.renderer.begin();
        }

        this.playRecords();
        renderFlag.setFlag(this.isClipped());
    }

    private void fillObjectSlots() {
        // The mask compares the counter as an unsigned 32-bit value against the record count. With
        // a count of 3, slots 0, 1 and 2 are filled with null, and findFreeSlot later reuses them.
        long recordIndex = 0L;

        while ((recordIndex & 0xffffffffL) < this.source.getRecordCount()) {
            this.recordSink.add(null);
            ++recordIndex;
        }
    }

    protected abstract void playRecords();

    public final void saveState() {
        // The transform is copied into the state, then the state object itself is pushed. Work
        // continues on a copy, so later changes leave the pushed state intact.
        this.currentState.setWorldRect(this.transform.copyRect());
        this.stateStack.push(this.currentState);
        this.currentState = this.currentState.copy();
        this.renderer.save();
    }

    public final void restoreState() {
        // Undoes the renderer's state before the recorder's own state, then copies the saved world
        // rectangle back into the current transform object.
        this.renderer.restore();
        this.currentState = this.stateStack.pop();
        this.currentState.getWorldRect().copyTo(this.transform);
    }

    public final void setPosition(PointF2 value) {
        this.transform = new RectangleF2(value.getX(), value.getY(), this.transform.getWidth(), this.transform.getHeight());
    }

    public final void setSize(SizeF2 value) {
        this.transform = new RectangleF2(this.transform.getX(), this.transform.getY(), value.getWidth(), value.getHeight());
    }

    private void addBrush(Color2 color) {
        // An empty color gives a brush with style 1 instead of a color; otherwise the color is
        // set.
        BrushObject brush = new BrushObject();
        if (Color2.opEquality(color, Color2.Empty)) {
            brush.setBrushStyle(1);
        } else {
            brush.setColor(color);
        }

        this.recordSink.add(brush);
    }

    private void addPen(Color2 color) {
        // An empty color gives a pen with style 5 instead of a color.
        PenObject pen = new PenObject();
        if (Color2.opEquality(color, Color2.Empty)) {
            pen.setPenStyle(5);
        } else {
            pen.setColor(color);
        }

        this.recordSink.add(pen);
    }

    private void addFont(String name) {
        FontRecord font = new FontRecord();
        font.setFaceName(name);
        this.recordSink.add(font);
    }

    private void addEmptyRecord() {
        NoopRecord noopRecord = new NoopRecord();
        this.recordSink.add(noopRecord);
    }

    // stock objects of an EMF file
    private void createDefaultObjects() {
        // The table gives each of the first twenty objects added an id of 0x80000000 plus its
        // position in this sequence. Moving or removing a line changes which stock id finds which
        // object. The twenty added here are exactly the count after which ObjectTable switches to
        // the objects' own handles.
        this.addBrush(Color2.White);
        this.addBrush(Color2.Black);
        this.addBrush(Color2.Gray);
        this.addBrush(new Color2(64, 64, 64));
        this.addBrush(Color2.Black);
        this.addBrush(Color2.Empty);
        this.addPen(Color2.White);
        this.addPen(Color2.Black);
        this.addPen(Color2.Empty);
        this.addPen(Color2.Empty);
        this.addFont("Microsoft Sans Serif");
        this.addFont("Courier New");
        this.addFont("Microsoft Sans Serif");
        this.addFont("Tahoma");
        this.addFont("Microsoft Sans Serif");
        this.recordSink.add(new PathObject());
        this.addFont("Microsoft Sans Serif");
        this.addFont("Microsoft Sans Serif");
        this.addEmptyRecord();
        this.addEmptyRecord();
    }

    public final Metafile getHeader() {
        return this.source;
    }

    public final GraphicsState getCurrentState() {
        return this.currentState;
    }

    public static String reverseText(String text) {
        // A null or empty string returns "". A single '(' or ')' is swapped for its partner, while
        // a longer string is reversed without swapping any brackets.
        if (text != null && text.length() != 0) {
            char[] buffer = new char[text.length()];
            int indexIn;
            int indexOut;
            if (text.length() == 1) {
                switch (text.charAt(0)) {
                    case 40:
                        buffer[0] = 41;
                        break;
                    case 41:
                        buffer[0] = 40;
                        break;
                    default:
                        buffer[0] = text.charAt(0);
                        break;
                }
            } else {
                indexIn = 0;

                // surrogate pairs keep their order
                for (indexOut = text.length() - 1; indexIn < text.length(); --indexOut) {
                    // indexOut > 0 is tested before charAt(indexOut - 1), so the check never reads
                    // before the start. Example: "a" followed by a high-low pair yields high, low,
                    // "a", because the pair is written in its original order and both indexes skip
                    // past it.
                    if (text.charAt(indexOut) >= '\udc00' && text.charAt(indexOut) <= '\udfff' && indexOut > 0 && text.charAt(indexOut - 1) >= '\ud800' && text.charAt(indexOut - 1) <= '\udbff') {
                        buffer[indexIn + 1] = text.charAt(indexOut);
                        buffer[indexIn] = text.charAt(indexOut - 1);
                        ++indexIn;
                        --indexOut;
                    } else {
                        buffer[indexIn] = text.charAt(indexOut);
                    }

                    ++indexIn;
                }
            }

            return StringHelper.fromChars(buffer);
        } else {
            return "";
        }
    }

    public final RectangleF2 getTransform() {
        // Returns the live rectangle. A reference held across setPosition or setSize keeps the old
        // values.
        return this.transform;
    }

    public final PointF2 getCurrentPosition() {
        return this.currentPosition;
    }

    public final void setCurrentPosition(PointF2 point) {
        // Copies into the existing point, so an object returned earlier by getCurrentPosition sees
        // the new values.
        point.copyTo(this.currentPosition);
    }

    public final ObjectTable getObjectTable() {
        return this.recordSink;
    }

    public static int toGdiFillMode(int mode) {
        switch (mode) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                // Any mode other than 1 or 2 throws, with the mode named through the
                // PolygonFillMode enum.
                throw new InvalidOperationException(StringHelper.format("Unknown GDI fill mode[{0}].", new Object[]{EnumFormatter.getName(PolygonFillMode.class, mode)}));
        }
    }

    private RectangleF2 transformRect(RectangleF2 bounds) {
        // Only the top-left and bottom-right corners are mapped, so the result stays axis-aligned.
        // With a scale of 2, the rectangle (1,1,3,4) has corners (1,1) and (4,5), which map to
        // (2,2) and (8,10).
        PointF2[] corners = new PointF2[]{new PointF2(bounds.getX(), bounds.getY()), new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight())};
        this.getCurrentState().getCombinedTransform().transformPoints(corners);
        return RectangleF2.fromLTRB(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
    }

    protected final void applyViewportSize(SizeF2 value) {
        // The viewport is updated before updatePageTransform, so the recomputed transform includes
        // the new size.
        SizeF2 size = value.copy();
        this.setSize(size.copy());
        this.getCurrentState().updateViewport(size.copy());
        this.getCurrentState().updatePageTransform();
    }

    protected final void fillRectangle(RectangleF2 bounds) {
        this.renderer.fillRect(this.transformRect(bounds.copyRect()).copyRect());
    }

    protected final void drawRectangle(RectangleF2 bounds) {
        this.renderer.drawRect(this.transformRect(bounds.copyRect()).copyRect());
    }

    protected final void extendClip(SizeF2 size) {
        // Multiplies by the combined transform's scale factors. A size of 100 by 50 with scales 2
        // and 0.5 sets the clip to 200 by 25.
        this.getCurrentState().getClipRegion().scaleTo(size.getWidth() * this.getCurrentState().getCombinedTransform().getScaleX(), size.getHeight() * this.getCurrentState().getCombinedTransform().getScaleY());
    }

    protected final void applyBkColor(Color2 value) {
        this.getCurrentState().setBkColor(value);
    }

    protected final void applyTextColor(Color2 value) {
        this.getCurrentState().setTextColor(value);
    }

    protected final void applyMapMode(int value) {
        this.getCurrentState().setMapMode(value);
        // Each change to the mapping is followed by updatePageTransform, so drawing after it uses
        // the new value.
        this.getCurrentState().updatePageTransform();
    }

    protected final void applyWindowOrigin(PointF2 value) {
        this.getCurrentState().setWindowOrigin(value.copy());
        this.getCurrentState().updatePageTransform();
    }

    protected final void clipToRectangle(RectangleF2 value) {
        // The rectangle goes to the renderer unchanged, without transformRect.
        this.renderer.clipRect(value.copyRect());
    }

    protected final void applyPosition(PointF2 value) {
        this.setPosition(value.copy());
        this.getCurrentState().updatePageTransform();
    }

    protected final void applyWindowExtent(SizeF2 value) {
        this.getCurrentState().setWindowExtent(value.copy());
        this.getCurrentState().updatePageTransform();
    }

    protected final void selectObject(int slot) {
        this.getCurrentState().selectObject(slot);
    }

    protected final void deleteObject(int index) {
        // For high-bit tables the key is removed, except for stock ids. For plain tables the slot
        // is set to null so a later add can reuse it.
        this.getObjectTable().remove(index);
    }

    protected final void addRecord(GdiObject record) {
        // The id is chosen by the table: for plain tables the lowest null slot, for high-bit
        // tables the object's handle once the stock objects are in place.
        this.getObjectTable().add(record);
    }

    protected final void applyBkMode(int value) {
        this.getCurrentState().setBkMode(value);
    }

    protected final void applyTextAlign(int value) {
        this.getCurrentState().setTextAlign(value);
    }

    protected final void applySize(SizeF2 value) {
        this.setSize(value.copy());
        this.getCurrentState().updatePageTransform();
    }

    protected final void moveToPoint(PointF2 position) {
        // Only the position moves, and nothing is drawn. The renderer's flag is set to false after
        // the position is stored.
        this.setCurrentPosition(position.copy());
        this.renderer.setFlag(false);
    }

    protected final void lineToPoint(PointF2 position) {
        // The point goes to the renderer first, then becomes the current position from which the
        // next line continues.
        this.renderer.setPoint(position.copy());
        this.setCurrentPosition(position.copy());
    }

    public final boolean isClipped() {
        return this.clipped;
    }
}
