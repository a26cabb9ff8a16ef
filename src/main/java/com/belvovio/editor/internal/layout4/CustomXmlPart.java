package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.layout4.internal.ChecksumUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.XmlCursor;
import com.belvovio.editor.internal.support.internal.XmlFactory;

/**
  Represents custom XML part in OOXML document package.
*/
@SuppressWarnings("all")
public class CustomXmlPart implements Cloneable {
    private String partId = "";
    private CustomXmlSchemaCollection schemas;
    private byte[] data = ArrayUtil.EMPTY;

    /**
      Initializes a new instance of the CustomXmlPart class.
    */
    public CustomXmlPart() {
        // Created here and given no setter, so getSchemas never returns null.
        schemas = new CustomXmlSchemaCollection();
    }

    /**
      Gets identifier of the custom XML part.
    */
    public String getId() {
        return partId;
    }

    public void setId(String value) {
        MapUtil.checkNotNull(value, "id");
        partId = value;
    }

    /**
      Returns a collection of schema definitions defined for this custom XML part.
    */
    public CustomXmlSchemaCollection getSchemas() {
        return schemas;
    }

    /**
      Gets XML data of the custom XML part.
    */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        MapUtil.checkNotNull(value, "data");
        data = value;
    }

    /**
      Clones current instance of the custom XML part.
    */
    public CustomXmlPart deepClone() {
        CustomXmlPart result = (CustomXmlPart)memberwiseClone();
        // Object.clone alone would share the schema collection. It is replaced with a copy so
        // schema edits on one part do not reach the other.
        result.schemas = schemas.deepClone();
        return result;
    }

    /**
      Calculates checksum of the data.
    */
    public long getDataChecksum() {
        // Keeps the low 32 bits as a non-negative long, so a checksum of -1 reads as 4294967295.
        return ChecksumUtil.computeChecksum(data) & 0xFFFFFFFFL;
    }

    /**
      Tests if data of the custom XML part is a well-formed XML.
    */
    final boolean isWellFormed() throws Exception {
        boolean result = true;
        // Empty data counts as well-formed, and no parsing is done.
        if (getData().length > 0) {
            ByteStream2 stream = new ByteStream2(getData(), false);
            try {
                XmlCursor cursor = XmlFactory.create(stream);
                // Reads to the end, because only a full pass shows that the whole document parses.
                while (cursor.read()) {
                }
            }
            catch(IllegalStateException ex) {
                // Only IllegalStateException marks the data as malformed. Any other exception
                // propagates to the caller.
                result = false;
            }
            finally {
                // Closed on success and on failure alike.
                stream.close();
            }
        }
        return result;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        }
        catch(CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
