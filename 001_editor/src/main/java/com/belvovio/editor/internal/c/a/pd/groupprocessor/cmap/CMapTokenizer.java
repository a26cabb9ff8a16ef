/*
 * Splits a CMap byte buffer into tokens, one for each begin/end section of the four supported
 * kinds (bfrange, bfchar, cidrange, cidchar). All scanning happens in hasNext: it advances a
 * shared cursor past '%' comments and other bytes until it finds a "begin" keyword followed by one
 * of those names, then searches forward for the matching "end" keyword. The bytes between the two
 * keywords are copied into a new CMapToken with a numeric type code and stored as the current
 * token, which next and getCurrent then return. Callers must call hasNext before each next,
 * because next never advances the cursor.
 */
package com.belvovio.editor.internal.c.a.pd.groupprocessor.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

/**
 * Acts as both the sequence and its own enumerator, so every iterator handed out shares one cursor
 * and one current token.
 */
final class CMapTokenizer implements IReadOnlyList<CMapToken>, Enumerator {
    /**
     * Kept as the array passed in; the tokenizer only reads it.
     */
    private byte[] buffer;
    /**
     * Index of the next byte to examine; it only grows until reset puts it back to 0.
     */
    private int position;
    /**
     * Last token found by hasNext; null until the first successful call.
     */
    private CMapToken current;

    public CMapTokenizer(byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
    }

    @Override
    public Enumerator<CMapToken> iterator() {
        // Returns this instance rather than a fresh enumerator, so a second iteration continues
        // where the first stopped unless reset is called.
        return this;
    }

    public ElementIterator asEnumerable() {
        return this;
    }

    /**
     * Returns the token stored by the most recent successful hasNext, or null if none has
     * succeeded yet.
     */
    public CMapToken getCurrent() {
        return current;
    }

    private void setCurrent(CMapToken value) {
        current = value;
    }

    @Override
    public void dispose() {
    }

