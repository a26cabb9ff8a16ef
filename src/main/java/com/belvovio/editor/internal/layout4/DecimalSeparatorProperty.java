/*
 * Configures its base with the decimal separator type, '.' and 2.
 */
package com.belvovio.editor.internal.layout4;

final class DecimalSeparatorProperty extends RomanNumberParser
{
	DecimalSeparatorProperty()
	{
		super(SeparatorTypes.DECIMAL, '.', 2);
	}

}
