/*
 * Serializes elements through its base writer while replacing external resources with inline
 * content and rewriting attribute values. When inlining succeeds for a script with src or a link
 * whose sheet has an href, writeElement emits '<script>' or '<style>' with the fetched or
 * re-serialized content instead of the element's own tag and attributes, and sets inScript or
 * inStyle. writeText then drops that element's text, and endElement writes the matching closing
 * tag and clears the flag. Internal HTML or SVG style elements get their parsed sheet written
 * after closeElement, and styleWritten suppresses their original text until the next endElement.
 * These flags live on the instance, so calls must arrive in document order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ILinkStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGStyleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.LocatedNode;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StringWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * The Resource inlining serializer.
 */
public class ResourceInliningSerializer extends DelegatingWriter
{
    /**
     * The attributes (namespace, local name) that hold URLs.
     */
    private static final GenericList<Pair<String, String>> urlAttributes = new GenericList<Pair<String, String>>();

    static
    {
        // Rules are (namespace, local name) pairs compared exactly, and a null namespace matches
        // only attributes with no namespace. Example: 'src' on an img matches the fourth rule,
        // while an 'href' in the XLink namespace matches none and keeps its raw value.
        urlAttributes.addItem(new Pair<String, String>(null, "href"));
        urlAttributes.addItem(new Pair<String, String>(DomConstants.Namespaces.XHTML, "href"));
        urlAttributes.addItem(new Pair<String, String>(null, "data"));
        urlAttributes.addItem(new Pair<String, String>(null, "src"));
    }

    /**
     * Whether the content of a style element has been written.
     */
    private boolean styleWritten;
    /**
     * Whether an inlined script is open.
     */
    private boolean inScript;
    /**
     * Whether an inlined style is open.
     */
    private boolean inStyle;

    /**
     * Initializes a new instance of the ResourceInliningSerializer class.
     *
     * @param target The target.
     */
    public ResourceInliningSerializer(MarkupSerializer target)
    {
        super(target);
    }
    
    @Override
    public void writeText(Text text, SerializationContext context)
    {
        // Text is skipped while an inlined script or style is open, and after an internal sheet
        // was re-serialized until endElement resets styleWritten, so that content is not written a
        // second time.
        if (styleWritten || inScript || inStyle)
        {
            return;
        }

        super.writeText(text, context);
    }

    /**
     * Tries the inline of external CSS or Script into the serialization process.
     *
     * @param element the element
     * @param context The serialization context.
     * @return The element has been inline of external CSS or Script into the serialization process.
     */
    private boolean tryInlineExternal(Element element, SerializationContext context)
    {
        // Handle JavaScript inlining
        if (context.getContext().getSettings().getOptions().getJavaScript() == 1 &&
                element._Tag.matches(DomConstants.HtmlTagNames.SCRIPT) &&
                element.hasAttribute("src"))
        {
            // url stays null when the src cannot be parsed against the base URL. Only a DOM error
            // named 'TypeError' is swallowed; any other error propagates out of writeElement.
            Url url = null;

            try
            {
                url = new Url(element.getAttribute("src"), context.getContext().getSettings().getBaseUrl().getHref());
            }
            catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error error)
            {
                if (!"TypeError".equals(error.getName()))
                {
                    throw error;
                }
            }
            // A parsed URL is inlined only within the depth limit and only if it is same-origin. A
            // max depth of -1 turns the limit off; with max 2 and depth 3 the method returns
            // false. Such a return skips the CSS branch as well, and this branch never raises the
            // depth.
            if (url != null)
            {
                // Limit depth of "rabbit" hole
                if (context.getContext().getSettings().getOptions().getMaxHandlingDepth() != -1 &&
                        context.getContext().getSettings().getDepth() > context.getContext().getSettings().getOptions().getMaxHandlingDepth())
                {
                    return false;
                }

                if (!context.getContext().getSettings().getOriginFilter().isSameOrigin(url))
                {
                    return false;
                }

                RequestMessage request = new RequestMessage(url);

                // The response is disposed in the finally block on every path, including the
                // successful return.
                ResponseMessage response = context.getContext().getEnvironment().getNetwork().send(request);

                try
                {
                    // Only a successful response with media type text/javascript or
                    // application/javascript is inlined; any other response falls through to the
                    // CSS check below.
                    if (response.isSuccess() &&
                            (MimeType.op_Equality(response.getHeaders().getContentType().getMediaType(),
                                    DomConstants.MimeTypes.TEXT_JAVASCRIPT) ||
                                    MimeType.op_Equality(response.getHeaders().getContentType().getMediaType (), DomConstants.MimeTypes.APPLICATION_JAVASCRIPT)))
                    {
                        // The fetched body is written raw and no closing tag is written here;
                        // setting inScript makes writeText skip the element's text and makes
                        // endElement emit '</script>'.
                        writeString("<script>");
                        writeString(response.getContent().readAsString());
                        inScript = true;
                        return true;
                    }
                }
                finally
                {
                    if (response != null)
                    {
                        response.dispose();
                    }
                }
            }
        }

