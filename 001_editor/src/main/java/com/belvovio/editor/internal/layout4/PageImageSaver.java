/*
 * Saves the document's laid-out pages as image data. save() first copies the save options, the
 * page layout, the value from getWordCounter() and the layout engine resources into fields, and
 * the private helpers read only those fields, so they depend on save() having run. It then writes
 * either a multi-page TIFF or one page image to the output stream, and returns parameters that
 * carry the MIME type for the chosen format. Both paths turn a page index into an ImageInfo
 * through createRenderer before handing it to ImageSaveWriter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.MultiPageTiffWriter;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import java.util.Iterator;

/// <summary>
/// Implements the PageAsImage save output handler.
/// </summary>
final class PageImageSaver implements SaveOutputHandler
{
	private ImageSaveOptions saveOptions;
	private DocumentLayout2 pageCollection;
	private LayoutState renderContext;
	private RenderContext2 resources;
	
	@Override
	public final SaveOutputParameters save(SaveContext context) throws Exception
	{
		this.saveOptions = (ImageSaveOptions)context.saveOptions;

        Document document = context.document;

		this.pageCollection = document.getPageLayoutNow();
		this.renderContext = document.getWordCounter();
		this.resources = document.createLayoutEngine();

        {
            // pageCount stays 1 for every format except 100, so only that format can reach the
            // multi-page branch.
            int pageCount = 1;

            if (this.saveOptions.getSaveFormat() == 100)
            {
                pageCount = this.saveOptions.getPageSet().getSelection().countFor(this.pageCollection.getCount());
            }

            // Format 100 with two or more selected pages goes to the TIFF writer. One selected
            // page, or any other format, writes a single page chosen by selectSingle, for example
            // 3 of 10 pages selected with format 101.
            if (this.saveOptions.getSaveFormat() == 100
                    && pageCount > 1)
            {
                saveMultiPageTiff(context.outputStream);
            }
            else
            {
                saveSinglePage(context.outputStream);
            }
        }

        // getMimeType throws IllegalStateException for codes outside 100 to 105, but only after
        // the output has been written.
        return new SaveOutputParameters(getMimeType(this.saveOptions.getSaveFormat()));
		}
		
    private void saveMultiPageTiff(DataStream stream) throws Exception
		{
        PageSet pageSet = this.saveOptions.getPageSet();
			
			// How many pages we have to render
			if (pageSet.getSelection().countFor(this.pageCollection.getCount()) < 2)
        {
            // From save() this cannot be reached, since the count was already checked to be above
            // 1.
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: PageCount");
            }

        Iterator<Integer> pageIterator = pageSet.getSelection().getPageIndices(this.pageCollection.getCount());
        pageIterator.hasNext();

            Bitmap2 bitmap = null;
            try
            {
            // The first page is rendered before the writer exists because begin() takes it as the
            // first image.
            bitmap = renderPage(pageIterator.next());

				Bitmap2 nextBitmap;
				MultiPageTiffWriter writer = new MultiPageTiffWriter();
                try
            {
                // begin() must come before addPage() and finish(). Compression, binarization,
                // dithering threshold and pixel format all come from the save options.
                writer.begin(stream, this.saveOptions.getNativeTiffCompression(), this.saveOptions.getNativeBinarizationMethod(), this.saveOptions.getThresholdForFloydSteinbergDithering(), this.saveOptions.getNativePixelFormat(), bitmap, true);

                while(pageIterator.hasNext())
                {
                    nextBitmap = null;
                    // Each later bitmap is disposed as soon as it is added, so at most the first
                    // page and one later page are held at a time.
                    try
                    {
                            nextBitmap = renderPage(pageIterator.next());
                            writer.addPage(nextBitmap);
                        }
                        finally
                        {
                            if(nextBitmap != null)
                                nextBitmap.dispose();
                        }
				}

                writer.finish();
			}
			finally
			{
				// close() runs even if rendering or finish() throws; the first bitmap is disposed
				// in the outer finally, after the writer is closed.
				writer.close();
			}
			}
			finally
			{
                if(bitmap != null)
                    bitmap.dispose();
			}
		}
		
		private void saveSinglePage(DataStream stream) throws Exception
		{
        PageSet pageSet = this.saveOptions.getPageSet();
        PageSelectorExpression pageSelector = pageSet.getSelection();
        int pageIndex = pageSelector.selectSingle(this.pageCollection.getCount());

        ImageInfo renderer = createRenderer(pageIndex);
        long renderSize = renderer.getSize();
        ImageSaveWriter.save(renderer, renderSize, stream, this.saveOptions,
					this.resources);
		}
		
        private Bitmap2 renderPage(int pageIndex) throws Exception
		{
        ImageInfo renderer = createRenderer(pageIndex);
        long renderSize = renderer.getSize();

        return ImageSaveWriter.render(renderer,
					renderSize,
					this.saveOptions,
					this.resources);
		}
		
        private ImageInfo createRenderer(int pageIndex) throws Exception
		{
        // A new ContentRenderer is made for every page; beginPage returns the ImageInfo whose size
        // the callers pass on with it.
        PageElement page = this.pageCollection.getPage(pageIndex);
        ContentRenderer renderer = new ContentRenderer();
        ImageInfo fragment = renderer.beginPage(page, this.renderContext);
        return fragment;
		}
		
        private static String getMimeType(int saveFormat)
		{
            switch (saveFormat)
            {
                // Codes 100 to 105 map to these MIME types, and 100 is also the only code that
                // save() treats as multi-page.
                case 100:
                    return "image/tiff";

                case 101:
                    return "image/png";

                case 102:
                    return "image/bmp";

                case 103:
                    return "image/x-emf";

                case 104:
                    return "image/jpeg";

                case 105:
                    return "image/gif";

                default:
                    throw new IllegalStateException("Unknown save format requested.");
            }
		}
	}
