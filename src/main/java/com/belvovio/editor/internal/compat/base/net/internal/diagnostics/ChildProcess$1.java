/*
 * Subclass of ThreadBase that declares no members of its own.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.c.a.s.internal.threading.ThreadBase;

class ChildProcess$1 extends ThreadBase {
}
