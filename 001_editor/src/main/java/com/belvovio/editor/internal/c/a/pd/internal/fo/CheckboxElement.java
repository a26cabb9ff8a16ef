/*
 * A form element that wraps a decorated ElementNode and reports the element name "checkbox" and
 * node kind 86, adding no state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;

public class CheckboxElement extends FormElement
{
    public CheckboxElement(ElementNode decorated)
    {
        super(decorated);
    }

    @Override
    public String getElementName()
    {
        return "checkbox";
    }

    @Override
    public int getNodeKind()
    {
        return 86;
    }
}
