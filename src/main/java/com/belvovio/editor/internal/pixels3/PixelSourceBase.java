/*
 * Declares an empty abstract base type that subclasses inherit nothing from except the type
 * itself.
 */
package com.belvovio.editor.internal.pixels3;

public abstract class PixelSourceBase
{
}
