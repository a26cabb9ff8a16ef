/*
 * Loads a Numbers workbook. load() first runs the evaluation-limit check on the target workbook,
 * then opens index.xml from the archive and parses it with an IndexParser. It then reads index.xml
 * again with a ChartModelReader. Both passes share one StyleRegistry, which the constructor builds
 * from the workbook.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class NumbersWorkbookLoader
{
	private Workbook workbook;
	private com.belvovio.editor.internal.zip.DocumentStream archive;
	private LoadOptions loadOptions;

	private StyleRegistry context;

	NumbersWorkbookLoader(Workbook workbook, com.belvovio.editor.internal.zip.DocumentStream stream, LoadOptions options)
	{
		this.workbook = workbook;
		this.archive = stream;
		this.loadOptions = options;

		context = new StyleRegistry(workbook);
	}

	void load() throws Exception
	{
		EvaluationWatermark.checkEvaluationLimit(workbook);
		loadIndexXml();
	}

	private void loadIndexXml() throws Exception
	{
		XmlReader2 reader = PartOpener.open(archive, "index.xml", true);
		if (reader == null)
		{
			throw new CellsException(4, "the index.xml could not be found in the numbers file. ");
		}
		new IndexParser(context).parse(reader);
		reader.close();

		// The first reader is closed after parsing, so index.xml is opened a second time for the
		// chart pass, which also reads the archive itself.
		reader = PartOpener.open(archive, "index.xml", true);
		ChartModelReader chartLoader = new ChartModelReader(context);
		chartLoader.read(reader);
		chartLoader.read(archive);
		reader.close();
	}
}
