/*
 * Checks that converting a slide's background to CSS yields a declaration block with exactly one
 * property. For pattern and gradient fills that property is the `background` shorthand, and for
 * the pattern-fill-color case it is `background-color`. Each test takes a slide index from its
 * TestNG data provider and builds a UTF-8 HTML document with one stylesheet and an empty element
 * under the body as the conversion context. It then calls BackgroundConverter.convertBackground
 * and disposes the document in a finally block.
 */
package com.belvovio.editor.tests.unittests.presentation.tohtml;

import com.belvovio.editor.conversion.slides.html.BackgroundConverter;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationBackgroundTests {

    /**
     * Presentation that all three tests read slides from by index; every index a data provider
     * supplies must address a slide in it.
     */
    private Presentation presentation;

    /**
     * Runs once per index from the named provider; the slide's background must convert to a single
     * declaration, and that declaration must be `background`.
     */
    @Test(dataProvider = "_testPatternFillToHtml") @Public
    public final void testPatternFillToHtml(int slideIndex) {
        ISlide slide = presentation.getSlides().get_Item(slideIndex);

        HtmlDom doc = new HtmlDom();
        try {
            doc.getSettings().setEncoding(Encoding.getUTF8());
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            doc.getStyleSheets().addItem(styleSheet);

            // A fresh, empty element under the body serves as the converter's context; only the
            // returned declaration block is checked, never the element itself.
            HtmlElement context = doc.getBody().appendChild(new HtmlElement());

            CssDeclarationBlock declList = BackgroundConverter.convertBackground(slide.getBackground(), context);

            // The size check comes first, so a conversion that emits `background` plus any extra
            // property still fails.
            msAssert.areEqual(1, declList.size());
            msAssert.notNull(declList.getProperty("background"));
        } finally {
            // Dispose runs even when an assertion throws, so a failing index still releases the
            // document before the next one runs.
            if (doc != null) {
                doc.dispose();
            }
        }
    }

    /**
     * Same setup as the pattern test, but the single declaration must be `background-color`, so
     * this provider's slides must convert to a plain color rather than the shorthand.
     */
    @Test(dataProvider = "_testPatternFillColorToHtml") @Public
    public final void testPatternFillColorToHtml(int slideIndex) {
        ISlide slide = presentation.getSlides().get_Item(slideIndex);

        HtmlDom doc = new HtmlDom();
        try {
            doc.getSettings().setEncoding(Encoding.getUTF8());
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            doc.getStyleSheets().addItem(styleSheet);

            HtmlElement context = doc.getBody().appendChild(new HtmlElement());

            CssDeclarationBlock declList = BackgroundConverter.convertBackground(slide.getBackground(), context);

            msAssert.areEqual(1, declList.size());
            msAssert.notNull(declList.getProperty("background-color"));
        } finally {
            if (doc != null) {
                doc.dispose();
            }
        }
    }

    /**
     * Gradient case: like the pattern test, exactly one declaration, and it must be the
     * `background` shorthand.
     */
    @Test(dataProvider = "_testGradientFillColorToHtml") @Public
    public final void testGradientFillColorToHtml(int slideIndex) {
        ISlide slide = presentation.getSlides().get_Item(slideIndex);

        HtmlDom doc = new HtmlDom();
        try {
            doc.getSettings().setEncoding(Encoding.getUTF8());
            CssStylesheet styleSheet = new CssStylesheet("style.css");
            doc.getStyleSheets().addItem(styleSheet);

            HtmlElement context = doc.getBody().appendChild(new HtmlElement());

            CssDeclarationBlock declList = BackgroundConverter.convertBackground(slide.getBackground(), context);

            msAssert.areEqual(1, declList.size());
            msAssert.notNull(declList.getProperty("background"));
        } finally {
            if (doc != null) {
                doc.dispose();
            }
        }
    }
}
