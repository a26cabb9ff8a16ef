package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.MemoryStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.FileSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.RasterSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.VectorSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PropertyHolder;
import com.belvovio.editor.internal.c.a.pd.internal.loading.ContentResolver;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Getter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Every member is static and the class keeps no per-call state of its own; the only shared state
 * is the six collaborator fields below, each created once when the class initializes and then used
 * by every call, including concurrent ones. Overloads are selected at compile time by the static
 * types of the arguments, so the declared type of the options object (Page, MHTML, Markdown,
 * Raster, File or Vector) decides which collaborator method runs; a bare null options argument
 * matches several overloads and needs a cast to compile.
 */
public class HtmlSaver {
    /**
     * Serves every load overload that takes HtmlLoadOptions; the void overloads call its
     * five-argument load with loadingDocumentPath, and the overloads that return a document call
     * the four-argument form, whose result carries the document.
     */
    private static HtmlLoader loader = new DefaultHtmlLoader();
    /**
     * Handles the save overloads whose input is an HtmlDocument, a Url or a location string, for
     * all six option types; its save takes either the document itself or a DocumentLoader, with
     * either a resources path or a stream provider.
     */
    private static SaveDispatcher dispatcher = new ArchiveSaverImpl();
    /**
     * Used only by the saveFile overloads; each hands it a DocumentSource built from a stream, a
     * location string or a Url, and the source is disposed after the call returns or throws.
     */
    private static Saver saver = new DefaultSaver();
    /**
     * Receives every SVG save, either as the SVGDocument itself (resources-path overloads) or
     * wrapped in an SvgDocumentWrapper (stream-provider overloads and all saveSvg location
     * overloads).
     */
    private static SvgSaver svgSaver = new DefaultSvgSaver();
    /**
     * Used by the save overloads that take an InputStream first and by every saveDocument
     * overload; it always receives a DocumentSource that the calling method disposes in a finally
     * block.
     */
    private static DocumentSaver documentSaver = new DefaultResultSaver();
    /**
     * Used by the load overloads that take a sourceName, a password or only a location; open
     * yields a result holding the document, while openWithPassword is only checked for validity.
     */
    private static final DocumentOpener opener = new DefaultDocumentOpener();

