/*
 * Abstract holder of font metrics. Concrete subclasses answer every getter, while the base
 * constructor only gives each instance a private dictionary whose Type entry is FontDescriptor.
 */
package com.belvovio.editor.internal.font.cid;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.pdf.resources.Rectangle2;

/**
 * Font metrics supplied by subclasses. SimpleFont and CidFont read them as fallbacks when
 * estimating glyph height.
 */
public abstract class FontDescriptor
{
    private final PdfDictionary dictionary;
    
    /**
     * Runs for every subclass, so each descriptor has its own dictionary and none is shared
     * between instances.
     */
    protected FontDescriptor() {
        (this.dictionary = new PdfDictionary()).put(CosName.TYPE, CosName.FontDescriptor);
    }
    
    public abstract String getEncodingName();
    
    public abstract float getMissingWidth();
    
    public abstract float getAscent();
    
    public abstract float getHeight();
    
    public abstract float getLeading();
    
    public abstract float getStemWidth();
    
    public abstract float getItalicAngle();
    
    public abstract float getCapHeight();
    
    public abstract Rectangle2 getBoundingBox();
    
    public abstract String getFontName();
}
