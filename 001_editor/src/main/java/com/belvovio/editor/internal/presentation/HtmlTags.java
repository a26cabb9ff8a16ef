/*
 * Classifies HTML elements by tag name, compared case-insensitively, or by the type code of their
 * computed display style. The display checks cast the element to StyledNode, so they throw
 * ClassCastException for elements that do not implement it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class HtmlTags {

    /**
     * Filled once at class load by the static block, and read only by isHeading.
     */
    private static final List<String> headingTags = new List<>();

    static {
        headingTags.addItem("h1");
        headingTags.addItem("h2");
        headingTags.addItem("h3");
        headingTags.addItem("h4");
        headingTags.addItem("h5");
        headingTags.addItem("h6");
    }

    public static boolean isMediaElement(CommonAttributesElement element) {
        // True for img, svg or canvas in any letter case, so "IMG" matches.
        return StringHelper.equalsIgnoreCase(element.getName(), "img", (short) 3) ||
                StringHelper.equalsIgnoreCase(element.getName(), "svg", (short) 3) ||
                StringHelper.equalsIgnoreCase(element.getName(), "canvas", (short) 3);
    }

    public static boolean isType6(CommonAttributesElement element) {
        return ((StyledNode) element).getComputedStyle().getDisplayValue().getTypeCode() == 6;
    }

    public static boolean isType14(CommonAttributesElement element) {
        return ((StyledNode) element).getComputedStyle().getDisplayValue().getTypeCode() == 14;
    }

    public static boolean isType0(CommonAttributesElement element) {
        return ((StyledNode) element).getComputedStyle().getDisplayValue().getTypeCode() == 0;
    }

    /**
     * Accepts codes 1, 2 and 14, so an element with code 14 passes here and isType14 but fails
     * isType1Or2.
     */
    public static boolean isInlineType(CommonAttributesElement element) {
        int type = ((StyledNode) element).getComputedStyle().getDisplayValue().getTypeCode();
        return type == 1 || type == 14 || type == 2;
    }

    public static boolean isBody(CommonAttributesElement element) {
        return StringHelper.equalsIgnoreCase(element.getName(), "body", (short) 3);
    }

    public static boolean isCenter(CommonAttributesElement element) {
        return StringHelper.equalsIgnoreCase(element.getName(), "center", (short) 3);
    }

    public static boolean isHeading(CommonAttributesElement element) {
        // Heading tags are stored in lower case.
        String s = StringHelper.toLower(element.getName());
        // Membership is an exact match after lowering, so "H3" passes and "h7" does not.
        return headingTags.containsItem(s);
    }

    public static boolean isType1Or2(CommonAttributesElement element) {
        int type = ((StyledNode) element).getComputedStyle().getDisplayValue().getTypeCode();
        return type == 1 || type == 2;
    }
}
