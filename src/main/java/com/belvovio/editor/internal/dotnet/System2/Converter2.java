/*
 * Base for delegates that turn one TInput value into one TOutput through convert.
 */
package com.belvovio.editor.internal.dotnet.System2;

public abstract class Converter2<TInput, TOutput> extends DelegateBase {
    public abstract TOutput convert(TInput value);
}
