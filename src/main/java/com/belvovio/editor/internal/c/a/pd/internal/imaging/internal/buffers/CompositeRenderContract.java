/*
 * Joins ValueHolder, Argb32PixelWriter and RawDataProvider into one contract adding no members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;

public interface CompositeRenderContract extends ValueHolder, Argb32PixelWriter, RawDataProvider { }
