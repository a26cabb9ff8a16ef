package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Represents a text range in a string.
/// </summary>
@MarkerAttribute
public class TextRange {
    //Gets the start position of the range.
    //Gets the end position of the range.
    protected Location2 start;
    /**
     * Protected, so subclasses can assign these directly and bypass the setters.
     */
    protected Location2 end;

    //Gets the label put to the range.
    private String name;

    /// <summary>
    /// Creates a new instance.
    /// </summary>
    public TextRange(int line, int column, int endLine, int endColumn, String name) {
        // No check that the end comes after the start. A range whose end precedes its start is
        // accepted as given.
        setName(name);
        setStart(new Location2(line, column));
        setEnd(new Location2(endLine, endColumn));
    }


    public Location2 getStart() {
        return start;
    }


    public void setStart(Location2 value) {
        start = value;
    }


    public Location2 getEnd() {
        return end;
    }


    public void setEnd(Location2 value) {
        end = value;
    }


    public String getName() {
        return name;
    }

    /**
     * Private, so the name is fixed once the constructor has run, while start and end remain
     * replaceable.
     */
    private void setName(String value) {
        name = value;
    }

    /// <summary>
    /// Returns a string representation of the start of the current text range.
    /// </summary>
    @Override
    public String toString() {
        // Shows only the start. A range starting at line 3, column 7 prints "Line: 3 Char: 7"; the
        // end and name are left out.
        return StringUtil.concat(new String[]{"Line: ", Int32Helper.toText(getStart().getLine()), " Char: ", Int32Helper.toText(getStart().getColumn())});
    }

    @MarkerAttribute
    public static class Location2 {
        /**
         * Static nested and mutable. getStart returns the stored object, so calling setLine on it
         * moves the range itself.
         */
        private int privateLine;

        public Location2(int line, int column) {
            privateLine = line;
            privateColumn = column;
        }

        public int getLine() {
            return privateLine;
        }

        public void setLine(int value) {
            privateLine = value;
        }

        private int privateColumn;

        public int getColumn() {
            return privateColumn;
        }

        public void setColumn(int value) {
            privateColumn = value;
        }
    }
}
