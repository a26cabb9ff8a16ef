package com.belvovio.editor.internal.c.a.pd.internal.manager;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ResourceHandlingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.origin.NoRestrictionFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.SameOriginFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.SameDomainFilter;
import com.belvovio.editor.internal.c.a.pd.internal.origin.UrlPolicy;
import com.belvovio.editor.internal.c.a.pd.internal.paths.PathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.paths.UrlPathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.HandlerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.HandlerList;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.DOMWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.IDOMWriterFactory;
import com.belvovio.editor.internal.html.io.FileSystemStorage;
import com.belvovio.editor.internal.html.io.OutputStorage;

/**
 * Represents the serialization context of resource handler.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Serialization.Manager.ManagerContext")
public class ManagerContext implements Cloneable
{
    /**
     * Stored with its trailing colon, the same form as the "about:" literal that protocols are
     * compared against.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Manager.ManagerContext.ExpectedProtocol")
    private static final String expectedProtocol = "file:";
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Manager.ManagerContext.handlerFactory")
    private HandlerFactory handlerFactory;
    /**
     * Cache of handlers created by handlerFactory. Null means it must be rebuilt on next access.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Manager.ManagerContext.resHandlerCol")
    private HandlerList resHandlerCol;
    
    private boolean allowEmptySelfRef;
    private Url baseUrl;
    private String boundary;
    private CSSWriterFactory cssWriterFactory;
    private IDOMWriterFactory domWriterFactory;
    private TextEncoding encoding;
    /**
     * Starts at 0 in the constructor.
     */
    private int linkDepth;
    private String outputFileName;
    private OutputStorage outputStorage;
    private Url ownerResourceUrl;
    private UrlPolicy pageFilter;
    private PathProvider pathProvider;
    private UrlPolicy resourceFilter;
    private ResourceHandlingOptions resourceHandlingOptions;
    /**
     * Null by default. The constructor never sets it, and scope resets it to null.
     */
    private List2<MimeType> restrictedMimeTypes;
    private boolean vectorizeText;
    private String workingDirectory;

    /**
     * Gets the value of AllowEmptySelfRef.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.AllowEmptySelfRef")
    public final boolean getAllowEmptySelfRef()
    {
        return allowEmptySelfRef;
    }

    /**
     * Sets the value of AllowEmptySelfRef.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.AllowEmptySelfRef")
    public final void setAllowEmptySelfRef(boolean value)
    {
        this.allowEmptySelfRef = value;
    }

    /**
     * Gets the value of BaseUrl.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.BaseUrl")
    public final Url getBaseUrl()
    {
        return baseUrl;
    }

    /**
     * Sets the value of BaseUrl.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.BaseUrl")
    public final void setBaseUrl(Url value)
    {
        // Private: the base url is fixed by the constructor and changed only on copies made by
        // scope.
        this.baseUrl = value;
    }

    /**
     * Gets the value of Boundary.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.Boundary")
    public final String getBoundary()
    {
        return boundary;
    }

    /**
     * Sets the value of Boundary.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.Boundary")
    public final void setBoundary(String value)
    {
        this.boundary = value;
    }

    /**
     * Gets the value of CSSWriterFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.CSSWriterFactory")
    public final CSSWriterFactory getCssWriterFactory()
    {
        return cssWriterFactory;
    }

    /**
     * Sets the value of CSSWriterFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.CSSWriterFactory")
    public final void setCssWriterFactory(CSSWriterFactory value)
    {
        this.cssWriterFactory = value;
    }

    /**
     * Gets the value of DOMWriterFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.DOMWriterFactory")
    public final IDOMWriterFactory getDomWriterFactory()
    {
        return domWriterFactory;
    }

    /**
     * Sets the value of DOMWriterFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.DOMWriterFactory")
    public final void setDomWriterFactory(IDOMWriterFactory value)
    {
        this.domWriterFactory = value;
    }

    /**
     * Gets the value of Encoding.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.Encoding")
    public final TextEncoding getEncoding2()
    {
        return encoding;
    }

    /**
     * Sets the value of Encoding.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.Encoding")
    public final void setEncoding(TextEncoding value)
    {
        this.encoding = value;
    }

    /**
     * Gets the value of HandlerFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.HandlerFactory")
    public final HandlerFactory getHandlerFactory()
    {
        return handlerFactory;
    }

    /**
     * Sets the value of HandlerFactory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.HandlerFactory")
    public final void setHandlerFactory(HandlerFactory value)
    {
        // Drop the cached handler list first so the next getResHandlerCol call rebuilds it from
        // the new factory instead of returning handlers made by the old one.
        resHandlerCol = null;
        handlerFactory = value;
    }

    /**
     * Gets the value of LinkDepth.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.LinkDepth")
    public final int getLinkDepth()
    {
        return linkDepth;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.LinkDepth")
    public final void setLinkDepth(int value)
    {
        this.linkDepth = value;
    }

    /**
     * Gets the value of OutputFileName.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OutputFileName")
    public final String getOutputFileName()
    {
        return outputFileName;
    }

    /**
     * Sets the value of OutputFileName.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OutputFileName")
    public final void setOutputFileName(String value)
    {
        this.outputFileName = value;
    }

    /**
     * Gets the value of OutputStorage.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OutputStorage")
    public final OutputStorage getOutputStorage()
    {
        return outputStorage;
    }

    /**
     * Sets the value of OutputStorage.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OutputStorage")
    public final void setOutputStorage(OutputStorage value)
    {
        this.outputStorage = value;
    }

    /**
     * Gets the value of OwnerResourceUrl.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OwnerResourceUrl")
    public final Url getOwnerResourceUrl()
    {
        return ownerResourceUrl;
    }

    /**
     * Sets the value of OwnerResourceUrl.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.OwnerResourceUrl")
    public final void setOwnerResourceUrl(Url value)
    {
        this.ownerResourceUrl = value;
    }

    /**
     * Gets the value of PageFilter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.PageFilter")
    public final UrlPolicy getPageFilter()
    {
        return pageFilter;
    }

    /**
     * Sets the value of PageFilter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.PageFilter")
    public final void setPageFilter(UrlPolicy value)
    {
        this.pageFilter = value;
    }

    /**
     * Gets the value of PathProvider.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.PathProvider")
    public final PathProvider getPathProvider()
    {
        return pathProvider;
    }

    /**
     * Sets the value of PathProvider.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.PathProvider")
    public final void setPathProvider(PathProvider value)
    {
        this.pathProvider = value;
    }

    /**
     * Gets the value of ResHandlerCol, creating it from the handler factory on first use.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.ResHandlerCol")
    public final HandlerList getResHandlerCol()
    {
        // Lazy build: a null cache means "not built yet". The factory is dereferenced here, so it
        // must be non-null on first use; the constructor always sets one.
        HandlerList handlers = resHandlerCol;
        if (null == handlers)
        {
            handlers = resHandlerCol = getHandlerFactory().createHandlers();
        }
        return handlers;
    }

    /**
     * Gets the value of ResourceFilter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.ResourceFilter")
    public final UrlPolicy getResourceFilter()
    {
        return resourceFilter;
    }

    /**
     * Sets the value of ResourceFilter.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.ResourceFilter")
    public final void setResourceFilter(UrlPolicy value)
    {
        this.resourceFilter = value;
    }

    /**
     * Gets the value of ResourceHandlingOptions.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.ResourceHandlingOptions")
    public final ResourceHandlingOptions getResourceHandlingOptions()
    {
        return resourceHandlingOptions;
    }

    /**
     * Sets the value of ResourceHandlingOptions.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.ResourceHandlingOptions")
    public final void setResourceHandlingOptions(ResourceHandlingOptions value)
    {
        this.resourceHandlingOptions = value;
    }

    /**
     * Gets or sets restricted mime types.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.RestrictedMimeTypes")
    public final List2<MimeType> getRestrictedMimeTypes()
    {
        return restrictedMimeTypes;
    }

    /**
     * Gets or sets restricted mime types.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.RestrictedMimeTypes")
    public final void setRestrictedMimeTypes(List2<MimeType> value)
    {
        this.restrictedMimeTypes = value;
    }

    /**
     * Gets a value indicating whether text should be vectorized.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.VectorizeText")
    public final boolean getVectorizeText()
    {
        return vectorizeText;
    }

    /**
     * Sets a value indicating whether text should be vectorized.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.VectorizeText")
    public final void setVectorizeText(boolean value)
    {
        this.vectorizeText = value;
    }

    /**
     * Gets the value of WorkingDirectory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.WorkingDirectory")
    public final String getWorkingDirectory()
    {
        return workingDirectory;
    }

    /**
     * Sets the value of WorkingDirectory.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Serialization.Manager.ManagerContext.WorkingDirectory")
    public final void setWorkingDirectory(String value)
    {
        this.workingDirectory = value;
    }

    /**
     * Creates new instance of the manager context.
     * 
     * @param baseUrl The base url of the context.
     * @param serviceProvider The service provider used to obtain the CSS writer factory.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.#ctor(Url,IServiceProvider)")
    public ManagerContext(Url baseUrl, IServiceProvider serviceProvider)
    {
        this(baseUrl, null, serviceProvider);
    }

    /**
     * Creates new instance of the manager context.
     * 
     * @param baseUrl The base url of the context.
     * @param resourceHandlingOptions The options for the serialization of linked
     * resources; defaults are used when null.
     * @param serviceProvider The service provider used to obtain the CSS writer factory.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.#ctor(Url,ResourceHandlingOptions,IServiceProvider)")
    public ManagerContext(Url baseUrl, ResourceHandlingOptions resourceHandlingOptions, IServiceProvider serviceProvider)
    {
        // Defaults are an allowed empty self reference, link depth 0 and the multipart boundary
        // text "boundary". Callers may override these through the setters.
        this.setAllowEmptySelfRef(true);
        this.setHandlerFactory(new HandlerFactory());
        this.setBaseUrl(baseUrl);
        this.setLinkDepth(0);
        this.setBoundary("boundary");
        this.setDomWriterFactory(new DOMWriterFactory());
        // The service provider has to supply a Colors service, because its CSS writer factory is
        // used directly.
        this.setCssWriterFactory(ServiceProviderExtensions.getService(Colors.class, serviceProvider).getCssWriterFactory());
        // The path provider and both filters capture this base url now, and later base url changes
        // do not reach them.
        this.setPathProvider(new UrlPathProvider(baseUrl));
        // Output goes to the file system unless a caller replaces the storage.
        this.setOutputStorage(new FileSystemStorage());

        // Null options fall back to defaults. This must happen before the encoding and both
        // filters are read from the options below.
        if (null == resourceHandlingOptions)
        {
            resourceHandlingOptions = new ResourceHandlingOptions();
        }
        this.setResourceHandlingOptions(resourceHandlingOptions);
        this.setEncoding(this.getResourceHandlingOptions().getEncoding());
        // Page links and linked resources are restricted separately. An unknown restriction value
        // makes CreateFilter throw, so construction fails.
        this.setPageFilter(CreateFilter(this.getResourceHandlingOptions().getPageUrlRestriction(), baseUrl));
        this.setResourceFilter(CreateFilter(this.getResourceHandlingOptions().getResourceUrlRestriction(), baseUrl));
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.CreateFilter(UrlRestriction,Url)")
    private UrlPolicy CreateFilter(int restriction, Url baseUrl)
    {
        // Mapping: 0 gives a DirectoryFilter and 1 a HostFilter, both relative to baseUrl. 2 gives
        // an AnyUrlFilter, which ignores the base url.
        switch (restriction)
        {
            case 0:
                return new SameOriginFilter(baseUrl);
            case 1:
                return new SameDomainFilter(baseUrl);
            case 2:
                return new NoRestrictionFilter();
            default:
                // Any other value is rejected instead of falling back to a permissive filter.
                throw new InvalidOperationException2("Unknown URL restriction.");
        }
    }

    /**
     * Derives new manager context.
     *
     * @param url The base url of the scope.
     * @return A copy of this context with the new base url and no restricted mime types.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.Scope(Url)")
    public final ManagerContext scope(Url url)
    {
        // This is a shallow Object.clone, so the scoped context shares the handler factory, the
        // cached handler list, the filters, the path provider, the output storage and the options
        // with this one. Only the fields reassigned below differ.
        ManagerContext context = (ManagerContext)copy();
        // Only the base url changes. The path provider and both filters were built from the
        // constructor's base url and are not rebuilt here.
        context.setBaseUrl(url);
        // A scoped context starts with no restricted mime types, whatever this context holds.
        context.setRestrictedMimeTypes((List2<MimeType>)null);
        return context;
    }

    /**
     * Sets the url of the requested output.
     * 
     * @param outputUrl Url of the output.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.SetOutputUrl(Url)")
    public final void setOutputUrl(Url outputUrl)
    {
        // Only urls whose protocol matches "file:" are accepted. Any other protocol throws before
        // any field is changed.
        if (!Strings.equals(expectedProtocol, outputUrl.getProtocol(), (short) 4))
            throw new InvalidOperationException2("Invalid output path.");
        // The href is handed to the string overload, which splits it into a working directory and
        // a file name.
        setOutputUrl(outputUrl.getHref());
    }

    /**
     * Sets the url of the main document and the file extension of the output.
     * 
     * @param outputUrl Url of the output; an "about:" url yields a default document name.
     * @param extension Extension appended to the output file name.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.SetOutputUrl(Url,string)")
    public final void setOutputUrl(Url outputUrl, String extension)
    {
        // Exact, case-sensitive match on the protocol text, including its colon.
        if ("about:".equals(outputUrl.getProtocol()))
        {
            // The extension is appended as given, so it must carry its own dot. For example,
            // ".html" gives "document.html".
            setOutputFileName(Strings.concat(new String[]{"document", extension}));
            // Documents with no real location are written relative to the current directory.
            setWorkingDirectory(".\\");
        }
        else
        {
            String name = PathUtil.getFileNameWithoutExtension(outputUrl.getHref());
            // A url with no usable file name still produces a named output, "document" plus the
            // extension.
            if (Strings.isNullOrEmpty(name))
                name = "document";
            setOutputFileName(Strings.concat(new String[]{name, extension}));
            // The backslash is appended unconditionally, so the working directory always ends in
            // "\\". File names can then be concatenated to it directly.
            setWorkingDirectory(Strings.concat(new String[]{PathUtil.getDirectoryName(outputUrl.getHref()), "\\"}));
        }
    }

    /**
     * Sets the working directory and the output file name from the output path.
     * 
     * @param outputPath Path to the output.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Manager.ManagerContext.SetOutputUrl(string)")
    public final void setOutputUrl(String outputPath)
    {
        // The working directory is assigned before it is validated. If the check below throws, the
        // field is left holding the null or empty directory part.
        setWorkingDirectory(PathUtil.getDirectoryName(outputPath));
        // A path with no directory part is rejected, so a bare file name is not accepted here.
        if (Strings.isNullOrEmpty(getWorkingDirectory()))
            throw new InvalidOperationException2("Invalid output path.");
        // A trailing backslash is always added, keeping the same form as the two-argument
        // overload.
        setWorkingDirectory(Strings.concat(new String[]{getWorkingDirectory(), "\\"}));
        // Unlike the two-argument overload, the file name keeps its own extension and gets no
        // default name.
        setOutputFileName(PathUtil.getFileName(outputPath));
    }

    protected Object copy()
    {
        try
        {
            // ManagerContext implements Cloneable, so Object.clone does not throw here. The catch
            // only satisfies the checked signature.
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
