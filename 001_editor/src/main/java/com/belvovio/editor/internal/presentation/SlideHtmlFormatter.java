/*
 * Supplies the HTML wrapper around generated slides through the IHtmlFormattingController
 * callbacks, filling caller-supplied format strings that use numbered {n} placeholders.
 * writeDocumentStart inserts the stylesheet, either as inline CSS or as a link, and clears
 * slideIdentifier; the first writeSlideStart after it records that slide's id, which
 * writeDocumentEnd later passes on. Each slide start emits a header with the escaped title, its
 * own id, the next slide's id and an optional inline background image, and each slide end emits a
 * closing div.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.presentation.internal.collections.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.globalization.LocaleProvider;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.presentation.internal.rendering.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.rendering.ShapeKey;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

class SlideHtmlFormatter implements IHtmlFormattingController {
    
    /**
     * A stylePath that java.net.URI accepts becomes a stylesheet link; one it rejects, such as
     * inline CSS like "body { color: red; }" whose spaces make the URI constructor throw, is kept
     * as style text, and the same happens if Uri.fromJavaUri throws a RuntimeException.
     */
    SlideHtmlFormatter(String stylePath, boolean includeTitle, String documentStart, String documentEnd, String slideFormat, String titleFormat) {
        if (stylePath == null) {
            this.styleSheetUri = null;
            this.styleText = null;
        }
        else
        {
            try {

                this.styleSheetUri = Uri.fromJavaUri(new URI(stylePath));
            }
            catch(RuntimeException re)
            {
                MiscUtils.ignoreException(re);
                styleText = stylePath;
            }
            catch (URISyntaxException e) {
                MiscUtils.ignoreException(e);
                styleText = stylePath;
            }
        }
        this.includeTitle = includeTitle;
        this.documentStartFormat = documentStart;
        this.documentEndFormat = documentEnd;
        this.slideFormat = slideFormat;
        this.titleFormat = titleFormat;
    }
    
    private Uri styleSheetUri;
    private String styleText;
    private boolean includeTitle;
    private String documentStartFormat;
    private String documentEndFormat;
    private String slideFormat;
    private String titleFormat;

    /**
     * Escapes double quotes, ampersands and angle brackets as named entities and characters 161 to
     * 256 as decimal references; returns null for null, and writes 160 and everything above 256
     * unchanged.
     */
    private String escapeHtml(String textValue)
    {
        if (null == textValue) return null;

        TextBuilder2 result = new TextBuilder2();
        StringWriter2 writer = new StringWriter2(result);
        final int len = textValue.length();
        for (int i = 0; i < len; ++i)
        {
            char ch = textValue.charAt(i);
            if ('"' == ch)
            {
                writer.writeString("&quot;");
            }

            else if ('&' == ch)
            {
                writer.writeString("&amp;");
            }

            else if ('<' == ch)
            {
                writer.writeString("&lt;");
            }

            else if ('>' == ch)
            {
                writer.writeString("&gt;");
            }

            else if (160 < ch && 256 >= ch)
            {
                // For example, 'é' (233) becomes "&#233;".
                writer.writeString(StringHelper.concat("&#", Int32.toStringProvider(ch, LocaleProvider.getLocale()), ";"));

            }
            else
            {
                writer.writeChar(ch);

            }
        }

        // The writer appends into result, so reading the builder here yields the escaped text.
        return result.toString();
    }

    /**
     * Id of the first slide written since the last writeDocumentStart, built as "slideIface" plus
     * the one-based slide index; null until a slide starts.
     */
    private String slideIdentifier;

    @Override
    public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        TextBuilder2 sbResult = new TextBuilder2();

        sbResult.appendFormat(documentStartFormat, getStyleHtml());
        generator.addHtml(sbResult.toString());

        // Reset so the next writeSlideStart records the first slide of this document rather than
        // one from an earlier run.
        slideIdentifier = null;
    }

    @Override
    public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        // Placeholder {0} receives slideIdentifier, which is still null if no slide was written.
        generator.addHtml(StringHelper.format(documentEndFormat, slideIdentifier));
    }

    @Override
    public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        if (slideIdentifier == null) {
            slideIdentifier = StringHelper.concat("slideIface", Int32.toStringValue((generator.getSlideIndex() + 1)));
        }

        // Take the slide title from the first matching placeholder shape.
        String title = null;
        // Only an AutoShape whose placeholder type is 0 or 2 supplies the title, and the first
        // such shape wins; without one the title stays null.
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (TypeHelper.isInstance2(shape, AutoShape.class) && shape.getPlaceholder() != null && (shape.getPlaceholder().getType() == 0 || shape.getPlaceholder().getType() == 2)) {
                    title = ((AutoShape) shape).getTextFrame().getText();
                    break;
                }
            }
        } finally {
            // The iterator is disposed even when the search breaks out early or a cast throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Becomes an empty string when no title was found or includeTitle is false.
        title = formatTitle(title);

        String nextIdentifier;
        // A next index of 0 or less links to "slideEnd"; for example slide index 2 with next index
        // 3 gives ids "slideIface3" and "slideIface4".
        if (generator.getNextSlideIndex() > 0)
        {
            nextIdentifier = StringHelper.concat("slideIface", Int32.toStringValue((generator.getNextSlideIndex() + 1)));

        }
        else
        {
            nextIdentifier = "slideEnd";

        }
        String tag = getBackgroundStyle((Slide)slide);

        // slideFormat placeholders: {0} formatted title, {1} this slide's id, {2} the next id, {3}
        // the background style attribute or an empty string.
        generator.addHtml(StringHelper.format(slideFormat, title, StringHelper.concat("slideIface", Int32.toStringValue((generator.getSlideIndex() + 1))), nextIdentifier, tag));
    }

    private String formatTitle(String title) {
        String formatTitle = "";
        if (title != null && includeTitle) {
            formatTitle = StringHelper.format(titleFormat, escapeHtml(title));
        }
        return formatTitle;
    }

    @Override
    public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        // Writes only a closing div, so the slideFormat markup must leave exactly one div open for
        // the output to balance.
        generator.addHtml("</div>");
    }

    @Override
    public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
    }

    @Override
    public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
    }

    /**
     * Only fill type 3 yields a style attribute carrying a data URI of the rendered background;
     * every other fill type yields an empty string.
     */
    private String getBackgroundStyle(Slide slide){
        switch (slide.getBackground().getEffective().getFillFormat().getFillType()) {
            case 3:
            {
                StringWriter2 buffer = new StringWriter2();
                try {
                writeBackgroundImage(buffer, slide);
                return StringHelper.format("style=\"background-image:url('data:;base64,{0}')\"", buffer);
                } finally{if(buffer!=null)buffer.dispose();}
            }
            default:
                return "";
        }
    }

    /**
     * Inline style text takes precedence over a link; when both are null the start format's
     * placeholder receives an empty string.
     */
    private String getStyleHtml() {
        if (styleText != null) {
            return StringHelper.format("\n<style type=\"text/css\">\n{0}</style>", styleText);
        } else if (styleSheetUri != null) {
            return StringHelper.format("\n<link rel=StyleSheet href=\"{0}\" type=\"text/css\">", styleSheetUri);
        }
        return "";
    }

    // Renders the slide background to a PNG image and writes it as Base64.
    private void writeBackgroundImage(TextWriter2 writer, Slide slide) {
        SizeF2 sobSlide = ((SlideSize) slide.getPresentation().getSlideSize()).getSizeInPoints().getSizeF();
        RasterBitmap rasterBitmap = new RasterBitmap(TypeHelper.toInt(sobSlide.getWidth(), 13), TypeHelper.toInt(sobSlide.getHeight(), 13), 139273);
        try {
            TextRenderer generator = new TextRenderer(rasterBitmap, sobSlide.getWidth(), sobSlide.getHeight());
            try {
                // The frame starts one point outside the top-left corner and is two points larger,
                // so a 720 by 540 slide gets a frame from (-1, -1) sized 722 by 542 that overhangs
                // every bitmap edge.
                ShapeFrame frame = new ShapeFrame(-1, -1, sobSlide.getWidth() + 2, sobSlide.getHeight() + 2, (byte)0, (byte)0, 0);
                // A fresh cache is created on every call, so nothing rendered for one background
                // is reused for another.
                SenderFirstNameField regeneratable = new SenderFirstNameField(slide, new LruCache<ShapeKey, ShapeEntry>(ShapeKey.class, ShapeEntry.class), new RenderOptions());
                
                ShapeFill fill = slide.getFillFactory().createFill((Background)slide.getBackground(), frame, null, regeneratable);
                
				generator.drawElement(frame.getBounds().getRange(), null, fill);
                DocumentInfo2 codec = findPngCodec();
                MemoryStream2 image = new MemoryStream2();
                try {
                rasterBitmap.writeImage(image, codec, null);
                // Encodes only the first getLength bytes of the stream buffer, leaving out any
                // capacity past the written image.
                writer.writeString(HexParser.encode(image.getBuffer(), 0, (int)(image.getLength())));
                } finally{if(image!=null)image.dispose();}
            } finally {if(generator!=null)generator.dispose();}
        } finally {if(rasterBitmap!=null)rasterBitmap.dispose();}
    }

	private DocumentInfo2 findPngCodec() {
        // Returns the first codec in the snapshot whose getVersion is "image/png", or null when
        // none matches.
        for (DocumentInfo2 current : DocumentInfo2.snapshotAll()) {
            if ("image/png".equals(current.getVersion())) {
                return current;
            }
        }
        return null;
    }
}
