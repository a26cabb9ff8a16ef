package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Specifies how to display local digits.
* Digits are the characters that represent the numbers 0 through 9.
*/
public final class StringDigitSubstitution extends EnumBase
{
	/**
	* Specifies that the digits used depend on the user's locale.
	*/
	public static final int User = 0;

	public static final int None = 1;

	/**
	* Specifies that are the digits appropriate to the locale.
	*/
	public static final int National = 2;

	public static final int Traditional = 3;

	/**
	 * Registers values 0 to 3 by name. Pen3 starts with User as its default substitution method.
	 */
	private static final class DigitSubstitutionBuilder extends ConstantEnumBuilder
	{
		public DigitSubstitutionBuilder()
		{
			super(StringDigitSubstitution.class, Integer.class);
			addConstant("User", User);
			addConstant("None", None);
			addConstant("National", National);
			addConstant("Traditional", Traditional);
		}
	}

	// register
	static
	{
		EnumBase.register(new DigitSubstitutionBuilder());
	}

	/**
	 * The constructor exists only to prevent instances. The constants are used as plain ints.
	 */
	@SuppressWarnings("UnusedDeclaration")
	private StringDigitSubstitution()
	{
	}
}
