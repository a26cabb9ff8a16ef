/*
 * Turns a page into a DxfDrawing. The first page's paths are flattened into sections under the
 * stroke settings, the sections are grouped into entity owners, and a layout builder assembles the
 * drawing from those owners, the page and the same settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.StrokeSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.CadSection;
import com.belvovio.editor.internal.pd.internal.imaging.internal.pathflatten.PathFlattener;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.PolygonUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxfexport.CadLayoutBuilder;

public class CadLoader extends ElementVisitor {
    private final DxfEntity[][] entityBuckets;
    private final Page2[] sourceBlocks;
    
    /**
     * Keeps the given array and sizes entityBuckets to match it. load reads only the first page,
     * so the array must hold at least one element.
     */
    public CadLoader(Page2[] blocks){
        sourceBlocks = blocks;
        entityBuckets = new DxfEntity[blocks.length][];
    }
    
    public final DxfDrawing load(StrokeSettings settings) {
        PathFlattener flattener = new PathFlattener(settings);
        CadSection[] sections = flattener.flatten(sourceBlocks[0]);
        new PolygonUtils();
        EntityOwner[] entities = PolygonUtils.buildRegions(sections);
        return new CadLayoutBuilder().build(entities, sourceBlocks[0], settings);
    }

}
