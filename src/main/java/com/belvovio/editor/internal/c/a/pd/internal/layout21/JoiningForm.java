/*
 * Defines the four glyph joining forms as int constants 0 to 3 and registers each one with
 * EnumBase under a capitalized name. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Glyph Joining Form.
*/
public final class JoiningForm extends EnumBase {
	public static final int INITIAL = 0;
	public static final int MEDIAL = 1;
	public static final int TERMINAL = 2;
	public static final int ISOLATED = 3;

	static {
		EnumBase.register(new EnumBase.EnumRegistration(JoiningForm.class, java.lang.Integer.class) {{
			addConstant("Initial", INITIAL);
			addConstant("Medial", MEDIAL);
			addConstant("Terminal", TERMINAL);
			addConstant("Isolated", ISOLATED);
		}});
	}

	/**
	 * this class cannot be instantiated.
	 */
	private JoiningForm() {
	}
}
