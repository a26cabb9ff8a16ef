/*
 * Stores a format code fixed when a subclass is constructed.
 */
package com.belvovio.editor.internal.mail;

public abstract class AppointmentSaveOptions
{
    private final int format;

    protected AppointmentSaveOptions(int format) {
        this.format = format;
    }
}
