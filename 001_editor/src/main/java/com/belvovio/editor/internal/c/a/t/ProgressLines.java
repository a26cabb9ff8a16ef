/*
 * Holds the settings for drawing progress lines: where they begin, when they appear (current date,
 * recurring intervals, selected dates), and the font, colours, patterns and point shapes for the
 * main and "other" lines. Public accessors take and return java.awt and java.util.Date types and
 * convert through the internal DateTime, ColorWrapper and FontWrapper types. The package-private
 * Internal accessors work on those internal types directly and are what the public ones delegate
 * to. Selected dates are kept as internal DateTime values in one list that package code fills, and
 * the public getter converts that list on demand.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Date;

public class ProgressLines {
    private boolean beginAtProjectStart;
    private int dateFormat;
    private boolean displayAtCurrentDate;
    private boolean displayAtRecurringIntervals;
    private boolean displaySelected;
    /**
     * Unlike the colour fields, font has no initializer and stays null until setFont or
     * setFontInternal is called.
     */
    private com.belvovio.editor.internal.c.a.t.private_.bc.FontWrapper font;
    /**
     * The colour fields start as default ColorWrapper instances so the Internal getters can call
     * copy() on them before any colour has been set.
     */
    private com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper lineColor = new com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper();
    private int linePattern;
    private com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper otherLineColor = new com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper();
    private int otherLinePattern;
    private com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper otherProgressPointColor = new com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper();
    private int otherProgressPointShape;
    private com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper progressPointColor = new com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper();
    private int progressPointShape;
    /**
     * Stays null until setRecurringInterval is called; nothing here checks it against
     * displayAtRecurringIntervals.
     */
    private RecurringInterval recurringInterval;
    /**
     * Final, so the list object is never replaced; only its contents change, through the list
     * returned by getSelectedDateList.
     */
    private final List<com.belvovio.editor.internal.c.a.e.system.DateTime> selectedDateList = new List<com.belvovio.editor.internal.c.a.e.system.DateTime>();
    private boolean showDate;
    /**
     * Starts as a default DateTime, so getBeginAtDate returns the conversion of that default value
     * rather than failing when no start has been set.
     */
    private com.belvovio.editor.internal.c.a.e.system.DateTime beginAt = new com.belvovio.editor.internal.c.a.e.system.DateTime();
    private boolean baselinePlan;

    /**
     * Converts the value returned by getBeginAtInternal, which is a copy(), so the stored beginAt
     * is never handed to DateTime.toDate.
     */
    public final Date getBeginAtDate() {
        return com.belvovio.editor.internal.c.a.e.system.DateTime.toDate(getBeginAtInternal());
    }

    public final void setBeginAtDate(Date value) {
        setBeginAtInternal(com.belvovio.editor.internal.c.a.e.system.DateTime.fromDate(value));
    }

    com.belvovio.editor.internal.c.a.e.system.DateTime getBeginAtInternal() {
        return this.beginAt.copy();
    }

    /**
     * Stores value.copy() rather than the argument itself; a null value throws
     * NullPointerException here, before beginAt is changed.
     */
    void setBeginAtInternal(com.belvovio.editor.internal.c.a.e.system.DateTime value) {
        this.beginAt = value.copy();
    }

    public final boolean getBeginAtProjectStart() {
        return this.beginAtProjectStart;
    }

    public final void setBeginAtProjectStart(boolean value) {
        this.beginAtProjectStart = value;
    }

    public final int getDateFormat() {
        return this.dateFormat;
    }

    public final void setDateFormat(int value) {
        this.dateFormat = value;
    }

    public final boolean getDisplayAtCurrentDate() {
        return this.displayAtCurrentDate;
    }

    public final void setDisplayAtCurrentDate(boolean value) {
        this.displayAtCurrentDate = value;
    }

    public final boolean getDisplayAtRecurringIntervals() {
        return this.displayAtRecurringIntervals;
    }

    public final void setDisplayAtRecurringIntervals(boolean value) {
        this.displayAtRecurringIntervals = value;
    }

    public final boolean getDisplaySelected() {
        return this.displaySelected;
    }

    public final void setDisplaySelected(boolean value) {
        this.displaySelected = value;
    }

    public final java.awt.Font getFont() {
        // Passes whatever getFontInternal returns, including null when no font has been set,
        // straight to FontWrapper.toFont.
        return com.belvovio.editor.internal.c.a.t.private_.bc.FontWrapper.toFont(getFontInternal());
    }

    public final void setFont(java.awt.Font value) {
        setFontInternal(com.belvovio.editor.internal.c.a.t.private_.bc.FontWrapper.fromFont(value));
    }

    com.belvovio.editor.internal.c.a.t.private_.bc.FontWrapper getFontInternal() {
        return this.font;
    }

    void setFontInternal(com.belvovio.editor.internal.c.a.t.private_.bc.FontWrapper value) {
        this.font = value;
    }

    public final java.awt.Color getLineColor() {
        return com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.toColor(getLineColorInternal());
    }

    public final void setLineColor(java.awt.Color value) {
        setLineColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.fromColor(value));
    }

    com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper getLineColorInternal() {
        // Returns a copy(), so a caller that changes the result does not change the stored colour;
        // the other colour getters follow the same pattern.
        return this.lineColor.copy();
    }

    void setLineColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper value) {
        // As with beginAt, a null value fails at value.copy() and leaves the old colour in place.
        this.lineColor = value.copy();
    }

    public final int getLinePattern() {
        return this.linePattern;
    }

    public final void setLinePattern(int value) {
        this.linePattern = value;
    }

    public final java.awt.Color getOtherLineColor() {
        return com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.toColor(getOtherLineColorInternal());
    }

    public final void setOtherLineColor(java.awt.Color value) {
        setOtherLineColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.fromColor(value));
    }

    com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper getOtherLineColorInternal() {
        return this.otherLineColor.copy();
    }

    void setOtherLineColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper value) {
        this.otherLineColor = value.copy();
    }

    public final int getOtherLinePattern() {
        return this.otherLinePattern;
    }

    public final void setOtherLinePattern(int value) {
        this.otherLinePattern = value;
    }

    public final java.awt.Color getOtherProgressPointColor() {
        return com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.toColor(getOtherProgressPointColorInternal());
    }

    public final void setOtherProgressPointColor(java.awt.Color value) {
        setOtherProgressPointColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.fromColor(value));
    }

    com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper getOtherProgressPointColorInternal() {
        return this.otherProgressPointColor.copy();
    }

    void setOtherProgressPointColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper value) {
        this.otherProgressPointColor = value.copy();
    }

    public final int getOtherProgressPointShape() {
        return this.otherProgressPointShape;
    }

    public final void setOtherProgressPointShape(int value) {
        this.otherProgressPointShape = value;
    }

    public final java.awt.Color getProgressPointColor() {
        return com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.toColor(getProgressPointColorInternal());
    }

    public final void setProgressPointColor(java.awt.Color value) {
        setProgressPointColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper.fromColor(value));
    }

    com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper getProgressPointColorInternal() {
        return this.progressPointColor.copy();
    }

    void setProgressPointColorInternal(com.belvovio.editor.internal.c.a.t.private_.bc.ColorWrapper value) {
        this.progressPointColor = value.copy();
    }

    public final int getProgressPointShape() {
        return this.progressPointShape;
    }

    public final void setProgressPointShape(int value) {
        this.progressPointShape = value;
    }

    public final RecurringInterval getRecurringInterval() {
        return this.recurringInterval;
    }

    public final void setRecurringInterval(RecurringInterval value) {
        // Stored as given, with no copy and no null check.
        this.recurringInterval = value;
    }

    public final java.util.List<Date> getSelectedDates() {
        // Builds a new list on each call, sized one above the current count: with two stored dates
        // the capacity is 3 and the result holds two Dates in stored order. Adding to or removing
        // from the returned list does not touch selectedDateList.
        java.util.List<Date> dateList = new List<Date>(selectedDateList.size() + 1);
        for (com.belvovio.editor.internal.c.a.e.system.DateTime date : selectedDateList) {
            dateList.add(com.belvovio.editor.internal.c.a.e.system.DateTime.toDate(date));
        }
        return dateList;
    }

    /**
     * Returns the live stored list, not a copy; package code adds and removes dates here, and
     * getSelectedDates reflects those changes.
     */
    List<com.belvovio.editor.internal.c.a.e.system.DateTime> getSelectedDateList() {
        return this.selectedDateList;
    }

    public final boolean getShowDate() {
        return this.showDate;
    }

    public final void setShowDate(boolean value) {
        this.showDate = value;
    }

    public final boolean isBaselinePlan() {
        return this.baselinePlan;
    }

    /**
     * This overload is the setter, although it shares the getter's name.
     */
    public final void isBaselinePlan(boolean value) {
        this.baselinePlan = value;
    }

    /**
     * Package-private alias that delegates to isBaselinePlan(boolean), so both setters write the
     * same field.
     */
    void setBaselinePlan(boolean baselinePlan) {
        this.isBaselinePlan(baselinePlan);
    }
}
