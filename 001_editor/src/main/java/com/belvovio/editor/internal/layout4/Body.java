package com.belvovio.editor.internal.layout4;

/**
 * The main story of a section. It passes story type 1 to the base class and reports node type 3.
 */
public class Body extends Story {
	/**
	 * Creates the body.
	 */
	public Body(DocumentBase document) {
		super(document, 1);
	}

	/**
	 * Gets value identifying the type of the current node.
	 */
	@Override
	public int getNodeType() {
		return 3;
	}

	/**
	 * Returns the parent Section object of this body.
	 */
	public Section getParentSection() {
		// Assumes the parent is a Section. Any other parent type makes the cast throw
		// ClassCastException.
		return (Section) getParentNode();
	}

	/**
	 * Accepts a visitor.
	 *
	 * @param visitor Visitor that will visit the body object.
	 */
	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception {
		return acceptCore(visitor);
	}

	@Override
	final boolean isValidChild(Node node) {
		// Node types 29 and 30 are always accepted; others are checked by the base story.
		if (node.getNodeType() != 29 && node.getNodeType() != 30)
			return super.isValidChild(node);

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception {
		return visitor.visitBodyStart(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception {
		return visitor.visitBodyEnd(this);
	}

	/**
	 * Ensures the minimal required content of the body.
	 */
	public void ensureMinimum() {
		// Like a cell, a body must end with a paragraph.
		Node last = getLastChild();
		if (last == null || last.getNodeType() != NodeType.PARAGRAPH)
			appendChild(new Paragraph(getDocument()));
	}
}
