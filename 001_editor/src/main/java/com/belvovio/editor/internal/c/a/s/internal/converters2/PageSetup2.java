/*
 * Holds page settings for printing: paper kind and size, printable area, copy count, margins,
 * resolution, scale and a background flag. The size setters pass the field's own Size2 to CloneTo
 * and never reassign it. setResolution, by contrast, stores the given reference. createDefault
 * fills a setup from the display size and derives the printable area and copy count from that
 * size.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.metrics.DisplaySettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class PageSetup2 {
    private int paperKind;
    /**
     * Created up front so the size setters always have a target for CloneTo; getPaperSize returns
     * this same instance.
     */
    private Size2 paperSize = new Size2();
    private Size2 printableArea = new Size2();
    private int copies;
    private PageSetup2.Margins2 margins = new Margins2();
    /**
     * Starts as LengthValue(96, 17); setResolution replaces this reference instead of copying into
     * it.
     */
    private LengthValue resolution = new LengthValue(96.0F, 17);
    private int scale;

    public final int getPaperKind() {
        return paperKind;
    }

    public final void setPaperKind(int value) {
        paperKind = value;
    }

    public final Size2 getPaperSize() {
        return paperSize;
    }

    public final void setPaperSize(Size2 value) {
        // The field is not reassigned: value.CloneTo receives the existing object, so a reference
        // obtained earlier from getPaperSize is still the one this setup holds.
        value.CloneTo(paperSize);
    }

    public final int getCopies() {
        return copies;
    }

    public final void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * Get printable area size.
     */
    public final Size2 getPrintableArea() {
        return printableArea;
    }

    public final void setPrintableArea(Size2 value) {
        value.CloneTo(printableArea);
    }

    public final PageSetup2.Margins2 getMargins() {
        return margins;
    }

    public final LengthValue getResolution() {
        return resolution;
    }

    public final void setResolution(LengthValue value) {
        resolution = value;
    }

    /**
     * Gets the scale.
     */
    public final int getScale() {
        return scale;
    }

    public final void setScale(int value) {
        scale = value;
    }

    private boolean printBackground = false;

    /**
     * Gets a value indicating whether background should be printed.
     *
     * @return Whether background should be printed.
     */
    public final boolean getPrintBackground() {
        return this.printBackground;
    }

    /**
     * Margins for renderers.
     */
    public static class Margins2 {
        private int top;
        private int left;
        private int right;

        /**
         * New margins start with top 8 and left and right 0.
         */
        public Margins2() {
            setTop(8);
            setRight(0);
            setLeft(0);
        }

        public final int getTop() {
            return top;
        }

        public final void setTop(int value) {
            top = value;
        }

        public final int getRight() {
            return right;
        }

        public final void setRight(int value) {
            right = value;
        }

        public final int getLeft() {
            return left;
        }

        public final void setLeft(int value) {
            left = value;
        }
    }

    public static PageSetup2 createDefault() {
        PageSetup2 pageSetup = new PageSetup2();
        pageSetup.setPaperKind(7);

        // If reading the display size throws SystemException, a fixed 1024 by 768 size is used
        // instead.
        try {
            pageSetup.setPaperSize(getDefaultPaperSize().Clone());
        } catch (SystemException ex) {
            pageSetup.setPaperSize(new Size2(1024, 768));
        }

        // The printable area starts as a copy of the paper size, so the two begin equal.
        pageSetup.setPrintableArea(pageSetup.getPaperSize().Clone());
        // Copies becomes 1 when the paper is at least as wide as it is tall, else 0; the 1024 by
        // 768 fallback gives 1024 >= 768, so 1.
        pageSetup.setCopies(pageSetup.getPaperSize().getWidth() >= pageSetup.getPaperSize().getHeight() ? 1 : 0);
        return pageSetup;
    }

    private static Size2 getDefaultPaperSize() {
        return DisplaySettings.getDisplaySize();
    }
}
