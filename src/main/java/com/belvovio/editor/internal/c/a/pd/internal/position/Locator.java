package com.belvovio.editor.internal.c.a.pd.internal.position;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Element location locator.
 */
@MarkerAttribute
public class Locator {
    /**
     * Start position.
     */
    protected Point start;

    public Point getStart() {
        return start;
    }

    public void setStart(Point value) {
        start = value;
    }

    /**
     * End position.
     */
    protected Point end;

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point value) {
        end = value;
    }

    /**
     * Source text.
     */
    private String text;

    public String getText() {
        return text;
    }

    private void setText(String value) {
        text = value;
    }

    /**
     * Creates the new instance of the Locator class.
     *
     * @param startLine      The start line of element.
     * @param startCharacter The start column of element.
     * @param endLine        The end line of element.
     * @param endCharacter   The end column of element.
     * @param text           Source of element.
     */
    public Locator(int startLine, int startCharacter, int endLine, int endCharacter, String text) {
        setText(text);
        setStart(new Point(startLine, startCharacter));
        setEnd(new Point(endLine, endCharacter));
    }

    /**
     * Returns a string representation of the start of this locator.
     *
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.concat(new String[]{"Line: ", Int32Helper.toText(getStart().getLine()), " Char: ", Int32Helper.toText(getStart().getColumn())});
    }

    /**
     * Position in the source text.
     */
    @MarkerAttribute
    public static class Point {
        /**
         * Line index.
         */
        private int line;

        public int getLine() {
            return line;
        }

        public void setLine(int value) {
            line = value;
        }

        /**
         * Column index.
         */
        private int column;

        public int getColumn() {
            return column;
        }

        public void setColumn(int value) {
            column = value;
        }

        /**
         * Initializes a new instance of the Point class.
         *
         * @param line   Line index.
         * @param column Column index.
         */
        public Point(int line, int column) {
            this.line = line;
            this.column = column;
        }
    }
}
