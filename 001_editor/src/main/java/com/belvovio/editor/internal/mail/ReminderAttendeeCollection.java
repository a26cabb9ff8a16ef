package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.List;

/**
 Provides a typed collection of {@link ReminderAttendee} objects.
*/
public class ReminderAttendeeCollection extends List<ReminderAttendee>
{
}
