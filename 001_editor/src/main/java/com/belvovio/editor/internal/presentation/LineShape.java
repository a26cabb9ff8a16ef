/*
 * Wraps a line format around a shape and writes it into the parent shape's tree.
 * createTargetContainer builds a fresh expanded Escher container with preset operation-record
 * flags and a header version, then appends it to the tree's children. attach releases any text
 * frame helper and calls removeFromTimeline. It then appends the timeline node only when
 * addedToTimeline is still false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;

class LineShape extends AuthorNameField {
    private ILineFormat lineFormat;

    LineShape(ILineFormat lineFormat, BookmarkStartElement shape) {
        super(shape);
        this.lineFormat = lineFormat;

    }

    @Override
    void createTargetContainer() {
        EscherContainer container = new EscherContainer();

        container.setExpanded(true);

        EscherShapeRecord opChild = container.getOpChild();
        opChild.setFlag2(true);
        opChild.setFlag10(true);
        opChild.setFlag12(true);
        opChild.setHeaderVersion(20);

        this.container = container;
        this.parentShape.getShapeTree().getChildren().addItem(this.container);
        // Records that the container is already in the tree, so a later attach skips its own
        // append unless this flag has been cleared by then.
        addedToTimeline = true;
    }

    @Override
    void attach() {
        if (textFrameHelper != null) {
            textFrameHelper.release();
        }
        removeFromTimeline();

        if (!addedToTimeline) {
            this.parentShape.getShapeTree().getChildren().addItem(getTimelineNode());
            addedToTimeline = true;
        }
    }

    public final BookmarkStartElement findMainEffect() {
        return TypeHelper.asType(this.parentShape, BookmarkStartElement.class);
    }

    
    public final ILineFormat getLineFormat() {
        return lineFormat;
    }
}
