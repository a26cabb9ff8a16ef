package com.belvovio.editor.internal.layout4;

/**
 Specifies how endnotes will be displayed within a document section.
 */
public final class EndnoteOptions implements ListLevelProperties {
    /**
     * Like FootnoteOptions, the object holds no values of its own: every read and write goes to
     * the section attributes, under the endnote ids (2600 to 2630, the footnote ids plus 100).
     */
    private SectionAttributes sectionAttributes;

    EndnoteOptions(SectionAttributes sectionAttributes) {
        this.sectionAttributes = sectionAttributes;
    }

    /**
     Returns or sets position of endnotes in the document.
     */
    public final int getPosition() {
        return (Integer) getAttr(2600);
    }

    public final void setPosition(int value) {
        setAttr(2600, Integer.valueOf(value));
    }

    /**
     Returns or sets style used to number endnotes.
     */
    @Override
    public final int getNumberStyle() {
        return (Integer) getAttr(2630);
    }

    @Override
    public final void setNumberStyle(int value) {
        setAttr(2630, Integer.valueOf(value));
    }

    /**
     Returns or sets number at which to begin numbering endnotes.
     */
    @Override
    public final int getStartNumber() {
        return (Integer) getAttr(2620);
    }

    @Override
    public final void setStartNumber(int value) {
        setAttr(2620, Integer.valueOf(value));
    }

    /**
     Returns or sets how endnote numbering is restarted.
     */
    @Override
    public final int getRestartRule() {
        return (Integer) getAttr(2610);
    }

    @Override
    public final void setRestartRule(int value) {
        setAttr(2610, Integer.valueOf(value));
    }

    /**
     Not a public API.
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
