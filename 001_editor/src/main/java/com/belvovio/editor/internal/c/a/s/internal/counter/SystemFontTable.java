/*
 * Maps the six CSS system font keywords caption, icon, menu, message-box, small-caption and
 * status-bar to fonts fetched from SystemFonts. Each entry is a Lazy wrapper around a provider,
 * and the SystemFonts getter runs inside the provider's getValue rather than in this constructor.
 * getSystemFont reads an entry's value, and hasEntry lets callers check a name first.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.e.system.collections.specialized.StringDictionary;
import com.belvovio.editor.internal.css.internal.values.Lazy;
import com.belvovio.editor.internal.css.internal.values.ValueProvider;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.core.api.shared.internal.graphics.SystemFonts;

/**
 * Represents a system font table.
 * 
 */
public class SystemFontTable
{
	public SystemFontTable()
	{
		// The provider's getValue just calls its createFont, which asks SystemFonts for one
		// specific font. The other five entries follow the same pattern.
		entries.put("caption", new Lazy<EditorFont>(new ValueProvider()
		{	
			public EditorFont createFont()
			{
				return SystemFonts.getCaptionFont();
			}
			
			@Override
			public Object getValue()
			{
				return createFont();
			}
		}));
		entries.put("icon", new Lazy<EditorFont>(new ValueProvider()
				{	
					public EditorFont createFont()
					{
						return SystemFonts.getIconFont();
					}
					
					@Override
					public Object getValue()
					{
						return createFont();
					}
				}));
		entries.put("menu", new Lazy<EditorFont>(new ValueProvider()
				{	
					public EditorFont createFont()
					{
						return SystemFonts.getMenuFont();
					}
					
					@Override
					public Object getValue()
					{
						return createFont();
					}
				}));
		entries.put("message-box", new Lazy<EditorFont>(new ValueProvider()
				{	
					public EditorFont createFont()
					{
						return SystemFonts.getMessageBoxFont();
					}
					
					@Override
					public Object getValue()
					{
						return createFont();
					}
				}));
		entries.put("small-caption", new Lazy<EditorFont>(new ValueProvider()
				{	
					public EditorFont createFont()
					{
						return SystemFonts.getSmallCaptionFont();
					}
					
					@Override
					public Object getValue()
					{
						return createFont();
					}
				}));
		entries.put("status-bar", new Lazy<EditorFont>(new ValueProvider()
				{	
					public EditorFont createFont()
					{
						return SystemFonts.getStatusBarFont();
					}
					
					@Override
					public Object getValue()
					{
						return createFont();
					}
				}));
	}

	/**
	 * Field initializers run before the constructor body, so this map already exists when the
	 * constructor adds the entries.
	 */
	private StringDictionary<Lazy<EditorFont>> entries = new StringDictionary<Lazy<EditorFont>>();

	public final boolean hasEntry( String id)
	{
		// Reports whether the name is one of the keyword keys registered in the constructor.
		return entries.containsKey( id );
	}

	public final EditorFont getSystemFont(String name )
	{
		// The lookup result is dereferenced without a check, so callers should confirm the name
		// with hasEntry first.
		return entries.get(name).getValue();
	}

}
