/*
 * A list of MessageInfo entries that adds no members of its own.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class MessageInfoCollection extends List<MessageInfo>
{
}
