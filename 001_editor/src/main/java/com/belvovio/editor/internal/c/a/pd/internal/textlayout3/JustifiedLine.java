package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.FontNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.OperatorEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontinfo.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontSupport;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.ForcedFallback;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.ResourceFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.SingleFontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.StyledFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.textcommands.SetWordSpacing2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.util.TextBuffer;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.operators.SetWordSpacing;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A line that needs to be justified through a combination of words spacing and chars spacing
 */
public class JustifiedLine extends TextRun {
    // The offsets into the string where gaps are placed
    private Integer[] charOffsets = null;

    // The widths of the gaps at those offsets
    private Double[] gapWidths = null;

    // Maps the string indices where spaces have been added
    // into the actual indices in the rendered string
    private Dictionary2<Integer, Integer> insertedSpaces = null;

    private boolean inProgress = false;

    /**
     * Constructs the line and rebuilds its glyph layout from the associated operations.
     */
    JustifiedLine(String text, ContentStream.GraphicsStateEntry fragment, ContentStream.GraphicsStateEntry firstGlyph,
                  ContentStream parent, ResourceSource defaultFont, FontDescriptor defaultEncoder,
                  double xAdvance,
                  double yPos, TextState2 graphics, TextRenderState textRenderingMatrix) {
        super(text, fragment, firstGlyph, parent, defaultFont, defaultEncoder, xAdvance, yPos, graphics,
                textRenderingMatrix);
        rebuild();
    }

    /**
     * Gets a dictionary describing the spaces that were added to the text of the line.
     * The key is the index of the string at which the space was added and the value is where
     * it actually got added.
     */
    public Dictionary2<Integer, Integer> getInsertedSpaces() {
        return insertedSpaces;
    }

    /**
     * Sets the dictionary that associates the index of the inserted spaces with their index
     * in the resulting string
     */
    private void setInsertedSpaces(Dictionary2<Integer, Integer> value) {
        insertedSpaces = value;
    }

    /**
     * Changes the text of this run.
     *
     * @param newText The new text to use as contents of this run.
     */
    @Override
    public void render(LabeledIntArray newText) {
        render(newText.duplicate(), new TextEditOptions(TextEditOptions.LanguageTransformation.Default));
    }

    /**
     * Changes the text of this run.
     *
     * @param newText The new text to use as contents of this run.
     * @param options Options to be used while performing the edit
     */
    @Override
    public void render(LabeledIntArray newText, TextEditOptions options) {
        if (options == null) {
            options = new TextEditOptions(TextEditOptions.LanguageTransformation.Default);
        }

        PathShape underline = null;
        PathShape source = null;
        // The underline is retrieved before the line is rebuilt, since rebuilding may remove
        // the commands that the underline lookup relies on.
        if (options.getToAttemptGetUnderlineFromSource()) {
            GenericList<PdfObject> originalContent = collectSegments(getContent().getOperators(), false);
            underline = !hasLeadingRuns() ? createUnderline(originalContent) : null;
            source = collectUnderline(originalContent);

            // Remember that the underline is taken from the source
            underlineFromSource = true;
        }

        String originalString = getState().getSourceText();
        TextSegment2 segment = new TextSegment2();
        segment.applyFont(textContext.getDocumentHost().getFont());

        segment.setUnicodeText(newText.getLabel(), options.getLanguageTransformationBehavior());
        if (options.getLanguageTransformationBehavior() == TextEditOptions.LanguageTransformation.None) {
            segment.setAnsiText(newText.getLabel());
        }

        boolean useSingleGlyphStrings = originalString.length() == newText.getLabel().length();

        PageObject[] glyphsHolder = {null};
        boolean fontChanged = (textContext.getDocumentHost().isEmbedded() && !textContext.getDocumentHost().isSymbolic()) ||
                !fillRuns(new LabeledIntArray(segment.getAlternateText(), newText.getValues()),
                        TextEditOptions.NoCharacterAction.UseStandardFont, glyphsHolder);
        PageObject defaultTextGlyphs = glyphsHolder[0];
        if (fontChanged) {
            DocumentHost nextFont = null;
            String fontID = StringUtil.EMPTY;

            Type0Font composite = TypeHelper.castTo(textContext.getDocumentHost(), Type0Font.class);
            // If any of the characters are not available in the current font, a fallback is needed
            if (composite != null && composite.hasSymbolicFlag() &&
                    !FontSupport.supportsText(
                            TypeHelper.castTo(composite.getFont(), EditableFont.class),
                            newText.getLabel())) {
                Font fallback = FontSupport.findInstalledFont(segment.getAlternateText());
                if (fallback != null) {
                    FontSearcher[] searchers = new FontSearcher[]{
                            new NamedFontLoader(fallback.getFontName())
                    };
                    glyphsHolder[0] = defaultTextGlyphs;
                    DocumentHost[] fontHolder = {nextFont};
                    String[] idHolder = {fontID};
                    FontResolver.resolve(searchers, segment.getAlternateText(), getResources(),
                            TextEditOptions.NoCharacterAction.UseStandardFont, true, true,
                            glyphsHolder, fontHolder, idHolder);
                    defaultTextGlyphs = glyphsHolder[0];
                    nextFont = fontHolder[0];
                    fontID = idHolder[0];
                } else {
                    FontSearcher[] searchers = createFontSearchers();
                    glyphsHolder[0] = defaultTextGlyphs;
                    DocumentHost[] fontHolder = {nextFont};
                    String[] idHolder = {fontID};
                    FontResolver.resolve(searchers, segment.getAlternateText(), getResources(),
                            TextEditOptions.NoCharacterAction.UseStandardFont, true, true, new ForcedFallback(true),
                            glyphsHolder, fontHolder, idHolder);
                    defaultTextGlyphs = glyphsHolder[0];
                    nextFont = fontHolder[0];
                    fontID = idHolder[0];
                }
            }

            if (nextFont == null) {
                TextEditOptions.NoCharacterAction mode = TextEditOptions.NoCharacterAction.UseStandardFont;
                if (options != null) {
                    mode = options.getNoCharacterBehavior();
                }

                FontSearcher[] searchers = createFontSearchers();
                glyphsHolder[0] = defaultTextGlyphs;
                DocumentHost[] fontHolder = new DocumentHost[1];
                String[] idHolder = {fontID};
                try {
                    FontResolver.resolve(searchers, segment.getAlternateText(), getResources(), mode, true, true,
                            glyphsHolder, fontHolder, idHolder);
                    defaultTextGlyphs = glyphsHolder[0];
                    nextFont = fontHolder[0];
                    fontID = idHolder[0];
                } catch (FontException unused2) {
                    throw new FontNotFoundException(textContext.getDocumentHost().getName());
                }
            }

            if (textContext.getDocumentHost() != nextFont) {
                setFontInfo(nextFont, fontID);
            }
        } else {
            // Render the glyphs to a string in the existing font
            glyphsHolder[0] = defaultTextGlyphs;
            textContext.getDocumentHost().encodeText(segment.getAlternateText(), glyphsHolder);
            defaultTextGlyphs = glyphsHolder[0];
        }

        GenericList<PdfObject> renderedRun = new GenericList<PdfObject>();
        int index = 0;
        for (double width : gapWidths) {
            double gapWidthTextUnits = toFontUnits(width);
            if (!useSingleGlyphStrings || DoubleHelper.isNaN(gapWidthTextUnits)) {
                gapWidthTextUnits = 0;
            }

            // Handle any characters before the first glyph offset
            int startIndex = (int) charOffsets[index];
            if (index == 0 && startIndex > 0 && useSingleGlyphStrings) {
                String s = StringUtil.substring(segment.getAlternateText(), 0, startIndex);
                PageObject[] encoded = {null};
                textContext.getDocumentHost().encodeText(s, encoded);
                PageObject obj = encoded[0];
                if (obj == null) {
                    obj = PdfObjectFactory.createString("", getResources());
                }

                renderedRun.addItem(obj);
            }

            String toSet = null;

            int length = newText.getLabel().length();
            if (index < gapWidths.length - 1) {
                length = MathUtil.min((int) charOffsets[index + 1], length);
            }

            length -= startIndex;

            // Check to see if the current character is the same as the one in the
            // original text shown
            if (length > 0 && useSingleGlyphStrings) {
                toSet = StringUtil.substring(segment.getAlternateText(), startIndex, length);

                String original = StringUtil.substring(originalString, startIndex, length);
                if (toSet.charAt(0) != original.charAt(0)) {
                    gapWidthTextUnits = 0;
                }
            }

            renderedRun.addItem(new GlyphProperty(gapWidthTextUnits));

            if (!StringUtil.isNullOrEmpty(toSet) && useSingleGlyphStrings) {
                PageObject[] encoded = {null};
                textContext.getDocumentHost().encodeText(toSet, encoded);
                PageObject obj = encoded[0];
                if (obj == null) {
                    obj = PdfObjectFactory.createString("", getResources());
                }

                renderedRun.addItem(obj);
            }

            index++;
        }

        // If single glyph strings are not used, the whole encoded string is placed into the run.
        if (!useSingleGlyphStrings || gapWidths.length == 0) {
            renderedRun.addItem(defaultTextGlyphs);
        }

        setCommandsFrom(PdfObjectFactory.createArray(getResources(),
                Array2.asGenericList(renderedRun.toArray(new PdfObject[0]))));

        // If the underline is to be established from what is recorded in the source
        if (underlineFromSource) {
            if (underline != null) {
                setUnderline(underline);
                createUnderline2(underline);
                toggleUnderline(true);
                underline = null;
            }
            if (source != null) {
                setCharSpacingFromSource(source.getOwner().getLine().getText(), true);
                createUnderline2(source);
                source = null;
            }
        }

        // Rebuild the command chain now that the amount to adjust the glyphs by is computed
        rebuild2();
    }

