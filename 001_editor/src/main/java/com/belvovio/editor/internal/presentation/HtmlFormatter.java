/*
 * Places a formatting controller behind a fixed set of write calls for a document's start, each
 * slide's start and end, and the document's end. Three factories choose the controller. Two of
 * them build a SlideHtmlFormatter from built-in HTML templates, one for a plain document and one
 * for a click-through slide show. The third accepts any controller the caller supplies. The write
 * methods pass each call unchanged to that controller, which is the formatter's only state.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

final public class HtmlFormatter implements IHtmlFormatter {

    /**
     * Set once by the private constructor, and every write call goes through it.
     */
    private final IHtmlFormattingController controller;

    /**
     * Private, so instances come only from the three static factories.
     */
    private HtmlFormatter(IHtmlFormattingController controller) {
        this.controller = controller;
    }

    /**
     * Creates document formatter instance.
     *
     * @param targetDirectoryUri Base directory.
     * @param hasDocumentTitle   Enables document title.
     * @return HTML formatter instance.
     */
    public static HtmlFormatter createDocumentFormatter(String targetDirectoryUri, boolean hasDocumentTitle) {
        return new HtmlFormatter(createDocumentController(targetDirectoryUri, hasDocumentTitle));
    }

    /**
     * Creates slide-show formatter instance.
     *
     * @param targetDirectoryUri Base directory.
     * @param hasDocumentTitle   Enables document title.
     * @return HTML formatter instance.
     */
    public static HtmlFormatter createSlideShowFormatter(String targetDirectoryUri, boolean hasDocumentTitle) {
        return new HtmlFormatter(createSlideShowController(targetDirectoryUri, hasDocumentTitle));
    }

    /**
     * Creates HTML formatter based on the specified formatting controller.
     *
     * @param formattingController Formatting controller.
     * @return HTML formatter instance.
     */
    public static HtmlFormatter createCustomFormatter(IHtmlFormattingController formattingController) {
        // Only this factory rejects null, because the other two always build their own controller.
        if (formattingController == null) {
            throw new ArgumentNullException("formattingController");
        }
        return new HtmlFormatter(formattingController);
    }

    static SlideHtmlFormatter createDocumentController(String targetDirectoryUri, boolean hasDocumentTitle) {
        // Passes four templates in order. The first opens html, head and body, with a {0} slot
        // inside head. The second closes body and html. The third opens a slide div whose id is
        // slide followed by {1}, places {3} among its attributes and puts {0} after it. The fourth
        // wraps {0} in a slideTitle div.
        return new SlideHtmlFormatter(targetDirectoryUri, hasDocumentTitle,

                "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\">" +
                        "{0}" +
                        "\n</head>\n" +
                        "<body>",

                "</body>\n" +
                        "</html>",

                "\n<div class=\"slide\" name=\"slide\" id=\"slide{1}\" {3}>" +
                        "{0}",

                "<div class=\"slideTitle\">{0}</div>"
        );
    }

    /**
     * Uses the same argument order as createDocumentController, but the templates make a show
     * where one slide element is visible at a time.
     */
    static SlideHtmlFormatter createSlideShowController(String targetDirectoryUri, boolean hasDocumentTitle) {
        // The opening template defines showSlide, which sets display to block for the element
        // whose id equals slideId and to none for every other element named slide. The body starts
        // on slideIface1. Braces in the script are doubled so they are not read as {0}-style
        // slots. The closing template adds an endShow div that is also named slide, so showSlide
        // shows it only for slideEnd, and a click on it calls showSlide with {0}. Slide divs take
        // {1} directly as their id and call showSlide with {2} on click.
        return new SlideHtmlFormatter(targetDirectoryUri, hasDocumentTitle,

                "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "<head>\n" +
                        "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=9\" charset=\"utf-8\">" +
                        "{0}" +
                        "\n<script type=\"text/javascript\">\n" +
                        "function showSlide(slideId)\n" +
                        "{{\n" +
                        "var items = document.getElementsByName(\"slide\");\n" +
                        "for(i = 0; i < items.length; i++)\n" +
                        "items[i].style.display = items[i].id == slideId? \"block\" : \"none\";\n" +
                        "}}\n" +
                        "</script>\n" +
                        "</head>\n" +
                        "<body onload=\"showSlide('slideIface1')\">",

                "<div class=\"endShow\" name=\"slide\" id=\"slideEnd\" onclick=\"showSlide('{0}')\">\n" +
                        "<svg class=\"endShowImage\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" viewBox=\"0 0 720 540\"><defs></defs><g text-rendering=\"geometricPrecision\" xml:space=\"preserve\" transform=\"scale(0.125,0.125)\">\n" +
                        "<g transform=\"matrix(-0.2, 0, 0, 0.2, 1360, 1080)\">\n" +
                        "<path stroke=\"#000000\" stroke-width=\"40\" fill=\"#808080\" d=\"M3394,1741 C3138,1381,2638,1298,2279,1554 C1919,1810,1836,2310,2092,2669 C2348,3029,2848,3112,3207,2856 C3258,2820,3304,2777,3346,2730 L3768,3099 C3275,3665,2416,3724,1849,3230 C1283,2737,1224,1878,1718,1311 C2211,745,3070,686,3637,1180 C3717,1250,3789,1329,3850,1416 L3850,1416 L4127,1218 L3982,2083 L3117,1938 z \" />\n" +
                        "</g>\n" +
                        "</g>\n" +
                        "</svg>\n" +
                        "</div>\n" +
                        "</body>\n" +
                        "</html>",

                "\n<div class=\"slide\" name=\"slide\" id=\"{1}\" onclick=\"showSlide('{2}')\">" +
                        "{0}",

                "<div class=\"slideTitle\">{0}</div>"
        );
    }

    final IHtmlFormattingController getController() {
        return controller;
    }

    /**
     * The four write methods only forward their calls. Nothing here checks that the start is
     * written before slides or that the end is written last.
     */
    final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        this.controller.writeDocumentStart(generator, presentation);
    }

    final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        this.controller.writeSlideStart(generator, slide);
    }

    final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        this.controller.writeSlideEnd(generator, slide);
    }

    final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        this.controller.writeDocumentEnd(generator, presentation);
    }

}
