/*
 * Holds the drawing settings for one kind of Gantt bar: a text field and a converter for each of
 * the five label positions, the start, middle and end shape codes with their colours, and the
 * filters (categories, task uid, from/to range, row) that choose which bars it applies to. Colour
 * state is kept as ColorValue objects that are copied on every get and set, so no caller shares
 * them with the style. toBarStyle turns these settings into a BarStyle and translates the stored
 * shape codes through two fixed lookup tables. setParentStyle accepts only a parent that is itself
 * a default style.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.StringEqualityComparer;

import java.awt.Color;
import java.util.List;

public class GanttBarStyle {
    private TaskBarTextConverter topBarTextConverter;
    private TaskBarTextConverter rightBarTextConverter;
    private TaskBarTextConverter bottomBarTextConverter;
    private TaskBarTextConverter leftBarTextConverter;
    private TaskBarTextConverter insideBarTextConverter;
    private int from;
    private int to;
    /**
     * Row starts at 1, the lowest value setRow accepts.
     */
    private int row = 1;
    private int bottomField;
    private int leftField;
    private int rightField;
    private List<Integer> showForCategories;
    /**
     * Stays null for a style that is not tied to one task. A non-null uid is one of the two things
     * that stop isDefaultStyle from returning true.
     */
    private Integer showForTaskUid = null;
    private int topField;
    private int insideField;
    private int middleFillPattern;
    private int middleShape;
    /**
     * Starts as a fresh ColorValue, so the colour getters have something to copy even before any
     * colour is set.
     */
    private com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue middleShapeColorData = new com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue();
    private int startShape;
    private int endShape;
    private int startShapeType;
    private int endShapeType;
    private com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue startShapeColorData = new com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue();
    private com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue endShapeColorData = new com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue();
    private String name;
    private GanttBarStyle parentStyle;
    /**
     * Both tables are built once when the class loads and are shared by every instance. toBarStyle
     * reads them but never changes them.
     */
    private static final Dictionary<Integer, Integer> startShapeMap = createStartShapeMap();
    private static final Dictionary<Integer, Integer> middleShapeMap = createMiddleShapeMap();
    private Short barShapeId = null;

    public GanttBarStyle() {
        // The right label gets a fixed field code by default, while the other four positions start
        // at 0.
        setRightField(188743729);
    }

    public final TaskBarTextConverter getBottomBarTextConverter() {
        return this.bottomBarTextConverter;
    }

    public final void setBottomBarTextConverter(TaskBarTextConverter value) {
        this.bottomBarTextConverter = value;
    }

    public final int getBottomField() {
        return this.bottomField;
    }

    public final void setBottomField(int value) {
        this.bottomField = value;
    }

    public final int getEndShape() {
        return this.endShape;
    }

    public final void setEndShape(int value) {
        this.endShape = value;
    }

    public final Color getEndShapeColor() {
        // The conversion works on a copy of the stored ColorValue, so it cannot alter the value
        // the style keeps.
        return com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.toColor(getEndShapeColorData());
    }

    public final void setEndShapeColor(Color value) {
        setEndShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.fromColor(value));
    }

    com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue getEndShapeColorData() {
        // Returns a copy, so changing the result does not change this style.
        return this.endShapeColorData.copy();
    }

    void setEndShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue value) {
        // Stores a copy of the argument. The value must be non-null because copy is called on it,
        // and later changes to the caller's object do not reach this style.
        this.endShapeColorData = value.copy();
    }

    public final int getEndShapeType() {
        return this.endShapeType;
    }

    public final void setEndShapeType(int value) {
        this.endShapeType = value;
    }

    public final int getFrom() {
        return this.from;
    }

    public final void setFrom(int value) {
        this.from = value;
    }

    final Short getBarShapeId() {
        return this.barShapeId;
    }

    final void setBarShapeId(Short value) {
        this.barShapeId = value;
    }

    public final TaskBarTextConverter getInsideBarTextConverter() {
        return this.insideBarTextConverter;
    }

    public final void setInsideBarTextConverter(TaskBarTextConverter value) {
        this.insideBarTextConverter = value;
    }

    public final int getInsideField() {
        return this.insideField;
    }

    public final void setInsideField(int value) {
        this.insideField = value;
    }

    public final TaskBarTextConverter getLeftBarTextConverter() {
        return this.leftBarTextConverter;
    }

    public final void setLeftBarTextConverter(TaskBarTextConverter value) {
        this.leftBarTextConverter = value;
    }

    public final int getLeftField() {
        return this.leftField;
    }

    public final void setLeftField(int value) {
        this.leftField = value;
    }

    public final int getMiddleFillPattern() {
        return this.middleFillPattern;
    }

    public final void setMiddleFillPattern(int value) {
        this.middleFillPattern = value;
    }

    public final int getMiddleShape() {
        return this.middleShape;
    }

    public final void setMiddleShape(int value) {
        this.middleShape = value;
    }

    public final Color getMiddleShapeColor() {
        return com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.toColor(getMiddleShapeColorData());
    }

    public final void setMiddleShapeColor(Color value) {
        setMiddleShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.fromColor(value));
    }

    com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue getMiddleShapeColorData() {
        return this.middleShapeColorData.copy();
    }

    void setMiddleShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue value) {
        this.middleShapeColorData = value.copy();
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final GanttBarStyle getParentStyle() {
        return this.parentStyle;
    }

    public final TaskBarTextConverter getRightBarTextConverter() {
        return this.rightBarTextConverter;
    }

    public final void setRightBarTextConverter(TaskBarTextConverter value) {
        this.rightBarTextConverter = value;
    }

    public final int getRightField() {
        return this.rightField;
    }

    public final void setRightField(int value) {
        this.rightField = value;
    }

    public final int getRow() {
        return this.row;
    }

    public final void setRow(int value) {
        // Only rows 1 to 4 are kept. Anything else, including 0 or a negative value, falls back to
        // 1: setRow(3) keeps 3, while setRow(5) stores 1.
        if (value <= 4 && value >= 1) {
            this.row = value;
        } else {
            this.row = 1;
        }
    }

    public final List<Integer> getShowForCategories() {
        // Returns the list held in the field itself, so changes made through it affect this style.
        // It is null until a list is set.
        return this.showForCategories;
    }

    public final void setShowForCategories(List<Integer> value) {
        this.showForCategories = value;
    }

    public final Integer getShowForTaskUid() {
        return this.showForTaskUid;
    }

    public final void setShowForTaskUid(Integer value) {
        this.showForTaskUid = value;
    }

    public final int getStartShape() {
        return this.startShape;
    }

    public final void setStartShape(int value) {
        this.startShape = value;
    }

    public final Color getStartShapeColor() {
        return com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.toColor(getStartShapeColorData());
    }

    public final void setStartShapeColor(Color value) {
        setStartShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.fromColor(value));
    }

    com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue getStartShapeColorData() {
        return this.startShapeColorData.copy();
    }

    void setStartShapeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue value) {
        this.startShapeColorData = value.copy();
    }

    public final int getStartShapeType() {
        return this.startShapeType;
    }

    public final void setStartShapeType(int value) {
        this.startShapeType = value;
    }

    public final int getTo() {
        return this.to;
    }

    public final void setTo(int value) {
        this.to = value;
    }

    public final TaskBarTextConverter getTopBarTextConverter() {
        return this.topBarTextConverter;
    }

    public final void setTopBarTextConverter(TaskBarTextConverter value) {
        this.topBarTextConverter = value;
    }

    public final int getTopField() {
        return this.topField;
    }

    public final void setTopField(int value) {
        this.topField = value;
    }

    /**
     * Maps the shape code stored in startShape or endShape to the code BarStyle expects. Many
     * codes collapse onto 1, while 14, 3, 2, 21, 23, 22, 24 and 5 get their own targets. For
     * example, a stored shape of 3 becomes 9 and a stored shape of 14 becomes 6.
     */
    private static Dictionary<Integer, Integer> createStartShapeMap() {
        Dictionary<Integer, Integer> map = new Dictionary<Integer, Integer>(26);
        map.addItem(Integer.valueOf(0), Integer.valueOf(0));
        map.addItem(Integer.valueOf(14), Integer.valueOf(6));
        map.addItem(Integer.valueOf(8), Integer.valueOf(1));
        map.addItem(Integer.valueOf(9), Integer.valueOf(1));
        map.addItem(Integer.valueOf(10), Integer.valueOf(1));
        map.addItem(Integer.valueOf(19), Integer.valueOf(1));
        map.addItem(Integer.valueOf(18), Integer.valueOf(1));
        map.addItem(Integer.valueOf(17), Integer.valueOf(1));
        map.addItem(Integer.valueOf(13), Integer.valueOf(1));
        map.addItem(Integer.valueOf(16), Integer.valueOf(1));
        map.addItem(Integer.valueOf(15), Integer.valueOf(1));
        map.addItem(Integer.valueOf(3), Integer.valueOf(9));
        map.addItem(Integer.valueOf(2), Integer.valueOf(2));
        map.addItem(Integer.valueOf(1), Integer.valueOf(1));
        map.addItem(Integer.valueOf(21), Integer.valueOf(4));
        map.addItem(Integer.valueOf(23), Integer.valueOf(7));
        map.addItem(Integer.valueOf(11), Integer.valueOf(1));
        map.addItem(Integer.valueOf(22), Integer.valueOf(5));
        map.addItem(Integer.valueOf(24), Integer.valueOf(8));
        map.addItem(Integer.valueOf(12), Integer.valueOf(1));
        map.addItem(Integer.valueOf(20), Integer.valueOf(1));
        map.addItem(Integer.valueOf(5), Integer.valueOf(3));
        map.addItem(Integer.valueOf(7), Integer.valueOf(1));
        map.addItem(Integer.valueOf(6), Integer.valueOf(1));
        map.addItem(Integer.valueOf(4), Integer.valueOf(1));
        return map;
    }

    /**
     * Maps the stored middle shape to the BarStyle bar shape. Codes 1 and 4 both become 0, and
     * codes 5 and 6 both become 2, so a BarStyle code cannot be traced back to one stored code.
     */
    private static Dictionary<Integer, Integer> createMiddleShapeMap() {
        Dictionary<Integer, Integer> map = new Dictionary<Integer, Integer>(8);
        map.addItem(Integer.valueOf(0), Integer.valueOf(3));
        map.addItem(Integer.valueOf(1), Integer.valueOf(0));
        map.addItem(Integer.valueOf(2), Integer.valueOf(1));
        map.addItem(Integer.valueOf(3), Integer.valueOf(4));
        map.addItem(Integer.valueOf(4), Integer.valueOf(0));
        map.addItem(Integer.valueOf(7), Integer.valueOf(5));
        map.addItem(Integer.valueOf(6), Integer.valueOf(2));
        map.addItem(Integer.valueOf(5), Integer.valueOf(2));
        return map;
    }

    /**
     * A style counts as default when it has no parent and is not tied to a single task uid.
     */
    private boolean isDefaultStyle() {
        return (getParentStyle() == null) && (getShowForTaskUid() == null);
    }

    public final void setParentStyle(GanttBarStyle value) {
        // A null value clears the parent. A non-null parent must be a default style at the time of
        // the call. A candidate that already has a parent or a task uid is refused with
        // ArgumentException, and the current parent stays unchanged.
        if ((value != null) && !(value.isDefaultStyle())) {
            throw new ArgumentException(EncodedStrings.decode(new byte[]{}));
        }
        this.parentStyle = value;
    }

    final boolean nameEquals(String name) {
        // Compares the stored name with the argument through the shared StringEqualityComparer
        // instance, so the matching rules, including how null names are handled, are those of that
        // comparer.
        return StringEqualityComparer.getInstance().areEqual((Object) getName(), (Object) name);
    }

    final BarStyle toBarStyle() {
        // Builds a new BarStyle from this style's current values. Later changes to this style do
        // not reach the BarStyle, except through the converter objects, which are passed by
        // reference and so are shared.
        BarStyle barStyle = new BarStyle();
        // The getter already returns a copy, and the extra copy hands BarStyle yet another
        // independent object.
        barStyle.setStartShapeColorValue(getStartShapeColorData().copy());
        barStyle.setBarColorValue(getMiddleShapeColorData().copy());
        barStyle.setEndShapeColorValue(getEndShapeColorData().copy());
        // Both bar ends go through startShapeMap. Row, from/to, the filters, the name, the fill
        // pattern and the two shape types are not carried into the BarStyle.
        barStyle.setStartShape(startShapeMap.get_Item(getStartShape()));
        barStyle.setEndShape(startShapeMap.get_Item(getEndShape()));
        barStyle.setBarShape(middleShapeMap.get_Item(getMiddleShape()));
        barStyle.setLeftField(getLeftField());
        barStyle.setTopField(getTopField());
        barStyle.setRightField(getRightField());
        barStyle.setBottomField(getBottomField());
        barStyle.setInsideField(getInsideField());
        barStyle.setLeftBarTextConverter(getLeftBarTextConverter());
        barStyle.setTopBarTextConverter(getTopBarTextConverter());
        barStyle.setRightBarTextConverter(getRightBarTextConverter());
        barStyle.setBottomBarTextConverter(getBottomBarTextConverter());
        barStyle.setInsideBarTextConverter(getInsideBarTextConverter());
        return barStyle;
    }
}
