/*
 * Turns an XML DOM document into a DataSet and picks the value that best stands for the document's
 * root. loadDataSet first renames nested elements that repeat an ancestor's name. It then
 * serializes the edited DOM to a byte stream and reads it back through DataSet.readXml.
 * selectResult matches the root element against the loaded tables and returns one of three things:
 * a single root row, the first table, or the row of a generated table that ties several child
 * tables together through new relations. The renaming changes the passed document in place.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.w.net.System.Data.DBNull;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataColumn;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRelation;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;
import com.belvovio.editor.internal.c.a.w.net.System.Data.ForeignKeyConstraint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DataSetXmlConverter {
	/**
	 * Length of the suffix pattern that renameDuplicateNodes appends, found by formatting the same
	 * pattern with Guid2.EMPTY.
	 */
	static int suffixLength = StringFormatter.format("_{0:N}_320fb408a82d4bb28501c84241f52bab", Guid2.EMPTY).length(); 

	static DataSet loadDataSet(Document document) throws Exception {
		HashMap<String, String> nameReplacement = new HashMap<>();
		// Renaming has to happen before serialization so that readXml sees each nested repeat
		// under its own element name; the replacement map is only needed during this pass.
		renameDuplicateNodes(document, nameReplacement);
		ByteStream2 input = new ByteStream2();
		XmlFactory.writeXml(document, input);
		// Rewinds to the start so that readXml reads the XML that was just written.
		input.reset(0L);
		DataSet ds = new DataSet();
		ds.readXml(input);
		ds.setDataSetName(ds.getDataSetName() + "_320fb408a82d4bb28501c84241f52bab"); 
		return ds;
	}

	/**
	 * Picks the result in this order: an empty list when no tables were loaded; the root row of a
	 * table named like the root element; the row of a generated aggregate table when
	 * alwaysReturnSet is set or the root's children map to two or more distinct tables; the first
	 * table when preferArray is set or that table holds other than exactly one row; otherwise that
	 * table's single row. Example: one child table with three rows and both flags false returns
	 * the table.
	 */
	static Object selectResult(DataSet dataSet, Document document, boolean alwaysReturnSet, boolean preferArray) {
		if (dataSet.getTables().getCount() == 0) {
			return new ArrayList<Object>();
		}

		Node root = findRootElement(document);
		DataTable table = findTable(root, dataSet);
		if (table != null) {
			return findRootRow(table);
		}

		ArrayList<DataTable> relatedTables = findChildTables(root, dataSet);
		if (alwaysReturnSet || relatedTables.size() > 1) {
			DataTable aggregate = createRootTable(dataSet, relatedTables);
			// The aggregate table holds only the one row added by createRootTable, so row 0 is its
			// root.
			return aggregate.getRows().get(0);
		} else if (preferArray || dataSet.getTables().get(0).getRows().getCount() != 1) {
			return dataSet.getTables().get(0);
		}

		return dataSet.getTables().get(0).getRows().get(0);
	}

	private static Node findRootElement(Document document) {
		for (int i = 0; i < document.getChildNodes().getLength(); i++) {
			Node node = document.getChildNodes().item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return node;
			}
		}

		return null;
	}

	/**
	 * Returns the table named like the element only when it can serve as the root. A table with
	 * parent relations needs at least one row that references no parent. A table without parent
	 * relations is rejected when hasTable reports a match for the element's own name and
	 * namespace.
	 */
	private static DataTable findTable(Node node, DataSet dataSet) {
		ElementName name = new FormatCounter(node);
		DataTable table = dataSet.getTables().get(name.getLocalName(), name.getNamespace());
		if (table == null) {
			return null;
		}

		if (table.getParentRelations().getCount() > 0) {
			if (findRootRow(table) == null)
				return null;
		} else if (hasTable(node))
			return null;

		return table;
	}

	/**
	 * With no parent relations the first row is the root; otherwise it is the first row that
	 * references no parent, or null when every row has one.
	 */
	private static DataRow findRootRow(DataTable table) {
		if (table.getParentRelations().getCount() == 0)
			return table.getRows().get(0);

		ArrayList<DataRow> unreferencedRows = findUnreferencedRows(table);
		if (unreferencedRows.size() > 0) {
			return unreferencedRows.get(0);
		}

		return null;
	}

	/**
	 * A row counts as unreferenced when, for every parent relation, that relation's first child
	 * column holds DBNull. Example: a row whose key column for one relation holds 5 is left out,
	 * while a row with DBNull in all of them is kept. Only the first column of each relation is
	 * checked.
	 */
	private static ArrayList<DataRow> findUnreferencedRows(DataTable dataTable) {
		ArrayList<DataRow> rows = new ArrayList<DataRow>();
		for (DataRow row : dataTable.getRows()) {
			boolean primaryKeyFound = false;
			Iterator<?> iterator = dataTable.getParentRelations().iterator();
			while (iterator.hasNext()) {
				DataRelation relation = (DataRelation) iterator.next();
				DataColumn column = relation.getChildColumns()[0];
				if (row.get(column) != DBNull.Value) {
					primaryKeyFound = true;
					break;
				}
			}

			if (!primaryKeyFound) {
				ListUtil.add(rows, row);
			}
		}

		return rows;
	}

	private static boolean hasTable(Node node) {
		ElementName name = new FormatCounter(node);
		if (MapUtil.find(node, name.getLocalName(), name.getNamespace()) != null) {
			return true;
		}

		return false;
	}

	/**
	 * Collects the distinct tables that match the element's direct child elements, in document
	 * order; the processed set drops repeats by table name, so three item children give one entry.
	 */
	private static ArrayList<DataTable> findChildTables(Node node, DataSet dataSet) {
		ArrayList<DataTable> tables = new ArrayList<DataTable>();
		ObjectSet<String> processed = new ObjectSet<>();

		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node child = node.getChildNodes().item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				ElementName name = new FormatCounter(child);
				DataTable childTable = dataSet.getTables().get(name.getLocalName(), name.getNamespace());
				if (childTable != null && processed.add(childTable.getTableName())) {
					ListUtil.add(tables, childTable);
				}
			}
		}

		return tables;
	}

	/**
	 * Builds a one-row table with a generated name and links every given table to it, so rows
	 * without a parent become children of that single row.
	 */
	private static DataTable createRootTable(DataSet dataSet, ArrayList<DataTable> tables) {
		String tableName = Guid2.newGuid().format("N");
		String pkColumnName = tableName + "_Id";
		DataTable rootTable = new DataTable(tableName);
		dataSet.getTables().add(rootTable);
		// The key column is auto-incremented, non-null and unique; setColumnMapping(4) is applied
		// both to it and to each foreign-key column.
		DataColumn pkColumn = new DataColumn(pkColumnName, int.class);
		pkColumn.setAutoIncrement(true);
		pkColumn.setAllowDBNull(false);
		pkColumn.setColumnMapping(4);
		pkColumn.setUnique(true);
		rootTable.getColumns().add(pkColumn);
		rootTable.setPrimaryKey(new DataColumn[]{ pkColumn });
		rootTable.getConstraints().getCount();

		DataRow pkRow = rootTable.newRow();
		// The single row is given key 0 explicitly, and rootId is read back after the add so that
		// each child row gets the value actually stored.
		pkRow.set(0, 0);
		rootTable.getRows().add(pkRow);
		Object rootId = pkRow.get(pkColumn);

		for (DataTable childTable : tables) {
			// Each child table gets its own nullable column with the key column's name, tied to
			// the key by both a foreign-key constraint and a relation named root_child.
			DataColumn fkColumn = new DataColumn(pkColumnName, int.class);
			fkColumn.setAllowDBNull(true);
			fkColumn.setColumnMapping(4);
			childTable.getColumns().add(fkColumn);
			ForeignKeyConstraint fk = new ForeignKeyConstraint(pkColumn, fkColumn);
			childTable.getConstraints().add(fk);
			String relationName = StringFormatter.format("{0}_{1}", rootTable.getTableName(), childTable.getTableName());
			DataRelation relation = new DataRelation(relationName, pkColumn, fkColumn);
			rootTable.getChildRelations().add(relation);
			dataSet.getRelations().add(relation);
			// Runs after the new relation is added. Its column is still DBNull in every row, so
			// only rows free of the existing parent relations are picked up and pointed at rootId.
			ArrayList<DataRow> unreferencedRows = findUnreferencedRows(childTable);
			for (DataRow row : unreferencedRows) {
				row.set(fkColumn, rootId);
			}
		}

		return rootTable;
	}

	// Gives every non-leaf element that has an ancestor with the same name and
	// namespace a generated unique name. Elements with the same parent and own
	// qualified names share one replacement name.
	private static void renameDuplicateNodes(Node root, HashMap<String, String> nameReplacement) {
		// Candidates are gathered into a list first because renameElement replaces nodes in the
		// live child NodeList while the loop runs.
		NodeList allChildren = root.getChildNodes();
		if (allChildren.getLength() == 0)
			return;
		ArrayList<Node> children = new ArrayList<Node>(allChildren.getLength());
		for (int i = 0; i < allChildren.getLength(); i++) {
			Node node = allChildren.item(i);
			// Leaf elements, with no attributes and no element children, are neither renamed nor
			// descended into.
			if (node.getNodeType() == Node.ELEMENT_NODE)
				if (!isLeafElement(node))
					ListUtil.add(children, node);
		}

		for (Node child : children) {
			Node newChild = child;
			if (hasAncestorWithSameName(child)) {
				String name;
				// The parent's name here is its name after any renaming of its own. Example: an
				// element item in namespace urn:a under a parent named list gives the key
				// list<urn:a>item.
				String key = buildKey(root, newChild);
				if (nameReplacement.containsKey(key))
					name = nameReplacement.get(key);
				else {
					Guid2 guid = Guid2.newGuid();
					name = child.getNodeName() + StringFormatter.format("_{0:N}_320fb408a82d4bb28501c84241f52bab", guid);
					MapUtil.put(nameReplacement, key, name);
				}
				newChild = renameElement(newChild, name);
			}

			// Recurses into the replacement node, since the original child is detached once
			// renamed.
			renameDuplicateNodes(newChild, nameReplacement);
		}
	}

	private static boolean isLeafElement(Node node) {
		if (node.getAttributes() != null && node.getAttributes().getLength() > 0)
			return false;

		for (int i = 0; i < node.getChildNodes().getLength(); i++)
			if (node.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE)
				return false;

		return true;
	}

	private static String buildKey(Node root, Node child) {
		return qualifiedName(root) + "<" + qualifiedName(child);
	}

	/**
	 * Prefixes the name with the namespace URI and > when a namespace is set; a null or empty
	 * namespace yields the bare node name.
	 */
	private static String qualifiedName(Node node) {
		if (StringUtils.isNotEmpty(node.getNamespaceURI()))
			return node.getNamespaceURI() + ">" + node.getNodeName();
		else 
			return node.getNodeName();
	}

	/**
	 * Walks every ancestor up to the document node, matching on both node name and namespace URI;
	 * the node name includes any prefix.
	 */
	private static boolean hasAncestorWithSameName(Node node) {
		Node ancestor = node.getParentNode();
		while (ancestor != null) {
			if (StringFormatter.equal(ancestor.getNodeName(), node.getNodeName()) && StringFormatter.equal(ancestor.getNamespaceURI(), node.getNamespaceURI()))
				return true;

			ancestor = ancestor.getParentNode();
		}

		return false;
	}

	/**
	 * Attributes are detached from the old element before being set on the new one, since a DOM
	 * attribute can belong to only one element at a time. appendChild moves each child, which
	 * shrinks the old list until the loop ends. The new node then takes the old node's place in
	 * its parent.
	 */
	private static Node renameElement(Node node, String newName) {
		Node parent = node.getParentNode();
		Node newNode = node.getOwnerDocument().createElement(newName);
		while (node.getAttributes().getLength() > 0) {
			Attr attr = (Attr) node.getAttributes().item(0);
			MapUtil.remove(node.getAttributes(), attr);
			newNode.getAttributes().setNamedItem(attr);
		}

		while (node.getChildNodes().getLength() > 0) {
			newNode.appendChild(node.getChildNodes().item(0));
		}

		parent.replaceChild(newNode, node);
		return newNode;
	}

}
