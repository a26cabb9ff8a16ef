package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Emf style record.
 */
public class StyleRecord extends BoundedRecord {
    /**
     * The bounds.
     */
    private Rectangle2 bounds;
    /**
     * The line width.
     */
    private int lineWidth;
    /**
     * The line style.
     */
    private int lineStyle;
    /**
     * The start cap.
     */
    private int startCap;
    /**
     * The end cap.
     */
    private int endCap;
    /**
     * The offset.
     */
    private long offset17;
    /**
     * The order.
     */
    private int order;
    /**
     * The index.
     */
    private int index;
    /**
     * The brush.
     */
    private TransformMatrix brush;
    /**
     * The pen.
     */
    private RgbQuad pen;
    /**
     * The extent x.
     */
    private long extentX;
    /**
     * The extent y.
     */
    private long extentY;
    /**
     * The origin x.
     */
    private long originX;
    /**
     * The origin y.
     */
    private long originY;
    /**
     * The timestamp.
     */
    private long timestamp;
    /**
     * The alignment.
     */
    private int alignment;
    /**
     * The rotation.
     */
    private int rotation;
    /**
     * The fill.
     */
    private DibImage fill;

    /**
     * Initializes a new instance of the <see cref="StyleRecord"/> class.
     *
     * @param record The parent record.
     */
    public StyleRecord(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the bounds.
     *
     * @return the bounds
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value the bounds
     */
    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * Gets the line width.
     *
     * @return the line width
     */
    public final int getLineWidth() {
        return lineWidth;
    }

    /**
     * Sets the line width.
     *
     * @param value the line width
     */
    public final void setLineWidth(int value) {
        lineWidth = value;
    }

    /**
     * Gets the line style.
     *
     * @return the line style
     */
    public final int getLineStyle() {
        return lineStyle;
    }

    /**
     * Sets the line style.
     *
     * @param value the line style
     */
    public final void setLineStyle(int value) {
        lineStyle = value;
    }

    /**
     * Gets the start cap.
     *
     * @return the start cap
     */
    public final int getStartCap() {
        return startCap;
    }

    /**
     * Sets the start cap.
     *
     * @param value the start cap
     */
    public final void setStartCap(int value) {
        startCap = value;
    }

    /**
     * Gets the end cap.
     *
     * @return the end cap
     */
    public final int getEndCap() {
        return endCap;
    }

    /**
     * Sets the end cap.
     *
     * @param value the end cap
     */
    public final void setEndCap(int value) {
        endCap = value;
    }

    /**
     * Gets the offset.
     *
     * @return the offset
     */
    public final long getOffset17() {
        return offset17;
    }

    /**
     * Sets the offset.
     *
     * @param value the offset
     */
    public final void setOffset17(long value) {
        offset17 = value;
    }

    /**
     * Gets the order.
     *
     * @return the order
     */
    public final int getOrder() {
        return order;
    }

    /**
     * Sets the order.
     *
     * @param value the order
     */
    public final void setOrder(int value) {
        order = value;
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets the index.
     *
     * @param value the index
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets the brush.
     *
     * @return the brush
     */
    public final TransformMatrix getBrush() {
        return brush;
    }

    /**
     * Sets the brush.
     *
     * @param value the brush
     */
    public final void setBrush(TransformMatrix value) {
        brush = value;
    }

    /**
     * Gets the pen.
     *
     * @return the pen
     */
    public final RgbQuad getPen() {
        return pen;
    }

    /**
     * Sets the pen.
     *
     * @param value the pen
     */
    public final void setPen(RgbQuad value) {
        pen = value;
    }

    /**
     * Gets the extent x.
     *
     * @return the extent x
     */
    public final long getExtentX() {
        return extentX;
    }

    /**
     * Sets the extent x.
     *
     * @param value the extent x
     */
    public final void setExtentX(long value) {
        extentX = value;
    }

    /**
     * Gets the extent y.
     *
     * @return the extent y
     */
    public final long getExtentY() {
        return extentY;
    }

    /**
     * Sets the extent y.
     *
     * @param value the extent y
     */
    public final void setExtentY(long value) {
        extentY = value;
    }

    /**
     * Gets the origin x.
     *
     * @return the origin x
     */
    public final long getOriginX() {
        return originX;
    }

    /**
     * Sets the origin x.
     *
     * @param value the origin x
     */
    public final void setOriginX(long value) {
        originX = value;
    }

    /**
     * Gets the origin y.
     *
     * @return the origin y
     */
    public final long getOriginY() {
        return originY;
    }

    /**
     * Sets the origin y.
     *
     * @param value the origin y
     */
    public final void setOriginY(long value) {
        originY = value;
    }

    /**
     * Gets the timestamp.
     *
     * @return the timestamp
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     *
     * @param value the timestamp
     */
    public final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Gets the alignment.
     *
     * @return the alignment
     */
    public final int getAlignment() {
        return alignment;
    }

    /**
     * Sets the alignment.
     *
     * @param value the alignment
     */
    public final void setAlignment(int value) {
        alignment = value;
    }

    /**
     * Gets the rotation.
     *
     * @return the rotation
     */
    public final int getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation.
     *
     * @param value the rotation
     */
    public final void setRotation(int value) {
        rotation = value;
    }

    /**
     * Gets the fill.
     *
     * @return the fill
     */
    public final DibImage getFill() {
        return fill;
    }

    /**
     * Sets the fill.
     *
     * @param value the fill
     */
    public final void setFill(DibImage value) {
        fill = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running code by 397 and XORs in the next field. Because * binds
        // tighter than ^, "h * 397 ^ f" means (h * 397) ^ f, and int overflow simply wraps. A null
        // reference field adds 0. The long fields are cast to int, which keeps only their low 32
        // bits: 5L and 0x100000005L hash alike, but equals still tells them apart. Any field added
        // to sameFields must be added here too, or equal records could hash differently.
        return (((((((((((((((((super.hashCode() * 397 ^ ((bounds != null) ? bounds.hashCode() : 0)) * 397 ^ lineWidth)
                * 397 ^ lineStyle) * 397 ^ startCap) * 397 ^ endCap) * 397 ^ (int) offset17) * 397 ^ order) * 397
                ^ index) * 397 ^ ((brush != null) ? brush.hashCode() : 0)) * 397 ^ ((pen != null) ? pen.hashCode() : 0))
                * 397 ^ (int) extentX) * 397 ^ (int) extentY) * 397 ^ (int) originX) * 397 ^ (int) originY) * 397
                ^ (int) timestamp) * 397 ^ alignment) * 397 ^ rotation) * 397 ^ ((fill != null) ? fill.hashCode() : 0);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return True if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal. This check runs before anything reads obj.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        // The same instance is equal without comparing any fields.
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        // Runtime types must match exactly, so a subclass instance never equals a plain
        // StyleRecord. This keeps equals symmetric across the hierarchy.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        // After the exact type check the instanceof test always passes, so sameFields never
        // receives null from here.
        return sameFields((StyleRecord) ((obj instanceof StyleRecord) ? obj : null));
    }

    /**
     * Sames the fields.
     *
     * @param s The other record.
     * @return True if the fields are equal; otherwise, false.
     */
    protected final boolean sameFields(StyleRecord s) {
        // s is dereferenced directly and must be non-null. Long fields are compared in full here,
        // unlike in hashCode. The parent's part is checked first, then every field of this class,
        // stopping at the first mismatch.
        return super.matchesFields(s)
                && ObjectHelper.areEqual(bounds, s.bounds)
                && lineWidth == s.lineWidth
                && lineStyle == s.lineStyle
                && startCap == s.startCap
                && endCap == s.endCap
                && offset17 == s.offset17
                && order == s.order
                && index == s.index
                && ObjectHelper.areEqual(brush, s.brush)
                && ObjectHelper.areEqual(pen, s.pen)
                && extentX == s.extentX
                && extentY == s.extentY
                && originX == s.originX
                && originY == s.originY
                && timestamp == s.timestamp
                && alignment == s.alignment
                && rotation == s.rotation
                && ObjectHelper.areEqual(fill, s.fill);
    }
}
