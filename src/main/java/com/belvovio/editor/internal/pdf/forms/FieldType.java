package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The field type.
 */
public final class FieldType extends EnumBase
{
	/** The button type. */
	public static final int BUTTON = 0;

	/** The text type. */
	public static final int TEXT = 1;

	/** The choice type. */
	public static final int CHOICE = 2;
	
	/** The signature type. */
	public static final int SIGNATURE = 3;
	
	/**
	 * Maps each constant to its PDF /FT name. The numbers and names must stay paired, e.g. TEXT is
	 * 1 and maps to "Tx".
	 */
	static
	{
		EnumBase.register(new EnumRegistration(FieldType.class, Integer.class)
		{
			{
				this.addValue("Btn", (long)BUTTON);
				this.addValue("Tx", (long)TEXT);
				this.addValue("Ch", (long)CHOICE);
				this.addValue("Sig", (long)SIGNATURE);
			}
		});
	}

	/**
	 * Initializes a new instance of the FieldType class.
	 */
	private FieldType()
	{
	}
}
