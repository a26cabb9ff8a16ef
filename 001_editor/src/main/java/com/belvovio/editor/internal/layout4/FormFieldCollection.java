package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

/**
 * A collection of form fields.
 */
public class FormFieldCollection implements Iterable<FormField> {
	private NodeCollection nodes;

	FormFieldCollection(Node node) {
		// A node that cannot hold children gets the shared empty collection, so the count is zero.
		// Otherwise form fields are collected at any depth below the node, not just direct
		// children.
		this.nodes = node.isComposite() ? ((CompositeNode) node).getChildNodes(NodeType.FORM_FIELD, true)
				: DefaultChildNodes.EMPTY_CHILD_NODES;
	}

	/**
	 * Returns a number of elements in the collection.
	 * 
	 * @return Number of elements.
	 */
	public int getCount() {
		return nodes.getCount();
	}

	/**
	 * Gets a form field by index.
	 * 
	 * @param index
	 *            The index.
	 * @return FormField object by index.
	 */
	public FormField get(int index) {
		return (FormField) nodes.get(index);
	}

	/**
	 * Gets a form field based on name of form field.
	 * 
	 * @param bookmarkName
	 *            Name of the field.
	 * 
	 * @return FormField object. The collection returns a null reference if the
	 *         collection doesn't contain the specified object.
	 */
	public FormField get(String bookmarkName) {
		// Null or empty names are rejected before the search. If several fields share a name, the
		// first one in collection order is returned.
		MapUtil.requireNotEmpty(bookmarkName, "bookmarkName");

		for (int i = 0; i < getCount(); i++) {
			if (StringUtils.isEqual(get(i).getName(), bookmarkName)) {
				return get(i);
			}
		}

		return null;
	}

	/**
	 * Removes the specified form field from the document.
	 * 
	 * @param formField
	 *            The name of the form field to remove.
	 * 
	 * @throws Exception
	 */
	public void remove(String formField) throws Exception {
		MapUtil.requireNotEmpty(formField, "formField");

		// A name with no matching field reaches removeFormField as null and throws, rather than
		// being ignored.
		removeFormField(get(formField));
	}

	/**
	 * Removes the form field at the specified index from the document.
	 * 
	 * @param index
	 *            The index.
	 * @throws Exception
	 *             the exception
	 */
	public void removeAt(int index) throws Exception {
		removeFormField(get(index));
	}

	/**
	 * Removes all FormFields from the collection.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	public void clear() throws Exception {
		// The count is read once and index 0 is removed each pass. This reaches every field only
		// if the node collection drops fields as they are removed from the document.
		for (int i = getCount(); i > 0; i--) {
			removeAt(0);
		}
	}

	/**
	 * Provides a type-safe iterator for this collection.
	 * 
	 * @return An iterator that can be used to iterate through the collection.
	 */
	@Override
	public Iterator<FormField> iterator() {
		return nodes.getEnumerator();
	}

	private static void removeFormField(FormField formField) throws Exception {
		if (formField == null) {
			throw new NullPointerException("Value cannot be null.\r\nParameter name: formField");
		}

		formField.removeField();
	}
}