        // Handle CSS inlining.
        if (context.getContext().getSettings().getOptions().getDefault() == 1)
        {
            // Reached when JavaScript inlining is off, when the element is not a script with src,
            // or when the script could not be inlined. A null cast result ends the attempt.
            ILinkStyle linkStyle = TypeHelper.cast(element, ILinkStyle.class);

            if (linkStyle != null)
            {
                ICSSStyleSheet stylesheet = TypeHelper.cast(linkStyle.getSheet(), ICSSStyleSheet.class);

                // Only sheets with an href, that is external ones, are inlined here; internal
                // style elements are handled in closeElement.
                if (stylesheet != null && stylesheet.getHref() != null)
                {
                    Url url = new Url(stylesheet.getHref(), context.getContext().getSettings().getBaseUrl().getHref());
                    // The opened resource is disposed in finally on every exit, including the
                    // depth and origin rejections below.
                    Disposable body = context.getContext().openResource(url);

                    try
                    {
                        // Limit depth of "rabbit" hole
                        if (context.getContext().getSettings().getOptions().getMaxHandlingDepth() != -1 &&
                                context.getContext().getSettings().getDepth() > context.getContext().getSettings().getOptions().getMaxHandlingDepth())
                        {
                            return false;
                        }

                        // The depth is raised before the origin check, so a sheet rejected as
                        // cross-origin still counts toward the limit; it is not lowered again
                        // here.
                        context.getContext().getSettings().setDepth(context.getContext().getSettings().getDepth() + 1);

                        if (!context.getContext().getSettings().getOriginFilter().isSameOrigin(url))
                        {
                            return false;
                        }

                        // inStyle is set first so that endElement later closes the block with
                        // '</style>'. The CSS serializer receives this writer, so the sheet text
                        // goes through this object's write methods into the style block, with
                        // errors ignored.
                        inStyle = true;
                        writeString("<style>");
                        SerializationOptions options = new SerializationOptions();
                        options.setWriter(context.getContext());
                        options.setIgnoreErrors(true);
                        options.setResourceLoader(context.getContext().getSettings().getResourceLoader());
                        CssSerializer serializer = new CssSerializer();
                        serializer.write(stylesheet, this, options);
                        return true;
                    }
                    finally
                    {
                        if (body != null)
                        {
                            body.dispose();
                        }
                    }
                }
            }
        }

