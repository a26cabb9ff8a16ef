/*
 * Clip path container that holds rendering PathObject paths and GlyphRun text, with fill and clip
 * modes carried over from ClipPathBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipPathBase;

public class GraphicsStateList extends ClipPathBase<PathObject, GlyphRun> {
    public GraphicsStateList() {
    }

    public GraphicsStateList(PathObject obj) {
        super(obj);
    }

  
    @Override
    public Object clone() {
        // Paths are copied with copy(), and each glyph run is rebuilt from its font, origin,
        // render matrix, size, glyphs and colours, so the list it returns shares no path objects.
        final GraphicsStateList list = new GraphicsStateList();
        for (PathObject po : paths) {
            list.getPaths().add((PathObject) po.copy());
        }
        // Unlike paths, glyphs may be null, and then the clone gets none.
        if (glyphs != null) {
            for (GlyphRun pathObject : glyphs) {
                final GlyphRun clone = new GlyphRun(pathObject.getFont(),
                        pathObject.getOrigin(), pathObject.getRenderMatrix(),
                        pathObject.getFontSize(), pathObject.getGlyphs(), pathObject
                                .getFillColor(), pathObject.getStrokeColor());
                clone.setMatrix(pathObject.getMatrix());
                pathObject.setMatrix(pathObject.getTextMatrix());
                list.getGlyphs().add(clone);
            }
        }
        // Both modes are copied so the clone clips the same way as the source.
        list.fillMode = this.fillMode;
        list.clipMode = this.clipMode;
        return list;
    }
}
