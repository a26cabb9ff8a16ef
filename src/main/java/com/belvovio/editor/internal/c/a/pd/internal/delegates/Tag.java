/*
 * Member-less marker annotation with no declared retention or target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Tag {
}
