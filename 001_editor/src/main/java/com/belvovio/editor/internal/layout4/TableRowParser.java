/*
 * Reads a table row element into a Row node. The Row is pushed as the current node, every child
 * element is dispatched by its local name until the row ends, and then the node is popped. A
 * paragraph found directly in the row is detached and kept in PendingNodes until the next cell is
 * read, then placed after that cell. Elements with unknown names are walked through recursively
 * with the same row properties and pending list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class TableRowParser {
	private static final KeywordTable tagNames = new KeywordTable("tblPrEx",
			"trPr", "tc", "annotation", "permStart", "permEnd", "p");

	static void parseRow(DocumentBuilderBase builder, TableProperties properties)
			throws Exception {
		TableProperties rowProperties;
		// Deep-cloning gives the row its own properties, so tblPrEx and trPr settings read for
		// this row do not change the caller's table properties.
		Row row = new Row(builder.getDocument(),
				(rowProperties = (TableProperties) properties.deepClone()));
		builder.pushNode(row);
		OoxmlReader reader = builder.getSpanBuilder();
		PendingNodes pendingNodes = new PendingNodes();
		String localName = reader.getLocalName();
		while (reader.readNextChild(localName))
			parseElement(builder, rowProperties, pendingNodes);
		builder.popNode(6);
		// Grid tables are collected from the row only when the load option is not set.
		if (!builder.getLoadOptions().isOptionSet())
			TableGridSerializer.collectGridTables(row, builder.tables);
	}

	private static void parseElement(DocumentBuilderBase builder,
			TableProperties properties, PendingNodes pendingNodes) throws Exception {
		OoxmlReader reader = builder.getSpanBuilder();
		if (builder.isInFootnote()) {
			builder.warn(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
			return;
		}
		switch (tagNames.indexOf(reader.getLocalName())) {
		case 6:
			// A paragraph directly inside a row is moved into the next cell.
			ServiceRegistry.getNumberingService().readParagraph(builder);
			// readParagraph appends to the current node, the row, so its last child is the
			// paragraph just read. It is recorded before being detached.
			Node lastParagraph = builder.getCurrentNode().getLastChild();
			pendingNodes.addPending(lastParagraph);
			lastParagraph.remove();
			break;
		case 4:
			AnnotationReader.readPermStart(builder);
			break;
		case 5:
			AnnotationReader.readPermEnd(builder);
			break;
		case 0:
			TableReader.readTableChildren(properties, builder);
			break;
		case 1:
			TablePropertiesReader.readTableProperties(properties, builder);
			break;
		case 2:
			ServiceRegistry.getLayoutService().readCell(builder);
			// The cell just read is the row's last child, and pending paragraphs are placed right
			// after it.
			pendingNodes.insertPendingAfter(builder.getCurrentNode().getLastChild());
			break;
		case 3:
			AnnotationReader.readAnnotation(builder);
			break;
		default:
			String name = reader.getLocalName();
			while (reader.readNextChild(name))
				parseElement(builder, properties, pendingNodes);
			break;
		}
	}

	/**
	 * Holds detached nodes in reading order. The list is created on first use and emptied after
	 * each insertion, so each node is inserted once.
	 */
	final static class PendingNodes {
		private ArrayList<Node> pendingNodes;

		final void addPending(Node node) {
			if (pendingNodes == null)
				pendingNodes = new ArrayList<Node>();

			ListUtil.add(pendingNodes, node);
		}

		final void insertPendingAfter(Node target) {
			if (pendingNodes == null || pendingNodes.size() == 0)
				return;

			// Inserting in reverse after the same target keeps the reading order. Pending [A, B]
			// inserts B and then A, giving cell, A, B.
			for (int i = pendingNodes.size() - 1; i >= 0; i--)
				((CompositeNode) target).insertAfter(pendingNodes.get(i), null);

			pendingNodes.clear();
		}
	}
}
