/*
 * Applies a value record to one glyph of a BidiRun and advances a shared cursor. glyphOffset is a
 * one-element array used as an in-out position. It moves forward by one only when the glyph's
 * target is in the layout's loca set and the table count is non-zero; otherwise it stays where it
 * was and false is returned.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SingleGlyphMatcher implements ContextRule {
    private TtfTableRecord layout;
    private LookupTable subtable;
        
    SingleGlyphMatcher(TtfTableRecord layout, LookupTable subtable)
    {
        this.layout = layout;
        this.subtable = subtable;
    }
            /**
             Applies the metrics.
             
             @param instructions The instructions.
             @param glyphOffset  The glyph offset.
             @return <c>true</c> if succeeded; otherwise <c>false</c>.
             */            
	@Override
	public final boolean apply(BidiRun instructions, int[] glyphOffset)
            {
                if (!this.layout.getLoca().containsGlyph(instructions.getItem(glyphOffset[0]).getTarget()))
                    return false;
                
                if (TypeHelper.toUnsignedInt(this.layout.getTableCount(), 8) == 0)
                    return false;

                OpenTypeUtils.applyValueRecord(this.layout.getCvt(), instructions.getItem(glyphOffset[0]).getState(), instructions);
                glyphOffset[0]++;
                return true;
            }        
}//  class SingleGlyphMatcher
