/*
 * Writes a fixed record of two ints, 1281 followed by 0, and nothing else.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class EmptyObject extends PresentationObject
{
	@Override
	final void process(BinaryWriter image) throws Exception
	{
		image.writeInt(1281);
		image.writeInt(0);
	}
}
