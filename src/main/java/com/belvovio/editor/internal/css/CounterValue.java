package com.belvovio.editor.internal.css;

/**
 * <h2>Counter value</h2>
 * <p>The parts of a counter() or counters() value: the counter name, the list style (null when
 * none was given) and the separator (null for counter()).
 */
public class CounterValue {
	private final String name;
	private final String style;
	private final String separator;

	private CounterValue(String name, String style, String separator) {
		this.name = name;
		this.style = style;
		this.separator = separator;
	}

	public static CounterValue create(String name, String style, String separator) {
		return new CounterValue(name, style, separator);
	}

	/** The counter name. */
	public String getIdentifier() {
		return name;
	}

	/** The list style, null when none was given. */
	public String getListStyle() {
		return style;
	}

	/** The separator, null for counter(). */
	public String getSeparator() {
		return separator;
	}
}
