package com.belvovio.editor.internal.bundled.imaging.engine.internal.rendering;

import com.belvovio.editor.internal.rendering.EncodedBytes;
import com.belvovio.editor.internal.rendering.StringSource;

/**
 * Renders a page within the given bounding box into encoded bytes.
 */
public interface ElementRenderer
{
	EncodedBytes render(Object page, StringSource boundingBox);
}
