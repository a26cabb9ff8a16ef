package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.DecimalNumber;

/// <summary>
/// B*Tree record (key-value).
/// </summary>
class TreeEntry {

	/// <summary>
	/// Ключ.
	/// </summary>
	private final DecimalNumber key = new DecimalNumber();

	/// <summary>
	/// Значение.
	/// </summary>
	private final Object value;

	/// <summary>
	/// Инициализация нового экземпляра.
	/// </summary>
	/// <param name="key">Ключ.</param>
	/// <param name="value">Значение.</param>
	public TreeEntry(DecimalNumber key, Object value) {
		key.copyTo(this.key);
		this.value = value;
	}

	/// <summary>
	/// Ключ записи.
	/// </summary>
	public final DecimalNumber getKey() {
		return this.key;
	}

	/// <summary>
	/// Значение записи.
	/// </summary>
	public final Object getValue() {
		return value;
	}
}
