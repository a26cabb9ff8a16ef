package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.office.spreadsheet.core.platform.system.MemoryManager;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.office.spreadsheet.core.platform.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.office.spreadsheet.core.platform.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.office.spreadsheet.core.platform.system.io.FileStream2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.pdf.content.ContentStreamWriter;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.FormField;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.FormFieldTree;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.ImageEncoder;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfContentWriter;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfDestination;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfDocument;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfDocumentInfo;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfNameRef;
import com.belvovio.editor.internal.office.spreadsheet.core.render.devices.PdfNamedDestination;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Renders workbook pages to images, graphics, PDF and XPS.
 * Package scope.
 */
class WorkbookPageRenderer
{
    /**
     * Workbook being rendered; every per-sheet array below is sized from its worksheet count once,
     * in the constructor.
     */
    private Workbook workbook;
    /**
     * Caller's CheckExcelRestriction value, read before any method here switches the setting off;
     * restoreState writes it back at its end.
     */
    private boolean savedCheckExcelRestriction;
    /**
     * All rendered pages.
     */
    ArrayList renderedPages;
    /**
     * Maps each Hyperlink to the Cell it points at. collectHyperlinks rebuilds it,
     * resolveHyperlink keeps the first target found for a link, and writePdf hands the same map
     * object to every page context.
     */
    private HashMap hyperlinkCells;
    /**
     * Shared by reference with every PDF page context; applyCellNames walks its keys and pairs
     * each Cell value with cellNames and each key with cellLinks.
     */
    private HashMap cellKeys;
    /**
     * Bookmark entries used as keys with null values; registerBookmark fills it with the whole
     * bookmark tree before any PDF page is rendered.
     */
    private HashMap bookmarkEntries;
    /**
     * Maps a Cell to a destination name whose underscore-separated parts applyCellNames reads as
     * an index, an x and a y position.
     */
    private HashMap cellNames;
    /**
     * Maps the same keys as cellKeys to the PdfNameRef that applyCellNames renames to the cell's
     * name.
     */
    private HashMap cellLinks;
    /**
     * Writer of the pages being saved.
     */
    PageRenderer2 pageWriter;
    
    HashMap pageRefs = new HashMap();
    
    /**
     * Worksheet tables.
     */
    private WorksheetAccess[] sheetRows;
    /**
     * Column store installed on a sheet's Cells by prepareSheet; restoreWorkbook reinstalls it
     * only for sheets whose sheetRowStores entry is set.
     */
    private ColumnStore[] sheetColumns;
    /**
     * Cell value source that prepareSheet builds per sheet; swapped in and reset together with the
     * column and row stores.
     */
    private DataSource[] sheetCellStores;
    /**
     * Row store captured after prepareSheet switches store mode. A null entry marks a sheet that
     * only got its accessor mode changed, and both restoreWorkbook and restoreState use that to
     * skip the store swap and reset.
     */
    private NumericAccessor[] sheetRowStores;
    final HashMap sheetCache = new HashMap();
    /**
     * Worksheet states.
     * The last item is the state of the workbook's global bits.
     */
    private int[] savedSheetStates;
    /**
     * List object maps of the worksheets.
     */
    HashMap[] listObjectMaps;
    /**
     * Memory usage recorded at the last trim, starting at 100,000,000. Every 200 pages memory is
     * trimmed only when usage exceeds this by more than another 100,000,000. Example: usage
     * 250,000,000 at page 200 is 150,000,000 over, so memory is trimmed and the threshold becomes
     * 250,000,000; usage 300,000,000 at page 400 is only 50,000,000 over, so nothing happens.
     */
    private long memoryThreshold = 100*1000*1000;
    boolean initialized = false;
    /**
     * Transformations of the sheets, by sheet index.
     */
    HashMap sheetTransforms;
    /**
     * Hyperlinks created by formulas, by sheet index.
     */
    HyperlinkCollection[] sheetHyperlinks = null;
    /**
     * Sheet index to an array of each shape's earlier visibility state, by position in the shape
     * collection; saveShapeVisibility fills it and restoreShapeVisibility empties it.
     */
    private HashMap shapeVisibility = new HashMap();

    /**
     * Original widths of the limited columns, by sheet index. Used to restore the original column widths.
     */
    private HashMap columnWidthMaps = new HashMap();
    /**
     * Maximum column width in inch, by sheet index.
     */
    private HashMap columnWidthTotals = new HashMap();

    /**
     * pageWriter starts null, and buildPageList, collectPageEntries and the drawing methods call
     * it, so a writer must be assigned first; writePdf and writeXps create their own.
     */
    WorkbookPageRenderer (Workbook workbook)
    {
        this.pageWriter = null;
        this.workbook = workbook;
        // Captured before prepareWorkbook, prepareSheet or restoreWorkbook turn the setting off,
        // so restoreState can give the caller's value back.
        this.savedCheckExcelRestriction = workbook.getSettings().getCheckExcelRestriction();
        this.renderedPages = new ArrayList();
        this.cellKeys = new HashMap();
        this.bookmarkEntries = new HashMap();
        this.cellNames = new HashMap();
        this.cellLinks = new HashMap();
        // Fixes the sheet count for the arrays below; loops over sheetRows.length cover only the
        // worksheets present at construction.
        this.sheetRows = new WorksheetAccess[workbook.getWorksheets().getCount()];
        this.sheetColumns = new ColumnStore[this.sheetRows.length];
        this.sheetCellStores = new DataSource[this.sheetRows.length];
        this.sheetRowStores = new NumericAccessor[this.sheetRows.length];
        // One slot per sheet for saved sheet flags plus a final slot for the workbook's global
        // bits.
        this.savedSheetStates = new int[this.sheetRows.length + 1];
        this.listObjectMaps = new HashMap[this.sheetRows.length];
        this.sheetTransforms = new HashMap();
    }

    /**
     * Renders the page with the given index to a stream.
     *
     * @param pageIndex Page index.
     * @param stream Output stream.
     * @param pageSize Page layout.
     * @param options Image or printing options.
     * @return The actual size drawn, or null if there is no page with the given index.
     */
     int[] renderPageSized(int pageIndex, InputStreamSource stream, RowLayout pageSize, ImageOrPrintOptions options) throws Exception
    {
        // Out-parameter passed to PageRenderer.renderPage; it is returned as {1, 1} if nothing
        // writes into it.
        int[] actualSize = new int[] {1, 1};
        try
        {
            // Only the upper bound is checked. A negative index reaches renderedPages.get, whose
            // IndexOutOfBoundsException is wrapped as CellsException code 4. The early null return
            // still passes through the finally block, so restoreState runs even though
            // restoreWorkbook did not.
            if (pageIndex >= this.renderedPages.size())
            {
                return null;
            }
    
            // Reapplies the rendering state the pages were laid out with; without it cells would
            // be read through the workbook's normal accessors and stores.
            restoreWorkbook(options);
            RenderContext3 context = (RenderContext3)this.renderedPages.get(pageIndex);
            // Overwrites the context's stored layout, so later calls for this page see the
            // caller's layout too.
            context.layout = pageSize;
            PageRenderer.renderPage(context, stream, this.pageWriter, options, actualSize);
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            // A CellsException is logged and rethrown unchanged, while any other exception is
            // logged and replaced by a CellsException with code 4 that keeps only its message.
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            // Passes false for doNotRestorePrintSettings, whereas the page-list builders and the
            // PDF and XPS saves pass true.
            restoreState(false);
        }
        return actualSize;
    }
    
    /**
     * Renders and saves the page with the given index.
     *
     * @param pageIndex Page index.
     * @param stream Output stream.
     * @param options Image or printing options.
     */
     void savePage(int pageIndex, InputStreamSource stream, ImageOrPrintOptions options) throws Exception
    {
        try
        {
            // An out-of-range index writes nothing and raises no error.
            if (pageIndex >= this.renderedPages.size())
            {
                return;
            }
    
            restoreWorkbook(options);
            RenderContext3 rc = (RenderContext3)this.renderedPages.get(pageIndex);
            SheetPageWriter.writeSheet(rc, stream, this.pageWriter, options);
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            restoreState(false);
        }
    }
    
