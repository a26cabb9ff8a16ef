/*
 * Delegate type whose invoke receives a sender and the resource rendering arguments.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

public abstract class ResourceHtmlRenderingHandler extends MulticastDelegate
{
    public abstract void invoke(Object sender, ResourceHtmlRenderingEventArgs args);
}
