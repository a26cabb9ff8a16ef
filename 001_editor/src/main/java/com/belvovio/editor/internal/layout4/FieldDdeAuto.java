package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * This field displays an item of data that is retrieved from another document.
 */
public class FieldDdeAuto extends Field implements SwitchTypeProvider {
    /**
     * Gets the name of the server.
     */
    public String getProgId() {
        // The three plain arguments are positional: 0 is the prog id, 1 the source name, 2 the
        // item.
        return getSwitches().getNameAt(0);
    }

    /**
     * Sets the name of the server.
     */
    public void setProgId(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    /**
     * Gets the source full name.
     */
    public String getSourceFullName() {
        return getSwitches().getNameAt(1);
    }

    /**
     * Sets the source full name.
     */
    public void setSourceFullName(String value) throws Exception {
        getSwitches().setArgument(1, value);
    }

    /**
     * Gets the source item.
     */
    public String getSourceItem() {
        return getSwitches().getNameAt(2);
    }

    /**
     * Sets the source item.
     */
    public void setSourceItem(String value) throws Exception {
        getSwitches().setArgument(2, value);
    }

    /**
     * Gets a value specifying whether the source is inserted as a bitmap.
     */
    public boolean getInsertAsBitmap() {
        // Each insert format is read from its own switch, so more than one getter can return true
        // at the same time.
        return getSwitches().containsName("\\b");
    }

    /**
     * Sets a value specifying whether the source is inserted as a bitmap.
     */
    public void setInsertAsBitmap(boolean value) throws Exception {
        getSwitches().setSwitch("\\b", value);
    }

    /**
     * Gets a value specifying whether the source is linked to the application that originally created it.
     */
    public boolean isLinked() {
        // isLinked is used both as the getter and, with a boolean argument, as the setter.
        return getSwitches().containsName("\\d");
    }

    /**
     * Sets a value specifying whether the source is linked to the application that originally created it.
     */
    public void isLinked(boolean value) throws Exception {
        getSwitches().setSwitch("\\d", value);
    }

    /**
     * Gets a value specifying whether the source is inserted as embedded HTML.
     */
    public boolean getInsertAsHtml() {
        return getSwitches().containsName("\\h");
    }

    /**
     * Sets a value specifying whether the source is inserted as embedded HTML.
     */
    public void setInsertAsHtml(boolean value) throws Exception {
        getSwitches().setSwitch("\\h", value);
    }

    /**
     * Gets a value specifying whether the source is inserted as a graphic.
     */
    public boolean getInsertAsPicture() {
        return getSwitches().containsName("\\p");
    }

    /**
     * Sets a value specifying whether the source is inserted as a graphic.
     */
    public void setInsertAsPicture(boolean value) throws Exception {
        getSwitches().setSwitch("\\p", value);
    }

    /**
     * Gets a value specifying whether the source is inserted in rich text format (RTF).
     */
    public boolean getInsertAsRtf() {
        return getSwitches().containsName("\\r");
    }

    /**
     * Sets a value specifying whether the source is inserted in rich text format (RTF).
     */
    public void setInsertAsRtf(boolean value) throws Exception {
        getSwitches().setSwitch("\\r", value);
    }

    /**
     * Gets a value specifying whether the source is inserted as text.
     */
    public boolean getInsertAsText() {
        return getSwitches().containsName("\\t");
    }

    /**
     * Sets a value specifying whether the source is inserted as text.
     */
    public void setInsertAsText(boolean value) throws Exception {
        getSwitches().setSwitch("\\t", value);
    }

    /**
     * Gets a value specifying whether the source is inserted as Unicode text.
     */
    public boolean getInsertAsUnicode() {
        return getSwitches().containsName("\\u");
    }

    /**
     * Sets a value specifying whether the source is inserted as Unicode text.
     */
    public void setInsertAsUnicode(boolean value) throws Exception {
        getSwitches().setSwitch("\\u", value);
    }

    /**
     * The same switches as FieldDde except \a. The order fixes the index in getSwitchType, and all
     * seven switches report 2.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        // Any name missing from the table, \a included, reports 0.
        switch (switchTable.indexOf(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 2;
            default:
                return 0;
        }
    }
}
