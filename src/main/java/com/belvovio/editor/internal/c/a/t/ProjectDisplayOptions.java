/*
 * Display preferences for a project: the label style used for each time unit from minute to year,
 * whether a space goes before those labels, and flags for the project summary task, schedule
 * suggestions, schedule warnings and hyperlink underlining. Fields are set and read through plain
 * accessors with no validation.
 */
package com.belvovio.editor.internal.c.a.t;

public class ProjectDisplayOptions {
    private boolean addSpaceBeforeLabel;
    /**
     * Label styles are stored as raw ints with no range check; each starts at 0 until set.
     */
    private int dayLabel;
    private int hourLabel;
    private int minuteLabel;
    private int monthLabel;
    private boolean showProjectSummaryTask;
    private boolean showTaskScheduleSuggestions;
    private boolean showTaskScheduleWarnings;
    private boolean underlineHyperlinks;
    private int weekLabel;
    private int yearLabel;

    /**
     * Only these three flags start as true. The summary task and suggestion flags start false, and
     * every label field starts at 0.
     */
    public ProjectDisplayOptions() {
        this.setAddSpaceBeforeLabel(true);
        this.setUnderlineHyperlinks(true);
        this.setShowTaskScheduleWarnings(true);
    }

    public final boolean getAddSpaceBeforeLabel() {
        return this.addSpaceBeforeLabel;
    }

    public final void setAddSpaceBeforeLabel(boolean value) {
        this.addSpaceBeforeLabel = value;
    }

    public final int getDayLabel() {
        return this.dayLabel;
    }

    public final void setDayLabel(int value) {
        this.dayLabel = value;
    }

    public final int getHourLabel() {
        return this.hourLabel;
    }

    public final void setHourLabel(int value) {
        this.hourLabel = value;
    }

    public final int getMinuteLabel() {
        return this.minuteLabel;
    }

    public final void setMinuteLabel(int value) {
        this.minuteLabel = value;
    }

    public final int getMonthLabel() {
        return this.monthLabel;
    }

    public final void setMonthLabel(int value) {
        this.monthLabel = value;
    }

    public final boolean getShowProjectSummaryTask() {
        return this.showProjectSummaryTask;
    }

    public final void setShowProjectSummaryTask(boolean value) {
        this.showProjectSummaryTask = value;
    }

    public final boolean getShowTaskScheduleSuggestions() {
        return this.showTaskScheduleSuggestions;
    }

    public final void setShowTaskScheduleSuggestions(boolean value) {
        this.showTaskScheduleSuggestions = value;
    }

    public final boolean getShowTaskScheduleWarnings() {
        return this.showTaskScheduleWarnings;
    }

    public final void setShowTaskScheduleWarnings(boolean value) {
        this.showTaskScheduleWarnings = value;
    }

    public final boolean getUnderlineHyperlinks() {
        return this.underlineHyperlinks;
    }

    public final void setUnderlineHyperlinks(boolean value) {
        this.underlineHyperlinks = value;
    }

    public final int getWeekLabel() {
        return this.weekLabel;
    }

    public final void setWeekLabel(int value) {
        this.weekLabel = value;
    }

    public final int getYearLabel() {
        return this.yearLabel;
    }

    public final void setYearLabel(int value) {
        this.yearLabel = value;
    }
}
