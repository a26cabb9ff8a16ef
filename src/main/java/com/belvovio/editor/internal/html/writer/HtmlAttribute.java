/*
 * Maps HtmlAttributeKey numbers to the attribute names written into markup: a static initializer
 * fills a shared map once when the class loads, and each instance resolves its key to a name in
 * the constructor. The text here is the output spelling, mostly capitalized but with lower-case
 * names such as charset, http-equiv and data-pdflayer, and it can differ from the enum names in
 * HtmlAttributeKey, for example Readonly against ReadOnly.
 */
package com.belvovio.editor.internal.html.writer;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Html attribute.
/// </summary>
public class HtmlAttribute 
{
	private String name;
	
	/**
	 * Keyed by attribute number; a second register call with the same key would replace the name,
	 * and the 44 keys registered below are all distinct.
	 */
	private static final Map<Integer,String> names = new HashMap<Integer,String>();
	
	static {
		register("Align", HtmlAttributeKey.Align);
		register("Alt", HtmlAttributeKey.Alt);
		register("Background", HtmlAttributeKey.Background);
		register("Bgcolor", HtmlAttributeKey.Bgcolor);
		register("Border", HtmlAttributeKey.Border);
		register("Bordercolor", HtmlAttributeKey.Bordercolor);
		register("Cellpadding", HtmlAttributeKey.Cellpadding);
		register("Cellspacing", HtmlAttributeKey.Cellspacing);
		register("Checked", HtmlAttributeKey.Checked);
		register("Class", HtmlAttributeKey.Class);
		register("Color", HtmlAttributeKey.Color);
		register("Cols", HtmlAttributeKey.Cols);
		register("Colspan", HtmlAttributeKey.Colspan);
		register("Disabled", HtmlAttributeKey.Disabled);
		register("Height", HtmlAttributeKey.Height);
		register("Href", HtmlAttributeKey.Href);
		register("Id", HtmlAttributeKey.Id);
		register("Face", HtmlAttributeKey.Face);
		register("Language", HtmlAttributeKey.Language);
		register("Maxlength", HtmlAttributeKey.Maxlength);
		register("Multiple", HtmlAttributeKey.Multiple);
		register("Name", HtmlAttributeKey.Name);
		register("Nowrap", HtmlAttributeKey.Nowrap);
		register("Readonly", HtmlAttributeKey.ReadOnly);
		register("Rows", HtmlAttributeKey.Rows);
		register("Rowspan", HtmlAttributeKey.Rowspan);
		register("Rel", HtmlAttributeKey.Rel);
		register("Selected", HtmlAttributeKey.Selected);
		register("Size", HtmlAttributeKey.Size);
		register("Src", HtmlAttributeKey.Src);
		register("Style", HtmlAttributeKey.Style);
		register("Tabindex", HtmlAttributeKey.Tabindex);
		register("Target", HtmlAttributeKey.Target);
		register("Title", HtmlAttributeKey.Title);
		register("Type", HtmlAttributeKey.Type);
		register("Valign", HtmlAttributeKey.Valign);
		register("Value", HtmlAttributeKey.Value);
		register("Width", HtmlAttributeKey.Width);
		register("charset", HtmlAttributeKey.CharSet);
		register("http-equiv", HtmlAttributeKey.HttpEquiv);
		register("content", HtmlAttributeKey.Content);
		register("data", HtmlAttributeKey.Data);
		register("dir", HtmlAttributeKey.Dir);
		register("data-pdflayer", HtmlAttributeKey.DataPdflayer);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="HtmlAttribute"/> class.
	/// </summary>
	/// <param name="key">The attribute key.</param>
	public HtmlAttribute(int key)
	{
		// An unregistered key leaves name null, because HashMap.get returns null for a missing
		// key, and getName then returns null.
		this.name = lookup(key);
	}

	/// <summary>
	/// Gets the HTML name.
	/// </summary>
	/// <returns>HTML name.</returns>
	public String getName() 
	{
		return this.name;
	}

	private static void register(String name, int key) 
	{
		// Both register and lookup lock the map, so a lookup never overlaps a write made through
		// register.
		synchronized (names) 
		{
			names.put(key, name);
		}
	}

	static String lookup(int key) 
	{
		synchronized (names) 
		{
			return names.get(key);
		}
	}
	
}
