/*
 * Declares an empty abstract renderer base type with no members.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.renderers;

public abstract class BaseRenderer
{
}
