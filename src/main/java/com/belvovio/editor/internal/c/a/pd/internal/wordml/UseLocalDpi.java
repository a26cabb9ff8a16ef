/*
 * Carries one boolean value and writes it as a single val attribute in the drawing 2010 namespace,
 * with no children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: Use Local DPI (a14:useLocalDpi), whether the picture keeps its own resolution.
 */
public class UseLocalDpi implements XmlNode
{
    private BooleanValue val;

    public final BooleanValue getVal()
    {
        return val;
    }

    public final void setVal(BooleanValue val)
    {
        this.val = val;
    }

    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        // val is dereferenced here, so setVal must be called first; the attribute text is whatever
        // getValueAsString returns.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "val", val.getValueAsString(), OpenXmlNamespaces.drawing2010Namespace)};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[]{};
    }
}
