package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

/// <summary>
/// Класс заголовка B*Tree
/// </summary>
class BTreeHeader {

	/// <summary>
	/// Размер ключа входных данных
	/// </summary>
	private final byte keySize;

	/// <summary>
	/// Размер значения записи
	/// </summary>
	private final byte valueSize;

	/// <summary>
	/// Глубина дерева.
	/// </summary>
	private byte depth;

	/// <summary>
	/// Адрес корня дерева
	/// </summary>
	private long rootAddress;

	/// <summary>
	/// Создание объекта заголовка
	/// </summary>
	/// <param name="addr">Адрес корня.</param>
	/// <param name="depths">Глубина дерева.</param>
	/// <param name="valuesize">Размер значения.</param>
	/// <param name="keysize">Размер ключа.</param>
	public BTreeHeader(long addr, byte depths, byte valuesize, byte keysize) {
		this.rootAddress = addr;
		this.depth = depths;
		this.valueSize = valuesize;
		this.keySize = keysize;
	}

	/// <summary>
	/// Инициализация заголовка из данных страницы.
	/// </summary>
	/// <param name="data">The data.</param>
	public BTreeHeader(byte[] data) {
		this(BitConverter.toUInt32(data, 4), data[3], data[2], data[1]);
	}

	/// <summary>
	/// Адрес корня дерева
	/// </summary>
	public final long getRootAddress() {
		return this.rootAddress;
	}

	/// <summary>
	/// Глубина дерева
	/// </summary>
	public final byte getDepth() {
		return this.depth;
	}

	/// <summary>
	/// Размер значения
	/// </summary>
	public final byte getValueSize() {
		return this.valueSize;
	}

	/// <summary>
	/// Размер ключа
	/// </summary>
	public final byte getKeySize() {
		return this.keySize;
	}

	/// <summary>
	/// Адрес корня дерева
	/// </summary>
	/// <param name="value">New root node address.</param>
	public final void setRootAddress(long value) {
		this.rootAddress = value;
	}

	/// <summary>
	/// Increments count of tree structure tiers.
	/// </summary>
	public final void incrementDepth() {
		this.depth += 1;
	}

	/// <summary>
	/// Сериализация заголовка B*Tree.
	/// </summary>
	public final byte[] toBytes() {
		byte[] buff = new byte[8];

		buff[0] = (byte) 0xb5;
		buff[1] = this.keySize;
		buff[2] = this.valueSize;
		buff[3] = this.depth;

		ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(this.rootAddress)), 0, Array.wrap(buff), 4, 4);

		return buff;
	}
}
