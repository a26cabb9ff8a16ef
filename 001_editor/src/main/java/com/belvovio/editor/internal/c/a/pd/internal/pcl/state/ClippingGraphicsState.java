/*
 * Clipping graphics state built on rendering paths and glyph runs. owner is a GraphicsStateList
 * that gathers clip paths, target is a flat list of PathObject, and elements holds pending glyph
 * runs. flush publishes the owner's paths as target, beginSegment copies target paths back into
 * owner, and endSegment turns pending glyph runs into outline paths added to owner. finish empties
 * target and elements but keeps owner, and setStateFlags records whether clip paths or clip text
 * are present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.util.ArrayList;
import java.util.List;

public class ClippingGraphicsState
        extends PclGraphicsState<List<PathObject>, GraphicsStateList, GlyphRun> {
    public ClippingGraphicsState() {
        initialize();
    }

    @Override
    public void setStateFlags(GraphicsStateList value) {
        super.setStateFlags(value);
        // With no owner both clip bits are cleared; otherwise bits are only set here, from the
        // passed list, and never cleared.
        if (owner == null) {
            stateFlags.setFlag(GraphicsStateFlag.ClippingPath
                    .getFlagValue(), false);
            stateFlags.setFlag(GraphicsStateFlag.ClippingText
                    .getFlagValue(), false);
        } else {
            if (value.getPaths().size() > 0) {
                stateFlags.setFlag(GraphicsStateFlag.ClippingPath
                        .getFlagValue(), true);
            }
            if (value.getGlyphs().size() > 0) {
                stateFlags.setFlag(GraphicsStateFlag.ClippingText
                        .getFlagValue(), true);
            }
        }
    }

    @Override
    public void initialize() {
        owner = new GraphicsStateList();
    }

    @Override
    public void finish() {
        // flush always builds a new list, so clearing target leaves the owner's paths untouched.
        if (target != null) {
            target.clear();
        }

        if (elements != null) {
            elements.clear();
        }

        // owner не чистим
    }

    @Override
    public boolean isOpen() {
        // Open means target is null or holds no paths.
        return (target != null) && (target.size() != 0) ? false : true;
    }

    @Override
    public void flush() {
        List<PathObject> pathes = new ArrayList<PathObject>();
        // Only references are copied here; beginSegment is where paths get copied with copy().
        for (PathObject po : owner.getPaths()) {
            pathes.add(po);
        }
        setTarget(pathes);
    }

    @Override
    public void beginSegment() {
        if (target != null) {
            for (PathObject pathObject : target) {
                owner.getPaths().add((PathObject) pathObject.copy());
            }
        }
    }

    @Override
    public void endSegment() {
        if ((elements == null) || (elements.size() == 0)) {
            return;
        }

        if (owner == null) {
            initialize();
        }

        // Only the first path from fromGlyphs is kept. Its old transform becomes the base
        // transform, and the new one shifts it up by the font ascent (an ascent of 0.8 gives a
        // translation of 0, -0.8) before the glyph run's matrix is combined in.
        for (GlyphRun glyph : elements) {
            // контур первого глифа, смещённый по вертикали и переведённый матрицей глифа
            final PathObject po = (PathObject) PathObject
                    .fromGlyphs(glyph.getGlyphs(), glyph.getFont())
                    .getItem(0);
            po.setBaseTransform(po.getTransform());
            po.setTransform(new Matrix2(1f, 0f, 0f, 1f, 0f,
                    -glyph.getFont().getAscent()));
            po.getTransform().multiply(glyph.getMatrix(), 1);
            owner.getPaths().add(po);
        }
    }

  
    @Override
    public Object clone() {
        final ClippingGraphicsState state = new ClippingGraphicsState();
        // Clone contained objects
        super.copyStateTo(state);
        if (target != null && target.size() > 0) {
            final List<PathObject> pathes = new ArrayList<PathObject>();
            for (PathObject pathObject : target) {
                pathes.add((PathObject) pathObject.copy());
            }
        }
        if (owner != null) {
            // Cloning the owner copies every path, so the new state does not share the original's
            // path objects.
            state.owner = (GraphicsStateList) owner.clone();
        }

        return state;
    }

}
