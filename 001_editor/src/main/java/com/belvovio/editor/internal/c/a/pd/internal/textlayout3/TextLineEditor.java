/*
 * Replaces, re-reads and measures the text of one show-text operator in a page content stream. The
 * constructor calls rebuild, so the run's state text comes from the start operator straight away.
 * render turns new text into a show-text command, resolves a fallback font when the current one
 * cannot show it, and swaps the command into the stream through replaceCommand. measure and
 * measureInternal share prepareRange, which fills the glyph sink's character boxes and reads
 * spacing operands before widths are summed. splitByWords uses those widths to break one operator
 * into a chain of move and show operators.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontSearchOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.font.loader.NamedFontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.MoveTextOperator;
import com.belvovio.editor.internal.c.a.pd.internal.fontlayout.ShowTextStringOperator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.LabeledIntArray;
import com.belvovio.editor.internal.c.a.pd.internal.graphics5.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontdata.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.operators.SetSpacingMoveToNextLineShowText;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TextLineEditor extends TextRun
{

    TextLineEditor(String originalText, ContentStream.GraphicsStateEntry startState,
                   ContentStream.GraphicsStateEntry endState, ContentStream content,
                   ResourceSource resources, FontDescriptor font,
                   double x, double y, TextState2 state, TextRenderState renderState)
    {
        super(originalText, startState, endState, content, resources, font, x, y, state, renderState);
        // rebuild runs only after the base constructor has stored the start state, because it
        // reads the operator's operands from there.
        rebuild();
    }

    @Override
    public void render(LabeledIntArray text)
    {
        // Delegates with keepSpaces set; writeLine then renders text.duplicate() with default
        // language transformation options.
        writeLine(text, true);
    }

    /**
     * Builds fresh default options on each call, so no options from an earlier call carry over.
     */
    public void writeLine(LabeledIntArray text, boolean keepSpaces)
    {
        // XXX: what power does keepSpaces give to TextLine?
        render(text.duplicate(), new TextEditOptions(TextEditOptions.LanguageTransformation.Default));
    }

    @Override
    public void render(LabeledIntArray text, TextEditOptions editOptions)
    {
        // Null options fall back to the default language transformation, so the option reads below
        // never see null.
        if (editOptions == null)
            editOptions = new TextEditOptions(TextEditOptions.LanguageTransformation.Default);

        PathShape baseLineCrop = null;
        PathShape stretchCrop = null;

        // Runs only when underline detection from the source is requested. It collects the page
        // graphics, looks for a baseline path (only when no runs come before this one) and a
        // stretch path, and sets finished so both are handled after the command is replaced.
        if (editOptions.getToAttemptGetUnderlineFromSource())
        {
            GenericList<PdfObject> content = this.collectGraphics(getContent().getPage(), false);
            if (!hasLeadingRuns())
            {
                baseLineCrop = findBaseLineCrop(content);
            }
            stretchCrop = findStretchCrop(content);

            finished = true;
        }

        // We will use ANSI alternative text for the font resolver.
        TextSegment2 segment = new TextSegment2();
        // The Unicode text is set using the chosen transformation behaviour; with
        // LanguageTransformation.None the raw label is also stored as the ANSI text.
        segment.setUnicodeText(text.getLabel(), editOptions.getLanguageTransformationBehavior());
        if (editOptions.getLanguageTransformationBehavior() == TextEditOptions.LanguageTransformation.None)
            segment.setAnsiText(text.getLabel());

        // One-slot array used as an out parameter for the command that fillRuns builds.
        PageObject[] filledCommand = new PageObject[]{null};
        // A new font is needed when the current font is a subset that cannot be edited, or when
        // fillRuns cannot build the command from the alternate text. Because of short-circuiting,
        // fillRuns is not called in the first case, and newCommand stays null until a resolver
        // fills it.
        boolean fonts = textContext.getFont().isSubset() && !textContext.getFont().isEditable() ||
                !fillRuns(new LabeledIntArray(segment.getAlternateText(), text.getValues()),
                        TextEditOptions.NoCharacterAction.UseStandardFont, filledCommand);
        PageObject newCommand = filledCommand[0];

        if (fonts)
        {
            // documentHost stays null unless a resolver call below sets it; null triggers the
            // general fallback resolution.
            DocumentHost documentHost = null;
            String newFontKey = StringUtil.EMPTY;

            // For a symbolic Type0 font that lacks any glyph of the label, first try a font chosen
            // for the text itself. That is a named loader for the preferred font, or the standard
            // loaders with font search options when no preferred font is found.
            Type0Font fontEngine = TypeHelper.castOrNull(textContext.getFont(), Type0Font.class);
            if (fontEngine != null && fontEngine.hasSymbolicFlag()
                    && !FontUtil.containsAllGlyphs(
                    TypeHelper.castOrNull(fontEngine.getFont(), EditableFont.class), text.getLabel()))
            {
                Font prefferedFont = FontUtil
                        .findPreferredFont(segment.getAlternateText());
                if (prefferedFont != null)
                {
                    // Single-element arrays carry the resolver's three results back to this
                    // method.
                    PageObject[] newCommandRef = new PageObject[]{newCommand};
                    DocumentHost[] documentHostRef = new DocumentHost[]{documentHost};
                    String[] newFontKeyRef = new String[]{newFontKey};
                    FontResolver.resolve(new FontLoader[]
                                    {
                                            new NamedFontLoader(prefferedFont.getFontName())
                                    },
                            segment.getAlternateText(),
                            getResources(),
                            TextEditOptions.NoCharacterAction.UseStandardFont,
                            true,
                            true,
                            newCommandRef,
                            documentHostRef,
                            newFontKeyRef
                    );
                    newCommand = newCommandRef[0];
                    documentHost = documentHostRef[0];
                    newFontKey = newFontKeyRef[0];
                }
                else
                {
                    // We will use ANSI alternative text for the font resolver.
                    FontLoader[] loaders = createTextOperators();
                    PageObject[] newCommandRef = new PageObject[]{newCommand};
                    DocumentHost[] documentHostRef = new DocumentHost[]{documentHost};
                    String[] newFontKeyRef = new String[]{newFontKey};
                    FontResolver.resolve(loaders,
                            segment.getAlternateText(),
                            getResources(),
                            TextEditOptions.NoCharacterAction.UseStandardFont,
                            true,
                            true,
                            new FontSearchOptions(true),
                            newCommandRef,
                            documentHostRef,
                            newFontKeyRef
                    );
                    newCommand = newCommandRef[0];
                    documentHost = documentHostRef[0];
                    newFontKey = newFontKeyRef[0];
                }
            }

            // General resolution for any case the symbolic-font branch did not settle; it uses the
            // caller's no-character behaviour instead of the standard-font action.
            if (documentHost == null)
            {
                TextEditOptions.NoCharacterAction action = TextEditOptions.NoCharacterAction.UseStandardFont;
                if (editOptions != null)
                    action = editOptions.getNoCharacterBehavior();
                // We will use ANSI alternative text for the font resolver.
                FontLoader[] loaders = createTextOperators();
                PageObject[] newCommandRef = new PageObject[]{newCommand};
                DocumentHost[] documentHostRef = new DocumentHost[]{documentHost};
                String[] newFontKeyRef = new String[]{newFontKey};
                FontResolver.resolve(loaders,
                        segment.getAlternateText(),
                        getResources(),
                        action,
                        true,
                        true,
                        newCommandRef,
                        documentHostRef,
                        newFontKeyRef
                );
                newCommand = newCommandRef[0];
                documentHost = documentHostRef[0];
                newFontKey = newFontKeyRef[0];
            }

            // In ThrowException mode, a resolved font whose name differs from the current one
            // throws an InvalidOperationException2 naming the fonts and the label. The throw
            // happens before the font is applied or the command is replaced.
            if (editOptions.getNoCharacterBehavior() == TextEditOptions.NoCharacterAction.ThrowException)
            {
                if (!StringUtil.areEqual(textContext.getFont().getFontName(), documentHost.getFontName()))
                {

                    String message = createNoCharacterMessage(
                            textContext.getFont(),
                            documentHost,
                            text.getLabel());
                    throw new InvalidOperationException2(message);
                }
            }

            // Reference comparison: the font is switched and registered under newFontKey only when
            // the resolver returned a different object.
            if (textContext.getFont() != documentHost)
                applyFont(documentHost, newFontKey);
        }

        // For the spacing variant, the first two operands are sent again ahead of the new text
        // command so the original spacing is kept; any other operator is replaced by the text
        // command alone.
        if (TypeHelper.isInstance(getStartState().getOperator(), SetSpacingMoveToNextLineShowText.class))
        {
            replaceCommand(new GenericList<PdfObject>(Array2.toList(new PdfObject[]{
                    (PdfObject) getStartState().getOperator().getCommand().getArgument(0).getValue(),
                    (PdfObject) getStartState().getOperator().getCommand().getArgument(1).getValue(),
                    newCommand})),
                    0.0d
            );
        }
        else
        {
            replaceCommand(new GenericList<PdfObject>(Array2.toList(new PdfObject[]{newCommand})), 0.0d);
        }

        // Crops found earlier are applied only now, after the new command is in place.
        if (finished)
        {
            if (baseLineCrop != null)
            {
                // The baseline path is marked against overlapping content, then removed, and the
                // line is flagged as intersected.
                markOverlaps(baseLineCrop);
                removeSegment(baseLineCrop);

                setIntersected(true); // Mark TextLine as intersected by the path.

                baseLineCrop = null;
            }

            if (stretchCrop != null)
            {
                // The stretch path owner's text is written into this line through writeLine, which
                // re-enters render with default options; the path is then removed.
                writeLine(stretchCrop.getOwner().getTextSegment().getLabeledText(), true);

                removeSegment(stretchCrop);

                stretchCrop = null;
            }
        }

        // Layout is committed once, after the replacement and all crop handling.
        commitLayout();
    }

    @Override
    public void render(PageObject commands)
    {
        // Same operand handling as the text render, but the caller supplies the finished command,
        // so no font resolution takes place.
        if (TypeHelper.isInstance(getStartState().getOperator(), SetSpacingMoveToNextLineShowText.class))
        {
            replaceCommand(new GenericList<PdfObject>(Array2.toList(new PdfObject[]{
                    (PdfObject) getStartState().getOperator().getCommand().getArgument(0).getValue(),
                    (PdfObject) getStartState().getOperator().getCommand().getArgument(1).getValue(),
                    commands})), 0.0d);
        }
        else
        {
            replaceCommand(new GenericList<PdfObject>(Array2.toList(new PdfObject[]{commands})), 0.0d);
        }
    }

    @Override
    protected void rebuild()
    {
        // Stays empty when the operator has no operands or the chosen operand is null.
        String currentText = StringUtil.EMPTY;

        if (getStartState().getOperator().getCommand().getArgumentCount() > 0)
        {
            PdfObject operand;

            // The spacing variant holds its text in the third operand; other operators hold it in
            // the first.
            if (TypeHelper.isInstance(getStartState().getOperator(), SetSpacingMoveToNextLineShowText.class))
            {
                operand = (PdfObject) getStartState().getOperator().getCommand().getArgument(2).getValue();
            }
            else
            {
                operand = (PdfObject) getStartState().getOperator().getCommand().getArgument(0).getValue();
            }

            if (operand != null)
            {
                // String operands are decoded through resolveText; any other operand falls back to
                // the first argument's string form.
                if (operand.isString())
                {
                    currentText = resolveText(operand.toPdfString());
                }
                else
                {
                    currentText = getStartState().getOperator().getCommand().getArgument(0).toString();
                }
            }
        }

        // When the decoded text differs from the text field, only the state text is updated; when
        // they match, setText receives both.
        if (!StringUtil.areEqual(text, currentText))
            getState().setText(currentText);
        else
            setText(text, currentText);
    }

    /**
     * Turns an inclusive index range into a substring length. Start 2 and end 4 give length 3; an
     * end before the start gives an empty string.
     */
    @Override
    protected GenericList<PdfObject> getGlyphsRange(int startIndex, int endIndex)
    {
        // At the moment, we return an array of one object.
        return this.getGlyphsForText(StringUtil.substring(getState().getOriginalText(), startIndex,
                endIndex >= startIndex ? endIndex - startIndex + 1 : 0));
    }

    @Override
    protected GenericList<PdfObject> getGlyphsForText(String text)
    {
        // At the moment, we return an array of one object.
        return new GenericList<PdfObject>(Array2.toList(new PdfObject[]{createRunFromText(text)}));
    }

    @Override
    protected Operator getFontOperator()
    {
        return InternalHelper
                .createOperator(-1, new ShowTextStringOperator());
    }

    @Override
    public void splitByWords()
    {
        // Without word spacing there is nothing to emulate by splitting.
        if (MathUtil.abs(this.textContext.getWordSpacing()) < 0.01)
            return;

        // Works on the current state text, not on the original text.
        String textTail = getState().getText();
        // Updates stay suspended for the whole rewrite. The finally block resumes them even on the
        // early return below or on an exception.
        getContent().suspendUpdates();

        try
        {
            GenericList<KeyValuePair2<Double, String>> whitespaceSeparatedTokens
                    = this.splitByChar(textTail, (char) 0x0020);

            // Text without a space yields an empty list, and a single token needs no split, so
            // both return unchanged.
            if (whitespaceSeparatedTokens.size() < 2)
                return;

            // New operators are inserted at consecutive positions, starting from the start state's
            // index.
            int index = getStartState().getIndex();

            // The first token replaces the original command in place.
            this.render(createRunFromText(whitespaceSeparatedTokens.get_Item(0).getValue()));

            for (int i = 1; i < whitespaceSeparatedTokens.size(); i++)
            {
                KeyValuePair2<Double, String> forTiming
                        = whitespaceSeparatedTokens.get_Item(i).copy();

                // The Td offset is the gap between the measured starts of this token and the
                // previous one, divided by the horizontal scaling. Starts of 0 and 30 with scaling
                // 1.5 give 20.
                double tdOffset = (forTiming.getKey() - whitespaceSeparatedTokens.get_Item(
                        i - 1).getKey()) // currentHorizontalOffset - spaceStart
                        / this.textContext.getScaling().getHorizontal(); // divide on the horizontal scale for Td

                // Word spacing is added to the offset when needsWordSpacing accepts the start
                // operator's first parameter as a string.
                PdfObject moveTo = TypeHelper.castOrNull(
                        ((NamedProperty) getStartState().getOperator().getParameters().get(0)).getValue(),
                        PageObject.class);

                if (moveTo != null && needsWordSpacing(TypeHelper.castOrNull(moveTo, PdfString.class)))
                    tdOffset += this.textContext.getWordSpacing();

                // Each later token becomes a move operator followed by a show-text operator that
                // carries the token.
                getContent().insert(index++,
                        InternalHelper.createOperator(new MoveTextOperator(tdOffset, 0)));

                getContent().insert(index++,
                        InternalHelper.createOperator(new ShowTextStringOperator(
                                createRunFromText(forTiming.getValue()))));
            }
        }
        finally
        {
            getContent().resumeUpdates();
        }
    }

    @Override
    public boolean assign(ArrayList<Integer>[] assignedObjects)
    {
        // Reports that nothing is assigned: the out slot is cleared and false is returned.
        assignedObjects[0] = null;
        return false;
    }

    @Override
    public TextRun getSegment(int pointIndex)
    {
        // This class offers no sub-run for a point index, so callers get null.
        return null;
    }

    /**
     * Splits text after each occurrence of token and keeps the token at the end of its piece. Each
     * piece is paired with the measured width from the start of the text through the previous
     * token. For "ab cd" the pieces are "ab " at 0 and "cd" at measure(0, 2, true).
     */
    private GenericList<KeyValuePair2<Double, String>> splitByChar(String text, char token)
    {
        GenericList<KeyValuePair2<Double, String>> split = new GenericList<KeyValuePair2<Double, String>>();

        // Text with no occurrence returns an empty list, not a one-element list.
        if (StringUtil.indexOf(text, token) < 0)
            return split;

        double spaceStart = 0.0d;
        KeyValuePair2<Double, String> kvp = new KeyValuePair2<Double, String>();
        ManagedStringBuilder currentToken = new ManagedStringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            currentToken.append(ch);
            if (ch == token)
            {
                split.addItem(new KeyValuePair2<Double, String>(spaceStart, currentToken.toString()).copy());
                // The next piece starts at the width through this token, measured with glyph
                // calculation on.
                spaceStart = measure(0, i, true);
                currentToken = new ManagedStringBuilder();
            }
        }
        // Text that ends with the token adds no empty trailing piece.
        if (!StringUtil.isNullOrEmpty(currentToken.toString()))
        {
            split.addItem(new KeyValuePair2<Double, String>(spaceStart, currentToken.toString()).copy());
        }
        return split;
    }

    /**
     * Receives exceptions from the blank-range check in prepareRange, logged at INFO level.
     */
    private static final Logger logger = DebugUtil.createLogger(TextLineEditor.class.getName());

    /**
     * Fills the glyph sink's character boxes for the current text, font and size, then returns the
     * clamped range through fromOut and toOut. A negative start becomes 0, and Integer.MAX_VALUE
     * as the end becomes the last character index.
     */
    private void prepareRange(int from, int to, boolean calculateGlyphs,
                              int[] fromOut, int[] toOut)
    {
        this.getGlyphSink(calculateGlyphs).ensureCharBoxes(
                this.getState().getText(), this.getGraphics().getFont(), this.getGraphics().getFontSize());

        fromOut[0] = from;
        toOut[0] = to;
        if (fromOut[0] < 0)
            fromOut[0] = 0;
        if (toOut[0] == Integer.MAX_VALUE)
            toOut[0] = getState().getText().length() - 1;

        // An exception during the range check is logged and treated as a blank range, so no glyphs
        // are measured.
        boolean performCaching = false;
        try
        {
            performCaching = !this.getGlyphSink(calculateGlyphs).isRangeBlank(fromOut[0], toOut[0]);
        }
        catch (Exception e)
        {
            logger.log(Level.INFO, "Exception occur", e);
        }

        if (performCaching)
        {
            // Running position shared across string operands, so each string's glyphs are measured
            // at its offset within the whole run.
            int currentPosition = 0;

            for (int i = 0; i < getStartState().getOperator().getCommand().getArgumentCount(); i++)
            {
                PdfObject arg = (PdfObject) getStartState().getOperator().getCommand().getArgument(i).getValue();

                if (arg.isString())
                {
                    PageObject c = arg.toPdfString();
                    // The string takes the current font's encoding before its glyphs are measured.
                    c.setEncoding(textContext.getFont().getEncoding());
                    int[] currentPositionRef = new int[]{currentPosition};
                    measureGlyphs(c, currentPositionRef, fromOut[0], toOut[0], calculateGlyphs);
                    currentPosition = currentPositionRef[0];
                }
                else if (arg.isNumber())
                {
                    double space = arg.asNumber().toDouble();
                    // Near-zero numbers are skipped and leave the spacing unchanged.
                    if (MathUtil.abs(space) < 0.001)
                        continue;
                    // Numeric operands come as word spacing first, then character spacing.
                    if (i == 0)
                        this.textContext.setWordSpacing((float) space);
                    else if (i == 1)
                        this.textContext.setCharSpacing((float) space);
                }
            }
        }
    }

    /**
     * Sums each character box's left value and top value over the clamped inclusive range. The top
     * value at index to is left out unless calculateGlyphs is set. Empty text returns 0 without
     * touching the glyph sink.
     */
    @Override
    public double measure(int from, int to, boolean calculateGlyphs)
    {
        if (getState().getText().length() == 0)
            return 0.0d;

        int[] rangeFromArray = new int[]{0};
        int[] rangeToArray = new int[]{0};
        prepareRange(from, to, calculateGlyphs, rangeFromArray, rangeToArray);

        int rangeFrom = rangeFromArray[0];
        int rangeTo = rangeToArray[0];
        double width = 0.0d;

        double spacing = 0.0d;
        double lineWidth = 0.0d;
        for (int i = rangeFrom; i <= rangeTo; i++)
        {
            CharBoxCache.CharBox item = this.getGlyphSink(calculateGlyphs).getCharBox(i).copy();
            spacing += item.getLeft();
            if (i != to || calculateGlyphs)
                lineWidth += item.getTop();
        }

        width += spacing;
        width += lineWidth;

        return width;
    }

    /**
     * Computes the same sum as measure. It also returns the left total through justifyArg, the top
     * total through fillArg, and the number of counted boxes with a positive top through
     * strechedTokens.
     */
    @Override
    double measureInternal(int from, int to, boolean calculateGlyphsArg,
                           double[] justifyArg, double[] fillArg, int[] strechedTokens)
    {
        // Outputs are zeroed first, so empty text returns zero in all of them.
        justifyArg[0] = 0.0d;
        fillArg[0] = 0.0d;
        strechedTokens[0] = 0;

        if (getState().getText().length() == 0)
            return 0.0d;

        int[] rangeFromArray = new int[]{0};
        int[] rangeToArray = new int[]{0};
        prepareRange(from, to, calculateGlyphsArg, rangeFromArray, rangeToArray);

        int rangeFrom = rangeFromArray[0];
        int rangeTo = rangeToArray[0];
        double width = 0.0d;

        double spacing = 0.0d;
        double lineWidth = 0.0d;
        for (int i = rangeFrom; i <= rangeTo; i++)
        {
            CharBoxCache.CharBox item = this.getGlyphSink(calculateGlyphsArg).getCharBox(i).copy();
            spacing += item.getLeft();
            // The entry at index to is skipped unless glyphs are calculated, so it adds no width
            // and does not count as a stretched token.
            if (i != to || calculateGlyphsArg)
            {
                lineWidth += item.getTop();
                if (item.getTop() > 0.0d)
                    strechedTokens[0]++;
            }
        }

        width += spacing;
        width += lineWidth;

        justifyArg[0] = spacing;
        fillArg[0] = lineWidth;

        return width;
    }

}
