/*
 * Holds one of three physical addresses of a contact and keeps it in step with a message item's
 * properties. addressType 1, 2 or 3 picks the set of ids that getPropertyId returns for each
 * field, and every getter and setter goes through readProperty or writeProperty with that id and
 * the matching local field. Type 0 gives a null id. saveAddressProperties writes all local fields
 * to the message at once, and the selected address is stored in named property 32802 as its type
 * number.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.core.EnvironmentUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.e.internal.runtime.ClassIdTable;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/// <summary>
/// Keeps the values of a physical address block: the one-line address and its parsed fields.
/// </summary>
public final class MapiContactPhysicalAddress extends MapiContactAddress
{
	/**
	 * Each local value is passed to readProperty and updated through writeProperty's one-element
	 * array; saveAddressProperties writes these fields rather than the getter results.
	 */
	private String street;

	private String city;

	private String stateOrProvince;

	private String postalCode;

	private String country;

	private String extendedAddress;

	private String address;

	private String postOfficeBox;

	/**
	 * Used only while no message item is bound; once one is, isSelected reads property 32802
	 * instead.
	 */
	private boolean selected;

	// Address field names
	private static final ClassIdTable addressPropertyNames = new ClassIdTable(
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}));

	/// <summary>
	/// Initializes a new instance of the class.
	/// </summary>
	public MapiContactPhysicalAddress()
	{
		// Runs before any message item is assigned, so it only resets the field and writes nothing
		// to a message.
		setSelected(false);
	}

	MapiContactPhysicalAddress(MapiMessageItemBase messageItem, int type)
	{
		// Called first so that the reset in the public constructor happens while messageItem is
		// still unset.
		this();
		this.messageItem = messageItem;
		this.addressType = type;
	}

	/// <summary>
	/// Gets a value indicating whether this address is selected.
	/// </summary>
	/// <value><c>true</c> if selected; otherwise, <c>false</c>.</value>
	public final boolean isSelected()
	{
		if (messageItem != null)
		{
			// The one-element array receives the value, which counts only when tryGetIntProperty
			// returns true.
			int[] whichAddress = new int[] { 0 };
			boolean hasWhichAddress = messageItem.tryGetIntProperty(messageItem.getNamedPropertyTag(32802), whichAddress);
			int selectedIdx = whichAddress[0];
			if (hasWhichAddress)
			{
				// True only when the stored index equals this address's type, for example type 2
				// with a stored 2. Types outside 1 to 3 are never selected.
				switch (addressType)
				{
					case 1:
						return selectedIdx == 1;
					case 2:
						return selectedIdx == 2;
					case 3:
						return selectedIdx == 3;
					default:
						return false;
				}
			}
			return false;
		}

		return selected;
	}
	public final void setSelected(boolean value)
	{
		selected = value;
		// Only a true value with type 1 to 3 writes property 32802. Setting false changes the
		// field but leaves the stored index as it was.
		if (messageItem != null && value)
		{
			long idx = 0L;
			switch (addressType)
			{
				case 1:
					idx = 1L;
					break;
				case 2:
					idx = 2L;
					break;
				case 3:
					idx = 3L;
					break;
			}

			if (idx > 0)
			{
				// Stored as property type 3, holding the 8 bytes from getBytesInt64, in the
				// address property set.
				messageItem.setNamedProperty(3, BitConverter.getBytesInt64(idx), 32802L, PropertySets.addressSet.getGuid());
			}
		}
	}

	/// <summary>
	/// Street address.
	/// </summary>
	public final String getStreet()
	{
		// The field name goes through getPropertyId, which turns it into the id for this address
		// type.
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), street);
	}
	public final void setStreet(String value)
	{
		// The one-element array lets writeProperty replace the value, which is then copied back
		// into street.
		String[] vRef = new String[] { street };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		street = vRef[0];
	}

	/// <summary>
	/// Locality for this address.
	/// </summary>
	public final String getCity()
	{
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), city);
	}
	public final void setCity(String value)
	{
		String[] vRef = new String[] { city };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		city = vRef[0];
	}

	/// <summary>
	/// Region for this address.
	/// </summary>
	public final String getStateOrProvince()
	{
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), stateOrProvince);
	}
	public final void setStateOrProvince(String value)
	{
		String[] vRef = new String[] { stateOrProvince };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		stateOrProvince = vRef[0];
	}

	/// <summary>
	/// The postal code for this address.
	/// </summary>
	public final String getPostalCode()
	{
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), postalCode);
	}
	public final void setPostalCode(String value)
	{
		String[] vRef = new String[] { postalCode };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		postalCode = vRef[0];
	}

	/// <summary>
	/// Returns the country name of this address.
	/// </summary>
	public final String getCountry()
	{
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), country);
	}
	public final void setCountry(String value)
	{
		String[] vRef = new String[] { country };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		country = vRef[0];
	}

	/// <summary>
	/// Sets the extended address.
	/// </summary>
	public final void setExtendedAddress(String value)
	{
		String[] vRef = new String[] { extendedAddress };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		extendedAddress = vRef[0];
	}

	/// <summary>
	/// The one-line address.
	/// </summary>
	/// <remarks>When empty, it is built from the street, city, state or province, postal code and country.</remarks>
	public final String getAddress()
	{
		// The value read is kept in the field, so a composed address also ends up there, and
		// saveAddressProperties later writes it.
		this.address = readProperty(getPropertyId(StringLookup.get(new byte[]{})), address);
		if (StringUtil.isNullOrEmpty(address))
		{
			// Five getter values fill a format string made of three pieces joined by line breaks.
			this.address = StringUtil.format(
				StringUtil.concat(
					new String[] {
						StringLookup.get(new byte[]{}),
						EnvironmentUtil.getNewLine(),
						StringLookup.get(new byte[]{}),
						EnvironmentUtil.getNewLine(),
						StringLookup.get(new byte[]{})
					}),
				new Object[] {
					getStreet(),
					getCity(),
					getStateOrProvince(),
					getPostalCode(),
					getCountry() });
		}

		return address;
	}
	public final void setAddress(String value)
	{
		String[] vRef = new String[] { address };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		address = vRef[0];
	}

	/// <summary>
	/// Post office box.
	/// </summary>
	public final String getPostOfficeBox()
	{
		return readProperty(getPropertyId(StringLookup.get(new byte[]{})), postOfficeBox);
	}
	public final void setPostOfficeBox(String value)
	{
		String[] vRef = new String[] { postOfficeBox };
		writeProperty(getPropertyId(StringLookup.get(new byte[]{})), value, vRef);
		postOfficeBox = vRef[0];
	}


	/**
	 * Blocks are assigned in order only while they exist, so fewer blocks leave the later fields
	 * unset; for example, four blocks fill the post office box, street and city. Blocks past index
	 * 6 are ignored, and the result has no message item.
	 */
	static MapiContactPhysicalAddress parse(String address)
	{
		String[] addressBlocks = AddressBlocks.split(address);

		MapiContactPhysicalAddress addr = new MapiContactPhysicalAddress();

		if (addressBlocks.length > 0)
		{
			addr.setPostOfficeBox(addressBlocks[0]);
			if (addressBlocks.length > 1)
			{
				addr.setStreet(addressBlocks[1]);
				if (addressBlocks.length > 2)
				{
					addr.setStreet(addressBlocks[2]);
					if (addressBlocks.length > 3)
					{
						addr.setCity(addressBlocks[3]);
						if (addressBlocks.length > 4)
						{
							addr.setStateOrProvince(addressBlocks[4]);
							if (addressBlocks.length > 5)
							{
								addr.setPostalCode(addressBlocks[5]);
								if (addressBlocks.length > 6)
									addr.setCountry(addressBlocks[6]);
							}
						}
					}
				}
			}
		}

		return addr;
	}
	/// <summary>
	/// Joins the address parts into one string.
	/// </summary>
	final String formatAddress(String separator)
	{
		// Each part is taken through its getter, and the separator goes into the array as one more
		// element passed to AddressBlocks.join.
		return AddressBlocks.join(new String[] {
			getPostOfficeBox(),
			separator, getStreet(),
			getCity(),
			getStateOrProvince(),
			getPostalCode(),
			getCountry() });
	}

	/**
	 * Null becomes empty, whitespace is trimmed from both ends, and then trailing commas are
	 * removed, so " 1 Main St,, " becomes "1 Main St".
	 */
	private static String splitCommaList(String str)
	{
		if (str == null)
			str = StringUtil.EMPTY;
		return StringUtil.trimEnd(StringUtil.trim(str), new char[] { ',' });
	}
	/**
	 * Handles types 1 to 3 and throws for any other type, including 0. The numbers match the
	 * per-type lookups below. Values written as long go through setStringProperty and values
	 * written as int go through writeNamedProperty, so the L suffix marks which kind an id is.
	 */
	@Override
	void saveAddressProperties()
	{
		long idx = 0L;
		switch (addressType)
		{
			case 1:
				MapiUtils.setStringProperty(978911262L, city, messageItem);
				// The one-line address loses trailing commas before it is saved; the other fields
				// are written as they are.
				writeNamedProperty(splitCommaList(address), 32794);
				MapiUtils.setStringProperty(978976798L, country, messageItem);
				writeNamedProperty(extendedAddress, 32986);
				MapiUtils.setStringProperty(979042334L, postalCode, messageItem);
				MapiUtils.setStringProperty(979107870L, stateOrProvince, messageItem);
				MapiUtils.setStringProperty(979173406L, street, messageItem);
				MapiUtils.setStringProperty(979238942L, postOfficeBox, messageItem);
				idx = selected ? 1L : 0L;
				break;
			case 2:
				writeNamedProperty(city, 32838);
				writeNamedProperty(splitCommaList(address), 32795);
				writeNamedProperty(country, 32841);
				writeNamedProperty(extendedAddress, 32987);
				writeNamedProperty(postalCode, 32840);
				writeNamedProperty(stateOrProvince, 32839);
				writeNamedProperty(street, 32837);
				MapiUtils.setStringProperty(975896606L, postOfficeBox, messageItem);
				idx = selected ? 2L : 0L;
				break;
			case 3:
				MapiUtils.setStringProperty(979304478L, city, messageItem);
				writeNamedProperty(splitCommaList(address), 32796);
				MapiUtils.setStringProperty(979370014L, country, messageItem);
				writeNamedProperty(extendedAddress, 32988);
				MapiUtils.setStringProperty(979435550L, postalCode, messageItem);
				MapiUtils.setStringProperty(979501086L, stateOrProvince, messageItem);
				MapiUtils.setStringProperty(979566622L, street, messageItem);
				MapiUtils.setStringProperty(979632158L, postOfficeBox, messageItem);
				idx = selected ? 3L : 0L;
				break;
			default:
				throw new InvalidOperationException(StringLookup.get(new byte[]{}));

		}

		// Selection is written only when the field is true; false leaves property 32802 untouched.
		if (idx > 0L)
		{
			messageItem.setNamedProperty(3, BitConverter.getBytesInt64(idx), 32802L, PropertySets.addressSet.getGuid());
		}
	}

	/**
	 * Type 0 gives a null id, which readProperty and writeProperty then receive; values other than
	 * 0 to 3 throw.
	 */
	private Object getPropertyId(String name)
	{
		switch (addressType)
		{
			case 1:
				return getTypeOnePropertyId(name);
			case 2:
				return getTypeTwoPropertyId(name);
			case 3:
				return getTypeThreePropertyId(name);
			case 0:
				return null;
			default:
				throw new InvalidOperationException(StringLookup.get(new byte[]{}));

		}
	}

	/**
	 * Switches on the name's position in addressPropertyNames, and a name at no listed position
	 * throws. The same position gives a different id in each of the three per-type lookups.
	 */
	private Object getTypeOnePropertyId(String name)
	{
		switch (addressPropertyNames.indexOf(name))
		{
			case 1:
				return 978911262L;
			case 3:
				return 979042334L;
			case 4:
				return 978976798L;
			case 5:
				return 32986;
			case 6:
				return 32794;
			case 2:
				return 979107870L;
			case 0:
				return 979173406L;
			case 7:
				return 979238942L;
		}

		throw new InvalidOperationException(StringLookup.get(new byte[]{}));
	}

	/**
	 * Type 2 uses int named property ids for every position except 7, which uses a long tag.
	 */
	private Object getTypeTwoPropertyId(String name)
	{
		switch (addressPropertyNames.indexOf(name))
		{
			case 1:
				return 32838;
			case 3:
				return 32840;
			case 4:
				return 32841;
			case 5:
				return 32987;
			case 6:
				return 32795;
			case 2:
				return 32839;
			case 0:
				return 32837;
			case 7:
				return 975896606L;
		}

		throw new InvalidOperationException(StringLookup.get(new byte[]{}));
	}

	/**
	 * Same shape as type 1: long tags everywhere except positions 5 and 6, which are int named
	 * property ids.
	 */
	private Object getTypeThreePropertyId(String name)
	{
		switch (addressPropertyNames.indexOf(name))
		{
			case 1:
				return 979304478L;
			case 3:
				return 979435550L;
			case 4:
				return 979370014L;
			case 5:
				return 32988;
			case 6:
				return 32796;
			case 2:
				return 979501086L;
			case 0:
				return 979566622L;
			case 7:
				return 979632158L;
		}

		throw new InvalidOperationException(StringLookup.get(new byte[]{}));
	}
}
