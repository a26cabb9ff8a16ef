/*
 * Runtime-retained annotation naming an editor by type name string or by class, plus a base class;
 * the class elements default to Object.class.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public  @interface EditorAttribute {
    String typeName() default "";
    Class type() default Object.class;
    Class baseType() default Object.class;
}
