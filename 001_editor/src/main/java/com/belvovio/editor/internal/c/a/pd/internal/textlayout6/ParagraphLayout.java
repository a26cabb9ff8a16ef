/*
 * Lays out all the paragraphs of a section in a frame of given bounds and renders them as one
 * node. layout prepares a TextFrame from the section's body properties and width, formats and
 * aligns each paragraph at that width, and then renders every formatter into the frame to stack
 * them vertically. render collects each paragraph's node and shifts the whole canvas for vertical
 * alignment. render reads the formatters and frame that layout creates, so it must come after
 * layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphLayouter;

public class ParagraphLayout
{
    private final LayoutStrategy context;
    private TextFrame lineContext;
    private ParagraphFormatter[] formatters;
    /**
     * This is the object passed to the last layout call; render reads its section's vertical
     * alignment.
     */
    private ParagraphLayouter paragraph;

    public ParagraphLayout(LayoutStrategy context)
    {
        this.context = context;
    }

    public void layout(ParagraphLayouter paragraph, Rectangle2 bounds)
    {
        this.paragraph = paragraph;
        lineContext = new TextFrame(context);
        lineContext.initialize(paragraph.getSection().getBodyProperties(), bounds.getWidth());
        // Every paragraph is formatted and aligned before any is placed into the frame.
        createLines(paragraph, lineContext);
        applyLineContext(lineContext);
    }

    public ApsNode render()
    {
        Canvas canvas = new Canvas();
        for (ParagraphFormatter lineBlock : formatters)
        {
            canvas.addChild(lineBlock.buildNode());
        }

        // The offset depends on the available and used heights that the frame reports after
        // layout.
        canvas.setTransform(buildAlignmentOffset());
        return canvas;
    }

    // Vertical offset of the whole text according to the body alignment.
    private Matrix2 buildAlignmentOffset()
    {
        Matrix2 transform = new Matrix2();
        double available = lineContext.getAvailableHeight();
        double used = lineContext.getUsedHeight();

        // E.g. available 200 and used 120: alignment 1 moves the text down 40 and alignment 2
        // moves it down 80, while 0, 3 and 4 leave it at the top.
        switch (paragraph.getSection().getBodyProperties().getVerticalAlignment())
        {
            case 0:
                break;
            case 1:
                transform.translate(0, (float)((available - used) / 2));
                break;
            case 2:
                transform.translate(0, (float)(available - used));
                break;
            case 3:
                break;
            case 4:
                break;
            // Any other value throws.
            default:
                throw new ArgumentOutOfRangeException2();
        }

        return transform;
    }

    private void applyLineContext(TextFrame lineContext)
    {
        for (ParagraphFormatter formatter : formatters)
        {
            formatter.render(lineContext);
        }
    }

    private void createLines(ParagraphLayouter paragraph, TextFrame lineContext)
    {
        GenericList<Paragraph2> paragraphs = paragraph.getSection().getParagraphs();
        // One formatter per paragraph, in section order; applyLineContext and render walk them in
        // that order.
        formatters = new ParagraphFormatter[paragraphs.size()];

        for (int i = 0; i < paragraphs.size(); i++)
        {
            Paragraph2 textParagraph = paragraphs.get_Item(i);
            ParagraphFormatter formatter = new ParagraphFormatter(context, textParagraph);
            formatter.layoutLines(lineContext.getWidth());
            formatter.applyAlignment();
            formatters[i] = formatter;
        }
    }
}
