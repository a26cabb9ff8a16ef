/*
 * Int constants for TIFF compression, registered with EnumHelper by name; Default at 0 is what
 * TiffOptions starts with, and None through RLE take 1 to 5.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class TiffCompressionTypes extends EnumHelper
{
     private TiffCompressionTypes() {
    }
	
	public static final int Default = 0;
	/**
	 No compression.
	 */

	public static final int None = 1;
	/**
	 CCITT3 compression.
	 */
	public static final int CCITT3 = 2;
	/**
	 CCITT4 compression.
	 */
	public static final int CCITT4 = 3;
	/**
	 LZW compression.
	 */
	public static final int LZW = 4;
	/**
	 RLE compression.
	 */
	public static final int RLE = 5; 
	
	static {
        // Registered as Integer to match the int fields; each name string repeats its field name
        // and value.
        register(new EnumHelper.ValueInfo(TiffCompressionTypes.class,
                Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("None", 1L);
                addConstant("CCITT3", 2L);
                addConstant("CCITT4", 3L);
                addConstant("LZW", 4L);
                addConstant("RLE", 5L);
            }
        });
    }

}
