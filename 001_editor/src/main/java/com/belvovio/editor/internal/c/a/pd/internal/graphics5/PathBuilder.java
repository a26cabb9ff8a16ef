package com.belvovio.editor.internal.c.a.pd.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.TextState2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsTypeAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.operators.Clip;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.EOClip;
import com.belvovio.editor.internal.c.a.pd.operators.EOFill;
import com.belvovio.editor.internal.c.a.pd.operators.EOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Collects the path elements and the paint operations of a drawing path.
 */
public class PathBuilder {
    private TextState2 owner;
    /**
     * Cached union of all element bounds; stays null until getBounds first asks for it.
     */
    private Rectangle bounds = null;
    private GenericList<PathShape> elements = new GenericList<PathShape>();
    private GenericList<ContentStream.GraphicsStateEntry> operations;

    /**
     * Bit set of PaintMode values; this class only ever ORs bits in and never clears them.
     */
    private int paintFlags;
    private int clipDepth;
    private boolean closed;
    private int clipIndex;
    private int marker;

    /**
     * Initializes a new instance of the {@link PathBuilder} class.
     *
     * @param initialOperation The initial operation.
     * @param owner The container which owns this path.
     */
    public PathBuilder(ContentStream.GraphicsStateEntry initialOperation, TextState2 owner) {
        // The owner is set before the first element is added, and the builder always starts with
        // one element, so the last-element lookups below have something to index.
        this.owner = owner;
        this.addElement(new PathShape(this, initialOperation));
        // Created after the first element; addElement does not touch this list.
        this.operations = new GenericList<ContentStream.GraphicsStateEntry>();
        this.clipDepth = 0;
        this.clipIndex = 0;
    }

    /**
     * Computes bounding rectangle for the path.
     */
    private void computeBounds() {
        // Bounds are computed once; elements added later do not widen the cached rectangle.
        if (this.bounds != null) {
            return;
        }

        // With no elements the bounds stay null, and getBounds returns null.
        if (this.getElements().size() == 0) {
            return;
        }

        // Seeded from the first element so that no empty rectangle is joined in; the result of
        // each join replaces the running bounds.
        this.bounds = this.getElements().get_Item(0).getBounds();
        for (int i = 1; i < this.getElements().size(); i++) {
            PathShape elem = this.getElements().get_Item(i);
            this.bounds = this.bounds.join(elem.getBounds());
        }
    }

    /**
     * Adds new element to the builder.
     *
     * @param elem The element.
     */
    public final void addElement(PathShape elem) {
        // The element is attached to this builder before it is stored.
        elem.setOwner(this);
        this.elements.addItem(elem);
    }

    /**
     * Appends an operation to the path.
     *
     * @param operation The operation.
     */
    public final void appendOperation(ContentStream.GraphicsStateEntry operation) {
        // Segments always go to the most recently added element; this throws if the element list
        // is empty.
        this.getElements().get_Item(this.getElements().size() - 1).addSegment(operation);
    }

    /**
     * Appends the operation and closes the path.
     *
     * @param operation The operation.
     */
    public final void appendAndEnd(ContentStream.GraphicsStateEntry operation) {
        this.appendOperation(operation);
        // The closed state is recomputed after the segment is added, so it takes the new last
        // segment into account.
        this.getElements().get_Item(this.getElements().size() - 1).recomputeClosed();
    }

    /**
     * Adds the clipping operation.
     *
     * @param operation The operation.
     * @param index The clipping path index.
     */
    public final void addClip(ContentStream.GraphicsStateEntry operation, int index) {
        // Anything other than Clip or EOClip is ignored, and the flags, index and operations stay
        // unchanged.
        if (!(TypeHelper.isInstanceOf(operation.getOperator(), Clip.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), EOClip.class))) {
            return;
        }

