package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldRD extends Field implements SwitchTypeProvider
{
    public String getFileName()
    {
        return getArgs().getArg(0);
    }

    public void setFileName(String value) throws Exception
    {
        getArgs().setArg(0, value);
    }

    public boolean isPathRelative()
    {
        return getArgs().hasSwitch("\\f");
    }

    /**
     * The setter is a boolean overload with the same name as the getter.
     */
    public void isPathRelative(boolean value) throws Exception
    {
        getArgs().setSwitch("\\f", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
        // Only \f maps to 1 and any other name maps to 0; the index follows the order of
        // switchFlags.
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
