package com.belvovio.editor.internal.c.a.pd.internal.wordml;

/**
 * A WordprocessingML node as XmlWordSerializer writes it: its attributes, then its child elements.
 */
public interface XmlNode {

    XmlWordAttribute[] getAttributes();

    XmlWordElement[] getElements();
}
