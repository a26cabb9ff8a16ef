/*
 * Recognises a bracketed reference definition of the form [label]: link in markdown text and keeps
 * its parts. The readToken and between overrides record the opening bracket position, the point to
 * search from and the position of "]:" in fields, and matchesAt later slices the label and link
 * text from the space-collapsed input using those positions. The label is case-changed for the
 * current culture and kept as startText, the trimmed link as endText, and getContentNode wraps
 * endText in a HyperlinkInfo on demand. reset sets all positions to -1 and both texts to empty so
 * the parser can be reused.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

 final class BracketReferenceParser extends ElementBase {
    private HyperlinkInfo contentNode;
    private String startText;
    private String endText;
    private int startIndex;
    private int endIndex;
    private int searchFrom;

    BracketReferenceParser() {

        startIndex = -1;
        endIndex = -1;

    }

    @Override
    final boolean matchesAt(String markdown, int offset) {
        // Collapsing spaces first keeps offset and endIndex consistent with the same string that
        // is sliced below.
        markdown = collapseSpaces(markdown);
        if (!matchText(markdown, offset)) {
            return false;
        }
        if (!"".equals(getMarker()) && "".equals(getTrailingText())) {
            return true;
        }
        if (!"".equals(getTrailingText())) {
            // The label runs from just after "[" at 0 up to endIndex; for "[ab]: x" endIndex is 3
            // and substring(1, 3) gives "ab". A label holding its own unescaped bracket is
            // rejected below.
            startText = collapseLineBreaks(markdown.substring(1, 1 + (endIndex - 1)));
            startText = StringFormatter.changeCase(startText, CultureInfo2.getCurrentCulture());
            if (MarkdownHelper.containsUnescaped(startText, 0, startText.length() - 1, new char[]{'[', ']'})) {
                return false;
            }
            // Skips the two characters of "]:"; in "[ab]: x" offset becomes 5 and the trimmed rest
            // is "x".
            offset = endIndex + 2;
            endText = markdown.substring(offset, offset + (markdown.length() - offset));
            endText = StringFormatter.trim(endText);
            // Retry with a closing quote appended before rejecting the link.
            if (!HyperlinkInfo.isValidLink(StringFormatter.trim(endText), 0, endText.length() - 1)) {
                // The end index passed here is endText.length(), the last index of the string with
                // the quote added.
                if (!HyperlinkInfo.isValidLink(StringFormatter.trim(endText) + "'", 0, endText.length())) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    final boolean canContain(NodeVisitor parserNode) {
        return false;
    }

    @Override
    final void writeTo(MarkdownNodeConverter parser) {
    }

    @Override
    protected final String readToken(String input, int startIndex) {
        if (startIndex + 1 > input.length()) {
            return "";
        }
        int openIndex = StringFormatter.indexOf(input, "[", startIndex, 1, StringComparison2.INVARIANT_CULTURE);
        // indexOf examines only one character from startIndex, so the result is 0 only when
        // startIndex is 0 and the input starts with "["; any other position yields no token.
        if (openIndex != 0) {
            return "";
        }
        this.startIndex = openIndex;
        searchFrom = startIndex + 1;
        return "[";
    }

    @Override
    protected final String between(String input, int startIndex, int endIndex) {
        if (this.startIndex < 0) {
            return "";
        }
        this.endIndex = StringFormatter.indexOf(input, "]:", searchFrom, StringComparison2.INVARIANT_CULTURE);
        // A "]:" found right at searchFrom means an empty label, as in "[]: x" where it sits at 1,
        // and is treated as not found.
        if (this.endIndex <= searchFrom) {
            this.endIndex = -1;
        }
        if (this.endIndex == -1) {
            return "";
        }
        return "]:";
    }

    @Override
    protected final String trailing(String input, int startIndex) {
        return "";
    }

    final void reset() {
        resetBase();
        endIndex = startIndex = -1;
        startText = endText = "";
        searchFrom = endIndex;
    }

    final boolean isValid() {
        // Requires positions in the order start < searchFrom < end, a non-empty label and link,
        // and a link that passes isValidLink without the quote retry used in matchesAt.
        return startIndex != -1 
                && searchFrom > startIndex 
                && endIndex > searchFrom 
                && startText.length() > 0 
                && endText.length() > 0 
                && HyperlinkInfo.isValidLink(endText, 0, endText.length() - 1);
        
    }

    final String getStartText() {
        return this.startText;
    }

    final HyperlinkInfo getContentNode() {
        // Built on the first call from the endText current at that moment and reused afterwards.
        if (contentNode == null) {
            contentNode = new HyperlinkInfo();
            contentNode.addChild(new EmptyTokenMatcher(endText));
        }
        return this.contentNode;
    }

    @Override
    protected final boolean isTerminal() {
        return true;
    }

    @Override
    final byte getKind() {
        return 22;
    }

    @Override
    final int getNodeKind() {
        return 3;
    }

    @Override
    protected final int getPrefixLength() {
        return 1;
    }

    private static String collapseLineBreaks(String input) {
        // A CR LF pair becomes two spaces, which collapseSpaces then merges into one.
        while (input.contains("\r") || input.contains("\n")) {
            input = input.replace("\r", " ");
            input = input.replace("\n", " ");
        }
        return collapseSpaces(input);
    }

    private static String collapseSpaces(String input) {
        // Repeats until no double space remains: "a    b" becomes "a  b", then "a b".
        for (input = StringFormatter.normalizeInput(input); input.contains("  ");
                input = input.replace("  ", " ")) {
        }
        return input;
    }
}
