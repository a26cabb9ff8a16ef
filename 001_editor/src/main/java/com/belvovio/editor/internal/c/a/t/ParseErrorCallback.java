package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.shaded.project.model.private_.ms.System.DelegateBase;

public abstract class ParseErrorCallback extends DelegateBase {
    public abstract Object invoke(Object sender, ParseErrorArgs e);
}
