/*
 * Maps font-stretch keywords to a signed width offset proportional to the em size: narrowing
 * keywords give a negative offset and widening ones a positive offset. It also converts
 * centimetres to pixels using the DPI of a temporary bitmap. Three nested classes are plain
 * public-field holders for an element context, edge bounds and glyph boxes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Graphics;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.foundation.rendering.Page2;

class StretchUtils {
    /**
     * The keyword order fixes the indices parseFontStretch switches on, so inserting or reordering
     * entries changes the results.
     */
    private final static KeywordTable STRETCH_KEYWORDS = new KeywordTable(
		new String[] {
				"normal",
				"narrower",
	            "semi-condensed",
	            "condensed",
	            "ultra-condensed",
	            "extra-condensed",
	            "wider",
	            "semi-expanded",
	            "expanded",
	            "extra-expanded",
				"ultra-expanded",
		}
	);
	
	/**
	 * Centimetres divided by 2.54 give inches, and multiplying by the horizontal DPI of a
	 * throwaway 10 by 10 bitmap gives pixels; 2.54 at 120 DPI is 120. The graphics object is
	 * disposed even if reading the DPI throws.
	 */
	private static float toPixels(float cm) {
		Graphics graphics = Graphics.fromImage(new BitmapImage(10, 10));
	    try
	    {
	        return (cm * graphics.getDpiX()) / 2.54f;
	    } 
	    finally
	    {
	    	if (graphics != null) {
	    	    graphics.dispose();
	    	}
	    }
	}	
	
	public static float parseFontStretch(String value, float emSize) {
	    // Offsets are fractions of emSize, so condensed at emSize 16 gives -3.2; ultra-condensed
	    // and extra-condensed both give -0.3 em, and any index outside 0..10 falls through to 0.
	    switch (StretchUtils.STRETCH_KEYWORDS.indexOf(value)) {
		    case 0:
		        return 0;
	
		    case 1:
		        return emSize * 0.05F * -1.0F;
	
		    case 2:
		        return emSize * 0.1F * -1.0F;
	
		    case 3:
		        return emSize * 0.2F * -1.0F;
	
		    case 4:
		        return emSize * 0.3F * -1.0F;
	
		    case 5:
		        return emSize * 0.3F * -1.0F;
	
		    case 6:
		        return emSize * 0.05F;
	
		    case 7:
		        return emSize * 0.1F;
	
		    case 8:
		        return emSize * 0.2F;
	
		    case 9:
		        return emSize * 0.3F;
	
		    case 10:
		        return emSize * 0.4F;
	    }
	
	    return 0;	
	}
	
	public static class Context {
		public Page2 element;
	}
	
	public static class Bounds {
	    public float left = 0;
	    public float top = 0;
	    public float right = 0;
	    public float bottom = 0;
	
	    public Bounds(float left, float top, float right, float bottom) {
	        this.left = left;
	        this.top = top;
	        this.right = right;
	        this.bottom = bottom;
	    }
	}
	
	/**
	 * Glyph box position and size; the flags start false and advances stays null until assigned.
	 */
	public static class Glyph2 {
	    public float x;
	    public float y;
	    public float width;
	    public float height;
	    public boolean isSpace = false;
	    public boolean isLigature = false;
	    public boolean isMirrored = false;
	    public float[] advances;
	
	    public Glyph2(float x, float y, float width, float height) {
	        this.x = x;
	        this.y = y;
	        this.width = width;
	        this.height = height;
	    }
	}	
}
