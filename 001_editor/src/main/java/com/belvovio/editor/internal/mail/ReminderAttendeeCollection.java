package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Provides a typed collection of {@link ReminderAttendee} objects.
*/
public class ReminderAttendeeCollection extends List<ReminderAttendee>
{
}