    /**
     * Lays out the glyphs of the given text in the current font and replaces the commands of this run
     * with strings separated by the non-zero glyph widths.
     *
     * @param run The text to lay out
     */
    private void computeGapWidths(LabeledIntArray run) {
        EditableFont font = TypeHelper.castTo(textContext.getDocumentHost().getFont(), EditableFont.class);
        GlyphKey[] glyphs = GlyphLayouter.getInstance().forFont(font).getGlyphs(run.getLabel());
        double[] widths = GlyphLayouter.getInstance().forFont(font).getWidths(run.getLabel());

        // Collect the indices into a list, ignoring zero widths
        GenericList<Integer> indices = new GenericList<Integer>();
        GenericList<Double> values = new GenericList<Double>();
        for (int idx = 0; idx < widths.length; idx++) {
            if (Double.doubleToRawLongBits(widths[idx]) != 0) {
                indices.addItem(idx);
                values.addItem(widths[idx]);
            }
        }

        charOffsets = indices.toArray(new Integer[0]);
        gapWidths = values.toArray(new Double[0]);

        GenericList<PdfObject> strings = new GenericList<PdfObject>();

        int orig = 0;
        if (charOffsets.length > 0) {
            int current = 0;
            int i; // For use after the loop

            for (i = 0; i < glyphs.length; i++) {
                if (current < charOffsets.length && i == charOffsets[current].intValue()) {
                    // Populate a string with a range of glyphs
                    strings.addItem(buildRun(textContext.getDocumentHost(), glyphs, orig, i - orig));
                    orig = i;

                    double gapWidth = -gapWidths[current];
                    gapWidth = DoubleHelper.isNaN(gapWidth) ? 0 : gapWidth;
                    // Register the spacing
                    strings.addItem(new GlyphProperty(gapWidth));

                    current++;
                }
            }

            if (orig < i) {
                strings.addItem(buildRun(textContext.getDocumentHost(), glyphs, orig, i - orig));
            }
        } else {
            strings.addItem(buildRun(textContext.getDocumentHost(), glyphs, 0, glyphs.length));
        }

        setCommandsFrom(
                PdfObjectFactory.createArray(getResources(),
                        Array2.asGenericList(strings.toArray(new PdfObject[0]))));

        rebuild2();
    }

    private int glyphCode(GlyphKey key) {
        if (key == null) {
            return 0;
        }

        return TypeHelper.isInstanceOf(key, LongValue.class)
                ? TypeHelper.shiftRight(((LongValue) key).getValue(), 11)
                : 0;
    }

