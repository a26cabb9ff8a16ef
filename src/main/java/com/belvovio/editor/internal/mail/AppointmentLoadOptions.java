/*
 * Plain option holder for loading appointments: three flags that default to false and a recurrence
 * limit that defaults to 0. Only the time-zone flag can be changed through this class; the rest
 * can only be read.
 */
package com.belvovio.editor.internal.mail;

public class AppointmentLoadOptions {
    private boolean ignoreTimeZone;
    private boolean keepAttendees;
    private boolean keepAttachments;
    private int recurrenceLimit;

    public final boolean isIgnoreTimeZone() {
        return this.ignoreTimeZone;
    }

    public final void setIgnoreTimeZone(boolean value) {
        this.ignoreTimeZone = value;
    }

    public final boolean isKeepAttendees() {
        return this.keepAttendees;
    }

    public final boolean isKeepAttachments() {
        return this.keepAttachments;
    }

    public final int getRecurrenceLimit() {
        return this.recurrenceLimit;
    }
}
