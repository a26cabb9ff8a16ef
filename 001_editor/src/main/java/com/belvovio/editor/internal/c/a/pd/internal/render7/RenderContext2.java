package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.BaseVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontSettings;
import com.belvovio.editor.internal.c.a.pd.internal.fotree.FoDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fotree.FoTreeAssembler;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.DocumentTree;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.html.rendering.LayoutSessionFactory;
import com.belvovio.editor.internal.html.rendering.RenderServiceProvider;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.DefaultEventBroadcaster;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.ElementEvent;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.EventBroadcaster;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.RecoverableErrorHandler;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.RenderEventHandler;
import com.belvovio.editor.internal.xslfo.internal.html.rendering.events.ValidationEvent;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutFlags;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.RuleOwner;
import com.belvovio.editor.internal.c.a.pd.internal.styles.StyleSettings;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * An abstract rendering context.
 */
public class RenderContext2 implements LayoutSessionFactory, Disposable {

    /// The default DPI to be used.
    public static float DEFAULT_DPI = 72f;

    //region Fields
    /// Defines if the rendering is done in debug mode.
    private boolean debug = false;

    /// The event for validation errors.
    private ValidationEvent validationEvent = null;

    /// Defines if strict parsing is enabled.
    private boolean strict;

    /// The current base URL to use.
    private Url baseUrl = null;

    /// The resource loader to use.
    private ResourceLoader resourceLoader = null;

    /// The DPI value to calculate lengths.
    private float dpi = 72f;

    /// Stores the registered flags.
    private Dictionary<String, Boolean> flagsByName = new Dictionary<String, Boolean>();

    /// The font settings.
    private FontSettings fontSettings = null;

    /// Defines a general settings rule owner.
    private RuleOwner settings = null;

    /// The layout strategy.
    private BaseVisitor layoutStrategy = null;

    /// Defines if the current layout has been enabled and can be used.
    private boolean enabled = true;

    /// The layout's event broadcaster to use.
    private EventBroadcaster eventBroadcaster = null;

    /// The current layout context.
    private LayoutState layoutContext;
    //endregion

    /// Defines if the rendering should interrupts on font errors.
    private boolean ignoreFonts = false;

    /// Defines if the rendering should be completed, nor not.
    private boolean autoFlush = true;

    /** The wrapped factory. */
    private RenderingFactory factory;

    /**
     * Current environment.
     */
    private ImageResourceHandler environment;

    private RenderingOptions renderingOptions;

    private RenderingServices serviceProvider;

    //region Construction

    /**
     * Initializes a new instance of the {@link RenderContext2} class.
     * @param factory The factory to wrap - must not be null.
     * @param environment Environment to use.
     */
    public RenderContext2(RenderingFactory factory, ImageResourceHandler environment) {
        // These three are set before the factory null check; the broadcaster and service provider
        // keep a reference to this context while construction is still running.
        this.setEnvironment(environment);
        this.eventBroadcaster = new ContextEventBroadcaster(this);
        this.serviceProvider = new RenderingServices(this);
        if (factory == null) {
            throw new NullReferenceException("The factory parameter must not be null");
        }

        // The factory must be assigned before setDpi below, because setDpi writes through to it.
        this.factory = factory;
        this.setBaseUrl(factory.getBaseUrl());
        // Takes the factory's vertical DPI and also writes it back as the factory's DPI; with the
        // factory defaults the initial 72 becomes 96.
        this.setDpi(factory.getVerticalDpi());
        // Only adds the ready flag when the factory is ready; nothing is cleared otherwise.
        this.enableFlag(factory.isReady());
        // The factory's resource pool keeps this context registered.
        factory.getResourcePool().register(this);
    }

    //endregion

    //region Properties

    /**
     * Gets if the current context is in debug mode. Default is false.
     */
    public boolean isDebug() {
        return this.debug;
    }

    /**
     * Sets if the current context is in debug mode.
     *
     * @param value The debug value to set.
     */
    public void setDebug(boolean value) {
        this.debug = value;
    }

    /**
     * Gets or sets the currently used validation event.
     */
    public ValidationEvent getValidationEvent2() {
        return this.validationEvent;
    }

    /**
     * Sets the currently used validation event.
     *
     * @param value The validation event to use.
     */
    public void setValidationEvent(ValidationEvent value) {
        this.validationEvent = value;
    }

    /**
     * Gets if strict parsing is enabled and errors should be thrown.
     */
    public boolean isStrict() {
        return this.strict;
    }

    /**
     * Sets if strict parsing is enabled and errors should be thrown.
     *
     * @param value The truth value or if strict mode should be used.
     */
    public void setStrict(boolean value) {
        this.strict = value;
    }

    /**
     * Gets the current rendering environment.
     */
    public ImageResourceHandler getEnvironment() {
        return this.environment;
    }

    private void setEnvironment(ImageResourceHandler environment) {
        this.environment = environment;
    }

    /**
     * Gets or sets the flag if the rendering should be completed or interrupted
     * on layout errors.
     */
    public boolean isAutoFlush() {
        return this.autoFlush;
    }

