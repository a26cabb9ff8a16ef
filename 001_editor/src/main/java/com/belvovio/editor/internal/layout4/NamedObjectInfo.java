package com.belvovio.editor.internal.layout4;

// Identification, description and data binding information of a named object.
final class NamedObjectInfo extends ExtensionHolder implements Cloneable {
    /**
     Returns a copy of this object.
     */
    final NamedObjectInfo copy() {
        // Field-by-field copy: the string, int and boolean fields are copied, while both
        // data-binding links stay shared with the original. Only the extensions are replaced, with
        // the result of copyExtensions.
        NamedObjectInfo result = (NamedObjectInfo) memberwiseClone();
        result.setExtensions(copyExtensions());
        return result;
    }

    private int objectId;
    private String description;
    private boolean hidden;
    private String name;
    private String title;
    private DataBindingInfo primaryLink;
    private DataBindingInfo secondaryLink;

    /**
     * Leaves the id at 0 and every reference field null.
     */
    NamedObjectInfo() {
    }

    NamedObjectInfo(int id, String name) {
        objectId = id;
        this.name = name;
    }

    // Gets data binding options specifying the content connection.
    final DataBindingInfo getPrimaryLink() {
        return primaryLink;
    }

    // Sets data binding options specifying the content connection.
    final void setPrimaryLink(DataBindingInfo value) {
        primaryLink = value;
    }

    // Gets data binding options specifying the content connection.
    final DataBindingInfo getSecondaryLink() {
        return secondaryLink;
    }

    // Sets data binding options specifying the content connection.
    final void setSecondaryLink(DataBindingInfo value) {
        secondaryLink = value;
    }

    // Gets the associated description for this object.
    final String getDescription() {
        return description;
    }

    // Sets the associated description for this object.
    final void setDescription(String value) {
        description = value;
    }

    // The name for this object.
    final String getName() {
        return name;
    }

    // The name for this object.
    final void setName(String value) {
        name = value;
    }

    // The title for this object.
    final String getTitle() {
        return title;
    }

    // The title for this object.
    final void setTitle(String value) {
        title = value;
    }

    /**
     Specifies if the object is hidden or visible. Default value is false.
     */
    final boolean getHidden() {
        return hidden;
    }

    /**
     Specifies if the object is hidden or visible. Default value is false.
     */
    final void setHidden(boolean value) {
        hidden = value;
    }

    // Gets identifier for the object.
    final int getId() {
        return objectId;
    }

    // Sets identifier for the object.
    final void setId(int value) {
        objectId = value;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so the checked exception is only wrapped as
            // unchecked and not declared.
            throw new IllegalStateException(e);
        }
    }

}
