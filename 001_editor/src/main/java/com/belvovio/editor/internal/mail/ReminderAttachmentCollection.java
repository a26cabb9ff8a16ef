package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.List;

/**
 Provides a typed collection of {@link ReminderAttachment} objects.
*/
public class ReminderAttachmentCollection extends List<ReminderAttachment>
{
}
