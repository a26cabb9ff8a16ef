/*
 * Abstract node that owns a required RunProperties object and answers revision, font and
 * formatting queries from it. Revision checks read flags from that object, getFont lazily builds
 * one Font bound to this node, and the internal interface methods forward to the same field or to
 * StyleResolver2. Cloning gives the copy the result of runProperties.copy() and drops the cached
 * Font. isListLabel combines the text, the resolved font name, the parent structure and run
 * attributes to decide whether a run acts as a list marker.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.binary.FontNames;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Base class for inline nodes that carry run properties.
 */
public abstract class Inline extends Node implements InlineContext, RevisionTrackable
{
	/**
	 * Creates new instance of <see cref="!:Inline"/>.
	 */
	Inline(DocumentBase document, RunProperties runPr)
	{
		super(document);
		// Rejecting null here lets every method dereference runProperties on a newly built node
		// without its own check.
		if (runPr == null)
			throw new NullPointerException("Value cannot be null.\r\nParameter name: runPr");

		this.runProperties = runPr;
	}
	
	/**
	 * Gets parent paragraph.
	 */
	public Paragraph getParentParagraph()
	{
		return (Paragraph)getAncestor(NodeType.PARAGRAPH);
	}
	
	/**
	 * Gets font properties.
	 */
	public Font getFont()
	{
		// Built on first use and cached for later calls.
		if (font == null)
		{
			font = new Font(this, getDocument());
		}
		return font;
	}
	
	/**
	 * Determine whether the object is an insert revision.
	 */
	public boolean isInsertRevision()
	{
		return getRunPr().hasInsertRevision();
	}
	
	/**
	 * Determine whether the object is a delete revision.
	 */
	public boolean isDeleteRevision()
	{
		return getRunPr().hasDeleteRevision();
	}
	
	/**
	 * Determine whether the object is a move from revision.
	 */
	public boolean isMoveFromRevision()
	{
		return getRunPr().hasMoveFromRevision();
	}
	
	/**
	 * Determine whether the object is a move to revision.
	 */
	public boolean isMoveToRevision()
	{
		return getRunPr().hasMoveToRevision();
	}
	
	/**
	 * Determine whether the object is a formatting revision.
	 */
	public boolean isFormatRevision()
	{
		return getRunPr().hasRevisionAttrs();
	}
	
	/**
	 * Delete revisions are hidden from visitors whose isAllowed() is false; every other run is
	 * visible.
	 */
	final boolean isVisibleTo(DocumentVisitor vis) {
		if (isDeleteRevision() && !vis.isAllowed())
			return false;
		return true;
	}
	
	final boolean isDeletedOrHidden()
	{
		return isDeleteRevision() || getFont().getHidden();
	}

	private RunProperties runProperties;
	final RunProperties getRunPr()
	{
		return runProperties;
	}
	final void setRunPr(RunProperties value)
	{
		runProperties = value;
	}

