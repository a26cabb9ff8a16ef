/*
 * Abstract base for flow content elements. After the superclass applies its properties, applyGroup
 * copies layout, style, list and border views, two spacing ranges and border settings from a
 * StyledNode into fields that are exposed through final getters. The child list is allocated with
 * the object and filled from the value for id 72, bound to this element's context. Every getter
 * returns null until applyGroup has run, except getChildList, which returns the collection
 * allocated at construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.blocks;

import com.belvovio.editor.internal.c.a.s.internal.borders.CommonBordersAndPadding;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontKey;
import com.belvovio.editor.internal.c.a.s.internal.borders.FontNamePair;
import com.belvovio.editor.internal.c.a.s.internal.borders.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.borders.ListParams;
import com.belvovio.editor.internal.c.a.s.internal.borders.ObjectParams;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.markup.ElementNodeBase;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderEdge;

public abstract class FlowContainer extends ElementNodeBase implements
		ObjectParams {

	protected FlowContainer(FoNode node) {
		super(node);
	}

	private FontNamePair layoutInfo;
	private CommonBordersAndPadding styleInfo;
	private ListParams listInfo;
	private FontKey blockInfo;
	private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 childList = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();
	private LayoutSpacing leadingElement;
	private LayoutSpacing trailingElement;

	private BorderEdge rowInfo;

	@Override
	public void applyGroup(StyledNode styledNode) {
		super.applyGroup(styledNode);

		this.layoutInfo = FontNamePair.fromContext(styledNode);
		this.styleInfo = styledNode.asStyleView();
		this.listInfo = styledNode.newSpanView();
		this.blockInfo = styledNode.asBorderView();
		// Copies into the existing collection rather than replacing it, so a reference obtained
		// earlier from getChildList sees the same instance.
		styledNode.lookupValue(72).setText(this.getElementContext())
				.copyTo(childList);

		this.leadingElement = styledNode.lookupValue(132).getRange();
		this.trailingElement = styledNode.lookupValue(133).getRange();
		this.rowInfo = styledNode.lookupValue(144).getSettings();
	}

	@Override
	public final FontNamePair getLayoutInfo() {
		return this.layoutInfo;
	}

	public final ListParams getListInfo() {
		return this.listInfo;
	}

	public final CommonBordersAndPadding getStyleInfo() {
		return styleInfo;
	}

	public final FontKey getBlockInfo() {
		return this.blockInfo;
	}

	public final Color2 getChildList() {
		return this.childList;
	}

	public final BorderEdge getRowInfo() {
		return rowInfo;
	}

	/**
	 * Rejects every id.
	 */
	@Override
	public boolean accepts(int id) {
		return false;
	}
}
