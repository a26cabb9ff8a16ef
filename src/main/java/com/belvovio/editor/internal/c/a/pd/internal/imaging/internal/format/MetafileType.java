package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Metafile type enum
 */
public final class MetafileType extends EnumBase
{
    /**
     * Invalid metafile
     */
    public static final int Invalid = 0;
    /* Standard metafile */
    public static final int Wmf = 1;
    /* Standard metafile with placeable header */
    public static final int WmfPlaceable = 2;
    /**
     * Enhanced metafile with EMF records only
     */
    public static final int Emf = 3;
    /**
     * Enhanced metafile with EMF+ records only
     */
    public static final int EmfPlusOnly = 4;
    /**
     * Enhanced metafile with EMF+ and EMF records
     */
    public static final int EmfPlusDual = 5;

    /**
     * Numeric order matters: MetafileHeader tests types with >=. The enhanced kinds must stay
     * above the WMF kinds, with EmfPlusOnly and EmfPlusDual above Emf.
     */
    static
    {
        register(new EnumBase.ConstantEnumBuilder(MetafileType.class, Integer.class)
        {
            {
                addConstant("Invalid", Invalid);
                addConstant("Wmf", Wmf);
                addConstant("WmfPlaceable", WmfPlaceable);
                addConstant("Emf", Emf);
                addConstant("EmfPlusOnly", EmfPlusOnly);
                addConstant("EmfPlusDual", EmfPlusDual);
            }
        });
    }
}