    private PageObject buildRun(DocumentHost font, GlyphKey[] glyphs, int orig, int count) {
        String tag = StringUtil.EMPTY;
        for (int i = orig; i < orig + count; i++) {
            String s = NumberFormatter.toHex(glyphCode(glyphs[i]), 4);
            tag = StringUtil.concat(tag, StringUtil.concat(StringUtil.concat(StringUtil.EMPTY,
                    TypeHelper.toStringValue(
                            Character.valueOf(NumberFormatter.hexPairToChar(s.charAt(0), s.charAt(1))))),
                    TypeHelper.toStringValue(Character.valueOf(NumberFormatter.hexPairToChar(s.charAt(2),
                            s.charAt(3))))));
        }

        return PdfObjectFactory.createGlyphString(tag, font, true);
    }

    @Override
    protected FontSearcher[] createFontSearchers() {
        return new FontSearcher[]{
                new SingleFontSearcher(textContext.getDocumentHost(), textContext.getEncodingName()),
                new ResourceFontSearcher(textContext.getDocumentHost().getName()),
                new NamedFontLoader(textContext.getDocumentHost()),
                new StyledFontLoader(textContext.getDocumentHost(), true)
        };
    }

    /**
     * Shifts this line and the runs that follow it horizontally, wrapping them to the next line
     * when they no longer fit.
     *
     * @param lines     The runs to position
     * @param deltaXPos Horizontal shift to apply
     * @param maxX      The horizontal limit beyond which runs are wrapped
     */
    public void adjustLinePositions(GenericList<TextRun> lines, double deltaXPos, double maxX) {
        if (lines.size() < 2) {
            return;
        }

        if (MathUtil.abs(deltaXPos) < 0.05) {
            return;
        }

        Iterator<TextRun> iter = lines.iterator();
        int foundLine = 0;
        boolean reposTheLine = false;
        boolean afterTheLine = false;
        double smallHeight = 0;
        double startX = lines.get_Item(0).getXAt(0);
        double heightOfLines = 25D;

        TextRun line;
        while (iter.hasNext()) {
            line = iter.next();
            double totalDel = smallHeight;

            JustifiedLine justified = TypeHelper.castTo(line, JustifiedLine.class);
            if (justified != null && justified.flushRadialOps() < heightOfLines) {
                smallHeight = smallHeight + justified.flushAxialOps();
            }

            if (MathUtil.abs(totalDel) > 0.05) {
                line.placeText(TypeHelper.toFloat(Double.valueOf(line.getXAt(0) - totalDel), 14),
                        TypeHelper.toFloat(Double.valueOf(line.getYAt(0)), 14), 1);
            }

            double potentialX = line.getXAt(0) + deltaXPos;
            double potentialY = line.getYAt(0);
            double lineWidth = line.measureDefaultWidth();

            if (line == this) {
                reposTheLine = true;
                // Wrap this run if it no longer fits
                if ((potentialX + lineWidth) > maxX) {
                    foundLine = 1;
                    potentialX = startX + 0;
                    potentialY -= line.getFontSize() * 1.1;
                    line.placeText((float) potentialX, (float) potentialY, 1);
                    deltaXPos = lineWidth;
                }
            } else if (reposTheLine) {
                // Runs after this one are placed relative to it
                afterTheLine = true;
            }

            if (!afterTheLine) {
                continue;
            }

            if ((potentialX + lineWidth) < maxX && foundLine == 0) {
                // As long as there is room on the line, keep the run on it
                line.placeText((float) potentialX, (float) potentialY, 1);
                continue;
            }

            if (foundLine == 0) {
                foundLine = 1;
                deltaXPos = 0;
            }
            // Wrap the run down to the next line
            line.placeText((float) (startX + deltaXPos), (float) (potentialY - line.getFontSize() * 1.1), 1);
            deltaXPos = lineWidth;
        }
    }

    @Override
    public void relayout(PageObject value) {
        GenericList<PdfObject> outputList = new GenericList<PdfObject>();
        layoutRunList2(getGlyphsRange(0, getState().getRenderedText().length()), 0.0);
    }

    /**
     * Inserts a gap of the given width after the character at the given index and rebuilds the line.
     *
     * @param index The index of the character after which the gap is inserted
     * @param width The width of the gap
     */
    public void insertSpaceAt(int index, double width) {
        inProgress = false;

        int adjustedIndex = index;

        // Account for the spaces that were inserted before the index
        for (KeyValuePair2<Integer, Integer> current : insertedSpaces) {
            if (current.getKey().intValue() <= adjustedIndex + 1) {
                adjustedIndex++;
            }
        }

        GenericList<PdfObject> combined = new GenericList<PdfObject>();
        PdfArray2 before = (PdfArray2) getGlyphsRange(0, adjustedIndex).get_Item(0);
        PdfArray2 after = (PdfArray2) getGlyphsRange(adjustedIndex + 1,
                getState().getRenderedText().length() - 1).get_Item(0);

        for (PdfObject leading : before) {
            combined.addItem(leading);
        }

        combined.addItem(PdfObjectFactory.createReal(toFontUnits(width)));

        for (PdfObject trailing : after) {
            combined.addItem(trailing);
        }

        PdfArray2 newPrefix = PdfObjectFactory.createArray(getResources(),
                Array2.asGenericList(combined.toArray(new PdfObject[0])));

        // Replace the run's glyphs with the new list
        GenericList<PdfObject> list = new GenericList<PdfObject>(
                Array2.asGenericList(new PdfObject[]{newPrefix}));
        getStartState().getOperations().reset();
        getStartState().getOperations().getCommand().replaceAll(list);

        rebuild();
    }

    /**
     * Removes the glyph advances of the line, keeping part of the advance at gaps that
     * correspond to inserted spaces.
     *
     * @return The amount of advance removed, in document units.
     */
    public double flushAxialOps() {
        if (inProgress) {
            return 0;
        }

        inProgress = true;

        double accuTrans = 0;
        for (int line = 0; line < getStartState().getOperations().getCommand().size(); line++) {
            PdfObject op = (PdfObject) getStartState().getOperations().getCommand().get(line).getValue();
            if (op.isArray()) {
                PdfArray2 arr = op.asArray();
                int index = 0;
                for (int chunk = 0; chunk < arr.size(); chunk++) {
                    if (arr.getItem(chunk).isNumber()) {
                        double adjust = arr.getItem(chunk).asGlyph().getAdvance();
                        accuTrans += adjust;
                        // Temporarily zero the adjust amount.
                        arr.getItem(chunk).asGlyph().setAdvance(0);

                        if (charOffsets.length > index) {
                            int valueIndex = charOffsets[index];

                            if (insertedSpaces.containsKey(Integer.valueOf(valueIndex)) &&
                                    getState().getText().charAt(valueIndex) == ' ') {
                                if (valueIndex > 0 && getState().getText().charAt(valueIndex - 1) == ' ') {
                                    continue;
                                }

                                // Do not re-add more than was removed.
                                double justifiableAdjust = MathUtil.truncate(adjust) * 131.0;
                                if (MathUtil.abs(justifiableAdjust) > MathUtil.abs(adjust)) {
                                    justifiableAdjust = adjust;
                                }

                                arr.getItem(chunk).asGlyph().setAdvance(justifiableAdjust);
                                accuTrans -= justifiableAdjust;
                            }
                        }

                        index++;
                    }
                }
            }
        }

        rebuild();
        return toDocumentUnits(accuTrans);
    }

