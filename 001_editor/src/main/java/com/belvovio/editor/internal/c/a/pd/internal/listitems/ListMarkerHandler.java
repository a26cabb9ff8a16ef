/*
 * Writes a list item's marker into the current node's builder. It first applies a no-wrap,
 * undecorated, baseline-aligned style. It then derives the item's ordinal from the parent ordered
 * list's start value plus the earlier siblings whose computed display is list-item. Last, it
 * writes either a counter-style string or the list-style image, each followed by a non-breaking
 * space. Subclasses call applyListMarker from shouldEnter after opening the builder levels the
 * marker belongs in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listitems;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLOListElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo3.FoNode;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.PseudoContentVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.pd.internal.counters.CounterType;
import com.belvovio.editor.internal.c.a.pd.internal.counters.NumberingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/** 
 Handles publishing item in ordered and unordered lists.
 
*/
public abstract class ListMarkerHandler extends PseudoContentVisitor
{
	/** 
	 Draws a list marker.
	 
	 @param listItemElement The list item element.
	*/
	protected void applyListMarker(Element listItemElement)
	{
		FoNode markerStyle = new FoNode();
		markerStyle.setWhiteSpace(CssValueConstants.NOWRAP);
		CSSValueList decorationValues = new CSSValueList(new CSSValue[]{CssValueConstants.NONE});
		markerStyle.setTextDecoration(decorationValues);
		markerStyle.setVerticalAlign(CssValueConstants.BASELINE);
		// This style is applied before any marker output so the text or image written below
		// carries it, and it is applied even when list-style-type is none.
		getCurrentNode().getBuilder().applyStyle(markerStyle);
		
		// These defaults hold when the parent is not an ordered list: counting starts at 1 and the
		// parent supplies no counter style.
		int orderNumber = 1;
		String listStyleType = StringUtil.EMPTY;
		if (TypeHelper.is(listItemElement.getParentElement(), HTMLOListElement.class))
		{
			HTMLOListElement orderedList = TypeHelper.as(listItemElement.getParentElement(),HTMLOListElement.class);
			orderNumber = orderedList.getStart();
			listStyleType = orderedList.getTypeAsCounterStyle();
		}
		
		HTMLElement itemToProcess = (HTMLElement)listItemElement;
		// Adds one for each earlier sibling whose computed display is list-item and passes over
		// other siblings. Example: start 3, with two earlier list items and one earlier div, gives
		// ordinal 5.
		while (itemToProcess.getPreviousElementSibling() != null)
		{
			itemToProcess = TypeHelper.as(itemToProcess.getPreviousElementSibling(),HTMLElement.class);
			if(!CSSValue.op_Equality(ComputedStyles.getValue(itemToProcess, CssPropertyIds.DISPLAY),CssValueConstants.LIST_ITEM))
			{
				continue;
			}
			
			orderNumber++;
		}
		
		// Stops after styling when the computed list-style-type is none, so neither text nor image
		// is written.
		if (!CSSValue.op_Inequality(ComputedStyles.getValue(listItemElement, CssPropertyIds.LIST_STYLE_TYPE), CssValueConstants.NONE))
		{
			return;
		}
		
		if (CSSValue.op_Equality(ComputedStyles.getValue(listItemElement, CssPropertyIds.LIST_STYLE_IMAGE), CssValueConstants.NONE))
		{
			String styleToFind = listStyleType;
			// The item's computed list-style-type is used only when the parent gave no type or
			// gave decimal; any other parent type takes precedence.
			if ((StringUtil.areEqual(listStyleType, StringUtil.EMPTY) || StringUtil.areEqual(listStyleType, "decimal")))
			{
				styleToFind = ComputedStyles.getValue(listItemElement, CssPropertyIds.LIST_STYLE_TYPE).getCSSText();
			}

			NumberingStyle currentNumberingStyle = listItemElement.nodeDocument.getBrowsingContext().getConfiguration().getCounterStyles().get(styleToFind);
			// A counter style name that is not configured yields null here, and then nothing is
			// written.
			if (currentNumberingStyle != null)
			{
				if ("disc".equals(styleToFind))
				{
					FoNode fontStyle = new FoNode();
					fontStyle.setFontFamily(new CSSValueList(new CSSValue[]{CssFunctionValue.create("Times New Roman")}));
					getCurrentNode().getBuilder().applyStyle(fontStyle);
				}
				String numberingString = currentNumberingStyle.createFormatter().format(orderNumber);
				// A period follows markers of numeric, alphabetic, additive and fixed counters;
				// other counter types get none.
				if ((currentNumberingStyle.getCounterType().equals(CounterType.NUMERIC) || currentNumberingStyle.getCounterType().equals(CounterType.ALPHABETIC) || currentNumberingStyle.getCounterType().equals(CounterType.ADDITIVE) || currentNumberingStyle.getCounterType().equals(CounterType.FIXED)))
				{
					numberingString = StringUtil.concat(new String[]{numberingString, "."});
				}
				numberingString = StringUtil.concat(new String[]{numberingString, "\u00a0"});
				getCurrentNode().getBuilder().writeText(numberingString);
			}
		}
		else
		{
			// When a list-style-image is set, the image is started for the item with all four
			// margins zero, closed, and followed by a non-breaking space.
			FoNode imageStyle = new FoNode();
			imageStyle.setSrc(ComputedStyles.getValue(listItemElement, CssPropertyIds.LIST_STYLE_IMAGE));
			imageStyle.setMarginTop(CssValueConstants.ZERO);
			imageStyle.setMarginRight(CssValueConstants.ZERO);
			imageStyle.setMarginBottom(CssValueConstants.ZERO);
			imageStyle.setMarginLeft(CssValueConstants.ZERO);
			getCurrentNode().getBuilder().startImage(listItemElement).applyStyle(imageStyle).end().writeText("\u00a0");
		}
	}
}
