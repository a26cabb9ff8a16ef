/*
 * Lists DCT token codes 0 to 11 as int constants. numDctTokens is 12, one past dctEob, the last
 * token value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DctToken extends EnumBase {
	private DctToken() {
	}

    /**
     * Uses literal longs and names spelled differently from the int fields, such as "DctEob" for
     * dctEob. A new or renumbered token must therefore be changed both here and in the fields
     * below.
     */
    private static final class DctTokenRegistrar extends ConstantEnumBuilder {
		DctTokenRegistrar() {
            super(DctToken.class, Integer.class);
			addConstant("Dct0", 0L);
			addConstant("Dct1", 1L);
			addConstant("Dct2", 2L);
			addConstant("Dct3", 3L);
			addConstant("Dct4", 4L);
			addConstant("DctCat1", 5L);
			addConstant("DctCat2", 6L);
			addConstant("DctCat3", 7L);
			addConstant("DctCat4", 8L);
			addConstant("DctCat5", 9L);
			addConstant("DctCat6", 10L);
			addConstant("DctEob", 11L);
			addConstant("NumDctTokens", 12L);
		}
	}

    public static final int dct0 = 0;
    public static final int dct1 = 1;
    public static final int dct2 = 2;
    public static final int dct3 = 3;
    public static final int dct4 = 4;
    public static final int dctCat1 = 5;
    public static final int dctCat2 = 6;
    public static final int dctCat3 = 7;
    public static final int dctCat4 = 8;
    public static final int dctCat5 = 9;
    public static final int dctCat6 = 10;
    public static final int dctEob = 11;
    public static final int numDctTokens = 12;

	static {
		register(new DctTokenRegistrar());
	}
}
