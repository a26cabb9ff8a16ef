/*
 * Turns an XML or plain-text stream into an HtmlDom that shows the source markup as escaped,
 * colour-classed text rather than rendering it. convert decodes the stream, parses it into a token
 * container, and may balance tags and insert a trial notice tag. It then either returns the DOM
 * from XmlToHtmlConverter or builds one with buildHtml and attaches a stylesheet whose rules match
 * buildHtml's class indexes 0 to 5. buildHtml walks the tokens in order and uses the DOM linker's
 * current element as a shared cursor: each piece is appended to the parent container of that
 * element, and the linker then moves to the new span. escapeText and linkifyUris turn raw token
 * text into HTML fragments, and linkifyUris wraps absolute http and https URLs in anchors.
 */
package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.attributes.TargetAttribute;
import com.belvovio.editor.htmlcss.context.MarkupParser;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.nodes.CdataToken;
import com.belvovio.editor.htmlcss.nodes.CommentToken;
import com.belvovio.editor.htmlcss.nodes.DoctypeToken;
import com.belvovio.editor.htmlcss.nodes.EndTagToken;
import com.belvovio.editor.htmlcss.nodes.HtmlTokenBase;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.nodes.StartTag;
import com.belvovio.editor.htmlcss.nodes.TextNode;
import com.belvovio.editor.htmlcss.nodes.XmlDeclaration2;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.license.LicenseManager;
import com.belvovio.editor.options.XmlEditOptions;

import java.util.Iterator;

/**
 * Stateless static helpers; the only shared data is the set of entity and markup string constants
 * at the end of the class.
 */
public class TextEscaper
{

