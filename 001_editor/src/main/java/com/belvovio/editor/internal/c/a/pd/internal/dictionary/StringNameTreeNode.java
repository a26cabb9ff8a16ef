/*
 * String-keyed variant of NameTree whose leaf nodes keep their pairs under Names. It mirrors the
 * number-keyed node: the public constructors wrap an existing reference or start a root with an
 * empty Kids array. The base class grows the tree through createChild and createNode, and each new
 * child appends itself to its parent's Kids. Keys must be strings and values references, and
 * getEntries returns the keys sorted by a culture-based comparer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.dotnet.System.StringComparer2;

import java.util.Comparator;

public class StringNameTreeNode extends NameTree
{
	public StringNameTreeNode(com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef entry)
	{
		super(entry);
	}

	public StringNameTreeNode(com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext parent)
	{
		super(parent);
		((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary)super.getObject()).put("Kids", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray(parent));
	}

	/**
	 * Builds a child under parent and is reached only through createChild; a leaf without a parent
	 * throws ArgumentNullException2 before it is linked. A leaf gets empty Names and Limits
	 * arrays, and an intermediate node with a parent gets Limits and Kids.
	 */
	private StringNameTreeNode(NameTreeNode parent, boolean isLeaf)
	{
		super((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent);
		if (isLeaf && (parent == null))
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("parent", "parent shouldnt be null when isLeaf == true");
		if (parent != null)
		{
			com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary dict = (com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary)parent.getObject();
			com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 kids = null;
			if (dict.containsKey("Kids"))
				kids = dict.getEntry("Kids").asArray();
			// Creates the parent's Kids array when the key is missing or does not yield an array,
			// so the append below always has a target.
			if (kids == null)
			{
				kids = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent);
				dict.put("Kids", kids);
			}
			// The child is added to the parent's Kids here, before its own arrays are set up.
			kids.addItem(this);
		}
		if (isLeaf)
		{
			getNodeDictionary().put("Names", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent));
			getNodeDictionary().put("Limits", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent));
		}
		else
			if (parent != null)
			{
				getNodeDictionary().put("Limits", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent));
				getNodeDictionary().put("Kids", com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createArray((com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext)parent));
			}
	}

	@Override
	protected NameTreeNode createChild(NameTreeNode parent, boolean isLeaf)
	{
		return new StringNameTreeNode(parent, isLeaf);
	}

	@Override
	protected String getKeyName()
	{
		return "Names";
	}

	/**
	 * Returns only the keys, each converted with toPdfString and sorted with StringKeyComparator;
	 * the values are left out.
	 */
	@Override
	protected com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject[] getEntries()
	{
		NameTreeEntry[] entries = getNameEntries();
		com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject[] keys = new com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject[getNameEntries().length];
		for (int i = 0; i < entries.length; i++)
		{
			keys[i] = entries[i].getKey().toPdfString();
		}
		com.belvovio.editor.internal.dotnet.System.Array2.sort(keys, new StringNameTreeNode.StringKeyComparator());
		return keys;
	}

	@Override
	protected void validateEntry(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject name, com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject value)
	{
		// A pair is accepted only with a string key and a reference value; anything else throws
		// ArgumentException2.
		if (!name.isString() || !value.isReference())
			throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Since it is NameTreeNode Key should be an IPdfString and value should be an IPdfObejct");
	}

	@Override
	protected NameTreeNode createNode(com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef entry)
	{
		return com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createStringTree(entry);
	}

	/**
	 * Compares keys by their asString text through one shared StringComparer2.
	 */
	private static class StringKeyComparator implements Comparator
	{
		/**
		 * Static, so it is created once when the class is initialised, using the culture
		 * CultureInfo2.getCulture() returns at that moment, and is shared by every comparison.
		 */
		private static StringComparer2 comparer = StringComparer2.create(com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getCulture(), false);

		public int compareKeys(com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject a, com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject b)
		{
			return comparer.compareStrings(a.asString(), b.asString());
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			return compareKeys((com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject)o1, (com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject)o2);
		}
	}
}
