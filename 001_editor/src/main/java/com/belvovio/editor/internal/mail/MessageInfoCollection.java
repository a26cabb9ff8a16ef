package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.List;

public final class MessageInfoCollection extends List<MessageInfo>
{
}
