/*
 * Turns a linked chain of HTML tokens into an HtmlDom whose HTML, HEAD and BODY nodes already
 * exist, repairing malformed markup as it goes. buildDocument walks the chain through getNext in a
 * seven-state machine and calls createElement for each start tag it processes. It places the
 * result into the current head or body container. SELECT, OPTION, OPTGROUP and text-bearing
 * elements are handed to reader methods that consume their own tokens and return the token where
 * the main loop resumes. Recoverable problems become CssError entries in the caller's ErrorList,
 * while unknown tags and broken internal invariants throw.
 */
package com.belvovio.editor.htmlcss.context;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.DocType;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.elements.AbbrElement;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.AudioElement;
import com.belvovio.editor.htmlcss.elements.BElement;
import com.belvovio.editor.htmlcss.elements.BaseElement;
import com.belvovio.editor.htmlcss.elements.BdiElement;
import com.belvovio.editor.htmlcss.elements.BdoElement;
import com.belvovio.editor.htmlcss.elements.BlockquoteElement;
import com.belvovio.editor.htmlcss.elements.BodyElement;
import com.belvovio.editor.htmlcss.elements.BrElement;
import com.belvovio.editor.htmlcss.elements.ButtonElement;
import com.belvovio.editor.htmlcss.elements.CenterElement;
import com.belvovio.editor.htmlcss.elements.CiteElement;
import com.belvovio.editor.htmlcss.elements.CodeElement2;
import com.belvovio.editor.htmlcss.elements.CustomElement;
import com.belvovio.editor.htmlcss.elements.DelElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.EmElement;
import com.belvovio.editor.htmlcss.elements.EmbedElement;
import com.belvovio.editor.htmlcss.elements.FieldsetElement;
import com.belvovio.editor.htmlcss.elements.FigcaptionElement;
import com.belvovio.editor.htmlcss.elements.FigureElement2;
import com.belvovio.editor.htmlcss.elements.FontElement;
import com.belvovio.editor.htmlcss.elements.HeadElement;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.HgroupElement;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.elements.HtmlRootElement;
import com.belvovio.editor.htmlcss.elements.IFrameElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.InputElement;
import com.belvovio.editor.htmlcss.elements.InsElement;
import com.belvovio.editor.htmlcss.elements.ItalicElement;
import com.belvovio.editor.htmlcss.elements.KbdElement;
import com.belvovio.editor.htmlcss.elements.LabelElement;
import com.belvovio.editor.htmlcss.elements.LegendElement;
import com.belvovio.editor.htmlcss.elements.LinkElement;
import com.belvovio.editor.htmlcss.elements.MetaElement;
import com.belvovio.editor.htmlcss.elements.NoscriptElement;
import com.belvovio.editor.htmlcss.elements.ObjectElement;
import com.belvovio.editor.htmlcss.elements.OptgroupElement;
import com.belvovio.editor.htmlcss.elements.OptionElement;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.elements.PreElement;
import com.belvovio.editor.htmlcss.elements.QuoteElement2;
import com.belvovio.editor.htmlcss.elements.RubyElement2;
import com.belvovio.editor.htmlcss.elements.RubyParenthesisElement;
import com.belvovio.editor.htmlcss.elements.RubyTextElement;
import com.belvovio.editor.htmlcss.elements.SampleElement;
import com.belvovio.editor.htmlcss.elements.ScriptElement;
import com.belvovio.editor.htmlcss.elements.SelectElement;
import com.belvovio.editor.htmlcss.elements.SourceElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.StrikeThroughElement;
import com.belvovio.editor.htmlcss.elements.StrongElement;
import com.belvovio.editor.htmlcss.elements.StyleElement;
import com.belvovio.editor.htmlcss.elements.SubElement;
import com.belvovio.editor.htmlcss.elements.SupElement;
import com.belvovio.editor.htmlcss.elements.TextAreaElement;
import com.belvovio.editor.htmlcss.elements.TimeElement;
import com.belvovio.editor.htmlcss.elements.TitleElement;
import com.belvovio.editor.htmlcss.elements.UElement;
import com.belvovio.editor.htmlcss.elements.VarElement;
import com.belvovio.editor.htmlcss.elements.WbrElement;
import com.belvovio.editor.htmlcss.definitionlist.DdElement;
import com.belvovio.editor.htmlcss.definitionlist.DlElement;
import com.belvovio.editor.htmlcss.definitionlist.DtElement;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.ListContainerElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.list.UnorderedListElement;
import com.belvovio.editor.htmlcss.sectioning.Address;
import com.belvovio.editor.htmlcss.sectioning.Article;
import com.belvovio.editor.htmlcss.sectioning.Aside;
import com.belvovio.editor.htmlcss.sectioning.Footer;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Nav;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.tables.Caption;
import com.belvovio.editor.htmlcss.tables.TableBody;
import com.belvovio.editor.htmlcss.tables.TableColumn;
import com.belvovio.editor.htmlcss.tables.TableColumnGroup;
import com.belvovio.editor.htmlcss.tables.TableElement2;
import com.belvovio.editor.htmlcss.tables.TableFooter;
import com.belvovio.editor.htmlcss.tables.TdElement;
import com.belvovio.editor.htmlcss.tables.ThElement;
import com.belvovio.editor.htmlcss.tables.TheadElement;
import com.belvovio.editor.htmlcss.tables.TrElement;
import com.belvovio.editor.htmlcss.nodes.CommentToken;
import com.belvovio.editor.htmlcss.nodes.ConditionalIfToken;
import com.belvovio.editor.htmlcss.nodes.DoctypeToken;
import com.belvovio.editor.htmlcss.nodes.EndIfToken;
import com.belvovio.editor.htmlcss.nodes.EndTagToken;
import com.belvovio.editor.htmlcss.nodes.HtmlTokenBase;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.nodes.MathEntity;
import com.belvovio.editor.htmlcss.nodes.StartTag;
import com.belvovio.editor.htmlcss.nodes.SvgEntity;
import com.belvovio.editor.htmlcss.nodes.TextNode;
import com.belvovio.editor.htmlcss.nodes.XmlDeclaration2;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper functions generating a tree from HTML token container
 * 
 * String comparisons use the comparison code (short) 5, which is the ordinal ignore-case comparison.
 */

public class TreeBuilder
{		
	/**
	 * Creates an element according to the tag name of specified start tag and parses the tag attributes
	 * 
	 * @param startTag  Starts tag of the element
	 * 
	 * @return Parse element from the specified start tag
	 * 
	 * @exception com.belvovio.editor.exception.InvalidOperationException The tag name is unsupported,
	 * or the tag name of an office-generated element is invalid.
	 */
	
