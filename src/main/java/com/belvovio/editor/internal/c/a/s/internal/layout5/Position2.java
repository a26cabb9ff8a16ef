/*
 * Marks a place in layout by pairing a label info with an integer index. The index stays -1 unless
 * a constructor or setIndex supplies one. Ancestor lookup goes through getParent, which returns
 * null here, so ancestorAt(0) returns this and any positive level returns null. toString combines
 * the index with a shortened type name.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class Position2 {
    private LabelInfo node;
    /**
     * -1 is kept when the one-argument constructor is used.
     */
    private int index = -1;

    public Position2(LabelInfo labelInfo) {
        this.node = labelInfo;
    }

    public Position2(LabelInfo labelInfo, int index) {
        this(labelInfo);
        setIndex(index);
    }

    public final LabelInfo getNode() {
        return this.node;
    }

    public final LabelInfo nodeAt(int levelDiff) {
        Position2 ancestor = ancestorAt(levelDiff);

        if (ancestor == null) {
            return null;
        }

        return ancestor.getNode();
    }

    public Position2 getParent() {
        return null;
    }

    public final Position2 ancestorAt(int levelDiff) {
        Position2 position = this;

        // The loop stops early on a null parent; zero or a negative levelDiff returns this
        // unchanged.
        for (int i = 0; i < levelDiff && position != null; i++) {
            position = position.getParent();
        }

        return position;
    }

    public boolean isRoot() {
        return false;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final int getIndex() {
        return index;
    }

    // Short form of the node's toString(): the part after the last '.' for default "Type@hash" strings
    protected final String getTypeName() {
        if (getNode() != null) {
            String typeName = getNode().toString();

            int typeIndex = StringHelper.lastIndexOf(typeName, '.');

            // Shortens only when a '.' exists and '@' is past the first character. For example,
            // "a.b.Foo@1f" becomes "Foo@1f".
            if (typeIndex >= 0 && StringHelper.indexOf(typeName, '@') > 0) {
                return StringHelper.substring(typeName, typeIndex + 1);
            } else {
                return typeName;
            }
        } else {
            return "null";
        }
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        // Produces text such as "Position:3(Foo@1f)", or "Position:-1(null)" when there is no
        // index and no node.
        sb.append("Position:").append(getIndex()).append("(");
        sb.append(getTypeName());
        sb.append(")");
        return sb.toString();
    }
}
