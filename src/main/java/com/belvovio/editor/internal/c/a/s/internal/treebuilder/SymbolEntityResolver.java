/*
 * Looks up the replacement for a named character reference in a fixed tree of nested switches,
 * reading one character from the reader per level. Each path ends with a read of 59, and only a
 * complete path stores a result. A read that matches no case at its level ends the lookup at once,
 * right after that read, and leaves text[0] null. This method does not push back characters
 * consumed before a mismatch.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

public final class SymbolEntityResolver {
    /**
     * Matches the rest of a named character reference, one character at a time,
     * and stores its replacement characters in text[0], or null if none matches.
     */
    public static void resolveEntity(Tokenizer.InputReader reader, char[][] text) {
        // Cleared first so that an array reused across calls never carries a stale result when
        // this call finds no match.
        text[0] = null;

        switch (reader.read()) {
            // Example: reads of 72, 99, 121, 59 in turn store the single char 0x0425, while 72,
            // 99, 120 stops at the third read with no result.
            case 72:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 121:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x0425};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // Every top-level branch ends in return, because falling through to the next case
                // label would start that branch's reads too.
                return;
            case 74:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 121:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0x040C};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // Five reads in all: 97, 112, 112, 97, 59 stores 0x039A. A fourth read of, say, 98
            // matches no case and returns with text[0] null.
            case 97:
                switch (reader.read()) {
                    case 112:
                        switch (reader.read()) {
                            case 112:
                                switch (reader.read()) {
                                    case 97:
                                        switch (reader.read()) {
                                            case 59:
                                                text[0] = new char[]{0x039A};
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            // Two paths share a first read of 99: 101, 100, 105, 108, 59 leads to 0x0136, and 121,
            // 59 leads to 0x041A. The second read picks between them.
            case 99:
                switch (reader.read()) {
                    case 101:
                        switch (reader.read()) {
                            case 100:
                                switch (reader.read()) {
                                    case 105:
                                        switch (reader.read()) {
                                            case 108:
                                                switch (reader.read()) {
                                                    case 59:
                                                        text[0] = new char[]{0x0136};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        // Without this break, a completed or failed 101 path would fall into case
                        // 121 and read one more character.
                        break;
                    case 121:
                        switch (reader.read()) {
                            case 59:
                                text[0] = new char[]{0x041A};
                                break;
                        }
                        break;
                }
                return;
            case 102:
                switch (reader.read()) {
                    case 114:
                        switch (reader.read()) {
                            case 59:
                                // Here and in the 111 and 115 branches the result is two chars, a
                                // UTF-16 surrogate pair, so text[0] may have length two.
                                text[0] = new char[]{0xD835, 0xDD0E};
                                break;
                        }
                        break;
                }
                return;
            case 111:
                switch (reader.read()) {
                    case 112:
                        switch (reader.read()) {
                            case 102:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0xD835, 0xDD42};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                return;
            case 115:
                switch (reader.read()) {
                    case 99:
                        switch (reader.read()) {
                            case 114:
                                switch (reader.read()) {
                                    case 59:
                                        text[0] = new char[]{0xD835, 0xDCA6};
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
