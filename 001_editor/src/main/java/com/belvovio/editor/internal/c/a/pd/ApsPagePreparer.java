/*
 * Rewrites APS pages according to a fixed mode, either as a pipeline task or directly on a list.
 * run() reads keyed pages from the input tray, prepares each one and adds the result to the output
 * pipe under the same key. prepareAll and prepareAllOn do the same for a list and return the
 * results in input order. Mode 0 hands pages back unchanged and mode 1 wraps each page's content
 * in a canvas that flips it vertically; any other mode throws.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;

import java.util.List;
import java.util.Map;

class ApsPagePreparer implements Task<Page2> {
    private int pageMode;
    private Tray<Page2> inputTray;
    private Pipe<Page2> outputPipe;

    ApsPagePreparer(int pageMode) {
        this.pageMode = pageMode;
    }

    @Override
    public final Tray<Page2> getInputTray() {
        return this.inputTray;
    }

    @Override
    public final void setInputTray(Tray<Page2> value) {
        this.inputTray = value;
    }

    @Override
    public final Pipe<Page2> getOutputPipe() {
        return this.outputPipe;
    }

    @Override
    public final void setOutputPipe(Pipe<Page2> value) {
        this.outputPipe = value;
    }

    @Override
    public final int getBatchSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final void setDeadline(long value) {
    }

    @Override
    public final void run() {
        // Checked before the try block, so these errors reach the caller and the pipe is left
        // open.
        if (this.inputTray == null)
        {
            throw new ArgumentException2("Input tray not specified.");
        }
        if (this.outputPipe == null)
        {
            throw new ArgumentException2("Output pipe not specified.");
        }
        try {
            TraceLog.trace("started", this);
            Map.Entry<Integer, Page2> entry = this.inputTray.nextEntry();
            // A key of -1 or a null page ends the input.
            while (((int)entry.getKey()) != -1 && entry.getValue() != null) {
                this.outputPipe.add(new PipeKey((int)entry.getKey()), preparePage(entry.getValue(), this.pageMode), StringUtil.format("the APS page with key {0} is prepared", entry.getKey()), this);
                entry = this.inputTray.nextEntry();
            }
        }
        catch (RuntimeException exception) {
            // A runtime failure while preparing is handed to the pipe; the finally block then
            // closes it.
            this.outputPipe.fail(exception);
        }
        finally {
            this.outputPipe.close();
            TraceLog.trace("terminated", this);
        }
    }

    private Page2 preparePage(Page2 page, int pageMode) {
        return this.preparePageOn(page, pageMode, null);
    }

    /**
     * page2, when given, supplies the height used for the flip instead of the APS page's own
     * height; prepareAllOn passes the same page for every entry.
     */
    private Page2 preparePageOn(Page2 page, int pageMode, com.belvovio.editor.internal.c.a.pd.Page page2) {
        switch (pageMode) {
            case 0: {
                // Mode 0 returns the same page object, not a copy.
                return page;
            }
            case 1: {
                // Flips the page vertically
                Matrix2 transform = new Matrix2(1,0,0,-1,0, page2 == null ? page.getHeight() : (float) page2.getPageInfo().getHeight());
                // The matrix (1, 0, 0, -1, 0, h) maps y to h - y and leaves x alone: with h = 800
                // a point at y = 100 lands at 700. The new page takes the media box size, not the
                // height used for h.
                return applyTransform(page, page.getAttributes().getMediaBox().getSize(), transform);
            }
            default: {
                // Any mode other than 0 or 1 ends here, whether called from run() or from
                // prepareAllOn.
                throw new PdfException("Unknown Page preparing mode detected!");
            }
        }
    }

    final GenericList<Page2> prepareAll(List<Page2> apsPages) {
        return this.prepareAllOn(apsPages, null);
    }

    final GenericList<Page2> prepareAllOn(List<Page2> apsPages, com.belvovio.editor.internal.c.a.pd.Page page) {
        // One result per input page, in the same order.
        GenericList<Page2> result = new GenericList<Page2>();
        for (Page2 page2 : apsPages) {
            result.addItem(this.preparePageOn(page2, pageMode, page));
        }
        return result;
    }

    private static Page2 applyTransform(Page2 page, SizeF2 size, Matrix2 matrix) {
        // The transform is set as the canvas resources and the page's children are added to the
        // canvas in order, so all of the content is placed under that matrix.
        Canvas canvas = new Canvas();
        canvas.setResources(matrix);
        for (int childIndex = 0; childIndex < page.getChildCount(); childIndex++)
        {
            canvas.addChild(page.getChild(childIndex));
        }
        // The prepared page is a new Page2 whose single child is the canvas.
        Page2 preparedPage = new Page2(size.getWidth(), size.getHeight());
        preparedPage.addChild((ApsNode) canvas);
        return preparedPage;
    }
}
