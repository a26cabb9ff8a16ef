/*
 * Keeps a registered application record as a name tag and a flags tag, both added under one marker
 * string when the record is built.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;

public class RegAppTableRecord extends DwgOwnedObject {

    /**
     * Ctor
     */
    public RegAppTableRecord() {

        // Field initializers run before this constructor body, so name and flags are already
        // non-null here; the name is added before the flags.
        addProperty("AcDbRegAppTableRecord", name);
        addProperty("AcDbRegAppTableRecord", flags);
    }

    private final StringTag name = new StringTag(2); // AppID
    private final ShortTag flags = new ShortTag(70);

    /**
     * Gets the name for a RegApp table record.
     */
    public final String getName() {
        return name.getValue();
    }
    public final void setName(String value) {
        name.setValue(value);
    }
    /**
     * Reports whether the name tag holds a value, which a plain getName result does not tell
     * apart.
     */
    public final boolean hasName() {
        return name.hasValue();
    }
    /**
     * Gets the flags for an AppId table record.
     */
    public final short getFlags() {
        return flags.getValue();
    }
    public final void setFlags(short value) {
        flags.setValue(value);
    }
}
