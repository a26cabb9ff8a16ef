/*
 * Defines the result codes that every filter's acceptNode returns and the SHOW_* bit masks that
 * select node kinds. Subclasses supply acceptNode; the filters here answer ACCEPT, REJECT or SKIP
 * per node. getFilterNodeType turns a node's DOM type code into its single SHOW_* bit, so a caller
 * can AND it with an OR of SHOW_* values to test whether that kind is selected. Any is one shared
 * filter that accepts everything.
 */
package com.belvovio.editor.internal.html.dom.traversal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeFilter;

/**
 * Base class for filters that decide which nodes a DOM traversal visits.
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "T:Aspose.Html.Dom.Traversal.Filters.NodeFilter")
public abstract class NodeFilter extends DOMObject implements INodeFilter
{
	/**
	 * Shared, stateless accept-everything filter; it is built once during class initialization and
	 * never replaced, so every caller gets the same instance.
	 */
	@ApiType
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.Any")
	public final static NodeFilter Any;

	/**
	 * Any is assigned here rather than inline; the FILTER_* and SHOW_* values are compile-time
	 * constants, so their place in the class does not affect this initialization.
	 */
	static
	{
		// AnyNodeFilter has no fields, so a single instance can serve all traversals.
		Any = new NodeFilter.AnyNodeFilter();
	}

	/**
	 * Result meaning the node passes the filter.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.FILTER_ACCEPT")
	public static final short FILTER_ACCEPT = (short)1;

	/**
	 * Result meaning the node is excluded; under the DOM Traversal standard a tree walker also
	 * leaves out its descendants, unlike SKIP.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.FILTER_REJECT")
	public static final short FILTER_REJECT = (short)2;

	/**
	 * Result meaning the node itself is excluded but, under the DOM Traversal standard, a tree
	 * walker still looks at its children.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.FILTER_SKIP")
	public static final short FILTER_SKIP = (short)3;

	/**
	 * All 32 low bits set (0xFFFFFFFF), so ANDing it with any SHOW_* bit is nonzero; it is a long
	 * because that value does not fit in a positive int.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_ALL")
	public static final long SHOW_ALL = 4294967295l;

	/**
	 * Each SHOW_* value is one distinct bit, so masks combine by OR; for example SHOW_ELEMENT |
	 * SHOW_TEXT is 0x5.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_ATTRIBUTE")
	public static final long SHOW_ATTRIBUTE = 0x00000002l;

	/**
	 * Bit for CDATA sections; getFilterNodeType returns it for node type 4.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_CDATA_SECTION")
	public static final long SHOW_CDATA_SECTION = 0x00000008l;

	/**
	 * Bit for comments; getFilterNodeType returns it for node type 8.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_COMMENT")
	public static final long SHOW_COMMENT = 0x00000080l;

	/**
	 * Bit for documents; getFilterNodeType returns it for node type 9.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_DOCUMENT")
	public static final long SHOW_DOCUMENT = 0x00000100l;

	/**
	 * Bit for document fragments; getFilterNodeType returns it for node type 11.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_DOCUMENT_FRAGMENT")
	public static final long SHOW_DOCUMENT_FRAGMENT = 0x00000400l;

	/**
	 * Bit for document types; getFilterNodeType returns it for node type 10.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_DOCUMENT_TYPE")
	public static final long SHOW_DOCUMENT_TYPE = 0x00000200l;

	/**
	 * Bit for elements; getFilterNodeType returns it for node type 1.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_ELEMENT")
	public static final long SHOW_ELEMENT = 0x00000001l;

	/**
	 * Bit for entities; getFilterNodeType returns it for node type 6.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_ENTITY")
	public static final long SHOW_ENTITY = 0x00000020l;

	/**
	 * Bit for entity references; getFilterNodeType returns it for node type 5.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_ENTITY_REFERENCE")
	public static final long SHOW_ENTITY_REFERENCE = 0x00000010l;

	/**
	 * Bit for notations; getFilterNodeType returns it for node type 12.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_NOTATION")
	public static final long SHOW_NOTATION = 0x00000800l;

	/**
	 * Bit for processing instructions; getFilterNodeType returns it for node type 7.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_PROCESSING_INSTRUCTION")
	public static final long SHOW_PROCESSING_INSTRUCTION = 0x00000040l;

	/**
	 * Bit for text nodes; getFilterNodeType returns it for node type 3.
	 */
	@PreservedMember
	@ConstantField
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "origin", alias = "", shortSignature = "", plainSignature = "", signature = "", value = "F:Aspose.Html.Dom.Traversal.Filters.NodeFilter.SHOW_TEXT")
	public static final long SHOW_TEXT = 0x00000004l;

	/**
	 * @param n The node to check to see if it passes the filter or not.
	 * @return a constant to determine whether the node is accepted, rejected, or skipped, as defined above.
	 */
	@Override
	@PreservedMember
	@AbstractMarker
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", shortSignature = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AcceptNode(#1)", plainSignature = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AcceptNode", signature = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AcceptNode(Node)", value = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AcceptNode(Node)")
	public abstract short acceptNode(Node n);

	/**
	 * Maps a DOM node type code to its SHOW_* mask bit, or 0 if there is none.
	 */
	@ApiType
	@ApiStatic
	@DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.GetFilterNodeType(Node)")
	public static long getFilterNodeType(Node node)
	{
		// The cases follow the DOM node type codes. For a text node, getNodeType is 3, so the
		// result is 0x4; ANDed with a mask of 0x5 that gives 0x4, nonzero, so text is selected.
		switch (node.getNodeType())
		{
			// The case order has no effect, since each code matches at most one case.
			case 9: return SHOW_DOCUMENT;
			case 11: return SHOW_DOCUMENT_FRAGMENT;
			case 1: return SHOW_ELEMENT;
			case 3: return SHOW_TEXT;
			case 4: return SHOW_CDATA_SECTION;
			case 8: return SHOW_COMMENT;
			case 10: return SHOW_DOCUMENT_TYPE;
			case 12: return SHOW_NOTATION;
			case 6: return SHOW_ENTITY;
			case 5: return SHOW_ENTITY_REFERENCE;
			case 7: return SHOW_PROCESSING_INSTRUCTION;
		}

		// Codes without a case map to 0, and 0 ANDed with any mask, even SHOW_ALL, is 0, so such
		// nodes never count as shown.
		return 0;
	}

	/**
	 * Reports the INodeFilter interface type for every subclass instead of each subclass's own
	 * class.
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference(fromOrigin = true, originKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", shortSignature = "", plainSignature = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.GetPlatformType", signature = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.GetPlatformType", value = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.GetPlatformType()")
	public RuntimeType getPlatformType()
	{
		// Because this is the interface type, all filters in this hierarchy report the same
		// platform type.
		return TypeHelper.typeOf(INodeFilter.class);
	}

	/**
	 * Accepts every node.
	 */
	@DocReference(value = "T:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AnyNodeFilter")
	@ApiField
	private static class AnyNodeFilter extends NodeFilter
	{
		/**
		 * Overrides the abstract acceptNode with an unconditional answer.
		 */
		@Override
		@ApiMethod
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Dom.Traversal.Filters.NodeFilter.AnyNodeFilter.AcceptNode(Node)")
		public short acceptNode(Node n)
		{
			// The node is never read, so any node is accepted, including a null argument, without
			// being dereferenced.
			return NodeFilter.FILTER_ACCEPT;
		}
	}
}
