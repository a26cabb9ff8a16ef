package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type1Font;
import com.belvovio.editor.internal.c.a.pd.internal.commands.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.Standard14Font;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontSelectOperator;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;
import java.util.Iterator;
import java.util.logging.Logger;

public abstract class TextRun
{
    /**
     * A float that records whether it was set. getValue returns 0 until setValue is called, so
     * check hasValue first.
     */
    public static class OptionalFloat
    {
        private float value;
        boolean hasValue = false;
        boolean applied = false;

        public float getValue()
        {
            return value;
        }

        public void setValue(float value)
        {
            hasValue = true;
            this.value = value;
        }
    }

    private class PendingGroup
    {
        OperatorCommand command;
        boolean processed;
        GenericList<ContentStream.GraphicsStateEntry> entries = new GenericList<>();
    }

    private static final Logger LOGGER = DebugUtil.getLogger(TextRun.class.getName());
    private ContentStream.GraphicsStateEntry anchor;
    private ContentStream.GraphicsStateEntry endGlyph;
    ContentStream.GraphicsStateEntry leadingEntry;
    ContentStream.GraphicsStateEntry trailingEntry;
    ContentStream.GraphicsStateEntry currentEntry;
    public Rectangle[] rectangles;
    private ContentStream content;
    private ResourceSource fontInfo;
    protected double originX;
    protected double originY;
    protected TextState2 textContext;
    private GlyphText glyphText = new GlyphText();
    private PendingGroup pendingGroup;
    private GenericList<ContentStream.GraphicsStateEntry> leadingEntries = new GenericList<>();
    private GenericList<ContentStream.GraphicsStateEntry> trailingEntries = new GenericList<>();
    private boolean modified;
    private ContentStream.GraphicsStateEntry lastRun = null;
    private ContentStream.GraphicsStateEntry cachedEndGlyph = null;
    private boolean enabled = true;
    private ContentStream.GraphicsStateEntry savedEntry = null;
    private GenericList<ContentStream.GraphicsStateEntry> savedLeadingEntries = null;
    private GenericList<ContentStream.GraphicsStateEntry> savedTrailingEntries = null;
    private GenericList<ContentStream.GraphicsStateEntry> pendingEntries = new GenericList<>();
    protected FontDescriptor font = null;
    protected String text = null;
    protected String label = null;
    protected String originalText = null;
    protected TextRenderState operators = new TextRenderState();
    protected RunLayout layout = new RunLayout();
    private int alignment = 1;
    private double lineWidth = -Double.MAX_VALUE;
    private double lineHeight = -Double.MAX_VALUE;
    private double widthOffset = 0.0;
    private static double tolerance = 0.1;
    private boolean underlineApplied;
    private boolean underline;
    private boolean processed;
    private boolean rendered;
    protected boolean measured;
    private TextEditOptions options;
    private boolean fontReplaced;
    private boolean fontEmbedded;
    private PageObject page;
    private double baseline;

    static TextRun createRun(String text, ContentStream.GraphicsStateEntry anchor, ContentStream.GraphicsStateEntry endGlyph, ContentStream content2, ResourceSource fontInfo, FontDescriptor font, double originX, double originY, TextState2 textContext, TextRenderState operators)
    {
        // TJ runs get their own implementation.
        if (!StringUtil.areEqual(anchor.getOperator().getCommand().getName(), "TJ"))
        {
            return new TextLineEditor(text, anchor, endGlyph, content2, fontInfo, font, originX, originY, textContext, operators);
        }
        else
        {
            return new JustifiedLine(text, anchor, endGlyph, content2, fontInfo, font, originX, originY, textContext, operators);
        }
    }

    /**
     * Initializes a new instance of the <see cref="TextRun" /> class.
     * 
     * @param anchor
     *            The anchor.
     * @param content2
     *            The content of the run.
     * @param fontInfo
     *            The resources.
     * @param originX
     *            The x position of the origin of the run in document coordinates.
     * @param originY
     *            The y position of the origin of the run in document coordinates.
     * @param textContext
     *            The text state at the start of the run.
     * @param operators
     *            The operators.
     */
    protected TextRun(String text, ContentStream.GraphicsStateEntry anchor, ContentStream.GraphicsStateEntry endGlyph, ContentStream content2, ResourceSource fontInfo, FontDescriptor font, double originX, double originY, TextState2 textContext, TextRenderState operators)
    {
        this.setEndGlyph(endGlyph);
        this.applyMeasure(anchor);

        this.setGlyphFactory(content2);
        this.setFontInfo(fontInfo);
        this.font = font;
        this.originX = originX;
        this.originY = originY;
        this.textContext = textContext;
        this.text = text;
        this.operators = operators;
    }

