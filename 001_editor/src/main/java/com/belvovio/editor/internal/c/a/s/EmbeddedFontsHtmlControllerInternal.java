/*
 * Writes fonts into HTML output as CSS @font-face rules whose source is a base64 data URL, and
 * forwards document, slide and shape start and end calls to a formatting controller. Fonts reach
 * writeFont by two paths: writeEmbeddedFonts walks the presentation's embedded font map, and
 * writeFonts collects the fonts in use through an exporter, skips names listed in fontNames, reads
 * each font file, reduces a TrueType collection to its first font and converts the bytes with the
 * export options. writeFont hands each font to fontWriter, which calls writeFontFace when a
 * constructor builds it. Only style keys 0, 1 and 2 are written.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.async.Async;
import com.belvovio.editor.internal.c.a.s.internal.casts.Casts;
import com.belvovio.editor.internal.c.a.s.internal.io.StreamCopier;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.truetype.FontDataReader;
import com.belvovio.editor.internal.c.a.s.internal.truetype.TrueTypeCollection;
import com.belvovio.editor.internal.c.a.s.internal.truetype.TrueTypeFont;
import com.belvovio.editor.internal.c.a.s.internal.util.Utils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Converter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Platform;
import com.belvovio.editor.internal.c.a.s.ms.System.Predicate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

class EmbeddedFontsHtmlControllerInternal {
    static final String[] EMPTY_NAMES = new String[0];

    /**
     * Delegate through which each font is written; beginInvoke runs invoke through Async, and
     * endInvoke completes that call through Async.end.
     */
    public abstract static class WriteFontHandler extends com.belvovio.editor.internal.c.a.s.ms.System.Delegate {
        public abstract void invoke(IHtmlGenerator htmlGenerator, IFontData fontData, IFontData alternativeFontData, String style, String weight, byte data[]);
        public final AsyncResult beginInvoke(IHtmlGenerator htmlGenerator, IFontData fontData, IFontData alternativeFontData, String style, String weight, byte data[],
                AsyncCallback callback, Object state) {
            return Async.begin(new com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation(this, callback, state) {
                @Override
                public void beginInvoke() {
                    WriteFontHandler.this.invoke(htmlGenerator, fontData, alternativeFontData, style, weight, data);
                }
            });
        }
        public final void endInvoke(AsyncResult result) {
            Async.end(this, result);
        }
    }

    /**
     * Names checked by writeFonts: a font whose record name equals one of them is not written
     * there.
     */
    private final String[] fontNames;

    /**
     * Receives every document, slide and shape start and end call.
     */
    private final IHtmlFormattingController formatter;

    /**
     * Called once per written font by writeFont.
     */
    private final WriteFontHandler fontWriter;

    /**
     * Supplies the MIME type placed in each data URL.
     */
    private final FontSource fontSource;

    /**
     * Uses a default formatter from HtmlFormatter.createFormatter(null, true) together with the
     * caller's font writer.
     */
    public EmbeddedFontsHtmlControllerInternal(FontSource font, String[] fontNames, WriteFontHandler htmlController) {
        fontSource = font;
        formatter = HtmlFormatter.createFormatter(null, true);
        fontWriter = htmlController;
        this.fontNames = fontNames;
    }

    /**
     * Uses the default formatter and a font writer that calls writeFontFace; getDelegateId returns
     * a fixed identifier string for that delegate.
     */
    public EmbeddedFontsHtmlControllerInternal(FontSource fontSource2, String[] fontNames) {
        fontSource = fontSource2;
        this.fontNames = fontNames;
        formatter = HtmlFormatter.createFormatter(null, true);
        fontWriter = new WriteFontHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }

            @Override
            public void invoke(IHtmlGenerator generator, IFontData fontData, IFontData alternativeFont, String style, String weight,
                    byte[] data) {
                EmbeddedFontsHtmlControllerInternal.this.writeFontFace(generator, fontData, alternativeFont, style, weight, data);
            }
        };
    }

    /**
     * Uses the caller's formatter with the same writeFontFace-based font writer as the
     * two-argument constructor.
     */
    public EmbeddedFontsHtmlControllerInternal(IHtmlFormattingController formattingController, String[] fontNames, FontSource fontSource2) {
        formatter = formattingController;
        fontSource = fontSource2;
        this.fontNames = fontNames;
        fontWriter = new WriteFontHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }

            @Override
            public void invoke(IHtmlGenerator generator, IFontData fontData, IFontData alternativeFont, String style, String weight,
                    byte[] data) {
                EmbeddedFontsHtmlControllerInternal.this.writeFontFace(generator, fontData, alternativeFont, style, weight, data);
            }
        };
    }

    /**
     * Returns the array itself, not a copy.
     */
    public final String[] getFontNames() {
        return fontNames;
    }

    public final void writeDocumentStart(IHtmlGenerator output, IPresentation presentation) {
        formatter.writeDocumentStart(output, presentation);
    }

    /**
     * Requires presentation to be a Presentation whose fonts manager is a FontsManager, since both
     * casts throw otherwise; a null embedded font map writes nothing.
     */
    public final void writeEmbeddedFonts(IHtmlGenerator output, IPresentation presentation) {
        FontsManager fm = (FontsManager) ((Presentation) presentation).getFontsManager();
        FontMap embeddedFonts = fm.getEmbeddedFonts().getFontMap();
        if (embeddedFonts != null) {
            writeFontMap(output, embeddedFonts);
        }
    }

    /**
     * Requires output to be an HtmlGenerator, whose options drive both font collection and
     * conversion.
     */
    public final void writeFonts(IHtmlGenerator output, IPresentation ipresentation) {
        final Presentation presentation = (Presentation) ipresentation;
        PresentationExporter exporter = new PresentationExporter(presentation);
        FontRecord[] fontRecords;
        // The exporter is disposed in finally even when collectFonts throws.
        try {
            fontRecords = exporter.collectFonts(((HtmlGenerator) output).getOptions());
        } finally {
            if (exporter != null) {
                exporter.dispose();
            }
        }

        for (final FontRecord fontRecord : fontRecords) {
            // findIndex returns -1 when no entry of fontNames equals the record's name, and only
            // such fonts are written.
            int index = Utils.findIndex(fontNames, new Predicate() {

                public boolean matches(String f) {
                    return Strings.areEqual(f, fontRecord.getName());
                }

                @Override
                public boolean invoke(Object f) {
                    return matches((String) f);
                }
            });
            if (index == -1) {
                String[] style = {null};
                String[] weight = {null};
                // Fonts whose style maps to no CSS values are skipped before their file is read.
                boolean valid = mapFontStyle(fontRecord.getFont().getStyle(), style, weight);

                if (!valid) {
                    continue;
                }

                // The whole font file is copied into memory; both streams are disposed in finally
                // blocks, the inner one first.
                Stream fontStream = fontRecord.getFont().getFontFile().getData().openStream();
                byte[] data;
                try {
                    MemoryStream fontDataStream = new MemoryStream();
                    try {
                        StreamCopier.copy(fontStream, fontDataStream);
                        data = fontDataStream.toArray();
                    } finally {
                        if (fontDataStream != null) {
                            fontDataStream.dispose();
                        }
                    }
                } finally {
                    if (fontStream != null) {
                        fontStream.dispose();
                    }
                }

                // A TrueType collection is replaced by its first font.
                if ("ttcf".equals(TextEncoding.getDefault().getString(data, 0, 4))) {
                    // The check decodes the first four bytes with the default encoding and
                    // compares them with the ttcf tag; on a match the collection is parsed and its
                    // first font is saved as standalone bytes that replace data.
                    FontDataReader collectionReader = new FontDataReader(data);
                    TrueTypeFont firstFont = TrueTypeFont.create(new TrueTypeCollection(collectionReader).getFonts()[0]);
                    MemoryStream fontDataStream = new MemoryStream();
                    try {
                        firstFont.save(fontDataStream);
                        data = fontDataStream.toArray();
                    } finally {
                        if (fontDataStream != null) {
                            fontDataStream.dispose();
                        }
                    }
                }

                FontsManager fontsManager = (FontsManager) presentation.getFontsManager();
                // Conversion uses the HTML export options; the record's family name and
                // alternative family name become the names passed to the font writer.
                byte[] fontData = fontsManager.convertFontData(data, ((HtmlGenerator) output).getOptions());
                writeFont(output, fontData, fontRecord.getFamilyName(), fontRecord.getAlternativeFamilyName(), style[0], weight[0]);
            }
        }
    }

    public final void writeDocumentEnd(IHtmlGenerator output, IPresentation presentation) {
        formatter.writeDocumentEnd(output, presentation);
    }

    public final void writeSlideStart(IHtmlGenerator output, ISlide slide) {
        formatter.writeSlideStart(output, slide);
    }

    public final void writeSlideEnd(IHtmlGenerator output, ISlide slide) {
        formatter.writeSlideEnd(output, slide);
    }

    public final void writeShapeStart(IHtmlGenerator output, IShape shape) {
        formatter.writeShapeStart(output, shape);
    }

    public final void writeShapeEnd(IHtmlGenerator output, IShape shape) {
        formatter.writeShapeEnd(output, shape);
    }

    public final void writeFontFace(IHtmlGenerator output, IFontData font, IFontData alternativeFont, String style, String weight, byte[] fontData) {
        writeHtml(output, "<style>");
        writeHtml(output, "@font-face {");
        // The alternative font's name wins when present; either name passes through
        // Utils.normalizeFontName.
        String fontName = Utils.normalizeFontName(alternativeFont == null ? font.getFontName() : alternativeFont.getFontName());
        writeFontProperties(output, fontName, style, weight);
        // The whole array is encoded, so fontData must not be null.
        String base64 = Converter.toBase64String(fontData, 0, fontData.length);
        writeHtml(output, Strings.format("src: url('data:{0};base64,{1}');", fontSource.getMimeType(), base64));
        writeHtml(output, "}");
        writeHtml(output, "</style>");
    }

    private void writeFontMap(IHtmlGenerator output, FontMap fonts) {
        // A null map is rejected with ArgumentNullException; writeEmbeddedFonts checks for null
        // before calling.
        if (fonts == null) {
            throw new ArgumentNullException("fonts");
        }

        // Each entry pairs a font name with a FontFaceList whose font files are keyed by an
        // integer style key and hold the font bytes.
        Iterator iterator = fonts.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair font = (KeyValuePair) iterator.next();
                Iterator fontFiles = ((FontFaceList) font.getValue()).getFontFiles().iterator();
                try {
                    while (fontFiles.hasNext()) {
                        KeyValuePair fontFile = (KeyValuePair) fontFiles.next();
                        String[] style = {null};
                        String[] weight = {null};
                        // Files with a style key other than 0, 1 or 2 are skipped.
                        boolean valid = mapFontStyle(((Integer) fontFile.getKey()).intValue(), style, weight);

                        if (!valid) {
                            continue;
                        }

                        // Embedded fonts carry no alternative name, so the writeFontFace-based
                        // writer uses the map's font name.
                        writeFont(output, (byte[]) fontFile.getValue(), (String) font.getKey(), null, style[0], weight[0]);
                    }
                } finally {
                    // Both iterators are disposed in finally when they implement IDisposable.
                    if (Casts.is(fontFiles, IDisposable.class)) {
                        ((IDisposable) fontFiles).dispose();
                    }
                }
            }
        } finally {
            if (Casts.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void writeFont(IHtmlGenerator output, byte[] bytes, String fontName, String alternativeName, String style, String weight) {
        // Wraps the names in FontData; a null alternative name stays null, so writeFontFace falls
        // back to the primary name.
        fontWriter.invoke(output, new FontData(fontName), alternativeName == null ? null : new FontData(alternativeName), style, weight, bytes);
    }

    private static void writeFontProperties(IHtmlGenerator generator, String name, String style, String weight) {
        // Each property line wraps its value in single quotes.
        writeHtml(generator, Strings.format("font-family: '{0}';", name));
        writeHtml(generator, Strings.format("font-style: '{0}';", style));
        writeHtml(generator, Strings.format("font-weight: '{0}';", weight));
    }

    // Maps a font style key to CSS font-style and font-weight values; false for unsupported keys.
    private static boolean mapFontStyle(int key, String[] style, String[] weight) {
        // Both outputs are reset first, so a rejected key leaves them null. Example: key 1 gives
        // weight bold and style normal; key 3 returns false.
        style[0] = null;
        weight[0] = null;
        switch (key) {
            case 0: {
                weight[0] = "normal";
                style[0] = "normal";
                return true;
            }
            case 1: {
                weight[0] = "bold";
                style[0] = "normal";
                return true;
            }
            case 2: {
                weight[0] = "normal";
                style[0] = "italic";
                return true;
            }
        }

        return false;
    }

    private static void writeHtml(IHtmlGenerator generator, String text) {
        // The platform newline ends every line written through this helper.
        generator.addHtml(text);
        generator.addHtml(Platform.getNewLine());
    }
}
