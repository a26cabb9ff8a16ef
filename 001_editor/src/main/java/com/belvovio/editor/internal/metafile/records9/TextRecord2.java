package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for text records.
 */
public class TextRecord2 extends EmfRecordBase {
    /**
     * The font size.
     */
    private int fontSize;
    /**
     * The font weight.
     */
    private int fontWeight;
    /**
     * The start index.
     */
    private long startIndex;
    /**
     * The length.
     */
    private long length;
    /**
     * The x.
     */
    private long x;
    /**
     * The scale x.
     */
    private float scaleX;
    /**
     * The scale y.
     */
    private float scaleY;
    /**
     * The bounds.
     */
    private Rectangle2 bounds;
    /**
     * The text.
     */
    private String text;
    /**
     * The data.
     */
    private byte[] data;

    /**
     * Initializes a new instance of the <see cref="TextRecord2"/> class.
     *
     * @param record The parent record.
     */
    public TextRecord2(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the size of the font.
     *
     * @return the size of the font
     */
    public final int getFontSize() {
        return fontSize;
    }

    /**
     * Sets the size of the font.
     *
     * @param value the size of the font
     */
    public final void setFontSize(int value) {
        fontSize = value;
    }

    /**
     * Gets the weight of the font.
     *
     * @return the weight of the font
     */
    public final int getFontWeight() {
        return fontWeight;
    }

    /**
     * Sets the weight of the font.
     *
     * @param value the weight of the font
     */
    public final void setFontWeight(int value) {
        fontWeight = value;
    }

    /**
     * Gets the start index.
     *
     * @return the start index
     */
    public final long getStartIndex() {
        return startIndex;
    }

    /**
     * Sets the start index.
     *
     * @param value the start index
     */
    public final void setStartIndex(long value) {
        startIndex = value;
    }

    /**
     * Gets the length.
     *
     * @return the length
     */
    public final long getLength() {
        return length;
    }

    /**
     * Sets the length.
     *
     * @param value the length
     */
    public final void setLength(long value) {
        length = value;
    }

    /**
     * Gets the x.
     *
     * @return the x
     */
    public final long getX() {
        return x;
    }

    /**
     * Sets the x.
     *
     * @param value the x
     */
    public final void setX(long value) {
        x = value;
    }

    /**
     * Gets the scale x.
     *
     * @return the scale x
     */
    public final float getScaleX() {
        return scaleX;
    }

    /**
     * Sets the scale x.
     *
     * @param value the scale x
     */
    public final void setScaleX(float value) {
        scaleX = value;
    }

    /**
     * Gets the scale y.
     *
     * @return the scale y
     */
    public final float getScaleY() {
        return scaleY;
    }

    /**
     * Sets the scale y.
     *
     * @param value the scale y
     */
    public final void setScaleY(float value) {
        scaleY = value;
    }

    /**
     * Gets the bounds.
     *
     * @return the bounds
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value the bounds
     */
    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * Gets the text.
     *
     * @return the text
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets the text.
     *
     * @param value the text
     */
    public final void setText(String value) {
        text = value;
    }

    /**
     * Gets the data.
     *
     * @return the data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value the data
     */
    public final void setData(byte[] value) {
        // The array is stored as given, without a copy. It takes no part in equals or hashCode, so
        // changing it alters neither.
        data = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // data is left out of the hash, matching sameText, which does not compare it either. Two
        // records that differ only in data are therefore equal and hash alike. The long fields
        // startIndex, length and x are cut to their low 32 bits before mixing. The floats go
        // through SingleUtils.getHashCode, to pair with the SingleUtils.isEqual comparison in
        // sameText. A null bounds or text adds 0.
        return ((((((((super.hashCode() * 397 ^ fontSize) * 397 ^ fontWeight) * 397 ^ (int) startIndex) * 397
                ^ (int) length) * 397 ^ (int) x) * 397 ^ SingleUtils.getHashCode(scaleX)) * 397
                ^ SingleUtils.getHashCode(scaleY)) * 397 ^ ((bounds != null) ? bounds.hashCode() : 0)) * 397
                ^ ((text != null) ? text.hashCode() : 0);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return True if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            // Types must match exactly, so a subclass never equals a base TextRecord2.
            return false;
        }
        // The instanceof test cannot fail after the type check, so sameText gets a non-null
        // record.
        return sameText((TextRecord2) ((obj instanceof TextRecord2) ? obj : null));
    }

    /**
     * Sames the text.
     *
     * @param other The other record.
     * @return True if the text is equal; otherwise, false.
     */
    protected final boolean sameText(TextRecord2 other) {
        // Scale values are compared with SingleUtils.isEqual rather than ==, and text with
        // StringHelper.equals. The data array takes no part. other must be non-null, and the
        // comparison stops at the first mismatching field.
        return super.matchesFields(other)
                && fontSize == other.fontSize
                && fontWeight == other.fontWeight
                && startIndex == other.startIndex
                && length == other.length
                && x == other.x
                && SingleUtils.isEqual(scaleX, other.scaleX)
                && SingleUtils.isEqual(scaleY, other.scaleY)
                && ObjectHelper.areEqual(bounds, other.bounds)
                && StringHelper.equals(text, other.text);
    }
}
