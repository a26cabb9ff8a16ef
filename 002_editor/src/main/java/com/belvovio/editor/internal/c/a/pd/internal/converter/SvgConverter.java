package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;

/// <summary>
/// Defines methods to convert an <see cref="SVGDocument" />.
/// </summary>
@DocReference("T:Aspose.Html.Converters.ISVGConverter")
public interface SvgConverter
{

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="document">The SVG document.</param>
    /// <param name="saveOptions">The save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
  @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGDocument,DocSaveOptions,string)" )
           ConversionResult2 convertSVG(SVGDocument document, DocSaveOptions saveOptions, String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="document">The SVG document.</param>
    /// <param name="saveOptions">The image save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
   @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGDocument,ImageSaveOptions,string)" )
           ConversionResult2 convertSVG(SVGDocument document, ImageSaveOptions saveOptions, String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="document">The SVG document.</param>
    /// <param name="saveOptions">The PDF save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGDocument,PdfSaveOptions,string)" )
	        ConversionResult2 convertSVG(SVGDocument document, PdfSaveOptions saveOptions, String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="document">The SVG document.</param>
    /// <param name="saveOptions">The XPS save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGDocument,XpsSaveOptions,string)" )
           ConversionResult2 convertSVG(SVGDocument document, XpsSaveOptions saveOptions, String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The save options.</param>
    /// <param name="outputProvider">The output provider.</param>
    /// <returns>The conversion result.</returns>
    
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,DocSaveOptions,ICreateStreamProvider)")
            ConversionResult2 convertSVG(SVGSource source, DocSaveOptions saveOptions,
			ICreateStreamProvider outputProvider);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,DocSaveOptions,string)")
	ConversionResult2 convertSVG(SVGSource source,DocSaveOptions saveOptions,String path) ;

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The image save options.</param>
    /// <param name="outputProvider">The output provider.</param>
    /// <returns>The conversion result.</returns>
@DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,ImageSaveOptions,ICreateStreamProvider)")
		 ConversionResult2 convertSVG(
					SVGSource source,
					ImageSaveOptions saveOptions,
					ICreateStreamProvider outputProvider);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The image save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,ImageSaveOptions,string)")
		ConversionResult2 convertSVG(SVGSource source,ImageSaveOptions saveOptions,String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The PDF save options.</param>
    /// <param name="outputProvider">The output provider.</param>
    /// <returns>The conversion result.</returns>
@DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,PdfSaveOptions,ICreateStreamProvider)")
	ConversionResult2 convertSVG(SVGSource source, PdfSaveOptions saveOptions,
				ICreateStreamProvider outputProvider);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The PDF save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,PdfSaveOptions,string)")
	ConversionResult2 convertSVG(SVGSource source, PdfSaveOptions saveOptions, String path);

    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The XPS save options.</param>
    /// <param name="outputProvider">The output provider.</param>
    /// <returns>The conversion result.</returns>
@DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,XpsSaveOptions,ICreateStreamProvider)")
	ConversionResult2 convertSVG(SVGSource source,XpsSaveOptions saveOptions,ICreateStreamProvider outputProvider);
	
    /// <summary>
    /// Converts the SVG document to the target format.
    /// </summary>
    /// <param name="source">The SVG source.</param>
    /// <param name="saveOptions">The XPS save options.</param>
    /// <param name="path">The output path.</param>
    /// <returns>The conversion result.</returns>
    @DocReference(value = "M:Aspose.Html.Converters.ISVGConverter.ConvertSVG(SVGSource,XpsSaveOptions,string)")
	ConversionResult2 convertSVG(SVGSource source,XpsSaveOptions saveOptions,String path);
    }
