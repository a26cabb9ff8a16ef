/*
 * Character cursor over a ChunkedByteReader, built directly or from a string through
 * StringByteSource. It gives the parsers peeks, single-character reads, predicate-driven scans,
 * fixed-count reads and nested-bracket reads. All position state lives in the source, so every
 * method works on the same position. The scans peek before they consume, which leaves the stopping
 * character for the next caller.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.charreader;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering.ChunkedByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering.StringByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CharReader {
    /**
     * The only state; every read and peek goes through it.
     */
    private final ChunkedByteReader source;

    public CharReader(ChunkedByteReader byteSource) {
        if (byteSource == null)
            throw new ArgumentNullException("byteSource");
        source = byteSource;
    }

    public CharReader(String str) {
        this(new StringByteSource(str));
    }

    /**
     * Delegates to tryPeekChar, so the character is looked at but not consumed; callers such as
     * Ascii85Group follow with readChar to take it.
     */
    public final boolean tryReadChar(char[] value) {
        return source.tryPeekChar(value);
    }

    public final boolean tryReadString(int charCount, String[] value) {
        return source.tryReadString(charCount, value);
    }

    /**
     * Consumes one character and returns false at end of input.
     */
    public final boolean readChar(char[] value) {
        return source.tryReadChar(value);
    }

    // Reads up to the character that closes the opening one, counting nested pairs.
    public final boolean readNested(char enclosing, String[] nested) {
        // Depth count: +1 for each opener and -1 for each closer; the loop runs until it returns
        // to 0.
        int count = 0;
        TextBuilder2 builder = new TextBuilder2();
        // An unsupported opener throws NotSupportedException here, before anything is read.
        char paired = getPairedChar(enclosing);
        do {
			char[] value = new char[1];
            // Running out of input before the brackets balance yields false and the default String
            // value.
            if (!source.tryReadChar(value)) {
                nested[0] = (String) TypeHelper.createDefault(String.class);
                return false;
            }
            // For "(a(b))c" the depth goes 1,1,2,2,1,0 and the result is "(a(b))", outer brackets
            // included; if the first character is not the opener, that single character is
            // returned.
            count += ((value[0] == enclosing) ? 1 : ((value[0] == paired) ? -1 : 0));
            builder.append(value[0]);
        } while (count > 0);
        nested[0] = builder.toString();
        return true;
    }

    // The closing partner of a PostScript opening delimiter ("({<", as the lexer's DELIMITER_OPENERS).
    private static char getPairedChar(char opening) {
        switch (opening) {
            case '(':
                return ')';
            case '<':
                return '>';
            case '{':
                return '}';
            default:
                throw new NotSupportedException("Opening brace is not supported");
        }
    }

    public final void skipWhitespace() {
        readWhile(new ColorOps.PredicateFunction<Character, Boolean>() {
            @Override
            public Boolean apply(Character ch) {
                return Char2.isWhiteSpace(ch);
            }
        });
    }

    public final String readUntil(final ColorOps.PredicateFunction<Character, Boolean> predicate) {
        // Negates the predicate, so reading stops at the first character that matches it, and that
        // character stays unread.
        return readWhile(new ColorOps.PredicateFunction<Character, Boolean>() {
            @Override
            public Boolean apply(Character ch) {
                return !predicate.apply(ch);
            }
        });
    }

    public final String readWhile(final ColorOps.PredicateFunction<Character, Boolean> predicate) {
        return readWhileIndexed(new ColorOps.ChannelMapper<Integer, Character, Boolean>() {
            @Override
            public Boolean map(Integer index, Character ch) {
                return predicate.apply(ch);
            }
        });
    }

    /**
     * The index passed to condition is the number of characters accepted so far.
     */
    public final String readWhileIndexed(ColorOps.ChannelMapper<Integer, Character, Boolean> condition) {
        TextBuilder2 builder = new TextBuilder2();
		char[] value = new char[1];
        // Peeks first and consumes only once the condition holds, so the first failing character
        // is left in the source.
        while (source.tryPeekChar(value) && condition.map(builder.length(), value[0])) {
            source.tryReadChar(value);
            builder.append(value[0]);
        }
        return builder.toString();
    }

    public final String readChars(int charCount) {
        // With a null predicate every character is kept, so this reads up to charCount characters,
        // or fewer at end of input.
        return readCharsWhile(charCount, null);
    }

    public final String readCharsWhile(int charCount, ColorOps.PredicateFunction<Character, Boolean> predicate) {
        TextBuilder2 builder = new TextBuilder2();
		char[] value = new char[1];
        // Only kept characters count toward charCount; rejected ones are still consumed and
        // discarded.
        while (builder.length() < charCount && source.tryReadChar(value)) {
            if (predicate == null || predicate.apply(value[0]))
                builder.append(value[0]);
        }
        return builder.toString();
    }

    public final String readRemaining() {
        TextBuilder2 builder = new TextBuilder2();
		char[] value = new char[1];
        // Drains the source to its end.
        while (source.tryReadChar(value))
            builder.append(value[0]);
        return builder.toString();
    }
}
