/*
 * Matches an element when the attribute matcher contains the element's getText14 value. It adds
 * zero specificity and is written out as a universal selector combined with the matcher, under the
 * key any.
 */
package com.belvovio.editor.internal.layout4;

final class AnyTypeMatcher extends AbstractHtmlSaver
{
	private AttributeMatcher typeSet;
	/**
	 * Every instance shares this single zero specificity.
	 */
	private static Specificity DEFAULT_RANGE = new Specificity(0, 0, 0);

	AnyTypeMatcher(AttributeMatcher typeSet)
	{
		this.typeSet = typeSet;
	}

	@Override
	final boolean matches(XmlNode2 element, int index)
	{
		return typeSet.contains(element.getText14());
	}

	@Override
	final Specificity getSpecificity()
	{
		return DEFAULT_RANGE;
	}

	@Override
	final String toCssString()
	{
		return typeSet.format("*", AttributeMatcher.DEFAULT.getName());
	}

	@Override
	protected final String getKey()
	{
		return "any";
	}
}