	public static HtmlElement createElement(StartTag startTag)
	{
		// The switch below compares against lowercase literals, so the name is normalised first: a
		// tag written as DIV or Div reaches the "div" case. The lowercased form is also what ends
		// up in the custom element name and in the error messages of the default branch.
		String tagNameInLowerInvariantCase = StringExtensions.toLowerInvariant(startTag.getTagName());
		
		// Each case either builds the element and copies all of the start tag's attributes into it
		// with copyAttributes, or hands the attribute collection to a static factory of the
		// element class, which then decides how the attributes are read. Nothing is attached to a
		// tree here; the caller places the returned element. Names without a case reach the
		// default branch, which either builds a CustomElement or throws.
		switch (tagNameInLowerInvariantCase) {
		case "html":
		{
			// The HTML, HEAD and BODY objects built here are never inserted by buildDocument; it
			// only copies their attributes into the corresponding nodes that HtmlDom already owns.
			// These three cases must therefore keep copying attributes for that merge to see them.
			HtmlRootElement mainRoot = new HtmlRootElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), mainRoot.getAttributes(), null);
			return mainRoot;
		}
		case "head":
		{
			HeadElement head = new HeadElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), head.getAttributes(), null);
			return head;
		}
		case "base":
		{
			// BASE, META and LINK come from factories. When one of these three is met inside or
			// after the body, buildDocument recognises it by its class, not by its category, and
			// either sends it to the head insertion point or drops it.
			return BaseElement.parse (startTag.getAttributes());
		}
		case "meta":
		{
			return MetaElement.fromAttributes (startTag.getAttributes());
		}
		case "title":
		{
			// TITLE is read by readTextElement, which collects everything up to the closing tag as
			// text instead of parsing it as markup.
			TitleElement title = new TitleElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), title.getAttributes(), null);
			return title;
		}
		case "link":
		{
			return LinkElement.fromAttributes (startTag.getAttributes());
		}
		case "body":
		{
			BodyElement body = new BodyElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), body.getAttributes(), null);
			return body;
		}
		case "div":
		{
			DivElement2 div = new DivElement2 ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), div.getAttributes(), null);
			return div;
		}
		case "fieldset":
		{
			FieldsetElement fieldset = new FieldsetElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), fieldset.getAttributes(), null);
			return fieldset;
		}
		case "legend":
		{
			LegendElement legend = new LegendElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), legend.getAttributes(), null);
			return legend;
		}
		case "object":
		{
			// OBJECT, EMBED, IFRAME, AUDIO and SOURCE go to their factories with the raw attribute
			// collection and no copyAttributes call follows, so how attributes reach these
			// elements rests with each factory.
			return ObjectElement.fromAttributes (startTag.getAttributes());
		}
		case "embed":
		{
			return EmbedElement.parse(startTag.getAttributes());
		}
		case "iframe":
		{
			return IFrameElement.fromElement(startTag.getAttributes());
		}
		case "audio":
		{
			return AudioElement.parse(startTag.getAttributes());
		}
		case "source":
		{
			return SourceElement.fromElement(startTag.getAttributes());
		}
		case "p":
		{
			ParagraphElement2 paragraph = new ParagraphElement2 ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), paragraph.getAttributes(), null);
			return paragraph;
		}
		case "pre":
		{
			PreElement pre = new PreElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), pre.getAttributes(), null);
			return pre;
		}
		case "center":
		{
			CenterElement center = new CenterElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), center.getAttributes(), null);
			return center;
		}
		case "ruby":
		{
			// RUBY, RT and RP are created as separate elements; an RP is later read by
			// readOptionOrRpContent, where an RT start tag ends the RP's text.
			RubyElement2 ruby = new RubyElement2();
			AttributeCollection.copyAttributes(startTag.getAttributes(), ruby.getAttributes(), null);
			return ruby;
		}
		case "rt":
		{
			RubyTextElement rt = new RubyTextElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), rt.getAttributes(), null);
			return rt;
		}
		case "rp":
		{
			RubyParenthesisElement rp = new RubyParenthesisElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), rp.getAttributes(), null);
			return rp;
		}
		case "main":
		{
			Main main = new Main();
			AttributeCollection.copyAttributes(startTag.getAttributes(), main.getAttributes(), null);
			return main;
		}
		case "section":
		{
			Section2 section = new Section2();
			AttributeCollection.copyAttributes(startTag.getAttributes(), section.getAttributes(), null);
			return section;
		}
		case "address":
		{
			Address address = new Address();
			AttributeCollection.copyAttributes(startTag.getAttributes(), address.getAttributes(), null);
			return address;
		}
		case "article":
		{
			Article article = new Article();
			AttributeCollection.copyAttributes(startTag.getAttributes(), article.getAttributes(), null);
			return article;
		}
		case "aside":
		{
			Aside aside = new Aside();
			AttributeCollection.copyAttributes(startTag.getAttributes(), aside.getAttributes(), null);
			return aside;
		}
		case "header":
		{
			Header header = new Header();
			AttributeCollection.copyAttributes(startTag.getAttributes(), header.getAttributes(), null);
			return header;
		}
		case "footer":
		{
			Footer footer = new Footer();
			AttributeCollection.copyAttributes(startTag.getAttributes(), footer.getAttributes(), null);
			return footer;
		}
		case "nav":
		{
			Nav nav = new Nav();
			AttributeCollection.copyAttributes(startTag.getAttributes(), nav.getAttributes(), null);
			return nav;
		}
		case "dl":
		{
			DlElement dlList = new DlElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), dlList.getAttributes(), null);
			return dlList;
		}
		case "dt":
		{
			DtElement dt = new DtElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), dt.getAttributes(), null);
			return dt;
		}
		case "dd":
		{
			DdElement dd = new DdElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), dd.getAttributes(), null);
			return dd;
		}
		case "em":
		{
			EmElement em = new EmElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), em.getAttributes(), null);
			return em;
		}
		case "u":
		{
			UElement u = new UElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), u.getAttributes(), null);
			return u;
		}
		case "b":
		{
			BElement b = new BElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), b.getAttributes(), null);
			return b;
		}
		case "i":
		{
			ItalicElement i = new ItalicElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), i.getAttributes(), null);
			return i;
		}
		case "s":
		{
			// S and STRIKE share StrikeThroughElement; the constructor flag is false for "s" and
			// true for "strike", which is the only difference between the two cases.
			StrikeThroughElement strikeThrough = new StrikeThroughElement (false);
			AttributeCollection.copyAttributes(startTag.getAttributes(), strikeThrough.getAttributes(), null);
			return strikeThrough;
		}
		case "strike":
		{
			StrikeThroughElement strikeThrough = new StrikeThroughElement (true);
			AttributeCollection.copyAttributes(startTag.getAttributes(), strikeThrough.getAttributes(), null);
			return strikeThrough;
		}
		case "strong":
		{
			StrongElement strong = new StrongElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), strong.getAttributes(), null);
			return strong;
		}
		case "sub":
		{
			SubElement sub = new SubElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), sub.getAttributes(), null);
			return sub;
		}
		case "sup":
		{
			SupElement sup = new SupElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), sup.getAttributes(), null);
			return sup;
		}
		case "ins":
		{
			InsElement insertedText = new InsElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), insertedText.getAttributes(), null);
			return insertedText;
		}
		case "del":
		{
			DelElement deleted = new DelElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), deleted.getAttributes(), null);
			return deleted;
		}
		case "var":
		{
			VarElement var = new VarElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), var.getAttributes(), null);
			return var;
		}
		case "samp":
		{
			// The local is named var but holds a SampleElement built for the SAMP tag.
			SampleElement var = new SampleElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), var.getAttributes(), null);
			return var;
		}
		case "kbd":
		{
			KbdElement kbd = new KbdElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), kbd.getAttributes(), null);
			return kbd;
		}
		case "code":
		{
			CodeElement2 code = new CodeElement2();
			AttributeCollection.copyAttributes(startTag.getAttributes(), code.getAttributes(), null);
			return code;
		}
		case "noscript":
		{
			// NOSCRIPT gets special placement in buildDocument: before or inside the head it
			// becomes the head insertion point and is pushed on the head stack, after the head it
			// becomes a body container.
			NoscriptElement noscript = new NoscriptElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), noscript.getAttributes(), null);
			return noscript;
		}
		case "time":
		{
			return TimeElement.parse(startTag.getAttributes());
		}
		case "cite":
		{
			CiteElement cite = new CiteElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), cite.getAttributes(), null);
			return cite;
		}
		case "q":
		{
			return QuoteElement2.fromElement(startTag.getAttributes());
		}
		case "blockquote":
		{
			return BlockquoteElement.parse(startTag.getAttributes());
		}
		case "abbr":
		{
			return AbbrElement.parse(startTag.getAttributes());
		}
		case "hr":
		{
			HrElement horizontalRule = new HrElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), horizontalRule.getAttributes(), null);
			return horizontalRule;
		}
		case "br":
		{
			BrElement br = new BrElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), br.getAttributes(), null);
			return br;
		}
		case "wbr":
		{
			// The local is named br but holds a WbrElement built for the WBR tag.
			WbrElement br = new WbrElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), br.getAttributes(), null);
			return br;
		}
		case "span":
		{
			SpanElement2 span = new SpanElement2 ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), span.getAttributes(), null);
			return span;
		}
		case "h1":
		case "h2":
		case "h3":
		case "h4":
		case "h5":
		case "h6":
		{
			// One case serves all six heading levels: HeadingElement.parse receives the lowercased
			// tag name itself, for example "h3", instead of the attributes, and the attributes are
			// copied into the result afterwards.
			HeadingElement heading = HeadingElement.parse (tagNameInLowerInvariantCase);
			AttributeCollection.copyAttributes(startTag.getAttributes(), heading.getAttributes(), null);
			return heading;
		}
		case "hgroup":
		{
			HgroupElement hgroup = new HgroupElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), hgroup.getAttributes(), null);
			return hgroup;
		}
		case "a":
		{
			return AnchorElement.fromElement (startTag.getAttributes());
		}
		case "figure":
		{
			FigureElement2 figure = new FigureElement2 ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), figure.getAttributes(), null);
			return figure;
		}
		case "figcaption":
		{
			FigcaptionElement figCaption = new FigcaptionElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), figCaption.getAttributes(), null);
			return figCaption;
		}
		case "img":
		{
			return ImageElement.fromElement (startTag.getAttributes());
		}
		case "input":
		{
			return InputElement.fromElement (startTag.getAttributes());
		}
		case "button":
		{
			return ButtonElement.parse (startTag.getAttributes());
		}
		case "label":
		{
			return LabelElement.fromAttributes (startTag.getAttributes());
		}
		case "select":
		{
			// The SELECT returned here is filled by readSelectContent, which buildDocument calls
			// before attaching the element to its parent.
			SelectElement select = new SelectElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), select.getAttributes(), null);
			return select;
		}
		case "option":
		{
			// An OPTION met outside a SELECT in the BeforeRoot, InsideRoot, AfterHead or
			// InsideBody state is wrapped in an artificial SELECT by readOptionContent;
			// buildDocument finds OptionElement instances inside its InnerTextElement branch.
			OptionElement option = new OptionElement ();
			AttributeCollection.copyAttributes(startTag.getAttributes(), option.getAttributes(), null);
			return option;
		}
		case "optgroup":
		{
			// In the first five parser states buildDocument sends an OPTGROUP to
			// readOptgroupContent, which places it in a new SELECT.
			return OptgroupElement.fromAttributes (startTag.getAttributes());
		}
		case "textarea":
		{
			// TEXTAREA and TITLE are read by readEscapableRawText and STYLE and SCRIPT by
			// readRawText, so the inner text of these elements is filled in after the factory
			// returns.
			return TextAreaElement.parse (startTag.getAttributes());
		}
		case "style":
		{
			return StyleElement.fromElement (startTag.getAttributes());
		}
		case "script":
		{
			return ScriptElement.fromElement (startTag.getAttributes());
		}
		case "ol":
		{
			return OrderedListElement.parse (startTag.getAttributes());
		}
		case "ul":
		{
			return UnorderedListElement.parse (startTag.getAttributes());
		}
		case "li":
		{
			return LiElement.parse (startTag.getAttributes());
		}
		case "table":
		{
			return TableElement2.fromAttributes (startTag.getAttributes());
		}
		case "caption":
		{
			Caption caption = new Caption();
			AttributeCollection.copyAttributes(startTag.getAttributes(), caption.getAttributes(), null);
			return caption;
		}
		case "tbody":
		{
			TableBody tBody = new TableBody();
			AttributeCollection.copyAttributes(startTag.getAttributes(), tBody.getAttributes(), null);
			return tBody;
		}
		case "thead":
		{
			TheadElement tHead = new TheadElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), tHead.getAttributes(), null);
			return tHead;
		}
		case "tfoot":
		{
			TableFooter tFoot = new TableFooter();
			AttributeCollection.copyAttributes(startTag.getAttributes(), tFoot.getAttributes(), null);
			return tFoot;
		}
		case "th":
		{
			return ThElement.fromAttributes (startTag.getAttributes());
		}
		case "tr":
		{
			TrElement tr = new TrElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), tr.getAttributes(), null);
			return tr;
		}
		case "td":
		{
			return TdElement.fromAttributes (startTag.getAttributes());
		}
		case "col":
		{
			// When a COL arrives through the void-element path in InsideBody it is put into a
			// COLGROUP, and one is created when neither the insertion point nor its last child is
			// a COLGROUP.
			return TableColumn.fromAttributes (startTag.getAttributes());
		}
		case "colgroup":
		{
			return TableColumnGroup.fromAttributes (startTag.getAttributes());
		}
		case "font":
		{
			FontElement font = new FontElement();
			AttributeCollection.copyAttributes(startTag.getAttributes(), font.getAttributes(), null);
			return font;
		}
		case "bdi":
		{
			return BdiElement.parse (startTag.getAttributes());
		}
		case "bdo":
		{
			return BdoElement.parse (startTag.getAttributes());
		}
		default:
		{
			// Names starting with "o:" become custom elements after validation; this prefix test
			// is the only way an unlisted name avoids the exception at the end of the branch.
			if (isOfficeElementName(tagNameInLowerInvariantCase))
			{
				// office-generated element with the 'o:' prefix
				KeyValuePair<Boolean, String> cond = TagNameValidator.validateTagName(tagNameInLowerInvariantCase);
				// validateTagName reports success in the key and a reason text in the value; a
				// false key aborts with that reason in the message, so a malformed prefixed name
				// stops the whole build just like an unknown tag.
				if (!cond.getKey ().booleanValue ())
				{
					throw new InvalidOperationException (StringExtensions.format ("Tag name '{0}' of the office-generated element is invalid: {1}", tagNameInLowerInvariantCase, cond.getValue ()));
				}
				// The custom element keeps the full lowercased name including its prefix, for
				// example "o:p", and receives every attribute of the start tag.
				CustomElement custom = new CustomElement (tagNameInLowerInvariantCase);
				AttributeCollection.copyAttributes(startTag.getAttributes(), custom.getAttributes(), null);
				return custom;
			}
			String attributes;
			// The attribute text is built for the error message only: when attributes exist, the
			// message gets their count and whatever setParent returns when given serialization
			// options that select the double-quote code; otherwise the phrase "absent attributes"
			// is used.
			if (startTag.getAttributes () != null && startTag.getAttributes ().size () > 0)
			{
				com.belvovio.editor.htmlcss.serialization.SerializationOptions2 serOpt = new com.belvovio.editor.htmlcss.serialization.SerializationOptions2 ();
				serOpt.setDoubleQuoteCode (QuoteType.DoubleQuote.getCode());
				
				attributes = StringExtensions.format ("{0} attributes '{1}'", Integer.valueOf(startTag.getAttributes ().size ()), startTag.getAttributes ().setParent (serOpt));
				
			} else
			{
				attributes = "absent attributes";
			}
			// Unsupported names throw instead of returning null, and buildDocument calls
			// createElement without catching, so one unknown tag aborts the build. The message
			// carries the start index, end index and raw text of the tag's position.
			throw new InvalidOperationException (StringExtensions.format ("Unsupported start tag with name '{0}' and {1} has occured at position ({2}-{3}): '{4}'",
																							 tagNameInLowerInvariantCase, attributes, Integer.valueOf(startTag.getPosition ().getStartIndex ()), Integer.valueOf(startTag.getPosition ().getEndIndex ()), startTag.getPosition ().getValue ()));
		}
		}
	}
	
	/**
	 * Receives the name already lowercased by createElement; the comparison is case-insensitive as
	 * well, so "O:P" and "o:p" both pass.
	 */
	private static boolean isOfficeElementName (String tagName)
	{
		return StringExtensions.startsWith (tagName, "o:", (short) 5);
	}

	/**
	 * Inserts a normal-category element to the proper parent element and makes it the new current parent element,
	 * otherwise pushes it to the stack of ignored elements
	 */
	private static void insertNormalElement (ContainerElement normalElem, StartTag startTag, Stack<ContainerElement> openedChildrenContainers, Stack<ContainerElement> openedBodyChildren, ErrorList errors)
	{
		// The top of the stack is the parent the new element would normally join. buildDocument
		// passes its body stack as openedChildrenContainers and its ignored-start-tag stack as
		// openedBodyChildren, so an element that no ancestor accepts ends up on the ignored stack.
		ContainerElement currentParent = openedChildrenContainers.peek ();
		ValidationResult result = currentParent.checkChildContent (normalElem);
		// A valid result attaches the element to the current parent and pushes it, so the
		// following tokens nest inside it and its end tag later pops it off the body stack.
		if (ValidationResult.isValidResult (result))
		{
			// ok, just add current element to the child elements of the current parent
			currentParent.prependElement (normalElem);
			openedChildrenContainers.push (normalElem);
			return;
		}
		// the element is not a valid child of the current parent, so the ancestors are checked up to the root element
		ContainerElement nextPossibleParent;
		// The walk starts at the current parent's parent and stops once the candidate's exact
		// runtime type is HtmlRootElement, so a subclass would not stop it. copyTo overwrites
		// result on each step, leaving it with the last rejecting ancestor's reason for the final
		// message.
		for (nextPossibleParent = currentParent.getParentContainer (); ObjectExtensions.getType(nextPossibleParent) != Operators.typeOf(HtmlRootElement.class); nextPossibleParent = nextPossibleParent.getParentContainer ())
		{
			nextPossibleParent.checkChildContent (normalElem).copyTo (result);
			if (ValidationResult.isValidResult (result))
			{
				// An accepting ancestor receives the element through insertBefore on its last
				// child element rather than through prependElement, and the element is pushed so
				// it still becomes the place for following content. The break leaves
				// nextPossibleParent on that ancestor, so the check after the loop does not fire.
				nextPossibleParent.getLastChildElement ().insertBefore (normalElem);
				openedChildrenContainers.push (normalElem);
				break;
			}
			// Each ancestor that also rejects the element adds its own error before the walk moves
			// up. Trace: current parent P rejects, its parent B rejects, and B's parent is the
			// root; one error for B is written here, the final one below, and the element is
			// attached nowhere.
			errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Normal HTML element '{0}' with content category '{1}' has occured at InsideBody state and is not a valid child for its parent '{2}' with permitted content '{3}' ({4}), so moving to the next ancestor in the parents list",
																							   normalElem.getElementName (), Byte.valueOf(normalElem.getCategory ()), nextPossibleParent.getParentContainer (), Byte.valueOf(nextPossibleParent.getAllowedContentCategory ()), result.getMessage ())));
		}
		// Reached only when the walk ran up to the root without a match. The element is not
		// inserted into the DOM but pushed onto the second stack; the caller in InsideBody still
		// makes it the body insertion point.
		if (ObjectExtensions.getType(nextPossibleParent) == Operators.typeOf(HtmlRootElement.class))
		{
			openedBodyChildren.push (normalElem);
			errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Normal HTML element '{0}' with content category '{1}' has occured at InsideBody state and is not a valid child for its parent '{2}' with permitted content '{3}' and also for every ancestor till BODY element inclusively, so it is ignored: \"{4}\"", normalElem.getElementName (), Byte.valueOf(normalElem.getCategory ()), currentParent.getParentContainer (), Byte.valueOf(currentParent.getAllowedContentCategory ()), result.getMessage ())));
		}
	}

	/**
	 * Inserts an IMG element encapsulating an SVG element fragment into the current parent or into the nearest ancestor which accepts it
	 */
	private static void insertSvgToken (ContainerElement currentParent, SvgEntity currentFragmentToken, ErrorList errors)
	{
		ImageElement img = new ImageElement (currentFragmentToken.getImage ());
		// copy() keeps the current parent's rejection reason intact for the message, while
		// ancestors are tested against the separate ancestorResult.
		ValidationResult result = currentParent.checkChildContent (img).copy();
		if (ValidationResult.isValidResult (result))
		{
			currentParent.prependElement (img);
			return;
		}
		ContainerElement nextPossibleParent = currentParent.getParentContainer ();
		ValidationResult ancestorResult = new ValidationResult ();
		// The climb stops at null or at any HtmlRootElement instance, checked with is() rather
		// than the exact-type comparison of insertNormalElement. The first accepting ancestor gets
		// the IMG plus a warning; nothing is pushed because an IMG holds no child tokens.
		while (nextPossibleParent != null && !Operators.is(nextPossibleParent , HtmlRootElement.class))
		{
			nextPossibleParent.checkChildContent (img).copyTo (ancestorResult);
			if (ValidationResult.isValidResult (ancestorResult))
			{
				nextPossibleParent.prependElement (img);
				errors.addError (new CssError (currentFragmentToken.getPosition (), StringExtensions.format ("Cannot add an IMG element with current SVG token to the current parent element '{0}' due to the reason '{1}', so this IMG element was added to the ancestor element '{2}'", currentParent.getParentContainer (), result.getMessage (), nextPossibleParent.getElementName ())));
				return;
			}
			nextPossibleParent = nextPossibleParent.getParentContainer ();
		}
		// Without an accepting ancestor below the root this is an internal error: the exception
		// leaves buildDocument, whereas a rejected normal element is only logged.
		throw new InvalidOperationException (StringExtensions.format ("Internal error - Can not append SVG token to the proper ancestor in the BODY section for the current parent '{0}'", currentParent.getElementName ()));
	}

	/**
	 * Inserts a void element into the current parent or into the nearest ancestor which accepts it
	 */
	private static void insertVoidElement (ContainerElement currentParent, PlainElementBase voidElement, StartTag startTag, ErrorList errors)
	{
		// Same strategy as insertSvgToken for a void element: try the current parent, then each
		// ancestor below the root, keeping the first verdict in its own copy for the message. The
		// element is never pushed, since void elements have no content tokens, and the caller's
		// insertion point does not change.
		ValidationResult result = currentParent.checkChildContent (voidElement).copy();
		if (ValidationResult.isValidResult (result))
		{
			currentParent.prependElement (voidElement);
			return;
		}
		ContainerElement nextPossibleParent = currentParent.getParentContainer ();
		ValidationResult ancestorResult = new ValidationResult ();

		while (nextPossibleParent != null && !Operators.is(nextPossibleParent , HtmlRootElement.class))
		{
			nextPossibleParent.checkChildContent (voidElement).copyTo (ancestorResult);
			if (ValidationResult.isValidResult (ancestorResult))
			{
				nextPossibleParent.prependElement (voidElement);
				errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Cannot add a void element '{0}' with content-category '{1}' to the current parent element '{2}' due to the reason '{3}', so this '{0}' element was added to the ancestor element '{4}'", voidElement.getElementName (), Byte.valueOf(voidElement.getCategory ()), currentParent.getParentContainer (), result.getMessage (), nextPossibleParent.getElementName ())));
				return;
			}
			nextPossibleParent = nextPossibleParent.getParentContainer ();
		}
		// Falling off the top of the ancestor chain throws, so a void element that no container
		// accepts aborts the build.
		throw new InvalidOperationException (StringExtensions.format ("Internal error - Can not append void element '{0}' to the proper ancestor in the BODY section for the current parent '{1}'", voidElement.getElementName (), currentParent.getElementName ()));
	}

	private static void insertTextSpan (ContainerElement currentParent, TextNode textSpan, ErrorList errors)
	{
		// Text goes straight into the current parent when isStandalone2 holds for it. Otherwise an
		// empty span is dropped with an error, and a non-empty one climbs the ancestors below the
		// root: the first ancestor for which isStandalone2 holds receives it through prependText2
		// on its last child element, which must be a ContainerElement for the cast to succeed.
		if (!currentParent.isStandalone2 ())
		{
			if (textSpan.isEmpty ())
			{
				errors.addError (new CssError (textSpan.getPosition (), StringExtensions.format ("Empty textual span cannot be added to the its parent element '{0}' and thus is skipped", currentParent.getElementName ())));
				return;
			}
			for (ContainerElement nextPossibleParent = currentParent.getParentContainer (); nextPossibleParent != null && ObjectExtensions.getType(nextPossibleParent) != Operators.typeOf(HtmlRootElement.class); nextPossibleParent = nextPossibleParent.getParentContainer ())
			{
				if (nextPossibleParent.isStandalone2 ())
				{
					((ContainerElement) nextPossibleParent.getLastChildElement ()).prependText2 (textSpan.getText ());
					errors.addError (new CssError (textSpan.getPosition (), StringExtensions.format ("Textual span '{0}' (first 30 chars) cannot be added to the its text element '{1}', so it was appended to the ancestor element '{2}'", TextUtils.getSubstringInclusive (textSpan.getText (), 0, 30), currentParent.getElementName (), nextPossibleParent.getElementName ())));
					return;
				}
			}
			// When no ancestor qualifies, the loop ends and the method returns without adding the
			// text and without recording an error.
			return;
		}
		currentParent.prependText (textSpan.getText ());
	}


	/**
	 * Consumes the tokens after a SELECT start tag with a four-state machine and fills
	 * rootSelectElem; attaching the element to a parent is left to buildDocument. The return value
	 * is the token after the closing SELECT tag, or null when the tokens run out first, which also
	 * ends buildDocument's loop.
	 */
	static HtmlTokenBase readSelectContent (SelectElement rootSelectElem, StartTag startTag, ErrorList errors)
	{
		if (rootSelectElem == null)
		{
			throw new NullPointerException ("rootSelectElem");
		}
		if (startTag == null)
		{
			throw new NullPointerException ("selectTag");
		}
		// The start tag must carry the element's own name, compared ignoring case; a null error
		// list is replaced by ErrorList.EMPTY so every later addError call has a target.
		if (!StringExtensions.equals (startTag.getTagName (),rootSelectElem.getElementName (), (short) 5))
		{
			throw new ArgumentException ("Internal error - Tag name is not a 'select'");
		}
		if (errors == null)
		{
			errors = ErrorList.EMPTY;
		}

		// Three values travel across iterations: currentContainer is the SELECT or open OPTGROUP
		// that new options join, iterableOption is the OPTION whose text is being gathered, and sb
		// holds that text until the option ends. sb is a fresh builder, not one borrowed from
		// StringBuilderPool, so nothing has to be given back on exit.
		int state = 0; // InsideSelect
		HtmlTokenBase currentToken = startTag.getNext ();
		ContainerElement currentContainer = rootSelectElem;
		msStringBuilder sb = new msStringBuilder ();
		OptionElement iterableOption = null;
		while (currentToken != null)
		{
			switch (state)
			{
			case 0: // InsideSelect
			{
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (StringExtensions.equals ("optgroup", startTg.getTagName (), (short) 5))
					{
						// In state 0 currentContainer is still the SELECT, so the new OPTGROUP
						// becomes its child and then the container for the options that follow.
						ContainerElement elem = (OptgroupElement) TreeBuilder.createElement (startTg);
						currentContainer.prependElement (elem);
						currentContainer = elem;
						currentToken = startTg.getNext ();
						state = 1; // InsideOptGroup
						continue;
					}
					if (StringExtensions.equals ("option", startTg.getTagName (), (short) 5))
					{
						// An OPTION directly in the SELECT is attached at once and becomes the
						// target of the text gathered in state 3.
						iterableOption = (OptionElement) TreeBuilder.createElement (startTg);
						currentContainer.prependElement (iterableOption);
						currentToken = startTg.getNext ();
						state = 3; // InsideOptionInSelect
						continue;
					}
					// Any other start tag is skipped with an error, but only the tag itself; the
					// tokens it wraps are still examined in this state. For a SELECT holding
					// "<b>x</b>", the b start tag, the text x and the b end tag each produce their
					// own error.
					currentToken = startTg.getNext ();
					errors.addError (new CssError (startTg.getPosition (), StringExtensions.format ("Invalid start tag with name '{0}' at 'InsideSelect' stage has occured after '{1}' token and is ignored", startTg.getTagName (), ObjectExtensions.getType(startTg.getPrevious()).getName ())));
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						// A closing SELECT returns the token after it, which is where
						// buildDocument resumes.
						return endToken.getNext ();
					}
					if (StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5))
					{
						// Closing OPTGROUP or OPTION tags with nothing open are only logged; the
						// state does not change.
						currentToken = endToken.getNext ();
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing OPTGROUP tag at 'InsideSelect' stage has occured after '{0}' token and is ignored", ObjectExtensions.getType(endToken.getPrevious()).getName ())));
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "option", (short) 5))
					{
						currentToken = endToken.getNext ();
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing OPTION tag at 'InsideSelect' stage has occured after '{0}' token and is ignored", ObjectExtensions.getType(endToken.getPrevious()).getName ())));
						continue;
					}
					currentToken = endToken.getNext ();
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing '{0}' tag at 'InsideSelect' stage has occured after '{1}' token and is ignored", endToken.getTagName (), ObjectExtensions.getType(endToken.getPrevious()).getName ())));
					continue;
				}
				// Text, comments and any other token type directly inside the SELECT are dropped
				// with an error.
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideSelect' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			case 1: // InsideOptGroup
			{
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (StringExtensions.equals ("optgroup", startTg.getTagName (), (short) 5))
					{
						// A second OPTGROUP start tag while one is open is attached to
						// rootSelectElem, not to the open group, so groups stay siblings: groups a
						// then b yield a SELECT with both as children and b as the new container.
						ContainerElement elem = (OptgroupElement) TreeBuilder.createElement (startTg);
						currentContainer = elem;
						rootSelectElem.prependElement (elem);
						currentToken = startTg.getNext ();
						continue;
					}
					if (StringExtensions.equals ("option", startTg.getTagName (), (short) 5))
					{
						iterableOption = (OptionElement) TreeBuilder.createElement (startTg);
						// Options inside a group join currentContainer, which in this state is the
						// open OPTGROUP.
						currentContainer.prependElement (iterableOption);
						currentToken = startTg.getNext ();
						state = 2; // InsideOptionInOptgroup
						continue;
					}
					currentToken = startTg.getNext ();
					errors.addError (new CssError (startTg.getPosition (), StringExtensions.format ("Invalid start tag with name '{0}' at 'InsideOptGroup' stage has occured after '{1}' token and is ignored", startTg.getTagName (), ObjectExtensions.getType(startTg.getPrevious()).getName ())));
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						return endToken.getNext ();
					}
					if (StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5))
					{
						// Closing the group returns to SELECT level, so later options become
						// direct children of the SELECT again.
						currentContainer = rootSelectElem;
						state = 0; // InsideSelect
						currentToken = endToken.getNext ();
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "option", (short) 5))
					{
						currentToken = endToken.getNext ();
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing OPTION tag at 'InsideOptGroup' stage has occured after '{0}' token and is ignored", ObjectExtensions.getType(endToken.getPrevious()).getName ())));
						continue;
					}
					currentToken = endToken.getNext ();
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing '{0}' tag at 'InsideOptGroup' stage has occured after '{1}' token and is ignored", endToken.getTagName (), ObjectExtensions.getType(endToken.getPrevious()).getName ())));
					continue;
				}
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideOptGroup' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			case 2: // InsideOptionInOptgroup
			{
				// States 2 and 3 are entered only right after an OPTION was created, so a null
				// here means the state machine was driven into this state some other way.
				if (iterableOption == null)
				{
					throw new InvalidOperationException ("Internal error - 'iterableOption' variable should not be null at 'InsideOptionInOptgroup' stage");
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// Consecutive text tokens are concatenated: "Red" followed by " wine" gives
					// the option the text "Red wine" once it ends.
					sb.append (textToken.getText ());
					currentToken = textToken.getNext ();
					continue;
				}
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (!StringExtensions.equals (startTg.getTagName (), "option", (short) 5) && !StringExtensions.equals (startTg.getTagName (), "optgroup", (short) 5))
					{
						currentToken = startTg.getNext ();
						errors.addError (new CssError (startTg.getPosition (), StringExtensions.format ("Invalid start tag with name '{0}' at 'InsideOptionInOptgroup' stage has occured after '{1}' token and is ignored", startTg.getTagName (), ObjectExtensions.getType(startTg.getPrevious()).getName ())));
						continue;
					}
					// closing OPTION tag is omitted, so this start tag is handled again at the InsideOptGroup stage
					currentToken = startTg;
					state = 1; // InsideOptGroup
					// Text is assigned and the builder cleared before state 1 looks at the same
					// tag again, so the next OPTION starts empty instead of inheriting this one's
					// text.
					iterableOption.setInnerText (sb.toString ());
					sb.setLength (0);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						// On a closing SELECT the pending text is flushed first, so an OPTION
						// whose own closing tag was omitted still gets its text.
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						return endToken.getNext ();
					}
					if (!StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5) && !StringExtensions.equals (endToken.getTagName (), "option", (short) 5))
					{
						currentToken = endToken.getNext ();
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing '{0}' tag at 'InsideOptionInOptgroup' stage has occured after '{1}' token and is ignored", endToken.getTagName (), ObjectExtensions.getType(endToken.getPrevious()).getName ())));
						continue;
					}
					// Both closing OPTION and closing OPTGROUP end the option and return to state
					// 1, and neither resets currentContainer, so after a closing OPTGROUP here the
					// following OPTION still joins the same group.
					currentToken = endToken.getNext ();
					state = 1; // InsideOptGroup
					iterableOption.setInnerText (sb.toString ());
					sb.setLength (0);
					continue;
				}
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideOptionInOptgroup' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			case 3: // InsideOptionInSelect
			{
				if (iterableOption == null)
				{
					throw new InvalidOperationException ("Internal error - 'iterableOption' variable should not be null at 'InsideOptionInSelect' stage");
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					sb.append (textToken.getText ());
					currentToken = textToken.getNext ();
					continue;
				}
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (!StringExtensions.equals (startTg.getTagName (), "option", (short) 5) && !StringExtensions.equals (startTg.getTagName (), "optgroup", (short) 5))
					{
						currentToken = startTg.getNext ();
						errors.addError (new CssError (startTg.getPosition (), StringExtensions.format ("Invalid start tag with name '{0}' at 'InsideOptionInSelect' stage has occured after '{1}' token and is ignored", startTg.getTagName (), ObjectExtensions.getType(startTg.getPrevious()).getName ())));
						continue;
					}
					// closing OPTION tag is omitted, so this start tag is handled again at the InsideSelect stage
					currentToken = startTg;
					state = 0; // InsideSelect
					// Same flush as in state 2, but the tag is re-read in state 0 at SELECT level,
					// where it opens the next OPTION or an OPTGROUP.
					iterableOption.setInnerText (sb.toString ());
					sb.setLength (0);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						return endToken.getNext ();
					}
					if (StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5))
					{
						// Unlike state 2, a closing OPTGROUP does not end an OPTION that sits
						// directly in the SELECT; it is logged and text gathering goes on.
						currentToken = endToken.getNext ();
						errors.addError (new CssError (endToken.getPosition (), "Invalid unopened closing tag OPTGROUP has occured at 'InsideOptionInSelect' stage and is ignored"));
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "option", (short) 5))
					{
						// A closing OPTION ends the option, flushes its text and goes back to
						// SELECT level.
						currentToken = endToken.getNext ();
						state = 0; // InsideSelect
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						continue;
					}
					currentToken = endToken.getNext ();
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing '{0}' tag at 'InsideOptionInSelect' stage has occured after '{1}' token and is ignored", endToken.getTagName (), ObjectExtensions.getType(endToken.getPrevious()).getName ())));
					continue;
				}
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideOptionInSelect' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			default:
				continue;
			}
		}

		// Reached only when currentToken became null, that is when the chain ended before any
		// closing SELECT; null is returned so buildDocument's loop stops too.
		return currentToken;
	}

	static HtmlTokenBase readOptgroupContent (OptgroupElement firstOptgroup, ContainerElement parent, StartTag optgroupTag, ErrorList errors)
	{
		// Handles an OPTGROUP start tag met outside any SELECT: a new SELECT is added to parent,
		// the group goes inside it, an error records the change, and readOptionTokens reads the
		// following tokens starting in its in-group state. The returned token is where
		// buildDocument resumes.
		if (firstOptgroup == null)
		{
			throw new NullPointerException ("firstOptgroup");
		}
		if (parent == null)
		{
			throw new NullPointerException ("parent");
		}
		if (optgroupTag == null)
		{
			throw new NullPointerException ("optgroupTag");
		}
		if (!StringExtensions.equals (optgroupTag.getTagName (), firstOptgroup.getElementName (), (short) 5))
		{
			throw new ArgumentException (StringExtensions.format ("Internal error - Tag name is not a 'optgroup', but is '{0}'", optgroupTag.getTagName ()), "optgroupTag");
		}
		if (errors == null)
		{
			errors = ErrorList.EMPTY;
		}
		// The call on parent returns the added SELECT, so the chained call puts firstOptgroup
		// inside that SELECT rather than beside it.
		parent.prependElement (new SelectElement ()).prependElement (firstOptgroup);
		errors.addError (new CssError (optgroupTag.getPosition (), StringExtensions.format ("OPTGROUP element has occured to be nested inside '{0}' element, what is prohibited, so artificial intermediate SELECT element was added", parent.getElementName ())));

		// Passing null as the current OPTION works because state 1 of readOptionTokens never reads
		// it; it only assigns a new OPTION when an OPTION start tag arrives. The builder is
		// borrowed from StringBuilderPool.
		return readOptionTokens (optgroupTag.getNext (), (byte) 1, null, firstOptgroup, StringBuilderPool.borrow (), errors);
	}

	static HtmlTokenBase readOptionContent (OptionElement firstOption, ContainerElement parent, StartTag optionTag, ErrorList errors)
	{
		// Same treatment for an OPTION start tag outside any SELECT: a new SELECT is added to
		// parent, firstOption is put into it with addNode, and readOptionTokens starts in state 0
		// so the following text becomes the option's text.
		if (firstOption == null)
		{
			throw new NullPointerException ("firstOption");
		}
		if (parent == null)
		{
			throw new NullPointerException ("parent");
		}
		if (optionTag == null)
		{
			throw new NullPointerException ("optionTag");
		}
		if (!StringExtensions.equals (optionTag.getTagName (), firstOption.getElementName (), (short) 5))
		{
			throw new ArgumentException (StringExtensions.format ("Internal error - Tag name is not a 'option', but is '{0}'", optionTag.getTagName ()), "optionTag");
		}
		if (errors == null)
		{
			errors = ErrorList.EMPTY;
		}
		// The cast shows that prependElement returns the element it added; the artificial SELECT,
		// not parent, becomes the container for this and any following options.
		ContainerElement selectWithFirstOption = (SelectElement) parent.prependElement (new SelectElement ());
		errors.addError (new CssError (optionTag.getPosition (), StringExtensions.format ("OPTION element has occured to be nested inside '{0}' element, what is prohibited, so artificial intermediate SELECT element was added", parent.getElementName ())));

		// The local named option holds the starting state passed to readOptionTokens, not an
		// element.
		int option = 0; // InsideOption
		HtmlTokenBase currentToken = optionTag.getNext ();
		OptionElement iterableOption = firstOption;
		ContainerElement currentContainer = selectWithFirstOption;
		currentContainer.addNode (iterableOption);
		return readOptionTokens (currentToken, (byte) option, iterableOption, currentContainer, StringBuilderPool.borrow (), errors);
	}

	private static HtmlTokenBase readOptionTokens (HtmlTokenBase currentToken, byte option, OptionElement iterableOption, ContainerElement currentContainer, msStringBuilder sb, ErrorList errors)
	{
		// Shared three-state reader for OPTION and OPTGROUP content found outside a SELECT: state
		// 0 gathers text for iterableOption, state 1 is inside a group, state 2 follows a closed
		// option or group and decides whether the list continues. It returns the token where
		// buildDocument resumes, possibly one it did not consume, or null when the chain ends; the
		// exits through returnAndGetString give sb back to the pool.
		while (currentToken != null)
		{
			switch (option)
			{
			case 0: // InsideOption
			{
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					sb.append (textToken.getText ());
					currentToken = textToken.getNext ();
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "option", (short) 5))
					{
						// After a closing OPTION the next state depends on where the option sits:
						// inside an OPTGROUP more options may follow in state 1, otherwise state 2
						// inspects the next token.
						if (Operators.is(currentContainer, OptgroupElement.class))
						{
							option = 1; // InsideOptgroup
						} else
						{
							option = 2; // after the option
						}
						currentToken = endToken.getNext ();
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5))
					{
						// A closing OPTGROUP while options sit in a group moves currentContainer
						// up to the group's parent, flushes the text and goes to state 2; with no
						// group open it is only logged.
						if (Operators.is(currentContainer, OptgroupElement.class))
						{
							currentContainer = currentContainer.getParentContainer ();
							option = 2; // after the option
							iterableOption.setInnerText (sb.toString ());
							sb.setLength (0);
						} else
						{
							errors.addError (new CssError (endToken.getPosition (), "Unopened closing tag 'OPTGROUP' has occured at InsideOption state and is ignored"));
						}
						currentToken = endToken.getNext ();
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						// returnAndGetString both yields the text and hands the builder back to
						// the pool, so this exit needs no separate clear.
						iterableOption.setInnerText (StringBuilderPool.returnAndGetString (sb));
						return endToken.getNext ();
					}
					// Other end tags inside an OPTION are logged and skipped; text gathering
					// continues.
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing tag '{0}' has occured at InsideOption state and is ignored", endToken.getTagName ())));
					currentToken = endToken.getNext ();
					continue;
				}
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					// An OPTION start tag implicitly closes the current one: its text is flushed,
					// and a new OptionElement is built directly, with attributes copied and
					// without createElement, then added to the same container.
					if (StringExtensions.equals (startTg.getTagName (), "option", (short) 5))
					{
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						iterableOption = new OptionElement ();
						currentContainer.addNode (iterableOption);
						AttributeCollection.copyAttributes(startTg.getAttributes(), iterableOption.getAttributes(), null);
						currentToken = startTg.getNext ();
						continue;
					}
					// An OPTGROUP start tag closes the option and opens a group inside
					// currentContainer; when currentContainer is itself a group, the new group
					// ends up nested in it.
					if (StringExtensions.equals (startTg.getTagName (), "optgroup", (short) 5))
					{
						iterableOption.setInnerText (sb.toString ());
						sb.setLength (0);
						option = 1; // InsideOptgroup
						ContainerElement elem = OptgroupElement.fromAttributes (startTg.getAttributes ());
						currentContainer.addNode (elem);
						currentContainer = elem;
						currentToken = startTg.getNext ();
						continue;
					}
					// A SELECT start tag ends the reading and is returned unconsumed, so
					// buildDocument processes it as a new SELECT.
					if (StringExtensions.equals (startTg.getTagName (), "select", (short) 5))
					{
						iterableOption.setInnerText (StringBuilderPool.returnAndGetString (sb));
						return startTg;
					}
					// Any other start tag also ends the option, but the token after it is
					// returned, so buildDocument never processes this start tag.
					iterableOption.setInnerText (StringBuilderPool.returnAndGetString (sb));
					return startTg.getNext ();
				}
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideOption' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			case 1: // InsideOptgroup
			{
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// text spans directly inside the OPTGROUP element are ignored
					errors.addError (new CssError (textToken.getPosition (), StringExtensions.format ("Textual span with text '{0}' has occured at InsideOptgroup state and is ignored", textToken.getText ())));
					currentToken = textToken.getNext ();
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "optgroup", (short) 5))
					{
						// Closing the group moves the container up to its parent, and state 2 then
						// decides whether more options follow.
						option = 2; // after the option
						currentContainer = currentContainer.getParentContainer ();
						currentToken = endToken.getNext ();
						continue;
					}
					if (StringExtensions.equals (endToken.getTagName (), "select", (short) 5))
					{
						// Text in sb was already assigned before state 1 was entered, so a closing
						// SELECT here has nothing to flush.
						return endToken.getNext ();
					}
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing tag '{0}' has occured at InsideOptgroup state and is ignored", endToken.getTagName ())));
					currentToken = endToken.getNext ();
					continue;
				}
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (StringExtensions.equals (startTg.getTagName (), "optgroup", (short) 5))
					{
						// the OPTGROUP can not be nested one with another
						errors.addError (new CssError (startTg.getPosition (), StringExtensions.format ("OPTGROUP has appeared to be nested inside another OPTGROUP at InsideOptgroup state and is moved to the upper level in the tree")));
						// The new group is attached to the open group's parent, so it becomes a
						// sibling, and then takes over as currentContainer.
						ContainerElement elem = OptgroupElement.fromAttributes (startTg.getAttributes ());
						option = 1; // InsideOptgroup
						currentContainer.getParentContainer ().prependElement (elem);
						currentContainer = elem;
						currentToken = startTg.getNext ();
						continue;
					}
					if (StringExtensions.equals (startTg.getTagName (), "option", (short) 5))
					{
						// An OPTION start tag in a group builds the option directly, adds it to
						// the group and switches to text gathering.
						option = 0; // InsideOption
						iterableOption = new OptionElement ();
						currentContainer.addNode (iterableOption);
						AttributeCollection.copyAttributes(startTg.getAttributes(), iterableOption.getAttributes(), null);
						currentToken = startTg.getNext ();
						continue;
					}
					if (StringExtensions.equals (startTg.getTagName (), "select", (short) 5))
					{
						return startTg;
					}
					// Other start tags end the reading; the token after them is returned, so
					// buildDocument skips the tag itself as well.
					return startTg.getNext ();
				}
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("Invalid HTML token of type '{0}' tag at 'InsideOptgroup' stage has occured after '{1}' token and is ignored", ObjectExtensions.getType(currentToken).getName (), ObjectExtensions.getType(currentToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}
			case 2: // after the option or optgroup is closed
			{
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// Looks one token ahead: an empty text span directly followed by an OPTION or
					// OPTGROUP start tag is consumed together with that tag, so an empty span
					// between list items does not end the list. Any other text span is returned
					// unconsumed and ends the reading.
					if (textToken.isEmpty () && Operators.is(textToken.getNext() , StartTag.class))
					{
						// skip empty text node before the start tag
						StartTag startTag2 = (StartTag) textToken.getNext ();
						if (StringExtensions.equals (startTag2.getTagName (), "option", (short) 5))
						{
							option = 0; // InsideOption
							iterableOption = new OptionElement ();
							currentContainer.addNode (iterableOption);
							AttributeCollection.copyAttributes(startTag2.getAttributes(), iterableOption.getAttributes(), null);
							currentToken = startTag2.getNext ();
							continue;
						}
						if (StringExtensions.equals (startTag2.getTagName (), "optgroup", (short) 5))
						{
							// A group opened after the previous item closed is added to
							// currentContainer and becomes the new container.
							ContainerElement elem = OptgroupElement.fromAttributes (startTag2.getAttributes ());
							option = 1; // InsideOptgroup
							currentContainer.prependElement (elem);
							currentContainer = elem;
							currentToken = startTag2.getNext ();
							continue;
						}
					}
					return textToken;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					// Every end tag, a closing SELECT included, is returned unconsumed here, so
					// buildDocument handles it in its own state.
					return endToken;
				}
				StartTag startTg;
				if ((startTg = Operators.as(currentToken , StartTag.class)) != null)
				{
					if (StringExtensions.equals (startTg.getTagName (), "optgroup", (short) 5))
					{
						ContainerElement elem = OptgroupElement.fromAttributes (startTg.getAttributes ());
						option = 1; // InsideOptgroup
						currentContainer.prependElement (elem);
						currentContainer = elem;
						currentToken = startTg.getNext ();
						continue;
					}
					if (StringExtensions.equals (startTg.getTagName (), "option", (short) 5))
					{
						option = 0; // InsideOption
						iterableOption = new OptionElement ();
						currentContainer.addNode (iterableOption);
						AttributeCollection.copyAttributes(startTg.getAttributes(), iterableOption.getAttributes(), null);
						currentToken = startTg.getNext ();
						continue;
					}
					// Start tags other than OPTION and OPTGROUP end the reading and are returned
					// for buildDocument to process.
					return startTg;
				}
				return currentToken;
			}
			default:
				continue;
			}
		}

		// Reached when the chain ends while still inside the list; null makes buildDocument's loop
		// stop.
		return null;
	}

	public static HtmlTokenBase readTextElement (InnerTextElement element, StartTag elementTag, ErrorList errors)
	{
		// Dispatches an element whose content is text rather than markup to the matching reader by
		// getElementName. Java's string switch compares exactly, so only these lowercase names are
		// recognised; the reader chosen decides both the text kept and the token returned for the
		// caller to resume from, and any other name throws ArgumentException.
		if (element == null)
		{
			throw new NullPointerException ("element");
		}
		if (elementTag == null)
		{
			throw new NullPointerException ("elementTag");
		}
		if (errors == null)
		{
			errors = ErrorList.EMPTY;
		}

		switch (element.getElementName ())
		{
		case "option":
		case "rp":
			return readOptionOrRpContent (element, elementTag, errors);
		case "title":
		case "textarea":
			return readEscapableRawText (element, elementTag);
		case "script":
		case "style":
			return readRawText (element, elementTag);
		default:
			throw new ArgumentException (StringExtensions.format ("Internal error - Unknown text HTML element with name '{0}' and type '{1}' has occured", element.getElementName (), ObjectExtensions.getType(element).getFullName ()), "element");
		}
	}

	/**
	 * Reads the tokens after the opening OPTION or RP tag and fills the inner text of the element
	 * 
	 * @return The token from which the parsing continues
	 */
	private static HtmlTokenBase readOptionOrRpContent (InnerTextElement lastParsedOptionOrRp, StartTag optionOrRpTag, ErrorList errors)
	{
		// Gathers text tokens until one of three tokens ends the element: its own end tag, after
		// which parsing resumes past it; its parent's end tag, which is returned so the caller
		// closes the parent; or a start tag with the same or the companion name, returned so the
		// caller opens the next element. For "<rp>(</rp>" the text becomes "(" and the token after
		// the end tag is returned.
		if (lastParsedOptionOrRp == null)
		{
			throw new NullPointerException ("lastParsedOptionOrRp");
		}
		if (optionOrRpTag == null)
		{
			throw new NullPointerException ("optionOrRpTag");
		}
		if (!StringExtensions.equals (optionOrRpTag.getTagName (), lastParsedOptionOrRp.getElementName (), (short) 5))
		{
			throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name '{0}' is not equal to the HTML element name '{1}'", optionOrRpTag.getTagName (), lastParsedOptionOrRp.getElementName ()));
		}
		String optionalStartTagName;
		// The companion tag that may follow without a closing tag is OPTGROUP for an OPTION and RT
		// for an RP; for "<option>A<option>B" the first option gets "A" and the second OPTION
		// start tag is returned.
		if (StringExtensions.equals (lastParsedOptionOrRp.getElementName (), "option", (short) 5))
		{
			optionalStartTagName = "optgroup";
		} else
		{
			if (!StringExtensions.equals (lastParsedOptionOrRp.getElementName (), "rp", (short) 5))
			{
				throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name of an escapable raw text element must be OPTION or RP, but not '{0}'", lastParsedOptionOrRp.getElementName ()));
			}
			optionalStartTagName = "rt";
		}
		// The element must already be attached, because its parent's name is one of the
		// terminators; a caller that has not yet attached the element gets this exception.
		if (lastParsedOptionOrRp.getParentContainer () == null)
		{
			// The message shows at most the first 30 characters of any text already present, or
			// nothing when the inner text is null.
			throw new ArgumentException (StringExtensions.format ("Internal error - Parent of specified TextElementBase '{0}' with content '{1}' (first 30 chars) cannot be NULL, because otherwise it is impossible to detect an ending of its content", lastParsedOptionOrRp.getElementName (), lastParsedOptionOrRp.getInnerText () == null ? "" : StringExtensions.substring (lastParsedOptionOrRp.getInnerText (), 0, 30)), "lastParsedOptionOrRp");
		}
		HtmlTokenBase nextToken = null;
		HtmlTokenBase currentToken = optionOrRpTag.getNext ();
		// Every path out of the loop reaches the final setInnerText, where returnAndGetString
		// gives the borrowed builder back to the pool; the loop contains no return of its own.
		msStringBuilder sb = StringBuilderPool.borrow ();
		while (currentToken != null)
		{
			TextNode textToken;
			if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
			{
				sb.append (textToken.getText ());
				currentToken = textToken.getNext ();
				continue;
			}

			EndTagToken endToken;
			if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
			{
				// The element's own end tag is consumed, and the token after it is where the
				// caller resumes.
				if (StringExtensions.equals (endToken.getTagName (), lastParsedOptionOrRp.getElementName (), (short) 5))
				{
					nextToken = endToken.getNext ();
				} else
				{
					// End tags naming neither this element nor its parent are dropped without an
					// error.
					if (!StringExtensions.equals (endToken.getTagName (), lastParsedOptionOrRp.getParentContainer ().getElementName (), (short) 5))
					{
						currentToken = endToken.getNext ();
						continue;
					}
					// the closing tag of the parent ends the content and is handled by the caller
					nextToken = endToken;
				}
			} else
			{
				StartTag st;
				if ((st = Operators.as(currentToken , StartTag.class)) == null)
				{
					// Comments and any other token that is neither text nor a tag are dropped with
					// an error.
					errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("HTML token '{0}' should not be present in the '{1}' element is thus is ignored", ObjectExtensions.getType(currentToken).getName (), lastParsedOptionOrRp.getElementName ())));
					currentToken = currentToken.getNext ();
					continue;
				}
				if (!StringExtensions.equals (st.getTagName (), lastParsedOptionOrRp.getElementName (), (short) 5) && !StringExtensions.equals (st.getTagName (), optionalStartTagName, (short) 5))
				{
					// Start tags other than the same name or the companion are skipped with an
					// error, and the tokens they wrap are still read as possible text.
					errors.addError (new CssError (st.getPosition (), StringExtensions.format ("Unexpected opening HTML tag '{0}' should not be present in the '{1}' element is thus is ignored and skipped", st.getTagName (), lastParsedOptionOrRp.getElementName ())));
					currentToken = st.getNext ();
					continue;
				}
				// ok, just stop on this token
				nextToken = st;
			}
			// Every terminator branch sets nextToken and ends here; nextToken stays null only when
			// the chain ran out, which tells the caller to stop.
			break;
		}
		lastParsedOptionOrRp.setInnerText (StringBuilderPool.returnAndGetString (sb));
		return nextToken;
	}

	/**
	 * Reads the tokens after the opening TEXTAREA or TITLE tag till its closing tag and fills the inner text of the element
	 * 
	 * @return The token from which the parsing continues
	 */
	private static HtmlTokenBase readEscapableRawText (InnerTextElement lastParsedEscapableRawTextElement, StartTag escapableRawTextElementTag)
	{
		// Collects everything between the start tag and the matching end tag as text, appending
		// each token's toString, so markup inside a TITLE or TEXTAREA is kept as characters rather
		// than parsed. For a title holding "a<b>c", the text is "a", then the b token's string
		// form, then "c". Comments are kept, and nothing is logged since no error list is taken.
		if (lastParsedEscapableRawTextElement == null)
		{
			throw new NullPointerException ("lastParsedEscapableRawTextElement");
		}
		if (escapableRawTextElementTag == null)
		{
			throw new NullPointerException ("escapableRawTextElementTag");
		}
		// Both name checks are internal consistency checks and throw InvalidOperationException
		// rather than logging an error.
		if (!StringExtensions.equals (escapableRawTextElementTag.getTagName (), lastParsedEscapableRawTextElement.getElementName (), (short) 5))
		{
			throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name '{0}' is not equal to the HTML element name '{1}'", escapableRawTextElementTag.getTagName (), lastParsedEscapableRawTextElement.getElementName ()));
		}
		if (!StringExtensions.equals (lastParsedEscapableRawTextElement.getElementName (), "textarea", (short) 5) && !StringExtensions.equals (lastParsedEscapableRawTextElement.getElementName (), "title", (short) 5))
		{
			throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name of an escapable raw text element must be TEXTAREA or TITLE, but not '{0}'", lastParsedEscapableRawTextElement.getElementName ()));
		}
		HtmlTokenBase currentToken, nextToken = null;
		currentToken = escapableRawTextElementTag.getNext ();
		msStringBuilder sb = StringBuilderPool.borrow ();
		// Only an end tag with this element's name stops the loop; if none comes, every remaining
		// token becomes text and null is returned.
		while (currentToken != null)
		{
			EndTagToken endToken;
			if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null && StringExtensions.equals (endToken.getTagName (), lastParsedEscapableRawTextElement.getElementName (), (short) 5))
			{
				nextToken = endToken.getNext ();
				break;
			}
			sb.append (currentToken.toString ());
			currentToken = currentToken.getNext ();
		}
		lastParsedEscapableRawTextElement.setInnerText (StringBuilderPool.returnAndGetString (sb));
		return nextToken;
	}

	/**
	 * Reads the tokens after the opening SCRIPT or STYLE tag till its closing tag and fills the inner text of the element,
	 * comments are discarded
	 * 
	 * @return The token from which the parsing continues
	 */
	private static HtmlTokenBase readRawText (InnerTextElement lastParsedRawTextElement, StartTag rawTextElementTag)
	{
		// Works like readEscapableRawText for SCRIPT and STYLE, except that CommentToken instances
		// are dropped instead of appended, so the text on both sides of a comment is joined
		// directly.
		if (lastParsedRawTextElement == null)
		{
			throw new NullPointerException ("lastParsedRawTextElement");
		}
		if (rawTextElementTag == null)
		{
			throw new NullPointerException ("rawTextElementTag");
		}
		if (!StringExtensions.equals (rawTextElementTag.getTagName (), lastParsedRawTextElement.getElementName (), (short) 5))
		{
			throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name '{0}' is not equal to the HTML element name '{1}'", rawTextElementTag.getTagName (), lastParsedRawTextElement.getElementName ()));
		}
		if (!StringExtensions.equals (lastParsedRawTextElement.getElementName (), "script", (short) 5) && !StringExtensions.equals (lastParsedRawTextElement.getElementName (), "style", (short) 5))
		{
			throw new InvalidOperationException (StringExtensions.format ("Internal error - Tag name of an raw text element must be SCRIPT or STYLE, but not '{0}'", lastParsedRawTextElement.getElementName ()));
		}
		HtmlTokenBase currentToken, nextToken = null;
		currentToken = rawTextElementTag.getNext ();

		msStringBuilder sb = StringBuilderPool.borrow ();

		// Only the matching end tag stops the loop; without it the rest of the document becomes
		// this element's text and null is returned.
		while (currentToken != null)
		{
			EndTagToken endToken;
			if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null && StringExtensions.equals (endToken.getTagName (), lastParsedRawTextElement.getElementName (), (short) 5))
			{
				nextToken = endToken.getNext ();
				break;
			}
			CommentToken commentTk;
			if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
			{
				currentToken = commentTk.getNext ();
				continue;
			}
			sb.append (currentToken.toString ());
			currentToken = currentToken.getNext ();
		}

		lastParsedRawTextElement.setInnerText (StringBuilderPool.returnAndGetString (sb));
		return nextToken;
	}

	
	public static HtmlDom buildDocument (HtmlTokensContainer inputTokens, ErrorList errors)
	{
		// Drives the whole conversion: starting at the container's head token, each iteration
		// inspects one token or hands a run of tokens to a reader method, and advances
		// currentToken until the chain ends. Markup errors are logged and worked around; unknown
		// tags and unexpected token or element types throw.
		if (inputTokens == null)
		{
			throw new NullPointerException ("inputTokens");
		}
		// An empty container is rejected up front, so the DOM is never built from zero tokens.
		if (inputTokens.isEmpty ())
		{
			throw new ArgumentException ("Input HtmlTokensContainer is empty", "inputTokens");
		}

		HtmlDom dom = new HtmlDom ();
		HtmlTokenBase currentToken = inputTokens.getHead ();
		// intermediateState holds a ParserState value from 0 to 6; the trailing comments name each
		// value, and ParserState.getAll maps them to the same names for exception messages.
		byte intermediateState = 0; // ParserState.BeforeRoot

		if (errors == null)
		{
			errors = ErrorList.EMPTY;
		}

		// The head stack starts with the DOM's head node and grows only when a NOSCRIPT opens in
		// the head; its top receives head comments and decides whether a closing NOSCRIPT has
		// anything to close.
		Stack<ContainerElement> headParrents = new Stack<ContainerElement> ();
		headParrents.push (dom.getRootElements ());

		// The body stack starts with the DOM's BODY, which stays at the bottom; its top normally
		// matches elemForBodyState, and end tags in InsideBody unwind it.
		Stack<ContainerElement> openedBodyChildren = new Stack<ContainerElement> ();
		openedBodyChildren.push (dom.getBody ());

		// ignored opening tags of elements
		Stack<ContainerElement> opendStartTags = new Stack<ContainerElement> ();

		// The two insertion points: head content goes into elemForHeadState and body content into
		// elemForBodyState, and both move as containers open and close.
		ContainerElement elemForHeadState = dom.getRootElements ();
		ContainerElement elemForBodyState = dom.getBody ();

		// presence of the BODY, HTML and HEAD elements: 0 - absent, 1 - opened, 2 - closed
		int bodyStatus = 0;
		// htmlStatus is only ever set to 1; headStatus becomes 2 on a closing HEAD and bodyStatus
		// on a closing BODY.
		int htmlStatus = 0;
		int headStatus = 0;

		while (currentToken != null)
		{
			// MathML tokens and conditional-comment markers are skipped before the state switch,
			// so every state ignores them the same way, logging an error each time.
			if (Operators.is(currentToken, MathEntity.class))
			{
				errors.addError (new CssError (currentToken.getPosition (), StringExtensions.format ("MathML token has occured at '{0}' state and is skipped", Byte.valueOf(intermediateState))));
				currentToken = currentToken.getNext ();
				continue;
			}
			ConditionalIfToken openIdfToken;
			if ((openIdfToken = Operators.as(currentToken , ConditionalIfToken.class)) != null)
			{
				errors.addError (new CssError (openIdfToken.getPosition (), StringExtensions.format ("Opening downlevel-revealed conditional comment token '{0}' has occured after '{1}' token and is skipped. It is {2} in the input tokens container", openIdfToken.toString (), ObjectExtensions.getType(openIdfToken.getPrevious()).getName (), openIdfToken.getNext () == null ? "last" : StringExtensions.concat (new String[] {"followed by ", ObjectExtensions.getType(openIdfToken.getNext()).getName ()}))));
				currentToken = currentToken.getNext ();
				continue;
			}
			EndIfToken closeIdfToken;
			if ((closeIdfToken = Operators.as(currentToken , EndIfToken.class)) != null)
			{
				errors.addError (new CssError (closeIdfToken.getPosition (), StringExtensions.format ("Closing downlevel-revealed conditional comment token '{0}' has occured after '{1}' token and is skipped", closeIdfToken.toString (), ObjectExtensions.getType(closeIdfToken.getPrevious()).getName ())));
				currentToken = currentToken.getNext ();
				continue;
			}

			switch (intermediateState)
			{
			case 0: // ParserState.BeforeRoot
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					// In BeforeRoot each DOCTYPE is taken, so a later one before the root replaces
					// an earlier one; in InsideRoot and InsideHead one is taken only while the
					// doctype is still undefined.
					dom.copyDocTypeTo (DocType.parse (doctypeToken).copy ());
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					// Each state copies the encoding only while it is still null, so the first XML
					// declaration that supplies one wins.
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// Comments before the root element are discarded without an error.
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// Non-empty text before any tag goes to the body insertion point while the
					// state stays BeforeRoot.
					if (!textToken.isEmpty ())
					{
						elemForBodyState.prependText (textToken.getText ());
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					// IMG element is the container for SVG entities
					elemForBodyState.prependElement (new ImageElement (svgToken.getImage ()));
					// An SVG token before any tag switches straight to InsideBody, skipping the
					// root and head states.
					intermediateState = 4; // ParserState.InsideBody
					currentToken = svgToken.getNext ();
					continue;
				}

				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					// createElement throws for unsupported names, which aborts the whole build.
					HtmlElement rootElement = createElement (startTag);
					InnerTextElement textElement;
					if ((textElement = Operators.as(rootElement , InnerTextElement.class)) != null)
					{
						OptionElement optionElement;
						if ((optionElement = Operators.as(textElement , OptionElement.class)) != null)
						{
							// The returned token may lie several tokens ahead, because
							// readOptionContent consumes the option's text and any options that
							// follow.
							currentToken = readOptionContent (optionElement, elemForBodyState, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
							continue;
						}
						// The lowest bit of the element's category decides placement: set sends it
						// to the head insertion point and the state to InsideHead, clear sends it
						// to the body. The same test is used for void elements and in the later
						// states.
						if ((textElement.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (textElement);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							// Only this state checks a body-bound text element against the body; a
							// rejected one is logged and left unattached, yet readTextElement
							// below still consumes its content so those tokens are not parsed as
							// markup.
							if (ValidationResult.isValidResult (elemForBodyState.checkChildContent (textElement)))
							{
								elemForBodyState.prependElement (textElement);
							} else
							{
								errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Current text element '{0}' has occured at BeforeRoot state and cannot be added as a child to the BODY element, so it is ignored", textElement.getElementName ())));
							}
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = readTextElement (textElement, startTag, errors);
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(rootElement , PlainElementBase.class)) != null)
					{
						// Void elements consume only their own start tag, so parsing continues at
						// the next token.
						if ((voidElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (voidElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							elemForBodyState.prependElement (voidElem);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(rootElement , SelectElement.class)) != null)
					{
						// The SELECT is filled by readSelectContent before it is attached, and
						// parsing resumes at the token that call returns.
						currentToken = readSelectContent (selectElement, startTag, errors);
						elemForBodyState.prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					OptgroupElement optgroup;
					if ((optgroup = Operators.as(rootElement , OptgroupElement.class)) != null)
					{
						currentToken = readOptgroupContent (optgroup, elemForBodyState, startTag, errors);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					ContainerElement container;
					if ((container = Operators.as(rootElement , NoscriptElement.class)) != null)
					{
						// NOSCRIPT here becomes the head insertion point and is pushed on the head
						// stack, so a later closing NOSCRIPT can pop it and restore the previous
						// head container.
						elemForHeadState.prependElement (container);
						elemForHeadState = container;
						headParrents.push (container);
						intermediateState = 2; // ParserState.InsideHead
					} else
					{
						// for 'html', 'head', 'body' elements attributes are just added to the corresponding dom elements 
						HtmlRootElement elem;
						if ((elem = Operators.as(rootElement , HtmlRootElement.class)) != null)
						{
							// Each of these tags moves to its own state, HTML to InsideRoot, HEAD
							// to InsideHead and BODY to InsideBody, and marks its status as
							// opened.
							AttributeCollection.copyAttributes(elem.getAttributes(), dom.getTree().getAttributes(), null);
							htmlStatus = 1;
							intermediateState = 1; // ParserState.InsideRoot
						} else
						{
							HeadElement elem1;
							if ((elem1 = Operators.as(rootElement , HeadElement.class)) != null)
							{
								AttributeCollection.copyAttributes(elem1.getAttributes(), dom.getRootElements().getAttributes(), null);
								headStatus = 1;
								intermediateState = 2; // ParserState.InsideHead
							} else
							{
								BodyElement elem2;
								if ((elem2 = Operators.as(rootElement , BodyElement.class)) != null)
								{
									bodyStatus = 1;
									AttributeCollection.copyAttributes(elem2.getAttributes(), dom.getBody().getAttributes(), null);
									intermediateState = 4; // ParserState.InsideBody
								} else
								{
									ContainerElement elem3;
									if ((elem3 = Operators.as(rootElement , ContainerElement.class)) != null)
									{
										// Any other container is attached to the body insertion
										// point, becomes the new one and is pushed on the body
										// stack so its end tag can unwind to it.
										elemForBodyState.prependElement (elem3);
										elemForBodyState = elem3;
										openedBodyChildren.push (elem3);
										intermediateState = 4; // ParserState.InsideBody
									}
								}
							}
						}
					}
					currentToken = startTag.getNext ();
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened closing '{0}' tag has occured at 'BeforeRoot' state and is skipped", endToken.getTagName ())));
					currentToken = endToken.getNext ();
					continue;
				}
				// The helper throws, so the continue after it is never reached; any token type not
				// matched above aborts the build.
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 1: // ParserState.InsideRoot
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					// A DOCTYPE inside the root is taken only while none was recorded, and is
					// logged either way.
					if (DocType.areEqual (dom.getDocType (), DocType.UNDEFINED))
					{
						dom.copyDocTypeTo (DocType.parse (doctypeToken).copy ());
					}
					errors.addError (new CssError (doctypeToken.getPosition (), "DOCTYPE token inside HTML root element has occured"));
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					errors.addError (new CssError (xmlDec.getPosition (), "XML declaration token token inside HTML root element"));
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// Comments between the root tag and the first head or body content go to the
					// DOM's BODY.
					dom.getBody ().appendComment (commentTk.getValue ());
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					if (!textToken.isEmpty ())
					{
						// Non-empty text goes to the body insertion point without leaving
						// InsideRoot.
						elemForBodyState.prependText (textToken.getText ());
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					elemForBodyState.prependElement (new ImageElement (svgToken.getImage ()));
					currentToken = svgToken.getNext ();
					intermediateState = 4; // ParserState.InsideBody
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken, StartTag.class)) != null)
				{
					HtmlElement rootElement = createElement (startTag);
					InnerTextElement textElement;
					if ((textElement = Operators.as(rootElement , InnerTextElement.class)) != null)
					{
						OptionElement optionElement;
						if ((optionElement = Operators.as(textElement , OptionElement.class)) != null)
						{
							currentToken = readOptionContent (optionElement, elemForBodyState, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
							continue;
						}
						// Unlike BeforeRoot, a body-bound text element is attached here without
						// checking whether the body accepts it.
						if ((textElement.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (textElement);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							elemForBodyState.prependElement (textElement);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = readTextElement (textElement, startTag, errors);
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(rootElement , PlainElementBase.class)) != null)
					{
						if ((voidElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (voidElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							elemForBodyState.prependElement (voidElem);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(rootElement , SelectElement.class)) != null)
					{
						currentToken = readSelectContent (selectElement, startTag, errors);
						elemForBodyState.prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					OptgroupElement optgroup;
					if ((optgroup = Operators.as(rootElement , OptgroupElement.class)) != null)
					{
						currentToken = readOptgroupContent (optgroup, elemForBodyState, startTag, errors);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					ContainerElement container;
					if ((container = Operators.as(rootElement , NoscriptElement.class)) != null)
					{
						elemForHeadState.prependElement (container);
						elemForHeadState = container;
						headParrents.push (container);
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					HtmlRootElement elem;
					if ((elem = Operators.as(rootElement , HtmlRootElement.class)) != null)
					{
						// A repeated HTML start tag is pushed on the ignored-tag stack so its end
						// tag can be matched against it in the end-tag branch; no attributes are
						// merged.
						errors.addError (new CssError (startTag.getPosition (), "HTML start tag has occured twice at InsideRoot state and is ignored"));
						opendStartTags.push (elem);
						currentToken = startTag.getNext ();
						continue;
					}
					HeadElement elem1;
					if ((elem1 = Operators.as(rootElement , HeadElement.class)) != null)
					{
						// HEAD merges its attributes and enters InsideHead; unlike the InsideHead
						// state, this branch does not look at headStatus first.
						AttributeCollection.copyAttributes(elem1.getAttributes(), dom.getRootElements().getAttributes(), null);
						headStatus = 1;
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					BodyElement elem2;
					if ((elem2 = Operators.as(rootElement , BodyElement.class)) != null)
					{
						bodyStatus = 1;
						AttributeCollection.copyAttributes(elem2.getAttributes(), dom.getBody().getAttributes(), null);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					ContainerElement elem3;
					if ((elem3 = Operators.as(rootElement , ContainerElement.class)) != null)
					{
						elemForBodyState.prependElement (elem3);
						elemForBodyState = elem3;
						openedBodyChildren.push (elem3);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					// An element of any other kind aborts the build.
					throwUnexpectedElement (rootElement, intermediateState);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					// An end tag pops the ignored-tag stack only when it names the element on top,
					// so a repeated HTML start tag is balanced by its closing tag; every end tag
					// in this state is still logged and otherwise ignored.
					if (opendStartTags.size () > 0 && StringExtensions.equals (endToken.getTagName (), opendStartTags.peek ().getElementName (), (short) 5))
					{
						opendStartTags.pop ();
					}
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("End tag '{0}' has occured at InsideRoot state and is ignored", endToken.getTagName ())));
					currentToken = endToken.getNext ();
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 2: // ParserState.InsideHead
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					if (DocType.areEqual (dom.getDocType (), DocType.UNDEFINED))
					{
						// Inside the head a DOCTYPE is taken silently while none is recorded and
						// skipped silently otherwise.
						dom.copyDocTypeTo (DocType.parse (doctypeToken));
					}
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// Comments in the head go to the top of the head stack, so a comment inside an
					// open NOSCRIPT lands in that NOSCRIPT.
					headParrents.peek ().appendComment (commentTk.getValue ());
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// non-empty text is added to the BODY, not to the HEAD element
					if (!textToken.isEmpty ())
					{
						// Only non-empty text moves the state to InsideBody; spans that isEmpty
						// reports as empty leave the state untouched.
						elemForBodyState.prependText (textToken.getText ());
						intermediateState = 4; // ParserState.InsideBody
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					// SVG content never stays in the head: insertSvgToken places it under the body
					// insertion point or its nearest accepting ancestor.
					insertSvgToken (elemForBodyState, svgToken, errors);
					currentToken = svgToken.getNext ();
					intermediateState = 4; // ParserState.InsideBody
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					HtmlElement currentHtmlElement = createElement (startTag);
					InnerTextElement textElem;
					if ((textElem = Operators.as(currentHtmlElement , InnerTextElement.class)) != null)
					{
						// This state has no separate OPTION branch: an OPTION takes the generic
						// text-element path, so readTextElement reads it through
						// readOptionOrRpContent instead of wrapping it in a SELECT.
						if ((textElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (textElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							elemForBodyState.prependElement (textElem);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = readTextElement (textElem, startTag, errors);
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(currentHtmlElement , PlainElementBase.class)) != null)
					{
						if ((voidElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (voidElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							// Body-bound void elements go through insertVoidElement here, so a
							// parent that rejects them is replaced by the nearest accepting
							// ancestor, unlike the direct insertion of BeforeRoot and InsideRoot.
							insertVoidElement (elemForBodyState, voidElem, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(currentHtmlElement , SelectElement.class)) != null)
					{
						// As in the earlier states, the SELECT is read before being attached to
						// the body insertion point, and the state becomes InsideBody.
						currentToken = readSelectContent (selectElement, startTag, errors);
						elemForBodyState.prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					OptgroupElement optgroup;
					if ((optgroup = Operators.as(currentHtmlElement , OptgroupElement.class)) != null)
					{
						currentToken = readOptgroupContent (optgroup, elemForBodyState, startTag, errors);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					ContainerElement noScriptElem;
					if ((noScriptElem = Operators.as(currentHtmlElement , NoscriptElement.class)) != null)
					{
						// the subsequent HTML elements are added to the NOSCRIPT element as immediate children
						elemForHeadState.prependElement (noScriptElem);
						elemForHeadState = noScriptElem;
						headParrents.push (noScriptElem);
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					HtmlRootElement htmlElem;
					if ((htmlElem = Operators.as(currentHtmlElement , HtmlRootElement.class)) != null)
					{
						// htmlStatus only takes 0 or 1, so exactly one of these branches runs; in
						// both cases the tag is pushed on the ignored-tag stack and the state
						// stays InsideHead.
						if (htmlStatus == 1)
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("HTML tag has occured at InsideHead state after '{0}' token, and it was present in markup before, so now is ignored", ObjectExtensions.getType(startTag.getPrevious()).getFullName ())));
						} else if (htmlStatus == 0)
						{
							htmlStatus = 1;
							AttributeCollection.copyAttributes(htmlElem.getAttributes(), dom.getTree().getAttributes(), null);
						}
						opendStartTags.push (htmlElem);
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					HeadElement headElem;
					if ((headElem = Operators.as(currentHtmlElement , HeadElement.class)) != null)
					{
						// The first HEAD merges attributes and a repeated one is logged; either
						// way the tag goes on the ignored-tag stack. When headStatus is 2 neither
						// branch runs, so the tag is pushed without a log entry.
						if (headStatus == 0)
						{
							headStatus = 1;
							AttributeCollection.copyAttributes(headElem.getAttributes(), dom.getRootElements().getAttributes(), null);
						} else if (headStatus == 1)
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("HEAD tag has occured at InsideHead state after '{0}' token, and it was present in markup before, so now is ignored", ObjectExtensions.getType(startTag.getPrevious()).getFullName ())));
						}
						opendStartTags.push (headElem);
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					BodyElement bodyElem;
					if ((bodyElem = Operators.as(currentHtmlElement , BodyElement.class)) != null)
					{
						// A BODY start tag leaves the head only while no BODY was seen; InsideHead
						// can be re-entered from InsideBody, and a BODY start tag then finds
						// bodyStatus at 1 and throws.
						if (bodyStatus == 0)
						{
							bodyStatus = 1;
							AttributeCollection.copyAttributes(bodyElem.getAttributes(), dom.getBody().getAttributes(), null);
							intermediateState = 4; // ParserState.InsideBody
							currentToken = startTag.getNext ();
							continue;
						}
						throw new InvalidOperationException (StringExtensions.format ("Internal error - Presence status of a BODY element is '{0}' at InsideHead state, which is unexpected", Byte.valueOf((byte) bodyStatus)));
					}
					ContainerElement nestedContainer;
					if ((nestedContainer = Operators.as(currentHtmlElement , ContainerElement.class)) != null)
					{
						// Any other container leaves the head and becomes the body insertion
						// point, pushed on the body stack.
						elemForBodyState.prependElement (nestedContainer);
						elemForBodyState = nestedContainer;
						openedBodyChildren.push (nestedContainer);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					throwUnexpectedElement (currentHtmlElement, intermediateState);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					// A closing NOSCRIPT pops the head stack when its top is a NOSCRIPT and moves
					// the head insertion point back to that element's parent; if the top is a
					// HeadElement the tag is logged, and anything else on the stack throws.
					if (StringExtensions.equals (endToken.getTagName (), "noscript", (short) 5))
					{
						NoscriptElement noscript;
						if ((noscript = Operators.as(headParrents.peek (), NoscriptElement.class)) != null)
						{
							headParrents.pop ();
							elemForHeadState = noscript.getParentContainer ();
						} else
						{
							if (!Operators.is(headParrents.peek (), HeadElement.class))
							{
								throw new InvalidOperationException (StringExtensions.format ("Internal error - 'openedHeadElements' stack should contain only HEAD or NOSCRIPT, but actually contains unexpected element '{0}' with type '{1}'", headParrents.peek ().getElementName (), ObjectExtensions.getType(headParrents.peek ()).getFullName ()));
							}
							errors.addError (new CssError (endToken.getPosition (), "Unopened closing NOSCRIPT tag has occured at InsideHead state and is ignored"));
						}
					} else if (StringExtensions.equals (endToken.getTagName (), "head", (short) 5))
					{
						// A closing HEAD leads to AfterHead and marks the head closed;
						// elemForHeadState is not reset here.
						intermediateState = 3; // ParserState.AfterHead
						headStatus = 2;
					} else
					{
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Unopened or unexpected closing '{0}' tag has occured at InsideHead state - it is ignored", endToken.getTagName ())));
					}
					currentToken = endToken.getNext ();
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 3: // ParserState.AfterHead
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					// In AfterHead a DOCTYPE is only logged, never copied.
					errors.addError (new CssError (doctypeToken.getPosition (), "DOCTYPE token has occured after closing HEAD token at AfterHead state"));
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					errors.addError (new CssError (xmlDec.getPosition (), "XML declaration token has occured after closing HEAD token at AfterHead state"));
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// Comments between the closing HEAD and the body are discarded without an
					// error.
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					if (!textToken.isEmpty ())
					{
						// Non-empty text goes to the body insertion point while the state stays
						// AfterHead.
						elemForBodyState.prependText (textToken.getText ());
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					insertSvgToken (elemForBodyState, svgToken, errors);
					currentToken = svgToken.getNext ();
					intermediateState = 4; // ParserState.InsideBody
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					HtmlElement currentHtmlElement = createElement (startTag);
					InnerTextElement textElem;
					if ((textElem = Operators.as(currentHtmlElement , InnerTextElement.class)) != null)
					{
						OptionElement optionElement;
						if ((optionElement = Operators.as(textElem , OptionElement.class)) != null)
						{
							// A stray OPTION is wrapped in an artificial SELECT and the state
							// moves to InsideBody, as in BeforeRoot and InsideRoot.
							currentToken = readOptionContent (optionElement, elemForBodyState, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
							continue;
						}
						if ((textElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (textElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							elemForBodyState.prependElement (textElem);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = readTextElement (textElem, startTag, errors);
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(currentHtmlElement , PlainElementBase.class)) != null)
					{
						if ((voidElem.getCategory () & 1) == 1)
						{
							elemForHeadState.prependElement (voidElem);
							intermediateState = 2; // ParserState.InsideHead
						} else
						{
							insertVoidElement (elemForBodyState, voidElem, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(currentHtmlElement , SelectElement.class)) != null)
					{
						currentToken = readSelectContent (selectElement, startTag, errors);
						elemForBodyState.prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					OptgroupElement optgroup;
					if ((optgroup = Operators.as(currentHtmlElement , OptgroupElement.class)) != null)
					{
						currentToken = readOptgroupContent (optgroup, elemForBodyState, startTag, errors);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					ContainerElement noScriptElem;
					if ((noScriptElem = Operators.as(currentHtmlElement , NoscriptElement.class)) != null)
					{
						// After the head, a NOSCRIPT is treated as body content: it is attached to
						// the body insertion point and pushed on the body stack.
						elemForBodyState.prependElement (noScriptElem);
						elemForBodyState = noScriptElem;
						openedBodyChildren.push (noScriptElem);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					HtmlRootElement htmlElem;
					if ((htmlElem = Operators.as(currentHtmlElement , HtmlRootElement.class)) != null)
					{
						// The tag goes on the ignored-tag stack only if an HTML start tag was
						// already seen, and the state moves to InsideBody in either case; no
						// attributes are merged.
						if (htmlStatus == 1)
						{
							opendStartTags.push (htmlElem);
						}
						errors.addError (new CssError (startTag.getPosition (), "Opening HTML tag has occured at AfterHead state - it is ignored, and state is switched to InsideBody"));
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					HeadElement headElem;
					if ((headElem = Operators.as(currentHtmlElement , HeadElement.class)) != null)
					{
						// A second HEAD returns to InsideHead without merging its attributes and
						// is pushed on the ignored-tag stack.
						opendStartTags.push (headElem);
						errors.addError (new CssError (startTag.getPosition (), "Opening HEAD tag has occured at AfterHead state - it is ignored, but state is switched to InsideHead"));
						intermediateState = 2; // ParserState.InsideHead
						currentToken = startTag.getNext ();
						continue;
					}
					BodyElement bodyElem;
					if ((bodyElem = Operators.as(currentHtmlElement , BodyElement.class)) != null)
					{
						// BODY here is accepted whatever bodyStatus holds: attributes are merged
						// and the state becomes InsideBody.
						bodyStatus = 1;
						AttributeCollection.copyAttributes(bodyElem.getAttributes(), dom.getBody().getAttributes(), null);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					ContainerElement nestedContainer;
					if ((nestedContainer = Operators.as(currentHtmlElement , ContainerElement.class)) != null)
					{
						elemForBodyState.prependElement (nestedContainer);
						elemForBodyState = nestedContainer;
						openedBodyChildren.push (nestedContainer);
						intermediateState = 4; // ParserState.InsideBody
						currentToken = startTag.getNext ();
						continue;
					}
					throwUnexpectedElement (currentHtmlElement, intermediateState);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					// End tags in AfterHead are logged and skipped without changing the state.
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Maybe unopened closing tag '{0}' has occured at AfterHead state - it is ignored and state is leaving untouched", endToken.getTagName ())));
					currentToken = endToken.getNext ();
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 4: // ParserState.InsideBody
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					errors.addError (new CssError (doctypeToken.getPosition (), StringExtensions.format ("DOCTYPE token has occured after '{0}' token at InsideBody state", ObjectExtensions.getType(doctypeToken.getPrevious()).getName ())));
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					// Inside the body an XML declaration can still supply the encoding if none was
					// set, but it is always logged.
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					errors.addError (new CssError (xmlDec.getPosition (), StringExtensions.format ("XML declaration token has occured after '{0}' token at InsideBody state", ObjectExtensions.getType(xmlDec.getPrevious()).getName ())));
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// Comments in the body are attached to the current insertion point.
					elemForBodyState.appendComment (commentTk.getValue ());
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					// Text goes through insertTextSpan, which may move it to an ancestor or drop
					// it.
					insertTextSpan (elemForBodyState, textToken, errors);
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					insertSvgToken (elemForBodyState, svgToken, errors);
					currentToken = svgToken.getNext ();
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					HtmlElement currentHtmlElement = createElement (startTag);
					InnerTextElement textElem;
					if ((textElem = Operators.as(currentHtmlElement , InnerTextElement.class)) != null)
					{
						OptionElement optionElement;
						if ((optionElement = Operators.as(textElem , OptionElement.class)) != null)
						{
							// A stray OPTION is wrapped in an artificial SELECT while the state
							// stays InsideBody.
							currentToken = readOptionContent (optionElement, elemForBodyState, startTag, errors);
							continue;
						}
						// A TITLE in the body is not attached, but readTextElement below still
						// consumes its content so that text is not parsed as body markup.
						if (Operators.is(textElem, TitleElement.class))
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("TITLE element has occured at InsideBody state and is ignored")));
						} else if (Operators.is(textElem, StyleElement.class))
						{
							// A STYLE is attached to the DOM's head node from getRootElements
							// rather than to the body, and its content is then read as raw text.
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("STYLE element has occured at InsideBody state and is pushed to the HEAD metadata section")));
							dom.getRootElements ().prependElement (textElem);
						} else
						{
							elemForBodyState.prependElement (textElem);
						}
						currentToken = readTextElement (textElem, startTag, errors);
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(currentHtmlElement , PlainElementBase.class)) != null)
					{
						// BASE, LINK and META are recognised by class and sent to the head
						// insertion point with a warning; other void elements stay in the body.
						if (!Operators.is(voidElem, BaseElement.class) && !Operators.is(voidElem, LinkElement.class) && !Operators.is(voidElem, MetaElement.class))
						{
							TableColumn col;
							if ((col = Operators.as(voidElem, TableColumn.class)) != null)
							{
								// COL placement: when the insertion point is exactly a
								// TableColumnGroup the COL joins it; else when the insertion
								// point's last child element is a COLGROUP it joins that;
								// otherwise a new COLGROUP is added and the COL goes inside. For a
								// TABLE holding two COL tags, the first creates the COLGROUP and
								// the second joins it if getLastChildElement returns that
								// COLGROUP.
								if (ObjectExtensions.getType(elemForBodyState) == Operators.typeOf(TableColumnGroup.class))
								{
									elemForBodyState.prependElement (col);
								} else if (Operators.is(elemForBodyState.getLastChildElement (), TableColumnGroup.class))
								{
									((TableColumnGroup) elemForBodyState.getLastChildElement ()).prependElement (col);
								} else
								{
									elemForBodyState.prependElement (new TableColumnGroup ()).prependElement (col);
									errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("COL element has occured at InsideBody state and its parent element is '{0}' with content category '{1}', while COLGROUP element is the only possible parent for the COL, so new artificial COLGROUP element was created and injected inside DOM", elemForBodyState.getElementName (), Byte.valueOf(elemForBodyState.getCategory ()))));
								}
							} else
							{
								// Other void elements use insertVoidElement, which falls back to
								// an accepting ancestor.
								insertVoidElement (elemForBodyState, voidElem, startTag, errors);
								intermediateState = 4; // ParserState.InsideBody
							}
						} else
						{
							elemForHeadState.prependElement (voidElem);
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' element has occured at InsideBody state and was appended to Head-section", voidElem.getElementName ())));
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(currentHtmlElement , SelectElement.class)) != null)
					{
						currentToken = readSelectContent (selectElement, startTag, errors);
						elemForBodyState.prependElement (selectElement);
						continue;
					}
					OptgroupElement optgroup;
					if ((optgroup = Operators.as(currentHtmlElement , OptgroupElement.class)) != null)
					{
						currentToken = readOptgroupContent (optgroup, elemForBodyState, startTag, errors);
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					ContainerElement container;
					if ((container = Operators.as(currentHtmlElement , ContainerElement.class)) != null)
					{
						if (Operators.is(container, HtmlRootElement.class))
						{
							// A first HTML start tag inside the body switches back to InsideRoot
							// and merges its attributes; a repeated one is pushed on the
							// ignored-tag stack so its end tag can be matched.
							if (htmlStatus == 0)
							{
								intermediateState = 1; // ParserState.InsideRoot
								AttributeCollection.copyAttributes(container.getAttributes(), dom.getTree().getAttributes(), null);
								errors.addError (new CssError (startTag.getPosition (), "Opening HTML tag has occured at InsideBody state at first time, so state is switched back to InsideRoot"));
							} else
							{
								opendStartTags.push (container);
								errors.addError (new CssError (startTag.getPosition (), "Opening HTML tag has occured at InsideBody state, while it was previously occured, so it is ignored"));
							}
						} else if (Operators.is(container, HeadElement.class))
						{
							// HEAD follows the same rule: the first one returns to InsideHead with
							// its attributes merged, a later one is pushed on the ignored-tag
							// stack.
							if (headStatus == 0)
							{
								intermediateState = 2; // ParserState.InsideHead
								AttributeCollection.copyAttributes(container.getAttributes(), dom.getRootElements().getAttributes(), null);
								errors.addError (new CssError (startTag.getPosition (), "Opening HEAD tag has occured at InsideBody state at first time, so state is switched back to InsideHead"));
							} else
							{
								opendStartTags.push (container);
								errors.addError (new CssError (startTag.getPosition (), "Opening HEAD tag has occured at InsideBody state, while it was previously occured, so it is ignored"));
							}
						} else if (Operators.is(container, BodyElement.class))
						{
							// A BODY start tag is always pushed on the ignored-tag stack, so the
							// matching closing BODY pops it in the end-tag branch instead of
							// ending the body; its attributes are merged only if it is the first
							// BODY.
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening BODY tag has occured at InsideBody state and is ignored"));
							if (bodyStatus == 0)
							{
								AttributeCollection.copyAttributes(container.getAttributes(), dom.getBody().getAttributes(), null);
								bodyStatus = 1;
							}
						} else if (Operators.is(container, ListContainerElement.class))
						{
							// The nested list goes into the outer list's last child when that is
							// an LI, otherwise into a new LI added to the outer list. It is then
							// pushed on the body stack without the child-content check of
							// insertNormalElement.
							if (Operators.is(elemForBodyState, ListContainerElement.class))
							{
								// a nested list root is placed inside an LI element of the parent list
								if (Operators.is(elemForBodyState.getLastChildElement (), LiElement.class))
								{
									((LiElement) elemForBodyState.getLastChildElement ()).prependElement (container);
								} else
								{
									elemForBodyState.prependElement (new LiElement ()).prependElement (container);
									errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("List root element '{0}' cannot be added as a direct child to its parent list root element '{1}', so intermediate LI element is injected", container.getElementName (), elemForBodyState.getElementName ())));
								}
								openedBodyChildren.push (container);
								elemForBodyState = container;
							} else
							{
								// Any other container, a list root outside a list included, is
								// placed by insertNormalElement with the body stack and the
								// ignored-tag stack as arguments. elemForBodyState becomes the new
								// element whether or not it was attached.
								insertNormalElement (container, startTag, openedBodyChildren, opendStartTags, errors);
								elemForBodyState = container;
							}
						} else
						{
							insertNormalElement (container, startTag, openedBodyChildren, opendStartTags, errors);
							elemForBodyState = container;
						}
						currentToken = startTag.getNext ();
						continue;
					}
					throwUnexpectedElement (currentHtmlElement, intermediateState);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "body", (short) 5))
					{
						// A closing BODY that matches a BODY start tag ignored inside the body is
						// consumed here, and the body stays open.
						if (bodyStatus == 1 && opendStartTags.size () > 0 && StringExtensions.equals (opendStartTags.peek ().getElementName (), "body", (short) 5))
						{
							opendStartTags.pop ();
							currentToken = endToken.getNext ();
							continue;
						}
						// When the insertion point is not BODY the mismatch is logged with the
						// count of open body children; then the insertion point returns to the
						// DOM's BODY and the state moves to AfterBody, so later content lands at
						// body level.
						if (!StringExtensions.equals (elemForBodyState.getElementName (), endToken.getTagName (), (short) 5))
						{
							errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing BODY tag has occured at InsideBody state, but last unclosed element is '{0}' of type '{1}', and there are {2} unclosed elements in the Body-Stack except the BODY itself", openedBodyChildren.peek ().getElementName (), ObjectExtensions.getType(openedBodyChildren.peek ()).getFullName (), Integer.valueOf(openedBodyChildren.size () - 1))));
							while (StringExtensions.equals (openedBodyChildren.peek ().getElementName (), endToken.getTagName (), (short) 5))
							{
								openedBodyChildren.pop ();
							}
						}
						elemForBodyState = dom.getBody ();
						intermediateState = 5; // ParserState.AfterBody
						bodyStatus = 2;
					} else if (StringExtensions.equals (endToken.getTagName (), "html", (short) 5))
					{
						// A closing HTML ends the root only while no BODY start tag was seen: the
						// body stack is unwound down to BODY and the state becomes AfterRoot. Once
						// a BODY was seen, the tag is logged and ignored.
						if (bodyStatus == 0)
						{
							intermediateState = 6; // ParserState.AfterRoot
							while (!Operators.is(openedBodyChildren.peek (), BodyElement.class))
							{
								openedBodyChildren.pop ();
							}
							elemForBodyState = dom.getBody ();
						} else
						{
							errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing HTML tag has occured at InsideBody state, but BODY tag was previously opened and still not closed, so this closing HTML tag is ignored")));
						}
					} else if (StringExtensions.equals (endToken.getTagName (), "head", (short) 5))
					{
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing HEAD tag has occured at InsideBody state, but BODY tag was previously opened and still not closed, so this closing HEAD tag is ignored")));
					} else if (!StringExtensions.equals (openedBodyChildren.peek ().getElementName (), endToken.getTagName (), (short) 5))
					{
						// rewind the Body-Stack searching for the matching opening tag
						List<ContainerElement> list = new List<ContainerElement> (openedBodyChildren.size ());
						// An end tag not matching the top of the body stack searches downward,
						// popping into list, never below BODY. With BODY, DIV, P, B and a closing
						// DIV: B, P, DIV are popped, DIV matches, BODY becomes the insertion
						// point. With a closing SPAN instead, B, P and DIV are popped, BODY is
						// reached, and the loop below pushes them back in their original order.
						boolean reachedBody = false;
						do
						{
							String elementName = openedBodyChildren.peek ().getElementName ();
							if (StringExtensions.equals (elementName, endToken.getTagName (), (short) 5))
							{
								list.addItem (openedBodyChildren.pop ());
								break;
							}
							if (StringExtensions.equals (elementName, "body", (short) 5))
							{
								reachedBody = true;
								break;
							}
							list.addItem (openedBodyChildren.pop ());
						} while (openedBodyChildren.size () > 0);
						if (reachedBody)
						{
							// no matching opening tag, so the popped elements are restored in their original order
							for (int index = list.size () - 1; index >= 0; index--)
							{
								openedBodyChildren.push (list.get_Item (index));
							}
							errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing tag with name '{0}' has occured at InsideBody state, but last unclosed element is '{1}' of type '{2}', and there are {3} unclosed elements in the Body-Stack except the BODY itself. Rewind and search did not found the matching opening tag, so this is treated as unopened closing tag and thus ignored", endToken.getTagName (), openedBodyChildren.peek ().getElementName (), ObjectExtensions.getType(openedBodyChildren.peek ()).getFullName (), Integer.valueOf(openedBodyChildren.size () - 1))));
						} else
						{
							errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing tag with name '{0}' has occured at InsideBody state, but last unclosed element is '{1}' of type '{2}'. Rewind and search have found the matching opening tag, so {3} opened elements from Body-Stack have been automatically closed and removed", endToken.getTagName (), openedBodyChildren.peek ().getElementName (), ObjectExtensions.getType(openedBodyChildren.peek ()).getFullName (), Integer.valueOf(list.size ()))));
							// On a match the new top of the stack becomes the insertion point;
							// list only serves the restore and the count in the message, and is
							// cleared afterwards.
							elemForBodyState = openedBodyChildren.peek ();
						}
						list.clear ();
					} else
					{
						// A matching end tag pops its element, and the entry below becomes the
						// insertion point; BODY itself is never popped here because a closing BODY
						// takes the earlier branch.
						openedBodyChildren.pop ();
						elemForBodyState = openedBodyChildren.peek ();
					}
					currentToken = currentToken.getNext ();
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 5: // ParserState.AfterBody
			{
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					errors.addError (new CssError (doctypeToken.getPosition (), StringExtensions.format ("DOCTYPE token has occured after '{0}' token at AfterBody state and is ignored", ObjectExtensions.getType(doctypeToken.getPrevious()).getName ())));
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					errors.addError (new CssError (xmlDec.getPosition (), StringExtensions.format ("XML declaration token has occured after '{0}' token at AfterBody state and is ignored", ObjectExtensions.getType(xmlDec.getPrevious()).getName ())));
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					// After the closing BODY, comments go to the DOM's BODY.
					dom.getBody ().appendComment (commentTk.getValue ());
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					if (!textToken.isEmpty ())
					{
						// Non-empty text after the closing BODY is added to the DOM's BODY and
						// reopens it by switching back to InsideBody.
						dom.getBody ().prependText (textToken.getText ());
						intermediateState = 4; // ParserState.InsideBody
						errors.addError (new CssError (textToken.getPosition (), StringExtensions.format ("Non-empty textual span token has occured after '{0}' token at AfterBody state. Text was appended to the BODY element, and state was switched to InsideBody", ObjectExtensions.getType(textToken.getPrevious()).getName ())));
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					// elemForBodyState was reset to BODY when the closing BODY was read, so the
					// SVG goes under BODY or an accepting ancestor.
					insertSvgToken (elemForBodyState, svgToken, errors);
					intermediateState = 4; // ParserState.InsideBody
					errors.addError (new CssError (svgToken.getPosition (), StringExtensions.format ("SVG token has occured after '{0}' token at AfterBody state. It was appended as a child to the last unclosed opened element in Body-Section '{1}', and state was switched to InsideBody", ObjectExtensions.getType(svgToken.getPrevious()).getName (), openedBodyChildren.peek ().getElementName ())));
					currentToken = svgToken.getNext ();
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					HtmlElement currentHtmlElement = createElement (startTag);
					InnerTextElement textElem;
					if ((textElem = Operators.as(currentHtmlElement , InnerTextElement.class)) != null)
					{
						// Here the text is read before the element is placed; TITLE is then
						// dropped, and any other text element is attached to the top of the body
						// stack, which need not be elemForBodyState.
						currentToken = readTextElement (textElem, startTag, errors);
						if (Operators.is(textElem, TitleElement.class))
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("TITLE element with content '{0}' has occured at AfterBody state and is ignored", textElem.getInnerText ())));
							continue;
						}
						openedBodyChildren.peek ().prependElement (textElem);
						errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' text HTML element with content '{1}' (first 30 chars) has occured at AfterBody state and was appended to the last unclosed opened element in Body-Section '{2}', and state was switched to InsideBody", textElem.getElementName (), StringExtensions.substring (textElem.getInnerText (), 0, 30), openedBodyChildren.peek ().getElementName ())));
						intermediateState = 4; // ParserState.InsideBody
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(currentHtmlElement , PlainElementBase.class)) != null)
					{
						if (!Operators.is(voidElem, BaseElement.class) && !Operators.is(voidElem, LinkElement.class) && !Operators.is(voidElem, MetaElement.class))
						{
							// Non-metadata void elements re-enter the body through
							// insertVoidElement; BASE, LINK and META are dropped with an error.
							insertVoidElement (elemForBodyState, voidElem, startTag, errors);
							intermediateState = 4; // ParserState.InsideBody
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' void HTML element has occured at AfterBody state and was appended to the last unclosed opened element in Body-Section '{1}', and state was switched to InsideBody", voidElem.getElementName (), openedBodyChildren.peek ().getElementName ())));
						} else
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' element from 'Metadata' content-category has occured at AfterBody state and was ignored", voidElem.getElementName ())));
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(currentHtmlElement , SelectElement.class)) != null)
					{
						// SELECT content is read first, then the element is attached to the top of
						// the body stack.
						currentToken = readSelectContent (selectElement, startTag, errors);
						openedBodyChildren.peek ().prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Opening SELECT tag has occured at AfterBody state and is pushed to the Body-Stack as a child to '{0}' element, and state is switched to InsideBody", selectElement.getParentContainer ().getElementName ())));
						continue;
					}
					ContainerElement container;
					if ((container = Operators.as(currentHtmlElement , ContainerElement.class)) != null)
					{
						if (Operators.is(container, HtmlRootElement.class))
						{
							// Repeated HTML, HEAD and BODY start tags go on the ignored-tag stack,
							// and the state stays AfterBody.
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening HTML tag has occured at AfterBody state and is ignored"));
						} else if (Operators.is(container, HeadElement.class))
						{
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening HEAD tag has occured at AfterBody state and is ignored"));
						} else if (Operators.is(container, BodyElement.class))
						{
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening BODY tag has occured at AfterBody state and is ignored"));
						} else
						{
							// Other containers are attached to the top of the body stack and
							// pushed, and the state returns to InsideBody; elemForBodyState is
							// left as it was.
							openedBodyChildren.peek ().prependElement (container);
							openedBodyChildren.push (container);
							intermediateState = 4; // ParserState.InsideBody
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Opening '{0}' tag has occured at AfterBody state and is pushed to the Body-Stack as a child to '{1}' element, and state is switched to InsideBody", container.getElementName (), container.getParentContainer ().getElementName ())));
						}
						currentToken = startTag.getNext ();
						continue;
					}
					throwUnexpectedElement (currentHtmlElement, intermediateState);
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					if (StringExtensions.equals (endToken.getTagName (), "html", (short) 5))
					{
						// A closing HTML moves on to AfterRoot; other end tags are logged and
						// skipped.
						intermediateState = 6; // ParserState.AfterRoot
					} else
					{
						errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing '{0}' tag has occured at AfterBody state and is ignored", endToken.getTagName ())));
					}
					currentToken = endToken.getNext ();
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			case 6: // ParserState.AfterRoot
			{
				// AfterRoot handles tokens after the closing HTML much like AfterBody: content is
				// logged and reattached to the body, and the state returns to InsideBody.
				DoctypeToken doctypeToken;
				if ((doctypeToken = Operators.as(currentToken , DoctypeToken.class)) != null)
				{
					errors.addError (new CssError (doctypeToken.getPosition (), StringExtensions.format ("DOCTYPE token has occured after '{0}' token at AfterRoot state and is ignored", ObjectExtensions.getType(doctypeToken.getPrevious()).getName ())));
					currentToken = doctypeToken.getNext ();
					continue;
				}
				XmlDeclaration2 xmlDec;
				if ((xmlDec = Operators.as(currentToken , XmlDeclaration2.class)) != null)
				{
					if (dom.getRootElements ().getEncoding () == null)
					{
						dom.getRootElements ().setEncoding (xmlDec.getEncoding ());
					}
					errors.addError (new CssError (xmlDec.getPosition (), StringExtensions.format ("XML declaration token has occured after '{0}' token at AfterBody state and is ignored", ObjectExtensions.getType(xmlDec.getPrevious()).getName ())));
					currentToken = xmlDec.getNext ();
					continue;
				}
				CommentToken commentTk;
				if ((commentTk = Operators.as(currentToken , CommentToken.class)) != null)
				{
					dom.getBody ().appendComment (commentTk.getValue ());
					currentToken = commentTk.getNext ();
					continue;
				}
				TextNode textToken;
				if ((textToken = Operators.as(currentToken , TextNode.class)) != null)
				{
					if (!textToken.isEmpty ())
					{
						dom.getBody ().prependText (textToken.getText ());
						intermediateState = 4; // ParserState.InsideBody
						errors.addError (new CssError (textToken.getPosition (), StringExtensions.format ("Non-empty textual span token has occured after '{0}' token at AfterRoot state. Text was appended to the BODY element, and state was switched to InsideBody", ObjectExtensions.getType(textToken.getPrevious()).getName ())));
					}
					currentToken = textToken.getNext ();
					continue;
				}
				SvgEntity svgToken;
				if ((svgToken = Operators.as(currentToken , SvgEntity.class)) != null)
				{
					insertSvgToken (elemForBodyState, svgToken, errors);
					intermediateState = 4; // ParserState.InsideBody
					errors.addError (new CssError (svgToken.getPosition (), StringExtensions.format ("SVG token has occured after '{0}' token at AfterRoot state. It was appended as a child to the last unclosed opened element in Body-Section '{1}', and state was switched to InsideBody", ObjectExtensions.getType(svgToken.getPrevious()).getName (), openedBodyChildren.peek ().getElementName ())));
					currentToken = svgToken.getNext ();
					continue;
				}
				StartTag startTag;
				if ((startTag = Operators.as(currentToken , StartTag.class)) != null)
				{
					HtmlElement currentHtmlElement = createElement (startTag);
					InnerTextElement textElem;
					if ((textElem = Operators.as(currentHtmlElement , InnerTextElement.class)) != null)
					{
						// The reader gets a null error list here, which readTextElement replaces
						// with ErrorList.EMPTY, so problems inside this element's content are
						// recorded there rather than in errors.
						currentToken = readTextElement (textElem, startTag, null);
						if (Operators.is(textElem, TitleElement.class))
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("TITLE element with content '{0}' has occured at AfterRoot state and is ignored", textElem.getInnerText ())));
							continue;
						}
						openedBodyChildren.peek ().prependElement (textElem);
						intermediateState = 4; // ParserState.InsideBody
						errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' text HTML element with content '{1}' (first 30 chars) has occured at AfterRoot state and was appended to the last unclosed opened element in Body-Section '{2}', and state was switched to InsideBody", textElem.getElementName (), StringExtensions.substring (textElem.getInnerText (), 0, 30), openedBodyChildren.peek ().getElementName ())));
						continue;
					}
					PlainElementBase voidElem;
					if ((voidElem = Operators.as(currentHtmlElement , PlainElementBase.class)) != null)
					{
						if (!Operators.is(voidElem, BaseElement.class) && !Operators.is(voidElem, LinkElement.class) && !Operators.is(voidElem, MetaElement.class))
						{
							// Void elements go straight to the top of the body stack, without the
							// ancestor fallback of insertVoidElement used in AfterBody.
							openedBodyChildren.peek ().prependElement (voidElem);
							intermediateState = 4; // ParserState.InsideBody
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' void HTML element has occured at AfterRoot state and was appended to the last unclosed opened element in Body-Section '{1}', and state was switched to InsideBody", voidElem.getElementName (), openedBodyChildren.peek ().getElementName ())));
						} else
						{
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("'{0}' element from 'Metadata' content-category has occured at AfterRoot state and was ignored", voidElem.getElementName ())));
						}
						currentToken = startTag.getNext ();
						continue;
					}
					SelectElement selectElement;
					if ((selectElement = Operators.as(currentHtmlElement , SelectElement.class)) != null)
					{
						currentToken = readSelectContent (selectElement, startTag, errors);
						openedBodyChildren.peek ().prependElement (selectElement);
						intermediateState = 4; // ParserState.InsideBody
						errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Opening SELECT tag has occured at AfterRoot state and is pushed to the Body-Stack as a child to '{0}' element, and state is switched to InsideBody", selectElement.getParentContainer ().getElementName ())));
						continue;
					}
					ContainerElement container;
					if ((container = Operators.as(currentHtmlElement , ContainerElement.class)) != null)
					{
						if (Operators.is(container, HtmlRootElement.class))
						{
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening HTML tag has occured at AfterRoot state and is ignored"));
						} else if (Operators.is(container, HeadElement.class))
						{
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening HEAD tag has occured at AfterRoot state and is ignored"));
						} else if (Operators.is(container, BodyElement.class))
						{
							opendStartTags.push (container);
							errors.addError (new CssError (startTag.getPosition (), "Opening BODY tag has occured at AfterRoot state and is ignored"));
						} else
						{
							// Other containers are attached to the top of the body stack and
							// pushed, the state returns to InsideBody, and elemForBodyState is
							// left as it was.
							openedBodyChildren.peek ().prependElement (container);
							openedBodyChildren.push (container);
							intermediateState = 4; // ParserState.InsideBody
							errors.addError (new CssError (startTag.getPosition (), StringExtensions.format ("Opening '{0}' tag has occured at AfterRoot state and is pushed to the Body-Stack as a child to '{1}' element, and state is switched to InsideBody", container.getElementName (), container.getParentContainer ().getElementName ())));
						}
						currentToken = startTag.getNext ();
					}
					continue;
				}
				EndTagToken endToken;
				if ((endToken = Operators.as(currentToken , EndTagToken.class)) != null)
				{
					// End tags after the root are logged and skipped.
					currentToken = endToken.getNext ();
					errors.addError (new CssError (endToken.getPosition (), StringExtensions.format ("Closing tag '{0}' has occured at AfterRoot state and is ignored", endToken.getTagName ())));
					continue;
				}
				throwUnexpectedToken (currentToken, intermediateState);
				continue;
			}
			default:
				continue;
			}
		}
		
		// The DOM is returned even when the tokens end with elements still open, since elements
		// are attached when their start tags are read; the stacks are simply discarded.
		return dom;
	}

	private static void throwUnexpectedToken(HtmlTokenBase nextToken, byte intermediateState)
	{
		// Always throws; the message carries the token's full type name and the state name looked
		// up through ParserState.getAll.
		throw new InvalidOperationException(StringExtensions.format("Unknown or unexpected implementation of HtmlTokenBase of type '{0}' has occured at '{1}' state",
                                                                         ObjectExtensions.getType(nextToken).getFullName(), ParserState.getAll().get (Byte.valueOf(intermediateState))));
	}

	private static void throwUnexpectedElement(HtmlElement nextElement, byte intermediateState)
	{
		// Counterpart for elements: createElement succeeded, but the state had no branch for the
		// element's kind, so the build is aborted with its full type name and the state name.
		throw new InvalidOperationException(StringExtensions.format("Unknown or unexpected implementation of HtmlElementBase of type '{0}' has occured at '{1}' state",
                                                                         ObjectExtensions.getType(nextElement).getFullName(), ParserState.getAll().get (Byte.valueOf(intermediateState))));
	}

	/**
	 * Gives the state bytes used by buildDocument readable names for exception messages. getAll
	 * builds a new HashMap on each call, mapping 0 to 6 to BeforeRoot, InsideRoot, InsideHead,
	 * AfterHead, InsideBody, AfterBody and AfterRoot, matching the comments beside each state
	 * assignment.
	 */
	private static final class ParserState extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		public static Map<Byte, String> getAll()
		{
			Map<Byte, String> tempTreeMap = new HashMap<Byte, String>();
			tempTreeMap.put((byte)0, "BeforeRoot");	
			tempTreeMap.put((byte)1,"InsideRoot");
			tempTreeMap.put((byte)2,"InsideHead");
			tempTreeMap.put((byte)3,"AfterHead");
			tempTreeMap.put((byte)4,"InsideBody");
			tempTreeMap.put((byte)5,"AfterBody" );
			tempTreeMap.put((byte)6,"AfterRoot");
			return tempTreeMap;
		}
	}

}
