package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A service that a browsing context's service container holds and hands out by its type. The
 * container owns its services and disposes them when it is disposed or a service is replaced.
 */
public interface IService extends Disposable {
}
