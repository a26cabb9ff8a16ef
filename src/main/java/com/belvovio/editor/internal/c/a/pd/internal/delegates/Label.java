/*
 * Annotation with one required string value, which every use must supply.
 */
package com.belvovio.editor.internal.c.a.pd.internal.delegates;

public @interface Label {

    String value();
}
