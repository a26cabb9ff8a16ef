package com.belvovio.editor.internal.opentype;

/**
 Stores glyph metrics (in units per em) 
*/
class GlyphMetrics2
{
    /**
     X min coordinate 
    */
    public int xMin;
    /**
     Y min coordinate 
    */
    public int yMin;
    /**
     X max coordinate 
    */
    public int xMax;
    /**
     Y max coordinate 
    */
    public int yMax;
    /**
     Glyph advance 
    */
    public int advance;
    /**
     Glyph left side bearing 
    */
    public int bearing;
}
