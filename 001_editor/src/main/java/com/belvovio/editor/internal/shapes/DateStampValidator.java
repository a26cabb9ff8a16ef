package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;

/**
 * {@link Checkable} that keeps the date of its creation as a {@code yyyyMMdd} stamp
 * and checks that stamp.
 */
class DateStampValidator implements Checkable {
    private String todayStamp;

    public DateStampValidator() {
        // Taken once at construction, so the stamp keeps the creation day and does not follow the
        // clock.
        this.todayStamp = DateFormatter.format(DateTime.getNow(), "yyyyMMdd");
    }

    @Override
    public boolean isStale() {
        // Stale when ByteArrayUtils2.isValid rejects the stored stamp.
        return !ByteArrayUtils2.isValid(this.todayStamp);
    }
}
