/*
 * Turns a sequence of layout callbacks into a page model: each section becomes a page node, and
 * paragraphs, text runs, tables, rows, cells, text boxes and images become child nodes attached to
 * the open page, text box, cell or row. beginPage must run first because it creates the page list
 * that setOutputStream and endSection use, and text runs need a paragraph opened beforehand.
 * Lengths are multiplied by `scale`, which is set when an oversized section is clamped. Nested
 * tables, rows and cells are tracked on stacks. Drawn canvases are pruned, split into clip
 * regions, rasterized to JPEG and added as image nodes that pick up link destinations whose glyph
 * rectangles they overlap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;
import com.belvovio.editor.internal.foundation.rendering.ResourceKey;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.text.AttributeSet;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSplitter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Receives its input as listener callbacks, so the order of begin/end calls drives which node is
 * current at every point.
 */
class PageContentBuilder extends com.belvovio.editor.internal.c.a.pd.internal.listeners.AbstractRenderListener {
    /**
     * Replaced on every beginPage; finished pages are appended here by endSection.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PageList pages;
    /**
     * Counts rasterized images since the last beginPage; drawImage copies it into each image node
     * as its id.
     */
    private int imageCount = 0;
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PathNode currentPage;
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.GroupNode currentTable;
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.BlockNode currentRow;
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextBlockNode currentCell;
    /**
     * While set, new attribute-built paragraphs go into this box instead of the page, and text
     * runs do not add their paragraph to the page.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.AnnotationNode currentTextBox;
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode currentParagraph;
    /**
     * Incremented by each beginSection call; drawImage uses it as the key into glyphBounds, so the
     * first section has key 1.
     */
    private int sectionIndex = 0;
    /**
     * Holds the enclosing tables while a table nested inside a cell is open.
     */
    private Stack<com.belvovio.editor.internal.c.a.pd.internal.pagemodel.GroupNode> tableStack = new Stack();
    private Stack<com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextBlockNode> cellStack = new Stack();
    /**
     * Pushed on every beginRow, including a null entry at top level, so endRow can restore the
     * enclosing row or null.
     */
    private Stack<com.belvovio.editor.internal.c.a.pd.internal.pagemodel.BlockNode> rowStack = new Stack();
    /**
     * Factor applied to every incoming length; it changes only when clampPageSize shrinks a
     * section.
     */
    private float scale = 1.0F;
    /**
     * Kept after endParagraph so beginTable can add table spacing to the paragraph before it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode lastParagraph;
    private RenderSettings settings;
    /**
     * Non-null between estimateTextHeight and estimateLineBreak; text runs created in that span
     * become linked runs carrying this value.
     */
    private DestinationValue destination = null;
    /**
     * Keyed by section index, then by destination, giving the rectangle of the linked text on that
     * section.
     */
    private Map<Integer, Map<DestinationValue, Rectangle2>> glyphBounds = new HashMap();
    /**
     * Last row ended; beginTable adds its spacing here, and opening a paragraph outside any row
     * clears it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.pagemodel.BlockNode lastRow = null;
    /**
     * Records that the last run already enlarged its font for a rise, so a following run sharing
     * the same font is not enlarged again.
     */
    private boolean riseApplied = false;
    private FontMetrics2 lastFont = null;
    private boolean hyphenationEnabled = false;

    public PageContentBuilder() {
    }

    /**
     * The settings supply the surface, options and resolution used by setOutputStream, endSection
     * and renderCanvas; the no-argument constructor leaves them unset.
     */
    public PageContentBuilder(RenderSettings renderContext) {
        this.settings = renderContext;
    }

    /**
     * Must be called before setOutputStream and before the first endSection, since both use the
     * list created here.
     */
    public void beginPage() {
        this.pages = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PageList();
        this.imageCount = 0;
    }

    public void setOutputStream(Stream stream) {
        // The writer is attached to the current page list, so a later beginPage starts a new list
        // without it.
        this.pages.addWriter(new PageWriter(stream, this.settings));
    }

