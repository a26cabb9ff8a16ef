/*
 * Declares an empty abstract generic subclass of ValueType, marked with MarkerAttribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numerics;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@MarkerAttribute
public abstract class GenericWrapper<T> extends ValueType<T>
{
}