    /**
     * Gets the start of the run.
     * 
     * @return The start entry.
     */
    public ContentStream.GraphicsStateEntry getStartState()
    {
        return this.anchor;
    }

    /**
     * Gets the content.
     * 
     * @return The content.
     */
    public ContentStream getContent()
    {
        return this.content;
    }

    /**
     * Gets the resources.
     * 
     * @return The resources.
     */
    public ResourceSource getResources()
    {
        return this.fontInfo;
    }

    /**
     * Gets the line width, computed once from the font size and transformed by the text matrices.
     * 
     * @return The line width.
     */
    public double getLineWidth()
    {
        // -Double.MAX_VALUE marks the value as not yet computed. The result is cached, so later
        // changes to the font size or matrices are not reflected.
        if (Double.compare(this.lineWidth, -Double.MAX_VALUE) == 0)
        {
            double y = 0;
            // Width is 0.1 of the font size in text space, so size 12 gives 1.2. It is then mapped
            // through line matrix times text matrix, and only the x component is kept; a matrix
            // scaling x by 2 yields 2.4.
            this.lineWidth = 100 * this.getGraphics().getFontSize() / 1000;

            Matrix2 m = this.textContext.getLineMatrix().multiply(this.textContext.getMatrix());
            double[] inner = new double[] { this.lineWidth };
            double[] inner2 = new double[] { y };
            m.transformVector(inner[0], inner2[0], inner, inner2);
            this.lineWidth = inner[0];
            y = inner2[0];
        }

        return this.lineWidth;
    }

    /**
     * Gets the height factor of one line.
     * 
     * @return The height of one line.
     */
    public double getLineHeight()
    {
        if (Double.compare(this.lineHeight, -Double.MAX_VALUE) == 0)
        {
            double y = 0;
            // This works like the line width with a factor of 1.3, so size 12 gives 1.56 before
            // the matrix. Only the x component of the mapped vector is kept.
            this.lineHeight = 130 * this.getGraphics().getFontSize() / 1000;

            Matrix2 m = this.textContext.getLineMatrix().multiply(this.textContext.getMatrix());
            double[] inner = new double[] { this.lineHeight };
            double[] inner2 = new double[] { y };
            m.transformVector(inner[0], inner2[0], inner, inner2);
            this.lineHeight = inner[0];
            y = inner2[0];
        }

        return this.lineHeight;
    }

    public boolean isSpacedAt(int index)
    {
        return false;
    }

    /**
     * Gets the operators.
     * 
     * @return The operators.
     */
    public TextRenderState getOperators()
    {
        return this.operators;
    }

    /**
     * Gets the state.
     * 
     * @return The state.
     */
    public GlyphText getState()
    {
        return this.glyphText;
    }

    /**
     * Gets the text.
     * 
     * @return The text.
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Gets the label.
     * 
     * @return The label.
     */
    public final String getLabel()
    {
        return this.label;
    }

    /**
     * Gets the text state segment.
     * 
     * @return The text state segment.
     */
    public TextState2 getGraphics()
    {
        return this.textContext;
    }

    /**
     * Gets the font.
     * 
     * @return The font.
     */
    public FontDescriptor getFontRef()
    {
        return this.font;
    }

    /**
     * Gets font size.
     */
    public double getFontSize()
    {
        return this.textContext.measureWidth();
    }

    /**
     * Measures the x position of a char at the specified index.
     * 
     * @param index
     *            The index.
     * @return The measured x position.
     */
    public double getXAt(int index)
    {
        // Index 0 needs no measuring. Otherwise the measured span of chars 0..index-1 is added to
        // originX.
        if (index != 0)
        {
            return this.measure(0, index - 1, true) + this.originX;
        }
        else
        {
            return this.originX;
        }
    }

