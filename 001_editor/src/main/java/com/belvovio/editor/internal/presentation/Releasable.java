package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/** Base interface for classes that has to be disposed explicitly. */
interface Releasable extends IDisposable, ValueCallback
{
}
