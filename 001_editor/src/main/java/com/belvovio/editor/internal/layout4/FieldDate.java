package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnPartRef;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

/**
 * This field displays the current date.
 */
public class FieldDate extends Field implements SwitchTypeProvider {
    /**
     * {@inheritDoc}
     */
    @Override
    final FieldTask createResult() {
        int calendarType = getCalendarType();
        // The date shown is the document's track date, formatted with the calendar type chosen
        // below.
        FieldInstruction2 result = new FieldInstruction2(this, new DateFieldResult(getStart().getOwnerDocument().getTrackDate(), calendarType));
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final String getDefaultFormat() {
        return NumberFormatter.getDefaultPattern();
    }

    private int getCalendarType() {
        if (getUseLunarCalendar()) {
            // With \h set, the choice depends on the field update culture source: 0 uses the
            // current culture, 1 uses the field's own language. Any other value throws
            // IllegalArgumentException.
            switch (getStart().getOwnerDocument().getFieldOptions().getFieldUpdateCultureSource()) {
                case 0:
                    return getCultureCalendarType();
                case 1:
                    return getBidiCalendarType();
                default:
                    throw new IllegalArgumentException();
            }
        }

        if (getUseSakaEraCalendar()) {
            return 3;
        }

        if (getUseUmAlQuraCalendar()) {
            return 4;
        }

        return 0;
    }

    // Picks a lunar calendar from the field's language when the field is bidirectional.
    private int getBidiCalendarType() {
        // Here gcp is the field's code page; in getCultureCalendarType the same name holds the
        // culture id.
        final int gcp = getSwitches().getCodePage();
        final int lid = getSwitches().getLocaleId();

        // Only a bidi field, or one whose code page matches 9, can get a lunar calendar. A
        // language matching 1 gives 1, a language matching 13 gives 2, and anything else gives 0.
        if (getSwitches().getBidi() || MapUtil.matches(gcp, 9)) {
            if (MapUtil.matches(lid, 1)) {
                return 1;
            }
            if (MapUtil.matches(lid, 13)) {
                return 2;
            }
        }
        return 0;
    }

    // Picks a lunar calendar from the current culture, falling back to the field's language.
    private int getCultureCalendarType() {
        final int gcp = ColumnPartRef.getCurrentCulture().getCultureId();
        final int lid = getSwitches().getLocaleId();

        // The culture is checked before the field's language. The language is consulted only when
        // the culture matches 9.
        if (MapUtil.matches(gcp, 1)) {
            return 1;
        }
        if (MapUtil.matches(gcp, 13)) {
            return 2;
        }
        if (MapUtil.matches(gcp, 9)) {
            if (MapUtil.matches(lid, 1)) {
                return 1;
            }
            if (MapUtil.matches(lid, 13)) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to Hijrah or Hebrew calendar types.
     */
    public boolean getUseLunarCalendar() {
        return getSwitches().containsName("\\h");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to Hijrah or Hebrew calendar types.
     */
    public void setUseLunarCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\h", value);
    }

    /**
     * Gets whether the last used date format is applied.
     */
    public boolean getUseLastFormat() {
        return getSwitches().containsName("\\l");
    }

    /**
     * Sets whether the last used date format is applied.
     */
    public void setUseLastFormat(boolean value) throws Exception {
        getSwitches().setSwitch("\\l", value);
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Saka Era calendar type.
     */
    public boolean getUseSakaEraCalendar() {
        return getSwitches().containsName("\\s");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Saka Era calendar type.
     */
    public void setUseSakaEraCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\s", value);
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Um Al Qura calendar type.
     */
    public boolean getUseUmAlQuraCalendar() {
        return getSwitches().containsName("\\u");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Um Al Qura calendar type.
     */
    public void setUseUmAlQuraCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\u", value);
    }

    /**
     * All four switches, including \l, are presence-only and report 1.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\h", "\\l", "\\s", "\\u");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        switch (switchTable.indexOf(name)) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 1;
            default:
                return 0;
        }
    }
}
