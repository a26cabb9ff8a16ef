/*
 * Lists the line join kinds, each with a code and three further integers exposed through getters,
 * and looks them up by constant name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

public enum LineJoin2 {
	MITERED(0x1, 0, 0, 0),
	MITERED_BEVELED(0x2, 0, -1, 3),
	TRIANGULAR(0x3, 1, -1, -1),
	ROUND(0x4, 1, 1, 2),
	BEVELED(0x5, 2, 2, 1),
	NO_JOIN(0x6, 0, 3, -1);	
	
	public static LineJoin2[] all() {
		// Returns a fresh array on each call, so callers may reorder or overwrite it.
		return (LineJoin2[]) values().clone();
	}
	
	public static LineJoin2 fromName(String name) {
		// Throws IllegalArgumentException when no constant has exactly this name.
		return Enum.valueOf(LineJoin2.class, name);
	}
	
	LineJoin2(int code, int variant, int offset, int extent) {
        this.code = code;
        this.variant = variant;
        this.offset = offset;
        this.extent = extent;
    }
	
	public int getCode() {
		return code;
	}
	
    public int getVariant() { 
    	return variant; 
    }
    
    public int getOffset() { 
    	return offset; 
    }
    
    public int getExtent() {
    	return extent;
    }
    
    int code;
    int variant;
    int offset;
    int extent;
}
