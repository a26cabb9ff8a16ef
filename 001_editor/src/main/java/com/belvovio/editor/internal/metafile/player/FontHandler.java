/*
 * Prepares a DrawStringRecord for text output: selects the font, brush and optional string format
 * in the context, rescales the font for the page unit and resolution, and passes the result to
 * handleFont. scaleFontSize picks one of three size formulas from the font and page units, and
 * convertUnits moves a value between units through fixed per-inch factors.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.fontcache.FontFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.DrawStringRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.recordstore.PageResources;

public abstract class FontHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        DrawStringRecord drawStringRecord = (DrawStringRecord)record;

        context.selectFont(drawStringRecord.getFlags51() & 0xFF);

        context.selectBrush(drawStringRecord.getBrushId(), drawStringRecord.isFlag15());

        // A format id of -1 means no format: no format is selected and handleFont receives null.
        StringFormat2 format = null;
        if (drawStringRecord.getFormatId() != -1)
        {
            context.selectStringFormat(drawStringRecord.getFormatId());
            format = context.getStringFormat();
        }

        RectangleF2 layoutRect = drawStringRecord.getLayoutRect().getRectangle().copyRect();
        // Reads the font selected above, so selectFont has to run before this line.
        EditorFont font = scaleFontSize(context.getFont(), context, record.getContext());

        handleFont(drawStringRecord, layoutRect.copyRect(), font, format, context);
    }


    protected abstract void handleFont(DrawStringRecord record, RectangleF2 layoutRect, EditorFont font, StringFormat2 format, GraphicsContext2 context);


    /**
     * Builds a new font with the same family and style; only the size and unit change.
     */
    private EditorFont scaleFontSize(EditorFont font, GraphicsContext2 context, PageResources resources)
    {
        float size;
        // Worked sizes: font unit 0 to 2 on page unit 3 at 192 DPI turns 12 into 24; font unit 3
        // on page unit 1 at page scale 1 turns 12 into 12 × 96 / 72 = 16.
        if (font.getUnit() <= 2)
        {
            if (context.getPageUnit() <= 2)
            {
                size = font.getEmSize();
            }
            else
            {
                // scale by the page DPI relative to 96
                size = font.getEmSize() * (resources.getFirstPage().getDpi() / 96.0f);
            }
        }
        else if (font.getUnit() <= 3 && context.getPageUnit() == 1)
        {
            // size * page scale, taken from 96 to 72 units per inch
            size = font.getEmSize() * context.getPageScale() * 96f / 72f;
        }
        else
        {
            // two-step conversion: font unit -> page unit, then unit 2 -> page unit
            float em = font.getEmSize() / context.getPageScale() * (resources.getFirstPage().getDpi() / 96.0f);
            // Reached for font unit 3 on a page unit other than 1, or font units above 3; a unit
            // outside 0..6 makes convertUnits throw ArgumentException, and a page scale of 0 gives
            // an infinite em in float.
            double inches = convertUnits(font.getUnit(), context.getPageUnit(), em);
            double size2 = convertUnits(2, context.getPageUnit(), inches);
            size = (float)size2;
        }

        // Page unit 1 is passed to the factory as unit 2; every other page unit is passed
        // unchanged.
        int unit = (context.getPageUnit() == 1) ? 2 : context.getPageUnit();
        return FontFactory.createFontStyled(
            font.getFamily().getName(), size, font.getStyle(), unit);
    }

    /**
     * Multiplies by the target unit's per-inch factor, then divides by the source unit's: units 0
     * to 2 use 96, 3 uses 72, 4 uses 1, 5 uses 300, 6 uses 25.4. For example, 12 from unit 3 to
     * unit 2 gives 12 × 96 / 72 = 16.
     */
    public static double convertUnits(int fromUnit, int toUnit, double value)
    {
        double res = value;
        // The target is checked first, so when both units are invalid the target error is the one
        // thrown.
        switch (toUnit)
        {
            case 0:
            case 1:
            case 2:
                res *= 96.0f;
                break;
            case 3:
                res *= 72.0f;
                break;
            case 4:
                break;
            case 5:
                res *= 300.0f;
                break;
            case 6:
                res *= 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid target GraphicsUnit");
        }

        switch (fromUnit)
        {
            case 0:
            case 1:
            case 2:
                res /= 96.0f;
                break;
            case 3:
                res /= 72.0f;
                break;
            case 4:
                break;
            case 5:
                res /= 300.0f;
                break;
            case 6:
                res /= 25.4f;
                break;
            default:
                throw new ArgumentException("Invalid source GraphicsUnit");
        }

        return res;
    }

}
