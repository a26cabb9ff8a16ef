package com.belvovio.editor.internal.compat.dotnet.runtime.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET [ParamArray] mark: the marked last parameter takes any number of trailing arguments. It
 * is kept at run time, so that the binder finds it among the parameter's custom attributes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamArrayAttribute {
}
