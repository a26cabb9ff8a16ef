package com.belvovio.editor.internal.c.a.pd.internal.model;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * The document info display record.
 */
public class DocumentInfoRecord extends RecordBase {

	/**
	 * The four text fields start null and take null or empty strings without any check.
	 */
	private String title;
	private String author;
	private String subject;
	private String keywords;
	/**
	 * items starts null and is held by reference; getItems hands back that same array, so changes
	 * to its elements by any caller are seen by all.
	 */
	private ChildAnnotation[] items;

	/**
	 * Initializes a new instance of the {@link DocumentInfoRecord} class.
	 *
	 * @param parent
	 * 		The parent node.
	 */
	public DocumentInfoRecord(TreeNode parent) {
		super(parent);
	}

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title.
	 *
	 * @param val
	 * 		the title
	 */
	public void setTitle(String val) {
		title = val;
	}

	/**
	 * Gets the author.
	 *
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the author.
	 *
	 * @param val
	 * 		the author
	 */
	public void setAuthor(String val) {
		author = val;
	}

	/**
	 * Gets the subject.
	 *
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * Sets the subject.
	 *
	 * @param val
	 * 		the subject
	 */
	public void setSubject(String val) {
		subject = val;
	}

	/**
	 * Gets the keywords.
	 *
	 * @return the keywords
	 */
	public String getKeywords() {
		return keywords;
	}

	/**
	 * Sets the keywords.
	 *
	 * @param val
	 * 		the keywords
	 */
	public void setKeywords(String val) {
		keywords = val;
	}

	/**
	 * Gets the items.
	 *
	 * @return the items
	 */
	public ChildAnnotation[] getItems() {
		return items;
	}

	/**
	 * Sets the items.
	 *
	 * @param val
	 * 		the items
	 */
	public void setItems(ChildAnnotation[] val) {
		items = val;
	}

}
