/*
 * Resolves a named character reference against its own fixed table, laid out as nested switches
 * with one read from the reader per level. A path finishes only when its last read is 59; the
 * replacement is then placed in text[0], and reading stops right after that 59. The first read
 * that matches no case at its level ends the lookup with text[0] null, and this method does not
 * return any consumed characters to the reader. Paths range from three reads (102, 114, 59) up to
 * fourteen for the longest branch under 101.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

public final class TextElementBase {
    /**
     * Matches the rest of a named character reference, one character at a time,
     * and stores its replacement characters in text[0], or null if none matches.
     */
    public static void resolveEntity(Tokenizer.InputReader reader, char[][] text) {
        // Reset on entry so that a call with no match leaves null, even when the same array held
        // an earlier result.
        text[0] = null;

        // A first character outside the top-level cases falls past every label, and the method
        // ends after this one read.
        switch (reader.read()) {
            // Example: 72, 99, 121, 59 stores the single char 0x0416. If the third read is
            // anything other than 121, the lookup ends there with text[0] null.
            case 72:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 121:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x0416};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // This return keeps control from falling into the next top-level case, which would
                // start reading that branch's characters.
                return;
            // Six reads in all: 97, 99, 117, 116, 101, 59 yields 0x0179.
            case 97:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 117:
                                switch (reader.read()) {
                                    case 116:
                                        switch (reader.read()) {
                                            case 101:
                                                switch (reader.read()) {
                                                    case 59:
                                                        text[0] = new char[]{0x0179};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // Two paths begin with 99. A second read of 97 continues with 114, 111, 110, 59 to
            // 0x017d; a second read of 121 needs only 59 next to give 0x0417.
            case 99:
                switch (reader.read()) {
                    case 97:
                        switch (reader.read()) {
                            case 114:
                                switch (reader.read()) {
                                    case 111:
                                        switch (reader.read()) {
                                            case 110:
                                                switch (reader.read()) {
                                                    case 59:
                                                        text[0] = new char[]{0x017d};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        // This break ends the 97 path so it cannot fall into case 121 and consume
                        // another character.
                        break;
                    case 121:
                        switch (reader.read()) {
                            case 59:
                                text[0] = new char[]{0x0417};
                                break;
                        }
                        break;
                }
                return;
            // Four reads: 100, 111, 116, 59 gives 0x017b.
            case 100:
                switch (reader.read()) {
                    case 111:
                        switch (reader.read()) {
                            case 116:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x017b};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // The second read splits 101 into the long 114 path and the short 116 path, which
            // needs only 97, 59 afterwards to store 0x0396.
            case 101:
                switch (reader.read()) {
                    case 114:
                        // The 114 path continues with 111, 87, 105, 100, 116, 104, 83, 112, 97,
                        // 99, 101, 59, so a full match takes fourteen reads and ends with 0x200B.
                        // A mismatch at any of these levels, even the final one, still stops at
                        // that read with no result.
                        switch (reader.read()) {
                            case 111:
                                switch (reader.read()) {
                                    case 87:
                                        switch (reader.read()) {
                                            case 105:
                                                switch (reader.read()) {
                                                    case 100:
                                                        switch (reader.read()) {
                                                            case 116:
                                                                switch (reader.read()) {
                                                                    case 104:
                                                                        switch (reader.read()) {
                                                                            case 83:
                                                                                switch (reader.read()) {
                                                                                    case 112:
                                                                                        switch (reader.read()) {
                                                                                            case 97:
                                                                                                switch (reader.read()) {
                                                                                                    case 99:
                                                                                                        switch (reader.read()) {
                                                                                                            case 101:
                                                                                                                // Only the final 59 separates a full match from a
                                                                                                                // shared prefix; any other value here leaves text[0]
                                                                                                                // null after thirteen matching reads.
                                                                                                                switch (reader.read()) {
                                                                                                                    case 59:
                                                                                                                        text[0] = new char[]{(char) 0x200B};
                                                                                                                        break;
                                                                                                                }
                                                                                                                break;
                                                                                                        }
                                                                                                        break;
                                                                                                }
                                                                                                break;
                                                                                        }
                                                                                        break;
                                                                                }
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        // Keeps a finished or failed 114 path from falling into case 116 and
                        // reading again.
                        break;
                    case 116:
                        switch (reader.read()) {
                            case 97:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x0396};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // Shortest path, three reads: 102, 114, 59 gives 0x2128.
            case 102:
                switch (reader.read()) {
                    case 114:
                        switch (reader.read()) {
                            case 59:
                                text[0] = new char[]{0x2128};
                                break;
                        }
                        break;
                }
                return;
            // Four reads: 111, 112, 102, 59 gives 0x2124.
            case 111:
                switch (reader.read()) {
                    case 112:
                        switch (reader.read()) {
                            case 102:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x2124};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // Unlike every other result in this table, this one is two chars, a UTF-16 surrogate
            // pair, so text[0] can have length two.
            case 115:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 114:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0xD835, 0xDCB5};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
        }
    }
}
