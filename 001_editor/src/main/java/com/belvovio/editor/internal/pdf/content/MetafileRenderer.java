/*
 * Turns metafile bytes from a FontFile into a DrawingGroup. Compressed, enhanced or placeable data
 * is drawn directly by MetafileRecordHandler; other data goes first through ShapeRenderer, and any
 * bytes it outputs are then drawn by MetafileRecordHandler. The public clipped field is
 * overwritten on each renderDrawing call with the clip state of the renderer whose result is
 * returned, so it must be read right after that call.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;

public class MetafileRenderer {
    private ResourceResolver resolver;
    public boolean clipped;
    
    public MetafileRenderer(ResourceResolver resolver) {
        this.resolver = resolver;
    }
    
    public DrawingGroup render(FontFile f, boolean useEnhanced) throws Exception {
        DataSource dataSource = new DataSource(f.getBytes(), useEnhanced);
        DrawingGroup result = renderDrawing(dataSource, f.getSource(), f.getResolver());

        // Only when both width and height are negative is the size replaced by the bounds the data
        // source reports after rendering.
        if (f.getResolver().getWidth() < 0 && f.getResolver().getHeight() < 0) {
            SizeF2 actualSize = dataSource.getBounds();
            f.setResolver(new SizeF2(actualSize.getWidth(), actualSize.getHeight()));
        }

        return result;
    }


    public DrawingGroup renderDrawing(DataSource dataSource, PointF2 source, SizeF2 resolver) throws Exception {
        DataReader reader = new DataReader(dataSource);

        if (dataSource.isCompressed() || dataSource.isEnhanced() || dataSource.isPlaceable()) {
            PathRenderer renderer = new PathRenderer(reader, this.resolver);
            MetafileRecordHandler handler = new MetafileRecordHandler(reader, renderer);
            handler.render(source, resolver);
            clipped = renderer.clipped;
            return renderer.getResult();
        }

        PathRenderer renderer = new PathRenderer(reader, this.resolver);
        ShapeRenderer actualRenderer = new ShapeRenderer(reader, renderer);
        actualRenderer.render(source, resolver);

        // When there are no bytes, the result of the first PathRenderer is returned.
        byte[] bytes = actualRenderer.getBytes();
        if (bytes != null) {
            // The new source keeps the original flags.
            dataSource = new DataSource(bytes, dataSource.getFlags());
            reader = new DataReader(dataSource);
            renderer = new PathRenderer(reader, this.resolver);
            MetafileRecordHandler handler = new MetafileRecordHandler(reader, renderer);
            handler.render(source, resolver);
        }

        clipped = renderer.clipped;
        return renderer.getResult();
    }
    
    public byte[] renderBytes(FontFile f) throws Exception {
        DataSource dataSource = new DataSource(f.getBytes(), false);
        DataReader reader = new DataReader(dataSource);

        // These kinds yield null; only other data reaches ShapeRenderer, whose bytes may also be
        // null.
        if (dataSource.isCompressed() || dataSource.isEnhanced() || dataSource.isPlaceable()) {
            return null;
        }

        PathRenderer renderer = new PathRenderer(reader, resolver);
        ShapeRenderer actualRenderer = new ShapeRenderer(reader, renderer);
        actualRenderer.render(f.getSource(), f.getResolver());
        return actualRenderer.getBytes();
    }
}
