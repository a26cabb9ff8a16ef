/*
 * Chooses which RTF font-slot keywords to write for a run's character properties, and records a
 * state number for callers to read afterwards. writeCharProps clears the state and stores the
 * properties, then computeScript compares the fill, effect and shadow fonts in a fixed order. The
 * first rule that matches picks the state and a case number, and the switch writes that case.
 * getState then returns the state from the last call, and reset sets it back to 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FontSlotWriter
{
	FontSlotWriter(RtfWriterContext writer)
	{
		MapUtil.ensureInitialized(RtfWriter2.class);
		this.state = 0;
		this.writer = writer;
		this.output = writer.getWriter();
	}

	/** Writes the font slot tags for the given properties.

		 @param fieldInfo The current properties.*/
	final void writeCharProps(ShapeProperties2 fieldInfo) throws Exception
	{
		this.state = 0;
		this.fieldInfo = fieldInfo;

		// Result 0 matches no case, so nothing is written. Cases 1 to 3 write one slot keyword
		// alone. Cases 4 to 6 write three keywords with a font reference after each of the first
		// two.
		switch (this.computeScript())
		{
			case 1:
			{
				this.output.writeText("\\loch");
				break;
			}

			case 2:
			{
				this.output.writeText("\\hich");
				break;
			}

			case 3:
			{
				this.output.writeText("\\dbch");
				break;
			}

			case 4:
			{
				this.writeChunks("\\hich", this.fieldInfo.getEffect(), "\\dbch", this.fieldInfo.getShadow(), "\\loch");
				break;
			}

			case 5:
			{
				this.writeChunks("\\loch", this.fieldInfo.getFill(), "\\dbch", this.fieldInfo.getShadow(), "\\hich");
				break;
			}

			case 6:
			{
				this.writeChunks("\\loch", this.fieldInfo.getFill(), "\\hich", this.fieldInfo.getEffect(), "\\dbch");
				break;
			}
		}
	}

	final void reset()
	{
		this.state = 0;
	}

	/**
	 * Writes code1, a reference to the second argument, code2, a reference to the fourth argument,
	 * then code3. For example, case 4 writes \hich, the effect font, \dbch, the shadow font, then
	 * \loch.
	 */
	private void writeChunks(String code1, FontValue fill, String code2, FontValue effect, String code3) throws Exception
	{
		this.output.writeText(code1);
		RtfWriter2.writeFontReference(this.writer, true, fill);
		this.output.writeText(code2);
		RtfWriter2.writeFontReference(this.writer, true, effect);
		this.output.writeText(code3);
	}

	/**
	 * Rules are tested top to bottom and the first match wins. For example, if fill equals effect
	 * but not shadow, the result is state 1 and case 3, so only \dbch is written.
	 */
	private int computeScript()
	{
		// A visible stroke takes priority over all font comparisons: state 2 is set and nothing is
		// written.
		if (this.fieldInfo.hasVisibleStroke())
		{
			this.state = 2;
			return 0;
		}

		if (FontValue.sameFont(this.fieldInfo.getFill(), this.fieldInfo.getEffect()) && (this.fieldInfo.getShadow() == null || this.needsLanguageCheck()))
		{
			this.state = 0;
			return 0;
		}

		if (MapUtil.areEqual(this.fieldInfo.getFill(), this.fieldInfo.getEffect()))
		{
			this.state = 1;
			return 3;
		}

		if (MapUtil.areEqual(this.fieldInfo.getFill(), this.fieldInfo.getShadow()))
		{
			this.state = 0;
			return 2;
		}

		if (MapUtil.areEqual(this.fieldInfo.getEffect(), this.fieldInfo.getShadow()))
		{
			this.state = 3;
			return 1;
		}

		if (this.fieldInfo.getRotation() == 1)
		{
			this.state = 1;
			return 6;
		}

		// Reached only when all three fonts differ pairwise. Rotation 1 has already given case 6,
		// so here any rotation except 2, with no effect font, gives case 4; everything else falls
		// to case 5.
		if (this.fieldInfo.getRotation() != 2 && this.fieldInfo.getEffect() == null)
		{
			this.state = 3;
			return 4;
		}

		this.state = 0;
		return 5;
	}

	//
	// Tests whether the resolved name of the shadow font equals the default name.
	//
	private boolean needsLanguageCheck()
	{
		// The shadow font name is resolved against the document theme, which may be null.
		String font1 = FontValue.resolveName(fieldInfo.getShadow(), writer.getDocument().getThemeOrNull());
		String font2 = RunProperties.getDefaultFontName();
		return StringFormatter.equals(font1, font2);
	}

	/** Gets the number that indicates the written slot type.*/
	final int getState()
	{
	int state1 = this.state;
		return state1;
	}
	private int state;
	private ShapeProperties2 fieldInfo;
	private RtfWriterContext writer;
	private RtfWriter output;
}
