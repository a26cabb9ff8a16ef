/*
 * Decodes style attributes from a binary stream into a WordAttrCollection for subclasses. Each
 * read helper pulls values from reader and writes them into attributes under keys the caller
 * passes. This class never assigns reader or tableStyle, so they must be set before the helpers
 * run. readConditionalStyle points attributes at a table style, or a fresh RunProperties, around a
 * nested SprmReader parse and restores it afterwards, with isInProgress true in between.
 * readNestedPropertiesOptional can redirect later writes into a revision's attributes, and all
 * logging goes through the context's warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.DateValue;

/**
 *
 * Abstract base class for reading style attributes from a binary stream.
 */
abstract class StyleReader
{
	protected WordAttrCollection attributes;
	protected BinaryReader2 reader;
	protected TableStyle tableStyle;
	/**
	 * True only while readConditionalStyle is parsing its property block.
	 */
	private boolean inProgress;
	/**
	 * Supplies the settings used to resolve revision styles, the flags handed to SprmReader and
	 * the callback for every log method.
	 */
	private RenderContext2 context;

	protected StyleReader(RenderContext2 value)
	{
		context = value;
	}

	/**
	 * Maps the specified conditional formatting kind
	 * 
	 * @param value Formatting kind
	 * @return A unique formatting-kind value that represents the specified value
	 */
	private int mapConditionalFormat(int value)
	{
		// Each single-bit input maps to a distinct kind from 1 to 12, for example 4 gives 2 and 8
		// gives 4. Any other value, including 0 or combined bits, logs a warning and yields 0.
		switch (value)
		{
			case 1:
				return 1;
			case 2:
				return 3;
			case 4:
				return 2;
			case 8:
				return 4;
			case 16:
				return 6;
			case 32:
				return 8;
			case 64:
				return 5;
			case 128:
				return 7;
			case 256:
				return 10;
			case 512:
				return 9;
			case 1024:
				return 12;
			case 2048:
				return 11;
			default:
				logWarning("Unknown conditional formatting read 0x{0:x4}.", value);
				return 0;
		}
	}

	protected static boolean isSupportedOpcode(int opcode)
	{
		// True only for the eight listed opcodes.
		switch (opcode)
		{
			case 54790:
			case 54792:
			case 26185:
			case 9238:
			case 9239:
			case 9291:
			case 9292:
			case 30241:
				return true;
			default:
				return false;
		}
	}

	protected final void readBorder(int key, int method) throws Exception
	{
		// The border already stored under key is passed to StyleResolver2, which reads from reader
		// according to method 0 to 3. Any other method throws before anything is read or stored.
		Border value = (Border)attributes.get(key);

		switch (method)
		{
			case 0:
				value = StyleResolver2.applyFill(reader, value);
				break;
			case 1:
				value = StyleResolver2.applyStyleOffset(reader, value);
				break;
			case 2:
				value = StyleResolver2.applyLayout(reader, value);
				break;
			case 3:
				value = StyleResolver2.applyAlignment(reader, value);
				break;
			default:
				throw new IllegalStateException("Unexpected structure version.");
		}

		// A line style that is neither valid nor an art style is reset to raw 0 with a warning, so
		// an unusable value from the file is not stored as read.
		if (!value.isValidStyle() 
			&& !value.isArtStyle())
		{
			logWarning("Invalid line style value is read for border while reading DOC file.");
			value.setLineStyleRaw(0);
		}

		attributes.set(key, value);
	}

	protected final void readShading(int key) throws Exception
	{
		applyShading(key, attributes);
	}

	/**
	 * Applies shading to the specified collection
	 * 
	 * @param key Attribute key
	 * @param collection Shading collection
     *
	 * @throws Exception if reading fails
	 */
	private void applyShading(int key, WordAttrCollection collection) throws Exception
	{
		// The key's current shading goes to the reader, and the collection changes only when a
		// non-null result comes back, so the old value otherwise stays.
		Shading value = (Shading)collection.getAttr(key);
		Shading shading;

		if ((shading = AltFontReader.readShadingFrom(this.reader, value)) != null)
		{
			collection.set(key, shading);
		}
	}

	protected final void readFillShading(int key) throws Exception
	{
		applyFillShading(key, attributes);
	}

	private void applyFillShading(int key, WordAttrCollection dictionary) throws Exception
	{
		Shading value = (Shading)dictionary.getAttr(key);
		Shading shading;

		if ((shading = AltFontReader.readFillShadingFrom(reader, value)) != null)
		{
			dictionary.set(key, shading);
		}
	}

	protected final void readNestedProperties(WordAttrCollection dictionary) throws Exception
	{
		readNestedPropertiesOptional(dictionary, true);
	}

	/**
	 * Reads nested style from a binary format
	 * 
	 * @param attributes Style information
	 * @param replace If true, later reads go to the nested attributes
	 * @throws Exception Exception
	 */
	protected final void readNestedPropertiesOptional(WordAttrCollection attributes,
			boolean replace) throws Exception
	{
		// All three fields are read before the flag check, so the stream moves past the whole
		// record whether or not it applies.
		boolean set = (reader.readByte() != 0);
		short style = reader.readShort();
		DateValue date = DttmConverter.toDateValue(reader.readInt());

		if (!set)
		{
			return;
		}

		// The revision wraps the passed collection, the resolved style and the date, and is stored
		// under 10010, the same key cleanupNestedStyles removes.
		RevisionProperties value = new RevisionProperties(attributes,
				context.settings.resolveStyle(style), date);
		this.attributes.set(10010, value);

		if (replace)
		{
			// From here on, helpers in this class write into the revision's attributes instead of
			// the outer collection.
			this.attributes = value.getAttributes();
		}
	}