    // Scales the page down so that neither side exceeds 1584 points, keeping the aspect ratio.
    private void clampPageSize(float[] widthHolder, float[] heightHolder) {
        // Example: 3168 by 2000 gives ratio 0.6313, scale 0.5, width 1584 and height 1000.
        if (!(heightHolder[0] <= 1584.0F && widthHolder[0] <= 1584.0F)) {
            if (widthHolder[0] > heightHolder[0]) {
                float ratio = heightHolder[0] / widthHolder[0];
                this.scale = 1584.0F / widthHolder[0];
                widthHolder[0] = 1584.0F;
                heightHolder[0] = 1584.0F * ratio;
            } else {
                // Also taken when both sides are equal: 2000 by 2000 gives scale 0.792 and 1584 by
                // 1584.
                float ratio = widthHolder[0] / heightHolder[0];
                this.scale = 1584.0F / heightHolder[0];
                heightHolder[0] = 1584.0F;
                widthHolder[0] = 1584.0F * ratio;
            }
        }
    }

    @Override
    public void beginSection(float width, float height) {
        // Single-element arrays serve as in-out parameters, so clampPageSize can return both
        // clamped sides.
        float[] widthHolder = new float[]{width};
        float[] heightHolder = new float[]{height};
        this.clampPageSize(widthHolder, heightHolder);
        float clampedWidth = widthHolder[0];
        float clampedHeight = heightHolder[0];
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PathNode page = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PathNode();
        page.setWidth(clampedWidth);
        page.setHeight(clampedHeight);
        // The page is only held here; it joins the page list in endSection.
        this.currentPage = page;
        ++this.sectionIndex;
    }

    @Override
    public void beginSectionWithAttributes(float width, float height, AttributeSet attrs) {
        float[] widthHolder = new float[]{width};
        float[] heightHolder = new float[]{height};
        this.clampPageSize(widthHolder, heightHolder);
        float clampedWidth = widthHolder[0];
        float clampedHeight = heightHolder[0];
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PathNode page = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.PathNode();
        page.setWidth(clampedWidth);
        page.setHeight(clampedHeight);
        this.currentPage = page;
        ++this.sectionIndex;
    }

    @Override
    public void endSection() {
        // currentPage is not cleared, so callbacks arriving after this still target the page just
        // added.
        this.pages.getPages().add(this.currentPage);
        if (this.settings.getSurface() != null) {
            this.settings.getSurface().report(new ProgressEvent(1, 0, 0));
        }

    }

    @Override
    public void beginParagraphSpaced(float spaceBefore, float spaceAfter, float lineSpacing, float lineHeight) {
        // Outside a row, a new paragraph ends any adjacency to the last row, so a following
        // table's spacing goes to this paragraph instead.
        if (null != this.lastRow && null == this.currentRow) {
            this.lastRow = null;
        }

        // Unlike the attribute variant, this paragraph is never attached to a text box here; it
        // reaches the page through writeTextRunToCurrent.
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode paragraph = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode();
        paragraph.setSpaceBefore(spaceBefore * this.scale);
        paragraph.setSpaceAfter(spaceAfter * this.scale);
        paragraph.setLineSpacing(lineSpacing * this.scale);
        paragraph.setLineHeight(lineHeight * this.scale);
        this.currentParagraph = paragraph;
        this.lastParagraph = this.currentParagraph;
    }

