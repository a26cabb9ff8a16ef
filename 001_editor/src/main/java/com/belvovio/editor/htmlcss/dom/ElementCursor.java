package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

/**
 * DOM element pointer. Keeps current element reference to perform only logical actions with an element document tree
 */
public final class ElementCursor {
    /**
     * Containing document
     */
    private final HtmlDom document;
    /**
     * Current element
     */
    private ElementNode current;
    
    /**
     * Creates new instance of the class with specified containing document and current element
     */
    public ElementCursor(HtmlDom containingDocument, ElementNode currentElement){
        // Both arguments are required; the document cannot change after construction, only the
        // current element can.
        if (containingDocument == null)
        {
            throw new NullPointerException("containingDocument");
        }
        
        if (currentElement == null)
        {
            throw new NullPointerException("currentElement");
        }
        
        document = containingDocument;
        setCurrent(currentElement);
    }
    
    /**
     * Gets current element value
     */
    public final ElementNode getCurrent(){
        return current;
    }

    private void setCurrent(ElementNode value) {
        current = value;
    }
    
    /**
     * Moves the current pointer to the specified target element
     */
    public final void moveTo(ElementNode targetElement){
        if (targetElement == null)
        {
            throw new NullPointerException("targetElement");
        }
    
        HtmlDom targetDocument = targetElement.getDocument();
        // A detached target reports a null document, which is handed to the comparison unchanged.
        if (HtmlDom.isDifferent(document, targetDocument))
        {
            throw new ArgumentException("Target element doesn't belong to the containing document of this cursor", "targetElement");
        }
    
        // Only the pointer moves; the tree itself is never modified.
        setCurrent(targetElement);
    }
}
