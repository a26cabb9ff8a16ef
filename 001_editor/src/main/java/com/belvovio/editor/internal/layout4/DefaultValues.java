/*
 * Holds one shared map of default property values, filled once in the private constructor and
 * handed out by getInstance. Keys are numbers, and some values are new objects, such as a fill and
 * an arrow style.
 */
package com.belvovio.editor.internal.layout4;

/**
	Standard default property values.
*/
final class DefaultValues extends ChainedPropertyMap
{
	private static DefaultValues INSTANCE = new DefaultValues();

	private DefaultValues()
	{
		setValue(3, 2);
		setValue(6, 2);
		setValue(0, 0d);
		setValue(2, 0);
		setValue(4, Boolean.FALSE);
		setValue(5, new ArrowStyle());
		setValue(1, 0d);
		setValue(9, new NoFill());
		setValue(7, new NodeCopy());
		setValue(8, new DeepCopyItem());
	}

	/**
	 Gets default value singleton instance.
	*/
	static DefaultValues getInstance()
	{
		return DefaultValues.INSTANCE;
	}
}
