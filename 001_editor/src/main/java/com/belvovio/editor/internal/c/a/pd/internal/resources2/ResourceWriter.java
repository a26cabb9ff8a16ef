/*
 * Saves a document's linked resources and rewrites the links that point to them. The public save
 * methods wrap a node or URL in a factory that builds a UrlState. saveUrlResourceTyped resolves
 * the URL against the current context's output URL. saveResolvedUrl then pushes a per-resource
 * context, applies the depth and origin limits, finds or registers the state in the shared
 * resources list, and passes a new state once to the context's handler chain. The save*Async
 * methods swap the shared context field and return a Disposable that writes the previous context
 * back, so nested uses must be disposed in reverse order. The result is either the original link,
 * or a path relative to the context base URL followed by the original query and fragment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources2;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving.SVGSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HtmlSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml.ResponseContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.state.TypedValueState;
import com.belvovio.editor.internal.c.a.pd.internal.state.UrlState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class ResourceWriter {

    /**
     * Every state registered by fetchOrCreateResource. It is searched by source URL for reuse and
     * by result URL for name clashes, and an entry is removed when its handler completes the
     * response.
     */
    private final IGenericList<UrlState> resources;
    /**
     * The current save settings. This is null until a save*Async method runs, and each of those
     * methods replaces it until its Disposable is disposed.
     */
    private SaveContext context;
    private DocumentBrowsingContext document;

    public ResourceWriter(final DocumentBrowsingContext document) {
        this.setDocument(document);
        this.resources = new GenericList<UrlState>();
    }

    public SaveContext getContext() {
        return context;
    }

    private void setContext(final SaveContext context) {
        this.context = context;
    }

    public DocumentBrowsingContext getDocument() {
        return document;
    }

    private void setDocument(final DocumentBrowsingContext document) {
        this.document = document;
    }

    public String saveNode(final HtmlDocument node) {
        // The document's location href becomes the key, so saving the same document twice reuses
        // one registered state.
        return this.saveResource(new LocatedNode<Node>(node, node.getLocation().getHref()), Node.class);
    }

    public String saveStyleSheet(final ICSSStyleSheet node) {
        return this.saveResource(new LocatedNode<ICSSStyleSheet>(node, node.getHref()), ICSSStyleSheet.class);
    }

    public String saveUrl(final String url) {
        // A null MIME list is stored on the per-resource context unchanged by saveResolvedUrl.
        return this.saveUrlWithTypes(url, (GenericList<MimeType>) null);
    }

    public String saveUrlWithTypes(final String url, final GenericList<MimeType> mimeTypes) {
        // The factory is only invoked when no state with the resolved source URL is registered
        // yet.
        return this.saveUrlResourceTyped(url, new ValueFactory() {
            public UrlState create() {
                return new UrlState();
            }

            @Override
            public Object invoke() {
                return this.create();
            }
        }, mimeTypes);
    }

    /**
     * The factory pairs the node with its class in a TypedValueState; this path passes no MIME
     * types.
     */
    public <TData> String saveResource(final LocatedNode<TData> node, final Class<TData> type) {
        return this.saveUrlResource(node.getUrl(), new ValueFactory() {
            public UrlState create() {
                return new TypedValueState<>(node.getNode(), type);
            }

            @Override
            public Object invoke() {
                return this.create();
            }
        });
    }

    public Disposable saveHtmlAsync(final Url url, final HTMLSaveOptions options) {
        // This captures the context that was current before the swap, and the returned action
        // restores exactly that one.
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(new SaveContext(url, options));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    public Disposable saveSvgAsync(final Url url, final SVGSaveOptions options) {
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(new SaveContext(url, options));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    public Disposable saveMhtmlAsync(final Url url, final MHTMLSaveOptions options) {
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(new SaveContext(url, options));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    public Disposable saveMarkdownAsync(final Url url, final MarkdownSaveOptions options) {
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(new SaveContext(url, options));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    public Disposable saveWithOptionsAsync(final Url url, final HtmlSaveOptions2 options) {
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(new SaveContext(url, options));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    /**
     * With an existing context, its options are kept by cloning it with the new URL, which also
     * clears the MIME types. Without a context, a default context with no options is started.
     */
    public Disposable saveAsync(final Url url) {
        final SaveContext[] oldSymbol = new SaveContext[]{this.getContext()};
        this.setContext(this.getContext() == null ? new SaveContext(url) : oldSymbol[0].cloneWithUrl(url));
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(final Object s) {
                ResourceWriter.this.setContext(oldSymbol[0]);
            }
        });
    }

    private String saveUrlResource(final String url, final ValueFactory<UrlState> resultFactory) {
        return this.saveUrlResourceTyped(url, resultFactory, null);
    }

    private String saveUrlResourceTyped(String url, final ValueFactory<UrlState> resultFactory, final GenericList<MimeType> mimeTypes) {
        Url finalUrl;
        try {
            // A relative url resolves against the output URL's href when a context with one
            // exists; otherwise url must be absolute on its own.
            finalUrl = this.getContext() != null && this.getContext().getOutputUrl() != null ? new Url(url, this.getContext().getOutputUrl().getHref()) : new Url(url);
        } catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error e) {
            // A TypeError from parsing leaves the link unchanged; any other Error propagates.
            if (!"TypeError".equals(e.getName())) {
                throw e;
            }
            return url;
        }

        return this.saveResolvedUrl(url, finalUrl, resultFactory, mimeTypes);
    }

    private String saveResolvedUrl(final String url, final Url finalUrl, final ValueFactory<UrlState> resultFactory, final GenericList<MimeType> mimeTypes) {
        // query and fragment are kept aside and appended to the rewritten link
        String bookmark = StringUtil.concat(new String[]{finalUrl.getSearch(), finalUrl.getHash()});
        // Query and fragment are cleared before the lookup, so "a.css?v=2#x" and "a.css" share one
        // entry and "?v=2#x" is appended to the rewritten path.
        finalUrl.setSearch(StringUtil.EMPTY);
        finalUrl.setHash(StringUtil.EMPTY);

        // This pushes a context cloned for this resource; the finally block restores the previous
        // one on every exit, including the early returns.
        final Disposable disposable = this.saveAsync(finalUrl);
        final UrlState savedStream;
        try {
            // The clone starts at the parent's depth. With max depth 2, clones at depths 0, 1 and
            // 2 pass and are raised to 1, 2 and 3, while a nested save cloned at 3 returns url. A
            // value of -1 disables the limit.
            if (this.getContext().getResourceOptions().getMaxHandlingDepth() != -1 && this.getContext().getDepth() > this.getContext().getResourceOptions().getMaxHandlingDepth()) {
                return url;
            }

            this.getContext().setDepth(this.getContext().getDepth() + 1);
            // The policy was chosen from urlRestriction when the context was built. A rejected URL
            // keeps its original link and is never registered.
            if (!this.getContext().getUrlPolicy().isSameOrigin(finalUrl)) {
                return url;
            }

            this.getContext().setMimeTypes(mimeTypes);
            savedStream = this.fetchOrCreateResource(finalUrl, resultFactory);
            // The read-only flag marks a state as already handed to the handler, so a state found
            // again is not handled twice. Because the flag is set before handle runs, a save of
            // the same URL reached during handling also skips it.
            if (!savedStream.isReadOnly()) {
                savedStream.setReadOnly(true);
                final ResponseContext context = new ResponseContext(savedStream, this);
                this.getContext().getOrCreateHandler().handle(context);

                // After handling, the response message and its request are disposed here whenever
                // they are present.
                if (context.getResponseMessage() != null) {
                    if (context.getResponseMessage().getRequest() != null) {
                        context.getResponseMessage().getRequest().dispose();
                    }
                    context.getResponseMessage().dispose();
                }

                // A completed response unregisters the state and keeps the original link, so a
                // later save of the same URL builds a fresh state.
                if (context.isCompleted()) {
                    this.resources.removeItem(savedStream);
                    return url;
                }
            }
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }

        // savedStream is always assigned on any path that reaches here. Only hidden states get the
        // rewritten relative link.
        if (!savedStream.isHidden()) {
            return url;
        }

        final String relativePath = this.toRelativeString(savedStream.getResultUrl());
        return StringUtil.concat(new String[]{relativePath, bookmark});
    }

    /**
     * The full URL string is returned when there is no context, no base URL, or a data: URL.
     */
    public String toRelativeString(final Url url) {
        if (this.getContext() == null || this.getContext().getBaseUrl() == null || "data:".equals(url.getProtocol())) {
            return url.toString();
        }
        return computeRelativePath(this.getContext().getBaseUrl(), url);
    }

    /**
     * Drops the leading path segments shared with the base, adds "../" for each remaining base
     * directory, then appends the rest of the target. For example, base [out, sub, index.html] and
     * target [out, img, a.png] give skip 1, one "../", and "../img/a.png".
     */
    private String computeRelativePath(final Url baseUri, final Url uri) {
        final GenericList<ManagedStringBuilder> baseSegments = baseUri.UrlRecord.pathSegments;
        final GenericList<ManagedStringBuilder> segments = uri.UrlRecord.pathSegments;

        final ManagedStringBuilder path = new ManagedStringBuilder();
        int skip = 0;

        final int smallestSegment = MathUtil.min(baseSegments.size(), segments.size());
        while (skip < smallestSegment && StringUtil.equals(baseSegments.get_Item(skip).toString(), segments.get_Item(skip).toString())) {
            skip++;
        }

        // Both paths are equal segment for segment. For [out, index.html] on both sides, the
        // result is "" when root-relative and "index.html" otherwise.
        if (skip == smallestSegment && baseSegments.size() == segments.size()) {
            if (this.getContext().isRootRelative()) {
                return StringUtil.EMPTY;
            } else {
                return segments.get_Item(segments.size() - 1).toString();
            }
        }

        for (int i = skip; i < baseSegments.size() - 1; i++) {
            path.append("../");
        }

        for (int i = skip; i < segments.size(); i++) {
            path.append(segments.get_Item(i) + "/");
        }
        // Drops the trailing "/" added after the last segment.
        return path.substring(0, path.getLength() - 1);
    }

    private UrlState fetchOrCreateResource(final Url url, final ValueFactory<UrlState> resultFactory) {
        final UrlState[] resourceHolder = new UrlState[]{null};
        // The one-element array acts as an out-parameter for the found state.
        boolean doesExist = this.findExistingResource(url, resourceHolder);
        final UrlState resource = resourceHolder[0];

        if (doesExist) {
            return resource;
        }

        // A new state gets its source URL before registration, so later lookups by that URL find
        // it.
        final UrlState result = resultFactory.invoke();
        result.setSourceUrl(url);

        this.resources.addItem(result);
        return result;
    }

    /**
     * Searches linearly by source URL equality and stops at the first match; the iterator is
     * disposed if it is Disposable.
     */
    private boolean findExistingResource(final Url url, final UrlState[] resourceValue) {
        final Iterator<UrlState> it = this.resources.iterator();
        try {
            while (it.hasNext()) {
                final UrlState resource = it.next();
                if (resource.getSourceUrl().equals(url)) {
                    resourceValue[0] = resource;
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    public Url makeUniqueUrl(final Url url, final String extension) {
        // The name comes from the context location when one is set; otherwise it comes from the
        // last part of the URL path.
        String fileName = StringUtil.isNullOrEmpty(this.getContext().getLocation()) ? PathUtil.getFileName(url.getPathname()) : this.getContext().getLocation();
        final String fileExtension = PathUtil.getExtension(fileName);
        final String baseFileName = PathUtil.getFileNameWithoutExtension(fileName);

        // fileName is reused to hold the extension; the caller's extension applies only when the
        // name has none.
        fileName = fileExtension;
        if (StringUtil.isNullOrEmpty(fileName)) {
            fileName = extension;
        }

        Url adjustedUrl = new Url(StringUtil.concat(new String[]{baseFileName, fileName}), this.getContext().getBasePath());
        // On a clash, a counter from 0 is inserted before the extension, giving logo(0), then
        // logo(1), and so on, until no registered result URL matches.
        if (this.isUrlTaken(adjustedUrl)) {
            int count = 0;
            do {
                final String newFileName = StringUtil.format("{0}({1}){2}", new Object[]{baseFileName, count++, fileName});
                adjustedUrl = new Url(newFileName, this.getContext().getBasePath());
            } while (this.isUrlTaken(adjustedUrl));
        }

        return adjustedUrl;
    }

    /**
     * Compares against the result URLs of registered states, not their source URLs.
     */
    private boolean isUrlTaken(final Url url) {
        final Iterator<UrlState> it = this.resources.iterator();
        try {
            while (it.hasNext()) {
                final UrlState resource = it.next();
                if (url.equals(resource.getResultUrl())) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }
}
