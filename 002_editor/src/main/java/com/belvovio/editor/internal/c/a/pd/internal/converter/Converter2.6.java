package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Accessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Static entry point that wraps HTML markup and hands it to htmlConverter. Each output format has
 * a pair of overloads: one writes to a caller OutputStream, the other to an ICreateStreamProvider
 * or a file path. Every conversion result is passed to handleResult before returning.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(mapped = true, matchStatus = "origin", comment = "",
	overloadKey = "", memberName = "", tag = "", signature = "T:Aspose.Html.Converters.Converter")
public class Converter2
{

	@ApiField
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter._epubConverter")
	private static EpubConverter epubConverter;

	@ApiField
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter._htmlConverter")
	private static HtmlConverter htmlConverter;

	@ApiField
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
	private static MhtmlConverter mhtmlConverter;

	@ApiField
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter._svgConverter")
	private static SvgConverter svgConverter;

	/**
	 * The only converter field given an instance at its declaration.
	 */
	@ApiField
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter._templateConverter")
	private static TemplateConverter templateConverter = new DefaultTemplateConverter();

	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(signature = "F:Aspose.Html.Converters.Converter.markdownConverter")
	private static final MarkdownConverter markdownConverter;

    /**
     * A RestorableScope over one configuration's integer security value, which it reaches only
     * through the getter and setter handed to the base.
     */
    @ApiField
    @DocReference(signature = "T:Aspose.Html.Converters.Converter.ScriptScope")
 	private static class ScriptScope extends RestorableScope<Integer>
	{

		/**
		 * Hands any getter, setter and new value to the base unchanged, so the scope is not tied
		 * to a Configuration.
		 */
		public ScriptScope (Accessor<Integer> getter, Accessor<Integer> setter, Integer newvalue)
		{
			super(getter, setter, newvalue);
		}

		/**
		 * Binds the getter and setter to the given configuration and requests its current security
		 * value with bit 0x80 also set. The other bits are kept, so 0x05 becomes 0x85, and a value
		 * that already has the bit comes out unchanged.
		 */
		public ScriptScope (final Configuration configuration)
		{
			super(new Function0()
                {
                    // Reads the configuration on every call instead of capturing a value once, so
                    // the getter sees changes made after the scope was built.
                    public Integer getValue()
                    {
                        return configuration.getSecurity();
                    }

                    @Override
                    public Object invoke()
                    {
                        return getValue();
                    }

                }, new Accessor<Integer>()
				{
					@Override
					public void set (Integer value)
					{
						// Writes straight through to the configuration given to the constructor;
						// no copy is kept here.
						configuration.setSecurity(value);
					}
				}, Integer.valueOf(configuration.getSecurity() | 0x80));
		}
	}

	/**
	 * Converts html to XPS document using <see cref="XpsSaveOptions"/>
	 * configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions Saving options.
	 * @param stream      Output stream  to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,XpsSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, XpsSaveOptions saveOptions, OutputStream stream)
	{
		// The whole result is buffered in memory first, so nothing reaches the caller's stream
		// until the conversion has returned. If the conversion throws, the stream is left
		// untouched. The stream is neither flushed nor closed here and stays owned by the caller.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			// The IOException is rethrown unchecked with the original as its cause, so the public
			// signature needs no throws clause.
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to XPS document using <see cref="XpsSaveOptions"/>
	 * configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    Saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider)
	{
		// Markup only: this HtmlSource gets no base url and no Configuration.
		HtmlSource doc = new HtmlSource(html);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,XpsSaveOptions,string)")
	public static void convertHtml (String html, XpsSaveOptions saveOptions, String file)
	{
		// Same wrapping as the stream provider overload, but the converter writes to the named
		// file.
		HtmlSource doc = new HtmlSource(html);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to DOC document using <see cref="DocSaveOptions"/>
	 * configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="DocSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,DocSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		OutputStream stream)
	{
		// Same buffering as the XPS stream overload: the DOC output is collected in memory, then
		// written in one call.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to DOC document using <see cref="DocSaveOptions"/>
	 * configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="DocSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// The url and config travel with the markup inside the HtmlSource, so the converter
		// receives them together.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,DocSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="ImageSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		OutputStream stream)
	{
		// Buffers the image output in memory and writes it in one call; the stream stays open and
		// owned by the caller.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="ImageSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// Whether one image or several are produced, every output stream comes from
		// streamProvider.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,ImageSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,MHTMLSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, MHTMLSaveOptions saveOptions,
		String file)
	{
		// Unlike the other pairs, this builds an HTMLDocument rather than an HtmlSource, which
		// selects the document overload of htmlConverter.convertHtml. MHTML has only file-path
		// overloads here, with no stream variant.
		HTMLDocument doc = new HTMLDocument(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,MarkdownSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, MarkdownSaveOptions saveOptions,
		String file)
	{
		// Markdown also goes through htmlConverter with an HtmlSource; the markdownConverter field
		// is not used on this path.
		HtmlSource source = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(source, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		OutputStream stream)
	{
		// Buffers the PDF output in memory before writing, so the caller's stream receives either
		// the complete result or nothing from a failed conversion.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, pdfOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to PDF document using <see
	 * cref="PdfSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param pdfOptions     The <see cref="PdfSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		ICreateStreamProvider streamProvider)
	{
		// The PDF options are handed to the converter unchanged.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, pdfOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,PdfSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, pdfOptions, file));
	}

	/**
	 * Converts html to XPS document using <see
	 * cref="XpsSaveOptions"/> configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="XpsSaveOptions"/> for saving options.
	 * @param stream      Output stream  to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		OutputStream stream)
	{
		// Buffers the XPS output in memory and writes it in one call; the IOException is wrapped
		// as in the other stream overloads.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to XPS document using <see
	 * cref="XpsSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="XpsSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,XpsSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to DOC document using <see
	 * cref="DocSaveOptions"/> configuration.
	 *
	 * @param url         The html to convert.
	 * @param saveOptions The <see cref="DocSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,DocSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String url, String baseUrl, DocSaveOptions saveOptions, OutputStream stream)
	{
		// The first argument is forwarded in the position the other overloads call html, so it is
		// wrapped as markup by HtmlSource(html, baseUrl).
		MemoryStream2 result = new MemoryStream2();
		convertHtml(url, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to DOC document using <see
	 * cref="DocSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="DocSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String baseUrl, DocSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// The two-argument HtmlSource carries a base url but no Configuration.
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,DocSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, DocSaveOptions saveOptions, String file)
	{
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,ImageSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions, OutputStream stream)
	{
		// Buffers the image output built from markup and base url before writing to the caller's
		// stream.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to an image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="ImageSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// Same as the Configuration overload for images, with the Configuration left out of
		// HtmlSource.
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,ImageSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions, String file)
	{
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,MHTMLSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, MHTMLSaveOptions saveOptions, String file)
	{
		// Same as the five-argument MHTML overload: an HTMLDocument is built and no Configuration
		// is passed.
		HTMLDocument doc = new HTMLDocument(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,MarkdownSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, MarkdownSaveOptions saveOptions, String file)
	{
		HtmlSource source = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(source, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,PdfSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String baseUrl, PdfSaveOptions saveOptions, OutputStream stream)
	{
		// Buffers the PDF output in memory, then writes it in one call; this pair has no matching
		// stream provider overload in this file.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
