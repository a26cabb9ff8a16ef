package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/*
The event handler will be triggered when the storage file is being processed.
*/
public abstract class StorageProcessedEventHandler extends MulticastDelegate
{
}
