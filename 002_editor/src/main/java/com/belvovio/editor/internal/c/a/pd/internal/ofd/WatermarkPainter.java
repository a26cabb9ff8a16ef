/*
 * Draws watermark annotations for one page. It loads the page's annotation list through
 * OfdDocumentReader and turns each matching annotation into a form XObject that the page content
 * then places. paintWatermark selects the annotations, and addWatermarkForm exports each
 * appearance's items into the form through ContentExporter. It then appends marked, state-saved
 * operators that position the form and draw it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ofd;

import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Annotation;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AnnotationList;
import com.belvovio.editor.internal.c.a.pd.internal.document.PageEntry;
import com.belvovio.editor.internal.c.a.pd.internal.root.DocumentBody;
import com.belvovio.editor.internal.c.a.pd.internal.util.Box;
import com.belvovio.editor.internal.c.a.pd.internal.util.OfdUtils;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

/**
 * The watermark painting helper.
 */
class WatermarkPainter
{
	/**
	 * Reader, page and source entry are fixed at construction and passed unchanged to
	 * findAnnotationEntry and ContentExporter.
	 */
	private final OfdDocumentReader document;
	private final DocumentBody pageReference;
	private final PageEntry watermarkSource;

	WatermarkPainter(OfdDocumentReader document, DocumentBody pageRef, PageEntry watermarkSource)
	{
		this.document = document;
		this.pageReference = pageRef;
		this.watermarkSource = watermarkSource;
	}

	/**
	 * Paints the watermark.
	 *
	 * @param page The page.
	 * @param box The page box.
	 */
	final void paintWatermark(Page page, Box box)
	{
		AnnotationList watermarksList = document.findAnnotationEntry(pageReference, watermarkSource);

		// A null list means the page has no annotation index or no entry whose id matches the
		// source entry, so nothing is drawn.
		if (watermarksList == null)
		{
			return;
		}

		for (Annotation watermark : watermarksList.getAnnotations())
		{
			switch (watermark.getType())
			{
				// Only annotations of type 4 become forms; every other type is skipped without
				// output.
				case 4:
					addWatermarkForm(page, watermark, box);
					break;
			}
		}
	}

	private void addWatermarkForm(Page page, Annotation watermark, Box box)
	{
		Box watermarkBox = Box.parse(watermark.getAppearance().getBoundary());
		XForm xForm = XForm.createNewForm(page.getEnginePage());
		xForm.setBBox(page.getRect());
		// The form is registered in the page resources before the page content refers to it by
		// name with Do.
		page.getResources().getForms().add(xForm);

		ContentExporter contentExporter = new ContentExporter(document, pageReference, xForm.getResources(), watermarkBox, null);

		for (Object item : watermark.getAppearance().getItems())
		{
			contentExporter.export(page, item);
		}

		// Exported operators are bracketed by save and restore so graphics state they set does not
		// outlast the form.
		xForm.getContents().add(new GSave());
		xForm.getContents().add(contentExporter.getOperators());
		xForm.getContents().add(new GRestore());

		// Insert watermark in document content
		OperatorCollection operators = page.getContents();
		// Page output sits inside a Watermark marked-content pair, with save and restore inside it
		// so the translation below affects only this drawing.
		BDC bmc = new BDC("Watermark");
		operators.add(bmc);
		operators.add(new GSave());
		double x = OfdUtils.toPoints(watermarkBox.getX());
		// Converts the top-down boundary y into a bottom-up offset: with box height 297, watermark
		// y 20 and height 50, the value is 227 before OfdUtils.toPoints converts it.
		double y = OfdUtils.toPoints(box.getHeight() - watermarkBox.getY() - watermarkBox.getHeight());
		Matrix matrix = new Matrix(1, 0, 0, 1, x, y);
		operators.add(new ConcatenateMatrix(matrix));
		operators.add(new Do(xForm.getName()));
		operators.add(new GRestore());
		operators.add(new EMC());
	}
}
