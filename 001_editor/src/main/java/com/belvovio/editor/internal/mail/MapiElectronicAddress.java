package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * 
 * Defines an email address
 */
public final class MapiElectronicAddress {
	
	private String displayName;
	private String addressType;
	private String address;
	private String alias;

	/**
     *  Initializes a new instance of the {@link MapiElectronicAddress} class.
     */
	public MapiElectronicAddress() {
	}

	/**
	 * Initializes a new instance of the {@link MapiElectronicAddress} class.
	 * 
	 * @param displayName   The display name of the address
	 * @param addressType   The address type
	 * @param address       The email address itself
	 */
	public MapiElectronicAddress(String displayName, String addressType, String address) {
		this.displayName = displayName;
		this.address = address;
		this.addressType = addressType;
	}

	/**
	 * Initializes a new instance of the {@link MapiElectronicAddress} class.
	 * 
	 * @param address
	 */
	public MapiElectronicAddress(String address) {
		this("", address);
	}

	/**
	 * Initializes a new instance of the {@link MapiElectronicAddress} class.
	 * 
	 * @param alias
	 * @param address
	 */
	public MapiElectronicAddress(String alias, String address) {
		if (StringHelper.isNullOrEmpty(address)) {
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));
		}
		this.alias = alias;
		this.address = address;
	}

	/** 
     Gets the display name of the address
    */
    public final String getDisplayName() {
        return displayName;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    /** 
     Gets the address type of the address.
    */
    public final String getAddressType() {
        return addressType;
    }

    public final void setAddressType(String value) {
        addressType = value;
    }

    /** 
     Gets or sets the email address
    */
    public final String getAddress() {
        return address;
    }

    public final void setAddress(String value) {
        if (!StringHelper.isNullOrEmpty(value)) {
            if (StringHelper.compare(addressType, StringDecoder.decode(new byte[]{}), true) == 0) {
                String tempAddress = StringHelper.replace(value, " ", StringHelper.EMPTY);
				tempAddress = StringHelper.replace(tempAddress, ".", StringHelper.EMPTY);
                if (!PatternMatcher.isMatch(tempAddress, StringDecoder.decode(new byte[]{})))
                    throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
            else if (StringHelper.compare(addressType, StringDecoder.decode(new byte[]{}), true) == 0) {
				if (!MapiHelper.hasDecodingMarker(value))
                	throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
            else if (StringHelper.compare(addressType, "", true) == 0) {
                if (!PatternMatcher.isMatch(value, StringDecoder.decode(new byte[]{})))
                    throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
            else if (!MapiHelper.hasDecodingMarker(value)) {
            	throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
        }
        this.address = value;
    }

}
