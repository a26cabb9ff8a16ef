/*
 * Extends Item and adds no methods of its own.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface NumberAccess extends Item
{
}
