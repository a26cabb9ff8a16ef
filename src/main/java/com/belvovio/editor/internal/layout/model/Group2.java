/*
 * Abstract Element2 base with no members; Layout extends it.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class Group2 extends Element2
{
}
