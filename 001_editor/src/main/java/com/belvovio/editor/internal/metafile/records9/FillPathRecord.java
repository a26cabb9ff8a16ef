/*
 * Comment-based record that carries a brush rectangle, a count, an array of RectLong values and a
 * raw byte payload. It is built from an existing CommentRecord2, copies that record's comment
 * identifiers, and extends CommentRecord2's own fieldsEqual and hashCode with its four fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.RectLong;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class FillPathRecord extends CommentRecord2 {

    private Rectangle2 brush;
    private long count;
    private RectLong[] points;
    private byte[] payload;

    public FillPathRecord(CommentRecord2 template) {
        super(template);
        // The identifiers are copied through the setters after the superclass constructor has run,
        // so the new record reports the same comment and public comment identifiers as the
        // template.
        setCommentIdentifier(template.getCommentIdentifier());
        setPublicCommentIdentifier(template.getPublicCommentIdentifier());
    }

    public final Rectangle2 getBrush() {
        return brush;
    }

    public final void setBrush(Rectangle2 value) {
        brush = value;
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    public final RectLong[] getPoints() {
        return points;
    }

    public final void setPoints(RectLong[] value) {
        points = value;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }

    protected final boolean fieldsEqual(FillPathRecord x) {
        // Unlike the sibling records it chains to the superclass fieldsEqual, so CommentRecord2's
        // own comparison runs first.
        return super.fieldsEqual(x)
                && ObjectHelper.areEqual(brush, x.brush)
                && count == x.count
                && DrawingUtils.arraysEqual(points, x.points)
                && DrawingUtils.arraysEqual(payload, x.payload);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((FillPathRecord) other);
    }

    @Override
    public int hashCode() {
        // Four 397 multiply-xor steps; a null array adds 0, and count contributes only its low 32
        // bits.
        return (((super.hashCode() * 397
                ^ (brush != null ? brush.hashCode() : 0)) * 397
                ^ (int) count) * 397
                ^ (points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0)) * 397
                ^ (payload != null ? ArrayHelper2.wrap(payload).hashCode() : 0);
    }
}
