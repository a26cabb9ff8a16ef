/*
 * Wraps another visitor and changes how URLs and @import rules are written, handing every other
 * visit to the delegate. URLs inside values are resolved through the context's writer. An import
 * whose stylesheet is loaded can be inlined by serializing that stylesheet again with this same
 * visitor, so nested imports pass through the same logic. Writer state tracks the nesting depth
 * and the set of URLs already inlined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvisitor;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.URIValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.LocatedNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationOptions;

/**
 * Imports resolving DOM visitor. Allows recursive embedding of imported stylesheets if a resource handling mode is embedding that imports.
 */
public class ImportResolvingVisitor extends CssVisitorDelegate {
    public ImportResolvingVisitor(AbstractCssVisitor delegate) {
        super(delegate);
    }

    @Override
    public void visitSelectorAtom(URIValue value,
                                  SerializationContext context) {
        write("url(\"");
        // resolveUrl rewrites the raw URI text before it is wrapped in url("...").
        write(context.getWriter().resolveUrl(value.getStringValue()));
        write("\")");
    }

    @Override
    public void visitImportRule(ICSSImportRule rule, SerializationContext context) {
        // Inlining is attempted only when the default resource handling option equals 1 and the
        // import has a loaded stylesheet. Every other case writes a plain @import in the else
        // branch.
        if (context.getWriter().getState().getResourceHandlingOptions().getDefault() == 1
                && rule.getStyleSheet() != null) {
            Url url = new Url(rule.getHref(), context.getWriter().getState().getDocument().getHref());
            // The URL scope is entered before any nested serialization. The finally block disposes
            // it even if serialization throws.
            Disposable disposable = context.getWriter().enterUrlScope(url);
            try {
                // a max handling depth of -1 means no depth limit
                if (context.getWriter().getState().getResourceHandlingOptions().getMaxHandlingDepth() != -1
                        && context.getWriter().getState().getDepth() > context.getWriter().getState().getResourceHandlingOptions().getMaxHandlingDepth()) {
                    // Past the depth limit the delegate writes the rule instead of inlining it.
                    // For example, with a maximum of 2 and a current depth of 3, the delegate
                    // writes it.
                    super.visitImportRule(rule, context);
                } else {
                    context.getWriter().getState().setDepth(context.getWriter().getState().getDepth() + 1);
                    // add returns false for a URL that was already handled. A stylesheet imported
                    // twice, or a cycle where a imports b and b imports a, is therefore written by
                    // the delegate rather than inlined again.
                    if (!context.getWriter().getState().getHandledUrls().add(url)) {
                        super.visitImportRule(rule, context);
                    } else {
                        SerializationOptions options = new SerializationOptions();
                        options.setWriter(context.getWriter());
                        options.setIgnoreErrors(true);
                        options.setResourceLoader(context.getWriter().getState().getResourceLoader());
                        // Passing this visitor instead of the delegate sends imports inside the
                        // inlined sheet through the same checks. Errors in that sheet are ignored.
                        new CssSerializer().serialize(rule.getStyleSheet(), this, options);
                    }
                }
            } finally {
                if (disposable != null) disposable.dispose();
            }
        } else {
            // The href is turned into a resource URL by the writer together with the loaded
            // stylesheet.
            writeFormatted("@import url(\"{0}\");",
                    context.getWriter()
                            .resolveResourceUrl(new LocatedNode(rule.getStyleSheet(), rule.getHref()),
                                    ICSSStyleSheet.class));
        }
    }
}
