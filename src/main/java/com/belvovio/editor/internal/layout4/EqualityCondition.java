/*
 * Attribute selector for `=`: it matches a node whose attribute equals the expected value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class EqualityCondition extends AttributeSelector
{
	EqualityCondition(AttributeMatcher matcher , String ns, String caption)
	{
        super(matcher, ns, "=", caption);
	}
	
	@Override
	final boolean matches(XmlNode2 node, int index)
	{
		// A specified, non-empty namespace never matches.
		if (getNamespace().isSpecified() && !getNamespace().isEmpty())
			return false;

		String attributeValue;

		// Case sensitivity depends on the attribute name.
		if ((attributeValue = node.getAttribute(getAttributeName())) == null)
			return false;
		else if (isCaseSensitive(getAttributeName()))
			return StringUtils.equals(getValue(), attributeValue);
		else
			return StringFormatter.equalsIgnoreCase(getValue(), attributeValue);
	}
}