    /**
     * Loads into an existing document. A fresh Configuration is made for this call only, so
     * nothing done to its security value through the holder reaches any other call or the caller.
     */
    public static void load(HtmlDocument document, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Configuration configuration = new Configuration();
        // The holder is given a getter and a setter over this configuration's security value plus
        // that value with flag 128 set; for example a security value of 5 gives 133. It is created
        // before the try so the finally block always has it to dispose.
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            // Built inside the try, so if the wrapper constructor throws, the finally block still
            // disposes the holder.
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(document);
            // The five-argument load passes loadingDocumentPath through; its result is checked but
            // not returned, so a caller learns of failure only through the exception checkResult
            // throws.
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            // Runs on every exit from the try, whether load returned or checkResult threw, so the
            // holder's lifetime spans exactly the wrapper construction and the load call.
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Same sequence as the HtmlDocument overload, but the wrapper is created from a Url together
     * with the per-call Configuration, so the wrapper and the holder share one configuration
     * instance.
     */
    public static void load(Url url, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Configuration configuration = new Configuration();
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(url, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Takes the caller's Configuration instead of creating one; the holder and the wrapper both
     * act on that same instance, so any change the holder makes to its security value is visible
     * to the caller while the call runs and after it, depending on what dispose does.
     */
    public static void load(Url url, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(url, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * String-location counterpart of the Url overload; the string goes straight to the
     * HtmlDocumentWrapper constructor without being parsed or checked here.
     */
    public static void load(String docWebLocation, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Configuration configuration = new Configuration();
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(docWebLocation, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Caller-supplied configuration with a location string; as with the Url form, the caller's own
     * instance is the one bound to the holder and passed to the wrapper.
     */
    public static void load(String docWebLocation, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(docWebLocation, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Two-string form: the wrapper receives a base location and a document location, presumably
     * resolved against each other by the wrapper, so both strings go through unchanged here.
     */
    public static void load(String baseDocWebLocation, String docWebLocation, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Configuration configuration = new Configuration();
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Two-string form with the caller's configuration; the only difference from the previous
     * overload is that no Configuration is created, so the holder works on the passed instance.
     */
    public static void load(String baseDocWebLocation, String docWebLocation, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver, String loadingDocumentPath) {
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
            checkResult(loader.load(wrapper, configuration, options, resolver, loadingDocumentPath));
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }

    }

    /**
     * Returning form for an existing document. The four-argument loader call produces a result
     * whose payload is cast to HtmlDocument; the cast throws ClassCastException if the payload is
     * another type, and a null payload is returned as null.
     */
    public static HtmlDocument load(HtmlDocument document, HtmlLoadOptions options, ContentResolver resolver) {
        Configuration configuration = new Configuration();
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(document);
            // The result is kept in a local so it can be checked before its payload is read;
            // checkResult accepts it, so a DisposableResult is a SaveResult.
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            // The return happens inside the try, so the finally block disposes the holder after
            // the value is computed but before the caller receives it.
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Unlike the void Url overload, the wrapper is built before the holder and outside the try, so
     * an exception from the wrapper constructor leaves the method before any holder exists and
     * nothing needs disposing.
     */
    public static HtmlDocument load(Url url, HtmlLoadOptions options, ContentResolver resolver) {
        Configuration configuration = new Configuration();
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(url, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            // Only the loader call and the check are guarded; the holder is disposed whether the
            // load fails, the result is invalid, or the cast throws.
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Caller-configuration Url form of the returning load; wrapper creation again precedes the
     * holder, so the wrapper constructor sees the configuration before the holder is attached to
     * it.
     */
    public static HtmlDocument load(Url url, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver) {
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(url, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Location-string form of the returning load with a per-call Configuration; the same
     * wrapper-then-holder order applies, and the string is passed through unvalidated.
     */
    public static HtmlDocument load(String docWebLocation, HtmlLoadOptions options, ContentResolver resolver) {
        Configuration configuration = new Configuration();
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(docWebLocation, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Caller-configuration location-string form; the caller's instance is shared by the wrapper,
     * the holder and the loader call.
     */
    public static HtmlDocument load(String docWebLocation, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver) {
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(docWebLocation, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Base plus relative location with a per-call Configuration; the two strings go to the wrapper
     * in the order given, base first.
     */
    public static HtmlDocument load(String baseDocWebLocation, String docWebLocation, HtmlLoadOptions options, ContentResolver resolver) {
        Configuration configuration = new Configuration();
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * Base plus relative location with the caller's configuration; this is the most general
     * returning load, and the other returning location overloads differ from it only in how the
     * configuration and wrapper are obtained.
     */
    public static HtmlDocument load(String baseDocWebLocation, String docWebLocation, Configuration configuration, HtmlLoadOptions options, ContentResolver resolver) {
        HtmlDocumentWrapper wrapper = new HtmlDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        Disposable disposable = new SecurityFlagsProperty(configuration);

        try {
            DisposableResult result = loader.load(wrapper, configuration, options, resolver);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }

        }
    }

    /**
     * HtmlDocument with PageSaveOptions and a resources path: the document goes to the dispatcher
     * as is, while the location overloads below wrap their input in a DocumentLoader first.
     */
    public static void save(HtmlDocument htmlDocument, PageSaveOptions saveOptions, String customResourcesPath) {
        // No Configuration or SecurityFlagsProperty is involved on any save path in this class;
        // only the HtmlLoadOptions loads create the holder.
        SaveResult result = dispatcher.save(htmlDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Url input is wrapped in a DocumentLoader instead of an HtmlDocument, so the dispatcher
     * receives a loader object it can read the document from when it saves.
     */
    public static void save(Url htmlFileCompatibleUrl, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Same as the Url overload, with the caller's configuration handed to the DocumentLoader;
     * nothing else here reads or changes that configuration.
     */
    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Location-string input for the page path; the string is handed to DocumentLoader unchanged.
     */
    public static void save(String docWebLocation, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Base plus relative location, passed to DocumentLoader in that order.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, PageSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Stream-provider form for an existing document; unlike the resources-path overload at the top
     * of this group, the document is wrapped in a DocumentLoader before dispatch.
     */
    public static void save(HtmlDocument htmlDocument, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlDocument);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Adapts a caller collection to the stream-provider overload. The delegated save declares no
     * checked exceptions, so any IOException can come only from building or resetting the
     * MemoryStreamProvider.
     */
    public static void save(HtmlDocument htmlDocument, PageSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        // Delegates to the ICreateStreamProvider overload, which dispatches and calls checkResult;
        // an invalid result throws from there, so the reset below runs only after a valid save.
        save(htmlDocument, htmlSaveOptions, provider);
        // Resets the provider after the save completes; the provider is local, so nothing else
        // holds it once this method returns.
        provider.reset();
    }

    /**
     * Url counterpart of the stream-provider page save; the Url is wrapped in a DocumentLoader and
     * the provider is passed through untouched.
     */
    public static void save(Url htmlFileCompatibleUrl, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for the Url page save; same shape as the document adapter, with reset
     * skipped when the delegated save throws.
     */
    public static void save(Url htmlFileCompatibleUrl, PageSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlFileCompatibleUrl, htmlSaveOptions, provider);
        provider.reset();
    }

    /**
     * Url plus caller configuration, output to a stream provider.
     */
    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter over the Url-plus-configuration overload; the configuration is forwarded
     * unchanged.
     */
    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, PageSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlFileCompatibleUrl, configuration, htmlSaveOptions, provider);
        provider.reset();
    }

    /**
     * Location-string page save to a stream provider.
     */
    public static void save(String docWebLocation, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Base plus relative location page save to a stream provider; base first, as in every
     * two-string overload here.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, PageSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * MHTML path for an existing document: passed straight to the dispatcher, like the other
     * resources-path document overloads.
     */
    public static void save(HtmlDocument htmlDocument, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        SaveResult result = dispatcher.save(htmlDocument, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Unlike the other option types, the MHTML location overloads build a new HtmlDocument from
     * the Url rather than a DocumentLoader, so the document is constructed here before the
     * dispatcher runs, and any exception from that constructor surfaces from this method.
     */
    public static void save(Url htmlFileCompatibleUrl, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * MHTML with a Url and the caller's configuration; the configuration goes into the
     * HtmlDocument constructor.
     */
    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * MHTML from a location string, again by constructing an HtmlDocument directly.
     */
    public static void save(String docWebLocation, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(docWebLocation);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(docWebLocation, configuration);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * MHTML from base plus relative location, both strings handed to the HtmlDocument constructor.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, MHTMLSaveOptions htmlSaveOptions, String customResourcesPath) {
        HtmlDocument document = new HtmlDocument(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(document, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Markdown path for an existing document, passed directly; the location overloads that follow
     * use DocumentLoader like the page path.
     */
    public static void save(HtmlDocument htmlDocument, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        SaveResult result = dispatcher.save(htmlDocument, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Markdown from a Url through a DocumentLoader.
     */
    public static void save(Url htmlFileCompatibleUrl, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Markdown from a location string.
     */
    public static void save(String docWebLocation, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Markdown from base plus relative location.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, MarkdownSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Raster path for an existing document with a resources path; the document is passed as is.
     */
    public static void save(HtmlDocument htmlDocument, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        SaveResult result = dispatcher.save(htmlDocument, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Raster from a Url through a DocumentLoader; the Configuration overloads below differ only in
     * the DocumentLoader constructor used.
     */
    public static void save(Url htmlFileCompatibleUrl, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Raster from base plus relative location.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, RasterSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Raster to a stream provider; the document is wrapped in a DocumentLoader, as in the page and
     * vector provider overloads.
     */
    public static void save(HtmlDocument htmlDocument, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlDocument);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for raster output of a document; reset runs only if the delegated save
     * returns normally.
     */
    public static void save(HtmlDocument htmlDocument, RasterSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlDocument, htmlSaveOptions, provider);
        provider.reset();
    }

    /**
     * Raster from a Url to a stream provider.
     */
    public static void save(Url htmlFileCompatibleUrl, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String docWebLocation, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Raster from base plus relative location to a stream provider.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, RasterSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * FileSaveOptions path for an existing document; only resources-path overloads exist for this
     * option type here, each ending in the same checkResult call.
     */
    public static void save(HtmlDocument htmlDocument, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        SaveResult result = dispatcher.save(htmlDocument, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * FileSaveOptions from a Url through a DocumentLoader.
     */
    public static void save(Url htmlFileCompatibleUrl, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * FileSaveOptions from base plus relative location.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, FileSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Vector path for an existing document with a resources path, passed as is.
     */
    public static void save(HtmlDocument htmlDocument, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        SaveResult result = dispatcher.save(htmlDocument, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Vector from a Url through a DocumentLoader.
     */
    public static void save(Url htmlFileCompatibleUrl, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String docWebLocation, Configuration configuration, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, VectorSaveOptions htmlSaveOptions, String customResourcesPath) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Vector to a stream provider; the document is wrapped in a DocumentLoader before dispatch.
     */
    public static void save(HtmlDocument htmlDocument, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlDocument);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for vector output of a document.
     */
    public static void save(HtmlDocument htmlDocument, VectorSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlDocument, htmlSaveOptions, provider);
        provider.reset();
    }

    public static void save(Url htmlFileCompatibleUrl, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for vector output from a Url.
     */
    public static void save(Url htmlFileCompatibleUrl, VectorSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlFileCompatibleUrl, htmlSaveOptions, provider);
        provider.reset();
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader documentLoader = new DocumentLoader(htmlFileCompatibleUrl, configuration);
        SaveResult result = dispatcher.save(documentLoader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(Url htmlFileCompatibleUrl, Configuration configuration, VectorSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(htmlFileCompatibleUrl, configuration, htmlSaveOptions, provider);
        provider.reset();
    }

    public static void save(String docWebLocation, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for vector output from a location string; it resolves to the String
     * stream-provider overload because the provider's static type is MemoryStreamProvider.
     */
    public static void save(String docWebLocation, VectorSaveOptions htmlSaveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(docWebLocation, htmlSaveOptions, provider);
        provider.reset();
    }

    public static void save(String docWebLocation, Configuration configuration, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Vector from base plus relative location to a stream provider.
     */
    public static void save(String baseDocWebLocation, String docWebLocation, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    public static void save(String baseDocWebLocation, String docWebLocation, Configuration configuration, VectorSaveOptions htmlSaveOptions, ICreateStreamProvider streamProvider) {
        DocumentLoader loader = new DocumentLoader(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = dispatcher.save(loader, htmlSaveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * SVG counterpart for raster output; the SVGDocument overloads can share the name save because
     * SVGDocument as a first parameter already sets their signatures apart from the HtmlDocument
     * ones.
     */
    public static void save(SVGDocument svgDocument, RasterSaveOptions saveOptions, String customResourcesPath) {
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Named saveSvg because a Url, RasterSaveOptions and String signature already exists under
     * save for HTML; with the same name, the two would have identical parameter types and would
     * not compile.
     */
    public static void saveSvg(Url svgFileCompatibleUrl, RasterSaveOptions saveOptions, String customResourcesPath) {
        // The Url is wrapped in an SvgDocumentWrapper, the SVG analogue of DocumentLoader on the
        // HTML path.
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Location-string SVG raster save; the string goes to the wrapper unchanged.
     */
    public static void saveSvg(String docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Base plus relative location for SVG raster output.
     */
    public static void saveSvg(String baseDocWebLocation, String docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Stream-provider SVG save; unlike the resources-path SVG overloads, the document is wrapped
     * before it reaches svgSaver.
     */
    public static void save(SVGDocument svgDocument, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocumentWrapper = new SvgDocumentWrapper(svgDocument);
        SaveResult result = svgSaver.save(svgDocumentWrapper, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Url SVG raster save to a stream provider.
     */
    public static void saveSvg(Url svgFileCompatibleUrl, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Base plus relative location SVG raster save to a stream provider.
     */
    public static void saveSvg(String baseDocWebLocation, String docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * SVG page output for an existing document with a resources path, passed as is.
     */
    public static void save(SVGDocument svgDocument, PageSaveOptions saveOptions, String customResourcesPath) {
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Url SVG page save through an SvgDocumentWrapper.
     */
    public static void saveSvg(Url svgFileCompatibleUrl, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * SVG page output to a stream provider, with the document wrapped first.
     */
    public static void save(SVGDocument svgDocument, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocumentWrapper = new SvgDocumentWrapper(svgDocument);
        SaveResult result = svgSaver.save(svgDocumentWrapper, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for SVG page output; the provider's static type selects the
     * ICreateStreamProvider overload above.
     */
    public static void save(SVGDocument svgDocument, PageSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(svgDocument, saveOptions, provider);
        provider.reset();
    }

    /**
     * Url SVG page save to a stream provider.
     */
    public static void saveSvg(Url svgFileCompatibleUrl, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Base plus relative location SVG page save to a stream provider.
     */
    public static void saveSvg(String baseDocWebLocation, String docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * SVG vector output for an existing document with a resources path.
     */
    public static void save(SVGDocument svgDocument, VectorSaveOptions saveOptions, String customResourcesPath) {
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * Url SVG vector save through a wrapper.
     */
    public static void saveSvg(Url svgFileCompatibleUrl, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, customResourcesPath);
        checkResult(result);
    }

    /**
     * SVG vector output to a stream provider, with the document wrapped first.
     */
    public static void save(SVGDocument svgDocument, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocumentWrapper = new SvgDocumentWrapper(svgDocument);
        SaveResult result = svgSaver.save(svgDocumentWrapper, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(Url svgFileCompatibleUrl, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(svgFileCompatibleUrl, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Base plus relative location SVG vector save to a stream provider.
     */
    public static void saveSvg(String baseDocWebLocation, String docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    public static void saveSvg(String baseDocWebLocation, String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        SvgDocumentWrapper svgDocument = new SvgDocumentWrapper(baseDocWebLocation, docWebLocation, configuration);
        SaveResult result = svgSaver.save(svgDocument, saveOptions, streamProvider);
        checkResult(result);
    }

    /**
     * Collection adapter for SVG raster output; reset follows a normal return only.
     */
    public static void save(SVGDocument svgDocument, RasterSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(svgDocument, saveOptions, provider);
        provider.reset();
    }

    /**
     * Collection adapter for SVG vector output.
     */
    public static void save(SVGDocument svgDocument, VectorSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);
        save(svgDocument, saveOptions, provider);
        provider.reset();
    }

    /**
     * Stream input through documentSaver. The DocumentSource created here is owned by this method
     * and disposed in the finally block on every exit, including an invalid result.
     */
    public static void save(InputStream documentStream, RasterSaveOptions saveOptions, String customResourcesPath) {
        // Built before the try, so a failing constructor leaves nothing to dispose; once built,
        // the source is always disposed.
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            // Runs after checkResult, so the source is disposed even when checkResult throws the
            // result's exception.
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Named saveDocument because save with a String, RasterSaveOptions and String already routes
     * to the dispatcher; identical parameter types need a different name.
     */
    public static void saveDocument(String docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Url source for the documentSaver raster path; the DocumentSource wraps the Url, and disposal
     * follows the same finally pattern.
     */
    public static void saveDocument(Url docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus caller configuration; the configuration goes only to the DocumentSource
     * constructor.
     */
    public static void save(InputStream documentStream, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Raster output of a stream to a stream provider through documentSaver; the provider is passed
     * through and not reset here.
     */
    public static void save(InputStream documentStream, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Location string to a stream provider through documentSaver.
     */
    public static void saveDocument(String docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration to a stream provider.
     */
    public static void save(InputStream documentStream, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Page output of a stream through documentSaver; same guarded shape as the raster group.
     */
    public static void save(InputStream documentStream, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Page output from a location string through documentSaver.
     */
    public static void saveDocument(String docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration for page output.
     */
    public static void save(InputStream documentStream, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Page output of a stream to a stream provider.
     */
    public static void save(InputStream documentStream, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration for page output to a stream provider.
     */
    public static void save(InputStream documentStream, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector output of a stream through documentSaver.
     */
    public static void save(InputStream documentStream, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration for vector output.
     */
    public static void save(InputStream documentStream, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector output of a stream to a stream provider.
     */
    public static void save(InputStream documentStream, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration for vector output to a stream provider.
     */
    public static void save(InputStream documentStream, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveDocument(Url docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Collection form on the documentSaver path. Here the java.io stream is first adapted with
     * Stream.fromJava before the DocumentSource is built, whereas the plain InputStream overloads
     * pass it to DocumentSource directly.
     */
    public static void save(InputStream documentStream, PageSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        // Created after the source and outside the try; the provider is not disposed here, only
        // reset.
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, provider);
            // Reset runs before checkResult, so the provider is reset even when the result is
            // invalid; the saveFile collection overloads do these two steps in the opposite order.
            provider.reset();
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Raster collection form on the documentSaver path; same order of reset then check.
     */
    public static void save(InputStream documentStream, RasterSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, provider);
            provider.reset();
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector collection form on the documentSaver path.
     */
    public static void save(InputStream documentStream, VectorSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            SaveResult result = documentSaver.save(documentSource, saveOptions, provider);
            provider.reset();
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Opens a document from a stream plus a source name through opener; the DocumentInput is
     * disposed after the document is taken out of the result, so the returned document must not
     * depend on the input staying open.
     */
    public static HtmlDocument load(InputStream documentStream, String sourceName) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName);

        try {
            DisposableResult result = opener.open(documentInput);
            checkResult(result);
            // Throws ClassCastException if the payload is not an HtmlDocument; a null payload is
            // returned as null.
            return (HtmlDocument) result.getResult();
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }
    }

    /**
     * Same as the InputStream overload but takes the library's own Stream type, so no adaptation
     * is done here.
     */
    public static HtmlDocument load(Stream documentStream, String sourceName) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName);

        try {
            DisposableResult result = opener.open(documentInput);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }
    }

    /**
     * Stream plus source name with the caller's configuration handed to DocumentInput.
     */
    public static HtmlDocument load(InputStream documentStream, String sourceName, Configuration configuration) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName, configuration);

        try {
            DisposableResult result = opener.open(documentInput);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }
    }

    /**
     * Password form: only the validity of openWithPassword's result is checked, and no document is
     * returned, so the caller learns only of success or the thrown exception.
     */
    public static void load(InputStream documentStream, String sourceName, String password) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName);

        try {
            checkResult(opener.openWithPassword(documentInput, password));
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }

    }

    /**
     * Password form over the library Stream type.
     */
    public static void load(Stream documentStream, String sourceName, String password) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName);

        try {
            checkResult(opener.openWithPassword(documentInput, password));
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }

    }

    /**
     * Password form with a configuration.
     */
    public static void load(InputStream documentStream, String sourceName, Configuration configuration, String password) {
        DocumentInput documentInput = new DocumentInput(documentStream, sourceName, configuration);

        try {
            checkResult(opener.openWithPassword(documentInput, password));
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }

    }

    /**
     * Opens from a location string alone; no source name is given, unlike the stream overloads.
     */
    public static HtmlDocument load(String docWebLocation) {
        DocumentInput documentInput = new DocumentInput(docWebLocation);

        try {
            DisposableResult result = opener.open(documentInput);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }
    }

    /**
     * Location string with the caller's configuration.
     */
    public static HtmlDocument load(String docWebLocation, Configuration configuration) {
        DocumentInput documentInput = new DocumentInput(docWebLocation, configuration);

        try {
            DisposableResult result = opener.open(documentInput);
            checkResult(result);
            return (HtmlDocument) result.getResult();
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }
    }

    /**
     * Location string with a password; the two-string signature does not clash with any other load
     * overload, since the base-plus-relative loads all take more parameters.
     */
    public static void load(String docWebLocation, String password) {
        DocumentInput documentInput = new DocumentInput(docWebLocation);

        try {
            checkResult(opener.openWithPassword(documentInput, password));
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }

    }

    /**
     * Location string, configuration and password; as with the other password forms, nothing is
     * returned.
     */
    public static void load(String docWebLocation, Configuration configuration, String password) {
        DocumentInput documentInput = new DocumentInput(docWebLocation, configuration);

        try {
            checkResult(opener.openWithPassword(documentInput, password));
        } finally {
            if (documentInput != null) {
                documentInput.dispose();
            }

        }

    }

    /**
     * saveFile sends the DocumentSource to saver rather than documentSaver; apart from the
     * collaborator, the guarded create, check and dispose sequence matches the save overload with
     * the same parameters.
     */
    public static void saveFile(InputStream documentStream, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Location-string raster output through saver.
     */
    public static void saveFile(String docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Stream plus configuration raster output through saver.
     */
    public static void saveFile(InputStream documentStream, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Raster output of a stream to a stream provider through saver.
     */
    public static void saveFile(InputStream documentStream, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(InputStream documentStream, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, RasterSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Page output of a stream through saver.
     */
    public static void saveFile(InputStream documentStream, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(InputStream documentStream, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, PageSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Page output of a stream to a stream provider through saver.
     */
    public static void saveFile(InputStream documentStream, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(InputStream documentStream, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, PageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector output of a stream through saver.
     */
    public static void saveFile(InputStream documentStream, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(InputStream documentStream, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, String customResourcesPath) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, customResourcesPath);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector output of a stream to a stream provider through saver.
     */
    public static void saveFile(InputStream documentStream, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(InputStream documentStream, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(documentStream, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(String docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    public static void saveFile(Url docWebLocation, Configuration configuration, VectorSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        DocumentSource documentSource = new DocumentSource(docWebLocation, configuration);

        try {
            SaveResult result = saver.save(documentSource, saveOptions, streamProvider);
            checkResult(result);
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Collection form on the saver path; the stream is adapted with Stream.fromJava before the
     * DocumentSource is built.
     */
    public static void saveFile(InputStream documentStream, PageSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            // Checked before the reset, so an invalid result throws and the provider is never
            // reset, the opposite order from the documentSaver collection overloads.
            checkResult(saver.save(documentSource, saveOptions, provider));
            provider.reset();
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Raster collection form through saver, with check then reset.
     */
    public static void saveFile(InputStream documentStream, RasterSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            checkResult(saver.save(documentSource, saveOptions, provider));
            provider.reset();
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Vector collection form through saver, with check then reset.
     */
    public static void saveFile(InputStream documentStream, VectorSaveOptions saveOptions, Collection<InputStream> resourceOutputStreams) throws IOException {
        DocumentSource documentSource = new DocumentSource(Stream.fromJava(documentStream));
        MemoryStreamProvider provider = new MemoryStreamProvider(resourceOutputStreams);

        try {
            checkResult(saver.save(documentSource, saveOptions, provider));
            provider.reset();
        } finally {
            if (documentSource != null) {
                documentSource.dispose();
            }

        }

    }

    /**
     * Single validation point for every result in the class; a valid result returns silently, an
     * invalid one throws the exception it carries. Because this method declares no checked
     * exceptions, getException must yield an unchecked type. If the result is null, or the
     * exception it carries is null, Java raises a NullPointerException instead.
     */
    private static void checkResult(SaveResult saveResult) {
        if (!saveResult.isValid()) {
            throw saveResult.getException();
        }
    }

    // Exposes the configuration's security flags as a property whose value has flag 128 added.
    private static class SecurityFlagsProperty extends PropertyHolder<Integer> {
        /**
         * The initial value is computed once, here, as the current security value with bit 7 set:
         * 0 becomes 128, 5 becomes 133, and 130 stays 130 because that bit is already on; all
         * other bits are kept. The getter and setter capture the configuration reference, not its
         * value.
         */
        public SecurityFlagsProperty(final Configuration configuration) {
            super(new Getter() {
                public Integer get() {
                    // Reads the configuration on every call, so it returns the current security
                    // value, not the one present when the holder was built.
                    return configuration.getSecurity();
                }

                @Override
                public Object invoke() {
                    // invoke delegates to get, so both access paths return the same live value.
                    return get();
                }
            }, new IAction<Integer>() {
                @Override
                public void invoke(Integer value) {
                    // Writes straight through to the configuration passed to the constructor; the
                    // holder keeps no separate copy of the value.
                    configuration.setSecurity(value);
                }
            }, configuration.getSecurity() | 128);
        }
    }
}
