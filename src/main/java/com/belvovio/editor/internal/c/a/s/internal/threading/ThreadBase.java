/*
 * Abstract type extending DelegateBase without adding any members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class ThreadBase extends DelegateBase {
}
