package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Delegate;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.defaults.DefaultDeviceInformation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Resolves relative URLs for one browsing context. The network service and the base URL are both
 * looked up lazily, on first use.
 */
public class ResolutionContext {
    private static final KeywordTable PUBLIC_ID_HTML401 = new KeywordTable("-//W3C//DTD HTML 4.01//EN");

    // fields
    private String baseUri;

    private Lazy<INetworkService> networkService;

    /**
     * Stored without interpretation here and passed unchanged to child contexts.
     */
    private int flags;

    private DocumentBrowsingContext owner;

    private Lazy<Url> baseUrl;

    /**
     * Initialize instance of ResolutionContext.
     *
     * @param owner
     * @param baseUri
     * @param flags
     */
    public ResolutionContext(final DocumentBrowsingContext owner, String baseUri, int flags) {
        this.setOwner(owner);
        this.setBaseUri(baseUri);
        this.setFlags(flags);

        // Deferred so that the service need not be registered when the context is built. The
        // delegate captures the owner parameter, not the field.
        this.networkService =
                new Lazy<INetworkService>(new Delegate() {
                    @Override
                    public INetworkService invoke() {
                        return owner.getService(INetworkService.class);
                    }
                });

        // Read from the active document on first access, not at construction. A document that
        // becomes active before then supplies the base.
        this.baseUrl =
                new Lazy<Url>(new Delegate() {
                    @Override
                    public Url invoke() {
                        return new Url(owner.getActiveDocument().getBaseURI());
                    }
                });
    }

    private ResolutionContext(final DocumentBrowsingContext owner, final Url baseUrl, String baseUri, int flags) {
        // The public constructor runs first and installs the document-based base URL. The override
        // below must come after it, or the child would resolve against the document again.
        this(owner, baseUri, flags);

        this.baseUrl = new Lazy<Url>(new Delegate() {
            @Override
            public Url invoke() {
                return baseUrl;
            }
        });
    }

    public ResolutionContext createChild(String relative) {
        // The child keeps the parent's owner, flags and original base URI string. Only its base
        // Url becomes the resolved relative value, so a child's getBaseUri still returns the
        // parent's string.
        return new ResolutionContext(
                this.getOwner(),
                this.resolveUrl(relative),
                this.getBaseUri(),
                this.getFlags());
    }

    /**
     * return : Gets the application window where the url should be resolved.
     */
    public DocumentBrowsingContext getOwner() {
        return this.owner;
    }

    private void setOwner(DocumentBrowsingContext value) {
        this.owner = value;
    }

    /**
     * return : Additional flags for controlling the url resolution.
     */
    public int getFlags() {
        return this.flags;
    }

    private void setFlags(int value) {
        this.flags = value;
    }

    /**
     * return : The original base uri.
     */
    public String getBaseUri() {
        return this.baseUri;
    }

    private void setBaseUri(String value) {
        this.baseUri = value;
    }

    /**
     * return : The base url used for resolving relative urls.
     */
    public Url getBaseUrl() {
        return this.baseUrl.get();
    }

    /**
     * return : The device information of the owner context.
     */
    public DefaultDeviceInformation getDocumentServices() {
        return this.getOwner().getDeviceInformation();
    }

    /**
     * Resolves an URL against the base url of this context.
     *
     * @param relative
     *            : The information to finalize, as an URL.
     * @return : Returns the resolved URL value.
     */
    public Url resolveUrl(String relative) {
        // Forces both lazy values: the base URL and the network service.
        return this.resolve(this.getBaseUrl(), relative);
    }

    /**
     * Resolves an URL against the given base url.
     *
     * @param baseUrl
     *            : The url to use as the base.
     * @param relative
     *            : The information to finalize, as an URL.
     * @return : Returns the resolved URL value.
     */
    public Url resolve(Url baseUrl, String relative) {
        // Resolution is delegated entirely to the owner's INetworkService URL resolver.
        return this.getNetworkService().getUrlResolver().resolve(baseUrl, relative);
    }

    /**
     * Checks if the given context operates in standards mode, i.e. the
     * active document is not in quirks mode.
     */
    public boolean isStandardsMode() {
        // 1 is the quirks mode value
        return this.getOwner().getActiveDocument().getQuirksMode() != 1;
    }

    /**
     * Gets the used network service registered with the context.
     */
    private INetworkService getNetworkService() {
        return this.networkService.get();
    }

}
