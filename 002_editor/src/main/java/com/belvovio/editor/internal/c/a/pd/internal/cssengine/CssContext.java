/*
 * Carries the environment a CSS engine needs for one stylesheet: the browsing context, the base
 * URL for relative references, a language string and an integer mode. The public constructor takes
 * the base URL from the active document's base URI and the network service from the browsing
 * context, and stores each in a Lazy holder that is read through getValue. createContext resolves
 * a URI against the current base and builds a new context that shares browsing context, language
 * and mode but uses the resolved URL as its base. resolveUri hands the work to the network
 * service's URL resolver. Device information and case sensitivity are not stored; each call reads
 * them from the browsing context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Lazy;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.defaults.DefaultDeviceInformation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;

/**
 * The class is final and its setters are private, so browsing context, language and mode are fixed
 * once a constructor has run; a different base means a new context made through createContext.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSContext")
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
public final class CssContext {
    /**
     * Source of getBaseUri. Both constructors set it, and the four-argument one overwrites the
     * document-derived holder with one that returns its explicit URL.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSContext.baseUrl")
    private Lazy<Url> baseUrl;
    /**
     * Holds the network service that resolveUri relies on; it is looked up from the browsing
     * context using INetworkService.class as the key.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSContext.network")
    private Lazy<INetworkService> network;
    private BrowsingContext browsingContext;
    private String language;
    private int mode;

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.BaseUri")
    public final Url getBaseUri() {
        return baseUrl.getValue();
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.BrowsingContext")
    public final BrowsingContext getBrowsingContext() {
        return this.browsingContext;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.BrowsingContext")
    private void setBrowsingContext(BrowsingContext value) {
        browsingContext = value;
    }

    /**
     * Computed on each call from the active document's quirks mode, so it follows that document
     * rather than a stored flag. A null browsing context or active document makes it throw
     * NullPointerException.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.CaseSensitive")
    public final boolean isCaseSensitive() {
        return getBrowsingContext().getActiveDocument().getQuirksMode() != 1;
    }

    /**
     * Nothing is cached here; each call asks the browsing context, so the result matches whatever
     * device information that context reports at the time.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.DeviceInformation")
    public final DefaultDeviceInformation getDeviceInformation() {
        return getBrowsingContext().getDeviceInformation();
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.Language")
    public final String getLanguage() {
        return language;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.Language")
    private void setLanguage(String value) {
        language = value;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.Mode")
    public final int getMode() {
        return mode;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.Mode")
    private void setMode(int value) {
        mode = value;
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSContext.NetworkService")
    private INetworkService getNetworkService() {
        return network.getValue();
    }

    /**
     * Chains to the public constructor for browsing context, language, mode and network setup. It
     * then replaces the base-URL holder so getBaseUri returns the given baseUrl instead of the
     * active document's base URI. Within this class, only createContext calls it.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSContext.#ctor(BrowsingContext,Url,string,CSSEngineMode)")
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    private CssContext(final BrowsingContext browsingContext, final Url baseUrl, String language, int mode) {
        this(browsingContext, language, mode);
        this.baseUrl = new Lazy<Url>(new Function0() {
            public Url createBaseUrl() {
                return baseUrl;
            }

            @Override
            public Object invoke() {
                return createBaseUrl();
            }
        });
    }

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSContext.#ctor(BrowsingContext,string,CSSEngineMode)")
    public CssContext(final BrowsingContext browsingContext, String language, int mode) {
        setBrowsingContext(browsingContext);
        setLanguage(language);
        setMode(mode);
        // The constructor only wraps the lookup; getService is called when the holder's getValue
        // invokes this function.
        network = new Lazy<>(new Function0() {
            public INetworkService createNetworkService() {
                return browsingContext.getService(INetworkService.class);
            }

            @Override
            public Object invoke() {
                return createNetworkService();
            }
        });
        // Wraps the active document's base URI string in a new Url. The document is read when the
        // function is invoked, not when the holder is created.
        this.baseUrl = new Lazy<Url>(new Function0() {
            public Url createBaseUri() {
                return new Url(browsingContext.getActiveDocument().getBaseURI());
            }

            @Override
            public Object invoke() {
                return createBaseUri();
            }
        });
    }

    /**
     * Resolves uri against this context's base and passes the result as the new context's base;
     * browsing context, language and mode are copied. A later resolveUri on the new context
     * therefore works relative to the resolved URL, not the document's base.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSContext.CreateContext(string)")
    public final CssContext createContext(String uri) {
        return new CssContext(getBrowsingContext(),
                resolveUri(uri), getLanguage(), getMode());
    }

    /**
     * Passes the base's href string and the relative text to the network service's URL resolver. A
     * null baseUri throws NullPointerException before the resolver is reached.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSContext.ResolveUri(Url,string)")
    public final Url resolveUri(Url baseUri, String relativeUri) {
        return getNetworkService().getUrlResolver().resolve(baseUri.getHref(), relativeUri);
    }

    /**
     * Uses getBaseUri, so the result depends on which constructor built this context: the
     * document's base or an explicit URL from createContext.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSContext.ResolveUri(string)")
    public final Url resolveUri(String relativeUri) {
        return resolveUri(getBaseUri(), relativeUri);
    }
}
