/*
 * Abstract delegate type that adds no members to MulticastDelegate.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

public abstract class DrawOperation extends MulticastDelegate {
}
