package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Value type for the align-items declaration. The mode byte packs the value: 0 to 4 are the single
 * keywords; otherwise the low three bits are a tag: 5 means a baseline position, with the prefix
 * (0 none, 1 first, 2 last) in bits 3 and 4, and 6 means a self-position, with the position (0 to 6)
 * in bits 3 to 5 and the overflow position (0 none, 1 safe, 2 unsafe) in bits 6 and 7.
 */
public class AlignItemsValue extends Struct implements CssDeclaration
{
	@Public
	public static final String Name = "align-items";

	private byte mode;

	public static final AlignItemsValue NORMAL = new AlignItemsValue((byte) 0);
	public static final AlignItemsValue STRETCH = new AlignItemsValue((byte) 1);
	public static final AlignItemsValue INHERIT = new AlignItemsValue((byte) 2);
	public static final AlignItemsValue INITIAL = new AlignItemsValue((byte) 3);
	public static final AlignItemsValue UNSET = new AlignItemsValue((byte) 4);

	/**
	 * The single keywords in the order the parser tries them.
	 */
	public static final AlignItemsValue FIRST_SINGLE_KEYWORD = NORMAL;
	public static final AlignItemsValue SECOND_SINGLE_KEYWORD = STRETCH;
	public static final AlignItemsValue THIRD_SINGLE_KEYWORD = INHERIT;
	public static final AlignItemsValue FOURTH_SINGLE_KEYWORD = INITIAL;
	public static final AlignItemsValue FIFTH_SINGLE_KEYWORD = UNSET;

	/**
	 * Mode 0, the same value as NORMAL.
	 */
	public AlignItemsValue()
	{
		this.mode = 0;
	}

	private AlignItemsValue(byte mode)
	{
		this.mode = mode;
	}

	/**
	 * A baseline position: prefix 0 gives "baseline", 1 "first baseline", 2 "last baseline".
	 */
	public static AlignItemsValue baseline(byte prefix)
	{
		if ((prefix & 0xff) > 2)
		{
			throw new ArgumentOutOfRangeException("prefix");
		}
		return new AlignItemsValue((byte) ((prefix & 0xff) << 3 | 5));
	}

	/**
	 * A self-position: overflow 0 none, 1 safe, 2 unsafe; position 0 center, 1 start, 2 end,
	 * 3 self-start, 4 self-end, 5 flex-start, 6 flex-end.
	 */
	public static AlignItemsValue selfPosition(byte overflowPosition, byte position)
	{
		if ((overflowPosition & 0xff) > 2)
		{
			throw new ArgumentOutOfRangeException("overflowPosition");
		}
		if ((position & 0xff) > 6)
		{
			throw new ArgumentOutOfRangeException("position");
		}
		return new AlignItemsValue((byte) ((overflowPosition & 0xff) << 6 | (position & 0xff) << 3 | 6));
	}

	/**
	 * The same as selfPosition(overflowPosition, position).
	 */
	public static AlignItemsValue create(byte overflowPosition, byte position)
	{
		return selfPosition(overflowPosition, position);
	}

	@Override
	public final String getName()
	{
		return Name;
	}

	@Override
	public final boolean isImportant()
	{
		return false;
	}

	@Override
	public final String getValue()
	{
		switch (mode)
		{
			case 0:
				return "normal";
			case 1:
				return "stretch";
			case 2:
				return "inherit";
			case 3:
				return "initial";
			case 4:
				return "unset";
			default:
				break;
		}
		int tag = mode & 255 & 7;
		if (tag == 5)
		{
			switch ((mode & 255) >> 3)
			{
				case 0:
					return "baseline";
				case 1:
					return "first baseline";
				case 2:
					return "last baseline";
				default:
					break;
			}
		}
		else if (tag == 6)
		{
			String prefix;
			switch ((mode & 255) >> 6)
			{
				case 0:
					prefix = StringExtensions.Empty;
					break;
				case 1:
					prefix = "safe ";
					break;
				default:
					prefix = "unsafe ";
					break;
			}
			switch ((mode & 255 & 56) >> 3)
			{
				case 0:
					return StringExtensions.concat(prefix, "center");
				case 1:
					return StringExtensions.concat(prefix, "start");
				case 2:
					return StringExtensions.concat(prefix, "end");
				case 3:
					return StringExtensions.concat(prefix, "self-start");
				case 4:
					return StringExtensions.concat(prefix, "self-end");
				case 5:
					return StringExtensions.concat(prefix, "flex-start");
				case 6:
					return StringExtensions.concat(prefix, "flex-end");
				default:
					break;
			}
		}
		throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", mode));
	}

	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter w)
	{
		HtmlCssSerializer.writeDeclaration(Name, getValue(), options, w);
	}

	/**
	 * Compares the packed mode alone. obj must not be null.
	 */
	public final boolean equalsValue(AlignItemsValue obj)
	{
		return mode == obj.mode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (InputValidator.isNull(obj))
		{
			return false;
		}
		if (Operators.is(obj, AlignItemsValue.class))
		{
			return equalsValue(Operators.unboxing(obj, AlignItemsValue.class));
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(mode);
	}

	public void copyTo(AlignItemsValue target)
	{
		target.mode = this.mode;
	}

	public AlignItemsValue copy()
	{
		AlignItemsValue copy = new AlignItemsValue();
		copyTo(copy);
		return copy;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		copyTo((AlignItemsValue) obj);
	}
}
