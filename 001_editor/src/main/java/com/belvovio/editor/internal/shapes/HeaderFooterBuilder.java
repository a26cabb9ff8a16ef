/*
 * Collects text runs and images for a page header or footer into lines and tracks the total
 * content size, then positions each line inside a margin box. The constructor creates the first
 * line and computes that box in points. addText and addShape always append to the last line, and
 * both recompute contentSize. alignLines must run after all content is added, because it trims
 * trailing blanks and then lays out every line from the final sizes.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

import com.belvovio.editor.internal.vendor.cells.shapes.common.render.FontMeasurer;
import com.belvovio.editor.internal.vendor.cells.shapes.common.render.StyleSet;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.vendor.cells.shapes.platform.system.io.ByteArrayOutput;

class HeaderFooterBuilder
{
    /**
     * Never empty after construction, because the constructor calls newLine. addText, addShape and
     * endsWithBlank rely on that when they read the last element.
     */
    protected ArrayList lines;
    protected StyleSet styles;
    protected SheetRef pageContext;
    protected SizeF2 contentSize = new SizeF2();
    protected RectF bounds = new RectF();
    /**
     * Scale table and zoom passed to every TextRun. The constructor takes both from options,
     * choosing between them with isHFScaleWithDoc.
     */
    double[] scales;
    float scale;
    int horizontalAlign;
    int verticalAlign;
    FontMeasurer fontMetrics;
    WorkbookPageRenderer resources;

    public HeaderFooterBuilder(DrawContext context, SheetRef pageContext, RenderOptions options, PageSetup setup, int horizontalAlign, int verticalAlign, Workbook workbook, double width, double height, FontMeasurer fontMetrics)
    {
        this.fontMetrics = fontMetrics;
        this.lines = new ArrayList();

        // Adds the first, empty line so that the first addText or addShape has a line to append
        // to.
        newLine();
        this.styles = context.styles;
        this.resources = context.renderer;
        this.pageContext = pageContext;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;

        if (setup.isHFScaleWithDoc()) {
            this.scales = options.docScales;
            this.scale = options.getZoom();
        }
        else {
            this.scales = options.defaultScales;
            this.scale = 1.0F;
        }

        // Margins are given in inches and converted at 72 points per inch. A left margin of 0.7
        // becomes 50.4 points, and the fallback of 54 points equals 0.75 inch.
        float left = setup.isHFAlignMargins() ? (float)setup.getLeftMarginInch() * 72.0F : 54.0F;
        // Header and footer margins are clamped to at least 1 point, so a zero margin still leaves
        // a 1-point inset.
        float top = Math.max((float)setup.getHeaderMarginInch() * 72.0F, 1.0F);
        float bottom = Math.max((float)setup.getFooterMarginInch() * 72.0F, 1.0F);
        float right = setup.isHFAlignMargins() ? (float)setup.getRightMarginInch() * 72.0F : 54.0F;

        PointF2 leftTop = new PointF2(left, top);
        // Page width and height are in inches. For example, an 8.5-inch width with 54-point side
        // margins gives 612 - 54 - 54 = 504 points.
        SizeF2 size = new SizeF2((float)(width * 72.0D - left - right), (float)(height * 72.0D - top - bottom));

        this.bounds = new RectF(leftTop, size);
    }

    public TextLine newLine()
    {
        TextLine line = new TextLine();
        ListUtil.add(this.lines, line);
        return line;
    }

    /**
     * Content width is the widest line and content height is the sum of all line heights. With
     * line widths 100 and 80 and heights 12 and 14, the size is 100 by 26.
     */
    private SizeF2 measureContent()
    {
        SizeF2 size = SizeF2.empty();

        for (TextLine line : (ArrayList<TextLine>) this.lines) {

            if (size.getWidth() < line.width) {
                size.setWidth(line.width);
            }

            size.setHeight(size.getHeight() + line.height);
        }

        return size;
    }

    public void addText(TextRunBuilder run, boolean breakLine) throws Exception {
        TextLine line = (TextLine)this.lines.get(this.lines.size() - 1);
        // Text containing right-to-left or numeric characters goes through BidiProcessor. In that
        // branch no width-based wrapping is applied, and every resulting run's font name is
        // replaced.
        boolean hasRtl = TextUtil.containsRtl(run.text);
        boolean hasNumeric = !hasRtl ? TextUtil.containsNumeric(run.text) : false;

        if (hasRtl || hasNumeric) {
            BidiProcessor processor = new BidiProcessor();
            ArrayList runs = processor.reorder(run, hasRtl);

            for (TextRunBuilder s : (ArrayList<TextRunBuilder>) runs) {

                s.font.setName("Times New Roman");
                line.add(new TextRun(s, this.fontMetrics, this.scale, this.scales));
            }

            this.contentSize = measureContent();
        } else {
            TextRun textRun = new TextRun(run, this.fontMetrics, this.scale, this.scales);

            // Wrap to a new line when the run no longer fits the available width.
            if ((!breakLine) && (line.hasItems()) && (line.width + textRun.width > this.bounds.getWidth()))
            {
                line = newLine();

                // A run moved onto a new line loses its leading spaces and is re-measured, so the
                // new line does not start with blank width.
                if ((run.text != null) && (run.text.startsWith(" "))) {
                    run.text = StringHelper.trimStart(run.text);
                    textRun = new TextRun(run, this.fontMetrics, this.scale, this.scales);
                }
            }

            line.add(textRun);

            this.contentSize = measureContent();
        }
    }

    public void addShape(ByteArrayOutput imageStream, RectF srcRect, SizeF2 targetRect)
    {
        TextLine line = (TextLine)this.lines.get(this.lines.size() - 1);
        // Shapes never trigger a wrap; they are always appended to the current last line.
        line.add(new ShapeOutlineRenderer(imageStream, srcRect, targetRect));
        this.contentSize = measureContent();
    }

    public void alignLines() throws Exception
    {
        // Trailing blank runs are removed before layout only when endsWithBlank reports them, so
        // contentSize reflects the trimmed widths.
        if (endsWithBlank()) {
            removeTrailingSpaces();
        }

        float y = 0.0F;
        float x = 0.0F;

        // 512 anchors the block at the top of the bounds and 528 at the bottom. Any other value
        // leaves y at 0.
        switch (this.verticalAlign) {
        case 512:
            y = this.bounds.getTop();
            break;
        case 528:
            y = this.bounds.getBottom() - this.contentSize.getHeight();
            break;
        }

        for (TextLine line : (ArrayList<TextLine>) this.lines) {
            // 257 aligns left, 1802 centers and 259 aligns right. Centering a 100-point line in
            // bounds starting at 54 with width 504 gives x = 54 + 252 - 50 = 256. Any other value
            // keeps the x of the previous line, which is 0 for the first line.
            switch (this.horizontalAlign)
            {
            case 257:
                x = this.bounds.getLeft();
                break;
            case 1802:
                x = this.bounds.getLeft() + (this.bounds.getWidth() / 2.0F - line.width / 2.0F);
                break;
            case 259:
                x = this.bounds.getRight() - line.width;
            }

            line.layout(this.styles, new PointF2(x, y));
            y += line.height;
        }
    }

    private void removeTrailingSpaces()
    {
        // Walks lines from last to first, skipping zero-width lines. On each remaining line it
        // drops trailing runs that are null, empty or a single space, and subtracts their widths.
        // A non-text item ends the whole pass at once.
        for (int num_line = this.lines.size() - 1; num_line >= 0; --num_line) {
            TextLine line = (TextLine)this.lines.get(num_line);

            if (line.width != 0.0F)
            {
                LayoutItem2 item;
                for (int num_cindex = line.getItems().size() - 1; num_cindex >= 0; --num_cindex) {
                    item = (LayoutItem2)line.getItems().get(num_cindex);
                    if (!(item instanceof TextRun)) {
                        return;
                    }
                    TextRun textRun = (TextRun)item;
                    String text = textRun.run.text;

                    if ((StringHelper.isNullOrEmpty(text)) || (text.equals(" "))) {
                        line.getItems().remove(num_cindex);
                        line.width -= textRun.width;
                    }
                    else {
                        break;
                    }
                }
            }
        }

        this.contentSize = measureContent();
    }

    /**
     * Reports whether the last item of the last line is a text run holding exactly one space. With
     * several lines that is enough to return true. With a single line, that line is scanned from
     * the end: the first run in a different font returns true, a non-text item returns false, and
     * a line where every run matches returns false.
     */
    private boolean endsWithBlank()
    {
        if ((this.lines == null) || (this.lines.size() == 0)) {
            return false;
        }
        TextLine line = (TextLine)this.lines.get(this.lines.size() - 1);

        if (!line.hasItems()) {
            return false;
        }
        LayoutItem2 item = (LayoutItem2)line.getItems().get(line.getItems().size() - 1);

        if (!(item instanceof TextRun)) {
            return false;
        }
        TextRun textRun = (TextRun)item;

        if (!textRun.run.text.equals(" ")) {
            return false;
        }
        if (this.lines.size() > 1) {
            return true;
        }
        Font blankFont = textRun.run.font;

        for (int i = this.lines.size() - 1; i >= 0; --i) {
            TextLine firstLine = (TextLine)this.lines.get(this.lines.size() - 1);

            for (int j = firstLine.getItems().size() - 1; j >= 0; --j) {
                LayoutItem2 item2 = (LayoutItem2)firstLine.getItems().get(j);
                if (!(item2 instanceof TextRun)) {
                    return false;
                }
                Font font = ((TextRun)item2).run.font;
                if (!sameFont(font, blankFont)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fonts count as equal only when name, size, style flags and ARGB color all match.
     */
    private static boolean sameFont(Font first, Font second)
    {
        return (first.getName().equals(second.getName())) && (first.getDoubleSize() == second.getDoubleSize()) && (first.getStyleFlags() == second.getStyleFlags()) && (first.getArgbColor() == second.getArgbColor());
    }

    /**
     * Drops references to lines, styles and the renderer. After this, addText, addShape and
     * alignLines fail with a NullPointerException.
     */
    void release()
    {
        this.lines = null;
        this.styles = null;
        this.resources = null;
    }
}
