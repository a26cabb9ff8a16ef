/*
 * Maps numeric tag ids to tag names in a static table filled once at class load, and gives each
 * HtmlTag its id plus the name looked up in its constructor.
 */
package com.belvovio.editor.internal.html.writer;

import java.util.HashMap;
import java.util.Map;

public class HtmlTag 
{
	private final int tagId;
	private final String tagName;

	/**
	 * Initializes a new instance of the {@link HtmlTag} class.
	 * 
	 * @param tagId The tag identifier.
	 */
	public HtmlTag(int tagId) 
	{
		this.tagId = tagId;
		// An id outside 0 to 26 finds no entry and leaves tagName null.
		this.tagName = lookup(tagId);
	}

	/** Gets the HTML tag identifier. */
	public int getTagId() 
	{
		return this.tagId;
	}

	/** Gets the HTML tag name. */
	public String getTagName() 
	{
		return this.tagName;
	}

	private static final Map<Integer,String> tagNames = new HashMap<Integer,String>();
	static 
	{
		register("Body", 1);
		register("I", 2);
		register("Font", 3);
		register("Head", 4);
		register("Html", 5);
		register("P", 6);
		register("B", 7);
		register("Br", 8);
		register("Link", 9);
		register("Img", 10);
		register("Span", 11);
		register("Script", 12);
		register("Style", 13);
		register("Title", 14);
		register("Table", 15);
		register("Sub", 16);
		register("Sup", 17);
		register("Td", 18);
		register("Tr", 19);
		register("Ul", 20);
		register("Li", 21);
		register("Ol", 22);
		register("Div", 23);
		register("Meta", 24);
		register("Embed", 25);
		register("Object", 26);
		// Id 0 is registered last but is an ordinary key; order does not matter in the HashMap,
		// and openLink opens id 0.
		register("A", 0);
	}

	private static void register(String name, int key) 
	{
		synchronized (tagNames) 
		{
			tagNames.put(key, name);
		}
	}

	static String lookup(int tagId) 
	{
		synchronized (tagNames) 
		{
			return tagNames.get(tagId);
		}
	}
}
