/*
 * Holds a text comment record with a Rectangle2 named font, a flags value and a string, built from
 * another CommentRecord2 whose comment and public comment identifiers it copies. Equality builds
 * on CommentRecord2.fieldsEqual and hashing on its hashCode, each then adding font, flags and
 * text.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfTextRecord extends CommentRecord2 {
    private Rectangle2 font;
    private long flags;
    private String text;

    public EmfTextRecord(CommentRecord2 record) {
        super(record);
        // The identifiers are set after the super call, copied from the source record.
        setCommentIdentifier(record.getCommentIdentifier());
        setPublicCommentIdentifier(record.getPublicCommentIdentifier());
    }

    public final Rectangle2 getFont() {
        return font;
    }

    public final void setFont(Rectangle2 rectangle2) {
        font = rectangle2;
    }

    public final long getFlags() {
        return flags;
    }

    public final void setFlags(long value) {
        flags = value;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    protected final boolean equalsFields(EmfTextRecord other) {
        // Text is compared through StringHelper.stringEquals, by content rather than by reference.
        return super.fieldsEqual(other) && ObjectHelper.areEqual(font, other.font) && flags == other.flags && StringHelper.stringEquals(text, other.text);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfTextRecord)obj);
    }

    @Override
    public int hashCode() {
        // A null font or null text each add 0; flags adds only its low 32 bits.
        int result = super.hashCode();
        result = (result * 397) ^ (font != null ? font.hashCode() : 0);
        result = (result * 397) ^ (int)flags;
        result = (result * 397) ^ (text != null ? text.hashCode() : 0);
        return result;
    }
}
