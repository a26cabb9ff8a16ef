/*
 * Holds the compatibility settings that layout code reads for a document: the version number the
 * document targets, a list of named extra settings, and many boolean flags exposed through
 * getters. After construction this object changes only through its setters, setMswVersion and the
 * list handed out by getCompatSettings, so flags without a setter keep the values given in their
 * declarations. isCompatibilityMode is worked out from the version alone. copy builds a second
 * object that starts with the same values but holds its own settings list, so adding a named
 * setting to the copy leaves the source untouched.
 */
package com.belvovio.editor.internal.layout4;

/**
 * The compatibility options of a document (the w:compat settings): how layout follows earlier
 * versions of Word, the version the document is optimized for (mswVersion) and the extra named
 * settings (w:compatSetting). Each flag starts as an empty w:compat element reads: false, except the
 * ones whose element says the opposite (dontGrowAutofit, breakWrappedTables, snapToGridInCell,
 * wrapTextWithPunct, useAsianBreakRules), which start true.
 */
public class CompatibilityOptions implements Cloneable
{
    /**
     * Starts at 0, so a new object reports compatibility mode until setMswVersion is called with
     * 15 or more.
     */
    private int mswVersion;
    /**
     * Each instance needs its own list; copy swaps in a separate one because super.clone alone
     * would leave both objects pointing at this same list.
     */
    private AttributeList2 compatSettings = new AttributeList2();
    private boolean adjustLineHeightInTable;
    private boolean alignTablesRowByRow;
    private boolean applyBreakingRules;
    private boolean autoSpaceLikeWord95;
    private boolean balanceSingleByteDoubleByteWidth;
    private boolean convMailMergeEsc;
    /**
     * Flags whose names start with doNot store the negative sense, so true here means the
     * behaviour is switched off, and a getter returns the flag exactly as stored, without
     * inverting it.
     */
    private boolean doNotBreakWrappedTables = true;
    private boolean doNotExpandShiftReturn;
    private boolean doNotLeaveBackslashAlone;
    private boolean doNotSnapToGridInCell = true;
    private boolean doNotSuppressParagraphBorders;
    private boolean doNotUseEastAsianBreakRules = true;
    private boolean doNotUseHTMLParagraphAutoSpacing;
    private boolean doNotUseIndentAsNumberingTabStop;
    private boolean doNotVertAlignInTxbx;
    private boolean doNotWrapTextWithPunct = true;
    private boolean footnoteLayoutLikeWW8;
    private boolean forgetLastTabAlignment;
    /**
     * Unlike the doNot flags, this one stores the positive sense, so its default of true means
     * autofit tables may grow.
     */
    private boolean growAutofit = true;
    private boolean layoutRawTableWidth;
    private boolean layoutTableRowsApart;
    private boolean lineWrapLikeWord6;
    private boolean mwSmallCaps;
    private boolean noColumnBalance;
    private boolean noExtraLineSpacing;
    private boolean noLeading;
    private boolean noSpaceRaiseLower;
    private boolean noTabHangInd;
    private boolean printBodyTextBeforeHeader;
    private boolean printColBlack;
    private boolean selectFldWithFirstOrLastChar;
    private boolean shapeLayoutLikeWW8;
    private boolean showBreaksInFrames;
    private boolean spaceForUL;
    private boolean spacingInWholePoints;
    private boolean subFontBySize;
    private boolean suppressBottomSpacing;
    private boolean suppressSpBfAfterPgBrk;
    private boolean suppressSpacingAtTopOfPage;
    private boolean suppressTopSpacing;
    private boolean suppressTopSpacingWP;
    private boolean swapBordersFacingPgs;
    private boolean transparentMetafiles;
    private boolean truncateFontHeightsLikeWP6;
    private boolean uiCompat97To2003;
    private boolean ulTrailSpace;
    private boolean useAutoFit;
    private boolean useFELayout;
    private boolean usePrinterMetrics;
    private boolean useSingleBorderforContiguousCells;
    private boolean useWord2002TableStyleRules;
    private boolean useWord97LineBreakRules;
    private boolean wpJustification;
    private boolean wpSpaceWidth;
    private boolean wrapTrailSpaces;

