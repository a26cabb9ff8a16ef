package com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which a type, member or constant is exposed to the DOM (scripts, bindings).
 * Written either as {@code @DOMNameAttribute(name = "x")} or {@code @DOMNameAttribute("x")}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
public @interface DOMNameAttribute {
    String value() default "";

    String name() default "";
}
