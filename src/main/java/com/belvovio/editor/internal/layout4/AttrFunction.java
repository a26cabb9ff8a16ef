package com.belvovio.editor.internal.layout4;

/**
 * CSS content item attr(name): writes the value of the named attribute into the sink.
 */
final class AttrFunction extends ChartNodeVisitor
{
	private String name;

	private AttrFunction(String name)
	{
		this.name = name;
	}

	// Accepts attr(name) with a single text argument; anything else returns null.
	static AttrFunction of(FunctionValue function)
	{
		if (!"attr".equals(function.getName()) || function.getArguments().getCount() != 1)
			return null;

		CssValue value = function.getArguments().getValueAt(0);
		if (value.getValueType() != 0)
			return null;

		String name = ((TextValue) value).getValue();
		return name == null || name.isEmpty() ? null : new AttrFunction(name);
	}

	@Override
	final void visit(ValueSink sink)
	{
		sink.writeName(name);
	}
}
