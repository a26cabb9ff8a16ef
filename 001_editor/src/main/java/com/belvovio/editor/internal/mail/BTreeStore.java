package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class BTreeStore {

	/// <summary>
	/// Источник данных B*Tree
	/// </summary>
	private final PageStorage store;

	/// <summary>
	/// Заголовок B*Tree
	/// </summary>
	private final BTreeHeader header;

	/// <summary>
	/// Текущий узел дерева, куда будет вставлена пара ключ-значение
	/// </summary>
	private TreeNode currentNode;

	/// <summary>
	/// Инициализация и загрузка хранилища B*Tree.
	/// </summary>
	/// <param name="store">Reference to the source.</param>
	/// <param name="address">Адрес заголовка B*Tree в хранилище.</param>
	public BTreeStore(PageStorage store, long address) {
		ArgumentGuard.notNull(store, "");
		this.store = store;

		this.header = loadHeader(address);
		this.currentNode = findLeaf();
	}

	/// <summary>
	/// Возвращает заголовок B*Tree.
	/// </summary>
	/// <value>The header.</value>
	public final BTreeHeader getHeader() {
		return this.header;
	}

	/// <summary>
	/// Возвращает ссылку на хранилище страниц.
	/// </summary>
	/// <value>The page store.</value>
	public final PageStorage getStore() {
		return this.store;
	}

	/// <summary>
	/// Возвращает перечислитель по значениям B*Tree.
	/// </summary>
	/// <returns>Enumerator by b tree values.</returns>
	final RecordEnumerator enumerator() {
		return new RecordEnumerator(this, this.header.getDepth(), this.header.getRootAddress());
	}

	/// <summary>
	/// Вставка новой пары ключ-значение в дерево
	/// </summary>
	/// <param name="key">Ключ</param>
	/// <param name="value">Значение</param>
	final void insert(DecimalNumber key, byte[] value) {
		// проверяем, поместится ли текущий узел в блок страницы
		if (this.currentNode.getCount() + (this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff) <= 3580) {
			// добавление в текущий узел
			this.currentNode.addEntry(key.copy(), value, (this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff));
		} else {
			// сброс текущего узла в хранилище
			commit();

			// создаем новый пустой узел
			currentNode = new TreeNode((this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff), new Dictionary<DecimalNumber, Object>());

			// добавление записи в текущий узел
			this.currentNode.addEntry(key.copy(), value, (this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff));
		}
	}

	/// <summary>
	/// Сброс последнего текущего узла в хранилище.
	/// </summary>
	final void flush() {
		commit();
	}

	/// <summary>
	/// Балансировка узлов дерева.
	/// </summary>
	private void rebalance() {
		TreeNode node = this.currentNode;

		// сброс узла в хранилище и получение адреса страницы
		node.setAddress(this.store.write(node.serialize(this.header.getKeySize(), (byte) 0)));

		if ((this.header.getDepth() & 0xff) == 0) {
			// в стеке только корневой узел, и он еще не заполнен
			if (node.getCount() + (this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff) <= 3580) {
				this.header.setRootAddress(node.getAddress());
			}
			// корневой узел только один, но он полностью заполнен
			else {
				splitNode(node, null);
			}
		} else if ((this.header.getDepth() & 0xff) > 0) {
			// если есть адреса узлов (стек)
			final Dictionary<Byte, Long> nodeAddress = collectPath();

			// по всем уровням стека дерева
			final int len = this.header.getDepth() & 0xff;
			for (byte i = 1; (i & 0xff) <= len; ++i) {
				byte[] keys = this.store.read(nodeAddress.get_Item(i));
				if (keys.length + (this.header.getKeySize() & 0xff) + 4 <= 3580) {
					// чтение ключей-указателей узла
					final Dictionary<DecimalNumber, Object> ptrs = readPointers(keys, this.header.getKeySize());

					// место в узле есть, но там может оказаться уже такой указатель
					DecimalNumber ikey1 = node.minKey().copy();
					if (ptrs.containsKey(ikey1.copy())) {
						// просто заменяем адрес указателя, остальное переносим из старого узла
						ptrs.set_Item(ikey1.copy(), node.getAddress());
						node = new TreeNode(keys.length, nodeAddress.get_Item(i), ptrs);
					} else {
						// добавление указателя в данный узел и сброс в хранилище
						ptrs.addItem(ikey1.copy(), Long.valueOf(node.getAddress()));
						node = new TreeNode(keys.length + (this.header.getKeySize() & 0xff) + 4, ptrs);
					}

					keys = node.serialize(this.header.getKeySize(), i);
					if (this.store.tryOverwrite(nodeAddress.get_Item(i), keys)) {
						return;
					} else {
						node.setAddress(this.store.write(keys));

						// корневой узел
						if ((i & 0xff) == len) {
							this.header.setRootAddress(node.getAddress());
						}
					}
				} else {
					// места не осталось и это промежуточный узел
					if ((i & 0xff) != len) {
						// нужно добавить новый промежуточный узел, содержащий указатель на только что записанный узел
						node = promoteRoot(node);
					} else {
						// корневой узел полностью заполнен, добавляем новый корень с двумя указателями
						node = splitNode(node, new TreeNode(keys.length, nodeAddress.get_Item(i),
								readPointers(keys, this.header.getKeySize())));
					}
				}
			}
		}
	}

	/// <summary>
	/// Создание нового узла, указывающего на дочерний.
	/// </summary>
	/// <param name="child">Дочерний узел, адрес которого будет записан в новом узле.</param>
	/// <returns>New node.</returns>
	private TreeNode promoteRoot(TreeNode child) {
		TreeNode root = null;

		long addr2 = child.getAddress();

		DecimalNumber ikey2 = child.minKey().copy();

		// создание нового узла с одним указателем на дочерний
		root = new TreeNode(0, new Dictionary<DecimalNumber, Object>());
		root.addEntry(ikey2.copy(), Long.valueOf(addr2), (this.header.getKeySize() & 0xff) + 4);

		// сброс в хранилище
		root.setAddress(this.store.write(root.serialize((byte) 4, this.header.getDepth())));

		return root;
	}

	/// <summary>
	/// Добавление нового корневого узла и дочернего, ссылающегося на него.
	/// </summary>
	/// <param name="child">Новый дочерний узел.</param>
	/// <param name="parent">Исходный корневой узел.</param>
	/// <returns>New root node.</returns>
	private TreeNode splitNode(TreeNode child, TreeNode parent) {
		TreeNode root = null;

		// необходим новый уровень дерева
		this.header.incrementDepth();

		TreeNode node1 = null;

		if (parent == null) {
			root = promoteRoot(child);
		} else {
			node1 = promoteRoot(child);
			root = new TreeNode(0, new Dictionary<DecimalNumber, Object>());
			root.addEntry(parent.minKey().copy(), Long.valueOf(parent.getAddress()), (this.header.getKeySize() & 0xff) + 4);
			root.addEntry(node1.minKey().copy(), Long.valueOf(node1.getAddress()), (this.header.getKeySize() & 0xff) + 4);

			// сброс узла в хранилище
			root.setAddress(this.store.write(root.serialize((byte) 4, this.header.getDepth())));
		}

		this.header.setRootAddress(root.getAddress());

		return root;
	}

	/// <summary>
	/// Проверка роста корневого узла, сброс текущего узла в хранилище и обновление адресов указателей
	/// </summary>
	private void commit() {
		// узел не был добавлен в стек
		if ((this.currentNode.getAddress() & 0xffffffffL) == 0L) {
			// сброс в хранилище, добавление в стек
			rebalance();
		} else {
			// исходный адрес узла
			long address = currentNode.getAddress();

			// пробуем перезаписать узел по исходному адресу
			byte[] newData = this.currentNode.serialize(this.header.getKeySize(), (byte) 0);
			if (!this.store.tryOverwrite(currentNode.getAddress(), newData)) {
				// вставка узла в хранилище - получение адреса, по которому хранится узел
				address = store.write(newData);
			}

			// дерево состоит из одного уровня
			if ((this.header.getDepth() & 0xff) == 0) {
				// корневой узел дерева, и он еще не заполнен
				if (currentNode.getCount() + (this.header.getKeySize() & 0xff) + 4 <= 3580) {
					this.header.setRootAddress(address);
				}
				// корневой узел один, но он уже полностью заполнен
				else {
					// адрес узла обновился: необходимо поменять ссылки в корне, проще создать новый корень
					if (this.currentNode.getAddress() != address) {
						this.currentNode.setAddress(address);
					}

					splitNode(this.currentNode, null);
				}
			}

			// если адрес узла не изменился, обновление ссылки не требуется
			else if ((header.getDepth() & 0xff) > 0 && (this.currentNode.getAddress() & 0xffffffffL) != (address & 0xffffffffL)) {
				// в стек добавляются все узлы до корня
				final Dictionary<Byte, Long> nodeAddress1 = collectPath();
				byte[] nestedNodes1 = this.store.read(nodeAddress1.get_Item((byte) (1)));

				// чтение ключей-указателей родительского узла
				final Dictionary<DecimalNumber, Object> ptrs1 = readPointers(nestedNodes1, this.header.getKeySize());

				// необходимо найти ключ родителя, содержащий указатель на нижеследующий узел
				DecimalNumber ikey21 = DecimalNumber.fromInt32(-1).copy();
				for (DecimalNumber key : ptrs1.getKeys()) {
					if (DecimalNumber.areEqual(key, this.currentNode.minKey())) {
						key.copyTo(ikey21);
						break;
					}
				}

				if (DecimalNumber.areNotEqual(ikey21, DecimalNumber.fromInt32(-1))) {
					ptrs1.set_Item(ikey21.copy(), address);
				}

				// сброс узла в хранилище
				TreeNode node1 = new TreeNode(nestedNodes1.length, nodeAddress1.get_Item((byte) (1)), ptrs1);

				this.store.tryOverwrite(nodeAddress1.get_Item((byte) (1)), node1.serialize(this.header.getKeySize(), (byte) (1)));
			}
		}
	}

	/// <summary>
	/// Сбор адресов узлов по уровням, начиная от корня.
	/// </summary>
	/// <returns>Collected nodes.</returns>
	private Dictionary<Byte, Long> collectPath() {
		final Dictionary<Byte, Long> nodeAddress = new Dictionary<>();

		// первоначально добавим корень
		if ((this.header.getRootAddress() & 0xffffffffL) == 0L) {
			return nodeAddress;
		}

		byte level = this.header.getDepth();
		long address = this.header.getRootAddress();
		nodeAddress.addItem(level, address);

		// спуск до листового уровня
		while ((level & 0xff) > 0) {
			byte[] nestedNodes = this.store.read(address);

			// промежуточные узлы имеют структуру "один ключ" = "один адрес"
			final IGenericDictionary<DecimalNumber, Object> ptrs = readPointers(nestedNodes, this.header.getKeySize());

			// выбор ключа, по которому идет спуск
			DecimalNumber ikey2 = DecimalNumber.fromInt32(0).copy();
			for (DecimalNumber key : (IGenericCollection<DecimalNumber>) ptrs.getKeyCollection()) {
				if (DecimalNumber.greaterThan(key, ikey2)) {
					key.copyTo(ikey2);
				}
			}

			// получение дочернего узла
			address = (Long) ptrs.get_Item(ikey2.copy());

			// добавление адреса узла
			nodeAddress.addItem(--level, address);
		}

		return nodeAddress;
	}

	/// <summary>
	/// Поиск листового узла для вставки ключа. Если корень отсутствует, будет создан первый узел.
	/// </summary>
	/// <returns>Корневой, промежуточный или листовой узел в зависимости от структуры дерева.</returns>
	private TreeNode findLeaf() {
		// создание корня дерева
		// ключ и значение будут добавлены позже
		if ((this.header.getRootAddress() & 0xffffffffL) == 0L) {
			return new TreeNode((this.header.getKeySize() & 0xff) + (this.header.getValueSize() & 0xff), new Dictionary<DecimalNumber, Object>());
		}

		// root node
		long address = this.header.getRootAddress();
		byte[] nestedNode = this.store.read(address);

		byte level = this.header.getDepth();
		while ((level & 0xff) > 0) {
			// промежуточные узлы имеют структуру "один ключ" в "один адрес"
			final Dictionary<DecimalNumber, Object> ptrs = readPointers(nestedNode, this.header.getKeySize());

			// выбор ключа, по которому идет спуск
			DecimalNumber ikey2 = DecimalNumber.fromInt32(0).copy();

			for (DecimalNumber key : ptrs.getKeys()) {
				if (DecimalNumber.greaterThan(key, ikey2)) {
					key.copyTo(ikey2);
				}
			}

			// получение следующего узла
			address = (Long) ptrs.get_Item(ikey2.copy());
			nestedNode = this.store.read(address);

			--level;
		}

		final Dictionary<DecimalNumber, Object> ptrs = readRecords(nestedNode, this.header.getKeySize(), this.header.getValueSize());
		return new TreeNode(nestedNode.length, address, ptrs);
	}

	/// <summary>
	/// Чтение блока ключ-значение. Каждое значение равно <paramref name="valueSize" /> байтам.
	/// </summary>
	/// <param name="data">Данные узла (листового).</param>
	/// <param name="keySize">Размер ключа.</param>
	/// <param name="valueSize">Размер значения.</param>
	/// <returns>Dictionary of records.</returns>
	private Dictionary<DecimalNumber, Object> readRecords(byte[] data, byte keySize, byte valueSize) {
		final Dictionary<DecimalNumber, Object> ptrs = new Dictionary<>();

		MemoryStream ms = new MemoryStream(data);
		try {
			BinaryReader2 bf2 = new BinaryReader2(ms);
			try {
				// ключ
				DecimalNumber tempKey = DecimalNumber.fromInt32(0).copy();
				// пока не достигнут конец блока данных
				while (ms.getPosition() != ms.getLength()) {
					// считывание ключа в нужном формате
					switch (keySize) {
					case 16:
						bf2.readDecimal().copyTo(tempKey);
						break;

					case 4:
						tempKey = DecimalNumber.fromUInt32(bf2.readUInt32());
						break;

					case 8:
						tempKey = DecimalNumber.fromInt64(bf2.readInt64());
						break;

					case 2:
						tempKey = DecimalNumber.fromUInt16(bf2.readUInt16());
						break;

					default:
						break;
					}

					byte[] value = bf2.readBytes(valueSize & 0xff);

					// добавление записи
					ptrs.addItem(tempKey.copy(), value);
				}
			} finally {
				if (bf2 != null) {
					bf2.dispose();
				}
			}
		} finally {
			if (ms != null) {
				ms.dispose();
			}
		}

		return ptrs;
	}

	/// <summary>
	/// Считывание указателей узла. Размер указателя всегда равен 4 байтам.
	/// </summary>
	/// <param name="data">Блок данных, содержащий указатели.</param>
	/// <param name="keySize">Размер ключа, на который ссылается указатель.</param>
	/// <returns>Список указателей, содержащихся в <paramref name="data" />.</returns>
	private Dictionary<DecimalNumber, Object> readPointers(byte[] data, byte keySize) {
		final Dictionary<DecimalNumber, Object> ptrs = new Dictionary<>();

		MemoryStream ms = new MemoryStream(data);
		try {
			BinaryReader2 bf2 = new BinaryReader2(ms);
			try {
				// ключ-указатель
				DecimalNumber tempKey = DecimalNumber.fromInt32(0).copy();
				// пока не достигнут конец блока данных
				while (ms.getPosition() != ms.getLength()) {
					// считывание ключа в нужном формате
					switch (keySize) {
					case 16:
						bf2.readDecimal().copyTo(tempKey);
						break;

					case 4:
						tempKey = DecimalNumber.fromUInt32(bf2.readUInt32());
						break;

					case 8:
						tempKey = DecimalNumber.fromInt64(bf2.readInt64());
						break;

					case 2:
						tempKey = DecimalNumber.fromUInt16(bf2.readUInt16());
						break;

					default:
						break;
					}

					long value = bf2.readUInt32();

					// значение указателя является адресом
					ptrs.addItem(tempKey.copy(), Long.valueOf(value));
				}
			} finally {
				if (bf2 != null) {
					bf2.dispose();
				}
			}
		} finally {
			if (ms != null) {
				ms.dispose();
			}
		}

		return ptrs;
	}

	/// <summary>
	/// Загрузка заголовка дерева из хранилища.
	/// </summary>
	/// <param name="address">Адрес страницы.</param>
	/// <returns>Возвращает заголовок дерева.</returns>
	private BTreeHeader loadHeader(long address) {
		return new BTreeHeader(this.store.read(address));
	}

	static class RecordEnumerator implements IGenericEnumerator {

		/// <summary>
		/// Указатели на страницы дерева, содержащие значения.
		/// </summary>
		private IGenericEnumerator<Long> pending = null;

		/// <summary>
		/// Текущая запись.
		/// </summary>
		private TreeEntry current;

		/// <summary>
		/// Binary reader for current pointer's page.
		/// </summary>
		private BinaryReader2 reader;

		/// <summary>
		/// Ссылка на владельца.
		/// </summary>
		private final BTreeStore owner;

		/// <summary>
		/// Class constructor. Initialize data.
		/// </summary>
		/// <param name="owner"></param>
		/// <param name="depth">Depth of B*Tree</param>
		/// <param name="rootAddress">Address of root searching node.</param>
		public RecordEnumerator(BTreeStore owner, byte depth, long rootAddress) {
			ArgumentGuard.notNull(owner, StringDecoder.decode(new byte[]{}));

			this.owner = owner;

			// pages are collected only when the tree has a root
			if ((this.owner.getHeader().getRootAddress() & 0xffffffffL) != 0L) {
				// All pages will be gathered here by recursive descent
				final IGenericList<Long> offsets = new List<>();

				collectLeaves(depth, rootAddress, offsets);

				this.pending = offsets.getEnumerator();
			}
		}

		/// <summary>
		/// Moves enumerator forward.
		/// </summary>
		/// <returns>True, если прочитана очередная запись.</returns>
		@Override
		public final boolean hasNext() {
			if (this.pending == null) {
				return false;
			}

			if (this.reader == null) {
				if (this.pending.hasNext()) {
					byte[] data = this.owner.store.read(this.pending.next().longValue());
					final MemoryStream ms = new MemoryStream(data);
					this.reader = new BinaryReader2(ms);
				}
			}

			if (this.reader != null) {
				// чтение ключа
				DecimalNumber tempKey = DecimalNumber.fromInt32(0).copy();
				if (this.reader.getBaseStream().getPosition() != this.reader.getBaseStream().getLength()) {
					switch (this.owner.getHeader().getKeySize()) {
					case 16:
						this.reader.readDecimal().copyTo(tempKey);
						break;

					case 4:
						tempKey = DecimalNumber.fromUInt32(this.reader.readUInt32());
						break;

					case 8:
						tempKey = DecimalNumber.fromInt64(this.reader.readInt64());
						break;

					case 2:
						tempKey = DecimalNumber.fromUInt16(this.reader.readUInt16());
						break;

					default:
						break;
					}

					byte[] rec = reader.readBytes(this.owner.getHeader().getValueSize() & 0xff);
					this.current = new TreeEntry(tempKey.copy(), rec);

					return true;
				} else {
					// Страница исчерпана, переход к следующей
					this.reader.close();
					this.reader = null;

					return this.hasNext();
				}
			}

			return false;
		}

		/// <summary>
		/// Counts records.
		/// </summary>
		/// <returns>Count of records.</returns>
		public final int countRecords() {
			if (this.pending == null) {
				return 0;
			}

			int count = 0;

			while (this.pending.hasNext()) {
				count += (this.owner.store.read(this.pending.next().longValue())).length
						/ ((this.owner.getHeader().getKeySize() & 0xff) + (this.owner.getHeader().getValueSize() & 0xff));
			}

			return count;
		}

		/// <summary>
		/// Gathers pair addresses.
		/// </summary>
		private void collectLeaves(byte level, long addr, IGenericList<Long> c) {
			if (level == 0) {
				c.addItem(addr);
				return;
			}

			byte[] data = this.owner.store.read(addr);

			MemoryStream ms = new MemoryStream(data);
			try {
				BinaryReader2 br = new BinaryReader2(ms);
				try {
					while (ms.getPosition() != ms.getLength()) {
						switch (this.owner.getHeader().getKeySize()) {
							case 2:
								br.readUInt16();
								break;

							case 4:
								br.readUInt32();
								break;

							case 8:
								br.readInt64();
								break;

							case 16:
								br.readDecimal();
								break;

							default:
								break;
						}

						if (level == 1) {
							// This is link to record
							c.addItem(br.readUInt32());
							continue;
						}

						collectLeaves((byte) (level - 1), br.readUInt32(), c);
					}
				} finally {
					if (br != null) {
						br.dispose();
					}
				}
			} finally {
				if (ms != null) {
					ms.dispose();
				}
			}
		}

		/// <summary>
		/// Текущая запись.
		/// </summary>
		public final TreeEntry getCurrent() {
			return this.current;
		}

		/// <summary>
		/// Resets it instance.
		/// </summary>
		@Override
		public final void reset() {
			if (this.pending != null) {
				this.pending.reset();
			}

			if (this.reader != null) {
				this.reader.close();
			}
			this.reader = null;
		}

		/// <summary>
		/// Releases the enumerator.
		/// </summary>
		@Override
		public final void dispose() {
			if (this.pending != null) {
				this.pending.dispose();
			}

			if (this.reader != null) {
				this.reader.dispose();
			}

			this.reader = null;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return getCurrent();
		}
	}

	/// <summary>
	/// Описание узла B*Tree. Записи узла могут хранить пары ключ-указатель или ключ-значение, в зависимости от уровня
	/// </summary>
	static class TreeNode {

		/// <summary>
		/// Кол-во байт, занятых записями текущего узла
		/// </summary>
		private int count;

		/// <summary>
		/// Адрес блока данных данного узла. Если узел не был добавлен в стек, 0
		/// </summary>
		private long address;

		/// <summary>
		/// Список ключей узла. Для промежуточных узлов значением словаря является адрес, для листовых - данные по ключу
		/// </summary>
		private final Dictionary<DecimalNumber, Object> entries;

		/// <summary>
		/// Инициализация экземпляра.
		/// </summary>
		/// <param name="count">Кол-во байт, зарезервированных для данного узла.</param>
		/// <param name="address">Адрес блока данных.</param>
		/// <param name="entries">Записи узла (ключ - указатель или ключ - значение).</param>
		public TreeNode(int count, long address, Dictionary<DecimalNumber, Object> entries) {
			this.count = count;
			this.address = address;
			this.entries = entries;
		}

		/// <summary>
		/// Constructor without address.
		/// </summary>
		/// <param name="count">Size of records in node.</param>
		/// <param name="entries">Dictionary of key-values or key-pointers.</param>
		public TreeNode(int count, Dictionary<DecimalNumber, Object> entries) {
			this.count = count;
			this.address = 0L;
			this.entries = entries;
		}

		/// <summary>
		/// Кол-во байт, выделенных для блока данных узла
		/// </summary>
		public final int getCount() {
			return this.count;
		}

		/// <summary>
		/// Sets node size.
		/// </summary>
		/// <param name="value">New value.</param>
		private void setCount(int value) {
			this.count = value;
		}

		/// <summary>
		/// Адрес размещения блока данных
		/// </summary>
		public final long getAddress() {
			return this.address;
		}

		/// <summary>
		/// Sets node address.
		/// </summary>
		/// <param name="value">New value.</param>
		public final void setAddress(long value) {
			this.address = value;
		}

		/// <summary>
		/// Добавление записи в список и расчет общего размера
		/// </summary>
		/// <param name="key">Ключ записи.</param>
		public final void addEntry(DecimalNumber key, Object value, int delta) {
			this.entries.addItem(key.copy(), value);
			this.setCount(this.getCount() + delta);
		}

		/// <summary>
		/// Минимальный ключ данного узла
		/// </summary>
		public final DecimalNumber minKey() {
			DecimalNumber min = DecimalNumber.MAX_VALUE.copy();

			for (DecimalNumber key : this.entries.getKeys()) {
				if (DecimalNumber.lessThan(key, min)) {
					key.copyTo(min);
				}
			}

			return min;
		}

		/// <summary>
		/// Подготовка блока данных для записи в хранилище
		/// </summary>
		/// <param name="keySize">Размер ключа.</param>
		/// <param name="level">Уровень записи. 1 или больше для узлов, хранящих указатели; 0 - для узлов, хранящих значения.</param>
		/// <returns>Готовая для записи структура узла.</returns>
		public final byte[] serialize(byte keySize, byte level) {
			if (this.entries.size() == 0) {
				return new byte[0];
			}

			// сортировка ключей по возрастанию
			List<DecimalNumber> keys = new List<>(this.entries.getKeys());
			keys.sort();

			// размер одной записи: ключ и значение либо ключ и 4-байтовый указатель
			int rsize = (keySize & 0xff) + (level == 0 ? Array.wrap((byte[]) (byte[]) this.entries
					.get_Item((keys.get_Item(0)).copy())).getLength() : 4);

			// создание блока, требуемого для записи ключей, значений и указателей
			byte[] data = new byte[this.entries.size() * (rsize)];

			// Buffer offset
			int start = 0;

			for (DecimalNumber key : keys) {
				// добавление ключа
				ArrayCopier.copy(Array.wrap(encodeKey(key.copy(), keySize)), 0, Array.wrap(data), start, keySize & 0xff);

				// добавление указателя или значения
				if (level == 0) {
					byte[] value = (byte[]) (byte[]) this.entries.get_Item(key.copy());

					ArrayCopier.copy(Array.wrap(value), 0, Array.wrap(data), start + (keySize & 0xff),
							Array.wrap(value).getLength());
				} else {
					ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32((Long) this.entries.get_Item(key.copy()))), 0,
							Array.wrap(data), start + (keySize & 0xff), 4);
				}

				start += (rsize);
			}

			return data;
		}

		/// <summary>
		/// Конвертация ключа согласно заданному формату
		/// </summary>
		/// <param name="key">Ключ.</param>
		/// <param name="keySize">Size of node key.</param>
		/// <returns>Целочисленное представление ключа.</returns>
		private byte[] encodeKey(DecimalNumber key, byte keySize) {
			switch (keySize) {
			case 16: {
				int[] ints = DecimalNumber.getBits(key.copy());

				byte[] bytes = new byte[keySize & 0xff];
				ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(ints[0])), 0, Array.wrap(bytes), 0, 4);
				ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(ints[1])), 0, Array.wrap(bytes), 4, 4);
				ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(ints[2])), 0, Array.wrap(bytes), 8, 4);
				ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32(ints[3])), 0, Array.wrap(bytes), 12, 4);

				return bytes;
			}

			case 4:
				return BitConverter.getBytesInt32(Base64Codec.toInt32(key.copy()));

			case 8:
				return BitConverter.getBytesInt64(Base64Codec.toInt64(key.copy()));

			case 2:
				return BitConverter.getBytesInt16(Base64Codec.toInt16(key.copy()));

			default:
				return BitConverter.getBytesInt32(Base64Codec.toInt32(key.copy()));
			}
		}
	}
}
