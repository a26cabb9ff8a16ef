package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.writers.CSSWriter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
* Represents a class which contains a context data of serialization procedure.
*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext")
@ApiType
public class CSSSerializationContext implements Disposable {

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.cssWriter")
    private CSSWriter cssWriter;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.resourceManager")
    private ResourceManager resourceManager;

    /**
     * Set only when this context made its own resource manager. It is disposed in dispose, and it
     * stays null in child contexts.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.resourceManagerScope")
    private Disposable resourceManagerScope;

    /**
     * Always refers to the top-level context. Children share the writer and resource manager
     * through it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.root")
    private CSSSerializationContext root;

    /**
    * Serialize as computed style declaration.
    * Value: false by default.
    */
    private boolean computedStyleDeclaration;

    /**
    * CSS writer.
    */
    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.CSSWriter")
    public final CSSWriter getCssWriter() {
        // Read through root so a child context writes to the same writer as the top-level context.
        return root.cssWriter;
    }

    /**
    * Serialize as computed style declaration.
    * Value: false by default.
    */
    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.IsComputedStyleDeclaration")
    public final boolean isComputedStyleDeclaration() {
        return computedStyleDeclaration;
    }

    /**
    * Serialize as computed style declaration.
    * Value: false by default.
    */
    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.IsComputedStyleDeclaration")
    public final void setComputedStyleDeclaration(boolean value) {
        computedStyleDeclaration = value;
    }