    /**
     * Entry point. The stream is read to the end in one go, so the whole document is held in
     * memory as a string before parsing. Callers get either the dedicated converter's DOM or the
     * highlighted-source DOM, never both.
     */
    public static HtmlDom convert(Stream inputStream, XmlEditOptions options)
    {
        // The same null-to-UTF-8 fallback is repeated before saving, so reading and the declared
        // output encoding agree when no encoding is configured.
        Encoding effectiveEncodingOnLoad = options.getEncodingInternal();
        if (effectiveEncodingOnLoad == null)
        {
            effectiveEncodingOnLoad = Encoding.getUTF8();
        }
       
        // Open XML/TXT/file
        StreamReader inputReader = new StreamReader(inputStream, effectiveEncodingOnLoad);
        // Parsing starts at offset 0 of the full text with every optional parser behaviour turned
        // off; the resulting linked token list is what every later step mutates or reads.
        HtmlTokensContainer container = MarkupParser.parse(inputReader.readToEnd(), 0, MarkupParser.ParseOptions.noneEnabled);

        // Try to fix XML markup in case it is incorrect
        if (options.getFixIncorrectStructure())
        {
            // Balancing runs before the trial notice is inserted and before either conversion
            // path, so both paths see the repaired token sequence.
            TagBalancer.balanceTags(container);
        }
        
        // Add trial-notice if not licensed
        if (!LicenseManager.isLicensed())
        {
            // The notice becomes an ordinary StartTag in the container, so it is highlighted like
            // any other tag in the output.
            TextEscaper.addTrialNotice(container);
        }
        
        // Use the result of the dedicated converter when it produces one
        HtmlDom xmlDom = XmlToHtmlConverter.convert(container, options);
        // A non-null result returns early, skipping the stylesheet and the encoding assignment
        // below; those apply only to the DOM built by buildHtml.
        if (xmlDom != null)
        {
            return xmlDom;
        }
        
        // Make HtmlDom for the processed HTML content
        HtmlDom htmlDom = buildHtml(
                container, options.getTrimTrailingWhitespaces(), 
                options.getRecognizeUris(), options.getRecognizeEmails(),
                options.getAttributeValuesQuoteType().Clone());
        
        // Apply CSS classes for colorization wired up to the Document
        // (0 - text, 1 - comments, 2 - CDATA, 3 - tags, 4 - attribute names, 5 - attribute values)
        CssStylesheet linkedStyle = new CssStylesheet("style.css");
        // The stylesheet is registered on the DOM first, so the applyWebFont calls below add their
        // rules to a sheet the document already references.
        htmlDom.getStyleSheets().addItem(linkedStyle);
        // Each call maps one highlight setting to the class index that buildHtml puts on the
        // matching spans; changing an index here without changing buildHtml would leave those
        // spans unstyled.
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getInnerTextFontSettings(), 
                (byte) 0, 
                linkedStyle);
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getHtmlCommentsFontSettings(), 
                (byte) 1, 
                linkedStyle);
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getCDataFontSettings(), 
                (byte) 2, 
                linkedStyle);
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getXmlTagsFontSettings(), 
                (byte) 3, 
                linkedStyle);
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getAttributeNamesFontSettings(), 
                (byte) 4, 
                linkedStyle);
        WebFontStyler.applyWebFont(
                options.getHighlightOptions().getAttributeValuesFontSettings(), 
                (byte) 5, 
                linkedStyle);
        
        // Apply the same encoding that was used during reading to make HTML document correct
        Encoding effectiveEncodingOnSave = options.getEncodingInternal();
        // Re-reads the option rather than reusing the load-time variable; the result is the same
        // value, again falling back to UTF-8.
        if (effectiveEncodingOnSave == null)
        {
            effectiveEncodingOnSave = Encoding.getUTF8();
        }
        // Stamps the output encoding on the root elements so the saved HTML declares the charset
        // the source was decoded with.
        htmlDom.getRootElements().setEncoding(effectiveEncodingOnSave);
        // Return DOM instance
        return htmlDom;
    }
    
    // Inserts the trial notice tag after the XML declaration, the doctype and the first start tag
    // have been seen, or after the first 10 tokens at most
    private static void addTrialNotice(HtmlTokensContainer container)
    {
        // The notice carries its text in a single message attribute on a tag named Trial.
        AttributeCollection trialAttrs = new AttributeCollection();
        trialAttrs.addItem(new KeyValueAttribute("message", "Evaluation Only. Created with Example Suite. Copyright 2003-2023 Example Corp"));
        // One tag instance is built up front and inserted at most once, because the method returns
        // right after the insertion.
        StartTag trialTag = new StartTag(null, null, "Trial", false, true, trialAttrs);
        
        boolean xmlDeclarationProcessed = false;
        boolean doctypeProcessed = false;
        boolean firstTagProcessed = false;
        // Counts tokens visited, including the current one, so the cap below triggers on the 11th
        // token.
        int offset = 0;
        
        HtmlTokenBase current = container.getHead();
        while (current != null)
        {
            ++offset;
             
            // Only the first match of each kind matters; later declarations, doctypes or start
            // tags just set an already true flag.
            if (Operators.is(current, XmlDeclaration2.class))
            {
                xmlDeclarationProcessed = true;
            }
            else if (Operators.is(current, DoctypeToken.class))
            {
                doctypeProcessed = true;
            }
            else if (Operators.is(current, StartTag.class))
            {
                firstTagProcessed = true;
            }
            
            // For example, in a document with no doctype the flags never all become true, so the
            // tag is inserted after the 11th token. If the list ends before either condition
            // holds, the loop exits and no tag is inserted.
            if ((xmlDeclarationProcessed && doctypeProcessed && firstTagProcessed) || offset > 10)
            {
                // Inserting before the next token places the notice right after the token that met
                // the condition.
                HtmlTokenBase addBefore = current.getNext();
                if (addBefore == null)
                {
                    // When the triggering token is the last one there is no next token, so the
                    // notice goes before that last token instead.
                    addBefore = current;
                }
                container.insertBefore(
                    trialTag, 
                    addBefore);
                return;
            }
            
            current = current.getNext();
        }
    }
    
    // Helper method to build simple HTML document from an array of the tokens
    private static HtmlDom buildHtml(HtmlTokensContainer container, boolean trimTrailingWhitespaces, boolean recognizeUris, boolean recognizeEmail, QuoteType attributeValuesQuoteType)
    {
        // SingleQuote selects &apos;, and any other quote type selects &quot;. Class indexes used
        // below follow the list in convert: tags 3, attribute names 4, values 5, doctype value and
        // text 0, CDATA 2, comments 1.
        String attrValQt = QuoteType.op_Equality(
                attributeValuesQuoteType, 
                QuoteType.SingleQuote) ? 
                TextEscaper.HTML_Q :
                TextEscaper.HTML_QB;
        // Make HtmlDom for the processed HTML content
        HtmlDom htmlDom = new HtmlDom();
        // Seeds the cursor with an empty span inside a div in the body; because later appends go
        // to the parent container of the current element, the first token's spans land in that
        // div.
        SpanElement2 currentSpan = htmlDom.getBody().appendElement(new DivElement2()).appendElement(new SpanElement2());
        // Every branch below depends on the linker having a current element, since they all start
        // from getCurrent().getParentContainer().
        htmlDom.getLinker().moveTo(currentSpan);

        // For each token...
        Iterator iterator = container.iterator();
        // The finally block disposes the iterator when it implements IDisposable, including when
        // the unknown-token exception is thrown.
        try
        {
            while (iterator.hasNext())
            {
                // Each branch ends with continue, so a token is handled by exactly one branch;
                // TextNode is the fall-through case.
                HtmlTokenBase current = (HtmlTokenBase) iterator.next();

                // XML declaration
                XmlDeclaration2 xmlDeclToken = Operators.as(current, XmlDeclaration2.class);
                // Writes the declaration piece by piece: opener and closer in class 3, the keys
                // version, encoding and standalone in class 4, and quoted values in class 5.
                if (xmlDeclToken != null)
                {
                    // Each new span is appended inside the previous one, so the declaration's
                    // parts form a nested chain. The linker is moved to the innermost value span,
                    // which sets the parent for the next part.
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(TextEscaper.HTML_BL + "?xml" + " "));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    
                    currentSpan = currentSpan.appendElement(new SpanElement2("version"));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 4));
                    // The " = " separator span gets no class, so it takes the default styling;
                    // only the quoted value span is marked class 5.
                    currentSpan = currentSpan.appendElement(new SpanElement2(" = "))
                        .appendElement(new SpanElement2(StringExtensions.concat(new String[]{attrValQt, xmlDeclToken.getVersion(), attrValQt})));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 5));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    // The encoding attribute is shown only when the declaration has one, and is
                    // written using the encoding object's web name rather than the original text.
                    if (xmlDeclToken.getEncoding() != null)
                    {
                        currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                            .appendElement(new SpanElement2(" "))
                            .appendElement(new SpanElement2("encoding"));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 4));
                        currentSpan = currentSpan.appendElement(new SpanElement2(" = "))
                            .appendElement(new SpanElement2(attrValQt + xmlDeclToken.getEncoding().getWebName() + attrValQt));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 5));
                        htmlDom.getLinker().moveTo(currentSpan);
                    }
                    
                    // Standalone is tri-state: null omits the attribute, and true or false are
                    // written as yes or no.
                    if (xmlDeclToken.getStandalone() != null)
                    {
                        currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                            .appendElement(new SpanElement2(" "))
                            .appendElement(new SpanElement2("standalone"));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 4));
                        currentSpan = currentSpan.appendElement(new SpanElement2(" = "))
                            .appendElement(new SpanElement2(attrValQt + (xmlDeclToken.getStandalone().booleanValue() ? "yes" : "no") + attrValQt));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 5));
                        htmlDom.getLinker().moveTo(currentSpan);
                    }
                    
                    // The closing ?&gt; is preceded by its own space span, so there is always one
                    // space before it, whichever attributes were present.
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(" "))
                        .appendElement(new SpanElement2("?" + TextEscaper.HTML_GT));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // Start tag with its attributes
                StartTag startToken = Operators.as(current, StartTag.class);
                if (startToken != null)
                {
                    // The opener holds the escaped less-than sign plus the tag name as one class 3
                    // span; the closing &gt; is added separately after the attributes.
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(StringExtensions.concat(new String[]{TextEscaper.HTML_BL, startToken.getTagName()})));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    // Attributes are rendered only for a non-null, non-empty collection, and the
                    // separating space is added once to the tag-name span, not once per attribute.
                    if (startToken.getAttributes() != null && startToken.getAttributes().isNotEmpty())
                    {
                        currentSpan.prependText2(" ");
                        for (Iterator attributeIterator = startToken.getAttributes().iterator(); attributeIterator.hasNext();) 
                        {
                            HtmlAttribute attribute = (HtmlAttribute) attributeIterator.next();
                            // Each attribute name is appended to the parent of the span the
                            // previous attribute left the linker on, so successive attributes nest
                            // more deeply.
                            currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                                .appendElement(new SpanElement2(attribute.getName()));
                            currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 4));
                            
                            // The opening quote is its own span, and the value element is nested
                            // inside it, so the quote entity stays outside the class 5 value.
                            SpanElement2 openingQuote = currentSpan
                                .appendElement(new SpanElement2(" = "))
                                .appendElement(new SpanElement2(attrValQt));
                            ContainerElement valueElName;
                            // Email is tested before URL, so a value that passes both checks
                            // becomes a mailto link. The href is trimmed and lower-cased, while
                            // the visible text keeps the original value.
                            if (recognizeEmail && InputValidator.isValidEmail(attribute.getValue()))
                            {
                                AnchorElement anchorElement = openingQuote.appendElement(new AnchorElement());
                                anchorElement.setHref("mailto:" + StringExtensions.toLowerInvariant(StringExtensions.trim(attribute.getValue())));
                                // A fresh copy of the blank target is applied to each anchor
                                // rather than the shared constant itself.
                                anchorElement.applyTargetTo(TargetAttribute.BLANK.copy());
                                anchorElement.prependText2(attribute.getValue());
                                valueElName = anchorElement;
                            }
                            else if (recognizeUris && InputValidator.isAbsoluteUrl(attribute.getValue()))
                            {
                                AnchorElement anchorElement = openingQuote.appendElement(new AnchorElement());
                                anchorElement.setHref(StringExtensions.toLowerInvariant(StringExtensions.trim(attribute.getValue())));
                                anchorElement.applyTargetTo(TargetAttribute.BLANK.copy());
                                anchorElement.prependText2(attribute.getValue());
                                valueElName = anchorElement;
                            }
                            else
                            {
                                valueElName = openingQuote.appendElement(new SpanElement2(attribute.getValue()));
                            }
                            valueElName.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 5));
                            // The closing quote and a trailing space are nested under the value,
                            // and the linker moves to that space span, so the next attribute or
                            // the closing &gt; hangs beneath it.
                            currentSpan = valueElName
                                .appendElement(new SpanElement2(attrValQt))
                                .appendElement(new SpanElement2(" "));
                            htmlDom.getLinker().moveTo(currentSpan);
                        }
                    }
                    
                    // Self-closing tags get "/" before &gt;, for example "/&gt;", in the same
                    // class 3 span.
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2((startToken.isSelfClosing() ? "/" : "") + TextEscaper.HTML_GT));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // End tag
                EndTagToken endToken = Operators.as(current, EndTagToken.class);
                if (endToken != null)
                {
                    // End tags are written as a single class 3 span, with the "&lt;/" opener as a
                    // literal instead of HTML_BL.
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(StringExtensions.concat(new String[]{"&lt;/", endToken.getTagName(), TextEscaper.HTML_GT})));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // Doctype
                DoctypeToken doctypeToken = Operators.as(current, DoctypeToken.class);
                if (doctypeToken != null)
                {
                    // If the doctype value already starts with a space, no separator is added. For
                    // example, the value " html" gives "&lt;!DOCTYPE" followed by " html", while
                    // "html" gets a space inserted.
                    final boolean needsWhiteSpace = 
                        !StringExtensions.isNullOrEmpty(doctypeToken.getValue()) && doctypeToken.getValue().charAt(0) == ' ';
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(TextEscaper.HTML_BL + "!" + TextEscaper.HTML_DTD + 
                            (needsWhiteSpace ? StringExtensions.Empty : " ")));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    // A null or empty value writes only the opener and closer. Other values are
                    // escaped, and linkified when enabled and not blank.
                    if (!StringExtensions.isNullOrEmpty(doctypeToken.getValue()))
                    {
                        String value = TextEscaper.escapeText(doctypeToken.getValue());
                        if (recognizeUris && !TextUtils.isBlank(value))
                        {
                            value = TextEscaper.linkifyUris(value);
                        }
                        
                        currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                            .appendElement(new SpanElement2(value));
                        // Doctype text uses class 0, the same as ordinary inner text, rather than
                        // the tag class.
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 0));
                        htmlDom.getLinker().moveTo(currentSpan);
                    }
                    
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(TextEscaper.HTML_GT));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // CDATA section
                CdataToken cdataToken = Operators.as(current, CdataToken.class);
                // Same opener, escaped body and closer pattern as the doctype, with the body in
                // class 2 and both delimiters in class 3.
                if (cdataToken != null)
                {
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(TextEscaper.HTML_BL + "![CDATA["));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    if (!StringExtensions.isNullOrEmpty(cdataToken.getValue()))
                    {
                        String value = TextEscaper.escapeText(cdataToken.getValue());
                        if (recognizeUris && !TextUtils.isBlank(value))
                        {
                            value = TextEscaper.linkifyUris(value);
                        }
                        
                        currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                            .appendElement(new SpanElement2(value));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 2));
                        htmlDom.getLinker().moveTo(currentSpan);
                    }
                    
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2("]]" + TextEscaper.HTML_GT));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // Comment
                CommentToken commentToken = Operators.as(current, CommentToken.class);
                // Comments follow the same pattern, with the body in class 1 and the "&lt;!--" and
                // "--&gt;" delimiters in class 3.
                if (commentToken != null)
                {
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2(TextEscaper.HTML_BL + "!--"));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    if (!StringExtensions.isNullOrEmpty(commentToken.getValue()))
                    {
                        String value = TextEscaper.escapeText(commentToken.getValue());
                        if (recognizeUris && !TextUtils.isBlank(value))
                        {
                            value = TextEscaper.linkifyUris(value);
                        }
                        
                        currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                            .appendElement(new SpanElement2(value));
                        currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 1));
                        htmlDom.getLinker().moveTo(currentSpan);
                    }
                    
                    currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                        .appendElement(new SpanElement2("--" + TextEscaper.HTML_GT));
                    currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 3));
                    htmlDom.getLinker().moveTo(currentSpan);
                    
                    continue;
                }
                
                // ...only TextNode is left now...
                TextNode textNode = Operators.as(current, TextNode.class);
                // Any token type not matched above is treated as an internal error, so a new token
                // class needs its own branch before this point.
                if (textNode == null)
                {
                    throw new InvalidOperationException(
                            StringExtensions.format(
                                "Internal error - Unknown implementation of the 'EntityBase' abstract class has occured: '{0}'", 
                                ObjectExtensions.getType(current).getFullName()));
                }

                // A text node that is exactly "\r\n" is never trimmed; trimming would leave it
                // empty and the line break it produces would disappear. Other text is
                // right-trimmed only when trimming is enabled.
                String value = TextEscaper.escapeText(trimTrailingWhitespaces && !TextEscaper.WIN_NEWLINE.equals(textNode.getText()) ? 
                            StringExtensions.trimEnd(textNode.getText()) :
                            textNode.getText());
                // Linkifying runs on already-escaped text, so the URL scan sees entities and <br/>
                // markup rather than raw characters.
                if (recognizeUris && !TextUtils.isBlank(value))
                {
                    value = TextEscaper.linkifyUris(value);
                }
                    
                currentSpan = htmlDom.getLinker().getCurrent().getParentContainer()
                    .appendElement(new SpanElement2(value));
                // Text spans are class 0, the inner-text highlight setting applied first in
                // convert.
                currentSpan.getAttributes().getClassAttribute().addClass(WebFontStyler.fontDestinationName((byte) 0));
                htmlDom.getLinker().moveTo(currentSpan);
            }
        }
        finally
        {
            // Cleanup runs in all cases, whether the loop completes, continues, or throws.
            if (Operators.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Return compiled DOM instance
        return htmlDom;
    }

    /**
     * Escapes one token's text in a single left-to-right pass: CR or CRLF becomes <br/>, the
     * characters <, > and & become entities, a tab becomes two em-space entities, and runs of
     * whitespace become non-breaking spaces.
     */
    static String escapeText(String source)
    {
        // The empty string is returned without borrowing a pooled builder.
        if ("".equals(source))
        {
            return source;
        }
        
        // The builder comes from a pool sized to the input length, and returnAndGetString at the
        // end hands it back, so an early return after this point would not release it.
        msStringBuilder output = StringBuilderPool.borrowWithCapacity(source.length());
        for (int i = 0; i < source.length(); ++i)
        {
            char current = source.charAt(i);
            
            // Line break (CR or CR+LF)
            if (current == (char)13)
            {
                // A CR followed by LF consumes both characters, so "a\r\nb" gives "a<br/>b" rather
                // than two breaks. A lone LF does not reach this branch.
                if (i + 1 < source.length() && source.charAt(i + 1) == (char)10)
                {
                    ++i;
                }
                output.append(TextEscaper.HTML_BR);
            }
            else if (current == (char)60)
            {
                output.append(TextEscaper.HTML_LT);
            }
            else if (current == (char)62)
            {
                output.append(TextEscaper.HTML_GT);
            }
            else if (current == (char)38)
            {
                output.append(TextEscaper.HTML_AM);
            }
            // Tab-char
            else if (current == (char)9)
            {
                // One tab becomes two em spaces, so "a\tb" becomes "a&emsp;&emsp;b".
                output.append(TextEscaper.HTML_STAB + TextEscaper.HTML_STAB);
            }
            // Runs of spaces are kept visible with non-breaking spaces
            else if (Char.isWhiteSpace((char)current))
            {
                // A whitespace character that is last in the string is copied unchanged, because
                // there is nothing after it to form a run.
                if (i == source.length() - 1)
                {
                    output.append(current);
                }
                else
                {
                    // The whitespace character at i starts a run, and only plain spaces (32) after
                    // it extend the run. A run of length span is written as span-1 non-breaking
                    // spaces plus one ordinary space, so the character at i itself is not copied.
                    // For example, "a   b" with three spaces becomes "a&nbsp;&nbsp; b".
                    int span = 1;
                    int offset = i + 1;
                    // Only code 32 extends the run, so a different whitespace character after the
                    // first one starts a new run on a later pass.
                    while (offset < source.length() && source.charAt(offset) == (char)32)
                    {
                        ++span;
                        ++offset;
                    }
                    
                    // If the run reaches the end of the string, i jumps to the length and the loop
                    // ends. Otherwise i stops on the last space, and the loop's ++i moves it to
                    // the next non-space. For example, "a  " gives i = 3 and the output "a&nbsp;
                    // ".
                    i = offset == source.length() ? offset : offset - 1;
                    if (span == 1)
                    {
                        // A single whitespace character, whatever its kind, is written as a plain
                        // space.
                        output.append((char)32);
                    }
                    else
                    {
                        output.append((TextUtils.repeat(TextEscaper.HTML_NB_SP, (span - 1)) + (char)32));
                    }
                }
            }
            else
            {
                output.append(current);
            }
        }
        
        return StringBuilderPool.returnAndGetString(output);
    }

    public static String linkifyUris(String sourceText)
    {
        List<TextSpan> textSpans = TextUtils.findAllTokens(sourceText, 
                5, "http://", "https://");
        // With no prefix found, the input string itself is returned with no copying.
        if (textSpans.size() == 0)
        {
            return sourceText;
        }
        else
        {
            // Sort results
            textSpans.sort();

            // Extend each found URI prefix over the following URI characters
            List<TextSpan> uriSpans = new List<TextSpan>(textSpans.size());
            // Each prefix can grow only up to the character before the next prefix's start, or to
            // the end of the string for the last one, so URL spans never overlap.
            for (int uriSpanIndex = 0; uriSpanIndex < textSpans.size(); ++uriSpanIndex)
            {
                TextSpan currentUriSpan = textSpans.get_Item(uriSpanIndex);
                // Sorting above guarantees the next span starts later, so uriEndIndex is at least
                // the current span's start.
                int uriEndIndex = uriSpanIndex == textSpans.size() - 1 ?
                    sourceText.length() - 1 :
                    textSpans.get_Item(uriSpanIndex + 1).getStartIndex() - 1;

                // Growth begins at the first character after the matched prefix, and
                // uriGrowingLength counts the qualifying characters accepted so far.
                int uriGrowingIndex = currentUriSpan.getEndIndex() + 1;
                int uriGrowingLength = 0;
                for (; uriGrowingIndex <= uriEndIndex; ++uriGrowingIndex)
                {
                    boolean entryQualifies = TextEscaper.isUriChar(sourceText.charAt(uriGrowingIndex));
                    boolean reachedStringEnd = uriGrowingIndex == uriEndIndex;
                    if (entryQualifies && reachedStringEnd && uriGrowingLength > 0)
                    {
                        uriSpans.addItem(
                            TextSpan.fromRange(
                                sourceText, 
                                currentUriSpan.getStartIndex(),
                                uriGrowingIndex));
                        break;
                    }
                    else if (entryQualifies && !reachedStringEnd)
                    {
                        // Keeps scanning while characters qualify and the limit has not been
                        // reached.
                        ++uriGrowingLength;
                        continue;
                    }
                    else if (!entryQualifies && uriGrowingLength > 0)
                    {
                        uriSpans.addItem(
                            TextSpan.fromRange(
                                sourceText, 
                                currentUriSpan.getStartIndex(), 
                                uriGrowingIndex - 1));
                        // A prefix followed straight away by a non-URI character has a growth
                        // length of 0, so it reaches the final else and produces no span.
                        break;
                    }
                    else if (entryQualifies || uriGrowingLength != 0)
                    {
                        throw new InvalidOperationException("Internal error - Unexpected condition in the 1st stage of URI transformation");
                    }
                    else
                    {
                        break;
                    }
                }
            }
            
            // If no prefix grew into a URL, the original string is returned unchanged.
            if (uriSpans.size() == 0)
            {
                return sourceText;
            }
            
            // Build the output with anchors in place of the URIs
            msStringBuilder output = StringBuilderPool.borrowWithCapacity(sourceText.length());
            // lastIndex marks the first source character not yet copied to the output; each anchor
            // moves it past its span.
            int lastIndex = 0;
            
            for (int uriSpanIndex = 0; uriSpanIndex < uriSpans.size(); ++uriSpanIndex)
            {
                TextSpan currentUriSpan = uriSpans.get_Item(uriSpanIndex);
                // Copies the plain text between the previous URL, or the start, and this one;
                // nothing is copied when a URL begins at index 0 or right after the previous one.
                if (currentUriSpan.getStartIndex() > 0 && lastIndex < currentUriSpan.getStartIndex())
                {
                    output.append(TextUtils.getSubstring(
                        sourceText, lastIndex, currentUriSpan.getStartIndex(), true, false, true));
                }

                final AnchorElement anchorElement = new AnchorElement();
                // Unlike attribute values in buildHtml, the href here is the matched text as it
                // is, with no trimming or lower-casing. The same text is used as the link label.
                anchorElement.setHref(currentUriSpan.getValue());
                anchorElement.applyTargetTo(TargetAttribute.BLANK.copy());
                anchorElement.prependText2(currentUriSpan.getValue());
                // Each anchor is serialized with default options and inserted as markup text, so
                // the result is an HTML fragment string rather than DOM nodes.
                output.append(anchorElement.serialize(new SerializationOptions2()));

                lastIndex = currentUriSpan.getEndIndex() + 1;
            }
            if (lastIndex < sourceText.length())
            {
                // Appends whatever follows the last URL, for example " now" in the earlier
                // example.
                output.append(StringExtensions.substring(sourceText, lastIndex));
            }

            return output.toString();
        }
    }

    /**
     * Linear membership test against the RFC 3986 unreserved and reserved characters. Because '&'
     * and ';' are included, entities produced by escapeText, such as &amp;, stay inside a URL,
     * while '<' from <br/> ends it.
     */
    private static boolean isUriChar(char nextChar)
    {
        final String uriPermittedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=";
        for (int index = 0; index < uriPermittedChars.length(); index++)
        {
            if (nextChar == uriPermittedChars.charAt(index))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Output for CR or CRLF in escapeText; this is real markup, not an entity.
     */
    private final static String HTML_BR = "<br/>";
    
    /**
     * Quote entity used around attribute values when the single-quote style is selected.
     */
    private final static String HTML_Q = "&apos;";
    
    /**
     * Quote entity used for every quote style except single quote.
     */
    private final static String HTML_QB = "&quot;";
    
    private final static String HTML_LT = "&lt;";
    
    private final static String HTML_GT = "&gt;";
    
    private final static String HTML_AM = "&amp;";
    
    private final static String HTML_DTD = "DOCTYPE";
    
    /**
     * Same value as HTML_LT, but used as the opener for displayed markup constructs, while HTML_LT
     * is used for '<' inside text.
     */
    private final static String HTML_BL = "&lt;";
    
    /**
     * Repeated span-1 times for a whitespace run of length span in escapeText.
     */
    private final static String HTML_NB_SP = "&nbsp;";
    
    /**
     * Written twice per tab character.
     */
    private final static String HTML_STAB = "&emsp;";
    
    /**
     * The one text-node value exempt from trailing-whitespace trimming in buildHtml.
     */
    private final static String WIN_NEWLINE = "\r\n";
}
