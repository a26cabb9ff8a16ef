/*
 * Holds the drawing attributes of one path segment or connector: its line type, pen, label and
 * text, visibility, order and offset, plus either a list of points or a start point, an end point
 * and two control points. The class only stores values. isLine and isBezier read the line type
 * that was set at construction or by setLineType, and nothing checks that the point fields match
 * that type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineStyleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;

import java.util.List;

public class ElementStyle {
    private PointF2 controlPoint1;
    private PointF2 controlPoint2;
    private PointF2 endPoint;
    private String label;
    private int lineType;
    private int offset;
    private int order;
    private LineStyleFormatter pen;
    /**
     * Stays null until setPoints is called. The list is stored as given, so later changes the
     * caller makes to it show through getPoints.
     */
    private List<PointF2> points;
    private PointF2 startPoint;
    private String text;
    private boolean visible;

    /**
     * The line type is the only value set up front. Every point, the pen and both strings start as
     * null, order and offset start at 0, and visible starts as false.
     */
    public ElementStyle(int lineType) {
        setLineType(lineType);
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public LineStyleFormatter getPen() {
        return this.pen;
    }

    public void setPen(LineStyleFormatter pen) {
        this.pen = pen;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<PointF2> getPoints() {
        return this.points;
    }

    public void setPoints(List<PointF2> points) {
        this.points = points;
    }

    public int getLineType() {
        return this.lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public PointF2 getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(PointF2 startPoint) {
        this.startPoint = startPoint;
    }

    public PointF2 getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(PointF2 endPoint) {
        this.endPoint = endPoint;
    }

    public PointF2 getControlPoint1() {
        return this.controlPoint1;
    }

    public void setControlPoint1(PointF2 controlPoint1) {
        this.controlPoint1 = controlPoint1;
    }

    public PointF2 getControlPoint2() {
        return this.controlPoint2;
    }

    public void setControlPoint2(PointF2 controlPoint2) {
        this.controlPoint2 = controlPoint2;
    }

    /**
     * True only for line type 1, which is the value of LineType.BEZIER. Any value other than 0 or
     * 1 makes both this method and isLine return false.
     */
    public boolean isBezier() {
        return this.lineType == 1;
    }

    public boolean isLine() {
        return this.lineType == 0;
    }
}
