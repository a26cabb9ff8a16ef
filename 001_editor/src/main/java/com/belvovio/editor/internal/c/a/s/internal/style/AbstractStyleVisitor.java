/*
 * Gives every NodeVisitor callback an empty default, so a subclass overrides only the hooks it
 * needs. The two StyledNode callbacks are the exception: they route on the computed overflow
 * keyword index to a more specific hook, visit on entry and leave on exit. StyledNode.accept calls
 * this pair around a node's children only when its preOrder flag is false, and calls visitDocument
 * and visitBody otherwise. Each value-returning default returns this visitor or false.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.DListElement;
import com.belvovio.editor.internal.html.FrameSetElement;
import com.belvovio.editor.internal.html.HtmlAnchorElement;
import com.belvovio.editor.internal.html.HtmlBodyElement;
import com.belvovio.editor.internal.html.HtmlBreakElement;
import com.belvovio.editor.internal.html.HtmlCaptionElement;
import com.belvovio.editor.internal.html.HtmlElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HtmlFormElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HtmlGenericElement;
import com.belvovio.editor.internal.html.HtmlInputElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HtmlLinkElement;
import com.belvovio.editor.internal.html.HtmlListElement;
import com.belvovio.editor.internal.html.HtmlObjectElement;
import com.belvovio.editor.internal.html.HtmlOrderedListElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HtmlParagraphElement;
import com.belvovio.editor.internal.html.HtmlParamElement;
import com.belvovio.editor.internal.html.HtmlSelectElement;
import com.belvovio.editor.internal.html.HtmlTableCellElement;
import com.belvovio.editor.internal.html.IFrameElement;
import com.belvovio.editor.internal.html.ImageElement;
import com.belvovio.editor.internal.html.InputElement;
import com.belvovio.editor.internal.html.OptionElement;
import com.belvovio.editor.internal.html.PreElement;
import com.belvovio.editor.internal.html.QuoteElement2;
import com.belvovio.editor.internal.html.ScriptElement;
import com.belvovio.editor.internal.html.TextAreaElement;
import com.belvovio.editor.internal.html.UListElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.spans.GroupNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.ShapeNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.SvgRootElement;
import com.belvovio.editor.internal.c.a.s.internal.svg.SvgTextNode;

public abstract class AbstractStyleVisitor implements NodeVisitor
{
	@Override
	public void visit(QuoteElement2 quoteElement2)
	{
	}

	@Override
	public void leave(QuoteElement2 quoteElement2)
	{
	}

	@Override
	public void visit(PreElement preElement)
	{
	}

	/**
	 * Routes on the overflow keyword index: 0, 3 and any unlisted index go to visitBoxDefault, 1
	 * to visitElement, 6 to visitRoot, 11 to visitTable and 14 to visitImage. Index 2 goes to
	 * visitBoxDefault unless the clear kind is also 2.
	 */
	@Override
	public void visit(StyledNode element)
	{
		switch (element.getComputedStyle().getOverflowValue().getKeywordIndex())
		{
			case 0:
			case 3:
				visitBoxDefault(element);
				break;
			case 1:
				visitElement(element);
				break;
			case 2:
				// With clear kind 2 the node goes to the HtmlParamElement overload instead, and
				// the return skips the visitBoxDefault call below. leave makes the same test, so
				// the entry and exit calls stay paired.
				if (element.getComputedStyle().getClearKind() == 2)
				{
					visit(TypeHelper.asType(element, HtmlParamElement.class));
					return;
				}

				visitBoxDefault(element);
				break;
			case 6:
				// The visitor that visitRoot returns is not used here.
				visitRoot(element);
				break;
			case 11:
				visitTable(element);
				break;
			case 14:
				visitImage(element);
				break;
			default:
				visitBoxDefault(element);
				break;
		}
	}

	/**
	 * Exit counterpart of visit(StyledNode). Index 1 pairs with visitComment, 6 with
	 * visitFragment, 11 with visitList and 14 with visitInput. Indexes 0 and 3, unlisted indexes,
	 * and 2 without clear kind 2 end in leaveBoxDefault. Changing a route on one side needs the
	 * same change on the other to keep entry and exit matched.
	 */
	@Override
	public void leave(StyledNode element)
	{
		switch (element.getComputedStyle().getOverflowValue().getKeywordIndex())
		{
			case 0:
			case 3:
				leaveBoxDefault(element);
				break;
			case 1:
				visitComment(element);
				break;
			case 2:
				if (element.getComputedStyle().getClearKind() == 2)
				{
					leave(TypeHelper.asType(element, HtmlParamElement.class));
					return;
				}

				leaveBoxDefault(element);
				break;
			case 6:
				visitFragment(element);
				break;
			case 11:
				visitList(element);
				break;
			case 14:
				visitInput(element);
				break;
			default:
				leaveBoxDefault(element);
				break;
		}
	}

	/**
	 * Entry hook for index 1. leave(StyledNode) pairs it with visitComment(StyledNode), not with a
	 * leave method.
	 */
	@Override
	public void visitElement(StyledNode element)
	{
	}

	/**
	 * Exit hook for index 1; the InputElement overload with the same name is a separate hook.
	 */
	@Override
	public void visitComment(StyledNode element)
	{
	}

	/**
	 * Fallback entry hook for indexes 0 and 3, unlisted indexes, and index 2 without clear kind 2;
	 * by default it ignores the node.
	 */
	public void visitBoxDefault(StyledNode element)
	{
		// skip by default
	}

	/**
	 * Exit counterpart of visitBoxDefault, reached by leave(StyledNode) for the same indexes.
	 */
	public void leaveBoxDefault(StyledNode node)
	{
		// skip by default
	}

	@Override
	public void visit(HtmlElement element)
	{
	}

	@Override
	public void leave(HtmlElement element)
	{
	}

	/**
	 * StyledNode.accept calls this before the children of a node whose preOrder flag is true, in
	 * place of visit(StyledNode).
	 */
	@Override
	public void visitDocument(StyledNode element)
	{
	}

	/**
	 * Called after those children, in place of leave(StyledNode).
	 */
	@Override
	public void visitBody(StyledNode node)
	{
	}

	@Override
	public void visit(HtmlParagraphElement element)
	{
	}

	@Override
	public void visit(HtmlBreakElement element)
	{
	}

	@Override
	public void visit(HtmlBodyElement element)
	{
	}

	@Override
	public void leave(HtmlBodyElement element)
	{
	}

	@Override
	public void visit(EntityReference2 element)
	{
	}

	@Override
	public void visit(HtmlListElement element)
	{
	}

	@Override
	public void leave(HtmlListElement element)
	{
	}

	/**
	 * Also reached from visit(StyledNode) for overflow index 2 with clear kind 2, so an override
	 * here handles those styled nodes too.
	 */
	@Override
	public void visit(HtmlParamElement element)
	{
	}

	/**
	 * Exit counterpart, reached from leave(StyledNode) under the same condition.
	 */
	@Override
	public void leave(HtmlParamElement element)
	{
	}

	@Override
	public void visit(HtmlOrderedListElement element)
	{
	}

	@Override
	public void leave(HtmlOrderedListElement element)
	{
	}

	/**
	 * Returns this visitor itself; visit(StyledNode) reaches it for index 6.
	 */
	@Override
	public NodeVisitor visitRoot(StyledNode element)
	{
		return this;
	}

	/**
	 * Exit hook for index 6, paired with visitRoot.
	 */
	@Override
	public void visitFragment(StyledNode element)
	{
	}

	/**
	 * Entry hook for index 11; its exit pair is visitList.
	 */
	@Override
	public void visitTable(StyledNode element)
	{
	}

	@Override
	public void visitList(StyledNode element)
	{
	}

	/**
	 * Entry hook for index 14; its exit pair is visitInput.
	 */
	@Override
	public void visitImage(StyledNode element)
	{
	}

	@Override
	public void visitInput(StyledNode element)
	{
	}

	@Override
	public void visitHeading(StyledNode element)
	{
	}

	@Override
	public void visitScript(StyledNode element)
	{
	}

	@Override
	public void visitStyle(StyledNode element)
	{
	}

	@Override
	public void visitFrame(StyledNode element)
	{
	}

	@Override
	public void visitForm(StyledNode element)
	{
	}

	@Override
	public void visitSection(StyledNode element)
	{
	}

	@Override
	public void visitParagraph(StyledNode element)
	{
	}

	@Override
	public void visitBreak(StyledNode node)
	{
	}

	@Override
	public void visit(HtmlTableCellElement element)
	{
	}

	@Override
	public void leave(HtmlTableCellElement element)
	{
	}

	@Override
	public void visit(HtmlCaptionElement element)
	{
	}

	@Override
	public void leave(HtmlCaptionElement element)
	{
	}

	@Override
	public void visit(ImageElement element)
	{
	}

	@Override
	public void visit(ShapeNode shapeNode)
	{
	}

	@Override
	public void visit(SvgTextNode textNode)
	{
	}

	@Override
	public void visit(SvgRootElement svgRootElement)
	{
	}

	@Override
	public void visit(ElementNode elementNode)
	{
	}

	/**
	 * Unlike most hooks this one returns a flag, and the default is false.
	 */
	@Override
	public boolean visit(HtmlObjectElement objectElement)
	{
		return false;
	}

	@Override
	public void leave(HtmlObjectElement objectElement)
	{
	}

	@Override
	public void visit(IFrameElement element)
	{
	}

	@Override
	public void visit(HtmlFormElement element)
	{
	}

	@Override
	public void visit(FrameSetElement element)
	{
	}

	@Override
	public void leave(FrameSetElement element)
	{
	}

	@Override
	public void visit(HtmlGenericElement element)
	{
	}

	@Override
	public void visit(GroupNode groupNode)
	{
	}

	@Override
	public void leave(HtmlGenericElement element)
	{
	}

	@Override
	public void leave(GroupNode groupNode)
	{
	}

	@Override
	public void visit(ScriptElement scriptElement)
	{
	}

	/**
	 * Returns this visitor by default, as visit(TextAreaElement) and visitRoot do.
	 */
	@Override
	public NodeVisitor visit(HtmlSelectElement element)
	{
		return this;
	}

	@Override
	public void visitWithParent(HtmlSelectElement element, NodeVisitor parentVisitor)
	{
	}

	@Override
	public void visit(HtmlLinkElement element)
	{
	}

	@Override
	public void leave(HtmlLinkElement element)
	{
	}

	@Override
	public void visit(OptionElement element)
	{
	}

	@Override
	public void leave(OptionElement element)
	{
	}

	@Override
	public void visit(HtmlInputElement element)
	{
	}

	/**
	 * The InputElement hooks from here on are empty by default, and the StyledNode routing in this
	 * class never calls them.
	 */
	@Override
	public void visit(InputElement element)
	{
	}

	@Override
	public void leave(InputElement element)
	{
	}

	@Override
	public void visitEmbedded(InputElement embedded)
	{
	}

	@Override
	public void visitRun(InputElement element)
	{
	}

	@Override
	public void visitBreakRun(InputElement paragraph)
	{
	}

	@Override
	public void visitPicture(InputElement element)
	{
	}

	@Override
	public void visitField(InputElement element)
	{
	}

	@Override
	public void visitHyperlink(InputElement element)
	{
	}

	@Override
	public void visitBookmark(InputElement bookmark)
	{
	}

	@Override
	public void visitSymbol(InputElement symbol)
	{
	}

	@Override
	public void visitTab(InputElement tab)
	{
	}

	@Override
	public void visitText(InputElement text)
	{
	}

	@Override
	public void visitNote(InputElement note)
	{
	}

	@Override
	public void visitComment(InputElement comment)
	{
	}

	@Override
	public void visitCaption(InputElement caption)
	{
	}

	@Override
	public void visitFootnote(InputElement footnote)
	{
	}

	@Override
	public void visitEndnote(InputElement endnote)
	{
	}

	@Override
	public NodeVisitor visit(TextAreaElement element)
	{
		return this;
	}

	@Override
	public void visitWithParent(TextAreaElement element, NodeVisitor parent)
	{
	}

	@Override
	public void visit(UListElement ulElement)
	{
	}

	@Override
	public void leave(UListElement ulElement)
	{
	}

	@Override
	public void visit(DListElement dListElement)
	{
	}

	@Override
	public void leave(DListElement dListElement)
	{
	}

	/**
	 * Like the rest this is empty, and this class has no matching leave hook for anchors.
	 */
	@Override
	public void visit(HtmlAnchorElement element)
	{
	}
}
