/*
 * Builds one shared defaults table when the class loads: a fresh ControlOptions passes it to
 * applyDefaults, then key 31020 is set to 1, and getDefaults returns that instance.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Stores default property values.
 * 
 */
final class DefaultPropertyTable2 extends ControlOptions
{
	private static DefaultPropertyTable2 instance;

	static
	{
		instance = new DefaultPropertyTable2();
		(new ControlOptions()).applyDefaults(instance, true);
		instance.set(31020, 1);	
	}

	@Override
	protected final AttributeSet2 getDefaults()
	{
		return instance;
	}
}
