/*
 * Declares an empty subclass of NullHandler that adds no members.
 */
package com.belvovio.editor.internal.c.a.s.internal.pbframes;

import com.belvovio.editor.internal.c.a.s.internal.handlers5.NullHandler;

public class RasterFrameB extends NullHandler {
}
