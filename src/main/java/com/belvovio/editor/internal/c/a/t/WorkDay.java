package com.belvovio.editor.internal.c.a.t;

/**
 * Specifies a work day.
 */
public class WorkDay {
    private int dayType;
    private boolean dayWorking;

    /**
     * Day type.
     */
    public final int getDayType() {
        return dayType;
    }

    public final void setDayType(int value) {
        dayType = value;
    }

    /**
     * Check a day on working.
     *
     * @return True if the day is working.
     */
    public final boolean getDayWorking() {
        return dayWorking;
    }

    public final void setDayWorking(boolean value) {
        dayWorking = value;
    }
}
