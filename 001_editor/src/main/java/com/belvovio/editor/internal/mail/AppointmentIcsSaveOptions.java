/*
 * Option holder for writing an appointment as ICS, which Appointment.buildIcsView passes to
 * CalendarWriter. The no-argument constructor passes 0 to the base and sets the product id, an
 * alarm offset of -1 and time zone inclusion on. setAction accepts only values defined by
 * AppointmentAction.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public final class AppointmentIcsSaveOptions extends AppointmentSaveOptions {
    private int action;
    private String prodId;
    private int alarmOffset;
    private int sequence;
    private String timeZoneName;
    private String method;
    private boolean includeTimeZone;

    public AppointmentIcsSaveOptions() {
        super(0);
        this.setProdId(StringDecoder.decode(new byte[]{}));
        this.setAlarmOffset(-1);
        this.setIncludeTimeZone(true);
    }

    /**
     * Runs the default constructor first so every default is in place, then validates and stores
     * the action.
     */
    public AppointmentIcsSaveOptions(int action) {
        this();
        this.setAction(action);
    }

    /**
     * Same result as new AppointmentIcsSaveOptions(0).
     */
    public static AppointmentIcsSaveOptions createDefault() {
        return new AppointmentIcsSaveOptions(0);
    }

    public final int getAction() {
        return this.action;
    }

    public final void setAction(int value) {
        // Throws ArgumentException for any value AppointmentAction does not define, leaving the
        // previous action unchanged.
        if (!com.belvovio.editor.internal.c.a.e.system.Enum.isDefinedValue(TypeHelper.toEnumDescriptor(AppointmentAction.class), value)) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        } else {
            this.action = value;
        }
    }

    public final String getProdId() {
        return this.prodId;
    }

    public final void setProdId(String value) {
        this.prodId = value;
    }

    public final int getAlarmOffset() {
        return this.alarmOffset;
    }

    /**
     * No range check; -1 is the constructor default, and Appointment.toAlternateView sets its own
     * offset.
     */
    public final void setAlarmOffset(int value) {
        this.alarmOffset = value;
    }

    /**
     * Read by Appointment.buildIcsView, which maps it through CalendarMethod.fromValue and uses
     * the default method when no method matches.
     */
    public final int getSequence() {
        return this.sequence;
    }

    public final String getTimeZoneName() {
        return this.timeZoneName;
    }

    public final String getMethod() {
        return this.method;
    }

    public final boolean isIncludeTimeZone() {
        return this.includeTimeZone;
    }

    public final void setIncludeTimeZone(boolean value) {
        this.includeTimeZone = value;
    }
}
