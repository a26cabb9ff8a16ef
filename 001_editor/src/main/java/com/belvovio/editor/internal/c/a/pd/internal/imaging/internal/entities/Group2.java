/*
 * Holds a named group as three fixed DXF values under the AcDbGroup subclass, plus a list of
 * member entries. The accessors unwrap these values to plain String and short.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

// GROUP object
public class Group2 extends CadObject {
    /**
     * These three wrappers are final, so unlike the member list they can't be replaced, only
     * edited through the accessors below.
     */
    private final StringTag name;
    private final ShortProperty flags;
    private final ShortProperty selectable;
    private ObjectList<StringTag> members;

    public Group2() {
        this.setObjectType(50);
        this.name = (StringTag) DxfValueFactory.create(300, this, "AcDbGroup");
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, "AcDbGroup");
        this.selectable = (ShortProperty) DxfValueFactory.create(71, this, "AcDbGroup");
        this.members = new ObjectList<StringTag>();
    }

    /**
     * Accessors read and write through the wrapper, so callers never get the wrapper itself and
     * the object keeps the one built in the constructor.
     */
    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
         this.flags.setValue(value);
    }

    public final short getSelectable() {
        return this.selectable.getValue();
    }

    public final void setSelectable(short value) {
        this.selectable.setValue(value);
    }

    /**
     * Members are StringTag entries; the list is returned live, and the setter replaces the whole
     * list.
     */
    public final ObjectList<StringTag> getMembers() {
        return this.members;
    }

    public final void setMembers(ObjectList<StringTag> value) {
        this.members = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