        // The last clip wins: a later clip overwrites the stored index.
        this.clipIndex = index;
        this.paintFlags |= PaintMode.CLIPPING;
        this.operations.addItem(operation);
    }

    /**
     * Adds the paint operation.
     * @param operation The operation.
     */
    public final void addPaintOperation(ContentStream.GraphicsStateEntry operation) {
        // Flags accumulate across calls; for example, a Stroke followed by a Fill gives STROKING |
        // FILLING = 3.
        if (TypeHelper.isInstanceOf(operation.getOperator(), Stroke.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), ClosePathStroke.class)) {
            this.paintFlags |= PaintMode.STROKING;
        }

        if (TypeHelper.isInstanceOf(operation.getOperator(), Fill.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), EOFill.class)) {
            this.paintFlags |= PaintMode.FILLING;
        }

        if (TypeHelper.isInstanceOf(operation.getOperator(), FillStroke.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), EOFillStroke.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), ClosePathFillStroke.class)
                || TypeHelper.isInstanceOf(operation.getOperator(), ClosePathEOFillStroke.class)) {
            this.paintFlags |= PaintMode.FILLING | PaintMode.STROKING;
        }

        // The operation is stored even when it matched none of the paint operators above.
        this.operations.addItem(operation);
        // The last element's closed state is refreshed after every paint operation.
        this.getElements().get_Item(this.getElements().size() - 1).recomputeClosed();
    }

    /**
     * Gets the operations.
     *
     * @return The operations object.
     */
    public final GenericList<ContentStream.GraphicsStateEntry> getOperations() {
        return this.operations;
    }

    /**
     * Finds the element which is covered by specified text run.
     *
     * @param textRun The text run.
     *
     * @return Path shape or null.
     */
    public final PathShape findElementAt(TextRun textRun) {
        // A closed builder has dropped its owner and operations, so it matches nothing.
        if (this.closed) {
            return null;
        }

        // Flags must equal CLIPPING (4) exactly; a path that is clipped and filled (6) returns
        // null.
        if (this.getPaintFlags() != PaintMode.CLIPPING) {
            return null;
        }

        // The test point is the run's first glyph x, with y taken from getYWithOffset(0, 1).
        Point point = new Point(textRun.getXAt(0), textRun.getYWithOffset(0, 1));
        GenericList<PathShape> list = new GenericList<PathShape>();

        // Candidates are the elements whose bounds contain the point; if there are none, the
        // result is null.
        for (int i = 0; i < this.getElements().size(); i++) {
            PathShape elem = this.getElements().get_Item(i);
            if (elem.getBounds().contains(point)) {
                list.addItem(elem);
            }
        }

        PathShape greatestLeftSide = null;
        int minDistance = Integer.MAX_VALUE;
        for (PathShape item : list) {
            if (MathUtil.abs(InternalHelper.positionOf(textRun.getEndGlyph())
                    - InternalHelper.positionOf(item.getAllSegments().get_Item(0))) < minDistance) {
                greatestLeftSide = item;
            }
        }

        return greatestLeftSide;
    }

    /**
     * Gets the bounds.
     *
     * @return A bounds property.
     */
    public final Rectangle getBounds() {
        // Computed lazily on first access.
        if (this.bounds == null) {
            this.computeBounds();
        }

        return this.bounds;
    }

    /**
     * Gets the elements lists.
     *
     * @return The elements lists object.
     */
    public final GenericList<PathShape> getElements() {
        // Returns the list itself, so callers that change it change this builder, and bounds that
        // were already cached are not refreshed.
        return this.elements;
    }

    /**
     * Gets the container.
     *
     * @return The Container property.
     */
    public final TextState2 getContainer() {
        return this.owner;
    }

    /**
     * Gets a value indicating whether {@link PathBuilder} is closed.
     *
     * @return true if closed; otherwise, false.
     */
    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Sets a value indicating whether {@link PathBuilder} is closed.
     *
     * @param value The value of the property.
     */
    public final void setClosed(boolean value) {
        // Closing removes the builder from its owner's annotations and drops the owner and the
        // operations. Afterwards getContainer and getOperations return null, and setting false
        // does not restore them.
        this.closed = value;
        if (this.closed) {
            // Removal is attempted only when the builder is actually registered.
            if (this.owner.getAnnotations().containsItem(this)) {
                this.owner.getAnnotations().removeItem(this);
            }

            this.owner = null;
            this.operations = null;
        }
    }

    /**
     * Gets the paint flags.
     *
     * @return The paint flags.
     */
    public final int getPaintFlags() {
        return this.paintFlags;
    }

    /**
     * Gets the clip depth.
     *
     * @return The clip depth.
     */
    final int getClipDepth() {
        return this.clipDepth;
    }

    /**
     * Sets the clip depth.
     *
     * @param value The clip depth.
     */
    final void setClipDepth(int value) {
        this.clipDepth = value;
    }

    /**
     * Gets the clip index.
     *
     * @return The clip index.
     */
    public final int getClipIndex() {
        return this.clipIndex;
    }

    /**
     * Sets the clip index.
     *
     * @param value The clip index.
     */
    public final void setClipIndex(int value) {
        this.clipIndex = value;
    }

    /**
     * Gets the marker. Reserved for internal use.
     *
     * @return The marker.
     */
    public final int getMarker() {
        return this.marker;
    }

    /**
     * Sets the marker. Reserved for internal use.
     *
     * @param value The marker.
     */
    public final void setMarker(int value) {
        this.marker = value;
    }

    /**
     * The path element type.
     */
    public static final class ElementType2 extends EnumBase {
        /**
         * The unknown.
         */
        public static final int UNKNOWN = 0;

        /**
         * The background.
         */
        public static final int BACKGROUND = 1;

        /**
         * The underline.
         */
        public static final int UNDERLINE = 2;

        /**
         * The strikeout.
         */
        public static final int STRIKEOUT = 3;

        /**
         * The table element.
         */
        public static final int TABLE_ELEMENT = 4;

        /**
         * The form element.
         */
        public static final int FORM_ELEMENT = 5;

        /**
         * The section divider.
         */
        public static final int SECTION_DIVIDER = 6;

        /**
         * The column divider.
         */
        public static final int COLUMN_DIVIDER = 7;

        static {
            // The registered names and numbers must stay in step with the constants above.
            EnumBase.register(new EnumRegistration(ElementType2.class, Integer.class) {
                {
                    addValue("Unknown", (long) 0);
                    addValue("Background", (long) 1);
                    addValue("Underline", (long) 2);
                    addValue("Strikeout", (long) 3);
                    addValue("TableElement", (long) 4);
                    addValue("FormElement", (long) 5);
                    addValue("SectionDivider", (long) 6);
                    addValue("ColumnDivider", (long) 7);
                }
            });
        }

        /**
         * Constants only; never instantiated.
         */
        private ElementType2() {
        }
    }

    /**
     * The path element paint mode.
     */
    @FlagsTypeAttribute
    public static final class PaintMode extends EnumBase {
        /**
         * A stroking.
         */
        public static final int STROKING = 1;

        /**
         * A filling.
         */
        public static final int FILLING = 2;

        /**
         * A clipping.
         */
        public static final int CLIPPING = 4;

        static {
            // Registered as flags: the values are distinct powers of two and can be combined with
            // OR, e.g. FILLING | CLIPPING = 6.
            EnumBase.register(new FlagsInfo(PaintMode.class, Integer.class) {
                {
                    addValue("Stroking", (long) 1);

                    addValue("Filling", (long) 2);

                    addValue("Clipping", (long) 4);
                }
            });
        }

        /**
         * Constants only; never instantiated.
         */
        private PaintMode() {
        }
    }
}
