package com.belvovio.editor.htmlcss.dom;

/**
 Base class for the generic HTML element with no specific properties or attributes
*/

public abstract class PlainElementBase extends HtmlElement
{
    /**
     Initializes a new instance of the {@link PlainElementBase} class
    */
    protected PlainElementBase()
    {
        // Adds no members to HtmlElement, so subclasses inherit all behaviour unchanged.
        super();
    }
}
