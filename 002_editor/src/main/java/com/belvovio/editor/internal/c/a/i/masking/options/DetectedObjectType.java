/*
 * Integer codes for a detected object's type, Human 0 and Other 1, registered by name with the
 * shared Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.masking.options;

/**
 Defines detected object type

*/
public final class DetectedObjectType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 Human
    
*/
	public static final int Human = 0;
	public static final int Other = 1;

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new DetectedObjectTypeRegistrar());
	}

	private static final class DetectedObjectTypeRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		DetectedObjectTypeRegistrar()
		{
			super(DetectedObjectType.class, Integer.class);
					// Names and values must match the constants above, since the registry knows
					// only these pairs.
					addConstant("Human", 0L);
					addConstant("Other", 1L);                
		}
	}
	private DetectedObjectType()
	{
	}
}
