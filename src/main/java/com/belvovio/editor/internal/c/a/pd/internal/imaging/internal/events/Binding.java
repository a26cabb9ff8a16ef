/*
 * Runtime annotation for methods, types and constructors carrying a name, a target class and a
 * handler class, defaulting to an empty name and Object.class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface Binding {

    String name() default "";

    Class targetType() default Object.class;

    Class handlerType() default Object.class;
}
