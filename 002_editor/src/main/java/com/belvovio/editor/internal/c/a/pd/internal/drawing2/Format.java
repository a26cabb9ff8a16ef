/*
 * Element named "format" that accepts only extras and picture children, with use and usehref
 * defaulting to empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class Format extends GroupElement {
    /**
     * Constructor
     */
    public Format() {
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

	@Override
	public SvgElement createCopy() {
        return new Format();
	}

	public static String getElementName() {
		return "format";
	}

	@Override
	public String getTagName() {
		return getElementName();
	}

	@Override
	protected String[] allowedChildNames() {
		return new String[] {
			Extras.getElementName(),
			PictureElement.getElementName()
		};
	}
}
