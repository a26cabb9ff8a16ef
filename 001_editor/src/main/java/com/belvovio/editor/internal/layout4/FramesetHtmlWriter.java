/*
 * Renders a frameset tree as nested HTML tables whose leaf cells hold iframes, sending every
 * element through the shared writer. writeFrameset opens a table and passes the children to
 * writeRows or writeColumns according to the layout. Each child cell either recurses into
 * writeFrameset or ends in writeIframe. Each element's attributes and style rules are added
 * between its open and close calls, and elements close in reverse order. Frame properties that
 * iframes cannot express go to the warnings sink.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FramesetHtmlWriter {
    /**
     * Receives every open, attribute, style and close call, so the order of calls here is the
     * nesting of the output.
     */
    private StyleTreeBuilder writer;
    /**
     * Saves the content of a leaf frame and returns the href placed in its iframe src.
     */
    private FramesetFileWriter linkResolver;
    private DocumentFormatter warnings;
    private String tableClass;
    private String frameClass;

    FramesetHtmlWriter(StyleTreeBuilder writer, FramesetFileWriter linkResolver, DocumentFormatter warnings, String tableClass, String frameClass) {
        this.writer = writer;
        this.linkResolver = linkResolver;
        this.warnings = warnings;
        this.tableClass = tableClass;
        this.frameClass = frameClass;
    }

    final void writeDocument(Document doc) throws Exception {
        doc.getFrameset();

        writeFrameset(doc.getFrameset());
    }

    private void writeFrameset(Frameset fs) throws Exception {
        fs.hasChildren();
        this.writer.openElement("table", 0);
        this.writer.addStyleAttribute("class", this.tableClass);

        // 0 lays the children out as rows, 1 as columns
        switch (fs.getLayout()) {
            case 0:
                writeRows(fs);
                break;
            case 1:
                writeColumns(fs);
                break;
            // Any other layout value leaves the table without rows or cells.
            default:
                break;
        }

        this.writer.closeNamedElement("table");
    }

    /**
     * Stacks the children vertically: each child gets its own row holding a single cell, whose
     * height comes from setHeight.
     */
    private void writeRows(Frameset fs) throws Exception {
        fs.hasChildren();
        fs.getLayout();

        for (int i = 0; i < fs.getChildFramesets().getCount(); i++) {
            Frameset cf = fs.getChildFramesets().get(i);

            this.writer.openElement("tr", 0);
            this.writer.openElement("td", 0);

            CssStyle st = new CssStyle();
            st.putString("vertical-align", "top");
            setHeight(cf, st);

            // For the last child this is 0, so no separator follows the bottom cell.
            double spacing = computeSpacing(fs.getChildFramesets(), i);
            if (!NumberUtil.isZero(spacing)) {
                st.putBorderBottom(CssValue.SOLID, new LengthValue(spacing, 4), null);
            }
            if (st.getCount() != 0) {
                this.writer.addStyleRule(st.toRules());
            }

            // A child with its own children becomes a nested table inside this cell; a leaf
            // becomes an iframe.
            if (cf.hasChildren()) {
                writeFrameset(cf);
            } else {
                writeIframe(cf);
            }

            this.writer.closeNamedElement("td");
            this.writer.closeNamedElement("tr");
        }
    }

    /**
     * Places all children side by side in one row, one cell each, with width from setWidth and a
     * right border as separator.
     */
    private void writeColumns(Frameset fs) throws Exception {
        fs.hasChildren();
        fs.getLayout();

        this.writer.openElement("tr", 0);

        for (int i = 0; i < fs.getChildFramesets().getCount(); i++) {
            Frameset cf = fs.getChildFramesets().get(i);

            this.writer.openElement("td", 0);

            CssStyle st = new CssStyle();
            st.putString("vertical-align", "top");
            setWidth(cf, st);

            double spacing = computeSpacing(fs.getChildFramesets(), i);
            if (!NumberUtil.isZero(spacing)) {
                st.putBorderRight(CssValue.SOLID, new LengthValue(spacing, 4), null);
            }
            if (st.getCount() != 0) {
                this.writer.addStyleRule(st.toRules());
            }

            if (cf.hasChildren()) {
                writeFrameset(cf);
            } else {
                writeIframe(cf);
            }

            this.writer.closeNamedElement("td");
        }

        this.writer.closeNamedElement("tr");
    }

    private void writeIframe(Frameset fs) throws Exception {

        this.writer.openElement("iframe", 0);
        this.writer.addStyleAttribute("class", this.frameClass);

        CssStyle st = new CssStyle();
        st.putString("border", "none");

        if (StringUtils.isNotEmpty(fs.getTitle())) {
            this.writer.addStyleAttribute("title", fs.getTitle());
        }

        if (StringUtils.isNotEmpty(fs.getName())) {
            this.writer.addStyleAttribute("name", fs.getName());
        }
        // The frame content is saved only when a default URL is present; the returned href is
        // normalized and then path-encoded before it becomes src.
        if (StringUtils.isNotEmpty(fs.getFrameDefaultUrl())) {
            String href = this.linkResolver.saveFrameset(fs);
            href = UriResolver.normalizeUri(href);

            this.writer.addStyleAttribute("src", PathHelper.encodePath(href));
        }
        // Margins are given in pixels and converted to points; the width feeds both left and
        // right, the height both top and bottom, and zero or negative values add nothing.
        if (fs.getMarginWidth() > 0) {
            st.putNumberWithScale("margin-left", MapUtil.pixelToPoint(fs.getMarginWidth()), 4);
            st.putNumberWithScale("margin-right", MapUtil.pixelToPoint(fs.getMarginWidth()), 4);
        }
        if (fs.getMarginHeight() > 0) {
            st.putNumberWithScale("margin-top", MapUtil.pixelToPoint(fs.getMarginHeight()), 4);
            st.putNumberWithScale("margin-bottom", MapUtil.pixelToPoint(fs.getMarginHeight()), 4);
        }
        // These two properties produce only a warning; they leave the iframe markup unchanged.
        if (!fs.isResizable()) {
            this.warnings.warn(268435456, "Frame.NoResize property doesn\'t have a counterpart in iframe HTML element and has been ignored.");
        }
        if (fs.getScrollType() != 0) {
            this.warnings.warn(268435456, "Frame.ScrollType property doesn\'t have a counterpart in iframe HTML5 element and has been ignored.");
        }

        this.writer.addStyleRule(st.toRules());
        this.writer.closeNamedElement("iframe");
    }

    /**
     * Size types 0 and 1 are written with scale 6 and type 2 as a plain number; any other type,
     * such as 3, which the reader assigns to values ending in '*', adds no width.
     */
    private static void setWidth(Frameset fs, CssStyle st) {
        switch (fs.getSizeType()) {
            case 0:
            case 1:
                st.putNumberWithScale("width", fs.getSizeValue(), 6);
                break;
            case 2:
                st.putNumber("width", fs.getSizeValue());
                break;
        }
    }

    /**
     * Uses the same size-type rules as setWidth, applied to height.
     */
    private static void setHeight(Frameset fs, CssStyle st) {
        switch (fs.getSizeType()) {
            case 0:
            case 1:
                st.putNumberWithScale("height", fs.getSizeValue(), 6);
                break;
            case 2:
                st.putNumber("height", fs.getSizeValue());
                break;
        }
    }

    /**
     * Returns the separator thickness after the child at index: the child's own size divided by
     * 20, or the next child's size if it has none. With three children where the first has size
     * 40, index 0 gives 2; if the first has no size and the second has 60, it gives 3; index 2
     * gives 0.
     */
    private static double computeSpacing(FramesetCollection list, int index) {
        // If this is the last frame, then don't add spacing.
        if (index == list.getCount() - 1) {
            return 0; // no spacing
        }

        // This is not the last frame, lets add spacing to all its size except for the last frame.
        double reservedSpace = 0;

        // First check current frame
        Frameset current = list.get(index);
        if (current.hasSize()) {
            reservedSpace = current.getSize();
        } else {
            if ((index + 1) < list.getCount()) {
                Frameset next = list.get(index + 1);
                if (next.hasSize()) {
                    reservedSpace = next.getSize();
                }
            }
        }
        return reservedSpace / 20.0;
    }
}