    /**
    * Resource manager.
    */
    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.ResourceManager")
    public final ResourceManager getResourceManager() {
        // Read through root, so children see the top-level manager. It may be null when settings
        // supply none and resources are not saved.
        return root.resourceManager;
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param root The parent context
    */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(CSSSerializationContext)")
    private CSSSerializationContext(CSSSerializationContext root) {
        // Taking the parent's root keeps the chain one level deep. A child of a child still points
        // straight at the top context. Its computed-style flag starts false and is not copied from
        // the parent.
        this.root = root.root;
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param rule THe CSS rule
    * @param textWriter User's text writer
    * @param settings The CSS serialization settings
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(ICSSRule,TextWriter,ICSSSerializationSettings)")
    public CSSSerializationContext(ICSSRule rule, BaseTextWriter textWriter, ICSSSerializationSettings settings) {
        this(textWriter, settings, extractBaseUrl(rule));
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param ruleList CSS rule list
    * @param textWriter Text writer
    * @param settings The CSS serialization settings
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(ICSSRuleList,TextWriter,ICSSSerializationSettings)")
    public CSSSerializationContext(ICSSRuleList ruleList, BaseTextWriter textWriter, ICSSSerializationSettings settings) {
        this(textWriter, settings, extractBaseUrl(ruleList));
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param styleDeclaration CSS style declaration
    * @param writer Writer
    * @param settings The CSS serialization settings
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(ICSSStyleDeclaration,TextWriter,ICSSSerializationSettings)")
    public CSSSerializationContext(ICSSStyleDeclaration styleDeclaration, BaseTextWriter writer, ICSSSerializationSettings settings) {
        this(writer, settings, extractBaseUrl(styleDeclaration));
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param styleSheet The style sheet
    * @param writer Writer
    * @param settings The CSS serialization settings
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(ICSSStyleSheet,TextWriter,ICSSSerializationSettings)")
    public CSSSerializationContext(ICSSStyleSheet styleSheet, BaseTextWriter writer, ICSSSerializationSettings settings) {
        this(writer, settings, extractBaseUrl(styleSheet));
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param writer Writer
    * @param settings The CSS serialization settings
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(TextWriter,ICSSSerializationSettings)")
    public CSSSerializationContext(BaseTextWriter writer, ICSSSerializationSettings settings) {
        this(writer, settings, null);
    }

    /**
    * Create new CSSSerializationContext instance.
    * 
    * @param textWriter Writer
    * @param settings The CSS serialization settings
    * @param defaultUrl The base URL
    */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.#ctor(TextWriter,ICSSSerializationSettings,Url)")
    private CSSSerializationContext(BaseTextWriter textWriter, ICSSSerializationSettings settings, Url defaultUrl) {
        // Root must be set before anything else so that getters on this top-level context work.
        this.root = this;
        this.setComputedStyleDeclaration(settings.isComputedStyleDeclaration());
        cssWriter = (CSSWriter) settings.getCSSWriterFactory().createWriter(settings, textWriter);
        // A new manager is made only when settings supply none and saving resources is on. A
        // supplied manager is used as is, with no scope opened.
        if (settings.getResourceManager() == null && settings.isSaveResources()) {
            resourceManager = new ResourceManager(settings.getBrowsingContext());
            Url baseUrl = settings.getBaseUrl();
            // A base URL in the settings wins. The URL found from the CSS object is used only when
            // settings have none, and it may itself be null.
            if (baseUrl == null)
                baseUrl = defaultUrl;
            resourceManagerScope = resourceManager.createScope(baseUrl);
            resourceManager.getManagerContext().setWorkingDirectory(settings.getWorkingDirectory());
        } else {
            resourceManager = settings.getResourceManager();
        }
    }

    /**
    * Create child context.
    * 
    * @return Child context.
    */
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.CreateContext()")
    public final CSSSerializationContext createContext() {
        return new CSSSerializationContext(this);
    }

    /**
    * Dispose context.
    */
    @Override
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.Dispose()")
    public final void dispose() {
        // Only a context that opened a scope disposes one. Children hold none, so disposing a
        // child leaves the shared manager open. Getters fail on a disposed context because root is
        // cleared.
        root = null;
        resourceManager = null;
        cssWriter = null;
        if (resourceManagerScope != null) {
            resourceManagerScope.dispose();
            resourceManagerScope = null;
        }
    }

    /**
    * Extract the base URL from given rule.
    * 
    * @param _rule The rule
    * @return The base URL
    */
    @ApiField
    @ApiStatic()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.ExtractBaseUrl(ICSSRule)")
    private static Url extractBaseUrl(ICSSRule _rule) {
        // A rule not attached to a style sheet yields no base URL.
        return _rule.getParentStyleSheet() == null ? null : extractBaseUrl(_rule.getParentStyleSheet());
    }

    /**
    * Extract the base URL from given rule list.
    * 
    * @param _ruleList The rule list
    * @return The base URL
    */
    @ApiField
    @ApiStatic()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.ExtractBaseUrl(ICSSRuleList)")
    private static Url extractBaseUrl(ICSSRuleList _ruleList) {
        // Only the first rule is consulted, and an empty list yields null.
        return _ruleList.getLength() != 0 ? extractBaseUrl(_ruleList.get_Item(0)) : null;
    }

    /**
    * Extract the base URL from given style declaration.
    * 
    * @param _styleDeclaration The style declaration
    * @return The base URL
    */
    @ApiField
    @ApiStatic()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.ExtractBaseUrl(ICSSStyleDeclaration)")
    private static Url extractBaseUrl(ICSSStyleDeclaration _styleDeclaration) {
        // A declaration with no parent rule yields no base URL.
        return _styleDeclaration.getParentRule() == null ? null : extractBaseUrl(_styleDeclaration.getParentRule());
    }

    /**
    * Extract the base URL from given style sheet.
    * 
    * @param _styleSheet The style sheet
    * @return The base URL
    */
    @ApiField
    @ApiStatic()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.CSSSerializationContext.ExtractBaseUrl(ICSSStyleSheet)")
    private static Url extractBaseUrl(ICSSStyleSheet _styleSheet) {
        // The sheet's href wins when present. Otherwise the base URL of the owner node's document
        // is used, and a sheet with neither gives null.
        return _styleSheet.getHref() == null ? (_styleSheet.getOwnerNode() == null ? null : new Url(_styleSheet.getOwnerNode().getOwnerDocument().getBaseURI())) : new Url(_styleSheet.getHref());
    }
}