    /**
     * Reduces the glyph advances of the line relative to the given limit.
     *
     * @param maxSpaceApp The limit in document units.
     * @return The amount of advance removed, in document units.
     */
    public double compressWordSpacing(double maxSpaceApp) {
        if (inProgress) {
            return 0;
        }

        double maxSpaceAppTextUnits = toFontUnits(maxSpaceApp);

        double accuTrans = 0;
        for (int line = 0; line < getStartState().getOperations().getCommand().size(); line++) {
            PdfObject op = (PdfObject) getStartState().getOperations().getCommand().get(line).getValue();
            if (op.isArray()) {
                PdfArray2 arr = op.asArray();
                int index = 0;
                for (int chunk = 0; chunk < arr.size(); chunk++) {
                    if (arr.getItem(chunk).isNumber()) {
                        double adjust = 0;

                        if (!(accuTrans <= maxSpaceAppTextUnits)) {
                            adjust = arr.getItem(chunk).asGlyph().getAdvance();
                            if (accuTrans + adjust <= maxSpaceAppTextUnits) {
                                // Set this to the remaining adjustment
                                double diff = (accuTrans + adjust) - maxSpaceAppTextUnits;
                                accuTrans = accuTrans + (adjust - diff);
                                arr.getItem(chunk).asGlyph().setAdvance(MathUtil.round(diff, 1));
                            } else {
                                accuTrans += adjust;
                                // Temporarily zero the adjust amount.
                                arr.getItem(chunk).asGlyph().setAdvance(0);

                                if (charOffsets.length > index) {
                                    int valueIndex = charOffsets[index];

                                    boolean isSpaceEligible = insertedSpaces.containsKey(
                                            Integer.valueOf(valueIndex)) &&
                                            getState().getText().charAt(valueIndex) == ' ';
                                    if (isSpaceEligible) {
                                        if (valueIndex > 0 && getState().getText().charAt(valueIndex - 1) == ' ') {
                                            continue;
                                        }

                                        // Do not re-add more than was removed.
                                        double justifiableAdjust = MathUtil.truncate(adjust) * 131.0;
                                        if (MathUtil.abs(justifiableAdjust) > MathUtil.abs(adjust)) {
                                            justifiableAdjust = adjust;
                                        }

                                        arr.getItem(chunk).asGlyph().setAdvance(justifiableAdjust);
                                        accuTrans -= justifiableAdjust;
                                    }
                                }

                                index++;
                            }
                        }
                    }
                }
            }
        }

        rebuild();

        return toDocumentUnits(accuTrans);
    }

    final double flushRadialOps() {
        double maxAdv = 0;
        for (int line = 0; line < getStartState().getOperations().getCommand().size(); line++) {
            PdfObject op = (PdfObject) getStartState().getOperations().getCommand().get(line).getValue();
            if (op.isArray()) {
                PdfArray2 arr = op.asArray();
                for (int chunk = 0; chunk < arr.size(); chunk++) {
                    if (arr.getItem(chunk).isNumber()) {
                        double adjust = arr.getItem(chunk).asGlyph().getAdvance();

                        if (MathUtil.abs(adjust) > maxAdv) {
                            maxAdv = MathUtil.abs(adjust);
                        }
                    }
                }
            }
        }

        return MathUtil.abs(toDocumentUnits(maxAdv));
    }

    /**
     * Finds the indexes of the gaps whose advance is big enough to be a word spacing.
     *
     * @param indexes Receives the found indexes, or null if there are none
     */
    @Override
    public boolean findWordGaps(ArrayList<Integer>[] indexes) {
        indexes[0] = new ArrayList<Integer>();
        for (int line = 0; line < getStartState().getOperations().getCommand().size(); line++) {
            PdfObject op = (PdfObject) getStartState().getOperations().getCommand().get(line).getValue();
            if (op.isArray()) {
                PdfArray2 arr = op.asArray();
                for (int chunk = 0; chunk < arr.size(); chunk++) {
                    if (arr.getItem(chunk).isNumber() &&
                            MathUtil.abs(arr.getItem(chunk).asGlyph().getAdvance()) >= 900) {
                        indexes[0].add(chunk);
                    }
                }
            }
        }

        if (indexes[0].size() > 0) {
            return true;
        }

        indexes[0] = null;
        return false;
    }

    /**
     * Keeps the items before the given index in this run and moves the rest into a new run.
     *
     * @param index The index to split the line at.
     * @return The new run, or null if nothing follows the index.
     */
    @Override
    public TextRun getSegment(int index) {
        TextRun newLine = null;

        Operator chunk = getFontOperator();

        double shiftBR = 0.0;
        double yPosPortion = 0.0;

        PdfArray2 front = null;
        PdfArray2 back = null;

        GenericList<PdfObject> first = collectRunsBefore(index);
        GenericList<PdfObject> second = collectRunsFrom(index);
        GenericList<PdfObject>[] tempList = new GenericList[]{second};
        double shiftTL = collectForward(tempList);
        second = tempList[0];

        // If nothing precedes the index, this run takes the following items
        if ((TypeHelper.castTo(first.get_Item(0), PdfArray2.class)).size() == 0) {
            first = second;
            shiftBR = shiftTL;
            second = null;
            shiftTL = 0;
            setContinued(false);
        }

        layoutRunList2(first, 0);
        placeText((float) (originX + shiftBR),
                (float) getYWithOffset(0, 0), 0);

        if (second == null) {
            return null;
        }

        if ((TypeHelper.castTo(second.get_Item(0), PdfArray2.class)).size() == 0) {
            return null;
        }

        chunk.getCommand().replaceAll(second);
        TextRun next = createRun(null, getContent().insertOperator(getStartState().getIndex(), chunk),
                getEndGlyph(), getContent(), getResources(),
                font, originX + measureDefaultWidth() + shiftTL, originY, textContext.getRenderState(),
                textState);
        next.placeText((float) (originX + measureDefaultWidth() + shiftTL), (float) getYWithOffset(0, 0), 0);
        return next;
    }

