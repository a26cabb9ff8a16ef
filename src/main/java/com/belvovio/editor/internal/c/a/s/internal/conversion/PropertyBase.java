/*
 * Abstract base for typed Copyable values, marked with Attribute2; it adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.conversion;

import com.belvovio.editor.internal.dotnet.System2.Copyable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class PropertyBase<T> extends Copyable<T> {
}
