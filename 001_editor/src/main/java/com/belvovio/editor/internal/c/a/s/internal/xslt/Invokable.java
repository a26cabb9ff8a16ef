/*
 * Callable unit that declares its argument-count bounds and flags, and is executed with an
 * XsltCompiler context and an argument array.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

import com.belvovio.editor.internal.c.a.s.internal.xpath.UnitConverter;

public interface Invokable {
    int getMinArgs();
    int getMaxArgs();
    int getFlags();
    Object execute(XsltCompiler context, Object[] args, UnitConverter docOrder);
}
