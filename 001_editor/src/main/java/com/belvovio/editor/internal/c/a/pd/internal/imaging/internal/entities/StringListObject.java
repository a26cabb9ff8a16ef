/*
 * Holds a list of string tags as an object with type code 51. The list starts empty, can be
 * replaced wholesale through the setter, and the object takes part in visitor traversal through
 * accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

public class StringListObject extends CadObject {
    private ObjectList<StringTag> entries;

    public StringListObject() {
        setTypeCode(51);
        this.entries = new ObjectList<>();
    }

    public final ObjectList<StringTag> getEntries() {
        return this.entries;
    }

    public final void setEntries(ObjectList<StringTag> entries) {
        // Keeps the given list itself, so later changes the caller makes show through getEntries.
        this.entries = entries;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
