/*
 * Decides the valid pseudo-class for input elements that carry a non-empty pattern attribute; any
 * other element, or an input without a pattern, does not match. A missing or empty value counts as
 * valid. Otherwise the value is tested against the pattern with PatternMatcher, and any exception
 * from that test gives false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.Element;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.ValidPseudoClassCondition")
@ApiType
class ValidPseudoClassCondition extends FormElementAbstractPseudoClassCondition {
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.ValidPseudoClassCondition.#ctor()")
	public ValidPseudoClassCondition() {
		super("valid");
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.ValidPseudoClassCondition.IsMatch(Element,string)")
	public boolean isMatch(Element contextNode, String existingAttrPrefix) {
		// The tag name is compared to "input" with equalsName flag value 5.
		if (!Strings.equalsName("input", contextNode.getTagName(), (short) 5)) {
			return false;
		}
		if (!contextNode.hasAttribute("pattern")) {
			return false;
		}
		String patternVal = contextNode.getAttribute("pattern");
		if (Strings.isNullOrEmpty(patternVal)) {
			return false;
		}
		// No value, or an empty one, passes without running the pattern.
		if (!contextNode.hasAttribute("value")) {
			return true;
		}
		String valueVal = contextNode.getAttribute("value");
		if (Strings.isNullOrEmpty(valueVal)) {
			return true;
		}
		try {
			return new PatternMatcher(patternVal).match(valueVal).isMatch();
		} catch (Exception e) {
			// an invalid pattern counts as no match
		}
		return false;
	}
}
