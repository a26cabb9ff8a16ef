/*
 * An abstract class with no members and no superclass other than Object.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class Target2
{
}