    /**
     * Collects the items of this run that come before the given index.
     */
    private GenericList<PdfObject> collectRunsBefore(int index) {
        GenericList<PdfObject> leading = new GenericList<PdfObject>();

        for (int key = 0; key < getStartState().getOperations().getCommand().size(); key++) {
            PdfObject value = (PdfObject) getStartState().getOperations().getCommand().get(key).getValue();

            if (value.isArray()) {
                PdfArray2 content = value.asArray();

                int array = MathUtil.min(index, content.size());
                for (int i = 0; i < array; i++) {
                    leading.addItem(content.getItem(i));
                }
            }
        }

        PdfArray2 modifiedLeading = PdfObjectFactory.createArray(getResources(),
                Array2.asGenericList(leading.toArray(new PdfObject[0])));
        return new GenericList<PdfObject>(Array2.asGenericList(new PdfObject[]{modifiedLeading}));
    }

    /**
     * Collects the items of this run that begin at the given index.
     */
    private GenericList<PdfObject> collectRunsFrom(int index) {
        GenericList<PdfObject> trailing = new GenericList<PdfObject>();

        for (int key = 0; key < getStartState().getOperations().getCommand().size(); key++) {
            PdfObject value = (PdfObject) getStartState().getOperations().getCommand().get(key).getValue();

            if (value.isArray()) {
                PdfArray2 content = value.asArray();

                for (int i = index; i < content.size(); i++) {
                    trailing.addItem(content.getItem(i));
                }
            }
        }

        PdfArray2 modifiedTrailing = PdfObjectFactory.createArray(getResources(),
                Array2.asGenericList(trailing.toArray(new PdfObject[0])));

        return new GenericList<PdfObject>(Array2.asGenericList(new PdfObject[]{modifiedTrailing}));
    }

    private double collectForward(GenericList<PdfObject>[] list) {
        PdfArray2 replacement = TypeHelper.castTo(list[0].get_Item(0), PdfArray2.class);
        GlyphProperty glyph = TypeHelper.castTo(replacement.getItem(0), GlyphProperty.class);

        if (glyph == null) {
            return 0;
        }

        double predicted = -glyph.getAdvance() / 1000 * textContext.getFontSize();
        double disp = toDocumentUnits(glyph.getAdvance());

        if (MathUtil.abs(disp) > .001) {
            // Remove the leading advance from the list
            replacement.removeAt(0);
        }

        return NumberFormatter.isClose(predicted, disp, 1) ? predicted : disp;
    }

    /**
     * Rebuilds the text, the gap offsets and the gap widths from the current commands
     */
    @Override
    protected void rebuild() {
        StringBuilder text = new StringBuilder();
        GenericList<Integer> indices = new GenericList<Integer>();
        GenericList<Double> gaps = new GenericList<Double>();

        insertedSpaces = new Dictionary2<Integer, Integer>();

        for (int i = 0; i < getStartState().getOperations().getCommand().size(); i++) {
            PdfObject obj = (PdfObject) getStartState().getOperations().getCommand().get(i).getValue();

            if (obj.isString()) {
                text.append(toFontText(obj.asPage()));
            } else if (obj.isArray()) {
                int index = 0;
                PdfArray2 trash = obj.asArray();
                for (int y = 0; y < trash.size(); y++) {
                    if (trash.getItem(y).isString()) {
                        String knownGlyph = toFontText(trash.getItem(y).asPage());
                        text.append(knownGlyph);

                        // Increase the index at which we put the glyph offset
                        index += knownGlyph.length();
                    } else if (trash.getItem(y).isNumber()) {
                        double num = transformWidth(
                                -trash.getItem(y).asGlyph().getAdvance() / 1000 * textContext.getFontSize());
                        indices.addItem(index);
                        gaps.addItem(Double.valueOf(num));
                    }
                }
            }
        }

        charOffsets = indices.toArray(new Integer[0]);
        gapWidths = gaps.toArray(new Double[0]);

        // Insert spaces where the gaps are wide enough to be word breaks.
        layoutText(text);

        if (super.text == null) {
            getState().setText(text.toString());
        } else {
            setText(super.text, text.toString());
        }
    }

    /**
     * Guesses heuristically where the space characters in the source document are located for this
     * line and inserts them into the given text.
     *
     * @param replaceWith The text of the line
     */
    private void layoutText(StringBuilder replaceWith) {
        // If the text already fits the gaps, leave it as it is.
        if (acceptsText(replaceWith.toString()) &&
                MathUtil.abs(replaceWith.length() - gapWidths.length) <= 1 &&
                fractionNonZero() > .95) {
            return;
        }

        double breakPointThreshold = transformWidth(130.0 * getGraphics().getFontSize() / 1000.0);

        // If nearly every character is followed by a gap, raise the threshold by the average gap.
        if (replaceWith.length() != 0 &&
                ((double) gapWidths.length / replaceWith.length()) > .9) {
            double avgAxDisp = 0;
            int maxSpaces = 0;

            for (Double entry : gapWidths) {
                avgAxDisp += entry.doubleValue();

                if (entry.doubleValue() > .0001) {
                    maxSpaces++;
                }
            }

            avgAxDisp /= gapWidths.length;

            if (avgAxDisp > 0 && ((double) maxSpaces / gapWidths.length) > 0.667) {
                breakPointThreshold += avgAxDisp * 1.15;
            }
        }

        int processed = 0;
        GenericList<Integer> offsets = new GenericList<Integer>();
        for (int i = 0; i < gapWidths.length; i++) {
            // Include processed so that we take into account word spaces introduced earlier
            // in this process.
            int beforeChar = charOffsets[i].intValue() + processed;
            offsets.addItem(Integer.valueOf(beforeChar));

            if (isBreakPoint(breakPointThreshold, i)) {
                insertedSpaces.addItem(Integer.valueOf(beforeChar), Integer.valueOf(beforeChar));
                replaceWith.insert(beforeChar, " ");
                processed++;
            }
        }

        if (processed == 0) {
            return;
        }

        // Shift the offsets by the spaces that were added.
        charOffsets = offsets.toArray(new Integer[0]);
    }

