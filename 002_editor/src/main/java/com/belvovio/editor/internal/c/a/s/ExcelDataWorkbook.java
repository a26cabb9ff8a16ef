package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.core.model.presentation.internal.io.FileHelper;
import com.belvovio.editor.internal.core.model.presentation.internal.io.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.core.model.presentation.internal.lang.NumberRounder;
import com.belvovio.editor.internal.core.model.presentation.internal.util.WorkbookLoadMode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.io.InputStream;
import java.util.Iterator;

/**
 This class keeps information about an excel workbook.

 
*/
public class ExcelDataWorkbook implements IExcelDataWorkbook
{
	private final IChartDataWorkbook workbook;

	/**
	 Initializes a new instance of the {@code ExcelDataWorkbook} class.

	 @param path The path.
	*/
	public ExcelDataWorkbook(String path)
	{
		if (!FileHelper.exists(path))
		{
			throw new FileNotFoundException("File not found");
		}

		// file mode 3: open an existing file
		FileStream fileSteam = new FileStream(path, 3);
		try
		{
			workbook = new ChartDataWorkbook(null, fileSteam, WorkbookLoadMode.Standalone, InterruptionToken.getNone(), false);
		}
		finally
		{
			fileSteam.dispose();
		}
	}

	/**
	 Initializes a new instance of the {@code ExcelDataWorkbook} class.

	 @param stream The stream with excel file.
	*/
	public ExcelDataWorkbook(InputStream stream)
	{
		this(Stream.fromJava(stream));
	}

	ExcelDataWorkbook(Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream", "Stream cannot be null.");
		}

		// rewind to the beginning of the stream
		stream.seek(0L, 0);
		workbook = new ChartDataWorkbook(null, stream, WorkbookLoadMode.Standalone, InterruptionToken.getNone(), false);
	}

	/**
	 Gets cells from formula.

	 @param formula The cell, ranges or named range formula.
	 @param readValues flag determine should cell values be read.
	 @return The list of excel cells for the formula.
	*/
	@Override
	public final List<IExcelDataCell> getCells(String formula, boolean readValues)
	{
		if (StringUtils.isNullOrWhiteSpace(formula))
		{
			throw new ArgumentException("Formula cannot be null, empty, or whitespace.", "formula");
		}

		List internalCells = NumberRounder.castTo(workbook, ChartDataWorkbook.class).getCellsFromFormula(formula, readValues, false);
		List<IExcelDataCell> result = new List<IExcelDataCell>();
		Iterator iterator = internalCells.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartDataCell internalCell = (ChartDataCell)iterator.next();
				result.addItem(new ExcelDataCell(internalCell));
			}
		}
		finally
		{
			if (NumberRounder.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return result;
	}

	/**
	 Gets the cell from the worksheet.
	 Allows to get both cell value and cell formula.

	 @param sheetIndex Index of the sheet.
	 @param rowIndex Index of the row.
	 @param columnIndex Index of the column.
	 @return The cell.
	*/
	@Override
	public final IExcelDataCell getCell(int sheetIndex, int rowIndex, int columnIndex)
	{
		return new ExcelDataCell(workbook.getCell(sheetIndex, rowIndex, columnIndex));
	}

	/**
	 Gets the cell from the worksheet.

	 @param workSheetName Name of the work sheet.
	 @param rowIndex Index of the row.
	 @param columnIndex Index of the column.
	 @return The cell.
	*/
	@Override
	public final IExcelDataCell getCell(String workSheetName, int rowIndex, int columnIndex)
	{
		return new ExcelDataCell(workbook.getCell(workSheetName, rowIndex, columnIndex));
	}

	/**
	 Gets the cell from the worksheet.
	 Allows to get both cell value and cell formula.

	 @param sheetIndex Index of the sheet.
	 @param cellName Name of the cell.
	 @return The cell.
	*/
	@Override
	public final IExcelDataCell getCell(int sheetIndex, String cellName)
	{
		return new ExcelDataCell(workbook.getCell(sheetIndex, cellName));
	}

	/**
	 Gets the cell from the worksheet.
	 Allows to get both cell value and cell formula.

	 @param sheetName Name of the sheet.
	 @param cellName Name of the cell.
	 @return The cell.
	*/
	@Override
	public final IExcelDataCell getCell(String sheetName, String cellName)
	{
		return new ExcelDataCell(NumberRounder.castTo(workbook, ChartDataWorkbook.class).getCellByName(sheetName, cellName));
	}

	/**
	 Gets charts from the worksheet.

	 @param sheetName Name of the sheet.
	 @return Dictionary of chart type by object ID on specified worksheet.
	*/
	@Override
	public final Dictionary<Integer, String> getChartsFromWorksheet(String sheetName)
	{
		return ExcelWorkbookImporter.getChartsFromWorksheet(workbook, sheetName);
	}

	/**
	 Gets the worksheet names.

	 @return The names of the worksheets.
	*/
	@Override
	public final List<String> getWorksheetNames()
	{
		List<String> sheets = new List<String>();
		Iterator iterator = workbook.getWorksheets().iterator();
		try
		{
			while (iterator.hasNext())
			{
				sheets.addItem(((IChartDataWorksheet)iterator.next()).getName());
			}
		}
		finally
		{
			if (NumberRounder.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return sheets;
	}

	final IChartDataWorkbook getWorkbook()
	{
		return workbook;
	}
}
