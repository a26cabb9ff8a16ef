package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExtensionListElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class CalcChainReader extends ZoomShapeBase
{
	/**
	 	Initializes new CalcChainReader instance.
	 
	 	@param calcChainPart Part to load.
	 	@param workbookContext Workbook load context.
	*/
	public CalcChainReader(RelationshipsPart calcChainPart, ChartWorkbookContext workbookContext)
	{
		super(calcChainPart, workbookContext);
	}

	/**
	 	Reads and parses a calc chain part.
	 
	 	@param workbook Chart workbook.
	*/
	void readWorkbook(ChartDataWorkbook workbook)
	{
		// parse has to run before the reader is queried, and finishParsing after the loop. Only
		// element nodes (type 1) named calcChain are matched.
		this.parse(new String[0]);

		while (this.getReader().hasNext())
		{
			if (this.getReader().getNodeType() == 1 && this.getReader().getName().equals("calcChain"))
			{
				new ChartExtensionListElement(this.getReader());
			}
		}
		this.finishParsing();
	}
}
