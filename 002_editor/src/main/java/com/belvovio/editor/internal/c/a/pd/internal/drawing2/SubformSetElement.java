/*
 * Declares the subformSet node. It registers empty or default values for relation, relevant, use
 * and usehref, reports its tag as subformSet, and limits its children to bookend, break,
 * description, extras, occur and overflow nodes plus nested subform and subformSet entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class SubformSetElement extends GroupElement
{
    static final String SUBFORM_SET_NAME = "subformSet";

    public SubformSetElement() {
          Attributes.put(this, "relation", TypeHelper.toValue(XfaEnums.ShadingKind.ORDERED));
          Attributes.put(this, "relevant", Strings.EMPTY);
        Attributes.put(this, "use", Strings.EMPTY);
          Attributes.put(this, "usehref", Strings.EMPTY);

    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
            return new SubformSetElement();
    }

    // <summary>
    // Gets name of the element
    // </summary>
    @Override
    public String getTagName()
    {
        return SUBFORM_SET_NAME;
    }

    @Override
    public String[] allowedChildNames()
    {
        // Listing "subform" and "subformSet" here lets a set hold subforms and other sets.
        return new String[]
                {
                        BookendElement.getElementName(), Break.tagName(), DescriptionElement.elementName(), Extras.getElementName(), OccurNode.getElementName(), OverflowElement.getElementName(), BreakAfter.tagName(), BreakBeforeElement.defaultName(), "subform", "subformSet",
                };
    }
}
