package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class DaylightTime {

    private DateTime start;

    private DateTime end;

    /**
     * Package-private and mutable, so code in this package can replace delta without the
     * constructor's null check.
     */
    TimeSpan2 delta;

    /**
     * All three arguments are required. A null one throws NullPointerException naming it.
     */
    public DaylightTime(DateTime start, DateTime end, TimeSpan2 delta) {
        if (start == null) {
            throw new NullPointerException("'start' was null.");
        }

        if (end == null) {
            throw new NullPointerException("'end' was null.");
        }

        if (delta == null) {
            throw new NullPointerException("'delta' was null.");
        }

        this.start = start;
        this.end = end;
        this.delta = delta;
    }

    /**
     * Start.
     *
     * @return Start date and time for daylight saving time in the current
     *         time zone.
     */
    public DateTime getStart() {
        return this.start;
    }

    /**
     * End.
     *
     * @return End date and time for daylight saving time in the current
     *         time zone.
     */
    public DateTime getEnd() {
        return this.end;
    }

    /**
     * Delta.
     *
     * @return The time zone's daylight saving time is the difference between
     *         Coordinated Universal Time (UTC) and local standard time.
     */
    public TimeSpan2 getDelta() {
        return this.delta;
    }
}
