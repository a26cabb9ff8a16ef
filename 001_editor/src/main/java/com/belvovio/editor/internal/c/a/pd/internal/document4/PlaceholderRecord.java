/*
 * Container node that adds no fields or behaviour of its own to Container2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class PlaceholderRecord extends Container2 {
}
