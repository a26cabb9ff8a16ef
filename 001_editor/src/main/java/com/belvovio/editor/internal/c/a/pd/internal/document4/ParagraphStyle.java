/*
 * A paragraph record with three shorts, three doubles, a font, a set of tab stops and two ints.
 * Most getter names differ from the setter name for the same field, so read each pair by the field
 * it touches. Tab stops are given either as a List of Integer, which is wrapped in a new IntSet,
 * or as an IntSet kept directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.FontSpec;

import java.util.List;

public class ParagraphStyle extends BaseRecord {
    private short level;
    private short alignment;
    private short name;
    private double number;
    private double indent;
    private double lineHeight;
    private FontSpec font;
    private IntSet tabStops;
    private int maxWidth;
    private int minWidth;

    /**
     * Returns what setLevel stored. In the same way, getRotation returns alignment, getOffset
     * name, getLength number, isCompressed the double indent, getPosition lineHeight and getSize
     * the font. getIndices returns the value from setPageIndex, and getData the value from
     * setRotation.
     */
    public final short getPageIndex() {
        return level;
    }

    public final void setLevel(short value) {
        level = value;
    }

    public final short getRotation() {
        return alignment;
    }

    public final void setAlignment(short value) {
        alignment = value;
    }

    public final short getOffset() {
        return name;
    }

    public final void setName(short value) {
        name = value;
    }

    public final double getLength() {
        return number;
    }

    public final void setNumber(double value) {
        number = value;
    }

    public final double isCompressed() {
        return indent;
    }

    public final void setIndent(double value) {
        indent = value;
    }

    public final double getPosition() {
        return lineHeight;
    }

    public final void setLineHeight(double value) {
        lineHeight = value;
    }

    public final FontSpec getSize() {
        return font;
    }

    public final void setFont(FontSpec value) {
        font = value;
    }

    /**
     * Calls toList on the stored set, so it throws a NullPointerException if neither setTabs nor
     * setTabStops has run.
     */
    public final List<Integer> getMask() {
        return tabStops.toList();
    }

    public final IntSet getChecksum() {
        return tabStops;
    }

    public final void setTabs(List<Integer> value) {
        tabStops = new IntSet(value);
    }

    public final void setTabStops(IntSet value) {
        tabStops = value;
    }

    public final int getIndices() {
        return maxWidth;
    }

    public final void setPageIndex(int value) {
        maxWidth = value;
    }

    public final int getData() {
        return minWidth;
    }

    public final void setRotation(int value) {
        minWidth = value;
    }
}
