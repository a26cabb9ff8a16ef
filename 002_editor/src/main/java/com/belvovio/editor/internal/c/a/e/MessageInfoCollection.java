package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.lib.email.core.system.collections.generic.List;

/**
 Represents collection of <see cref="MessageInfo"/> objects.
 */
public final class MessageInfoCollection extends List<MessageInfo> {
}