    public int getMswVersion()
    {
        return mswVersion;
    }

    /**
     * Any int is accepted without a range check; zero or a negative number simply counts as a
     * version before 15.
     */
    public void setMswVersion(int value)
    {
        mswVersion = value;
    }

    /** Whether the document is in compatibility mode: optimized for a version before Word 2013 (15). */
    public boolean isCompatibilityMode()
    {
        // Example: a version of 14 gives true, 15 or 16 gives false, and the unset value 0 gives
        // true.
        return mswVersion < 15;
    }

    /** The named settings (w:compatSetting: name, namespace, value), in document order. */
    AttributeList2 getCompatSettings()
    {
        // Returns the live list rather than a copy, so callers that add or remove entries change
        // this object's settings directly.
        return compatSettings;
    }

    public boolean getAdjustLineHeightInTable()
    {
        return adjustLineHeightInTable;
    }

    public boolean getAlignTablesRowByRow()
    {
        return alignTablesRowByRow;
    }

    public boolean getApplyBreakingRules()
    {
        return applyBreakingRules;
    }

    /**
     * applyBreakingRules starts false, as the field declaration leaves it, so it only becomes true
     * after this setter is called.
     */
    public void setApplyBreakingRules(boolean value)
    {
        applyBreakingRules = value;
    }

    public boolean getAutoSpaceLikeWord95()
    {
        return autoSpaceLikeWord95;
    }

    public boolean getBalanceSingleByteDoubleByteWidth()
    {
        return balanceSingleByteDoubleByteWidth;
    }

    public void setBalanceSingleByteDoubleByteWidth(boolean value)
    {
        balanceSingleByteDoubleByteWidth = value;
    }

    public boolean getConvMailMergeEsc()
    {
        return convMailMergeEsc;
    }

    /**
     * Reads true unless changed elsewhere in this class, since the field starts true and no setter
     * for it is shown.
     */
    public boolean getDoNotBreakWrappedTables()
    {
        return doNotBreakWrappedTables;
    }

    public boolean getDoNotExpandShiftReturn()
    {
        return doNotExpandShiftReturn;
    }

    public void setDoNotExpandShiftReturn(boolean value)
    {
        doNotExpandShiftReturn = value;
    }

    public boolean getDoNotLeaveBackslashAlone()
    {
        return doNotLeaveBackslashAlone;
    }

    public boolean getDoNotSnapToGridInCell()
    {
        return doNotSnapToGridInCell;
    }

    public boolean getDoNotSuppressParagraphBorders()
    {
        return doNotSuppressParagraphBorders;
    }

    /**
     * Starts true like the other inverted flags, so by default East Asian break rules count as not
     * used.
     */
    public boolean getDoNotUseEastAsianBreakRules()
    {
        return doNotUseEastAsianBreakRules;
    }

    public boolean getDoNotUseHTMLParagraphAutoSpacing()
    {
        return doNotUseHTMLParagraphAutoSpacing;
    }

    public void setDoNotUseHTMLParagraphAutoSpacing(boolean value)
    {
        doNotUseHTMLParagraphAutoSpacing = value;
    }

    public boolean getDoNotUseIndentAsNumberingTabStop()
    {
        return doNotUseIndentAsNumberingTabStop;
    }

    public boolean getDoNotVertAlignInTxbx()
    {
        return doNotVertAlignInTxbx;
    }

    public boolean getDoNotWrapTextWithPunct()
    {
        return doNotWrapTextWithPunct;
    }

    public boolean getFootnoteLayoutLikeWW8()
    {
        return footnoteLayoutLikeWW8;
    }

    public boolean getForgetLastTabAlignment()
    {
        return forgetLastTabAlignment;
    }

    /**
     * Stored positively, so true means grow, while the doNot flags beside it use the opposite
     * sense.
     */
    public boolean getGrowAutofit()
    {
        return growAutofit;
    }

    public boolean getLayoutRawTableWidth()
    {
        return layoutRawTableWidth;
    }

    public boolean getLayoutTableRowsApart()
    {
        return layoutTableRowsApart;
    }

