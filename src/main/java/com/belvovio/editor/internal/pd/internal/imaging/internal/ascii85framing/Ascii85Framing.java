/*
 * Recognises the framing around Ascii85 data: the optional "<~" start marker, the "~>" end marker
 * and the whitespace between digits. hasMoreData is the loop test used by both Ascii85Body and
 * Ascii85Group, and each public method throws on a null reader.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85framing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;

public final class Ascii85Framing {
    private Ascii85Framing() {
    }

    public static boolean hasMoreData(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
		 String[] str = { null };
        // True only when at least two characters remain and they are not "~>"; a single trailing
        // character therefore counts as no more data.
        return charReader.tryReadString("~>".length(), str) && !("~>".equals(str[0]));
    }

    public static void skipWhitespace(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        // Consumes whitespace up to the first other character, which stays unread.
        charReader.readWhile(new ColorOps.PredicateFunction<Character, Boolean>() {
            @Override
            public Boolean apply(Character ch) {
                return Char2.isWhiteSpace(ch);
            }
        });
    }

    // The start marker is optional; it is consumed only when present.
    public static boolean readStartMarker(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        String[] str = { null };
        // Fewer than two remaining characters is the only false case; any other pair still returns
        // true and is not passed to readChars.
        if (!charReader.tryReadString("<~".length(), str))
            return false;
        if ("<~".equals(str[0])) 
			charReader.readChars("<~".length());
        return true;
    }

    public static void readEndMarker(CharReader charReader) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        // Takes up to two characters without comparing them to "~>", and fewer if the input ends
        // first.
        charReader.readChars("~>".length());
    }
}
