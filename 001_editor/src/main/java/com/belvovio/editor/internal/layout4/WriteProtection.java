package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Represents the Write protection information for a document.

*/
public class WriteProtection implements Cloneable
{
    /** 
     Specified whether readonly mode is recommended. Default is false.

    */
    private boolean readOnlyRecommended;
    /** 
     The write protection password.

    */
    private String password = "";
    /** 
     The protect info

    */
    private ProtectionInfo protectionInfo = new ProtectionInfo();

    /**
     * Package-private; starts unprotected, with an empty password and empty ProtectionInfo.
     */
    WriteProtection()
    {
    }

    /**
     * The shallow clone would share protectionInfo, so it is replaced by a copy; changes to the
     * copy's hash stay out of this instance.
     */
    final WriteProtection copyProtection()
    {
                WriteProtection copy = (WriteProtection) this.memberwiseClone();
                {
	    			ProtectionInfo pi = this.protectionInfo;
	    			copy.protectionInfo = pi.copy();
                }
    
            return copy;
    }

    /** 
     Specified whether readonly mode is recommended. Default is false.
 
    */
    public boolean getReadOnlyRecommended()
    {
        return readOnlyRecommended;
    }

    public void setReadOnlyRecommended(boolean value)
    {
        readOnlyRecommended = value;
    }

    /** 
     Sets the write protection password. The value must not be null.

    */
    public void setPassword(String value)
    {
    	MapUtil.validateNotNull(value, "password");

        password = value;
        // Clearing the key makes validatePassword compare against the new plain password instead
        // of the hash of the old one.
        protectionInfo.key = null;
    }

    /** 
     Verifies if the password provided is the document protection password.
 
     @param password Document protection password.
     @return True if the password provided is the document protection password.
    */
    public boolean validatePassword(String password)
    {
        // Null or empty input never validates, even when no password is set.
        if (StringUtils.hasText(password))
        {
            // Once a key exists, the input is derived against the stored protection info and
            // compared byte for byte with the stored key.
            if (protectionInfo.key != null)
            {
            	ProtectionInfo q = new ProtectionInfo();
                q.derive(password, protectionInfo);
                return (ArrayUtil.contentEquals(protectionInfo.key, q.key));
            }
            
            return (StringFormatter.verifyPassword(this.password, password));
        }
        return false;
    }

    /** 
     The write protection password.

    */
    final String getPassword()
    {
        return password;
    }

    /** 
     Internal document protection information.

    */
    final ProtectionInfo getProtectionInfo()
    {
        return protectionInfo;
    }

    /** 
     Gets a value indicating whether this instance is write protected.

    */
    public boolean isWriteProtected()
    {
        // Either a password or stored protection info counts, so a hash alone marks the document
        // protected.
        return StringUtils.hasText(password) || !protectionInfo.isEmpty();
    }

    final void ensureHashed()
    {
        // Derives only while the protection info is still empty; later calls leave an existing
        // hash unchanged.
        if (StringUtils.hasText(password) && protectionInfo.isEmpty())
        {
            protectionInfo.derive(password, protectionInfo);
        }
    }
    
	protected Object memberwiseClone() {
		try {
			// Cloneable is implemented, so the catch is not expected to run; the copy is shallow.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
