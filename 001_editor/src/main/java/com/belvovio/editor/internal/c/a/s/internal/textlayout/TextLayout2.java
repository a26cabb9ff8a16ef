/*
 * Lays out a string into lines for a given font and format, and reports line metrics and offsets.
 * The constructor normalizes its inputs and then builds every line at once. It reads font metrics,
 * creates a width measurer for non-empty text, and makes a TextRunState plus one of four line
 * breakers that share it. It then calls createNextLine until that returns null. Each line becomes
 * a segment or segment group placed segmentIndex line heights down, and nextLine later hands the
 * stored lines out in order.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.c.a.s.internal.linebreak.CharBreaker;
import com.belvovio.editor.internal.c.a.s.internal.linebreak.TabCharBreaker;
import com.belvovio.editor.internal.c.a.s.internal.linebreak.TabWordBreaker;
import com.belvovio.editor.internal.c.a.s.internal.linebreak.WordBreaker;
import com.belvovio.editor.internal.c.a.s.internal.segments.LineSegment;
import com.belvovio.editor.internal.c.a.s.internal.segments.SegmentGroup;
import com.belvovio.editor.internal.c.a.s.internal.segments.SimpleSegment;
import com.belvovio.editor.internal.c.a.s.internal.reflection.Constants;
import com.belvovio.editor.internal.c.a.s.internal.textmeasure.AwtLineMeasurer;
import com.belvovio.editor.internal.c.a.s.internal.textmeasure.GlyphWidths;
import com.belvovio.editor.internal.c.a.s.internal.textmeasure.LineMeasurer;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.textshape.TextRunImpl;

import java.awt.font.FontRenderContext;
import java.awt.font.TextMeasurer;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public final class TextLayout2
{
    private static String lineSeparator;
    private static final AffineTransform ROTATE_90 = AffineTransform.getRotateInstance(Math.PI / 2);
    private final boolean measureOnly;
    private final float leftMargin;
    private final float rightMargin;
    private final boolean usingDefaultFormat;
    private final StringFormat2 format;
    private final FontRenderContext renderContext;
    private final String text;
    protected final EditorFont primaryFont;
    protected final EditorFont fallbackFont;
    protected final RenderContext2 textMetrics;
    private final boolean fallbackEnabled = false;
    /**
     * Shared with the line breaker made in initLayout; both read and move its indices, so it holds
     * the layout's progress.
     */
    private TextRunState currentRun;
    private LayoutListener renderer;
    private TextMeasurer measurer;
    private LineMeasurer shaper;
    private List<LayoutLine> lines = new ArrayList<>();
    private int lineIndex = 0;
    private float ascent;
    private float descent;
    private float leading;
    private float lineHeight;
    
    public TextLayout2(RenderContext2 textMetrics, String text, EditorFont font, EditorFont backupFont, FontRenderContext renderContext, StringFormat2 format, float leftMargin, float rightMargin, boolean measureOnly)
    {
        if (font == null)
        {
            throw new ArgumentNullException("Value of 'font' cannot be null");
        }
        
        this.measureOnly = measureOnly;
        this.textMetrics = textMetrics;
        // A null text becomes empty; the shaper then stays unset and the first createNextLine call
        // returns null, so no lines are built.
        this.text = text != null ? text.replaceAll("\uFFFF", "\uFFFE") : "";
        this.primaryFont = font;
        this.fallbackFont = backupFont;
        this.renderContext = renderContext;
        this.usingDefaultFormat = format == null;
        this.format = format != null ? format : new StringFormat2();
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        initLayout();
    }
    
    private void initLayout()
    {
        // All four metrics come from the fallback font when one was given, otherwise from the
        // primary font, each queried with that font's style.
        EditorFont fontToCheck = getActiveFont();
        int style = fontToCheck.getStyle();
        this.ascent = FontFallback.getAdvanceWidth(fontToCheck, style);
        this.descent = FontFallback.getLeftBearing(fontToCheck, style);
        this.leading = FontFallback.getLineGap(fontToCheck, style);
        this.lineHeight = FontFallback.getTopBearing(fontToCheck, style);

        // The shaper must exist before the breakers run, because measureSpan and hitTestIndex
        // delegate to it.
        if (this.text.length() > 0 )
        {
            initShaper();
        }

        currentRun = createRunState();
                
        // Tab-aware breakers are used only when createRunState found tabs with usable stops; in
        // each pair, the no-font-fallback flag selects the word breaker.
        if ( currentRun.hasTabs )
        {
            renderer = format.isNoFontFallback() ? new TabWordBreaker(this, currentRun) : new TabCharBreaker(this, currentRun);
        }
        else
        {
            renderer = format.isNoFontFallback() ? new WordBreaker(this, currentRun) : new CharBreaker(this, currentRun);
        }
        LayoutLine line = null;
        
        while ( (line = createNextLine()) != null )
        {
            lines.add(line);
        }
    }
    
    public float getLeftMargin()
    {
        return this.leftMargin;
    }

    public float getRightMargin()
    {
        return this.rightMargin;
    }

    public StringFormat2 getFormat()
    {
        return format;
    }
    
    public int getRunEnd()
    {
        return currentRun.endIndex;
    }
    
    public int getSegmentIndex()
    {
        return currentRun.segmentIndex;
    }
    
    public float getMaxWidth()
    {
        float maxWdth = 0;
        for(LayoutLine line : lines){
            float currWidth = line.getWidth();
            if(currWidth > maxWdth){
                maxWdth=currWidth;
            }
        }
        // The widest line is added to computeFullHeight of that width; under a generic typographic
        // format that term is zero.
        return (maxWdth+computeFullHeight(maxWdth));
    }

    public float getTotalHeight()
    {
        // Generic typographic formats use plain line spacing; all others use the scaled first-line
        // height plus the lines after it.
        return this.format.isGenericTypographic() ? computeLineSpacing() :  computeFirstLineHeight();
    }
    
    private boolean fontDiffers()
    {
        return fallbackFont != null && !primaryFont.getFamilyName().equals(fallbackFont.getFamilyName());
    }

    private float computeLineSpacing()
    {
        // With lineHeight 20 and leading 2: a single horizontal, left-to-right line in one family
        // that is not Gulim gives 18, otherwise 20. Three lines give 60, and zero lines give 0.
        if ( currentRun.segmentIndex == 1 )
        {
            if (!( format.isDirectionVertical() || format.isDirectionRightToLeft() || fontDiffers() || currentRun.font.getFamilyName().equals("Gulim") ) )
            {
                return lineHeight - leading;
            }
            return lineHeight;
        }
        return currentRun.segmentIndex * lineHeight;
    }
    
    private float computeFirstLineHeight()
    {
        // Only the first line is scaled; each further line adds lineHeight, and leading is added
        // once. Example: 21.6 + 2 * 20 + 2 = 63.6 for three lines at height 20 with leading 2.
        float totalHeight = computeLineHeight(this.lineHeight);
        if (currentRun.segmentIndex > 1)
        {
            totalHeight += (currentRun.segmentIndex - 1) * this.lineHeight + this.leading;
        }
        return totalHeight;
    }
    
    public float measureSpan(int startIndex, int endIndex)
    {
        return shaper.measureRange(startIndex, endIndex);
    }
    
    public int hitTestIndex(int start, float width)
    {
        return shaper.findIndex(start, width);
    }
    
    public LayoutLine nextLine()
    {
        if ( lineIndex < lines.size() )
        {
            return lines.get(lineIndex++);
        }
        return null;
    }
    
    private LayoutLine createNextLine()
    {
        if (currentRun == null || currentRun.endIndex >= currentRun.text.length() || currentRun.remainingWidth < 0)
        {
            return null;
        }

        // No new line is started when getTotalHeight for the lines built so far no longer fits
        // within getAdvance.
        if (!fitsCurrentLine())
        {
            return null;
        }
        
        // The breaker's refresh runs with startIndex already at the previous end. If it does not
        // move endIndex past that point, the check below ends layout, so the loop in initLayout
        // cannot repeat forever.
        currentRun.startIndex = currentRun.endIndex;
        renderer.refresh();
        
        if (currentRun.endIndex <= currentRun.startIndex)
        {
            return null;
        }

        currentRun.lineText = currentRun.text.substring(currentRun.startIndex, currentRun.endIndex);
        
        LayoutLine line = buildLine(currentRun);
        
        if (line == null)
        {
            return null;
        }
        return line;
    }
    
    private LayoutLine buildLine(TextRunState runState)
    {
        // segmentIndex equals the number of lines built so far, so line n starts n line heights
        // down.
        float yOffset = lineHeight * runState.segmentIndex;

        // With no queued spans no line is built and segmentIndex is not advanced, which ends
        // layout.
        if (runState.pendingSpans.isEmpty())
        {
            return null;
        }

        LineSegment line = null;
        
        if (runState.pendingSpans.size() == 1)
        {
            line = createSegment(runState.pendingSpans.poll(), yOffset);
        }
        else
        {
            SegmentGroup group = new SegmentGroup(this, runState.startIndex, runState.endIndex, currentRun.lineText);
            
            for ( TextRunState.TextSpan span : runState.pendingSpans )
            {
                SimpleSegment segment = createSegment(span, yOffset);
                group.addSegment(segment, span.spanWidth);
            }
            
            runState.clearSpans();
            
            line = group;
        }
        
        runState.segmentIndex++;
        return line;
    }
    
    private SimpleSegment createSegment(TextRunState.TextSpan span, float yOffset)
    {
        // Span indices are offsets into the whole layout text, not into the current line.
        String segmentText = text.substring(span.startIndex, span.endIndex);
        TextRunImpl segmentRun = new TextRunImpl(shaper, measurer, span.startIndex, span.endIndex);
        return new SimpleSegment(this, segmentRun, shaper, span.spanWidth, yOffset, span.startIndex, span.endIndex, segmentText);
    }
    
    private boolean fitsCurrentLine() {
        return fitsWidth(false);
    }
    
    public boolean fitsWidth(boolean tabWdth)
    {
        // A non-positive or effectively unbounded extent means there is no limit, so any line
        // fits.
        float advance = getAdvance();
        if (advance <= 0 )
        {
            return true;
        }
        if (advance >= Integer.MAX_VALUE )
        {
            return true;
        }

        // When all three format flags are set, one extra line is assumed and the comparison
        // becomes inclusive; tabWdth assumes one more line as well.
        boolean needAdj = currentRun.format.isDisplayFormatControl()
                && currentRun.format.isNoWrap()
                && currentRun.format.isNoDisplayFormatControlFlag();

        int diff = 0;
        if ( needAdj )
        {
            diff++;
        }
        if ( tabWdth )
        {
            diff++;
        }
        try
        {
            // segmentIndex is raised only to evaluate getTotalHeight and is restored in finally,
            // so the check never changes the run. At 0 the height is 0, so the first line fits.
            // With an extent of 50 and a height of 50, the line fits only in the inclusive case.
            currentRun.segmentIndex += diff;
            float lineHeight = 0;
            if ( currentRun.segmentIndex != 0 )
            {
                lineHeight = getTotalHeight();
            }
            
            return needAdj ? lineHeight <= advance : lineHeight < advance;
        }
        finally
        {
            currentRun.segmentIndex -= diff;
        }
    }

    public float getAscent()
    {
        return this.ascent;
    }

    public float getDescent()
    {
        return this.descent;
    }

    public float getLeading()
    {
        return this.leading;
    }
    
    public float getLineHeight()
    {
        return this.lineHeight;
    }
    
    private EditorFont getActiveFont()
    {
        return fallbackFont != null ? fallbackFont : primaryFont;
    }

    private TextRunState createRunState()
    {
        TextRunState runState = new TextRunState();
        
        runState.text = this.text;
        runState.font = this.primaryFont;
        runState.format = this.format;
        
        // Vertical text swaps the margins' roles: maxWidth takes the left one and remainingWidth
        // the right, the opposite of horizontal text.
        if ( format.isDirectionVertical() )
        {
            runState.maxWidth = this.leftMargin;
            runState.remainingWidth = this.rightMargin;
        }
        else
        {
            runState.maxWidth = this.rightMargin;
            runState.remainingWidth = this.leftMargin;
        }
        
        if ( usingDefaultFormat )
        {
            runState.indent = 0;
            runState.tabStops = FontUtils.getSpaceWidth(textMetrics, primaryFont);
        }
        else 
        {
            // getTabStops returns the stops and writes the first tab offset into this one-element
            // array, which becomes the indent.
            float[] firstTabOffset = new float[] { 0 };
            runState.tabStops = format.getTabStops(firstTabOffset);
            runState.indent = firstTabOffset[0];
        }
        
        // Tabs count only with more than one stop or a single non-zero stop; stops {0} still
        // select a non-tab breaker.
        runState.hasTabs = text.contains("\t") 
                && ( runState.tabStops.length > 1 
                    || runState.tabStops.length == 1 && runState.tabStops[0] != 0);
        runState.newline = lineSeparator;
        runState.startIndex = 0;
        runState.endIndex = 0;
        return runState;
    }
    
    private void initShaper()
    {
        EditorFont backFont = null;
        if (fontDiffers()) {
            backFont = fallbackFont;
        }
        TextMeasurerFactory factory = new TextMeasurerFactory(
                text,
                primaryFont,
                backFont,                
                renderContext);
        if (!measureOnly) {
            measurer = factory.createMeasurer();
        }
        // Complex text is measured through AWT with a tracking-free measurer; other text uses
        // per-glyph widths.
        if (needsComplexShaping(primaryFont, text))
        {
            shaper = new AwtLineMeasurer(factory.createTrackingFreeMeasurer());
        }
        else
        {
            shaper = new GlyphWidths(text, primaryFont, backFont);
        }
    }
    
    private boolean needsComplexShaping(EditorFont font, String text)
    {
        // A font whose family cannot resolve its style forces the AWT path. Otherwise, non-basic
        // characters force it when the text is longer than one character or either Constants flag
        // is on. A single non-basic character with both flags off still uses glyph widths.
        if ( fallbackFont != null
                && fallbackFont.getFamily().resolveFont(fallbackFont.getStyle()) == null )
        {
            return true;
        }

        if ( font.getFamily().resolveFont(font.getStyle()) == null )
        {
            return true;
        }

        boolean hasComplexChars = !FontFallback.hasOnlyBasicChars(font, text);

        if  ( hasComplexChars )
        {
            if (  text.length() > 1 )
            {
                return true;
            }

            if ( Constants.complexShapingEnabled || Constants.complexLayoutEnabled ) 
            {
               return true;
            }
        }

        return false;
    }
    
    public float getAdvance()
    {
        // This is the extent lines must fit in: the left margin for vertical text and the right
        // margin otherwise.
        float result = format.isDirectionVertical() ? this.getLeftMargin() : this.getRightMargin();
        if ( !format.isGenericTypographic() )
        {
        }
        return result;
        
    }

    public float computeAscent(float totalHeight)
    {
        return measureFontHeight(textMetrics, format, primaryFont);
    }

    public float computeDescent(float totalHeight)
    {
        float leading = computeSpacing(totalHeight);
        float fontHeight = measureFontHeight(textMetrics, format, primaryFont);
        return fontHeight + leading;
    }
    
    public float computeFullHeight(float totalHeight){
        float spcng = computeSpacing(totalHeight);
        float fontHeight = measureFontHeight(textMetrics, format, primaryFont);
        // Example: if scaledRound gives 12, fontHeight is 2. With totalHeight 100 on the first
        // line the spacing is 3, so the result is 2 * 2 + 3 = 7.
        float fullHeight = 2f*fontHeight;
        return fullHeight+spcng;
    }

    public float computeBaseline(float totalHeight)
    {
        // Solves totalHeight = baseline * 1.003 + 2 * fontHeight for the baseline. For example,
        // 100 and 2 give 96 / 1.003, about 95.71. Typographic formats return totalHeight
        // unchanged.
        float leading = getSpacingFactor(true);
        float descent = 2 * measureFontHeight(textMetrics, format, primaryFont);
        return (totalHeight - descent) / (1.0f + leading);
    }
    
    private float computeSpacing(float totalHeight)
    {
        float factor = getSpacingFactor(currentRun.segmentIndex > 1);
        return factor * totalHeight;
    }

    private float getSpacingFactor(boolean subsequent)
    {
        if ( format.isGenericTypographic() )
        {
            return 0;
        }
        return subsequent ? 0.003f : 0.03f;
    }
    
    private static float measureFontHeight(RenderContext2 textMetrics, StringFormat2 format, EditorFont font)
    {
        float fontHeight = 0;
        // One sixth of the rounded, scaled font size; typographic formats get 0, which also zeroes
        // the heights derived from it above.
        if ( !format.isGenericTypographic() )
        {

            final float SCALE_16 = 0.166666666666667f;
            final float SCALE = SCALE_16;
            fontHeight = SCALE * FontFallback.scaledRound(font.getEmSize(), font.getUnit(), textMetrics);
        }
        return fontHeight;
    }
    
    public float computeLineHeight(float baseline)
    {
        float height = baseline;
        // The first matching case wins. Example with baseline 20 and leading 2 on a later line:
        // not italic gives 21.6, and italic gives 1.11 * 18 = 19.98.
        if(!format.isGenericTypographic())
        {
            if(currentRun.segmentIndex == 0){
                height = 1.11f * baseline;
            }else if(currentRun.segmentIndex == 1 && (format.isDirectionVertical() || format.isDirectionRightToLeft()))
            {
                height = 1.11f * baseline;
            }else if(this.isItalic())
            {
                height = 1.11f * (baseline - leading);
            }else if(leading == 0)
            {
                height = 1.11f * baseline;
            }else 
            {
                height = 1.08f * baseline;
            }
        }
        return height;
    }
    
    private boolean isItalic()
    {
        // Italic is read from the face's own italic angle after deriving a plain style.
        return getActiveFont().getNativeFont()
                .deriveFont(java.awt.Font.PLAIN).getItalicAngle() != 0;
    }
    
    public AffineTransform getRotation() {
        // Every vertical layout gets the same static rotation instance, so callers must not modify
        // the returned transform.
        return  format.isDirectionVertical() ? ROTATE_90 : Matrix2.IDENTITY.getAffineTransform();
    }
    
    public AffineTransform getOffsetTransform(){
        if ( format.getLineAlignment() == 0 )
        {
            return null;
        }
        
        float adv = getAdvance();
        
        // An infinite extent counts as 0, which makes the offset negative and skips the fit check
        // below.
        if ( SingleUtils.isPositiveInfinity(adv) )
        {
            adv = 0;
        }
        
        float height = computeFirstLineHeight();
        float offset = adv - height;
        

        // With a bounded extent, text that fills or overflows it gets no shift.
        if ( adv > 0 && offset <= 0 )
        {
            return null;
        }
        
        // Alignment 1 halves the free space: an extent of 100 with a first-line height of 30 gives
        // 70, then 35. Other values keep the full offset, except vertical right-to-left text.
        if ( format.getLineAlignment() == 1)
        {
            offset = offset / 2;
        }
        else if ( format.isDirectionVertical() && format.isDirectionRightToLeft() )
        {
            return null;
        }
        
        return format.isDirectionVertical() ? AffineTransform.getTranslateInstance(offset, 0) : AffineTransform.getTranslateInstance(0, offset);
    }
    
    static
    {
        // A missing or empty separator, or one ending in '\n', is replaced by a single '\n', so
        // "\r\n" becomes "\n".
        String separator = PlatformEnvironment.newLine;
        if ( separator == null 
                || separator.length() == 0 
                || separator.charAt(separator.length() - 1) == '\n' )
        {
            separator = "\n";
        }
        lineSeparator = separator;
    }
}