    /**
     * Sets the flag if the rendering should be completed or interrupted on
     * layout errors.
     *
     * @param autoFlush The flush value.
     */
    public void setAutoFlush(boolean autoFlush) {
        this.autoFlush = autoFlush;
    }

    /**
     * Gets or sets if fonts can be ignored altogether.
     */
    public boolean isIgnoreFonts() {
        return this.ignoreFonts;
    }

    /**
     * Specifies if fonts can be ignored altogether.
     *
     * @param value The truth value.
     */
    public void setIgnoreFonts(boolean value) {
        this.ignoreFonts = value;
    }

    /**
     * Gets the rendering options to be used.
     */
    public RenderingOptions getRenderingOptions() {
        return this.renderingOptions;
    }

    /**
     * Sets the rendering options to be used.
     *
     * @param value The options object.
     */
    public void setRenderingOptions(RenderingOptions value) {
        this.renderingOptions = value;
    }

    /**
     * Gets the associated factory.
     */
    public RenderingFactory getFactory() {
        return this.factory;
    }

    /**
     * Gets the font settings.
     */
    public FontSettings getFontSettings() {
        return this.fontSettings;
    }

    /**
     * Gets the local settings.
     */
    public RuleOwner getSettings() {
        return this.settings;
    }

    /**
     * Sets the local settings.
     *
     * @param value The value to specify.
     */
    public void setSettings(RuleOwner value) {
        this.settings = value;
    }

    /**
     * Gets or sets the currently used layout strategy.
     */
    public BaseVisitor getLayoutStrategy() {
        return this.layoutStrategy;
    }

    /**
     * Gets the currently enabled flags.
     */
    public Dictionary<String, Boolean> getFlagsByName() {
        return this.flagsByName;
    }

    /**
     * Gets the used base URL.
     */
    public Url getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Sets the current base URL.
     *
     * @param value The value to specify.
     */
    public void setBaseUrl(Url value) {
        this.baseUrl = value;
    }

    /**
     * Gets the resource loader to be used to fetch resources inside a render
     * context.
     */
    public ResourceLoader getResourceLoader() {
        // Returns the factory's loader, not the resourceLoader field used by openStream.
        return this.getFactory().getResourceLoader();
    }

    //endregion

    //region Methods

    /**
     * Opens a stream from the given URI resource.
     *
     * @param uri The source to use for loading.
     * @return The given stream or null.
     */
    public Stream openStream(String uri) {
        return this.openStream(uri, this.getBaseUrl());
    }

    /**
     * Opens a stream from the given URI resource.
     *
     * @param uri The source to use for loading.
     * @param baseUrl The base URL to use.
     * @return The given stream or null.
     */
    public Stream openStream(String uri, Url baseUrl) {
        Stream stream = null;

        // data: URIs skip the resource loader and go straight to the factory.
        if (!StringUtil.startsWith(uri, "data:") && this.resourceLoader != null) {
            try {
                // Runtime failures from the loader propagate unchanged and do not fall back to the
                // factory.
                stream = this.resourceLoader.loadStream(uri, baseUrl);
            } catch (RuntimeException e) {
                throw e;
            }
        }

        if (stream == null) {
            // A null result falls back to the factory, which logs runtime failures and returns
            // null, so callers must handle a null stream.
            stream = this.getFactory().fetchResource(uri, baseUrl);
        }

        return stream;
    }

    public DocumentBrowsingContext getContext()
	{
		// Without a resource loader the factory's loader context is used; it is null until the
		// factory's setContext is called.
		if (this.resourceLoader != null)
		{
			return this.resourceLoader.getContext();
		}

		return this.getFactory().getContext();
	}

	/**
	 * Gets the used DPI of the layout.
	 */
	public float getDpi()
	{
		return this.dpi;
	}

	/**
	 * Sets the DPI of the current layout context.
	 * @param value The value to use.
	 */
	public void setDpi(float value)
	{
		// Updates both the factory's DPI and this context's DPI, keeping them equal. setFactoryDpi
		// changes only the factory, after which getDpi and getFactoryDpi differ.
		this.getFactory().setDpi(value);
		this.dpi = value;
	}

    public void setDpi(int value) {
        // Whole-number DPI values widen to float and take the same path.
        setDpi((float)value);
    }

	/**
	 * Gets the current render context's service provider.
	 */
	public RenderServiceProvider getServiceProvider() {
        return this.serviceProvider;
	}

	/**
	 * Gets the factory's DPI.
	 */
	public float getFactoryDpi()
	{
		return this.getFactory().getDpi();
	}

	/**
	 * Sets the factory DPI.
	 * @param value The value to use.
	 */
	public void setFactoryDpi(float value)
	{
		this.getFactory().setDpi(value);
	}

	/**
	 * Gets the currently used default font size.
	 */
	public CSSValue getDefaultFontSize()
	{
		return this.getFactory().getDefaultFontSize();
	}

	/**
	 * Gets the currently used default line height.
	 */
	public CSSValue getDefaultLineHeight()
	{
		return this.getFactory().getDefaultLineHeight();
	}

