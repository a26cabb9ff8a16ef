package com.belvovio.editor.internal.c.a.pd.internal.textlayout5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.KeyFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Represents position and bounds of character.
/// </summary>
public class CharPosition {
    public int index;
    public Color2 bounds = new Color2();
    public int offset;

    /// <summary>
    /// Initializes new instance of <see cref="CharPosition"/>
    /// </summary>
    /// <param name="index">Index of a character in source document.</param>
    /// <param name="offset">Offset of character from the most left position of a row.</param>
    /// <param name="charBounds">Object that represents bounds of this character.</param>
    public CharPosition(int index, int offset, Color2 charBounds) {
        this.index = index;
        this.offset = offset;
        // charBounds must not be null. The argument reference is not kept, and bounds stays the
        // instance created with this object.
        charBounds.copyTo(bounds);
    }

    @Override
    public int hashCode() {
        // Hashes the text form, so hashCode agrees with equals only while toString covers index,
        // bounds and offset.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj == this)
            return true;

        if (obj instanceof CharPosition) {
            CharPosition other = (CharPosition) obj;
            // All three fields must match. Bounds are compared through Color2.equals with the
            // other position's bounds boxed.
            return index == other.index &&
                    bounds.equals(TypeHelper.box(other.bounds)) &&
                    offset == other.offset;
        }
        return false;
    }

    private String indexText() {
        return IndexValue.of(index).asString();
    }

    @Override
    public String toString() {
        // Produces "(index,bounds,offset)", where bounds is the formatted rectangle.
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append('(');
        sb.append(indexText());
        sb.append(',');
        sb.append(KeyFormatter.format(bounds.toRectangle()));
        sb.append(',');
        sb.appendInt(offset);
        sb.append(')');
        return sb.toString();
    }
}