    @Override
    public void beginParagraphWithAttributes(AttributeSet attributes) {
        if (null != this.lastRow && null == this.currentRow) {
            this.lastRow = null;
        }

        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode paragraph = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode();
        // Each key is read only when present, so missing attributes leave the node's defaults;
        // values are scaled like the other lengths.
        if (attributes.containsKey(14)) {
            paragraph.setLeftIndent((Float)attributes.getValue(14) * this.scale);
        }

        if (attributes.containsKey(13)) {
            paragraph.setRightIndent((Float)attributes.getValue(13) * this.scale);
        }

        if (attributes.containsKey(26)) {
            paragraph.setFirstLineIndent((Float)attributes.getValue(26) * this.scale);
        }

        if (attributes.containsKey(3)) {
            paragraph.setSpaceAfter((Float)attributes.getValue(3) * this.scale);
        }

        if (attributes.containsKey(2)) {
            paragraph.setSpaceBefore((Float)attributes.getValue(2) * this.scale);
        }

        if (attributes.containsKey(4)) {
            paragraph.setLineSpacing((Float)attributes.getValue(4) * this.scale);
            // Key 38 replaces the spacing just set with the current left indent plus its own
            // unscaled value, floored at zero.
            if (attributes.containsKey(38)) {
                paragraph.setLineSpacing(Math.max(paragraph.getLeftIndent() + (Float)attributes.getValue(38), 0.0F));
            }
        }

        if (attributes.containsKey(5)) {
            paragraph.setLineHeight((Float)attributes.getValue(5));
        }

        float[] tabStop;
        if (attributes.containsKey(25)) {
            ListBuilder tabStops = (ListBuilder)attributes.getValue(25);
            Iterator tabIterator = tabStops.iterator();

            while(true) {
                if (!tabIterator.hasNext()) {
                    break;
                }

                tabStop = (float[])tabIterator.next();
                // Outside cells and text boxes the position comes from element 0, scaled and
                // shifted by the page X; inside them element 1 is scaled instead. With scale 0.5,
                // element 0 at 200 and page X 0 the stop lands at 100.
                paragraph.addTabStop(null == this.currentCell && null == this.currentTextBox ? tabStop[0] * this.scale - this.currentPage.getX() : tabStop[1] * this.scale, tabStop[2]);
            }
        }

        if (attributes.containsKey(11)) {
            paragraph.setAlignment((Integer)attributes.getValue(11));
        }

        this.currentParagraph = paragraph;
        // Attaching here puts the paragraph in the box before any runs are written; its runs are
        // added to the same node later.
        if (null != this.currentTextBox) {
            this.currentTextBox.getChildren().add(this.currentParagraph);
        }

        this.lastParagraph = this.currentParagraph;
    }

    @Override
    public void endParagraph() {
        // lastParagraph still refers to this paragraph after it closes.
        this.currentParagraph = null;
    }

    @Override
    public void writeTextBox(Rectangle2 rect) {
        // Scaled like other lengths; the box reaches the page only when endTextBox runs.
        Rectangle2 scaledRect = new Rectangle2();
        scaledRect.setX(rect.getX() * this.scale);
        scaledRect.setY(rect.getY() * this.scale);
        scaledRect.setWidth(rect.getWidth() * this.scale);
        scaledRect.setHeight(rect.getHeight() * this.scale);
        this.currentTextBox = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.AnnotationNode(scaledRect.toRectangle());
    }

    @Override
    public void endTextBox() {
        // Calling without an open box does nothing.
        if (null != this.currentTextBox) {
            this.currentPage.getChildren().add(this.currentTextBox);
            this.currentTextBox = null;
        }

    }

    @Override
    public void beginTable(AttributeSet attrs) {
        // Spacing before the table goes onto the previous row when one ended since the last
        // paragraph outside rows, otherwise it becomes the last paragraph's line height.
        if (attrs.containsKey(4)) {
            float spacing = (Float)attrs.getValue(4) * this.scale;
            if (null != this.lastRow) {
                this.lastRow.setSpacing(this.lastRow.getSpacing() + spacing);
            } else if (null != this.lastParagraph) {
                this.lastParagraph.setLineHeight(spacing);
            }
        }

        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.GroupNode table = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.GroupNode();
        if (attrs.containsKey(11)) {
        }

        // A table started inside a cell saves the enclosing table so endTable can restore it.
        if (null != this.currentCell) {
            this.tableStack.push(this.currentTable);
            table.setNested(true);
        }

        this.currentTable = table;
    }

