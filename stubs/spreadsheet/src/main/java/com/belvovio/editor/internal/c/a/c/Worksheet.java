// Stand-in for the spreadsheet engine core (Worksheet), handing on to Apache POI.
package com.belvovio.editor.internal.c.a.c;

import java.util.HashMap;
import java.util.Map;
import com.belvovio.editor.internal.shapes.ExceptionType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * One worksheet of a Workbook: a view on its POI sheet.
 */
public class Worksheet
{
    private final Workbook workbook;
    private final Sheet sheet;

    Worksheet(Workbook workbook, Sheet sheet)
    {
        this.workbook = workbook;
        this.sheet = sheet;
    }

    private int index()
    {
        return workbook.getPoiWorkbook().getSheetIndex(sheet);
    }

    public Workbook getWorkbook()
    {
        return workbook;
    }

    /**
     * The zero-based position of this worksheet in its workbook.
     */
    public int getIndex()
    {
        return index();
    }

    public String getName()
    {
        return sheet.getSheetName();
    }

    public boolean isVisible()
    {
        int i = index();
        return !workbook.getPoiWorkbook().isSheetHidden(i) && !workbook.getPoiWorkbook().isSheetVeryHidden(i);
    }

    /**
     * Protects the worksheet (or, for STRUCTURE and WINDOWS, the workbook) with password; NONE
     * removes the protection. oldPassword is not needed: POI replaces the protection as it is.
     */
    public void protect(int type, String password, String oldPassword)
    {
        org.apache.poi.ss.usermodel.Workbook book = workbook.getPoiWorkbook();
        switch (type)
        {
            case ProtectionType.NONE:
                sheet.protectSheet(null);
                return;
            case ProtectionType.STRUCTURE:
            case ProtectionType.WINDOWS:
                if (book instanceof XSSFWorkbook)
                {
                    XSSFWorkbook xssf = (XSSFWorkbook) book;
                    if (type == ProtectionType.STRUCTURE)
                        xssf.lockStructure();
                    else
                        xssf.lockWindows();
                    if (password != null && !password.isEmpty())
                        xssf.setWorkbookPassword(password, org.apache.poi.poifs.crypt.HashAlgorithm.sha512);
                }
                else
                    throw new CellsException(ExceptionType.UNSUPPORTED_FEATURE, "Workbook protection is supported for Office Open XML workbooks only.");
                return;
            default:
                sheet.protectSheet(password == null ? "" : password);
                if (sheet instanceof XSSFSheet)
                {
                    XSSFSheet xssf = (XSSFSheet) sheet;
                    xssf.lockObjects(type == ProtectionType.ALL || type == ProtectionType.OBJECTS);
                    xssf.lockScenarios(type == ProtectionType.ALL || type == ProtectionType.SCENARIOS);
                }
                return;
        }
    }

    /**
     * Replaces the content of this worksheet by a copy of source's (cells, styles, merged areas,
     * column widths, row heights); the name and position stay.
     */
    public void copy(Worksheet source)
    {
        for (int r = sheet.getLastRowNum(); r >= 0; r--)
        {
            Row row = sheet.getRow(r);
            if (row != null)
                sheet.removeRow(row);
        }
        while (sheet.getNumMergedRegions() > 0)
            sheet.removeMergedRegion(0);
        copyContent(source.sheet, sheet);
    }

    /**
     * Moves the worksheet to the given tab index.
     */
    public void moveTo(int index)
    {
        workbook.getPoiWorkbook().setSheetOrder(sheet.getSheetName(), index);
    }

    static void copyContent(Sheet from, Sheet to)
    {
        boolean sameKind = from.getWorkbook().getClass() == to.getWorkbook().getClass();
        Map<Integer, CellStyle> styles = new HashMap<>();
        int lastColumn = 0;
        for (int r = 0; r <= from.getLastRowNum(); r++)
        {
            Row source = from.getRow(r);
            if (source == null)
                continue;
            Row target = to.createRow(r);
            if (source.isFormatted() || source.getHeight() != from.getDefaultRowHeight())
                target.setHeight(source.getHeight());
            lastColumn = Math.max(lastColumn, source.getLastCellNum());
            for (int c = 0; c < source.getLastCellNum(); c++)
            {
                Cell cell = source.getCell(c);
                if (cell == null)
                    continue;
                Cell copy = target.createCell(c);
                if (sameKind)
                {
                    CellStyle style = styles.get((int) cell.getCellStyle().getIndex());
                    if (style == null)
                    {
                        style = to.getWorkbook().createCellStyle();
                        style.cloneStyleFrom(cell.getCellStyle());
                        styles.put((int) cell.getCellStyle().getIndex(), style);
                    }
                    copy.setCellStyle(style);
                }
                switch (cell.getCellType())
                {
                    case NUMERIC:
                        copy.setCellValue(cell.getNumericCellValue());
                        break;
                    case STRING:
                        copy.setCellValue(cell.getStringCellValue());
                        break;
                    case BOOLEAN:
                        copy.setCellValue(cell.getBooleanCellValue());
                        break;
                    case FORMULA:
                        copy.setCellFormula(cell.getCellFormula());
                        break;
                    case ERROR:
                        copy.setCellErrorValue(cell.getErrorCellValue());
                        break;
                    default:
                        break;
                }
            }
        }
        for (int c = 0; c < lastColumn; c++)
        {
            to.setColumnWidth(c, from.getColumnWidth(c));
            to.setColumnHidden(c, from.isColumnHidden(c));
        }
        for (CellRangeAddress region : from.getMergedRegions())
            to.addMergedRegion(region.copy());
    }
}
