package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Specifies the contact save options. This is the abstract base class for contact save
 * options. Derived classes may have additional properties.
 * 
 */
public abstract class ContactSaveOptions
{
    private final int saveFormat;
    private int version;
    
    /**
     * Gets the save format.
     * 
     * @return The save format.
     */
    public final int getSaveFormat()
    {
        return saveFormat;
    }
    
    /**
     * Gets or sets the version of the vCard format.
     * 
     * @return The version of the vCard format.
     */
    public final int getVersion()
    {
        return version;
    }
    
    public final void setVersion(int value)
    {
        if (!com.belvovio.editor.internal.embedded.mail.model.system.Enum.isDefined(TypeHelper.typeOf(VCardVersion.class), value))
        {
            throw new ArgumentException(StringLookup.decode(new byte[] {  }), StringLookup.decode(new byte[] {  }));
        }
        version = value;
    }
    
    /**
     * Initializes a new instance of the <see cref="ContactSaveOptions"/> class.
     * 
     * @param saveFormat The save format.
     */
    protected ContactSaveOptions(int saveFormat)
    {
        this.saveFormat = saveFormat;
    }
}
