/*
 * Base for node lists that can also look one element up by a name string.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.XmlNode2;

public abstract class ElementCollection extends AbstractNodeList
{
	public abstract XmlNode2 namedItem(String name);
}
