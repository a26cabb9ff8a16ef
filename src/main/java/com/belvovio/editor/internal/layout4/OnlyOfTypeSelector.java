/*
 * Matches the :only-of-type pseudo-class. A node matches when no sibling, before or after it, has
 * both its prefix and its getText14 value. A node with no parent never matches. The key is the
 * pseudo-class text without its leading colon.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class OnlyOfTypeSelector extends VersionedBase
{
	@Override
	final boolean matches(XmlNode2 node, int psuedoArg)
	{
		XmlNode2 p = node.getParent();
		if (p == null)
		{
			return false;
		}

		for (XmlNode2 q = node.getNextSibling(); q != null; q = q.getNextSibling())
		{
			if ((StringFormatter.isEqual(q.getPrefix(), node.getPrefix())) && (StringFormatter.isEqual(q.getText14(), node.getText14())))
			{
				return false;
			}
		}

		for (XmlNode2 q = node.getPreviousSibling(); q != null; q = q.getPreviousSibling())
		{
			if ((StringFormatter.isEqual(q.getPrefix(), node.getPrefix())) && (StringFormatter.isEqual(q.getText14(), node.getText14())))
			{
				return false;
			}
		}

		return true;
	}

	@Override
	final String toCssString()
	{
		return ":only-of-type";
	}

	@Override
	protected final String getKey()
	{
		return "only-of-type";
	}
}
