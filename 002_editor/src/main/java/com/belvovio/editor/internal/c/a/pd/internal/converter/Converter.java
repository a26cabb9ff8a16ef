/*
 * Exposes static entry points that run input streams through an EPUB converter and run SVG input,
 * given as an SVGDocument, a Url or a string, through an SVG converter, with output shaped by a
 * save-options object. The converter instances are static fields, created once when the class
 * initialises and shared by every call. Each working overload builds a source object from its
 * input and calls a converter with that source, the options and an output target, then passes the
 * result to saveResult, lI or unwrapResult. The output target is an ICreateStreamProvider, a
 * string path or directory, or an OutputStream. The OutputStream forms run a provider-based
 * overload against an in-memory buffer and then copy the bytes out. A nested ScriptScope ties an
 * Integer scope value to a configuration's security flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.InputStreamCollectionProvider;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Colors;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.converter.l0k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The class holds no instance state and every entry point is static, so the first call to any
 * overload runs the static initialisers before the conversion starts.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(isDocumented = true, matchMode = "origin", summary = "", shortForm = "", shortSignature = "", fullSignatureDoc = "", fullSignature = "T:Aspose.Html.Converters.Converter")
public class Converter {
    /**
     * Pairs a getter, a setter and an Integer value and hands all three to RestorableScope; the
     * second constructor builds the getter and setter itself around one Configuration.
     */
    @ApiField
    @DocReference(fullSignature = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * Forwards its three arguments to the superclass in the same order, without checking them.
         */
        public ScriptScope(Action<Integer> getter, Action<Integer> setter, Integer item) {
            super(getter, setter, item);
        }

        // Reads and writes the configuration's security flags; the scope value is the current flags with 0x80 set.
        public ScriptScope(final Configuration configuration) {
            // The third superclass argument is computed once, at construction. With flags 0x05 it
            // is 0x85, and with flags 0x85 it stays 0x85, because OR leaves a bit that is already
            // set unchanged.
            super(

                    new Function0() {
                        public Integer getValue() {
                            return configuration.getSecurity();
                        }
                        // invoke returns the same boxed Integer as getValue, so callers that use
                        // only the generic Function0 interface get the live flags too.
                        @Override
                        public Object invoke() {
                            return getValue();
                        }
                    },

                    new Action<Integer>() {
                        // The setter writes whatever value it receives straight to the same
                        // configuration the getter reads, so reads and writes act on one object.
                        @Override
                        public void invoke(Integer value) {
                            configuration.setSecurity(value);
                        }
                    },
                    configuration.getSecurity() | 0x80);
        }
    }
    /**
     * Assigned in the static block rather than at its declaration; every convertToEpub and
     * convertToEpubWithResources overload calls convertEpub on this one shared instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;
    /**
     * Set once in the static block and, being static, shared by all callers in the process.
     */
    @ApiField
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;
    /**
     * Like the other converter fields, it is created when the class initialises and is not
     * reassigned by any method shown.
     */
    @ApiField
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;
    /**
     * Every convertSVG overload that does the work itself calls this instance, through its lI
     * method in the SVGDocument and Url-with-javadoc overloads and through convertSVG in the rest.
     */
    @ApiField
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;
    /**
     * Unlike the other converters, this one is created at its declaration. Java runs static
     * initialisers in source order, so it exists before the static block below runs.
     */
    @ApiField
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverterImpl();
    
    /**
     * Declared final, so the compiler requires the static block to assign it exactly once before
     * class initialisation completes.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(fullSignature = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final Colors markdownConverter;

    static {
        // The block runs once per class load. If any of these constructors throws, initialisation
        // fails with ExceptionInInitializerError, and any later use of Converter fails with
        // NoClassDefFoundError.
        htmlConverter = new HtmlConverterImpl();
        mhtmlConverter = new MhtmlConverterImpl();
        svgConverter = new SvgConverterImpl();
        epubConverter = new EpubConverterImpl();
        markdownConverter = new Colors();
    }

    /**
     * The caller's stream is adapted through Stream.fromJava, and the resource streams are wrapped
     * in an InputStreamCollectionProvider that convertEpub takes as its third argument. The image
     * and PDF overloads below repeat this exact sequence.
     */
    @PreservedMember
    public static void convertToEpubWithResources(InputStream input, XpsSaveOptions options, Collection<InputStream> resources) throws IOException {
        StreamBasedSource docSource = new StreamBasedSource(Stream.fromJava(input));
        // The resource provider is built before the try block, so if its constructor throws,
        // docSource is never disposed.
        InputStreamCollectionProvider resourceSource = new InputStreamCollectionProvider(resources);
        try {
            ConversionResult result = epubConverter.convertEpub(docSource, options, resourceSource);
            // syncSources runs only when convertEpub returns normally and always before
            // saveResult; if the conversion throws, it is skipped, but the finally block still
            // runs.
            resourceSource.syncSources();
            saveResult(result);
        } finally {
            // Disposal sits in finally, so the wrapped source is released whether convertEpub,
            // syncSources or saveResult throws.
            if (docSource != null) docSource.dispose();
        }
    }

    /**
     * The compile-time type of options chooses among these three overloads, so a bare null for
     * options is ambiguous and must be cast to pick one.
     */
    @PreservedMember
    public static void convertToEpubWithResources(InputStream input, ImageSaveOptions options, Collection<InputStream> resources) throws IOException {
        StreamBasedSource docSource = new StreamBasedSource(Stream.fromJava(input));
        InputStreamCollectionProvider resourceSource = new InputStreamCollectionProvider(resources);
        try {
            ConversionResult result = epubConverter.convertEpub(docSource, options, resourceSource);
            // As in the XPS variant, the provider is synchronised only after a successful
            // conversion and before the result is saved.
            resourceSource.syncSources();
            saveResult(result);
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    public static void convertToEpubWithResources(InputStream input, PdfSaveOptions options, Collection<InputStream> resources) throws IOException {
        StreamBasedSource docSource = new StreamBasedSource(Stream.fromJava(input));
        InputStreamCollectionProvider resourceSource = new InputStreamCollectionProvider(resources);
        try {
            ConversionResult result = epubConverter.convertEpub(docSource, options, resourceSource);
            resourceSource.syncSources();
            // saveResult gets the result only after syncSources has run on the resource provider.
            saveResult(result);
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    // The OutputStream overloads convert into an in-memory stream and then copy its bytes to the output.
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,DocSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, Configuration configuration, DocSaveOptions options, OutputStream sp2) {
        // The whole converted output is held in this buffer until conversion finishes, so memory
        // use grows with the size of the output.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // Device.UserStreamProvider lets the provider-based overload below write into the buffer
        // just as it would into a caller-supplied target.
        Device.UserStreamProvider sp = new Device.UserStreamProvider(memoryStream2);
        // The conversion, including disposal of its source, completes before any byte reaches sp2,
        // so if it throws, sp2 receives nothing.
        convertToEpub(input, configuration, options, sp);
        try {
            // The buffered bytes go out in one write call; sp2 is neither flushed nor closed here,
            // which leaves that to the caller.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            // OutputStream.write throws a checked IOException, and this method declares no throws
            // clause, so the exception is wrapped unchecked with the original as its cause.
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, Configuration configuration, DocSaveOptions options, ICreateStreamProvider sp) {
        // Unlike the resources overloads, this one passes the raw InputStream and the
        // configuration to the StreamBasedSource constructor, with no Stream.fromJava step.
        StreamBasedSource docSource = new StreamBasedSource(input, configuration);
        try {
            // The configuration reaches the conversion only through the source object; convertEpub
            // receives just the source, the options and the provider.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            // Runs even when convertEpub or saveResult throws, so the source is disposed on every
            // exit path.
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,DocSaveOptions,string)")
    public static void convertToEpub(InputStream input, Configuration ce, DocSaveOptions options, String resourcesDir) {
        // The string target is passed to convertEpub as given; this method neither validates it
        // nor creates it.
        StreamBasedSource docSource = new StreamBasedSource(input, ce);
        try {
            // The resources-directory form goes through the same saveResult step as the provider
            // form, so the two differ only in the third convertEpub argument.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,ImageSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, Configuration configuration, ImageSaveOptions options,  OutputStream sp2) {
        // This is the same buffering scheme as the DocSaveOptions variant, except the provider is
        // created inline and not kept in a local variable.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // The ImageSaveOptions type of options selects the provider-based image overload, so
        // changing its declared type here would route to a different conversion.
        convertToEpub(input, configuration, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // The bytes are written only after the delegated call has returned, so a failed
            // conversion leaves sp2 untouched.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider sp) {
        // The source is created outside the try block, so a failure in its constructor skips the
        // finally and there is nothing to dispose.
        StreamBasedSource docSource = new StreamBasedSource(input, configuration);
        try {
            // The image options reach convertEpub unchanged, and the converter's result is
            // consumed by saveResult rather than returned.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,ImageSaveOptions,string)")
    public static void convertToEpub(InputStream input, Configuration ce, ImageSaveOptions options, String resourcesDir) {
        // The directory string is handed to convertEpub as is; the image-options and string types
        // together select which converter overload runs.
        StreamBasedSource docSource = new StreamBasedSource(input, ce);
        try {
            // Disposal in the finally below follows saveResult, so saving still sees an undisposed
            // source.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,PdfSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, Configuration configuration, PdfSaveOptions options, OutputStream sp2 ) {
        // PDF counterpart of the buffered OutputStream overloads; all output passes through memory
        // before it is copied to sp2.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // The provider wraps the local buffer, so anything the conversion writes ends up in
        // memoryStream2 and nowhere else.
        convertToEpub(input, configuration, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // toArray yields the buffered bytes, and they are written in one call after conversion
            // completes.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider sp) {
        // The same construct, convert, save and dispose sequence as the other provider overloads,
        // with the PDF options selecting the convertEpub overload.
        StreamBasedSource docSource = new StreamBasedSource(input, configuration);
        try {
            // Output goes only to sp, and nothing is returned; callers observe the result through
            // whatever the provider wrote.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,PdfSaveOptions,string)")
    public static void convertToEpub(InputStream input, Configuration ce, PdfSaveOptions options, String resourcesDir) {
        // The configuration named ce is given to the source constructor only, as in the other
        // resources-directory overloads.
        StreamBasedSource docSource = new StreamBasedSource(input, ce);
        try {
            // The resourcesDir string and the PDF options travel unchanged to convertEpub.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,XpsSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, Configuration configuration, XpsSaveOptions options, OutputStream sp2) {
        // XPS counterpart of the buffered OutputStream overloads, built on the provider overload
        // that follows.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // The XpsSaveOptions type resolves this call to the provider overload directly below.
        convertToEpub(input, configuration, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // A failure while writing to sp2 comes after the conversion has succeeded, so the
            // buffered output is lost along with the local buffer.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider sp) {
        // The source owns the wrapped input for the duration of the call and is disposed in the
        // finally block.
        StreamBasedSource docSource = new StreamBasedSource(input, configuration);
        try {
            // The XPS options select the convertEpub overload, and saveResult consumes its result.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,Configuration,XpsSaveOptions,string)")
    public static void convertToEpub(InputStream input, Configuration ce, XpsSaveOptions options, String resourcesDir) {
        // XPS form of the directory overload; ce goes to the source and resourcesDir goes to the
        // converter.
        StreamBasedSource docSource = new StreamBasedSource(input, ce);
        try {
            // If convertEpub throws, saveResult is never reached, but disposal still runs.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,DocSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,DocSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, DocSaveOptions options, OutputStream sp2) {
        // The three-argument overloads carry no Configuration; this one buffers the output and
        // delegates to the provider form that follows.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // Overload resolution on DocSaveOptions and the provider type picks the three-argument
        // provider method below, not the four-argument one.
        convertToEpub(input, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // The copy to sp2 happens once, after the buffer has received the complete converted
            // output.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, DocSaveOptions options, ICreateStreamProvider sp) {
        // The single-argument StreamBasedSource constructor is used, so no Configuration is passed
        // anywhere on this path.
        StreamBasedSource docSource = new StreamBasedSource(input);
        try {
            // Apart from the missing configuration, this matches the four-argument DocSaveOptions
            // provider overload step for step.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,DocSaveOptions,string)")
    public static void convertToEpub(InputStream input, DocSaveOptions options, String resourcesDir) {
        // No configuration is used; only the input stream goes into the source, and the directory
        // string goes to the converter.
        StreamBasedSource docSource = new StreamBasedSource(input);
        try {
            // The result is passed to saveResult before the finally block disposes the source.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,ImageSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, ImageSaveOptions options, OutputStream sp2) {
        // The image options choose the three-argument image provider overload for the delegated
        // call.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // The provider wrapping memoryStream2 is created inline and is not reused after the call
        // returns.
        convertToEpub(input, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // The caller's stream receives the buffered bytes in a single write, and an
            // IOException is rethrown unchecked.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertToEpub(InputStream input, ImageSaveOptions options, ICreateStreamProvider sp) {
        // The source is built from the input stream alone and disposed in finally, whether or not
        // the conversion succeeds.
        StreamBasedSource docSource = new StreamBasedSource(input);
        try {
            // The image options go through to convertEpub unchanged.
            saveResult(epubConverter.convertEpub(docSource, options, sp));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,ImageSaveOptions,string)")
    public static void convertToEpub(InputStream input, ImageSaveOptions options, String resourcesDir) {
        // Directory form without configuration; the source wraps only the input stream.
        StreamBasedSource docSource = new StreamBasedSource(input);
        try {
            // saveResult sees the converter's result before the source is disposed.
            saveResult(epubConverter.convertEpub(docSource, options, resourcesDir));
        } finally {
            if (docSource != null) docSource.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(isDocumented = true, matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", shortForm = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", shortSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB", fullSignatureDoc = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,PdfSaveOptions,ICreateStreamProvider)", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertToEpub(InputStream input, PdfSaveOptions options, OutputStream sp2) {
        // PDF variant of the configuration-free OutputStream overloads, using the same
        // buffer-then-copy scheme.
        MemoryStream2 memoryStream2 = new MemoryStream2();
        // The call resolves by the PdfSaveOptions and ICreateStreamProvider argument types, so the
        // PDF provider path does the actual work.
        convertToEpub(input, options, new Device.UserStreamProvider(memoryStream2));
        try {
            // As in every OutputStream overload, sp2 gets the bytes only after conversion has
            // fully returned.
            sp2.write(memoryStream2.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document to PDF and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, OutputStream outStream) {
        // copy starts empty, is passed into the provider wrapper for the conversion, and is read
        // back with lj afterwards; the bytes from lj are what reach outStream.
        l1j copy = new l1j();
        // The fully qualified lb.lf type wraps copy and is passed as the output target of the
        // same-arity SVGDocument overload.
        convertSVG(document, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // The whole array returned by lj is written in one call, after the conversion has
            // finished.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document to PDF using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, ICreateStreamProvider provider) {
        // The SVGDocument is wrapped in an l0k before it reaches svgConverter.lI together with the
        // options and the provider.
        l0k source = new l0k(document);
        // The converter's return value goes straight to the static lI here, and nothing is
        // returned to the caller.
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document to PDF and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,string)")
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, String outFile) {
        // Unlike the provider form, this passes the SVGDocument itself, without an l0k wrapper,
        // along with the target path string to svgConverter.lI.
        lI(svgConverter.lI(document, options, outFile));
    }

    /**
     * Converts the SVG document to XPS and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, OutputStream outStream) {
        // XPS counterpart of the SVGDocument stream overload; output is gathered in copy before it
        // is written to outStream.
        l1j copy = new l1j();
        // The XpsSaveOptions type routes this call to the XPS provider overload below.
        convertSVG(document, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // A write failure on outStream surfaces as a RuntimeException whose cause is the
            // original IOException.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document to XPS using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, ICreateStreamProvider provider) {
        // The SVGDocument is wrapped in an l0k as in the PDF provider overload; only the options
        // type differs.
        l0k source = new l0k(document);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document to XPS and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,string)")
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, String outFile) {
        // The XPS file form, like the PDF file form, passes the document and the path to
        // svgConverter.lI directly.
        lI(svgConverter.lI(document, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to DOC and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, OutputStream outStream) {
        // The Url and Configuration overloads follow the same pattern: buffer into copy, delegate
        // to the provider form, then copy the bytes out.
        l1j copy = new l1j();
        // The configuration is passed on unchanged to the four-argument provider overload.
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // The bytes from lj are written only once the delegated conversion returns without
            // throwing.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to DOC using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, ICreateStreamProvider provider) {
        // Both url and configuration go into the l0k constructor, and the converter sees only the
        // resulting source.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to DOC and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, String outFile) {
        // Unlike the SVGDocument file overload, this Url form still wraps its input in l0k before
        // it calls svgConverter.lI with the path string.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to an image and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, OutputStream outStream) {
        // Image variant of the Url and Configuration stream overload, built on the image provider
        // form.
        l1j copy = new l1j();
        // Overload resolution on ImageSaveOptions selects the image provider method for this
        // delegated call.
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // The whole output is written in a single call after conversion, and an IOException
            // becomes unchecked.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to an image using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider provider) {
        // The source pairs url and configuration, and the image options and provider pass through
        // untouched.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to an image and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, String outFile) {
        // outFile is passed as given to the converter; this method does not check the path.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to PDF and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, OutputStream outStream) {
        // PDF variant: the conversion writes into copy through the wrapper, and the result is then
        // copied to outStream.
        l1j copy = new l1j();
        // The PdfSaveOptions type resolves this call to the four-argument PDF provider overload.
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // Nothing reaches outStream if the conversion throws, because the write comes after
            // the call.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to PDF using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider provider) {
        // The url and configuration are wrapped in an l0k, and the converter result is handed to
        // lI.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to PDF and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, String outFile) {
        // The path form builds the same l0k source as the provider form, so the two differ only in
        // the output target.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to XPS and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, OutputStream outStream) {
        // XPS variant of the Url and Configuration stream overload.
        l1j copy = new l1j();
        // The delegated call resolves to the XPS provider overload by the type of options.
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // Output is copied out only after conversion, with a checked IOException rethrown
            // unchecked.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to XPS using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider provider) {
        // Same source construction as the other Url and Configuration overloads; the XPS options
        // select the svgConverter.lI overload.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to XPS and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, String outFile) {
        // The path string and the XPS options reach svgConverter.lI with the l0k built from url
        // and configuration.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to DOC and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, DocSaveOptions options, OutputStream outStream) {
        // The three-argument Url overloads drop the configuration and otherwise repeat the
        // buffer-then-copy scheme.
        l1j copy = new l1j();
        // Without a configuration, this resolves to the three-argument DocSaveOptions provider
        // overload below.
        convertSVG(url, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // outStream gets the full buffered output in one write, and nothing is written if
            // conversion fails.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to DOC using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, DocSaveOptions options, ICreateStreamProvider provider) {
        // The single-argument l0k constructor is used, so no Configuration is passed anywhere on
        // this path.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to DOC and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,string)")
    public static void convertSVG(Url url, DocSaveOptions options, String outFile) {
        // Path form without configuration; the l0k wraps the url alone.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to an image and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, ImageSaveOptions options, OutputStream outStream) {
        // Image variant of the configuration-free Url stream overload.
        l1j copy = new l1j();
        // The ImageSaveOptions type picks the three-argument image provider overload.
        convertSVG(url, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // The copy from lj to outStream follows the completed conversion, and an IOException
            // becomes unchecked.
            outStream.write(copy.lj());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to an image using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, ImageSaveOptions options, ICreateStreamProvider provider) {
        // The url alone is wrapped in l0k, and the converter's result goes to lI.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to an image and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,string)")
    public static void convertSVG(Url url, ImageSaveOptions options, String outFile) {
        // The path string goes to svgConverter.lI unchanged, with the url wrapped in l0k.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, outFile));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,ICreateStreamProvider)",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, OutputStream outputStream) {
        // render into memory first, then copy the bytes to the caller's stream
        MemoryStream memStream = new MemoryStream();
        // This group buffers in a MemoryStream that is read with toByteArray and wrapped by
        // Device.UserStreamProvider, where the javadoc-commented overloads above use copy with
        // lb.lf.
        convertSVG(url, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // The bytes reach outputStream in one write after conversion returns; the stream is
            // not closed here.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // This group wraps its input in SVGSource, calls svgConverter.convertSVG rather than lI,
        // and passes the result to unwrapResult.
        final SVGSource source = new SVGSource(url);
        // unwrapResult receives the converter's return value, and this method returns nothing.
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, String outputPath) {
        // outputPath is handed to svgConverter.convertSVG as given, without any check here.
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,ICreateStreamProvider)",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, OutputStream outputStream) {
        // XPS form of the Url stream overload using a MemoryStream buffer.
        MemoryStream memStream = new MemoryStream();
        // The XpsSaveOptions type resolves this call to the XPS provider overload below.
        convertSVG(url, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // A failure while writing to outputStream is rethrown as a RuntimeException that wraps
            // the IOException.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The SVGSource is built from the url alone, and the XPS options and provider reach the
        // converter unchanged.
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, String outputPath) {
        // The XPS path form builds the same SVGSource and passes the path string through
        // unchanged.
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,DocSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, OutputStream outputStream) {
        // The string-input overloads with a configuration buffer the output exactly like the Url
        // forms, delegating to the provider method with the same argument types.
        MemoryStream memStream = new MemoryStream();
        // svg and configuration are passed on unchanged; the DocSaveOptions type selects the
        // provider overload.
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // The buffered bytes are written once, after the delegated conversion completes.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The svg string and the configuration go into a single SVGSource, and the converter sees
        // only that source.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,DocSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, String outputPath) {
        // The path form shares this source construction; only the output target differs.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,ImageSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, OutputStream outputStream) {
        // Image variant of the string-and-configuration stream overload.
        MemoryStream memStream = new MemoryStream();
        // The ImageSaveOptions type routes this call to the image provider method below.
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // If the conversion throws, this write never happens and outputStream is left
            // untouched.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // SVGSource takes the svg string and configuration, and unwrapResult consumes the
        // converter's result.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,ImageSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, String outputPath) {
        // outputPath is passed through unchanged to svgConverter.convertSVG.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, OutputStream outputStream) {
        // PDF variant of the string-and-configuration stream overload.
        MemoryStream memStream = new MemoryStream();
        // Overload resolution on PdfSaveOptions selects the PDF provider method.
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // toByteArray supplies the complete buffered output for the single write.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The same SVGSource construction as the Doc and image variants, with PDF options.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, String outputPath) {
        // The path form for PDF; the source is built from svg and configuration.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,XpsSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, OutputStream outputStream) {
        // XPS variant of the string-and-configuration stream overload.
        MemoryStream memStream = new MemoryStream();
        // The XpsSaveOptions type resolves this call to the XPS provider overload below.
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // An IOException from outputStream is rethrown unchecked, with the original as its
            // cause.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The svg string and the configuration form the source, and the XPS options pass through
        // untouched.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,XpsSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, String outputPath) {
        // The XPS path form; outputPath reaches the converter as given.
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,DocSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, DocSaveOptions saveOptions, OutputStream outputStream) {
        // The three-argument string overloads carry no configuration and otherwise repeat the
        // buffer-then-copy scheme.
        MemoryStream memStream = new MemoryStream();
        // This resolves to the three-argument DocSaveOptions provider overload, with no
        // configuration involved.
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // outputStream receives the bytes only after the conversion has returned successfully.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, DocSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The single-argument SVGSource constructor is used, so no Configuration reaches the
        // converter on this path.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,DocSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, DocSaveOptions saveOptions, String outputPath) {
        // The path form without configuration; the source wraps the svg string alone.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,ImageSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, OutputStream outputStream) {
        // Image variant of the configuration-free string stream overload.
        MemoryStream memStream = new MemoryStream();
        // The ImageSaveOptions type picks the three-argument image provider method.
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // The buffered output is copied in one write, and an IOException becomes unchecked.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The source wraps only the svg string, and the converter's result goes to unwrapResult.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,ImageSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, String outputPath) {
        // The image path form; outputPath is passed to the converter without checks.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, OutputStream outputStream) {
        // PDF variant of the configuration-free string stream overload.
        MemoryStream memStream = new MemoryStream();
        // The PdfSaveOptions type routes this call to the PDF provider overload below.
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            // The write follows the completed conversion, so a conversion failure leaves
            // outputStream untouched.
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        // The SVGSource is built from the svg string alone, and the PDF options and provider pass
        // straight to the converter.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, String outputPath) {
        // The final overload passes the string-only source, the PDF options and the path to
        // svgConverter.convertSVG, then hands the result to unwrapResult.
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

}
