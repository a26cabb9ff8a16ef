/*
 * Holds AppointmentReminder objects and adds nothing beyond the generic list.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class AppointmentReminderCollection extends List<AppointmentReminder>
{
}
