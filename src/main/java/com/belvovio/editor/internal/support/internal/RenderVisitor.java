package com.belvovio.editor.internal.support.internal;

/**
 * Walks a render tree (ShapeElement2.accept): each group is announced before and after its children,
 * each shape once; a ByteStream node says whether its children are walked. The hooks do nothing here; visitors override the ones they need.
 */
public abstract class RenderVisitor {
    public void visitGroupStart(ShapeResult group) throws Exception {
    }

    public void visitGroupEnd(ShapeResult group) throws Exception {
    }

    public void visitShape(ShapeNode shape) throws Exception {
    }

    public void visitImage(GlyphBox image) throws Exception {
    }

    public void visitRun(RunFactory2 run) throws Exception {
    }

    /** Returns whether the node's children are walked. */
    public boolean visitNode(ByteStream node) throws Exception {
        return true;
    }
}
