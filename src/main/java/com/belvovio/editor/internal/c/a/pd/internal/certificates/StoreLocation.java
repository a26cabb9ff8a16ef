/*
 * Certificate store names as short constants 1 to 8, each registered with EnumBase under its
 * display name and the same value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.certificates;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class StoreLocation extends EnumBase
{
	public static final short addressBook = 1;
	public static final short authRoot = 2;
	public static final short certificateAuthority = 3;
	public static final short disallowed = 4;
	public static final short my = 5;
	public static final short root = 6;
	public static final short trustedPeople = 7;
	public static final short trustedPublisher = 8;
	/**
	 * Runs once when the class loads, pairing each display name with the constant of equal value.
	 */
	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(StoreLocation.class, Short.class)
		{
			{
				addValue("AddressBook", 1L);
				addValue("AuthRoot", 2L);
				addValue("CertificateAuthority", 3L);
				addValue("Disallowed", 4L);
				addValue("My", 5L);
				addValue("Root", 6L);
				addValue("TrustedPeople", 7L);
				addValue("TrustedPublisher", 8L);
			}
		});
	}
	/**
	 * Private so the class only serves as a holder of constants.
	 */
	private StoreLocation()
	{
		super();
	}
}
