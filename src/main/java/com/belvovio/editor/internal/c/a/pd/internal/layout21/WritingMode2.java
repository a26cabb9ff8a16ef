package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Writing mode.
*/
public final class WritingMode2 extends EnumBase {
	/**
	 * Line layout is horizontal, inline direction flow is left-to-right, block progression is top-to-bottom.
	 */
	public static final int LR_TB = 0;

	/**
	 * Line layout is horizontal, inline direction flow is right-to-left, block progression is top-to-bottom.
	 */
	public static final int RL_TB = 1;

	/**
	 * Line layout is vertical, inline direction flow is top-to-bottom, block progression is right-to-left.
	 */
	public static final int TB_RL = 2;

	/**
	 * Inline direction flow is left-to-right.
	 */
	public static final int LR = 3;

	/**
	 * Inline direction flow is right-to-left.
	 */
	public static final int RL = 4;

	/**
	 * Inline direction flow is top-to-bottom.
	 */
	public static final int TB = 5;

	/**
	 * Indicates that the property value is inherited from its parent's computed value.
	 */
	public static final int INHERIT = 6;

	static {
		// Registered names use PascalCase such as "LrTb", not a hyphenated form. The values 0 to 6
		// must stay unique and match the fields.
		EnumBase.register(new EnumBase.EnumRegistration(WritingMode2.class, java.lang.Integer.class) {{
			addConstant("LrTb", LR_TB);
			addConstant("RlTb", RL_TB);
			addConstant("TbRl", TB_RL);
			addConstant("Lr", LR);
			addConstant("Rl", RL);
			addConstant("Tb", TB);
			addConstant("Inherit", INHERIT);
		}});
	}

	/**
	 * this class cannot be instantiated.
	 */
	private WritingMode2() {
	}
}
