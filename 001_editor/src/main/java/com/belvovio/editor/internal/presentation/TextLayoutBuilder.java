/*
 * Turns a markup element tree into slide text. An element whose index-map flags have bits 0x4 and
 * 0x8 clear is rendered whole through HtmlSlideConverter into one text frame. An element with
 * either bit set is split: its plain children are batched into frames and its flagged children are
 * handled recursively. Frames are either the one passed in or new auto shapes made per batch, each
 * pushed down by a vertical offset below earlier content. applyLayout starts the walk at the
 * builder's own element with no frame.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.MarkupElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementContext;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class TextLayoutBuilder extends AutoShapeElement {

    private final List<Element2> shapes;

    public TextLayoutBuilder(SlideContext context, CommonAttributesElement formModel) {
        super(context, formModel);
        shapes = new List<Element2>();
    }

    @Override
    public void applyLayout() {
        layoutFrame((TextFrame) null);
    }

    final void addShape(Element2 item) {
        shapes.addItem(item);
    }

    final void layoutFrame(TextFrame frame) {
        layoutParagraphs(frame, getElement());
    }

    private void layoutParagraphs(TextFrame shape, CommonAttributesElement root) {
        int flags = lookupFlags(root);

        // Bits 0x4 or 0x8 mark a container to split; with both clear, the whole element becomes
        // paragraphs of a single frame.
        if ((flags & 0xC) == 0) {
            TextFrame frame = shape;

            // Without a caller frame, a new shape is created from the element's layout bounds at
            // offset 0.
            if (frame == null) {
                frame = createTextFrame(
                        getContext().getParts().lookup(root),
                        0.0F);
            }
            HtmlSlideConverter renderer = new HtmlSlideConverter(
                    (ParagraphCollection) frame.getParagraphs(),
                    this.getContext().getRelationships(),
                    this.getContext().getPath());
            renderer.writeElement((MarkupElement) root);

            // Post-pass: a center element sets alignment 1 on every paragraph, and a heading
            // element makes every run bold; at most one of the two applies.
            if (HtmlTags.isCenter(root)) {
                Iterator<IParagraph> pEnum = frame.getParagraphs().iterator();

                try {
                    while (pEnum.hasNext()) {
                        IParagraph text = pEnum.next();
                        text.getParagraphFormat().setAlignment(1);
                    }

                } finally {
                    if (TypeHelper.isDisposableIterator(pEnum, IDisposable.class)) {
                        ((IDisposable) pEnum).dispose();
                    }
                }

            } else if (HtmlTags.isHeading(root)) {
                Iterator<IParagraph> pEnum = frame.getParagraphs().iterator();

                try {
                    while (pEnum.hasNext()) {
                        IParagraph text = pEnum.next();
                        Iterator<IPortion> rEnum = text.getPortions().iterator();

                        try {
                            while (rEnum.hasNext()) {
                                IPortion run = rEnum.next();
                                run.getPortionFormat().setFontBold((byte) 1);
                            }

                        } finally {
                            if (TypeHelper.isDisposableIterator(rEnum, IDisposable.class)) {
                                ((IDisposable) rEnum).dispose();
                            }
                        }
                    }

                } finally {
                    if (TypeHelper.isDisposableIterator(pEnum, IDisposable.class)) {
                        ((IDisposable) pEnum).dispose();
                    }
                }
            }

        } else {
            // pending gathers consecutive inline nodes so they are written as one batch; offset is
            // how far below the root's top the next new frame goes.
            List<ValueNode2> pending = new List<ValueNode2>();
            float offset = 0.0F;
            Iterator<ValueNode2> nEnum = root.getChildNodes().iterator();

            try {
                while (nEnum.hasNext()) {
                    ValueNode2 node = nEnum.next();

                    if (TypeHelper.isInstance2(node, CommonAttributesElement.class)) {
                        CommonAttributesElement child = (CommonAttributesElement) node;

                        if ((lookupFlags(child) & 0xC) == 0) {
                            // An unflagged child element is queued only when isType1Or2 holds; any
                            // other unflagged element is left out of the output.
                            if (HtmlTags.isType1Or2(child)) {
                                pending.addItem(node);

                                continue;
                            } else {
                                continue;
                            }
                        }

                        // A flagged child ends the current batch, so the queued nodes are written
                        // before it at the previous offset.
                        flushParagraphs(shape, offset, root, pending);

                        // Type 6 children, and any child of a media root, are not laid out but
                        // still move the offset down.
                        if (HtmlTags.isType6(child) || HtmlTags.isMediaElement(root) ) {
                            offset = (getContext().getParts().lookup(child).getLayoutBounds().getBottom()
                                            - getContext().getParts().lookup(root).getLayoutBounds().getTop())
                                    * 0.75F;

                            continue;
                        }

                        layoutParagraphs(shape, child);
                        // Offset is the child's bottom minus the root's top, times 0.75; for
                        // example, bottom 220 and top 100 give 90.
                        offset = (getContext().getParts().lookup(child).getLayoutBounds().getBottom()
                                        - getContext().getParts().lookup(root).getLayoutBounds().getTop())
                                * 0.75F;

                        continue;
                    }

                    // Nodes that are not elements, such as text, are always queued.
                    pending.addItem(node);
                }

            } finally {
                if (TypeHelper.isDisposableIterator(nEnum, IDisposable.class)) {
                    ((IDisposable) nEnum).dispose();
                }
            }

            // Writes whatever is still queued after the last child.
            flushParagraphs(shape, offset, root, pending);
        }
    }

    /**
     * An empty batch writes nothing and creates no shape. The list is cleared after writing, so
     * the caller can keep filling it.
     */
    private void flushParagraphs(TextFrame shape, float offset, CommonAttributesElement root, IGenericList<ValueNode2> nodes) {
        if (nodes.size() == 0) return;

        TextFrame frame = shape;

        // offset only matters when a new frame is created; with a caller frame, every batch
        // appends to the same paragraphs.
        if (frame == null) {
            frame = createTextFrame(getContext().getParts().lookup(root), offset);
        }

        HtmlSlideConverter renderer = new HtmlSlideConverter(
                (ParagraphCollection) frame.getParagraphs(),
                this.getContext().getRelationships(),
                this.getContext().getPath());
        renderer.writeElementChildren(root, nodes);
        nodes.clear();
    }

    /**
     * Adds an auto shape of kind 5 at the line format's left, and at its top plus offset. The
     * shape is as wide as the element's bounds and zero high, with its style indexes reset. Its
     * text frame gets autofit 2, anchoring 0 and zero margins.
     */
    private TextFrame createTextFrame(ElementContext context, float offset) {

        RectangleF2 layoutBounds = context.getLayoutBounds().copyRect();
        setShape((AutoShape) getContext().getShapes3().addAutoShape(5,
                getLineFormat().getLeft(),
                getLineFormat().getTop() + offset,
                layoutBounds.getWidth(), 0.0F));
        getShape().getShapeStyle().setFillStyleIndex((short) 0);
        getShape().getShapeStyle().setLineStyleIndex(0);
        getShape().getShapeStyle().setFontCollectionIndex((byte) 0);
        getShape().getShapeStyle().getFontColor().setSchemeColor(1);
        getShape().addTextFrame("");
        TextFrame frame = (TextFrame) getShape().getTextFrame();
        frame.getTextFrameFormat().setAutofitType((byte) 2);
        frame.getTextFrameFormat().setAnchoringType((byte) 0);

        ((TextFrameFormat) frame.getTextFrameFormat()).setMargins(Vector4D.Zero.copy());
        // Leaves the frame with no paragraphs, so the converter's output is its only content.
        frame.getParagraphs().clear();
        return frame;
    }

    /**
     * Reads the element's flags from the context's index map, using a one-slot array as an out
     * parameter; a missing entry gives 0.
     */
    private int lookupFlags(CommonAttributesElement root) {
        Integer[] flags = new Integer[]{0};
        int value = getContext().getIndexMap().tryGetValue(root, flags) ? flags[0].intValue() : 0;
        flags[0].intValue();
        return value;
    }
}
