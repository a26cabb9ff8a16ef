package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.IDisposable;

/** Base interface for classes that has to be disposed explicitly. */
interface Releasable extends IDisposable, ValueCallback
{
}
