package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.mail.internal.ht.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.ht.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class NamedPropertyMapper {
	/**
	 * The underlying message store used for reading or writing named properties.
	 */
	private final PropertyStore store;

	/**
	 * The entry stream for named properties.
	 */
	private EntryStream entryStream;

	/**
	 * The GUID stream associated with named properties.
	 */
	private GuidStream guidStream;

	/**
	 * The string stream storing variable-length names.
	 */
	private StringStream stringStream;

	/**
	 * The collection of properties related to named property mapping.
	 */
	private MapiPropertyCollection properties;

	/**
	 * Well-known property set GUIDs that map to the reserved GUID indexes 0 to 2.
	 */
	private static final HeaderMapping WELL_KNOWN_NAMES = new HeaderMapping(StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

	/**
	 * Initializes a new instance of the NamedPropertyMapper class based on the specified message store.
	 * 
	 * @param store the message store containing named properties.
	 * @throws ArgumentNullException if the specified store is null.
	 */
	public NamedPropertyMapper(PropertyStore store) {
		if (store == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		this.store = store;
	}

	/**
	 * Maps named properties within the specified property collection.
	 * <p>
	 * This method processes a collection of properties, mapping named properties to their corresponding numeric tags and
	 * handling entries accordingly. It reads and modifies the entry stream, GUID stream, and string stream, and
	 * processes the list of named properties.
	 * <p>
	 * The method performs the following steps:
	 * <ol>
	 * <li>Retrieve the property entries from the entry stream.</li>
	 * <li>Read the property names from the string stream.</li>
	 * <li>Extract named properties from the collection and remove them from it.</li>
	 * <li>Resolve each named property against the existing entries, adding new entries as needed.</li>
	 * <li>Update the property collection with the new or modified entries.</li>
	 * </ol>
	 */
	public final void mapNamedProperties(MapiPropertyCollection collection) {
		int index = entryStream.getData().length / 8;

		List<MapiNamedProperty> entries = entryStream.getEntries();

		stringStream.readNames(entries);

		List<MapiNamedProperty> namedProperties = new List<MapiNamedProperty>();

		for (MapiProperty property : collection.getPropertyList()) {
			MapiNamedProperty namedProperty = TypeConverter.as((property), MapiNamedProperty.class);

			if (namedProperty != null) {
				namedProperties.addItem(namedProperty);
			}
		}

		for (MapiNamedProperty namedProperty : namedProperties) {
			collection.removeProperty(namedProperty.getTag());
		}

		for (MapiNamedProperty namedProperty : namedProperties) {
			boolean found = false;
			for (MapiNamedProperty entry : entries) {
				{
					if ((entry.nameId == namedProperty.nameId) && (entry.getKind() == 0)
							&& (Guid2.areEqual(guidStream.getGuid(entry.guidIndex), namedProperty.getGuid()))) {
						long propertyTag = MapiPropertyHelper.combineShorts(
								(65535 & ((32768 + (entry.propertyIndex & 65535))) & 65535),
								(65535 & namedProperty.getDataType())) & 0xffffffffL;
						namedProperty.setTag(propertyTag);
						collection.addPropertyById(propertyTag, namedProperty);

						found = true;
						break;
					} else if (entry.getKind() == 1 && StringHelper.areEqual(entry.getName(), namedProperty.getName())) {
						if (entry.guidIndex != 0) {
							long propertyTag = MapiPropertyHelper.combineShorts(
									(65535 & ((32768 + (entry.propertyIndex & 65535))) & 65535),
									(65535 & namedProperty.getDataType())) & 0xffffffffL;
							namedProperty.setTag(propertyTag);
							collection.addPropertyById(propertyTag, namedProperty);

							found = true;
							break;
						}
					}
				}
			}

			if (!found) {
				if (namedProperty.getKind() == 0) {
					long[] prop = new long[] { 0 };
					boolean failCheck = !UnsignedIntHelper.tryParseUInt(namedProperty.getName(), 512,
							CultureInfo2.getDefault(), prop);
					long propLong = prop[0];
					if (failCheck) {
						propLong = 0;
					}

					addEntry(propLong, namedProperty.getGuid().toString(), index);
				} else {
					addNamedEntry(namedProperty.getName(), namedProperty.getGuid().toString(), index);
				}
				entries = entryStream.getEntries();
				long propertyTag = MapiPropertyHelper.combineShorts((32768 + index), namedProperty.getDataType())
						& 0xffffffffL;
				namedProperty.setTag(propertyTag);
				collection.addPropertyById(propertyTag, namedProperty);

				index++;
			}
		}
	}

	/**
	 * Loads existing named property metadata from the underlying message store.
	 * <p>
	 * This method reads the streams used to store named property information,
	 * specifically:
	 * <ul>
	 * <li><b>Entry stream</b> — contains property entries</li>
	 * <li><b>GUID stream</b> — contains the property set GUIDs</li>
	 * <li><b>String stream</b> — contains the property names</li>
	 * </ul>
	 *
	 * If none of these streams exist, the method creates new, empty
	 * stream containers.
	 *
	 * <p>
	 * The streams are retrieved from the corresponding property rows in
	 * the backing store (<code>PropertyStore</code>). The remaining rows are
	 * collected into the property collection for further processing.
	 */
	public final void load() {
		loadStreams();
		properties = buildPropertyCollection();
	}

	/**
	 * Saves the current named property metadata to the underlying message store.
	 *
	 * <p>
	 * This operation writes a metadata property together with the entry stream,
	 * the GUID stream and the string stream back into the backing store.
	 *
	 * <p>
	 * The data is stored under the stream identifier associated with
	 * named properties.
	 */
	public final void save() {
		properties.addPropertyById((0x10003), MapiProperty.createInt32((0x10003), 251));
		properties.addPropertyById((0x30002), new MapiProperty((0x30002), entryStream.getData()));
		properties.addPropertyById((0x20002), new MapiProperty((0x20002), guidStream.getData()));
		properties.addPropertyById((0x40002), new MapiProperty((0x40002), stringStream.getData()));

		store.writePropertiesToEntry(properties, new PackedKey(97L));
	}

	/**
	 * Initializes the store with a predefined set of named property values.
	 *
	 * <ul>
	 * <li>Property entries</li>
	 * <li>GUID definitions</li>
	 * <li>String names</li>
	 * </ul>
	 *
	 * <p>
	 * The method registers commonly used property identifiers along with
	 * their property set GUIDs, tracks them with an incrementing index,
	 * and writes the resulting streams to the store afterward.
	 * <p>
	 * <b>Note:</b> This method is intended to be called internally and does not return a value. It performs a large
	 * number of calls to {@link #addEntry(long, String, int)} and {@link #addNamedEntry(String, String, int)} to
	 * add all appropriate identifiers and names to the relevant streams.
	 */
	public final void initialize() {
		final String set82Guid = StringDecoder.decode(new byte[] {});
		final String firstNameSetGuid = StringDecoder.decode(new byte[] {});
		final String set85Guid = StringDecoder.decode(new byte[] {});
		final String set8FGuid = StringDecoder.decode(new byte[] {});
		final String set81Guid = StringDecoder.decode(new byte[] {});
		final String lowIdSetGuid = StringDecoder.decode(new byte[] {});
		final String thirdNameSetGuid = StringDecoder.decode(new byte[] {});
		final String set8AGuid = StringDecoder.decode(new byte[] {});
		final String set88Guid = StringDecoder.decode(new byte[] {});
		final String secondNameSetGuid = StringDecoder.decode(new byte[] {});

		entryStream = new EntryStream();
		guidStream = new GuidStream();
		stringStream = new StringStream();
		properties = new MapiPropertyCollection();

		int index = 0;
		addEntry(33285L, set82Guid, index++);
		addEntry(33315L, set82Guid, index++);
		addEntry(33329L, set82Guid, index++);
		addEntry(33302L, set82Guid, index++);
		addEntry(33293L, set82Guid, index++);
		addEntry(33294L, set82Guid, index++);
		addEntry(33333L, set82Guid, index++);
		addEntry(33334L, set82Guid, index++);
		addEntry(33331L, set82Guid, index++);

		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);

		addEntry(34176L, set85Guid, index++);
		addEntry(34177L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addEntry(34064L, set85Guid, index++);
		addEntry(34168L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addEntry(36613L, set8FGuid, index++);
		addEntry(34068L, set85Guid, index++);
		addEntry(36615L, set8FGuid, index++);
		addEntry(34051L, set85Guid, index++);
		addEntry(34216L, set85Guid, index++);
		addEntry(34050L, set85Guid, index++);

		addEntry(33028L, set81Guid, index++);
		addEntry(33029L, set81Guid, index++);
		addEntry(33052L, set81Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);

		addEntry(34160L, set85Guid, index++);
		addEntry(33025L, set81Guid, index++);
		addEntry(34130L, set85Guid, index++);
		addEntry(34049L, set85Guid, index++);
		addEntry(34132L, set85Guid, index++);
		addEntry(34054L, set85Guid, index++);

		addEntry(34062L, set85Guid, index++);
		addEntry(34072L, set85Guid, index++);
		addEntry(34178L, set85Guid, index++);
		addEntry(36609L, set8FGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);
		addEntry(33026L, set81Guid, index++);
		addEntry(33040L, set81Guid, index++);
		addEntry(33041L, set81Guid, index++);
		addEntry(33039L, set81Guid, index++);
		addEntry(33032L, set81Guid, index++);
		addEntry(33031L, set81Guid, index++);
		addEntry(33056L, set81Guid, index++);
		addEntry(33051L, set81Guid, index++);
		addEntry(33049L, set81Guid, index++);
		addEntry(33033L, set81Guid, index++);
		addEntry(33060L, set81Guid, index++);
		addEntry(33068L, set81Guid, index++);
		addEntry(33065L, set81Guid, index++);
		addEntry(33066L, set81Guid, index++);
		addEntry(33050L, set81Guid, index++);
		addEntry(33045L, set81Guid, index++);
		addEntry(33058L, set81Guid, index++);
		addEntry(33061L, set81Guid, index++);
		addEntry(33063L, set81Guid, index++);
		addEntry(33067L, set81Guid, index++);
		addEntry(33071L, set81Guid, index++);
		addEntry(33079L, set81Guid, index++);
		addEntry(33080L, set81Guid, index++);
		addEntry(33081L, set81Guid, index++);

		addEntry(33074L, set81Guid, index++);
		addEntry(33076L, set81Guid, index++);
		addEntry(33042L, set81Guid, index++);
		addEntry(33043L, set81Guid, index++);
		addEntry(33047L, set81Guid, index++);
		addEntry(33046L, set81Guid, index++);
		addEntry(33053L, set81Guid, index++);
		addEntry(33057L, set81Guid, index++);
		addEntry(33055L, set81Guid, index++);
		addEntry(33054L, set81Guid, index++);
		addEntry(33027L, set81Guid, index++);
		addEntry(33059L, set81Guid, index++);
		addEntry(33062L, set81Guid, index++);
		addEntry(34128L, set85Guid, index++);
		addEntry(34129L, set85Guid, index++);
		addEntry(34144L, set85Guid, index++);
		addEntry(34070L, set85Guid, index++);
		addEntry(34071L, set85Guid, index++);
		addEntry(34076L, set85Guid, index++);
		addEntry(34077L, set85Guid, index++);
		addEntry(34078L, set85Guid, index++);
		addEntry(34079L, set85Guid, index++);
		addEntry(34065L, set85Guid, index++);
		addEntry(34069L, set85Guid, index++);
		addEntry(34073L, set85Guid, index++);
		addEntry(34114L, set85Guid, index++);
		addEntry(34063L, set85Guid, index++);
		addEntry(34075L, set85Guid, index++);
		addEntry(34067L, set85Guid, index++);
		addEntry(34080L, set85Guid, index++);
		addEntry(34112L, set85Guid, index++);
		addEntry(34113L, set85Guid, index++);
		addEntry(34084L, set85Guid, index++);
		addEntry(34100L, set85Guid, index++);
		addEntry(34101L, set85Guid, index++);
		addEntry(34105L, set85Guid, index++);
		addEntry(34106L, set85Guid, index++);
		addEntry(34096L, set85Guid, index++);
		addEntry(34074L, set85Guid, index++);
		addEntry(34102L, set85Guid, index++);
		addEntry(34103L, set85Guid, index++);
		addEntry(34104L, set85Guid, index++);
		addEntry(34115L, set85Guid, index++);
		addEntry(34116L, set85Guid, index++);
		addEntry(34117L, set85Guid, index++);
		addEntry(34121L, set85Guid, index++);
		addEntry(34179L, set85Guid, index++);
		addEntry(34182L, set85Guid, index++);
		addEntry(34181L, set85Guid, index++);
		addEntry(34180L, set85Guid, index++);
		addEntry(34188L, set85Guid, index++);
		addEntry(34190L, set85Guid, index++);
		addEntry(34195L, set85Guid, index++);
		addEntry(34192L, set85Guid, index++);
		addEntry(34197L, set85Guid, index++);
		addEntry(34199L, set85Guid, index++);
		addEntry(34193L, set85Guid, index++);
		addEntry(34198L, set85Guid, index++);
		addEntry(34203L, set85Guid, index++);
		addEntry(34204L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addEntry(34208L, set85Guid, index++);
		addEntry(34209L, set85Guid, index++);
		addEntry(34212L, set85Guid, index++);
		addEntry(34207L, set85Guid, index++);
		addEntry(34225L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addEntry(34226L, set85Guid, index++);
		addEntry(34227L, set85Guid, index++);
		addEntry(34229L, set85Guid, index++);
		addEntry(34230L, set85Guid, index++);
		addEntry(34231L, set85Guid, index++);
		addEntry(34232L, set85Guid, index++);
		addEntry(34233L, set85Guid, index++);
		addEntry(34234L, set85Guid, index++);
		addEntry(34236L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), secondNameSetGuid, index++);
		addEntry(34237L, set85Guid, index++);
		addEntry(34238L, set85Guid, index++);
		addEntry(34239L, set85Guid, index++);
		addEntry(34240L, set85Guid, index++);
		addEntry(34241L, set85Guid, index++);
		addEntry(34242L, set85Guid, index++);
		addEntry(34243L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), firstNameSetGuid, index++);
		addEntry(1L, lowIdSetGuid, index++);
		addEntry(3L, lowIdSetGuid, index++);
		addEntry(21L, lowIdSetGuid, index++);
		addEntry(34246L, set85Guid, index++);
		addEntry(34247L, set85Guid, index++);
		addEntry(34248L, set85Guid, index++);
		addEntry(34249L, set85Guid, index++);
		addEntry(34250L, set85Guid, index++);
		addEntry(34251L, set85Guid, index++);
		addEntry(34254L, set85Guid, index++);
		addEntry(34264L, set85Guid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), thirdNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), thirdNameSetGuid, index++);
		addNamedEntry(StringDecoder.decode(new byte[] {}), thirdNameSetGuid, index++);
		addEntry(35356L, set8AGuid, index);
		addEntry(34824L, set88Guid, index);
		addEntry(34825L, set88Guid, index);

		properties.addPropertyById((0x10003), MapiProperty.createInt32((0x10003), 251));
		properties.addPropertyById((0x30002), new MapiProperty((0x30002), entryStream.getData()));
		properties.addPropertyById((0x20002), new MapiProperty((0x20002), guidStream.getData()));
		properties.addPropertyById((0x40002), new MapiProperty((0x40002), stringStream.getData()));

		store.writeNamedProperty(properties, 97L, 0L);

	}

	/**
	 * Loads the internal stream structures from the underlying store.
	 *
	 * <p>
	 * The method scans through available rows in the named property stream and restores the internal buffers for the
	 * entry, GUID and string streams when present.
	 *
	 * <p>
	 * If none of these streams is found, all three buffers are initialized as empty arrays.
	 */
	private void loadStreams() {
		if (stringStream == null || entryStream == null) {
			IGenericEnumerator enumerator = store.enumerateRows(97L, false);

			while (enumerator.hasNext()) {
				MapiPropertyTag row = (MapiPropertyTag) enumerator.next();
				if (row == null) {
					continue;
				}

				switch (row.getType()) {
				case 1: {
					BitConverter.toInt32(row.getValue(), 0);
					break;
				}
				case 3: {
					entryStream = new EntryStream(row.getValue());
					break;
				}
				case 2: {
					guidStream = new GuidStream(row.getValue());
					break;
				}
				case 4: {
					stringStream = new StringStream(row.getValue());
					break;
				}
				}

				if (stringStream != null && entryStream != null && guidStream != null) {
					break;
				}
			}

			if (stringStream == null && entryStream == null && guidStream == null) {
				entryStream = new EntryStream();
				guidStream = new GuidStream();
				stringStream = new StringStream();
			}
		} else {
			return;
		}
	}

	/**
	 * Builds the properties for the named entries stream.
	 *
	 * <p>
	 * This method reads all rows from the underlying store and skips:
	 * <ul>
	 * <li>The metadata property</li>
	 * <li>The entry stream</li>
	 * <li>The GUID stream</li>
	 * <li>The string stream</li>
	 * </ul>
	 *
	 * It converts each remaining <code>MapiPropertyTag</code> into the appropriate <code>MapiProperty</code>
	 * representation and adds it to the resulting collection for processing.
	 *
	 * @return A <code>MapiPropertyCollection</code> containing all properties prepared for entries processing.
	 */
	private MapiPropertyCollection buildPropertyCollection() {
		MapiPropertyCollection properties = new MapiPropertyCollection();

		IGenericEnumerator enumerator = store.enumerateRows(97L, false);

		while (enumerator.hasNext()) {
			MapiPropertyTag row = (MapiPropertyTag) enumerator.next();
			if (row == null) {
				continue;
			}

			switch (row.getType()) {
			case 1:
			case 3:
			case 2:
			case 4: {
				break;
			}
			default: {
				properties.addPropertyById(row.getTag(), row.toDefaultProperty());
				break;
			}
			}
		}

		return properties;
	}

	/**
	 * Inserts or updates a property in the current collection.
	 * <p>
	 * If a property with the specified identifier already exists, the new data is appended to the existing property data
	 * using {@link MapiPropertyHelper#concat(byte[], byte[])}. Otherwise, a new {@link MapiProperty} instance is created
	 * and added to the collection.
	 * <p>
	 * This method ensures that multiple updates for the same property identifier do not overwrite previous data.
	 *
	 * @param propertyId the property identifier used to lookup or create the property.
	 * @param data the raw byte data to insert or append to the property.
	 */
	private void upsertProperty(long propertyId, byte[] data) {
		if (properties.hasProperty(propertyId)) {
			byte[] newData = MapiPropertyHelper.concat(properties.getProperty(propertyId).getData(), data);
			properties.getProperty(propertyId).setData(newData);
		} else {
			properties.addPropertyById(propertyId, new MapiProperty(propertyId, data));
		}
	}

	/**
	 * Adds a numeric named entry to the property collection using a property identifier and property set GUID.
	 * <p>
	 * Resolves the appropriate GUID index, builds the entry bytes, and inserts or updates a property in the internal
	 * collection via {@link #upsertProperty(long, byte[])}.
	 *
	 * @param propertyId the unique identifier of the property.
	 * @param name the GUID string of the property set.
	 * @param index the logical index of the property (e.g., offset or entry counter).
	 */
	private void addEntry(long propertyId, String name, int index) {
		int nameIndex = resolveNameIndex(name);

		long entryId = entryStream.addEntryIndex(propertyId, 0, nameIndex);

		byte[] entryData = entryStream.buildEntryBytes(propertyId, 0, nameIndex, index);

		upsertProperty(entryId, entryData);
	}

	/**
	 * Adds a string named entry to the property collection using the property name, the property set GUID and a logical
	 * index.
	 * <p>
	 * Computes the necessary hash, resolves the GUID index, builds the entry bytes, registers the entry in the entry
	 * stream, and updates the internal property collection via {@link #upsertProperty(long, byte[])}.
	 *
	 * @param propertyName the name of the property to register.
	 * @param name the GUID string of the property set.
	 * @param index the logical position or offset of the property.
	 */
	private void addNamedEntry(String propertyName, String name, int index) {
		int nameIndex = resolveNameIndex(name);

		long propertyId = stringStream.appendString(propertyName);
		long propertyHash = stringStream.computeHash(propertyName);

		byte[] entryData = entryStream.buildEntryBytes(propertyHash, 1, nameIndex, index);

		long entryId = entryStream.addEntryWithData(propertyId, 1, nameIndex, entryData);

		upsertProperty(entryId, entryData);
	}

	/**
	 * Resolves the GUID index associated with the specified GUID string.
	 * <p>
	 * The value is matched against well-known entries using a lookup table. If a match is found, the corresponding
	 * predefined index is returned. Otherwise, the GUID stream is searched for an existing entry or a new one is added,
	 * returning its resolved index.
	 *
	 * @param name the GUID string to resolve to a corresponding index.
	 * @return the resolved index, either from the well-known mapping or from the GUID stream registry.
	 */
	private int resolveNameIndex(String name) {
		switch (WELL_KNOWN_NAMES.indexOf(name)) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		default:
			return guidStream.findOrAddGuid(new Guid2(name));
		}
	}

	/**
	 * Represents a stream for storing variable-length string data.
	 */
	private static class StringStream {
		/**
		 * The backing byte array storing the string data.
		 */
		private byte[] data;

		/**
		 * Initializes a new instance of the StringStream class with the specified data.
		 *
		 * @param data the byte array containing the raw string stream data.
		 */
		public StringStream(byte[] data) {
			this.data = data;
		}

		/**
		 * Initializes a new instance of the StringStream class with an empty data buffer.
		 */
		public StringStream() {
			this.data = new byte[] {};
		}

		/**
		 * Gets the raw string stream data.
		 */
		public final byte[] getData() {
			return this.data;
		}

		/**
		 * Computes a hash value for the specified string.
		 */
		public final long computeHash(String value) {
			return MapiPropertyHelper.computeHash(TextEncoding.getInstance().getBytes(value));
		}

		/**
		 * Appends the specified string to the stream and returns its starting offset.
		 * Each string is stored as a 4-byte length followed by the bytes, padded to a multiple of 4.
		 *
		 * @param value the string value to append.
		 * @return the offset at which the string was appended.
		 */
		public final long appendString(String value) {
			byte[] bytes = TextEncoding.getInstance().getBytes(value);
			int alignedLength = ((4 + (Array.wrap(bytes).getLength()) + 3) & ~3);
			int padding = (alignedLength - (4 + (Array.wrap(bytes).getLength())));
			byte[] paddingBytes = new byte[padding];

			int offset = (this.data != null) ? ((data.length)) : 0;

			byte[] tempData = new byte[4 + (((bytes.length)) + ((padding)) + (offset))];

			if (this.data != null) {
				Array.copy(Array.wrap(this.data), Array.wrap(tempData), this.data.length);
			}

			byte[] lengthBytes = BitConverter.getBytesInt32((bytes.length));

			Array.copyRange(Array.wrap(lengthBytes), 0, Array.wrap(tempData), offset, 4);
			Array.copyRange(Array.wrap(bytes), 0, Array.wrap(tempData), offset + 4, bytes.length);

			if (!(paddingBytes.length == 0)) {
				Array.copyRange(Array.wrap(paddingBytes), 0, Array.wrap(tempData), offset + 4 + (bytes.length),
						paddingBytes.length);
			}

			this.data = tempData;
			return (long) offset;
		}

		/**
		 * Reads the property names from the stream for the specified list of named properties.
		 *
		 * @param standardNamedProperties the list of MapiNamedProperty objects to process.
		 */
		public final void readNames(List<MapiNamedProperty> standardNamedProperties) {
			for (MapiNamedProperty property : standardNamedProperties) {
				if (property.getKind() == 1) {
					long nameOffset = property.nameId & 0xffffffffL;
					if (nameOffset + 4L > data.length) {
						continue;
					}

					long length = BitConverter.toUInt32(data, (int) nameOffset);
					if (length > data.length - nameOffset - 4L) {
						continue;
					}

					byte[] nameBytes = new byte[(int) (length)];

					Array.copyLongRange(Array.wrap(data), nameOffset + 4L, Array.wrap(nameBytes),
							0L, (int) (length));

					String name = TextEncoding.getInstance().getString(nameBytes);

					if (!StringHelper.isNullOrEmpty(name)) {
						property.setName(name);
					}
				}
			}
		}
	}

	/**
	 * Represents a stream of GUID entries for named properties.
	 */
	private static class GuidStream {
		/**
		 * The backing byte array storing GUID data.
		 */
		private byte[] data;

		/**
		 * Initializes a new instance of the GuidStream class with the specified data.
		 *
		 * @param data the byte array containing the raw GUID stream data.
		 */
		public GuidStream(byte[] data) {
			this.data = data;
		}

		/**
		 * Initializes a new instance of the GuidStream class with an empty data buffer.
		 */
		public GuidStream() {
			this.data = new byte[] {};
		}

		/**
		 * Gets the raw GUID stream data.
		 */
		public final byte[] getData() {
			return this.data;
		}

		/**
		 * Retrieves the GUID associated with the specified index.
		 * Indexes 0 to 2 are reserved; stored GUIDs start at index 3.
		 *
		 * @param index the index of the GUID to retrieve.
		 * @return the GUID at the specified index.
		 */
		public final Guid2 getGuid(int index) {
			switch (index) {
			case 0:
				return Guid2.EMPTY;
			case 1:
				return new Guid2(StringDecoder.decode(new byte[] {}));
			case 2:
				return new Guid2(StringDecoder.decode(new byte[] {}));
			default: {
				long startIndex = ((long) index - 3L) * 16L;
				if (startIndex >= 0 && startIndex + 16L <= data.length) {
					byte[] guidBytes = new byte[16];
					ArrayCopier.copy(Array.wrap(data), (int) startIndex, Array.wrap(guidBytes), 0,
							(int) guidBytes.length);
					return new Guid2(guidBytes);
				} else {
					return Guid2.EMPTY;
				}
			}
			}
		}

		/**
		 * Finds or adds a new GUID to the stream and returns its index.
		 * <p>
		 * This method attempts to find an existing GUID in the stream and returns its index. If the GUID is not found,
		 * it is added to the stream, and the index of the newly added GUID is returned.
		 * </p>
		 * 
		 * @param guid the GUID to find or add to the stream.
		 * @return returns the index of the existing GUID or the newly added GUID.
		 */
		public final int findOrAddGuid(Guid2 guid) {
			int count = this.data.length / 16;

			byte[] guidData = new byte[16];

			for (int i = 0; i < count; i++) {
				ArrayCopier.copy(Array.wrap(data), i * (int) 16, Array.wrap(guidData), 0,
						(int) guidData.length);
				if (Guid2.areEqual(new Guid2(guidData), guid)) {
					return i + 3;
				}
			}

			byte[] guidBytes = guid.toByteArray();

			int offset = (this.data != null) ? ((int) data.length) : 0;
			this.data = MapiPropertyHelper.concat(this.data, guidBytes);
			return (offset >> 4) + 3;
		}
	}

	/**
	 * Represents a collection of entries in the named property entry stream.
	 */
	private static class EntryStream {
		/**
		 * The backing byte array storing the entry data.
		 */
		private byte[] data;

		/**
		 * Initializes a new instance of the EntryStream class with the specified data.
		 *
		 * @param data the byte array containing the raw entry stream data.
		 */
		public EntryStream(byte[] data) {
			this.data = data;
		}

		/**
		 * Initializes a new instance of the EntryStream class with an empty data buffer.
		 */
		public EntryStream() {
			this.data = new byte[] {};
		}

		/**
		 * Gets the raw entry stream data.
		 */
		public final byte[] getData() {
			return this.data;
		}

		/**
		 * Retrieves all entries in the stream.
		 *
		 * @return a list of MapiNamedProperty objects representing all entries in the stream.
		 */
		public final List<MapiNamedProperty> getEntries() {
			List<MapiNamedProperty> entries = new List<MapiNamedProperty>();

			if (data.length == 0) {
				return entries;
			}

			int entryCount = this.getData().length / 8;

			for (int i = 0; i < entryCount; i++) {
				MapiNamedProperty entry = readEntryAt(i);
				entries.addItem(entry);
			}
			return entries;
		}

		/**
		 * Reads the entry at the specified byte offset in the stream.
		 */
		private MapiNamedProperty readEntry(int offset) {
			if (data.length == 0) {
				return null;
			} else if (offset >= 0 && offset <= this.getData().length) {
				MapiNamedProperty property = new MapiNamedProperty();
				property.readFrom(this.getData(), offset);
				return property;
			}

			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		/**
		 * Reads the entry at the specified index in the stream.
		 *
		 * @param index the index of the entry to read.
		 * @return the MapiNamedProperty object representing the entry, or null if the index is out of range.
		 */
		private MapiNamedProperty readEntryAt(int index) {
			int offset = index * 8;
			return (offset < this.getData().length) ? this.readEntry(offset) : null;
		}

		/**
		 * Adds a new entry to the stream, computing the returned identifier from the specified data.
		 *
		 * @param value the value to associate with the entry.
		 * @param kind the kind of the entry (0 for property ID, 1 for name).
		 * @param guid the index of the GUID associated with the entry.
		 * @param data the entry bytes from which the identifier is computed.
		 * @return the property ID of the stream that holds the entry.
		 */
		public final long addEntryWithData(long value, int kind, int guid, byte[] data) {
			byte[] entryData = this.buildEntryBytes(value, kind, guid, this.getData().length / 8);
			long dataInt0 = BitConverter.toUInt32(data, 0);

			long dataInt4 = BitConverter.toUInt32(data, 4);

			this.data = MapiPropertyHelper.concat(this.data, entryData);
			return MapiPropertyHelper.combineShorts((int) (4096 + (((dataInt0 ^ (dataInt4 & 65535))) % 251)), 258)
					& 0xffffffffL;
		}

		/**
		 * Adds a new entry to the stream.
		 *
		 * @param uid the unique identifier (UID) of the entry.
		 * @param kind the kind of the entry (0 for property ID, 1 for name).
		 * @param guid the index of the GUID associated with the entry.
		 * @return the property ID of the stream that holds the entry.
		 */
		public final long addEntryIndex(long uid, int kind, int guid) {
			byte[] entryData = this.buildEntryBytes(uid, kind, guid, this.getData().length / 8);
			long dataInt0 = BitConverter.toUInt32(entryData, 0);

			long dataInt4 = BitConverter.toUInt32(entryData, 4);

			this.data = MapiPropertyHelper.concat(this.data, entryData);
			return MapiPropertyHelper.combineShorts((int) (4096 + (((dataInt0 ^ (dataInt4 & 65535))) % 251)), 258)
					& 0xffffffffL;
		}

		/**
		 * Builds the byte representation of an entry.
		 *
		 * @param uid the unique identifier (UID) of the entry.
		 * @param kind the kind of the entry (0 for property ID, 1 for name).
		 * @param guid the index of the GUID associated with the entry.
		 * @param i the index of the entry.
		 * @return the constructed byte array representing the entry.
		 */
		public final byte[] buildEntryBytes(long uid, int kind, int guid, int i) {
			byte[] entry = new byte[8];
			ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(uid)), 0,
					Array.wrap(entry), 0, (int) 4);
			ArrayCopier.copy(Array.wrap(BitConverter.getBytesInt32((int) (i))), 0, Array.wrap(entry), 6,
					(int) 2);

			int flags = (guid << 1) | kind;

			ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt16((int) flags)), 0,
					Array.wrap(entry), 4, (int) 2);
			return entry;
		}
	}
}
