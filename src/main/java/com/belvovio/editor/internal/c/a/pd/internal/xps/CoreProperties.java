package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

/**
 * Represents the document core properties (document metadata).
 */
public class CoreProperties {
    //~ Instance fields

    /**
     * The creator.
     */
    private String creator;

    /**
     * The title.
     */
    private String title;

    /**
     * The subject.
     */
    private String subject;

    /**
     * The keywords.
     */
    private String keywords;

    /**
     * The description.
     */
    private String description;

    /**
     * The category.
     */
    private String category;

    /**
     * The content status.
     */
    private String contentStatus;

    /**
     * The version.
     */
    private String version;

    /**
     * The identifier.
     */
    private String identifier;

    /**
     * The date of creation.
     */
    private DateTime2 created = DateTime2.DEFAULT.copy();

    /**
     * The date of last modification.
     */
    private DateTime2 modified = DateTime2.DEFAULT.copy();

    /**
     * The date of print.
     */
    private DateTime2 printed = DateTime2.DEFAULT.copy();

    //~ Properties

    /**
     * Gets the creator.
     *
     */
    public String getCreator() {
        // Text properties are null until set. Getters and setters do no checks, so null and empty
        // values are stored and returned as given.
        return creator;
    }

    /**
     * Sets the creator.
     *
     */
    public void setCreator(String value) {
        creator = value;
    }

    /**
     * Gets the title.
     *
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     */
    public void setTitle(String value) {
        title = value;
    }

    /**
     * Gets the subject.
     *
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Sets the subject.
     *
     */
    public void setSubject(String value) {
        subject = value;
    }

    /**
     * Gets the keywords.
     *
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * Sets the keywords.
     *
     */
    public void setKeywords(String value) {
        keywords = value;
    }

    /**
     * Gets the description.
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     */
    public void setDescription(String value) {
        description = value;
    }

    /**
     * Gets the category.
     *
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the category.
     *
     */
    public void setCategory(String value) {
        category = value;
    }

    /**
     * Gets the content status.
     *
     */
    public String getContentStatus() {
        return contentStatus;
    }

    /**
     * Sets the content status.
     *
     */
    public void setContentStatus(String value) {
        contentStatus = value;
    }

    /**
     * Gets the version.
     *
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the version.
     *
     */
    public void setVersion(String value) {
        version = value;
    }

    /**
     * Gets the unambiguous reference to the resource within a given
     * context.
     *
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the unambiguous reference to the resource within a given
     * context.
     *
     */
    public void setIdentifier(String value) {
        identifier = value;
    }

    /**
     * Gets the date of creation of the resource.
     *
     */
    public DateTime2 getCreated() {
        // Returns the held instance, not a copy, so changes made through it alter these
        // properties.
        return created;
    }

    /**
     * Sets the date of creation of the resource.
     *
     */
    public void setCreated(DateTime2 value) {
        // Copies into the held instance instead of keeping value, so later changes by the caller
        // do not reach here; a null value throws NullPointerException.
        value.copyTo(created);
    }

    /**
     * Gets the date on which the resource was changed.
     *
     */
    public DateTime2 getModified() {
        return modified;
    }

    /**
     * Sets the date on which the resource was changed.
     *
     */
    public void setModified(DateTime2 value) {
        // As with setCreated, copies into the held instance; null throws.
        value.copyTo(modified);
    }

    /**
     * Gets the date when the resource was last printed.
     *
     */
    public DateTime2 getPrinted() {
        return printed;
    }

    /**
     * Sets the date when the resource was last printed.
     *
     */
    public void setPrinted(DateTime2 value) {
        // As with setCreated, copies into the held instance; null throws.
        value.copyTo(printed);
    }
}