	/**
	 * Indicates whether the rendering context prefers the usage of external
	 * fonts (instead of internal/preinstalled).
	 */
	public boolean isPreferExternalFonts()
	{
		// Returns the factory's embedded-fonts setting, which defaults to true.
		return this.getFactory().isUseEmbeddedFonts();
	}

	/**
	 * Gets the current style settings.
	 */
	public StyleSettings getStyleSettings()
	{
		return this.getFactory().getStyleSettings();
	}


    /**
     * Checks if the layout is currently enabled.
     */
    public boolean isLayoutEnabled()
    {
        return this.enabled;
    }

    /**
     * Gets the event broadcaster
     */
    public EventBroadcaster getEventBroadcaster()
    {
        return this.eventBroadcaster;
    }

    /**
     * Gets if the factory has CSS enabled.
     */
    public boolean isLegacyMode()
    {
        // Mirrors the factory's CSS switch, which defaults to true.
        return this.getFactory().isCssEnabled();
    }

	/**
	 * Enables or disables the specified flag.
	 *
	 * @param ready
	 *            The truth value to use.
	 */
	public void enableFlag(boolean ready)
	{
		// Passing false is a no-op and never removes a flag already set.
		if (ready)
		{
			this.getFlagsByName().addItem(LayoutFlags.READY, true);
		}
	}

	/**
	 * Gets if the ready flag is set.
	 */
	public boolean isFlagEnabled()
	{
		// A missing flag reads as false.
		if (this.getFlagsByName().containsKey(LayoutFlags.READY))
		{
			return this.getFlagsByName().get_Item(LayoutFlags.READY);
		}

		return false;
	}

    /**
     * Gets the current layout context.
     */
    public LayoutState getLayoutContext() {
        return layoutContext;
    }

    //endregion

    //region Helper Methods / Properties
    public SingleChildNode cssHelper;
    /**
     * These public helper fields start null and are not assigned within this class.
     */
    public Dictionary<String, Rectangle2> fontsByName = null;
    public GenericList<ApsPageItem> pendingLayoutItems = null;

    /**
     * Creates a new document builder to be used during rendering.
     *
     * @return The new document builder instance.
     */
    @Override
    public DocumentTree createSession() {
        return new FoDocumentBuilder(this);
    }

    /**
     * Creates a layout tree from the specified document builder.
     *
     * @param builder The FoDocumentBuilder to use for the tree creation.
     * @return The page items to be used for the rendering.
     */
    @Override
    public GenericList<ApsPageItem> createLayoutItems(DocumentTree builder) {
        FoTreeAssembler assembler = new FoTreeAssembler();
        // The builder must be a FoDocumentBuilder, as createSession returns; any other
        // DocumentTree throws ClassCastException.
        return assembler.build((FoDocumentBuilder)builder);
    }

    /**
     * Releases the resources held by this context.
     */
    @Override
    public void dispose()
    {
        disposeResources(true);
    }

    /**
     * Releases the resources held by this context.
     * @param disposing True to release the wrapped factory.
     */
    protected void disposeResources(boolean disposing)
    {
        // Disposing the context disposes the wrapped factory, which every context created from it
        // shares. Afterwards getFactory returns null, so calls that forward to the factory throw.
        // A second dispose does nothing.
        if (disposing)
        {
            if (this.factory != null)
            {
                this.factory.dispose();
                this.factory = null;
            }
        }
    }

    private static class RenderingServices implements RenderServiceProvider {
        private RenderContext2 owner;

        public RenderingServices(RenderContext2 owner) {
            this.owner = owner;
        }

        @Override
        public DpiProvider getConfiguration() {
            // Exposes the factory's DPI, which can differ from this context's DPI returned by
            // getDpi below.
            return owner.getFactory();
        }

        @Override
        public float getDpi() {
            return owner.getDpi();
        }

        @Override
        public Stream loadStream(String url) {
            // Resolves against the context's current base URL at call time.
            return owner.openStream(url);
        }
    }

    //endregion
    public static class ContextEventBroadcaster extends DefaultEventBroadcaster {
        private RenderContext2 owner;
        /**
         * Starts with a delegating handler that builds the real one on the first event, so the
         * RecoverableErrorHandler is created only after the owning context's constructor has
         * finished.
         */
        private RenderEventHandler handler = new DelegatingEventHandler(this);

        public ContextEventBroadcaster(RenderContext2 owner) {
            this.owner = owner;
        }

        @Override
        protected ValidationEvent getValidationEvent() {
            // Read on each call, so setValidationEvent on the owner affects later events.
            return owner.validationEvent;
        }

        @Override
        public void broadcastEvent(ElementEvent source) {
            this.handler.handleEvent(source);
        }

        private static class DelegatingEventHandler implements RenderEventHandler {
            private ContextEventBroadcaster owner;

            public DelegatingEventHandler(ContextEventBroadcaster owner) {
                this.owner = owner;
            }

            @Override
            public void handleEvent(ElementEvent source) {
                // Replaces itself on first use; later events go straight to the new handler, so it
                // is built once per broadcaster.
                this.owner.handler = new RecoverableErrorHandler(this.owner.listeners, owner.owner);
                this.owner.handler.handleEvent(source);
            }
        }
    }
}
