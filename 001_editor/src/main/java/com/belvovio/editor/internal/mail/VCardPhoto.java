package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 Describes VCard photo.
 
*/
public final class VCardPhoto
{
    /**
     Gets the type of the photo.
     
     @return The type of the photo.
    */
    private int photoType;

    public final int getPhotoType()
    {
        return photoType;
    }
    public final void setPhotoType(int value)
    {
        photoType = value;
    }

    /**
     Gets photo data (in case of embedded image).
     
     @return The photo data.
    */
    private byte[] data;

    public final byte[] getData()
    {
        return data;
    }
    public final void setData(byte[] value)
    {
        data = value;
    }

    /**
     Gets the data kind.
     
     @return The data kind.
    */
    private int dataKind;

    public final int getDataKind()
    {
        return dataKind;
    }
    public final void setDataKind(int value)
    {
        dataKind = value;
    }

    /**
     Photo URL (in case of image reference).
    */
    private String url;

    /**
     Photo type name, used when the photo type is not a defined VCardPhotoType.
    */
    private String typeName;
    private IGenericDictionary<String, Integer> photoTypeNames;

    /**
     Initializes a new instance of the VCardPhoto class.
    */
    public VCardPhoto()
    {
        super();
        photoType = -1;
        photoTypeNames = new Dictionary<String, Integer>();
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 14);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 3);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 1);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 6);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 0);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 11);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 4);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 12);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 13);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 10);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 7);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 5);
        photoTypeNames.addItem("", 9);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 15);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 8);
        photoTypeNames.addItem(StringDecoder.decode(new byte[]{}), 2);
    }

    /**
     Initializes a new instance of the VCardPhoto class using specified property.
     
     @param prop The VCardProperty.
    */
    VCardPhoto(VCardProperty prop)
    {
        this();
        if (prop == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        typeName = prop.getTypeName();
        parseTypeParameters(prop);
        dataKind = prop.getDataKind();
        if (prop.getDataKind() == 0)
        {
            data = prop.getData();
        }
        else
        {
            url = prop.getUrl();
        }
    }

    /**
     Parses type parameters.
     
     @param prop The property.
    */
    private void parseTypeParameters(VCardProperty prop)
    {

        java.lang.Iterable typeValues = VCardParameterCollector.collectParameterValues(prop);
        String value = null;
        if (typeValues != null)
        {
            for (String tempFor1 : (Iterable<String>) typeValues)
            {
                value = tempFor1;
                if (!StringHelper.isNullOrEmpty(value) && photoTypeNames.containsKey(StringHelper.toLowerCase(value)))
                {
                    photoType = photoTypeNames.get_Item(StringHelper.toLowerCase(value));
                }

            }
        }
    }

    /**
     Transforms current instance to VCardProperty.
     
     @param name Name of the property.
     @return Instance of VCardProperty
    */
    final VCardProperty toVCardProperty(String name)
    {
        VCardProperty prop = new VCardProperty();
        prop.setName(name);
        prop.setTypeName(Enum.isDefinedValue(TypeHelper.toTypeInfo((Class<VCardPhotoType>) VCardPhotoType.class), photoType) ? EnumExtensions.toString(VCardPhotoType.class, photoType) : typeName);
        prop.setDataKind(dataKind);
        if (dataKind == 0)
        {
            prop.setValueType(1);
            prop.setData(data);
        }
        else
        {
            prop.setUrl(url);
        }
        return prop;
    }
}
