/*
 * Models a breakAfter element whose constructor registers a false startNew flag, a CropMode
 * targetType and empty-string leader, target, trailer, use and usehref attributes; it has no typed
 * accessors and reports no allowed child names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The XFA breakAfter element.
 */
class BreakAfter extends GroupElement {
    public BreakAfter() {
        Attributes.set(this, "leader", Strings.EMPTY);
        Attributes.set(this, "startNew", false);
        Attributes.set(this, "target", Strings.EMPTY);
        Attributes.set(this, "trailer", Strings.EMPTY);
        Attributes.set(this, "targetType", TypeHelper.box(PdfEnumParser.CropMode.DEFAULT));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        // Returns a new element carrying just the constructor defaults.
        return new BreakAfter();
    }

    static String tagName() {
        return "breakAfter";
    }

    @Override
    public String getTagName() {
        return tagName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[] {};
    }
}
