/*
 * Recognises a numbering prefix at the start of paragraph text when the load options enable it. It
 * tries a fixed, ordered table of parsers and returns the first accepted match as a
 * NumberedParagraphInfo. The parser table and the last accepted letter are static, so every call
 * shares them and a result can depend on earlier calls.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class AutoNumberDetector
{
	static NumberedParagraphInfo detect(String text, TxtLoadOptions loadOptions)
    {
		if (!loadOptions.getAutoNumberingDetection())
        {
			return null;
        }

		StringFormatter.collapse(text, " ", StringComparison2.ORDINAL);
        // Only the first parser in the table gets the whitespace option, and it is set on the
        // shared instance on every call.
        detectors[0].setDetectNumberingWithWhitespaces(loadOptions.getDetectNumberingWithWhitespaces());
        NumberFormatParser[] parsers;
		parsers = detectors;
        int count = parsers.length;

		for (int i = 0; i < count; ++i)
		{
			NumberFormatParser numberFormatParser = parsers[i];
			TextSegment3 segment;
			segment = numberFormatParser.parseFormat(text);

			// A match needs at most eight parts and isSequential's approval, otherwise the next
			// parser is tried; null results when none passes.
			if (segment != null && segment.getParts().length <= 8 && isSequential(numberFormatParser, segment))
			{
                return new NumberedParagraphInfo(numberFormatParser, segment.getParts(), segment.getText());
			}
		}

        return null;
	}
	
	private static boolean isSequential(NumberFormatParser parser, TextSegment3 segment)
    {
        boolean isSequential = true;
        char letter = Character.toLowerCase(segment.getText().charAt(0));

        if ((parser.getNumberStyle() == 2 || parser.getNumberStyle() == 1) && ArrayUtil2.indexOf(LetterSymbols.LETTERS, letter, 0, LetterSymbols.LETTERS.length) != -1)
        {
            // For number styles 1 and 2, a listed letter is rejected when it is the remembered
            // letter plus one, e.g. last 'a' and text starting with 'b'.
            isSequential = (char) (letter - 1) != lastLetter;
        }

        if (isSequential)
        {
            lastLetter = letter;
        }

        return isSequential;
    }

    private static char lastLetter = ' ';

	private static NumberFormatParser[] detectors;
	
    static {
        detectors = new NumberFormatParser[]
        {
            new NumberedListDetector(),
            new RightParenNumbering(),
            new DecimalSeparatorProperty(),
            new PeriodSeparator(),
            new ClosingParenToken(),
            new RomanNumeralDetector(),
            new DotSeparatedFormat(),
            new DottedSeparatorSymbol(),
            new ParenthesisRule(),
            new ClosingParenthesis(),
            new AsteriskSymbol(),
            new DashSeparator(),
            new LetterNumberingDetector(),
            new SymbolBulletDetector()
        };
    }
}
