/*
 * Dispatches each geometry element to a typed hook by testing its runtime class against a fixed
 * chain, then walks containers through processChildren, which feeds every child back into
 * processElement. Subclasses override the empty hooks. Leaf types get only their visit call, while
 * sections, paragraphs, tagged nodes, frames, path geometries and plain containers are also
 * descended. The callback given to processRoot is passed down the recursion unchanged. The first
 * matching test wins, so the order of the chain decides which hook a subclass instance reaches.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.SimpleCodecException;

/**
 * Base class for geometry tree traversal. Walks the tree and invokes the matching visit and leave methods for all
 * nested elements.
 */
public abstract class NodeVisitor {
    /**
     * Invokes {@link #processElement} on {@code element}.
     */
    public final void processRoot(Element2 element) {
        // Starts a walk with the shared empty callback; ScalingVisitor also calls this from inside
        // its hooks to walk nested frames and brush content on their own.
        processElement(element, com.belvovio.editor.internal.c.a.s.internal.util.EmptyCallback.EMPTY);
    }

    /**
     * Invokes the type-specific visit and leave methods and walks into containers. Throws for unknown element types.
     */
    public final void processElement(Element2 element, VoidCallback callback) {

        // Leaf types come first; none of these branches reads children, so any nested content of
        // these elements is not walked here.
        if (TypeHelper.isInstance2(element, BezierCurve.class)) {

            visitBorder(TypeHelper.asType(element, BezierCurve.class));

        } else if (TypeHelper.isInstance2(element, FieldElement.class)) {

            visitField(TypeHelper.asType(element, FieldElement.class));

        } else if (TypeHelper.isInstance2(element, TextBox.class)) {

            visitPicture(TypeHelper.asType(element, TextBox.class));

        } else if (TypeHelper.isInstance2(element, LabelElement.class)) {

            // LabelElement extends ScaledPathNode, so this test must stay above the ScaledPathNode
            // one; if they were swapped, labels would reach visitRect instead of visitLabel.
            visitLabel(TypeHelper.asType(element, LabelElement.class));

        } else if (TypeHelper.isInstance2(element, ScaledPathNode.class)) {

            visitRect(TypeHelper.asType(element, ScaledPathNode.class));

        } else if (TypeHelper.isInstance2(element, ListElement2.class)) {

            visitList(TypeHelper.asType(element, ListElement2.class));

        } else if (TypeHelper.isInstance2(element, GlyphRun.class)) {

            visitTable(TypeHelper.asType(element, GlyphRun.class));

        } else if (TypeHelper.isInstance2(element, GraphicsState.class)) {

            visitHyperlink(TypeHelper.asType(element, GraphicsState.class));

        } else if (TypeHelper.isInstance2(element, TextElement2.class)) {

            visitShape(TypeHelper.asType(element, TextElement2.class));

        } else if (TypeHelper.isInstance2(element, GroupElement.class)) {

            // GroupElement is treated as a leaf: its children list is never passed to
            // processChildren.
            visitGroup(TypeHelper.asType(element, GroupElement.class));

        } else if (TypeHelper.isInstance2(element, TextElement.class)) {

            visitText(TypeHelper.asType(element, TextElement.class));

        } else if (TypeHelper.isInstance2(element, PageContent.class)) {

            PageContent section = TypeHelper.asType(element, PageContent.class);
            visitSection(section);
            // Only a SimpleCodecException from the children still gets leaveSection before it is
            // rethrown; any other exception skips leaveSection.
            try {
                processChildren(section, callback);
            } catch (SimpleCodecException ex) {

                leaveSection(section);
                throw ex;
            }

            leaveSection(section);

        } else if (TypeHelper.isInstance2(element, ParagraphElement2.class)) {

            ParagraphElement2 paragraph = TypeHelper.asType(element, ParagraphElement2.class);
            visitParagraph(paragraph);
            // Unlike sections, a paragraph has no guard here, so an exception from a child leaves
            // leaveParagraph uncalled.
            processChildren(paragraph, callback);
            leaveParagraph(paragraph);

        } else if (TypeHelper.isInstance2(element, TaggedElement.class)) {

            TaggedElement tagged = TypeHelper.asType(element, TaggedElement.class);
            // Tagged nodes have no visit hook; when shouldVisitTagged returns false, both the
            // children and leaveTagged are skipped.
            if (shouldVisitTagged(tagged)) {

                processChildren(tagged, callback);
                leaveTagged(tagged);
            }

        } else if (TypeHelper.isInstance2(element, FrameElement.class)) {

            FrameElement frame = TypeHelper.asType(element, FrameElement.class);
            // Here leaveFrame runs before the children and visitFrame after them, the reverse of
            // the other containers; ScalingVisitor does its frame scaling in leaveFrame, so that
            // scaling happens before the children are walked.
            leaveFrame(frame);
            processChildren(frame, callback);
            visitFrame(frame);

        } else if (TypeHelper.isInstance2(element, PathGeometry.class)) {

            PathGeometry item = TypeHelper.asType(element, PathGeometry.class);
            visitFrameItem(item);
            processChildren(item, callback);
            leaveFrameItem(item);

        } else if (TypeHelper.isInstance2(element, ContainerElement.class)) {

            // Sections, paragraphs, tagged nodes, frames and path geometries are all passed to
            // processChildren, so they are ContainerElements too; this catch-all must stay after
            // their tests. It walks children without calling any hook.
            processChildren(TypeHelper.asType(element, ContainerElement.class), callback);

        } else {

            // An element that matches none of the tests above aborts the whole walk.
            throw new NotImplementedException();
        }

    }

    /* Default implementation walks into nested elements automatically */
    private void processChildren(ContainerElement container, VoidCallback callback) {

        // The size is reread on every pass, so a hook that changes this list during the walk
        // changes which children are visited; an entry that is not an Element2 fails the cast with
        // a ClassCastException.
        List children = container.getChildren();
        for (int i = 0; i < children.size(); i++) {

            processElement((Element2) children.get_Item(i), callback);
        }
    }

    public void visitSection(PageContent section) {
    }

    public void leaveSection(PageContent section) {
    }

    /* ParagraphElement2 handling */
    public void visitParagraph(ParagraphElement2 paragraph) {
    }

    public void leaveParagraph(ParagraphElement2 paragraph) {
    }

    /* GlyphRun handling */
    public void visitTable(GlyphRun table) {
    }

    /* FrameElement handling */
    public void leaveFrame(FrameElement frame) {
    }

    public void visitFrame(FrameElement frame) {
    }

    public void visitFrameItem(PathGeometry item) {
    }

    public void leaveFrameItem(PathGeometry item) {
    }

    public void visitGroup(GroupElement group) {
    }

    public void visitBorder(BezierCurve border) {
    }

    public void visitHyperlink(GraphicsState hyperlink) {
    }

    public void visitShape(TextElement2 shape) {
    }

    public void visitText(TextElement text) {
    }

    public void visitRect(ScaledPathNode rect) {
    }

    public void visitList(ListElement2 list) {
    }

    public void visitLabel(LabelElement label) {
    }

    /* Tagged handling */
    public boolean shouldVisitTagged(TaggedElement tagged) {
        // By default every tagged subtree is walked.
        return true;
    }

    public void leaveTagged(TaggedElement tagged) {
    }

    public void visitField(FieldElement field) {
    }

    public void visitPicture(TextBox picture) {
    }
}
