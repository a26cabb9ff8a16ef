package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * name and description are plain fields with no checks, so null is allowed for both.
 */
public abstract class LabeledEntity extends CadObject2 implements LabeledObject {

    /// <summary>
    /// Gets or sets the name.
    /// </summary>
    private String name;

    private String description;

    @Override
    public final String getName() {
        return name;
    }
    @Override
    public final void setName(String value) {
        name = value;
    }

    /// <summary>
    /// Gets or sets the label description.
    /// </summary>
    @Override
    public final String getDescription() {
        return description;
    }
    @Override
    public final void setDescription(String value) {
        description = value;
    }

    /// <summary>
    /// Indicates whether this instance has a description.
    /// </summary>
    /// <returns>true if the description is set; otherwise false.</returns>
    @Override
    public final boolean hasDescription()
    {
        // A null description and an empty one both count as absent.
        return !StringUtils.isNullOrEmpty(getDescription());
    }

    @Override
    public int getTypeCode()
    {
        // Always 0 here. Unlike the accessors this method is not final, so subclasses may override
        // it.
        return 0;
    }
}
