/*
 * Holds an entity's geometry either as raw bytes or as accumulated text tags, and converts between
 * the two forms. tryParse and parseRawData turn the raw bytes, or the text when there are none,
 * into a HashDictionary of PixelSource entities. parseTags and setFromDictionary flatten such
 * entities into chunks and pass them to appendTag, which keeps the tags list and the
 * newline-joined text in step. getTags and getText parse lazily while the text is empty. writeTags
 * emits every tag as a code/value line through a DwgObjectWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text.TextEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public abstract class DwgGeometry extends CadEntity
{
	/**
	 * Chooses the parse path in parseRawData: true decodes the bytes as text, false reads them as
	 * binary.
	 */
	private boolean compressed;
	/**
	 * When non-null, this takes precedence over the text in tryParse, and it is the only source
	 * parseTags reads.
	 */
	private byte[] rawData;
	/**
	 * Concatenation of every appended tag's text, each followed by a newline; an empty value is
	 * what triggers lazy parsing in getTags and getText.
	 */
	private final StringTag text;
	private ObjectList<StringTag> tags;
	public ObjectList<TextEntry> primaryEntries;
	public ObjectList<TextEntry> secondaryEntries;

	public DwgGeometry()
	{
		this.primaryEntries = new ObjectList<TextEntry>();
		this.secondaryEntries = new ObjectList<TextEntry>();
		this.text = new StringTag(1);
		this.tags = new ObjectList<StringTag>();
	}

	public final ObjectList<StringTag> getTags()
	{
		// Parses only while the accumulated text is empty; without raw data parseTags returns at
		// once, so the current list comes back unchanged.
		if (!this.text.hasText())
		{
			this.parseTags();
		}

		return this.tags;
	}

	/**
	 * Replaces only the list; the accumulated text is left as it was.
	 */
	public final void setTags(ObjectList<StringTag> value)
	{
		this.tags = value;
	}

	public final String getText()
	{
		if (!this.text.hasText())
		{
			this.parseTags();
		}

		return this.text.getText();
	}

	/**
	 * Gets or sets whether raw data is compressed
	 
	*/
	public final boolean isCompressed()
	{
		return this.compressed;
	}

	public final void setCompressed(boolean value)
	{
		this.compressed = value;
	}

	public final byte[] getRawData()
	{
		return rawData;
	}

	public final void setRawData(byte[] value)
	{
		rawData = value;
	}

	public final void appendTag(StringTag tag)
	{
		this.tags.addItem(tag);
		// Appends the tag text plus a newline, so text "A" + newline followed by tag "B" becomes
		// "A", newline, "B", newline.
		this.text.setText(StringUtils.concat(new String[] {this.text.getText(), StringUtils.concat(new String[] {tag.getText(), "\n"})}));
	}

	/**
	 * Tries to parse the entities contained in the object.
	 
	* @return Returns <c>null</c> if parsing was not successful; otherwise a {@link HashDictionary} of the topology entities of this
	 * object.
	*/
	public final HashDictionary<PixelSource> tryParse()
	{
		HashDictionary<PixelSource> result = null;

		// Any RuntimeException from either parser is swallowed, so null means either failure or
		// that there was neither raw data nor text.
		try
		{
			if (this.rawData != null)
			{
				result = this.parseRawData();
			}
			else if (this.text.hasText())
			{
				result = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabEntityParser
						.parseEntities(this.text.getText());
			}
		}
		catch (RuntimeException ex)
		{
		}

		return result;
	}

	private HashDictionary<PixelSource> parseRawData()
	{
		// Compressed bytes are decoded with the default TextEncoding and parsed as text by
		// SabEntityParser; otherwise SabReader reads the bytes directly. Exceptions propagate from
		// here, unlike in tryParse.
		return this.isCompressed()
				? com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabEntityParser.parseEntities(
					TextEncoding.getDefault().decode(this.rawData))
				: com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabReader.read(this.rawData);
	}

	public final void parseTags()
	{
		// With no raw data there is nothing to parse, so text-only entities keep their existing
		// tags.
		if (this.rawData == null)
		{
			return;
		}

		// Copies the parsed entries into a Dictionary keyed by the Integer key; its value order
		// drives the chunk order below.
		Dictionary<Integer,PixelSource> entities
				= new Dictionary<Integer, PixelSource>();
		for (HashDictionary.Entry<PixelSource> entity : this.parseRawData())
		{
			entities.addItem((Integer) entity.getKey(), entity.getValue());
		}

		ObjectList<String> chunks = new ObjectList<String>();

		Iterator<PixelSource> tempVar = entities.values().iterator();
		try
		{
			while (tempVar.hasNext())
			{
				PixelSource value = tempVar.next();
				chunks.addRange(value.getChunks());
			}
		}
		finally
		{
			// Iterators that implement Disposable are disposed even if collecting chunks throws.
			if (TypeHelper.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}

		Iterator<String> tempVar2 = chunks.iterator();
		try
		{
			while (tempVar2.hasNext())
			{
				String item = tempVar2.next();
				// The tag type depends on the raw chunk length before decoding: 254 characters
				// give type 1, and 255 or more give type 3.
				StringTag stringTag = new StringTag(item.length() < 255 ? 1 : 3);
				stringTag.setText(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabEntityParser
						.decodeText(item));
				// Existing tags are not cleared first, so the new tags follow any that are already
				// present.
				this.appendTag(stringTag);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tempVar2, Disposable.class))
			{
				((Disposable) tempVar2).dispose();
			}
		}
	}

	/**
	 * Sets the entity text tags from the supplied entity dictionary.
	 
	* @param entities The entity dictionary.
	*/
	public final void setFromDictionary(Dictionary2<Integer, PixelSource> entities)
	{
		// Starts from an empty list and empty text so the result reflects only the supplied
		// entities.
		this.tags.clear();
		this.text.setText("");

		Dictionary<Integer, PixelSource> dictionary = new Dictionary<Integer, PixelSource>(entities);
		ObjectList<String> chunks = new ObjectList<String>();

		Iterator<PixelSource> tempVar = dictionary.values().iterator();
		try
		{
			while (tempVar.hasNext())
			{
				PixelSource value = tempVar.next();
				chunks.addRange(value.getChunks());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}

		Iterator<String> tempVar2 = chunks.iterator();
		try
		{
			while (tempVar2.hasNext())
			{
				String item = tempVar2.next();
				// Unlike parseTags, every tag gets type 1 whatever the chunk length.
				StringTag stringTag = new StringTag(1);
				stringTag.setText(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.SabEntityParser
						.decodeText(item));
				this.appendTag(stringTag);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tempVar2, Disposable.class))
			{
				((Disposable) tempVar2).dispose();
			}
		}
	}

	public final void writeTags(DwgObjectWriter writer, DxfEntityContext context)
	{
		// getTags may call parseTags, so writing can parse raw data first.
		Iterator<StringTag> tempVar = this.getTags().iterator();
		try
		{
			while (tempVar.hasNext())
			{
				StringTag item = tempVar.next();
				ObjectList<Character> chars = new ObjectList<Character>();
				for (char ch : item.getText().toCharArray())
				{
					chars.add(ch);
				}

				// Drops every character for which Char2.isLineSeparator is true, so the written
				// value carries none of them.
				chars = chars.findAll(new PredicateOperation<Character>()
				{
					@Override
					public boolean test(Character item)
					{
						return !Char2.isLineSeparator(item);
					}
				});

				// The tag type, formatted by IntUtils, is written as the code and the filtered
				// text as the value.
				writer.writeStringLine(context, IntUtils.formatInt(item.getType()),
						StringUtils.charsToString(chars.toArray(new Character[0])));
			}
		}
		finally
		{
			if (TypeHelper.isInstance(tempVar, Disposable.class))
			{
				((Disposable) tempVar).dispose();
			}
		}
	}
}