    @Override
    public void endTable() {
        // A nested table goes into the open cell and the enclosing table becomes current again.
        if (this.tableStack.size() > 0 && null != this.currentCell) {
            this.currentCell.getGroups().add(this.currentTable);
            this.currentTable = this.tableStack.pop();
        } else {
            // A top-level table is added to the page; outside a cell a paragraph holding only a
            // carriage return in the default color follows it.
            this.currentPage.getChildren().add(this.currentTable);
            this.currentTable = null;
            if (null == this.currentCell) {
                com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextRunNode breakRun = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextRunNode();
                breakRun.appendText("\r");
                breakRun.setColor(Color2.defaultColor().toColor());
                com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode breakParagraph = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode();
                breakParagraph.getChildren().add(breakRun);
                this.currentPage.getChildren().add(breakParagraph);
            }
        }

    }

    @Override
    public void beginRow(float spacing, AttributeSet attributes) {
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.BlockNode row = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.BlockNode();
        // rowStack is created with the builder, so the current row, even null, is always pushed.
        if (null != this.rowStack) {
            this.rowStack.push(this.currentRow);
        }

        row.setSpacing(spacing * this.scale);
        this.currentRow = row;
    }

    @Override
    public void beginCell(float width, AttributeSet attributes, boolean isFirst) {
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextBlockNode cell = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextBlockNode();
        // Only an open cell is pushed, so endCell pops back to the enclosing cell or falls back to
        // null.
        if (null != this.currentCell) {
            this.cellStack.push(this.currentCell);
        }

        cell.setWidth(width * this.scale);
        cell.setFirstCell(isFirst);
        this.currentCell = cell;
    }

    @Override
    public void endCell() {
        if (null != this.currentRow) {
            // A cell ended with no open row is not attached anywhere.
            this.currentRow.getChildren().add(this.currentCell);
        }

        if (this.cellStack.size() > 0) {
            this.currentCell = this.cellStack.pop();
        } else {
            this.currentCell = null;
        }

    }

    @Override
    public void endRow() {
        // Recorded before the pop so beginTable can still reach this row.
        this.lastRow = this.currentRow;
        if (null != this.currentTable) {
            this.currentTable.getChildren().add(this.currentRow);
        }

        if (this.rowStack.size() > 0) {
            this.currentRow = this.rowStack.pop();
        } else {
            this.currentRow = null;
        }

    }

    @Override
    public void setGlyphBounds(Map<Integer, Map<DestinationValue, Rectangle2>> actualFormattingMask) {
        // Replaces the whole map, so bounds for all sections must be supplied in one call.
        this.glyphBounds = actualFormattingMask;
    }

    @Override
    public void estimateTextHeight(DestinationValue destination) {
        this.destination = destination;
    }

    @Override
    public void estimateLineBreak() {
        this.destination = null;
    }

    @Override
    public void writeListLevel(int level, AttributeSet attributes) {
    }

    @Override
    public void writeTextRun(String text, AttributeSet attributes) {
        // Keys are read by number; a missing font leaves the run without a font, and missing
        // colors fall back to black text on white. The font size is rounded to two decimals:
        // 10.456 becomes 1045.6, rounds to 1046, and gives 10.46.
        FontMetrics2 font = (FontMetrics2)attributes.getValue(23);
        Color2 foreColor = attributes.containsKey(21) ? (Color2)attributes.getValue(21) : Color2.getBlack().toColor();
        Color2 backColor = attributes.containsKey(40) ? (Color2)attributes.getValue(40) : Color2.getWhite().toColor();
        float fontSize = attributes.containsKey(29) ? (float)Math.round((Float)attributes.getValue(29) * 100.0F) / 100.0F : 0.0F;
        float letterSpacing = attributes.containsKey(6) ? (Float)attributes.getValue(6) : 0.0F;
        float rise = 0.0F;
        if (attributes.containsKey(39)) {
            rise = (Float)attributes.getValue(39);
        }

        // The size argument is passed as zero because writeTextRuns takes the size from the font
        // when one is present.
        this.writeTextRunToCurrent(text, font, "", 0.0F, false, false, fontSize, foreColor.toColor(), backColor.toColor(), letterSpacing, rise);
    }

