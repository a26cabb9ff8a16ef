package com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.core.adapters.pd.internal.imaging.internal.context.PropertyContext;

/**
 * Simple document information properties such as Title or Author.
 */
public abstract class DocumentInfo2 extends MetadataProperty {

    /**
     * Title metadata property name
     */
    public static final String TITLE = "Title";
    /**
     * Author metadata property name
     */
    public static final String AUTHOR = "Author";
    /**
     * Description metadata property name
     */
    public static final String DESCRIPTION = "Description";
    /**
     * Copyright metadata property name
     */
    public static final String COPYRIGHT = "Copyright";
    /**
     * Creation time metadata property name
     */
    public static final String CREATION_TIME = "Creation Time";
    /**
     * Software metadata property name
     */
    public static final String SOFTWARE = "Software";
    /**
     * Disclaimer metadata property name
     */
    public static final String DISCLAIMER = "Disclaimer";
    /**
     * Warning metadata property name
     */
    public static final String WARNING = "Warning";
    /**
     * Source metadata property name
     */
    public static final String SOURCE = "Source";
    /**
     * Comment metadata property name
     */
    public static final String COMMENT = "Comment";
    /**
     * Both stay null until setValues is called; the getters return them as stored.
     */
    protected String author;
    protected String producer;

    protected DocumentInfo2(String name, PropertyContext context) {
        super(name, context);
    }

    /**
     * This property reports no cell type; its data sits in the author and producer fields.
     */
    @Override
    public Cell2.Type getType() {
        return Cell2.Type.NONE;
    }

    /**
     * Gets the author value.
     */
    public String getAuthor() {
        return this.author;
    }

    /**
     * Gets the producer value.
     */
    public String getProducer() {
        return this.producer;
    }

    /**
     * Replaces both values together; either may be null and is kept without checks or copying.
     */
    public void setValues(String author, String producer) {
        this.author = author;
        this.producer = producer;
    }

    /**
     * Plain mutable holder for the text values; every field starts null and nothing here checks
     * them.
     */
    public static class Values {
        public String title;
        public String author;
        public String description;
        public String copyright;
        public String creationTime;
        public String software;
        public String disclaimer;
        public String warning;
        public String source;
    }
}
