/*
 * Annotation with two optional string members, value and name, both defaulted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Alias {
    String value() default "";

    String name() default "";
}
