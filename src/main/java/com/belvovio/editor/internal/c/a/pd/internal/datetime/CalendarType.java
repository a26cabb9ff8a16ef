/*
 * Defines int constants for four calendar kinds, 0 to 3, and registers each with EnumBase under a
 * name in a static block that runs once when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CalendarType extends EnumBase {

    public static final int UNKNOWN = 0;
    public static final int SOLAR_CALENDAR = 1;
    public static final int LUNAR_CALENDAR = 2;
    public static final int LUNISOLAR_CALENDAR = 3;

    private CalendarType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(CalendarType.class, Integer.class) {
            {
                addValue("Unknown", 0);
                addValue("SolarCalendar", 1);
                addValue("LunarCalendar", 2);
                addValue("LunisolarCalendar", 3);
            }
        });
    }
}
