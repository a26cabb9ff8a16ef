/*
 * Holds the options a CSS serializer reads: a base URL, browsing context, writer factory,
 * computed-style flag, resource manager, save-resources flag and working directory. Each property
 * is a plain field behind a getter and setter pair that stores whatever it is given, with no
 * checks. The constructor fills three of them with starting values. The other fields keep Java
 * defaults, so they read as null or false until a caller sets them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.writers.DefaultCSSWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;

/**
 * A mutable settings holder. Callers construct it, adjust properties through the setters, then
 * hand it to code that reads it through the interface.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings")
public class CssSerializationSettings implements ICSSSerializationSettings {
    /**
     * Stays null after construction until setBaseUrl is called.
     */
    private Url baseUrl;
    private BrowsingContext browsingContext;
    /**
     * Set by the constructor to a DefaultCSSWriterFactory, so it is non-null unless a caller later
     * passes null to the setter.
     */
    private CSSWriterFactory cssWriterFactory;
    /**
     * Starts false, since the constructor leaves it at its Java default.
     */
    private boolean computedStyleDeclaration;
    /**
     * Stays null after construction. Code reading it must handle the case where no manager was
     * supplied.
     */
    private ResourceManager resourceManager;
    private boolean saveResources;
    /**
     * Holds the process's current directory as it was when this object was built. It does not
     * follow later changes to that directory.
     */
    private String workingDirectory;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.BaseUrl")
    public final Url getBaseUrl() {
        return this.baseUrl;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.BaseUrl")
    public final void setBaseUrl(Url baseUrl) {
        // Like every setter here, this stores the value as given, null included, without
        // validation or copying.
        this.baseUrl = baseUrl;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.BrowsingContext")
    public final BrowsingContext getBrowsingContext() {
        return this.browsingContext;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.BrowsingContext")
    public final void setBrowsingContext(BrowsingContext browsingContext) {
        this.browsingContext = browsingContext;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.CSSWriterFactory")
    public final CSSWriterFactory getCSSWriterFactory() {
        return this.cssWriterFactory;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.CSSWriterFactory")
    public final void setCSSWriterFactory(CSSWriterFactory cssWriterFactory) {
        this.cssWriterFactory = cssWriterFactory;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.IsComputedStyleDeclaration")
    public final boolean isComputedStyleDeclaration() {
        return this.computedStyleDeclaration;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.IsComputedStyleDeclaration")
    public final void setComputedStyleDeclaration(boolean computedStyleDeclaration) {
        this.computedStyleDeclaration = computedStyleDeclaration;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.ResourceManager")
    public final ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.ResourceManager")
    public final void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.SaveResources")
    public final boolean isSaveResources() {
        return this.saveResources;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.SaveResources")
    public final void setSaveResources(boolean saveResources) {
        this.saveResources = saveResources;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.WorkingDirectory")
    public final String getWorkingDirectory() {
        return this.workingDirectory;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.WorkingDirectory")
    public final void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /**
     * The setters it calls are final, so a subclass cannot override them and change what the
     * constructor does.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationSettings.#ctor()")
    public CssSerializationSettings() {
        // Reads the current directory once, here. For example, if the process runs from /work,
        // this stays "/work" even after the process's directory changes.
        this.setWorkingDirectory(Directory.getCurrentDirectory());
        // Provides a ready writer factory, so a serializer works without the caller setting one.
        this.setCSSWriterFactory(new DefaultCSSWriterFactory());
        // Makes the starting value of saveResources explicit as false. It is true only after a
        // caller opts in.
        this.setSaveResources(false);
    }
}
