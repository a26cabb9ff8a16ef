package com.belvovio.editor.internal.markup.elements;

/**
 * Styleable object.
 *  
 */
public interface StyleHolder {

    /**
     * Reference to style element.
     * 
     * @return Holded style element.
     */
    public ValueElement getStyle();
}
