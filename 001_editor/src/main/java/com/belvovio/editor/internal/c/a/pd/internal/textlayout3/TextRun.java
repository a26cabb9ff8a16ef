/*
 * Represents one run of text shown by a single text-showing operator in a content stream, and
 * edits the operators around that operator so the run can be measured, moved, restyled, split or
 * decorated. Measurement maps font widths and heights through the text state's line matrix times
 * its text matrix, so every width and bound is in document units. Most edits insert an operator
 * before the run's start entry and, where later content must keep the old value, insert a
 * restoring operator after it. Decoration strokes are built as q/Q-wrapped operator entries and
 * kept in lists (axialOps, deferredEntries, pending, pendingSegments); placeText and
 * setDecorationFlags end with flushPending2, which rebuilds these lists so the strokes follow the
 * run's new position. Static helpers work on groups of runs through a SpanSets, moving entries
 * between its span lists and the content stream.
 */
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
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.text.HorizontalScalingOperator;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveGraphicsStateOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.clipping2.ClipPathNonZero;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EndPath2;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout3.ContentStream.GraphicsStateEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.drawing.GradientAxialShading;
import com.belvovio.editor.internal.c.a.pd.drawing.GradientRadialShading;
import com.belvovio.editor.internal.c.a.pd.drawing.PatternColorSpace;
import com.belvovio.editor.internal.c.a.pd.drawing.ShapeOps;
import com.belvovio.editor.internal.c.a.pd.internal.color.AxialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.PatternColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.RadialShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.color.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorSpaceFill;
import com.belvovio.editor.internal.c.a.pd.internal.function.ShadingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ConcatMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetDashPatternOperator;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SetLineWidthOperator;
import com.belvovio.editor.internal.c.a.pd.internal.logging.Loggers;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.ClosePathOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.LineToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.MoveToOperator;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFill2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.EOFillStroke2;
import com.belvovio.editor.internal.c.a.pd.internal.pathpaint.Stroke2;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.color.CmykColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.GrayColor;
import com.belvovio.editor.internal.c.a.pd.internal.color.ShadingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.CMYKStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.ColorStrokeNamed;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayFill;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.GrayStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.RGBStroke;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorAdvancedOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeColorSpaceOp;
import com.belvovio.editor.internal.c.a.pd.internal.colorops.StrokeRgbOp;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfFlag;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.internal.document.LogProvider;
import com.belvovio.editor.internal.c.a.pd.internal.document.TextNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.CastHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CmapSymbolEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CompositeFontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.FontEncodingInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.TextEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.DifferencesEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontloading.FontLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator;
import java.util.logging.Level;
import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.operands.Operand;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.shading.AxialShading;
import com.belvovio.editor.internal.c.a.pd.internal.shading.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.operators.MoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextLeading;
import com.belvovio.editor.internal.c.a.pd.operators.SetWordSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.pd.operators.TextPlaceOperator;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.ResourceFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.SingleFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.StyledFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;
import java.util.ArrayList;

public abstract class TextRun
{
    /**
     * A float paired with a hasValue flag; setValue turns the flag on, so callers can tell a value
     * that was never set from a value of zero.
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
        boolean isLocked = false;
		boolean isSet = false;
		boolean isMarked = false;
    }

    /**
     * Bundles an operator command with a processed flag and a list of content entries for one
     * group of operators.
     */
    private class PendingGroup
    {
        OperatorCommand command;
        boolean processed;
        GenericList<ContentStream.GraphicsStateEntry> entries = new GenericList<>();
    }

    private static final Logger LOGGER = DebugUtil.getLogger(TextRun.class.getName());
    /**
     * Start entry of the run, the entry that holds its text-showing operator. It is assigned
     * through setAnchor, not by the constructor, and getStartState returns null until then;
     * hasInterference compares drawing order against it.
     */
    private ContentStream.GraphicsStateEntry anchor;
    /**
     * Entry used as the key when decoration strokes are created, and the earliest-position
     * reference when several runs are grouped; splitRun hands the same end glyph to both new runs.
     */
    private ContentStream.GraphicsStateEntry endGlyph;
    ContentStream.GraphicsStateEntry leadingEntry;
    ContentStream.GraphicsStateEntry trailingEntry;
    ContentStream.GraphicsStateEntry currentEntry;
    public Rectangle[] rectangles;
    /**
     * Content stream that holds the run's operators; set by setGlyphFactory and read by almost
     * every editing method through getContent.
     */
    private ContentStream content;
    private ResourceSource fontInfo;
    /**
     * Position of the run's first glyph in document coordinates; placeText rewrites both values,
     * getXAt adds measured widths to originX, and saveOriginY keeps a copy of originY so
     * restoreOriginY can reposition the run after an edit.
     */
    protected double originX;
    protected double originY;
    /**
     * Text state in effect at the start of the run; it supplies the font (getFill), font size,
     * line and text matrices, spacing values and current colors used by measurement and editing.
     */
    protected TextState2 textContext;
    private GlyphText glyphText = new GlyphText();
    private PendingGroup pendingGroup;
    private GenericList<ContentStream.GraphicsStateEntry> leadingEntries = new GenericList<>();
    private GenericList<ContentStream.GraphicsStateEntry> trailingEntries = new GenericList<>();
    private boolean modified;
    /**
     * Entry of the trailing run created by splitRun; when set, placeText inserts a text matrix
     * before it so the trailing text starts right after this run's width.
     */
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
    /**
     * With 1, getYAt adds the font's baseline offset to originY; with 0, computeBounds and
     * computeCompactBounds add a scaled font offset instead.
     */
    private int alignment = 1;
    /**
     * Both values start at -Double.MAX_VALUE, which getLineWidth and getLineHeight treat as "not
     * computed yet"; once set they are cached and not recomputed after the font size changes.
     */
    private double lineWidth = -Double.MAX_VALUE;
    private double lineHeight = -Double.MAX_VALUE;
    private double widthOffset = 0.0;
    /**
     * Fraction added on top of the font size for bound heights; with size 10, computeBounds and
     * beginSegment use 10 + 10 * 0.1 = 11 before the matrix transform.
     */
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

