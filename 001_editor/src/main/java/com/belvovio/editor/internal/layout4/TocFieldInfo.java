package com.belvovio.editor.internal.layout4;

/**
 * What the ODF reader knows about the index it is importing (a table of contents or an
 * alphabetical index): the element names that belong to it, its section style, the field type and
 * instruction the index becomes, and the field start once the index body has opened the field.
 */
final class TocFieldInfo
{
    private String elementName;
    private String sourceElementName;
    private String entryTemplateName;
    private String styleName;
    private int fieldType;
    private String instruction;
    private boolean unsupportedIndex;
    private FieldStart fieldStart;

    /**
     * The index element's local name, e.g. "table-of-content".
     */
    final String getElementName()
    {
        return this.elementName;
    }

    final void setElementName(String value)
    {
        this.elementName = value;
    }

    /**
     * The name of the element holding the index options, e.g. "table-of-content-source".
     */
    final String getSourceElementName()
    {
        return this.sourceElementName;
    }

    final void setSourceElementName(String value)
    {
        this.sourceElementName = value;
    }

    /**
     * The name of the entry template element, e.g. "table-of-content-entry-template".
     */
    final String getEntryTemplateName()
    {
        return this.entryTemplateName;
    }

    final void setEntryTemplateName(String value)
    {
        this.entryTemplateName = value;
    }

    /**
     * The index's section style name; empty or null when it has none.
     */
    final String getStyleName()
    {
        return this.styleName;
    }

    final void setStyleName(String value)
    {
        this.styleName = value;
    }

    /**
     * The field type the index becomes (13 TOC, 8 INDEX).
     */
    final int getFieldType()
    {
        return this.fieldType;
    }

    final void setFieldType(int value)
    {
        this.fieldType = value;
    }

    /**
     * The field instruction, e.g. TOC \o "1-3".
     */
    final String getInstruction()
    {
        return this.instruction;
    }

    final void setInstruction(String value)
    {
        this.instruction = value;
    }

    /**
     * True for an index kind that is not imported as a field (only its body is read).
     */
    final void setUnsupportedIndex(boolean value)
    {
        this.unsupportedIndex = value;
    }

    /**
     * True once the index body has inserted the field start (the field then needs its end). The
     * index body reader that sets it is not in the tree yet.
     */
    final boolean hasFieldStart()
    {
        return this.fieldStart != null;
    }

    final void setFieldStart(FieldStart value)
    {
        this.fieldStart = value;
    }

    /**
     * Forgets everything, as before the index was met.
     */
    final void clear()
    {
        this.elementName = null;
        this.sourceElementName = null;
        this.entryTemplateName = null;
        this.styleName = null;
        this.fieldType = 0;
        this.instruction = null;
        this.unsupportedIndex = false;
        this.fieldStart = null;
    }
}
