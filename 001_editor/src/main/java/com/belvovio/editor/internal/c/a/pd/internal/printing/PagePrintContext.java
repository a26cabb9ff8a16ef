/*
 * Carries one page through the print loop: its imageable area and bounds, the PageSetup it was
 * built from, the canvas the printer supplied, and two flags that page listeners can set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class PagePrintContext extends EventArgs {
    private boolean finished;
    private Canvas canvas;
    private boolean repeat;
    private Rectangle3 imageableArea = new Rectangle3();
    private Rectangle3 pageBounds = new Rectangle3();
    private PageSetup source;

    public PagePrintContext(Canvas canvas, Rectangle3 imageableArea, Rectangle3 pageBounds, PageSetup source) {
        this.canvas = canvas;

        // The rectangles are copied into the context's own instances rather than stored.
        imageableArea.copyTo(this.imageableArea);
        pageBounds.copyTo(this.pageBounds);

        this.source = source;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean value) {
        finished = value;
    }

    void setCanvas(Canvas value) {
        canvas = value;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * In the print loop, a page that is not finished ends the run unless repeat was set.
     */
    public void setRepeat(boolean value) {
        repeat = value;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public Rectangle3 getImageableArea() {
        return imageableArea;
    }

    public Rectangle3 getPageBounds() {
        return pageBounds;
    }

    public PageSetup getSource() {
        return source;
    }

    /**
     * Requires a canvas to have been set; the print loop calls this after every page.
     */
    void dispose() {
        canvas.dispose();
    }
}
