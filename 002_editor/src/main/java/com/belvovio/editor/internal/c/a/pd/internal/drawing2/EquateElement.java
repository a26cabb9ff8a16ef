/*
 * Defines the "equate" element, holding from and to strings plus lock, force and desc attributes.
 * FontInfoElement.matchFont reads from and to and splits each on '_' into three parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class EquateElement extends SvgElement {

    public EquateElement() {
        Attributes.put(this, "lock", false);
        Attributes.put(this, "from", Strings.NULL_VALUE);
        Attributes.put(this, "force", Strings.NULL_VALUE);
        Attributes.put(this, "desc", Strings.NULL_VALUE);
        Attributes.put(this, "to", Strings.NULL_VALUE);
    }

    @Override
    public SvgElement createCopy() {
        return new EquateElement();
    }

    /**
     * Returns the raw attribute value, which stays at the constructor default Strings.NULL_VALUE
     * unless loading set it; getTo works the same way.
     */
    String getFrom() {
        return (String) getAttribute("from").getValue();
    }

    String getTo() {
        return (String) getAttribute("to").getValue();
    }

    static String elementName() {
        return "equate";
    }
    
    @Override
    public String getTagName() {
        return elementName();
    }
}
