/*
 * Three int values; CopyFrom overwrites all three from the given triple.
 */
package com.belvovio.editor.internal.shapes;

class IntTriple2
{
	int x;
	int y;
	int z;

	void CopyFrom(IntTriple2 copy)
	{
		this.x = copy.x;
		this.y = copy.y;
		this.z = copy.z;
	}
}