    private void writeTextRunToCurrent(String text, FontMetrics2 font, String suffix, float size, boolean bold, boolean italic, float fontSize, Color2 foreColor, Color2 backColor, float letterSpacing, float rise) {
        // Needs an open paragraph, since the runs are added to currentParagraph.
        this.writeTextRuns(text, font, suffix, size, bold, italic, fontSize, foreColor.toColor(), backColor.toColor(), this.currentParagraph, letterSpacing, rise);
        // Outside a text box the paragraph is appended to the page after each call's runs are
        // written.
        if (null == this.currentTextBox) {
            this.currentPage.getChildren().add(this.currentParagraph);
        }

    }

    private void writeTextRuns(String text, FontMetrics2 font, String suffix, float size, boolean bold, boolean italic, float fontSize, Color2 foreColor, Color2 backColor, com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TransformNode paragraph, float letterSpacing, float rise) {
        // Carriage returns inside a cell are replaced by spaces before splitting.
        if (null != this.currentCell) {
            text = StringUtil.replace(text, '\r', ' ');
        }

        // Each segment becomes its own run holding the segment text followed by its suffix.
        Iterable segments = TextSplitter.split(text);
        Iterator segmentIterator = segments.iterator();

        while(segmentIterator.hasNext()) {
            TextSplitter.Segment segment = (TextSplitter.Segment)segmentIterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextRunNode run = null == this.destination ? new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.TextRunNode() : new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.LinkedTextRunNode(this.destination);
            run.appendText(segment.getText());
            run.appendText(segment.getSuffix());
            run.setFontSize(fontSize);
            String segmentText;
            char[] chars;
            int length;
            int index;
            char ch;
            // Only the segment text is scanned; one character below space or above 127 marks the
            // run, for example the é in "café", whose code is 233.
            if (!run.isUnicode()) {
                segmentText = segment.getText();
                chars = segmentText.toCharArray();
                length = chars.length;

                for(index = 0; index < length; ++index) {
                    ch = chars[index];
                    if (ch < ' ' || ch > 127) {
                        run.setUnicode(true);
                        break;
                    }
                }
            }

            if (null != font) {
                size = font.getSize();
            }

            // A font change or enabled hyphenation clears the enlargement memory, so the next
            // raised run is enlarged again.
            if (this.hyphenationEnabled || this.lastFont != font) {
                this.riseApplied = false;
            }

            if (!Single.isEqual(rise, 0.0F)) {
                run.setRise(rise);
                // The first raised run enlarges the size by 1.5 and rounds to a half point: 8
                // gives 24 halves and 12, 7 gives 21 halves and 10.5.
                size = this.riseApplied ? size : (float)Math.round(1.5F * size * 2.0F) / 2.0F;
                this.riseApplied = font != null;
            } else {
                this.riseApplied = false;
            }

            this.lastFont = font;
            if (null != font) {
                run.setFont(font);
                // This changes the shared font object, so later runs reading font.getSize() see
                // the new size; riseApplied stops the 1.5 factor from compounding on them.
                font.setSize(size);
                run.setLetterSpacing(letterSpacing);
            }

            run.setColor(foreColor.toColor());
            run.setBackground(backColor.toColor());
            // Hyphen runs are tried only outside text boxes, for non-empty text, when hyphenation
            // is on.
            if (null == this.currentTextBox && !StringUtil.isNullOrEmpty(run.getText()) && this.hyphenationEnabled) {
                String runText = run.getText();
                String[] textHolder = new String[]{runText};
                // tryCreate receives the text through a holder and hands back the remaining text
                // in it; when a hyphen run is made, that remainder is appended to the run and the
                // hyphen run precedes it in the paragraph.
                com.belvovio.editor.internal.c.a.pd.internal.pagemodel.HyphenRunNode hyphenRun = com.belvovio.editor.internal.c.a.pd.internal.pagemodel.HyphenRunNode.tryCreate(textHolder);
                String remainingText = textHolder[0];
                if (null != hyphenRun) {
                    run.appendText(remainingText);
                    hyphenRun.setFont(font);
                    hyphenRun.setColor(foreColor.toColor());
                    paragraph.getChildren().add(hyphenRun);
                }
            }

            paragraph.getChildren().add(run);
        }

    }

