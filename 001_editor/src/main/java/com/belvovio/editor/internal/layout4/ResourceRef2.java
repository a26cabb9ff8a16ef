/*
 * Holds a FormattedString reference and a flag; the string constructor parses the reference with
 * the default format and sets the flag to false.
 */
package com.belvovio.editor.internal.layout4;

final class ResourceRef2
{
    private FormattedString reference;
    private boolean flag;

	ResourceRef2(FormattedString reference, boolean flag)
	{
		this.reference = reference;
		this.flag = flag;
	}

	ResourceRef2(String reference)
	{
		this(FormattedString.parseDefault(reference),false);
	}

	final FormattedString getReference()
	{
		return reference;
	}

	final boolean isFlag()
	{
		return flag;
	}
}
