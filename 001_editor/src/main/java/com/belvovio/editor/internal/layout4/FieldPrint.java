/*
 * Exposes a print field's printer instructions as its first argument and its PostScript group as
 * the value of the \p switch. Both are read and written through the field's switch list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldPrint extends Field implements SwitchTypeProvider
{
    public String getPrinterInstructions()
    {
        return getSwitches().getNameAt(0);
    }

    public void setPrinterInstructions(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    public String getPostScriptGroup()
    {
        return getSwitches().getSwitchValue("\\p", false);
    }

    public void setPostScriptGroup(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\p", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
        // Only \p maps to type 2; any other name, including one missing from the table, gives 0.
        switch (switchFlags.indexOf(name))
        {
            case 0:
                return 2;
            default:
                return 0;
        }
    }

    private static final KeywordTable switchFlags = new KeywordTable("\\p");
}

/**
 * Field PRINT.
 */
