package com.belvovio.editor.htmlcss.dom;

/**
 Base class for generic HTML elements with raw inner text content
*/

public abstract class InnerTextElement extends HtmlElement
{
    /**
     * This constructor leaves innerText null.
     */
    protected InnerTextElement()
    {
    }

    protected InnerTextElement(String innerText)
    {
        super();


        this.innerText = innerText;
    }

    /**
     * May be null; the setter accepts any value, including null.
     */
    protected String innerText;

    /**
     Gets raw inner text of this element
    */

    public final String getInnerText()
    {
        return innerText;
    }

    /**
     Sets raw inner text of this element
    */

    public final void setInnerText(String value)
    {
        innerText = value;
    }
}
