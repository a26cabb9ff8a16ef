/*
 * Converts between field character type names (begin, separate, end) and integer codes through one
 * shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FieldCharType
{

	private static final NameIndexTable typeTable = new NameIndexTable( 1, new String[] { "begin",
	"separate", "end" } );

	public static int parseType( String typeName )
	{
		// Unrecognized names fall back to 0.
		return typeTable.contains( typeName ) ? typeTable.indexOf( typeName ) : 0;
	}

	public static String typeName( int type )
	{
		return typeTable.nameAt( type );
	}
}
