/*
 * Renders an embedded metafile, carried as raw bytes in a chunk record, onto the device context's
 * clip region as a raster-operation handler. The bytes are loaded into a Metafile, and a renderer
 * is built for it and bound to the clip region. The metafile is released in a finally block
 * whether or not rendering throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.binary.records2.ChunkBuffer;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.render.metafile.MetafileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class BitmapScaleHandler extends RasterOpHandler {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		ChunkBuffer chunk = (ChunkBuffer) record;
		Metafile metaSource;
		// The load runs before the try block, so if loading fails there is nothing to dispose.
		metaSource = Metafile.load(new MemoryStream2(chunk.toByteArray()));

		try {
			MetafileRenderer metaRenderer = MetafileRenderer.create(metaSource);
			metaRenderer.create(dc.getClipRegion());
			// The scaling transform is installed only when the current transform's first element
			// is non-zero; otherwise the renderer keeps the context's existing transform. The
			// float cast avoids integer division: a 200-wide clip over a 100-wide metafile gives
			// an x scale of 2.0, and a 50-wide clip gives 0.5 rather than 0.
			if (context.getTransform10().getElements()[0] != 0) {
				// Scale the embedded metafile to the size of the target surface.
				Matrix2 transform = new Matrix2((float) dc.getClipRegion().getWidth32() / metaSource.getWidth(), 0, 0,
						(float) dc.getClipRegion().getHeight20() / metaSource.getHeight(), 0, 0);
				context.setTransform14(transform);
			}
			metaRenderer.render(context);
		} finally {
			if (metaSource != null)
				metaSource.dispose();
		}
	}
}
