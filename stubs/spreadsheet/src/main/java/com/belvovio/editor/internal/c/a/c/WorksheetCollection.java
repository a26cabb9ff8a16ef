// Stand-in for the spreadsheet engine core (worksheet collection), handing on to Apache POI.
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.ExceptionType;
import com.belvovio.editor.internal.shapes.Font;
import java.util.ArrayList;

/**
 * The worksheets of a Workbook, in tab order. Each Worksheet is a view on the POI sheet at its
 * name, so it follows the sheet when sheets are added, moved or removed.
 */
public class WorksheetCollection
{
    private final Workbook workbook;
    private final ArrayList<Font> fonts = new ArrayList<Font>();

    WorksheetCollection(Workbook workbook)
    {
        this.workbook = workbook;
    }

    private org.apache.poi.ss.usermodel.Workbook book()
    {
        return workbook.getPoiWorkbook();
    }

    /**
     * The workbook's cell fonts in font table order; the record readers fill it and refer to a
     * font by its position here.
     */
    public ArrayList<Font> getFonts()
    {
        return fonts;
    }

    public int getCount()
    {
        return book().getNumberOfSheets();
    }

    public Worksheet get(int index)
    {
        if (index < 0 || index >= getCount())
            throw new IndexOutOfBoundsException("index " + index + ", count " + getCount());
        return new Worksheet(workbook, book().getSheetAt(index));
    }

    /**
     * Adds a worksheet at the end, named "SheetN" with the first N not yet taken, and returns its
     * index.
     */
    public int add()
    {
        int n = getCount() + 1;
        while (book().getSheet("Sheet" + n) != null)
            n++;
        return add("Sheet" + n);
    }

    private int add(String name)
    {
        if (book().getSheet(name) != null)
            throw new CellsException(ExceptionType.SHEET_NAME, "The same worksheet name already exists.");
        book().createSheet(name);
        return getCount() - 1;
    }

    public void removeAt(int index)
    {
        if (index < 0 || index >= getCount())
            throw new IndexOutOfBoundsException("index " + index + ", count " + getCount());
        int active = book().getActiveSheetIndex();
        book().removeSheetAt(index);
        if (getCount() > 0)
            setActiveSheetIndex(active > index ? active - 1 : Math.min(active, getCount() - 1));
    }

    /**
     * Makes the sheet at index the active one and the only selected tab.
     */
    public void setActiveSheetIndex(int index)
    {
        if (index < 0 || index >= getCount())
            throw new IndexOutOfBoundsException("index " + index + ", count " + getCount());
        for (int i = 0; i < getCount(); i++)
            book().getSheetAt(i).setSelected(i == index);
        book().setActiveSheet(index);
    }
}
