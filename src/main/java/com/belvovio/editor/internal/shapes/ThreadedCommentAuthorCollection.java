package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * A collection of the people who contributed to the Excel file.
 */
public class ThreadedCommentAuthorCollection  extends CollectionBase<ThreadedCommentAuthor> {

	ThreadedCommentAuthor currentPerson;

	/**
	 * If no current person is set, this adds a built-in author when the list is empty and then
	 * makes the first entry current. Later calls return that same instance until setCurrentPerson
	 * replaces it.
	 */
	ThreadedCommentAuthor getDefaultAuthor()
	{
		if (getCurrentPerson() == null)
		{
			if (getCount() == 0)
			{
				this.add("Aspose.Cells", "S::user@tenant.example::00000000-0000-0000-0000-000000000000", "AD");
			}
			this.currentPerson = this.get(0);
		}
		return this.currentPerson;
	}

	/**
	 * Gets the Current Person.
	 *
	 * @return The CurrentPerson.
	 */
	public ThreadedCommentAuthor getCurrentPerson() {
		return this.currentPerson;
	}

	/**
	 * Sets the CurrentPerson.
	 *
	 * @param value The CurrentPerson.
	 */
	public void setCurrentPerson(ThreadedCommentAuthor value) {
		this.currentPerson = value;
	}

	/**
	 * Compares by identity, not matches(), so an equal but distinct author gives -1.
	 */
	public int indexOf(ThreadedCommentAuthor value)
	{
		int index = -1;
		for (ThreadedCommentAuthor author : InnerList)
		{
			index++;
			if (author == value) return index;
		}
		return -1;
	}

	/**
	 * Gets the element with the specified index.
	 *
	 * @param index The index.
	 * @return The author at the specified index.
	 */
	@Override
	public ThreadedCommentAuthor get(int index) {
		return InnerList.get(index);
	}

	/**
	 * Gets the ThreadedCommentAuthor instance by specified author name
	 *
	 * @param name The specified author name.
	 * @return The matching author, or null if none.
	 */
	public ThreadedCommentAuthor get(String name) {
		// Returns the first author with that name. Later authors with the same name are never
		// returned here.
		for (int i = 0; i < this.getCount(); i++) {
			if (StringHelper.areEqual(this.get(i).name, name)) {
				return this.get(i);
			}
		}
		return null;
	}

	/**
	 * Compares userId against each authorKey, which is the value threaded comments keep in
	 * authorId.
	 */
	ThreadedCommentAuthor getByUserId(String userId) {
		for (int i = 0; i < this.getCount(); i++) {
			if (StringHelper.areEqual(this.get(i).authorKey, userId)) {
				return this.get(i);
			}
		}
		return null;
	}

	/**
	 * Adds object to ThreadedCommentAuthor collection.
	 *
	 * @param name A name of the threaded comment author.
	 * @param id User id of the threaded comment author.
	 * @param providerId Provider id.
	 * @return The index of the added author.
	 */
	public int add(String name, String id, String providerId)
	{
		ThreadedCommentAuthor i = new ThreadedCommentAuthor(name, id, providerId);
		ListUtil.add(InnerList, i);
		return InnerList.size() - 1;
	}

	/**
	 * Appends as is, keeping the author's own key, with no duplicate check.
	 */
	void addAuthor(ThreadedCommentAuthor tca)
	{
		ListUtil.add(InnerList, tca);
	}

}
