package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileHandle;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Converter that creates and loads a document with template data.
 */
@DocReference(reference = "T:Aspose.Html.Converters.TemplateConverter")
@Constructed
public final class TemplateConverter2 implements TemplateConverter
{
    /**
     * Convert to {@link HTMLDocument}.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param data           An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @return An instance of the {@link ConversionResult} of {@link HTMLDocument} class.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.ConvertTemplate(TemplateSource,Configuration,TemplateData,TemplateLoadOptions)")
    public final ConversionResult<HTMLDocument> convertTemplate(TemplateSource templateSource, Configuration configuration,
                                                          TemplateData data, TemplateLoadOptions loadOptions)
    {
        // Content options take priority. A data path is consulted only when no content options are
        // present.
        if (data.getContentOptions() != null)
        {
            return getResultFromDataContent(templateSource, configuration, data, loadOptions);
        }
        else if (!Strings.isNullOrEmpty(data.getDataPath()))
        {
            return getResultFromDataPath(templateSource, configuration, data, loadOptions);
        }
        else
        {
            // Missing data gives an unsuccessful result instead of an exception.
            return new ConversionResult<>("Non valid TemplateOptions data", false);
        }
    }

    /**
     * Convert to file.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param data           An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @param saveFilePath   String that represents path to file.
     * @return An instance of the {@link ConversionResult2} class.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.ConvertTemplate(TemplateSource,Configuration,TemplateData,TemplateLoadOptions,string)")
    public final ConversionResult2 convertTemplate(TemplateSource templateSource, Configuration configuration,
                                             TemplateData data, TemplateLoadOptions loadOptions, String saveFilePath)
    {
        // Same priority as the in-memory overload: content first, then data path, otherwise
        // failure.
        if (data.getContentOptions() != null)
        {
            return mergeSourceWithContent(templateSource, configuration, data, loadOptions, saveFilePath);
        }
        else if (!Strings.isNullOrEmpty(data.getDataPath()))
        {
            return mergeSourceWithFile(templateSource, configuration, data, loadOptions, saveFilePath);
        }
        else
        {
            return new ConversionResult2("Non valid TemplateOptions data", false);

        }
    }

    /**
     * Dispose of the template source document if the source owns it.
     *
     * @param templateSource The template source whose document may be disposed.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.DisposeDocument(TemplateSource)")
    private static void disposeDocument(TemplateSource templateSource)
    {
        HTMLDocument document = templateSource.getDocumentHtml();
        // Only a document the source created is disposed. A document handed in by the caller stays
        // open.
        if (templateSource.isShouldBeDisposed())
        {
            document.dispose();
        }
    }

    /**
     * Get defaults options of {@link HTMLSaveOptions} class.
     *
     * @return An instance of the {@link HTMLSaveOptions} class.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.GetDefaultOptions()")
    private HTMLSaveOptions getDefaultOptions()
    {
        // A new instance per call, so settings changed for one save never carry into another.
        HTMLSaveOptions htmlSaveOptions = new HTMLSaveOptions();
        htmlSaveOptions.getResourceHandlingOptions().setMaxHandlingDepth(1);
        return htmlSaveOptions;
    }

    /**
     * Get {@link ConversionResult} of {@link HTMLDocument} class from data content.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param data           An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @return An instance of the {@link ConversionResult} of {@link HTMLDocument} class.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.GetResultFromDataContent(TemplateSource,Configuration,TemplateData,TemplateLoadOptions)")
    private ConversionResult<HTMLDocument> getResultFromDataContent(TemplateSource templateSource,
                                                                    Configuration configuration,
                                                                    TemplateData data,
                                                                    TemplateLoadOptions loadOptions)
    {
        String content = data.getContentOptions().getDataContent();

        // content type 0 carries no usable data format
        if (data.getContentOptions().getContentType() == 0)
        {
            // This return comes before the merge, so the source document is not disposed on this
            // path.
            return new ConversionResult<>("Non valid template data format", false);
        }
        else
        {
            HtmlTemplateMerger merger = new HtmlTemplateMerger(templateSource.getDocumentHtml(), configuration);
            // The format is "xml" or "json" as mapped from the content type, or empty for other
            // codes.
            HTMLDocument htmlDocument = merger.mergeWithData(content, data.getContentOptions().getFormat(), loadOptions);
            // Runs only after the merge has built the new document. The returned document is
            // separate and belongs to the result.
            disposeDocument(templateSource);
            return new ConversionResult<>(htmlDocument);
        }
    }

    /**
     * Get {@link ConversionResult} of {@link HTMLDocument} class from data path.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param data           An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @return An instance of the {@link ConversionResult} of {@link HTMLDocument} class.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.GetResultFromDataPath(TemplateSource,Configuration,TemplateData,TemplateLoadOptions)")
    private ConversionResult<HTMLDocument> getResultFromDataPath(TemplateSource templateSource,
                                                                 Configuration configuration,
                                                                 TemplateData data,
                                                                 TemplateLoadOptions loadOptions)
    {
        // The format is the file extension without its dot. For example, "data/items.json" gives
        // "json".
        String dataPath = Path.getFullPath(data.getDataPath());
        String format = Strings.replace(Strings.getExtension(Path.getFileName(dataPath)), ".", "");
        // Opened before the try, so the finally block releases it whether the merge returns or
        // throws.
        FileHandle fileHandle = new FileHandle(dataPath);
        try
        {
            HtmlTemplateMerger merger = new HtmlTemplateMerger(templateSource.getDocumentHtml(), configuration);
            HTMLDocument htmlDocument = merger.mergeWithData(fileHandle.getStream(), format, loadOptions);
            // Runs only if the merge does not throw. The finally block closes just the data file.
            disposeDocument(templateSource);
            return new ConversionResult<>(htmlDocument);
        }
        finally
        {
            if (fileHandle != null) fileHandle.dispose();
        }
    }

    /**
     * Merge source with data content and saving to file.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param templateData   An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @param saveFilePath   String that represents path to file
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.MergeSourceWithContent(TemplateSource,Configuration,TemplateData,TemplateLoadOptions,string)")
    private ConversionResult2 mergeSourceWithContent(TemplateSource templateSource, Configuration configuration,
                                                     TemplateData templateData, TemplateLoadOptions loadOptions,
                                                     String saveFilePath)
    {
        HtmlTemplateMerger merger = new HtmlTemplateMerger(templateSource.getDocumentHtml(), configuration);
        String content = templateData.getContentOptions().getDataContent();

        // A type of 0 returns a failed result, and nothing is written to saveFilePath.
        if (templateData.getContentOptions().getContentType() == 0)
        {
            return new ConversionResult<>("Non valid template data format", false);
        }
        else
        {
            // The merged document is saved straight to the target path and is not returned.
            merger.mergeWithData(content, templateData.getContentOptions().getFormat(), loadOptions)
                    .save(saveFilePath, getDefaultOptions());
            disposeDocument(templateSource);
            // Success returns the shared empty result, which carries no document.
            return ConversionResult2.empty;
        }
    }

    /**
     * Merge source with data file and saving to file.
     *
     * @param templateSource An instance of the {@link TemplateSource} class.
     * @param configuration  An instance of the {@link Configuration} class.
     * @param templateData   An instance of the {@link TemplateData} class.
     * @param loadOptions    An instance of the {@link TemplateLoadOptions} class.
     * @param saveFilePath   String that represents path to file
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Converters.TemplateConverter.MergeSourceWithFile(TemplateSource,Configuration,TemplateData,TemplateLoadOptions,string)")
    private ConversionResult2 mergeSourceWithFile(TemplateSource templateSource, Configuration configuration,
                                                  TemplateData templateData, TemplateLoadOptions loadOptions,
                                                  String saveFilePath)
    {
        String dataPath = Path.getFullPath(templateData.getDataPath());
        // The format is the extension of the data file with the dot removed, as in the in-memory
        // overload.
        String format = Strings.replace(Strings.getExtension(Path.getFileName(dataPath)), ".", "");

        HtmlTemplateMerger merger = new HtmlTemplateMerger(templateSource.getDocumentHtml(), configuration);
        FileHandle fileHandle = new FileHandle(dataPath);
        try
        {
            // The stream stays open through both the merge and the save. The finally block closes
            // it only after saving.
            merger.mergeWithData(fileHandle.getStream(), format, loadOptions).save(saveFilePath, getDefaultOptions());
            disposeDocument(templateSource);
        }
        finally
        {
            if (fileHandle != null) fileHandle.dispose();
        }
        // Reached only when the merge and the save both completed without throwing.
        return ConversionResult2.empty;
    }
}
