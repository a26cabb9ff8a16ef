package com.belvovio.editor.internal.opentype;

/**
 * Holds one TransformCollection for its whole life. The constructor is package-private.
 */
public class GlyphStateHolder {
	private TransformCollection state = new TransformCollection();
	
    /**
    * Initializes a new instance of the <see cref="GlyphStateHolder"/> class.
*/
    GlyphStateHolder()
    {
    }
    
    
    /**
     * Gets glyph transformations.
     *
     * @return The state.
     */
    public final TransformCollection getState() {
        // Returns the same instance every time, so callers change it in place.
        return state;
    }
}
