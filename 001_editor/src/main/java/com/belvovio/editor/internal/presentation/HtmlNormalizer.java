/*
 * Turns HTML into a stream of calls on abstract sink methods (openElement, closeElement,
 * writeText, writeAttribute, writeElement) that a subclass implements. It has two entry paths.
 * normalize takes raw markup and runs tokenize, fixNesting and emitTokens in that order over one
 * char buffer, whose offsets every token refers to. writeNode and writeElementChildren walk an
 * existing node tree instead. Both paths wrap output in a body element when the input lacks one.
 * Whitespace collapsing in decodeEntities depends on the lastWasSpace field, which persists across
 * calls, so text split over several tokens still collapses as one run.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.engine.core.presentation.internal.dom.XmlNode;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.html.HtmlFontElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode;
import com.belvovio.editor.internal.engine.core.presentation.internal.nodes.BaseNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CDataNode;
import com.belvovio.editor.internal.engine.core.presentation.internal.nodes.EntityReference;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.engine.core.presentation.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

abstract class HtmlNormalizer
{
    /**
     * Maps named character references to the char they decode to; decodeEntities looks names up
     * here. Lookups use the case-ignoring comparer passed to the constructor. Each value is a code
     * point cast to char, so every entry must fit in 16 bits.
     */
    private static final Dictionary<String, Character> entities =
     new Dictionary<String, Character>(StringComparer.getCultureIgnoreCase());

    /**
     * Fills the entity table once at class load. Values are plain code points, for example "amp"
     * stores 38, the code of '&', so decoding "&amp;" yields '&'.
     */
    static
    {
        entities.set_Item("quot", (char)34);
        entities.set_Item("amp", (char)38);
        entities.set_Item("apos", (char)39);
        entities.set_Item("lt", (char)60);
        entities.set_Item("gt", (char)62);

        entities.set_Item("nbsp", (char)160);
        entities.set_Item("iexcl", (char)161);
        entities.set_Item("cent", (char)162);
        entities.set_Item("pound", (char)163);
        entities.set_Item("curren", (char)164);
        entities.set_Item("yen", (char)165);
        entities.set_Item("brvbar", (char)166);
        entities.set_Item("sect", (char)167);
        entities.set_Item("uml", (char)168);
        entities.set_Item("copy", (char)169);
        entities.set_Item("ordf", (char)170);
        entities.set_Item("laquo", (char)171);
        entities.set_Item("not", (char)172);
        entities.set_Item("shy", (char)173);
        entities.set_Item("reg", (char)174);
        entities.set_Item("macr", (char)175);
        entities.set_Item("deg", (char)176);
        entities.set_Item("plusmn", (char)177);
        entities.set_Item("sup2", (char)178);
        entities.set_Item("sup3", (char)179);
        entities.set_Item("acute", (char)180);
        entities.set_Item("micro", (char)181);
        entities.set_Item("para", (char)182);
        entities.set_Item("middot", (char)183);
        entities.set_Item("cedil", (char)184);
        entities.set_Item("sup1", (char)185);
        entities.set_Item("ordm", (char)186);
        entities.set_Item("raquo", (char)187);
        entities.set_Item("frac14", (char)188);
        entities.set_Item("frac12", (char)189);
        entities.set_Item("frac34", (char)190);
        entities.set_Item("iquest", (char)191);
        entities.set_Item("Agrave", (char)192);
        entities.set_Item("Aacute", (char)193);
        entities.set_Item("Acirc", (char)194);
        entities.set_Item("Atilde", (char)195);
        entities.set_Item("Auml", (char)196);
        entities.set_Item("Aring", (char)197);
        entities.set_Item("AElig", (char)198);
        entities.set_Item("Ccedil", (char)199);
        entities.set_Item("Egrave", (char)200);
        entities.set_Item("Eacute", (char)201);
        entities.set_Item("Ecirc", (char)202);
        entities.set_Item("Euml", (char)203);
        entities.set_Item("Igrave", (char)204);
        entities.set_Item("Iacute", (char)205);
        entities.set_Item("Icirc", (char)206);
        entities.set_Item("Iuml", (char)207);
        entities.set_Item("ETH", (char)208);
        entities.set_Item("Ntilde", (char)209);
        entities.set_Item("Ograve", (char)210);
        entities.set_Item("Oacute", (char)211);
        entities.set_Item("Ocirc", (char)212);
        entities.set_Item("Otilde", (char)213);
        entities.set_Item("Ouml", (char)214);
        entities.set_Item("times", (char)215);
        entities.set_Item("Oslash", (char)216);
        entities.set_Item("Ugrave", (char)217);
        entities.set_Item("Uacute", (char)218);
        entities.set_Item("Ucirc", (char)219);
        entities.set_Item("Uuml", (char)220);
        entities.set_Item("Yacute", (char)221);
        entities.set_Item("THORN", (char)222);
        entities.set_Item("szlig", (char)223);
        entities.set_Item("agrave", (char)224);
        entities.set_Item("aacute", (char)225);
        entities.set_Item("acirc", (char)226);
        entities.set_Item("atilde", (char)227);
        entities.set_Item("auml", (char)228);
        entities.set_Item("aring", (char)229);
        entities.set_Item("aelig", (char)230);
        entities.set_Item("ccedil", (char)231);
        entities.set_Item("egrave", (char)232);
        entities.set_Item("eacute", (char)233);
        entities.set_Item("ecirc", (char)234);
        entities.set_Item("euml", (char)235);
        entities.set_Item("igrave", (char)236);
        entities.set_Item("iacute", (char)237);
        entities.set_Item("icirc", (char)238);
        entities.set_Item("iuml", (char)239);
        entities.set_Item("eth", (char)240);
        entities.set_Item("ntilde", (char)241);
        entities.set_Item("ograve", (char)242);
        entities.set_Item("oacute", (char)243);
        entities.set_Item("ocirc", (char)244);
        entities.set_Item("otilde", (char)245);
        entities.set_Item("ouml", (char)246);
        entities.set_Item("divide", (char)247);
        entities.set_Item("oslash", (char)248);
        entities.set_Item("ugrave", (char)249);
        entities.set_Item("uacute", (char)250);
        entities.set_Item("ucirc", (char)251);
        entities.set_Item("uuml", (char)252);
        entities.set_Item("yacute", (char)253);
        entities.set_Item("thorn", (char)254);
        entities.set_Item("yuml", (char)255);
        entities.set_Item("OElig", (char)338);	// latin extended
        entities.set_Item("oelig", (char)339);
        entities.set_Item("Scaron", (char)352);
        entities.set_Item("scaron", (char)353);
        entities.set_Item("Yuml", (char)376);
        entities.set_Item("fnof", (char)402);
        entities.set_Item("circ", (char)710);
        entities.set_Item("tilde", (char)732);
        entities.set_Item("Alpha", (char)913);	// greek
        entities.set_Item("Beta", (char)914);
        entities.set_Item("Gamma", (char)915);
        entities.set_Item("Delta", (char)916);
        entities.set_Item("Epsilon", (char)917);
        entities.set_Item("Zeta", (char)918);
        entities.set_Item("Eta", (char)919);
        entities.set_Item("Theta", (char)920);
        entities.set_Item("Iota", (char)921);
        entities.set_Item("Kappa", (char)922);
        entities.set_Item("Lambda", (char)923);
        entities.set_Item("Mu", (char)924);
        entities.set_Item("Nu", (char)925);
        entities.set_Item("Xi", (char)926);
        entities.set_Item("Omicron", (char)927);
        entities.set_Item("Pi", (char)928);
        entities.set_Item("Rho", (char)929);
        entities.set_Item("Sigma", (char)931);
        entities.set_Item("Tau", (char)932);
        entities.set_Item("Upsilon", (char)933);
        entities.set_Item("Phi", (char)934);
        entities.set_Item("Chi", (char)935);
        entities.set_Item("Psi", (char)936);
        entities.set_Item("Omega", (char)937);
        entities.set_Item("alpha", (char)945);
        entities.set_Item("beta", (char)946);
        entities.set_Item("gamma", (char)947);
        entities.set_Item("delta", (char)948);
        entities.set_Item("epsilon", (char)949);
        entities.set_Item("zeta", (char)950);
        entities.set_Item("eta", (char)951);
        entities.set_Item("theta", (char)952);
        entities.set_Item("iota", (char)953);
        entities.set_Item("kappa", (char)954);
        entities.set_Item("lambda", (char)955);
        entities.set_Item("mu", (char)956);
        entities.set_Item("nu", (char)957);
        entities.set_Item("xi", (char)958);
        entities.set_Item("omicron", (char)959);
        entities.set_Item("pi", (char)960);
        entities.set_Item("rho", (char)961);
        entities.set_Item("sigmaf", (char)962);
        entities.set_Item("sigma", (char)963);
        entities.set_Item("tau", (char)964);
        entities.set_Item("upsilon", (char)965);
        entities.set_Item("phi", (char)966);
        entities.set_Item("chi", (char)967);
        entities.set_Item("psi", (char)968);
        entities.set_Item("omega", (char)969);
        entities.set_Item("thetasym", (char)977);
        entities.set_Item("upsih", (char)978);
        entities.set_Item("piv", (char)982);
        entities.set_Item("ensp", (char)8194);	// punctuation
        entities.set_Item("emsp", (char)8195);
        entities.set_Item("thinsp", (char)8201);
        entities.set_Item("zwnj", (char)8204);
        entities.set_Item("zwj", (char)8205);
        entities.set_Item("lrm", (char)8206);
        entities.set_Item("rlm", (char)8207);
        entities.set_Item("ndash", (char)8211);
        entities.set_Item("mdash", (char)8212);
        entities.set_Item("lsquo", (char)8216);
        entities.set_Item("rsquo", (char)8217);
        entities.set_Item("sbquo", (char)8218);
        entities.set_Item("ldquo", (char)8220);
        entities.set_Item("rdquo", (char)8221);
        entities.set_Item("bdquo", (char)8222);
        entities.set_Item("dagger", (char)8224);
        entities.set_Item("Dagger", (char)8225);
        entities.set_Item("bull", (char)8226);
        entities.set_Item("hellip", (char)8230);
        entities.set_Item("permil", (char)8240);
        entities.set_Item("prime", (char)8242);
        entities.set_Item("Prime", (char)8243);
        entities.set_Item("lsaquo", (char)8249);
        entities.set_Item("rsaquo", (char)8250);
        entities.set_Item("oline", (char)8254);
        entities.set_Item("frasl", (char)8260);
        entities.set_Item("euro", (char)8364);
        entities.set_Item("image", (char)8465);	// symbols
        entities.set_Item("weierp", (char)8472);
        entities.set_Item("real", (char)8476);
        entities.set_Item("trade", (char)8482);
        entities.set_Item("alefsym", (char)8501);
        entities.set_Item("larr", (char)8592);
        entities.set_Item("uarr", (char)8593);
        entities.set_Item("rarr", (char)8594);
        entities.set_Item("darr", (char)8595);
        entities.set_Item("harr", (char)8596);
        entities.set_Item("crarr", (char)8629);
        entities.set_Item("lArr", (char)8656);
        entities.set_Item("uArr", (char)8657);
        entities.set_Item("rArr", (char)8658);
        entities.set_Item("dArr", (char)8659);
        entities.set_Item("hArr", (char)8660);
        entities.set_Item("forall", (char)8704);
        entities.set_Item("part", (char)8706);
        entities.set_Item("exist", (char)8707);
        entities.set_Item("empty", (char)8709);
        entities.set_Item("nabla", (char)8711);
        entities.set_Item("isin", (char)8712);
        entities.set_Item("notin", (char)8713);
        entities.set_Item("ni", (char)8715);
        entities.set_Item("prod", (char)8719);
        entities.set_Item("sum", (char)8721);
        entities.set_Item("minus", (char)8722);
        entities.set_Item("lowast", (char)8727);
        entities.set_Item("radic", (char)8730);
        entities.set_Item("prop", (char)8733);
        entities.set_Item("infin", (char)8734);
        entities.set_Item("ang", (char)8736);
        entities.set_Item("and", (char)8743);
        entities.set_Item("or", (char)8744);
        entities.set_Item("cap", (char)8745);
        entities.set_Item("cup", (char)8746);
        entities.set_Item("int", (char)8747);
        entities.set_Item("there4", (char)8756);
        entities.set_Item("sim", (char)8764);
        entities.set_Item("cong", (char)8773);
        entities.set_Item("asymp", (char)8776);
        entities.set_Item("ne", (char)8800);
        entities.set_Item("equiv", (char)8801);
        entities.set_Item("le", (char)8804);
        entities.set_Item("ge", (char)8805);
        entities.set_Item("sub", (char)8834);
        entities.set_Item("sup", (char)8835);
        entities.set_Item("nsub", (char)8836);
        entities.set_Item("sube", (char)8838);
        entities.set_Item("supe", (char)8839);
        entities.set_Item("oplus", (char)8853);
        entities.set_Item("otimes", (char)8855);
        entities.set_Item("perp", (char)8869);
        entities.set_Item("sdot", (char)8901);
        entities.set_Item("lceil", (char)8968);
        entities.set_Item("rceil", (char)8969);
        entities.set_Item("lfloor", (char)8970);
        entities.set_Item("rfloor", (char)8971);
        entities.set_Item("lang", (char)9001);
        entities.set_Item("rang", (char)9002);
        entities.set_Item("loz", (char)9674);
        entities.set_Item("spades", (char)9824);
        entities.set_Item("clubs", (char)9827);
        entities.set_Item("hearts", (char)9829);
        entities.set_Item("diams", (char)9830);
    }

    /**
     * Tags that never have content. fixNesting gives each of their start tags an immediate
     * synthetic end tag and drops any end tag written for them.
     */
    private static final Dictionary<String, Boolean> voidElements =
        new Dictionary<String, Boolean>(StringComparer.getCultureIgnoreCase());

    static
    {
        voidElements.set_Item("meta", true);
        voidElements.set_Item("img", true);
    }

    /**
     * Tags that fixNesting may close and reopen to repair crossed nesting, and whose empty
     * start/end pairs it removes.
     */
    private static final Dictionary<String, Boolean> inlineElements =
        new Dictionary<String, Boolean>(StringComparer.getCultureIgnoreCase());

    static
    {
        inlineElements.set_Item("i", true);
        inlineElements.set_Item("b", true);
        inlineElements.set_Item("em", true);
        inlineElements.set_Item("strong", true);
        inlineElements.set_Item("strike", true);
        inlineElements.set_Item("dfn", true);
        inlineElements.set_Item("code", true);
        inlineElements.set_Item("samp", true);
        inlineElements.set_Item("kbd", true);
        inlineElements.set_Item("var", true);
        inlineElements.set_Item("cite", true);
        inlineElements.set_Item("abbr", true);
        inlineElements.set_Item("acronym", true);
        inlineElements.set_Item("u", true);
        inlineElements.set_Item("s", true);
        inlineElements.set_Item("font", true);
        inlineElements.set_Item("sub", true);
        inlineElements.set_Item("sup", true);
    }

    /**
     * Tags whose content the tokenizer does not parse. Everything up to the matching end tag
     * becomes a single text token.
     */
    private static final Dictionary<String, Boolean> rawTextElements =
        new Dictionary<String, Boolean>(StringComparer.getCultureIgnoreCase());

    static
    {
        rawTextElements.set_Item("plaintext", true);
        rawTextElements.set_Item("script", true);
    }

    /**
     * emitTokens switches on the position a tag name has in this list, so the case numbers there
     * depend on this order. Changing the order or inserting a name means renumbering those cases.
     */
    private static final NameIndex rawContentTags =
        new NameIndex("pre", "script", "style", "plaintext", "img", "body");

    /**
     * True when the last character decodeEntities produced in collapsing mode was a space. It
     * persists between calls so that a run of whitespace is reduced to one space even when tags
     * interrupt it.
     */
    private boolean lastWasSpace;

    /**
     * Sink for decoded text. It gets text tokens whose state has trim cleared, and the values of
     * entity-reference and CDATA nodes from the tree walk.
     */
    abstract void writeText(String text);

    /**
     * Sink called when an element starts. The dictionary holds the element's attributes with
     * decoded values.
     */
    abstract void openElement(String name, IGenericDictionary<String, String> attributes);

    /**
     * Sink called when an element ends. Each call pairs with an earlier openElement for the same
     * name.
     */
    abstract void closeElement(String name);

    /**
     * Sink used by emitTokens to report a start tag's style attribute separately, right after the
     * element is opened.
     */
    abstract void writeAttribute(String name, String value);

    /**
     * Sink that receives a whole element instead of its children; visitNode uses it only for
     * elements named "math".
     */
    abstract void writeElement(CommonAttributesElement element);

    /**
     * Receives text from states with trim set, along with the state's styleName. That name is
     * "style" inside script and style, and null for text in the root state before body. The
     * default does nothing, so that text is dropped unless a subclass overrides this.
     */
    void writeStyledText(String text, String styles)
    {
    }

    /**
     * Parses the markup, repairs its nesting and emits it. If no body start tag is found, the
     * source is wrapped in "<body>" and "</body>" and parsed again. The wrapped buffer always
     * yields a body tag, so the loop runs at most twice.
     */
    final void normalize(String html)
    {
        char[] source = StringHelper.toCharArray(html);
        String bodyPrefix = "<body>";
        String bodySuffix = "</body>";
        char[] buffer = source;
        for (;;)
        {
            // A one-element array serves as an out-parameter that tokenize sets when it meets a
            // body start tag.
            boolean foundBody[] = new boolean[] { false };
            List<Token> tokens = tokenize(buffer, 0, buffer.length, foundBody);
            if (foundBody[0])
            {
                // fixNesting replaces the token list in place, so emitTokens sees only balanced
                // start and end tags.
                fixNesting(tokens, buffer);
                emitTokens(tokens, buffer);
                return;
            }
            // no body tag found: wrap the input in <body>...</body> and parse again
            buffer = new char[source.length + bodyPrefix.length() + bodySuffix.length()];
            // The new buffer is laid out as prefix, source, suffix. For a 10-char source it is 6 +
            // 10 + 7 = 23 chars, with the source starting at index 6 and the suffix at index 16.
            StringHelper.copyTo(bodyPrefix, 0, buffer, 0, bodyPrefix.length());
            ArrayHelper.wrap(source).copyTo(
                ArrayHelper.wrap(buffer), bodyPrefix.length());
            StringHelper.copyTo(bodySuffix, 0, buffer, bodyPrefix.length() + source.length, bodySuffix.length());
        }
    }

    /**
     * Emits a tree node through the sinks, adding an enclosing body element unless the node itself
     * is named body, so the output always has a body root.
     */
    final void writeNode(XmlNode node)
    {
        boolean bodyElement = StringHelper.equals(node.getName(), "body", (short) 3);
        if (!bodyElement)
        {
            openElement("body", new Dictionary<String, String>());
        }
        visitNode(node);
        if (!bodyElement)
        {
            closeElement("body");
        }
    }

    /**
     * Emits an element and the given children, which replace the element's own child list, inside
     * a body wrapper unless the element is the body. The open and close calls bracket the child
     * visits in strict order.
     */
    final void writeElementChildren(CommonAttributesElement element, IGenericList<BaseNode> children)
    {
        boolean bodyElement = StringHelper.equals(element.getName(), "body", (short) 3);
        if (!bodyElement)
        {
            openElement("body", new Dictionary<String, String>());
        }
        // The element's attributes come from collectAttributes, which also folds in font
        // properties and the computed style.
        openElement(element.getName(), collectAttributes(element));
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                visitNode((XmlNode)iterator.next());
            }
        }
        finally
        {
            // Iterators that implement IDisposable are disposed even when a child visit throws.
            // The same pattern appears wherever this class iterates.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        closeElement(element.getName());
        if (!bodyElement)
        {
            closeElement("body");
        }
    }

    /**
     * Builds the attribute map in three passes, and later set_Item calls overwrite earlier keys.
     * Font color, face and size go in first. Then come the element's own attributes, each read as
     * a TextNode name/value pair. Last, for styled nodes, comes getStyle. An explicit style
     * attribute is therefore replaced by the computed style, and an explicit "color" attribute
     * overrides the font's color.
     */
    private IGenericDictionary<String, String> collectAttributes(CommonAttributesElement element)
    {
        Dictionary<String, String> attrs = new Dictionary<String, String>();
        if (TypeHelper.is(element, HtmlFontElement.class))
        {
            // Font properties are written before the generic attributes so that those attributes
            // can override them.
            copyFontAttributes((HtmlFontElement)element, attrs);
        }
        // A null attribute collection is treated the same as an empty one.
        if (element.getAttributes() != null)
        {
            Iterator iterator = element.getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextNode attr = (TextNode)iterator.next();
                    attrs.set_Item(attr.getName(), attr.getValue());
                }
            }
            finally
            {
                if (TypeHelper.canCast(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        // getStyle is read only for elements that are also StyledNode instances. The result
        // replaces any style attribute collected above.
        if (TypeHelper.is(element, StyledNode.class))
        {
            attrs.set_Item("style", element.getStyle());
        }
        return attrs;
    }

    /**
     * Copies the three font properties under their HTML attribute names. Null values are stored as
     * they are.
     */
    private void copyFontAttributes(HtmlFontElement font, IGenericDictionary<String, String> attrs)
    {
        attrs.set_Item("color", font.getColor());
        attrs.set_Item("face", font.getFace());
        attrs.set_Item("size", font.getSize());
    }

    /**
     * Dispatches one tree node. Elements are opened, filled and closed. Entity references and
     * CDATA sections contribute their value as text. Attribute nodes contribute nothing. Any other
     * node only contributes what its children produce.
     */
    private void visitNode(XmlNode node)
    {
        if (TypeHelper.is(node, CommonAttributesElement.class))
        {
            CommonAttributesElement element = (CommonAttributesElement)node;
            openElement(element.getName(), collectAttributes(element));
            // The comparison is exact and case-sensitive. A "math" element is handed to
            // writeElement whole, and its children are not visited.
            if ("math".equals(element.getName()))
            {
                writeElement(element);
            }
            else
            {
                visitChildren(node);
            }
            closeElement(element.getName());
        }
        else if (TypeHelper.is(node, EntityReference.class) || TypeHelper.is(node, CDataNode.class))
        {
            // Both node kinds are read through ValueNode, so each must be a ValueNode for this
            // cast to succeed.
            writeText(((ValueNode)node).getValue());
        }
        else if (!TypeHelper.is(node, AttributeNode.class))
        {
            // Attribute nodes are skipped because collectAttributes has already reported them with
            // their element.
            visitChildren(node);
        }
    }

    /**
     * Visits each child in document order by recursing into visitNode, so nesting depth is limited
     * by the call stack.
     */
    private void visitChildren(XmlNode node)
    {
        Iterator iterator = node.getChildNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                visitNode((XmlNode)iterator.next());
            }
        }
        finally
        {
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * A span of the char buffer, from start (inclusive) to end (exclusive). Synthetic tokens
     * created during repair use -1 for both.
     */
    private abstract static class Token
    {
        public final int start;
        public final int end;

        protected Token(int start, int end)
        {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Literal text between tags. Its characters are decoded only later, in emitTokens.
     */
    private static class TextToken extends Token
    {
        public TextToken(int start, int end)
        {
            super(start, end);
        }
    }

    /**
     * An opening tag with its lower-cased name, decoded attributes, and whether it ended with
     * "/>".
     */
    private static class StartTag extends Token
    {
        public final String name;
        public final IGenericDictionary<String, String> attributes;
        public final boolean selfClosing;

        public StartTag(int start, int end, char[] buffer, int namePos, int nameEnd, IGenericDictionary<String, String> attributes, boolean selfClosing)
        {
            super(start, end);
            // Lower-casing the name here lets every later lookup and comparison work on one
            // spelling, whatever case the source used.
            this.name = StringHelper.toLower(StringHelper.fromChars(buffer, namePos, nameEnd - namePos), BindingContext.getCurrent());

            this.attributes = attributes;
            this.selfClosing = selfClosing;
        }
    }

    /**
     * A closing tag whose name is lower-cased, like StartTag's, so the two can be compared
     * directly.
     */
    private static class EndTag extends Token
    {
        public final String name;

        public EndTag(int start, int end, char[] buffer, int namePos, int nameEnd)
        {
            super(start, end);
            this.name = StringHelper.toLower(StringHelper.fromChars(buffer, namePos, nameEnd - namePos), BindingContext.getCurrent());
        }

        /**
         * Synthetic end tag with no source span. The caller must pass a name that is already lower
         * case, which holds because every caller takes it from a StartTag.
         */
        public EndTag(String name)
        {
            super(-1, -1);
            this.name = name;
        }
    }

    /**
     * Splits input[start, start+length) into text, start-tag and end-tag tokens. Comments,
     * bracketed "<![" sections and "<?...?>" directives are consumed and produce no token.
     * bodyStarted[0] reports whether any start tag was named body.
     */
    private List<Token> tokenize(char[] input, int start, int length, boolean[] bodyStarted)
    {
        List<Token> tokens = new List<Token>();
        // The flag is reset first, so it reflects only this input.
        bodyStarted[0] = false;
        int pos = start;
        int count = start + length;
        for (;;)
        {
            // Gathers text up to the next '<'. Empty runs produce no token.
            int textStart = pos;
            while (pos < count && input[pos] != '<')
            {
                ++pos;
            }
            if (textStart < pos)
            {
                tokens.addItem(new TextToken(textStart, pos));
            }
            // Input that ends without another '<' finishes the scan.
            if (pos >= count || input[pos] != '<')
            {
                break;
            }
            // tagStart points at '<', and pos moves past the character that selects the tag kind.
            int tagStart = pos++;
            char c = input[pos++];
            char lastChar = ' ';
            switch (c)
            {
                // An end tag's name runs to the first whitespace or '>'. If '>' does not follow
                // the name directly, as in "</b x>" or at the end of input, the consumed part is
                // kept as literal text rather than treated as a tag.
                case '/':
                    int namePos = pos;
                    while (pos < count && (input[pos] > ' ' && input[pos] != '>'))
                    {
                        ++pos;
                    }
                    int nameEnd = pos;
                    if (pos >= count || input[pos] != '>')
                    {
                        tokens.addItem(new TextToken(tagStart, pos));
                        break;
                    }
                    ++pos;
                    tokens.addItem(new EndTag(tagStart, pos, input, namePos, nameEnd));
                    break;
                // In "<![" sections, brackets are counted so nested ones balance. "<![a[b]]>"
                // reaches depth 0 at the second ']', and the following '>' is then consumed.
                case '!':
                    c = input[pos++];
                    if (c == '[')
                    {
                        int depth = 1;
                        while (pos < count && depth > 0)
                        {
                            if (input[pos] == '[')
                            {
                                ++depth;
                            }
                            else if (input[pos] == ']')
                            {
                                --depth;
                            }
                            ++pos;
                        }
                        if (pos < count && input[pos] == '>')
                        {
                            ++pos;
                        }
                    }
                    else if (c == '-' && input[pos] == '-')
                    {
                        // Reads until two consecutive '-' characters have been seen, then steps
                        // over one more character, normally the '>' of "-->".
                        c = input[pos++];
                        while (pos < count && (c != '-' || lastChar != '-'))
                        {
                            lastChar = c;
                            c = input[pos++];
                        }

                        // At the end of input the comment simply ends, with no error.
                        if (pos < count)
                        {
                            ++pos;
                        }
                    }
                    break;
                // A directive ends at "?>" or "/>". Any other '>' is treated as part of it.
                case '?':
                    for (;;)
                    {
                        if (c == '>' && lastChar == '?')
                        {
                            break;
                        }
                        else if (c == '>' && lastChar == '/')
                        {
                            break;
                        }
                        lastChar = c;

                        if (pos >= count)
                        {
                            // An unterminated directive is the only case in which tokenizing fails
                            // with an exception.
                            throw new PptxReadException("EOF in processing directive.");
                        }
                        c = input[pos++];
                    }
                    break;
                // A start tag. pos steps back so the name begins right after '<'. The name stops
                // at whitespace, '/' or '>'.
                default:
                    --pos;
                    namePos = pos;
                    while (pos < count && (input[pos] > ' ' && input[pos] != '/' && input[pos] != '>'))
                    {
                        ++pos;
                    }
                    nameEnd = pos;
                    boolean selfClosing = false;
                    // Whitespace between the name and the first attribute is skipped.
                    while (pos < count && input[pos] <= ' ')
                    {
                        ++pos;
                    }
                    Dictionary<String, String> attrs = new Dictionary<String, String>();
                    // Reads attributes until '/' or '>'. An attribute with no '=' is consumed but
                    // not stored, and a repeated name keeps its last value.
                    while (pos < count && input[pos] != '/' && input[pos] != '>')
                    {
                        int attrNamePos = pos;
                        while (pos < count && (input[pos] > ' ' && input[pos] != '=' && input[pos] != '>'))
                        {
                            ++pos;
                        }
                        int attrNameEnd = pos;
                        while (pos < count && input[pos] <= ' ')
                        {
                            ++pos;
                        }
                        // If the tag ends right after an attribute name, that bare name is
                        // dropped.
                        if (pos >= count || input[pos] == '>')
                        {
                            break;
                        }
                        if (input[pos] == '=')
                        {
                            ++pos;
                            while (pos < count && input[pos] <= ' ')
                            {
                                ++pos;
                            }
                            int valuePos, valueEnd;
                            // A quote character ends a quoted value only when it is followed by
                            // whitespace, '>', '/', or the end of input. In title="a"b" the value
                            // is therefore a"b. valueEnd stops at the closing quote, so the quote
                            // is not part of the value.
                            if (pos < count && (input[pos] == '\'' || input[pos] == '"'))
                            {
                                char quotationMark = input[pos++];
                                valuePos = pos;
                                while (pos < count && (input[pos] != quotationMark
                                    || (input[pos] == quotationMark && pos + 1 < count
                                        && input[pos + 1] != '\r' && input[pos + 1] != '\n' && input[pos + 1] != ' '
                                        && input[pos + 1] != '>' && input[pos + 1] != '/')))
                                {
                                    ++pos;
                                }
                                valueEnd = pos;
                            }
                            else
                            {
                                // An unquoted value runs to whitespace or '>'. A '/' is kept in
                                // it, so src=a/> gives the value "a/".
                                valuePos = pos;
                                while (pos < count && (input[pos] > ' ' && input[pos] != '>'))
                                {
                                    ++pos;
                                }
                                valueEnd = pos;
                            }
                            // Values are decoded with whitespace preserved. The attribute name
                            // keeps its source case.
                            attrs.set_Item(StringHelper.fromChars(input, attrNamePos, attrNameEnd - attrNamePos),
                                decodeText(input, valuePos, valueEnd - valuePos));
                        }
                        while (pos < count && input[pos] <= ' ')
                        {
                            ++pos;
                        }
                    }
                    // Only a '/' met where the attribute loop stopped marks the tag as
                    // self-closing. The next character, normally '>', is then consumed.
                    if (pos < count && input[pos] == '/')
                    {
                        ++pos;
                        selfClosing = true;
                    }
                    if (pos < count)
                    {
                        ++pos;
                    }
                    StartTag tag = new StartTag(tagStart, pos, input, namePos, nameEnd, attrs, selfClosing);
                    tokens.addItem(tag);
                    // Once set, the flag is never cleared by later tags.
                    if (!bodyStarted[0])
                    {
                        bodyStarted[0] = StringHelper.equals(tag.name, "body", (short) 4);
                    }
                    // raw text elements: everything up to the matching end tag is plain text
                    if (!tag.selfClosing && rawTextElements.containsKey(tag.name))
                    {
                        // Scans for "</name" (compared through StringHelper.compare), optional
                        // whitespace and '>'. The content in between becomes one text token,
                        // followed by a synthetic end tag, and pos resumes after the '>'.
                        int rawStart = pos;
                        while (pos + 1 < count)
                        {
                            if (input[pos] == '<' && input[pos + 1] == '/'
                                && pos + 2 + tag.name.length() < count
                                    && StringHelper.compare(
                                        StringHelper.fromChars(input, pos + 2, tag.name.length()), tag.name, (short) 3) == 0)
                            {
                                int idx = pos + 2 + tag.name.length();
                                while (idx < count && input[idx] <= ' ')
                                {
                                    ++idx;
                                }
                                if (input[idx] == '>')
                                {
                                    if (rawStart < pos)
                                    {
                                        tokens.addItem(new TextToken(rawStart, pos));
                                    }
                                    // The synthetic end tag uses the start tag's already
                                    // lower-cased name.
                                    tokens.addItem(new EndTag(tag.name));
                                    pos = idx + 1;
                                    break;
                                }
                            }
                            ++pos;
                        }
                    }
                    break;
            }
        }
        return tokens;
    }

    // Balances start and end tags; inline elements closed out of order are re-opened.
    private static void fixNesting(List<Token> tokens, char[] input)
    {
        // openStack holds the elements still open, innermost last. Each entry records the index of
        // its start tag in outputTokens, which insertToken keeps current. laterInline temporarily
        // holds inline tags that must be reopened after a block end tag.
        List<OpenElement> openStack = new List<OpenElement>();
        List<Token> outputTokens = new List<Token>();
        List<Token> laterInline = new List<Token>();
        for (int i = 0; i < tokens.size(); ++i)
        {
            // Start tags are copied through. Void or self-closing ones get an immediate end tag
            // and are never pushed, so later repair never has to close them.
            if (TypeHelper.is(tokens.get_Item(i), StartTag.class))
            {
                StartTag tag = (StartTag)tokens.get_Item(i);
                outputTokens.addItem(tag);
                if (tag.selfClosing || voidElements.containsKey(tag.name))
                {
                    outputTokens.addItem(new EndTag(tag.name));
                }
                else
                {
                    openStack.addItem(new OpenElement(tag, outputTokens.size() - 1));
                }
            }
            else if (TypeHelper.is(tokens.get_Item(i), EndTag.class))
            {
                EndTag endTag = (EndTag)tokens.get_Item(i);
                // End tags for void elements are ignored, because their start tags were already
                // closed.
                if (voidElements.containsKey(endTag.name))
                {
                    continue;
                }

                // The common case is an end tag matching the innermost open element: pop it and
                // copy the tag through.
                if (openStack.size() > 0
                    && StringHelper.areEqual(openStack.get_Item(openStack.size() - 1).openTag.name,
                        endTag.name))
                {
                    openStack.removeAt(openStack.size() - 1);
                    outputTokens.addItem(endTag);
                }
                else if (inlineElements.containsKey(endTag.name))
                {
                    // Finds the innermost open element with this inline name. If none is found,
                    // the end tag is dropped.
                    int stackPos = openStack.size() - 1;
                    for (; stackPos >= 0
                        && !StringHelper.areEqual(openStack.get_Item(stackPos).openTag.name,
                                endTag.name);
                        --stackPos)
                    {
                    }
                    if (stackPos >= 0)
                    {
                        StartTag tag = openStack.get_Item(stackPos).openTag;
                        // For each element opened after the inline one, the end tag is inserted
                        // just before that element's start tag, and the inline start tag is
                        // reopened just after it. From <b><i>x</b> with b at 0 and i at 1, the
                        // output becomes <b></b><i><b>x</b>. Later, </i> closes i, and the empty
                        // <b></b> is removed at the end, giving <i><b>x</b></i>.
                        for (int j = stackPos + 1; j < openStack.size(); ++j)
                        {
                            int position = openStack.get_Item(j).position;
                            insertToken(outputTokens, position, endTag, openStack, j);
                            // position was read before the first insert, so the shifted start tag
                            // now sits at position+1 and the reopened tag goes right after it at
                            // position+2.
                            insertToken(outputTokens, position + 2, tag, openStack, j + 1);
                        }
                        openStack.removeAt(stackPos);
                        outputTokens.addItem(endTag);
                    }
                }
                else
                {
                    // A non-inline end tag that does not match the innermost element closes
                    // everything opened after its match. If it has no match on the stack, it is
                    // dropped.
                    int stackPos = openStack.size() - 1;
                    for (; stackPos >= 0
                        && !StringHelper.areEqual(openStack.get_Item(stackPos).openTag.name,
                                endTag.name);
                        --stackPos)
                    {
                    }
                    if (stackPos >= 0)
                    {
                        StartTag tag = openStack.get_Item(stackPos).openTag;
                        // Walks from the innermost element outward, emitting an end tag for each.
                        // Inline elements stay on the stack and are queued for reopening, while
                        // block elements are removed. <p><b>x</p>y</b> becomes
                        // <p><b>x</b></p><b>y</b>.
                        for (int j = openStack.size() - 1; j > stackPos; --j)
                        {
                            OpenElement item = openStack.get_Item(j);
                            if (inlineElements.containsKey(item.openTag.name))
                            {
                                laterInline.addItem(item.openTag);
                            }
                            else
                            {
                                openStack.removeAt(j);
                            }
                            outputTokens.addItem(new EndTag(item.openTag.name));
                        }
                        openStack.removeAt(stackPos);
                        outputTokens.addItem(endTag);
                        // The queued inline tags reopen right after the end tag, in
                        // innermost-first order, and their stack entries remain so their own end
                        // tags can close them later.
                        outputTokens.addRange(laterInline);
                        laterInline.clear();
                    }
                }
            }
            else if (TypeHelper.is(tokens.get_Item(i), TextToken.class))
            {
                outputTokens.addItem(tokens.get_Item(i));
            }
        }
        // Elements still open at the end of input are closed innermost first.
        for (int i = openStack.size() - 1; i >= 0; --i)
        {
            OpenElement entry = openStack.get_Item(i);
            outputTokens.addItem(new EndTag(entry.openTag.name));
        }
        // drop empty inline elements
        for (int i = 1; i < outputTokens.size(); ++i)
        {
            if (TypeHelper.is(outputTokens.get_Item(i), EndTag.class))
            {
                EndTag t = (EndTag)outputTokens.get_Item(i);
                // A start tag immediately followed by its own inline end tag is removed as a pair.
                // Stepping i back by two re-checks the pair that now touches, so <b><i></i></b>
                // collapses completely.
                if (inlineElements.containsKey(t.name)
                    && TypeHelper.is(outputTokens.get_Item(i - 1), StartTag.class)
                    && StringHelper.areEqual(((StartTag)outputTokens.get_Item(i - 1)).name, t.name))
                {
                    outputTokens.removeAt(i - 1);
                    outputTokens.removeAt(i - 1);
                    i -= 2;
                }
            }
        }

        // The caller's list is refilled in place, so the caller's reference now holds the repaired
        // sequence.
        tokens.clear();
        tokens.setCapacity(outputTokens.size());
        tokens.addRange(outputTokens);
    }

    /**
     * Inserts a token and shifts the recorded positions of stack entries from index start upward
     * that sit at or after pos. Entries below start were opened earlier, so their start tags
     * precede pos and need no change.
     */
    private static void insertToken(List<Token> outputTokens, int pos, Token token, List<OpenElement> openStack, int start)
    {
        outputTokens.insertItem(pos, token);
        for (int j = start; j < openStack.size(); ++j)
        {
            OpenElement entry = openStack.get_Item(j);
            if (entry.position >= pos)
            {
                entry.position++;
            }
        }
    }

    /**
     * Replays the repaired tokens through the sinks, keeping a stack of ElementState that mirrors
     * the element nesting. Each start tag pushes the current state and derives a child state, and
     * each end tag restores the saved one. This relies on fixNesting having balanced every start
     * tag with an end tag.
     */
    private void emitTokens(List<Token> tokens, char[] buffer)
    {
        List<ElementState> stack = new List<ElementState>();
        // The root state has trim set, so text before body is sent to writeStyledText until a body
        // tag clears trim.
        ElementState state = new ElementState();
        Iterator iterator = tokens.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Token token = (Token)iterator.next();
                StartTag tag = TypeHelper.as(token, StartTag.class);
                if (tag != null)
                {
                    // Whether to report the element is decided by the parent's state, before the
                    // child state is derived. An img element is therefore still opened, and only
                    // what lies inside it is suppressed.
                    if (!state.skipText)
                    {
                        openElement(tag.name, tag.attributes);
                    }

                    stack.addItem(state);
                    state = new ElementState(state);
                    // The case numbers line up with rawContentTags. pre keeps whitespace. script
                    // and style keep whitespace, leave entities undecoded and route text to
                    // writeStyledText as "style". plaintext keeps whitespace and leaves entities
                    // undecoded. img suppresses what it contains. body clears trim so its text
                    // reaches writeText.
                    switch (rawContentTags.indexOf(tag.name))
                    {
                        case 0:
                            state.preserve = true;
                            break;
                        case 1:
                        case 2:
                            state.preserve = true;
                            state.styled = true;
                            state.trim = true;
                            state.styleName = "style";
                            break;
                        case 3:
                            state.preserve = true;
                            state.styled = true;
                            break;
                        case 4:
                            state.skipText = true;
                            state.trim = true;
                            break;
                        case 5:
                            state.trim = false;
                            break;
                        default:
                            break;
                    }

                    String[] styleValue = { null };
                    // The style attribute is passed to writeAttribute on its own after the element
                    // is opened. It also remains in the dictionary given to openElement.
                    boolean hasStyle = tag.attributes.tryGetValue("style", styleValue);
                    String style = styleValue[0];
                    if (hasStyle)
                    {
                        writeAttribute("style", style);
                    }
                    // Entering a preserving or suppressing element resets lastWasSpace, so
                    // whitespace collapsing starts fresh at the next collapsed text.
                    if (!state.skipText && !state.preserve)
                    {
                        continue;
                    }

                    lastWasSpace = false;
                    continue;
                }

                EndTag endTag = TypeHelper.as(token, EndTag.class);
                if (endTag != null)
                {
                    // The saved parent state is restored before the check, so the close call is
                    // made or skipped by the same rule that governed the open call.
                    state = stack.get_Item(stack.size() - 1);
                    if (!state.skipText)
                    {
                        closeElement(endTag.name);
                    }
                    stack.removeAt(stack.size() - 1);
                    continue;
                }

                TextToken textToken = TypeHelper.as(token, TextToken.class);
                if (textToken != null && !state.skipText)
                {
                    // Decoding follows the current state: preserve keeps whitespace, and styled
                    // leaves '&' undecoded. Text that decodes to an empty string, such as a
                    // collapsed space after another space, emits nothing.
                    String text = decodeEntities(buffer, textToken.start, textToken.end - textToken.start, state.preserve, state.styled);
                    if (text.length() > 0)
                    {
                        // With trim set, text goes only to writeStyledText and never also to
                        // writeText.
                        if (state.trim)
                        {
                            writeStyledText(text, state.styleName);
                            continue;
                        }
                        writeText(text);
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Per-element emission flags that a child element inherits from its parent. Only the start tag
     * switch in emitTokens changes them.
     */
    private static class ElementState
    {
        boolean preserve;
        boolean styled;
        boolean trim;
        boolean skipText;
        String styleName;

        /**
         * The root state starts with trim set and every other flag off.
         */
        public ElementState()
        {
            trim = true;
        }

        /**
         * Copies every flag, so a setting made on an outer element applies to all the elements
         * nested inside it.
         */
        public ElementState(ElementState parent)
        {
            preserve = parent.preserve;
            trim = parent.trim;
            skipText = parent.skipText;
            styled = parent.styled;
            styleName = parent.styleName;
        }
    }

    /**
     * A stack entry for fixNesting: the start tag and the index of that tag in the output list.
     */
    private static class OpenElement
    {
        StartTag openTag;
        /**
         * This field is mutable because insertToken shifts it whenever tokens are inserted at or
         * before it.
         */
        int position;
        public OpenElement(StartTag tag, int position)
        {
            this.openTag = tag;
            this.position = position;
        }
    }

    /**
     * Decodes an attribute value. Whitespace is kept and entities are decoded.
     */
    private String decodeText(char[] buffer, int start, int length)
    {
        return decodeEntities(buffer, start, length, true, false);
    }

    /**
     * Decodes references and normalizes whitespace in buffer[start, start+length). A reference
     * that is malformed or unknown is left as a literal '&', and scanning resumes just after it.
     * Every character at or below ' ', control characters included, counts as whitespace.
     */
    private String decodeEntities(char[] buffer, int start, int length, boolean preserve, boolean styled)
    {
        TextBuilder result = new TextBuilder(length);
        int i = start;
        int count = i + length;
        while (i < count)
        {
            char ch = buffer[i++];
            // When styled is set, '&' is copied as it stands and no reference is decoded.
            if (!styled && ch == '&')
            {
                int pos = i;
                if (i < count && buffer[i] == '#')
                {
                    // Numeric references: &#65; and &#x41; both give 'A'; the hex form accumulates
                    // 4 * 16 + 1 = 65.
                    int v = 0;
                    if (++i < count && (buffer[i] == 'x' || buffer[i] == 'X'))
                    {
                        ++i;
                        while (i < count)
                        {
                            if (buffer[i] >= '0' && buffer[i] <= '9')
                            {
                                v = v * 16 + (buffer[i] - '0');
                            }
                            else if (buffer[i] >= 'A' && buffer[i] <= 'F')
                            {
                                v = v * 16 + (buffer[i] - 'A' + 10);
                            }
                            else if (buffer[i] >= 'a' && buffer[i] <= 'f')
                            {
                                v = v * 16 + (buffer[i] - 'a' + 10);
                            }
                            else
                            {
                                break;
                            }
                            ++i;
                        }
                    }
                    else
                    {
                        // With no 'x', digits are read as decimal. The int can overflow on long
                        // digit runs, and the char cast below keeps only the low 16 bits, so
                        // &#65601; yields 65601 - 65536 = 65, which is 'A'.
                        while (i < count && buffer[i] >= '0' && buffer[i] <= '9')
                        {
                            v = v * 10 + (buffer[i] - '0');
                            ++i;
                        }
                    }
                    // A numeric reference counts only when ';' ends it. "&#;" has no digits and
                    // yields char 0, which is then handled as whitespace.
                    if (i < count && buffer[i] == ';')
                    {
                        ch = (char)v;
                        ++i;
                    }
                    else
                    {
                        // Without ';', i returns to just after '&'. ch is still '&', so '&' is
                        // output and the digits are re-read as plain text.
                        i = pos;
                    }
                }
                else
                {
                    // A named reference runs to whitespace, '&' or ';'. Only a ';' terminator
                    // allows a lookup, so "&amp x" stays literal.
                    while (i < count && buffer[i] > ' ' && buffer[i] != '&' && buffer[i] != ';')
                    {
                        ++i;
                    }
                    if (i < count && buffer[i] == ';')
                    {
                        ++i;
                        Character[] entityValue = { '\0' };
                        // The lookup key excludes the '&' and the ';'. For "&lt;" the key is "lt",
                        // which decodes to '<'.
                        boolean found = entities.tryGetValue(StringHelper.fromChars(buffer, pos, i - pos - 1), entityValue);
                        char sch = entityValue[0];
                        if (found)
                        {
                            ch = sch;
                        }
                        else
                        {
                            i = pos;
                        }
                    }
                    else
                    {
                        i = pos;
                    }
                }
            }
            // Decoded characters are tested too, so "&#32;" collapses like a real space, while
            // &nbsp; (160) is above ' ' and is always kept.
            if (ch <= ' ')
            {
                if (preserve)
                {
                    result.append(ch);
                }
                else
                {
                    // Collapsing keeps only the first whitespace character of a run, even across
                    // calls. "a " followed by the token " c" gives "a " and then "c".
                    if (!lastWasSpace)
                    {
                        result.append(' ');
                        lastWasSpace = true;
                    }
                }
            }
            else
            {
                result.append(ch);
                lastWasSpace = false;
            }
        }
        return result.toString();
    }
}
