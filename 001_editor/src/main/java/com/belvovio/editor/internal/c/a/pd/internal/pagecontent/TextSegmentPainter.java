/*
 * Places one text segment from its container's page onto a target page at a given baseline height.
 * The constructor fixes the segment's box from its baseline position and the size of its
 * rectangle. placeAt makes sure the segment's font is present in the target page's resources. It
 * then writes a text object that sets character spacing, scaling, text matrix and font, and
 * replays the segment's original text-showing operator from the source page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.TextSegment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.BT;
import com.belvovio.editor.internal.c.a.pd.operators.ET;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.operators.SetCharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.operators.SetHorizontalTextScaling;
import com.belvovio.editor.internal.c.a.pd.operators.SetTextMatrix;

class TextSegmentPainter
        extends PageItem {

    TextSegment segment;

    /**
     * The lower-left corner is the baseline position, extended by the width and height of the
     * segment's rectangle; it is set once in the constructor.
     */
    private Rectangle bounds;

    @Override
    public Rectangle getBox() {
        return bounds;
    }

    TextSegmentPainter(PageItems container, TextSegment segment) {
        super(container);
        this.segment = segment;
        bounds = new Rectangle(segment.getBaselinePosition().getXIndent(),
                segment.getBaselinePosition().getYIndent(),
                segment.getBaselinePosition().getXIndent() + segment.getRectangle().getWidth(),
                segment.getBaselinePosition().getYIndent() + segment.getRectangle().getHeight());
    }

    // Returns the page's resource name for the font, copying the font under a free "FontN" key when the page has none of that name.
    private String ensureFont(Page page, Font sourceFont) {
        // Gets the target page's Font dictionary, or creates an empty one and registers it as a
        // new indirect object when the page has none.
        PdfDictionary fontDictionary;
        if (!(InternalHelper.getResourcesDictionary(page.getResources()).containsKey("Font"))) {
            fontDictionary = new PageDictionary(TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class));
            InternalHelper.getResourcesDictionary(page.getResources()).add("Font", new PdfXrefEntry(TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class), TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class).getXrefTable().getNextObjectNumber(), 0, fontDictionary));
        } else {
            fontDictionary = InternalHelper.getResourcesDictionary(page.getResources()).get("Font").asDictionary();
        }
        // Reuse is decided by font name alone: the first page font whose name matches the source
        // font's name is returned, and nothing is copied.
        for (String fontName : InternalHelper.getFontsDictionary(page.getResources().getFonts()).getKeys()) {
            if (StringUtil.areEqual(page.getResources().getFonts().get_Item(fontName).getFontName(), sourceFont.getFontName())) {
                return fontName;
            }
        }
        // Otherwise the first unused FontN key is chosen (with Font1 and Font2 in use it is
        // Font3), and a duplicate of the source font's PDF object is stored under that key.
        String prefix = "Font";
        int i = 1;
        while (fontDictionary.containsKey(StringUtil.concat(new String[]{prefix, Int32Helper.toText(i)}))) {
            i++;
        }
        fontDictionary.add(StringUtil.concat(new String[]{prefix, Int32Helper.toText(i)}), page.getDocument().getDefaultCopier().duplicate(sourceFont.getIPdfFont()));
        return StringUtil.concat(new String[]{prefix, Int32Helper.toText(i)});
    }

    @Override
    protected void placeAt(Page page, double yIndent) {
        segment.getTextState().getFont();

        // The font resource is resolved before any content is written, so the SelectFont below can
        // name it.
        String name = ensureFont(page, segment.getTextState().getFont());

        page.getContentsAppender().appendToEnd(new BT());
        page.getContentsAppender().appendToEnd(new SetCharacterSpacing(segment.getTextState().getCharacterSpacing()));
        page.getContentsAppender().appendToEnd(new SetHorizontalTextScaling(segment.getTextState().getHorizontalScaling()));
        // Keeps the a–d components of the segment's text matrix, but replaces the translation with
        // the segment's x position and the requested yIndent.
        Matrix matrix = InternalHelper.getTextMatrix(segment.getTextState());
        matrix = new Matrix(matrix.getA(),
                matrix.getB(),
                matrix.getC(),
                matrix.getD(),
                segment.getPosition().getXIndent(),
                yIndent);
        page.getContentsAppender().appendToEnd(new SetTextMatrix(matrix));
        page.getContentsAppender().appendToEnd(new SelectFont(name, InternalHelper.getFontSize(segment.getTextState())));
        // The text-showing operator is fetched from the source page's content at the index
        // recorded for this segment. It relies on the spacing, scaling, matrix and font set just
        // above inside the same BT/ET pair.
        page.getContentsAppender().appendToEnd(getContainer().getPage().getContents().get_Item(InternalHelper.getTextSegmentInfo(segment).getOperatorInfo().getIndex()));
        page.getContentsAppender().appendToEnd(new ET());
    }
}
