/*
 * Parses a counters(...) function value into a list style attribute and writes it back to a
 * ValueSink.
 */
package com.belvovio.editor.internal.layout4;

final class CounterField2 extends ListStyle
{
	private String value;

	// Constructs an attribute
	private CounterField2(String name, String localName, int value)
	{
		super(name, value);
		this.value = localName;
	}

	// Parses the counters attribute from the specified value
	static CounterField2 parse(FunctionValue value)
	{
		// Accepts only a function named counters whose arguments pass isPairList and number 3 or
		// 5. The first argument gives the identity, the third must be a raw value (type 1) giving
		// the local name, and an optional fifth gives the style.
		boolean ok = "counters".equals(value.getName())
				&& isPairList(value.getArguments())
				&& (value.getArguments().getCount() == 3 || value
						.getArguments().getCount() == 5);

		if (!ok)
			return null;

		String identity = asText(value.getArguments().get(0));
		if (identity == null)
			return null;

		CssValue localValue = value.getArguments().get(2);
		if (localValue.getValueType() != 1)
			return null;
		String localName = ((RawValue) localValue).getValue();

		// Without a fifth argument the style stays 0.
		int type = 0;
		// Read counter style.
		if (value.getArguments().getCount() == 5)
		{
			String typeName = asText(value.getArguments().get(4));
			if (typeName == null)
				return null;

			type = getStyleDigits(typeName);
		}

		return new CounterField2(identity, localName, type);
	}

	// Writes the attribute to the sink
	@Override
	final void visit(ValueSink sink)
	{
		sink.writeAttribute(getName(), value, getType());
	}
}
