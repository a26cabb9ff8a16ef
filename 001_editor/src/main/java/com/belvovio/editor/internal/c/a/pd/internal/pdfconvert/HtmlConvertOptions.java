/*
 * HTML conversion options that pick one of three modes and preset an HtmlSaveOptions to match.
 * Mode 2 installs a custom page-markup strategy that copies each page's markup into the static
 * output stream. PdfConverter.convertToHtml points that stream at the caller's stream before
 * saving, while the other modes let the document save write to a path. Because output is static,
 * every instance and every conversion share it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfconvert;

import com.belvovio.editor.internal.c.a.pd.HtmlSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;

public final class HtmlConvertOptions extends ConvertOptions {
    private GenericList<DataItem> buffers;
    private HtmlSaveOptions htmlOptions = new HtmlSaveOptions();
    private int mode;
    private static final String displayName2 = "Convert Pdf to Html";
    // receives the page markup written by the custom saving strategy
    static Stream output = new MemoryStream2();

    /**
     * Mode 0 keeps HtmlSaveOptions at its defaults.
     */
    public HtmlConvertOptions() {
        this.mode = 0;
    }

    /**
     * Modes 1 and 2 change the listed save settings. Any other value is stored but leaves the
     * defaults, and PdfConverter then saves through the path route.
     */
    public HtmlConvertOptions(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                htmlOptions.setPartsEmbeddingMode(0);
                htmlOptions.setRasterImagesSavingMode(2);
                return;
            case 2:
                htmlOptions.setRasterImagesSavingMode(2);
                htmlOptions.setFontSavingMode(0);
                htmlOptions.setPartsEmbeddingMode(0);
                htmlOptions.setHtmlMarkupGenerationMode(0);

                // Each saved page's markup is passed to writeMarkup instead of going to a file.
                htmlOptions.setCustomHtmlSavingStrategy(new HtmlSaveOptions.HtmlPageMarkupSavingStrategy() {

                    public String describe() {
                        return "Aspose.Pdf.Plugins.PdfConverterToHtmlOptions.SaveToStream(Aspose.Pdf.HtmlSaveOptions.HtmlPageMarkupSavingInfo)";
                    }

                    @Override
                    public void invoke(HtmlSaveOptions.HtmlPageMarkupSavingInfo info) {
                        HtmlConvertOptions.writeMarkup(info);
                    }
                });
            // Case 2 runs on into this empty default, which adds nothing.
            default:
        }
    }

    /**
     * Sizes the buffer by the content stream's available() count, reads that many bytes in one
     * call and appends them to output. An IOException is rethrown unchecked.
     */
    private static void writeMarkup(HtmlSaveOptions.HtmlPageMarkupSavingInfo info) {
         byte[] buffer = new byte[0];
         byte[] buffer2;
         try {
         buffer2 = new byte[info.getContentStream().available()];
         info.getContentStream().read(buffer2, 0, buffer2.length);
         } catch (IOException e) {
             throw new RuntimeException(e);
         }
         output.write(buffer2, 0, buffer2.length);
    }


    public final HtmlSaveOptions getHtmlOptions() {
        return this.htmlOptions;
    }

    public String getDescription() {
        return displayName2;
    }

    public final int getMode() {
        return this.mode;
    }

    public static final class HtmlMode extends EnumBase {
        public static final int fileWithExternalResources = 0;
        public static final int fileWithEmbeddedResources = 1;
        public static final int streamWithEmbeddedResources = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(HtmlMode.class, Integer.class) {
                {
                    addValue("FileWithExternalResources", 0L);
                    addValue("FileWithEmbeddedResources", 1L);
                    addValue("StreamWithEmbeddedResources", 2L);
                }
            });
        }

        private HtmlMode() {
        }
    }
}