    void drawImage(PointF2 location, SizeF2 size, byte[] imageBytes, boolean flipX, boolean flipY, boolean resample) {
        com.belvovio.editor.internal.c.a.pd.internal.pagemodel.ImageNode image = new com.belvovio.editor.internal.c.a.pd.internal.pagemodel.ImageNode();
        // Location and size arrive in unscaled units and are scaled here, so callers must not
        // pre-scale them.
        image.setSize(new SizeF2(size.getWidth() * this.scale, size.getHeight() * this.scale));
        image.setImageData(imageBytes);
        image.setSmooth(resample);
        // renderCanvas increments the counter before calling, so ids start at 1 after each
        // beginPage.
        image.imageId = this.imageCount;
        image.setLocation(new PointF2(location.getX() * this.scale, location.getY() * this.scale));
        Rectangle2 imageBounds = new Rectangle2(location.getX() * this.scale, location.getY() * this.scale, size.getWidth() * this.scale, size.getHeight() * this.scale);
        // Every destination on the current section whose rectangle overlaps the image's scaled
        // bounds is attached to the image; with no entry for the section none are added.
        if (this.glyphBounds.containsKey(this.sectionIndex)) {
            Map sectionBounds = (Map)this.glyphBounds.get(this.sectionIndex);
            Iterator entryIterator = sectionBounds.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry)entryIterator.next();
                if (!Rectangle2.intersect(imageBounds.toRectangle(), ((Rectangle2)entry.getValue()).toRectangle()).toRectangle().isEmpty()) {
                    image.addDestination((DestinationValue)entry.getKey());
                }
            }
        }

        this.currentPage.getChildren().add(image);
    }

    // Removes child canvases that end up without children, recursively.
    private void flattenEmptyNodes(com.belvovio.editor.internal.foundation.rendering.Canvas[] parent) {
        // The index advances only when a child is kept or is not a canvas, because removing a
        // child shifts the next one into the same slot. Example: with an empty A followed by B
        // holding one empty canvas, A is removed at 0, B moves to 0, recursion empties B, and B is
        // removed.
        int index = 0;

        while(index < parent[0].getChildCount()) {
            com.belvovio.editor.internal.foundation.rendering.Canvas child = (com.belvovio.editor.internal.foundation.rendering.Canvas)TypeHelper.tryCast(parent[0].getChild(index), com.belvovio.editor.internal.foundation.rendering.Canvas.class);
            if (null == child) {
                ++index;
            } else if (child.getChildCount() == 0) {
                parent[0].removeChild(child);
            } else {
                // The holder lets the recursive call work through the same array-based signature;
                // the child is read back from it afterwards.
                com.belvovio.editor.internal.foundation.rendering.Canvas[] childHolder = new com.belvovio.editor.internal.foundation.rendering.Canvas[]{child};
                this.flattenEmptyNodes(childHolder);
                child = childHolder[0];
                if (child.getChildCount() == 0) {
                    parent[0].removeChild(child);
                } else {
                    ++index;
                }
            }
        }

    }

    // Rasterizes each clip region of the canvas to a JPEG image and adds it to the current page.
    @Override
    public void renderCanvas(com.belvovio.editor.internal.foundation.rendering.Canvas page, Map<ResourceKey, Integer> patternResources) {
        com.belvovio.editor.internal.foundation.rendering.Canvas[] pageHolder = new com.belvovio.editor.internal.foundation.rendering.Canvas[]{page};
        this.flattenEmptyNodes(pageHolder);
        com.belvovio.editor.internal.foundation.rendering.Canvas flattenedPage = pageHolder[0];
        ShapeTreeBuilder treeBuilder = new ShapeTreeBuilder();
        List regions = null;
        // High quality uses one region covering the whole page in scaled units; otherwise the tree
        // builder splits the canvas using the page size divided back by scale.
        if (this.settings.getOptions().isHighQuality()) {
            regions = new LinkedList();
            regions.add(new ShapeTreeBuilder.ClipRegion(flattenedPage, new Rectangle2(0.0F, 0.0F, this.currentPage.getWidth(), this.currentPage.getHeight())));
        } else {
            regions = treeBuilder.buildClipRegions(flattenedPage, new SizeF2(this.currentPage.getWidth() / this.scale, this.currentPage.getHeight() / this.scale), this.settings.isEnabled());
        }

        // pixelScale converts region units to pixels; at 300 dpi it is 3.125.
        int resolution = this.settings.getOptions().isHighQuality() ? 300 : this.settings.getResolution();
        float pixelScale = (float)resolution / 96.0F;
        com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer renderer = new com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer();
        Iterator regionIterator = regions.iterator();

        while(true) {
            while(true) {
                ShapeTreeBuilder.ClipRegion region;
                // Regions with zero or negative width are skipped here, and those with zero or
                // negative height by the check below.
                do {
                    if (!regionIterator.hasNext()) {
                        return;
                    }

                    region = (ShapeTreeBuilder.ClipRegion)regionIterator.next();
                } while(region.getBounds().getWidth() <= 0.0F);

                if (!(region.getBounds().getHeight() <= 0.0F)) {
                    ++this.imageCount;
                    // Example: a region 200 wide at 300 dpi becomes 625 pixels.
                    int pixelWidth = Math.round(region.getBounds().getWidth() * pixelScale);
                    int pixelHeight = Math.round(region.getBounds().getHeight() * pixelScale);
                    if (pixelWidth > 0 && pixelHeight > 0) {
                        if (region.getBounds().getWidth() * pixelScale > 0.0F && pixelWidth == 0) {
                            pixelWidth = 1;
                        }

                        if (region.getBounds().getHeight() * pixelScale > 0.0F && pixelHeight == 0) {
                            pixelHeight = 1;
                        }

                        BitmapImage bitmap = new BitmapImage(pixelWidth, pixelHeight, 2498570);

                        try {
                            bitmap.readColor(resolution, resolution);
                            Canvas graphics = Canvas.create(bitmap);

                            try {
                                graphics.setTextRenderingHint(2);
                                graphics.setSmoothingMode(2);
                                // The bitmap is filled white first, so areas the canvas does not
                                // cover come out white in the JPEG.
                                graphics.fillRectangle(new PositionedTextOptions(Color2.getWhite().toColor()), 0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
                                // The factors reduce to a uniform 0.75 scale and a shift of minus
                                // 0.75 times the region origin: at 300 dpi 72/300 × 3.125 is 0.75,
                                // and 96/300 × 3.125 is 1.
                                graphics.multiplyTransform(new Matrix2(72.0F / (float)resolution * pixelScale, 0.0F, 0.0F, 72.0F / (float)resolution * pixelScale, -region.getBounds().getX() * 0.75F * 96.0F / (float)resolution * pixelScale, -region.getBounds().getY() * 0.75F * 96.0F / (float)resolution * pixelScale));
                                renderer.renderNode(region.getCanvas(), graphics);
                                MemoryStream2 imageStream = new MemoryStream2();

                                try {
                                    bitmap.save(imageStream, ImageFormat2.getJpeg());
                                    // The image is placed at the region origin with each side at
                                    // least 1; drawImage then applies the page scale and sets
                                    // smoothing.
                                    this.drawImage(new PointF2(region.getBounds().getX(), region.getBounds().getY()), new SizeF2(Math.max(region.getBounds().getWidth(), 1.0F), Math.max(region.getBounds().getHeight(), 1.0F)), imageStream.toByteArray(), true, true, true);
                                } finally {
                                    // The stream, graphics and bitmap are disposed in reverse
                                    // order of creation, even when rendering or encoding throws.
                                    if (imageStream != null) {
                                        imageStream.dispose();
                                    }

                                }
                            } finally {
                                if (graphics != null) {
                                    graphics.dispose();
                                }

                            }
                        } finally {
                            if (bitmap != null) {
                                bitmap.dispose();
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void dispose() {
    }
}
