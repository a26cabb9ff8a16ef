/*
 * Base for stored objects that keeps an owner handle (code 360) and a soft owner handle (code 330)
 * as tags. Both tags are registered in the inherited property map under an empty subclass key,
 * separate from the AcDbEntity group used by entities. copyFrom shares these tag objects with the
 * source.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class DwgOwnedObject extends DwgFieldVisitor implements IDwgObject {

    private StringTag ownerHandle;
    private StringTag softOwner;

    public DwgOwnedObject() {
        this.ownerHandle = new StringTag(360, 1);
        this.softOwner = new StringTag(330, 1);
        // Registered under an empty key, so lookups under "AcDbEntity" do not find these two tags.
        addProperty("", this.ownerHandle);
        addProperty("", this.softOwner);
    }

    /**
     * Handle of the owner object
     */
    @Override
    public final String getOwnerHandle() {
        return this.ownerHandle.getValue();
    }

    @Override
    public final void setOwnerHandle(String value) {
        this.ownerHandle.setValue(value);
    }

    /**
     * Soft owner handle
     */
    @Override
    public final String getSoftOwner() {
        return this.softOwner.getValue();
    }

    @Override
    public final void setSoftOwner(String value) {
        this.softOwner.setValue(value);
    }

    @Override
    public final boolean hasSoftOwner() {
        return this.softOwner.hasValue();
    }

    public final StringTag getSoftOwnerRef() {
        return softOwner;
    }

    /**
     * Replaces the tag object itself; the instance passed to addProperty in the constructor stays
     * in the property map.
     */
    public final void setSoftOwnerRef(StringTag value) {
        this.softOwner = value;
    }

    @Override
    public int getKind() {
        // Returns 0 unless a subclass overrides it.
        return 0;
    }

    @Override
    public void copyFrom(DwgFieldVisitor other) {
        super.copyFrom(other);

        DwgOwnedObject data = TypeHelper.tryCast(other, DwgOwnedObject.class);
        if (data != null) {
            // Reference copies: after copying, both objects update the same owner tags.
            this.ownerHandle = data.ownerHandle;
            this.softOwner = data.softOwner;
        }
    }
}
