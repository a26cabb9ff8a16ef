/*
 * Sends a range of rendered workbook pages to a named printer through the Java print API. print
 * looks up the printer by name and builds a Book with one PagePrintable and page format per
 * selected page. It then hands the book to a PrinterJob.
 */
package com.belvovio.editor.internal.shapes;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.PrinterName;

class PrintJob
{
    WorkbookPageRenderer pageSet;
    ImageOrPrintOptions options;
    String printerName;
    String jobName;

    public PrintJob(String printerName, String jobName, WorkbookPageRenderer pageSet, ImageOrPrintOptions options)
    {
        this.pageSet = pageSet;
        this.options = options;
        this.printerName = printerName;
        this.jobName = jobName;
    }

    public void print()
        throws Exception
    {
        // With no rendered pages, nothing is looked up or printed.
        if(pageSet.renderedPages.size() <= 0)
            return;
        PrinterJob pj = PrinterJob.getPrinterJob();
        HashAttributeSet has = new HashAttributeSet();
        has.add(new PrinterName(printerName, null));
        PrintService ps[] = PrintServiceLookup.lookupPrintServices(null, has);
        if(ps.length == 0)
            throw new Exception("Can't find the printer");
        // When several services match the name, the first one is used.
        pj.setPrintService(ps[0]);
        if(jobName != null && jobName.length() > 0)
            pj.setJobName(jobName);
        Book book = new Book();
        int lastSheetIndex = -1;
        // Pages are taken from the start index until the page count is reached; index 2 with count
        // 3 prints pages 2, 3 and 4.
        for(int i = options.getPageIndex(); i < pageSet.renderedPages.size(); i++)
        {
            if(i - options.getPageIndex() >= options.getPageCount())
                continue;
            RenderContext3 bufImg = (RenderContext3)pageSet.renderedPages.get(i);
            PageFormat pf = new PageFormat();
            Worksheet sheet = bufImg.sheet;
            Paper pp = new Paper();
            // Sheet orientation 0 maps to PageFormat.LANDSCAPE (0), and anything else to PORTRAIT
            // (1). For landscape, the two page size entries go to Paper in swapped order. The
            // imageable area always covers the whole paper with no margin.
            if(sheet.getPageSetup().getOrientation() == 0)
            {
                pf.setOrientation(0);
                pp.setSize(bufImg.pageSize[1], bufImg.pageSize[0]);
                pp.setImageableArea(0.0D, 0.0D, bufImg.pageSize[1], bufImg.pageSize[0]);
            } else
            {
                pf.setOrientation(1);
                pp.setSize(bufImg.pageSize[0], bufImg.pageSize[1]);
                pp.setImageableArea(0.0D, 0.0D, bufImg.pageSize[0], bufImg.pageSize[1]);
            }
            pf.setPaper(pp);
            boolean newSheetFlag = false;
            // The flag is set when a page starts a different sheet from the page before, never for
            // the first page.
            if(bufImg.sheet.getIndex() != lastSheetIndex && lastSheetIndex != -1)
                newSheetFlag = true;
            lastSheetIndex = bufImg.sheet.getIndex();
            // validatePage may adjust the format to what the chosen printer supports.
            book.append(new PagePrintable(bufImg, pageSet.pageWriter, newSheetFlag), pj.validatePage(pf));
        }

        pj.setPageable(book);
        pj.print();
    }
}
