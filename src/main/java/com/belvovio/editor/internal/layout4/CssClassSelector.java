/*
 * Matches a node when any of its attribute names equals the class name ignoring case, or, in mode
 * 2, ends with it. A node with no names never matches. All instances share one fixed specificity
 * of (0, 1, 0). The selector prints as "." followed by the escaped class name, and that name also
 * serves as its key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class CssClassSelector extends AbstractHtmlSaver
{
	private String className;
	private static Specificity specificity = new Specificity(0, 1, 0);
	
	CssClassSelector(String className)
	{
		// The result of this check is discarded; an empty or null name is still stored.
		StringUtils.isNotEmpty(className);
		this.className = className;
	}
	
	@Override
	final boolean matches(XmlNode2 node, int mode)
	{
		String[] classNames;
		if ((classNames = node.getAttributeNames()).length == 0)
			return false;
	
		for (String name : classNames)
		{
			if (mode == 2)
			{
				// Mode 2 uses a suffix test rather than equality, so a name "btn-primary" matches
				// the class "primary".
				if (StringUtils.endsWith(name, className))
					return true;
			}
			else if (StringFormatter.equalsIgnoreCase(name, className))
				return true;
		}
		return false;
	}
	
	@Override
	final Specificity getSpecificity() { return specificity; }
	
	@Override
	final String toCssString() { return new StringBuilder(".").append(MapUtil.escapeIdentifier(className)).toString(); }
	
	final String getClassName() { return className; }

    @Override
    protected final String getKey() {
        return className;
    }
}
