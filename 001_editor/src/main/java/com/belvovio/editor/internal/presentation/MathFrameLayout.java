/*
 * Lays out a text frame's paragraphs, including inline math, into positioned layout items, then
 * records bounds for each paragraph and each portion so they can be queried later. layout must run
 * first: renderTo, formatParagraph and formatPortion only read the items, line ranges and portion
 * bounds it fills. For each paragraph it derives a bullet offset from the first non-math portion's
 * font metrics and adds an optional bullet. It then pulls blocks from a BlocksIterator and places
 * them through a ColumnLayout. Math blocks are expanded into sub-items before placement.
 * Afterwards it balances the columns, applies vertical anchoring and computes the union bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MathFrameLayout extends TextFrameFormatter2 {
    /**
     * Paragraph runs to lay out, fixed at construction; their order defines the indexes used by
     * lineRanges.
     */
    private final ParagraphRuns[] lines;
    /**
     * Every placed item across all paragraphs, in placement order; lineRanges holds index ranges
     * into this list.
     */
    private final List<LayoutItem> items = new List<LayoutItem>();
    /**
     * One entry per paragraph: the pair is the half-open [start, end) range into items, and
     * options receives that range's union bounds at the end of layout.
     */
    private final List<PairedOptions> lineRanges;
    /**
     * Per-portion bounds: lineStyle grows by union over all of the portion's items, while
     * fillStyle keeps the box of the first item seen.
     */
    private final Dictionary<Portion, StylePair> portionBounds;
    private PointF3 size = new PointF3();
    /**
     * Font scale passed to style resolution; it equals the frame's font scale only when the
     * autofit type is 1.
     */
    private float autofitScale = 1f;

    final TextLayoutEngine measurer;
    private final PortionFontResolver renderer;

    /**
     * lineRanges is presized to the paragraph count, since layout adds exactly one range per
     * paragraph.
     */
    public MathFrameLayout(final TextFrame frame, final ParagraphRuns[] lines, final PortionFontResolver renderer, final TextLayoutEngine measurer) {
        super(frame);
        this.lines = lines;
        PointF3.Zero.copyTo(this.size);
        this.renderer = renderer;
        this.measurer = measurer;
        this.lineRanges = new List<PairedOptions>(lines.length);
        this.portionBounds = new Dictionary<Portion, StylePair>();
    }

    public final PointF3 getSize() {
        return this.size;
    }

    /**
     * Clears all three collections first, so calling layout again replaces the previous result
     * instead of appending to it.
     */
    public final void layout(final PointF3 available) {
        this.items.clear();
        this.lineRanges.clear();
        this.portionBounds.clear();
        final TextFrameFormatEffective fmt = textFrame.getFormatImpl().getEffectiveData();
        final boolean wrap = TextFrame.isWrapEnabled(textFrame);
        autofitScale = fmt.getAutofitType() == 1 ? fmt.getFontScale() : 1f;
        final ColumnLayout columnAlign = new ColumnLayout(available.copy(), fmt, wrap);
        for (final ParagraphRuns line : this.lines) {
            final int lineStart = this.items.size();
            // Stays (0,0) when the paragraph has no segments or when every segment is a math
            // portion.
            OffsetF bulletOffset = new OffsetF(0f, 0f);
            final ParagraphEffectiveData paraFmt = line.format;
            final List segments = line.getSegments();
            if (segments.size() > 0) {
                int firstRealIdx;
                // skip leading math portions to find the first text portion
                for (firstRealIdx = 0; firstRealIdx < segments.size() && TypeHelper.isInstance2(((NamedPortion) segments.get_Item(firstRealIdx)).portion, MathPortion.class); ++firstRealIdx) {
                }
                // Reached only if a non-math portion exists; an all-math paragraph keeps the zero
                // offset.
                if (firstRealIdx < segments.size()) {
                    final ParagraphCharPosition charPos = new ParagraphCharPosition(line, firstRealIdx, 0);
                    final BrushAndFont bbMeta = this.renderer.resolveStyle(charPos, this.autofitScale).getFont();
                    final Vector3 metaBounds = TextLayoutEngine.measure(bbMeta.getEditorFont()).getBounds();
                    // Offset x is bounds.x minus bounds.y and y is bounds.y; for example, bounds
                    // (14, 4) give an offset of (10, 4).
                    bulletOffset = new OffsetF(metaBounds.x - metaBounds.y, metaBounds.y);
                }
                // create may return null; in that case the line starts at the paragraph's left
                // margin with no bullet item.
                final BulletLine bullet = BulletLine.create(line, this.renderer, this.measurer, this.autofitScale, bulletOffset.copy());
                if (bullet != null) {
                    columnAlign.startLineWithBullet(bullet, paraFmt);
                    this.items.addItem(bullet);
                } else {
                    columnAlign.startLine(bulletOffset.copy(), paraFmt.getMarginLeft(), paraFmt);
                }
            } else {
                columnAlign.startLine(bulletOffset.copy(), paraFmt.getMarginLeft(), paraFmt);
            }
            final BlocksIterator iter = new BlocksIterator(line, this);
            // Single-slot array acting as the out-parameter that nextBlock fills with each block.
            final LayoutItem[] obj = {null};
            while (iter.nextBlock(obj)) {
                final LayoutItem item = obj[0];
                // A ShapeDrawer block is not stored itself: ColumnLayout expands it into
                // sub-items, and each of those is placed and recorded in turn.
                if (TypeHelper.isInstance2(item, ShapeDrawer.class)) {
                    final Iterator it = columnAlign.layoutMathParagraphs((ShapeDrawer) item).iterator();
                    try {
                        while (it.hasNext()) {
                            final LayoutItem subItem = (LayoutItem) it.next();
                            columnAlign.addItem(subItem);
                            this.items.addItem(subItem);
                        }
                    } finally {
                        // Disposes the iterator in finally, even on an exception, but only if it
                        // implements IDisposable; the same pattern is used for every loop below.
                        if (TypeHelper.isInstance(it, IDisposable.class)) {
                            ((IDisposable) it).dispose();
                        }
                    }
                } else {
                    columnAlign.addItem(item);
                    this.items.addItem(item);
                }
            }
            columnAlign.endParagraph();
            // lineStart was captured before the bullet was added, so the bullet counts as part of
            // this paragraph's range.
            this.lineRanges.addItem(new PairedOptions(lineStart, this.items.size()));
        }
        // Columns are balanced before the content size is read, so size reflects the final column
        // arrangement.
        columnAlign.balanceColumns();
        columnAlign.getContentSize().copyTo(this.size);
        final byte anchor = fmt.getAnchoringType();
        // center (1) and bottom (2) anchoring shift all items down
        if (anchor == 1 || anchor == 2) {
            PointF3 yOffset = PointF3.Zero.copy();
            if (anchor == 1) {
                // For example, available height 200 and content 120 give 40 when centred and 80
                // when bottom-anchored; taller content gives a negative offset and moves items up.
                yOffset.y = (available.y - this.size.y) / 2.0f;
            } else if (anchor == 2) {
                yOffset.y = available.y - this.size.y;
            }
            final Iterator it = this.items.iterator();
            try {
                while (it.hasNext()) {
                    final LayoutItem item2 = (LayoutItem) it.next();
                    item2.setPosition(PointF3.add(item2.getPosition(), yOffset).copy());
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }
        // Runs after the anchoring shift, so paragraph bounds match the final item positions; an
        // empty range yields zero bounds.
        final Iterator it2 = this.lineRanges.iterator();
        try {
            while (it2.hasNext()) {
                final PairedOptions range = (PairedOptions) it2.next();
                MathFrameLayout.unionBounds(this.items, range.pair.first.intValue(), range.pair.second.intValue()).copyTo(range.options);
            }
        } finally {
            if (TypeHelper.isInstance(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        // Only TabbedTextLayout and ShapeDrawer items contribute to portion bounds; every other
        // item is skipped.
        final Iterator it3 = this.items.iterator();
        try {
            while (it3.hasNext()) {
                final LayoutItem item3 = (LayoutItem) it3.next();
                Portion portion2;
                if (TypeHelper.isInstance2(item3, TabbedTextLayout.class)) {
                    portion2 = ((TabbedTextLayout) item3).text.portion;
                } else {
                    if (!TypeHelper.isInstance2(item3, ShapeDrawer.class)) {
                        continue;
                    }
                    // For a math item the portion is the immediate parent of its render element,
                    // cast to MathPortion.
                    portion2 = (MathPortion) ((ShapeDrawer) item3).renderContext.element.getParent_Immediate();
                }
                if (portion2 == null) {
                    continue;
                }
                final BoundsF bounds = new BoundsF(item3.getPosition().copy(), item3.getBounds().getSize().copy());
                final StylePair[] el = {null};
                final boolean isNew = !this.portionBounds.tryGetValue(portion2, el);
                final StylePair pair = el[0];
                // The first item sets lineStyle and fillStyle to the same box; later items widen
                // only lineStyle.
                if (isNew) {
                    final StylePair bounds2 = new StylePair();
                    bounds.copyTo(bounds2.lineStyle);
                    bounds.copyTo(bounds2.fillStyle);
                    this.portionBounds.addItem(portion2, bounds2);
                } else {
                    BoundsF.union(pair.lineStyle.copy(), bounds.copy()).copyTo(pair.lineStyle);
                }
            }
        } finally {
            if (TypeHelper.isInstance(it3, IDisposable.class)) {
                ((IDisposable) it3).dispose();
            }
        }
    }

    /**
     * Renders every item under the target's transform translated by offset, then restores the
     * previous transform, even if rendering throws.
     */
    public final void renderTo(final RenderContext3 target, final PointF3 offset) {
        final Matrix2 oldTransform = target.getTransform();
        // Copies the existing matrix so that translating it leaves oldTransform unchanged for the
        // restore; a null transform starts from a new Matrix2.
        final Matrix2 transform = (oldTransform != null) ? oldTransform.copy() : new Matrix2();
        transform.translate(offset.x, offset.y);
        target.setTransform(transform);
        try {
            final Iterator it = this.items.iterator();
            try {
                while (it.hasNext()) {
                    ((LayoutItem) it.next()).render(target);
                }
            } finally {
                if (TypeHelper.isInstance(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        } finally {
            target.setTransform(oldTransform);
        }
    }

    @Override
    public BoundsF formatParagraph(final Paragraph paragraph) {
        // Looks up the paragraph's range by its paragraph index, which must match its position in
        // lines; the result is only valid after layout.
        final int index = paragraph.getParagraphIndex();
        final PairedOptions tag = this.lineRanges.get_Item(index);
        return tag.options;
    }

    @Override
    public BoundsF formatPortion(final Portion portion, final boolean fill) {
        final StylePair[] pair = {null};
        final boolean result = this.portionBounds.tryGetValue(portion, pair);
        final StylePair obj = pair[0];
        if (result) {
            return fill ? obj.fillStyle : obj.lineStyle;
        }
        return new BoundsF(PointF3.Zero.copy(), PointF3.Zero.copy());
    }

    /**
     * Builds a layout for one math portion: it finds a base font height, then wires up a brush
     * provider and a font provider into a MathLayoutBuilder.
     */
    final MathParagraphLayout buildMathBlock(final MathPortion mathPortion, final NamedPortion namedPortion, final ParagraphEffectiveData paraStyle, final boolean c, final boolean wrapToPage) {
        final StyleState state = new StyleState();
        // NaN marks that no font height has been found yet.
        state.scale = Float.NaN;
        final MathParagraph mathParagraph = (MathParagraph) mathPortion.getMathParagraph();
        final List blocks = new List<>();
        final Iterator it = mathParagraph.iterator();
        try {
            while (it.hasNext()) {
                blocks.addItem((IMathBlock) it.next());
            }
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // breadth-first search for the first text element with an explicit font height
        for (int i = 0; i < blocks.size(); ++i) {
            final IMathElement element = (IMathElement) blocks.get_Item(i);
            if (TypeHelper.isInstance2(element, MathematicalText.class)) {
                state.scale = ((MathematicalText) element).getFormat().getFontHeight();
                if (!SingleUtils.isNaN(state.scale)) {
                    break;
                }
            }
            // Appending children to the end of the list being walked makes this a breadth-first
            // search; text whose height is NaN still has its children queued.
            blocks.addRange(ArrayHelper2.toList(element.getChildren()));
        }
        // Fallback chain: the math portion's effective font height, then 18 if that is also NaN.
        if (SingleUtils.isNaN(state.scale)) {
            state.scale = ((PortionFormatEffective) mathPortion.getPortionFormat().getEffective()).getFontHeight();
        }
        if (SingleUtils.isNaN(state.scale)) {
            state.scale = 18f;
        }
        // Default brush built from the named portion's effective fill colour; it is used for null
        // formats and for inherited fills.
        final Color2 parentColor = ((FillFormatEffectiveDataImpl) namedPortion.style.getFillFormat()).getFillColor().toDrawingColor();
        final BitmapSurface defaultBrush = new BitmapSurface(parentColor.toPlatformColor());
        final UnaryDelegate brushProvider = new UnaryDelegate() {
            // Null format gives the default brush. If the format's fill type is -1, a solid (1)
            // fill on the math portion gives its colour, and a -1 fill gives the default brush.
            // Any other case resolves the colour through a temporary shape.
            public TransformablePaint resolvePaint(final PortionFormat s) {
                if (s != null) {
                    if (s.getFillFormat().getFillType() == -1) {
                        if (mathPortion.getPortionFormat().getFillFormat().getFillType() == 1) {
                            final Color2 solidColor = ((ColorFormat) mathPortion.getPortionFormat().getFillFormat().getSolidFillColor()).toColor().toDrawingColor();
                            return new BitmapSurface(solidColor.toPlatformColor());
                        }
                        if (mathPortion.getPortionFormat().getFillFormat().getFillType() == -1) {
                            return defaultBrush;
                        }
                    }
                    // resolve the effective fill through a temporary shape using this format
                    final AutoShape autoShape = new AutoShape(mathParagraph);
                    autoShape.setShapeType(5);
                    autoShape.addTextFrame(StringHelper.concat("Text", StringHelper.normalize(PlatformEnvironment.getNewLine())));
                    autoShape.getFormat().setTextFrame(MathFrameLayout.this.textFrame);
                    autoShape.getFormat().getTextFrameFormat().setWrapText((byte) 0);
                    final Paragraph tempParagraph = (Paragraph) ((TextFrame) autoShape.getTextFrame()).getParagraphs().get_Item(0);
                    final IParagraphFormat paraFormat = tempParagraph.getParagraphFormat();
                    if (paraFormat.getBullet().getType() == -1) {
                        paraFormat.getBullet().setType((byte) 0);
                    }
                    ((PortionFormat) paraFormat.getDefaultPortionFormat()).applyFormat((BasePortionFormat) s);
                    // Splits the temporary paragraph and reads the resolved fill colour from its
                    // first segment.
                    final ParagraphRuns temp = (ParagraphRuns) ParagraphRuns.splitParagraph(tempParagraph, 0).get_Item(0);
                    final NamedPortion style = (NamedPortion) temp.getSegments().get_Item(0);
                    final Color2 color = ((FillFormatEffectiveDataImpl) style.style.getFillFormat()).getFillColor().toDrawingColor();
                    return new BitmapSurface(color.toPlatformColor());
                }
                return defaultBrush;
            }

            @Override
            public Object invoke(final Object s) {
                return this.resolvePaint((PortionFormat) s);
            }
        };
        final MathLayoutBuilder builder = new MathLayoutBuilder(mathParagraph, state.scale, brushProvider, new MathLayoutBuilder.TextLayoutProvider() {
            @Override
            public EditorFont measureText(final MathematicalText textElement, final byte fontType, final float emSize) {
                // Fonts for math text come from measureSymbol, evaluated against the named
                // portion's portion.
                return MathFrameLayout.this.measureSymbol(textElement, fontType, emSize, namedPortion.portion);
            }
        }, c);
        // The measured flag follows the frame's wrap setting, and the content flag follows
        // wrapToPage.
        builder.setMeasured(TextFrame.isWrapEnabled(this.textFrame));
        builder.setContentFlag(wrapToPage);
        return new MathParagraphLayout(mathParagraph, paraStyle, builder, state.copy());
    }

    /**
     * Resolves the style at character 0 of segment i under the current autofit scale.
     */
    final PortionStyle measureLine(final ParagraphRuns line, final int i) {
        final ParagraphCharPosition charPos = new ParagraphCharPosition(line, i, 0);
        return this.renderer.resolveStyle(charPos, this.autofitScale);
    }

    /**
     * Font type 3 uses the symbol font, falling back to the Latin font, and is returned without
     * applying emSize. If the result is italic, it is rebuilt with style 0. Other types use the
     * Latin font, or the math font when there is no Latin font or when the style is italic but
     * that font is not.
     */
    private EditorFont measureSymbol(final MathematicalText textElement, final byte fontType, final float emSize, final Portion portion) {
        final IPortionFormat f = textElement.getFormat();
        if (fontType == 3) {
            FontData symbolFont = (FontData) f.getSymbolFont();
            if (symbolFont == null) {
                symbolFont = (FontData) f.getLatinFont();
            }
            final PortionFormatEffective portionFormatEffective = (PortionFormatEffective) f.getEffective();
            EditorFont symbolEditorFont = this.renderer.createSymbolFontData(null, portion, portionFormatEffective, symbolFont, this.autofitScale).getFont().getEditorFont();
            if (symbolEditorFont.isItalic3()) {
                symbolEditorFont = new EditorFont(symbolEditorFont, 0);
            }
            return symbolEditorFont;
        }
        EditorFont mathFont;
        if (f.getLatinFont() != null) {
            final PortionFormatEffective portionFormatEffective2 = (PortionFormatEffective) f.getEffective();
            final PortionStyle font2 = this.renderer.createPortionFont(null, portion, portionFormatEffective2, (FontData) f.getLatinFont(), this.autofitScale);
            mathFont = font2.getFont().getEditorFont();
            if (font2.isItalic() && !mathFont.isItalic3()) {
                mathFont = MathFontFactory.createMathFont();
            }
        }
        else {
            mathFont = MathFontFactory.createMathFont();
        }
        // Only the family of the chosen font is kept; size is set to emSize with unit 0.
        return EditorFont.withEmSizeAndUnit(mathFont.getFamily(), emSize, 0);
    }

    /**
     * Unions items[start, end) by taking the minimum position and the maximum of position plus
     * size. For example, (0,0) with size (10,5) and (4,8) with size (2,2) give origin (0,0) and
     * size (10,10). An empty range gives zero bounds.
     */
    private static BoundsF unionBounds(final IGenericList<LayoutItem> items, final int start, final int end) {
        if (start < end) {
            PointF3 pos0Min = new PointF3(Float.MAX_VALUE, Float.MAX_VALUE);
            // This is the negative of Float.MAX_VALUE, so any real coordinate replaces it in the
            // first max.
            PointF3 pos1Max = new PointF3(-3.4028235E+38f, -3.4028235E+38f);
            for (int i = start; i < end; ++i) {
                final LayoutItem item = items.get_Item(i);
                PointF3.min(pos0Min.copy(), item.getPosition().copy()).copyTo(pos0Min);
                PointF3.max(pos1Max.copy(), PointF3.add(item.getPosition(), item.getBounds().getSize()).copy()).copyTo(pos1Max);
            }
            return new BoundsF(pos0Min.copy(), PointF3.subtract(pos1Max, pos0Min).copy());
        }
        return new BoundsF(PointF3.Zero.copy(), PointF3.Zero.copy());
    }
}
