package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.e.internal.af.StringReplacer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public final class MapiContactProfessionalPropertySet extends MapiContactPropertySet
{
	private String title;

	private String companyName;

	private String department;

	private String officeLocation;

	private String profession;

	private String managerName;

	private String assistantName;

	public MapiContactProfessionalPropertySet()
	{
	}

	MapiContactProfessionalPropertySet(MapiMessageItemBase messageItem)
	{

		ArgumentGuard.notNull(messageItem, StringDecoder.decode(new byte[] {}));

		this.messageItem = messageItem;
	}

	/**
	 * Create a 'contact professional' property set from a given MAPI properties
	 * collection. Most properties are initialized to null
	 * 
	 * @param properties
	 */
	public MapiContactProfessionalPropertySet(MapiPropertyCollection properties)
	{

		if (properties.contains(974585886L))
			this.setTitle(properties.get(974585886L).toString());
		if (properties.contains(974520350L))
			this.setCompanyName(properties.get(974520350L).toString());
		if (properties.contains(974651422L))
			this.setDepartment(properties.get(974651422L).toString());
		if (properties.contains(974716958L))
			this.setOfficeLocation(properties.get(974716958L).toString());
		if (properties.contains(978190366L))
			this.setProfession(properties.get(978190366L).toString());
		if (properties.contains(976224286L))
			this.setManagerName(properties.get(976224286L).toString());
		if (properties.contains(977666078L))
			this.setAssistantName(properties.get(977666078L).toString());
	}

	/**
	 * Instantiates a new contact professional property set from the items of
	 * the given contact item list.
	 * 
	 * @param messageItem The contact item list to read the values from.
	 */
	MapiContactProfessionalPropertySet(ContactItemList messageItem)
	{
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setTitle(messageItem.getItem(StringDecoder.decode(new byte[] {})).getRawValue());
		}
		// Both the company name and the department are contained in a single item
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			String[] companyInfo = ContactItem.splitValues(messageItem
				.getItem(StringDecoder.decode(new byte[] {})).getValue());
			if (companyInfo.length > 0)
			{
				setCompanyName(companyInfo[0]);
				if (companyInfo.length > 1)
				{
					setDepartment(companyInfo[1]);
				}
			}
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setProfession(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setProfession(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setProfession(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setProfession(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}

		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setManagerName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setManagerName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setManagerName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setManagerName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}

		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setAssistantName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}

		if (messageItem.hasItem(StringDecoder.decode(new byte[] {})))
		{
			setAssistantName(messageItem.getItem(StringDecoder.decode(new byte[] {})).getValue());
		}
	}

	/**
	 * Initializes a new instance of the {@link MapiContactProfessionalPropertySet}
	 * with the specified values.
	 * 
	 * @param companyName The company name.
	 * @param department The department.
	 * @param profession The profession.
	 */
	MapiContactProfessionalPropertySet(String companyName, String department,
		String officeLocation, String title, String profession, String managerName,
		String assistantName)
	{
		this.companyName = companyName;
		this.department = department;
		this.officeLocation = officeLocation;
		this.title = title;
		this.profession = profession;
		this.managerName = managerName;
		this.assistantName = assistantName;
	}

	/**
	 * Gets the title.
	 * 
	 * @return The title.
	 */
	public final String getTitle()
	{
		return getStringProperty(974585886L, title);
	}
	public final void setTitle(String value)
	{
		String[] tempRef_title = new String[]{title};
		setStringProperty(974585886L, value, tempRef_title);
		title = tempRef_title[0];
	}
	/**
	 * Gets the name of the company.
	 * 
	 * @return The name of the company.
	 */
	public final String getCompanyName()
	{
		return getStringProperty(974520350L, companyName);
	}
	public final void setCompanyName(String value)
	{
		String[] tempRef_companyName = new String[]{companyName};
		setStringProperty(974520350L, value, tempRef_companyName);
		companyName = tempRef_companyName[0];
	}
	/**
	 * Gets the department.
	 * 
	 * @return The department.
	 */
	public final String getDepartment()
	{
		return getStringProperty(974651422L, department);
	}
	public final void setDepartment(String value)
	{
		String[] tempRef_department = new String[]{department};
		setStringProperty(974651422L, value, tempRef_department);
		department = tempRef_department[0];
	}
	/**
	 * Gets the office location.
	 * 
	 * @return The office location.
	 */
	public final String getOfficeLocation()
	{
		return getStringProperty(974716958L, officeLocation);
	}
	public final void setOfficeLocation(String value)
	{
		String[] tempRef_officeLocation = new String[]{officeLocation};
		setStringProperty(974716958L, value, tempRef_officeLocation);
		officeLocation = tempRef_officeLocation[0];
	}
	/**
	 * Gets the profession.
	 * 
	 * @return The profession.
	 */
	public final String getProfession()
	{
		return getStringProperty(978190366L, profession);
	}
	public final void setProfession(String value)
	{
		String[] tempRef_profession = new String[]{profession};
		setStringProperty(978190366L, value, tempRef_profession);
		profession = tempRef_profession[0];
	}
	/**
	 * Gets the name of the manager.
	 * 
	 * @return The name of the manager.
	 */
	public final String getManagerName()
	{
		return getStringProperty(976224286L, managerName);
	}
	public final void setManagerName(String value)
	{
		String[] tempRef_managerName = new String[]{managerName};
		setStringProperty(976224286L, value, tempRef_managerName);
		managerName = tempRef_managerName[0];
	}
	/**
	 * Gets the name of the assistant.
	 * 
	 * @return The name of the assistant.
	 */
	public final String getAssistantName()
	{
		return getStringProperty(977666078L, assistantName);
	}
	public final void setAssistantName(String value)
	{
		String[] tempRef_assistantName = new String[]{assistantName};
		setStringProperty(977666078L, value, tempRef_assistantName);
		assistantName = tempRef_assistantName[0];
	}

	/**
	 * Writes the objects properties to the given message items properties.
	 * 
	 * @param messageItem The message item whose properties are to be changed.
	 */
	final void writeTo(ContactItemList messageItem)
	{
		ContactItem item = null;
		String companyInfo = null;

		if (!StringUtil.isNullOrEmpty(getTitle()))
		{
			item = new ContactItem();
			item.setName(StringDecoder.decode(new byte[] {}));
			item.setValue(getTitle());
			messageItem.addItem(item);
		}

		if (!StringUtil.isNullOrEmpty(getAssistantName()))
		{
			item = new ContactItem();
			item.setName(StringDecoder.decode(new byte[] {}));
			item.setValue(getAssistantName());
			messageItem.addItem(item);
		}

		Object[] companyParts = new Object[] { getCompanyName(),
			getDepartment() };
		companyInfo = StringReplacer.replace(StringUtil.format(StringDecoder.decode(new byte[] {}), companyParts), StringDecoder.decode(new byte[] {}), StringUtil.EMPTY);
		if (!StringUtil.isNullOrEmpty(companyInfo))
		{
			item = new ContactItem();
			item.setName(StringDecoder.decode(new byte[] {}));
			item.setValue(companyInfo);
			messageItem.addItem(item);
		}

		if (!StringUtil.isNullOrEmpty(getProfession()))
		{
			item = new ContactItem();
			item.setName(StringDecoder.decode(new byte[] {}));
			item.setValue(getProfession());
			messageItem.addItem(item);
		}

		if (!StringUtil.isNullOrEmpty(getManagerName()))
		{
			item = new ContactItem();
			item.setName(StringDecoder.decode(new byte[] {}));
			item.setValue(getManagerName());
			messageItem.addItem(item);
		}
	}

	/**
	 * Attaches this property set to a message item object and writes the
	 * current values of the set to the given message item.
	 * 
	 * @param messageItem The message item this property set attaching to.
	 */
	@Override
	void attachTo(MapiMessageItemBase messageItem)
	{
		this.messageItem = messageItem;
		saveAll();
	}

	private void saveAll()
	{
		PropertyWriter.writeString(974585886L, title, messageItem);
		PropertyWriter.writeString(974520350L, companyName, messageItem);
		PropertyWriter.writeString(974651422L, department, messageItem);
		PropertyWriter.writeString(974716958L, officeLocation, messageItem);

		PropertyWriter.writeString(978190366L, profession, messageItem);
        PropertyWriter.writeString(976224286L, managerName, messageItem);
		PropertyWriter.writeString(977666078L, assistantName, messageItem);
	}

}
