/*
 * A TypedItem whose constructor always passes the value 4 to its base.
 */
package com.belvovio.editor.internal.layout4;

final class Fixed4Field extends TypedItem
{
	Fixed4Field()
	{
		super(4);
	}
}
