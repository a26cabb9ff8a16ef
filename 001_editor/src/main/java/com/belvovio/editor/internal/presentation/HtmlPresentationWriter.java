/*
 * Renders a whole presentation as one HTML page with inline SVG. reset writes the page in a single
 * pass, sending fixed markup through writeString and computed values through writeRaw and
 * writeTupleList. Named templates applied through TemplateApplier supply the presentation and
 * first-master styles, three script blocks and one fragment per visible slide, each against the
 * shared template context or a sub-model of it. The slide size in points drives the SVG viewBox,
 * the size of the path canvas and the positions of the navigation buttons.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.output.TextOutput;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class HtmlPresentationWriter extends TemplateWriter<Presentation> {
    public HtmlPresentationWriter(TemplateContext<Presentation> templateContext, TextOutput textOutput) {
        super(templateContext, textOutput);
    }

    @Override
    public void reset() {
        Presentation presentation = (Presentation) getContext().getObject();
        // The global "animateTransitions" value is cast to Boolean, so it must hold one. When it
        // is false, "animateShapes" is set to false in the same global map before any template
        // reads it.
        if (!((Boolean) getContext().getGlobal().get("animateTransitions")).booleanValue()) {
            getContext().getGlobal().put("animateShapes", false);
        }
        // The size in points is read once, and the context's presentation must have a SlideSize
        // implementation for the cast.
        float width = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth();
        float height = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight();
        // The viewBox is "0 0 width height", and it is reused for all nine clip paths and the path
        // canvas.
        String viewBox = StringHelper.concat("0 0 ", SingleUtils.toInvariantString(width), " ", SingleUtils.toInvariantString(height));
        // For a 720 by 540 slide the previous button gets "left: 255px; top: 580px;", i.e. 720/2 -
        // 100 - 5, and 40 below the slide height.
        String prevButtonStyle = StringHelper.concat("left: ", SingleUtils.toInvariantString(width / 2.0f - 100.0f - 5.0f), "px; top: ", SingleUtils.toInvariantString(height + 40.0f), "px;");
        // With the same 720 width the next button gets left 365, 5 right of the center where the
        // previous button's offset starts from.
        String nextButtonStyle = StringHelper.concat("left: ", SingleUtils.toInvariantString(width / 2.0f + 5.0f), "px; top: ", SingleUtils.toInvariantString(height + 40.0f), "px;");
        writeString("\r\n    \r\n<!DOCTYPE html>    \r\n    \r\n<html");
        writeString("     \r\n    xmlns=\"http://www.w3.org/1999/xhtml\"");
        writeString("    \r\n    xmlns:svg=\"http://www.w3.org/2000/svg\"");
        writeString("    \r\n    xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
        writeString(">    \r\n<head>    \r\n    <meta");
        writeString(" charset=\"utf-8\"");
        writeString(" />    \r\n    <title>");
        // The title is escaped by encodeText before it goes out raw into the title element.
        writeRaw(encodeText(presentation.getDocumentProperties().getTitle()));
        writeString("</title>\r\n    <style>\r\n");
        writeString("        ");
        // Each template result is written raw between fixed style or script tags, so the output
        // order of these blocks follows the order of these calls.
        writeRaw(TemplateApplier.apply(Presentation.class, "styles-pres", getContext(), this.writer));
        writeString("\r\n    </style>\r\n    <style>\r\n");
        writeString("        ");
        // Only the master at index 0 contributes master styles, applied against a sub-model built
        // for that master.
        writeRaw(TemplateApplier.apply(MasterSlide.class, "styles-master", getContext().subModel((MasterSlide) presentation.getMasters().get_Item(0)), this.writer));
        writeString("\r\n    </style>\r\n    <script");
        // Both libraries are loaded from public CDNs ahead of the inline scripts that follow.
        writeString(" src=\"https://code.jquery.com/jquery-3.6.0.min.js\"");
        writeString(">\r\n    </script>\r\n    <script");
        writeString(" src=\"https://cdnjs.cloudflare.com/ajax/libs/animejs/3.2.1/anime.min.js\"");
        writeString(">\r\n    </script>\r\n    <script>\r\n");
        writeString("        ");
        writeRaw(TemplateApplier.apply(Presentation.class, "scripts-animation", getContext(), this.writer));
        writeString("\r\n    </script>\r\n    <script>\r\n");
        writeString("        ");
        writeRaw(TemplateApplier.apply(Presentation.class, "scripts-effects", getContext(), this.writer));
        writeString("\r\n    </script>\r\n    <script>\r\n");
        writeString("        ");
        writeRaw(TemplateApplier.apply(Presentation.class, "scripts-navigation", getContext(), this.writer));
        writeString("\r\n    </script>\r\n</head>\r\n<body>    \r\n    <div");
        // The "flash" div is white and the "blackboard" div is black. Both are full slides that
        // start hidden.
        writeString(" class=\"bg\"");
        writeString(">\r\n        <div");
        writeString(" id=\"flash\"");
        writeString(" class=\"slide\"");
        writeString(" style=\"background-color: #FFFFFF; outline: 0; display: none;\"");
        writeString(">\r\n        </div>\r\n        <div");
        writeString(" id=\"blackboard\"");
        writeString(" class=\"slide\"");
        writeString(" style=\"background-color: #000000; outline: 0; display: none;\"");
        writeString(">\r\n        </div>\r\n        \r\n");
        // Each slide is rendered through the "slide" template against its own sub-model, in
        // presentation order.
        Iterator it = presentation.getSlides().iterator();
        try {
            while (it.hasNext()) {
                Slide next = (Slide) it.next();
                // Hidden slides produce no markup at all.
                if (next.getHidden()) {
                    continue;
                }
                writeRaw(TemplateApplier.apply(Slide.class, "slide", getContext().subModel(next), this.writer));
            }
        } finally {
            // The iterator is disposed in the finally block, only when it is disposable, so this
            // also runs when a slide template throws.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        writeString("        \r\n        <div");
        writeString(" id=\"svgdiv\"");
        writeString(">\r\n            <svg");
        writeString(" width=\"0\"");
        writeString(" height=\"0\"");
        writeString(" xmlns=\"http://www.w3.org/2000/svg\"");
        writeString(" style=\"width: 100%; height: auto;\"");
        writeString(">\r\n                <defs>\r\n                    <clipPath");
        writeString(" id=\"effectsclip\"");
        // Each clip path gets the same viewBox attribute. writeTupleList receives the attribute
        // name, its opening and closing text, and the computed viewBox string.
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2356), TupleFactory.pairOf("\"", 2379), TupleFactory.tripleOf(TupleFactory.pairOf("", 2366), TupleFactory.pairOf(viewBox, 2366), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip1\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2441), TupleFactory.pairOf("\"", 2464), TupleFactory.tripleOf(TupleFactory.pairOf("", 2451), TupleFactory.pairOf(viewBox, 2451), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip2\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2526), TupleFactory.pairOf("\"", 2549), TupleFactory.tripleOf(TupleFactory.pairOf("", 2536), TupleFactory.pairOf(viewBox, 2536), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip3\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2611), TupleFactory.pairOf("\"", 2634), TupleFactory.tripleOf(TupleFactory.pairOf("", 2621), TupleFactory.pairOf(viewBox, 2621), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip4\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2696), TupleFactory.pairOf("\"", 2719), TupleFactory.tripleOf(TupleFactory.pairOf("", 2706), TupleFactory.pairOf(viewBox, 2706), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip5\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2781), TupleFactory.pairOf("\"", 2804), TupleFactory.tripleOf(TupleFactory.pairOf("", 2791), TupleFactory.pairOf(viewBox, 2791), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip6\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2866), TupleFactory.pairOf("\"", 2889), TupleFactory.tripleOf(TupleFactory.pairOf("", 2876), TupleFactory.pairOf(viewBox, 2876), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip7\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 2951), TupleFactory.pairOf("\"", 2974), TupleFactory.tripleOf(TupleFactory.pairOf("", 2961), TupleFactory.pairOf(viewBox, 2961), false));
        writeString("></clipPath>\r\n                    <clipPath");
        writeString(" id=\"effectsclip8\"");
        writeTupleList("viewbox", TupleFactory.pairOf(" viewbox=\"", 3036), TupleFactory.pairOf("\"", 3059), TupleFactory.tripleOf(TupleFactory.pairOf("", 3046), TupleFactory.pairOf(viewBox, 3046), false));
        writeString(StringHelper.concat("></clipPath>\r\n                </defs>\r\n            </svg>\r\n        </div>\r\n      ", "  <div"));
        writeString(" id=\"svgdivpaths\"");
        writeString(">\r\n            <svg");
        writeString(" id=\"patheffects\"");
        // The path canvas takes the slide's width and height in points along with the same
        // viewBox.
        writeTupleList("width", TupleFactory.pairOf(" width=\"", 3200), TupleFactory.pairOf("\"", 3219), TupleFactory.tripleOf(TupleFactory.pairOf("", 3208), TupleFactory.pairOf(Float.valueOf(width), 3208), false));
        writeTupleList("height", TupleFactory.pairOf(" height=\"", 3220), TupleFactory.pairOf("\"", 3241), TupleFactory.tripleOf(TupleFactory.pairOf("", 3229), TupleFactory.pairOf(Float.valueOf(height), 3229), false));
        writeTupleList("viewBox", TupleFactory.pairOf(" viewBox=\"", 3242), TupleFactory.pairOf("\"", 3265), TupleFactory.tripleOf(TupleFactory.pairOf("", 3252), TupleFactory.pairOf(viewBox, 3252), false));
        writeString(">\r\n                <path");
        // These fixed motion paths come in entrance and exit pairs. Every entrance path ends at 0
        // 0 and every exit path starts there, so the motion meets at the path origin.
        writeString(" id=\"entranceBouncePath\"");
        writeString(StringHelper.concat(" d=\"M -310 -150 Q -200 -330 -110 -20 Q -80 -80 -60 -10 Q -40 -50 -20 0 Q -10 -30 ", "0 0\""));
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"exitBouncePath\"");
        writeString(StringHelper.concat(" d=\"M 0 0 Q 110 -180 200 130 Q 230 70 250 140 Q 270 100 290 150 Q 300 120 310 150", "\""));
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"entranceSpiralPath\"");
        writeString(StringHelper.concat(" d=\"M -430 -210 C -310 -380 90 -380 200 -300 C 400 -200 350 60 110 130 C -130 150", " -200 -70 20 -80 C 140 -70 70 50 0 0\""));
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"exitSpiralPath\"");
        writeString(StringHelper.concat(" d=\"M 0 0 C -50 -10 0 -90 70 -40 C 150 40 -20 150 -110 30 C -160 -50 -70 -200 160", " -150 C 370 -100 430 380 -350 400\""));
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"entranceCenterRevolvePath\"");
        // A radius of 40 is too small for endpoints 230 apart, so under SVG's out-of-range radius
        // rule the arc becomes a half circle of radius 115. The exit arc, with its sweep flag
        // flipped, retraces this arc in reverse.
        writeString(" d=\"M 0 230 A 40 40 0 0 0 0 0\"");
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"exitCenterRevolvePath\"");
        writeString(" d=\"M 0 0 A 40 40 0 1 1 0 230\"");
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"entranceCurveUpDownPath\"");
        // The curve up-down pair mirrors the same way: the entrance starts at -70 240 and the exit
        // ends there.
        writeString(" d=\"M -70 240 C 40 260 140 180 140 70 C 140 -20 30 -70 0 0\"");
        writeString(" fill=\"none\"");
        writeString("></path>\r\n                <path");
        writeString(" id=\"exitCurveUpDownPath\"");
        writeString(" d=\"M 0 0 C 10 -40 120 -40 130 70 C 120 160 90 220 -70 240\"");
        writeString(" fill=\"none\"");
        writeString("></path>\r\n            </svg>\r\n        </div>\r\n    </div>\r\n        \r\n    <button");
        writeString(" class=\"navigationButton\"");
        writeString(" id=\"PrevSlide\"");
        // The button style strings computed from the slide size are written as the style
        // attribute, keeping the buttons just below the slide.
        writeTupleList("style", TupleFactory.pairOf(" style=\"", 4500), TupleFactory.pairOf("\"", 4532), TupleFactory.tripleOf(TupleFactory.pairOf("", 4508), TupleFactory.pairOf(prevButtonStyle, 4508), false));
        writeString(">Prev Slide</button>    \r\n    <button");
        writeString(" class=\"navigationButton\"");
        writeString(" id=\"NextSlide\"");
        writeTupleList("style", TupleFactory.pairOf(" style=\"", 4610), TupleFactory.pairOf("\"", 4642), TupleFactory.tripleOf(TupleFactory.pairOf("", 4618), TupleFactory.pairOf(nextButtonStyle, 4618), false));
        writeString(">Next Slide</button>    \r\n</body>\r\n</html>");
    }

    /**
     * Escapes the five characters &, <, >, " and '; all other characters pass through unchanged.
     * For example, "A & B" becomes "A &amp; B". A null input returns null.
     */
    private static String encodeText(String text) {
        if (text == null) {
            return null;
        }
        // Capacity starts at the input length, and the builder grows when an escape adds
        // characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The apostrophe uses a numeric reference, &#39;.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