    private boolean isBreakPoint(double thresh, int i) {
        double current = gapWidths[i];

        boolean exceedsThresh = thresh > 0 && current > 0 && current >= thresh ||
                thresh <= 0 && current < 0 && current <= thresh;

        // With a positive threshold, the gap together with the previous one must reach
        // half of the threshold.
        if (exceedsThresh && i > 0 && thresh > 0) {
            double avg = current + gapWidths[i - 1];

            return !(avg < (thresh / 2));
        }

        return exceedsThresh;
    }

    /**
     * Rearranges the strings of the run by their horizontal position and recomputes the gaps between them.
     */
    @Override
    void onReset() {
        double currentX = originX;

        // The leftmost position of any string
        double minX = currentX;
        double nextDelta = 0;
        GenericList<PdfObject> list = new GenericList<PdfObject>();

        PdfArray2 seg = TypeHelper.castTo(getStartState().getOperations().getCommand().get(0).getValue(),
                PdfArray2.class);

        OrderedMap<Double, PageObject> map = new OrderedMap<Double, PageObject>();
        Dictionary2<PageObject, Double> strWidths = new Dictionary2<PageObject, Double>();

        double prev = 0;
        double displacement = 0;

        for (int i = 0; i < seg.size(); i++) {
            PdfObject str = seg.getItem(i);

            if (str.isString()) {
                PageObject decodedString = str.asPage();
                decodedString.setStream(textContext.getDocumentHost().getFontStream());
                double measure = measureRange(decodedString, 0, decodedString.getLength() - 1, false);

                currentX += prev + displacement;

                // Strings that end up at the same position are kept apart by a tiny offset
                if (map.containsKey(currentX)) {
                    nextDelta = .001;
                    currentX += nextDelta;
                }

                if (!map.containsKey(currentX)) {
                    map.addItem(Double.valueOf(currentX), (PageObject) str);
                } else {
                    map.set_Item(currentX, (PageObject) str);
                }

                strWidths.addItem((PageObject) str, Double.valueOf(measure));

                if (nextDelta != 0) {
                    currentX -= nextDelta;
                    nextDelta = 0;
                }

                if (currentX < minX) {
                    minX = currentX;
                }

                prev = measure;
                displacement = 0;
            } else if (str.isNumber()) {
                displacement = toDocumentUnits(str.asGlyph().getAdvance());
            }
        }

        double lastOffset = minX;
        double offset = 0;
        // Keys are the X of the string, and the value the string itself.
        Iterator<KeyValuePair2<Double, PageObject>> iter = map.iterator();
        while (iter.hasNext()) {
            KeyValuePair2<Double, PageObject> pair = iter.next();
            double newX = pair.getKey().doubleValue();
            PageObject str = pair.getValue();
            if (MathUtil.abs(newX - minX) > .001) {
                // Calculate the adjustment value in text space
                double transformed = newX - lastOffset - offset;
                double rounded = MathUtil.round(toFontUnits(transformed), 3);
                list.addItem(PdfObjectFactory.createReal(rounded));
            }
            list.addItem(str);
            // Add the width of the string to the last position, not the new one.
            offset = strWidths.get_Item(str).doubleValue();

            lastOffset = newX;
        }

        PdfArray2 newPrefix = PdfObjectFactory.createArray(getResources(),
                Array2.asGenericList(list.toArray(new PdfObject[0])));
        // Replace the run's glyphs with the new list
        GenericList<PdfObject> nList = new GenericList<PdfObject>(
                Array2.asGenericList(new PdfObject[]{newPrefix}));

        getStartState().getOperations().reset();
        getStartState().getOperations().getCommand().replaceAll(nList);

        if (MathUtil.abs(originX - minX) > .1) {
            // Text starts before the former origin, so the x position is updated too.
            originX = minX;
            placeText((float) originX, (float) originY, 0);
        }

        rebuild();
    }

