/*
 * Drives the save of a whole XPS package by walking every document and page and visiting each page
 * with itself. Subclasses provide the output format through the header, footer and per-document
 * hooks. The context's document and page indexes are set before each is written, and shouldStop
 * can end the walk early.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 * Writes a XPS document to some output.
 *
 */
public abstract class XpsDocumentWriter extends XpsVisitor
{
	XpsDocumentWriter(XpsContext context)
	{
		super(context);
	}

	PackageContext getContext()
	{
		return getXpsContext().getPackageContext();
	}

	void save()
	{
		if(getContext().verbose)
			System.out.println(TypeHelper.toStr(DateTime2.now()) + " Start saving...");

		writeHeader();
		getContext().prepareSave();

		for(int d = 0; d < getXpsContext().getDocumentCount(); ++d)
		{
			// Indexes stored in the context are 1-based, while the verbose log below prints the
			// 0-based loop counters.
			getXpsContext().setDocumentIndex(d + 1);

			beginDocument();

			for(int page = 0; page < document.getPageCount(); ++page)
			{
				getXpsContext().setPageIndex(page + 1);

				((XpsPage)getContext().getPages().current()).accept(this);

				if(getContext().verbose)
					System.out.println(TypeHelper.toStr(DateTime2.now()) + " Document " + Int32Helper.toText(d) + ", Page " + Int32Helper.toText(page));

				getContext().finishPage();
				// On a stop request endDocument still runs for the current document, then the
				// outer loop ends and writeFooter is still called.
				if(getContext().shouldStop())
					break;
			}

			endDocument();
			if(getContext().shouldStop())
				break;
		}

		writeFooter();

		if(getContext().verbose)
			System.out.println(TypeHelper.toStr(DateTime2.now()) + " End saving");
	}

	abstract void writeHeader();

	abstract void writeFooter();

	abstract void beginDocument();

	abstract void endDocument();
}
