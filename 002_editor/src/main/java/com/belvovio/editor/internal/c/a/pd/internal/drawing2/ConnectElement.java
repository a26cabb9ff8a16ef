/*
 * Defines the "connect" element: a GroupElement whose constructor registers default values for six
 * attributes and which permits no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ConnectElement extends GroupElement {
    public ConnectElement() {
        Attributes.put(this, "connection", Strings.NULL_VALUE);
        Attributes.put(this, "anchorType", TypeHelper.encode(PdfEnumParser.PrintMode.DEFAULT));
        Attributes.put(this, "ref", Strings.NULL_VALUE);
        Attributes.put(this, "usage", Strings.NULL_VALUE);
        Attributes.put(this, "use", Strings.NULL_VALUE);
        Attributes.put(this, "usehref", Strings.NULL_VALUE);
    }

    @Override
    public SvgElement createCopy() {
        return new ConnectElement();
    }

    public static String elementName() {
        return "connect";
    }
    
    @Override
    public String getTagName() {
        return elementName();
    }

    /**
     * With an empty list, GroupElement.loadAttributes adds no child elements, and only kind-7
     * child contexts still become renderers in items.
     */
    @Override
    public String[] allowedChildNames() {
        return new String[0];
    }
}
