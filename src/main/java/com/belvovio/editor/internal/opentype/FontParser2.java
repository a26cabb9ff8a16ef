package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// type parser
public class FontParser2 {
	// source of fonts metadata
	private FontResource source;

	// collected result
	private FontInfo2 result;

	// font name search pattern
	private static RegexUtil fontNamePattern = new RegexUtil(
			"\\/FontName[^\\/]*?\\/((.)*?)((\\Wdef)|(\\Wreadonly def))",
			0);

	/*
	 * Parsing entry point. Reads inside specified source.
	 */
	public final FontInfo2 parse(FontResource source) {
		// Font operation errors pass through unchanged. Any other runtime error is wrapped in a
		// FontException.
		try {
			this.source = source;

			// read inside of font
			readFontName();

			return result;
		} catch (FontOperationException error) {
			// rethrow if already friendly
			throw error;
		} catch (RuntimeException error) {
			// return comprehensive exception
			throw new FontException("Unexpected font parsing exception", error);
		}
	}

	/*
	 * Retrieves font name from a stream
	 */
	private void readFontName()
	{
		String name = StringHelper.EMPTY;
		SeekableStream stream = source.getSource();
		try {
			stream.setPosition(0);

			// The whole stream is read into memory from position 0.
			byte[] data = new byte[(int) stream.getLength()];
			stream.read(data, 0, (int) stream.getLength());

			// convert block to text
			String textData = TextEncodings.getDefault().getString(data);

			// try to find matches in stream
			MatchCollection matches = fontNamePattern.matches(textData);

			// if any matches then take the first name
			if (matches.getCount() > 0) {
				// Group 1 is the text after the slash that follows /FontName, up to " def" or "
				// readonly def". Without a match the default name stays.
				name = matches.getMatch(0).getGroups().getGroup(1).getValue();
			}

			// 1 is the Type1 font format
			result = new FontInfo2(name, name,
					1, new FontFile(source));

		} finally {
			// The stream is closed only for a valid source.
			if (source != null && source.isValid()) {
				stream.close();
			}
		}
	}
}
