package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 * Represents the item moved event handler.
 * 
 */
public abstract class ItemMovedEventHandler extends MulticastDelegate {
}
