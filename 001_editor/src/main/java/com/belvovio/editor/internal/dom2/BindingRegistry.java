/*
 * Builds the whole set of script bindings in one pass. execute constructs one instance of each
 * binding class with its no-argument constructor and hands it to the inherited register method;
 * this class keeps no state of its own. The calls fall into runs by source package: first one
 * event wrapper, then the node bindings of this package, then the dom.forms HTML bindings
 * bracketed by two from scripttypes, and last the CSS bindings drawn from two packages. The
 * bindings shown here, such as AttrBinding, each pair a host type with the names their own execute
 * declares and the dispatchCall that serves those names.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.css.BorderBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.CharsetRuleBinding;
import com.belvovio.editor.internal.css.bindings.CounterBinding;
import com.belvovio.editor.internal.css.bindings.CssRuleBinding;
import com.belvovio.editor.internal.css.bindings.DocumentBinding;
import com.belvovio.editor.internal.css.bindings.ElementStyleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.FontBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.FontFaceRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.ImportRuleBinding;
import com.belvovio.editor.internal.css.bindings.ItemListBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.KeyframesRuleBinding;
import com.belvovio.editor.internal.css.bindings.ListItemBinding;
import com.belvovio.editor.internal.css.bindings.MediaRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.NamespaceRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.PageRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.PropertyBinding;
import com.belvovio.editor.internal.css.bindings.RectBinding;
import com.belvovio.editor.internal.css.bindings.RgbColorBinding;
import com.belvovio.editor.internal.css.bindings.SelectorStyleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.ShorthandBinding;
import com.belvovio.editor.internal.css.bindings.StyleBinding;
import com.belvovio.editor.internal.css.bindings.StyleRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.SupportsRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.css.ViewportRuleBinding;
import com.belvovio.editor.internal.c.a.s.internal.scripttypes.ElementEvaluator;
import com.belvovio.editor.internal.c.a.s.internal.scripttypes.HtmlInlineTags;
import com.belvovio.editor.internal.c.a.s.internal.scriptevents.EventWrapper;
import com.belvovio.editor.internal.dom.forms.AreaElementScriptable;
import com.belvovio.editor.internal.dom.forms.ColElementScriptable;
import com.belvovio.editor.internal.dom.forms.DListElement;
import com.belvovio.editor.internal.dom.forms.DivElementScriptable;
import com.belvovio.editor.internal.dom.forms.DocumentWrapper;
import com.belvovio.editor.internal.dom.forms.FontElementScriptable;
import com.belvovio.editor.internal.dom.forms.HTMLAppletElement2;
import com.belvovio.editor.internal.dom.forms.HTMLBRElement2;
import com.belvovio.editor.internal.dom.forms.HTMLModElement2;
import com.belvovio.editor.internal.dom.forms.HTMLOptionElement2;
import com.belvovio.editor.internal.dom.forms.HTMLTableCellElement2;
import com.belvovio.editor.internal.dom.forms.HTMLTableElement2;
import com.belvovio.editor.internal.dom.forms.HTMLTextAreaElement2;
import com.belvovio.editor.internal.dom.forms.HrElementScriptable;
import com.belvovio.editor.internal.dom.forms.HrWidthScriptable;
import com.belvovio.editor.internal.dom.forms.HtmlAnchorElement;
import com.belvovio.editor.internal.dom.forms.HtmlAnchorProxy;
import com.belvovio.editor.internal.dom.forms.HtmlBodyElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlCollectionProxy;
import com.belvovio.editor.internal.dom.forms.HtmlCollectionScriptable;
import com.belvovio.editor.internal.dom.forms.HtmlDListElement;
import com.belvovio.editor.internal.dom.forms.HtmlDListElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlDivElement;
import com.belvovio.editor.internal.dom.forms.HtmlDivElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlEmptyElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlFontElement;
import com.belvovio.editor.internal.dom.forms.HtmlFormElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlHeadElement;
import com.belvovio.editor.internal.dom.forms.HtmlHeadingElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlHtmlElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlIFrameProxy;
import com.belvovio.editor.internal.dom.forms.HtmlInputElement;
import com.belvovio.editor.internal.dom.forms.HtmlInputProxy;
import com.belvovio.editor.internal.dom.forms.HtmlLabelElement;
import com.belvovio.editor.internal.dom.forms.HtmlLabelProxy;
import com.belvovio.editor.internal.dom.forms.HtmlLegendProxy;
import com.belvovio.editor.internal.dom.forms.HtmlLinkElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlListProxy;
import com.belvovio.editor.internal.dom.forms.HtmlMapElement;
import com.belvovio.editor.internal.dom.forms.HtmlModElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlOListElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlObjectProxy;
import com.belvovio.editor.internal.dom.forms.HtmlOptGroupElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlSelectElement;
import com.belvovio.editor.internal.dom.forms.HtmlTableSectionElementBinding;
import com.belvovio.editor.internal.dom.forms.HtmlTextAreaElement;
import com.belvovio.editor.internal.dom.forms.HtmlUnknownProxy;
import com.belvovio.editor.internal.dom.forms.IFrameElement;
import com.belvovio.editor.internal.dom.forms.ImageElementScriptable;
import com.belvovio.editor.internal.dom.forms.IsIndexElement;
import com.belvovio.editor.internal.dom.forms.LinkElement2;
import com.belvovio.editor.internal.dom.forms.ListItemElement;
import com.belvovio.editor.internal.dom.forms.MetaElement;
import com.belvovio.editor.internal.dom.forms.ParamElement;
import com.belvovio.editor.internal.dom.forms.ScriptElementScriptable;
import com.belvovio.editor.internal.dom.forms.TableRowElementScriptable;

// Registers the script bindings for the DOM, HTML and CSS object types.
public class BindingRegistry extends ScriptObjectBase {
	/**
	 * execute registers exactly 111 objects in a fixed sequence. A new binding class is added by
	 * appending one more register call. Every call builds a fresh instance, so each run of execute
	 * registers new objects.
	 */
	@Override
	public void execute() {
		// EventWrapper, from the scriptevents package, is registered first and is the only class
		// from that package.
		register(new EventWrapper());
		// From here through TextObject come 28 bindings from this same package, which is why none
		// of them is imported. They include AttrBinding, CharacterDataBinding,
		// DomConfigurationBinding, DomErrorBinding and DomImplementationBinding.
		register(new NodeProxy());
		register(new ElementObject());
		register(new DocumentProxy());
		register(new CommentObject());
		// CharacterDataBinding serves data, length and five text-editing methods on CharacterData
		// objects.
		register(new CharacterDataBinding());
		// DomConfigurationBinding serves setParameter, getParameter, canSetParameter and
		// parameterNames on WriterSettings objects.
		register(new DomConfigurationBinding());
		register(new EntityReferenceObject());
		register(new DocumentFragmentObject());
		// DomImplementationBinding serves the two lookup methods on ImplementationRegistry
		// objects.
		register(new DomImplementationBinding());
		register(new CDataObject());
		// AttrBinding serves the attribute properties on AttributeNode objects.
		register(new AttrBinding());
		register(new NodeListProxy());
		// DomErrorBinding serves six read-only properties on NodeData objects.
		register(new DomErrorBinding());
		register(new DocumentTypeProxy());
		register(new NamedNodeMapProxy());
		// Several names in this run come in pairs, such as DocumentTypeProxy and
		// DocumentTypeObject, or DocumentProxy and DocumentProxy2. They are distinct classes and
		// each is registered once, so check what each one binds before dropping either.
		register(new DocumentTypeObject());
		register(new NotationObject());
		register(new EntityObject());
		register(new ValueObject());
		register(new DocumentFragmentProxy());
		register(new EntityReferenceProxy());
		register(new NamedNodeMapObject());
		register(new NodeListObject());
		register(new ProcessingInstructionProxy());
		register(new DocumentProxy2());
		register(new HandleObject());
		register(new NotationProxy());
		register(new TextObject());
		// ElementEvaluator here and HtmlInlineTags at the end of this run come from the
		// scripttypes package. The 56 calls between them all use classes from dom.forms.
		register(new ElementEvaluator());
		register(new HtmlFormElementBinding());
		register(new HtmlLabelElement());
		register(new FontElementScriptable());
		register(new HtmlAnchorProxy());
		register(new AreaElementScriptable());
		register(new HTMLBRElement2());
		// DocumentWrapper sits among the element bindings. It is a different class from
		// DocumentProxy and DocumentProxy2 and from the CSS DocumentBinding registered later in
		// this method.
		register(new DocumentWrapper());
		register(new HtmlCollectionScriptable());
		register(new HtmlAnchorElement());
		register(new HtmlIFrameProxy());
		register(new HtmlFontElement());
		register(new HtmlDListElement());
		register(new HtmlDivElement());
		register(new HTMLAppletElement2());
		register(new HtmlEmptyElementBinding());
		// DListElement, HtmlDListElement and HtmlDListElementBinding are three separate
		// registrations from dom.forms. The same holds for the Div, Label, Anchor, Font, Input,
		// Collection, TextArea and Mod families in this run.
		register(new DListElement());
		register(new HtmlInputProxy());
		register(new HtmlBodyElementBinding());
		register(new TableRowElementScriptable());
		register(new HTMLTableCellElement2());
		register(new HtmlOListElementBinding());
		register(new HtmlInputElement());
		register(new HtmlDivElementBinding());
		register(new HtmlModElementBinding());
		register(new IFrameElement());
		register(new ParamElement());
		register(new HtmlDListElementBinding());
		register(new HtmlMapElement());
		register(new HtmlLabelProxy());
		register(new HtmlHeadingElementBinding());
		register(new DivElementScriptable());
		register(new HtmlSelectElement());
		register(new MetaElement());
		register(new HTMLTableElement2());
		register(new HtmlOptGroupElementBinding());
		register(new ColElementScriptable());
		register(new LinkElement2());
		register(new HTMLModElement2());
		register(new HtmlTableSectionElementBinding());
		register(new ScriptElementScriptable());
		register(new HrWidthScriptable());
		register(new HtmlTextAreaElement());
		register(new HtmlCollectionProxy());
		register(new HtmlHtmlElementBinding());
		register(new HtmlUnknownProxy());
		register(new HtmlLinkElementBinding());
		register(new HtmlLegendProxy());
		register(new HTMLOptionElement2());
		register(new HtmlObjectProxy());
		register(new ListItemElement());
		register(new IsIndexElement());
		register(new HrElementScriptable());
		register(new HTMLTextAreaElement2());
		register(new ImageElementScriptable());
		register(new HtmlHeadElement());
		register(new HtmlListProxy());
		register(new HtmlInlineTags());
		// The last 24 calls cover the CSS bindings. Twelve are imported from the
		// c.a.s.internal.css package and twelve from css.bindings, interleaved rather than grouped
		// by package.
		register(new FontFaceRuleBinding());
		register(new CounterBinding());
		register(new CssRuleBinding());
		// This ListItemBinding is the css.bindings class, separate from the dom.forms
		// ListItemElement registered earlier.
		register(new ListItemBinding());
		register(new PageRuleBinding());
		register(new BorderBinding());
		register(new RectBinding());
		register(new RgbColorBinding());
		register(new FontBinding());
		register(new ElementStyleBinding());
		register(new ImportRuleBinding());
		register(new MediaRuleBinding());
		register(new StyleRuleBinding());
		register(new KeyframesRuleBinding());
		register(new ShorthandBinding());
		register(new SelectorStyleBinding());
		register(new SupportsRuleBinding());
		register(new CharsetRuleBinding());
		register(new ItemListBinding());
		register(new NamespaceRuleBinding());
		register(new ViewportRuleBinding());
		// DocumentBinding, from css.bindings, is registered separately from the document bindings
		// of the node and HTML runs.
		register(new DocumentBinding());
		register(new StyleBinding());
		// PropertyBinding is the final registration. Appending new bindings after it keeps every
		// earlier call in its current order.
		register(new PropertyBinding());
	}
}
