/*
 * Declares the conversions from HTML input, split by kind of source: eight overloads take an
 * HTMLDocument that is already loaded, and eleven take an HtmlSource. The declared type of the
 * options argument (HTML, DocRenderingOptions, image, MHTML, Markdown, PDF or XPS) selects the
 * overload at compile time. The third argument is either a String or an ICreateStreamProvider. For
 * HTMLDocument input, only the PDF options have an ICreateStreamProvider form, while HtmlSource
 * input has one for DocRenderingOptions, image, PDF and XPS. Every overload returns a
 * ConversionResult2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocRenderingOptions;

@DocReference("T:Aspose.Html.Converters.IHTMLConverter")
public interface HtmlConverter {

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, HTMLSaveOptions hTMLSaveOptions, String fileName);

/**
 * The declared type here is DocRenderingOptions, although the parameter is named docSaveOptions.
 * Overload resolution goes by the declared type only.
 */
@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,DocRenderingOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, DocRenderingOptions docSaveOptions, String dirPath);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,ImageSaveOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, ImageSaveOptions imageSaveOptions, String dirPath);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,MHTMLSaveOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, MHTMLSaveOptions mHTMLSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,MarkdownSaveOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, MarkdownSaveOptions markdownSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,PdfSaveOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, PdfSaveOptions pdfSaveOptions, String fileName);

    /**
     * This is the only ICreateStreamProvider destination for an HTMLDocument input. Every other
     * format from a loaded document needs a String destination.
     */
    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLDocument,XpsSaveOptions,string)")

    ConversionResult2 convertHtml(HTMLDocument hTMLDocument, XpsSaveOptions xpsSaveOptions, String fileName);

    /**
     * The HtmlSource overloads start here. With HTMLSaveOptions the String parameter is declared
     * as dirPath, whereas the HTMLDocument form above declares it as fileName.
     */
    ConversionResult2 convertHtml(HtmlSource hTMLSource, HTMLSaveOptions hTMLSaveOptions, String dirPath);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,DocRenderingOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, DocRenderingOptions docSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,ImageSaveOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, ImageSaveOptions saveOptions, String streamProvider);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,MHTMLSaveOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, MHTMLSaveOptions mHTMLSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,MarkdownSaveOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, MarkdownSaveOptions markdownSaveOptions, String fileName);

/**
 * From here on, HtmlSource input pairs a String and an ICreateStreamProvider destination for the
 * DocRenderingOptions, image, PDF and XPS options. MHTML and Markdown have only the String form.
 */
@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,DocRenderingOptions,ICreateStreamProvider)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, DocRenderingOptions docSaveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,ImageSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,PdfSaveOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, PdfSaveOptions pdfSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,PdfSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,XpsSaveOptions,string)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, XpsSaveOptions xpsSaveOptions, String fileName);

@DocReference("M:Aspose.Html.Converters.IHTMLConverter.ConvertHTML(HTMLSource,XpsSaveOptions,ICreateStreamProvider)")

    ConversionResult2 convertHtml(HtmlSource hTMLSource, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider);
}
