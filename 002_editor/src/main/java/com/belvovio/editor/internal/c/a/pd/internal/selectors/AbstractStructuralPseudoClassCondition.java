/*
 * Decides structural pseudo-class matches by finding an element's 1-based position among its
 * element siblings and testing that position with an NthChildExpression. isForwardDirection
 * chooses whether preceding siblings are counted (position from the start) or following ones
 * (position from the end). anyType chooses whether every element sibling counts or only those with
 * the same tag name. isMatch rejects elements without an element parent before getIndex dispatches
 * to the matching counter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.NthChildExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition")
@ApiType
public abstract class AbstractStructuralPseudoClassCondition extends AbstractPseudoClassCondition {

	/**
	 * True counts every element sibling; false counts only siblings whose tag name equals the
	 * context element's.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.anyType")
	private boolean anyType;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.expression")
	private NthChildExpression expression;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.isForwardDirection")
	private boolean isForwardDirection;

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.#ctor(NthChildExpression,string,bool,bool)")
	protected AbstractStructuralPseudoClassCondition(NthChildExpression expression, String className, boolean isForwardDirection, boolean anyType) {
		super(className);

		this.expression = expression;
		this.isForwardDirection = isForwardDirection;
		this.anyType = anyType;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.ConditionText")
	public String getConditionText() {
		// For example, class name "nth-child" with expression text "2n+1" yields
		// ":nth-child(2n+1)".
		return Strings.concat(Character.valueOf(':'), getClassName(), "(", expression.getText(), ")");
	}

	@ApiOverride
	@ConstructorMarker
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.Expression")
	public final NthChildExpression getExpression() {
		return expression;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.GetBackwardDirectionIndex(Element)")
	@ApiField
	private int getBackwardDirectionIndex(Element contextNode) {
		// Counting starts at 1, so an element with no counted siblings is at position 1. For
		// children p, div, p, the last p gets 1 here; the forward count gives it 2 with anyType
		// false or 3 with anyType true.
		int index = 1;
		String nodeName = contextNode.getTagName();

		for (Node sibling = contextNode.getNextSibling(); sibling != null; sibling = sibling.getNextSibling()) {
			// Node type 1 is the DOM element node, so text and comment siblings are skipped.
			if (sibling.getNodeType() == 1) {
				if (anyType) {
					index++;
				} else if (Strings.equals(((Element) sibling).getTagName(), nodeName)) {
					index++;
				}
			}
		}
		return index;
	}

	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.GetForwardDirectionIndex(Element)")
	@ApiField
	private int getForwardDirectionIndex(Element contextNode) {
		String nodeName = contextNode.getTagName();
		int index = 1;
		// Walks back through the preceding siblings with the same filter as the backward count.
		for (Node sibling = contextNode.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
			if (sibling.getNodeType() == 1) {
				if (anyType) {
					index++;
				} else if (Strings.equals(((Element) sibling).getTagName(), nodeName)) {
					index++;
				}
			}
		}
		return index;
	}

	@ConstructorMarker
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.GetIndex(Element)")
	protected final int getIndex(Element contextNode) {
		if (isForwardDirection) {
			return getForwardDirectionIndex(contextNode);
		}
		return getBackwardDirectionIndex(contextNode);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Selectors.AbstractStructuralPseudoClassCondition.IsMatch(Element,string)")
	public boolean isMatch(Element contextNode, String prefix) {
		// An element whose parent is missing or is not an element, such as a root element under
		// the document node, never matches.
		if (contextNode.getParentNode() == null || contextNode.getParentNode().getNodeType() != 1) {
			return false;
		}
		// The computed position goes straight to the expression, which alone decides which
		// positions match.
		return getExpression().matches(getIndex(contextNode));
	}
}
