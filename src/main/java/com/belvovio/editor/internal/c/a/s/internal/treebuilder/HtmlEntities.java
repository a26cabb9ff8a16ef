/*
 * Matches the remaining characters of a named character reference against a small fixed set of
 * names and returns the characters each stands for. decodeEntity reads one character code at a
 * time and descends a tree of nested switches, one level per character, where names sharing a
 * beginning share the outer branches. A match is recognised only when code 59 is read right after
 * the last name character; any other code at any depth leaves the result null. The method itself
 * never moves the reader back, so on a mismatch every code read so far, including the one that
 * failed, has been consumed.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

/**
 * Library for handling HTML entities.
 */
public final class HtmlEntities {

    /**
     * Decodes the entity.
     *
     * @param r  Reader positioned at the rest of the entity name.
     * @param cp Receives the characters of the matched entity in cp[0], or null if nothing matches.
     */
    public static void decodeEntity(InputSource.Reader r, char[][] cp) {
        // Cleared first so that a value left in cp[0] by an earlier call never survives a failed
        // match; callers tell success from failure by testing cp[0] for null.
        cp[0] = null;
        // The outermost switch branches on the first code read; its cases are the distinct first
        // codes of every name in the table, in ascending order.
        switch (r.read()) {
            case 97:
                switch (r.read()) {
                    case 99:
                        switch (r.read()) {
                            case 117:
                                switch (r.read()) {
                                    case 116:
                                        switch (r.read()) {
                                            case 101:
                                                switch (r.read()) {
                                                    case 59:
                                                        // Each match builds a new array, so a caller may
                                                        // keep or change it without affecting later calls.
                                                        cp[0] = new char[]{'\u017A'};
                                                        break;

                                                    // Inner switches without a default behave the same
                                                    // way: an unmatched code falls to the following
                                                    // break and the method returns with cp[0] null.
                                                    default:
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

            // This branch splits on its second code: 97 continues a name needing six reads in all,
            // while 121 leads to one that ends after three.
            case 99:
                switch (r.read()) {
                    case 97:
                        switch (r.read()) {
                            case 114:
                                switch (r.read()) {
                                    case 111:
                                        switch (r.read()) {
                                            case 110:
                                                switch (r.read()) {
                                                    case 59:
                                                        cp[0] = new char[]{'\u017E'};
                                                        break;

                                                    default:
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;

                    case 121:
                        switch (r.read()) {
                            case 59:
                                cp[0] = new char[]{'\u0437'};
                                break;

                            default:
                                break;
                        }
                        break;
                }
                break;

            case 100:
                switch (r.read()) {
                    case 111:
                        switch (r.read()) {
                            case 116:
                                switch (r.read()) {
                                    case 59:
                                        cp[0] = new char[]{'\u017C'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            // Two names share this first code and split on the second one, 101 or 116, each with
            // its own leaf.
            case 101:
                switch (r.read()) {
                    case 101:
                        switch (r.read()) {
                            case 116:
                                switch (r.read()) {
                                    case 114:
                                        switch (r.read()) {
                                            case 102:
                                                switch (r.read()) {
                                                    case 59:
                                                        cp[0] = new char[]{'\u2128'};
                                                        break;

                                                    default:
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;

                    case 116:
                        switch (r.read()) {
                            case 97:
                                switch (r.read()) {
                                    case 59:
                                        cp[0] = new char[]{'\u03B6'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            case 102:
                switch (r.read()) {
                    case 114:
                        switch (r.read()) {
                            case 59:
                                // Two chars form a UTF-16 surrogate pair encoding one code point
                                // above U+FFFF, so callers must copy the whole array, not just its
                                // first element.
                                cp[0] = new char[]{'\uD835', '\uDD37'};
                                break;

                            default:
                                break;
                        }
                        break;
                }
                break;

            case 104:
                switch (r.read()) {
                    case 99:
                        switch (r.read()) {
                            case 121:
                                switch (r.read()) {
                                    case 59:
                                        cp[0] = new char[]{'\u0436'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            // The longest path in the table: seven reads, six name codes and then 59, before
            // anything is assigned.
            case 105:
                switch (r.read()) {
                    case 103:
                        switch (r.read()) {
                            case 114:
                                switch (r.read()) {
                                    case 97:
                                        switch (r.read()) {
                                            case 114:
                                                switch (r.read()) {
                                                    case 114:
                                                        switch (r.read()) {
                                                            case 59:
                                                                cp[0] = new char[]{'\u21DD'};
                                                                break;

                                                            default:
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

            // An exact sequence is required, so a longer name that begins with one in the table
            // fails, because the code after the last letter must be 59.
            case 111:
                switch (r.read()) {
                    case 112:
                        switch (r.read()) {
                            case 102:
                                switch (r.read()) {
                                    case 59:
                                        // Another surrogate pair; the array length is the only
                                        // sign of how many chars a match produced.
                                        cp[0] = new char[]{'\uD835', '\uDD6B'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            case 115:
                switch (r.read()) {
                    case 99:
                        switch (r.read()) {
                            case 114:
                                switch (r.read()) {
                                    case 59:
                                        // Also a two-char result, so its length differs from the
                                        // single-char results elsewhere in the table.
                                        cp[0] = new char[]{'\uD835', '\uDCCF'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            // The two names under this branch differ in length: code 106 then 59 takes three reads
            // in all, while 110, 106, 59 takes four.
            case 119:
                switch (r.read()) {
                    case 106:
                        switch (r.read()) {
                            case 59:
                                cp[0] = new char[]{'\u200D'};
                                break;

                            default:
                                break;
                        }
                        break;

                    case 110:
                        switch (r.read()) {
                            case 106:
                                switch (r.read()) {
                                    case 59:
                                        cp[0] = new char[]{'\u200C'};
                                        break;

                                    default:
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;

            // An unknown first code ends the method after a single read, with cp[0] still null.
            default:
                break;
        }
    }
}
