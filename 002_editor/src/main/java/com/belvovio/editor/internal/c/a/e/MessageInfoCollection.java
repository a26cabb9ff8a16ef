package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Represents collection of <see cref="MessageInfo"/> objects.
 */
public final class MessageInfoCollection extends List<MessageInfo> {
}
