package com.belvovio.editor.internal.c.a.e.internal.wmfrecord;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.StringFormat2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.metafile.Metafile;

/**
 * Holds text alignment flags, either set from a StringFormat2 or read as one short.
 */
public final class FontFlagsRecord extends ShortRecord
{
	// / <summary>
	// / Initializes a new instance of the <see cref="FontFlagsRecord"/> class.
	// / </summary>
	public FontFlagsRecord()
	{
		super();
	}

	// / <summary>
	// / Initializes a new instance of the <see cref="FontFlagsRecord"/> class.
	// / </summary>
	// / <param name="stringFormat">The string format.</param>
	public FontFlagsRecord(StringFormat2 stringFormat)
	{
		super();

		// A null format leaves value at 0.
		if (stringFormat != null)
		{
			switch (stringFormat.getAlignment())
			{
				case 0:
					this.value |= 0x00;
				case 1:
					this.value |= 0x06;
				case 2:
					this.value |= 0x02;
				default:
					break;
			}

			switch (stringFormat.getLineAlignment())
			{
				case 0:
					this.value |= 0x00;
				case 1:
					this.value |= 0x06;
				case 2:
					break;
				default:
					// A line alignment outside 0 to 2 returns here, so 0x08 is not added.
					return;
			}

			this.value |= 0x08;
		}
	}

	// / <summary>
	// / Gets the record number of the object.
	// / </summary>
	@Override
	public int getRecordType()
	{
		return 0x012E;
	}

	// / <summary>
	// / Plays the record on the specified playback device.
	// / </summary>
	// / <param name="renderer" accessModifier="internal">The playback device on which to play the record.</param>
	@Override
	public void play(GraphicsRenderer renderer, Metafile metafile,
			int targetRec) throws EmfException2

	{
		// The flags are passed as they stand before the base play runs.
		renderer.setTextAlignment(super.value);
		super.play(renderer, metafile, targetRec);
	}
}
