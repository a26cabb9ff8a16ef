package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks whether a member keeps to the common language rules (value false: it uses unsigned
 * types or other forms not every caller language has). Documentation only, kept in the class file.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.PARAMETER})
public @interface ClsCompliant {
    boolean value();
}
