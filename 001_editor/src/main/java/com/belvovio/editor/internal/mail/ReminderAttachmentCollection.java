package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Provides a typed collection of {@link ReminderAttachment} objects.
*/
public class ReminderAttachmentCollection extends List<ReminderAttachment>
{
}