    /**
     * Factory used by splitRun to build the pieces of a divided run. The anchor and its operator's
     * command must be non-null, because the command name is read directly; "TJ" selects
     * JustifiedLine and any other name selects TextLineEditor, both with the same arguments.
     */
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
        // The end glyph is stored before applyMeasure runs, while content, resources and text
        // state are assigned only afterwards; the start entry itself is not stored here and must
        // be set with setAnchor.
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
        // Computed once: a tenth of the font size (100 / 1000), so size 12 gives 1.2, then the
        // vector (1.2, 0) is mapped through the line matrix times the text matrix and only its x
        // component is kept.
        if (Double.compare(this.lineWidth, -Double.MAX_VALUE) == 0)
        {
            double y = 0;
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
        // Same lazy scheme as getLineWidth with a factor of 130 / 1000; font size 12 gives 1.56
        // before the matrix transform, and only the transformed x component is cached.
        if (Double.compare(this.lineHeight, -Double.MAX_VALUE) == 0)
        {
            double y = 0;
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

    /**
     * Base runs report no extra spacing at any index; subclasses can override this.
     */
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
        // Index 0 returns the origin directly; any other index measures characters 0 through index
        // - 1 with clipSpaceGlyphs true, so index 3 returns originX plus the width of the first
        // three characters.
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
        // Uses the alignment field, which starts at 1, so by default the font baseline offset is
        // added.
        return getYWithOffset(index, alignment);
    }

    /**
     * With alignment 1 the font's baseline offset for the text state's measureWidth value is
     * added, or 0 when the state has no font; every other alignment returns originY unchanged,
     * which placeText relies on by passing 0.
     */
    protected double getYWithOffset(int index, int alignment)
    {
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
        // Cleared first so that the caller sees null whenever no trailing run is produced,
        // including the early return for empty text.
        newAnchor[0] = null;

        // A run without Unicode text cannot be divided; the content stream is left untouched and
        // false is returned.
        if (this.glyphText.getUnicodeText().length() == 0)
        {
            return false;
        }

        double oldWidth = 0.0d;

        // A leading piece exists when the range does not start at 0, a trailing piece when it ends
        // before the last character. For text "abcdef" with startIndex 2 and endIndex 3 the pieces
        // are 0..1, 2..3 and 4..5.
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

        // Separate calls to getFontOperator provide the operators whose commands receive the glyph
        // items of the leading and trailing pieces.
        Operator gStartIndex = this.getFontOperator();
        Operator gStartEndIndex = this.getFontOperator();

        GenericList list1 = null;
        GenericList list3 = null;

        if (hasLeadingPart)
        {
            // Glyph ranges are inclusive, so the leading piece is 0..startIndex-1 and the trailing
            // piece is endIndex+1..last character.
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
            // The leading run gets a new entry inserted at this run's start index, shares the end
            // glyph, resources and font, starts at this run's origin and receives a copy of the
            // text state so later edits on it do not change this run.
            TextRun run = TextRun.createRun(null, this.getContent().insert(this.getStartState().getIndex(), gStartIndex), this.getEndGlyph(), this.getContent(), this.getResources(), font, this.originX, this.originY, this.textContext.copy(), this.operators);
            run.getState().setUnicodeText(this.glyphText.getUnicodeText());

            // The leading run's width is kept so that this run, which now holds only the middle
            // glyphs, can be shifted right by that amount in appendOperations.
            oldWidth = run.measureWidth(true); // The width of the first run.
            if (font != null)
            {
                font.register(run);
            }

            GenericList collection = this.getContent().getRuns();
            if (collection != null)
            {
                collection.addItem(run);
            }

            // When the options ask for underlines taken from the source and this run already has
            // underline strokes (axialOps not empty), the new run builds its own underline as
            // well.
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

        // The start entry is removed from the content; the trailing operator is then inserted
        // after the index this entry reports.
        this.getContent().remove(this.getStartState());

        if (hasTrailingPart)
        {
            this.lastRun = this.getContent().insertAfter(this.getStartState().getIndex(), gStartEndIndex);

            // The trailing run starts at this run's origin plus the width of the middle glyphs,
            // measured after appendOperations shrank this run, and its entry is kept in lastRun so
            // placeText can position it.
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
     * Searches the resource fonts for one whose font-info name equals the normalized program name
     * and whose kind fits the program: FontProgram3 with Type1Font, EditableFont with TrueTypeFont
     * or Type0Font. The first match and its resource key are returned through the one-element
     * arrays.
     */
    private boolean findMatchingState(FontProgram newFont, DocumentHost[] state, String[] key)
    {
        state[0] = null;
        key[0] = null;

        // Without a program name nothing can be matched; both outputs stay null.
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
                // Resource values that are not yet loaded fonts are treated as PdfObject and
                // turned into a font, either from their direct target or by resolving them through
                // the document registry.
                if (font == null)
                {
                    PdfObject fontObj = ((PdfObject) pair.getValue());
                    if (fontObj.hasTarget())
                    {
                        font = PdfObjectFactory.toFont(fontObj.resolve());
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
            font = PdfObjectFactory.toFont(TypeHelper.safeCast(this.getResources(), DocumentContext.class).getDocument().getEngine().getDefaultCopier().duplicate(font.getPdfObject()).getTarget().getTarget());
        }

        PageObject[] p = new PageObject[] { null };
        // The font must be able to encode the text; tryEncode also yields the encoded object in p,
        // which is rendered below. On failure null is returned and the content is left unchanged.
        boolean failed = !font.tryEncode(text, p);

        PageObject page = p[0];
        if (failed)
        {
            return null;
        }

        // The vertical origin is saved so that the finally block can reposition the run at its old
        // baseline, even when rendering throws.
        this.saveOriginY();
        try
        {
            // Looks for exact match.
            String key = null;

            // A font already in the resources is reused when its object reference equals the
            // chosen font's, so the same font is not added twice under different keys.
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
                            currentMetric = PdfObjectFactory.toFont(m.resolve());
                        }
                        else
                        {
                            currentMetric = PdfObjectFactory.toFont(PdfObjectFactory.resolve(this.getResources(), this.getResources().getDocument().getRegistry(), 0, m));
                        }
                    }

                    if (currentMetric.getObjectReference() == font.getObjectReference())
                    {
                        key = (String) pair.getKey();
                        break;
                    }
                }
            }

            // Only when no resource entry refers to the font is it added, and the key it receives
            // is used for the font operator.
            if (key == null)
            {
                // Put the font to resources.
                key = this.getResources().addFont(font).getName();
            }

            this.applyFont(font, key);

            this.render(page);

            return font;
        }
        finally
        {
            this.restoreOriginY();
        }
    }

    /**
     * Builds the replacement font through FontResolver and links it to the font it replaces: a
     * resource font state takes priority over plain font metrics. The result and its resource key
     * come back through the one-element arrays.
     */
    private void createFontOperator(FontProgram newFont, boolean embed, boolean subset, String text, TextEditOptions.NoCharacterAction noCharacterAction, DocumentHost state, Font metrics, DocumentHost[] newFontMetrics, String[] newFontKey, PageObject[] glyphs)
    {
        newFontMetrics[0] = FontResolver.createFontForReplacement(this.getResources(), embed, subset, this.textContext.getFill(), newFont, text, noCharacterAction, glyphs, newFontKey);
        if (state != null)
        {
            ((FontAdapter) newFontMetrics[0]).setBaseFont(state);
        }
        else if (metrics != null)
        {
            ((FontAdapter) newFontMetrics[0]).setSourceFont(metrics);
        }

        // Embedding is requested only when the program's first source is not a FontResource and
        // the program is not a Standard14Font; otherwise the embed flag has no effect.
        if (embed)
        {
            boolean embedFont = false;

            Object resolvedFont = newFont.getFontContext().getSources()[0];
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

    /**
     * Lays the text out in the new font, then renders the encoded object; if layoutSegment finds
     * or creates no font, page[0] is null and render receives null.
     */
    public DocumentHost renderText(FontProgram newFont, boolean embed, boolean subset, String text, TextEditOptions.NoCharacterAction noCharacterAction, DocumentHost otherState, Font otherMetrics)
    {

        this.saveOriginY();

        try
        {
            final PageObject[] page = new PageObject[] { null };

            DocumentHost newFontMetrics = this.layoutSegment(newFont, embed, subset, text, noCharacterAction, otherState, otherMetrics, page);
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
        // When the options ask for font size updates, the existing font operator before the run is
        // rewritten in place; otherwise a new font operator is inserted. In both cases the text
        // state's font is switched afterwards so later measurement uses it.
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
        // The current size and resource key are captured before anything changes, so a restoring
        // font operator can reselect them for text that follows the run.
        float fsize = this.getGraphics().getFontSize();
        String prevKey = this.getGraphics().getText();
        boolean fill = this.getGraphics().getFill() != null;

        Operator operator = InternalHelper.toOperator(new FontSelectOperator(key, size));

        // With no current font there is nothing to restore, so the else branch just places the new
        // operator.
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
            // The bottom level of the stack holds null, meaning no font was selected outside any
            // q/Q pair.
            selectedFontStack.push(null);

            Operator lastSelectedFont = null;
            int level = 0;
            GenericList operatorsList;

            // The operator list is read between startOperation and endOperation, the same pairing
            // used elsewhere around bulk reads of the content.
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
            // Indexes are 1-based, so the loop runs up to size inclusive; a restoring font
            // operator is only considered when some text-showing operator follows the run.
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
                // Replays the whole stream, tracking which font is selected at each q/Q level;
                // level counts the nesting entered or left after the run, so it starts at 0 there.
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
                            // After a Q the font selected at the enclosing level becomes current
                            // again.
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
                            // Later text would otherwise be shown with the new font, so the
                            // previous key and size are reselected right after the run.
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
            // Without a current font the new operator is inserted at the run's index and the start
            // entry is removed.
            this.getContent().insert(this.getStartState().getIndex(), operator);
            this.getContent().remove(this.getStartState());
        }

        // The text state's text holds the current font resource key; applyScale reads it back to
        // rewrite the size under the same key.
        this.getGraphics().setText(key);
    }

    /**
     * A float with a hasValue flag; applyMeasure acts only when hasValue is true, and setValue is
     * what turns it on.
     */
    public static class Adjustment {
        private float value;
        boolean hasValue = false;
        boolean locked = false;

        public float getValue() {
            return value;
        }

        public void setValue(float newValue) {
            this.hasValue = true;
            this.value = newValue;
        }
    }

    /**
     * Clip color, dirty flag and content entries of the box stroke built by beginSegment;
     * flushPending2 calls beginSegment again with the stored clip and flag to rebuild it.
     */
    private class PendingState {
        ColorSpace2 clip;
        boolean dirty;
        GenericList<ContentStream.GraphicsStateEntry> runs = new GenericList<>();
    }

    ContentStream.GraphicsStateEntry contentRef;
    ContentStream.GraphicsStateEntry baseGlyph;
    public Rectangle[] bounds;

    /**
     * Text segment whose Unicode text gives each run's character count in the bounds methods, and
     * whose alternate text drawSegment encodes with the target font.
     */
    private TextSegment2 matrix = new TextSegment2();
    private PendingState pending;
    private GenericList<ContentStream.GraphicsStateEntry> queuedEntries = new GenericList<>();
    private boolean isDirty;
    private ContentStream.GraphicsStateEntry anchor2 = null;
    private ContentStream.GraphicsStateEntry lastAnchor = null;
    protected String baseFont = null;
    protected TextRunInfo runInfo = new TextRunInfo();

    /**
     * Receives one character box per glyph from measureGlyphs; the bounds methods replace it with
     * a fresh cache before and after measuring a rotated run so boxes from the two measuring modes
     * are not mixed.
     */
    protected CharBoxCache glyphSink = new CharBoxCache();
    /**
     * Set by setHorizontal and setVertical; placeText shifts the baseline by a third of the font
     * height for them, and positionRuns and groupRuns treat such runs specially.
     */
    private boolean hasBreak;
    private boolean hasGlyphs;
    protected boolean cachedSlot14;
    /**
     * When true, transformX returns the y component of the transformed vector, which the bounds
     * methods use to measure rotated runs along their vertical axis.
     */
    private boolean isCompressed;

    /**
     * Walks back from the run to the nearest font operator and rewrites its name and size operands
     * in place. A text-showing operator reached first stops the search and nothing is rewritten,
     * but the key is still stored in the text state.
     */
    private void applyFontSize(String name, float size) {
        for (int idx = getStartState().getPosition() - 1; idx >= 1; idx--) {
            Operator item = getContent().getOperator(idx);
            if (TypeHelper.isInstance(item, SelectFont.class)) {
                GenericList operands = new GenericList<>();
                operands.addItem(PdfObjectFactory.createName(name));
                operands.addItem(PdfObjectFactory.createReal((double) size));
                item.getCommand().clearOperands();
                item.getCommand().setOperands(operands);
                InternalHelper.replaceWith(item, new FontSelectOperator(name, size));
                break;
            } else if (TypeHelper.isInstance(item, TextShowOperator.class)) {
                break;
            }
        }

        getGraphics().setText(name);
    }

    /**
     * Finds or creates a font state for the typeface and applies it to the run.
     *
     * @return The applied font state, or null when none was found.
     */
    protected DocumentHost layoutSegment(FontProgram src, boolean rotate, boolean scale,
            String typeface, TextEditOptions.NoCharacterAction action, DocumentHost targetObj, Font targetFont,
            PageObject[] child) {

        DocumentHost fontState = null;
        String alternate = null;

        // A program without font data entries cannot produce a font; the output object is cleared
        // and null is returned.
        if (src.getFontData() == null || src.getFontData().getEntries().length <= 0) {
            child[0] = null;
            return null;
        }

        DocumentHost[] fontStates = { fontState };
        String[] nameRef = { alternate };

        // An existing resource font is reused only when it can encode the typeface text; matches
        // fills child with the encoded object. Otherwise a new font is created, with rotate and
        // scale passed on as the embed and subset flags.
        findMatchingState(src, fontStates, nameRef);
        fontState = fontStates[0];
        alternate = nameRef[0];

        if (fontState == null || !fontState.matches(typeface, child)) {
            fontStates[0] = fontState;
            nameRef[0] = alternate;

            createFontOperator(src, rotate, scale, typeface, action, targetObj, targetFont, fontStates, nameRef, child);

            fontState = fontStates[0];
            alternate = nameRef[0];
        }

        if (fontState != null) {
            // The old font is captured before applyFont switches the text state, so the change can
            // be propagated over the content entries; checkFont requires a ready engine and a
            // non-null font.
            final boolean fontChanged = checkFont(textContext.getFill());

            final DocumentHost activeFont = fontChanged ? textContext.getFill() : null;
            applyFont(fontState, alternate);

            if (fontChanged) {
                InternalHelper.applyFontChange(getContent().entries, activeFont, fontState, getResources());
            }

            return fontState;
        } else {
            // No font could be found or created, so the encoded object is cleared for the caller.
            child[0] = null;
        }

        return null;
    }

    /** Object drawn in place of the run's glyphs, when set. */
    private PageObject glyph;

    PageObject getStyleContext() {
        return this.glyph;
    }

    /** Sets an object to be drawn in place of the run's glyphs. */
    public void setStyleContext(PageObject value) {
        this.glyph = value;
    }

    /**
     * Draws the text segment using the given font.
     *
     * @param targetFont The font that should be used to draw the result.
     * @param targetName The name of the font as used in a content stream font operation.
     */
    public void drawSegment(DocumentHost targetFont, String targetName) {
        // Switches the run to the target font, then either installs the style object as the run's
        // parameters or encodes the alternate text and renders it. Font change propagation happens
        // only on the second path; the finally block repositions the run at its saved baseline.
        saveOriginY();
        try {
            final boolean fontChanged = checkFont(textContext.getFill());

            final DocumentHost activeFont = fontChanged ? textContext.getFill() : null;
            applyFont(targetFont, targetName);

            if (getStyleContext() != null) {
                final GenericList alternateGraphics = new GenericList<>();
                alternateGraphics.add(getStyleContext());
                appendOperations(alternateGraphics, 0.0);
            } else {
                PageObject[] found = { null };
                targetFont.matches(matrix.getAlternateText(), found);
                PageObject aObject = found[0];

                if (fontChanged) {
                    InternalHelper.applyFontChange(getContent().entries, activeFont, targetFont, getResources());
                }

                render(aObject);
            }
        } finally {
            restoreOriginY();
        }
    }

    /**
     * Applies the new font size to the text run.
     *
     * @param size The new size for the text run's font.
     * @return Always true.
     */
    boolean applyScale(float size) {
        // Uses in-place size rewriting when the options are active, otherwise inserts a font
        // operator with the current key; the text state size is updated before restoreOriginY
        // re-places the run.
        saveOriginY();
        if (getOptions() != null && InternalHelper.isActive(getOptions())) {
            applyFontSize(getGraphics().getText(), size);
        } else {
            insertFontOperator(getGraphics().getText(), size);
        }
        getGraphics().setFontSize(size);
        restoreOriginY();

        return true;
    }

    /**
     * Sets the character spacing for the overall text run.
     *
     * @param value The spacing value.
     */
    public void setCharacterSpacing(float value) {
        // Inserts a horizontal scaling operator with the new value at the run. The integer parts
        // of the new and current value are compared: 90.7 against 100 differ, so the old scale is
        // written back at the run's position; 100.4 against 100 do not.
        final boolean needsRestore = (int) value != (int) getGraphics().getHorizontalScale();

        getContent().insertOperator(getStartState().getPosition(),
                InternalHelper.wrapOperator(-1, (com.belvovio.editor.internal.c.a.pd.internal.operatorcore.OperatorCommand) new HorizontalScalingOperator(value)));
        if (needsRestore) {
            getContent().replaceOperator(getStartState().getPosition(),
                    InternalHelper.wrapOperator(-1,
                            (com.belvovio.editor.internal.c.a.pd.internal.operatorcore.OperatorCommand) new HorizontalScalingOperator(getGraphics().getHorizontalScale())));
        }
        getGraphics().setHorizontalScale(value);
    }

    private double savedOriginY;

    /**
     * Only the vertical origin is kept; restoreOriginY takes the horizontal position from
     * getXAt(0), which is originX.
     */
    protected void saveOriginY() {
        savedOriginY = originY;
    }

    /**
     * Re-places the run with variant 0 (no descent shift), rewriting its text matrix at the saved
     * baseline.
     */
    protected void restoreOriginY() {
        placeText((float) getXAt(0), (float) savedOriginY, 0);
    }

    /** Sets the text transformation matrix for the segment. */
    public boolean applyMatrix(double[] value) {
        // Only a full six-element matrix is accepted; anything else returns false with no change.
        // The new text matrix is inserted at the run, the start entry removed, and the operator at
        // that position replaced by one holding the old line matrix before the state is updated.
        if (value.length == 6) {
            final Operator newOp = InternalHelper.toOperator(
                    new SetTextMatrixOperator(value[0], value[1], value[2], value[3], value[4], value[5]));

            final Operator newOp2 = InternalHelper.toOperator(new SetTextMatrixOperator(getGraphics()
                    .getLineMatrix().toArray()[0],
                    getGraphics().getLineMatrix().toArray()[1],
                    getGraphics().getLineMatrix().toArray()[2],
                    getGraphics().getLineMatrix().toArray()[3],
                    getGraphics().getLineMatrix().toArray()[4],
                    getGraphics().getLineMatrix().toArray()[5]));

            getContent().insertOperator(getStartState().getPosition(), newOp);
            getContent().removeEntry(getStartState());
            getContent().replaceOperator(getStartState().getPosition(), newOp2);

            getGraphics().setLineMatrix(new Matrix2(value));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a clip rectangle around a group of runs: previous openSpans entries are handed back
     * to the content first, then the earliest and latest entries of the group bracket the q re W n
     * ... Q operators recorded in openSpans.
     */
    public static void positionRuns(SpanSets mark, ContentStream content, TextRun[] runs, double originX, double originY,
            double offset, double axisOffset) {
        drainBodyRuns(mark, content);

        // Start from the first run's end glyph and the last run's contentRef, then widen to any
        // run whose end glyph lies earlier or later in the stream.
        ContentStream.GraphicsStateEntry minRun = runs[0].getEndGlyph();
        ContentStream.GraphicsStateEntry maxRun = runs[runs.length - 1].contentRef;
        int minPos = minRun.getPosition();
        int maxPos = maxRun.getPosition();

        double tmpY = originY;
        double tmpV4f = axisOffset;

        boolean costCenter = false;
        boolean rotateSpan = false;

        for (TextRun run : runs) {
            int startAt = run.getEndGlyph().getPosition();
            if (startAt < minPos) {
                minRun = run.getEndGlyph();
                minPos = minRun.getPosition();
            }
            if (startAt > maxPos) {
                maxRun = run.contentRef;
                maxPos = maxRun.getPosition();
            }
            // The first run with hasBreak enlarges the height by 12.6% of axisOffset, only once;
            // with axisOffset 10 that adds 1.26.
            if (run.hasBreak && !costCenter) {
                tmpV4f += axisOffset * 0.126;
                costCenter = true;
            }
            // The first run with hasGlyphs enlarges the height by 12.6% of axisOffset less the
            // font's scaled size and moves the bottom down by the same amount, only once.
            if (run.hasGlyphs && !rotateSpan) {
                double delta = axisOffset * 0.126;
                if (run.textContext.getFill() != null) {
                    delta -= run.getGraphics().getFill().scale(run.getGraphics().getFontSize());
                }

                tmpV4f += delta;
                tmpY -= delta;
                rotateSpan = true;
            }
        }

        double gradientX = 0.0;
        double gradientY = 0.0;

        double gradientXt = 0.0;
        double gradientYt = 0.0;

        double[] outX = { 0.0 };
        double[] outY = { 0.0 };
        // The corner and size are mapped back through the inverse of the first run's text matrix,
        // because the clip operators are written in that run's text space.
        runs[0].textContext.getMatrix().inverseTransformVector(
                originX - runs[0].textContext.getMatrix().getB(),
                tmpY - runs[0].textContext.getMatrix().getD(),
                outX, outY);
        gradientXt = outX[0];
        gradientYt = outY[0];

        double[] outWidth = { 0.0 };
        double[] outHeight = { 0.0 };
        runs[0].textContext.getMatrix().inverseTransformVector(offset, tmpV4f, outWidth, outHeight);
        gradientX = outWidth[0];
        gradientY = outHeight[0];

        addOperators(mark.openSpans, content, minRun, maxRun, gradientXt, gradientYt, gradientX, gradientY);
    }

    /**
     * Bounds of a character range of this run alone, as [x1, y1, x2, y2].
     */
    public double[] measureBounds(int startAt, int endAt, boolean reserveSpace) {
        return computeBounds(new TextRun[] { this }, startAt, endAt, reserveSpace);
    }

    /**
     * Returns the bounds of the given runs' text range.
     *
     * @return An array containing the results [x1, y1, x2, y2].
     */
    public static double[] computeBounds(TextRun[] args, int startAt, int endAt, boolean reserveSpace) {
        // Runs are walked from last to first. The first run starts at startAt, the last ends at
        // endAt and runs in between use their full text; all boxes are merged into one.
        double[] values = { 0.0, 0.0, 0.0, 0.0 };
        double val1 = 0.0;
        double val2 = 0.0;
        double val3 = 0.0;
        double val4 = 0.0;
        if (args.length > 0) {
            double x0 = Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            double x1 = -1.7976931348623157E308;
            double y1 = -1.7976931348623157E308;
            for (int i = args.length - 1; i >= 0; i--) {
                // A run counts as rotated when exactly one of its line matrix and text matrix has
                // an a element near zero; with line a = 0 and text a = 1, for instance, the run is
                // rotated.
                final boolean rotate = NumberFormatter.isNear(args[i].textContext.getLineMatrix().getA(), 0.0,
                        1.0E-4) ^
                        NumberFormatter.isNear(args[i].textContext.getMatrix().getA(), 0.0, 1.0E-4);
                final int startIndex = 0;
                final int endIndex = args[i].matrix.getUnicodeText().length() - 1;
                final int start = (i == 0) ? startAt : startIndex;
                final int end = (i == args.length - 1) ? endAt : endIndex;
                // Rotated runs are measured with isCompressed set, so widths come from the y
                // component, and with fresh glyph caches before and after.
                if (rotate) {
                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();
                }
                // clipSpaceGlyphs is forced true for every run except the last, where reserveSpace
                // decides.
                double width = args[i].measure(start, end,
                        (reserveSpace || i != args.length - 1) ? true : false);

                // For the last run, when it has an angle or its font descriptor flags contain the
                // bit with value 4, 27% of the width of the endAt character is added; a 10-unit
                // character adds 2.7.
                if (i == args.length - 1 &&
                        (Double.doubleToRawLongBits(args[i].getAngle()) != 0L ||
                        (args[i].getGraphics().getFill().getFontDescriptor() != null &&
                        (args[i].getGraphics().getFill().getFontDescriptor().getFlags() & 4) != 0))) {
                    width += args[i].measure(endAt, endAt,
                            (reserveSpace || i != args.length - 1) ? true : false) * 0.27;
                }

                if (rotate) {
                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                }

                // Height is the font size plus the tolerance share mapped through the matrices,
                // e.g. 11 units for size 10 before the transform.
                double height = args[i].transformY(
                        args[i].textContext.getFontSize() +
                        args[i].textContext.getFontSize() * tolerance);

                double offset = 0.0;
                if (args[i].alignment == 0) {
                    offset = args[i].transformY(
                            args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                }
                // For rotated runs the box starts at the scaled font offset to the side, and its y
                // starts at the baseline plus the width of the characters before start.
                if (rotate) {
                    val3 = args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    val4 = 0.0;

                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();

                    val2 = args[i].getYAt(0) + args[i].measure(0, start - 1, true);

                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                } else {
                    val3 = 0.0;
                    val4 = 0.0;
                    val2 = args[i].getYAt(start) + offset;
                    val1 = 0.0;
                }

                val1 = args[i].getXAt(start) + val3;

                // Rotated runs extend by height along x and by width along y; others the other way
                // round.
                final double v2 = rotate ? val1 + height : val1 + width;
                final double v3 = rotate ? val2 + width : val2 + height;

                x0 = (val1 < x0) ? val1 : x0;
                y0 = (val2 < y0) ? val2 : y0;

                x1 = (v2 > x1) ? v2 : x1;
                y1 = (v3 > y1) ? v3 : y1;
            }

            // y0 and y1 are ordered again because transformed heights can be negative under a
            // flipped matrix.
            values[0] = x0;
            values[1] = Math.min(y0, y1);
            values[2] = x1;
            values[3] = Math.max(y0, y1);
        }
        return values;
    }

    /**
     * Returns the compact bounds of the given runs' text range.
     *
     * @return An array containing the results [x1, y1, x2, y2].
     */
    public static double[] computeCompactBounds(TextRun[] args, int startAt, int endAt, boolean trimEdges) {
        // Same walk as computeBounds but tighter: height is the transformed font size without the
        // tolerance share, and the extra width for the last character is not added.
        double[] values = { 0.0, 0.0, 0.0, 0.0 };
        double val1 = 0.0;
        double val2 = 0.0;
        double val3 = 0.0;
        double val4 = 0.0;
        if (args.length > 0) {
            double x0 = Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            double x1 = -1.7976931348623157E308;
            double y1 = -1.7976931348623157E308;
            for (int i = args.length - 1; i >= 0; i--) {
                final int startIndex = 0;
                final int endIndex = args[i].matrix.getUnicodeText().length() - 1;
                final boolean rotate = NumberFormatter.isNear(args[i].textContext.getLineMatrix().getA(), 0.0,
                        1.0E-4) ^
                        NumberFormatter.isNear(args[i].textContext.getMatrix().getA(), 0.0, 1.0E-4);
                final int start = (i == 0) ? startAt : startIndex;
                final int end = (i == args.length - 1) ? endAt : endIndex;
                if (rotate) {
                    args[i].isCompressed = true;
                    args[i].glyphSink = new CharBoxCache();
                }
                double width = args[i].measure(start, end,
                        (trimEdges || i != args.length - 1) ? true : false);

                if (rotate) {
                    args[i].isCompressed = false;
                    args[i].glyphSink = new CharBoxCache();
                }

                double height = args[i].transformY(args[i].textContext.getFontSize());

                double baseShift = 0.0;
                // With alignment 0 the bottom moves up by 90% of the scaled font offset; otherwise
                // it moves down by a tenth of it. An offset of 2 gives 1.8 or -0.2.
                if (args[i].alignment == 0) {
                    baseShift = args[i].transformY(
                            args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    baseShift -= baseShift / 10.0;
                } else {
                    baseShift = -args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize())) / 10.0;
                }
                // Rotated runs move sideways by 90% of the scaled offset and get no vertical
                // shift; width and height are not swapped here.
                if (rotate) {
                    val3 = args[i].transformY(args[i].textContext.getFill().scale(args[i].textContext.getFontSize()));
                    val3 *= 0.9;
                    baseShift = 0.0;
                } else {
                    val3 = 0.0;
                }
                val1 = args[i].getXAt(start) + val3;
                double baseOffset = baseShift;
                val2 = args[i].getYAt(start) + baseOffset;
                final double v2 = val1 + width;
                final double v3 = val2 + height;
                x0 = (val1 < x0) ? val1 : x0;
                y0 = (val2 < y0) ? val2 : y0;
                x1 = (v2 > x1) ? v2 : x1;
                y1 = (v3 > y1) ? v3 : y1;
            }
            values[0] = x0;
            values[1] = Math.min(y0, y1);
            values[2] = x1;
            values[3] = Math.max(y0, y1);
        }
        return values;
    }

    /**
     * Hands each closedSpans entry to content.appendEntry and empties the list; the three methods
     * below do the same for activeSpans, pendingSpans and openSpans.
     */
    public static void drainLeadingRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.closedSpans) {
            content.appendEntry(o);
        }
        mark.closedSpans.clear();
    }

    public static void drainTrailingRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.activeSpans) {
            content.appendEntry(o);
        }
        mark.activeSpans.clear();
    }

    public static void drainMiddleRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.pendingSpans) {
            content.appendEntry(o);
        }
        mark.pendingSpans.clear();
    }

    public static void drainBodyRuns(SpanSets mark, ContentStream content) {
        for (ContentStream.GraphicsStateEntry o : mark.openSpans) {
            content.appendEntry(o);
        }
        mark.openSpans.clear();
    }

    /**
     * Rebuilds the deferred stroke: previous entries are handed back first so repeated calls do
     * not stack strokes, then a rotated stroke is placed above the baseline at the font's scaled
     * height plus 45% of the size.
     */
    public void updateVerticalLayout(boolean removeScrap) {
        this.isDirty = removeScrap;
        flushEntries(this.deferredEntries);
        double deltaY = getAxisOffset(removeScrap);
        double newWidth = textContext.getFontSize() * textContext.getLineMatrix().toArray()[3];
        double newBounds = textContext.getFill().scale(textContext.getFontSize() * Math
                .abs(textContext.getLineMatrix().toArray()[3])) * Math.abs(textContext.getMatrix().toArray()[3]);
        double angle = computeAngle(textContext.getLineMatrix());
        double num = MathUtil.cos(angle);
        // Unless the line matrix a is near zero, lengths are divided by the cosine of the line
        // angle, and negated when a is negative.
        if (!NumberFormatter.isNear(textContext.getLineMatrix().getA(), 0.0, 0.001)) {
            deltaY /= num;
            newWidth /= num;
            if (textContext.getLineMatrix().getA() < -0.001) {
                deltaY = MathUtil.negate(deltaY);
                newWidth = MathUtil.negate(newWidth);
            }
        }
        // Sideways shift of the stroke for rotated text; at angle 0 it is 0 and the stroke sits
        // straight above the origin.
        double adj = -1.0 * (newBounds + newWidth * 0.45) * MathUtil.sin(angle);
        appendRotatedStroke(this.deferredEntries, getContent(), getEndGlyph(),
                getGraphics().getOffsetX(),
                (this.originX + adj - this.textContext.getMatrix().getElement(4))
                        / this.textContext.getMatrix().getElement(0),
                (this.originY + (((newBounds + newWidth * 0.45) * num) - this.textContext.getMatrix().getElement(5)))
                        / this.textContext.getMatrix().getElement(3),
                deltaY / this.textContext.getMatrix().getElement(0),
                newWidth, angle);
    }

    public void flushDeferred() {
        flushEntries(this.deferredEntries);
    }

    /**
     * Entries of the stroke built by updateVerticalLayout; flushRadialOps rebuilds it whenever
     * this list is not empty.
     */
    private GenericList<ContentStream.GraphicsStateEntry> deferredEntries = new GenericList<>();

    /**
     * Passes each entry to appendEntry and clears the list so it can be rebuilt.
     */
    private void flushEntries(GenericList<ContentStream.GraphicsStateEntry> ext) {
        for (ContentStream.GraphicsStateEntry ext1 : ext) {
            getContent().appendEntry(ext1);
        }
        ext.clear();
    }

    /**
     * Draws one stroke per line group of the runs into pendingSpans. The anchor is the first
     * openSpans entry when present, else the first pending entry of the earliest run, else that
     * run's end glyph.
     */
    public static void emitSegments(SpanSets mark, ContentStream content, TextRun[] runs, double originX,
            double originY, double width, double offset, ColorSpace2 colorSpace, int startAt, int endAt) {
        ContentStream.GraphicsStateEntry anchorA = null;
        if (mark.openSpans.size() > 0) {
            anchorA = mark.openSpans.get_Item(0);
        }
        drainMiddleRuns(mark, content);

        // pick the run that starts earliest in the content stream
        ContentStream.GraphicsStateEntry anchor = runs[0].getEndGlyph();
        TextRun firstRun = runs[0];
        for (TextRun run : runs) {
            if (run.getEndGlyph().getPosition() < anchor.getPosition()) {
                firstRun = run;
                anchor = run.getEndGlyph();
            }
        }
        if (firstRun.pending != null) {
            anchor = firstRun.pending.runs.get_Item(0);
        } else {
            anchor = firstRun.getEndGlyph();
        }

        if (anchorA != null) {
            anchor = anchorA;
        }

        Iterator iterator = groupRuns(runs, startAt, endAt).iterator();
        while (iterator.hasNext()) {
            double[] lines = (double[]) iterator.next();
            // Each stroke sits 43% of the group height above the group box, along the rotated
            // vertical; at angle 0 with height 10 the shift is (0, 4.3).
            double deltaX = -1.0 * (lines[3] * 0.43) * MathUtil.sin(lines[4]);
            double deltaY = (lines[3] * 0.43) * MathUtil.cos(lines[4]);

            appendRotatedStroke(mark.pendingSpans, content, anchor, colorSpace, lines[0] + deltaX,
                    lines[1] + deltaY, lines[2], lines[3], lines[4]);
        }
    }

    /**
     * Re-inserts the operators of the given entries at the anchor's position; the list then holds the new entries.
     *
     * @param existing The entries whose operators are moved.
     */
    static void rebuildEntries(GenericList<ContentStream.GraphicsStateEntry> existing,
            ContentStream content, ContentStream.GraphicsStateEntry anchor) {
        // Each entry is handed to appendEntry and its operator kept; the operators are then
        // inserted again at the anchor's position and the list is refilled with the new entries.
        final GenericList<Operator> copies = new GenericList<>();
        for (ContentStream.GraphicsStateEntry runObject : existing) {
            content.appendEntry(runObject);
            copies.addItem(runObject.getOperator());
        }
        existing.clear();

        for (Operator copy : copies) {
            existing.addItem(content.insertOperator(anchor.getPosition(), copy));
        }
    }

	/*
	 * Represents a single run of text with formatting properties.
	 */
	private static final Logger logger = DebugUtil.createLogger(TextRun.class.getName());

	/**
	 * Entries of the underline stroke built by rebuild(boolean); hasLeadingRuns reports whether it
	 * exists and flushAxialOps rebuilds it.
	 */
	private GenericList<GraphicsStateEntry> axialOps = new GenericList<GraphicsStateEntry>();

	private GraphicsStateEntry openEntry = null;
	private GraphicsStateEntry closeEntry = null;
	private GraphicsStateEntry lastEntry = null;

	private GenericList<GraphicsStateEntry> clipItems = null;

	protected com.belvovio.editor.internal.c.a.pd.internal.fonts.FontDescriptor fontDescriptor = null;
	protected String replacementText = null;
	protected String fontName = null;
	protected TextRunInfo info = new TextRunInfo();

	private double angle = 0.0;

	protected boolean needsRelayout;

	/**
	 * Removes the previous underline stroke, then draws a new one below the text over the run's
	 * measured width; isDirty is kept for later rebuilds and passed as clipSpaceGlyphs.
	 */
	public void rebuild(boolean isDirty) {
		this.isDirty = isDirty;
		transferGlyphs(axialOps);
		double textWidth = measureWidth(isDirty);
		double textHeight = this.textContext.getFontSize() * this.textContext.getLineMatrix().getElement(3);
		double lineHeight = this.textContext.getFill().measureHeight(this.textContext.getFontSize() * MathUtil
		    .abs(this.textContext.getLineMatrix().getElement(3))) * MathUtil.abs(this.textContext.getMatrix().getElement(3));
		double lineAngle = computeAngle(this.textContext.getLineMatrix());

    double scaleY = MathUtil.cos(lineAngle);
    // Lengths are divided by the cosine of the line angle unless the line matrix a is near zero;
    // for negative a they are made positive here rather than negated.
    if (!NumberFormatter.areClose(this.textContext.getLineMatrix().getA(), 0, 0.001)) {
      textWidth /= scaleY;
      textHeight /= scaleY;
      if (this.textContext.getLineMatrix().getA() < -0.001) {
        textWidth = MathUtil.abs(textWidth);
        textHeight = MathUtil.abs(textHeight);
      }
    }

	  // The stroke is placed 90% of the font's line height from the origin, rotated by the line
	  // angle, then both coordinates are divided into text space by the text matrix a and d.
	  double adjustment = -1.0 * (lineHeight - lineHeight / 10) * MathUtil.sin(lineAngle);
	  double offsetX = originX + adjustment - this.textContext.getMatrix().getElement(4);

	  double offsetY = originY + (lineHeight - lineHeight / 10) * scaleY - this.textContext.getMatrix().getElement(5);

	  offsetX = offsetX / this.textContext.getMatrix().getElement(0);
	  offsetY = offsetY / this.textContext.getMatrix().getElement(3);
	  textWidth = textWidth / this.textContext.getMatrix().getElement(0);

    // The stroke uses the text state's getOffsetX color and its thickness is a twentieth of
    // textHeight, as appendRotatedStroke draws it.
    appendRotatedStroke(axialOps, getContent(), getEndGlyph(), getGraphics().getOffsetX(), offsetX, offsetY, textWidth,
        textHeight, lineAngle);
	}

	/**
	 * Removes all accumulated glyph entries from the content.
	 */
	public void clearGlyphs() {
	  transferGlyphs(axialOps);
	}

	/**
	 * Removes each entry of the list from the content and empties the list.
	 */
	private void transferGlyphs(GenericList<GraphicsStateEntry> store) {
	  // Each entry is removed from the content and the list is cleared, so the stroke can be
	  // rebuilt from scratch.
	  for (GraphicsStateEntry item : store) {
	    getContent().remove(item);
	  }
		store.clear();
	}

	/**
	 * Groups the runs by line and appends one rotated stroke per group to the active spans.
	 */
  public static void layoutSegments(SpanSets clipper, ContentStream content, TextRun[] textRuns,
      double x, double y, double width, double height, ColorSpace2 clip, int firstIndex, int lastIndex) {
    GraphicsStateEntry currentClip = null;
    if (clipper.openSpans.size() > 0) {
      currentClip = clipper.openSpans.get_Item(0);
    }

    drainTrailingRuns(clipper, content);
    GraphicsStateEntry anchor = textRuns[0].getEndGlyph();
    TextRun referenceRun = textRuns[0];
    for (TextRun run : textRuns) {
      if (run.getEndGlyph().getIndex() < anchor.getIndex()) {
        referenceRun = run;
      }
    }

    GraphicsStateEntry anchorEntry;
    if (referenceRun.pending != null) {
      anchorEntry = referenceRun.pending.runs.get_Item(0);
    } else {
      anchorEntry = referenceRun.getEndGlyph();
    }
    if (currentClip != null) {
      anchorEntry = currentClip;
    }
    GenericList<double[]> bounds = groupRuns(textRuns, firstIndex, lastIndex);
    for (double[] box : bounds) {
      appendRotatedStroke(clipper.activeSpans, content,
          anchorEntry, clip, box[0], box[1], box[2], box[3], box[4]);
    }
	}

	/**
	 * Splits the runs into line groups: runs with hasGlyphs or hasBreak always join the current
	 * group, other runs start a new group when they are not aligned with the previous run. Each
	 * group yields [x, y, width, height, angle] in text space.
	 */
	private static GenericList<double[]> groupRuns(TextRun[] textRuns, int firstIndex, int lastIndex) {
    GenericList<double[]> results = new GenericList<double[]>();

    Dictionary2<Rectangle, GenericList<TextRun>> rectArrayMap =
        new Dictionary2<Rectangle, GenericList<TextRun>>();
    if (textRuns.length == 0) {
      return results;
    }

    GenericList<TextRun> currentRuns = new GenericList<TextRun>();
    TextRun prev = textRuns[0];
    currentRuns.addItem(prev);

    int startIndex = firstIndex;
    int endIndex = lastIndex;

    for (int i = 1; i < textRuns.length; i++) {
      TextRun next = textRuns[i];

      // These runs are added without updating prev, so the alignment test keeps comparing against
      // the last ordinary run.
      if (next.hasGlyphs || next.hasBreak) {
        currentRuns.addItem(next);
        continue;
      }

      if (!next.isAlignedWith(prev)) {
        // Only the group holding the first run starts at firstIndex; other groups start at 0.
        // Closed groups end at their last run's last character, while the final group ends at
        // lastIndex.
        if (currentRuns.containsItem(textRuns[0])) {
          startIndex = firstIndex;
        } else {
          startIndex = 0;
        }
        endIndex = currentRuns.get_Item(currentRuns.size() - 1).getState().getText().length() - 1;
        double[] v = computeCompactBounds(currentRuns.toArray(new TextRun[0]), startIndex, endIndex,false);
        rectArrayMap.addItem(new Rectangle(v[0], v[1], v[2], v[3]),
            new GenericList<TextRun>(currentRuns));
        currentRuns.clear();
      }
      currentRuns.addItem(next);
      prev = next;
    }
    if (currentRuns.containsItem(textRuns[0])) {
      startIndex = firstIndex;
    } else {
      startIndex = 0;
    }

    endIndex = lastIndex;

    double[] v = computeCompactBounds(currentRuns.toArray(new TextRun[0]), startIndex, endIndex,false);
    rectArrayMap.addItem(new Rectangle(v[0], v[1], v[2], v[3]),
        new GenericList<TextRun>(currentRuns));
    currentRuns.clear();

    for (KeyValuePair2<Rectangle, GenericList<TextRun>> pair : rectArrayMap) {
      Rectangle r = pair.getKey();
      double bw = r.getWidth();
      double bh = r.getHeight();
      TextRun t = pair.getValue().get_Item(0);
      double angle = computeAngle(t.textContext.getLineMatrix());
      // Sizes are divided by the cosine of the angle unless the line matrix a is near zero, and
      // kept positive.
      if (NumberFormatter.areClose(t.textContext.getLineMatrix().getA(), 0, 0.001)) {
      } else {
        double scaleY = MathUtil.cos(angle);
        bw /= scaleY;
        bh /= scaleY;
        bw = MathUtil.abs(bw);
        bh = MathUtil.abs(bh);
      }

      double offsetX = 0;
      double offsetY = 0;
      double width = 0;
      double height = 0;
      offsetX = r.getLLX() - t.textContext.getMatrix().getE();
      offsetY = r.getLLY() - t.textContext.getMatrix().getF();
      // The corner matching the text direction is used: upside-down text (a below -0.001) takes
      // the upper-right corner, vertical text with b > 0 the upper-left, other vertical text the
      // lower-right.
      double cos = t.textContext.getLineMatrix().getA();
      if (cos < -0.001) {
        offsetX += r.getWidth();
        offsetY += r.getHeight();
      } else if (NumberFormatter.areClose(t.textContext.getLineMatrix().getA(), 0, 0.001)) {
        double sin = t.textContext.getLineMatrix().getB();
        if (sin > 0) {
          offsetY += r.getHeight();
        } else {
          offsetX += r.getWidth();
        }
      }
      double[] rOffsetX = { 0 };
      double[] rOffsetY = { 0 };
      t.textContext.getMatrix().transform(offsetX, offsetY, rOffsetX, rOffsetY);
      offsetX = rOffsetX[0];
      offsetY = rOffsetY[0];

      double[] rWidth = { 0 };
      double[] rHeight = { 0 };
      t.textContext.getMatrix().transform(bw, bh, rWidth, rHeight);
      width = rWidth[0];
      height = rHeight[0];
      results.addItem(new double[] { offsetX, offsetY, width, height, angle });
    }
    return results;
  }

  /**
   * Runs at angle 0 are aligned when their origins' y differ by at most 1. Runs at differing
   * angles are not; vertical runs compare x instead.
   */
  private boolean isAlignedWith(TextRun run) {

    double angle = computeAngle(getGraphics().getLineMatrix());
    if (NumberFormatter.areClose(angle, 0, 0.001)) {
      return NumberFormatter.areClose(originY, run.originY, 1.0);
    }
    double otherAngle = computeAngle(run.getGraphics().getLineMatrix());
    boolean sameAngle = NumberFormatter.areClose(angle, otherAngle, 0.01);
    if (!sameAngle) {
      return false;
    }
    if (NumberFormatter.areClose(angle, (Math.PI / 2), 0.01)) {
      return NumberFormatter.areClose(originX, run.originX, 1.0);
    }
    // For other angles the two origins lie on parallel lines of slope tan(angle); the intercept
    // difference times cos(angle) is their perpendicular distance, which must be within 1. Origins
    // (0,0) and (1,1) at 45 degrees give 0, so they align.
    double slope = MathUtil.tan(angle);
    double offset = MathUtil.cos(angle);
    double c = (originY - slope * originX - (run.originY - slope * run.originX)) * offset;
    return NumberFormatter.areClose(c, 0.0, 1.0);
  }

  /**
   * Removes the entries from the content and inserts their operators again
   * at the position of the given entry.
   */
  static void transformGlyphs(GenericList<GraphicsStateEntry> glyphs, ContentStream content,
      GraphicsStateEntry entry) {

    // Each entry is removed and its operator inserted again before the given entry, so the list
    // ends up holding the new entries.
    GenericList<GraphicsStateEntry> rebuilt = glyphs;
    GenericList<Operator> ops = new GenericList<Operator>();
    for (GraphicsStateEntry g : rebuilt) {
      content.remove(g);
      ops.addItem(g.getOperator());
    }
    glyphs.clear();
    for (Operator op : ops) {
      glyphs.addItem(content.insertBefore(entry.getIndex(), op));
    }
  }

  /**
   * Sets the anchor graphics-state entry of this run.
   *
   * @param entry
   *          The graphics-state entry to establish as this run's anchor.
   */
  public void setAnchor(GraphicsStateEntry entry) {
    anchor = entry;
  }

  public GraphicsStateEntry getEndGlyph() {
    return endGlyph;
  }
  public void setEndGlyph(GraphicsStateEntry value) {
    endGlyph = value;
  }

  public void setGlyphFactory(ContentStream content) {
    this.content = content;
  }

	public void setFontInfo(ResourceSource value)
	{
		fontInfo = value;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double value) {
		angle = value;
	}

	public TextEditOptions getOptions() {
		return options;
	}

	public void setOptions(TextEditOptions value) {
		options = value;
	}

  /**
   * Drops the pending entries of the runs, then adds a clipped stroke for the
   * given region and moves the active and pending span entries to the anchor entry.
   */
  public static void layoutRuns(SpanSets inputSequence, ColorSpace2 transformType,
      ContentStream contentAccess, TextRun[] spans, double initialX, double initialY, double basePosition, double length)
  {
    GraphicsStateEntry activeSpan = null;
    if (inputSequence.openSpans.size() > 0) {
      activeSpan= inputSequence.openSpans.get_Item(0);
    }
    if (inputSequence.isCompleted()) {
      for (TextRun run : spans) {
        if (inputSequence.closedSpans.size() == 0) {
          PathShape pathShape = null;
          pathShape = run.buildPath(contentAccess.getStream(), false);
          pathShape = run.overlapsBand(pathShape);
          if (pathShape != null) {
            if (pathShape.getBounds().isIntersect(new Rectangle(initialX, initialY,initialX + basePosition, initialY + length))) {
              run.removeSegment(pathShape);
            }
          }
        }

        if (run.pending != null) {
          for (GraphicsStateEntry entryItem : run.pending.runs) {
            if (inputSequence.closedSpans.containsItem(entryItem)) {
              continue;
            }
            contentAccess.remove(entryItem);
          }
          run.pending= null;
        }
      }
    }

    // Earlier closed entries go back to the content before new ones are built.
    drainLeadingRuns(inputSequence, contentAccess);

    GraphicsStateEntry entry = spans[0].getEndGlyph();
    TextRun anchor = spans[0];
    for (TextRun span : spans) {
      if (span.getEndGlyph().getIndex() < entry.getIndex()) {
        anchor = span;
      }
    }

    GraphicsStateEntry anchorEntry;
    if (anchor.pending != null) {
      anchorEntry = anchor.pending.runs.get_Item(0);
    } else {
      anchorEntry = anchor.getEndGlyph();
    }

    if (activeSpan != null) {
      anchorEntry = activeSpan;
    }

    double offsetX = 0;
    double offsetY = 0;

    // The region's corner is made relative to the anchor run's text matrix translation; for
    // upside-down text the far corner is used.
    offsetX = initialX - anchor.textContext.getMatrix().getE();
    offsetY = initialY - anchor.textContext.getMatrix().getF();
    double cos = anchor.textContext.getLineMatrix().getA();
    if (cos < -0.001) {
      offsetX += basePosition;
      offsetY += length;
    }
    double[] rOffsetX = { 0 };
    double[] rOffsetY = { 0 };
    anchor.textContext.getMatrix().transform(offsetX, offsetY, rOffsetX, rOffsetY);
    offsetX = rOffsetX[0];
    offsetY = rOffsetY[0];

    double[] rWidth = { 0 };
    double[] rHeight = { 0 };
    anchor.textContext.getMatrix().transform(basePosition, length, rWidth, rHeight);
    basePosition = rWidth[0];
    length = rHeight[0];

    double angle = computeAngle(anchor.textContext.getLineMatrix());
    if (NumberFormatter.areClose(anchor.textContext.getLineMatrix().getA(), 0, 0.001)) {
    } else {
      double scaleY = MathUtil.cos(angle);
      basePosition /= scaleY;
      length /= scaleY;
      if (anchor.textContext.getLineMatrix().getA() < -0.001) {
        basePosition = MathUtil.abs(basePosition);
        length = MathUtil.abs(length);
      }
    }

    ColorSpace2 cs = null;
    // A dirty span set also fills the box with the anchor run's getOffsetY color, so
    // appendGradientStroke uses fill-and-stroke.
    if (inputSequence.isDirty()) {
      cs = anchor.getGraphics().getOffsetY();
    }
    // New box entries go into closedSpans; the active and pending entries are moved to the anchor
    // entry so they follow the box in the content, and the anchor run's underline and deferred
    // strokes are rebuilt.
    appendGradientStroke(inputSequence.closedSpans, contentAccess, anchorEntry,
        transformType, offsetX, offsetY, basePosition, length, angle, cs);
    transformGlyphs(inputSequence.activeSpans, contentAccess, anchorEntry);
    rebuildEntries(inputSequence.pendingSpans, contentAccess, anchorEntry);

    anchor.flushAxialOps();
    anchor.flushRadialOps();
  }

  /**
   * Inserts an alpha graphics-state operator after the first closed span
   * entry when the value is below 1.
   *
   * @param stretchValue
   *          The alpha value to apply.
   * @param inputSequence
   *          The span sets containing the closed spans list.
   * @param ctx
   *          The resources used for the graphics state.
   * @param pdfStream
   *          The content receiving the operator.
   */
  public static void applyStretch(double stretchValue,
      SpanSets inputSequence, Resources ctx, ContentStream pdfStream)
  {
    // Alpha of 1 or more needs no graphics state, and without closed entries there is no q to
    // attach it to.
    if (stretchValue >= 1.0 || inputSequence.closedSpans.size() == 0) {
      return;
    }
    Operator op = getOrCreateAlphaState(ctx, stretchValue);
    // The gs operator goes right after the first closed entry, which is the q that
    // appendGradientStroke adds first, so the alpha affects only the saved state.
    GraphicsStateEntry node = pdfStream.insertAfter(inputSequence.closedSpans.get_Item(0).getIndex(), op);

    inputSequence.closedSpans.addItem(node);
  }

  /**
   * Removes the box entries but keeps the pending state, so flushPending2 will still rebuild the
   * box later.
   */
  public void flushPending() {
    if (pending != null) {
      for (GraphicsStateEntry c : pending.runs) {
        getContent().remove(c);
      }
      pending.runs.clear();
    }
  }

  /**
   * Replaces any previous box with a new one covering the run: width is the measured text width,
   * height the font size plus the tolerance share, and the box bottom is raised by the font's line
   * height.
   */
  public void beginSegment(ColorSpace2 clip, boolean isDirty) {
    if (pending != null) {
      for (GraphicsStateEntry c : pending.runs) {
        getContent().remove(c);
      }
      pending.runs.clear();
    }
    pending = new PendingState();
    pending.clip = clip;
    pending.dirty = isDirty;

    double textWidth = measureWidth(isDirty);
    double textHeight = (this.textContext.getFontSize() + this.textContext.getFontSize() * tolerance) * this.textContext.getLineMatrix().getElement(3);
    double lineHeight = this.textContext.getFill().measureHeight(this.textContext.getFontSize() * Math.abs(this.textContext.getLineMatrix().getElements()[3])) * Math.abs(this.textContext.getMatrix().getElements()[3]);
    double lineAngle = computeAngle(this.textContext.getLineMatrix());

    if (!NumberFormatter.areClose(this.textContext.getLineMatrix().getA(), 0, 0.001)) {
      textWidth /= MathUtil.cos(lineAngle);
      textHeight /= MathUtil.cos(lineAngle);
      if (this.textContext.getLineMatrix().getA() < -0.001) {
        textWidth = MathUtil.abs(textWidth);
        textHeight = MathUtil.abs(textHeight);
      }
    }

    double offsetX = originX - this.textContext.getMatrix().getElements()[4];
    double offsetY = originY + lineHeight - this.textContext.getMatrix().getElements()[5];

    offsetX = offsetX / this.textContext.getMatrix().getElements()[0];
    offsetY = offsetY / this.textContext.getMatrix().getElements()[3];

    textWidth = textWidth / this.textContext.getMatrix().getElements()[0];
    appendGradientStroke(pending.runs, getContent(), getEndGlyph(), clip,
        offsetX,
        offsetY,
        textWidth, textHeight, lineAngle, null);

    // The underline and deferred strokes, when present, are rebuilt after the new box.
    flushAxialOps();
    flushRadialOps();
  }

  /**
   * Wraps a rectangle clip between a saved and a restored graphics state.
   */
  private static void addOperators(GenericList<GraphicsStateEntry> appendTo, ContentStream l2vStream,
      GraphicsStateEntry startEntry, GraphicsStateEntry finishEntry, double x, double y, double w, double h) {
    // q, re, W and n are inserted before the start entry and Q after the finish entry, so the clip
    // covers every operator between them; each new entry is recorded so it can be removed later.
    appendTo.addItem(l2vStream.insertBefore(startEntry.getIndex(),
        InternalHelper.toOperator(new SaveGraphicsStateOperator())));

    appendTo.addItem(
        l2vStream.insertBefore(startEntry.getIndex(), InternalHelper.toOperator(new RectangleOperator(x, y, w, h))));
    appendTo.addItem(l2vStream.insertBefore(startEntry.getIndex(),
        InternalHelper.toOperator(new ClipPathNonZero())));
    appendTo.addItem(
        l2vStream.insertBefore(startEntry.getIndex(), InternalHelper.toOperator(new EndPath2())));
    appendTo.addItem(l2vStream.insertAfter(finishEntry.getIndex(),
        InternalHelper.toOperator(
            new RestoreGraphicsStateOperator())));
  }
    ContentStream.GraphicsStateEntry stateEntry;
    private ContentStream contentStream;
    private TextSegment2 state = new TextSegment2();
    
    /**
     * Builds q, color, optional fill color, a rectangle, a paint operator and Q as entries keyed
     * like the given entry. At 0, 90 and 270 degrees a plain rectangle is used.
     */
    private static void appendGradientStroke(
        GenericList<ContentStream.GraphicsStateEntry> ops,
        ContentStream stream,
        ContentStream.GraphicsStateEntry entry,
        ColorSpace2 gradientColor,
        double x, double y, double w, double h,
        double angle,
        ColorSpace2 fillColor)
    {
        Operator strokeOp = createStrokeOperator(gradientColor);

        // Save the state
        ops.addItem(stream.createEntry(entry.getKey(),
            InternalHelper.toOperator(new SaveGraphicsStateOperator())));

        // Set gradient stroke
        ops.addItem(stream.createEntry(entry.getKey(),
            strokeOp));

        // If there's a separate fill color, set that now
        if (fillColor != null)
        {
            Operator fillOp = createFillOperator(fillColor);
            ops.addItem(stream.createEntry(entry.getKey(),
                fillOp));
        }

        // Angle of 0, 90 or 270 degrees => plain rectangle
        if (NumberFormatter.approximatelyEquals(angle, 0.0, 0.0001) ||
            NumberFormatter.approximatelyEquals(angle, Math.PI / 2.0, 0.0001) ||
            NumberFormatter.approximatelyEquals(angle, 1.5 * Math.PI, 0.0001))
        {
            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.toOperator(new RectangleOperator(x, y, w, h))));
        }
        else
        {
            // Other angles => move to (x,y), rotate, and draw the rectangle at (0,0)
            double cosA = MathUtil.round(MathUtil.cos(angle), 4);
            double sinA = MathUtil.round(MathUtil.sin(angle), 4);

            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.asOperator(new ConcatMatrixOperator(
                    cosA, sinA,
                    -sinA, cosA,
                    MathUtil.round(x, 4), MathUtil.round(y, 4)))));

            // Width and height for the rotated rectangle, taken through the stream's graphics state matrix
            double x0 = 0.0;
            double y0 = 0.0;
            double oldW = 0.0;
            double oldH = 0.0;

            double[] oldWout = new double[] { oldW };
            double[] oldHout = new double[] { oldH };
            // The rectangle size is mapped through the stream's graphics state matrix before it is
            // written.
            stream.getGraphicsState().getMatrix().transformSize(
                w, h, oldWout, oldHout);
            oldW = oldWout[0];
            oldH = oldHout[0];

            // Draw a rectangle in the transformed coordinate system
            ops.addItem(stream.createEntry(entry.getKey(),
                InternalHelper.asOperator(new RectangleOperator(
                    x0, y0,
                    MathUtil.round(oldW, 4),
                    MathUtil.round(oldH, 4)))));
        }

        // Even-odd fill, or fill and stroke when a fill color is set
        Operator fillor = (fillColor == null)
            ? InternalHelper.asOperator(new EOFill2())
            : InternalHelper.asOperator(new EOFillStroke2());

        ops.addItem(stream.createEntry(entry.getKey(),
            fillor));

        // Revert to the old graphics state
        ops.addItem(stream.createEntry(entry.getKey(),
            InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    /**
     * Draws a thin filled bar: q, the color, a rectangle one twentieth of |h| tall (h = 12 gives
     * 0.6), even-odd fill, Q. Non-zero angles rotate the bar about (x, y) with a cm.
     */
    private static void appendRotatedStroke(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double h, double angle) 
    {
        Operator strokeOp = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));
        // Pattern colors get a color space operator first
        if (TypeHelper.isInstance(color, PatternColor.class))
        {
            // Pattern colors need a color space operator before the color operator.
            ops.addItem(stream.createEntry(InternalHelper.getEntryKey(entry),
                InternalHelper.asOperator(new ColorSpaceFill(PdfObjectFactory.createName(NumberFormatter.toName(512))))));
        }
        ops.addItem(stream.createEntry(entry.getKey(), strokeOp));
        if (NumberFormatter.approximatelyEquals(angle, 0.0, 0.0001)) 
        {
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RectangleOperator(x, y, w, Math.abs(h) / 20.0)))); //line width
        }
        else 
        {
            double cosA = MathUtil.cos(angle), sinA = MathUtil.sin(angle);
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.asOperator(new ConcatMatrixOperator(cosA, sinA, -sinA, cosA, x, y))));
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.asOperator(new RectangleOperator(0, 0, w, MathUtil.abs(h) / 20.0))));
        }
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new EOFill2())));
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    /**
     * Draws a dashed line from (x, y) to (x + w, y) with width |lineWidth| / 20 and dash pattern
     * [4 2] 0; the dash is reset to solid before Q.
     */
    private static void appendDashedLine(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double lineWidth) 
    {
    	Operator op = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));   // q
        ops.addItem(stream.createEntry(entry.getKey(), op));   
        // Set line width
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetLineWidthOperator(MathUtil.abs(lineWidth)/20.0))));
        // Dash pattern [4 2] 0
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(
            new SetDashPatternOperator(new double[]{4.0,2.0}, 0.0, InternalHelper.unwrap(stream.owner))
        ))); // d
        // Simple line from (x,y) to (x+w,y)
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new MoveToOperator(x, y)))); // m
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new LineToOperator(x + w, y)))); // l
        // Stroke
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new Stroke2()))); // S
        // reset dash
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetDashPatternOperator(new double[0], 0.0, InternalHelper.unwrap(stream.owner)))));
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator()))); // Q
    }
    
    
    /**
     * Draws a row of small circles of radius 0.5 spaced 5 units apart, each as four Bézier quarter
     * arcs with control factor 0.55, then strokes them all at once.
     */
    private static void appendWavePattern(GenericList<ContentStream.GraphicsStateEntry> ops, ContentStream stream, ContentStream.GraphicsStateEntry entry, ColorSpace2 color, double x, double y, double w, double lineWidth) 
    {
    	Operator op = createStrokeOperator(color);
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SaveGraphicsStateOperator())));
        ops.addItem(stream.createEntry(entry.getKey(), op));
        // set line width
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new SetLineWidthOperator(MathUtil.abs(lineWidth)/20.0))));
        double baseY = y;
        double amplitude = 0.5;   // radius of each circle
        double waveLength = 5.0;
    
        double x0 = x;
        // circles across [x, x + w]
        while (x0 < x + w - 2.0 * amplitude) 
        {
            double cx = x0 + amplitude;
            double cy = baseY;
    
            // upper half
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new MoveToOperator(cx - amplitude, cy))));
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx - amplitude, cy + 0.55 * amplitude,
                cx - 0.55 * amplitude, cy + amplitude,
                cx, cy + amplitude)))); // C
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx + 0.55 * amplitude, cy + amplitude,
                cx + amplitude, cy + 0.55 * amplitude,
                cx + amplitude, cy)))); // C
    
            // lower half
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx + amplitude, cy - 0.55 * amplitude,
                cx + 0.55 * amplitude, cy - amplitude,
                cx, cy - amplitude)))); // C
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new CurveToOperator(
                cx - 0.55 * amplitude, cy - amplitude,
                cx - amplitude, cy - 0.55 * amplitude,
                cx - amplitude, cy)))); // C
    
            // close each circle
            ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new ClosePathOperator())));
            
            x0 += waveLength;
        }
    
        // Stroke
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new Stroke2())));
    
        ops.addItem(stream.createEntry(entry.getKey(), InternalHelper.toOperator(new RestoreGraphicsStateOperator())));
    }
    
    
    /**
     * Rebuilds every decoration list of the run: the pending box from its stored clip and dirty
     * flag, then the underline and deferred strokes.
     */
    private void flushPending2()
    {
        if (pending != null)
            beginSegment(pending.clip, pending.dirty);

        flushAxialOps();
        flushRadialOps();
    }

    /**
     * Only rebuilds when an underline stroke already exists, reusing the last dirty flag.
     */
    private void flushAxialOps()
    {
        if (axialOps.size() > 0)
        {
            rebuild(isDirty);
            
        }
    }

    /**
     * Only rebuilds when deferred stroke entries exist, reusing the last dirty flag.
     */
    private void flushRadialOps()
    {
        if (deferredEntries.size() > 0)
        {
            updateVerticalLayout(isDirty);
        }
    }
    
    /**
     * Returns an axial or radial shading pattern for the given gradient, or black RGB when the
     * space is neither.
     */
    public ColorSpace2 createPattern(final PatternColorSpace space, Rectangle rectangle)
    {
    	getGraphics().add(PdfObjectFactory.create(512, getResources(), new Object[0]));
        GradientAxialShading axialShading = TypeHelper.castAs(space, GradientAxialShading.class);
        GradientRadialShading radialShading = TypeHelper.castAs(space, GradientRadialShading.class);
        ColorSpace2 resultColor = new RgbColor(0, 0, 0);

        if (axialShading != null)
        {
            resultColor = createAxialPattern(axialShading, rectangle);
        }
        if (radialShading != null)
        {
            resultColor = createRadialPattern(radialShading, rectangle);
        }

        return resultColor;
    }

    ColorSpace2 createAxialPattern(GradientAxialShading gradient, Rectangle rectangle)
    {
        // The gradient's own start and end are used when both are set; otherwise the bottom edge
        // of the rectangle, or, without a usable rectangle, the run's width along its baseline.
        ShadingFunction matrix = PdfObjectFactory.createFunction(
                getResources(), new double[]{}, 1, new double[]{}, new double[]{}, null);
        BitReader patternType = PdfObjectFactory.createColorSpace(2);
        
        double [] shadingCoords;

        if (gradient.getStart() != null && gradient.getEnd() != null)
        {
            shadingCoords = new double[] { gradient.getStart().getX(), gradient.getStart().getY(),
                    gradient.getEnd().getX(), gradient.getEnd().getY() };
        }
        else
        {
            if (rectangle != null && !rectangle.isEmpty())
            {
                shadingCoords = new double[]
                        {
                                rectangle.getLLX(), rectangle.getLLY(),
                                rectangle.getURX(), rectangle.getLLY()
                        };
            }
            else
            {
                shadingCoords = new double[]
                        {
                                getXAt(0), getYAt(0), getXAt(getState().getAnsiText().length()), getYAt(0)
                        };
            }
        }

        // White is the background unless the gradient defines one.
        ColorSpace2 background = new RgbColor(1, 1, 1);
        if (ShapeOps.getBackground(gradient) != null)
        {
            background = InternalHelper.toColorSpace(ShapeOps.getBackground(gradient));
        }

        return new AxialShadingPattern(getResources(), patternType, background, matrix, shadingCoords);
    }

    ColorSpace2 createRadialPattern(GradientRadialShading gradient, Rectangle rectangle)
    {
        ShadingFunction matrix = PdfObjectFactory.createFunction(
                getResources(), new double[]{}, 1, new double[]{}, new double[]{}, null);
        BitReader patternType = PdfObjectFactory.createColorSpace(2);
        
        double [] shadingCoords;

        // Coordinates are start point, start radius, end point, end radius. Without explicit
        // points both circles share the center, the first with radius 0 and the second with half
        // the diagonal; a 6 x 8 rectangle gives radius 5.
        if (gradient.getStart() != null && gradient.getEnd() != null)
        {
            shadingCoords = new double[] { gradient.getStart().getX(), gradient.getStart().getY(), gradient.getStartingRadius(),
                    gradient.getEnd().getX(), gradient.getEnd().getY(), gradient.getEndingRadius() };
        }
        else
        {
            if (rectangle != null && !rectangle.isEmpty())
            {
                double diagonal = MathUtil.sqrt(rectangle.getWidth() * rectangle.getWidth() +
                        rectangle.getHeight() * rectangle.getHeight()) / 2;
                shadingCoords = new double[]
                        {
                                (rectangle.getLLX() + rectangle.getURX()) / 2, (rectangle.getLLY() + rectangle.getURY()) / 2, 0,
                                (rectangle.getLLX() + rectangle.getURX()) / 2, (rectangle.getLLY() + rectangle.getURY()) / 2, diagonal
                        };
            }
            else
            {
                // Without a rectangle, the box spans from the first to the last character
                // horizontally and one font size vertically.
                double startX = getXAt(0);
                double startY = getYAt(0);
                double endX = getXAt(getState().getAnsiText().length());
                double endY = getYAt(0) + getFontSize();
                double diagonal = MathUtil.sqrt((endX - startX) * (endX - startX) +
                        (endY - startY) * (endY - startY)) / 2;
                shadingCoords = new double[]
                        {
                                (startX + endX) / 2, (startY + endY) / 2, 0,
                                (startX + endX) / 2, (startY + endY) / 2, diagonal
                        };
            }
        }

        ColorSpace2 background = new RgbColor(1, 1, 1);
        if (ShapeOps.getBackground(gradient) != null)
        {
            background = InternalHelper.toColorSpace(ShapeOps.getBackground(gradient));
        }

        return new RadialShadingPattern(getResources(), patternType, background, matrix, shadingCoords);
    }
	/**
	 * Entries added by setDecorationFlags that restore the render mode and line width after the
	 * outlined text.
	 */
	private GenericList<ContentStream.GraphicsStateEntry> decorationRuns = null;
	
	/**
	 * Sets the run's color. When the text state refers to an existing color entry, that entry is
	 * replaced in place and its original operator is inserted after the run so later content keeps
	 * it; otherwise a new color operator is inserted at the run and the old color restored after
	 * it.
	 */
	public void applyStrokeState(ColorSpace colorSpace)
	{
		Operator newOp = null;
		if (textContext.getFont() != null)
		{
			Operator oldOp = textContext.getFont().getOperator();
			// Plain RGB, gray and CMYK operators are rebuilt from the color; general color
			// operators keep their operator kind and get the color's components as operands.
			if (textContext.getFont().getOperator() instanceof SetRGBColor || textContext.getFont().getOperator() instanceof SetGray || textContext.getFont().getOperator() instanceof SetCMYKColor)
			{
				newOp = createStrokeOperator(colorSpace);
			}
			if (textContext.getFont().getOperator() instanceof SetColor || textContext.getFont().getOperator() instanceof SetAdvancedColor)
			{
				if (textContext.getFont().getOperator() instanceof SetColor)
				{
					newOp = InternalHelper.toOperator(new ColorFill());
				}
				else
				{
					newOp = InternalHelper.toOperator(new StrokeColorAdvancedOp());
				}
				setOperatorArgs(colorSpace, newOp);
			}
			getContent().insert(textContext.getFont().getIndex(), newOp);
			getContent().remove(textContext.getFont());
			if (oldOp != null)
			{
				getContent().insertAfter(getStartState().getIndex(), oldOp);
			}
		}
		else
		{
			newOp = createStrokeOperator(colorSpace);
			// Shading patterns need their color space, named by the text state's clip path,
			// selected before the color operator.
			if (TypeHelper.isInstance(colorSpace, ShadingPattern.class))
			{
				getContent().insert(getStartState().getIndex(), InternalHelper.toOperator(new ColorSpaceFill(textContext.getClipPath().getName())));
			}
			getContent().insert(getStartState().getIndex(), newOp);
			ColorSpace oldOffsetX = textContext.getOffsetX();
			// an enabled RGB colour is restored as plain black
			if (TypeHelper.isInstance(oldOffsetX, RgbColor.class) && ((RgbColor)oldOffsetX).isEnabled())
			{
				oldOffsetX = new RgbColor(0.0, 0.0, 0.0);
			}
			// The text state takes the new color and is pointed at the entry just inserted before
			// the run.
			textContext.setOffsetX(colorSpace);
			textContext.applyPaint(getContent().findEntry(getStartState().getIndex() - 1, newOp));
			if (oldOffsetX != null && (!(oldOffsetX instanceof RgbColor) || !(((RgbColor)oldOffsetX).isEnabled())))
			{
				Operator restoreOp = createStrokeOperator(oldOffsetX);
				getContent().insertAfter(InternalHelper.indexOf(getStartState()), restoreOp);
				PatternColor oldPattern = TypeHelper.castOrNull(oldOffsetX, PatternColor.class);
				if (oldPattern != null && oldPattern.getResourceName() != null)
				{
					Operator colorSpaceOp = InternalHelper.toOperator(new ColorSpaceFill(oldPattern.getResourceName()));
					getContent().insertAfter(InternalHelper.indexOf(getStartState()), colorSpaceOp);
				}
			}
		}
		getGraphics().setOffsetX(colorSpace);
		// Strokes are rebuilt because rebuild and updateVerticalLayout read the color from
		// getOffsetX.
		flushAxialOps();
		flushRadialOps();
	}
	
	/**
	 * Mirror of applyStrokeState for the fill color kept in getOffsetY and the entry from
	 * getFallbackFont; the decoration strokes are not rebuilt here.
	 */
	public void applyFillState(ColorSpace colorSpace)
	{
		Operator rgbOp = null;
		if (textContext.getFallbackFont() != null)
		{
			Operator originalGlyph = textContext.getFallbackFont().getOperator();
			if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetRGBColor.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetGray.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetCMYKColor.class))
			{
				rgbOp = createStrokeOperator(colorSpace);
			}
			if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetColor.class) || TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetAdvancedColor.class))
			{
				if (TypeHelper.isInstance(textContext.getFallbackFont().getOperator(), SetColor.class))
				{
					rgbOp = InternalHelper.wrapOperator(new StrokeColorOp());
				}
				else
				{
					rgbOp = InternalHelper.wrapOperator(new ColorStrokeNamed());
				}
				setOperatorArgs(colorSpace, rgbOp);
			}
			getContent().insert(textContext.getFallbackFont().getIndex(), rgbOp);
			getContent().remove(textContext.getFallbackFont());
			if (originalGlyph != null)
			{
				getContent().insertAfter(getStartState().getIndex(), originalGlyph);
			}
		}
		else
		{
			rgbOp = createFillOperator(colorSpace);
			if (TypeHelper.isInstance(colorSpace, ShadingPattern.class))
			{
				getContent().insert(getStartState().getIndex(), InternalHelper.wrapOperator(new StrokeColorSpaceOp(textContext.getClipPath().getName())));
			}
			getContent().insert(getStartState().getIndex(), rgbOp);
			ColorSpace oldState = textContext.getOffsetY();
			if (TypeHelper.isInstance(oldState, RgbColor.class) && ((RgbColor)oldState).isEnabled())
			{
				oldState = new RgbColor(0.0, 0.0, 0.0);
			}
			textContext.setOffsetY(colorSpace);
			textContext.applyFillPaint(getContent().findEntry(getStartState().getIndex() - 1, rgbOp));
			if (oldState != null && (!TypeHelper.isInstance(oldState, RgbColor.class) || !(((RgbColor)oldState).isEnabled())))
			{
				Operator fallbackOp = createFillOperator(oldState);
				getContent().insertAfter(getStartState().getIndex(), fallbackOp);
			}
		}
		getGraphics().setOffsetY(colorSpace);
	}
	
	// Reuses a "gs" entry of ExtGState whose ca and CA equal the alpha and whose TK is false, or adds a new one.
	static Operator getOrCreateAlphaState(Resources resources, double alpha)
	{
		PdfDictionary states = null;
		// An ExtGState dictionary is created and stored in the resources when the resources have
		// none.
		if (InternalHelper.getResourceDictionary(resources).containsKey("ExtGState"))
		{
			states = InternalHelper.getResourceDictionary(resources).get("ExtGState").asDictionary();
		}
		if (states == null)
		{
			states = new PageDictionary(InternalHelper.getDocument(resources).getEngineDoc().getFile());
			InternalHelper.getResourceDictionary(resources).set("ExtGState", states);
		}
		String matchedState = null;
		Iterator iterator = states.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair entry = (KeyValuePair)iterator.next();
				// Only keys starting with "gs" whose dictionaries hold numeric ca and CA and a
				// boolean TK are candidates; a match needs both alphas exactly equal to the
				// requested value and TK false.
				if (!StringUtil.startsWith((String)entry.getKey(), "gs"))
				{
					continue;
				}
				PdfDictionary otherState = ((PdfObject)entry.getValue()).asDictionary();
				if (!(otherState.containsKey("ca") & otherState.containsKey("CA") & otherState.containsKey("TK")))
				{
					continue;
				}
				GlyphProperty eca = otherState.get("ca").asNumber();
				GlyphProperty eca2 = otherState.get("CA").asNumber();
				PdfBoolean eco = otherState.get("TK").asBoolean();
				if (eco != null)
				{
					if(eca == null)
					{
						continue;
					}
					if(eca2 == null)
					{
						continue;
					}
				}
				else
				{
					continue;
				}
				if (eca.toDouble() == alpha & eca2.toDouble() == alpha && !(eco.getValue()))
				{
					matchedState = (String)entry.getKey();
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed when it supports it, even if the loop throws.
			if (TypeHelper.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		if (matchedState == null)
		{
			// The new name is "gs" followed by the number of existing keys, so a dictionary with
			// three entries yields "gs3".
			matchedState = StringUtil.concat(new String[] { "gs", Int32Helper.toText(states.getKeys().size()) });
			PageDictionary stateDict = new PageDictionary(InternalHelper.getDocument(resources).getEngineDoc().getFile());
			stateDict.set("ca", new GlyphProperty(alpha));
			stateDict.set("CA", new GlyphProperty(alpha));
			stateDict.set("TK", new PdfFlag(false));
			states.set(matchedState, stateDict);
		}
		return new GS(matchedState);
	}	
	
	/**
	 * Operands follow the color type: three for RGB, four for CMYK, one for gray; any other color
	 * leaves the operator with an empty operand list.
	 */
	private void setOperatorArgs(ColorSpace colorSpace, Operator op)
	{
		GenericList args = new GenericList<>();
		if (colorSpace instanceof RgbColor)
		{
			RgbColor rgb = (RgbColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(rgb.getRed()));
			args.addItem(PdfObjectFactory.createReal(rgb.getGreen()));
			args.addItem(PdfObjectFactory.createReal(rgb.getBlue()));
		}
		else if (colorSpace instanceof CmykColor)
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(cmyk.getCyan()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getMagenta()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getYellow()));
			args.addItem(PdfObjectFactory.createReal(cmyk.getBlack()));
		}
		else if (colorSpace instanceof GrayColor)
		{
			GrayColor gray = (GrayColor)colorSpace;
			args.addItem(PdfObjectFactory.createReal(gray.getGray()));
		}
		op.getCommand().setParameters(args);
	}	
	
	/**
	 * RGB, CMYK, gray, shading pattern and pattern colors map to their own operators; any other
	 * color falls back to black RGB.
	 */
	private static Operator createStrokeOperator(ColorSpace colorSpace)
	{
		Operator result;
		if (colorSpace instanceof RgbColor)
		{
			RgbColor rgb = (RgbColor)colorSpace;
			result = InternalHelper.toOperator(new StrokeRgbOp(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
		}
		else if (colorSpace instanceof CmykColor)
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			result = InternalHelper.toOperator(new CMYKFill(cmyk.getCyan(), cmyk.getMagenta(), cmyk.getYellow(), cmyk.getBlack()));
		}
		else if (colorSpace instanceof GrayColor)
		{
			GrayColor gray = (GrayColor)colorSpace;
			result = InternalHelper.toOperator(new GrayFill(gray.getGray()));
		}
		else if(TypeHelper.isInstance(colorSpace, ShadingPattern.class))
		{
			result = InternalHelper.toOperator(new StrokeColorAdvancedOp(colorSpace.getPatternName()));
		}
		else if(TypeHelper.isInstance(colorSpace, PatternColor.class))
		{
			result = InternalHelper.toOperator(new StrokeColorAdvancedOp(colorSpace.getPatternName()));
		}
		else
		{
			RgbColor black = new RgbColor(0.0, 0.0, 0.0);
			result = InternalHelper.toOperator(new StrokeRgbOp(black.getRed(), black.getGreen(), black.getBlue()));
		}
		return result;
	}	

	/**
	 * Same mapping as createStrokeOperator for RGB, CMYK and gray using the other operator family;
	 * pattern colors are not handled here and fall back to black RGB.
	 */
	private static Operator createFillOperator(ColorSpace colorSpace)
	{
		Operator result;
		if (TypeHelper.isInstance(colorSpace, RgbColor.class))
		{
			RgbColor rgb = (RgbColor)colorSpace;
			result = InternalHelper.toOperator(new RGBStroke(rgb.getRed(), rgb.getGreen(), rgb.getBlue()));
		}
		else if (TypeHelper.isInstance(colorSpace, CmykColor.class))
		{
			CmykColor cmyk = (CmykColor)colorSpace;
			result = InternalHelper.toOperator(new CMYKStroke(cmyk.getCyan(), cmyk.getMagenta(), cmyk.getYellow(), cmyk.getBlack()));
		}
		else if (TypeHelper.isInstance(colorSpace, GrayColor.class))
		{
			GrayColor gray = (GrayColor)colorSpace;
			result = InternalHelper.toOperator(new GrayStroke(gray.getGray()));
		}
		else
		{
			RgbColor black = new RgbColor(0.0, 0.0, 0.0);
			result = InternalHelper.toOperator(new RGBStroke(black.getRed(), black.getGreen(), black.getBlue()));
		}
		return result;
	}	
	
	// Returns the first "TT{n}" name that the dictionary does not hold yet.
	private String findUnusedResourceName(PdfDictionary resources)
	{
		// Tries TT0, TT1 and upward and returns the first name the dictionary lacks, so with TT0
		// and TT1 present the result is TT2.
		String newName = StringUtil.EMPTY;
		String resNamePattern = "TT{0}";
		for (int i = 0; i < 2147483647; i++)
		{
			newName = StringUtil.format(resNamePattern, new Object[] { Integer.valueOf(i) });
			if (!(resources.containsKey(newName)))
			{
				break;
			}
		}
		return newName;
	}	
	
	/**
	 * Removes the run's operator from the content and empties its text.
	 */
	public void finishStream()
	{
		getContent().remove(getStartState());
		getState().setText(StringUtil.EMPTY);
	}	
	
	public final void applyOptions(TextEditOptions options)
	{
		Rectangle recTemp = Rectangle.getEmpty();
		// Looking for an underline also removes the found underline's operators from the content;
		// the rectangle itself is not used afterwards.
		if (options.getToAttemptGetUnderlineFromSource())
		{
			Rectangle[] underlineRef = new Rectangle[]{recTemp};
			findUnderline(underlineRef);
			recTemp = underlineRef[0];
		}
		getContent().remove(getStartState());
		getState().setText(StringUtil.EMPTY);
	}	
	
	/**
	 * Replaces the run operator's parameters with the given objects, shifts originX by updateCount
	 * and lets the subclass rebuild; splitRun passes the leading piece's width.
	 */
	protected void appendOperations(GenericList<PdfObject> operators, double updateCount)
	{
		getStartState().getOperator().reset();
		getStartState().getOperator().getCommand().setParameters(operators);
		originX += updateCount;
		rebuild();
	}

	/*
	 * Common implementation of actions on a text group.
	 */
	ContentStream.GraphicsStateEntry startState;

	/**
	 * Extracts text from a page object.
	 * 
	 * @param src Source object.
	 */
	protected String resolveText(PageObject src) {
		// With a font, the object gets the font's encoding. Its raw value is returned as is when
		// the encoding info is not kind 1, is not a differences encoding, the font is neither
		// ZapfDingbats nor Symbol, and FontCodeReader accepts the text.
		if (textContext.getFill() != null) {
			src.setEncoding(textContext.getFill().getEncoding());

			FontEncodingInfo info = CastHelper.cast(textContext.getFill().getEncoding(), FontEncodingInfo.class);
			if (info != null && info.getKind() != 1 && !CastHelper.isInstance(info.getEncoding(), DifferencesEncoding.class)
					&& !"ZapfDingbats".equals(textContext.getFill().getFontName())
					&& !"Symbol".equals(textContext.getFill().getFontName())
					&& FontCodeReader.isSupportedText(src.getValue()))
				return src.getValue();

			TextEncoder i = CastHelper.cast(src.getOwner(), TextEncoder.class);
			if (i != null)
				i.setSubstitutionEnabled(operators.getFitToWidth());

			// Starts as one replacement character per code so that a font load failure during
			// decoding still yields text of the right length.
			String s = StringUtil.repeat('\uFFFD', src.getValue().length());

			try {
				s = src.getDecodedValue();

				// Keeps the original text when both forms compare equal.
				if (StringUtil.equals(StringUtil.toCodePoints(src.getValue()), StringUtil.toCodePoints(s)))
					s = src.getValue();
			} catch (FontLoadException exception) {
				logger.log(Level.INFO, "Exception occur", exception);
			}

			TrueTypeFont f = CastHelper.cast(textContext.getFill(), TrueTypeFont.class);

			CompositeFontEncoding compositeFontEncoding = CastHelper.cast(src.getOwner(), CompositeFontEncoding.class);
			// Symbolic TrueType text is normalized between raw and decoded forms when the
			// normalizer accepts the pair.
			if (f != null && compositeFontEncoding != null
					&& CastHelper.isInstance(compositeFontEncoding.getCachedEncoding(), CmapSymbolEncoding.class)) {
				// Normalization applies to TrueType fonts with a symbolic encoding.
				TextNormalizer normalizer = new TextNormalizer(1, 1);
				if (normalizer.isNormalizable(src.getValue(), src.getDecodedValue()))
					s = normalizer.normalize(src.getValue(), src.getDecodedValue(), f.getFlags());
			}

			return s;
		}

		return src.getDecodedValue();
	}

	/**
	 * Tries creating a page object from a plain string.
	 * 
	 * @param text Plain string to store.
	 */
	protected PageObject createRunFromText(String text) {
		// Wraps the string in a LabeledIntArray and encodes it with ReplaceAnyway, so the font is
		// never rejected.
		return createRunFromSource(new LabeledIntArray(text));
	}

	/**
	 * Tries creating a page object from a labeled string.
	 * 
	 * @param source Labeled string to store.
	 */
	protected PageObject createRunFromSource(LabeledIntArray source) {
		PageObject[] result = new PageObject[] { null };

		fillRuns(source.duplicate(), TextEditOptions.NoCharacterAction.ReplaceAnyway, result);

		return result[0];
	}

	/**
	 * Tries to store a string as a page object.
	 * 
	 * @param source       String to store.
	 * @param action       Action to take when the font cannot encode a
	 *                     character.
	 * @param destinations Receives the created object.
	 */
	public boolean fillRuns(LabeledIntArray source, TextEditOptions.NoCharacterAction action, PageObject[] destinations) {
		// Encodes a labeled string for the run's font into destinations[0]. Returns false only
		// when the action is not ReplaceAnyway and the font lacks characters; otherwise an object
		// is always produced.
		boolean literal = false;

		PageObject result = null;

		if (textContext.getFill() != null) {
			FontEncodingInfo encodingInfo = CastHelper.cast(textContext.getFill().getEncoding(), FontEncodingInfo.class);
			// Embedded fonts with a regular encoding that support the text take the label directly
			// as a string.
			if (textContext.getFill().isEmbedded() && encodingInfo != null
					&& !CastHelper.isInstance(encodingInfo.getEncoding(), DifferencesEncoding.class)
					&& !"ZapfDingbats".equals(textContext.getFill().getFontName())
					&& !"Symbol".equals(textContext.getFill().getFontName())
					&& FontCodeReader.isSupportedText(source.getLabel())) {
				destinations[0] = new PdfString(getResources(), source.getLabel(), literal);
				return true;
			}

			PageObject[] possibility = new PageObject[] { result };
			// With ReplaceAnyway the character check is skipped entirely.
			boolean shouldReject = action != TextEditOptions.NoCharacterAction.ReplaceAnyway
					&& !FontResolver.matchesCharacterRange(textContext.getFill(), source.duplicate(), possibility);

			result = possibility[0];

			if (shouldReject) {
				destinations[0] = null;
				return false;
			}
		}

		// Type0 fonts first ask their descendant font for the character codes; when it gives none,
		// the label is stored with true as the flag where the other paths pass false.
		if (textContext.getFill() instanceof Type0Font) {
			boolean hexEncoded = true;
			Type0Font type0 = (Type0Font) textContext.getFill();

			PageObject[] possibility = new PageObject[] { result };

			type0.getDescendantFont().tryGetCharacters(source.duplicate(), possibility);

			PageObject found = possibility[0];

			if (found == null)
				found = new PdfString(getResources(), source.getLabel(), hexEncoded);

			destinations[0] = found;
		} else if (textContext.getFill() != null) {
			String text = textContext.getFill().getEncoding().encodeString(source.getLabel());
			destinations[0] = new PdfString(getResources(), text, literal);
		} else {
			destinations[0] = new PdfString(getResources(), source.getLabel(), literal);
		}

		return true;
	}

	private boolean hasLeftover;

	protected boolean finished;

	/**
	 * Calculates this run's width.
	 */
	public double measureDefaultWidth() {
		return measureWidth(true);
	}

	/**
	 * Gets width of the whole group.
	 * 
	 * @param clipSpaceGlyphs Passed on to the range measurement.
	 */
	public double measureWidth(boolean clipSpaceGlyphs) {
		// Integer.MIN_VALUE and MAX_VALUE select the whole run.
		return measure(Integer.MIN_VALUE, Integer.MAX_VALUE, clipSpaceGlyphs);
	}

	/**
	 * Calculates total glyph width over a range.
	 * 
	 * @param start           Starting offset, inclusive.
	 * @param end             Ending offset, inclusive.
	 * @param clipSpaceGlyphs Passed on by the caller.
	 */
	public abstract double measure(int start, int end, boolean clipSpaceGlyphs);

	abstract double measureInternal(int start, int end, boolean clipSpaceGlyphs, double[] left, double[] right,
			int[] string);

	/**
	 * Fills the glyph boxes for the text of a page object into the glyph sink.
	 * 
	 * @param source         Input object.
	 * @param positionOffset Offset of this object in the current run; advanced
	 *                       by the object's length.
	 * @param start          First char offset in the global context.
	 * @param end            Last char offset in the global context.
	 * @param clipSpaceChars Selects the glyph sink.
	 */
	protected double measureGlyphs(PageObject source, int[] positionOffset, int start, int end, boolean clipSpaceChars) {
		// Fills the glyph sink with one box per character of this object that lies inside the
		// global range; the returned value stays 0. positionOffset is advanced by the object's
		// length even when nothing overlaps.
		double result = 0;

		int xStart = positionOffset[0];
		positionOffset[0] += source.getLength();

		int left;

		// The global range is clipped to this object: with xStart 5, length 4 (chars 5 to 8),
		// start 7 and end 20, left is 2 and right is 3.
		if (start <= xStart) {
			left = 0;
		} else if (start > positionOffset[0] - 1)
			return 0;
		else
			left = start - xStart;

		int right;

		if (end >= positionOffset[0]) {
			right = positionOffset[0] - xStart - 1;
		} else if (end < xStart)
			return 0;
		else
			right = end - xStart;

		BoundingBox[][] boxes = { null };

		if ("GlyphLessFont".equals(textContext.getFill().getFontDescriptor().getName()))
			return 0;

		textContext.getFill().getRangeBounds(source, left, right, textContext.getFontSize(), boxes);

		BoundingBox[] current = boxes[0];

		for (int i = 0; i <= right - left; ++i) {
			int xOffset = left + i;

			// The advance comes from the box's left value mapped through the matrices.
			double dhly = transformX(current[i].getLeft());
			Type3Font type3 = CastHelper.cast(textContext.getFill(), Type3Font.class);
			// A Type3 glyph with zero advance takes its width from the char names list, indexed by
			// code minus the first char and clamped to the last entry, times the font matrix's
			// first element and the font size.
			if (type3 != null && NumberFormatter.nearlyEquals(dhly, 0, 0.0001)) {
				double xf = type3.getFontMatrix().get(0).getNumber().getValue();
				int cid = type3.getFirstChar();
				int offset = MathUtil.min(source.getValue().charAt(xOffset) - cid, type3.getCharNames().size() - 1);
				dhly = transformX(((PdfObject) type3.getCharNames().get_Item(offset)).getNumber().getValue() * xf
						* textContext.getFontSize());
			}

			CharBoxCache.CharBox charBox = new CharBoxCache.CharBox();

			double dfly = 0;

			// Character spacing applies to every character, word spacing only to spaces and not to
			// hex strings of CID fonts that use a code map.
			if (Float.floatToRawIntBits(textContext.getSpacing()) != 0 && source.getLength() > 0)
				dfly += transformX(textContext.getSpacing());

			if (Float.floatToRawIntBits(textContext.getRise()) != 0 && source.isSpaceAt(xOffset)) {
				if (!usesCustomGlyphs(CastHelper.cast(source, PdfString.class)))
					dfly += transformX(textContext.getRise());
			}

			if (Float.floatToRawIntBits(textContext.getHorizontalScale()) != 100) {
				// The horizontal scale is a percentage, so 80 multiplies both advance and spacing
				// by 0.8.
				dfly *= textContext.getHorizontalScale() * 0.01;
				dhly *= textContext.getHorizontalScale() * 0.01;
			}

			charBox.setTop(dfly);
			charBox.setLeft(dhly);
			charBox.setSpace(true);
			// Boxes are keyed by their global character index.
			getGlyphSink(clipSpaceChars).copyCharBox(xStart + xOffset, charBox.copy());
		}

		return result;
	}

	/**
	 * The base class uses one sink whichever flag is passed; subclasses can override.
	 */
	protected CharBoxCache getGlyphSink(boolean clipSpaceChars) {
		return glyphSink;
	}

	/**
	 * Measures X by a transformation matrix.
	 * 
	 * @param width Matched distance.
	 */
	protected double transformX(double width) {
		// Maps (width, 0) through line matrix times text matrix and returns the x component, or
		// the y component when the run is measured rotated.
		double dx = 0.0, dy = 0.0;

		Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double x[] = { dx };
		double y[] = { dy };
		contextualMatrix.transformVector(width, 0, x, y);
		dx = x[0];
		dy = y[0];

		return isCompressed ? dy : dx;
	}

	/**
	 * Measures Y by a transformation matrix.
	 * 
	 * @param height Matched distance.
	 */
	protected double transformY(double height) {
		// Maps (0, height) through the matrices and returns y, or x when y is within 0.001 of
		// zero, which is the case for vertical text.
		double dx = 0.0, dy = 0.0;

		Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double x[] = { dx };
		double y[] = { dy };
		contextualMatrix.transformVector(0, height, x, y);
		dx = x[0];
		dy = y[0];

		if (NumberFormatter.nearlyEquals(dy, 0, 0.001))
			return dx;
		return dy;
	}

	/**
	 * Measures X by a transformation matrix.
	 * 
	 * @param width Matched distance.
	 */
	public double transformWidth(double width) {
		// Like transformX but applies the horizontal scale percentage and falls back to x only
		// when y is near zero; with scale 50 a width of 10 becomes 5.
		double dx = 0.0, dy = 0.0;

		Matrix2 matrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

		double[] dxy = { dx };
		double[] ydy = { dy };
		matrix.transformVector(width, 0, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];

		if (!NumberFormatter.nearlyEquals(textContext.getHorizontalScale(), 100.0, 0.01))
			dx *= textContext.getHorizontalScale() / 100f;

		if (dy < 0.000001 && dy > -0.000001)
			return dx;
		return dy;
	}

	/**
	 * Maps a distance back through the inverse transformation matrices.
	 * 
	 * @param position Matched distance.
	 */
	public double inverseTransform(double position) {
		// Undoes transformWidth: the line matrix inverse then the text matrix inverse, then
		// division by the horizontal scale percentage.
		double dx = 0.0, dy = 0.0;

		double[] dxy = { dx };
		double[] ydy = { dy };
		textContext.getLineMatrix().inverseTransformVector(position, 0, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];
		textContext.getMatrix().inverseTransformVector(dx, dy, dxy, ydy);
		dx = dxy[0];
		dy = ydy[0];

		if (!NumberFormatter.nearlyEquals(textContext.getHorizontalScale(), 100.0, 0.01))
			dx /= textContext.getHorizontalScale() / 100f;

		if (dy < 0.000001 && dy > -0.000001)
			return dx;
		return dy;
	}

	/**
	 * Finds the relative character range of an object that overlaps the global
	 * text positions.
	 * 
	 * @param source     Source object.
	 * @param position   Length of the text since the run start up to this
	 *                   object; advanced by the object's text length.
	 * @param startIndex The first global character, inclusive.
	 * @param endIndex   The last global character, inclusive.
	 * @param left       The first char in this object.
	 * @param right      The last char in this object.
	 */
	protected boolean computeCharRange(PageObject source, int[] position, int startIndex, int endIndex, int[] left,
			int[] right) {
		// Same clipping as measureGlyphs but based on the decoded text length; false means the
		// object lies entirely outside the range, with xStart 5, length 3 and range 10..12 giving
		// false.
		left[0] = 0;
		right[0] = 0;

		int xStart = position[0];
		position[0] += source.getDecodedValue().length();

		if (startIndex <= xStart) {
			left[0] = 0;
		} else if (startIndex > position[0] - 1)
			return false;
		else
			left[0] = startIndex - xStart;

		if (endIndex >= position[0]) {
			right[0] = position[0] - xStart - 1;
		} else if (endIndex < xStart)
			return false;
		else
			right[0] = endIndex - xStart;

		return true;
	}

	/**
	 * Adds up character advance width of the glyphs in the specified range.
	 * 
	 * @param source Object to measure.
	 * @param start  Offset to start at, inclusive.
	 * @param end    End offset to compute up to.
	 * @param joined Counts spacing for every character of the range.
	 */
	protected double measureRange(PageObject source, int start, int end, boolean joined) {
		// Width of characters start to end of one object: font width times the a elements of both
		// matrices, plus spacing, plus word spacing per space, then horizontal scale.
		double width = 0;

		if (StringUtil.equals(source.getDisplayText(), StringUtil.EMPTY))
			return width;

		width += textContext.getFill().getRangeWidth(source, start, end, textContext.getFontSize())
				* textContext.getLineMatrix().toArray()[0] * textContext.getMatrix().toArray()[0];

		if (Float.floatToRawIntBits(textContext.getSpacing()) != 0 && source.getDecodedValue().length() > 0) {
			// With joined the spacing counts every character, otherwise one fewer: range 0..4
			// counts 5 or 4.
			float delta = joined ? end - start + 1 : end - start;
			width += delta * (textContext.getSpacing() * textContext.getLineMatrix().toArray()[0]
					* textContext.getMatrix().toArray()[0]);
		}

		if (Float.floatToRawIntBits(textContext.getRise()) != 0) {
			int spaces = 0;

			for (int index = start; index <= end; ++index) {
				if (source.getDecodedValue().charAt(index) == ' ')
					++spaces;
			}

			width += spaces * textContext.getRise() * textContext.getLineMatrix().toArray()[0]
					* textContext.getMatrix().toArray()[0];
		}

		if (Float.floatToRawIntBits(textContext.getHorizontalScale()) != 100)
			width *= textContext.getHorizontalScale() * 0.01;

		return width;
	}

	/**
	 * True only for hex strings shown with a Type0 font, directly or as the parent of a CID font,
	 * whose encoder's code map has entries; measureGlyphs then skips word spacing.
	 */
	boolean usesCustomGlyphs(PdfString source) {
		if (!source.isHexEncoded())
			return false;

		DocumentHost host = textContext.getFill();

		Type0Font type0 = CastHelper.cast(host, Type0Font.class);
		if (type0 == null && CastHelper.isInstance(host, CidFont.class))
			type0 = (Type0Font) ((CidFont) host).getParentFont();

		if (type0 == null)
			return false;

		TextEncoder encoder = CastHelper.cast(host.getEncoding(), TextEncoder.class);
		if (encoder == null)
			return false;
		return encoder.getCMap().getTable().getCodeCount() != 0;
	}

	protected void commitLayout() {
		getContent().flushBatch();
	}

	/**
	 * Subclasses rebuild their operator from the current parameters; called by appendOperations
	 * after the glyphs were replaced.
	 */
	protected abstract void rebuild();

	/**
	 * Gets range of glyphs that reflect the specified text range.
	 * 
	 * @param start Starting character offset.
	 * @param end   Ending character offset.
	 */
	protected abstract GenericList<PdfObject> getGlyphsRange(int start, int end);

	protected abstract GenericList<PdfObject> getGlyphsForText(String text);

	protected abstract Operator getFontOperator();

	/**
	 * Adds or removes the stroke entries and sets the angle inside one batch
	 * of content updates.
	 * 
	 * @param flags Bit 1 adds the stroke entries, bit 2 applies the angle.
	 */
	public void setDecorationFlags(int flags) {
		// Changes made here are grouped in one batch of content updates, closed in the finally
		// block.
		getContent().beginBatch();

		try {
			if ((flags & 1) != 0) {
				// Outline entries are created only once; later calls with bit 1 keep the existing
				// ones.
				if (clipItems == null) {
					double strokeWidth = 0.028;

					Matrix2 contextualMatrix = textContext.getLineMatrix().multiply(textContext.getMatrix());

					// Line width is 0.028 em through the matrices; with identity matrices and size
					// 10 it is 0.28.
					double[] widths = { 0.028 };
					contextualMatrix.transformVector(widths[0], widths[0], widths, widths);
					double lineWidth = MathUtil.abs(widths[0] * textContext.getFontSize());

					clipItems = new GenericList<ContentStream.GraphicsStateEntry>();
					Operator fillOp = createFillOperator(textContext.getOffsetX());
					clipItems.addItem(getContent().addEntry(getStartState().getName(), fillOp));
					clipItems.addItem(getContent()
							.addEntry(getStartState().getName(), InternalHelper.toOperator(new SetLineWidthOperator(lineWidth))));
					// Render mode 2 and the fill color are inserted, and decorationRuns records
					// entries that restore the previous render mode and the line width taken from
					// getCharSpacing.
					clipItems.addItem(
							getContent().addEntry(getStartState().getName(), InternalHelper.toOperator(new TextRenderingModeOperator(2))));

					decorationRuns = new GenericList<ContentStream.GraphicsStateEntry>();
					decorationRuns.addItem(getContent().addEntryWithValue(getStartState().getName(),
							InternalHelper.toOperator(new TextRenderingModeOperator(getGraphics().getRenderMode()))));
					decorationRuns.addItem(getContent().addEntryWithValue(getStartState().getName(),
							InternalHelper.toOperator(new SetLineWidthOperator(getGraphics().getCharSpacing()))));
				}
			} else {
				// Without bit 1 both outline lists are removed from the content and cleared.
				if (clipItems != null) {
					for (ContentStream.GraphicsStateEntry state : clipItems)
						getContent().removeEntry(state);

					clipItems = null;
				}

				if (decorationRuns != null) {
					for (ContentStream.GraphicsStateEntry state : decorationRuns)
						getContent().removeEntry(state);

					decorationRuns = null;
				}
			}

			if ((flags & 2) != 0) {
				// Bit 2 sets an incline of 0.3 passed through the line matrix; with identity it
				// stays 0.3. Either way the run is re-placed with variant 1 so the text matrix is
				// rebuilt.
				setAngle(0.3);
				double[] angles = { getAngle() };
				textContext.getLineMatrix().transformVector(getAngle(), getAngle(), angles, angles);
				setAngle(angles[0]);
				placeText((float) getXAt(0), (float) getYAt(0), 1);
			} else {
				setAngle(0.0);
				placeText((float) getXAt(0), (float) getYAt(0), 1);
			}

			flushPending2();
		} finally {
			getContent().endBatch();
		}
	}
	    /**
	     * Rewrites the run's text matrix so its first glyph lands at (x, baseY), then fixes
	     * operators that would move the text, repositions a trailing run and following text,
	     * updates shading coordinates and rebuilds decorations. All edits share one edit session
	     * closed in finally.
	     */
	    public void placeText(float x, float baseY, int variant) {
        getContent().beginEdit();
        try {
            double xOffset = 0;
            double yOffset = 0;
            double widthAdj = 0;
            double heightAdj = 0;
            double baselineShift = 0;

            double[] outX = new double[] { 0.0 };
            double[] outY = new double[] { 0.0 };
            // The font size vector through the line matrix gives the font height used for baseline
            // shifts.
            textContext.getLineMatrix().transformVector(0, textContext.getFontSize(), outX, outY);
            xOffset = outX[0];
            yOffset = outY[0];

            // While a break or glyph shift is still pending, the height is divided by 0.583; a
            // height of 12 becomes about 20.6.
            if (hasBreak && !boldApplied || hasGlyphs && !hasLeftover) {
                yOffset /= 0.583;
            }

            // Variant 1 starts from the font's descent at that height.
            if (variant == 1) {
                baselineShift = textContext
                        .getFont()
                        .getDescent(yOffset);
            }

            // Each flag shifts the baseline by a third of the height once: boldApplied and
            // hasLeftover remember that a shift was made, so repeated calls do not pile up, and
            // clearing the flag undoes it.
            if (hasBreak && !boldApplied) {
                baselineShift -= (float) (yOffset * 0.333);
                boldApplied = true;
            }

            if (!hasBreak && boldApplied) {
                baselineShift += (float) (yOffset * 0.333);
                boldApplied = false;
            }

            if (hasGlyphs && !hasLeftover) {
                baselineShift += (float) (yOffset * 0.333);
                hasLeftover = true;
            }

            if (!hasGlyphs && hasLeftover) {
                baselineShift -= (float) (yOffset * 0.333);
                hasLeftover = false;
            }

            if (Double.doubleToRawLongBits(getAngle()) != 0)
            {
                this.measure(matrix.getUnicodeText().length() - 1, matrix.getUnicodeText().length() - 1, false);
            }

            double[] outX1 = new double[] { 0.0 };
            double[] outY1 = new double[] { 0.0 };
            // The baseline shift is mapped through the text matrix; when there is no end matrix or
            // its b is zero the x part is subtracted too, otherwise only the y part.
            textContext.getMatrix().transformVector(0, baselineShift, outX1, outY1);

            double offsetX = outX1[0];
            double offsetY = outY1[0];

            double[] outX2 = new double[] { xOffset };
            double[] outY2 = new double[] { yOffset };

            if ((textContext.getEndMatrix() == null) || (Double.doubleToRawLongBits(textContext.getEndMatrix().getB()) == 0))
            {
                textContext.getMatrix().inverseTransformVector(x - textContext.getMatrix().getE() - offsetX, (baseY - offsetY) - textContext.getMatrix().getF(), outX2, outY2);
            }
            else
            {
                textContext.getMatrix().inverseTransformVector(x - textContext.getMatrix().getE(), (baseY - offsetY) - textContext.getMatrix().getF(), outX2, outY2);
            }

            xOffset = outX2[0];
            yOffset = outY2[0];

            double boxLeft = xOffset;
            double boxTop = yOffset;

            // The stored origin keeps x and drops the shift from y, so later measurement uses the
            // unshifted baseline.
            this.originX = x;
            this.originY = baseY - offsetY;

            // The text matrix inserted by the previous call is removed, so only one remains before
            // the run.
            if (baseGlyph != null) {
                getContent().removeEntry(baseGlyph);
            }

            // With preserved whitespace the run is wrapped in q and Q, so its text matrix does not
            // leak to later operators.
            if (getOperators().getPreserveWhitespace()) {
                getContent()
                        .insertOperator(
                                getStartState().getIndex(),
                                InternalHelper.toOperator(new SaveGraphicsStateOperator()));
            }

            Matrix2 outputTransform;
            // An incline is built by inverting (angle, angle) through the line matrix and using
            // the x result as the c element of a shear, applied to the line matrix without its
            // translation.
            if (Double.doubleToRawLongBits(getAngle()) != 0) {
                
	            Matrix2 baseLine = new Matrix2(new double[] {
	                    textContext.getLineMatrix().toArray()[0],
	                    textContext.getLineMatrix().toArray()[1],
	                    textContext.getLineMatrix().toArray()[2],
	                    textContext.getLineMatrix().toArray()[3],
	                    0, 0 });

                
                double startX = 0;
	            double startY = 0;
	            
	            double[] outX3 = new double[] { 0 };
	            double[] outY3 = new double[] { 0 };
	
	            textContext.getLineMatrix().inverseTransformVector(getAngle(), getAngle(), outX3, outY3);

	            startX = outX3[0];
	            startY = outY3[0];
                
                 Matrix2 inclineTransform = new Matrix2(new double[] { 1.0, 0, startX, 1.0, 0, 0 });
                outputTransform = baseLine.multiply(inclineTransform);
            } else {
                outputTransform = textContext.getLineMatrix();
            }

            Matrix2 matrix = new Matrix2(new double[] {
                outputTransform.toArray()[0],
                    outputTransform.toArray()[1],
                    outputTransform.toArray()[2],
                    outputTransform.toArray()[3],
                    boxLeft, boxTop });

            // An identity linear part is combined with the end matrix when there is one, keeping
            // the new translation.
            if (Double.compare(matrix.getA(), 1) == 0
                    && (Double.doubleToRawLongBits(matrix.getB()) == 0)
                    && (Double.doubleToRawLongBits(matrix.getC()) == 0)
                    && (Double.compare(matrix.getD(), 1) == 0)) {
	               
                if (textContext.getEndMatrix() != null) {
                    matrix = textContext.getEndMatrix().multiply(matrix);

                    matrix.setE(boxLeft);
                    matrix.setF(boxTop);
                }
            }

            // A text leading operator just before a text-showing run is removed.
            int index = getStartState().getIndex() - 1;
            if (this.getContent().getOperator(index) instanceof SetTextLeading) {
                if (this.getStartState().getOperator() instanceof TextShowOperator) {
                    this.getContent().removeEntry(this.getContent().getEntry(index));
                }
            }

            baseGlyph = getContent().insertOperator(
                    getStartState().getIndex(),
                    InternalHelper.toOperator(new SetTextMatrixOperator(
                            matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2],
                            matrix.toArray()[3], matrix.toArray()[4], matrix.toArray()[5])));

            // A ' operator is replaced by a plain show-string operator with the same string, so
            // the string is shown at the new Tm position instead of one line below it.
            if (TypeHelper.isOfType(getStartState().getOperator(), MoveToNextLineShowText.class)) {
                PdfString pdfValue = TypeHelper.cast(((Operand) getStartState().getOperator().getParameters().get(0)).getValue(),
                        PdfString.class);
                getContent().removeEntry(getStartState());

                Operator newOperator = InternalHelper.toOperatorAt(getStartState().getIndex(),
                        new ShowTextStringOperator(pdfValue));
                getContent().insertOperator(getStartState().getIndex(), newOperator);
                getStartState().setOperator(newOperator);
            }

            // A " operator is replaced the same way; its word and character spacing operands are
            // kept as separate operators when larger than 0.0001.
            if (getStartState().getOperator() instanceof SetSpacingMoveToNextLineShowText) {
                GlyphProperty sp = (GlyphProperty) ((Operand)
                        getStartState().getOperator().getParameters().get(0)).getValue();
                GlyphProperty sp1 = (GlyphProperty) ((Operand)
                        getStartState().getOperator().getParameters().get(1)).getValue();
                PdfString pdfValue = (PdfString) ((Operand)
                        getStartState().getOperator().getParameters().get(2)).getValue();

                double wSpacing = sp.getNumber();
                if (Math.abs(wSpacing) > 0.0001) {
                    SetWordSpacing setWordSpacing = new SetWordSpacing(wSpacing);
                    getContent().insertOperator(getStartState().getIndex(), setWordSpacing);
                }

                double cSpacing = sp1.getNumber();
                if (Math.abs(cSpacing) > 0.0001) {
                    SetCharacterSpacing setCharacterSpacing = new SetCharacterSpacing(cSpacing);
                    getContent().insertOperator(getStartState().getIndex(), setCharacterSpacing);
                }

                getContent().removeEntry(getStartState());

                Operator newOperator = InternalHelper.toOperatorAt(getStartState().getIndex(),
                        new ShowTextStringOperator(pdfValue));
                getContent().insertOperator(getStartState().getIndex(), newOperator);
                getStartState().setOperator(newOperator);
            }

            if (getOperators().getPreserveWhitespace()) {
                getContent().insertOperatorAfter(
                        getStartState().getIndex(),
                        InternalHelper.toOperator(new RestoreGraphicsStateOperator()));
            }

            ContentStream.GraphicsStateEntry op = getStartState();
            // The trailing run from splitRun gets its own text matrix placed at this run's x plus
            // its width and at the unshifted baseline, replacing the one from the previous call.
            if (lastRun != null) {
                double newX = getXAt(0) + this.getMeasureDefaultWidth();

                ContentStream.GraphicsStateEntry insertAt = lastRun;

                if (anchor2 != null) {
                    getContent().removeEntry(anchor2);
                }

                outX[0] = xOffset;
                outY[0] = yOffset;

                textContext.getMatrix().inverseTransformVector(
                        newX - textContext.getMatrix().getE(),
                        (this.getYWithOffset(0, 0)) - textContext.getMatrix().getF(), outX, outY);
                xOffset = outX[0];
                yOffset = outY[0];

                anchor2 = getContent().insertOperator(
                        insertAt.getIndex(),
                        InternalHelper.toOperator(new SetTextMatrixOperator(
                                textContext.getLineMatrix().toArray()[0],
                                textContext.getLineMatrix().toArray()[1],
                                textContext.getLineMatrix().toArray()[2],
                                textContext.getLineMatrix().toArray()[3], xOffset, yOffset)));
                op = lastRun;
            }

            // A text matrix back to the line position is inserted before the next text operator
            // after the run, so text following it keeps its place; -1 means none was found.
            if (null != lastAnchor) {
                getContent().removeEntry(lastAnchor);
            }

            outX[0] = xOffset;
            outY[0] = yOffset;
            textContext.getMatrix().inverseTransformVector(
                    textContext.getLineX() - textContext.getMatrix().getE(),
                    textContext.getLineY() - textContext.getMatrix().getF(), outX, outY);

            double finalX = outX[0];
            double finalY = outY[0];

            Document.startOperation();
            getContent().getOperatorList().get_Item(op.getIndex() + 1);
            Document.endOperation();

            int idxBase = findTextOperator(op);

            if (idxBase != -1) {
                lastAnchor = getContent().insertOperator(
                        idxBase,
                        InternalHelper.toOperator(new SetTextMatrixOperator(textContext
                                .getLineMatrix().getElement(0), textContext
                                .getLineMatrix().getElement(1), textContext
                                .getLineMatrix().getElement(2), textContext
                                .getLineMatrix().getElement(3), finalX, finalY)));
            }

            AxialShadingPattern ap = TypeHelper.cast(textContext.getColor(),
                    AxialShadingPattern.class);
            RadialShadingPattern rp = TypeHelper.cast(textContext.getColor(),
                    RadialShadingPattern.class);
            // Shading coordinates are moved with the run: axial spans the run's width along the
            // baseline, radial uses the center and half diagonal of the box from the first to the
            // last character, one font size tall.
            if (null != ap) {
                OperatorList operatorList = TypeHelper.cast(((AxialShading) ap.getShading()
                        .getShadingObject()).getCoords(), OperatorList.class);
                if (operatorList != null) {
                    operatorList.getItem(0).asNumber().setValue(originX);
                    operatorList.getItem(1).asNumber().setValue(getYAt(0));
                    operatorList.getItem(2).asNumber().setValue(originX + this.measure(0, this.getState().getAnsiText().length() - 1, true));
                    operatorList.getItem(3).asNumber().setValue(this.getYAt(0));
                }
            } else if (null != rp) {
                OperatorList operatorList = TypeHelper.cast(((RadialShading) rp.getShading()
                        .getShadingObject()).getCoords(), OperatorList.class);
                if (operatorList != null) {
                    double xBeginning = getXAt(0);
                    double yBeginning = getYAt(0);
                    double xEnding = getXAt(getState().getAnsiText().length());
                    double yEnding = getYAt(0) + getFontSize();

                    final double a = xEnding - xBeginning;
                    final double b = yEnding - yBeginning;
                    final double radius = MathUtil.sqrt(a * a + b * b) / 2;

                    operatorList.getItem(0).asNumber().setValue((xBeginning + xEnding) / 2);
                    operatorList.getItem(1).asNumber().setValue((yBeginning + yEnding) / 2);
                    operatorList.getItem(2).asNumber().setValue((0.0));
                    operatorList.getItem(3).asNumber().setValue((xBeginning + xEnding) / 2);
                    operatorList.getItem(4).asNumber().setValue((yBeginning + yEnding) / 2);
                    operatorList.getItem(5).asNumber().setValue(radius);
                }
            }

            // Decoration strokes are rebuilt at the new position.
            this.flushPending2();
        } finally {
            getContent().endEdit();
        }
    }
    
    /**
     * Inserts a character spacing operator with the value at the run and, when the value differs
     * from getSpacing, inserts one restoring the old value after the run before storing the new
     * one.
     */
    public void setHorizontalScaling(double value)
    {
        boolean change = !DoubleUtil.approximatelyEquals(value, textContext.getSpacing());

        this.getContent().insertOperator(this.getStartState().getIndex(), InternalHelper.toOperatorAt(-1, (com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator(value)));

        if (change)
        {
            this.getContent().insertOperatorAfter(this.getStartState().getIndex(), InternalHelper.toOperatorAt(-1, (com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.CharacterSpacingOperator(this.getGraphics().getSpacing())));
        }

        this.getGraphics().setSpacing((float) value);
    }

    /**
     * Same insert-and-restore scheme for word spacing, compared against getRise.
     */
    public void setCharacterSpacing(double value)
    {
        boolean change = !DoubleUtil.approximatelyEquals(value, textContext.getRise());

        Operator newOperator = InternalHelper.toOperator(new com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator(value));

        getContent().insertOperator(this.getStartState().getIndex(), newOperator);

        if (change)
        {
            getContent().insertOperatorAfter(this.getStartState().getIndex(),  InternalHelper.toOperatorAt(-1, (com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator(this.getGraphics().getRise())));
        }

        this.getGraphics().setRise((float) value);
    }


    /**
     * Same scheme for the render mode; the restore is added only when the mode changes.
     */
    public void setTextRenderMode(int value)
    {
        boolean change = value != textContext.getRenderMode();

        Operator newOperator = InternalHelper.toOperator(new com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator(value));

        getContent().insertOperator(this.getStartState().getIndex(), newOperator);

        if (change)
        {
	        getContent().insertOperatorAfter(this.getStartState().getIndex(),
	                 InternalHelper.toOperatorAt(-1, (com.belvovio.editor.internal.c.a.pd.internal.operands.OperatorCommand) new com.belvovio.editor.internal.c.a.pd.internal.text.TextRenderingModeOperator(this.getGraphics().getRenderMode())));
		}

        this.getGraphics().setRenderMode(value);
    }

    /**
     * Converts a document-space font height back to a font size through the inverse line and text
     * matrices, plus the end matrix when the line matrix is identity, and applies the length; with
     * text matrix d = 2 a value of 24 gives 12.
     */
    public void applyMeasure(Adjustment value) {
        if (value.hasValue) {
            double rx = (float) 0;
            double ry = 0;

            double[] outX0 = new double[] { 0.0 };
            double[] outY0 = new double[] { 0.0 };
            textContext.getLineMatrix().inverseTransformVector(0, value.getValue(),
                    outX0, outY0);
            rx = outX0[0];
            ry = outY0[0];

            double[] outX1 = new double[] { rx };
            double[] outY1 = new double[] { ry };
            textContext.getMatrix().inverseTransformVector(rx, ry, outX1, outY1);
            rx = outX1[0];
            ry = outY1[0];

            if ((Double.compare(textContext.getLineMatrix().getA(), 1) == 0)
                    && (Double.doubleToRawLongBits(textContext.getLineMatrix()
                            .getB()) == 0)
                    && (Double.doubleToRawLongBits(textContext.getLineMatrix()
                            .getC()) == 0)
                    && (Double.compare(textContext.getLineMatrix().getD(), 1) == 0)
                    && (textContext.getEndMatrix() != null)) {
                double[] outX2 = new double[] { rx };
                double[] outY2 = new double[] { ry };
                textContext.getEndMatrix().inverseTransformVector(rx, ry, outX2, outY2);
                rx = outX2[0];
                ry = outY2[0];
            }

            this.applyScale((float) (Math.sqrt((ry * ry) + (rx * rx))));
        }
    }

    /**
     * Forward of applyMeasure: the font size vector through the text and line matrices, as a
     * length; size 12 with d = 2 gives 24.
     */
    public Adjustment getScaledFontSize() {
        Adjustment adj = new Adjustment();

        double rx = 0;
        double ry = 0;

        double[] outX0 = new double[] { 0.0 };
        double[] outY0 = new double[] { 0.0 };
        textContext.getMatrix().transformVector(0,
                textContext.getFontSize(), outX0, outY0);
        rx = outX0[0];
        ry = outY0[0];

        double[] outX1 = new double[] { rx };
        double[] outY1 = new double[] { ry };
        textContext.getLineMatrix().transformVector(rx, ry, outX1, outY1);
        rx = outX1[0];
        ry = outY1[0];

        adj.setValue((float) (Math.sqrt((ry * ry) + (rx * rx))));

        return adj;
    }

    /**
     * Entries of the decorations drawn by drawDecoration.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<ContentStream.GraphicsStateEntry> pendingSegments = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<>();

	private boolean boldApplied;

	/**
	 * Measures text with cached Times New Roman metrics, scaled by the a elements of both
	 * matrices; a range at either extreme, or one out of range, measures the whole text, and no
	 * font gives 0.
	 */
	protected double measureSubstring(int start, int end) {
		FontProgram font = loadFont();
		String localized;

		try {
			if ((start > Integer.MIN_VALUE) && (end < Integer.MAX_VALUE)) {
				localized = StringUtil.substring(this.text, start, end - start);
			} else {
				localized = this.text;
			}
		} catch (com.belvovio.editor.internal.c.a.pd.internal.dotnet.System.ArgumentOutOfRangeException2 ex) {
			logger.log(Level.INFO, "Exception occur", ex);
			localized = this.text;
		}

		double ret = 0.0;

		if (font != null) {
			ret = (font.getMetrics().measureString(localized, this.getGraphics()
					.getFontSize())
					* this.textContext.getLineMatrix().toArray()[0] * this.textContext
						.getMatrix().toArray()[0]);
		}

		return ret;
	}

	/**
	 * Looks the font up by name in the font cache, otherwise finds it in the registry and stores
	 * the result under the name for later calls.
	 */
	private FontProgram loadFont() {
		String fontname = "Times New Roman";
		boolean cont = false;

		FontProgram font = null;
		FontProgram[] outFont = new FontProgram[] { font };
		cont = true;
		if (!FontCache.getInstance().getFonts()
				.tryGetValue(fontname, outFont))
			cont = false;
		font = outFont[0];

		if (!cont) {
			FontContext fi;
			fi = FontRegistry.getInstance().findFont(
					 (fontname));
			if (fi != null) {
				font = PdfObjectFactory.createFontProgram(fi);
			}

			FontCache.getInstance().getFonts().add(fontname, font);
		}
		return font;
	}

	/**
	 * The ANSI text is the first baseFont.length() characters of text, with backspaces replaced,
	 * or baseFont itself when text is shorter. The rest goes to label: "Hello world" with "Hello"
	 * gives ANSI "Hello" and label " world".
	 */
	protected void setText(String text, String baseFont) {
		if (text.length() >= baseFont.length()) {
			String localized = StringUtil.substring(text, 0, baseFont.length());
			localized = normalizeText(localized);
			this.getState().setAnsiText(localized);
		} else {
			this.getState().setAnsiText(baseFont);
		}
		
		this.baseFont = baseFont;

		if (text.length() > this.baseFont.length()) {
			this.label = StringUtil.substringFrom(text, this.baseFont.length());
		}
	}

	// Replaces backspace characters with spaces.
	private String normalizeText(String value) {
		String norm = value;

		for (char x : new char[] { (char) 8, })
			norm = StringUtil.replace(norm, x, ' ');
		return norm;
	}

	String getRemainder() {
		return this.label;
	}

	/**
	 * Draws a decoration along the run in the text color: type 0 a thin bar, 1 a dashed line, 2 a
	 * row of circles; other types draw nothing. It starts yo before the origin, is yo long and
	 * sits half the descent above the baseline, in text space.
	 */
	public void drawDecoration(final int type,
                               final double yo) {
		double fontSize = this.textContext.getFontSize()
				* this.textContext.getLineMatrix().getElement(3);
		double metric = this.textContext
				.getFont()
				.getDescent(
						this.textContext.getFontSize()
								* MathUtil.abs(this.textContext.getLineMatrix()
										.getElement(3)))
				* MathUtil.abs(this.textContext.getMatrix().getElement(3));
		if (type == 0) {
			appendRotatedStroke(
					this.pendingSegments, this.getContent(), this.getEndGlyph(),
					this.getGraphics().getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize, 0.0);
		}
		if (type == 1) {
			appendDashedLine(this.pendingSegments,
					this.getContent(), this.getEndGlyph(), this.getGraphics()
							.getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize);
		}
		if (type == 2) {
			appendWavePattern(this.pendingSegments,
					this.getContent(), this.getEndGlyph(), this.getGraphics()
							.getColor(),
					(this.originX - yo - this.textContext.getMatrix()
							.getElement(4))
							/ this.textContext.getMatrix().getElement(0),
					((this.originY + metric / 2.0) - this.textContext.getMatrix()
							.getElement(5)) / this.textContext.getMatrix().getElement(3), yo
							/ this.textContext.getMatrix().getElement(0), fontSize);
		}
	}

    /**
     * Sets whether a text run uses horizontal writing.
     *
     * @param value Sets whether a text run uses horizontal writing.
     *              Setting the value re-calculates the run's dimensions.
     */
    public void setHorizontal(boolean value) {
        // The run is re-placed only when its origin differs from (0, 0) by more than 0.001.
        this.hasBreak = value;
        if (MathUtil.abs(this.originX) > 0.001 || MathUtil.abs(this.originY) > 0.001)
            this.placeText((float) this.originX, (float) this.originY, 0);
    }

    /**
     * Sets whether a text run uses vertical writing.
     *
     * @param value Sets whether a text run uses vertical writing.
     *              Setting the value re-calculates the run's dimensions.
     */
    public void setVertical(boolean value) {
        this.hasGlyphs = value;
        if (MathUtil.abs(this.originX) > 0.001 || MathUtil.abs(this.originY) > 0.001)
            this.placeText((float) this.originX, (float) this.originY, 0);
    }

    public void reset() {
    }

    /**
     * Font changes are propagated only with an engine that is present and ready, and a non-null
     * font.
     */
    private boolean checkFont(DocumentHost doc) {
        return InternalHelper.getEngine(this.getContent().document) != null
                && doc != null && InternalHelper.isEngineReady(this.getContent().document);
    }

    /**
     * Scans forward from the entry, 1-based up to the operator count, for the first BT, ET, text
     * placement or ' operator; -1 means none.
     */
    private int findTextOperatorIndex(ContentStream.GraphicsStateEntry entry) {
        try {
            Document.startOperation();

            for (int idx = entry.getIndex(); idx < this.getContent().getOperators().size() + 1; idx++) {
                Operator op = this.getContent().getOperator(idx);
                if (TypeHelper.isInstance(op, BT.class)
                        || TypeHelper.isInstance(op, ET.class)
                        || TypeHelper.isInstance(op, TextPlaceOperator.class)
                        || TypeHelper.isInstance(op, MoveToNextLineShowText.class)) {
                    return idx;
                }
            }
            return -1;
        } finally {
            Document.endOperation();
        }
    }

    /**
     * Angle of the matrix's x axis in [0, 2π): a near zero gives π/2 when b is positive and 3π/2
     * otherwise; a negative a adds π, so a = -1, b = 0 gives π, and a = 1, b = -1 gives 7π/4.
     */
    private static double computeAngle(Matrix2 m) {
        double eps = 1e-05D;

        double angle = m.getB() > 0 ? Math.PI / 2 : 3 * Math.PI / 2;
        if (!NumberFormatter.isClose(m.getA(), 0, eps))
            angle = MathUtil.atan(m.getB() / m.getA());
        if (m.getA() < -1 * eps)
            angle += Math.PI;
        if (angle < 0)
            angle += Math.PI * 2;

        return angle;
    }

    public final double getAngle2() {
        return computeAngle(this.textContext.getTransformedLineMatrix());
    }

    /**
     * True when b or c of the text matrix or the line matrix differ from zero by more than 0.001.
     */
    public final boolean isTransformed() {
        if (!NumberFormatter.isClose(this.getGraphics().getMatrix().getB(), 0, 1e-3D)
                || !NumberFormatter.isClose(this.getGraphics().getMatrix().getC(), 0, 1e-3D)) {
            return true;
        }

        if (!NumberFormatter.isClose(this.getGraphics().getLineMatrix().getB(), 0, 1e-3D)
                || !NumberFormatter.isClose(this.getGraphics().getLineMatrix().getC(), 0, 1e-3D)) {
            return true;
        }

        return false;
    }

    /**
     * Tries the path after the run, then the one before it; the first that yields a fitting line
     * has its entries removed from the content.
     */
    public boolean findUnderline(Rectangle[] rect) {
        GenericList<ContentStream.GraphicsStateEntry>[] ops = new GenericList[1];
        if ((this.collectForward(ops) && this.computeUnderlineRect(ops, rect))
                || (this.collectBackward(ops) && this.computeUnderlineRect(ops, rect))) {
            for (ContentStream.GraphicsStateEntry entry : ops[0]) this.getContent().removeEntry(entry);
            return true;
        }

        rect[0] = null;
        return false;
    }

    /**
     * Looks up to 60 operators after the run for an ET, then for path operators up to the next BT,
     * at least two operators after the ET. The range covers cm, q and w before the path and paint
     * and Q after it, ending at the first Q once a path was seen.
     */
    private boolean collectForward(GenericList<ContentStream.GraphicsStateEntry>[] entries) {
        GenericList<ContentStream.GraphicsStateEntry> result = new GenericList<>();

        boolean inText = false;
        int etIndex = 0;
        int tjIndex = 0;

        try {
            for (int idx = this.getStartState().getIndex() + 1; idx <= this.getStartState().getIndex() + 60; idx++) {
                Operator op = this.getContent().getOperator(idx);
                if (op == null) break;

                if (TypeHelper.isInstance(op, ET.class)) {
                    inText = true;
                    etIndex = idx;
                } else if (inText) {
                    tjIndex = idx;

                    if (TypeHelper.isInstance(op, BT.class)) break;
                }
            }

            if (etIndex == 0 || tjIndex - etIndex < 2) {
                entries[0] = result;
                return false;
            }

            boolean noPath = true;
            int from = tjIndex;
            int until = etIndex + 1;

            for (int idx = etIndex + 1; idx <= tjIndex; idx++) {
                Operator op = this.getContent().getOperator(idx);

                if (TypeHelper.isInstance(op, ConcatenateMatrix.class) || TypeHelper.isInstance(op, GSave.class) || TypeHelper.isInstance(op, SetLineWidth.class)) {
                    if (idx < from) from = idx;
                } else if (TypeHelper.isInstance(op, LineTo.class) || TypeHelper.isInstance(op, MoveTo.class) || TypeHelper.isInstance(op, Re.class)) {
                    if (idx < from) from = idx;
                    if (idx > until) until = idx;
                    noPath = false;
                } else if (TypeHelper.isInstance(op, Fill.class) || TypeHelper.isInstance(op, Stroke.class) || TypeHelper.isInstance(op, ClosePathStroke.class)) {
                    if (idx > until) until = idx;
                } else if (TypeHelper.isInstance(op, GRestore.class)) {
                    if (idx > until) until = idx;
                    if (!noPath) break;
                }
            }

            // No path, an empty range or an existing underline stroke means nothing to collect.
            if (noPath || until - from < 1 || this.axialOps.size() > 0) {
                entries[0] = result;
                return false;
            }

            for (int idx = from; idx <= until; idx++) result.addItem(this.getContent().getEntry(idx));

            int balance = 0;
            for (ContentStream.GraphicsStateEntry entry : result) {
                if (TypeHelper.isInstance(entry.getOperator(), GSave.class)) ++balance;
                else if (TypeHelper.isInstance(entry.getOperator(), GRestore.class)) --balance;
            }

            // Unmatched q or Q entries are dropped so removing the range keeps the stream
            // balanced.
            if (balance != 0) {
                GenericList<ContentStream.GraphicsStateEntry>[] temp = new GenericList[]{result};
                this.balanceGraphicsStates(temp);
                result = temp[0];
            }

            entries[0] = result;
            return true;
        } catch (RuntimeException exc) {
            entries[0] = result;
            logger.log(Level.INFO, "Exception occur", exc);
            return false;
        }
    }

    /**
     * Mirror of collectForward looking up to 60 operators back from the run for a BT, then further
     * back to the previous ET, and collecting the path between them.
     */
    private boolean collectBackward(GenericList<ContentStream.GraphicsStateEntry>[] entries) {
        GenericList<ContentStream.GraphicsStateEntry> result = new GenericList<>();

        boolean trailing = false;
        int btIndex = 0;
        int tjIndex = 0;

        try {
            for (int idx = this.getStartState().getIndex() - 1; idx >= this.getStartState().getIndex() - 60; idx--) {
                Operator op = this.getContent().getOperator(idx);
                if (op == null) break;

                if (op instanceof BT) {
                    trailing = true;
                    btIndex = idx;
                } else if (trailing) {
                    tjIndex = idx;

                    if (op instanceof ET) break;
                }
            }

            if (btIndex == 0 || btIndex - tjIndex < 2) {
                entries[0] = result;
                return false;
            }

            boolean noPath = true;
            int from = btIndex - 1;
            int until = tjIndex + 1;

            for (int idx = tjIndex; idx <= btIndex - 1; idx++) {
                Operator op = this.getContent().getOperator(idx);

                if (op instanceof ConcatenateMatrix || op instanceof GSave || op instanceof SetLineWidth) {
                    if (idx < from) from = idx;
                } else if (op instanceof LineTo || op instanceof MoveTo || op instanceof Re) {
                    if (idx < from) from = idx;
                    if (idx > until) until = idx;
                    noPath = false;
                } else if (TypeHelper.isInstance(op, Fill.class) || TypeHelper.isInstance(op, Stroke.class) || TypeHelper.isInstance(op, ClosePathStroke.class)) {
                    if (idx > until) until = idx;
                } else if (TypeHelper.isInstance(op, GRestore.class)) {
                    if (idx > until) until = idx;
                    if (!noPath) break;
                }
            }

            if (noPath || until - from < 1 || this.axialOps.size() > 0) {
                entries[0] = result;
                return false;
            }

            for (int idx = from; idx <= until; idx++) result.add(this.getContent().getEntry(idx));

            int balance = 0;
            for (ContentStream.GraphicsStateEntry entry : result) {
                if (TypeHelper.isInstance(entry.getOperator(), GSave.class)) ++balance;
                else if (TypeHelper.isInstance(entry.getOperator(), GRestore.class)) --balance;
            }

            if (balance != 0) {
                GenericList<ContentStream.GraphicsStateEntry>[] temp = new GenericList[]{result};
                this.balanceGraphicsStates(temp);
                result = temp[0];
            }

            entries[0] = result;
            return true;
        } catch (Exception exc) {
            entries[0] = result;
            return false;
        }
    }

    /**
     * Drops Q entries with no earlier q and q entries never closed, keeping matched pairs.
     */
    private void balanceGraphicsStates(GenericList<ContentStream.GraphicsStateEntry>[] ops) {
        ObjectStack<ContentStream.GraphicsStateEntry> gSaves = new ObjectStack<>();

        ContentStream.GraphicsStateEntry[] array = ops[0].toArray(new ContentStream.GraphicsStateEntry[0]);
        for (ContentStream.GraphicsStateEntry op : array) {
            if (TypeHelper.isInstance(op.getOperator(), GSave.class)) gSaves.push(op);
            else if (TypeHelper.isInstance(op.getOperator(), GRestore.class)) {
                if (gSaves.size() > 0) gSaves.pop();
                else ops[0].removeItem(op);
            }
        }

        for (ContentStream.GraphicsStateEntry item : gSaves) ops[0].removeItem(item);
    }

    /**
     * Computes the rectangle of a line drawn by the given operators and checks whether it can be an underline of the run.
     *
     * @param ops  Graphics state operations.
     * @param rect An underline rectangle.
     * @return True if the line is thin enough and intersects the run's text.
     */
    private boolean computeUnderlineRect(GenericList<ContentStream.GraphicsStateEntry>[] ops, Rectangle[] rect) {
        // Builds the line's rectangle from cm translation and scale, a re, or m and l with the
        // line width as height (1 when unset), stopping at the first closing or stroke operator,
        // then maps it through the text matrix.
        if (ops == null || ops[0].size() == 0) {
            rect = null;
            return false;
        }

        double x = 0;
        double y = 0;
        double w = 0;
        double h = 0;
        double pX = 0;

        double scaleX = 1;
        double scaleY = 1;

        double[] bounds = this.measureBounds(0, this.getState().getAnsiText().length() - 1, true);
        double avgH = Math.abs(bounds[3] - bounds[1]);
        // The band for the test is centered on the run's bottom edge and is one text height tall.
        Rectangle tokenRect = new Rectangle(bounds[0], bounds[1] - avgH / 2, bounds[2], bounds[1] + avgH / 2);

        for (ContentStream.GraphicsStateEntry op : ops[0]) {
            Operator o = op.getOperator();

            if (o instanceof ConcatenateMatrix) {
                x += ((NamedProperty) o.getParameters().get(4)).toDouble() * scaleX;
                y += ((NamedProperty) o.getParameters().get(5)).toDouble() * scaleY;

                scaleX *= ((NamedProperty) o.getParameters().get(0)).toDouble();
                scaleY *= ((NamedProperty) o.getParameters().get(3)).toDouble();
            }

            if (o instanceof Re) {
                x += ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleX;
                y += ((NamedProperty) o.getParameters().get(1)).toDouble() * scaleY;

                w = ((NamedProperty) o.getParameters().get(2)).toDouble() * scaleX;
                h = ((NamedProperty) o.getParameters().get(3)).toDouble() * scaleY;
                break;
            }

            if (o instanceof SetLineWidth) h = ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleY;
            if (o instanceof MoveTo) {
                pX = ((NamedProperty) o.getParameters().get(0)).toDouble() * scaleX;
                x += pX;
                y += ((NamedProperty) o.getParameters().get(1)).toDouble() * scaleY;
            }

            if (o instanceof LineTo) {
                w = ((NamedProperty) o.getParameters().get(0)).toDouble() - pX;
                if (h <= 0) h = 1;
            }

            if (o instanceof ClosePath || o instanceof ClosePathEOFillStroke ||
                    o instanceof ClosePathFillStroke || o instanceof ClosePathStroke || o instanceof Stroke) break;
        }

        double wUser = 0;
        double hUser = 0;
        double xUser = 0;
        double yUser = 0;

        double[] tempW = new double[]{0};
        double[] tempH = new double[]{0};
        this.getGraphics().getMatrix().transformVector(w, h, tempW, tempH);
        wUser = tempW[0];
        hUser = tempH[0];

        double[] tempX = new double[]{0};
        double[] tempY = new double[]{0};
        this.getGraphics().getMatrix().transformPoint(x, y, tempX, tempY);
        xUser = tempX[0];
        yUser = tempY[0];

        rect[0] = new Rectangle(xUser, yUser, xUser + wUser, yUser + hUser);

        // A line counts as an underline only when its height is positive, at most a fifth of the
        // text height and it meets the band; with text height 10 that is up to 2.
        if (rect[0].getHeight() > avgH * 2)
            return false; // Height of line is more than an average character => not an underline
        else if (rect[0].getHeight() > avgH * 0.2)
            return false;
        else if (rect[0].getHeight() <= 0)
            return false;
        else return tokenRect.isIntersect(rect[0]);
    }

    /**
     * Gives other runs an underline stroke when the rectangle's bottom band, inset by 1 on each
     * side and a fifth of the font size high, meets them, they have none yet, and their bottom
     * plus half the font size lies above the rectangle's middle.
     */
    public void hideOverlapping(Rectangle rect) {
        double fontSize = this.getFontSize();
        double tol = fontSize / 5;

        Rectangle outline = new Rectangle(rect.getLLX() + 1, rect.getLLY() - tol,
                rect.getURX() - 1, rect.getLLY() + tol);
        double center = (rect.getLLY() + rect.getURY()) / 2;

        for (TextRun run : this.getContent().getRuns()) {
            if (run == this) continue;

            double[] bounds = run
                    .measureBounds(0, run.getState().getAnsiText().length() - 1, true);
            Rectangle runBox = new Rectangle(bounds[0], bounds[1], bounds[2], bounds[3]);

            double actualY = runBox.getLLY() + fontSize / 2;
            if (!run.hasLeadingRuns() && outline.isIntersect(runBox) && actualY > center)
                run.rebuild(true);
        }
    }
    private boolean isRotated;

    private boolean isExcluded;

    /**
     * Calls rebuild(true) on the other runs at the same baseline whose lower third
     * is crossed by the middle line of the given shape.
     */
    final void markOverlaps(PathShape shape) {
        // Rebuilds the underline of runs on this baseline, within one font size, that the shape
        // covers for at least half their width with its middle line in the lower third of the
        // run's box.
        double middleY = (shape.getBounds().getLLY() + shape.getBounds().getURY()) / 2.0;
        double fontSize = getFontSize();
        Iterator iterator = getContent().getEntries().iterator();
        while (iterator.hasNext()) {
            TextRun run = (TextRun) iterator.next();
            if (run == this || !NumberFormatter.approximatelyEquals(baseline, run.baseline, fontSize)) {
                continue;
            }
            double[] box = run.measureBounds(0, run.getState().getText().length() - 1, true);
            Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
            Rectangle overlap = shape.getBounds().intersect(rectangle);
            if (overlap == null || overlap.getWidth() < rectangle.getWidth() / 2.0 || middleY < rectangle.getLLY()
                    || middleY > rectangle.getLLY() + rectangle.getHeight() / 3.0) {
                continue;
            }
            run.rebuild(true);
        }
    }

    /** Returns the first shape that matches this run's bounds, or null. */
    public final PathShape findMatchingLine(GenericList<PathShape> paths) {
        // Returns the first shape centered in the run's row, or null.
        PathShape match = null;
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathShape shape = (PathShape) iterator.next();
            if (shape.isCenteredInRow(rectangle, height)) {
                match = shape;
                break;
            }
        }
        return match;
    }

    /**
     * Returns the shape whose area is closest to this run's area, skipping shapes of
     * a different height, black gray or white RGB shapes and shapes matched by the bounds.
     */
    public final PathShape findBestMatch(GenericList<PathShape> paths) {
        PathShape match = null;
        double bestDiff = Double.MAX_VALUE;
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        double area = MathUtil.abs(rectangle.getHeight() * rectangle.getWidth());
        double bestArea = 0.0;
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathShape shape = (PathShape) iterator.next();
            // Only shapes 0.8 to 2.5 times the run's height are compared; with height 10 that is 8
            // to 25.
            if (shape.getBounds().getHeight() < height * 0.8 || shape.getBounds().getHeight() > height * 2.5) {
                continue;
            }
            GrayColor gray = TypeHelper.as(shape.getOwner().getContainer().getColorSpace(), GrayColor.class);
            if (gray != null && gray.getGray() == 0.0) {
                continue;
            }
            RgbColor rgb = TypeHelper.as(shape.getOwner().getContainer().getColorSpace(), RgbColor.class);
            double epsilon = 0.001;
            if (rgb != null && NumberFormatter.approximatelyEquals(rgb.getRed(), 1.0, epsilon)
                    && NumberFormatter.approximatelyEquals(rgb.getGreen(), 1.0, epsilon)
                    && NumberFormatter.approximatelyEquals(rgb.getBlue(), 1.0, epsilon)) {
                continue;
            }
            double shapeArea = shape.getBounds().getHeight() * shape.getBounds().getWidth();
            double diff = MathUtil.abs(shapeArea - area);
            if (diff < bestDiff && !intersectsBounds(shape)) {
                double matchArea = shapeArea;
                match = shape;
                bestDiff = diff;
            }
        }
        return match;
    }

    /** Collects the shapes lying in a narrow band around the run's bottom edge. */
    public final GenericList<PathShape> collectCandidates(GenericList<PathBuilder> paths, boolean z) {
        // Collects shapes in a band a fifth of the run's height above and below its bottom edge.
        // Closed builders are skipped; unless z is set, builders with neither paint flag bit 1 nor
        // bit 2 are skipped too.
        GenericList result = new GenericList();
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        double height = new Rectangle(box[0], box[1], box[2], box[3]).getHeight();
        Rectangle rectangle = new Rectangle(box[0], box[1] - height / 5.0, box[2], box[1] + height / 5.0);
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            PathBuilder builder = (PathBuilder) iterator.next();
            if (builder.isClosed() || (!z && (builder.getPaintFlags() & 2) == 0 && (builder.getPaintFlags() & 1) == 0)) {
                continue;
            }
            if (!rectangle.isIntersect(builder.getBounds())) {
                continue;
            }
            Iterator shapeIterator = builder.getElements().iterator();
            while (shapeIterator.hasNext()) {
                PathShape shape = (PathShape) shapeIterator.next();
                if (shape.overlapsHorizontally(rectangle, height)) {
                    result.addItem(shape);
                }
            }
        }
        return result;
    }

    /** Removes a path segment erasing its graphics entries. */
    public final void removeSegment(PathShape shape) {
        // Removes the shape's segment entries from the content, then drops the shape from its
        // owner, or marks the owner closed when it was the only shape.
        Iterator iterator = shape.getAllSegments().iterator();
        while (iterator.hasNext()) {
            ContentStream.GraphicsStateEntry entry = (ContentStream.GraphicsStateEntry) iterator.next();
            getContent().removeEntry(entry);
        }
        if (shape.getOwner().getElements().size() > 1) {
            shape.getOwner().getElements().removeItem(shape);
        } else {
            shape.getOwner().setClosed(true);
        }
    }

    /** Removes each shape aligned with the given runs and rebuilds those runs. */
    public static void mergeGroups(GenericList<TextRun> runs) {
        // Each shape aligned with some runs is removed once through the first run, and every
        // aligned run then gets its own underline stroke.
        GenericList groups;
        Iterator iterator;
        KeyValuePair2 pair;
        if (runs.size() == 0) {
            return;
        }
        groups = runs.get_Item(0).getContent().getPaths();
        if (groups == null) {
            return;
        }
        iterator = groupByOverlap(runs, groups).iterator();
        try {
            while (iterator.hasNext()) {
                pair = (KeyValuePair2) iterator.next();
                ((TextRun) ((GenericList) pair.getValue()).get_Item(0)).removeSegment((PathShape) pair.getKey());
                Iterator runIterator = ((GenericList) pair.getValue()).iterator();
                try {
                    while (runIterator.hasNext()) {
                        ((TextRun) runIterator.next()).rebuild(true);
                    }
                } finally {
                    if (TypeHelper.isInstance(runIterator, Disposable.class)) {
                        ((Disposable) runIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /** Maps each shape of the painted paths to the runs aligned with it. */
    static Dictionary2<PathShape, GenericList<TextRun>> groupByOverlap(GenericList<TextRun> runs,
            GenericList<PathBuilder> groups) {
        // Maps every shape of open, painted builders to the runs aligned with it; shapes with no
        // aligned run are left out.
        Dictionary2 result = new Dictionary2();
        if (runs.size() == 0 || groups.size() == 0) {
            return result;
        }
        for (int i = 0; i < groups.size(); i++) {
            PathBuilder builder = groups.get_Item(i);
            if (builder.isClosed() || ((builder.getPaintFlags() & 2) == 0 && (builder.getPaintFlags() & 1) == 0)) {
                continue;
            }
            Iterator iterator = builder.getElements().iterator();
            try {
                while (iterator.hasNext()) {
                    PathShape shape = (PathShape) iterator.next();
                    GenericList matches = new GenericList();
                    Iterator runIterator = runs.iterator();
                    try {
                        while (runIterator.hasNext()) {
                            TextRun run = (TextRun) runIterator.next();
                            if (run.isAligned(shape)) {
                                matches.addItem(run);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(runIterator, Disposable.class)) {
                            ((Disposable) runIterator).dispose();
                        }
                    }
                    if (matches.size() > 0) {
                        result.addItem(shape, matches);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return result;
    }

    /** Checks whether the shape overlaps the band around the run's bottom edge. */
    final boolean overlapsBand(PathShape shape) {
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        double height = new Rectangle(box[0], box[1], box[2], box[3]).getHeight();
        return shape.overlapsHorizontally(new Rectangle(box[0], box[1] - height / 5.0, box[2],
                box[1] + height / 5.0), height);
    }

    /** Checks band overlap and the match against the run's bounds. */
    final boolean isAligned(PathShape shape) {
        // A shape is aligned when it overlaps the bottom band and is centered in the run's row.
        double[] box = measureBounds(0, getState().getText().length() - 1, true);
        Rectangle rectangle = new Rectangle(box[0], box[1], box[2], box[3]);
        double height = rectangle.getHeight();
        return shape.overlapsHorizontally(new Rectangle(box[0], box[1] - height / 5.0, box[2],
                box[1] + height / 5.0), height)
                && shape.isCenteredInRow(rectangle, height);
    }

    /** Checks the paths near this run against the drawing order of its anchor entry. */
    public final boolean hasInterference() {
        // Case 1: a candidate with paint bit 2 drawn after the anchor, or more than one candidate
        // with paint bit 4 drawn before it, interferes. Case 2: a builder spanning the anchor
        // interferes when it contains an odd number of candidates. The counter is shared across
        // builders.
        GenericList candidates = collectCandidates(content.getPaths(), true);
        int i = 0;
        Iterator iterator = getGraphics().getPathBuilders().iterator();
        while (iterator.hasNext()) {
            PathBuilder builder = (PathBuilder) iterator.next();
            switch (builder.getClipIndex()) {
                case 1:
                {
                    Iterator candidateIterator = candidates.iterator();
                    while (candidateIterator.hasNext()) {
                        PathShape shape = (PathShape) candidateIterator.next();
                        if ((shape.getOwner().getPaintFlags() & 2) != 0
                                && InternalHelper.getOrder((ContentStream.GraphicsStateEntry) shape.getAllSegments().get_Item(0)) > InternalHelper
                                        .getOrder(anchor)) {
                            return true;
                        }
                        if ((shape.getOwner().getPaintFlags() & 4) != 0
                                && InternalHelper.getOrder((ContentStream.GraphicsStateEntry) shape.getAllSegments().get_Item(0)) < InternalHelper
                                        .getOrder(anchor)) {
                            i++;
                        }
                        if (i > 1) {
                            return true;
                        }
                    }
                    break;
                }
                case 2:
                {
                    if (InternalHelper.getOrder((ContentStream.GraphicsStateEntry) builder.getOperations().get_Item(0)) < InternalHelper
                                    .getOrder(anchor)
                            && builder.getMarker() > InternalHelper.getOrder(anchor) && builder.getElements().size() > 1) {
                        Iterator shapeIterator = builder.getElements().iterator();
                        while (shapeIterator.hasNext()) {
                            if (!candidates.containsItem((PathShape) shapeIterator.next())) {
                                continue;
                            }
                            getState().flush();
                            i++;
                        }
                    }
                    if (i % 2 != 0) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /** Checks if any of the bounds includes or nearly equals the shape's bounds. */
    final boolean intersectsBounds(PathShape shape) {
        // Matches when a stored rectangle contains the shape's bounds or equals them within 0.5.
        if (bounds != null) {
            for (Rectangle rectangle : bounds) {
                if (rectangle.isInclude(shape.getBounds(), 0.0) || rectangle.nearEquals(shape.getBounds(), 0.5)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True while the run has an underline stroke from rebuild.
     */
    public boolean hasLeadingRuns() {
        return axialOps.size() > 0;
    }

    public static double getTolerance() {
        return tolerance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean value) {
        enabled = value;
    }

    ContentStream.GraphicsStateEntry getLastRun() {
        return lastRun;
    }

    public void setLastRun(ContentStream.GraphicsStateEntry entry) {
        lastRun = entry;
    }

    public final boolean isSkipped() {
        return isRotated;
    }

    public final void setSkipped(boolean flag) {
        isRotated = flag;
    }

    /**
     * Wraps the run in a marked-content sequence, or removes the marking when the tag is empty.
     *
     * @param newText The marked-content tag.
     * @param marker  The marked-content identifier (MCID).
     */
    public void updateText(String newText, int marker) {
        // An empty tag clears the marking; the same tag and MCID only renew the EMC after
        // contentRef. A new tag puts the BDC before the earliest of the end glyph and the first
        // entries of the decoration lists, so the marked content covers the strokes too.
        if (StringUtil.isNullOrEmpty(newText)) {
            getContent().setEntry((ContentStream.GraphicsStateEntry) null);
            getContent().setEndEntry((ContentStream.GraphicsStateEntry) null);
            getContent().setTag((String) null);
            getContent().setMarkerId(0);
        } else if (StringUtil.equals(getContent().getTag(), newText) && getContent().getMarkerId() == marker) {
            if (getContent().getPendingEntry() != null) {
                getContent().removeEntry(getContent().getPendingEntry());
            }
            getContent().setEndEntry(getContent().addEndMarker(InternalHelper.getOrder(contentRef),
                    new EMC()));
        } else {
            int index = InternalHelper.getOrder(getEndGlyph());
            if (axialOps != null && axialOps.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(axialOps.get_Item(0)));
            }
            if (deferredEntries != null && deferredEntries.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(deferredEntries.get_Item(0)));
            }
            if (pending != null && pending.runs.size() > 0) {
                index = MathUtil.min(index, InternalHelper.getOrder(pending.runs.get_Item(0)));
            }
            getContent().setEntry(createMarkedRun(index, newText, marker));
            getContent().setEndEntry(getContent().addEndMarker(InternalHelper.getOrder(contentRef),
                    new EMC()));
            getContent().setTag(newText);
            getContent().setMarkerId(marker);
        }
    }

    /**
     * Writes a BDC with the tag and a properties dictionary holding the MCID at the given
     * position.
     */
    private ContentStream.GraphicsStateEntry createMarkedRun(int index, String text, int marker) {
        PdfDictionary dictionary = new PageDictionary((DocumentContext) TypeHelper.as(
                InternalHelper.unwrap(getContent().context), DocumentContext.class));
        dictionary.put("MCID", new GlyphProperty(marker));
        return getContent().addOperator(index, new BDC(text, dictionary));
    }

    public abstract boolean assign(ArrayList<Integer>[] groups);

    public abstract TextRun getSegment(int index);

    /**
     * The base class ignores font changes and resets; subclasses can override.
     */
    void onFontsChanged(GenericList<DocumentHost> documentHostList) {
        // No default implementation
    }

    void onReset() {
        // No default implementation
    }

    /**
     * Base runs accept no width and no text change.
     */
    boolean acceptsWidth(double d) {
        return false;
    }

    boolean acceptsText(String s) {
        return false;
    }

    /**
     * Four searchers in order: the current font and key, the resources by font name, a named
     * loader and a styled loader; the text state must have a font.
     */
    protected FontSearcher[] createFontSearchers() {
        FontSearcher[] searchers = new FontSearcher[4];
        searchers[0] = new SingleFontSearcher(textContext.getFill(), textContext.getText());
        searchers[1] = new ResourceFontSearcher(textContext.getFill().getFontName());
        searchers[2] = new NamedFontLoader(textContext.getFill());
        searchers[3] = new StyledFontLoader(textContext.getFill());
        return searchers;
    }

    String buildFontWarning(DocumentHost first, DocumentHost second, String text) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        builder.appendLine(StringUtil.format(
                "It is found font '{0}' contains not enough characters to display text '{1}'. It may be changed to standard font '{2}' if corresponding NoCharacterAction will specified in the options.",
                new Object[]{first.getFontName(), text, second.getFontName()}));
        return builder.toString();
    }

    /**
     * Builds the standard warning message for missing glyphs/fonts.
     *
     * @param requestedFont   The font that was requested.
     * @param fallbackFont   The fallback font used instead.
     * @param text     The text that could be replaced.
     * @return The warning message string.
     */
    public static String buildFontWarningFor(Font requestedFont, Font fallbackFont, String text) {
        ManagedStringBuilder builder = new ManagedStringBuilder();
        builder.appendLine(StringUtil.format(
                "It is found font '{0}' contains not enough characters to display text '{1}'. It may be changed to standard font '{2}' if corresponding NoCharacterAction will specified in the options.",
                new Object[]{requestedFont.getFontName(), text, fallbackFont.getFontName()}));
        return builder.toString();
    }

    final void finish() {
        finished = true;
    }

}
