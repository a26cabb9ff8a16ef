package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * Represents the base class of classes used as source of fonts for text rendering.
 * 
 */
public abstract class FontSourceBase
{

    /**
     * Initializes a new instance of the &lt;see cref="FontSourceBase" /&gt; class.
     */
    FontSourceBase(){
		
    }
	
    /** 
     Support for deep copying through clone.
    
     @return Creates a reference to exclusive copy of the font source.
    */
    abstract FontSourceBase copy();
	
    /** 
     Get the font file list.
    
     @return Font file list.
    */
    abstract ArrayList getFontList();
	
    /** 
     Type of font source.
    
     @return Font source type.
    */
    public abstract int getType();

	
}
