package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations;

/**
 * Marks a type or member whose support is not complete yet; the message says what is missing.
 * Carries no behaviour.
 */
public @interface ExperimentalFeature
{
    String message() default "";
}
