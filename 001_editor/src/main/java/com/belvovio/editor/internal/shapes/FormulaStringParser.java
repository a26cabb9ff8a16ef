/*
 * Parses a format's text into laid-out lines: the text, or the format's default when it is null,
 * is normalized, split by parseSegment, and the result is handed to complete.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.shapes.system.core.FloatUtil;
import com.belvovio.editor.internal.bytestreams.util.CharUtil;

class FormulaStringParser extends FormulaParserBase 
{
	FormulaStringParser(FormatDefinition format, String str)
	{
		super(format);

		if (str == null)
            str = format.getDefaultText();

		applyOptions(formatInfo.getOptions());
        var chars = str.toCharArray();
		var canvas = new StringBuilder(chars.length);

		if ((normalize(chars, 0, chars.length, canvas)) && (canvas.length() > 0))
		{
			chars = CharUtil.toCharArray(canvas);
			canvas.setLength(0);
		}

		int start = 0;
		int end = chars.length;
		int index = 0;

		var result = new StringBuilder(chars.length);
        var state = new LineLayoutState(formatInfo, canvas, result);

        ShapeContext2.setIndex(-1);

		while (start < end) 
		{
			start = parseSegment(chars, start, end, index, state);							
			// a negative result encodes the start of the unconsumed text
            if (start < 0)
			{
                // For example, a return of -6 resumes parsing at 5, and 5 becomes the start of the
                // text not yet consumed.
                start = -start - 1;
                index = start;
			}
		}

		// Any tail that was not consumed goes to canvas before the last line is finished.
		if (index < end)
            canvas.append(chars, index, end - index);            				

        state.finishLine(false, 0);
        complete(state, HexParser.asString(result));            
	}

	@Override protected double roundValue(double value)
	{
		return FloatUtil.round(value);
	}	
	
	/**
	 * Returns the characters unchanged; startIndices and lengths are not used.
	 */
	@Override protected char[] transformChars(char[] chars, int[] startIndices, int[] lengths)
	{							
		return chars;
	}
}
