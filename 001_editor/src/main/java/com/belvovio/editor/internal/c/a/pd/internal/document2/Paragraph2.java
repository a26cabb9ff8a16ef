/*
 * Models a laid-out paragraph: geometry, ascent, descent, spacing and alignment, a list of text
 * runs, and a list of points. getLines regroups the runs into lines, and toString joins the runs'
 * text. The copy constructor creates a derived paragraph that links back to its source through
 * parent and bumps the source's copyCount. dispose releases the runs and points and leaves the
 * lists null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.EventVisitor;

import java.util.ArrayList;
import java.util.List;

public class Paragraph2 implements ElementListener {

    private float left;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    private float top;

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    private float width;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    private float height;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    private float ascent;

    public float getAscent() {
        return ascent;
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    private float descent;

    public float getDescent() {
        return descent;
    }

    public void setDescent(float descent) {
        this.descent = descent;
    }

    private float spacing;

    public float getSpacing() {
        return spacing;
    }

    /**
     * Negative spacing is clamped to 0, so spacing is never below zero.
     */
    public void setSpacing(float spacing) {
        if (spacing < 0)
            this.spacing = 0;
        else
            this.spacing = spacing;
    }

    private int alignment;

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    private List<TextPortion> items = new ArrayList<TextPortion>();

    public List<Point2> getPoints() {
        return points;
    }

    private List<Point2> points = new ArrayList<Point2>();

    public List<TextPortion> getItems() {
        return items;
    }

    /**
     * Holds a coordinate pair. kind and level stay 0 because nothing here assigns them.
     */
    public static class Point2 {

        private float x, y;
        private int kind = 0, level = 0;

        public float getY() {
            return y;
        }

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public int getKind() {
            return kind;
        }

        public int getLevel() {
            return level;
        }
    }

    public boolean visible = true;
    public Paragraph2 parent;
    private int copyCount = 0;

    /**
     * Builds a fresh list on each call. A run whose text contains a carriage return stays in the
     * current line and ends it. For example, runs "a", "b\r", "c" give [[a, b\r], [c]]. A trailing
     * line is added only if it holds runs, so "a\r" alone yields one line, and no runs yield an
     * empty list.
     */
    public List<TextLine2> getLines() {
        List<TextLine2> lines = new ArrayList<TextLine2>();
        TextLine2 line = new TextLine2();

        for (TextPortion run : items) {
            line.getRuns().add(run);
            if (run.getText().contains(("\r"))) {
                lines.add(line);
                line = new TextLine2();
            }
        }
        if (line.getRuns().size() > 0) {
            lines.add(line);
        }

        return lines;
    }

    public int getCopyCount() {
        return copyCount;
    }

    public void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }

    public Paragraph2() {
    }

    /**
     * Copies geometry, spacing and visibility, but not alignment, scale or runs. The copy starts
     * with no items. The points list is shared by reference, so addPoint on either paragraph adds
     * to both. The source becomes parent and its copyCount rises by one.
     */
    public Paragraph2(Paragraph2 paragraph) {
        this.left = paragraph.left;
        this.setTop(paragraph.getTop());
        this.width = paragraph.width;
        this.height = paragraph.height;
        this.ascent = paragraph.ascent;
        this.descent = paragraph.getDescent();
        this.spacing = paragraph.spacing;
        this.visible = paragraph.visible;
        this.points = paragraph.points;

        this.parent = paragraph;
        paragraph.copyCount++;
    }

    public void addPoint(float x, float y) {
        Point2 point = new Paragraph2.Point2(x,  y);
        this.points.add(point);
    }

    public float scale = 0f;
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        ManagedStringBuilder builder = new ManagedStringBuilder();

        for (TextPortion run : getItems()) {
            builder.append(run.toString());
        }

        return builder.toString();
    }

    /**
     * The items null check makes a second call a no-op. Points are cleared before the runs are
     * disposed, and any copy sharing the points list sees it emptied.
     */
    public void dispose() {
        if (this.items == null) return;
        points.clear();
        points = null;
        for (ElementListener item : items) {
            item.dispose();
        }
        items.clear();
        items = null;
    }
}