    /**
     * Measures the y position of a char at the specified index.
     * 
     * @param index
     *            The index.
     * @return The measured y position.
     */
    public double getYAt(int index)
    {
        return getYWithOffset(index, alignment);
    }

    protected double getYWithOffset(int index, int alignment)
    {
        // Alignment 1, the default, lifts the position by the fill font's baseline offset at the
        // current size. Without a fill font the offset is 0, and any other alignment returns
        // originY unchanged.
        if (alignment == 1)
        {
            double offset = this.textContext.getFill() != null ? this.textContext.getFill().getBaselineOffset(this.textContext.measureWidth()) : 0;
            return this.originY + offset;
        }
        else
        {
            return this.originY;
        }
    }

    /**
     * Renders the run with the given decorator.
     * 
     * @param decor
     *            The text state decorator.
     */
    public abstract void render(LabeledIntArray decor);

    public abstract void render(LabeledIntArray decor, TextEditOptions options);

    /**
     * Renders the run onto the graphics surface. It should be overriden in derivatives.
     * 
     * @param page
     *            The page.
     */
    public abstract void render(PageObject page);

    /**
     * Break the run into two segments.
     * 
     * @param startIndex
     *            The start index.
     * @param endIndex
     *            The end index.
     * @param newAnchor
     *            The new anchor.
     * @return True if successful
     */
    public boolean splitRun(int startIndex, int endIndex, TextRun[] newAnchor)
    {
        // The out slot is cleared first, so it stays null on failure and when there is no trailing
        // part.
        newAnchor[0] = null;

        if (this.glyphText.getUnicodeText().length() == 0)
        {
            return false;
        }

        double oldWidth = 0.0d;

        // Indices are inclusive. For 10 chars with startIndex 3 and endIndex 5, the leading part
        // is 0..2, the kept part 3..5 and the trailing part 6..9. A startIndex of 0, or an
        // endIndex on the last char, leaves that side out.
        boolean hasLeadingPart = false;
        boolean hasTrailingPart = false;
        if (startIndex > 0)
        {
            hasLeadingPart = true;
        }

        if (endIndex < this.getState().getUnicodeText().length() - 1)
        {
            hasTrailingPart = true;
        }

        Operator gStartIndex = this.getFontOperator();
        Operator gStartEndIndex = this.getFontOperator();

        GenericList list1 = null;
        GenericList list3 = null;

        if (hasLeadingPart)
        {
            list1 = getGlyphsRange(0, startIndex - 1);
        }

        GenericList list2 = getGlyphsRange(startIndex, endIndex);

        if (hasTrailingPart)
        {
            list3 = getGlyphsRange(endIndex + 1, this.getState().getUnicodeText().length() - 1);
        }

        /* First part -- leading part */
        // Correct the operator to represent the new set of glyphs.
        if (hasLeadingPart)
        {
            gStartIndex.getCommand().setItems(list1);
        }

        if (hasLeadingPart)
        {
            // The leading run is inserted before this run's start entry and keeps the original
            // origin.
            TextRun run = TextRun.createRun(null, this.getContent().insert(this.getStartState().getIndex(), gStartIndex), this.getEndGlyph(), this.getContent(), this.getResources(), font, this.originX, this.originY, this.textContext.copy(), this.operators);
            run.getState().setUnicodeText(this.glyphText.getUnicodeText());

            // This must be measured before appendOperations, which receives the width as the
            // offset of the kept glyphs.
            oldWidth = run.measureWidth(true); // The width of the first run.
            if (font != null)
            {
                font.register(run);
            }

            // When the content keeps no runs list, the new run is registered with the font but not
            // tracked in the content.
            GenericList collection = this.getContent().getRuns();
            if (collection != null)
            {
                collection.addItem(run);
            }

            // Underline is rebuilt only when the options ask to take it from the source and
            // leading runs exist.
            if (this.getOptions() != null && this.getOptions().getToAttemptGetUnderlineFromSource())
            {
                if (this.hasLeadingRuns())
                {
                    run.rebuild(true);
                }
            }
        }

        /* Update targets and intermediaries */
        this.appendOperations(list2, oldWidth);

        /* Second part -- trailing part */
        // Correct the operator to represent the new set of glyphs.
        if (hasTrailingPart)
        {
            gStartEndIndex.getCommand().setItems(list3);
        }

        this.getContent().remove(this.getStartState());

        if (hasTrailingPart)
        {
            this.lastRun = this.getContent().insertAfter(this.getStartState().getIndex(), gStartEndIndex);

            // The trailing run starts where this run's default width ends, on the same baseline.
            newAnchor[0] = TextRun.createRun(null, this.lastRun, this.getEndGlyph(), this.getContent(), this.getResources(), font, this.originX + this.measureDefaultWidth(), this.originY, this.textContext.copy(), this.operators);

            if (font != null)
            {
                font.register(newAnchor[0]);
            }

            GenericList collection = this.getContent().getRuns();
            if (collection != null)
            {
                collection.addItem(newAnchor[0]);
            }

            if (this.getOptions() != null && this.getOptions().getToAttemptGetUnderlineFromSource())
            {
                if (this.hasLeadingRuns())
                {
                    newAnchor[0].rebuild(true);
                }
            }
        }

        return true;
    }

