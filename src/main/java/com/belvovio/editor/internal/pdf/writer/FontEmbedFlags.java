package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Font embedding flags.
*/
@TypeAnnotation
public final class FontEmbedFlags extends Enum
{
	private FontEmbedFlags() { super(); }

	static
	{
		Enum.register(new FontEmbedFlagsInfo());
	}

	/** 
	 Do not embed fonts for ASCII symbols.
	*/
	public final static int NONE_FOR_ASCII = 1;

	/** 
	 Embed the font subset.
	*/
	public final static int SUBSET_EMBEDDING = 2;

	/** 
	 Embed the entire font.
	*/
	public final static int FULL_EMBEDDING = 4;

	/**
	 * A flagged enum: each value is a distinct bit, so NONE_FOR_ASCII | SUBSET_EMBEDDING is 3. The
	 * names here must match the constants above.
	 */
	private static final class FontEmbedFlagsInfo extends Enum.FlaggedEnum
	{
		FontEmbedFlagsInfo()
		{
			super(FontEmbedFlags.class, Integer.class);
			addConstant("NoneForAscii", 1L);
			addConstant("SubsetEmbedding", 2L);
			addConstant("FullEmbedding", 4L);
		}
	}
}
