/*
 * Stores resource-reference fields for an XMP reference structure in the inherited attributes map,
 * each under its own ResourceRefKeys entry. Setters put values in unchanged, and getters read them
 * back by casting to String. The values list is the exception and is read through TypeHelper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourceref;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resourceref.ResourceRefKeys;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes;

final public class ResourceRefSchema extends PrefixedAttributes {
    public ResourceRefSchema() {
        super("stRef", "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }

    public String[] getValues() {
        // Reads the stored object through TypeHelper.convert rather than a plain cast, asking for
        // a String array as the result type.
        return TypeHelper.convert(this.attributes.get_Item(ResourceRefKeys.values), String[].class);
    }

    public void setValues(String[] value) {
        this.attributes.set_Item(ResourceRefKeys.values, value);
    }

    public String getFilePath() {
        // The cast matches what setFilePath stores, and the instance-id and rendition-class
        // getters follow the same pattern.
        return (String) this.attributes.get_Item(ResourceRefKeys.filePath);
    }

    public void setFilePath(String value) {
        this.attributes.set_Item(ResourceRefKeys.filePath, value);
    }

    public String getInstanceId() {
        return (String) this.attributes.get_Item(ResourceRefKeys.instanceId);
    }

    public void setInstanceId(String value) {
        this.attributes.set_Item(ResourceRefKeys.instanceId, value);
    }

    public String getRenditionClass() {
        return (String) this.attributes.get_Item(ResourceRefKeys.renditionClass);
    }

    public void setRenditionClass(String value) {
        this.attributes.set_Item(ResourceRefKeys.renditionClass, value);
    }
}
