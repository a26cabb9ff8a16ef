/*
 * Converts a mode name (normal, path or shape) to an integer code through MODES and back; parse
 * returns 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ShapeModeConverter
{
    private static final NameIndexTable MODES = new NameIndexTable( 1, new String[] { "normal", "path", "shape" } );

    public static int parse( String value )
    {
        return MODES.contains( value ) ? MODES.indexOf( value ) : 0;
    }

    public static String format( int code )
    {
        return MODES.nameAt( code );
    }
}
