package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Accessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Static entry points for converting SVG sources, HTML templates and HTML documents.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(mapped = true, matchKind = "origin", remark = "", countId = "", nameId = "", truncatedId = "", docId = "T:Aspose.Html.Converters.Converter")
public class Converter2 {

    // static conversion engines

    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;

    /**
     * This is the only engine set at its declaration. Every template overload below shares this
     * one static instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverter2();

    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter2 epubConverter;

    @ApiField
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(docId = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static MarkdownConverter markdownConverter;

    /**
     * Throws the exception held by the result if the conversion did not succeed.
     */
    @ApiField
    @ApiStatic
    @DocReference(docId = "M:Aspose.Html.Converters.Converter.ThrowExceptionIfError(ConversionResult)")
    private static void throwIfError(ConversionResult2 result) {
        // A failed result is rethrown as the exception it holds, so callers see the converter's
        // own error. If getException() returns null, Java's throw raises NullPointerException
        // instead.
        if (!result.isValid())
            throw result.getException();
    }

    /**
     * Converts the SVG source to XPS and saves it to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertSVG", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,XpsSaveOptions,string)")
    public static void convertHtmlToXpsFile(String source, String baseUri, XpsSaveOptions saveOptions, String path) {
        // The SVG source is wrapped together with its base URI so relative references resolve
        // against baseUri. Any failure in convertSVG surfaces through throwIfError rather than as
        // a returned value.
        SVGSource src = new SVGSource(source, baseUri);
        throwIfError(svgConverter.convertSVG(src, saveOptions, path));
    }

    /**
     * Converts the template document with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(HTMLDocument document, TemplateData templateData, TemplateLoadOptions options) {
        // A fresh Configuration is created per call, so setting 0x80 in its security flags never
        // reaches any object the caller holds.
        Configuration configuration = new Configuration();
        // The scope is opened before the TemplateSource is built. The source is therefore
        // constructed while the configuration already carries 0x80.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(document);
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            // The error check must come before the cast. A failed result then throws its own
            // exception instead of a ClassCastException from getResult().
            throwIfError(result);
            // The cast assumes the template converter returns an HTMLDocument. Any other result
            // type raises ClassCastException here.
            return (HTMLDocument) result.getResult();
        } finally {
            // Dispose runs in finally, so the scope closes even when conversion fails or
            // throwIfError throws.
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template document with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(HTMLDocument document, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        // The flow matches the returning overload, but the output is written to path by the
        // converter and nothing is returned.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(document);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(Url url, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // In this overload the source is built before the scope opens, while the other Url
        // overload builds it inside the try. Moving this line changes which security flags the
        // configuration holds during source construction.
        TemplateSource src = new TemplateSource(url, configuration);
        // The caller's own configuration is the one whose security flags are changed for the
        // duration of this call. Code that reads it concurrently can observe 0x80.
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(Url url, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // Here the scope opens first and the source is created inside the try. A failure in the
        // TemplateSource constructor therefore still disposes the scope.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(url, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(Url url, TemplateData templateData, TemplateLoadOptions options) {
        // The overloads without a Configuration parameter create their own. Only the overloads
        // that take one touch an object the caller can see.
        Configuration configuration = new Configuration();
        // The source is built before the scope, as in the other returning overloads that construct
        // the source up front.
        TemplateSource src = new TemplateSource(url, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(Url url, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(url, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // The source string is parsed under the caller's configuration before the 0x80 scope
        // exists.
        TemplateSource src = new TemplateSource(source, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // The scope wraps the source construction, unlike the returning String overload above.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, TemplateData templateData, TemplateLoadOptions options) {
        Configuration configuration = new Configuration();
        TemplateSource src = new TemplateSource(source, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, String baseUri, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // baseUri is passed with the source so relative links in the template resolve against it.
        // The source is built before the scope.
        TemplateSource src = new TemplateSource(source, baseUri, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#6)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, String baseUri, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // The caller's configuration gets 0x80 before the source is built, and keeps it until
        // dispose in finally.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, baseUri, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, String baseUri, TemplateData templateData, TemplateLoadOptions options) {
        Configuration configuration = new Configuration();
        // A local Configuration is built first because both the source and the scope need the same
        // instance. Giving them different instances would leave the source's configuration without
        // 0x80.
        TemplateSource src = new TemplateSource(source, baseUri, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, String baseUri, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        // The scope and the source share the one local configuration. The scope must be created
        // from that instance, not from a new one.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, baseUri, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Saves the document with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(HTMLDocument document, SaveOptions saveOptions, String path) {
        // The document is passed directly to the HTML converter with no source wrapper. No
        // ScriptScope is opened, so 0x80 is not added for any saveHtml overload.
        throwIfError(htmlConverter.convertHtml(document, saveOptions, path));
    }

    /**
     * Saves the HTML at the url with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(Url url, SaveOptions saveOptions, String path) {
        // Without a Configuration argument, HtmlSource decides which configuration is used.
        // Nothing here changes security flags.
        HtmlSource src = new HtmlSource(url);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML at the url with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(Url url, Configuration configuration, SaveOptions saveOptions, String path) {
        // The caller's configuration goes to the source unchanged. Unlike the template overloads,
        // its flags are not modified.
        HtmlSource src = new HtmlSource(url, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, SaveOptions saveOptions, String path) {
        // The source string is taken as HTML content, not a path or URL. The result is written to
        // path by the converter.
        HtmlSource src = new HtmlSource(source);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, Configuration configuration, SaveOptions saveOptions, String path) {
        HtmlSource src = new HtmlSource(source, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given base URI and save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, String baseUri, SaveOptions saveOptions, String path) {
        // baseUri is used to resolve relative references inside the source string.
        HtmlSource src = new HtmlSource(source, baseUri);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given base URI and save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, String baseUri, Configuration configuration, SaveOptions saveOptions, String path) {
        // This combines an explicit base URI with the caller's configuration. It is still
        // converted without the 0x80 scope.
        HtmlSource src = new HtmlSource(source, baseUri, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Scope that sets the 0x80 flag in the configuration's security flags while it is open.
     */
    @ApiField
    @DocReference(docId = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * This is a pass-through constructor that takes any getter, setter and value. Which flag
         * word it touches depends entirely on the accessors supplied.
         */
        public ScriptScope(Accessor<Integer> getter, Accessor<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        /**
         * The target value is computed once, here, from the flags read at construction. Flags 0x05
         * become 0x85, while 0x81 stays 0x81, because the OR only adds the bit. Later changes to
         * the configuration made before the scope applies its value are not reflected.
         */
        public ScriptScope(final Configuration configuration) {
            super( // getter
                    new Function0(){

                        // The getter reads the live configuration each time it is called, not a
                        // cached copy.
                        public Integer getValue() {
                            return configuration.getSecurity();
                        }

                        // invoke() delegates to getValue() so the generic Function0 call returns
                        // the same boxed flag word.
                        @Override
                        public Object invoke() {
                            return getValue();
                        }
                    }, // setter
                    new Accessor<Integer>() {
                        // The setter writes the whole security word, not just the 0x80 bit. Any
                        // value the scope hands it replaces every flag at once.
                        @Override
                        public void setValue(Integer value) {
                            configuration.setSecurity(value);
                        }
                    }, configuration.getSecurity() | 0x80);
        }
    }

}
