/*
 * Container element named "extras", with use and usehref defaulting to empty. It may hold typed
 * value elements, exData, images and nested extras.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class Extras extends GroupElement {
    /**
     * Constructor
     */
    public Extras() {
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

	@Override
	public SvgElement createCopy() {
        return new Extras();
	}

	/**
	 * This name is shared with other elements' allowed-child lists, so renaming it changes which
	 * parents accept this element.
	 */
	public static String getElementName() {
		return "extras";
	}

	@Override
	public String getTagName() {
		return getElementName();
	}

	@Override
	public String[] allowedChildNames() {
		return new String[] {
			"boolean",
			"date",
			"dateTime",
			"decimal",
			"exData",
			getElementName(),
			"float",
			Image2.getElementName(),
			"integer",
			"text",
			"time"
		};
	}
}
