/*
 * Matches the rest of a named character reference one character at a time against a fixed tree of
 * nested switch statements, where each level consumes one character from the CharReader. A match
 * is recorded only when a branch reads a terminating ';'. The result is one char for most names
 * and a UTF-16 surrogate pair for three of them. Callers pass a one-slot array and read the result
 * from slot 0. A character that fits no branch ends the walk with slot 0 still null, and the
 * method makes no call to step the reader back.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

public final class HtmlEntityResolver {

    /**
     * Reads the remaining characters of a named character reference from the reader
     * and stores the matching characters in {@code restEntities[0]}, or null when
     * nothing matches.
     */
    public static void resolveEntity(Tokenizer.CharReader tokenizer, char[][] restEntities) {
        // Cleared first so the caller can test slot 0 for null to learn whether anything matched;
        // without it, a value left from an earlier call would look like a match. The array must
        // have at least one slot.
        restEntities[0] = null;
        // Every switch here calls nextChar once, so the nesting depth equals the number of
        // characters consumed. A character with no case falls out of every enclosing switch
        // through their trailing breaks and reads nothing more.
        switch (tokenizer.nextChar()) {
            // Case matters: 'D' and 'd' lead to separate branches, so "DDot;" and "dash;" share no
            // path. Here only "DDot;" resolves, after five characters are read.
            case 'D':
                switch (tokenizer.nextChar()) {
                    case 'D':
                        switch (tokenizer.nextChar()) {
                            case 'o':
                                switch (tokenizer.nextChar()) {
                                    case 't':
                                        switch (tokenizer.nextChar()) {
                                            // The ';' commits the match: "DDot" followed by any
                                            // other character leaves slot 0 null, with all five
                                            // characters already consumed.
                                            case ';':
                                                restEntities[0] = new char[]{'\u223A'};
                                                break;
                                        }
                                }
                                break;
                        }
                }
                break;
            case 'a':
                // The second character picks among the c, l, p and r families of names starting
                // with 'a'. Any other character, for example "ax", ends the walk after two reads.
                switch (tokenizer.nextChar()) {
                    case 'c':
                        switch (tokenizer.nextChar()) {
                            case 'r':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\u00AF'};
                                        break;
                                }
                                if (restEntities[0] != null) {
                                    restEntities[0] = new char[]{'\u00AF'};
                                }
                                break;
                        }
                        break;
                    case 'l':
                        switch (tokenizer.nextChar()) {
                            case 'e':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\u2642'};
                                        break;
                                }
                                break;
                            case 't':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\u2720'};
                                        break;
                                    case 'e':
                                        switch (tokenizer.nextChar()) {
                                            case 's':
                                                switch (tokenizer.nextChar()) {
                                                    case 'e':
                                                        switch (tokenizer.nextChar()) {
                                                            case ';':
                                                                restEntities[0] = new char[]{'\u2720'};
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
                    case 'p':
                        switch (tokenizer.nextChar()) {
                            case ';':
                                restEntities[0] = new char[]{'\u21A6'};
                                break;
                            case 's':
                                switch (tokenizer.nextChar()) {
                                    case 't':
                                        switch (tokenizer.nextChar()) {
                                            case 'o':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u21A6'};
                                                        break;
                                                    case 'd':
                                                        switch (tokenizer.nextChar()) {
                                                            case 'o':
                                                                switch (tokenizer.nextChar()) {
                                                                    case 'w':
                                                                        switch (tokenizer.nextChar()) {
                                                                            case 'n':
                                                                                switch (tokenizer.nextChar()) {
                                                                                    case ';':
                                                                                        // "apstodown;" is ten characters, all of which must
                                                                                        // match in order before the ';' commits the result.
                                                                                        restEntities[0] = new char[]{'\u21A7'};
                                                                                        break;
                                                                                }
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                    case 'l':
                                                        switch (tokenizer.nextChar()) {
                                                            case 'e':
                                                                switch (tokenizer.nextChar()) {
                                                                    case 'f':
                                                                        switch (tokenizer.nextChar()) {
                                                                            case 't':
                                                                                switch (tokenizer.nextChar()) {
                                                                                    case ';':
                                                                                        restEntities[0] = new char[]{'\u21A4'};
                                                                                        break;
                                                                                }
                                                                                break;
                                                                        }
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        break;
                                                    case 'u':
                                                        switch (tokenizer.nextChar()) {
                                                            case 'p':
                                                                switch (tokenizer.nextChar()) {
                                                                    case ';':
                                                                        restEntities[0] = new char[]{'\u21A5'};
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
                    case 'r':
                        switch (tokenizer.nextChar()) {
                            case 'k':
                                switch (tokenizer.nextChar()) {
                                    case 'e':
                                        switch (tokenizer.nextChar()) {
                                            case 'r':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u25AE'};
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
            case 'c':
                switch (tokenizer.nextChar()) {
                    case 'o':
                        switch (tokenizer.nextChar()) {
                            case 'm':
                                switch (tokenizer.nextChar()) {
                                    case 'm':
                                        switch (tokenizer.nextChar()) {
                                            case 'a':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u2A29'};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    case 'y':
                        switch (tokenizer.nextChar()) {
                            case ';':
                                restEntities[0] = new char[]{'\u043C'};
                                break;
                        }
                        break;
                }
                break;
            case 'd':
                switch (tokenizer.nextChar()) {
                    case 'a':
                        switch (tokenizer.nextChar()) {
                            case 's':
                                switch (tokenizer.nextChar()) {
                                    case 'h':
                                        switch (tokenizer.nextChar()) {
                                            case ';':
                                                restEntities[0] = new char[]{'\u2014'};
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'e':
                switch (tokenizer.nextChar()) {
                    case 'a':
                        switch (tokenizer.nextChar()) {
                            case 's':
                                switch (tokenizer.nextChar()) {
                                    case 'u':
                                        switch (tokenizer.nextChar()) {
                                            case 'r':
                                                switch (tokenizer.nextChar()) {
                                                    case 'e':
                                                        switch (tokenizer.nextChar()) {
                                                            case 'd':
                                                                switch (tokenizer.nextChar()) {
                                                                    case 'a':
                                                                        switch (tokenizer.nextChar()) {
                                                                            case 'n':
                                                                                switch (tokenizer.nextChar()) {
                                                                                    case 'g':
                                                                                        switch (tokenizer.nextChar()) {
                                                                                            case 'l':
                                                                                                switch (tokenizer.nextChar()) {
                                                                                                    case 'e':
                                                                                                        switch (tokenizer.nextChar()) {
                                                                                                            case ';':
                                                                                                                restEntities[0] = new char[]{'\u2221'};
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
                break;
            case 'f':
                switch (tokenizer.nextChar()) {
                    case 'r':
                        switch (tokenizer.nextChar()) {
                            case ';':
                                restEntities[0] = new char[]{'\uD835', '\uDD2A'};
                                break;
                        }
                        break;
                }
                break;
            case 'h':
                switch (tokenizer.nextChar()) {
                    case 'o':
                        switch (tokenizer.nextChar()) {
                            case ';':
                                restEntities[0] = new char[]{'\u2127'};
                                break;
                        }
                        break;
                }
                break;
            case 'i':
                // 'i' has the widest fan-out: "icro;", the "id" family and the "inus" family.
                switch (tokenizer.nextChar()) {
                    case 'c':
                        switch (tokenizer.nextChar()) {
                            case 'r':
                                switch (tokenizer.nextChar()) {
                                    case 'o':
                                        switch (tokenizer.nextChar()) {
                                            case ';':
                                                restEntities[0] = new char[]{'\u00B5'};
                                                break;
                                        }
                                        if (restEntities[0] != null) {
                                            restEntities[0] = new char[]{'\u00B5'};
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    case 'd':
                        switch (tokenizer.nextChar()) {
                            case 'a':
                                switch (tokenizer.nextChar()) {
                                    case 's':
                                        switch (tokenizer.nextChar()) {
                                            case 't':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        // Unlike the other results, "idast;" resolves to the
                                                        // plain ASCII '*'.
                                                        restEntities[0] = new char[]{'*'};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                            case 'c':
                                switch (tokenizer.nextChar()) {
                                    case 'i':
                                        switch (tokenizer.nextChar()) {
                                            case 'r':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u2AF0'};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                            case 'd':
                                switch (tokenizer.nextChar()) {
                                    case 'o':
                                        switch (tokenizer.nextChar()) {
                                            case 't':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u00B7'};
                                                        break;
                                                }
                                                if (restEntities[0] != null) {
                                                    restEntities[0] = new char[]{'\u00B7'};
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                            case ';':
                                restEntities[0] = new char[]{'\u2223'};
                                break;
                        }
                        break;
                    case 'n':
                        switch (tokenizer.nextChar()) {
                            case 'u':
                                switch (tokenizer.nextChar()) {
                                    case 's':
                                        switch (tokenizer.nextChar()) {
                                            case 'b':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u229F'};
                                                        break;
                                                }
                                                break;
                                            case 'd':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u2238'};
                                                        break;
                                                    case 'u':
                                                        switch (tokenizer.nextChar()) {
                                                            case ';':
                                                                restEntities[0] = new char[]{'\u2A2A'};
                                                                break;
                                                        }
                                                        break;
                                                }
                                                break;
                                            case ';':
                                                restEntities[0] = new char[]{'\u2212'};
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'l':
                switch (tokenizer.nextChar()) {
                    case 'c':
                        switch (tokenizer.nextChar()) {
                            case 'p':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\u2ADB'};
                                        break;
                                }
                                break;
                        }
                        break;
                    case 'd':
                        switch (tokenizer.nextChar()) {
                            case 'r':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\u2026'};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'n':
                switch (tokenizer.nextChar()) {
                    case 'p':
                        switch (tokenizer.nextChar()) {
                            case 'l':
                                switch (tokenizer.nextChar()) {
                                    case 'u':
                                        switch (tokenizer.nextChar()) {
                                            case 's':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u2213'};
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
            case 'o':
                switch (tokenizer.nextChar()) {
                    case 'd':
                        switch (tokenizer.nextChar()) {
                            case 'e':
                                switch (tokenizer.nextChar()) {
                                    case 'l':
                                        switch (tokenizer.nextChar()) {
                                            case 's':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u22A7'};
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    case 'p':
                        switch (tokenizer.nextChar()) {
                            case 'f':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\uD835', '\uDD5E'};
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case 'p':
                switch (tokenizer.nextChar()) {
                    case ';':
                        restEntities[0] = new char[]{'\u2213'};
                        break;
                }
                break;
            case 's':
                switch (tokenizer.nextChar()) {
                    case 'c':
                        switch (tokenizer.nextChar()) {
                            case 'r':
                                switch (tokenizer.nextChar()) {
                                    case ';':
                                        restEntities[0] = new char[]{'\uD835', '\uDCC2'};
                                        break;
                                }
                                break;
                        }
                        break;
                    case 't':
                        switch (tokenizer.nextChar()) {
                            case 'p':
                                switch (tokenizer.nextChar()) {
                                    case 'o':
                                        switch (tokenizer.nextChar()) {
                                            case 's':
                                                switch (tokenizer.nextChar()) {
                                                    case ';':
                                                        restEntities[0] = new char[]{'\u223E'};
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
            case 'u':
                switch (tokenizer.nextChar()) {
                    case 'l':
                        switch (tokenizer.nextChar()) {
                            case 't':
                                switch (tokenizer.nextChar()) {
                                    case 'i':
                                        switch (tokenizer.nextChar()) {
                                            case 'm':
                                                switch (tokenizer.nextChar()) {
                                                    case 'a':
                                                        switch (tokenizer.nextChar()) {
                                                            case 'p':
                                                                switch (tokenizer.nextChar()) {
                                                                    case ';':
                                                                        restEntities[0] = new char[]{'\u22B8'};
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
                    case 'm':
                        switch (tokenizer.nextChar()) {
                            case 'a':
                                switch (tokenizer.nextChar()) {
                                    case 'p':
                                        switch (tokenizer.nextChar()) {
                                            case ';':
                                                restEntities[0] = new char[]{'\u22B8'};
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                    // Checked alongside 'l' and 'm', so "u;" is recognised at the second
                    // character. Once 'l' or 'm' is read the walk is committed to the longer
                    // names: "um;" reads three characters and yields null, because the "um" switch
                    // has no ';' case.
                    case ';':
                        restEntities[0] = new char[]{'\u03BC'};
                        break;
                }
                // Leaving the outer switch returns with whatever slot 0 holds. A failed match is
                // reported only by that null, not by an exception.
                break;
        }
    }
}