	protected final void readIndentValues(int key, int key2, boolean first) throws Exception
	{
		int number;
		short value;
		// When getOffsetA maps the raw short to anything but Integer.MIN_VALUE, key gets 0 and
		// key2 gets the mapped value. Otherwise key gets the raw value, less one when first is
		// true, and key2 gets 0. For example, an unmapped raw 5 with first true stores 4.
		if ((number = OrientationTables.getOffsetA((value = reader.readShort()))) != Integer.MIN_VALUE)
		{
			attributes.set(key, 0);
			attributes.set(key2, number);
		}
		else
		{
			attributes.set(key, first ? value - 1 : (int)value);

			attributes.set(key2, 0);
		}
	}

	protected final void readLeftIndent(int key, int key2) throws Exception
	{
		readIndentValues(1292, 1290, false);
	}

	protected final void readIndentValuesRight(int key, int key2, boolean first) throws Exception
	{
		int number;
		short value;

		// Differs from readIndentValues in the mapped case: key2 gets the getOffsetB result, and
		// key becomes -1 when first is true, else 0.
		if ((number = OrientationTables.getOffsetB((value = reader.readShort()))) != Integer.MIN_VALUE)
		{
			attributes.set(key2, number);
			attributes.set(key, first ? -1 : 0);
		}
		else
		{
			attributes.set(key, first ? value - 1 : (int)value);

			attributes.set(key2, 0);
		}
	}

	protected final void readRightIndent(int key, int key2) throws Exception
	{
		readIndentValuesRight(1302, 1300, false);
	}

	protected final void readAlignFlags(int key, int key2) throws Exception
	{
		int raw;
		// Reads one unsigned byte, with bits 4-5 going to key2 and bits 6-7 going to key; a field
		// value of 3 leaves its key untouched. For example, 0x90 gives horizontal 1 and vertical
		// 2.
		int align = ((raw = reader.readByte() & 0xFF) & 0x30) >> 4;
		if (align != 3)
		{
			attributes.set(key2, OrientationTables.flipHorizontal(align));
		}

		int vertical = (raw & 0xC0) >> 6;
		if (vertical != 3)
		{
			attributes.set(key, OrientationTables.rotate90Cw(vertical));
		}
	}

	protected final void readConditionalStyle(NodeMatcher matcher, BinaryReader2 reader, int propertyCount,
			int recordOffset) throws Exception
	{
		// The kind is a 2-byte short counted in propertyCount, so only propertyCount - 2 bytes are
		// left for the property block.
		int kind = mapConditionalFormat(reader.readShort());
		inProgress = true;
		// The current target is saved and restored after parsing, so the outer collection is back
		// in place once the nested block has been read.
		WordAttrCollection backup = attributes;
		attributes = tableStyle != null ? tableStyle.getStyleFor(kind,
				recordOffset) : new RunProperties();
		SprmReader sprmReader = new SprmReader(matcher, reader, context.flags);
		// Reads from the reader argument, not the reader field.
		sprmReader.parse(reader.readBytes(propertyCount - 2));
		attributes = backup;
		inProgress = false;
	}

	protected static void cleanupNestedStyles(WordAttrCollection formatting)
	{
		// Only collections that carry revision data are touched.
		if (!formatting.hasRevisionAttrs())
		{
			return;
		}
		WordAttrCollection previous;
		// The revision's attributes copy from formatting only when they hold nothing that
		// hasAttrsInRange(50, 1000) reports. If they are still empty afterwards, the 10010 entry
		// is removed so no empty revision stays behind.
		if (!(previous = formatting.getRevisionContext().getAttributes())
				.hasAttrsInRange(50, 1000))
		{
			previous.copyFrom(formatting);
		}

		if (previous.getCount() == 0)
		{
			formatting.remove(10010);
		}
	}

	protected final boolean isInProgress()
	{
		return this.inProgress;
	}

	/**
	 * Gets warning callback which is used for logging
	 * 
	 * @return Warning callback
	 */
	protected final IWarningCallback getWarningCallback()
	{
		return context.warningCallback;
	}

	protected final void logInfo(int lvl, String fmt, Object... args)
	{
		WarningHelper.warn(context.warningCallback, 16777216, 10, fmt, args);
	}

	/**
	 * Warnings go through WarningHelper and errors through StyleResolver2, and both use the
	 * context's callback.
	 */
	protected final void logWarning(String fmt, Object... args)
	{
		WarningHelper.warn(context.warningCallback, 10, fmt, args);
	}

	protected final void logError(String fmt, Object... args)
	{
		StyleResolver2.reportError(context.warningCallback, 10, fmt, args);
	}

	/**
	 * Gets the context
	 * 
	 * @return Reader context
	 */
	protected final RenderContext2 getContext()
	{
		return context;
	}
}
