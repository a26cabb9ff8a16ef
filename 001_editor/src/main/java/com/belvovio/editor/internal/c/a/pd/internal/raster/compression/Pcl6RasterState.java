/*
 * Pattern storage for PCL6, layered over PclRasterState, keeps patterns in three scopes: temporary
 * ones in the storage of the composer's layers, page ones in a private map and document ones in
 * the inherited map. Lookups search the layers first, then the page map, then the document map, so
 * a temporary pattern hides a page or document pattern with the same id. Most PCL5 pattern
 * operations, getPatterns among them, throw UnsupportedOperationException, and applyPattern always
 * paints with a solid brush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ImagePattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.RasterPattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PatternScope;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;

import java.util.HashMap;
import java.util.Map;

public class Pcl6RasterState extends PclRasterState {

    private Map<Integer, ImagePattern> documentPatterns;
    private Map<Integer, ImagePattern> pagePatterns = new HashMap<Integer, ImagePattern>();
    private RasterPattern defaultPattern;
    private GraphicsComposer composer;

    public Pcl6RasterState(GraphicsComposer composer) {
        this.composer = composer;
        // The inherited map is fetched through super because this class's own getPatterns throws.
        this.documentPatterns = super.getPatterns();
        // Used by applyPattern for every fill, independent of any stored pattern.
        defaultPattern = new SolidBrush2();
    }

    @Override
    public void loadImage(byte[] imagedata) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void setOrigin(float x, float y) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void setRotation(int angle) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void reset() {
        this.documentPatterns.clear();
        this.clearPagePatterns();
        // Clears the storage of every layer index from getLayerCount() down to 0, after the page
        // and document maps are cleared.
        for (int i = this.composer.getLayerCount(); i > -1; i--) {
            this.composer.getLayer(i).getStorage().clear();
        }
    }

    @Override
    public void pruneInactive() {
        // Only the active layer's temporary patterns are discarded; page and document patterns
        // survive.
        this.composer.getActiveLayer().getStorage().clear();
    }

    public void clearPagePatterns() {
        this.pagePatterns.clear();
    }

    @Override
    public void removePattern() {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void applyFill(boolean inverted) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public int getPatternId() {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void setPatternId(int patternId) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public Map<Integer, ImagePattern> getPatterns() {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }


    /**
     * Returns the live map for the scope, so callers add or remove patterns by changing it
     * directly; any scope other than TEMPORARY or PAGE resolves to the document map.
     */
    public Map<Integer, ImagePattern> getPatternsByScope(PatternScope scope) {
        Map<Integer, ImagePattern> patterns = null;
        switch (scope) {
            case TEMPORARY:
                patterns = this.composer.getActiveLayer().getStorage();
                break;
            case PAGE:
                patterns = pagePatterns;
                break;
            default:
                patterns = documentPatterns;
                break;
        }
        return patterns;
    }

    @Override
    public RasterPattern getPatternById(int patternId) {
        // lookup inside stacked layers
        ImagePattern pattern = null;

        // Layers are searched from the highest index down, so a pattern in a higher layer wins
        // over the same id lower down.
        for (int i = composer.getLayerCount(); i > -1; i--) {
            pattern = (ImagePattern) composer.getLayer(i).getStorage().get(patternId);
            if (pattern != null) return pattern;
        }

        pattern = this.pagePatterns.get(patternId);
        if (pattern != null) return pattern;
        return this.documentPatterns.get(patternId);
    }

    @Override
    public OrientationTable getPatternType() {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public void setPatternType(OrientationTable patternType) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public RasterPattern createPattern(OrientationTable orientation) {
        throw new UnsupportedOperationException("This method is unsupported in PCL6");
    }

    @Override
    public RgbColor applyPattern(RgbColor color) {
        // The colour always goes to the solid default brush, never to a stored pattern.
        defaultPattern.applyPattern(color);
        return defaultPattern.toPclPattern();
    }
}
