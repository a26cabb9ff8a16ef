/*
 * Maps margin side letters l, t, r and b to integer codes and back through one static
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MarginSide
{

	private static final NameIndexTable sideTable = new NameIndexTable( 1, new String[] { "l", "t",
	"r", "b" } );

	public static int parseSide( String sideName )
	{
		// Unknown letters give 0.
		return sideTable.contains( sideName ) ? sideTable.indexOf( sideName ) : 0;
	}

	public static String sideName( int sideCode )
	{
		return sideTable.nameAt( sideCode );
	}
}
