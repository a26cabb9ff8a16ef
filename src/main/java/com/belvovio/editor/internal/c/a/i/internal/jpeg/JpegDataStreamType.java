/*
 * Holds int constants for the three JPEG data stream kinds. Their names are also registered with
 * the Enum registry, so each value can be matched to its name.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

/**
 Specifies Jpeg data stream types used when identifying Huffman, quantization, and arithmetic coding tables.
 */
public final class JpegDataStreamType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * Runs once, when the class is first loaded, and registers the name table before any lookup.
     */
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegDataStreamType.JpegDataStreamTypeRegistry());
    }

	// Constructors
	private JpegDataStreamType()
    {
    }

	private static final class JpegDataStreamTypeRegistry extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		JpegDataStreamTypeRegistry()
		{
			super(JpegDataStreamType.class, Integer.class);
			// These registered values must stay equal to the public constants below: 0, 1 and 2.
			addConstant("Interchange", (long) 0);
			addConstant("AbbreviatedImage", (long) 1);
			addConstant("AbbreviatedTables", (long) 2);
		}
	}

	public static final int INTERCHANGE = 0;

	public static final int ABBREVIATED_IMAGE = 1;

	public static final int ABBREVIATED_TABLES = 2;
}
