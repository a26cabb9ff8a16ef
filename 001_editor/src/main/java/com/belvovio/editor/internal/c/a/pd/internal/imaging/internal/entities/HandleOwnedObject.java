package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides the base class for entities which can have owner and handle.
 * 
 */
public abstract class HandleOwnedObject extends CadDocumentBase implements LabeledObject {

    /**
     * This handle uses tag 360. The field is not final because copyFrom replaces it with the
     * template's instance.
     */
    private StringTag handle = new StringTag(360, 1);

    /**
     * Gets the handle.
     * 
     */
    @Override
    public final String getHandle() {
        return handle.getValue();
    }

    /**
     * Sets the handle.
     * 
     */
    @Override
    public final void setHandle(String value) {
        handle.setValue(value);
    }

    private StringTag ownerHandle = new StringTag(330, 1);

    /**
     * Gets the owner handle.
     * 
     */
    @Override
    public final String getOwnerHandle() {
        return ownerHandle.getValue();
    }

    /**
     * Sets the owner handle.
     * 
     */
    @Override
    public final void setOwnerHandle(String value) {
        ownerHandle.setValue(value);
    }

    @Override
    public final boolean hasOwnerHandle() {
        return ownerHandle.hasValue();
    }

    /**
     * This returns the held tag itself, so changes made through it show up in getOwnerHandle and
     * hasOwnerHandle.
     */
    public final StringTag getOwnerHandleObject() {
        return this.ownerHandle;
    }

    /**
     * Only the field is replaced here; addTag is not called for the new tag.
     */
    public final void setOwnerHandleObject(StringTag value) {
        this.ownerHandle = value;
    }

    /**
     * Initializes a new instance of the {@link HandleOwnedObject} class.
     */
    public HandleOwnedObject() {
        // The handle tag is added first, then the owner handle tag.
        addTag("", handle);
        addTag("", ownerHandle);
    }

    @Override
    public int getObjectType() {
        return 0;
    }

    /**
     * Copies the data from template.
     * 
     * @param template
     *            The template.
     */
    @Override
    public void copyFrom(CadDocumentBase template) {
        super.copyFrom(template);
        HandleOwnedObject entity = TypeHelper.asType(template, HandleOwnedObject.class);
        if (entity != null) {
            // The tags are shared, not copied, so afterwards setting the handle on either object
            // changes both.
            this.handle = entity.handle;
            this.ownerHandle = entity.ownerHandle;
        }

    }
}