    public boolean getLineWrapLikeWord6()
    {
        return lineWrapLikeWord6;
    }

    public boolean getMWSmallCaps()
    {
        return mwSmallCaps;
    }

    public boolean getNoColumnBalance()
    {
        return noColumnBalance;
    }

    public void setNoColumnBalance(boolean value)
    {
        noColumnBalance = value;
    }

    public boolean getNoExtraLineSpacing()
    {
        return noExtraLineSpacing;
    }

    public boolean getNoLeading()
    {
        return noLeading;
    }

    public void setNoLeading(boolean value)
    {
        noLeading = value;
    }

    public boolean getNoSpaceRaiseLower()
    {
        return noSpaceRaiseLower;
    }

    public boolean getNoTabHangInd()
    {
        return noTabHangInd;
    }

    public boolean getPrintBodyTextBeforeHeader()
    {
        return printBodyTextBeforeHeader;
    }

    public boolean getPrintColBlack()
    {
        return printColBlack;
    }

    public boolean getSelectFldWithFirstOrLastChar()
    {
        return selectFldWithFirstOrLastChar;
    }

    public boolean getShapeLayoutLikeWW8()
    {
        return shapeLayoutLikeWW8;
    }

    public boolean getShowBreaksInFrames()
    {
        return showBreaksInFrames;
    }

    public boolean getSpaceForUL()
    {
        return spaceForUL;
    }

    public boolean getSpacingInWholePoints()
    {
        return spacingInWholePoints;
    }

    public boolean getSubFontBySize()
    {
        return subFontBySize;
    }

    public boolean getSuppressBottomSpacing()
    {
        return suppressBottomSpacing;
    }

    public boolean getSuppressSpBfAfterPgBrk()
    {
        return suppressSpBfAfterPgBrk;
    }

    public boolean getSuppressSpacingAtTopOfPage()
    {
        return suppressSpacingAtTopOfPage;
    }

    public boolean getSuppressTopSpacing()
    {
        return suppressTopSpacing;
    }

    public boolean getSuppressTopSpacingWP()
    {
        return suppressTopSpacingWP;
    }

    public boolean getSwapBordersFacingPgs()
    {
        return swapBordersFacingPgs;
    }

    public boolean getTransparentMetafiles()
    {
        return transparentMetafiles;
    }

    public boolean getTruncateFontHeightsLikeWP6()
    {
        return truncateFontHeightsLikeWP6;
    }

    public void setUICompat97To2003(boolean value)
    {
        uiCompat97To2003 = value;
    }

    public boolean getUlTrailSpace()
    {
        return ulTrailSpace;
    }

    public void setUseAutoFit(boolean value)
    {
        useAutoFit = value;
    }

    public boolean getUseFELayout()
    {
        return useFELayout;
    }

    /**
     * Changes only the stored flag; nothing else here depends on it, and getUseFELayout returns
     * the value that was last set.
     */
    public void setUseFELayout(boolean value)
    {
        useFELayout = value;
    }

    public boolean getUsePrinterMetrics()
    {
        return usePrinterMetrics;
    }

    public boolean getUseSingleBorderforContiguousCells()
    {
        return useSingleBorderforContiguousCells;
    }

    public boolean getUseWord2002TableStyleRules()
    {
        return useWord2002TableStyleRules;
    }

    public boolean getUseWord97LineBreakRules()
    {
        return useWord97LineBreakRules;
    }

    public boolean getWPJustification()
    {
        return wpJustification;
    }

    public boolean getWPSpaceWidth()
    {
        return wpSpaceWidth;
    }

    public boolean getWrapTrailSpaces()
    {
        return wrapTrailSpaces;
    }

    /** A copy with its own list of named settings. */
    CompatibilityOptions copy()
    {
        try
        {
            // Object.clone makes a shallow copy that carries over mswVersion, every flag and the
            // settings reference, so the clone starts with the same values as this object.
            CompatibilityOptions clone = (CompatibilityOptions) super.clone();
            // Replaces the shared reference with the list returned by cloneList, so the clone and
            // the source no longer share one settings list.
            clone.compatSettings = compatSettings.cloneList();
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw here; wrapping the
            // checked exception keeps copy free of a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
