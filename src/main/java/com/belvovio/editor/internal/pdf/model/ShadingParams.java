/*
 * Large mutable parameter record: a Matrix2 base, several ints and floats, and references to a
 * FloatVector pattern, a FloatArrayHolder border, a ColorSpaceRef and an IndexedRefHolder. Each
 * setter writes its field directly and each getter returns it, so no field is derived from another
 * and object references are shared with callers. PatternEntry holds one of these.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class ShadingParams extends PdfValueBase {
    private Matrix2 base;
    /**
     * first, second and third are independent ints; nothing checks them against each other or
     * against count.
     */
    private int first;
    private int second;
    private int third;
    private float scale;
    /**
     * count and size are not tied to the length of pattern or border.
     */
    private int count;
    /**
     * mode is a plain int with no range check here.
     */
    private int mode;
    private float weight;
    private FloatVector pattern;
    private int size;
    private FloatArrayHolder border;
    /**
     * colorSpace goes through ColorSpaceRef, which wraps an IndexedNodeRef, so reaching the node
     * takes two getter calls, and either may return null.
     */
    private ColorSpaceRef colorSpace;
    private IndexedRefHolder resources;

    public Matrix2 getBase() {
        return base;
    }

    public void setBase(Matrix2 value) {
        base = value;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int value) {
        first = value;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int value) {
        second = value;
    }

    public int getThird() {
        return third;
    }

    public void setThird(int value) {
        third = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float value) {
        weight = value;
    }

    public FloatVector getPattern() {
        return pattern;
    }

    public void setPattern(FloatVector value) {
        pattern = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public FloatArrayHolder getBorder() {
        return border;
    }

    public void setBorder(FloatArrayHolder value) {
        border = value;
    }

    public ColorSpaceRef getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(ColorSpaceRef value) {
        colorSpace = value;
    }

    public IndexedRefHolder getResources() {
        return resources;
    }

    public void setResources(IndexedRefHolder value) {
        resources = value;
    }
}
