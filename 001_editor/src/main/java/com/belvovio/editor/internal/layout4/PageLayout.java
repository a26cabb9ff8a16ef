package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Resolves page margins and the gutter side for one page, based on the multiple-pages mode,
 * mirroring and orientation.
 */
final class PageLayout
{
    private int rightMargin;
    private int bottomMargin;
    private boolean mirrorMargins;
    private boolean rightToLeft;
    private int orientation;
    private int gutter;
    private int leftMargin;
    private int topMargin;
    private int multiplePagesType;
    private boolean isOddPage;

    private boolean sectionFlag;

    PageLayout(PageSettings2 settings)
    {
        this.leftMargin = settings.getPageWidth();
        this.rightMargin = settings.getPageHeight();
        this.topMargin = Math.abs(settings.getLeftMargin());
        this.bottomMargin = Math.abs(settings.getRightMargin());
        this.gutter = settings.getGutter();
        this.multiplePagesType = settings.getMultiplePages();
        this.sectionFlag = settings.isRepeatHeader();
        this.orientation = settings.getOrientation();
        this.isOddPage = settings.isAutoFit();
        this.mirrorMargins = settings.isFitToPage();
        this.rightToLeft = settings.isPrintGridlines();
    }

    PageLayout(SectionAttributes sectAttrs, DocumentSettings2 docSettings, int pageNumber)
    {
        this.leftMargin = (Integer)sectAttrs.fetchSectionAttr(2280);
        this.rightMargin = (Integer)sectAttrs.fetchSectionAttr(2290);
        this.topMargin = Math.abs((Integer)sectAttrs.fetchSectionAttr(2300));
        this.bottomMargin = Math.abs((Integer)sectAttrs.fetchSectionAttr(2310));
        this.gutter = (Integer)sectAttrs.fetchSectionAttr(2312);
        this.multiplePagesType = docSettings.outputMode;
        this.sectionFlag = docSettings.sectionFlag;
        this.orientation = (Integer)sectAttrs.fetchSectionAttr(2210);
        // isOddPage is true only when the orientation value equals the given page number.
        this.isOddPage = this.orientation == pageNumber;
        this.mirrorMargins = docSettings.mirrorMargins;
        this.rightToLeft = (Boolean)sectAttrs.fetchSectionAttr(2410);
    }

    /**
     * Sides are 0 left, 1 top, 2 right and 3 bottom. The gutter is added to the side returned by
     * getGutterWidthFor in margin mode (0).
     */
    final int getMargin(int sideType, boolean isFirstPageInSection)
    {
        int result;

        switch (sideType)
        {
            case 0:
                result = getLeftMarginForPage(isFirstPageInSection);
                break;
            case 1:
                result = getOuterMargin(isFirstPageInSection);
                break;
            case 2:
                result = getRightMarginForPage(isFirstPageInSection);
                break;
            case 3:
                result = getInnerMargin(isFirstPageInSection);
                break;

            default:
                // Any side outside 0..3 is rejected here and also in getGutterOffset.
                throw new IllegalStateException("Unexpected page side value.");
        }

        // add the gutter on that side
        result += getGutterWidthFor(sideType, isFirstPageInSection, 0);
        return result;
    }

    static boolean hasPageContent(SectionProperties sectProps, DocumentSettings2 docSettings, int pageNumberInSection)
    {
        PageLayout pl = new PageLayout(sectProps, docSettings, pageNumberInSection);

        // Only the left and right sides are tested, in binding mode (1) for a first page. A gutter
        // of 0 always gives false.
        int width = pl.getGutterWidthFor(0, true, 1) + pl.getGutterWidthFor(2, true, 1);
        return (width > 0);
    }

    /**
     * Returns the content start and end packed into one long by MapUtil.pack. Sides 0 and 3 on a
     * non-inner page, and 2 on an inner page, use plain margins. The other combinations use the
     * mirrored calculation.
     */
    final long getGutterOffset(int sideType, int width, boolean isSpread, boolean innerPage)
    {
        boolean determineByCorner;

        switch (sideType)
        {
            case 0:
                determineByCorner = false;
                break;
            case 1:
                determineByCorner = true;
                break;
            case 2:
                determineByCorner = !innerPage;
                break;
            case 3:
                determineByCorner = innerPage;
                break;
            default:
                throw new IllegalStateException("Unknown gutter behavior");
        }

        if (determineByCorner)
            return getGutterMirrored(width, isSpread);

        return getGutterForward(width, isSpread);
    }

    // helper methods

    private long getGutterForward(int width, boolean isSpread)
    {
        // Example: width 12240, left margin 1440 and right margin 1440 with no gutter give
        // 1440..10800.
        return MapUtil.pack(getMargin(0, isSpread), width - getMargin(2, isSpread));
    }

    private long getGutterMirrored(int width, boolean isSpread)
    {
        int leftPaperMargin = getLeftMarginForPage(isSpread);
        int rightPaperMargin = getRightMarginForPage(isSpread);
        int leftGutterWidth = getGutterWidthFor(0, isSpread, 1);
        int rightGutterWidth = getGutterWidthFor(2, isSpread, 1);

        // begin uses the margin-mode gutter, while the span subtracts the binding-mode gutters.
        // The two can differ, so the span may not end at width minus the right margin.
        int begin = leftPaperMargin + getGutterWidthFor(0, isSpread, 0);
        // Example: width 12240, margins 1440 each and a left gutter of 360 in both modes give
        // 1800..10800.
        int end = begin + (width - (leftPaperMargin + leftGutterWidth + rightPaperMargin + rightGutterWidth));
        return MapUtil.pack(begin, end);
    }

