/*
 * Lays out a single run of text for a PageNumber context, using font metrics built from the
 * context's first font info. initialize() creates those metrics and must run before the layout
 * methods, since all of them read the metrics. getTextBlock measures the block text as a sum of
 * per-character widths and builds a styled TextRun. getCurrentText copies the size, baseline,
 * style and attributes of the stored textBlock into a new run. It then refreshes that run through
 * applyMetrics.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.FontInfo;
import com.belvovio.editor.internal.fontmetrics.FontMetricsSource;
import com.belvovio.editor.internal.fontmetrics.TextMetrics;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.TextRun;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// Run layout.
/// </summary>
public class TextRunLayout extends BlockLayout {
    private PageNumber context;


    /**
     * Null until initialize() runs; getStyle, getTextBlock and measureText all read it.
     */
    private TextMetrics metrics;

    public TextRunLayout(PageNumber context) {
        super(context);
        this.context = context;
    }


    @Override
    public void initialize() {
        FontMetricsSource fms = this.context.getDocument().getFontMetricsSource();
        FontInfo[] fis = this.context.getBorderInfo().getFontInfos(fms);

        // Only the first font info supplies both font and size, so an empty array fails here with
        // an index error.
        this.metrics = fms.createMetrics(
                fis[0], this.context.getBorderInfo().fontFactory.getFontStyle(this),
                fis[0].getSize());

        // Runs after metrics is assigned because getStyle passes metrics into the TextStyle it
        // builds.
        this.getStyle(this.context.getAreaInfo());
    }


    @Override
    protected TextStyle getStyle(LayoutFlags flags) {
        TextStyle style = new TextStyle(
                metrics,
                this.context.getSpaceInfo().getFactory(this).getStyleHolder().createStyle(this),
                this.context.getWidthValue(),
                this.context.getKind(),
                this.context.getHeight(),
                this.context.getAlign(),
                flags.getMode());

        return style;
    }


    @Override
    public LayoutNode getTextBlock(LayoutFlags kind) {
        TextRun tr = new TextRun();

        String text = this.getBlock().getText();
        int w = this.measureText(text);

        tr.appendText(text, 0);
        tr.setWidth(w);
        // Height is the metrics height less the descent, and the baseline sits at the full height;
        // with height 12 and descent 3 the run is 9 high with its baseline at 12.
        tr.setHeight(this.metrics.getHeight() - this.metrics.getDescent());
        tr.setBaseline(this.metrics.getHeight());
        LayoutHelper.applyMetrics(tr, this.metrics);
        tr.setStyle(7, this.context.getContents().getStyles());
        LayoutHelper.applyHandler(tr, this.context.getHandler());
        LayoutHelper.applyListInfo(tr, this.context.getListInfo());


        return tr;
    }


    @Override
    protected LayoutNode getCurrentText() {
        // Assumes textBlock already holds a TextRun; any other node type fails this cast.
        TextRun temp = (TextRun) this.textBlock;

        TextRun textRun = new TextRun();
        LayoutHelper.applyFormat(textRun, this.context.getLayoutInfo());
        textRun.setWidth(temp.getWidth());
        textRun.setHeight(temp.getHeight());
        textRun.setAscent(temp.getAscent());
        textRun.setBaseline(temp.getBaseline());
        textRun.setStyle(7, this.context.getContents().getStyles());


        // Инициализация аттрибутов
        Iterator iterator = temp.getAttributes().iterator();
        // The finally block disposes the iterator whenever it implements IDisposable, even if
        // copying a pair throws.
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                ((Dictionary) textRun.getAttributes()).set_Item(pair.getKey(), pair.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }


        applyMetrics(textRun);

        return textRun;
    }


    /**
     * Reloads the block text, then sets the advance to its measured width minus the width the run
     * reports; text measuring 40 against a width of 36 gives an advance of 4. The run width then
     * becomes the inset in the shared state.
     */
    private void applyMetrics(TextRun textRun) {
        textRun.clear();

        textRun.appendText(this.getBlock().getText(), 0);

        textRun.setAdvance(this.measureText(textRun.getText()) - textRun.getWidth());


        this.state.inset = LayoutInset.of(textRun.getWidth());
    }


    /**
     * Adds up each character's width from the metrics; an empty string gives 0, and "ab" with
     * widths 5 and 6 gives 11.
     */
    private int measureText(String text) {
        int sum = 0;
        for (int i = 0; i < text.length(); i++) {
            sum += this.metrics.getCharWidth(text.charAt(i));
        }

        return sum;
    }
}
