/*
 * Runtime-visible annotation for methods whose optional indexerName element gives the name of an
 * indexer property.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.CompilerServices;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@SuppressWarnings("WeakerAccess")
public @interface IndexerNameAttribute {
    /**
     * @return name of indexer property
     * */
    String indexerName() default "";
}
