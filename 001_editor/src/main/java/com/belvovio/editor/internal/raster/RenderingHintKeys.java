/*
 * Defines rendering hint keys for horizontal and vertical density, which accept any Number, and
 * for a Graphics2 object.
 */
package com.belvovio.editor.internal.raster;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

import java.awt.RenderingHints;

/**
 * Rendering hint keys.
 */
public class RenderingHintKeys
{

    public static class DpiKey extends RenderingHints.Key
    {

        private final String label;


        /**
         * RenderingHints.Key permits only one instance per integer id within a subclass, so DPI_X
         * and DPI_Y need distinct ids.
         */
        private DpiKey( int keyId, String label )
        {
            super(keyId);
            this.label = label;
        }

        @Override
        public boolean isCompatibleValue( Object value )
        {
            return (value instanceof Number);
        }

        @Override
        public String toString()
        {
            return label;
        }
        
    }

    public static class GraphicsKey extends RenderingHints.Key {
        
        /**
         * The fixed id 1 lets only the GRAPHICS instance exist; it does not clash with DPI_X
         * because ids are checked per subclass.
         */
        private GraphicsKey()
        {
            super(1);
        }

        @Override
        public boolean isCompatibleValue( Object value )
        {
            return (value instanceof Graphics2);
        }

        @Override
        public String toString()
        {
            return "Graphics";
        }
        
    }
    
    
    /**
     * Horizontal dpi.
     */
    public static final RenderingHints.Key DPI_X = new DpiKey(1, "dpiX");

    /**
     * Vertical dpi.
     */
    public static final RenderingHints.Key DPI_Y = new DpiKey(2, "dpiY");

    /**
     * Graphics object.
     */
    public static final RenderingHints.Key GRAPHICS = new GraphicsKey();
   
}
