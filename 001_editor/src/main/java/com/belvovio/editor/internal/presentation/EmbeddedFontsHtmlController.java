/*
 * Writes fonts into HTML as CSS @font-face rules and passes document, slide and shape start and
 * end calls through to a wrapped formatting controller. Fonts come either from the presentation's
 * embedded font store (writeEmbeddedFonts, then writeFontCollection) or from the fonts used on the
 * generator's slides (writeFontFaces). Both paths map the style code through mapFontStyle and skip
 * codes it rejects. They then hand the bytes to writeFontData, which calls the configured
 * EmbeddedFontWriter. The default writer calls writeBase64Font, which puts the bytes into a data
 * URL whose media type is the text from fontFormat.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.opentype.ByteArrayStream;
import com.belvovio.editor.internal.c.a.s.internal.opentype.FontCollectionParser;
import com.belvovio.editor.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.blob.StreamUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class EmbeddedFontsHtmlController {
    static final String[] EMPTY_ARRAY = new String[0];

    /**
     * Receives every document, slide and shape start and end call; this class adds no markup of
     * its own to them.
     */
    private final IHtmlFormattingController formattingController;
    /**
     * Its getText() value becomes the media type inside each data URL.
     */
    private final TextProvider fontFormat;
    /**
     * Gets every font's bytes from writeFontData and decides what markup is written.
     */
    private final EmbeddedFontWriter fontWriter;
    /**
     * writeFontFaces skips any font whose family equals an entry here; getFamilies returns this
     * same array.
     */
    private final String[] allowedFamilies;

    /**
     * Uses a document controller made by HtmlFormatter and a writer that sends each font to
     * writeBase64Font.
     */
    public EmbeddedFontsHtmlController(TextProvider fontFormat, String[] allowedFamilies) {
        this.fontFormat = fontFormat;
        this.allowedFamilies = allowedFamilies;
        this.formattingController = HtmlFormatter.createDocumentController(null, true);

        this.fontWriter = new EmbeddedFontWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }

            @Override
            public void writeFont(IHtmlGenerator gen, IFontData font, IFontData altFontData, String fontStyle, String fontWeight, byte[] bytes) {
                writeBase64Font(gen, font, altFontData, fontStyle, fontWeight, bytes);
            }
        };
    }

    /**
     * Lets the caller supply the writer, so the font output can differ from the base64 style
     * block.
     */
    public EmbeddedFontsHtmlController(TextProvider fontFormat, String[] allowedFamilies, EmbeddedFontWriter fontWriter) {
        this.fontFormat = fontFormat;
        this.formattingController = HtmlFormatter.createDocumentController(null, true);
        this.fontWriter = fontWriter;
        this.allowedFamilies = allowedFamilies;
    }

    /**
     * Wraps a caller-supplied formatting controller and keeps the default base64 writer.
     */
    public EmbeddedFontsHtmlController(final IHtmlFormattingController controller, final String[] allowedFamilies, final TextProvider fontFormat) {
        this.formattingController = controller;
        this.fontFormat = fontFormat;
        this.allowedFamilies = allowedFamilies;
        this.fontWriter = new EmbeddedFontWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }

            @Override
            public void writeFont(IHtmlGenerator gen, IFontData font, IFontData altFontData, String fontStyle, String fontWeight, byte[] bytes) {
                writeBase64Font(gen, font, altFontData, fontStyle, fontWeight, bytes);
            }
        };
    }

    public final String[] getFamilies() {
        return allowedFamilies;
    }

    public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation) {
        formattingController.writeDocumentStart(generator, presentation);
    }

    /**
     * The casts need the concrete Presentation and FontsManager types; nothing is written when the
     * store has no collection.
     */
    public final void writeEmbeddedFonts(IHtmlGenerator generator, IPresentation presentation) {
        EmbeddedFontCollection fonts = ((FontsManager) ((Presentation) presentation).getFontsManager()).getEmbeddedFontsStore().getFonts();
        if (fonts != null) {
            writeFontCollection(generator, fonts);
        }
    }

    /**
     * The generator must be an HtmlGenerator, because its slide ids limit both font collection and
     * font data preparation.
     */
    public final void writeFontFaces(IHtmlGenerator generator, IPresentation presentation) {
        Presentation typedPresentation = ((Presentation) presentation);
        PresentationFontCollector collector = new PresentationFontCollector(typedPresentation);

        FontEntry[] fonts;
        // The collector is disposed in finally, so it is released even when collectFonts throws.
        try {
            fonts = collector.collectFonts(((HtmlGenerator) generator).getSlideIds());
        } finally {
            if (collector != null)
                collector.dispose();
        }
        for (final FontEntry font : fonts) {
            // indexOf returns -1 when no entry matches, so only families absent from the array go
            // on to be written.
            if (MiscUtils.indexOf(allowedFamilies, new Predicate2() {
                public boolean matches(String f) {
                    return StringHelper.areEqual(f, font.getFamily());
                }

                @Override
                public boolean invoke(Object arg) {
                    return this.matches((String) arg);
                }
            }) != -1)
                continue;


            boolean skipUnsupportedStyle = false;
            String fontStyle = null;
            String fontWeight = null;
            // One-element arrays serve as out parameters for mapFontStyle.
            String[] fontStyle_ref = new String[]{fontStyle};
            String[] fontWeight_ref = new String[]{fontWeight};
            // Any style code other than 0, 1 or 2 makes mapFontStyle return false, and the font is
            // skipped.
            if (!mapFontStyle(font.getFontInfo().getStyle(), fontStyle_ref, fontWeight_ref))
                skipUnsupportedStyle = true;

            fontStyle = fontStyle_ref[0];
            fontWeight = fontWeight_ref[0];

            if (skipUnsupportedStyle)
                continue;


            byte[] fontData;

            SeekableStream stream;
            {
                // The whole font source is copied into memory; the buffer and the stream are each
                // disposed in finally, inner first.
                stream = font.getFontInfo().getFont().getSource().openStream();
                try {
                    MemoryStream2 buffer;
                    {
                        buffer = new MemoryStream2();
                        try {
                            StreamUtils.copyStream(stream, buffer);
                            fontData = buffer.toArray();
                        } finally {
                            if (buffer != null)
                                buffer.dispose();
                        }
                    }
                } finally {
                    if (stream != null)
                        stream.dispose();
                }
            }

            // a font collection: only its first font is written
            if ("ttcf".equals(TextEncodings.getAscii().getString(fontData, 0, 4))) {
                FontCollectionParser parser = new FontCollectionParser(new ByteArrayStream(fontData));
                // Only child 0 is loaded; any other fonts in the collection are dropped.
                FontProgram extracted = FontProgram.loadFont(parser.getChildren()[0]);
                MemoryStream2 buffer;
                {
                    buffer = new MemoryStream2();
                    try {
                        extracted.save(buffer);
                        fontData = buffer.toArray();
                    } finally {
                        if (buffer != null)
                            buffer.dispose();
                    }
                }
            }
            // The bytes go through the fonts manager with the slide ids before writing, and the
            // font's alternative name is passed as the family.
            writeFontData(generator, ((FontsManager) typedPresentation.getFontsManager()).prepareFontData(fontData, ((HtmlGenerator) generator).getSlideIds()), font.getFontName(), font.getAlternativeName(), fontStyle, fontWeight);
        }
    }

    public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation) {
        formattingController.writeDocumentEnd(generator, presentation);
    }

    public final void writeSlideStart(IHtmlGenerator generator, ISlide slide) {
        formattingController.writeSlideStart(generator, slide);
    }

    public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide) {
        formattingController.writeSlideEnd(generator, slide);
    }

    public final void writeShapeStart(IHtmlGenerator generator, IShape shape) {
        formattingController.writeShapeStart(generator, shape);
    }

    public final void writeShapeEnd(IHtmlGenerator generator, IShape shape) {
        formattingController.writeShapeEnd(generator, shape);
    }

    public final void writeBase64Font(IHtmlGenerator generator, IFontData fontData, IFontData altFontData, String fontStyle, String fontWeight, byte[] fontPayload) {
        writeHtmlLine(generator, "<style>");
        writeHtmlLine(generator, "@font-face {");
        writeFontStyle(generator, MiscUtils.replaceSpacesWithUnderscore(altFontData == null ? fontData.getFontName() : altFontData.getFontName()), fontStyle, fontWeight);
        String base64 = HexParser.encode(fontPayload, 0, fontPayload.length);
        // The encoded payload is placed in a data URL: data:, the media type, ;base64, then the
        // encoded bytes.
        writeHtmlLine(generator, StringHelper.format("src: url('data:{0};base64,{1}');", new Object[]{fontFormat.getText(), base64}));
        writeHtmlLine(generator, "}");
        writeHtmlLine(generator, "</style>");
    }

    /**
     * Walks an outer map from font name to embedded font data and, inside it, a map from style
     * code to TrueType bytes. It writes one rule for each style that maps, with no alternative
     * name. Both iterators are disposed in finally when they implement IDisposable.
     */
    private void writeFontCollection(IHtmlGenerator generator, EmbeddedFontCollection fonts) {
        if (fonts == null)
            throw new ArgumentNullException("fonts");

        Iterator iterator = fonts.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                Iterator styleIterator = ((EmbeddedFontData) pair.getValue()).getTrueTypeDataMap().iterator();
                try {
                    while (styleIterator.hasNext()) {
                        KeyValuePair styleEntry = (KeyValuePair) styleIterator.next();
                        boolean skipUnsupportedStyle = false;
                        String fontStyle = null;
                        String fontWeight = null;
                        String[] fontStyle_ref = new String[]{fontStyle};
                        String[] fontWeight_ref = new String[]{fontWeight};
                        if (!mapFontStyle(((Integer) styleEntry.getKey()).intValue(), fontStyle_ref, fontWeight_ref))
                            skipUnsupportedStyle = true;

                        fontStyle = fontStyle_ref[0];
                        fontWeight = fontWeight_ref[0];

                        if (skipUnsupportedStyle)
                            continue;


                        // The outer key is the font name, and a null family leaves the font's own
                        // name as the CSS family.
                        writeFontData(generator, (byte[]) styleEntry.getValue(), (String) pair.getKey(), null, fontStyle, fontWeight);
                    }
                } finally {
                    if (TypeHelper.isInstance(styleIterator, IDisposable.class)) {
                        ((IDisposable) styleIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeFontData(IHtmlGenerator generator, byte[] fontData, String fontName, String familyName, String fontStyle, String fontWeight) {
        // A null familyName yields a null alternative font, which makes writeBase64Font fall back
        // to fontName.
        fontWriter.writeFont(generator, new FontData(fontName), familyName == null ? null : new FontData(familyName), fontStyle, fontWeight, fontData);
    }


    /**
     * Each value is wrapped in single quotes, e.g. font-weight: 'bold';.
     */
    private static void writeFontStyle(IHtmlGenerator generator, String familyName, String fontStyle, String fontWeight) {
        writeHtmlLine(generator, StringHelper.format("font-family: '{0}';", new Object[]{familyName}));
        writeHtmlLine(generator, StringHelper.format("font-style: '{0}';", new Object[]{fontStyle}));
        writeHtmlLine(generator, StringHelper.format("font-weight: '{0}';", new Object[]{fontWeight}));
    }

    /**
     * Both outputs are cleared first, so a false return leaves them null. Code 0 maps to
     * normal/normal, 1 to normal style with bold weight, and 2 to italic with normal weight.
     */
    private static boolean mapFontStyle(int presentationFontStyle, String outFontStyle[], String outFontWeight[]) {
        outFontWeight[0] = null;
        outFontStyle[0] = null;

        switch (presentationFontStyle) {
            case 0:
                outFontStyle[0] = "normal";
                outFontWeight[0] = "normal";
                break;

            case 1:
                outFontStyle[0] = "normal";
                outFontWeight[0] = "bold";
                break;

            case 2:
                outFontStyle[0] = "italic";
                outFontWeight[0] = "normal";
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Each line is followed by the platform's newline sequence.
     */
    private static void writeHtmlLine(IHtmlGenerator generator, String line) {
        generator.addHtml(line);
        generator.addHtml(PlatformEnvironment.getNewLine());
    }

    /**
     * The writeFont hook receives each font's names, CSS style and weight, and its final bytes.
     */
    abstract static class EmbeddedFontWriter extends DelegateBase {
        public abstract void writeFont(IHtmlGenerator generator, IFontData fontData, IFontData altFontData, String fontStyle, String fontWeight, byte[] fontPayload);
    }
}
