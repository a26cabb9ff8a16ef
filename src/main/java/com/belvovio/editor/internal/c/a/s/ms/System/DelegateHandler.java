package com.belvovio.editor.internal.c.a.s.ms.System;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * The plain event handler delegate (sender, event args), as kept in a DelegateRegistry.
 */
public abstract class DelegateHandler extends DelegateBase {
    public abstract void invoke(Object sender, EventArgs e);
}
