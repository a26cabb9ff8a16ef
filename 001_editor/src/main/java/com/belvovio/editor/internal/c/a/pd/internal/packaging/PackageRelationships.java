/*
 * Builds the XML relationships part of a document package from a running id counter and an
 * XmlBuffer of Relationship elements. The no-argument constructor seeds six default relationships,
 * and each later addRelationship call takes the next id. toXml wraps the buffer in an XML
 * declaration and a Relationships root. The property and invoke overrides expose the counter, the
 * buffer, getXML and addRelationship by name to the scripting layer. The Context constructor
 * leaves the buffer null, so it must be set through the "relationships" property before adding or
 * serializing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.packaging;

import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.Context;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ValueConverter;

/**
 * Builds the relationships part of a document package.
 */
public class PackageRelationships extends BaseObject {

    /**
     * Resetting the counter before the six calls gives the defaults rId1 through rId6 in the
     * listed order, so the first caller-added relationship becomes rId7.
     */
    protected static void addDefaultRelationships(PackageRelationships packageRelationships) {
        packageRelationships.nextRelId = 1;
        packageRelationships.relationships = new XmlBuffer();
        packageRelationships.addRelationship(XmlNamespaces.THEME, "theme/theme1.xml", null);
        packageRelationships.addRelationship(XmlNamespaces.WEB_SETTINGS, "webSettings.xml", null);
        packageRelationships.addRelationship(XmlNamespaces.FONT_TABLE, "fontTable.xml", null);
        packageRelationships.addRelationship(XmlNamespaces.SETTINGS, "settings.xml", null);
        packageRelationships.addRelationship(XmlNamespaces.STYLES, "styles.xml", null);
        packageRelationships.addRelationship(XmlNamespaces.NUMBERING, "numbering.xml", null);
    }

    public int nextRelId;
    public XmlBuffer relationships;

    /**
     * Type is str, Target is str2, and str3 is an optional TargetMode that is written only when
     * non-null; values are concatenated into the markup without escaping.
     */
    public int addRelationship(String str, String str2, String str3) {
        String str4 = (str3 != null ? "<Relationship Id=\"rId" + nextRelId + "\" Type=\"" + str + "\" Target=\"" + str2 + "\" TargetMode=\"" + str3 + "\"/>" : "<Relationship Id=\"rId" + nextRelId + "\" Type=\"" + str + "\" Target=\"" + str2 + "\"/>");
        relationships.append(ValueConverter.asString(str4));
        str4 = null;
        nextRelId++;

        // Returns the number just used: with the counter at 7 the element gets Id="rId7", the
        // counter moves to 8, and 7 is returned.
        return nextRelId - 1;
    }

    /**
     * The buffer must be non-null, and a CRLF separates the declaration from the root element.
     */
    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<Relationships xmlns=\"" + XmlNamespaces.RELATIONSHIPS + "\">" + relationships.toString() + "</Relationships>";
    }

    public PackageRelationships(Context context) {
    }

    public PackageRelationships() {
        addDefaultRelationships(this);
    }

    @Override
    public void addPropertyNames(ObjectList<String> objectList) {
        objectList.add("relID");
        objectList.add("relationships");
        super.addPropertyNames(objectList);
    }

    @Override
    public Object getProperty(String str, boolean z, boolean z2, boolean z3) {
        boolean z4 = true;
        if (str != null) {
            switch (str) {
                case "relID":
                    z4 = false;
                    return this.nextRelId;
                case "relationships":
                    z4 = false;
                    return this.relationships;
                case "getXML":
                    z4 = false;
                    return new DynamicInvoker(this, "getXML");
                case "addRelationship":
                    z4 = false;
                    return new DynamicInvoker(this, "addRelationship");
            }
        }
        if (z4) {
            return super.getProperty(str, z, z2, z3);
        }
        throw null;
    }

    @Override
    public Object setProperty(String str, Object obj, boolean z) {
        boolean z2 = true;
        if (str != null) {
            switch (str) {
                case "relID":
                    z2 = false;
                    this.nextRelId = ValueConverter.asInt(obj);
                    return obj;
                case "relationships":
                    z2 = false;
                    this.relationships = (XmlBuffer) obj;
                    return obj;
            }
        }
        if (z2) {
            return super.setProperty(str, obj, z);
        }
        throw null;
    }

    @Override
    public double setDoubleProperty(String str, double d, boolean z) {
        boolean z2 = true;
        if (str != null && str.equals("relID")) {
            z2 = false;
            this.nextRelId = (int) d;
            return d;
        }
        if (z2) {
            return super.setDoubleProperty(str, d, z);
        }
        throw null;
    }

    @Override
    public double getDoubleProperty(String str, boolean z, boolean z2) {
        boolean z3 = true;
        if (str != null && str.equals("relID")) {
            z3 = false;
            return this.nextRelId;
        }
        if (z3) {
            return super.getDoubleProperty(str, z, z2);
        }
        throw null;
    }

    @Override
    public Object invokeMethod(String str, Object[] objArr) {
        boolean z = true;
        if (str != null) {
            switch (str) {
                case "getXML":
                    z = false;
                    return toXml();
                case "addRelationship":
                    z = false;
                    return Integer.valueOf(addRelationship(ValueConverter.asString(objArr[0]), ValueConverter.asString(objArr[1]), ValueConverter.asString(objArr.length > 2 ? objArr[2] : null)));
            }
        }
        if (z) {
            return super.invokeMethod(str, objArr);
        }
        throw null;
    }
}
