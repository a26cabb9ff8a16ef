package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import java.io.IOException;

/**
 * Base for records holding one color, which stays null until a constructor or read sets it.
 */
public abstract class ColorRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	// The color.
	java.awt.Color color;

	/// <summary>
	/// Initializes a new instance of the <see cref="ColorRecord"/> class.
	/// </summary>
	protected ColorRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="ColorRecord"/> class.
	// / </summary>
	// / <param name="color">The color.</param>
	public ColorRecord(java.awt.Color color)
	{
		this.color = color;
	}

	// / <inheritdoc/>
	@Override
	public void read(byte[] aBuf, int aIndex, int aLength) throws EmfException2, IOException
	{
		// Replaces any color given to the constructor with the one decoded at aIndex.
		this.color = BinaryReader2.readColor(aBuf, aIndex);
	}
}
