/*
 * Declares a visit method whose body is empty, so calling it has no effect.
 */
package com.belvovio.editor.internal.lib.media.core.internal.obu;

public class FrameVisitor
{
    public final void visit(FrameVisitor visitor)
    {
    }
}
