package com.belvovio.editor.internal.c.a.ms.System.Drawing;

/**
 * Specifies how to trim characters from a string that does not completely fit into a layout shape.
 * */
public final class StringTrimming extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * EllipsisCharacter 
     * */
    public static final int EllipsisCharacter = 3;

    /**
     * EllipsisPath 
     * */
    public static final int EllipsisPath = 5;

    /**
     * EllipsisWord 
     * */
    public static final int EllipsisWord = 4;

    /**
     * No trimming
     * */
    public static final int None = 0;


    /**
     * Character trimming
     * */
    public static final int Character = 1;

    /**
     * Word trimming
     * */
    public static final int Word = 2;

	static {
		// The values run from 0 to 5 with no gaps. StringFormat.setTrimming checks only that a
		// value lies between None and EllipsisPath. A new constant must therefore stay inside that
		// range, or that check must change with it.
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(StringTrimming.class,Integer.class) {{
			addConstant("None", 0L);
			addConstant("Character", 1L);
			addConstant("Word", 2L);
			addConstant("EllipsisCharacter", 3L);
			addConstant("EllipsisWord", 4L);
			addConstant("EllipsisPath", 5L);
		}});
	}

}
