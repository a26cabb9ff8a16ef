package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

/**
 * The document info class
 *
 */
public class DocumentInfo2
{
    /**
     * The name
     */
    private String name;

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public String getName()
    {
        // The string fields start as null and are stored as given, with no check for null or empty
        // values.
        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param value
     *            The name.
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * The title
     */
    private String title;

    /**
     * Gets the title.
     *
     * @return The title.
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * Sets the title.
     *
     * @param value
     *            The title.
     */
    public void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * The path
     */
    private String path;

    /**
     * Gets the path.
     *
     * @return The path.
     */
    public String getPath()
    {
        return this.path;
    }

    /**
     * Sets the path.
     *
     * @param value
     *            The path.
     */
    public void setPath(String value)
    {
        this.path = value;
    }

    /**
     * The label
     */
    private String label;

    /**
     * Gets the label.
     *
     * @return The label.
     */
    public String getLabel()
    {
        return this.label;
    }

    /**
     * Sets the label.
     *
     * @param value
     *            The label.
     */
    public void setLabel(String value)
    {
        this.label = value;
    }

    /**
     * The kind
     */
    private String kind;

    /**
     * Gets the kind.
     *
     * @return The kind.
     */
    public String getKind()
    {
        return this.kind;
    }

    /**
     * Sets the kind.
     *
     * @param value
     *            The kind.
     */
    public void setKind(String value)
    {
        this.kind = value;
    }

    /**
     * The version
     */
    private String version;

    /**
     * Gets the version.
     *
     * @return The version.
     */
    public String getVersion()
    {
        return this.version;
    }

    /**
     * Sets the version.
     *
     * @param value
     *            The version.
     */
    public void setVersion(String value)
    {
        this.version = value;
    }

    /**
     * The owner
     */
    private String owner;

    /**
     * Gets the owner.
     *
     * @return The owner.
     */
    public String getOwner()
    {
        return this.owner;
    }

    /**
     * Sets the owner.
     *
     * @param value
     *            The owner.
     */
    public void setOwner(String value)
    {
        this.owner = value;
    }

    /**
     * The comment
     */
    private String comment;

    /**
     * Gets the comment.
     *
     * @return The comment.
     */
    public String getComment()
    {
        return this.comment;
    }

    /**
     * Sets the comment.
     *
     * @param value
     *            The comment.
     */
    public void setComment(String value)
    {
        this.comment = value;
    }

    /**
     * The category
     */
    private String category;

    /**
     * Gets the category.
     *
     * @return The category.
     */
    public String getCategory()
    {
        return this.category;
    }

    /**
     * Sets the category.
     *
     * @param value
     *            The category.
     */
    public void setCategory(String value)
    {
        this.category = value;
    }

    /**
     * The source
     */
    private String source;

    /**
     * Gets the source.
     *
     * @return The source.
     */
    public String getSource()
    {
        return this.source;
    }

    /**
     * Sets the source.
     *
     * @param value
     *            The source.
     */
    public void setSource(String value)
    {
        this.source = value;
    }

    /**
     * The primary time
     */
    private DateTime2 primary = DateTime2.DEFAULT.copy();

    /**
     * Gets the primary time.
     *
     * @return The primary time.
     */
    public DateTime2 getPrimary()
    {
        // Returns the field itself, so changes made through the result alter this instance. There
        // is no setter, so this is the only way to change the time.
        return this.primary;
    }

    /**
     * Passes the primary time to the given value.
     *
     * @param value
     *            The target value.
     */
    public void copyPrimaryTo(DateTime2 value)
    {
        // Fills the caller's existing object instead of exposing the field. The value must not be
        // null.
        value.copyFrom(this.primary);
    }

    /**
     * The secondary time
     */
    private DateTime2 secondary = DateTime2.DEFAULT.copy();

    /**
     * Gets the secondary time.
     *
     * @return The secondary time.
     */
    public DateTime2 getSecondary()
    {
        // Behaves like getPrimary: the returned object is this instance's own field.
        return this.secondary;
    }

    /**
     * Passes the secondary time to the given value.
     *
     * @param value
     *            The target value.
     */
    public void copySecondaryTo(DateTime2 value)
    {
        // Same contract as copyPrimaryTo. The target must be non-null and is overwritten.
        value.copyFrom(this.secondary);
    }

    /**
     * The tertiary time
     */
    private DateTime2 tertiary = DateTime2.DEFAULT.copy();

    /**
     * Gets the tertiary time.
     *
     * @return The tertiary time.
     */
    public DateTime2 getTertiary()
    {
        return this.tertiary;
    }

    /**
     * Passes the tertiary time to the given value.
     *
     * @param value
     *            The target value.
     */
    public void copyTertiaryTo(DateTime2 value)
    {
        value.copyFrom(this.tertiary);
    }
}
