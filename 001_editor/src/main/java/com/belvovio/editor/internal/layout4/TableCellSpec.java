package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 <summary>
 Represents markdown table cell or separator line (part of markdown table).
 </summary>
 */
final class TableCellSpec extends TextLineProcessor {
    /**
     * Alignment defaults to 1. After parsing, ":--" gives 0, "--:" gives 2, ":-:" gives 1, and
     * "---" keeps the current value.
     */
    private int alignment = 1;

    @Override
    final void writeTo(MarkdownNodeConverter converter) throws Exception {
        DelimiterRow row = (DelimiterRow) findAncestor((byte) 20);

        // Cells beyond the delimiter row's column count are not emitted.
        if (getIndex() >= row.getColumnsCount()) {
            return;
        }

        super.writeTo(converter);
    }

    @Override
    final boolean matchesAt(String cellName, int cellIndex) {
        if (!matchText(cellName, cellIndex)) {
            return false;
        }

        // Rejected when there is neither indent nor line ending, or when there is indent but no
        // text and no line ending.
        if (getMarker().length() == 0 && getTrailingText().length() == 0) {
            return false;
        }

        if (getMarker().length() != 0 && getText().length() == 0 && getTrailingText().length() == 0) {
            return false;
        }

        ListUtil.add(getLines(), getText());
        return true;
    }

    @Override
    final boolean canContain(NodeVisitor node) {
        // Only type codes 1 to 5 are passed on to the base check; every other node is rejected.
        switch (node.getKind()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return super.canContain(node);
            default:
                return false;
        }
    }

    /**
     Parses alignment.
     */
    final boolean parseAlignment() {
        boolean containsDashes = false;
        String s = StringFormatter.trim(getText());

        // After trimming, every character must be a dash or a colon at either end. An inner colon
        // or any other character fails. At least one dash is required, so ":" alone fails.
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case ':':
                    if (i == 0) {
                        alignment = 0;
                    } else if (i == s.length() - 1) {
                        alignment = alignment == 0 ? 1 : 2;
                    } else {
                        return false;
                    }

                    break;
                case '-':
                    containsDashes = true;
                    break;
                default:
                    return false;
            }
        }

        return containsDashes;
    }

    /**
     Returns true if the specified character can be a cell separator character.
     */
    @Override
    protected final boolean isSeparator(char ch) {
        // Only the pipe character separates cells.
        return ch == '|';
    }

    /**
     Returns the text to replace the escaped cell separator with.
     */
    @Override
    protected final String trailing(String emphasisPrefix, int linkId) {
        return "";
    }

    /**
     Returns the number of columns occupied by the cell.
     */
    @Override
    protected final int getPrefixLength() {
        return 1;
    }

    /**
     Returns true if the line is terminal and no further parsing is required.
     */
    @Override
    protected final boolean isTerminal() {
        return true;
    }

    /**
     Returns the cell text.
     */
    @Override
    protected final String between(String line, int startIndex, int endIndex) {
        int index = startIndex;

        // Skips to the first separator in the range. The returned text starts at that separator
        // and runs to endIndex inclusive; for example, "ab|cd" with 0..4 gives "|cd".
        while (index <= endIndex && !isSeparator(line.charAt(index))) {
            index++;
        }

        if (index > endIndex) {
            // No separator within the range gives an empty string.
            return "";
        }

        return line.substring(index, index + (endIndex - index + 1));
    }

    /**
     Length of the line, including all column separators, line endings, and the composed text in the columns.
     */
    @Override
    final int getLength() {
        // The line ending counts as at most one character, so "\r\n" adds 1, not 2.
        return getPrefix().length() + getMarker().length() + getText().length() +
                (Math.min(getTrailingText().length(), 1));
    }

    /**
     Returns the type of the line represented by the processor.
     */
    @Override
    final byte getKind() {
        return 18;
    }

    /**
     Returns the depth of the line processor - how many matching block-level containers there are.
     */
    @Override
    final int getNodeKind() {
        return 2;
    }

    /**
     Alignment for the specified column index.
     */
    final int getAlignment() {
        // Falls back to this cell's own alignment when no delimiter row encloses it or its index
        // is past that row's column count.
        TableCellSpec cell = this;

        DelimiterRow row;

        while ((row = (DelimiterRow) cell.findAncestor((byte) 20)) != null
                && cell.getIndex() < row.getColumnsCount()) {
            cell = ((TableCellSpec) row.getCells().getChild(
                    cell.getIndex()));
        }

        return cell.alignment;
    }

}
