package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * This field can display an item of data that is retrieved from another document and can be automatically updated with
 * the contents of that source document.
 */
public class FieldDde extends Field implements SwitchTypeProvider {
    /**
     * Gets the name of the server.
     */
    public String getProgId() {
        // The three plain arguments are positional: 0 is the prog id, 1 the source path, 2 the
        // item. Each setter writes only its own index.
        return getSwitches().getNameAt(0);
    }

    /**
     * Sets the name of the server.
     */
    public void setProgId(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    /**
     * Gets the full file path to the document that contains the source item to be inserted.
     */
    public String getSourceFullName() {
        return getSwitches().getNameAt(1);
    }

    /**
     * Sets the full file path to the document that contains the source item to be inserted.
     */
    public void setSourceFullName(String value) throws Exception {
        getSwitches().setArgument(1, value);
    }

    /**
     * Gets the source item to be inserted and updated.
     */
    public String getSourceItem() {
        return getSwitches().getNameAt(2);
    }

    /**
     * Sets the source item to be inserted and updated.
     */
    public void setSourceItem(String value) throws Exception {
        getSwitches().setArgument(2, value);
    }

    /**
     * Gets the automatic updating of the field.
     */
    public boolean getAutoUpdate() {
        // Each insert format is read from its own switch, so more than one getter can return true
        // at the same time.
        return getSwitches().containsName("\\a");
    }

    /**
     * Sets the automatic updating of the field.
     */
    public void setAutoUpdate(boolean value) throws Exception {
        getSwitches().setSwitch("\\a", value);
    }

    /**
     * Gets whether the source is inserted as a bitmap.
     */
    public boolean getInsertAsBitmap() {
        return getSwitches().containsName("\\b");
    }

    /**
     * Sets whether the source is inserted as a bitmap.
     */
    public void setInsertAsBitmap(boolean value) throws Exception {
        getSwitches().setSwitch("\\b", value);
    }

    /**
     * Gets whether the source is inserted as linked to the application that originally created it.
     */
    public boolean isLinked() {
        // isLinked is used both as the getter and, with a boolean argument, as the setter.
        return getSwitches().containsName("\\d");
    }

    /**
     * Sets whether the source is inserted as linked to the application that originally created it.
     */
    public void isLinked(boolean value) throws Exception {
        getSwitches().setSwitch("\\d", value);
    }

    /**
     * Gets whether the source is inserted as embedded HTML.
     */
    public boolean getInsertAsHtml() {
        return getSwitches().containsName("\\h");
    }

    /**
     * Sets whether the source is inserted as embedded HTML.
     */
    public void setInsertAsHtml(boolean value) throws Exception {
        getSwitches().setSwitch("\\h", value);
    }

    /**
     * Gets whether the source is inserted as a graphic.
     */
    public boolean getInsertAsPicture() {
        return getSwitches().containsName("\\p");
    }

    /**
     * Sets whether the source is inserted as a graphic.
     */
    public void setInsertAsPicture(boolean value) throws Exception {
        getSwitches().setSwitch("\\p", value);
    }

    /**
     * Gets whether the source is inserted as Rich Text Format.
     */
    public boolean getInsertAsRtf() {
        return getSwitches().containsName("\\r");
    }

    /**
     * Sets whether the source is inserted as Rich Text Format.
     */
    public void setInsertAsRtf(boolean value) throws Exception {
        getSwitches().setSwitch("\\r", value);
    }

    /**
     * Gets whether the source is inserted as text.
     */
    public boolean getInsertAsText() {
        return getSwitches().containsName("\\t");
    }

    /**
     * Sets whether the source is inserted as text.
     */
    public void setInsertAsText(boolean value) throws Exception {
        getSwitches().setSwitch("\\t", value);
    }

    /**
     * Gets whether the source is inserted as Unicode.
     */
    public boolean getInsertAsUnicode() {
        return getSwitches().containsName("\\u");
    }

    /**
     * Sets whether the source is inserted as Unicode.
     */
    public void setInsertAsUnicode(boolean value) throws Exception {
        getSwitches().setSwitch("\\u", value);
    }

    /**
     * The order of names fixes the index each switch maps to in getSwitchType. All eight switches
     * report 2.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\a", "\\b", "\\d", "\\h", "\\p", "\\r", "\\t", "\\u");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        // Any name missing from the table reports 0.
        switch (switchTable.indexOf(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            default:
                return 0;
        }
    }
}
