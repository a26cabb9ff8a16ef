/*
 * Holds the per-save settings that ResourceWriter reads: output and base URLs, nesting depth,
 * origin policy, MIME types, output path parts, and pluggable link rewriter, stream factory,
 * content writer and handler-chain factory. Every public constructor first runs the private one,
 * which builds defaults from the options' ResourceHandlingOptions. The MHTML, Markdown and
 * HtmlSaveOptions2 constructors then swap in their own parts. The handler chain is created lazily
 * and cached until the factory changes. cloneWithUrl makes a shallow Object.clone copy, so a
 * nested save can change URL, depth and MIME types without altering the parent while still sharing
 * object-valued parts such as the cached chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources2;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving.SVGSaveOptions;
import com.belvovio.editor.internal.html.io.FileStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HtmlSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ResourceHandlingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markup.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.markup.WriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml.HandlerChain;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml.HandlerChainFactory;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml.HandlerChainProvider;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml.StandardHandlerChainProvider;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml2.MhtmlStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml2.ProviderStreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml2.StreamFactory;
import com.belvovio.editor.internal.c.a.pd.internal.links.LinkRewriter;
import com.belvovio.editor.internal.c.a.pd.internal.links.PassthroughLinkRewriter;
import com.belvovio.editor.internal.c.a.pd.internal.links.ResourceLinkRewriter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.NoRestrictionFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.SameDomainFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.SameOriginFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.UrlPolicy;
import com.belvovio.editor.internal.c.a.pd.internal.state2.HtmlSaveOptions2ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class SaveContext implements Cloneable {

    private static final String FILE_PROTOCOL = "file:";

    /**
     * The cached chain from getOrCreateHandler. It is cleared by setHandlerFactory, so a cached
     * chain always came from the current factory.
     */
    private HandlerChain sink;
    private HandlerChainProvider handlerFactory;
    private LinkRewriter loader;
    private StreamFactory streamProvider;
    private LookupTable contentWriter;
    private UrlPolicy urlPolicy;
    /**
     * The nesting count that ResourceWriter compares with the max handling depth; it starts at 0.
     */
    private int depth;
    /**
     * The target for relative links. No constructor sets it, and while it is null toRelativeString
     * returns full URLs.
     */
    private Url baseUrl;
    private Url outputUrl;
    private ResourceHandlingOptions resourceOptions;
    private GenericList<MimeType> mimeTypes;
    /**
     * basePath and location are filled by setOutputPath and used by makeUniqueUrl to place and
     * name saved files.
     */
    private String basePath;
    private String location;
    private String boundary;
    /**
     * When a resource and the base share the whole path, true yields "" and false yields the file
     * name.
     */
    private boolean rootRelative;

    public SaveContext(final Url url, final HTMLSaveOptions options) {
        this(url, options.getResourceHandlingOptions());
    }

    public SaveContext(final Url url, final MHTMLSaveOptions options) {
        this(url, options.getResourceHandlingOptions());
        this.setRootRelative(false);
        // Order matters here: this wraps the file-based factory set by the private constructor,
        // adding the boundary string.
        this.setStreamProvider(new MhtmlStreamFactory(this.getStreamProvider(), this.getBoundary()));
        // setHandlerFactory also drops any cached chain, so the next getOrCreateHandler builds
        // from the new factory.
        this.setHandlerFactory(new HandlerChainFactory());
        this.setLoader(new PassthroughLinkRewriter());
    }

    public SaveContext(final Url url, final SVGSaveOptions options) {
        this(url, options.getResourceHandlingOptions());
    }

    public SaveContext(final Url url, final MarkdownSaveOptions options) {
        this(url, options.getResourceHandlingOptions());
        this.setContentWriter(new MarkdownContentWriter(options));
        this.setHandlerFactory(new StandardHandlerChainProvider());
    }

    public SaveContext(final Url url, final HtmlSaveOptions2 options) {
        this(url, options.getResourceHandlingOptions());
        this.setContentWriter(new HtmlSaveOptions2ContentWriter(options));
        this.setHandlerFactory(new StandardHandlerChainProvider());
    }

    public SaveContext(final Url url) {
        this(url, (ResourceHandlingOptions) null);
    }

    /**
     * These are the defaults that the public constructors later override. The output URL also
     * seeds the link rewriter and the origin policy.
     */
    private SaveContext(final Url url, final ResourceHandlingOptions options) {
        this.setRootRelative(true);
        this.setHandlerFactory(new HandlerChainProvider());
        this.setOutputUrl(url);
        this.setDepth(0);
        this.setBoundary("boundary");
        this.setContentWriter(new WriterFactory());
        this.setLoader(new ResourceLinkRewriter(url));
        this.setStreamProvider(new ProviderStreamFactory(new FileStreamProvider()));

        ResourceHandlingOptions resolvedOptions = options;
        // A null options value, as passed by SaveContext(Url), gets default handling options.
        if (resolvedOptions == null) {
            resolvedOptions = new ResourceHandlingOptions();
        }
        this.setResourceOptions(resolvedOptions);

        // 0 limits resources to url's origin, 1 to its domain, and 2 lifts the limit; any other
        // value leaves urlPolicy null.
        switch (this.getResourceOptions().getUrlRestriction()) {
            case 0:
                this.setUrlPolicy(new SameOriginFilter(url));
                break;
            case 1:
                this.setUrlPolicy(new SameDomainFilter(url));
                break;
            case 2:
                this.setUrlPolicy(new NoRestrictionFilter());
                break;
        }
    }

    public LinkRewriter getLoader() {
        return this.loader;
    }

    public void setLoader(final LinkRewriter loader) {
        this.loader = loader;
    }

    public StreamFactory getStreamProvider() {
        return this.streamProvider;
    }

    public void setStreamProvider(final StreamFactory streamProvider) {
        this.streamProvider = streamProvider;
    }

    public LookupTable getContentWriter() {
        return this.contentWriter;
    }

    public void setContentWriter(final LookupTable contentWriter) {
        this.contentWriter = contentWriter;
    }

    public UrlPolicy getUrlPolicy() {
        return this.urlPolicy;
    }

    public void setUrlPolicy(final UrlPolicy urlPolicy) {
        this.urlPolicy = urlPolicy;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(final int depth) {
        this.depth = depth;
    }

    public Url getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(final Url baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Url getOutputUrl() {
        return this.outputUrl;
    }

    private void setOutputUrl(final Url outputUrl) {
        this.outputUrl = outputUrl;
    }

    public ResourceHandlingOptions getResourceOptions() {
        return this.resourceOptions;
    }

    public void setResourceOptions(final ResourceHandlingOptions resourceOptions) {
        this.resourceOptions = resourceOptions;
    }

    public GenericList<MimeType> getMimeTypes() {
        return this.mimeTypes;
    }

    public void setMimeTypes(final GenericList<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public String getBasePath() {
        return this.basePath;
    }

    public void setBasePath(final String basePath) {
        this.basePath = basePath;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public String getBoundary() {
        return this.boundary;
    }

    public void setBoundary(final String boundary) {
        this.boundary = boundary;
    }

    public boolean isRootRelative() {
        return this.rootRelative;
    }

    public void setRootRelative(final boolean rootRelative) {
        this.rootRelative = rootRelative;
    }

    public HandlerChainProvider getHandlerFactory() {
        return this.handlerFactory;
    }

    public void setHandlerFactory(final HandlerChainProvider factory) {
        this.sink = null;
        this.handlerFactory = factory;
    }

    /**
     * Builds the chain on first use and returns that same instance until the factory is replaced.
     */
    public HandlerChain getOrCreateHandler() {
        HandlerChain handler = this.sink;
        if (handler == null) {
            handler = this.sink = this.getHandlerFactory().create();
        }
        return handler;
    }

    public SaveContext setFileOutput(final Url url) {
        // A URL whose protocol fails the file: check raises ArgumentException before any path
        // state changes.
        if (!StringUtil.startsWith(FILE_PROTOCOL, url.getProtocol(), (short) 4)) {
            throw new ArgumentException("Invalid output path.");
        }
        return this.setOutputPath(url.getHref());
    }

    /**
     * Splits the path into a directory with a trailing "/" and a file name. For example, when the
     * directory of "/out/page.html" is "/out", basePath becomes "/out/" and location becomes
     * "page.html". A path with no directory part throws.
     */
    public SaveContext setOutputPath(final String outputPath) {
        this.setBasePath(PathUtil.getDirectoryName(outputPath));
        if (StringUtil.isNullOrEmpty(this.getBasePath())) {
            throw new ArgumentException("Invalid output path.");
        }
        this.setBasePath(StringUtil.concat(new String[]{this.getBasePath(), "/"}));
        this.setLocation(PathUtil.getFileName(outputPath));
        return this;
    }

    public SaveContext cloneWithUrl(final Url url) {
        // The copy is shallow, so the handler chain, policy and options objects are shared with
        // the parent, while primitive fields such as depth are copied.
        final SaveContext copy = (SaveContext) copy();
        copy.setOutputUrl(url);
        // The MIME types are cleared so a child does not inherit the parent's list; ResourceWriter
        // sets them again for each resource.
        copy.setMimeTypes((GenericList<MimeType>) null);
        return copy;
    }

    protected Object copy() {
        try {
            // The class implements Cloneable, so clone does not throw here; the checked exception
            // is still wrapped as IllegalStateException.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
