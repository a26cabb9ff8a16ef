/*
 * Holds the drawing settings for one kind of task bar, picked out by an int item type. These cover
 * the bar shape, the start and end shapes with their colours, a text style, and five text
 * positions, each with an int field and an optional TaskBarTextConverter. Colours are stored as g
 * values and turned to and from java.awt.Color in the public accessors, with S() applied on every
 * internal read and write. findByItemType finds the style for an item type in a list. The
 * deprecated single text converter is passed on to the right-hand position.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.bc.g;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.an;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.aw;

import java.awt.Color;
import java.util.Iterator;

public class BarStyle {
    private int barShape;

    private int insideField;
    private int leftField;
    private int rightField;
    private int topField;
    private int bottomField;
    /**
     * The three colour fields start as g instances so they are never null. The constructor then
     * replaces all three with g.p().S().
     */
    private g barColorValue = new g();
    private g endShapeColorValue = new g();
    private g startShapeColorValue = new g();
    private int endShape;
    private int itemType;
    private int startShape;
    private TextStyle textStyle;
    private TaskBarTextConverter insideBarTextConverter;
    private TaskBarTextConverter leftBarTextConverter;
    private TaskBarTextConverter rightBarTextConverter;
    private TaskBarTextConverter topBarTextConverter;
    private TaskBarTextConverter bottomBarTextConverter;
    private TaskToBarTextConverter barTextConverter;

    public BarStyle() {
        setEndShapeColorValue(g.p().S());
        setStartShapeColorValue(g.p().S());

        // Must run before the next statement, since textStyle starts null and getTextStyle would
        // return null there.
        setTextStyle(TextStyle.h());
        setBarColorValue(g.p().S());
        // setTextStyle kept the reference it was given, so this changes the object that
        // TextStyle.h() returned.
        getTextStyle().setFontStyle(1);
    }

    @Deprecated
    public abstract static class TaskToBarTextConverter extends aw {
        public abstract String invoke(Task task);
    }

    public final Color getBarColor() {
        return g.b(getBarColorValue());
    }

    public final void setBarColor(Color value) {
        setBarColorValue(g.a(value));
    }


    g getBarColorValue() {
        return barColorValue.S();
    }

    void setBarColorValue(g color) {
        barColorValue = color.S();
    }

    public final int getBarShape() {
        return barShape;
    }

    public final void setBarShape(int value) {
        barShape = value;
    }

    /**
     * Returns the first style in iteration order whose item type matches, or null for a null list
     * or no match. The finally block runs on both returns, and also when the cast fails on an
     * element that is not a BarStyle.
     */
    static BarStyle findByItemType(List<BarStyle> barStyles, int itemType) {
        if (barStyles == null) {
            return null;
        }

        Iterator iterator = barStyles.iterator();
        try {
            while (iterator.hasNext()) {
                BarStyle barStyle = (BarStyle) iterator.next();
                if (barStyle.getItemType() == itemType) {
                    return barStyle;
                }
            }

            return null;
        } finally {
            // release the iterator if it is disposable
            if (d.a(iterator, an.class)) {
                ((an) iterator).h_();
            }
        }
    }

    @Deprecated
    public final TaskToBarTextConverter getBarTextConverter() {
        return barTextConverter;
    }

    /**
     * Keeps the legacy converter and mirrors it into the right-hand text position, and null clears
     * that position too. A later setRightBarTextConverter call replaces the mirror, while
     * getBarTextConverter still returns the old value.
     */
    @Deprecated
    public final void setBarTextConverter(TaskToBarTextConverter value) {
        this.barTextConverter = value;
        if (value == null) {
            setRightBarTextConverter(null);
            return;
        }

        setRightBarTextConverter(new TaskBarTextConverter() {
            @Override
            public String invoke(Task task) {
                // Reads the field when called instead of capturing value, so it runs whatever
                // barTextConverter holds when the bar text is asked for.
                return BarStyle.this.barTextConverter.invoke(task);
            }
        });
    }

    public final TaskBarTextConverter getBottomBarTextConverter() {
        return bottomBarTextConverter;
    }

    public final void setBottomBarTextConverter(TaskBarTextConverter value) {
        bottomBarTextConverter = value;
    }

    public final int getBottomField() {
        return bottomField;
    }

    public final void setBottomField(int value) {
        bottomField = value;
    }

    /**
     * Each call builds the brush from the bar colour held at that moment.
     */
    final com.belvovio.editor.internal.c.a.t.private_.t.b getBarBrush() {
        return com.belvovio.editor.internal.c.a.t.private_.t.b.a(getBarColorValue().S());
    }

    public final int getEndShape() {
        return endShape;
    }

    public final void setEndShape(int value) {
        endShape = value;
    }

    public final Color getEndShapeColor() {
        return g.b(getEndShapeColorValue());
    }

    public final void setEndShapeColor(Color value) {
        setEndShapeColorValue(g.a(value));
    }


    g getEndShapeColorValue() {
        return endShapeColorValue.S();
    }


    void setEndShapeColorValue(g value) {
        endShapeColorValue = value.S();
    }


    public final TaskBarTextConverter getInsideBarTextConverter() {
        return insideBarTextConverter;
    }

    public final void setInsideBarTextConverter(TaskBarTextConverter value) {
        insideBarTextConverter = value;
    }

    public final int getInsideField() {
        return insideField;
    }

    public final void setInsideField(int value) {
        insideField = value;
    }

    public final int getItemType() {
        return itemType;
    }

    public final void setItemType(int value) {
        itemType = value;
    }

    public final TaskBarTextConverter getLeftBarTextConverter() {
        return leftBarTextConverter;
    }

    public final void setLeftBarTextConverter(TaskBarTextConverter value) {
        leftBarTextConverter = value;
    }

    public final int getLeftField() {
        return leftField;
    }

    public final void setLeftField(int value) {
        leftField = value;
    }

    public final TaskBarTextConverter getRightBarTextConverter() {
        return rightBarTextConverter;
    }

    public final void setRightBarTextConverter(TaskBarTextConverter value) {
        rightBarTextConverter = value;
    }

    public final int getRightField() {
        return rightField;
    }

    public final void setRightField(int value) {
        rightField = value;
    }

    public final int getStartShape() {
        return startShape;
    }

    public final void setStartShape(int value) {
        startShape = value;
    }

    public final Color getStartShapeColor() {
        return g.b(getStartShapeColorValue());
    }

    public final void setStartShapeColor(Color value) {
        setStartShapeColorValue(g.a(value));
    }


    g getStartShapeColorValue() {
        return startShapeColorValue.S();
    }


    void setStartShapeColorValue(g value) {
        startShapeColorValue = value.S();
    }


    public final TextStyle getTextStyle() {
        return textStyle;
    }

    /**
     * Stores the reference as given, and getTextStyle returns that same object, so edits through
     * either reach this style.
     */
    public final void setTextStyle(TextStyle value) {
        textStyle = value;
    }

    public final TaskBarTextConverter getTopBarTextConverter() {
        return topBarTextConverter;
    }

    public final void setTopBarTextConverter(TaskBarTextConverter value) {
        topBarTextConverter = value;
    }

    public final int getTopField() {
        return topField;
    }

    public final void setTopField(int value) {
        topField = value;
    }
}
