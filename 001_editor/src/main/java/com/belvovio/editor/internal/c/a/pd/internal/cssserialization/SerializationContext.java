/*
 * Carries the state of one serialization run: the visitor that writes output, the resource writer,
 * an optional resource being saved, and a suspended flag. The public constructors derive a base
 * URL from whatever is being serialized and pass it to the private constructor, which builds the
 * visitor from the options. copy() makes child contexts that share the root's writer and visitor
 * through the root field but keep their own suspended flag. Only the root owns and disposes the
 * saved resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssserialization;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.html.io.FileStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.cssvisitor.AbstractCssVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml2.ProviderStreamFactory;

public class SerializationContext implements Disposable {
    private SerializationContext root;
    private ResourceWriter writer;
    private AbstractCssVisitor output;
    private Disposable resource;
    private boolean suspended;

    public SerializationContext(ICSSStyleSheet styleSheet, BaseTextWriter textWriter, SerializationOptions options) {
        this(textWriter, options, resolveBaseUrl(styleSheet));
    }

    public SerializationContext(ICSSRuleList ruleList, BaseTextWriter textWriter, SerializationOptions options) {
        this(textWriter, options, resolveBaseUrl(ruleList));
    }

    public SerializationContext(ICSSRule rule, BaseTextWriter textWriter, SerializationOptions options) {
        this(textWriter, options, resolveBaseUrl(rule));
    }

    public SerializationContext(ICSSStyleDeclaration styleDeclaration, BaseTextWriter textWriter, SerializationOptions options) {
        this(textWriter, options, resolveBaseUrl(styleDeclaration));
    }

    public SerializationContext(BaseTextWriter textWriter, SerializationOptions options) {

        this(textWriter, options, null);
    }

    /**
     * The suspended flag starts as options.isVerbose(). A resource handler is created and a save
     * started only when the options carry no writer and ignoreErrors is true; otherwise the
     * options' writer is used as it is, which is null with default options.
     */
    private SerializationContext(BaseTextWriter textWriter, SerializationOptions options, Url baseUrl) {
        this.root = this;
        this.setSuspended(options.isVerbose());
        this.output = options.getFormatter().createFormatter(options, textWriter);

        if (options.getWriter() == null && options.isIgnoreErrors()) {
            this.writer = options.getResourceLoader().getService(SaveService.class).createResourceHandler(options.getResourceLoader());

            // An explicit base URL in the options takes precedence over the one derived from the
            // serialized object.
            Url url = options.getBaseUrl();
            if (url == null)
                url = baseUrl;

            // The returned handle is kept so that dispose can release it.
            this.resource = this.writer.saveAsync(url);

            this.writer.getContext().setStreamProvider(new ProviderStreamFactory(new FileStreamProvider(options.getCharset(), null)));
            this.writer.getContext().setCharset(options.getCharset());
        } else
            this.writer = options.getWriter();
    }

    /**
     * A copy sets only the root reference; its writer, output and resource fields stay null and
     * suspended starts false, so the getters must read through root.
     */
    private SerializationContext(SerializationContext source) {
        this.root = source.root;
    }

    /**
     * A sheet without an href falls back to its owner node's document location, or to null when
     * there is no owner node.
     */
    private static Url resolveBaseUrl(ICSSStyleSheet styleSheet) {
        if (styleSheet.getHref() == null)
            return styleSheet.getOwnerNode() == null ? null : styleSheet.getOwnerNode().nodeDocument.getLocation();

        return new Url(styleSheet.getHref());
    }

    /**
     * Only the first rule is consulted, and an empty list yields null.
     */
    private static Url resolveBaseUrl(ICSSRuleList ruleList) {
        if (ruleList.getLength() == 0)
            return null;

        return resolveBaseUrl(ruleList.get_Item(0));
    }

    private static Url resolveBaseUrl(ICSSRule rule) {
        if (rule.getParentStyleSheet() == null)
            return null;

        return resolveBaseUrl(rule.getParentStyleSheet());
    }

    /**
     * Resolution climbs from declaration to parent rule to parent sheet, and returns null as soon
     * as a link is missing.
     */
    private static Url resolveBaseUrl(ICSSStyleDeclaration styleDeclaration) {
        if (styleDeclaration.getParentRule() == null)
            return null;

        return resolveBaseUrl(styleDeclaration.getParentRule());
    }

    public ResourceWriter getWriter() {
        return root.writer;
    }

    public AbstractCssVisitor getOutput() {
        return root.output;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean value) {
        this.suspended = value;
    }

    public SerializationContext copy() {
        return new SerializationContext(this);
    }

    /**
     * Clears the references and disposes the saved resource at most once, since the field is
     * nulled afterwards; on a copy only the references are cleared.
     */
    @Override
    public void dispose() {
        this.root = null;
        this.writer = null;
        this.output = null;

        if (this.resource != null) {
            this.resource.dispose();
            this.resource = null;
        }
    }
}