    /**
     * Saves a page by page index and image options.
     *
     * @param pageIndex The page index should be from zero to page count.
     * @param options Image or print options.
     * @param stream The stream.
     */
     void savePageAs(int pageIndex, ImageOrPrintOptions options, InputStreamSource stream) throws Exception
    {
        // This branch skips the index check, restoreWorkbook and restoreState, so an out-of-range
        // index throws straight out of renderedPages.get.
        if (options.getSaveFormat() == 20)
        {
            // Save format 20 writes the page through a standalone content writer instead of the page writer.
            FontSubstitutor fontSubs = new FontSubstitutor(
                    options.getCheckWorkbookDefaultFont() ? this.workbook.getWorksheets().getDefaultFont().getName() : null, options.getDefaultFont());
            
            ContentStreamWriter w = new ContentStreamWriter(fontSubs, stream);
            RenderContext3 rc = (RenderContext3)this.renderedPages.get(pageIndex);
            // finish is called once the single page has been written.
            w.writePage(rc);
            w.finish();
            return;
        }
        
        // Dispatch on image type; any type not listed writes nothing.
        switch (options.getImageType())
        {
            // These three types go through savePage, which writes the page with SheetPageWriter.
            case 2:
            case 71:
            case 3:
                savePage(pageIndex, stream, options);
                break;

            // The page is drawn to a bitmap and saved in the format ImageLoader maps from the
            // image type; a null bitmap means the index was out of range, so nothing is written.
            case 7:
            case 6:
            case 66:
            {
                Bitmap2 bitmap = renderPageBitmap(pageIndex, options);
                if (bitmap == null)
                    return;
                bitmap.save(stream, ImageLoader.toImageFormat(options.getImageType()));
                // The bitmap is disposed only after a successful save; an exception from save
                // skips the dispose.
                bitmap.dispose();
                bitmap = null;
            }
            break;

            // Encoded with ImageEncoder.write using the options' quality instead of bitmap.save.
            case 5:
            {
                Bitmap2 bitmap = renderPageBitmap(pageIndex, options);
                if (bitmap == null)
                    return;
                ImageEncoder.write(bitmap, stream, options.getQuality());
                
                bitmap.dispose();
                bitmap = null;
            }
            break;
            
            case 67:
                savePageWithHandler(pageIndex, options, stream);
                break;

            case 68:
                savePageSvg(pageIndex, options, stream);
                break;

            default:
                break;
        }
    }
    
    /**
     * Copies the page region's bounds and offsets and the sheet's scale into the caller's
     * FitContext, attaches it to the page context, and draws with StyleValueMapper.renderToImage.
     */
    int[] renderPageWithTransform(int pageIndex, InputStreamSource stream, FitContext transform, ImageOrPrintOptions options) throws Exception
    {
        int[] actualSize = new int[] {1, 1};
        try
        {
            // Out-of-range index returns null; the finally block still calls restoreState.
            if (pageIndex >= this.renderedPages.size())
                return null;
    
            restoreWorkbook(options);
            RenderContext3 context = (RenderContext3)this.renderedPages.get(pageIndex);
    
            transform.left = context.region.bounds.left;
            transform.top = context.region.bounds.top;
            transform.right = context.region.bounds.right;
            transform.bottom = context.region.bounds.bottom;
            transform.offsetX = context.region.offsetX;
            transform.offsetY = context.region.offsetY;
            // sheetTransforms is keyed by sheet index; a sheet with no entry gives null, whose
            // dereference ends up wrapped as CellsException code 4.
            SheetTransform layout = (SheetTransform)this.sheetTransforms.get(context.sheet.getIndex());
            transform.scale[0] = layout.scale[0];
            transform.scale[1] = layout.scale[1];
            // The context keeps the caller's FitContext after the call, and its start offset is
            // copied onto it.
            context.transform = transform;
            context.transform.startOffset = context.startOffset;
    
            StyleValueMapper.renderToImage(context, stream, this.pageWriter, options, actualSize);
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            restoreState(false);
        }
        return actualSize;
    }

    /**
     * Saves a page through an {@link ImageOptions} writer.
     */
    private void savePageWithHandler(int pageIndex, ImageOrPrintOptions options, InputStreamSource stream) throws Exception {
        // A new ImageOptions writes the page and receives this renderer so it can call back into
        // it.
        new ImageOptions().writeTo(stream, options, pageIndex, this);
    }
    
    /**
     * No index check and no exception wrapping here; an out-of-range index raises
     * IndexOutOfBoundsException after restoreState has run.
     */
    private void savePageSvg(int pageIndex, ImageOrPrintOptions options, InputStreamSource stream) throws Exception
    {
        try
        {
            restoreWorkbook(options);
            RenderContext3 context = (RenderContext3)this.renderedPages.get(pageIndex);
            // The page is written as a drawn string with the embedded-image name option, then
            // begin is called, in the same order as the other drawing paths.
            this.pageWriter.drawString(context, stream, options.getEmbededImageNameInSvg());
            this.pageWriter.begin();
        }
        finally
        {
            restoreState(false);
        }
    }    
    
    void savePageToFile(int pageIndex, String fileName, ImageOrPrintOptions options) throws Exception
    {
        // File stream opened with mode 2 and closed in the finally block even when saving throws.
        FileStream2 fs = new FileStream2(fileName, 2);
        try
        {
            savePageAs(pageIndex, options, fs);
        }
        finally
        {
            if (fs != null)
            {
                fs.close();
            }
        }
    }
    
    /**
     * Returns false for an out-of-range index without drawing; otherwise it draws the page onto
     * the caller's graphics and returns true.
     */
    boolean renderPageToGraphics(int pageIndex, ImageOrPrintOptions options, GraphicsContext2 g) throws Exception
    {
        try
        {
            if (pageIndex >= this.renderedPages.size())
            {
                return false;
            }
    
            restoreWorkbook(options);
            RenderContext3 rc = (RenderContext3)this.renderedPages.get(pageIndex);
            // The caller's graphics effect is saved before unit, colour and scale are changed and
            // set back after drawing.
            GraphicsState state = g.getEffect();
    
            g.setUnitIndex(2);
            g.setColor(Color.getWhite());
    
            // Scale the page to the output resolution
            float scaleX = (float)options.getHorizontalResolution() / UnitConverter.getDeviceDpi();
            float scaleY = (float)options.getVerticalResolution() / UnitConverter.getDeviceDpi();
            g.scale(scaleX, scaleY);
   
            this.pageWriter.drawShape(rc, g);
            this.pageWriter.begin();
            g.setEffect(state);
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            restoreState(false);
        }
        return true;
    }
    
    /**
     * Renders page content to a bitmap.
     *
     * @param pageIndex Page index.
     * @param options Image or printing options.
     * @return Image showing page content, or null if there is no page with the given index.
     */
    Bitmap2 renderPageBitmap(int pageIndex, ImageOrPrintOptions options) throws Exception
    {
        // The bitmap is created inside the try, so restoreState runs before any black-and-white
        // conversion at the end.
        Bitmap2 bitmap = null;
        RenderContext3 rc = null;
        int[] actualSize = new int[] {1, 1};
    
        try
        {
            if (pageIndex >= this.renderedPages.size())
                return null;

            restoreWorkbook(options);
            rc = (RenderContext3)this.renderedPages.get(pageIndex);
    
            // Rejects pages whose area is under 0.001, for example 0.01 by 0.05, and also a
            // negative product, with CellsException code 6.
            if (rc.width * rc.height < 0.001)
            {
                throw new CellsException(6,
                        "The width or height of the output image is zero.");
            }
    
            int imgW, imgH;
            float wScale, hScale;
            // With both desired sizes positive, the image gets exactly those pixels, and each axis
            // is scaled by desired pixels over page size times device DPI. Example: an 8 by 10
            // page at DPI 96 is 768 by 960, so a 384 by 240 request gives wScale 0.5 and hScale
            // 0.25.
            if (options.desiredWidth > 0 && options.desiredHeight > 0)
            {
                imgW = options.desiredWidth;
                imgH = options.desiredHeight;
                wScale = (float)(options.desiredWidth / (rc.width * UnitConverter.getDeviceDpi()));
                hScale = (float)(options.desiredHeight / (rc.height * UnitConverter.getDeviceDpi()));
                // Both axes take the smaller scale and the image is recomputed from it. In the
                // example above, 0.25 gives ceil(768 * 0.25) = 192 by ceil(960 * 0.25) = 240,
                // which is narrower than requested.
                if (options.keepAspectRatio) // Preserve aspect ratio
                {
                    wScale = Math.min(wScale, hScale);
                    hScale = wScale;
    
                    imgW = (int)Math.ceil(rc.width * UnitConverter.getDeviceDpi() * wScale);
                    imgH = (int)Math.ceil(rc.height * UnitConverter.getDeviceDpi() * hScale);
                }
    
                // Create bitmap.
                bitmap = ImageEncoder.create(imgW, imgH,
                        options.getPixelFormat());
            }
            else
            {
                // Without a desired size, the pixel size is page size times resolution, rounded
                // up; for example 8.5 at 150 gives 1275.
                imgW = (int)Math.ceil(rc.width * options.getHorizontalResolution());
                imgH = (int)Math.ceil(rc.height * options.getVerticalResolution());

                // Create bitmap.
                bitmap = ImageEncoder.create(imgW, imgH,
                        options.getPixelFormat());

                // The scale is taken against the bitmap's own DPI unless CellsHelper reports the
                // bitmap uses device resolution, in which case the device DPI is used, as in
                // renderPageToGraphics.
                if (!CellsHelper.usesDeviceResolution(bitmap))
                {
                    wScale = options.getHorizontalResolution() / bitmap.getHorizontalDpi();
                    hScale = options.getVerticalResolution() / bitmap.getVerticalDpi();

                }
                else
                {
                    wScale = (float)options.getHorizontalResolution() / UnitConverter.getDeviceDpi();
                    hScale = (float)options.getVerticalResolution() / UnitConverter.getDeviceDpi();
                }
            }

            actualSize[0] = bitmap.getSize().getWidth();
            actualSize[1] = bitmap.getSize().getHeight();

            // Create graphics
            GraphicsContext2 g = GraphicsContext2.fromImage(bitmap);
            g.setUnitIndex(2);//Point
            g.setRenderingHints(options.renderingHints);

            // A transparent request sets the empty colour instead of white.
            if (options.getTransparent())
            {
                g.setColor(Color.getEmpty());
            }
            else
            {
                g.setColor(Color.getWhite());
            }

            // Scale the page to the image size
            g.scale(wScale, hScale);

            this.pageWriter.drawShape(rc, g);
            this.pageWriter.begin();
            // The graphics are released before the resolution tag is set on the bitmap.
            g.release();
            g = null;

            // The requested resolution is stored on the bitmap in both sizing branches, including
            // when a desired pixel size was used.
            bitmap.setResolution((float)options.getHorizontalResolution(), (float)options.getVerticalResolution());
        }
        finally
        {
            restoreState(false);
        }

        // Reset the color mode
        if (!options.ignoreBlackAndWhite && !rc.colorAllowed && rc.sheet.getPageSetup().getBlackAndWhite())
        {
            Bitmap2 newBitmap = ImageConverter.copyImage(bitmap);
            bitmap.dispose();
            return newBitmap;
        }
        else
        {
            return bitmap;
        }
    }
    
