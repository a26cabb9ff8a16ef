package com.belvovio.editor.internal.c.a.ms.System;

/**
 * System.Converter&lt;TInput, TOutput&gt;: turns one value into another (List.convertAll takes it).
 */
public interface Converter<TInput, TOutput>
{
    TOutput invoke(TInput input);
}
