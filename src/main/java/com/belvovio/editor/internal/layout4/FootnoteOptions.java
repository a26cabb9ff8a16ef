package com.belvovio.editor.internal.layout4;

/**
 Specifies how foototes or endnotes will be displayed within a document section.
 */
public final class FootnoteOptions implements ListLevelProperties {
    /**
     * The object holds no values of its own. Every read and write goes to the section attributes,
     * so two option objects over the same section see each other's changes.
     */
    private SectionAttributes sectionAttributes;

    FootnoteOptions(SectionAttributes sectionAttributes) {
        this.sectionAttributes = sectionAttributes;
    }

    /**
     Returns or sets position of footnotes on the page.
     */
    public final int getPosition() {
        // The getters cast to Integer and unbox. A null attribute throws NullPointerException, and
        // a non-Integer attribute throws ClassCastException.
        return (Integer) getAttr(2500);
    }

    public final void setPosition(int value) {
        setAttr(2500, Integer.valueOf(value));
    }

    /**
     Returns or sets style used to number footnotes in the document section.
     */
    @Override
    public final int getNumberStyle() {
        return (Integer) getAttr(2530);
    }

    @Override
    public final void setNumberStyle(int value) {
        setAttr(2530, Integer.valueOf(value));
    }

    /**
     Returns or sets number at which to begin numbering footnotes in the document section.
     */
    @Override
    public final int getStartNumber() {
        return (Integer) getAttr(2520);
    }

    @Override
    public final void setStartNumber(int value) {
        setAttr(2520, Integer.valueOf(value));
    }

    /**
     Returns or sets specifies how footnote numbering is restarted within the section.
     */
    @Override
    public final int getRestartRule() {
        return (Integer) getAttr(2510);
    }

    @Override
    public final void setRestartRule(int value) {
        // Autoboxing stores the same Integer value that Integer.valueOf gives in the other
        // setters.
        setAttr(2510, value);
    }

    /**
     Returns or sets number of columns of footnote text which will be used when the text of the footnote is rendered in the document.
     */
    public final int getColumns() {
        return (Integer) getAttr(2540);
    }

    public final void setColumns(int value) {
        setAttr(2540, value);
    }


    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final int getLocation() {
        // Location is an alias of position and uses the same attribute.
        return getPosition();
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public final void setLocation(int value) {
        setPosition(value);
    }

    private Object getAttr(int sectionAttrId) {
        return sectionAttributes.fetchSectionAttr(sectionAttrId);
    }

    private void setAttr(int sectionAttrId, Object attrValue) {
        sectionAttributes.setSectionAttr(sectionAttrId, attrValue);
    }
}
