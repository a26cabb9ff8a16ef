package com.belvovio.editor.internal.mail;

/// <summary>
/// Двухбайтовый заголовок.
/// </summary>
class PairHeader {

	/// <summary>
	/// Первый байт заголовка.
	/// </summary>
	byte first;

	/// <summary>
	/// Второй байт заголовка.
	/// </summary>
	byte second;

	/// <summary>
	/// Инициализация заголовка из первых двух байтов.
	/// </summary>
	/// <param name="data">Массив байтов данных.</param>
	PairHeader(byte[] data) {
		this.first = data[0];
		this.second = data[1];
	}

	protected PairHeader() {}
}
