/*
 * Builds subtotal settings by scanning a cell area for the first row that holds a formula starting
 * with "=SUBTOTAL(". That row gives the subtotal columns, the summary position, the group-by
 * column and the function type, and the scan then stops. If no row matches, the defaults stay:
 * group-by 0, function 0, summary below, and a null total list. The getters only return what the
 * constructor stored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;

/**
 * Class to define column subtotal settings and group settings
 */
public class SubtotalSetting
{
    
    /// <summary>
    /// A table column index to be group by.
    /// </summary>
    private int groupBy = 0;
    
    /// <summary>
    /// A subtotal function type.
    /// </summary>
    private int subtotalFunction = 0;
    
    /// <summary>
    /// A list of table columns index of a subtotal.
    /// </summary>
    private int[] totalList;
    
    /// <summary>
    /// True to calculate subtotal summary below data rows, otherwise above data rows.
    /// </summary>
    private boolean summaryBelowData = true;
    
    /**
     * A code's position in this list is the function type that parseFunction returns, so "9" gives
     * 0 and "1" gives 2.
     */
    private static final StringIndexMap functionCodes = new StringIndexMap(
        "9",
        "2",
        "1",
        "4",
        "5",
        "6",
        "3",
        "7",
        "8",
        "10",
        "11");
    
    SubtotalSetting(CellArea area, Cells cells)
    {
	cells.getRows();
        // A formula counts as a subtotal only if its text begins with exactly this prefix.
        String findStr = "=SUBTOTAL(";
        for(int nRow=area.StartRow;nRow<= area.EndRow;nRow++)
        {
            Row row = cells.getRow(nRow);
            if (row != null)
            {
                // These hold per-row results and are reset for every row, so values never carry
                // from one row to the next.
                PointIndex indexes = null; 
                int ignoreIndex = -1;
                String data = null;
                String totalText = null;
                for(int nCol=area.StartColumn;nCol<= area.EndColumn; nCol++)
                {
                    Cell cell = row.getCell(nCol, true, false);
                    if(cell != null)
                    {
                        if(cell.isFormula())
                        {
                            String formulaText = cell.getFormula();
                            if(formulaText.startsWith(findStr))
                            {
                                if(indexes == null)
                                {
                                    indexes = new PointIndex();
                                }
                                // Stored relative to the area, so column 5 in an area starting at
                                // column 3 is saved as 2.
                                indexes.add(nCol- area.StartColumn);
                            }
                            if(data == null)
                            {
                                // Keeps the row's first formula of any kind, which is later parsed
                                // for the function number.
                                data = formulaText;
                            }
                        }
                        else
                        {
                            // 5 is the string cell value type
                            if(cell.getType() == 5)
                            {                               
                                String text = cell.getStringValue();
                                // A text cell containing " Total" marks the label column, stored
                                // as an absolute column; if several match, the last one wins.
                                if(text.indexOf(" Total") != -1)
                                {
                                    ignoreIndex = nCol;
                                    totalText = text;
                                }
                            }
                        }
                    }
                }
                if(indexes != null)
                {
                    // A SUBTOTAL in the area's first row means the summaries sit above the data.
                    if(nRow == area.StartRow)
                    {
                        //Total at top
                        summaryBelowData = false;
                    }
                    // With a label, the group-by column is the cell whose text equals the label
                    // minus " Total", so "East Total" is looked up as "East". That is searched in
                    // the row just above when summaries are below; when they are above, the label
                    // is re-read from the next row and the search runs two rows down.
                    if(ignoreIndex != -1)
                    {
                        Row formulaRow = null;
                        if(summaryBelowData)
                        {
                            formulaRow = cells.getRow(nRow-1);
                        }
                        else
                        {
                            totalText = cells.getRow(nRow+1).getCell(ignoreIndex,true,false).getStringValue();
                            formulaRow = cells.getRow(nRow + 2);
                        }
                        String findString = StringHelper.replace(totalText, " Total", "");
                        for (int nCol = area.StartColumn; nCol <= area.EndColumn; nCol++)
                        {
                            Cell cell = formulaRow.getCell(nCol, true, false);
                            if (cell != null)
                            {
                                if (StringHelper.areEqual(cell.getStringValue(), findString))
                                {
                                    // Converted to an area-relative index; if no cell matches,
                                    // ignoreIndex keeps the label's absolute column.
                                    ignoreIndex = nCol - area.StartColumn;
                                    break;
                                }
                            }
                            
                        }
                    }
                    else
                    {
                        // With no label, group-by is set to the column just left of the area.
                        ignoreIndex = area.StartColumn - 1;
                    }
                    groupBy = ignoreIndex;
                    this.totalList = new int[indexes.size()];
                    for (int trIdx = 0; trIdx < this.totalList.length; trIdx++)
                    {
                            totalList[trIdx] =indexes.get(trIdx);
                    }
                    // The function number lies between the prefix and the first comma:
                    // "=SUBTOTAL(9,B2:B5)" has its comma at 11, so the length is 1 and the text is
                    // "9". With no comma, the end index comes out below the start and substring
                    // throws StringIndexOutOfBoundsException.
                    int brasIndex = data.indexOf(',');
                    int textLength = brasIndex - findStr.length();
                    String subString = data.substring(findStr.length(),
                            findStr.length() + textLength);
                    subtotalFunction = parseFunction(subString);
                    // Only the first matching row is used.
                    return;
                }
                    
            }
        }        
    }
    
    /**
     * Maps a SUBTOTAL function number to a subtotal function type.
     */
    static int parseFunction(String functionText)
    {
        // Indexes 0 to 10 map to themselves; any other index returns 0, the same type as code "9".
        switch(functionCodes.indexOf(functionText))
        {
            case 0 :
                return 0;
            case 1 :
                return 1;
            case 2 :
                return 2;
            case 3 :
                return 3;
            case 4 :
                return 4;
            case 5 :
                return 5;
            case 6 :
                return 6;
            case 7 :
                return 7;
            case 8 :
                return 8;
            case 9 :
                return 9;
            case 10 :
                return 10;
            default :
                return 0;
            
        }
    }
    
    /**
     * Returns a table column index to be group by.
     */
    public int getGroupBy()
    {
        return this.groupBy;
    }
    
    /**
     * Returns a subtotal function type.
     */
    public int getSubtotalFunction()
    {
        return this.subtotalFunction;
    }
    
    /**
     * Returns a list of table columns index of a subtotal.
     */
    public int[] getTotalList()
    {
        return this.totalList;
    }
    
    /**
     * Returns true if summary below data rows.
     */
    public boolean getSummaryBelowData()
    {
        return this.summaryBelowData;
    }
}
