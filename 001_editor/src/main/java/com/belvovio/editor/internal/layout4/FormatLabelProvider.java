/*
 * Resolves its format by handing its format, properties and the given style cache to FieldFormat2.
 */
package com.belvovio.editor.internal.layout4;

final class FormatLabelProvider extends FormatDefinition
{

	@Override
	final String resolveFormat(StyleCache cache)
	{
		return FieldFormat2.resolve(getFormat(), getProperties(), cache);
	}
}
