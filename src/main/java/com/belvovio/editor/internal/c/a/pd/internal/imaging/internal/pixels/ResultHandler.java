/*
 * An abstract asynchronous operation whose subclasses receive a result of type TArg through
 * handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

abstract class ResultHandler<TArg> extends AsyncOperation
{
    public abstract void handle(TArg arg);
}
