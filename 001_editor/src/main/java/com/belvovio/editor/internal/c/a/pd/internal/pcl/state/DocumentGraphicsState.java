/*
 * Same clipping state cycle as ClippingGraphicsState, but over document types: owner is a
 * ClipPath, target a PathGroup and elements text elements. flush wraps the owner's paths in a new
 * PathGroup, beginSegment adds a clone of target to owner, and endSegment moves text elements into
 * the owner's glyphs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathGroup;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;

public class DocumentGraphicsState
        extends PclGraphicsState<PathGroup, ClipPath, TextElement> {
    public DocumentGraphicsState() {
        owner = new ClipPath();
    }

    @Override
    public void initialize() {
        owner = new ClipPath();
    }

    @Override
    public void finish() {
        // target is dropped rather than emptied; isOpen then reports open and flush builds a fresh
        // group.
        target = null;

        if (elements != null) {
            elements.clear();
        }

        // owner не чистим
    }

    @Override
    public boolean isOpen() {
        return (target != null) && (target.getItems().size() != 0) ? false : true;
    }

    @Override
    public void flush() {
        PathGroup group = new PathGroup();
        // The group holds the same path elements as owner, not copies.
        for (PathElement path : owner.getPaths()) {
            group.getItems().add(path);
        }
        setTarget(group);
    }

    @Override
    public void beginSegment() {
        owner.getPaths().add((PathGroup) target.clone());
    }

    @Override
    public void endSegment() {
        if ((elements == null) || (elements.size() == 0)) {
            return;
        }

        if (owner == null) {
            initialize();
        }

        for (TextElement glyph : elements) {
            owner.getGlyphs().add(glyph);
        }
    }

  
    @Override
    public Object clone() {
        final DocumentGraphicsState state = new DocumentGraphicsState();
        // Clone contained objects
        super.copyStateTo(state);
        if (target != null) {
            // target and owner are cloned, so the copy shares no group or clip path with this
            // state.
            state.target = (PathGroup) target.clone();
        }
        if (owner != null) {
            state.owner = (ClipPath) owner.clone();
        }

        return state;
    }

}
