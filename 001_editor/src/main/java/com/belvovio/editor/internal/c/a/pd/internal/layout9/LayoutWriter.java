/*
 * Writes layout blocks into the render context by visiting their children, and supplies helpers
 * for page breaks, line breaks and table properties. writeBlock records the block's text position
 * first, then lays the block out inline or floating. Both layout paths skip null children and sort
 * text segments by their natural order before visiting them. The break helpers and the inline path
 * each emit a one-portion paragraph whose text is the break character or a single space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.document2.LayoutBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document2.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.document2.TextSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records2.TablePropertyList;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.visiting.ElementListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayoutWriter {

    /// Writes the children of a floating layout block
    /// <param name="layoutBlock"> Block to write </param>
    /// <param name="context"> Render context </param>
    private static void arrangeFloating(LayoutBlock layoutBlock, RenderContext2 context)
    {


        // Line width is left minus width minus height; for example, left 500, width 100 and height
        // 50 give 350.
        context.setLineWidth(layoutBlock.getLeft() - layoutBlock.getWidth() - layoutBlock.getHeight());

        //        Split children into text segments and other elements
        List<TextSegment2> segms = new ArrayList<TextSegment2>();
        List<ElementListener> others = new ArrayList<ElementListener>();
        // Children are split in one pass so that text segments can be sorted and written before
        // the rest.
        for (ElementListener child : layoutBlock.getChildren())
        {
            if (child == null) {
                continue;
            }

            if (child instanceof TextSegment2) {
                segms.add((TextSegment2)child);
            } else {
                others.add(child);
            }
        }

        //        Write all segments in sorted order
        if (segms.size() > 0)
        {
            // Sorting uses the segments' own compareTo, so the visit order follows that and not
            // the order of the children.
            Collections.sort(segms);

            //        First segment is flagged
            segms.get(0).flagged = true;

            for (TextSegment2 segm : segms)
            {
                //            Shift the segment when the first other child is an element list
                if (others.size() > 0 && others.get(0) instanceof ElementList)
                {
                    // Each segment's transform moves by the block's width on X and its depth on Y;
                    // for example, (300, 200) with width 100 and depth 40 becomes (200, 160).
                    segm.applyTransform(new PointF2(
                            segm.getTransform().getX() - layoutBlock.getWidth(),
                            segm.getTransform().getY() - layoutBlock.getDepth()));
                }

                segm.accept(context);
            }
        }

        //        Write all other children
        for (ElementListener child : others)
        {
            // Non-segment children are visited after all segments, in their original order.
            child.accept(context);
        }

    }

    /// Writes a blank paragraph, then the children of an inline layout block
    /// <param name="layoutBlock"> Block to write </param>
    /// <param name="context"> Render context </param>
    private static void arrangeInline(LayoutBlock layoutBlock, RenderContext2 context)
    {
        // The leading paragraph holds a single space with spacing 1 and default font information,
        // and it is written before any child.
        TextPortion testTextPortion = new TextPortion();
        testTextPortion.setText(" ");
        testTextPortion.getAttributes().setColor("Arial");
        testTextPortion.getAttributes().setSpacing(1f);
        testTextPortion.copyFontInfo(Color2.getDefault().getValue());

        Paragraph2 para = new Paragraph2();
        para.getItems().add(testTextPortion);

        para.accept(context);

        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        for (ElementListener child : layoutBlock.getChildren())
        {
            if (child == null) {
                continue;
            }

            if (child instanceof TextSegment2)
            {
                segments.add((TextSegment2)child);
            }
            else
            {
                // Unlike the floating path, non-segment children are visited here as they are met,
                // before any text segment.
                child.accept(context);
            }
        }

        // With no segments there is nothing more to write, because the blank paragraph and the
        // other children are already out.
        if (segments.size() == 0) {
            return;
        }

        Collections.sort(segments);

        for (TextSegment2 segment : segments)
        {
            segment.accept(context);
        }

    }

    /**
     * Emits a paragraph whose only text is a form feed, built the same way as the inline block's
     * blank paragraph.
     */
    public static void writePageBreak(RenderContext2 context)
    {

        TextPortion testTextPortion = new TextPortion();
        testTextPortion.setText("\f");
        testTextPortion.getAttributes().setColor("Arial");
        testTextPortion.getAttributes().setSpacing(1f);
        testTextPortion.copyFontInfo(Color2.getDefault().getValue());

        Paragraph2 para = new Paragraph2();
        para.getItems().add(testTextPortion);

        para.accept(context);

    }

    /**
     * Works like writePageBreak but uses a carriage return, with spacing 0.1 instead of 1.
     */
    public static void writeLineBreak(RenderContext2 context)
    {

        TextPortion testTextPortion = new TextPortion();
        testTextPortion.setText("\r");
        testTextPortion.getAttributes().setColor("Arial");
        testTextPortion.getAttributes().setSpacing(0.1f);
        testTextPortion.copyFontInfo(Color2.getDefault().getValue());

        Paragraph2 para = new Paragraph2();
        para.getItems().add(testTextPortion);

        para.accept(context);

    }

    /// Write table properties
    /// <param name="layoutBlock"> Block whose geometry is written </param>
    /// <param name="context"> Render context </param>
    public static void writeTableProperties(LayoutBlock layoutBlock, RenderContext2 context)
    {
        TablePropertyList props = new TablePropertyList();
        props.getProperties().add(SprmOperand.createWithBytes(0x703a, new byte[] { }));
        props.getProperties().add(SprmOperand.createWithShort(0x9031, (short)(1)));
        // This operand is added only when the block's top is less than its left.
        if (layoutBlock.getTop() < layoutBlock.getLeft())
        {
            props.getProperties().add(SprmOperand.createWithBytes(0x301d, new byte[] { }));
        }

        props.getProperties().add(SprmOperand.createWithBytes(0x3012, new byte[] { }));
        props.getProperties().add(SprmOperand.createWithBytes(0x501c, new byte[] { }));

        // Geometry is converted to twips and cast to short, so values past the short range wrap.
        props.getProperties().add(SprmOperand.createWithShort(0xb01f, (short)(UnitConverter.toTwips(layoutBlock.getLeft()))));
        props.getProperties().add(SprmOperand.createWithShort(0xb020, (short)(UnitConverter.toTwips(layoutBlock.getTop()))));
        props.getProperties().add(SprmOperand.createWithShort(0xb021, (short)(UnitConverter.toTwips(layoutBlock.getWidth()))));
        props.getProperties().add(SprmOperand.createWithShort(0xb022, (short)(UnitConverter.toTwips(layoutBlock.getHeight()))));

        // Depth and baseline use the same twip conversion and short cast.
        props.getProperties().add(SprmOperand.createWithShort(0x9023, (short)(UnitConverter.toTwips(layoutBlock.getDepth()))));
        props.getProperties().add(SprmOperand.createWithShort(0x9024, (short)(UnitConverter.toTwips(layoutBlock.getBaseline()))));


        props.getProperties().add(SprmOperand.createWithBytes(0x7044, new byte[] { }));
        props.getProperties().add(SprmOperand.createWithBytes(0xb025, new byte[] { }));
        props.getProperties().add(SprmOperand.createWithBytes(0xb017, new byte[] { }));

        props.getProperties().add(SprmOperand.createWithBytes(0xb018, new byte[] { }));
        props.getProperties().add(SprmOperand.createWithBytes(0x900c, new byte[] { }));


        // The whole list is attached at the current text position, which ties these properties to
        // wherever the text stream stands when this is called.
        context.getPage().getTablePropertyWriter().addTableProperties(props, context.getPage().getTextStream().getPosition());
    }


    /// Write standard block's setup
    /// <param name="layoutBlock"> Block to write </param>
    /// <param name="mode"> 0 writes the block inline, 1 writes it floating </param>
    /// <param name="context"> Render context </param>
    public void writeBlock(LayoutBlock layoutBlock, int mode, RenderContext2 context)
    {
        //            Save document position for page
        context.getPage().getPagePositions().add(context.getPage().getTextStream().getPosition());

        // Mode 0 writes the block inline and mode 1 floating; any other value records the page
        // position but writes nothing.
        if (mode == 0)
        {
            arrangeInline(layoutBlock, context);
        }

        if (mode == 1)
        {
            arrangeFloating(layoutBlock, context);
        }

    }

}
