package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 Callback invoked for a message resource that is being saved.

 @param att Attachment data.
 @param args Request arguments.
*/
@Deprecated
public abstract class SaveResourceHandler extends MulticastDelegate
{
    public abstract void invoke(AttachmentBase att, String[] args);
}
