package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Specifies the type of a font.
 */
final class FontType2 extends EnumBase
{
    /**
	 * The postscript type1 format.
	 */
    public static final int TYPE1 = 0;
    /**
	 * The type3 format.
	 */
    public static final int TYPE3 = 1;
    /**
	 * The truetype format.
	 */
    public static final int TRUE_TYPE = 2;
    /**
	 * The composite format.
	 */
    public static final int COMPOSITE = 3;
    /**
     * The registered values must equal the int constants above, which DefaultFontRepository
     * switches on. An unlisted value makes those lookups throw.
     */
    static
    {
		EnumRegistration registration = new EnumRegistration(FontType2.class, Integer.class) {
		{
		this.addConstant("Type1", 0L);
		this.addConstant("Type3", 1L);
		this.addConstant("TrueType", 2L);
		this.addConstant("Composite", 3L);
	}

	};
        register(registration);
    }

    private FontType2() 
    {
    }
}
