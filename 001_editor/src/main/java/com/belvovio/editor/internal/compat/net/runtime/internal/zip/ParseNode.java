/*
 * Archive node that adds a stored integer index and a label string to ArchiveNode. Its factory
 * methods each fix the numeric node kind passed to the base constructor and fill in the stream,
 * label or index range.
 */
package com.belvovio.editor.internal.compat.net.runtime.internal.zip;

public class ParseNode extends ArchiveNode {
	private int index;
	private String label;

	/**
	 * isFile chooses kind 17 or 18; relativeOffsetOfEntryHeader is stored as index and name as
	 * label.
	 */
	ParseNode(String nm, boolean isFile, int diskNumber, int relativeOffsetOfEntryHeader, ArchiveStream stream, String name) {
		super(nm, ((isFile) ? 17 : 18));
		setDiskNumber(diskNumber);
		setArchiveStream(stream);
		index = relativeOffsetOfEntryHeader;
		label = name;
	}

	ParseNode(String entryName, int kind) {
		super(entryName, kind);
	}

	ParseNode() {
	}

	/**
	 * None of the factories sets index, so it stays 0 for them; the named-node factories also
	 * leave the archive stream unset.
	 */
	static ParseNode createNode(String entryName, ArchiveStream stream, String name) {
		ParseNode node = new ParseNode(entryName, 17);
		node.setArchiveStream(stream);
		node.label = name;
		return node;
	}

	static ParseNode createNodeOfKind19(String entryName, ArchiveStream stream, String name) {
		ParseNode node = new ParseNode(entryName, 19);
		node.setArchiveStream(stream);
		node.label = name;
		return node;
	}

	static ParseNode createNodeOfKind18(String entryName, ArchiveStream stream, String name) {
		ParseNode node = new ParseNode(entryName, 18);
		node.setArchiveStream(stream);
		node.label = name;
		return node;
	}

	static ParseNode createNamedNode(String name, String entryName) {
		ParseNode node = new ParseNode(name, 21);
		node.label = entryName;
		return node;
	}

	static ParseNode createNamedNodeOfKind22(String name, String entryName) {
		ParseNode node = new ParseNode(name, 22);
		node.label = entryName;
		return node;
	}

	/**
	 * Uses entryName as both node name and file name and records the start and end indexes; label
	 * stays null.
	 */
	static ParseNode createRangeNode(String entryName, ArchiveStream stream, long startIndex, long endIndex) {
		ParseNode node = new ParseNode(entryName, 20);
		node.setFileName(entryName);
		node.setArchiveStream(stream);
		node.setStartIndex(startIndex);
		node.setEndIndex(endIndex);
		return node;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}
}
