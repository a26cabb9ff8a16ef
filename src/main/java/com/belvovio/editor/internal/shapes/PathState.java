/*
 * Mutable pair of an index and a position, held in package-visible fields.
 */
package com.belvovio.editor.internal.shapes;

final class PathState
{
	int index;
	int position;

	public PathState()
	{
	}
}
