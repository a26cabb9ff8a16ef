/*
 * Keeps one process-wide DateTimeOffset2, seeds it from the JVM default time zone in a static
 * initializer, and builds a DateTime2 from it on demand.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTimeOffset2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.TimeZoneConverter;

import java.util.TimeZone;

class CultureHolder {
    private static DateTimeOffset2 currentCulture = new DateTimeOffset2();

    static {
        setCurrentCulture(TimeZoneConverter.convert(TimeZone.getDefault(), DateTime2.now().getKind()).toDateTimeOffset());
    }

    public static DateTimeOffset2 getCurrentCulture() {
        return currentCulture;
    }

    public static void setCurrentCulture(DateTimeOffset2 dateTimeOffset) {
        // The field is never reassigned. The argument's applyTo is called with the held instance
        // as its target, so getCurrentCulture keeps returning that same object.
        dateTimeOffset.applyTo(currentCulture);
    }

    public static DateTime2 getCurrentRegion() {
        return DateTime2.create(DateTime2.utcNow().getKind(), getCurrentCulture());
    }
}
