/*
 * Lays out the text of one stamp as a single portion and produces the chunk items around it.
 * initialize resolves the font through fallback, reads the edge metrics, font index and border,
 * and attaches a one-character text line placed at the font ascent. layoutRange emits one chunk
 * for the next text node. handleRange records a hard break in the shared portion and in
 * pendingBreak, and isFinished reports that break. layoutChunk rebuilds the chunk, shortening the
 * portion by its trimmed units when edges are absent. Because handleRange and layoutChunk read the
 * portion, layoutRange must create it first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.collections.LayoutChunk;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.DrawingHook;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFallback;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BasicItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement3;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.NodeRef;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.model.Stamp;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharClass;

public class TextPortionLayout extends TextLayoutBase {
    private EdgeMetrics edges;
    private FontMetrics2 fontMetrics;
    private int fontIndex;
    private Border2 border = null;

    public TextPortionLayout(Stamp stamp) {
        super(stamp);
    }

    @Override
    public void initialize() {
        Stamp stamp = (Stamp) this.source;
        fontMetrics = FontFallback.findFont(stamp, this);
        edges = DrawingHook.forLayer(stamp.getSource()).getEdges();
        // The font index is kept for the hard-break line elements added in layoutChunk.
        fontIndex = stamp.getFontTable().getFontIndex(fontMetrics);
        border = stamp.getBorder();
        setBorder(border);
        // Create our text line and add it to our node list
        TextLine textLine = createTextLine(stamp);
        textLine.setPosition(fontMetrics.getAscent());
        attachNode(textLine);
    }

    private TextLine createTextLine(Stamp stamp) {
        TextLine textLine = new TextLine();
        char ch = stamp.getChar();
        int width = fontMetrics.charWidth(ch);
        // Kerning is always zero here.
        int kerned = 0;
        int index = stamp.getCharIndex();
        // A combining character is appended as a single classified character, and an ignorable one
        // is left out entirely, which leaves an empty text line; any other character becomes a
        // one-character run.
        if (CharClass.isCombining(ch)) {
            if (!CharClass.isIgnorable(ch))
                textLine
                        .appendChar(ch, width, CharClass.classify(ch), kerned, index);
        } else {
            // The character index is passed only when it is not negative.
            int[] i = index >= 0 ? new int[]{index} : null;
            textLine.appendRun(CharHelper.asString(ch), width, null, i, (int[][]) null, kerned);
        }
        ContentWriter.writeFontSpec(textLine, stamp.getFontName());
        ContentWriter.writeFlagCode(textLine, stamp.getFlags());
        ContentWriter.writeSpecialCode(textLine, stamp.getSpecial());
        ContentWriter.writeAnnotation(textLine, stamp.getAnnotation());
        return textLine;
    }

    /// Creates a single chunk for the next text node; without edges a fill
    /// element, a gap and a trailing link node follow the portion.
    @Override
    public GenericList<LayoutChunk> layoutRange(LayoutState state, final int etchedWidth) {
        // At most one text node is taken per call. Null means the text is used up, and callers
        // such as ParagraphLayout2 skip the null result.
        textNode = nextNode(state);

        ItemList items = new BasicItemList();
        if (textNode == null) {  // this is an end of the text
            setFinished(true);
            return null;
        }
        final Stamp stamp = (Stamp) this.source;
        final EdgeMetrics edgeMetrics = EdgeMetrics.of(textNode.getOwner());
        // The node width is ascent minus descent; an ascent of 12 and a descent of -3 give 15.
        textNode.setWidth(fontMetrics.getAscent() - fontMetrics.getDescent());
        ContentWriter.writeFontSpec(textNode, fontMetrics);
        textNode.setAttribute(Attributes.RESULT_SIZE, TypeHelper.box(stamp.getSize()));

        metrics = new LineMetrics2(fontMetrics, fontMetrics.getLineHeight(), stamp.getLevel(),
                stamp.getLineWidth(), stamp.getRef(), stamp.getSpace(), state.getLevel());
        initElements(items);
        portion = new Portion(TypeHelper.convert(0, 9), edgeMetrics, false, metrics);
        // Both branches start with the same link node carrying the portion width. Only without
        // edges does a filler tail follow: an infinite line element, a zero gap and a zero-width
        // link node.
        if (edges.hasEdges()) {
            items.addItem(new LinkNode(portion.run.getWidth(), portion.style, wrapRef(new NodeRef
                    (this, 0)), false));
        } else {
            items.addItem(new LinkNode(portion.run.getWidth(), portion.style, wrapRef(new NodeRef
                    (this, 0)), false));
            items.addItem(new LineElement(0, LayoutElement3.INFINITY, false, new NodeRef
                    (this, -1), true));
            items.addItem(new Gap(0, 0, 0, new NodeRef
                    (this, -1), true));
            items.addItem(new LinkNode(0, null, wrapRef(new NodeRef(this, -1)), true));
        }
        appendElements(items);
        // now create result object
        GenericList result = new GenericList();
        result.addItem(items);
        // The layout is marked finished after one chunk, so each call produces at most one chunk.
        setFinished(true);
        return result;
    }

    @Override
    public String getText(Position2 position) {
        // The position is ignored; the text always comes from the current text node, which must be
        // a TextLine.
        return ((TextLine) textNode).getPlainText();
    }

    /// Remembers a hard break (cursor value 1) and advances the cursor by one.
    @Override
    public void handleRange(Position2 position, IntRangeCursor cursor) {
        // Only a remaining value of 1 sets the flags, and the cursor moves one step either way.
        if (cursor.nextRemaining() == 1) {
            portion.hasBreak = true;
            pendingBreak = true;
        }
        cursor.advance(1);
    }

    @Override
    public boolean isFinished(GenericList<LayoutChunk> elements) {
        // Clears the finished flag set by layoutRange and reports whether a break is pending.
        setFinished(false);
        return pendingBreak;
    }

    @Override
    public GenericList<LayoutChunk> layoutChunk(GenericList<LayoutChunk> elements, int etchedWidth) {
        if (isDone()) return null;
        GenericList result = new GenericList();
        initElements(result);
        // With edges, or with nothing trimmed, the portion keeps its full width and only the
        // optional hard break is added.
        if (edges.hasEdges() || portion.trimCount == 0) {
            result.addItem(new LinkNode(portion.run.getWidth(), portion.style, wrapRef(new NodeRef
                    (this, 0)), false));
            if (portion.hasBreak) result.addItem(new LineElement(fontIndex, LineElement.DEFAULT_STYLE, true,
                    new NodeRef(this, -1), false));
            appendElements(result);
            setFinished(true);
            return result;
        }

        // the portion is shortened by the trimmed units and a gap carries the offset
        result.addItem(new LinkNode((portion.run.getWidth() - portion.trimCount *
                edges.getUnitWidth()), portion.style, wrapRef(new NodeRef
                (this, 0)), false));
        // The preceding link node is narrowed by trimCount unit widths; for example, width 40 with
        // two units of 5 gives 30. This infinite line element and the gap after it form the filler
        // tail.
        result.addItem(new LineElement(0, LayoutElement3.INFINITY, false, new NodeRef
                (this, -1), true));
        // The gap offset is looked up from the edge metrics for the same trim count.
        result.addItem(new Gap(edges.getOffsetFor(portion.trimCount), new NodeRef
                (this, -1), true));
        result.addItem(new LinkNode(0, null, wrapRef(new NodeRef(this, -1)), true));

        // A recorded hard break adds a line element using the stored font index after the filler
        // tail.
        if (portion.hasBreak) result.addItem(new LineElement(fontIndex, LineElement.DEFAULT_STYLE, true,
                new NodeRef(this, -1), false));
        appendElements(result);
        setFinished(true);
        return result;
    }
}
