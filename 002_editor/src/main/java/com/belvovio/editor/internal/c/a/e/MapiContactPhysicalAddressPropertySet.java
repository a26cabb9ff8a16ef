package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.b.IntFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.e.internal.kz.ClassIdTable;

public final class MapiContactPhysicalAddressPropertySet extends MapiContactPropertySet
{
	private MapiContactPhysicalAddress homeAddress;
	private MapiContactPhysicalAddress workAddress;
	private MapiContactPhysicalAddress otherAddress;

	// Type labels of an address item; the index selects selected, home or business
	private static final ClassIdTable propertyKeys = new ClassIdTable(StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}),
        StringDecoder.decode(new byte[] {}));

	/**
	 * Instantiates a new contact physical address property set with empty
	 * home, work and other addresses.
	 */
	public MapiContactPhysicalAddressPropertySet()
	{
		setWorkAddress(new MapiContactPhysicalAddress());
		setHomeAddress(new MapiContactPhysicalAddress());
		setOtherAddress(new MapiContactPhysicalAddress());
	}

	/**
	 * Instantiates a new contact physical address property set attached to the
	 * given message item object.
	 * 
	 * @param messageItem The message item this object is attached to.
	 */
	MapiContactPhysicalAddressPropertySet(MapiMessageItemBase messageItem)
	{

		ArgumentGuard.notNull(messageItem, StringDecoder.decode(new byte[] {}));

		this.messageItem = messageItem;
		workAddress = new MapiContactPhysicalAddress(messageItem, 1);
		homeAddress = new MapiContactPhysicalAddress(messageItem, 2);
		otherAddress = new MapiContactPhysicalAddress(messageItem, 3);

	}

	/**
	 * Creates a 'contact physical address' property set from a given MAPI
	 * properties collection.
	 * 
	 * @param properties
	 */
	public MapiContactPhysicalAddressPropertySet(MapiPropertyCollection properties)
	{

		homeAddress = new MapiContactPhysicalAddress();
		if (properties.contains(2152071198L))
			homeAddress.setCity(properties.get(2152071198L).toString());
		if (properties.contains(2149253150L))
			homeAddress.setAddress(properties.get(2149253150L).toString());
		if (properties.contains(2152267806L))
			homeAddress.setCountry(properties.get(2152267806L).toString());
		if (properties.contains(2161836062L))
			homeAddress.setExtendedAddress(properties.get(2161836062L).toString());
		if (properties.contains(2152202270L))
			homeAddress.setPostalCode(properties.get(2152202270L).toString());
		if (properties.contains(2152136734L))
			homeAddress.setStateOrProvince(properties.get(2152136734L).toString());
		if (properties.contains(2152005662L))
			homeAddress.setStreet(properties.get(2152005662L).toString());

		workAddress = new MapiContactPhysicalAddress();
		if (properties.contains(978911262L))
			workAddress.setCity(properties.get(978911262L).toString());
		if (properties.contains(2149187614L))
			workAddress.setAddress(properties.get(2149187614L).toString());
		if (properties.contains(978976798L))
			workAddress.setCountry(properties.get(978976798L).toString());
		if (properties.contains(2161770526L))
			workAddress.setExtendedAddress(properties.get(2161770526L).toString());
		if (properties.contains(979042334L))
			workAddress.setPostalCode(properties.get(979042334L).toString());
		if (properties.contains(979107870L))
			workAddress.setStateOrProvince(properties.get(979107870L).toString());
		if (properties.contains(979173406L))
			workAddress.setStreet(properties.get(979173406L).toString());

		otherAddress = new MapiContactPhysicalAddress();
		if (properties.contains(979304478L))
			otherAddress.setCity(properties.get(979304478L).toString());
		if (properties.contains(2149318686L))
			otherAddress.setAddress(properties.get(2149318686L).toString());
		if (properties.contains(979370014L))
			otherAddress.setCountry(properties.get(979370014L).toString());
		if (properties.contains(2161901598L))
			otherAddress.setExtendedAddress(properties.get(2161901598L).toString());
		if (properties.contains(979435550L))
			otherAddress.setPostalCode(properties.get(979435550L).toString());
		if (properties.contains(979501086L))
			otherAddress.setStateOrProvince(properties.get(979501086L).toString());
		if (properties.contains(979566622L))
			otherAddress.setStreet(properties.get(979566622L).toString());

		if (properties.contains(2149711875L))
		{
			switch (properties.get(2149711875L).getInt())
			{
                case 1:
					workAddress.setSelected(true);
					break;
                case 2:
                    homeAddress.setSelected(true);
					break;
                case 3:
                    otherAddress.setSelected(true);
					break;
                default:
                    break;
			}
		}
	}

	/**
	 * Instantiates a new contact physical address property set from the
	 * address items of the given contact item list.
	 * 
	 * @param messageItem The contact item list to read the addresses from.
	 */
	MapiContactPhysicalAddressPropertySet(ContactItemList messageItem)
	{
		ContactItem[] extractedAddresses = messageItem.getItems(StringDecoder.decode(new byte[] {}));
		if (extractedAddresses == null || extractedAddresses.length == 0)
		{
			return;
		}

		int selected = 0;
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			int[] tempRef_selected = new int[]{selected};
			IntFormatter.tryParse(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue(),
				tempRef_selected);
			selected = tempRef_selected[0];
		}

		for (int i = 0; i < extractedAddresses.length; i++)
		{
			boolean isSelected = false;
			boolean isHome = false;
			boolean isBusiness = false;
			for (String label : ItemTypeParser.parse(extractedAddresses[i]))
			{
				switch (propertyKeys.indexOf(StringUtil.normalize(label)))
				{
                    case 0:
						isSelected = true;
						break;
                    case 1:
						isHome = true;
						break;
                    case 2:
						isBusiness = true;
						break;
                    default:
                        break;
				}
			}

			// Parse the raw value into the separate address fields
			MapiContactPhysicalAddress address = MapiContactPhysicalAddress.parse(extractedAddresses[i].getRawValue());

			// A selected index given on the item list overrides the per-address selection labels
			if (selected > 0 && extractedAddresses.length > 1)
			{
				if (selected - 1 == i)
				{
					address.setSelected(true);
				}
			}
				// A single physical address is always selected
			else if (extractedAddresses.length == 1)
			{
				address.setSelected(true);
			}
			else
			{
				// Otherwise check for Selected property key and use the value from there
				address.setSelected(isSelected);
			}

			if (isHome)
			{
				setHomeAddress(address);
			}

			if (isBusiness)
			{
				setWorkAddress(address);
			}

			if (!isHome && !isBusiness)
			{
				setOtherAddress(address);
			}
		}
	}

	/**
	 * Gets the home address, the fields associated with it and the reference to
	 * message that contains them.
	 * 
	 * @return The home address.
	 */
	public final MapiContactPhysicalAddress getHomeAddress()
	{
		return homeAddress;
	}
	public final void setHomeAddress(MapiContactPhysicalAddress value)
	{
		homeAddress = value;
		if (messageItem != null)
		{
            homeAddress.attachTo(messageItem, 2);
		}
	}
	/**
	 * Gets the work address, the fields associated with it and the reference to
	 * message that contains them.
	 * 
	 * @return The work address.
	 */
	public final MapiContactPhysicalAddress getWorkAddress()
	{
		return workAddress;
	}
	public final void setWorkAddress(MapiContactPhysicalAddress value)
	{
		workAddress = value;
		if (messageItem != null)
		{
			workAddress.attachTo(messageItem, 1);
		}
	}
	/**
	 * Gets the other address, the fields associated with it and the reference to
	 * message that contains them.
	 * 
	 * @return The other address.
	 */
	public final MapiContactPhysicalAddress getOtherAddress()
	{
		return otherAddress;
	}
	public final void setOtherAddress(MapiContactPhysicalAddress value)
	{
		otherAddress = value;
		if (messageItem != null)
		{
            otherAddress.attachTo(messageItem, 3);
		}
	}

	private ContactItem createItem(String key, String name, boolean isEncoded, boolean isSelected)
	{
		ContactItem item = new ContactItem();
        item.setName(isEncoded ? StringDecoder.decode(new byte[] {})
				: StringDecoder.decode(new byte[] {}));
		item.setFlags(0);
		item.setTypes(key);
		if (isSelected)
		{
            item.setTypes(StringUtil.isNullOrEmpty(item.getTypes()) ? StringDecoder.decode(new byte[] {}) : StringUtil.concat(new String[] { item.getTypes(), StringDecoder.decode(new byte[] {}) }));
		}
		item.setValue(isEncoded ? StringUtil.trim(name, new char[]{})
			: name);

		return item;
	}

	/**
	 * Writes the objects properties to the given message items properties.
	 * 
	 * @param messageItem The message item whose properties are to be changed.
	 * @param version
	 */
	final void writeTo(ContactItemList messageItem, String version)
	{
		ContactItem item = null;
		String formattedAddress = null;

		if (this.homeAddress != null)
		{
			formattedAddress = homeAddress.formatAddress(version);
			if (!StringUtil.isNullOrEmpty(formattedAddress))
			{
				// Add the unformatted and formatted address form the home address
				item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, false, homeAddress.isSelected());
				messageItem.addItem(item);
				if (!StringUtil.isNullOrEmpty(homeAddress.getAddress()))
				{
					item = createItem(StringDecoder.decode(new byte[] {}), homeAddress.getAddress(), true, homeAddress.isSelected());
					messageItem.addItem(item);
				}
				else
				{
					item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, true, homeAddress.isSelected());
					messageItem.addItem(item);
				}
			}
		}

		if (this.workAddress != null)
		{
			formattedAddress = workAddress.formatAddress(StringUtil.EMPTY);
			if (!StringUtil.isNullOrEmpty(formattedAddress))
			{
				// Add the unformatted and formatted address form the work address
				item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, false, workAddress.isSelected());
				messageItem.addItem(item);
				if (!StringUtil.isNullOrEmpty(workAddress.getAddress()))
				{
					item = createItem(StringDecoder.decode(new byte[] {}), workAddress.getAddress(), true, workAddress.isSelected());
					messageItem.addItem(item);
				}
				else
				{
					item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, true, workAddress.isSelected());
					messageItem.addItem(item);
				}
			}
		}

		if (this.otherAddress != null)
		{
			formattedAddress = otherAddress.formatAddress(StringUtil.EMPTY);
			if (!StringUtil.isNullOrEmpty(formattedAddress))
			{
				// Add the unformatted and formatted address form the other address
				item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, false, otherAddress.isSelected());
				messageItem.addItem(item);
				if (!StringUtil.isNullOrEmpty(otherAddress.getAddress()))
				{
					item = createItem(StringDecoder.decode(new byte[] {}), otherAddress.getAddress(), true, otherAddress.isSelected());
					messageItem.addItem(item);
				}
				else
				{
					item = createItem(StringDecoder.decode(new byte[] {}), formattedAddress, true, otherAddress.isSelected());
					messageItem.addItem(item);
				}
			}
		}


	}

	/**
	 * Attaches this property set to a message item object and attaches each
	 * address to its slot in the given message item.
	 * 
	 * @param messageItem The message item this property set attaching to.
	 */
	@Override
	void attachTo(MapiMessageItemBase messageItem)
	{
		this.messageItem = messageItem;

		if (workAddress != null)
		{
			workAddress.attachTo(this.messageItem, 1);
		}

		if (homeAddress != null)
		{
			homeAddress.attachTo(this.messageItem, 2);
		}

		if (otherAddress != null)
		{
			otherAddress.attachTo(this.messageItem, 3);
		}
	}
}
