package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.AffineMatrix;
import com.belvovio.editor.internal.imaging.PointF2;

/**
 *  Text Run properties.
 */
public class TextRunProperties extends AbstractProperties {
    /**
     * There is no bottom field; left, top and right are stored independently and unchecked.
     */
    private int left;
    private int top;
    private int right;
    /**
     * The array setters keep the caller's reference, so later edits to the array show through the
     * getters.
     */
    private PointF2[] segments;
    /**
     * codes and text are separate fields. Setting one never updates the other, so they can
     * disagree.
     */
    private short[] codes;
    private int index;
    private AffineMatrix bookmark;
    private String text;

    public TextRunProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gest left alignment of text run.
     *
     * @return Alignment of text run
     */
    public final int getLeft() {
        return left;
    }

    /**
     * Sets left alignment of text run.
     *
     * @param value Alignment of text run
     */
    public final void setLeft(int value) {
        left = value;
    }

    /**
     * Gets top alignment of text run.
     *
     * @return Alignment of text run
     */
    public final int getTop() {
        return top;
    }

    /**
     * Sets top alignment of text run.
     *
     * @param value Alignment of text run
     */
    public final void setTop(int value) {
        top = value;
    }

    /**
     * Gets right alignment of text run.
     *
     * @return Alignment of text run
     */
    public final int getRight() {
        return right;
    }

    /**
     * Sets right alignment of text run.
     *
     * @param value Alignment of text run
     */
    public final void setRight(int value) {
        right = value;
    }

    /**
     * Gets segments points.
     *
     * @return Segments points
     */
    public final PointF2[] getSegments() {
        return segments;
    }

    /**
     * Sets segments points.
     *
     * @param value Segments points
     */
    public final void setSegments(PointF2[] value) {
        segments = value;
    }

    /**
     * Gets codes Text value.
     *
     * @return the codes
     */
    public final short[] getCodes() {
        return codes;
    }

    /**
     * Sets codes Text value.
     *
     * @param value the codes
     */
    public final void setCodes(short[] value) {
        codes = value;
    }

    /**
     * Gets text value.
     *
     * @return Text value
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets text value.
     *
     * @param value Text value
     */
    public final void setText(String value) {
        text = value;
    }

    /**
     * Gest value that determines if text is present.
     *
     * @return Value of determining
     */
    public final boolean isTextPresent() {
        // Checks flag 0x0f and is not derived from the text field. It can report true while
        // getText returns null, or the reverse.
        return hasBit(0x0f);
    }

    /**
     * Gets index.
     *
     * @return Index
     */
    public final int getIndexValue() {
        // Pairs with setIndex; the two names differ but read and write the same field.
        return index;
    }

    /**
     * Sets index.
     *
     * @param value Index
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets transform matrix.
     *
     * @return Transform matrix
     */
    public final AffineMatrix getBookmark() {
        return bookmark;
    }

    /**
     * Sets transform matrix.
     *
     * @param value Transform matrix
     */
    public final void setBookmark(AffineMatrix value) {
        // Stores the reference as given.
        bookmark = value;
    }
}
