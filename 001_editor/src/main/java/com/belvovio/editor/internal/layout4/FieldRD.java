/*
 * Stores a file name as the field's first argument and a relative-path flag as the presence of the
 * \f switch, both kept in the field's switch list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldRD extends Field implements SwitchTypeProvider
{
    public String getFileName()
    {
        return getSwitches().getNameAt(0);
    }

    public void setFileName(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    public boolean isPathRelative()
    {
        return getSwitches().containsName("\\f");
    }

    /**
     * The flag is stored by adding or removing \f.
     */
    public void isPathRelative(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\f", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
        // Only \f maps to type 1; any other name gives 0.
        switch (switchFlags.indexOf(name))
        {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    private static final KeywordTable switchFlags = new KeywordTable("\\f");
}

/**
 * Field RD.
 */
