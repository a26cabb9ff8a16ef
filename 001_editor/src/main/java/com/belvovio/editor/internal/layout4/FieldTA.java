/*
 * Exposes this field's settings as accessors over its switches, where \b and \i are on/off flags
 * and \c, \l, \r and \s carry text values. getSwitchType reports that split as type 1 for the
 * flags and 2 for the valued switches, and getLongCitationRange returns the document range of the
 * \l value rather than its text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldTA extends Field implements SwitchTypeProvider {
    private static final KeywordTable switchNames = new KeywordTable("\\b", "\\i", "\\c", "\\l", "\\r", "\\s");

    public boolean isBold() {
        return getSwitches().containsName("\\b");
    }

    public void isBold(boolean value) throws Exception {
        getSwitches().setSwitch("\\b", value);
    }

    public String getEntryCategory() {
        return getSwitches().getSwitchValue("\\c", false);
    }

    public void setEntryCategory(String value) throws Exception {
        getSwitches().setSwitchValue("\\c", value);
    }

    public boolean isItalic() {
        return getSwitches().containsName("\\i");
    }

    public void isItalic(boolean value) throws Exception {
        getSwitches().setSwitch("\\i", value);
    }

    public String getLongCitation() {
        return getSwitches().getSwitchValue("\\l", false);
    }

    public void setLongCitation(String value) throws Exception {
        getSwitches().setSwitchValue("\\l", value);
    }

    public String getPageRangeBookmarkName() {
        return getSwitches().getSwitchValue("\\r", false);
    }

    public void setPageRangeBookmarkName(String value) throws Exception {
        getSwitches().setSwitchValue("\\r", value);
    }

    /**
     * Tests only that \r is present, without reading its value as getPageRangeBookmarkName does.
     */
    final boolean isPageRangeSet() {
        return getSwitches().containsName("\\r");
    }

    public String getShortCitation() {
        return getSwitches().getSwitchValue("\\s", false);
    }

    public void setShortCitation(String value) throws Exception {
        getSwitches().setSwitchValue("\\s", value);
    }

    final DocumentRange getLongCitationRange() {
        return getSwitches().getSwitchRange("\\l");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String swtch) {
        // Unknown switches fall to 0, so callers can tell an unrecognised switch from a known flag
        // or valued switch.
        switch (switchNames.indexOf(swtch)) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }
}
