/*
 * Parses a grid-line CSS value into either an auto flag or a start and an optional end
 * LinePosition. A single value is either the shared auto keyword or one position. A composite
 * supplies start from item 0 and end from item 1. Each position is built by parseLinePosition as
 * either a name or a number, and LinePosition records which form it holds so that toString can
 * print it back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * GridLine class.
 */
public class GridLine extends OperandBase {
    private LinePosition start;
    private LinePosition end;
    private boolean auto;

    private GridLine(CssValue source) {
        super(source);
        if (!isContainer()) {
            // This is a reference comparison with the shared auto constant. In this case start and
            // end both stay null.
            if (CssConstants.Values.keywordAuto == source) {
                auto = true;
            } else {
                // A single non-auto value sets only start, so end stays null.
                start = parseLinePosition((CssIntegerValue) source);
            }
        } else {
            CompositeValue composite = TypeHelper.cast(source, CompositeValue.class);
            start = parseLinePosition((CssIntegerValue) composite.getItem(0));
            end = parseLinePosition((CssIntegerValue) composite.getItem(1));
        }
    }

    public static GridLine create(CssValue source) {
        return new GridLine(source);
    }

    /**
     * A value with primitive type 23 is read as a name through getStringValue. Any other value is
     * read as an integer through getIntValue, with the short argument 1.
     */
    LinePosition parseLinePosition(CssIntegerValue source) {
        if (source.getPrimitiveType() == 23) {
            return LinePosition.of(source.getStringValue());
        }
        return LinePosition.of(source.getIntValue((short) 1));
    }

    public boolean isAuto() {
        return auto;
    }

    public LinePosition getStart() {
        return start;
    }

    public LinePosition getEnd() {
        return end;
    }

    /**
     * The position of the grid line.
     */
    public static class LinePosition {
        private String name;
        private int number;
        /**
         * The start and end flags are set only by the start() and end() factories, which leave
         * both the name and the number unset.
         */
        private boolean start;
        private boolean end;
        private boolean named;
        private boolean numbered;

        private LinePosition() {
        }

        private LinePosition(String name) {
            this.name = name;
            named = true;
        }

        private LinePosition(int number) {
            this.number = number;
            numbered = true;
        }

        static LinePosition of(String name) {
            return new LinePosition(name);
        }

        static LinePosition of(int number) {
            return new LinePosition(number);
        }

        static LinePosition start() {
            LinePosition position = new LinePosition();
            position.start = true;
            return position;
        }

        static LinePosition end() {
            LinePosition position = new LinePosition();
            position.end = true;
            return position;
        }

        public boolean hasNumber() {
            return numbered;
        }

        public boolean hasName() {
            return named;
        }

        public boolean isEnd() {
            return end;
        }

        public boolean isStart() {
            return start;
        }

        public int getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Prints the number if the position is numbered, otherwise the name, otherwise 'start'
            // or 'end'. For example, of(3) prints "3" and start() prints "start".
            TextBuilder2 builder = new TextBuilder2();
            if (numbered)
                builder.appendInt(number);
            else if (named)
                builder.append(name);
            else
                builder.append(start ? "start" : "end");
            return builder.toString();
        }
    }
}
