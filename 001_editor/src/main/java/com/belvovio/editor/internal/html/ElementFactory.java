/*
 * Abstract node list whose subclasses build a node from a qualified name string.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.XmlNode2;

public abstract class ElementFactory extends AbstractNodeList {
    public abstract XmlNode2 createElement(String qualifiedName);
}
