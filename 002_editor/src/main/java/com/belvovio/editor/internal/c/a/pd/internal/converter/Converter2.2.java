package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Static facade whose shown public methods all convert an EPUB source and delegate to
 * epubConverter. That field has to be non-null before any of them is called, or the call fails
 * with a NullPointerException.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "origin",note = "",relatedMember = "",shortMember = "",altMember = "",reference = "T:Aspose.Html.Converters.Converter")
public class Converter2
{
    /**
     * The only converter the shown methods use; the other converter fields are not read by them.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter2 epubConverter;

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;

    /**
     * Assigned eagerly when the class is initialised; declared as TemplateConverter but holds a
     * TemplateConverter2.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverter2();

    /**
     * Being static final, it has to be assigned exactly once during class initialisation, before
     * any code can read it.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    /**
     * Scope over the security flags of a configuration, with the flag 0x80 added to the current value.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(reference = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope<Integer>
    {
        /**
         * Passes the getter, setter and new value straight to the base scope with no checks.
         */
        public ScriptScope(com.belvovio.editor.internal.c.a.e.system.Action<Integer> getter, com.belvovio.editor.internal.c.a.e.system.Action<Integer> setter, Integer newValueToSet)
        {
            super(getter, setter, newValueToSet);
        }

        /**
         * The value to set is computed once, here, from the security flags read at construction:
         * the current value ORed with 0x80. Other bits are kept, so 0x05 becomes 0x85, and a value
         * that already holds 0x80 comes out unchanged, for example 0x81 stays 0x81.
         */
        public ScriptScope(final Configuration configuration)
        {
            super(new com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0()
                  {
                      public Integer getValue()
                      {
                          // Reads the configuration on every call, so it returns the security
                          // value current at that moment, not the one read when the scope was
                          // built.
                          return configuration.getSecurity();
                      }

                      @Override
                      public java.lang.Object invoke()
                      {
                          // Untyped entry point of the getter; it returns the same boxed Integer
                          // as getValue.
                          return getValue();
                      }
                  }, new com.belvovio.editor.internal.c.a.e.system.Action<Integer>()
                  {
                      @Override
                      public void set(Integer t)
                      {
                          // Writes the given value straight to the configuration with no masking,
                          // so whatever Integer arrives becomes the new security value.
                          configuration.setSecurity(t);
                      }
                  }, configuration.getSecurity() | 0x80);
        }
    }

    /**
     * Converts the EPUB document at the given url to PDF and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Url of the document to convert.
     @param options PDF save options.
     @param writeToStream User stream to write PDF into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,ICreateStreamProvider)",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertUrlToPdf(Url source, PdfSaveOptions options, OutputStream writeToStream)
    {
        // The whole converted output is collected in memory first and copied to the caller's
        // stream in one write, so memory use grows with the size of the result.
        MemoryStream2 buffer = new MemoryStream2();
        // If the conversion throws, the exception propagates from here and nothing at all is
        // written to writeToStream.
        convertUrlToPdfWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            // The caller's stream is neither flushed nor closed; both stay the caller's job, as
            // the method comment says.
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            // IOException is checked, so it is rethrown unchecked with the original as its cause,
            // which keeps the public signature free of a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared core of the URL-to-PDF overloads: wraps the URL in a StreamBasedSource, hands it with
     * the caller's provider to the EPUB converter and passes the outcome to handleResult.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertUrlToPdfWithProvider(Url source, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // Created outside the try: if the constructor throws, there is no source yet and nothing
        // to dispose.
        StreamBasedSource internalSource = new StreamBasedSource(source);
		try
        {
            // handleResult runs inside the try, so it sees the result while the source is still
            // undisposed, and the source is still released if handleResult throws.
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
		{
			if(internalSource != null)
			{
				// Runs on success and on every exception from convertEpub or handleResult, so the
				// source never outlives the call.
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to PDF and saves it to the given path.
     *
     * @param source Url of the document to convert.
     @param options PDF save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,string)")
    public static void convertUrlToPdfFile(Url source, PdfSaveOptions options, String targetPath)
    {
        // Saves directly to targetPath through the converter, with no in-memory buffer; the source
        // is disposed the same way as in the stream overloads.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to XPS and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Url of the document to convert.
     @param options XPS save options.
     @param writeToStream User stream to write XPS into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,ICreateStreamProvider)",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertUrlToXps(Url source, XpsSaveOptions options, OutputStream writeToStream)
    {
        // Same buffering as the URL-to-PDF stream overload: the full XPS output is held in memory
        // and written only after the conversion succeeds.
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToXpsWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            // Wraps the IOException unchecked, with the original as cause, as the PDF overload
            // does.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared core of the URL-to-XPS overloads; it differs from the PDF one only in the options
     * type, which alone picks the convertEpub overload at compile time.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertUrlToXpsWithProvider(Url source, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to XPS and saves it to the given path.
     *
     * @param source Url of the document to convert.
     @param options XPS save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,string)")
    public static void convertUrlToXpsFile(Url source, XpsSaveOptions options, String targetPath)
    {
        // File variant for XPS; convertEpub writes to targetPath itself, and the source is
        // released whether or not the conversion succeeds.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to DOC and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options DOC save options.
     @param writeToStream User stream to write DOC into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToDoc(String source, Configuration configuration, DocSaveOptions options, OutputStream writeToStream)
    {
        // Path-based overload with a configuration; buffering, the single write and the unchecked
        // wrapping match the URL overloads.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToDocWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * The configuration reaches the conversion only through StreamBasedSource; it is never passed
     * to convertEpub directly.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToDocWithProvider(String source, Configuration configuration, DocSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // Built before the try, so a failure while opening the path leaves nothing to dispose.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to DOC and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options DOC save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,DocSaveOptions,string)")
    public static void convertPathWithConfigurationToDocFile(String source, Configuration configuration, DocSaveOptions options, String targetPath)
    {
        // File variant of the DOC overload with a configuration; no buffer is involved, and the
        // source is disposed in finally.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to images and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options Image save options.
     @param writeToStream User stream to write the images into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToImage(String source, Configuration configuration, ImageSaveOptions options, OutputStream writeToStream)
    {
        // Image output is buffered in memory and copied to writeToStream in one write, as in the
        // other stream overloads; the stream is left open.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToImageWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the image overloads with a configuration; ImageSaveOptions selects the image
     * overload of convertEpub.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToImageWithProvider(String source, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to images and saves them to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options Image save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,ImageSaveOptions,string)")
    public static void convertPathWithConfigurationToImageFile(String source, Configuration configuration, ImageSaveOptions options, String targetPath)
    {
        // File variant for images with a configuration; convertEpub writes to targetPath, and the
        // source is released in finally.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to PDF and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options PDF save options.
     @param writeToStream User stream to write PDF into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToPdf(String source, Configuration configuration, PdfSaveOptions options, OutputStream writeToStream)
    {
        // PDF from a path with a configuration; nothing reaches writeToStream unless the whole
        // conversion has succeeded.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToPdfWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as the URL-to-PDF core, except that the source is built from a path plus a
     * configuration.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToPdfWithProvider(String source, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to PDF and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options PDF save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,PdfSaveOptions,string)")
    public static void convertPathWithConfigurationToPdfFile(String source, Configuration configuration, PdfSaveOptions options, String targetPath)
    {
        // File variant of the PDF overload with a configuration; the result goes through
        // handleResult before the source is disposed.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to XPS and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options XPS save options.
     @param writeToStream User stream to write XPS into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToXps(String source, Configuration configuration, XpsSaveOptions options, OutputStream writeToStream)
    {
        // XPS from a path with a configuration; output is buffered in memory, then written once,
        // and writeToStream stays open.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToXpsWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the XPS overloads with a configuration; the source is disposed even if the
     * conversion or handleResult throws.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToXpsWithProvider(String source, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to XPS and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options XPS save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,XpsSaveOptions,string)")
    public static void convertPathWithConfigurationToXpsFile(String source, Configuration configuration, XpsSaveOptions options, String targetPath)
    {
        // File variant for XPS with a configuration; convertEpub writes to targetPath without an
        // intermediate buffer.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to DOC and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param options DOC save options.
     @param writeToStream User stream to write DOC into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,DocSaveOptions,ICreateStreamProvider)")
    public static void convertPathToDoc(String source, DocSaveOptions options, OutputStream writeToStream)
    {
        // DOC from a path without a configuration; output is buffered in memory, then written
        // once, and IOException is rethrown unchecked.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathToDocWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Path overload without a configuration: StreamBasedSource is built from the path alone.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathToDocWithProvider(String source, DocSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to DOC and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param options DOC save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,DocSaveOptions,string)")
    public static void convertPathToDocFile(String source, DocSaveOptions options, String targetPath)
    {
        // File variant of the DOC overload without a configuration; the source is released in
        // finally.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to images and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param options Image save options.
     @param writeToStream User stream to write the images into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertPathToImage(String source, ImageSaveOptions options, OutputStream writeToStream)
    {
        // Images from a path without a configuration; the buffered output reaches writeToStream in
        // one write, only after success.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathToImageWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the image overloads without a configuration; ImageSaveOptions selects the image
     * overload of convertEpub.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathToImageWithProvider(String source, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to images and saves them to the target path.
     *
     * @param source Path of the document to convert.
     @param options Image save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,ImageSaveOptions,string)")
    public static void convertPathToImageFile(String source, ImageSaveOptions options, String targetPath)
    {
        // File variant for images without a configuration; convertEpub writes to targetPath, and
        // the source is disposed whether or not it succeeds.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }
}
