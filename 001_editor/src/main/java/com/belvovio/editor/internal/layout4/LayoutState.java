/*
 * Holds the rendering settings the layout engine reads: display flags, colors, revision styling,
 * effect modes and export flags. loadLayoutOptions copies values from the document's layout and
 * revision options, but only when those report changes. applySaveOptions copies values from the
 * save options, and for settings that change it clears the document's existing page layout through
 * invalidateDocument so that layout is rebuilt. Within those apply steps each comparison must run
 * before its field is overwritten. copy makes a shallow clone, so a copy shares its RevisionStyle,
 * save options, collector and callback with the original.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Stores document layout state used by the layout engine.
 */
final class LayoutState implements Cloneable
{
    private boolean exportFormFields;
    private boolean exportFormFieldsNative;
    private boolean createOutlines;
    private int continuousSectionPageNumberingRestart;
    private boolean layoutPerformed;
    private boolean showFieldCodes;
    private boolean showParagraphMarks;
    private boolean showTextBoundaries;
    private boolean showHiddenText;
    private boolean createNoteHyperlinks;
    private boolean keepLastParagraph;
    private boolean useDefaultFonts;

    /**
     * Colors start as ColorValue2.EMPTY rather than null, and no method in this class assigns
     * them.
     */
    private ColorValue2 borderColorTop = ColorValue2.EMPTY;
    private ColorValue2 borderColorLeft = ColorValue2.EMPTY;
    private ColorValue2 borderColorBottom = ColorValue2.EMPTY;
    private ColorValue2 borderColorRight = ColorValue2.EMPTY;
    private ColorValue2 horizontalBorderColor = ColorValue2.EMPTY;
    private ColorValue2 textColor = ColorValue2.EMPTY;
    private ColorValue2 backgroundColor = ColorValue2.EMPTY;
    private ColorValue2 lineColor = ColorValue2.EMPTY;

    private int numeralFormat = 0;

    /**
     * Defaults to 1. The value 2 switches revision balloons off wherever this mode is read or set.
     */
    private int commentDisplayMode = 1;
    /**
     * Created once per instance. Because copy is shallow, changing this object through a copy also
     * changes it for the original.
     */
    private RevisionStyle revisionSettings = new RevisionStyle();
    private LayoutCollector layoutCollector;
    private int dmlEffectsRenderingMode = 0;
    private boolean optimizeOutput;
    private FixedPageSaveOptions saveOptions;
    private boolean paginated;
    private int dml3DEffectsRenderingMode = 0;
    private ITextShaperFactory textShaperFactory;
    private IPageLayoutCallback callback;
    private int saveFormat;
    /**
     * Defaults to true and is only replaced when the document's layout options report a change.
     */
    private boolean ignorePrinterMetrics = true;
    private boolean keepOriginalFontMetrics;

    /**
     * Creates a shallow copy of layout state.
     */
    final LayoutState copy()
    {
        // Reference fields such as revisionSettings and saveOptions end up shared between the
        // original and the copy.
        return (LayoutState) memberwiseClone();
    }

    /**
     * Resets the field code, text boundary and paragraph mark display flags.
     */
    final void resetPageFlags(boolean treatShapeAsInline)
    {
        showFieldCodes = false;
        showTextBoundaries = false;
        showParagraphMarks = false;
    }

    /**
     * Gets save options used by the layout engine, creating PDF save options when none are set.
     */
    final FixedPageSaveOptions getSaveOptions()
    {
        // Lazily falls back to a new PdfSaveOptions and keeps it. From then on canShapeText, which
        // reads the field directly, sees save options as present.
        if (saveOptions == null)
        {
            saveOptions = new PdfSaveOptions();
        }

        return saveOptions;
    }

    final boolean isShowFieldCodes()
    {
        return showFieldCodes;
    }

    final boolean isShowParagraphMarks()
    {
        return showParagraphMarks;
    }

    final boolean isShowTextBoundaries()
    {
        return showTextBoundaries;
    }

    final boolean isShowHiddenText()
    {
        return showHiddenText;
    }

    final int getCommentDisplayMode()
    {
        // Reading this value has a side effect: in mode 2, balloons are switched off on the
        // revision settings again on every read.
        if (commentDisplayMode == 2)
        {
            revisionSettings.setShowInBalloons(0);
        }

        return commentDisplayMode;
    }

