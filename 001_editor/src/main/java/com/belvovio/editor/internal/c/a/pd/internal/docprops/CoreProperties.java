/*
 * Builds the core-properties XML part of an Office Open XML package. It names
 * DocumentConverter.vendorName as both creator and last modifier and stamps creation and
 * modification with the current time. Namespace URIs come from XmlNamespaces, and the name-based
 * overrides expose getXML to dynamic callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.docprops;

import com.belvovio.editor.internal.c.a.pd.internal.util.DateFormatter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.DocumentConverter;

public class CoreProperties extends BaseObject {


    protected static void initialize(CoreProperties target) {
    }

    public CoreProperties(Context context) {
    }

    public CoreProperties() {
        initialize(this);
    }


    public String getXML() {
        // One timestamp is taken before the string is built, so created and modified are always
        // identical. The pattern writes whole seconds with no fraction and no time-zone suffix.
        String now = DateFormatter.format(DateTime.now(), "%Y-%m-%dT%H:%M:%S");
        return new StringBuilder().append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>").append("<cp:coreProperties xmlns:cp=\"").append(XmlNamespaces.cp).append("\" xmlns:dc=\"").append(XmlNamespaces.dc).append("\" xmlns:dcterms=\"").append(XmlNamespaces.dcterms).append("\" xmlns:dcmitype=\"").append(XmlNamespaces.dcmitype).append("\" xmlns:xsi=\"").append(XmlNamespaces.xsi).append("\">").append("<dc:creator>").append(DocumentConverter.vendorName).append("</dc:creator>").append("<cp:lastModifiedBy>").append(DocumentConverter.vendorName).append("</cp:lastModifiedBy>").append("<dcterms:created xsi:type=\"dcterms:W3CDTF\">").append(now).append("</dcterms:created>").append("<dcterms:modified xsi:type=\"dcterms:W3CDTF\">").append(now).append("</dcterms:modified>").append("</cp:coreProperties>").toString();
    }

    @Override
    public Object getProperty(String name, boolean staticContext, boolean getter, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "getXML":
                    // Returns an invoker rather than the XML. The timestamp is taken only when
                    // getXML itself runs.
                    return new DynamicInvoker(this, "getXML");
                default:
                    break;
            }
        }
        return super.getProperty(name, staticContext, getter, fallback);
    }

    @Override
    public Object invoke(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "getXML":
                    // Ignores args, so any arguments passed with this name have no effect.
                    return getXML();
                default:
                    break;
            }
        }
        return super.invoke(name, args);
    }

}
