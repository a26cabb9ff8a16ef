package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.embedded.mail.model.internal.lang.ExportedType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents an image that is associated with a contact.
 * 
 */
@ExportedType
public class ContactPhoto
{
    byte[] data;
    int index;
    private final ObjectIdentifier objectIdentifier = new ObjectIdentifier();
    
    /**
     * Initializes a new instance of the <see cref="ContactPhoto"/> class.
     */
    ContactPhoto()
    {
        index = -1;
    }

    /**
     * Initializes a new instance of the <see cref="ContactPhoto"/> class.
     * 
     * @param photoData The photo to attach.
     */
    public ContactPhoto(byte[] photoData, int index)
    {
        this.index = -1;
        if (photoData == null)
             throw new ArgumentNullException(StringLookup.decode(new byte[] {  }), "Parameter can not be null");
        data = photoData;
        this.index = index;
    }
    
    /**
     * Gets the object identifier for this contact photo.
     * 
     * @return The object identifier.
     */
    public final ObjectIdentifier getObjectIdentifier()
    {
        return objectIdentifier;
    }
    
    /**
     * Gets the index of the picture in the attached pictures collection.
     * 
     * @return The index of the picture in the attached pictures collection.
     */
    public final int getIndex()
    {
        return index;
    }
    
    /**
     * Gets the raw picture data.
     * 
     * @return The picture data.
     */
    public final byte[] getData()
    {
        return data;
    }
}
