package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import java.io.IOException;

/**
 * Holds four signed 16-bit edges, read in the order left, top, bottom, right.
 */
abstract class RectRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	// The rectangle left.
	short rectLeft;

	// The rectangle top.
	short rectTop;

	// The rectangle bottom.
	short rectBottom;

	// The rectangle right.
	short rectRight;

	/// <summary>
	/// Initializes a new instance of the <see cref="RectRecord"/> class.
	/// </summary>
	protected RectRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="RectRecord"/> class.
	// / </summary>
	// / <param name="rectLeft">The rectangle left.</param>
	// / <param name="rectBottom">The rectangle bottom.</param>
	// / <param name="rectTop">The rectangle top.</param>
	// / <param name="rectRight">The rectangle right.</param>
	protected RectRecord(short rectRight, short rectBottom, short rectTop, short rectLeft)
	{
		// The parameter order is right, bottom, top, left, not the order read from the buffer.
		// Subclasses rely on this order.
		this.rectRight = rectRight;
		this.rectBottom = rectBottom;
		this.rectTop = rectTop;
		this.rectLeft = rectLeft;
	}

	// / <inheritdoc/>
	@Override
	public void read(byte[] aBuf, int aIndex, int aLength) throws EmfException2, IOException
	{
		// Each edge takes two bytes: left at aIndex, top at +2, bottom at +4, right at +6. aLength
		// is not used.
		this.rectLeft = BinaryReader2.readShort(aBuf, aIndex);
		aIndex += 2;

		this.rectTop = BinaryReader2.readShort(aBuf, aIndex);
		aIndex += 2;

		this.rectBottom = BinaryReader2.readShort(aBuf, aIndex);
		aIndex += 2;

		this.rectRight = BinaryReader2.readShort(aBuf, aIndex);
		aIndex += 2;
	}
}
