/*
 * Multicast delegate whose validate method checks a string together with an int.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

abstract class ValidationDelegate extends MulticastDelegate {
	public abstract boolean validate(String s, int i);
}
