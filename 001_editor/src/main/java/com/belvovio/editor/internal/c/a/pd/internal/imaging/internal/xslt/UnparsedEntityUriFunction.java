/*
 * Implements unparsed-entity-uri by walking from the current node to its owner document's document
 * type, then looking up the entity named by the argument and returning its system identifier. Any
 * missing link in that chain yields the empty string rather than an error: a context node that is
 * not a NodeHolder, no owner document, no document type, no matching entity, or no system id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XPathException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class UnparsedEntityUriFunction extends XsltFunction {
	public UnparsedEntityUriFunction(FunctionArguments args) {
		super(args);
		if (args == null || args.getNext() != null)
			throw new XPathException("unparsed-entity-uri takes 1 arg");
		this.argument = args.getArgument();
	}

	@Override
	public final int getReturnType() {
		return 1;
	}

	@Override
	final boolean isPeer() {
		return argument.isPeer();
	}

	// Fields
	private Expression argument;

	@Override
	public final Object evaluate(NodeIterator context) {
		NodeNavigator xctx = context.getCurrent();
		NodeHolder xsltSettings = xctx instanceof NodeHolder ? (NodeHolder) xctx
				: null;

		if (xsltSettings == null)
			return StringUtils.EMPTY;

		XmlElement2 root = xsltSettings.getNode();
		if (root.getOwnerDocument() == null) {
			return StringUtils.EMPTY;
		}
		DocumentTypeNode template = root.getOwnerDocument().getDocumentType();
		if (template == null) {
			return StringUtils.EMPTY;
		}
		// The argument is evaluated only here, after the document type is found, so it is never
		// evaluated when an earlier check fails.
		XmlElement2 visnd = template.getEntities().getNamedItem(
				argument.evaluateString(context));
		EntityNode visitedNode = visnd instanceof EntityNode ? (EntityNode) visnd : null;
		if (visitedNode == null) {
			return StringUtils.EMPTY;
		}

		return visitedNode.getSystemId() != null ? visitedNode.getSystemId()
				: StringUtils.EMPTY;
	}
}