        // Returning false makes writeElement write the element in the normal way.
        return false;
    }

    /**
     * Writes the specified element to the target.
     * @param element The element to write.
     * @param context The serialization context.
     */
    @Override
    public void writeElement(Element element, SerializationContext context)
    {
        // Mirrors the open, attributes, close sequence of MarkupSerializer.writeElement, but skips
        // all of it when inlining succeeded, so the original tag and its src or href are not
        // written.
        if (!tryInlineExternal(element, context))
        {
            openElement(element, context);

            Iterator iterator = element.getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    Attr attribute = (Attr) iterator.next();
                    if (shouldWriteAttribute(attribute, context))
                    {
                        writeAttribute(attribute, context);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
            closeElement(element, context);
        }
    }

    /**
     * Writes the end element if the serializer does not handle it itself.
     * @param element The element to write.
     * @param context The serialization context.
     */
    @Override
    public void endElement(Element element, SerializationContext context)
    {
        // inScript is checked before inStyle. Each flag is cleared once its closing tag is
        // written, and in both cases the base endElement is not called and styleWritten is left
        // unchanged.
        if (inScript)
        {
            writeString("</script>");
            inScript = false;
            return;
        }

        if (inStyle)
        {
            writeString("</style>");
            inStyle = false;
            return;
        }

        // styleWritten is reset at the end of any element that was not inlined, so text after an
        // internal style element is written again.
        styleWritten = false;

        super.endElement(element, context);
    }

    @Override
    public void closeElement(Element element, SerializationContext context)
    {
        super.closeElement(element, context);

        // For HTML and SVG style elements the parsed sheet is re-serialized right after the base
        // closeElement, and styleWritten makes writeText drop the element's original CSS text.
        if (TypeHelper.isInstance(element, HTMLStyleElement.class) || TypeHelper.isInstance(element, SVGStyleElement.class))
        {
            ICSSStyleSheet styles = (ICSSStyleSheet)((ILinkStyle)element).getSheet();

            // A missing sheet, or a sheet with an href, is left alone here; external sheets are
            // handled by tryInlineExternal.
            if (styles == null || styles.getHref() != null)
            {
                return;
            }

            SerializationOptions options = new SerializationOptions();
            options.setWriter(context.getContext());
            options.setIgnoreErrors(true);
            options.setResourceLoader(context.getContext().getSettings().getResourceLoader());
            CssSerializer serializer = new CssSerializer();
            serializer.write(styles, this, options);
            styleWritten = true;
        }
    }

    /// Writes an attribute.
    @Override
    public void writeAttribute(Attr attribute, SerializationContext context)
    {
        writeString("\"");
        // The value is resolved first (a style declaration re-serialized or a URL rewritten) and
        // only then passed to filterAttributeValue. As in the base class, only the quoted value is
        // written.
        writeString(filterAttributeValue(resolveAttributeValue(attribute, context), context));
        writeString("\"");
    }

    private String resolveAttributeValue(Attr attribute, SerializationContext context)
    {
        // Matched on the qualified name, so this path is taken only by an attribute named exactly
        // 'style'.
        if ("style".equals(attribute.getName()))
        {
            ICSSStyleDeclaration styleDeclaration = null;

            if (TypeHelper.isInstance(attribute.getOwnerElement(), HTMLElement.class))
            {
                styleDeclaration = ((HTMLElement)(attribute.getOwnerElement())).getStyle();
            }
            else if (TypeHelper.isInstance(attribute.getOwnerElement(), SVGElement.class))
            {
                styleDeclaration = ((SVGElement)(attribute.getOwnerElement())).getStyle();
            }

            // An owner that is neither an HTMLElement nor an SVGElement, or that has no style
            // declaration, keeps the raw attribute text.
            if (styleDeclaration == null)
            {
                return attribute.getValue();
            }

            // The declaration is serialized into a string buffer rather than into this writer,
            // because the result becomes an attribute value. The buffer is disposed in finally.
            StringWriter2 stringWriter = new StringWriter2();

            try
            {
                SerializationOptions options = new SerializationOptions();
                options.setWriter(context.getContext());
                options.setIgnoreErrors(true);
                options.setResourceLoader(context.getContext().getSettings().getResourceLoader());
                CssSerializer serializer = new CssSerializer();
                serializer.write(styleDeclaration, stringWriter, options);
                String value = stringWriter.getStringBuilder().toString();
                return value;
            }
            finally
            {
                if (stringWriter != null)
                {
                    stringWriter.dispose();
                }
            }
        }

        // Otherwise the first matching rule in urlAttributes decides the value; the loop returns
        // from inside, so later rules are never tried.
        Iterator iterator = urlAttributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Pair<String, String> rule = (Pair<String, String>) iterator.next();
                if (StringUtil.equals(attribute.getNamespaceURI(), rule.getFirst()) && StringUtil.equals(attribute.getLocalName(), rule.getSecond()))
                {
                    // A link-style owner with a CssStyleSheet has its value resolved against that
                    // stylesheet node instead of as a plain URL.
                    ILinkStyle linkElement = TypeHelper.cast(attribute.getOwnerElement(), ILinkStyle.class);

                    if (linkElement != null)
                    {
                        CssStyleSheet stylesheet = TypeHelper.cast(linkElement.getSheet(), CssStyleSheet.class);

                        if (stylesheet != null)
                        {
                            // Wait until the stylesheet has been loaded.
                            if (!(stylesheet.loadState.isInState(
                                    ((CssStyleSheet.LoadState)null).LOADED)))
                            {
                                // Blocks the calling thread, polling every 10 ms, until the sheet
                                // reports LOADED. Reading LOADED through a null-cast expression is
                                // a static field access and does not throw.
                                while (!(stylesheet.loadState.isInState(
                                        ((CssStyleSheet.LoadState)null).LOADED)))
                                {
                                    ManagedThread.sleep(10);
                                }
                            }
                            return context.getContext().resolve(new LocatedNode(stylesheet, attribute.getValue()), ICSSStyleSheet.class);
                        }
                    }

                    // On object elements the URL is resolved with the two JavaScript MIME types
                    // passed as a list; every other match uses plain resolveUrl.
                    if (attribute.getOwnerElement()._Tag.matches(DomConstants.HtmlTagNames.OBJECT))
                    {
                        GenericList<String> mimeTypes = new GenericList<String>();
                        mimeTypes.addItem(DomConstants.MimeTypes.APPLICATION_JAVASCRIPT);
                        mimeTypes.addItem(DomConstants.MimeTypes.TEXT_JAVASCRIPT);
                        return context.getContext().resolveUrl(attribute.getValue(), mimeTypes);
                    }

                    return context.getContext().resolveUrl(attribute.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Attributes that match no rule are written with their raw value.
        return attribute.getValue();
    }
}
