/*
 * Mutable holder for the settings of one gradient: type, mode, angle, midpoint, edge offset,
 * centre offsets and an ordered list of stops. The stops live in the project's own List type and
 * can be read or replaced either as that list or as a java.util.List. The conversion happens
 * through List.toJava and List.fromJava on every such call.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.types;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CdrGradient {

    /// <summary>
    /// Type
    /// </summary>
    private int type;

    private int mode;

    private double angle;
    private double midPoint;
    ///
    /// Edge offset
    ///
    private int edgeOffset;
    ///
    /// Center X offset
    ///
    private int centerXOffset;
    ///
    /// Center Y offset
    ///
    private int centerYOffset;
    ///
    /// Stops
    ///
    private List<CdrGradientStop> stopList;

    public CdrGradient() {
        // The stop list starts out empty, so a newly built gradient returns an empty list until a
        // setter replaces it.
        stopList = new List<CdrGradientStop>();
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final double getAngle() {
        return angle;
    }

    public final void setAngle(double value) {
        angle = value;
    }

    public final double getMidPoint() {
        return midPoint;
    }

    public final void setMidPoint(double value) {
        midPoint = value;
    }

    public final int getEdgeOffset() {
        return edgeOffset;
    }

    public final void setEdgeOffset(int value) {
        edgeOffset = value;
    }

    public final int getCenterXOffset() {
        return centerXOffset;
    }

    public final void setCenterXOffset(int value) {
        centerXOffset = value;
    }

    public final int getCenterYOffset() {
        return centerYOffset;
    }

    public final void setCenterYOffset(int value) {
        centerYOffset = value;
    }

    public final java.util.List<CdrGradientStop> getStops() {
        // Converts the stored list on each call through List.toJava and does not cache the result.
        return List.<CdrGradientStop>toJava(stopList);
    }

    public final List<CdrGradientStop> getStopList() {
        // Returns the stored list itself, so adding stops through it changes this gradient.
        return stopList;

    }

    public final void setStops(java.util.List<CdrGradientStop> value) {
        // Replaces the stored list with the converted one, and any list obtained earlier through
        // getStopList no longer belongs to this gradient.
        this.stopList = List.<CdrGradientStop>fromJava(value);
    }

    public final void setStopList(List<CdrGradientStop> value) {
        // Stores the given reference as it is, with no copy or null check, so a null here makes
        // getStopList return null.
        stopList = value;
    }
}
