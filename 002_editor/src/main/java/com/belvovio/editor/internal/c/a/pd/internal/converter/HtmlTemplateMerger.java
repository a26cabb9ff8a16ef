/*
 * Merges JSON or XML data into an HTML template. The constructor reloads the template into a new
 * BrowsingContext and keeps the resulting document. Each mergeWithData call reads the data from a
 * stream or a string, picks a JSON or XML strategy from the given or detected format, and has
 * MergedHtmlBuilder build against that held document inside a metered licensing scope. Every call
 * returns that same document instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.RenderingLicenseHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

@ApiType
@DocReference("T:Aspose.Html.Converters.HtmlTemplateMergePresentation")
public class HtmlTemplateMerger implements TemplateMerger {

    @ApiField
    @DocReference("F:Aspose.Html.Converters.HtmlTemplateMergePresentation._document")
    private HTMLDocument document;
    private String errorMessage;
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.HtmlTemplateMergePresentation.ErrorMessage")
    public final String getErrorMessage() {
        return errorMessage;
    }
    @ApiOverride
@ApiMember

@DocReference("P:Aspose.Html.Converters.HtmlTemplateMergePresentation.ErrorMessage")
    private void setErrorMessage(String value) {
        errorMessage = value;
    }

    /**
     * Order matters: getMergeStrategy maps index 0 to JSON and index 1 to XML, so swapping these
     * strings would swap the strategies.
     */
    private static final StringSwitchMap dataFormats = new StringSwitchMap("json", "xml");

    @ApiMember
    @DocReference("M:Aspose.Html.Converters.HtmlTemplateMergePresentation.#ctor(HTMLDocument,Configuration)")
    public HtmlTemplateMerger(HTMLDocument document, Configuration configuration) {
        // Load a copy of the template document in a new browsing context.
        BrowsingContext context = new BrowsingContext(configuration);
        // The scope is opened on the new context before any request is sent. The outer finally
        // disposes it even if sending or navigating throws.
        Disposable disposable = new IgnoreDownloadScope(context);
        try {
            // Only the document element's outer HTML is sent, so nodes outside the root element,
            // such as a doctype, are not carried over. The href of the template's base URI is
            // passed along with it. The caller's document is only read here.
            ResponseMessage response = context.getNetwork().send(RequestFactory.createRequestFromUri(document.getDocumentElement().getOuterHTML(), new Url(document.getBaseURI()).getHref()));
            try {
                // The finally disposes the response once navigation has produced the document,
                // including when navigation throws.
                this.document = (HTMLDocument) context.navigate(response);
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.HtmlTemplateMergePresentation.MergeWithData(Stream,string,TemplateLoadOptions)")
    public final HTMLDocument mergeWithData(Stream data, String dataFormat, TemplateLoadOptions loadOptions) {
        String templateData;
        // The whole stream is read into memory before merging starts, and the finally disposes the
        // reader even if reading fails.
        StreamReader reader = new StreamReader(data);
        try {
            templateData = reader.readToEnd();
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
        // A null or empty format triggers detection from the content. A format that is given is
        // used as is, even if the data is in the other format.
        if (Strings.isNullOrEmpty(dataFormat))
            dataFormat = detectDataFormat(templateData);

        return mergeWithData(templateData, dataFormat, loadOptions);
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.HtmlTemplateMergePresentation.MergeWithData(string,string,TemplateLoadOptions)")
    public final HTMLDocument mergeWithData(String templateData, String dataFormat, TemplateLoadOptions loadOptions) {
        // The scope is metered with the data encoded in the DOM default encoding. The finally
        // closes it even when building throws, and only after build has returned.
        Disposable disposable = RenderingLicenseHelper.Metered.beginScope(document, ((BrowsingContext) document.getContext()), DomConstants.DEFAULT_ENCODING.getBytes(templateData));
        try {
            MergedHtmlBuilder htmlBuilder = new MergedHtmlBuilder(document);
            htmlBuilder.build(getMergeStrategy(dataFormat), templateData, loadOptions);
            // Returns the held document itself, not a copy.
            return document;
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    @ApiField
    @DocReference("M:Aspose.Html.Converters.HtmlTemplateMergePresentation.detectDataFormat(string)")
    private String detectDataFormat(String templateData) {
        String trimmedData = Strings.trim(templateData);
        // For example, "  <root/>" trims to "<root/>" and gives xml, " [1,2]" gives json, and
        // "abc" gives an empty string, which matches neither entry in dataFormats.
        if (Strings.startsWith(trimmedData, "<"))
            return "xml";
        if (Strings.startsWith(trimmedData, "{") || Strings.startsWith(trimmedData, "["))
            return "json";
        return "";
    }

    @ApiField
    @DocReference("M:Aspose.Html.Converters.HtmlTemplateMergePresentation.getMergeStrategy(string)")
    private MergeStrategy getMergeStrategy(String dataFormat) {
        // Lower-casing makes the match case-insensitive: "JSON" becomes "json", which is index 0,
        // so the JSON strategy is chosen. Any value outside the two entries reaches the default
        // and throws NotSupportedException.
        switch (dataFormats.indexOf(Strings.toLower(dataFormat))) {
            case 0:
                return new MergeStrategyJson(document);
            case 1:
                return new MergeStrategyXml(document);
            default:
                throw new NotSupportedException("Unsupported data format");
        }
    }
}
