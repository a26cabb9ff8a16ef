package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET [NonSerialized] mark: the marked field of a serializable class is not serialized. It is
 * kept at run time, so that FieldInfo.isNotSerialized can find it among the custom attributes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NonSerializedAttribute {
}
