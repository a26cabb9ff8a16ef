/*
 * Defines image-orientation with index 145 and the length0Unit11 constant as its default, and
 * takes all other behaviour from UnitParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.gradient.UnitParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

/**
 * Unlike the keyword-based properties in this package, it defines no keyword table of its own.
 */
public class ImageOrientationProperty extends UnitParser {

    
    @Override() 
    public String getName() {
        return "image-orientation";
    }
    
    @Override() 
    public int getIndex() {
        return 145;
    }
    
    @Override() 
    public boolean isEmpty() {
        return true;
    }
    
    @Override() 
    public Token getDefaultValue() {
        return CssValues.Constants.length0Unit11;
    }
}
