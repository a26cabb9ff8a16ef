/*
 * Renders a ContentList into text through the ValueSink callbacks, turning every number it meets
 * into either formatted text or a placeholder character. build creates one builder, lets the list
 * call the write methods on it, then packs the accumulated output and two lookup tables into a
 * CssPropertyInfo. The remaining counter is shared by all callbacks: while it is above zero,
 * numbers go through appendMapped, and after that through appendNew. So the order in which the
 * list renders decides which numbers get which treatment.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class EntityTextBuilder implements ValueSink
{
	private NamedScopeTracker codeMapper;
	private StyleFlags reader;
	/**
	 * Count of numbers still to be formatted directly; each appendMapped call lowers it by one.
	 */
	private int remaining;
	/**
	 * Code of the next placeholder character; appendNew writes it and then increments it.
	 */
	private int position;
	private StringBuilder output;
	private CharRankTable sourceMap;
	private CharRankTable targetMap;

	private EntityTextBuilder(NamedScopeTracker codeMapper, StyleFlags reader, int usedNumbers, int newNumber)
	{
		this.codeMapper = codeMapper;
		this.reader = reader;
		this.remaining = usedNumbers;
		this.position = newNumber;
		this.output = new StringBuilder();
		this.sourceMap = new CharRankTable();
		this.targetMap = new CharRankTable();
	}

	static CssPropertyInfo build(ContentList list, NamedScopeTracker codeMapper, StyleFlags reader, int usedNumbers, int newNumber)
	{
		EntityTextBuilder builder = new EntityTextBuilder(codeMapper, reader, usedNumbers, newNumber);
		list.render(builder);
		return new CssPropertyInfo(builder.output.toString(), builder.sourceMap, builder.targetMap);
	}

	@Override
	public final void writeName(String name)
	{
		String text = this.reader.getAttributeValue(name, "");
		this.appendTokens(text);
	}

	@Override
	public final void writeIntAttribute(String name, int value)
	{
		int number = this.codeMapper.getWidth(name);

		// 1. 首先用完剩余的可用编号
		if (this.remaining > 0)
		{
			this.appendMapped(number, value);
		}
		// 2. 之后只为新编号生成编号
		else
		{
			this.appendNew(number, value);
		}
	}

	@Override
	public final void writeAttribute(String name, String separator, int value)
	{
		int[] numbers = this.codeMapper.getSpacings(name);

		// 1. 使用所有可用的编号
		int usedNumbers = Math.min(this.remaining, numbers.length);
		for (int i = 0; i < usedNumbers; i++)
		{
			this.appendMapped(numbers[i], value);
			if (i != numbers.length - 1)
			{
				MapUtil.append(this.output, separator);
			}
		}

		// 2. 为新项目生成编号
		for (int i = usedNumbers; i < numbers.length; i++)
		{
			this.appendNew(numbers[i], value);
			if (i != numbers.length - 1)
			{
				MapUtil.append(this.output, separator);
			}
		}
	}

	@Override
	public final void writeText(String text)
	{
		this.appendTokens(text);
	}

	private void appendTokens(String text)
	{
		int i = 0;
		while (i < text.length())
		{
			// 读取数字
			int begin = i;
			// The scan alternates between a digit run and the non-digit run after it; for "a12b"
			// the first pass finds no digits and copies "a", the second parses 12 and copies "b".
			for (; i < text.length() && StringUtils.isDigit(text.charAt(i)); i++) {}

			int tokenLength = i - begin;

			if (tokenLength > 0)
			{
				String token = text.substring(begin, begin + tokenLength);

				int num = MapUtil.parseInt(token);
				if (this.remaining > 0)
				{
					this.appendMapped(num, 0);
				}
				else
				{
					this.appendNew(num, 0);
				}
			}

			// 原样附加其余字符
			for (; i < text.length() && !StringUtils.isDigit(text.charAt(i)); i++)
			{
				this.output.append(text.charAt(i));
			}
		}
	}

	// 使用剩余的可用编号
	private void appendMapped(int num, int mappedNum)
	{
		String s = PageNumberFormatter.formatNumber(num, mappedNum, true);
		MapUtil.append(this.output, s);

		this.remaining--;
	}

	// 生成新的占位字符并记录其编号
	private void appendNew(int num, int mappedNum)
	{
		this.output.append((char)this.position);
		// Both tables are keyed by the placeholder code, mapping it to the original number and to
		// the value passed alongside it.
		this.sourceMap.put(this.position, num);
		this.targetMap.put(this.position, mappedNum);
		this.position++;
	}
}
