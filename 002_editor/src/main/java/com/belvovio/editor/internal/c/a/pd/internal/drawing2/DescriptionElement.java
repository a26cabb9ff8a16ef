/*
 * Defines the "desc" element, which has only use and usehref attributes and accepts value-type
 * children such as text, integer, float, date and image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class DescriptionElement extends GroupElement {
    
    public DescriptionElement() {
        Attributes.put(this, "use", Strings.NULL_VALUE);
        Attributes.put(this, "usehref", Strings.NULL_VALUE);
    }

    
    @Override
    public SvgElement createCopy() {
        return new DescriptionElement();
    }

    public static String elementName() {
        return "desc";
    }

    @Override
    public String getTagName() {
        return elementName();
    } 

    
    /**
     * Child contexts with any other name are ignored when GroupElement.loadAttributes builds
     * children.
     */
    @Override
    public String[] allowedChildNames() {
        return new String[]{"boolean", "date", "dateTime", "decimal", "exData", "float", Image.getElementName(), "integer", "text", "time"};
    }
}
