/*
 * Ordered, indexable collection of style fragments supporting insertion at a position, removal,
 * name lookup and creation of named entries.
 */
package com.belvovio.editor.internal.layout4;

interface StyleList extends Iterable<FragmentChild>
{
	void add(FragmentChild style);

	void insert(int index, FragmentChild style);

	void remove(FragmentChild style);

	MarkupElement findByName(String digitsStyleName);

	MarkupElement addNamed(String styleName, int elementStart, int elementEnd);

	void clear();

	int indexOf(FragmentChild style);

	int getCount();

	FragmentChild get(int index);
}
