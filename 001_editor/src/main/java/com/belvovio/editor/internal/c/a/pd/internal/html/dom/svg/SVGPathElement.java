/*
 * Parses the d attribute into path segment objects each time the list is requested. getPathSegList
 * gives the attribute text to a private single-use reader. Its read loop tracks the current
 * command letter and calls readSegment once per segment. readSegment pulls numbers and arc flags
 * through number and flag, which all advance one shared cursor over the text. A parse error ends
 * reading without failing, and the segments finished before it are returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegClosePath;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoQuadraticSmoothRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoHorizontalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoVerticalRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoAbs;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;

/**
 * A 'path' element: the segments of its path data (the d attribute).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPathElement")
public class SVGPathElement extends SVGGeometryElement {
    public SVGPathElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the segments of the path data. As SVG renders a path up to its first error, the
     * segments read before an error are kept.
     */
    @DOMNameAttribute(name = "pathSegList")
    public SVGPathSegList getPathSegList() {
        // A new reader and a new list are built on every call, so the result is a snapshot of d at
        // that moment and nothing here writes it back to the attribute; an absent d gives an empty
        // list.
        return new PathDataReader(getAttribute("d")).read();
    }

    /**
     * Parses d again rather than reusing a list, then casts the asReadOnly result back to
     * SVGPathSegList.
     */
    @DOMNameAttribute(name = "animatedPathSegList")
    public SVGPathSegList getAnimatedPathSegList() {
        return (SVGPathSegList) getPathSegList().asReadOnly();
    }

    /**
     * Reads SVG path data: commands and their numbers, with implicit repetition of a command
     * (after a move-to, of a line-to).
     */
    private static final class PathDataReader {
        /**
         * Path data being read; never null, as the constructor turns a missing attribute into
         * empty text.
         */
        private final String text;
        /**
         * Cursor shared by every reading method; each leaves it just past what it consumed, so
         * values must be read in the order the grammar lists them.
         */
        private int pos;

        PathDataReader(String text) {
            this.text = text != null ? text : "";
        }

        SVGPathSegList read() {
            SVGPathSegList list = new SVGPathSegList();
            // Current command letter; 0 means none has been seen yet, so data that starts with
            // numbers, such as "10 20 M0 0", ends at once with an empty list.
            char command = 0;
            // NumberFormatException from Float.parseFloat extends IllegalArgumentException, so the
            // catch below stops on it too.
            try {
                while (true) {
                    skipSeparators();
                    if (pos >= text.length()) {
                        break;
                    }
                    char c = text.charAt(pos);
                    if (Character.isLetter(c)) {
                        command = c;
                        pos++;
                    } else if (command == 0 || command == 'z' || command == 'Z') {
                        break;
                    }
                    // Appended only once the whole segment has parsed: in "M0 0 L10" the line-to
                    // runs out of numbers, throws, and only the move-to is kept.
                    list.appendItem(readSegment(command));
                    // After a move-to the implicit command becomes a line-to of the same case, so
                    // "M10 20 30 40" gives a move-to (10, 20) and then a line-to (30, 40).
                    if (command == 'M') {
                        command = 'L';
                    } else if (command == 'm') {
                        command = 'l';
                    }
                }
            } catch (IllegalArgumentException e) {
                // Path data error: the segments read so far are kept.
            }
            return list;
        }

        /**
         * Reads one command's operands from the cursor; lower-case letters build the relative
         * classes, upper-case the absolute ones.
         */
        private SVGPathSeg readSegment(char command) {
            switch (command) {
                case 'Z':
                case 'z':
                    return new SVGPathSegClosePath();
                case 'M':
                    return new SVGPathSegMovetoAbs(number(), number());
                case 'm':
                    return new SVGPathSegMovetoRel(number(), number());
                case 'L':
                    return new SVGPathSegLinetoAbs(number(), number());
                case 'l':
                    return new SVGPathSegLinetoRel(number(), number());
                case 'H':
                    return new SVGPathSegLinetoHorizontalAbs(number());
                case 'h':
                    return new SVGPathSegLinetoHorizontalRel(number());
                case 'V':
                    return new SVGPathSegLinetoVerticalAbs(number());
                case 'v':
                    return new SVGPathSegLinetoVerticalRel(number());
                case 'C':
                case 'c': {
                    // Values are read in text order x1 y1 x2 y2 x y, because Java evaluates these
                    // declarators left to right and each number() consumes input; the constructors
                    // then take the end point first.
                    float x1 = number(), y1 = number(), x2 = number(), y2 = number(), x = number(), y = number();
                    return command == 'C' ? new SVGPathSegCurvetoCubicAbs(x, y, x1, y1, x2, y2)
                            : new SVGPathSegCurvetoCubicRel(x, y, x1, y1, x2, y2);
                }
                case 'S':
                case 's': {
                    float x2 = number(), y2 = number(), x = number(), y = number();
                    return command == 'S' ? new SVGPathSegCurvetoCubicSmoothAbs(x, y, x2, y2)
                            : new SVGPathSegCurvetoCubicSmoothRel(x, y, x2, y2);
                }
                case 'Q':
                case 'q': {
                    float x1 = number(), y1 = number(), x = number(), y = number();
                    return command == 'Q' ? new SVGPathSegCurvetoQuadraticAbs(x, y, x1, y1)
                            : new SVGPathSegCurvetoQuadraticRel(x, y, x1, y1);
                }
                case 'T':
                    return new SVGPathSegCurvetoQuadraticSmoothAbs(number(), number());
                case 't':
                    return new SVGPathSegCurvetoQuadraticSmoothRel(number(), number());
                case 'A':
                case 'a': {
                    // Arc operands come in text order: two radii, an angle, two flags, then the
                    // end point, which the constructors again take first.
                    float r1 = number(), r2 = number(), angle = number();
                    boolean largeArc = flag(), sweep = flag();
                    float x = number(), y = number();
                    return command == 'A' ? new SVGPathSegArcAbs(x, y, r1, r2, angle, largeArc, sweep)
                            : new SVGPathSegArcRel(x, y, r1, r2, angle, largeArc, sweep);
                }
                default:
                    // Reached for any letter that is not a path command; read() catches this and
                    // keeps the segments parsed before it.
                    throw new IllegalArgumentException("Unknown path command " + command);
            }
        }

        /**
         * Skips any run of whitespace and commas in any mix, so "1,2" and "1 , 2" separate alike.
         */
        private void skipSeparators() {
            while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == ',')) {
                pos++;
            }
        }

        /**
         * A flag is exactly one character, 0 or 1, so no separator is needed after it: "A5 5 0
         * 1110 10" reads both flags as true and then the end point (10, 10).
         */
        private boolean flag() {
            skipSeparators();
            if (pos < text.length() && (text.charAt(pos) == '0' || text.charAt(pos) == '1')) {
                return text.charAt(pos++) == '1';
            }
            throw new IllegalArgumentException("Arc flag expected");
        }

        /**
         * Reads a number: sign, digits, fraction, exponent; "1.5.5" is read as 1.5 then .5.
         */
        private float number() {
            skipSeparators();
            int start = pos;
            // A sign is read only at the start, so "10-5" splits into 10 and -5 with no separator.
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            // Counts digits before and after the point together, so "5.", ".5" and "5.5" are all
            // accepted while a lone sign or point throws.
            int digits = 0;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
                digits++;
            }
            if (pos < text.length() && text.charAt(pos) == '.') {
                pos++;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                    digits++;
                }
            }
            if (digits == 0) {
                throw new IllegalArgumentException("Number expected");
            }
            // An exponent is taken only when digits follow the e and its optional sign; otherwise
            // the cursor returns to the e, so "2e" gives 2 and the e is then read as an unknown
            // command.
            if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
                int mark = pos++;
                if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                    pos++;
                }
                if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                        pos++;
                    }
                } else {
                    pos = mark;
                }
            }
            return Float.parseFloat(text.substring(start, pos));
        }
    }
}