    private void setCommentDisplayMode(int value)
    {
        if (value == 2)
        {
            revisionSettings.setShowInBalloons(0);
        }

        commentDisplayMode = value;
    }

    final boolean isLayoutPerformed()
    {
        return layoutPerformed;
    }

    final void markLayoutPerformed(boolean forceClear)
    {
        layoutPerformed = true;
    }

    final boolean isExportFormFields()
    {
        return exportFormFields;
    }

    final boolean isExportFormFieldsNative()
    {
        return exportFormFieldsNative;
    }

    final boolean isCreateOutlines()
    {
        return createOutlines;
    }

    final boolean isExportFormFieldsFlag()
    {
        return this.exportFormFields ? true : false;
    }

    final boolean isCreateNoteHyperlinks()
    {
        return createNoteHyperlinks;
    }

    final boolean isKeepLastParagraph()
    {
        return keepLastParagraph;
    }

    final void setKeepLastParagraph(boolean value)
    {
        keepLastParagraph = value;
    }

    final boolean isUseDefaultFonts()
    {
        return useDefaultFonts;
    }

    final void setUseDefaultFonts(boolean value)
    {
        useDefaultFonts = value;
    }

    final IPageLayoutCallback getCallback()
    {
        return callback;
    }

    final boolean isIgnorePrinterMetrics()
    {
        return ignorePrinterMetrics;
    }

    final boolean getKeepOriginalFontMetrics()
    {
        return keepOriginalFontMetrics;
    }

    final int getContinuousSectionPageNumberingRestart()
    {
        return continuousSectionPageNumberingRestart;
    }

    final ColorValue2 getBorderColorTop()
    {
        return borderColorTop;
    }

    final ColorValue2 getBorderColorLeft()
    {
        return borderColorLeft;
    }

    final ColorValue2 getBorderColorBottom()
    {
        return borderColorBottom;
    }

    final ColorValue2 getBorderColorRight()
    {
        return borderColorRight;
    }

    final ColorValue2 getHorizontalBorderColor()
    {
        return horizontalBorderColor;
    }

    public final ColorValue2 getTextColor()
    {
        return textColor;
    }

    public final ColorValue2 getBackgroundColor()
    {
        return backgroundColor;
    }

    public final ColorValue2 getLineColor()
    {
        return lineColor;
    }

    final RevisionStyle getRevisionSettings()
    {
        return revisionSettings;
    }

    final int getNumeralFormat()
    {
        return numeralFormat;
    }

    final LayoutCollector getLayoutCollector()
    {
        return layoutCollector;
    }

    final void setLayoutCollector(LayoutCollector value)
    {
        layoutCollector = value;
    }

    final boolean getOptimizeOutput()
    {
        return optimizeOutput;
    }

    final int getDmlEffectsRenderingMode()
    {
        // Values 0, 1 and 2 pass through unchanged; any other stored value, for example 5, reads
        // as 0.
        return mapDmlEffectsRenderingMode(this.dmlEffectsRenderingMode);
    }

    private static int mapDmlEffectsRenderingMode(int mode)
    {
        switch (mode)
        {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            default:
                return 0;
        }
    }

    final int getDml3DEffectsRenderingMode()
    {
        // Only 0 and 1 are kept; any other stored value reads as 0.
        switch (this.dml3DEffectsRenderingMode)
        {
            case 0:
                return 0;

            case 1:
                return 1;

            default:
                return 0;
        }
    }

