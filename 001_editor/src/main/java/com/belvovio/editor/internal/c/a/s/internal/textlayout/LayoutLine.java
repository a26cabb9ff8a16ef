package com.belvovio.editor.internal.c.a.s.internal.textlayout;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

import java.awt.Shape;

/**
 * One laid-out line covering characters getStart to getEnd. It can measure its spans and draw or
 * highlight itself at a given position.
 */
public interface LayoutLine
{
    public int getStart();
    
    public int getEnd();
    
    public float measureSpan(int start, int end);
    
    public float getWidth();
    
    public float getAscent();
    
    public float getDescent();
    
    public float getLeading();
    
    public float getHeight();
    
    public float getBaseline();
    
    /** Left edge of the line within the layout. */
    public float getX();
    
    /** Baseline position of the line within the layout (ascent below the line's top). */
    public float getY();
    
    /** Top of the line's box within the layout. */
    public float getTop();
    
    public void draw(RenderContext2 ctx, float x, float y);
    
    public Shape getHighlight(float x, float y, EditorFont font);
    
    public Shape getHighlightBounds(float x, float y);
}
