package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The delegate base under the name these delegates extend: the result, out/ref parameters and
 * exception of an (asynchronous) invocation are kept by MulticastDelegate2.
 */
public abstract class AsyncTask extends MulticastDelegate2 {
}
