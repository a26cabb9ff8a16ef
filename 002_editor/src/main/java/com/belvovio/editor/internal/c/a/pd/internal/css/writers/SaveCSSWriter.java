/*
 * Adapts CSS saving so that imported style sheets and URI values go through the serialization
 * context's resource manager. An import either has its loaded sheet serialized inline through this
 * same writer, or is written as an @import rule pointing at a URL resolved by the manager. Every
 * URI value is emitted as url("...") with the manager's resolved URI.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.writers;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSSerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.writers.CSSWriterDecorator;

@DocReference(value = "T:Aspose.Html.Dom.Css.Serializer.Writers.SaveCSSWriter")
@ApiType
class SaveCSSWriter extends CSSWriterDecorator {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.SaveCSSWriter.#ctor(CSSWriter)")
    public SaveCSSWriter(CSSWriter originalTextWriter) {
        super(originalTextWriter);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.SaveCSSWriter.Write(ICSSImportRule,CSSSerializationContext)")
    @Override
    public void write(ICSSImportRule rule, CSSSerializationContext context) {

        // Inlining needs both the handling option equal to 1 and a loaded sheet. When the rule has
        // no sheet there is nothing to serialize, so it falls through to the @import output below.
        if (context.getResourceManager().getManagerContext().getResourceHandlingOptions().getDefault() == 1 &&
                rule.getStyleSheet() != null) {
            // A relative href is made absolute against the manager's base URL before it is used
            // for the scope and the origin check.
            Url url = new Url(rule.getHref(), context.getResourceManager().getManagerContext().getBaseUrl().getHref());
            // A scope is created for the imported sheet's URL. The finally block releases it, so
            // the scope ends even if nested serialization throws.
            Disposable baseUrl = context.getResourceManager().createScope(url);
            try {
                // Serialize the imported sheet in place when its URL is allowed; otherwise let the wrapped writer handle it.
                if (context.getResourceManager().getManagerContext().getResourceFilter().isSameOrigin(url)) {
                    // Fresh settings reuse the same resource manager and browsing context and turn
                    // on resource saving. Passing this writer sends the nested sheet's text into
                    // the same output.
                    final CssSerializationSettings contextDocumentSettings = new CssSerializationSettings();
                    contextDocumentSettings.setBrowsingContext(context.getResourceManager().getBrowsingContext());
                    contextDocumentSettings.setSaveResources(true);
                    contextDocumentSettings.setResourceManager(context.getResourceManager());
                    new CSSTextSerializer().serialize(rule.getStyleSheet(), this, contextDocumentSettings);
                } else {
                    super.write(rule, context);
                }
            } finally {
                if (baseUrl != null) {
                    baseUrl.dispose();
                }
            }
        } else {
            // The import is kept as a reference: an @import url(...) rule is written using what
            // the resource manager resolves for the sheet and its href.
            write("@import url(\"{0}\");", context.getResourceManager().resolveUrl(rule.getStyleSheet(), rule.getHref()));
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Serializer.Writers.SaveCSSWriter.Write(URIValue,CSSSerializationContext)")
    @Override
    public void write(URIValue value, CSSSerializationContext context) {

        // The string value is passed through resolveUri, and the result is written as is between
        // literal double quotes.
        write("url(\"");
        write(context.getResourceManager().resolveUri(value.getStringValue()));
        write("\")");
    }
}
