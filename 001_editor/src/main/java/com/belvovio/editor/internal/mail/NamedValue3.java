package com.belvovio.editor.internal.mail;

/// <summary>
/// Specifies a value stored in quoted form.
/// </summary>
class NamedValue3 extends BaseValue {

	/// <summary>
	/// Encapsulated value.
	/// </summary>
	private final String value;

	/// <summary>
	/// Initializes a new instance of the <see cref="NamedValue3"/> class.
	/// </summary>
	/// <param name="value">The value.</param>
	public NamedValue3(String value) {
		super(StringDecoder.decode(new byte[]{}));
		this.value = TextQuoting.quote(value);
	}

	/// <summary>
	/// Gets the value.
	/// </summary>
	/// <value>Value.</value>
	@Override
	protected String getValue() {
		return this.value;
	}
}
