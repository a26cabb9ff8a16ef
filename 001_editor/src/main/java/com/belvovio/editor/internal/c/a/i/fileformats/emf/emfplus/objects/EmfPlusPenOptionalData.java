/*
 * Holds a pen's optional settings as plain fields behind getter and setter pairs. These run from
 * caps, joins and dash style to nested dash, compound-line and custom cap objects. No method
 * checks, derives or links values, so each getter returns exactly what its setter last received.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

public final class EmfPlusPenOptionalData extends EmfPlusStructureObjectType {
    /**
     * Kept as the reference passed in, and null until set.
     */
    private Matrix transformMatrix;
    /**
     * The int codes here and below take any value. These cover the caps, join, line style, dash
     * cap type and alignment. Nothing limits them to a known set, and each starts at 0 until set.
     */
    private int startCap;
    private int endCap;
    private int join;
    /**
     * The float fields start at 0.0 until set, and nothing bounds them.
     */
    private float miterLimit;
    private int lineStyle;
    private int dashedLineCapType;
    private float dashOffset;
    /**
     * The nested data objects start null. Nothing records which optional parts were supplied, so a
     * reader cannot tell an unset part from one explicitly set to null.
     */
    private EmfPlusDashedLineData dashedLineData;
    private int penAlignment;
    private EmfPlusCompoundLineData compoundLineData;
    private EmfPlusCustomStartCapData customStartCapData;
    private EmfPlusCustomEndCapData customEndCapData;

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(Matrix value) {
        transformMatrix = value;
    }

    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int value) {
        startCap = value;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int value) {
        endCap = value;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int value) {
        join = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        lineStyle = value;
    }

    public int getDashedLineCapType() {
        return dashedLineCapType;
    }

    public void setDashedLineCapType(int value) {
        dashedLineCapType = value;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        dashOffset = value;
    }

    public EmfPlusDashedLineData getDashedLineData() {
        return dashedLineData;
    }

    public void setDashedLineData(EmfPlusDashedLineData value) {
        dashedLineData = value;
    }

    public int getPenAlignment() {
        return penAlignment;
    }

    public void setPenAlignment(int value) {
        penAlignment = value;
    }

    public EmfPlusCompoundLineData getCompoundLineData() {
        return compoundLineData;
    }

    public void setCompoundLineData(EmfPlusCompoundLineData value) {
        compoundLineData = value;
    }

    public EmfPlusCustomStartCapData getCustomStartCapData() {
        return customStartCapData;
    }

    public void setCustomStartCapData(EmfPlusCustomStartCapData value) {
        customStartCapData = value;
    }

    public EmfPlusCustomEndCapData getCustomEndCapData() {
        return customEndCapData;
    }

    public void setCustomEndCapData(EmfPlusCustomEndCapData value) {
        customEndCapData = value;
    }
}
