/*
 * An abstract class that implements Named without defining getName, so concrete subclasses must
 * supply it.
 */
package com.belvovio.editor.internal.c.a.s.internal.naming;

public abstract class NamedBase implements Named {

}
