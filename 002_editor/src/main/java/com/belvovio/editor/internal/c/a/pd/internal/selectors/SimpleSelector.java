/*
 * Base for selectors in this package. Subclasses supply the selector text, type code, specificity
 * and element test, while this class holds the CSS rule that owns the selector. The rule field
 * stays null until setRule is called, and getRule exposes it to subclasses, so any subclass that
 * reads it while matching needs setRule to have run first. isPseudoSelector answers false unless a
 * subclass overrides it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CSSRuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * This class defines an abstract Simple Selector.
 */
@FormatTemplate(value = "{SelectorText}")
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector")
@ApiType
public abstract class SimpleSelector implements CssSelector {
	/**
	 * The fourteen short constants below take distinct values 0 through 13, so each type code maps
	 * to exactly one name.
	 */
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.ANY_NODE_SELECTOR")
	public static final short ANY_NODE_SELECTOR = 1;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.CDATA_SECTION_NODE_SELECTOR")
	public static final short CDATA_SECTION_NODE_SELECTOR = 6;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.CHILD_SELECTOR")
	public static final short CHILD_SELECTOR = 11;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.COMMENT_NODE_SELECTOR")
	public static final short COMMENT_NODE_SELECTOR = 8;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.CONDITIONAL_SELECTOR")
	public static final short CONDITIONAL_SELECTOR = 0;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.DESCENDANT_SELECTOR")
	public static final short DESCENDANT_SELECTOR = 10;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.DIRECT_ADJACENT_SELECTOR")
	public static final short DIRECT_ADJACENT_SELECTOR = 12;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.ELEMENT_NODE_SELECTOR")
	public static final short ELEMENT_NODE_SELECTOR = 4;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.GENERAL_SIBLING_SELECTOR")
	public static final short GENERAL_SIBLING_SELECTOR = 13;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.NEGATIVE_SELECTOR")
	public static final short NEGATIVE_SELECTOR = 3;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.PROCESSING_INSTRUCTION_NODE_SELECTOR")
	public static final short PROCESSING_INSTRUCTION_NODE_SELECTOR = 7;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.PSEUDO_ELEMENT_SELECTOR")
	public static final short PSEUDO_ELEMENT_SELECTOR = 9;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.ROOT_NODE_SELECTOR")
	public static final short ROOT_NODE_SELECTOR = 2;

	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.TEXT_NODE_SELECTOR")
	public static final short TEXT_NODE_SELECTOR = 5;

	/**
	 * Owning rule; no constructor here sets it, so it is null until setRule runs.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.rule")
	private CSSRuleBase rule;

	/**
	 * Final, so subclasses can read the rule but cannot change how it is fetched; the result is
	 * null before setRule.
	 */
	@ApiOverride
	@ConstructorMarker
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.Rule")
	protected final CSSRuleBase getRule() {
		return rule;
	}

	/**
	 * Subclasses build the textual form; the FormatTemplate on this class refers to this
	 * SelectorText property.
	 */
	@Override
	@ApiOverride
	@AbstractMarker
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.SelectorText")
	public abstract String getSelectorText();

	/**
	 * Returns an int; the short constants above widen to int when compared with or returned as
	 * this value.
	 */
	@Override
	@ApiOverride
	@AbstractMarker
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.SelectorType")
	public abstract int getSelectorType();

	@Override
	@ApiOverride
	@AbstractMarker
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.Specificity")
	public abstract int getSpecificity();

	/**
	 * Implementations get the element to test plus a prefix string and answer whether the selector
	 * applies. The conditions shown here decide from the element's tag, attributes or siblings.
	 */
	@Override
	@AbstractMarker
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.IsMatch(Element,string)")
	public abstract boolean isMatch(Element contextNode, String existingAttrPrefix);

	/**
	 * Default answer for every selector that does not override it.
	 */
	@Override
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.IsPseudoSelector()")
	public boolean isPseudoSelector() {
		return false;
	}

	/**
	 * Replaces the owning rule with no check, null included; subclasses that resolve names through
	 * getRule see the new rule on their next call.
	 */
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.SimpleSelector.SetOwnedRule(AbstractCSSRule)")
	public void setRule(CSSRuleBase value) {
		rule = value;
	}
}