    @Override
    boolean acceptsWidth(double hitX) {
        double x = hitX;
        PdfObject st = (PdfObject) getStartState().getOperations().getCommand().get(0).getValue();
        if (!TypeHelper.isInstanceOf(st, PdfArray2.class)) {
            return false;
        }

        if (MathUtil.abs(getGraphics().getRise()) > .001) {
            return false;
        }

        x += getGraphics().getSpacing() * 1000.0F;

        PdfArray2 seg = (PdfArray2) st;
        for (int curOff = 0; curOff < seg.size() - 1; curOff++) {
            PdfObject num = seg.getItem(curOff);
            if (num.isNumber() && num.asGlyph().getAdvance() > x) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected GenericList<PdfObject> getGlyphsRange(int start, int end) {
        // Find the first offset that lies within the range.
        int current = Integer.MIN_VALUE;
        for (int coff = 0; coff < charOffsets.length; coff++) {
            if (charOffsets[coff].intValue() >= start &&
                    current < 0) {
                current = coff;
            }
        }

        if (current < 0) {
            current = 0;
        }

        // Generate the strings, inserting the gaps at their offsets.
        GenericList<PdfObject> runs = new GenericList<PdfObject>();

        TextBuffer str = new TextBuffer();
        end = MathUtil.min(end, getState().getRenderedText().length() - 1);
        for (int i = start; i <= end; i++) {
            if (charOffsets.length > 0 && charOffsets[current].intValue() == i) {
                // Add the text preceding this offset.
                if (str.getLength() > 0) {
                    runs.addItem(createTextOperand(str.toString()));
                }

                double spaceAdjust = toFontUnits(gapWidths[current].doubleValue());
                if (!DoubleHelper.isNaN(spaceAdjust)) {
                    runs.add(new GlyphProperty(spaceAdjust));
                } else {
                    // If the difference cannot be represented, then use zero
                    runs.add(new GlyphProperty(0.0));
                }

                // Make sure the next string begins fresh
                str = new TextBuffer();
                if (current < charOffsets.length - 1) {
                    current++;
                }
            }

            if (insertedSpaces.containsKey(Integer.valueOf(i))) {
                continue;
            }

            str.append(getState().getRenderedText().charAt(i));
        }

        if (str.getLength() > 0) {
            runs.addItem(createTextOperand(str.toString()));
        }

        PdfObject[] result = new PdfObject[runs.size()];
        int index = 0;
        for (PdfObject item : runs) {
            result[index++] = item;
        }

        PdfArray2 wrappedRuns = PdfObjectFactory.createArray(getResources(), result);

        return new GenericList<PdfObject>(Array2.asGenericList(new PdfObject[]{wrappedRuns}));
    }

    @Override
    protected GenericList<PdfObject> getGlyphsForText(String text) {
        PdfArray2 op = PdfObjectFactory.createArray(getResources(), new PdfObject[]{});

        return new GenericList<PdfObject>(Array2.asGenericList(new PdfObject[]{op}));
    }

    @Override
    protected Operator getFontOperator() {
        return InternalHelper.createOperator(-1, (OperatorBase2) new SetWordSpacing2());
    }

    /**
     * Replaces the word spacing of the line with explicit gaps at the space characters.
     */
    @Override
    public void resetWordSpacing() {
        if (MathUtil.abs(textContext.getWordSpacing()) < .01) {
            return;
        }

        int space = 32;
        if (StringUtil.indexOf(getState().getText(), (char) space) < 0) {
            return;
        }

        OperatorList current = TypeHelper.castTo(
                ((NamedProperty) getStartState().getOperations().getParameters().get(0)).getValue(),
                OperatorList.class);

        if (current == null) {
            return;
        }

        GenericList<PdfObject> segments = current.getSegments();
        if (segments == null) {
            return;
        }

        segments = collectSpaceRuns(segments, (char) space);

        textContext.setWordSpacing(0.0F);

        getContent().beginBatch();
        try {
            // Handle the last word spacing operator preceding this run
            for (int i = getStartState().getIndex() - 1; i >= getEndGlyph().getIndex(); i--) {
                if (TypeHelper.isInstanceOf(getContent().getCommandAt(i), SetWordSpacing.class)) {
                    getContent().appendOperator(getContent().getOperatorAt(i));
                    break;
                }
            }
        } finally {
            getContent().endBatch();
        }

        setCommandsFrom(
                PdfObjectFactory.createArray(getResources(),
                        Array2.asGenericList(segments.toArray(new PdfObject[0]))));
        rebuild2();
    }

    /**
     * Recomputes the gaps after the strings when one of the given fonts is the font of this run.
     *
     * @param fonts The fonts that changed
     */
    @Override
    void onFontsChanged(GenericList<DocumentHost> fonts) {
        if (!fonts.containsItem(textContext.getDocumentHost())) {
            return;
        }

        GenericList<PdfObject> list = new GenericList<PdfObject>();

        double zOff = textContext.getDocumentHost().getLineWidth();

        for (OperatorEntry entry : getStartState().getOperations().getCommand()) {
            PdfObject obj = (PdfObject) entry.getValue();
            if (obj.isArray()) {
                PdfArray2 Array = obj.asArray();
                double width = zOff;
                int numChars = 1;
                for (PdfObject value : Array) {
                    if (value.isString()) {
                        PageObject str = value.asPage();

                        width = toFontUnits(
                                textContext.getDocumentHost().measureText(str,
                                        textContext.getFontSize() * textContext.getScale().getValue()));
                        numChars = str.getLength();

                        list.addItem(str);
                        continue;
                    }

                    if (value.isNumber()) {
                        // Subtract the spacing of the preceding characters and the width of the preceding string
                        double val = value.asGlyph().getAdvance() - zOff * numChars - width;

                        list.addItem(PdfObjectFactory.createReal(MathUtil.round(val, 2)));
                    }
                }
            }
        }

        setCommandsFrom(
                PdfObjectFactory.createArray(getResources(), Array2.asGenericList(list.toArray(new PdfObject[0]))));
    }

    /**
     * Splits the strings of the given run at the given character into separate strings
     * separated by gaps that carry the word spacing.
     *
     * @param replace The character to replace with the word spacing
     */
    private GenericList<PdfObject> collectSpaceRuns(GenericList<PdfObject> run,
                                                    char replace) {
        GenericList<PdfObject> retVal = new GenericList<PdfObject>();
        double groupGap = 0;

        String behindString = StringUtil.EMPTY;
        for (int i = 0; i < run.size(); i++) {
            PageObject str = TypeHelper.castTo(run.get_Item(i), PdfString.class);
            GlyphProperty disp = TypeHelper.castTo(run.get_Item(i), GlyphProperty.class);

            if (str != null) {
                String txt = str.getValue();

                if (StringUtil.indexOf(txt, replace) < 0) {
                    // No character to replace, simply keep the string
                    retVal.addItem(str);
                    continue;
                }

                String followString = txt;
                int last = -1;
                for (int charac = 0; charac < txt.length(); charac++) {
                    if (txt.charAt(charac) == replace) {
                        if (charac == txt.length() - 1) {
                            // The character ends the string, so its spacing is added to the following gap
                            retVal.addItem(createTextOperand(followString));
                            groupGap = textContext.getWordSpacing() * textContext.getScale().getValue();
                            followString = StringUtil.EMPTY;
                        } else {
                            // Split the string and add the spacing between the parts
                            PageObject l = createTextOperand(
                                    StringUtil.substring(txt, last + 1, charac - last));
                            followString = StringUtil.substringFrom(txt, charac + 1);

                            last = charac;

                            retVal.addItem(l);
                            retVal.addItem(new GlyphProperty(
                                    toFontUnits(textContext.getWordSpacing() * textContext.getScale().getValue())));
                        }
                    }
                }

                if (!StringUtil.isNullOrEmpty(followString)) {
                    retVal.addItem(createTextOperand(followString));
                }

                continue;
            }

            if (disp != null) {
                if (MathUtil.abs(groupGap) < .01) {
                    retVal.addItem(disp);
                } else {
                    double backTransformed = disp.getAdvance() + toFontUnits(groupGap);

                    retVal.addItem(new GlyphProperty(backTransformed));
                    // Only apply the gap to the first displacement following a word spacing
                    groupGap = 0;
                }
            }
        }

        return retVal;
    }

    /**
     * Determines whether a space was inserted at the given index.
     */
    @Override
    public boolean isInsertedSpace(int index) {
        return insertedSpaces.containsKey(Integer.valueOf(index));
    }

    private void locateRange(int startIndex, int endIndex, boolean foundryWorkaround, int[] start, int[] end) {
        getGlyphSink(foundryWorkaround).ensureCharBoxes(getState().getText(), getGraphics().getFont(),
                getGraphics().getFontSize());

        start[0] = startIndex;
        end[0] = endIndex;

        if (start[0] < 0) {
            start[0] = 0;
        }
        if (end[0] == Integer.MAX_VALUE) {
            end[0] = getState().getText().length() - 1;
        }

        if (getGlyphSink(foundryWorkaround).isRangeBlank(start[0], end[0])) {
            return;
        }

        int code = 0;
        int orig = 0;

        for (OperatorEntry entry : getStartState().getOperations().getCommand()) {
            PdfObject obj = (PdfObject) entry.getValue();

            if (!obj.isArray()) {
                // Other operators do not display any text.
                continue;
            }

            for (PdfObject current : obj.asArray()) {
                if (current.isString()) {
                    PageObject toExamine = current.asPage();
                    toExamine.setStream(textContext.getDocumentHost().getFontStream());

                    int[] orig2 = new int[]{orig};
                    layoutPageObject(toExamine, orig2, start[0], end[0], foundryWorkaround || code != 0);
                    orig = orig2[0];

                    if (code == 0) {
                        code = 1;
                    }

                    continue;
                }

                if (!current.isNumber()) {
                    continue;
                }

                // Assign the gap to the preceding character, or to the first one at the start
                if ((orig - 1 >= start[0] || orig == 0 && start[0] == 0) && orig - 1 <= end[0]) {
                    int acceptedChar = orig;
                    if (orig != 0) {
                        acceptedChar = orig - 1;
                    }

                    CharBoxCache.CharBox copy = getGlyphSink(foundryWorkaround).getCharBox(acceptedChar).copy();

                    copy.setWidth(getRunAdvance(current.asGlyph()));
                    copy.setSpace(true);
                    getGlyphSink(foundryWorkaround).copyCharBox(acceptedChar, copy.copy());
                }

                if (insertedSpaces.containsKey(orig)) {
                    // Mark the inserted space as a space
                    CharBoxCache.CharBox s0 = getGlyphSink(foundryWorkaround).getCharBox(orig).copy();
                    s0.setSpace(true);

                    getGlyphSink(foundryWorkaround).copyCharBox(orig, s0.copy());
                    orig++;
                }
            }
        }
    }

    @Override
    public double measure(int startIndex, int endIndex, boolean foundryWorkaround) {
        int orig = 0;
        double width = 0;
        double wordSpace = 0;

        int[] orig2 = new int[]{orig};
        int[] outBuf = new int[]{0};
        locateRange(startIndex, endIndex, foundryWorkaround, orig2, outBuf);
        orig = orig2[0];
        endIndex = outBuf[0];

        for (int i = orig; i <= endIndex; i++) {
            CharBoxCache.CharBox cur = getGlyphSink(foundryWorkaround).getCharBox(i).copy();
            width += cur.getLeft();

            if (i != endIndex || foundryWorkaround) {
                wordSpace += cur.getTop() + cur.getWidth();
            }
        }

        return width + wordSpace;
    }

    @Override
    double measureInternal(int startIndex, int endIndex, boolean foundryWorkaround,
                           double[] alphaWidth, double[] charWidth, int[] totalDistl) {
        alphaWidth[0] = 0;
        charWidth[0] = 0;
        totalDistl[0] = 0;

        int orig = 0;
        double width = 0;
        double wordSpace = 0;

        int[] orig2 = new int[]{orig};
        int[] outBuf = new int[]{0};
        locateRange(startIndex, endIndex, foundryWorkaround, orig2, outBuf);
        orig = orig2[0];
        endIndex = outBuf[0];

        for (int i = orig; i <= endIndex; i++) {
            CharBoxCache.CharBox cur = getGlyphSink(foundryWorkaround).getCharBox(i).copy();
            width += cur.getLeft();

            if (i != endIndex || foundryWorkaround) {
                wordSpace += cur.getTop() + cur.getWidth();

                // Count the characters followed by a positive gap
                if (cur.getTop() > 0) {
                    totalDistl[0]++;
                }
            }
        }

        double totalDist = width + wordSpace;

        alphaWidth[0] = width;

        charWidth[0] = wordSpace;
        return totalDist;
    }

    /**
     * Computes the horizontal value corresponding to the given advance
     */
    private double getRunAdvance(GlyphProperty adv) {
        return toDocumentUnits(adv.getAdvance());
    }

    /**
     * Converts the given chars advance value from text space to document space.
     */
    private double toDocumentUnits(double val) {
        val = -val / 1000 * textContext.getFontSize();
        return transformWidth(val);
    }

    /**
     * Converts the given chars advance value from document space to text space.
     */
    private double toFontUnits(double val) {
        val = -val * 1000 / textContext.getFontSize();
        return inverseTransform(val);
    }

    /**
     * Determines if this run accepts the given text as is
     */
    @Override
    boolean acceptsText(String text) {
        if (MathUtil.abs(text.length() - gapWidths.length) >= 2) {
            return false;
        }

        if (!StringUtil.isNullOrEmpty(text) && text.length() > 1) {
            double thresh = transformWidth(130.0 * getGraphics().getFontSize() / 1000.0) / 2;

            // Every gap must be at least as wide as the threshold
            for (Double gapWidth : gapWidths) {
                if (gapWidth < thresh) {
                    return false;
                }
            }
        }

        // See if all of the characters in the string are letters or digits
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if (!CharHelper.isLetter(ch) && !CharHelper.isDigit(ch)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Computes the fraction of the gaps that are wider than a small threshold.
     *
     * @return The fraction of wide gaps, or 1 if there are no gaps.
     */
    private double fractionNonZero() {
        if (this.gapWidths.length == 0) {
            return 1.0;
        }

        int nonZero = 0;
        for (Double entry : gapWidths) {
            if (entry > .04) {
                nonZero++;
            }
        }

        return (double) nonZero / gapWidths.length;
    }

    private void setCommandsFrom(PdfArray2 array) {
        layoutRunList2(new GenericList<PdfObject>(Array2.asGenericList(new PdfObject[]{array})), 0);
    }
}
