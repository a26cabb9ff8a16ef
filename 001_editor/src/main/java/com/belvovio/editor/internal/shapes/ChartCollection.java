/*
 * Holds the WorkbookState items of one WorksheetCollection. Items from elsewhere are reused when a
 * match exists, and copied otherwise. findOrAddItem only creates and appends a copy when the item
 * belongs to other worksheets and indexOf finds no match. indexOf resolves the item's name-table
 * entry into this collection's name table, then looks for a chart with the same sheet id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ChartCollection extends CollectionBase
{
	WorksheetCollection worksheets;
	WorksheetCollection getWorksheets()
	{
		return worksheets;
	}

	ChartCollection(WorksheetCollection worksheets)
	{
		this.worksheets=worksheets;
	}

	WorkbookState findOrAddItem(WorkbookState chart, Worksheet saree, CopyOptions op)
	{
		// This is a reference comparison: an item already owned by these worksheets is returned as
		// is.
		if(chart.owner.worksheets==worksheets)//ref equ
			return chart;
		int idx=indexOf(chart);
		if(idx!=-1)
			return itemAt(idx);
		WorkbookState res=new WorkbookState(this);
		res.copyFrom(chart,op);
		addItem(res);
		return res;
	}

	public int indexOf(WorkbookState value)
	{
		// resolve the item's name in this workbook, then find the item with the resolved id
		CellFormat2 c=value.getWorksheets().getNameTable().getById(value.properties.sheetId);
		int i;
		// Any exception while building the formula text or looking up the name gives -1, so
		// findOrAddItem goes on to make a copy.
		try
		{
			FormulaStringBuilder is = new FormulaStringBuilder(worksheets.getWorkbook(),0);
			is.prepare();
			i=getWorksheets().getNameTable().indexOf(c.getName(),c.getText(is));
		}
		catch(Exception e)
		{
			return -1;
		}
		if(i!=-1)
		{
			c=getWorksheets().getNameTable().get(i);
			// Returns the position of the first chart in getWorksheets().getCharts() whose sheetId
			// equals the sheetId of the resolved entry.
			ChartCollection hartsheets=getWorksheets().getCharts();
			int co=hartsheets.getCount();
			for(int n=0;n<co;n++)
			{
				if(hartsheets.itemAt(n).properties.sheetId==c.sheetId)
					return n;
			}
		}
		return -1;
	}

	int addItem(WorkbookState value)
	{
		ListUtil.add(InnerList,value);
		// The returned index is the last position in InnerList after the add.
		return InnerList.size()-1;
	}

	public WorkbookState itemAt(int index)
	{
		return InnerList.get(index);
	}

	@Override
	public Object get(int index)
	{
		return itemAt(index);
	}
}