    /**
     * Looks for a resource font with the same normalized name and a compatible kind. A
     * FontProgram3 matches only a Type1Font, and an EditableFont matches a TrueTypeFont or
     * Type0Font. On success the font and its resource key come back through the one-element
     * arrays.
     */
    private boolean findMatchingState(FontProgram newFont, DocumentHost[] state, String[] key)
    {
        // Both outputs are cleared first, so they are null whenever false is returned.
        state[0] = null;
        key[0] = null;

        if (newFont == null || newFont.getName() == null)
        {
            return false;
        }

        String fontProgramName = PdfObjectFactory.normalizeFontName(newFont.getName());

        if (this.getResources().getFonts() != null)
        {
            Iterator iterator = this.getResources().getFonts().iterator();
            while (iterator.hasNext())
            {
                KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                // Falls back to resolving the raw object when the value is not a loaded font.
                DocumentHost font = TypeHelper.safeCast(pair.getValue(), DocumentHost.class);
                if (font == null)
                {
                    // A value that is neither a loaded font nor a PdfObject makes this cast throw.
                    PdfObject fontObj = ((PdfObject) pair.getValue());
                    if (fontObj.hasTarget())
                    {
                        font = PdfObjectFactory.toFont(fontObj.getTarget());
                    }
                    else
                    {
                        font = PdfObjectFactory.toFont(PdfObjectFactory.resolve(this.getResources(), this.getResources().getDocument().getRegistry(), 0, fontObj));
                    }
                }

                if (font.getFontInfo() != null && StringUtil.areEqual(font.getFontInfo().getFontName(), fontProgramName) && ((newFont instanceof FontProgram3 && font instanceof Type1Font) || (newFont instanceof EditableFont && font instanceof TrueTypeFont) || (newFont instanceof EditableFont && font instanceof Type0Font)))
                {
                    state[0] = font;
                    key[0] = (String) pair.getKey();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Finds or adds the font in the resources, selects it for the run and renders the run.
     * 
     * @param font
     *            The font.
     * @param text
     *            The text the font has to encode.
     * @return The font, or null if it cannot encode the text.
     */
    public DocumentHost resolveFontState(DocumentHost font, String text)
    {
        // A font from another document is copied into this one first.
        if (font.getDocument() != TypeHelper.safeCast(this.getResources(), DocumentContext.class).getDocument())
        {
            // The resources must be a DocumentContext. Documents are compared by reference, and
            // the copy's resolved target is the font used from here on.
            font = PdfObjectFactory.toFont(TypeHelper.safeCast(this.getResources(), DocumentContext.class).getDocument().getEngine().getDefaultCopier().duplicate(font.getPdfObject()).getTarget().getTarget());
        }

        PageObject[] p = new PageObject[] { null };
        // Encoding is tried before the content or resources are touched, so a font that cannot
        // encode the text leaves everything unchanged.
        boolean failed = !font.tryEncode(text, p);

        PageObject page = p[0];
        if (failed)
        {
            return null;
        }

        // Origin Y is restored in finally even if applying the font or rendering throws.
        this.saveOriginY();
        try
        {
            // Looks for exact match.
            String key = null;

            if (this.getResources().getFonts() != null)
            {
                Iterator iterator = this.getResources().getFonts().iterator();
                while (iterator.hasNext())
                {
                    KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                    DocumentHost currentMetric = TypeHelper.safeCast(pair.getValue(), DocumentHost.class);
                    if (currentMetric == null)
                    {
                        PdfObject m = ((PdfObject) pair.getValue());
                        if (m.hasTarget())
                        {
                            currentMetric = PdfObjectFactory.toFont(m.getTarget());
                        }
                        else
                        {
                            currentMetric = PdfObjectFactory.toFont(PdfObjectFactory.resolve(this.getResources(), this.getResources().getDocument().getRegistry(), 0, m));
                        }
                    }

                    // Fonts match by object reference identity. A match reuses the existing
                    // resource key instead of adding a duplicate entry.
                    if (currentMetric.getObjectReference() == font.getObjectReference())
                    {
                        key = (String) pair.getKey();
                        break;
                    }
                }
            }

            if (key == null)
            {
                // Put the font to resources.
                key = this.getResources().addFont(font).getName();
            }

            // The font operator must be in place before rendering so the run is drawn with the new
            // font.
            this.applyFont(font, key);

            this.render(page);

            return font;
        }
        finally
        {
            this.restoreOriginY();
        }
    }

    private void createFontOperator(FontProgram newFont, boolean embed, boolean subset, String text, TextEditOptions.NoCharacterAction noCharacterAction, DocumentHost state, Font metrics, DocumentHost[] newFontMetrics, String[] newFontKey, PageObject[] glyphs)
    {
        newFontMetrics[0] = FontResolver.createFontForReplacement(this.getResources(), embed, subset, this.textContext.getFill(), newFont, text, noCharacterAction, glyphs, newFontKey);
        // A base font takes precedence, and the source metrics are used only when no base font is
        // given.
        if (state != null)
        {
            ((FontAdapter) newFontMetrics[0]).setBaseFont(state);
        }
        else if (metrics != null)
        {
            ((FontAdapter) newFontMetrics[0]).setSourceFont(metrics);
        }

        if (embed)
        {
            boolean embedFont = false;

            // Embedding is flagged only when requested, when the first source font is not a
            // FontResource and when the program is not a standard 14 font. The source must hold at
            // least one font.
            Object resolvedFont = newFont.getSource().getFonts()[0];
            if (!(resolvedFont instanceof FontResource) && !(newFont instanceof Standard14Font))
            {
                embedFont = true;
            }

            if (embedFont)
            {
                newFontMetrics[0].setEmbedded(true);
            }
        }
    }

    public DocumentHost renderText(FontProgram newFont, boolean embed, boolean subset, String text, TextEditOptions.NoCharacterAction noCharacterAction, DocumentHost otherState, Font otherMetrics)
    {

        // Origin Y is saved so layout and rendering may move it, and the finally block puts it
        // back.
        this.saveOriginY();

        try
        {
            final PageObject[] page = new PageObject[] { null };

            DocumentHost newFontMetrics = this.layoutSegment(newFont, embed, subset, text, noCharacterAction, otherState, otherMetrics, page);
            // Render draws with the page that layoutSegment filled in.
            this.render(page[0]);

            return newFontMetrics;
        }
        finally
        {
            this.restoreOriginY();
        }
    }

    /**
     * Issue an SelectFont operator into the content stream.
     * 
     * @param key
     *            The key.
     */
    protected void applyFont(DocumentHost state, String key)
    {
        // Both paths keep the current font size; only the font changes.
        if (this.getOptions() != null && InternalHelper.useFontSizeUpdate(this.getOptions()))
        {
            applyFontSize(key, this.getGraphics().getFontSize());
        }
        else
        {
            this.insertFontOperator(key, this.getGraphics().getFontSize());
        }

        // Also modify the reference to the font in the state.
        this.getGraphics().setFill(state);

    }

    /**
     * @param key
     */
    private void insertFontOperator(String key, float size)
    {
        // The current size and key are read before anything changes, so the previous font can be
        // selected again after the run.
        float fsize = this.getGraphics().getFontSize();
        String prevKey = this.getGraphics().getText();
        boolean fill = this.getGraphics().getFill() != null;

        Operator operator = InternalHelper.toOperator(new FontSelectOperator(key, size));

        if (fill)
        {
            // Replaces the nearest preceding font operator, or inserts the new one at the run's
            // position when a text-showing or BT operator comes first.
            for (int indexTemp = this.getStartState().getIndex() - 1; indexTemp >= 1; indexTemp--)
            {
                Operator item = this.getContent().getOperatorAt(indexTemp);
                if (item instanceof SelectFont)
                {
                    ContentStream.GraphicsStateEntry pair = this.getContent().getEntryAt(indexTemp);
                    this.getContent().removeEntry(pair);
                    this.getContent().insert(indexTemp, operator);
                    break;
                }
                if (TypeHelper.isInstance(item, TextShowOperator.class) || TypeHelper.isInstance(item, BT.class))
                {
                    this.getContent().insert(this.getStartState().getIndex(), operator);
                    this.getContent().remove(this.getStartState());
                    break;
                }

            }

            // Tracks the selected font for every q/Q nesting level.
            ObjectStack<Operator> selectedFontStack = new ObjectStack<Operator>();
            // The bottom null stands for no font selected at the outermost level. GSave pushes the
            // current font and GRestore pops back to the enclosing one.
            selectedFontStack.push(null);

            Operator lastSelectedFont = null;
            int level = 0;
            GenericList operatorsList;

            // The snapshot is used only for its count. The finally block keeps startOperation and
            // endOperation paired even if toList throws.
            Document.startOperation();
            try
            {
                operatorsList = this.getContent().getOperators().toList();
            }
            finally
            {
                Document.endOperation();
            }

            boolean hasTextShowable = false;
            // Operator indices are 1-based, so the loop runs up to and including size. The restore
            // scan below is needed only if some text is shown after the run.
            for (int i = this.getStartState().getIndex() + 1; i <= operatorsList.size(); i++)
            {
                if (TypeHelper.isInstance(this.getContent().getOperatorAt(i), TextShowOperator.class))
                {
                    hasTextShowable = true;
                    break;
                }
            }

            if (hasTextShowable)
            {
                for (int i = 1; i <= operatorsList.size(); i++)
                {
                    Operator currentOperator = this.getContent().getOperatorAt(i);
                    if (TypeHelper.isInstance(currentOperator, SelectFont.class))
                    {
                        lastSelectedFont = currentOperator;
                        if (selectedFontStack.size() > 0)
                        {
                            selectedFontStack.pop();
                        }

                        selectedFontStack.push(lastSelectedFont);
                    }
                    else if (TypeHelper.isInstance(currentOperator, GSave.class))
                    {
                        selectedFontStack.push(lastSelectedFont);
                        // Levels are counted only past the run, so q/Q operators before it never
                        // affect the stop test.
                        if (i >= this.getStartState().getIndex() + 1)
                        {
                            level++;
                        }
                    }
                    else if (TypeHelper.isInstance(currentOperator, GRestore.class))
                    {
                        if (selectedFontStack.size() > 0)
                        {
                            selectedFontStack.pop();
                            lastSelectedFont = (Operator) selectedFontStack.peek();
                        }

                        if (i >= this.getStartState().getIndex() + 1)
                        {
                            level--;
                        }
                    }

                    // After the run: stop when its graphics level is left or the font is selected again on
                    // its level; if later text would still use the new font, restore the previous one.
                    if (i >= this.getStartState().getIndex() + 1)
                    {
                        if (level < 0 || (TypeHelper.isInstance(currentOperator, SelectFont.class) && level == 0))
                        {
                            break;
                        }
                        else if (TypeHelper.isInstance(currentOperator, TextShowOperator.class) && selectedFontStack.peek() == operator)
                        {
                            Operator correctFontOperator = InternalHelper.toOperator(new FontSelectOperator(prevKey, fsize));
                            this.getContent().insertAfter(this.getStartState().getIndex(), correctFontOperator);
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // With no current font there is nothing to restore, so the operator goes straight to
            // the run's position.
            this.getContent().insert(this.getStartState().getIndex(), operator);
            this.getContent().remove(this.getStartState());
        }

        this.getGraphics().setText(key);
    }

}
