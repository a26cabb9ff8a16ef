package com.belvovio.editor.internal.presentation;

/**
 * Contains user-oriented information.
 */
class DocumentProperties2 {
    /**
     * The title of the document.
     */
    private String title;

    /**
     * Gets the title of the document.
     */
    public final String getTitle()
    {
        // Every property starts as null, and its getter returns null until a value is set.
        return title;
    }

    /**
     * Sets the title of the document.
     */
    public final void setTitle(String value)
    {
        // All setters store the value as given, including null or empty strings, with no trimming
        // or checks.
        this.title = value;
    }

    /**
     * The subject of the document.
     */
    private String subject;

    /**
     * Gets the subject of the document.
     */
    public final String getSubject()
    {
        return subject;
    }

    /**
     * Sets the subject of the document.
     */
    public final void setSubject(String value)
    {
        this.subject = value;
    }

    /**
     * The keywords of the document.
     */
    private String keywords;

    /**
     * Gets the keywords of the document.
     */
    public final String getKeywords()
    {
        return keywords;
    }

    /**
     * Sets the keywords of the document.
     */
    public final void setKeywords(String value)
    {
        this.keywords = value;
    }

    /**
     * The comments related to the document.
     */
    private String comments;

    /**
     * Gets the comments related to the document.
     */
    public final String getComments()
    {
        return comments;
    }

    /**
     * Sets the comments related to the document.
     */
    public final void setComments(String value)
    {
        this.comments = value;
    }

    /**
     * The author of the document.
     */
    private String author;

    /**
     * Gets the author of the document.
     */
    public final String getAuthor()
    {
        return author;
    }

    /**
     * Sets the author of the document.
     */
    public final void setAuthor(String value)
    {
        author = value;
    }

    /**
     * A company name.
     */
    private String company;

    /**
     * Gets a company name.
     */
    public final String getCompany()
    {
        return company;
    }

    /**
     * Sets a company name.
     */
    public final void setCompany(String value)
    {
        company = value;
    }

    /**
     * A category name.
     */
    private String category;

    /**
     * Gets a category name.
     */
    public final String getCategory()
    {
        return category;
    }

    /**
     * Sets a category name.
     */
    public final void setCategory(String value)
    {
        this.category = value;
    }

    /**
     * A manager name.
     */
    private String manager;

    /**
     * Gets a manager name.
     */
    public final String getManager()
    {
        return manager;
    }

    /**
     * Sets a manager name.
     */
    public final void setManager(String value)
    {
        manager = value;
    }

    /**
     * The last six properties hold object references rather than text.
     */
    private ReservedPlaceholder fill;

    public final ReservedPlaceholder getFill()
    {
        // Returns the stored instance itself, so changes made by the caller affect this object.
        return fill;
    }

    public final void setFill(ReservedPlaceholder value)
    {
        // Keeps the caller's instance without copying it, so later changes to it show through
        // here.
        fill = value;
    }

    private EmptyMarker line;

    public final EmptyMarker getLine()
    {
        return line;
    }

    public final void setLine(EmptyMarker value)
    {
        line = value;
    }

    private NamedEffectList effect;

    public final NamedEffectList getEffect()
    {
        return effect;
    }

    public final void setEffect(NamedEffectList value)
    {
        effect = value;
    }

    private ShapeData shadow;

    public final ShapeData getShadow()
    {
        return shadow;
    }

    public final void setShadow(ShapeData value)
    {
        shadow = value;
    }

    private ShapeStyle4 textBody;

    public final ShapeStyle4 getTextBody()
    {
        return textBody;
    }

    public final void setTextBody(ShapeStyle4 value)
    {
        textBody = value;
    }

    private PartMetadata geometry;

    public final PartMetadata getGeometry()
    {
        return geometry;
    }

    public final void setGeometry(PartMetadata value)
    {
        geometry = value;
    }
}
