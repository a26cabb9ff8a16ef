package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Implements the LINK field: inserts an item of another document (an OLE link), updated from
 * its source.
 */
public class FieldLink extends Field implements SwitchTypeProvider {
    /**
     * Gets the application type of the link information (argument 0).
     */
    public String getProgId() {
        // The three plain arguments are positional: 0 is the prog id, 1 the source path, 2 the
        // item, as in DDE fields.
        return getSwitches().getNameAt(0);
    }

    /**
     * Gets the name and location of the source file (argument 1).
     */
    public String getSourceFullName() {
        return getSwitches().getNameAt(1);
    }

    /**
     * Gets the portion of the source file that is linked (argument 2).
     */
    public String getSourceItem() {
        return getSwitches().getNameAt(2);
    }

    /**
     * Gets whether the link is updated automatically (\a).
     */
    public boolean getAutoUpdate() {
        return getSwitches().containsName("\\a");
    }

    /**
     * Gets the way the link is updated (the argument of \f); null when the switch is absent.
     */
    public String getFormatUpdateType() {
        return getSwitches().getSwitchValue("\\f", false);
    }

    /**
     * The order of names fixes the index each switch maps to in getSwitchType.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\a", "\\b", "\\d", "\\f", "\\h", "\\p", "\\r", "\\t", "\\u");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        // \f takes an argument (type 2); the other known switches are flags (type 1); any other
        // name reports 0.
        switch (switchTable.indexOf(name)) {
            case 3:
                return 2;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return 1;
            default:
                return 0;
        }
    }
}