    /**
     * Loads layout-related settings from a document.
     */
    final void loadLayoutOptions(Document document)
    {
        LayoutOptions layoutOptions;
        // The assignment inside the condition also runs when the result is false, so layoutOptions
        // is always set for the revision block below. When nothing is reported as modified, the
        // fields keep their earlier values.
        if ((layoutOptions = document.getLayoutOptions()).isModified(true))
        {
            showHiddenText = layoutOptions.getShowHiddenText();
            showParagraphMarks = layoutOptions.getShowParagraphMarks();
            setCommentDisplayMode(layoutOptions.getCommentDisplayMode());
            if (getCommentDisplayMode() == 2)
            {
                revisionSettings.setShowInBalloons(0);
            }

            textShaperFactory = layoutOptions.getTextShaperFactory();
            callback = layoutOptions.getCallback();
            ignorePrinterMetrics = layoutOptions.getIgnorePrinterMetrics();
            keepOriginalFontMetrics = layoutOptions.getKeepOriginalFontMetrics();
            continuousSectionPageNumberingRestart = layoutOptions.getContinuousSectionPageNumberingRestart();
        }

        RevisionOptions revisionOptions;
        if ((revisionOptions = layoutOptions.getRevisionOptions()).isChanged(true))
        {
            revisionSettings.setShowInsertions(!revisionOptions.getShowRevisionMarks());
            revisionSettings.setShowDeletions(revisionOptions.getShowOriginalRevision());
            revisionSettings.setSuppressed(!revisionOptions.getShowRevisionBars());
            // A non-zero balloon value from the options is applied only outside mode 2, so in mode
            // 2 balloons stay at 0.
            if (revisionOptions.getShowInBalloons() != 0 && getCommentDisplayMode() != 2)
            {
                revisionSettings.setShowInBalloons(revisionOptions.getShowInBalloons());
            }

            revisionSettings.setRevisionKinds(new ObjectTypeCode[]{
                    revisionOptions.getInsertionKind(),
                    revisionOptions.getDeletionKind(),
                    revisionOptions.getMoveFromKind(),
                    revisionOptions.getMoveToKind(),
                    revisionOptions.getFormatChangeKind()});

            ColorValue2 b;
            // An empty or transparent revision bar color falls back to
            // ColorPalette3.defaultFillColor.
            if (ColorValue2.areEqual(b = ColorPalette3.getOrCreateColor(revisionOptions.getRevisionBarsColor()),
                    ColorValue2.EMPTY) || ColorValue2.areEqual(b, ColorValue2.TRANSPARENT))
            {
                b = ColorPalette3.defaultFillColor;
            }

            revisionSettings.setBaseColor(b);
            ColorValue2 b1;
            // An empty or null comment color falls back to ColorPalette3.shadowColor.
            if (ColorValue2.areEqual(b1 = ColorPalette3.getOrCreateColor(revisionOptions.getCommentColor()),
                    ColorValue2.EMPTY) || b1 == null)
            {
                b1 = ColorPalette3.shadowColor;
            }

            revisionSettings.setColor(b1);
            revisionSettings.setSpacing(revisionOptions.getRevisionBarsWidth());
            revisionSettings.setLevelCount(revisionOptions.getRevisionBarsPosition());
        }
    }

    /**
     * Applies save options to the current layout state.
     */
    final void applySaveOptions(Document document, SaveOptions options)
    {
        // Only fixed-page options are stored; flow-format options leave the earlier save options
        // in place.
        if (!options.isFlowFormat())
        {
            FixedPageSaveOptions fixedOptions = (FixedPageSaveOptions) options;
            this.saveOptions = fixedOptions;
        }

        if (textShaperFactory != null)
        {
            // This must run before saveFormat is overwritten below. The layout is cleared when
            // text shaping support differs between the previous format and the new one; for
            // example, moving from format 40 to any format other than 40 or 41 clears it.
            invalidateDocument(isTextShapingSupported(saveFormat) != isTextShapingSupported(options.getSaveFormat()),
                    document);
            // The warning is issued only when the document has a warning callback; without one,
            // the unsupported case produces no warning.
            if (!isTextShapingSupported(options.getSaveFormat()) && document.getWarningCallback() != null)
            {
                document.getWarningCallback()
                        .warning(new WarningInfo(WarningType.MINOR_FORMATTING_LOSS, WarningSource.LAYOUT, "Text shaping is not supported for saving to the specified format."));
            }
        }

        this.saveFormat = options.getSaveFormat();
        // The comparison uses the old value, so it must run before the assignment on the next
        // line.
        invalidateDocument(dmlEffectsRenderingMode != options.getDmlEffectsRenderingMode(), document);
        dmlEffectsRenderingMode = options.getDmlEffectsRenderingMode();
        // This goes through getSaveOptions, so a PdfSaveOptions is created here if the field is
        // still null after flow options.
        optimizeOutput = getSaveOptions().getOptimizeOutput();
        dml3DEffectsRenderingMode = options.getDml3DEffectsRenderingMode();
        // Each helper acts only for its own option type and clears the layout when its setting
        // changes.
        applyPdfFormOptions(options, document);
        applyFixedPageOptions(options, document);
        applyPdfNoteHyperlinks(options, document);
        applyPdfOutlines(options, document);
        // Finally, any change still reported by the layout or revision options also clears the
        // layout.
        invalidateDocument(document.getLayoutOptions().isModified(false), document);
        invalidateDocument(document.getLayoutOptions().getRevisionOptions().isChanged(false), document);
    }