    /**
     Calculates the gutter width near a particular page side.

     @param side       the side for which the gutter width is computed.
     @param isSpread   the page flag, as passed to getMargin.
     @param forBinding 1 when called for content offsets, 0 when called for margins.
     @return the gutter width, or 0.
    */
    private int getGutterWidthFor(int side, boolean isSpread, int forBinding)
    {
        // The full gutter goes on at most the chosen side; every other side gets 0.
        boolean applyGutter;

        switch (multiplePagesType)
        {
            case 0:
            case 1:
                // With types 0 and 1, when mirrorMargins equals isOddPage, the gutter goes on top
                // (1) or bottom (3).
                if (mirrorMargins == isOddPage)
                {
                    boolean isOddOrEvenRight = (isOddPage || (orientation == 2));
                    applyGutter = ((side == (isOddOrEvenRight ? 1 : 3)));
                }
                else // different rules
                {
                    boolean mirroredMode = sectionFlag || multiplePagesType == 1;
                    boolean printOverRight = isSpread || !mirroredMode;

                    if (rightToLeft)
                        printOverRight = !printOverRight;

                    // Otherwise it goes on the left (0) or right (2). rightToLeft swaps the side.
                    applyGutter = (side == (printOverRight ? 0 : 2));
                }

                break;

            case 2:
            case 3:
            case 4:
                if (orientation == 1)
                {
                    // For types 2-4 with orientation 1, only top or bottom can take the gutter.
                    applyGutter = ((side == (isSpread ? 1 : 3)));
                    break;
                }

                // side 0 or 2, reversed for type 4
                boolean firstSide = (multiplePagesType != 4) ? isSpread : !isSpread;
                int leftOrRight = firstSide ? 0 : 2;

                boolean normalApplying = multiplePagesType == 2 ? isOddPage && mirrorMargins : !isOddPage;
                // In binding mode, a gutter placed on top suppresses the left/right gutter. In
                // margin mode, both the top and the left/right side may receive it.
                boolean canApply = (!normalApplying || (forBinding != 1));
                applyGutter = ((normalApplying && (side == 1)) || (canApply && (side == leftOrRight)));

                break;

            default:
                throw new IllegalStateException("Unexpected multiple page setup value.");
        }

        return applyGutter ? gutter : 0;
    }

    /**
     Retrieves the top margin value, swapped with the bottom one when the orientation is flipped.
     <param name = "isFirstPageInSection" > the value indicating whether the page is the first page in section or not.</param>
     <returns>The margin value.</returns>
    */
    private int getOuterMargin(boolean isFirstPageInSection)
    {
        // The top and bottom swap only when both isOrientationFlipped and the first-page flag are
        // true.
        boolean reverse = isOrientationFlipped() && isFirstPageInSection;
        return reverse ? bottomMargin : topMargin;
    }

    /**
     Retrieves the bottom margin value, swapped with the top one when the orientation is flipped.
     <param name = "isFirstPageInSection" > the value indicating whether the page is the first page in section or not.</param>
     <returns>The margin value.</returns>
    */
    private int getInnerMargin(boolean isFirstPageInSection)
    {
        boolean reverse = isOrientationFlipped() && isFirstPageInSection;
        return reverse ? topMargin : bottomMargin;
    }

    /**
     <summary>
     Gets the left margin for the given page.
     </summary>
     <param name = "isFirstPageInSection" ></param>
     <returns>The margin.</returns>
    */
    private int getLeftMarginForPage(boolean isFirstPageInSection)
    {
        // When isEvenPage is true, the stored left and right margins trade places.
        return isEvenPage(isFirstPageInSection) ? rightMargin : leftMargin;
    }

    /**
     <summary>
     Gets the right margin for the given page.
     </summary>
     <param name = "isFirstPageInSection" ></param>
     <returns>The margin.</returns>
    */
    private int getRightMarginForPage(boolean isFirstPageInSection)
    {
        return isEvenPage(isFirstPageInSection) ? leftMargin : rightMargin;
    }

    /**
     Gets a value indicating whether top and bottom margins may be swapped for this setup.
    */
    private boolean isOrientationFlipped()
    {
        switch (multiplePagesType)
        {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
            case 4:
                // Top and bottom can swap only for types 2-4 with orientation 1. Types 0 and 1
                // never swap.
                return this.orientation == 1;
            default:
                throw new IllegalStateException("Unexpected multiple page setup value.");
        }
    }

    /**
     <summary>
     Gets a value indicating whether left and right margins are swapped for the page.
     </summary>
     <param name="isFirstPageInSection"></param>
     <returns>flag indicating whether the margins are swapped.</returns>
    */
    private boolean isEvenPage(boolean isFirstPageInSection)
    {
        switch (multiplePagesType)
        {
            // Type 0 never swaps left and right. Type 1 swaps on odd pages other than the first.
            // Types 2/3 and 4 use opposite first-page conditions.
            case 0:
                return false;
            case 1:
                return isOddPage && !isFirstPageInSection;
            case 2:
            case 3:
                return (this.orientation == 2) && isFirstPageInSection;
            case 4:
                return (this.orientation == 2) && !isFirstPageInSection;
            default:
                throw new IllegalStateException("Unexpected multiple page setup value.");
        }
    }
}
