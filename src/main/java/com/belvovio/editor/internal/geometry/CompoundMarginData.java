/*
 * Builds margin data for a compound path. The superclass constructor computes the compound's own
 * margin from the end vector. One MarginData per child path is then created with the same start
 * and end points, so callers that see isCompound() true can walk getChildren().
 */
package com.belvovio.editor.internal.geometry;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.CompoundPathAlignment;
import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Margin data for a compound path, holding one child per child path.
 */
public class CompoundMarginData extends MarginData {
    public List<MarginData> children;

    public CompoundMarginData(CompoundPathAlignment compound, FloatPoint startPoint, FloatPoint endPoint) {
        super(compound, startPoint, endPoint);
        List<PathAlignment> childPaths = compound.getChildren();
        this.children = new ArrayList<MarginData>(childPaths.size());
        for (PathAlignment childPath : childPaths) {
            // Children are built with the plain MarginData constructor, so a composite child gets
            // no nested children of its own.
            children.add(new MarginData(childPath, startPoint, endPoint));
        }
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public List<MarginData> getChildren() {
        return children;
    }
}
