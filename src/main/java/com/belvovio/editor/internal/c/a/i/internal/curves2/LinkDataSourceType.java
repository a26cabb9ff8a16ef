/*
 * Declares the integer codes for link data source kinds and registers a name for each, so that
 * EnumExtensions.toString can turn a code into the name that LinkDataSource writes as its
 * four-character padded type tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Types of link data sources
 */

public final class LinkDataSourceType extends Enum
{

    /**
     * No link data source
     */
    public final static int NONE = 0;

    /**
     * Data file
     */
    public final static int LI_FD = 1;

    /**
     * External file
     */
    public final static int LI_FE = 2;

    /**
     * Alias
     */
    public final static int LI_FA = 3;
    static
    {
        Enum.register(new Enum.SimpleEnum(LinkDataSourceType.class, Integer.class)
        {
            {
                // The names are the tags written to the stream, so changing their spelling changes
                // the output.
                addConstant("None", NONE);
                addConstant("liFD", LI_FD);
                addConstant("liFE", LI_FE);
                addConstant("liFA", LI_FA);
            }
        });
    }

    /**
     * Private so that the class is never instantiated; callers use only the constants.
     */
    private LinkDataSourceType()
    {
    }

}
