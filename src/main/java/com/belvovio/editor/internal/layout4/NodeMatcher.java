package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * Determines whether a node at a particular position matches the criterion
 */
interface NodeMatcher
{
	/**
	 * Determines whether the piece at the given position, read by the given reader, matches the
	 * criterion.
	 * 
	 * @param pieceTableIndex
	 *            Piece index inside piece table.
	 * @param position
	 *            Internal fkc position.
	 * @param nodeType
	 *            Node type enumerator.
	 * @param reader
	 *            Reader of the word file.
	 * @return <c>true</c> if the piece matches; otherwise, <c>false</c>.
	 * 
	 */
	boolean matches(int pieceTableIndex, int position, int nodeType, BinaryReader2 reader)
			throws Exception;
}
