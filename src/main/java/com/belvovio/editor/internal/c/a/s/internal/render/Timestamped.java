/*
 * A ShortReader that also reports a long timestamp value.
 */
package com.belvovio.editor.internal.c.a.s.internal.render;

import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;

public interface Timestamped extends ShortReader {
    long getTimestamp();

}