    final ITextShaperFactory getTextShaperFactory()
    {
        return textShaperFactory;
    }

    final void setTextShaperFactory(ITextShaperFactory value)
    {
        textShaperFactory = value;
    }

    private static boolean isTextShapingSupported(int saveFormat)
    {
        return saveFormat == 40 || saveFormat == 41;
    }

    final boolean canShapeText()
    {
        // Shaping needs a factory. If save options are present they must also use legacy outlines,
        // while null save options add no further limit.
        if (textShaperFactory == null)
        {
            return false;
        }

        if (saveOptions != null && !saveOptions.usesLegacyOutlines())
        {
            return false;
        }

        return true;
    }

    private void applyPdfNoteHyperlinks(SaveOptions options, Document context)
    {
        PdfSaveOptions pdfOptions;
        // With non-PDF options the flag keeps its previous value.
        if ((pdfOptions = MapUtil.safeCast(options, PdfSaveOptions.class)) == null)
        {
            return;
        }

        invalidateDocument(createNoteHyperlinks != pdfOptions.getCreateNoteHyperlinks(), context);
        createNoteHyperlinks = pdfOptions.getCreateNoteHyperlinks();
    }

    private void applyPdfFormOptions(SaveOptions options, Document context)
    {
        PdfSaveOptions pdfOptions;
        HtmlFixedSaveOptions htmlOptions;
        // PDF options clear the layout when the value changes, while HTML fixed options update
        // both flags without clearing it.
        if ((pdfOptions = MapUtil.safeCast(options, PdfSaveOptions.class)) != null)
        {
            invalidateDocument(exportFormFields != pdfOptions.shouldPreserveFormFields(), context);
            exportFormFields = pdfOptions.shouldPreserveFormFields();
            exportFormFieldsNative = pdfOptions.shouldPreserveFormFields();
        }
        else if ((htmlOptions = MapUtil.safeCast(options, HtmlFixedSaveOptions.class)) != null)
        {
            exportFormFields = htmlOptions.getExportFormFields();
            exportFormFieldsNative = htmlOptions.getExportFormFields();
        }
    }

    private void applyPdfOutlines(SaveOptions options, Document context)
    {
        PdfSaveOptions pdfOptions;
        if ((pdfOptions = MapUtil.safeCast(options, PdfSaveOptions.class)) == null)
        {
            return;
        }

        // If the value taken from the PDF options differs from the stored one, the layout is
        // cleared before the new value is stored.
        invalidateDocument(createOutlines != pdfOptions.shouldEmbedAttachments(), context);
        createOutlines = pdfOptions.shouldEmbedAttachments();
    }

    private void applyFixedPageOptions(SaveOptions options, Document context)
    {
        FixedPageSaveOptions fixedOptions;
        if ((fixedOptions = MapUtil.safeCast(options, FixedPageSaveOptions.class)) == null)
        {
            return;
        }

        // The value is read once so that the comparison and the assignment use the same number.
        int numeralFormatValue = fixedOptions.getNumeralFormatInternal();
        invalidateDocument(numeralFormat != numeralFormatValue, context);
        numeralFormat = numeralFormatValue;
    }

    final boolean isPaginated()
    {
        return paginated;
    }

    final void setPaginated(boolean value)
    {
        paginated = value;
    }

    private static void invalidateDocument(boolean condition, Document document)
    {
        // Does nothing unless the condition holds and a layout already exists, so calling it for
        // unchanged settings costs little.
        if (condition && document.hasPageLayout())
        {
            document.clearPageLayout();
        }
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be thrown while the class implements Cloneable. It is wrapped as unchecked so
            // that copy needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
