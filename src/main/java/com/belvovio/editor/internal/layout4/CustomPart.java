package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
  Represents custom part in OOXML document package.
*/
@SuppressWarnings("all")
public class CustomPart implements Cloneable {
    /**
     * Name, relationship type, content type and data start non-null, and their setters reject
     * null, so they are never null.
     */
    private String partName = "";
    private String relationshipType = "";
    private boolean external;
    private String contentType = "";
    private byte[] data = ArrayUtil.EMPTY;
    /**
     * Target and relationship id have no check and stay null until set.
     */
    private String target;
    private String relationshipId;

    /**
      Gets name of the part in the OOXML package.
    */
    public String getName() {
        return partName;
    }

    public void setName(String value) {
        MapUtil.checkNotNull(value, "name");
        partName = value;
    }

    /**
      Gets relationship type for the custom part.
    */
    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String value) {
        MapUtil.checkNotNull(value, "relationshipType");
        relationshipType = value;
    }

    /**
      Indicates whether part refers to an external resource.
    */
    public boolean isExternal() {
        return external;
    }

    public void isExternal(boolean value) {
        external = value;
    }

    /**
      Gets content type for the custom part.
    */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        MapUtil.checkNotNull(value, "contentType");
        contentType = value;
    }

    /**
      Gets data of the custom part.
    */
    public byte[] getData() {
        // Returns the stored array itself, so changes the caller makes to it change this part.
        return data;
    }

    public void setData(byte[] value) {
        MapUtil.checkNotNull(value, "data");
        // The array is stored as given, without a copy.
        data = value;
    }

    /**
      Clones current instance of the custom part.
    */
    public CustomPart deepClone() {
        // Copies every field through Object.clone. This works because the class implements
        // Cloneable.
        CustomPart result = (CustomPart)memberwiseClone();
        return result;
    }

    /**
      Gets actual target of the part.
    */
    final String getTarget() {
        return target;
    }

    final void setTarget(String value) {
        target = value;
    }

    /**
      Gets relationship id associated with current custom part.
    */
    final String getRelationshipId() {
        return relationshipId;
    }

    final void setRelationshipId(String value) {
        relationshipId = value;
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        }
        catch(CloneNotSupportedException exception) {
            // This cannot happen while the class implements Cloneable. It is turned into an
            // unchecked exception so callers need no throws clause.
            throw new IllegalStateException(exception);
        }
    }

    /**
      Initializes a new instance of the CustomPart class.
    */
    public CustomPart() {
    }
}
