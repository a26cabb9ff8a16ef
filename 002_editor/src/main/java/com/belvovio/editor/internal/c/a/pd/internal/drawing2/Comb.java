package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The XFA comb element.
 */
class Comb extends SvgElement {
    public Comb() {
        Attributes.set(this, "numberOfCells", 0);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }
    
    @Override
    public SvgElement createCopy() {
        return new Comb();
    }

    static String tagName() {
        return "comb";
    }

    /**
     * Returns the element name.
     *
     * @return the name
     */
    @Override
    public String getTagName() {
        return tagName();
    }

    /**
     * Returns the numberOfCells attribute. The default is 0.
     *
     * @return the numberOfCells
     */
    int getNumberOfCells() {
        return TypeHelper.unwrap(getAttribute("numberOfCells").getValue(), int.class).intValue();
    }
}