    /**
     * Saves all pages to a stream.
     *
     * @param stream Output stream.
     * @param options Options.
     * @return Whether the pages were saved.
     */
    boolean saveAllPages(InputStreamSource stream, ImageOrPrintOptions options) throws Exception
    {
        // The state is reapplied once for all pages and restored once at the end.
        int format = options.getImageType();

        try
        {
            restoreWorkbook(options);

            // Image type 67 hands the whole page list to ImageOptions and reports success.
            if (format == 67)
            {
                new ImageOptions().writeAllTo(stream, options, this.renderedPages, this);
                return true;
            }

            // Save format 20 uses a fresh PageRenderer2 over a content stream writer instead of
            // pageWriter, with its threshold set to the start page index.
            if (options.getSaveFormat() == 20)
            {
                // Save format 20 writes the pages through a standalone content writer instead of the page writer.
                FontSubstitutor fontSubs = new FontSubstitutor(
                        options.getCheckWorkbookDefaultFont() ? this.workbook.getWorksheets().getDefaultFont().getName() : null, options.getDefaultFont());
                
                ContentStreamWriter w = new ContentStreamWriter(fontSubs, stream);
                PageRenderer2 _pageWriter = new PageRenderer2(w);
                _pageWriter.setThreshold(options.getPageIndex());
                int sheetIdx = -1;
                for (int i = 0; i < renderedPages.size(); i++)
                {
                    // Stops once pageCount pages past the start index have been reached. Example:
                    // start 2 and count 3 stop at i = 5, so pages 0 to 4 are passed to render,
                    // including the ones before the start.
                    if (i - options.getPageIndex() >= options.getPageCount())
                        break;

                    RenderContext3 rc = (RenderContext3)this.renderedPages.get(i);

                    // render sheet breaks
                    if (rc.sheet.getIndex() != sheetIdx && sheetIdx != -1)
                        _pageWriter.finish();

                    // Memory is checked on every 200th page after the first, using memoryThreshold
                    // as the baseline.
                    if (i % 200 == 0 && i != 0)
                    {
                        long memory = MemoryManager.getMemoryUsage(false);
                        if (memory - this.memoryThreshold > 100*1000*1000)
                        {
                            this.memoryThreshold = memory;
                            MemoryManager.trimMemory();
                            MemoryManager.compactMemory();
                        }
                    }

                    try
                    {
                        // A failing page is logged and skipped so the remaining pages are still
                        // written.
                        _pageWriter.render(rc);
                    }
                    catch (Exception ex)
                    {
                        ExceptionLogger.log(ex);
                    }

                    sheetIdx = rc.sheet.getIndex();
                    // An abort returns false straight away; begin is not called and only the
                    // finally block's restoreState runs.
                    if (this.workbook.abortState.isAborted())
                        return false;
                }
    
                // begin is called once after the last page.
                _pageWriter.begin();
            }
            else
            {
                // Every other save format writes nothing and returns false, with or without a
                // stream.
                if (stream != null)
                    return false;
                return false;
            }
        }
        finally
        {
            restoreState(false);
        }
        return true;
    }
    
    /**
     * Prepares the workbook for rendering and saves the workbook state.
     */
    private void prepareWorkbook(ImageOrPrintOptions options) throws Exception
    {
        // Prevent too strict check
        this.workbook.getSettings().setCheckExcelRestriction(false);

        // Visible sheets get the full prepareSheet treatment. Hidden ones only switch the row
        // accessor to mode 16, so their row-store entries stay null and their stores are never
        // swapped.
        for (int i = 0; i < this.sheetRows.length; i++)
        {
            Worksheet ws = this.workbook.getWorksheets().get(i);
            if (ws.isVisible())
            {
                prepareSheet(ws, options, false);
            }
            else
            {
                Cells cells = ws.getCells();
                cells.getRows().setAccessMode(16);
                this.sheetRows[i] = cells.getRows().accessor;
            }
        }

        // The global bits in place before the merged mask is applied go in the last slot;
        // restoreState passes the complement of this value to restoreBits.
        this.savedSheetStates[this.sheetRows.length] =
                this.workbook.globalBits.getBits();
        this.workbook.globalBits.setBits(MaskUtils.merge(25165825, 0), 2);
    }
    
    /**
     * Column widths and shape visibility are handled first. Then the row accessor mode and store
     * mode are switched and a new value source and column store are installed on the Cells, with
     * each kept in the per-sheet arrays so restoreWorkbook can reinstall them.
     */
    private void prepareSheet(Worksheet ws, ImageOrPrintOptions options, boolean allSheets) throws Exception
    {
        // Prevent too strict check
        this.workbook.getSettings().setCheckExcelRestriction(false);

        limitColumnWidths(ws, options);
        saveShapeVisibility(ws);

        Cells cells = ws.getCells();

        int idx = ws.getIndex();

        // The accessor is read back after setting mode 17, so sheetRows holds the accessor for
        // that mode.
        cells.getRows().setAccessMode(17);
        this.sheetRows[idx] = cells.getRows().accessor;

        cells.getRows().setStoreMode(2, true);
        this.sheetRowStores[idx] = cells.getRows().store;

        // The value source and column store are set on the Cells directly as well as kept here;
        // restoreState resets them through resetValueSource and resetColumnStore.
        this.sheetCellStores[idx] = new CellValueProvider(cells, 16383);
        cells.valueSource = this.sheetCellStores[idx];
        this.sheetColumns[idx] = new CellColumnStore(cells, -1, -1);
        cells.columnStore = this.sheetColumns[idx];

        this.savedSheetStates[this.sheetRows.length] =
                this.workbook.globalBits.getBits();

        WorksheetFlags f = ws.flags;
        // The sheet's flags are saved before a flag is added; restoreState passes the complement
        // of this saved value to removeFlags.
        this.savedSheetStates[idx] = f.getFlags();
        f.addFlags(MaskUtils.merge(16777216, 0));

        ListObjectCollection los = ws.listObjectsOrNull();
        // A list-object map and beginRendering are used only when the sheet has list objects;
        // restoreWorkbook later calls resumeRendering on the same collections.
        if (los != null && los.getCount() > 0)
        {
            this.listObjectMaps[idx] = new HashMap();
            los.beginRendering();
        }

        // Used by the single-sheet builders. Every other sheet's flags are saved without changing
        // them, and sheets lacking flags 9 get accessor mode 16 like hidden sheets in
        // prepareWorkbook. Sheets that have those flags keep a null sheetRows entry.
        if (allSheets)
        {
            for (int i = 0; i < this.sheetRows.length; i++)
            {
                if (i == idx)
                    continue;

                Worksheet ws1 = this.workbook.getWorksheets().get(i);
                this.savedSheetStates[i] = ws1.flags.getFlags();
                if (!ws1.flags.hasFlags(9))
                {
                    Cells cells2 = this.workbook.getWorksheets().get(i).getCells();
                    cells2.getRows().setAccessMode(16);
                    this.sheetRows[i] = cells2.getRows().accessor;
                }
            }

            this.savedSheetStates[this.sheetRows.length] =
                    this.workbook.globalBits.getBits();
            this.workbook.globalBits.setBits(MaskUtils.merge(25165825, 0), 2);
        }
    }
    
