/*
 * Declares the XFA breakBefore element with its defaults: startNew is false, targetType starts as
 * the boxed DEFAULT value, and leader, target, trailer, use and usehref start empty. It accepts no
 * child elements, and createCopy returns a fresh instance with default attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class BreakBeforeElement extends GroupElement {
    public BreakBeforeElement() {
        Attributes.set(this, "leader", Strings.EMPTY);
        Attributes.set(this, "startNew", false);
        Attributes.set(this, "target", Strings.EMPTY);
        Attributes.set(this, "trailer", Strings.EMPTY);
        Attributes.set(this, "targetType", TypeHelper.box(PdfEnumParser.CropMode.DEFAULT));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    /**
     * @return Returns the tag name.
     */
    static String defaultName() {
        return "breakBefore";
    }

    @Override
    public SvgElement createCopy() {
        return new BreakBeforeElement();
    }

    @Override
    public String getTagName() {
        return BreakBeforeElement.defaultName();
    }

    @Override
    public String[] allowedChildNames() {
        // An empty array means no child names are accepted.
        return new String[0];
    }

}
