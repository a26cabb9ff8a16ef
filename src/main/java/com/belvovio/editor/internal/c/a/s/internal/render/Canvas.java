package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Surface state can be swapped in and out, for example to save and later restore it around a
 * drawing step.
 */
public interface Canvas extends IDisposable {
    TextWriter2 getState();
    void setState(TextWriter2 state);
}