    /**
     * Reapplies, for page output, the state set up when the page list was built, reusing the
     * accessors and stores kept in the arrays.
     */
    private void restoreWorkbook(ImageOrPrintOptions options) throws Exception
    {
        // Prevent too strict check
        this.workbook.getSettings().setCheckExcelRestriction(false);

        // Walks the rendered pages and redoes column limits and shape hiding once for each run of
        // consecutive pages from the same sheet; limitColumnWidths finds its stored map and only
        // re-narrows.
        if (this.renderedPages != null && this.renderedPages.size() > 0)
        {
            int currentIdx = -1;
            for (Object obj : this.renderedPages)
            {
                RenderContext3 rc = (RenderContext3)obj;
                if (rc.sheet != null && rc.sheet.getIndex() != currentIdx)
                {
                    currentIdx = rc.sheet.getIndex(); 
                    limitColumnWidths(rc.sheet, options);
                    saveShapeVisibility(rc.sheet);
                }
            }
        }

        for (int i = 0; i < this.sheetRows.length; i++)
        {
            Worksheet ws = this.workbook.getWorksheets().get(i);
            Cells cells = ws.getCells();
            // Every sheet's accessor is reinstalled, including null entries for sheets
            // prepareSheet skipped; stores are reinstalled only where a row store was recorded.
            cells.getRows().accessor = this.sheetRows[i];
            if (this.sheetRowStores[i] != null)
            {
                cells.getRows().store = this.sheetRowStores[i];

                cells.valueSource = this.sheetCellStores[i];
                cells.columnStore = this.sheetColumns[i];
            }

            WorksheetFlags f = ws.flags;
            // Saved flags are refreshed from the current value on every call before the flag is
            // added again, so restoreState returns to the flags present just before this call.
            this.savedSheetStates[i] = f.getFlags();
            f.addFlags(MaskUtils.merge(16777216, 0));

            ListObjectCollection los = ws.listObjectsOrNull();
            if (los != null && los.getCount() > 0)
            {
                // Collections whose list objects began rendering in prepareSheet are resumed
                // rather than begun again.
                los.resumeRendering();
            }
        }
        this.savedSheetStates[this.sheetRows.length] =
                this.workbook.globalBits.getBits();
        this.workbook.globalBits.setBits(MaskUtils.merge(25165825, 0), 2);
    }
    
    /**
     * Restores the state saved before rendering.
     */
    void restoreState(boolean doNotRestorePrintSettings)
    {
        // Every sheet's accessor is reset, and stores are reset only for sheets that had them
        // swapped.
        for (int i = 0; i < this.sheetRows.length; i++)
        {
            Worksheet ws = this.workbook.getWorksheets().get(i);
            Cells cells = ws.getCells();
            cells.getRows().resetAccessor();
            if (this.sheetRowStores[i] != null)
            {
                cells.getRows().resetStore();
                cells.resetValueSource();
                cells.resetColumnStore();
            }

            // Removes using the complement of the flags saved before rendering.
            ws.flags.removeFlags(~this.savedSheetStates[i]);
        }

        // doNotRestorePrintSettings is passed through: true from the builders and the PDF and XPS
        // saves, false from single-page output.
        this.workbook.globalBits.restoreBits(~this.savedSheetStates[this.sheetRows.length], doNotRestorePrintSettings);

        // Iterates every worksheet in the workbook rather than the arrays, so widths and shape
        // states are put back for all of them.
        for (Worksheet ws : (Iterable<Worksheet>)this.workbook.getWorksheets())
        {
            restoreColumnWidths(ws);
            restoreShapeVisibility(ws);
        }

        // Restore the original setting
        this.workbook.getSettings().setCheckExcelRestriction(this.savedCheckExcelRestriction);
    }
    
    /**
     * Records each shape's visibility state by position and sets it to 2. A later call replaces
     * the saved array, so it holds the states seen at that call. Sheets without a shape collection
     * get no entry.
     */
    private void saveShapeVisibility(Worksheet ws)
    {
        ShapeCollection sps = ws.shapesOrNull();
        if (sps != null)
        {
            int[] vs = new int[sps.getCount()];
            this.shapeVisibility.put(ws.getIndex(), vs);
            for (int i = 0; i < sps.getCount(); i++)
            {
                Shape sp = sps.get(i);
                vs[i] = sp.getVisibilityState();
                sp.setVisibilityState(2);
            }
        }
    }
    
    /**
     * Restores states by position through getShapes and then stores null for the sheet, so a
     * second restore without a new save does nothing.
     */
    private void restoreShapeVisibility(Worksheet ws)
    {
        int[] vs = (int[])this.shapeVisibility.get(ws.getIndex());
        if (vs != null)
        {
            for (int i = 0; i < vs.length; i++)
            {
                Shape sp = ws.getShapes().get(i);
                sp.setVisibilityState(vs[i]);
            }
        }
        this.shapeVisibility.put(ws.getIndex(), null);
    }
    
    /**
     * Checks if the percentage scaling is used.
     */
    private static boolean usesPercentScaling(PageSetup ps, ImageOrPrintOptions options)
    {
        // Only percent-scaled page setups qualify. Null options count as qualifying, and any one
        // of the one-page-per-sheet, all-columns-in-one-page or only-area options turns it off.
        if (!ps.isPercentScale())
            return false;
        if (options == null)
            return true;

        return (options.getOnePagePerSheet() == false
                && options.getAllColumnsInOnePagePerSheet() == false
                && options.getOnlyArea() == false);
    }
    
    /**
     * Returns the margin-derived width divided by the zoomed page scale, minus the row-heading
     * width when headings are printed.
     */
    private static double computeAvailableWidth(Worksheet ws, CellArea ca) throws Exception
    {
        final PageSetup ps = ws.getPageSetup();
        // The scale is the first entry from PageMetrics.getWidths times zoom over 100; for example
        // 1.0 at zoom 80 gives 0.8.
        double scale = PageMetrics.getWidths(ws)[0] * ps.getZoom() / 100.0;
        // Row heading
        double headingw = 0.0;
        if (ps.getPrintHeadings())
        {
            // The heading width is measured for the last used row number, ca.EndRow + 1, in the
            // workbook's default font.
            headingw = SheetRenderHelper.getPrintHeadingWidth(ca.EndRow + 1, ws.parent.getDefaultFont()).getWidth();
        }

        // Paper size
        double paperWidth = 0.0;
        double paperHeight = 0.0;
        double marginWidth = 0.0;
        double marginHeight = 0.0;
        double[] aPaperWidth = new double[] { paperWidth };
        double[] aPaperHeight = new double[] { paperHeight };
        // One-element arrays act as out-parameters for the paper width and height.
        PageMetrics.readPaperSize(ps, aPaperWidth, aPaperHeight);
        paperWidth = aPaperWidth[0];
        paperHeight = aPaperHeight[0];

        // Margin
        double[] aMarginWidth = new double[] { marginWidth };
        double[] aMarginHeight = new double[] { marginHeight };
        // The margin result depends on the paper size read above. A negative width or height
        // raises CellsException code 11, quoting the sheet's margins in inches.
        PageMetrics.readMargins(ws, aMarginWidth, aMarginHeight, paperWidth, paperHeight);
        marginWidth = aMarginWidth[0];
        marginHeight = aMarginHeight[0];
        if (marginWidth < 0)
        {
            throw new CellsException(11,
                    "Invalid left or right margin, Left margin in inch: " + ps.getLeftMarginInch()
                    + ", Right margin in inch: " + ps.getRightMarginInch());
        }

        if (marginHeight < 0)
        {
            throw new CellsException(11,
                    "Invalid top or bottom margin, Top margin in inch: " + ps.getTopMarginInch()
                    + ", Bottom margin in inch: " + ps.getBottomMarginInch());
        }

        // Available width
        double maxWidth = (marginWidth / scale) - headingw;
        // Example: a margin width of 540, a scale of 0.8 and headings of 30 give 540 / 0.8 - 30 =
        // 645, which limitColumnWidths divides by 72 to about 8.96. The margin height is only
        // validated.
        return maxWidth;
    }


    
    /**
     * Limits the column widths to the printable page width when percent scaling is used.
     */
    private void limitColumnWidths(Worksheet ws, ImageOrPrintOptions options) throws Exception
    {
        // Works on the sheet's Cells and the per-sheet width map, both reached through the sheet
        // index.
        Cells cells = ws.getCells();
        // The first call for a sheet builds its map. Later calls set every recorded column back to
        // the stored limit and return, so restoreWorkbook can re-narrow columns that
        // restoreColumnWidths widened. A non-empty map always has a limit stored, because columns
        // are recorded only after the limit is put.
        HashMap widthMap = (HashMap)this.columnWidthMaps.get(ws.getIndex());
        if (widthMap != null)
        {
            for (Object key : widthMap.keySet()) 
            {
                double w = (Double)this.columnWidthTotals.get(ws.getIndex());
                cells.setColumnWidthInch((Integer)key, w);
            }
            return;
        }
        // The empty map is stored before the scaling check, so a sheet that does not qualify is
        // never evaluated again, even by a later call with other options.
        widthMap = new HashMap();
        this.columnWidthMaps.put(ws.getIndex(), widthMap);
        if (!usesPercentScaling(ws.getPageSetup(), options))
            return;
        // A sheet with no content range keeps its widths.
        Range r = cells.getContentRange();
        if (r == null)
            return;
        CellArea ca = r.toCellArea();
        // Divided by 72 so the limit can be compared with the inch widths from getColumnWidthInch.
        double maxWidth = computeAvailableWidth(ws, ca) / 72.0;
        this.columnWidthTotals.put(ws.getIndex(), maxWidth);
        // Check maximum column width
        for (int i = ca.StartColumn; i <= ca.EndColumn; i++)
        {
            double columnWidth = cells.getColumnWidthInch(i);
            if (columnWidth > maxWidth)
            {
                widthMap.put(i, columnWidth);
                cells.setColumnWidthInch(i, maxWidth);
            }
        }
    }
    
    /**
     * Restores the column widths.
     */
    private void restoreColumnWidths(Worksheet ws)
    {
        // Puts back each recorded original width, but keeps the map so later output calls can
        // narrow the columns again; a missing or empty map does nothing.
        Cells cells = ws.getCells();
        HashMap widthMap = (HashMap)this.columnWidthMaps.get(ws.getIndex());
        if (widthMap == null || widthMap.size() <= 0)
            return;
        for (Object key : widthMap.keySet())
        {
            double w = (Double)widthMap.get(key);
            cells.setColumnWidthInch((Integer)key, w);
        }
    }
    
