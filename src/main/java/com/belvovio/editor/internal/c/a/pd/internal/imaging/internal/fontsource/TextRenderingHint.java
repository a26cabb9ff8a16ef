/*
 * Registers six integer constants, 0 through 5, with EnumBase under display names such as
 * "SystemDefault" and "ClearTypeGridFit". fromString maps such a name back to its value, and any
 * lookup failure becomes IllegalArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

public final class TextRenderingHint extends EnumBase
{
	public static final int SYSTEM_DEFAULT = 0;
    public static final int SINGLE_BIT_PER_PIXEL_GRID_FIT = 1;
    public static final int SINGLE_BIT_PER_PIXEL = 2;
    public static final int ANTI_ALIAS_GRID_FIT = 3;
    public static final int ANTI_ALIAS = 4;
    public static final int CLEAR_TYPE_GRID_FIT = 5;
    
    static
    {
    	EnumBase.register(new EnumBase.ConstantEnumBuilder(TextRenderingHint.class, Integer.class)
        {
            {
            	addConstant("SystemDefault", TextRenderingHint.SYSTEM_DEFAULT);
                addConstant("SingleBitPerPixelGridFit", TextRenderingHint.SINGLE_BIT_PER_PIXEL_GRID_FIT);
                addConstant("SingleBitPerPixel", TextRenderingHint.SINGLE_BIT_PER_PIXEL);
                addConstant("AntiAliasGridFit", TextRenderingHint.ANTI_ALIAS_GRID_FIT);
                addConstant("AntiAlias", TextRenderingHint.ANTI_ALIAS);
                addConstant("ClearTypeGridFit", TextRenderingHint.CLEAR_TYPE_GRID_FIT);
            }
        });
    }
    
    public static int fromString(String value)
    {
        try
        {
            // The lookup result is cast to int, so "AntiAlias" gives 4 when it resolves to the
            // registered constant.
            return (int)EnumBase.getValue(TextRenderingHint.class, value);
        }
        catch (ArgumentException e)
        {
            // An unknown name is reported with the rejected value quoted, for example: Passed
            // incorrect value "Bold".
            throw new IllegalArgumentException("Passed incorrect value \"" + value + "\"");
        }
        catch (Exception e)
        {
            // Any other failure keeps only the original message; the cause is not attached.
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
