/*
 * Abstract callback that takes a sender and ParseErrorArgs and returns an Object.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class ParseErrorCallback extends DelegateBase {
    public abstract Object invoke(Object sender, ParseErrorArgs e);
}
