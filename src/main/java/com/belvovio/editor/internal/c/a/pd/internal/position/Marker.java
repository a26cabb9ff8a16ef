package com.belvovio.editor.internal.c.a.pd.internal.position;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Representation of text position
 */
@MarkerAttribute
public class Marker {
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
     * Marker name.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /**
     * Creates the new instance of the Marker class.
     *
     * @param line   Line index.
     * @param column Column index.
     */
    public Marker(int line, int column) {
        setLine(line);
        setColumn(column);
    }

    /**
     * Initializes a new instance of the Marker class.
     *
     * @param line   Line index.
     * @param column Column index.
     * @param text   Text value of the marker.
     */
    public Marker(int line, int column, String text) {
        this(line, column);
        setText(text);
    }
}
