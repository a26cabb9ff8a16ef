/*
 * Empty abstract type with no fields or methods of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

public abstract class AbstractSettings {
}
