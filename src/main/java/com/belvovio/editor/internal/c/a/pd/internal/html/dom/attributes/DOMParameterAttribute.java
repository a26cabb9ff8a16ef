package com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a parameter of a DOM method: its DOM name, whether it may be left out, and the value
 * used when it is left out.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface DOMParameterAttribute {
    String name();

    boolean optional() default false;

    long defaultValue() default 0L;
}
