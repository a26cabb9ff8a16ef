/*
 * An Element2 with no state of its own; Transform extends it and Holder stores one.
 */
package com.belvovio.editor.internal.layout.model;

public class Empty extends Element2 {
}
