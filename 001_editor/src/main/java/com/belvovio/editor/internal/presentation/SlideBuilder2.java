/*
 * Turns a PdfDocument into slides, one slide per page. The slide size is taken from the first
 * page. Each page goes through a single ContentStreamProcessor into PathLists, and the result is
 * drawn onto a new blank-layout slide. Paths and shapes are placed first, merged by their stored
 * positions, and text segments are added after them. The slides are returned in page order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Segment;
import com.belvovio.editor.internal.graphicsstate.ContentStreamProcessor;
import com.belvovio.editor.internal.graphicsstate.PathLists;
import com.belvovio.editor.internal.c.a.s.internal.pdf.PdfDocument;
import com.belvovio.editor.internal.c.a.s.internal.pdf.PdfPage;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SlideBuilder2 {
	public static ISlide[] buildSlides(IPresentation presentation, PdfDocument pdfDocument)
	{
	    final List<ISlide> slides = new List<ISlide>();
	    int pagesCount = pdfDocument.getPageCount();

	    // The size is set only when the document has pages and the first item is a PdfPage.
	    // Otherwise the presentation keeps its current slide size.
	    if (pagesCount > 0 && TypeHelper.isInstance2(pdfDocument.getPages().getItems().get_Item(0), PdfPage.class))
	    {
	    	PdfPage firstPage = (PdfPage)pdfDocument.getPages().getItems().get_Item(0);
	        presentation.getSlideSize().setSize(firstPage.getSize().getWidth(), firstPage.getSize().getHeight(), SlideSizeScaleType.DoNotScale);
	    }

	    ContentStreamProcessor processor = new ContentStreamProcessor();
	    for (int i = 0; i < pagesCount; i++)
	    {
	        PathLists pagePaths = processor.processPage((PdfPage)pdfDocument.getPages().getItems().get_Item(i));
	        ISlide slide = createSlide(presentation);

	        int shapeNo = 0;
	        int pathNo = 0;

	        // Walks a combined index across all paths and shapes. At each index the next path is
	        // taken if its getOrder equals segNo; otherwise the next shape is taken if its
	        // getSegmentCount equals segNo. Example: path orders 0,2 and shape counts 1,3 give
	        // path, shape, path, shape. If neither matches at an index, nothing is added there and
	        // the index is skipped.
	        for (int segNo = 0; segNo < pagePaths.getShapes().size() + pagePaths.getPaths().size(); segNo++)
	        {
	            if (pathNo < pagePaths.getPaths().size() && pagePaths.getPaths().get_Item(pathNo).getOrder() == segNo)
	            {
	                SlideContentWriter.addPictureShape(slide, pagePaths.getPaths().get_Item(pathNo));
	                pathNo++;
	            }
	            else if (shapeNo < pagePaths.getShapes().size() && pagePaths.getShapes().get_Item(shapeNo).getSegmentCount()== segNo)
	            {
	                SlideContentWriter.addRenderedPicture(slide, pagePaths.getShapes().get_Item(shapeNo));
	                shapeNo++;
	            }
	        }

	        // Text shapes are added only after every picture of the page has been placed.
	        Iterator iterator = pagePaths.getSegments().iterator();
	        try
	        {
	            while (iterator.hasNext())
	            {
	                SlideContentWriter.addTextShape(slide, (Segment) iterator.next());
	            }
	        }
	        finally
	        {
	            // The finally block disposes the iterator when it supports IDisposable, even if
	            // adding a text shape throws.
	            if (TypeHelper.isInstance(iterator, IDisposable.class))
	            {
	                ((IDisposable) iterator).dispose();
	            }
	        }

	        slides.addItem(slide);
	    }

	    return slides.toArray(new ISlide[0]);
	}

	/**
	 * Looks up the Blank layout and returns the new slide created from it by addEmptySlide.
	 * buildSlides then also keeps that slide in its own result list.
	 */
	private static ISlide createSlide(IPresentation presentation)
	{
	    // Create empty slide
	    ILayoutSlide layoutSlide = presentation.getLayoutSlides().getByType(SlideLayoutType.Blank);
	    return presentation.getSlides().addEmptySlide(layoutSlide);
	}
}