	/**
	 * Same field as getRunPr and setRunPr; replacing it does not reset the cached Font.
	 */
	@Override
	@ReservedForInternalUse
	@Deprecated
	public RunProperties getRunPr_IInline() { return runProperties; }
	@Override
	@ReservedForInternalUse
	@Deprecated
	public void setRunPr_IInline(RunProperties value) { runProperties = value; }

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer map)
	{
		Inline clone = (Inline)super.cloneInternal(recursive, map);
	
		clone.runProperties = (RunProperties)runProperties.copy();
		// The copied field would point at a Font constructed with this node, so the clone must
		// build its own on its first getFont call.
		clone.font = null;
	
		return clone;
	}

	private Font font;

	@ReservedForInternalUse
	@Deprecated
	@Override
	public Paragraph getParentParagraph_IInline() { return getParentParagraph(); }
	@ReservedForInternalUse
	@Deprecated
	@Override
	public DocumentBase getDocument_IInline() { return getDocument(); }

	@ReservedForInternalUse
	@Deprecated
	@Override
	public RunProperties getExpandedRunPr_IInline(int level) { return StyleResolver2.applyFill(this, level); }

	final boolean isListLabel()
	{
		String text = getText();
		// A theme is looked up only when the owner is a Document; the font name comes from that
		// theme when the HAnsi font is a theme font, else from getNameOther().
		Theme theme = (getDocument().getNodeType() == NodeType.DOCUMENT) ? ((Document)getDocument()).getThemeOrNull() : null;
		String name = runProperties.getHAnsiFont().isThemeFont() ? FontValue.resolveName(runProperties.getHAnsiFont(), theme) : runProperties.getNameOther();

		if(getParentNode() != null && getParentNode().getParentNode() instanceof StructuredDocumentTag)
		{
			StructuredDocumentTag sdt = (StructuredDocumentTag)getParentNode().getParentNode();

			// A symbol-font run whose grandparent is a structured document tag of type 13 counts
			// as a label whatever its text.
			if(sdt.getSdtType() == 13 && FontNames.isSymbolFont(name))
				return true;
		}

		// Example: a non-breaking space followed by "a", in a symbol font, returns true here
		// before any attribute is checked.
		if (text.length() > 0 && text.charAt(0) == 0x00A0 /*NBSP*/ && FontNames.isSymbolFont(name))
			return true;

		// Past this point the text is whitespace and the font a symbol font; the result then needs
		// attribute 0xF0 present, 0x190 absent, and identical ASCII and HAnsi fonts.
		if (!com.belvovio.editor.internal.support.internal.StringUtils.isWhitespace(text) || !FontNames.isSymbolFont(name))
			return false;

		if (runProperties.hasAttr(0x190))
			return false;
		if (!runProperties.hasAttr(0xF0))
			return false;
		return FontValue.sameFont(runProperties.getAsciiFont(), runProperties.getHAnsiFont());
	}

	/**
	 * The one-argument form passes field code 0.
	 */
	@ReservedForInternalUse
	@Deprecated
	@Override
	public Object getDirectRunAttr(int attrId) { return runProperties.getDirectAttribute(attrId, 0); }
	@ReservedForInternalUse
	@Deprecated
	@Override
	public Object getDirectRunAttr(int attrId, int fieldCode) { return runProperties.getDirectAttribute(attrId, fieldCode); }

	@ReservedForInternalUse
	@Deprecated
	@Override
	public Object fetchInheritedRunAttr(int attrId) { return StyleResolver2.resolveInheritedAttr(this, attrId); }

	@ReservedForInternalUse
	@Deprecated
	@Override
	public void setRunAttr(int attrId, Object value) { runProperties.setAttr(attrId, value); }
	@ReservedForInternalUse
	@Deprecated
	@Override
	public void removeRunAttr(int attrId) { runProperties.remove(attrId); }
	@ReservedForInternalUse
	@Deprecated
	@Override
	public void clearRunAttrs() { runProperties.clear(); }

	@ReservedForInternalUse @Deprecated
	@Override
	public InsertRevision getInsertRevision() { 
		return runProperties.getInsertRevision(); 
	}
	/**
	 * Each setter writes its attribute id directly, while the getters use named RunProperties
	 * accessors.
	 */
	@ReservedForInternalUse @Deprecated
	@Override
	public void setInsertRevision(InsertRevision value) { 
		runProperties.setAttr(14, value); 
	}

	@ReservedForInternalUse @Deprecated
	@Override
	public InsertRevision getDeleteRevision() { 
		return runProperties.getDeleteRevision(); 
	}
	@ReservedForInternalUse @Deprecated
	@Override
	public void setDeleteRevision(InsertRevision value) { 
		runProperties.setAttr(12, value); 
	}

	@ReservedForInternalUse @Deprecated
	@Override
	public MoveRevision getMoveFromRevision() { 
		return runProperties.getMoveFromRevision(); 
	}
	@ReservedForInternalUse @Deprecated
	@Override
	public void setMoveFromRevision(MoveRevision value) { 
		runProperties.setAttr(13, value); 
	}

	@ReservedForInternalUse @Deprecated
	@Override
	public MoveRevision getMoveToRevision() { 
		return runProperties.getMoveToRevision(); 
	}
	@ReservedForInternalUse @Deprecated
	@Override
	public void setMoveToRevision(MoveRevision value) { 
		runProperties.setAttr(15, value); 
	}

	@ReservedForInternalUse @Deprecated
	@Override
	public void removeMoveRevisions() {
		// Removes exactly the ids that setMoveFromRevision (13) and setMoveToRevision (15) write,
		// leaving insert and delete revisions in place.
		runProperties.remove(13);
		runProperties.remove(15);
	}
}
