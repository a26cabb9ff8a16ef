/*
 * Holds a registered application's name (code 2) and flags (code 70), registering both under the
 * subclass marker when constructed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class RegAppTableRecord extends HandleOwnedObject {
    public RegAppTableRecord() {
        // The field initializers have already run, so both values exist here; they are added name
        // first, then flags.
        this.addValue("AcDbRegAppTableRecord", this.name);
        this.addValue("AcDbRegAppTableRecord", this.flags);
    }

    private final StringTag name = new StringTag(2);

    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    /**
     * Forwards the name tag's own set state.
     */
    public final boolean isNameSet() {
        return this.name.isSet();
    }

    private final ShortProperty flags = new ShortProperty(70);


    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }
}