    /**
     * Loads the workbook and builds the page list.
     */
    void buildPageList(ImageOrPrintOptions options) throws Exception
    {
        // Requires pageWriter to be set, since its renderer is handed to the builder.
        prepareWorkbook(options);

        PageListBuilder builder = new PageListBuilder(this.workbook, this, options);
        builder.renderer = this.pageWriter.getRenderer();
        builder.build();

        // One FormatSettings, with the workbook's globalization settings and a
        // ColumnWidthCalculator, is shared by every page context of this build.
        FormatSettings fs = new FormatSettings();
        fs.setGlobalization(this.workbook.getSettings().getGlobalizationSettings());
        fs.setRenderContext(new ColumnWidthCalculator(this.workbook, true, true, true));

        this.renderedPages = new ArrayList();
        RenderContext3 rc;
        // Page numbers start at 1 and go up by one per page. When the sheet changes and its first
        // page number is not automatic, they restart at that number. Example: sheet 0 gives 1 and
        // 2, a sheet 1 starting at 10 gives 10 and 11, and an automatic sheet 2 continues at 12.
        int i = 0, index = 1, sheetIdx = -1;
        for (i = 0; i < builder.pages.size(); i++)
        {
            SheetRef sr = (SheetRef)builder.pages.get(i);
            Worksheet ws = this.workbook.getWorksheets().get(sr.sheetIndex);
            if (ws.getIndex() != sheetIdx && !ws.getPageSetup().isAutoFirstPageNumber())
                index = ws.getPageSetup().getFirstPageNumber(); // Reset page index for a sheet
            rc = new RenderContext3(ws, sr, index, builder.pages.size(),
                    builder.pages, options, this, i, fs);
            index++;
            sheetIdx = ws.getIndex();
            ListUtil.add(this.renderedPages, rc);
        }

        // With no pages, a blank page is added only if the options ask for it; otherwise
        // renderedPages stays empty and later page calls find no index in range.
        if (builder.pages.size() == 0 && options.getOutputBlankPageWhenNothingToPrint())
        {
            // Output blank page
            rc = createBlankPage(options);
            ListUtil.add(this.renderedPages, rc);
        }

        // The state is undone once layout is done; each later output call reapplies it through
        // restoreWorkbook.
        restoreState(true);
    }
    
    /**
     * Loads the worksheet and builds the page list.
     */
    void buildSheetPageList(Worksheet ws, ImageOrPrintOptions options) throws Exception
    {
        // A hidden sheet resolves to an empty sheet set, so no pages are built and only the
        // blank-page option can add one; prepareSheet still runs for it.
        SheetSet ss = new SheetSet(new int[] { ws.getIndex() });
        SheetSet ss0 = new SheetSet(new int[0]);
        SheetSet nset = ws.isVisible() ? ss : ss0;
        // allSheets is true, so the other sheets' flags are saved and their accessors set to mode
        // 16 as well.
        prepareSheet(ws, options, true);

        PageListBuilder builder = new PageListBuilder(this.workbook, this, options);
        builder.renderer = this.pageWriter.getRenderer();
        builder.buildFor(nset);

        FormatSettings fs = new FormatSettings();
        fs.setGlobalization(this.workbook.getSettings().getGlobalizationSettings());
        fs.setRenderContext(new ColumnWidthCalculator(this.workbook, true, true, true));

        this.renderedPages = new ArrayList();
        RenderContext3 rc;
        int i = 0, index = 1, sheetIdx = -1;
        for (i = 0; i < builder.pages.size(); i++)
        {
            SheetRef sr = (SheetRef)builder.pages.get(i);
            Worksheet ws0 = this.workbook.getWorksheets().get(sr.sheetIndex);
            if (ws0.getIndex() != sheetIdx && !ws0.getPageSetup().isAutoFirstPageNumber())
                index = ws0.getPageSetup().getFirstPageNumber(); // Reset page index for a sheet
            rc = new RenderContext3(ws0, sr, index, builder.pages.size(),
                    builder.pages, options, this, i, fs);
            index++;
            sheetIdx = ws0.getIndex();
            ListUtil.add(this.renderedPages, rc);
        }

        if (builder.pages.size() == 0 && options.getOutputBlankPageWhenNothingToPrint())
        {
            // Output blank page
            rc = createBlankPage(options);

            ListUtil.add(this.renderedPages, rc);
        }

        restoreState(true);
    }
    
    /**
     * Collects the page entries of the workbook.
     */
    PageEntryList collectPageEntries(ImageOrPrintOptions options) throws Exception
    {
        // Same preparation as buildPageList, but PageEntryCollector returns entries instead of
        // page contexts, and renderedPages is left unchanged.
        prepareWorkbook(options);

        PageEntryCollector builder = new PageEntryCollector(this.workbook, this, options);
        builder.renderer = this.pageWriter.getRenderer();
        builder.collect();
        restoreState(true);
        return builder.result();
    }
    
    /**
     * Collects the page entries of a worksheet.
     */
    PageEntryList collectSheetPageEntries(Worksheet ws, ImageOrPrintOptions options) throws Exception
    {
        SheetSet ss = new SheetSet(new int[] { ws.getIndex() });
        SheetSet ss0 = new SheetSet(new int[0]);
        SheetSet nset = ws.isVisible() ? ss : ss0;
        // Hidden sheets give the collector an empty sheet set, as in buildSheetPageList.
        prepareSheet(ws, options, true);

        PageEntryCollector builder = new PageEntryCollector(this.workbook, this, options);
        builder.renderer = this.pageWriter.getRenderer();
        builder.collectFor(nset);
        restoreState(true);
        return builder.result();
    }
    
    /**
     * Saves the created pages to PDF format.
     *
     * @param stream The output stream.
     * @param options Save options.
     */
     void saveAsPdf(InputStreamSource stream, SaveOptions options) throws Exception
    {
        // Null options become defaults, PdfSaveOptions are used as given, and any other
        // SaveOptions are copied into new PdfSaveOptions.
        PdfSaveOptions sops;
        if (options == null)
            sops = new PdfSaveOptions();
        else if (options instanceof PdfSaveOptions)
            sops = (PdfSaveOptions)options;
        else
        {
            sops = new PdfSaveOptions();
            sops.copyFrom(options);
        }
        try
        {
            writePdf(stream, sops);
            // After a successful save renderedPages is null, so the page list must be built again
            // before any single-page output.
            this.renderedPages = null;
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            // writePdf prepares the workbook but does not restore it; this finally block does, on
            // success, error and abort alike.
            restoreState(true);
        }
    }
    
    /**
     * Saves the created pages to XPS format.
     *
     * @param stream The output stream.
     * @param options The save options.
     */
     void saveAsXps(InputStreamSource stream, SaveOptions options) throws Exception
    {
        // Options of another type are converted by XpsSaveOptions.fromSaveOptions; the caller's
        // object is used directly when it is already the XPS type.
        XpsSaveOptions xsps;
        if (options instanceof XpsSaveOptions)
        {
            xsps = (XpsSaveOptions)options;
        }
        else
            xsps = (XpsSaveOptions.fromSaveOptions(options));
        try
        {
            writeXps(stream, xsps);
            // Like the PDF save, a successful write clears renderedPages.
            this.renderedPages = null;
        }
        catch (CellsException ce)
        {
            ExceptionLogger.log(ce);
            throw ce;
        }
        catch (Exception ex)
        {
            ExceptionLogger.log(ex);
            throw new CellsException(4, ex.getMessage());
        }
        finally
        {
            restoreState(true);
        }
    }
    
    
    private void collectHyperlinks(SheetSet ss)
    {
        // Maps name text to each workbook Name and passes it along to resolveHyperlink.
        HashMap names = new HashMap();
        for (Name n : (Iterable<Name>)this.workbook.getWorksheets().getNames())
            names.put(n.getText(), n);
        int i = 0;
        Worksheet ws = null;
        // Resolves the sheet set to the worksheet indexes that will be written, and hyperlinkCells
        // is replaced on every call.
        CategoryLayout layout = ss.resolve(this.workbook.getWorksheets());
        this.hyperlinkCells = new HashMap();
        for (i = 0; i < this.workbook.getWorksheets().getCount(); i++)
        {
            ws = this.workbook.getWorksheets().get(i);
            // Only type-1 worksheets inside the selected set are scanned.
            if (ws.getType() != 1 || !layout.contains(i))
                continue;

            // Process hyperlinks and shapes
            for (int j = 0; j < ws.getHyperlinks().getCount(); j++)
                resolveHyperlink(names, ws.getHyperlinks().get(j), ws, false);

            if (this.sheetHyperlinks != null)
            {
                HyperlinkCollection links = this.sheetHyperlinks[i];
                if (links != null)
                {
                    for (int j = 0; j < links.getCount(); j++)
                        resolveHyperlink(names, links.get(j), ws, true);
                }
            }

            if (ws.shapesOrNull() != null)
            {
                for (Object sp : ws.getShapes())
                {
                    Hyperlink hlink = ((Shape)sp).getHyperlink();
                    if (hlink != null)
                        resolveHyperlink(names, hlink, null, false);
                }
            }
        }
    }
    
