/*
 * Writes a document's settings as a w:docPr element. writeSettings takes the Document from the
 * export context and writes view, flag, proofing, mail merge, protection, style, hyphenation,
 * drawing-grid, web, print, compatibility and variable children through the context's
 * OpenXmlElementWriter. The order of the calls fixes the order of the children, and private
 * helpers handle zoom, proof state, protection, compat and doc vars. Separately, an instance reads
 * four bytes from a BinaryRecordReader and exposes them, the fourth only as a flag. The static
 * writer and the instance share no state.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Map;

class DocumentSettingsWriter {
    /**
     * <summary>Writes document settings.</summary>
     * <param name="context">Export context.</param>
     */
    static void writeSettings(final ExportContext context) throws Exception {
        // The cast requires the context's document to be a Document; any other type fails here
        // with a ClassCastException before anything is written.
        final Document document = (Document) context.getDocument();
        final DocumentSettings2 settings = document.getSettings();

        // The docPr element opened next stays open until the final writeEndElement of this method,
        // so every child written in between, helper output included, lands inside it; an early
        // return or exception leaves it unclosed.
        final OpenXmlElementWriter writer = context.getWriter();
        writer.writeStartElement("w:docPr");

        // The view mode is written before the zoom element, and each later call appends after the
        // previous one, so moving a line changes the child order in the output.
        writer.writeStringValue("w:view", OptionValueMaps.formatViewModeName(document.getViewOptions().getViewType()));
        writeViewOptions(document.getViewOptions(), writer);
        writer.writeEmptyIfTrue("w:hideSpellingErrors", settings.showXmlTags);
        writer.writeEmptyIfTrue("w:hideGrammaticalErrors", settings.trackFormatting);
        writer.writeEmptyIfTrue("w:removePersonalInformation", settings.hideGrammarErrors);
        writer.writeEmptyIfTrue("w:dontDisplayPageBoundaries", document.getViewOptions().getDoNotDisplayPageBoundaries());
        writer.writeEmptyIfTrue("w:displayBackgroundShape", document.getViewOptions().getDisplayBackgroundShape());
        writer.writeEmptyIfTrue("w:printFormsData", settings.differentFirstPage);
        writer.writeEmptyIfTrue("w:embedTrueTypeFonts", settings.embedTrueTypeFonts);
        writer.writeEmptyIfTrue("w:saveSubsetFonts", settings.saveSubsetFonts);
        writer.writeEmptyIfTrue("w:saveFormsData", settings.useSoftHyphens);
        // outputMode picks at most one print layout: 1 sets mirrorMargins, 2 printTwoOnOne, 3
        // bookFoldPrinting and 4 bookFoldRevPrinting, while any other value passes false to all
        // four.
        writer.writeEmptyIfTrue("w:mirrorMargins", settings.outputMode == 1);
        writer.writeEmptyIfTrue("w:alignBordersAndEdges", settings.splitPagesBySection);
        writer.writeEmptyIfTrue("w:bordersDontSurroundHeader", settings.keepLinesTogether);
        writer.writeEmptyIfTrue("w:bordersDontSurroundFooter", settings.widowControl);
        writer.writeEmptyIfTrue("w:gutterAtTop", settings.autoHyphenate);
        writeProofState(settings, writer);
        writer.writeEmptyIfTrue("w:formsDesign", document.getViewOptions().getFormsDesign());
        writer.writeNonNullValue("w:attachedTemplate", settings.documentLocale);
        writer.writeStringValue("w:documentType", OptionValueMaps.formatMailingType(settings.endnotePosition));

        // stylePaneFormatFilter is skipped when the code equals 20516 and otherwise written as
        // text formatted by NumberFormatter.
        if (settings.shadingSettings.getCode() != 20516) {
            writer.writeStringValue("w:stylePaneFormatFilter", com.belvovio.editor.internal.support.internal.NumberFormatter.format(settings.shadingSettings.getCode()));
        }

        // A new MailMergeWriter2 is created for each call and given the whole context, so its
        // output follows documentType and comes before trackRevisions.
        final MailMergeWriter2 mailMergeWriter = new MailMergeWriter2();
        mailMergeWriter.write(settings.mailMergeSettings, context);
        writer.writeEmptyIfTrue("w:trackRevisions", settings.hideMarks);

        writeProtection(settings.docVariables, writer);
        writer.writeIntValue("w:defaultTabStop", settings.defaultTabStop);

        // styleId is reused for two lookups. clickAndTypeStyle is written only when
        // pageNumberStart is nonzero and resolves to an existing style; for example, 0 skips both
        // the lookup and the element.
        int styleId;
        if ((styleId = settings.pageNumberStart) != 0 && document.getStyles().getStyleById(styleId, false) != null) {
            // The element holds the name that the context's style-name table maps to the id, not
            // the numeric id itself.
            writer.writeStringValue("w:clickAndTypeStyle", context.getStyleNames().styleNameOf(styleId));
        }

        // defaultTableStyle follows the same pattern, but 12287 is the value that skips it, and
        // the id must still resolve to an existing style.
        if ((styleId = settings.languageId) != 12287 && document.getStyles().getStyleById(styleId, false) != null) {
            writer.writeStringValue("w:defaultTableStyle", context.getStyleNames().styleNameOf(styleId));
        }

        final HyphenationOptions hyphenation = settings.hyphenationOptions;
        writer.writeEmptyIfTrue("w:autoHyphenation", hyphenation.getAutoHyphenation());
        writer.writePositiveIntValue("w:consecutiveHyphenLimit", hyphenation.getConsecutiveHyphenLimit());
        // The third argument is the value the zone is compared against, the same pattern as the
        // drawing-grid spacing and every-n calls below with 180 and 1.
        writer.writeIntIfDifferent("w:hyphenationZone", hyphenation.getHyphenationZone(), 360);
        // The flag passed is the negation, so a document that does not hyphenate capitals yields
        // true here.
        writer.writeEmptyIfTrue("w:doNotHyphenateCaps", !hyphenation.getHyphenateCaps());
        writer.writeEmptyIfTrue("w:evenAndOddHeaders", settings.useAsianRules);
        writer.writeIntIfDifferent("w:drawingGridHorizontalSpacing", settings.headerDistance, 180);
        writer.writeIntIfDifferent("w:drawingGridVerticalSpacing", settings.footerDistance, 180);
        writer.writeIntIfDifferent("w:displayHorizontalDrawingGridEvery", settings.pageBorderDisplay, 1);
        writer.writeIntIfDifferent("w:displayVerticalDrawingGridEvery", settings.pageBorderOffset, 1);
        // allowOverlap is negated for this flag and also gates the origins below. When it is
        // false, both horizontal and vertical origins are written against 1800 and 1440; when it
        // is true, neither origin is written.
        writer.writeEmptyIfTrue("w:useMarginsForDrawingGridOrigin", !settings.allowOverlap);

        if (!settings.allowOverlap) {
            writer.writeIntIfDifferent("w:drawingGridHorizontalOrigin", settings.pageWidth, 1800);
            writer.writeIntIfDifferent("w:drawingGridVerticalOrigin", settings.pageHeight, 1440);
        }

        writer.writeEmptyIfTrue("w:doNotShadeFormData", settings.landscape);
        writer.writeEmptyIfTrue("w:punctuationKerning", settings.gutterAtTop);
        writer.writeStringValue("w:characterSpacingControl", OptionValueMaps.formatPunctuationMode(settings.gutterWidth));
        writer.writeEmptyIfTrue("w:printTwoOnOne", settings.outputMode == 2);
        writer.writeEmptyIfTrue("w:strictFirstAndLastChars", settings.suppressBlankPages);
        // The language passed here is the tag that LanguageTags builds from pageStyle.
        StyleResolver2.applyFill(settings, writer, com.belvovio.editor.internal.support.internal.LanguageTags.toLanguageTag(settings.pageStyle));

        // The style sheet fill is written before the style collection, and both calls pass true.
        StyleResolver2.applyFill(writer, context.getStyleSheet(), true);
        context.writeStyles(settings.styleCollection, true);

        // Negated like the hyphenation caps flag: true is passed when system fonts are not
        // embedded.
        writer.writeEmptyIfTrue("w:doNotEmbedSystemFonts", !settings.embedSystemFonts);
        writer.writeEmptyIfTrue("w:showEnvelope", settings.useFarEastLayout);
        // validateAgainstSchema goes through writeBooleanValue rather than writeEmptyIfTrue,
        // unlike its neighbours.
        writer.writeBooleanValue("w:validateAgainstSchema", settings.showTrackedChanges);
        writer.writeEmptyIfTrue("w:saveInvalidXML", settings.showComments);
        writer.writeEmptyIfTrue("w:ignoreMixedContent", settings.snapToGrid);
        writer.writeEmptyIfTrue("w:useXSLTWhenSaving", settings.preserveLayout);

        // saveThroughXSLT is written only for a non-empty pageBackgroundColor, and it wraps
        // exactly one w:xslt child holding that string.
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(settings.pageBackgroundColor)) {
            writer.writeStartElement("w:saveThroughXSLT");
            writer.writeElementValue("w:xslt", settings.pageBackgroundColor);
            writer.writeEndElement();
        }

        writer.writeEmptyIfTrue("w:optimizeForBrowser", settings.useTrueTypeCompression);
        writer.writeEmptyIfTrue("w:relyOnVML", settings.embedImages);
        writer.writeEmptyIfTrue("w:allowPNG", settings.optimizeForWeb);
        writer.writeEmptyIfTrue("w:doNotRelyOnCSS", settings.stripPersonalInfo);
        writer.writeEmptyIfTrue("w:doNotSaveWebPagesAsSingleFile", settings.updateFieldsOnOpen);
        writer.writeEmptyIfTrue("w:doNotOrganizeInFolder", settings.hideDocumentProperties);
        writer.writeEmptyIfTrue("w:doNotUseLongFileNames", settings.macroSecurity);

        // pixelsPerInch is omitted when dpi is 96; for example, 120 writes the element with value
        // 120.
        if (settings.dpi != 96) {
            writer.writeIntValue("w:pixelsPerInch", settings.dpi);
        }

        // targetScreenSz is omitted when precision is 3, and any other value is converted to its
        // string form by ValueConverter.
        if (settings.precision != 3) {
            writer.writeStringValue("w:targetScreenSz", ValueConverter.screenSizeValue(settings.precision));
        }

        writer.writeEmptyIfTrue("w:alwaysMergeEmptyNamespace", settings.enableAutoFit);
        writer.writeEmptyIfTrue("w:alwaysShowPlaceholderText", settings.alignGridToMargin);
        writer.writeEmptyIfTrue("w:autoFormatOverride", settings.docVariables.getAutoFormatOverride());

        // For example, outputMode 3 makes bookFold true and writes the sheet count from
        // columnCount, while outputMode 1 leaves both flags false and writes no sheet count.
        boolean bookFold = settings.outputMode == 3;
        boolean bookFoldRev = settings.outputMode == 4;
        writer.writeEmptyIfTrue("w:bookFoldPrinting", bookFold);
        writer.writeEmptyIfTrue("w:bookFoldRevPrinting", bookFoldRev);

        if (bookFold || bookFoldRev) {
            writer.writeIntValue("w:bookFoldPrintingSheets", settings.columnCount);
        }

        writer.writeEmptyIfTrue("w:doNotUnderlineInvalidXML", settings.showGridLines);
        writer.writeEmptyIfTrue("w:linkStyles", settings.useHtmlPrinting);
        writer.writeEmptyIfTrue("w:printFractionalCharacterWidth", settings.evenAndOddHeaders);
        writer.writeEmptyIfTrue("w:printPostScriptOverText", settings.mirrorMargins);
        writeCompatibility(settings.compatibilityOptions, writer);

        // The legacy fill is written only when the style-name options report legacy support.
        if (context.getStyleNames().getOptions().supportsLegacy()) {
            StyleResolver2.applyFill(settings, writer, 31);
        }

        // Document variables come last, just before docPr is closed.
        writeDocVars(document.getVariables(), writer);
        writer.writeEndElement();
    }

    /**
     * <summary>Writes the zoom of the document view options.</summary>
     */
    private static void writeViewOptions(ViewOptions options, OpenXmlElementWriter writer) {
        writer.writeStartElement("w:zoom");
        // A zoom type of 0 omits the val attribute, but the percent attribute is always written.
        if (options.getZoomType() != 0) {
            writer.writeAttribute("w:val", OptionValueMaps.formatZoomMode(options.getZoomType()));
        }

        writer.writeIntAttribute("w:percent", options.getZoomPercent());
        writer.writeEndElement();
    }

    /**
     * <summary>Writes proofing state.</summary>
     * <param name="settings">Document settings.</param>
     */
    private static void writeProofState(DocumentSettings2 settings, OpenXmlElementWriter writer) {
        // Spelling state is mapped from lineSpacingRule and grammar state from lineSpacing, both
        // through ValueMapper.proofStateValue.
        writer.writeElementWithAttributes("w:proofState",
                "w:spelling", ValueMapper.proofStateValue(settings.lineSpacingRule),
                "w:grammar", ValueMapper.proofStateValue(settings.lineSpacing));
    }

    private static void writeProtection(ProtectionOptions protection, OpenXmlElementWriter writer) {
        // An edit type of -1 writes no documentProtection element at all, so none of its
        // attributes appear.
        if (protection.getEditType() == -1) {
            return;
        }

        writer.writeStartElement("w:documentProtection");
        writer.writeAttribute("w:edit", OptionValueMaps.formatMarkupMode(protection.getEditType()));
        writer.writeTrueBooleanAttribute("w:formatting", protection.getFormatting());
        writer.writeTrueBooleanAttribute("w:enforcement", protection.getEnforcement());
        // The password value is written as text produced by RtfValueHelper.intToText.
        writer.writeAttribute("w:unprotectPassword", RtfValueHelper.intToText(protection.getPasswordValue()));
        writer.writeEndElement();
    }

    private static void writeCompatibility(CompatibilityOptions options, OpenXmlElementWriter writer) {
        // Most entries pass the option as it is. breakWrappedTables, snapToGridInCell,
        // wrapTextWithPunct, useAsianBreakRules and dontGrowAutofit pass the negated getter, and
        // breakWrappedTables also uses writeBooleanValue.
        writer.writeStartElement("w:compat");
        writer.writeEmptyIfTrue("w:origWordTableRules", options.getUseSingleBorderforContiguousCells());
        writer.writeEmptyIfTrue("w:wpJustification", options.getWPJustification());
        writer.writeEmptyIfTrue("w:noTabHangInd", options.getNoTabHangInd());
        writer.writeEmptyIfTrue("w:noLeading", options.getNoLeading());
        writer.writeEmptyIfTrue("w:spaceForUL", options.getSpaceForUL());
        writer.writeEmptyIfTrue("w:noColumnBalance", options.getNoColumnBalance());
        writer.writeEmptyIfTrue("w:balanceSingleByteDoubleByteWidth", options.getBalanceSingleByteDoubleByteWidth());
        writer.writeEmptyIfTrue("w:transparentMetafiles", options.getTransparentMetafiles());
        writer.writeEmptyIfTrue("w:noExtraLineSpacing", options.getNoExtraLineSpacing());
        writer.writeEmptyIfTrue("w:doNotLeaveBackslashAlone", options.getDoNotLeaveBackslashAlone());
        writer.writeEmptyIfTrue("w:ulTrailSpace", options.getUlTrailSpace());
        writer.writeEmptyIfTrue("w:doNotExpandShiftReturn", options.getDoNotExpandShiftReturn());
        writer.writeEmptyIfTrue("w:spacingInWholePoints", options.getSpacingInWholePoints());
        writer.writeEmptyIfTrue("w:lineWrapLikeWord6", options.getLineWrapLikeWord6());
        writer.writeEmptyIfTrue("w:printBodyTextBeforeHeader", options.getPrintBodyTextBeforeHeader());
        writer.writeEmptyIfTrue("w:printColBlack", options.getPrintColBlack());
        writer.writeEmptyIfTrue("w:wpSpaceWidth", options.getWPSpaceWidth());
        writer.writeEmptyIfTrue("w:showBreaksInFrames", options.getShowBreaksInFrames());
        writer.writeEmptyIfTrue("w:subFontBySize", options.getSubFontBySize());
        writer.writeEmptyIfTrue("w:suppressBottomSpacing", options.getSuppressBottomSpacing());
        writer.writeEmptyIfTrue("w:suppressTopSpacing", options.getSuppressTopSpacing());
        writer.writeEmptyIfTrue("w:suppressTopSpacingMac5", options.getSuppressSpacingAtTopOfPage());
        writer.writeEmptyIfTrue("w:suppressTopSpacingWP", options.getSuppressTopSpacingWP());
        writer.writeEmptyIfTrue("w:suppressSpBfAfterPgBrk", options.getSuppressSpBfAfterPgBrk());
        writer.writeEmptyIfTrue("w:swapBordersFacingPages", options.getSwapBordersFacingPgs());
        writer.writeEmptyIfTrue("w:convMailMergeEsc", options.getConvMailMergeEsc());
        writer.writeEmptyIfTrue("w:truncateFontHeight", options.getTruncateFontHeightsLikeWP6());
        writer.writeEmptyIfTrue("w:mwSmallCaps", options.getMWSmallCaps());
        writer.writeEmptyIfTrue("w:usePrinterMetrics", options.getUsePrinterMetrics());
        writer.writeEmptyIfTrue("w:ww6BorderRules", options.getDoNotSuppressParagraphBorders());
        writer.writeEmptyIfTrue("w:wrapTrailSpaces", options.getWrapTrailSpaces());
        writer.writeEmptyIfTrue("w:footnoteLayoutLikeWW8", options.getFootnoteLayoutLikeWW8());
        writer.writeEmptyIfTrue("w:shapeLayoutLikeWW8", options.getShapeLayoutLikeWW8());
        writer.writeEmptyIfTrue("w:alignTablesRowByRow", options.getAlignTablesRowByRow());
        writer.writeEmptyIfTrue("w:forgetLastTabAlignment", options.getForgetLastTabAlignment());
        writer.writeEmptyIfTrue("w:adjustLineHeightInTable", options.getAdjustLineHeightInTable());
        writer.writeEmptyIfTrue("w:autoSpaceLikeWord95", options.getAutoSpaceLikeWord95());
        writer.writeEmptyIfTrue("w:noSpaceRaiseLower", options.getNoSpaceRaiseLower());
        writer.writeEmptyIfTrue("w:doNotUseHTMLParagraphAutoSpacing", options.getDoNotUseHTMLParagraphAutoSpacing());
        writer.writeEmptyIfTrue("w:layoutRawTableWidth", options.getLayoutRawTableWidth());
        writer.writeEmptyIfTrue("w:layoutTableRowsApart", options.getLayoutTableRowsApart());
        writer.writeEmptyIfTrue("w:useWord97LineBreakingRules", options.getUseWord97LineBreakRules());
        writer.writeBooleanValue("w:breakWrappedTables", !options.getDoNotBreakWrappedTables());
        writer.writeEmptyIfTrue("w:snapToGridInCell", !options.getDoNotSnapToGridInCell());
        writer.writeEmptyIfTrue("w:dontAllowFieldEndSelect", options.getSelectFldWithFirstOrLastChar());
        writer.writeEmptyIfTrue("w:applyBreakingRules", options.getApplyBreakingRules());
        writer.writeEmptyIfTrue("w:wrapTextWithPunct", !options.getDoNotWrapTextWithPunct());
        writer.writeEmptyIfTrue("w:useAsianBreakRules", !options.getDoNotUseEastAsianBreakRules());
        writer.writeEmptyIfTrue("w:useWord2002TableStyleRules", options.getUseWord2002TableStyleRules());
        writer.writeEmptyIfTrue("w:dontGrowAutofit", !options.getGrowAutofit());
        writer.writeEndElement();
    }

    private static void writeDocVars(VariableCollection collection, OpenXmlElementWriter writer) {
        // An empty collection writes no docVars element. Otherwise one docVar is written per
        // entry, in the collection's iteration order, with its key as name and its value as val.
        if (collection.getCount() > 0) {
            writer.writeStartElement("w:docVars");
            for (Map.Entry<String, String> variable : collection) {
                writer.writeElementWithAttributes("w:docVar",
                        "w:name", variable.getKey(),
                        "w:val", variable.getValue());
            }
            writer.writeEndElement();
        }
    }

    // Fields
    private byte firstByte;
    /**
     * The three raw bytes keep the order in which the constructor read them.
     */
    private byte secondByte;
    private byte thirdByte;
    private boolean enabled;

    /**
     * <summary>Creates document settings writer instance.</summary>
     * <param name="reader">Binary reader.</param>
     */
    DocumentSettingsWriter(final BinaryRecordReader reader) throws Exception {
        // The constructor reads exactly four consecutive bytes, so swapping these reads would
        // assign the bytes to the wrong fields and shift the reader's position for the caller.
        firstByte = reader.readByte();
        secondByte = reader.readByte();
        thirdByte = reader.readByte();
        // Only a byte of exactly 1 enables the flag; 0, 2 or any other value leaves it false.
        enabled = reader.readByte() == 1;
    }

    // Properties

    /**
     * <summary>Gets the first byte.</summary>
     * <value>The first byte.</value>
     */
    byte getFirstByte() {
        return firstByte;
    }

    /**
     * <summary>Gets the second byte.</summary>
     * <value>The second byte.</value>
     */
    byte getSecondByte() {
        return secondByte;
    }

    /**
     * <summary>Gets the third byte.</summary>
     * <value>The third byte.</value>
     */
    byte getThirdByte() {
        return thirdByte;
    }

    /**
     * <summary>Gets a value indicating whether enabled.</summary>
     * <value>True if enabled, false if not.</value>
     */
    boolean isEnabled() {
        return enabled;
    }
}
