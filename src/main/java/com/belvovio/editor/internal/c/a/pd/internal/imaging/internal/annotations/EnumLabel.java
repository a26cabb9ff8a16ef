package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The display name of an enum type; rendering2.EnumNames reads it at run time in place of the constant's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnumLabel
{
    String value();
}
