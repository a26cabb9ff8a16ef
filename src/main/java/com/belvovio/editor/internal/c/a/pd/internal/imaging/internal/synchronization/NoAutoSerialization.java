package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.synchronization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type whose instances are not serialized automatically into page storage;
 * SaverLoaderFactory gives such item types the locking saver-loader.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoAutoSerialization {
}
