/*
 * Parses a counter(...) function into a ListStyle named by its first argument. The function is
 * accepted only when its name is "counter", its arguments pass isPairList and there are 1 or 3 of
 * them; otherwise the result is null. With three arguments the third gives the style through
 * getStyleDigits, and with one the style stays 0. Any argument that cannot be read as text also
 * gives null.
 */
package com.belvovio.editor.internal.layout4;

final class CounterField extends ListStyle
{
	private CounterField(String name, int counterStyle)
	{
		super(name, counterStyle);
	}

	static CounterField parse(FunctionValue function)
	{
		boolean valid = "counter".equals(function.getName())
			&& isPairList(function.getArguments())
			&& (function.getArguments().getCount() == 1 || function.getArguments().getCount() == 3);

		if (valid == false) return null;

		String counterName = asText(function.getArguments().getValueAt(0));

		if (counterName == null) return null;

		int style = 0;

		if (function.getArguments().getCount() == 3)
		{
			String s = asText(function.getArguments().getValueAt(2));
			if (s == null) return null;
			style = getStyleDigits(s);
		}

		return new CounterField(counterName, style);
	}

	@Override final void visit(ValueSink sink)
	{
		// Writes one int attribute, named by getName(), whose value is getType().
		sink.writeIntAttribute(getName(), getType());
	}
}