    private void resolveHyperlink(HashMap names, Hyperlink link, Worksheet ws, boolean isCalculatedLinks)
    {
        String text = null;
        // A link that already has a target, or has no address, is left as it is.
        if (this.hyperlinkCells.get(link) != null)
            return;
        if (link.getAddress() == null)
            return;

        // The address is lowercased before splitting, so both the sheet lookup and the name lookup
        // receive lowercase text.
        text = (link.getAddress().toLowerCase());

        int sheetIdx = -1;
        String cellName = text;
        // Only a '!' after the first character marks a sheet part; an address that starts with '!'
        // is looked up as a plain name.
        int sep = text.indexOf("!");
        if (sep > 0)
        {
            String[] address = StringHelper.split(text, '!');
            String sheetName = address[0];
            cellName = cellName.substring(sep + 1);
            if (sheetName.charAt(0) == '\'')
            {
                // Drops the first and last characters of a quoted sheet name: "'my sheet'" becomes
                // "my sheet".
                sheetName = sheetName.substring(1, 1 + (sheetName.length() - 2));
            }
            Worksheet sh2 = this.workbook.getWorksheets().get(sheetName);
            if (sh2 != null)
                sheetIdx = sh2.getIndex();

            // Only a non-empty single-cell reference on a known sheet, with no ':' in it, resolves
            // directly. Ranges and failures fall through to the name lookup with the text after
            // '!'.
            if (!(StringHelper.isEmpty(address[1])) && address[1].indexOf(":") == -1)
            {
                if (sh2 != null && ArgumentChecker.isValidCell(address[1]))
                {
                    try
                    {
                        // '$' signs are removed before parsing, so "$b$3" is parsed as "b3" into
                        // the row and column out-parameters.
                        address[1] = StringHelper.replace(address[1], "$", "");
                        int[] rowR = new int[]{0};
                        int[] columnR = new int[] {0};
                        CellsHelper.parseCellName(address[1], rowR, columnR);
                        int row = rowR[0];
                        int column = columnR[0];
                        Cell cell = sh2.getCells().getCell(row, column, false);
                        // The target cell on the referenced sheet becomes the link's entry, which
                        // stops later resolution of this link.
                        this.hyperlinkCells.put(link, cell);
                        // For links passed with their sheet, the rows of the link's area are
                        // fetched, and each cell in it is linked only for formula-created links.
                        if (ws != null)
                        {
                            RowCollection dr = ws.getCells().getRows();
                            CellArea ca = link.getArea();
                            int lastrow = ca.EndRow;
                            int firstcolumn = ca.StartColumn;
                            int lastcolumn = ca.EndColumn;
                            for (int i = ca.StartRow; i <= lastrow; i++)
                            {
                                Row drow = dr.getRow(i, false, true, false);
                                for (int j = firstcolumn; j <= lastcolumn; j++)
                                {
                                    Cell ccell = drow.getCellOrNull(j);
                                    if (isCalculatedLinks)
                                        link.linkCell(ccell);
                                }
                            }
                        }
                        // Returns after a direct cell match. Any exception in the parse or lookup
                        // is swallowed, and the name lookup below is tried instead.
                        return;
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }
        // sheetIdx is -1 when the address had no sheet part or named an unknown sheet. A matching
        // Name's first range supplies its top-left cell as the target, and names without ranges
        // are ignored.
        int ni = this.workbook.getWorksheets().getNames().findIndex(cellName, sheetIdx, true);
        if (ni != -1)
        {
            Name ne = this.workbook.getWorksheets().getNames().get(ni);

            Range[] ranges = ne.getRanges();
            if (ranges == null || ranges.length == 0)
            	return;

            Range r = ranges[0];
            int wi = r.getWorksheet().getIndex();
            Cell cell = this.workbook.getWorksheets().get(wi).getCells().getCell(r.getFirstRow(), r.getFirstColumn(), false);
            if (this.hyperlinkCells.get(link) == null)
                this.hyperlinkCells.put(link, cell);
        }
    }
    
    private void writePdf(InputStreamSource stream, PdfSaveOptions options) throws Exception
    {
        // When formulas are to be calculated, a fresh per-sheet array collects formula-created
        // hyperlinks through the custom engine, with the calculation chain turned off during the
        // run and its old setting put back afterwards. Otherwise the existing array, null at
        // first, is kept.
        if (options.getCalculateFormula())
        {
            this.sheetHyperlinks = new HyperlinkCollection[this.sheetRows.length];
            boolean oldSet = this.workbook.internals.formulaSettings.getEnableCalculationChain();
            this.workbook.internals.formulaSettings.setEnableCalculationChain(false);
            CalculationOptions calcOptions = new CalculationOptions();
            calcOptions.customMode = true;
            calcOptions.customEngine = new HyperlinkCalculationEngine(this.sheetHyperlinks);
            this.workbook.calculateFormula(calcOptions);
            this.workbook.internals.formulaSettings.setEnableCalculationChain(oldSet);
            oldSet = false;
        }

        // Document info
        PdfDocumentInfo info = options.documentInfo;
        // Author, title, subject, keywords and application are copied from the built-in document
        // properties into the PDF info.
        BuiltInDocumentPropertyCollection builtin = this.workbook.getBuiltInDocumentProperties();
        info.setAuthor((builtin.getAuthor()));
        info.setTitle((builtin.getTitle()));
        info.setSubject((builtin.getSubject()));
        info.setKeywords((builtin.getKeywords()));
        info.setApplication((builtin.getNameOfApplication()));

        // The options' producer is used only when it is set and the first element of the check
        // result is false; otherwise the producer is ProductInfo.getFullName.
        boolean needMark = new EvaluationChecker().check(this.workbook)[0];

        if (options.getProducer() != null && !needMark)
            info.setProducer(options.getProducer());
        else
            info.setProducer(ProductInfo.getFullName());

        // Custom properties are copied, into a new map replacing any previous one, only when the
        // info already reports a non-zero custom property count and the workbook has custom
        // properties.
        if (info.getCustomPropertyCount() != 0 && this.workbook.getWorksheets().getCustomDocumentProperties() != null)
        {
            info.setCustomProperties(new HashMap());
            for (DocumentProperty dp : (Iterable<DocumentProperty>)this.workbook.getWorksheets().getCustomDocumentProperties())
                info.getCustomProperties().put(dp.getName(), dp.getRawValue());
        }

        // Create buffered stream for produced file
        BufferedOutput bufferedStream = new BufferedOutput(stream);
        
        // The render options come from the save options and receive their warning callback.
        ImageOrPrintOptions printOptions = options.renderOptions;
        printOptions.setWarningCallback(options.getWarningCallback());
        FontSubstitutor fontSubs = new FontSubstitutor(
                printOptions.getCheckWorkbookDefaultFont() ? this.workbook.getWorksheets().getDefaultFont().getName() : null, printOptions.getDefaultFont());
        
        // The PDF writer wraps the buffered output and the document info. A new PageRenderer2 over
        // it replaces pageWriter, with its threshold set to the first page to output.
        PdfContentWriter w = new PdfContentWriter(fontSubs, bufferedStream, info);
        this.pageWriter = new PageRenderer2(w);
        this.pageWriter.setThreshold(printOptions.getPageIndex());
        
        // Hyperlink targets are resolved for the selected sheets before the workbook is put in its
        // rendering state.
        collectHyperlinks(printOptions.getSheetSet());

        CategoryLayout layout1 = printOptions.getSheetSet().resolve(this.workbook.getWorksheets());
        // Pivot tables in the selected sheets that have not calculated their data are calculated
        // before prepareWorkbook swaps in the rendering accessors and stores.
        for (int i = 0; i < this.sheetRows.length; i++)
        {
            Worksheet ws = this.workbook.getWorksheets().get(i);
            if (layout1.contains(ws.getIndex()))
            {
                if (ws.getPivotTables() != null && ws.getPivotTables().getCount() > 0)
                {
                    for (int j = 0; j < ws.getPivotTables().getCount(); j++)
                        if (!ws.getPivotTables().get(j).dataCalculated)
                            ws.getPivotTables().get(j).calculateForRendering();
                }
            }
        }

        prepareWorkbook(printOptions);

        // The whole bookmark tree is registered before any page renders, since every page context
        // receives bookmarkEntries.
        registerBookmark(info.getRootBookmark());

        // The form-field tree is built on the writer's document only when the info carries form
        // fields.
        if (info.getFormFields() != null)
        {
            info.setFormFieldTree(new FormFieldTree(w.getDocument(), info.getFormFields()));
            info.getFormFieldTree().build();
        }

        PageListBuilder builder = new PageListBuilder(this.workbook, this, printOptions);
        builder.renderer = this.pageWriter.getRenderer();
        builder.build();

        // Render pages
        FormatSettings fs = new FormatSettings();
        fs.setGlobalization(this.workbook.getSettings().getGlobalizationSettings());
        fs.setRenderContext(new ColumnWidthCalculator(this.workbook, true, true, true));
        
        int i = 0, index = 1, sheetIdx = -1, layoutIdx = -1, count = builder.pages.size();
        SheetRef lastExportedSheetRef = null;
        // When output starts after page 0, the page at the start index fixes a sheet. Pages from
        // earlier sheets are skipped entirely unless the builder includes all pages. Example:
        // start 3 on sheet 1 skips sheet 0's pages 0 to 2, while earlier pages of sheet 1 are
        // still rendered.
        if (printOptions.getPageIndex() > 0 && printOptions.getPageIndex() < count)
        {
            lastExportedSheetRef = (SheetRef)builder.pages.get(printOptions.getPageIndex());
        }
        
        for (i = 0; i < count; i++)
        {
            // Stops once pageCount pages past the start index have been reached.
            if (i - printOptions.getPageIndex() >= printOptions.getPageCount())
                break;

            SheetRef sr = (SheetRef)builder.pages.get(i);

            if (lastExportedSheetRef == null || sr.sheetIndex >= lastExportedSheetRef.sheetIndex || builder.includeAll)
            {
                // For pages at or after the start, the callback can decline a page; the writer's
                // threshold then moves to i + 1 before the page is rendered.
                if (printOptions.getPageSavingCallback() != null && i >= printOptions.getPageIndex())
                {
                    
                    PageStartSavingArgs e = new PageStartSavingArgs(i, count);
                    printOptions.getPageSavingCallback().pageStartSaving(e);
                    if (!e.isToOutput())
                        this.pageWriter.setThreshold(i + 1);
                }

                // render sheet breaks
                if (sr.sheetIndex != sheetIdx && sheetIdx != -1)
                    this.pageWriter.finish();

                // render layout section breaks
                if (sr.sheetIndex == sheetIdx && layoutIdx != -1 && sr.layoutIndex != -1 && sr.layoutIndex != layoutIdx)
                    this.pageWriter.finish();

                // Every 200th page the memory baseline check from memoryThreshold runs.
                if (i % 200 == 0 && i != 0)
                {
                    long memory = MemoryManager.getMemoryUsage(false);
                    if (memory - this.memoryThreshold > 100*1000*1000)
                    {
                        this.memoryThreshold = memory;
                        MemoryManager.trimMemory();
                        MemoryManager.compactMemory();
                    }
                }

                Worksheet ws = this.workbook.getWorksheets().get(sr.sheetIndex);

                // Page numbering restarts at the sheet's first page number on a sheet change when
                // it is not automatic, as in buildPageList.
                if (sr.sheetIndex != sheetIdx && !ws.getPageSetup().isAutoFirstPageNumber())
                    index = ws.getPageSetup().getFirstPageNumber(); // Reset page index for a sheet

                RenderContext3 rc = new RenderContext3(ws, sr, index, builder.pages.size(),
                            builder.pages, printOptions, this, i, fs);

                index++;
                // The shared maps are passed by reference, so every page reads and adds to the
                // same hyperlink, bookmark and cell-name data.
                rc.hyperlinkCells = (this.hyperlinkCells);
                rc.bookmarkEntries = (this.bookmarkEntries);
                rc.cellKeys = this.cellKeys;
                rc.cellNames = this.cellNames;
                rc.cellLinks = this.cellLinks;
                
                this.pageWriter.render(rc);
                sheetIdx = sr.sheetIndex;
                layoutIdx = sr.layoutIndex;

                // Save buffered stream to output stream
                bufferedStream.flush();
                
                // On abort this returns at once, skipping cell names, outlines, begin and closing
                // the buffer; saveAsPdf's finally block still restores the workbook.
                if (this.workbook.abortState.isAborted())
                    return;
                
                if(printOptions.getPageSavingCallback() != null && i >= printOptions.getPageIndex())
                {
                    // A threshold raised by a declined page is pulled back to the start index once
                    // the page has been handled.
                    if (this.pageWriter.getThreshold() > printOptions.getPageIndex())
                        this.pageWriter.setThreshold(printOptions.getPageIndex());

                    PageEndSavingArgs e = new PageEndSavingArgs(i, count);
                    printOptions.getPageSavingCallback().pageEndSaving(e);
                    // The end callback can stop the loop by reporting no more pages.
                    if (!e.hasMorePages())
                        break;
                }
            }
        }

        // Only a page list that was empty from the start triggers this: a blank page when the
        // options allow it, otherwise CellsException code 6. Pages skipped by range or sheet
        // checks do not count as empty.
        if (builder.pages.size() == 0)
        {
            if (printOptions.getOutputBlankPageWhenNothingToPrint())
            {
                // Output blank page
                RenderContext3 rc = createBlankPage(printOptions);
                this.pageWriter.render(rc);
            }
            else
            {
                throw new CellsException(6, "There is nothing to output/print.");
            }
        }

        // Cell-name destinations are added before the outlines, and both come before begin and the
        // final flush and close of the buffer.
        applyCellNames();
        addOutlines(info);
        this.pageWriter.begin();
        // Save buffered stream to output stream
        bufferedStream.flush();
        bufferedStream.close();
        bufferedStream = null;

        w = null;
        fontSubs = null;

        // pageWriter is left null, so later single-page output needs a writer assigned again.
        this.pageWriter = null;
        options = null;
    }
    
    private void writeXps(InputStreamSource stream, XpsSaveOptions options) throws Exception
    {
        // Follows the same page loop as writePdf, without formula hyperlinks, document info,
        // bookmarks, shared cell maps or per-page flushing, and the content writer goes straight
        // onto the caller's stream.
        ImageOrPrintOptions printOptions = options.renderOptions;
        printOptions.setWarningCallback(options.getWarningCallback());
        
        FontSubstitutor fontSubs = new FontSubstitutor(
                printOptions.getCheckWorkbookDefaultFont() ? this.workbook.getWorksheets().getDefaultFont().getName() : null, printOptions.getDefaultFont());
        
        ContentStreamWriter w = new ContentStreamWriter(fontSubs, stream);
        this.pageWriter = new PageRenderer2(w);
        // The threshold starts at the first page to output, as in writePdf.
        this.pageWriter.setThreshold(printOptions.getPageIndex());
        
        CategoryLayout layout1 = printOptions.getSheetSet().resolve(this.workbook.getWorksheets());
        for (int i = 0; i < this.sheetRows.length; i++)
        {
            Worksheet ws = this.workbook.getWorksheets().get(i);
            if (layout1.contains(ws.getIndex()))
            {
                if (ws.getPivotTables() != null && ws.getPivotTables().getCount() > 0)
                {
                    for (int j = 0; j < ws.getPivotTables().getCount(); j++)
                        if (!ws.getPivotTables().get(j).dataCalculated)
                            ws.getPivotTables().get(j).calculateForRendering();
                }
            }
        }

        // Pivot tables are calculated before the workbook enters its rendering state, as in
        // writePdf.
        prepareWorkbook(printOptions);

        PageListBuilder builder = new PageListBuilder(this.workbook, this, printOptions);
        builder.renderer = this.pageWriter.getRenderer();
        builder.build();

        // Render pages
        FormatSettings fs = new FormatSettings();
        fs.setGlobalization(this.workbook.getSettings().getGlobalizationSettings());
        fs.setRenderContext(new ColumnWidthCalculator(this.workbook, true, true, true));

        int i = 0, count = builder.pages.size(), index = 1, sheetIdx = -1, layoutIdx = -1;
        SheetRef lastExportedSheetRef = null;
        // Same start-page sheet filter as writePdf: earlier sheets are skipped unless the builder
        // includes all pages.
        if (printOptions.getPageIndex() > 0 && printOptions.getPageIndex() < count)
        {
            lastExportedSheetRef = (SheetRef)builder.pages.get(printOptions.getPageIndex());
        }
        
        for (i = 0; i < count; i++)
        {
            if (i - printOptions.getPageIndex() >= printOptions.getPageCount())
                break;

            SheetRef sr = (SheetRef)builder.pages.get(i);
            if (lastExportedSheetRef == null || sr.sheetIndex >= lastExportedSheetRef.sheetIndex || builder.includeAll)
            {
                if (printOptions.getPageSavingCallback() != null && i >= printOptions.getPageIndex())
                {
                    PageStartSavingArgs e = new PageStartSavingArgs(i, count);
                    printOptions.getPageSavingCallback().pageStartSaving(e);
                    if (!e.isToOutput())
                        this.pageWriter.setThreshold(i + 1);
                }

                // render sheet breaks
                if (sr.sheetIndex != sheetIdx && sheetIdx != -1)
                    this.pageWriter.finish();

                // render layout section breaks
                if (sr.sheetIndex == sheetIdx && layoutIdx != -1 && sr.layoutIndex != -1 && sr.layoutIndex != layoutIdx)
                    this.pageWriter.finish();

                if (i % 200 == 0 && i != 0)
                {
                    long memory = MemoryManager.getMemoryUsage(false);
                    if (memory - this.memoryThreshold > 100*1000*1000)
                    {
                        this.memoryThreshold = memory;
                        MemoryManager.trimMemory();
                        MemoryManager.compactMemory();
                    }
                }

                Worksheet ws = this.workbook.getWorksheets().get(sr.sheetIndex);
                if (sr.sheetIndex != sheetIdx && !ws.getPageSetup().isAutoFirstPageNumber())
                    index = ws.getPageSetup().getFirstPageNumber(); // Reset page index for a sheet

                RenderContext3 rc = new RenderContext3(ws, sr, index, builder.pages.size(), builder.pages, printOptions, this, i, fs);

                index++;
                this.pageWriter.render(rc);
                sheetIdx = sr.sheetIndex;
                layoutIdx = sr.layoutIndex;
                
                // On abort this returns before begin; saveAsXps's finally block restores the
                // workbook.
                if (this.workbook.abortState.isAborted())
                    return;
                if(printOptions.getPageSavingCallback() != null && i >= printOptions.getPageIndex())
                {
                    if (this.pageWriter.getThreshold() > printOptions.getPageIndex())
                        this.pageWriter.setThreshold(printOptions.getPageIndex());

                    PageEndSavingArgs e = new PageEndSavingArgs(i, count);
                    printOptions.getPageSavingCallback().pageEndSaving(e);
                    if (!e.hasMorePages())
                        break;
                }
            }
        }

        // A page list that was empty from the start gives a blank page or CellsException code 6,
        // as in writePdf.
        if (builder.pages.size() == 0)
        {
            if (printOptions.getOutputBlankPageWhenNothingToPrint())
            {
                // Output blank page
                RenderContext3 rc = createBlankPage(printOptions);
                this.pageWriter.render(rc);
            }
            else
            {
                throw new CellsException(6, "There is nothing to output/print.");
            }
        }
        // begin is called once after all pages, with no stream close here.
        this.pageWriter.begin();

        w = null;
        fontSubs = null;
        this.pageWriter = null;
        options = null;
    }
    
    /**
     * Creates a blank page. It is output when there is nothing to print.
     *
     * @param options Options.
     */
    private RenderContext3 createBlankPage(ImageOrPrintOptions options)
    {
        // Fallback paper dimensions used when the workbook is null or has no worksheets.
        double paperWidth, paperHeight;
        paperWidth = 8.267716535433072;
        paperHeight = 11.692913385826772;
        if (this.workbook != null && this.workbook.getWorksheets().getCount() > 0)
        {
            // Otherwise the first worksheet's page setup supplies the paper size, through
            // one-element out-parameter arrays.
            PageSetup ps = this.workbook.getWorksheets().get(0).getPageSetup();
            double[] aPaperWidth = new double[] { paperWidth };
            double[] aPaperHeight = new double[] { paperHeight };
            PageMetrics.readPaperSize(ps, aPaperWidth, aPaperHeight);
            paperWidth = aPaperWidth[0];
            paperHeight = aPaperHeight[0];
        }
        return RenderContext3.create(paperWidth, paperHeight, options, this);
    }
    
    /**
     * Applies cell names to the PDF destinations.
     */
    private void applyCellNames()
    {
        // Runs only when the current renderer is a PdfContentWriter and cellKeys has entries.
        if (!(this.pageWriter.getRenderer() instanceof PdfContentWriter) || this.cellKeys == null || this.cellKeys.size() <= 0)
            return;

        PdfDocument doc = ((PdfContentWriter)this.pageWriter.getRenderer()).getDocument();

        for (Object pk : this.cellKeys.keySet())
        {
            Cell cell = (Cell)this.cellKeys.get(pk);
            String cellName = (String)this.cellNames.get(cell);
            if (cellName != null && cellName.length() > 0)
            {

                // Cell name parts: page index, x and y
                String[] cName = StringHelper.split(cellName, '_');
                int sheetIndex = ValueConverter.parseInt(cName[0]);
                float x = Float.parseFloat(cName[1]);
                float y = Float.parseFloat(cName[2]);

                // Change destination name reference
                PdfNameRef destName = (PdfNameRef)this.cellLinks.get(pk);
                // Form fields whose name matches the old destination name are renamed to the
                // cell's name before the name reference itself is renamed.
                for (FormField ff : (ArrayList<FormField>)doc.getDestinations().fields)
                {
                    if (StringHelper.matches(ff.getName(), destName.getName()))
                        ff.setName((String)this.cellNames.get(cell));
                }

                destName.setName((String)this.cellNames.get(cell));
                // A destination is added only if none exists under the new name, so when two cells
                // share a name the first one added keeps it.
                if (doc.getDestinations().destinations.get(destName.getName()) == null)
                    doc.getDestinations().destinations.put(
                            destName.getName(),
                            new PdfDestination(sheetIndex, new PointF2(x, y),
                                    doc.getPageRef()));
            }
        }
    }
    
    /**
     * Adds the bookmark outlines to the PDF document.
     * @param info Document info holding the root bookmark.
     */
    private void addOutlines(PdfDocumentInfo info)
    {
        if (info.getRootBookmark() == null)
            return;

        // Outline levels start at 0 for the root bookmark.
        addBookmarkOutline(info.getRootBookmark(), 0);
    }
    
    private void registerBookmark(PdfBookmarkEntry ent)
    {
        if (ent == null)
            return;

        // Entries are recorded depth-first as keys with null values.
        this.bookmarkEntries.put(ent, null);
        if (ent != null && ent.getSubEntry() != null && ent.getSubEntry().size() > 0)
        {
            for (Object sub : ent.getSubEntry())
                registerBookmark((PdfBookmarkEntry)sub);
        }
    }
    
    private void addBookmarkOutline(PdfBookmarkEntry ent, int level)
    {
        if (ent != null)
        {
            // An entry with empty text adds no outline and lowers the level by one, so its
            // children appear at the level the entry itself would have had. Example: an empty root
            // at 0 puts its children at level 0.
            if (StringHelper.isEmpty(ent.getText()))
                level -= 1;
            else
            {
                // An entry with text but no destination returns here, so none of its children are
                // added either.
                if (ent.hasDestination() == false)
                    return;

                PdfDocument doc = ((PdfContentWriter)this.pageWriter.getRenderer()).getDocument();
                PdfDestination dest = new PdfDestination(ent.destinationPage, ent.destinationPosition,
                doc.getPageRef());

                // Without a destination name a plain outline entry is added; with one, a named
                // entry is added and the destination is also registered in the named-destination
                // tree under that name.
                if (StringHelper.isEmpty(ent.getDestinationName()))
                    doc.getOutlines().addEntry(ent.getText(), level,
                    dest, ent.isOpen());
                else
                {
                    PdfNamedDestination nd = new PdfNamedDestination(doc.getPageRef(),
                    (ent.getDestinationName()));
                    doc.getOutlines().addNamedEntry(ent.getText(), level, nd, ent.isOpen());
                    doc.getNamedDestinations().getTree().add(ent.getDestinationName(), dest);
                }
            }

            if (ent.getSubEntry() != null && ent.getSubEntry().size() > 0)
            {
                // Children go one level deeper than this entry's level.
                level++;
                for (Object sub : ent.getSubEntry())
                    addBookmarkOutline((PdfBookmarkEntry)sub, level);
            }
        }
    }
    
    /**
     * Collects the hyperlinks created by formulas during calculation.
     */
    private class HyperlinkCalculationEngine extends AbstractCalculationEngine
    {
        /**
         * The same array object as the outer sheetHyperlinks, indexed by sheet index, so links
         * added here are the ones collectHyperlinks reads.
         */
        private final HyperlinkCollection[] hyperlinks;

        HyperlinkCalculationEngine(HyperlinkCollection[] _hyperlinks)
        {
            this.hyperlinks = _hyperlinks;
        }

        @Override
        public void calculate(CalculationData data)
        {
            // Only the function with id 359 is handled; calls for any other function return
            // without setting a value.
            if (data.getFunctionInfo().getId() != 359)
                return;

            // A sheet's collection is created on the first matching call for that sheet.
            HyperlinkCollection hlinks = this.hyperlinks[data.getWorksheet().getIndex()];

            if (hlinks == null)
            {
                hlinks = new HyperlinkCollection(data.getWorksheet());
                this.hyperlinks[data.getWorksheet().getIndex()] = hlinks;
            }

            String address = "";
            String display = "";
            // The first parameter is the address. An area reference is reduced to its single value
            // and null becomes an empty address. A value whose text parses as an error value
            // becomes the result, and no link is added.
            Object o = data.getParamValue(0);
            if (o instanceof ReferredArea)
            {
                o = ((ReferredArea)o).getSingleValue();
            }

            if (o == null)
                address = "";
            else
            {
                address = HexParser.toText(o);
                if (ErrorValue.parseString(address) != null)
                {
                    data.setCalculatedValue(address);
                    return;
                }
            }

            // The optional second parameter is the display text, handled the same way. Without it
            // the display equals the address, so one argument "sheet2!b3" both links to and shows
            // "sheet2!b3".
            if (data.getParamCount() > 1)
            {
                o = data.getParamValue(1);
                if (o instanceof ReferredArea)
                {
                    o = ((ReferredArea)o).getSingleValue();
                }

                if (o == null)
                    display = "";
                else
                {
                    display = (HexParser.toText(o));
                    if (ErrorValue.parseString(display) != null)
                    {
                        data.setCalculatedValue(display);
                        return;
                    }
                }
            }
            else
                display = address;

            Cell cell = data.getCell();
            int row = cell.getRow();
            int col = cell.getColumn();

            // The link covers only the calling cell, and the formula's result is the display text.
            Hyperlink link = new Hyperlink(hlinks, CellArea.createCellArea(row, col, row, col));
            hlinks.addLink(link);
            link.assignAddress(address, true);
            link.assignDisplayText(display);

            data.setCalculatedValue(display);
        }
    }
}
