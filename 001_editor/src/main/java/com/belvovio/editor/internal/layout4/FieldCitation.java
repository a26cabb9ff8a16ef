package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * This field shows details about a bibliographic entry given in the Bibliography field.
 */
public class FieldCitation extends Field implements SwitchTypeProvider {
    /**
     * Gets the tag in the corresponding Sources tab of the <b>Source Manager</b> of the bibliographic entry to insert.
     */
    public String getSourceTag() {
        // The source tag is the first plain argument, at position 0, not a switch value.
        return getSwitches().getNameAt(0);
    }

    /**
     * Sets the tag in the corresponding Sources tab of the <b>Source Manager</b> of the bibliographic entry to insert.
     */
    public void setSourceTag(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    /**
     * Gets the LCID of the citation.
     */
    public String getFormatLanguageId() {
        return getSwitches().getSwitchValue("\\l", false);
    }

    /**
     * Sets the LCID of the citation.
     */
    public void setFormatLanguageId(String value) throws Exception {
        getSwitches().setSwitchValue("\\l", value);
    }

    /**
     * Gets A string that is placed before the field's result in the case of a bibliography entry number.
     */
    public String getPrefix() {
        return getSwitches().getSwitchValue("\\f", false);
    }

    /**
     * Sets A string that is placed before the field's result in the case of a bibliography entry number.
     */
    public void setPrefix(String value) throws Exception {
        getSwitches().setSwitchValue("\\f", value);
    }

    /**
     * Gets A string that is placed after the field's result (if available) and before the page number (if available).
     */
    public String getSuffix() {
        return getSwitches().getSwitchValue("\\s", false);
    }

    /**
     * Sets A string that is placed after the field's result (if available) and before the page number (if available).
     */
    public void setSuffix(String value) throws Exception {
        getSwitches().setSwitchValue("\\s", value);
    }

    /**
     * If true, the author of this citation is not included in the citation output.
     */
    public boolean getSuppressAuthor() {
        // The suppress flags depend only on whether the switch is present; no argument is read for
        // them.
        return getSwitches().containsName("\\n");
    }

    /**
     * If true, the author of this citation is not included in the citation output.
     */
    public void setSuppressAuthor(boolean value) throws Exception {
        getSwitches().setSwitch("\\n", value);
    }

    /**
     * If true, the work title of this citation is not included in the citation output.
     */
    public boolean getSuppressTitle() {
        return getSwitches().containsName("\\t");
    }

    /**
     * If true, the work title of this citation is not included in the citation output.
     */
    public void setSuppressTitle(boolean value) throws Exception {
        getSwitches().setSwitch("\\t", value);
    }

    /**
     * If true, the year of this citation is not included in the citation output.
     */
    public boolean getSuppressYear() {
        return getSwitches().containsName("\\y");
    }

    /**
     * If true, the year of this citation is not included in the citation output.
     */
    public void setSuppressYear(boolean value) throws Exception {
        getSwitches().setSwitch("\\y", value);
    }

    /**
     * Gets the page number to prepend to the generated field result.
     */
    public String getPageNumber() {
        return getSwitches().getSwitchValue("\\p", false);
    }

    /**
     * Sets the page number to prepend to the generated field result.
     */
    public void setPageNumber(String value) throws Exception {
        getSwitches().setSwitchValue("\\p", value);
    }

    /**
     * Gets the volume number to prepend to the generated field result.
     */
    public String getVolumeNumber() {
        return getSwitches().getSwitchValue("\\v", false);
    }

    /**
     * Sets the volume number to prepend to the generated field result.
     */
    public void setVolumeNumber(String value) throws Exception {
        getSwitches().setSwitchValue("\\v", value);
    }

    /**
     * Gets the tag in the corresponding Sources tab of the <b>Source Manager</b> of the bibliographic entry to append
     * to the result of this field.
     */
    public String getAnotherSourceTag() {
        return getSwitches().getSwitchValue("\\m", false);
    }

    /**
     * Sets the tag in the corresponding Sources tab of the <b>Source Manager</b> of the bibliographic entry to append
     * to the result of this field.
     */
    public void setAnotherSourceTag(String value) throws Exception {
        getSwitches().setSwitchValue("\\m", value);
    }

    /**
     * The order of names fixes the index that getSwitchType maps. Entries 0 to 2 are the on/off
     * switches read with containsName. Entries 3 to 8 are the switches whose values are read with
     * getSwitchArgument. Reordering or inserting names changes which kind each switch reports.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\n", "\\t", "\\y", "\\l", "\\f", "\\s", "\\p", "\\v", "\\m");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        // Returns 1 for the presence-only switches, 2 for switches that carry a value, and 0 for
        // any name not in the table.
        switch (switchTable.indexOf(name)) {
            case 0:
            case 1:
            case 2:
                return 1;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return 2;

            default:
                return 0;
        }
    }
}
