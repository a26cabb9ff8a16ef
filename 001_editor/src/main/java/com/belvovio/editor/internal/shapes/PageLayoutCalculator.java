/*
 * Copies a placed picture's image size and row range, plus the draw context's x and y offsets,
 * then turns them into EMU position and size for a given FitContext. The top adds item sizes to
 * format.baseX plus the x offset. The left scales baseY plus the y offset by scale[1] and adds
 * fitter sizes. dispose drops only the picture reference; the copied numbers stay.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.base.FormatSource;

class PageLayoutCalculator implements FormatSource
{
    PlacedPicture sheet;
    int pixelWidth;
    int pixelHeight;
    int firstRow;
    int lastRow;
    double scaleX;
    double scaleY;
    String leftHeader;
    String rightHeader;

    PageLayoutCalculator(PlacedPicture fs, DrawContext dc)
    {
        this.sheet = fs;
        pixelWidth = this.sheet.getImage().getWidth();
        pixelHeight = this.sheet.getImage().getHeight();
        firstRow = this.sheet.getFirstRow();
        lastRow = this.sheet.getLastRow();
        scaleX = dc.offsetX;
        scaleY = dc.offsetY;
    }

    int computeTop(FitContext format)
    {
        // The base is converted to EMU before item sizes are added. Null items are skipped, and
        // lastRow itself is excluded.
        int top = UnitConverter.pointsToEmu(format.baseX + scaleX);
        for (int i = format.startIndex; i < lastRow; i++)
        {
            Object item = format.items.get(i);
            if (item != null)
                top += ((SizeItem)item).size;
        }
        return top;
    }


    int computeLeft(FitContext format)
    {
        // Only fitters whose index lies before firstRow count. Their sizes join the unconverted
        // total, and the conversion to EMU happens once at the end.
        double left = (format.baseY + scaleY) * format.scale[1];
        for (int i = 0; i < format.fitters.size(); i++)
        {
            CellAutoFitter caf = (CellAutoFitter)format.fitters.get(i);
            if (caf.index < firstRow)
                left += caf.size;
        }

        return UnitConverter.pointsToEmu(left);
    }

    int computePixelWidth(FitContext format)
    {
        return UnitConverter.pixelsToEmu(pixelWidth * format.scale[0]);
    }

    int computePixelHeight(FitContext format)
    {
        return UnitConverter.pixelsToEmu(pixelHeight * format.scale[1]);
    }

    @Override
    public void dispose()
    {
        sheet = null;
    }
}
