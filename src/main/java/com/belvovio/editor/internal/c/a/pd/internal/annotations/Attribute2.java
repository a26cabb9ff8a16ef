package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Attribute2
{
}