    /**
     * Finds the next section, stores it as the current token and returns true, or returns false
     * once the buffer is exhausted.
     */
    @Override
    public boolean hasNext() {
        while (position < buffer.length) {
            // A '%' starts a comment; the inner loop leaves position on the newline, and the
            // increment at the bottom of the outer loop steps past it.
            if (TypeHelper.castToInt(buffer[position], 6) == '%') {
                // skip comment up to the end of line
                while (TypeHelper.castToInt(buffer[++position], 6) != '\n') {

                }
            } else if (TypeHelper.castToInt(buffer[position], 6) == 'b' &&
                    TypeHelper.castToInt(buffer[(position + 1)], 6) == 'e' &&
                    TypeHelper.castToInt(buffer[(position + 2)], 6) == 'g' &&
                    TypeHelper.castToInt(buffer[(position + 3)], 6) == 'i' &&
                    TypeHelper.castToInt(buffer[(position + 4)], 6) == 'n') {
                // Skips "begin"; position now sits on the first byte of the section name, which
                // picks one of the four branches below.
                position += 5;

                // Type 1 section: bfrange, closed by endbfrange.
                if (TypeHelper.castToInt(buffer[position], 6) == 'b' &&
                        TypeHelper.castToInt(buffer[(position + 1)], 6) == 'f' &&
                        TypeHelper.castToInt(buffer[(position + 2)], 6) == 'r' &&
                        TypeHelper.castToInt(buffer[(position + 3)], 6) == 'a' &&
                        TypeHelper.castToInt(buffer[(position + 4)], 6) == 'n' &&
                        TypeHelper.castToInt(buffer[(position + 5)], 6) == 'g' &&
                        TypeHelper.castToInt(buffer[(position + 6)], 6) == 'e') {
                    position += 7;
                    // First byte of the section body, just after the name.
                    int pos = position;

                    // Looks for the closing keyword one byte at a time; if it is never found,
                    // position ends at the buffer length, the outer loop stops and false is
                    // returned.
                    while (position < buffer.length) {
                        if (TypeHelper.castToInt(buffer[position], 6) == 'e' &&
                                TypeHelper.castToInt(buffer[(position + 1)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 3)], 6) == 'b' &&
                                TypeHelper.castToInt(buffer[(position + 4)], 6) == 'f' &&
                                TypeHelper.castToInt(buffer[(position + 5)], 6) == 'r' &&
                                TypeHelper.castToInt(buffer[(position + 6)], 6) == 'a' &&
                                TypeHelper.castToInt(buffer[(position + 7)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 8)], 6) == 'g' &&
                                TypeHelper.castToInt(buffer[(position + 9)], 6) == 'e') {
                            // The copied body stops one byte before the closing keyword, so the
                            // byte just before that keyword is left out.
                            int start = position - 1;

                            CMapToken token = new CMapToken();
                            // Type codes: 1 bfrange, 2 bfchar, 3 cidrange, 4 cidchar.
                            token.type = 1;

                            // Worked example for "beginbfrange\n<00> <0041>\nendbfrange": pos is
                            // 12 (the first newline) and the end keyword begins at 25, so start is
                            // 24 and the 12 copied bytes are the first newline plus "<00> <0041>";
                            // the second newline is dropped.
                            byte[] arr = new byte[start - pos];
                            int index = 0;

                            while (pos < start) {
                                arr[index] = buffer[pos];
                                pos++;
                                index++;
                            }

                            // Moves past the ten bytes of "endbfrange", so the next hasNext call
                            // resumes scanning after this section.
                            position += 10;

                            token.data = arr;

                            setCurrent(token);
                            return true;
                        }
                        // No closing keyword at this byte; try the next one.
                        position++;
                    }
                } else if (TypeHelper.castToInt(buffer[position], 6) == 'b' &&
                        TypeHelper.castToInt(buffer[(position + 1)], 6) == 'f' &&
                        TypeHelper.castToInt(buffer[(position + 2)], 6) == 'c' &&
                        TypeHelper.castToInt(buffer[(position + 3)], 6) == 'h' &&
                        TypeHelper.castToInt(buffer[(position + 4)], 6) == 'a' &&
                        TypeHelper.castToInt(buffer[(position + 5)], 6) == 'r') {
                    // Type 2 section: bfchar, closed by endbfchar, with the same body extraction
                    // as above.
                    position += 6;
                    int pos = position;

                    while (position < buffer.length) {
                        if (TypeHelper.castToInt(buffer[position], 6) == 'e' &&
                                TypeHelper.castToInt(buffer[(position + 1)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 3)], 6) == 'b' &&
                                TypeHelper.castToInt(buffer[(position + 4)], 6) == 'f' &&
                                TypeHelper.castToInt(buffer[(position + 5)], 6) == 'c' &&
                                TypeHelper.castToInt(buffer[(position + 6)], 6) == 'h' &&
                                TypeHelper.castToInt(buffer[(position + 7)], 6) == 'a' &&
                                TypeHelper.castToInt(buffer[(position + 8)], 6) == 'r') {
                            int start = position - 1;

                            CMapToken token = new CMapToken();
                            token.type = 2;

                            byte[] arr = new byte[start - pos];
                            int index = 0;

                            while (pos < start) {
                                arr[index] = buffer[pos];
                                pos++;
                                index++;
                            }

                            // Skips the nine bytes of "endbfchar".
                            position += 9;

                            token.data = arr;

                            setCurrent(token);
                            return true;
                        }
                        position++;
                    }
                } else if (TypeHelper.castToInt(buffer[position], 6) == 'c' &&
                        TypeHelper.castToInt(buffer[(position + 1)], 6) == 'i' &&
                        TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                        TypeHelper.castToInt(buffer[(position + 3)], 6) == 'r' &&
                        TypeHelper.castToInt(buffer[(position + 4)], 6) == 'a' &&
                        TypeHelper.castToInt(buffer[(position + 5)], 6) == 'n' &&
                        TypeHelper.castToInt(buffer[(position + 6)], 6) == 'g' &&
                        TypeHelper.castToInt(buffer[(position + 7)], 6) == 'e') {
                    // Type 3 section: cidrange; skips the eight bytes of the name before the body
                    // starts.
                    position += 8;
                    int pos = position;

                    while (position < buffer.length) {
                        if (TypeHelper.castToInt(buffer[position], 6) == 'e' &&
                                TypeHelper.castToInt(buffer[(position + 1)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 3)], 6) == 'c' &&
                                TypeHelper.castToInt(buffer[(position + 4)], 6) == 'i' &&
                                TypeHelper.castToInt(buffer[(position + 5)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 6)], 6) == 'r' &&
                                TypeHelper.castToInt(buffer[(position + 7)], 6) == 'a' &&
                                TypeHelper.castToInt(buffer[(position + 8)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 9)], 6) == 'g' &&
                                TypeHelper.castToInt(buffer[(position + 10)], 6) == 'e') {
                            int start = position - 1;

                            CMapToken token = new CMapToken();
                            token.type = 3;

                            byte[] arr = new byte[start - pos];
                            int index = 0;

                            while (pos < start) {
                                arr[index] = buffer[pos];
                                pos++;
                                index++;
                            }

                            // Skips the eleven bytes of "endcidrange".
                            position += 11;

                            token.data = arr;

                            setCurrent(token);
                            return true;
                        }
                        position++;
                    }
                } else if (TypeHelper.castToInt(buffer[position], 6) == 'c' &&
                        TypeHelper.castToInt(buffer[(position + 1)], 6) == 'i' &&
                        TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                        TypeHelper.castToInt(buffer[(position + 3)], 6) == 'c' &&
                        TypeHelper.castToInt(buffer[(position + 4)], 6) == 'h' &&
                        TypeHelper.castToInt(buffer[(position + 5)], 6) == 'a' &&
                        TypeHelper.castToInt(buffer[(position + 6)], 6) == 'r') {
                    // Type 4 section: cidchar, closed by endcidchar.
                    position += 7;
                    int pos = position;

                    while (position < buffer.length) {
                        if (TypeHelper.castToInt(buffer[position], 6) == 'e' &&
                                TypeHelper.castToInt(buffer[(position + 1)], 6) == 'n' &&
                                TypeHelper.castToInt(buffer[(position + 2)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 3)], 6) == 'c' &&
                                TypeHelper.castToInt(buffer[(position + 4)], 6) == 'i' &&
                                TypeHelper.castToInt(buffer[(position + 5)], 6) == 'd' &&
                                TypeHelper.castToInt(buffer[(position + 6)], 6) == 'c' &&
                                TypeHelper.castToInt(buffer[(position + 7)], 6) == 'h' &&
                                TypeHelper.castToInt(buffer[(position + 8)], 6) == 'a' &&
                                TypeHelper.castToInt(buffer[(position + 9)], 6) == 'r') {
                            int start = position - 1;

                            CMapToken token = new CMapToken();
                            token.type = 4;

                            byte[] arr = new byte[start - pos];
                            int index = 0;

                            while (pos < start) {
                                arr[index] = buffer[pos];
                                pos++;
                                index++;
                            }

                            // Skips the ten bytes of "endcidchar".
                            position += 10;

                            token.data = arr;

                            setCurrent(token);
                            return true;
                        }
                        position++;
                    }
                }
            }

            // Also reached when "begin" is followed by an unrecognized name; that "begin" yields
            // no token and scanning resumes one byte past the end of it.
            position++;
        }
        // The buffer is used up; current keeps whatever token was found last.
        return false;
    }

    @Override
    public void reset() {
        // Only rewinds the cursor; the current token stays until hasNext finds a new one.
        position = 0;
    }

    @Override
    public void remove() {
        // Tokens cannot be removed from the buffer.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // Does not advance; it repeats the token from the last hasNext call, so calling it twice
        // in a row returns the same token.
        return getCurrent();
    }
}
