/*
 * Converts between a fixed list of mode names and int indexes held in one NameIndexTable; parse
 * returns 0 for any name not in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SmilValueLookup
{
	private static final NameIndexTable WRAP_MODES = new NameIndexTable( 1, new String[] {
		"none",
		"left",
		"right",
		"parallel",
		"dynamic",
		"run-through",
		"biggest" } );
	
	public static int parse( String value )
	{
		return WRAP_MODES.contains( value ) ? WRAP_MODES.indexOf( value ) : 0;
	}

	public static String format( int index )
	{
		return WRAP_MODES.nameAt( index );
	}

}
