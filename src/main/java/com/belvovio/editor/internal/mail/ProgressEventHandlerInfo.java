/*
 * Holds a progress event's type, current count and total as plain settable fields; only the total
 * has a getter.
 */
package com.belvovio.editor.internal.mail;

public class ProgressEventHandlerInfo
{
    private int eventType;
    private int current;
    private int total;

    public final void setEventType(int value)
    {
        this.eventType = value;
    }

    public final void setCurrent(int value)
    {
        this.current = value;
    }

    public final int getTotal()
    {
        return this.total;
    }

    public final void setTotal(int value)
    {
        this.total = value;
    }
}
