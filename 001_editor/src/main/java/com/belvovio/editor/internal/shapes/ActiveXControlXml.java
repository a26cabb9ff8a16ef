/*
 * Writes an ActiveX control as one ax:ocx XML element, built from a class id, a persistence kind
 * and optional OLE data. One constructor keeps raw OLE data, and when no class id is given, the
 * first 16 bytes of that data supply it. The other constructor keeps a control object; when its
 * type is 11, it adds ax:ocxPr child elements that hold the control's properties. renderPath
 * writes the attributes, then any children, then closes the element and ends the document.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.shapes.platform.system.GuidFormatter;

class ActiveXControlXml extends AbstractPathRenderer
{
    private String classId;
    private byte[] oleData;
    private int persistType;
    private ActiveXControl control;

    /**
     * Used when the control arrives as raw OLE data; classId may be null, and renderPath then
     * derives it from that data.
     */
    ActiveXControlXml(String classId, byte[] oleData, int persistType)
    {
        this.classId = classId;
        this.oleData = oleData;
        this.persistType = persistType;
    }

    ActiveXControlXml(String classId, ActiveXControl control, int persistType)
    {
        this.classId = classId;
        this.control = control;
        this.persistType = persistType;
    }

    @Override
    void renderPath(XmlWriter xmlWriter) throws Exception
    {
        xmlWriter.writeStartElement("ax:ocx");

        // The first 16 bytes of the OLE data are read as a GUID and wrapped in braces. The result
        // is stored in classId, so later calls reuse it. Data shorter than 16 bytes makes the copy
        // throw.
        if (classId == null && oleData != null)
        {
            byte[] guidB = new byte[16];
            System.arraycopy(oleData, 0, guidB, 0, guidB.length);
            Guid2 guid = new Guid2(guidB);
            classId = "{" + GuidFormatter.format(guid) + "}";
        }

        xmlWriter.writeAttribute("ax:classid", classId);

        if (oleData != null)
        {
            xmlWriter.writeAttribute("r:id", "rId1");
        }

        xmlWriter.writeAttribute("xmlns:ax", "http://schemas.microsoft.com/office/2006/activeX");

        String persistence = null;
        // Only types 0, 1 and 3 map to a persistence name; any other value, 2 included, leaves
        // persistence null, and the attribute is omitted.
        switch (persistType)
        {
            case 0:
                persistence = "persistPropertyBag";
                break;
            case 1:
                persistence = "persistStorage";
                break;
            case 3:
                persistence = "persistStreamInit";
                break;
        }

        if (persistence != null)
            xmlWriter.writeAttribute("ax:persistence", persistence);

        xmlWriter.writeAttribute("xmlns:r", OpenXmlNamespaces.relationshipsNamespace);

        if (control != null)
        {
            switch (control.getType())
            {
                case 11:// PropertyBagControl
                    writeControlProperties(xmlWriter); 
                    break;
            }
        }

        xmlWriter.writeEndElement(); // ax:ocx
        xmlWriter.writeEndDocument();
    }

    /**
     * Casts to PropertyBagControl, which holds because renderPath calls this only for type 11.
     * Numbers go through NumberFormatter.toText, the flag becomes 1 or 0, and Value is written
     * unchanged.
     */
    private void writeControlProperties(XmlWriter xmlWriter) throws Exception
    {
        PropertyBagControl control = (PropertyBagControl)this.control;
        writeProperty(xmlWriter, "_cx", NumberFormatter.toText(control.width));
        writeProperty(xmlWriter, "_cy", NumberFormatter.toText(control.height));

        writeProperty(xmlWriter, "Style", NumberFormatter.toText(control.style));
        writeProperty(xmlWriter, "SubStyle", NumberFormatter.toText(control.subStyle));
        writeProperty(xmlWriter, "Validation", NumberFormatter.toText(control.validation));
        writeProperty(xmlWriter, "LineWeight", NumberFormatter.toText(control.lineWeight));
        writeProperty(xmlWriter, "Direction", NumberFormatter.toText(control.direction));
                
        writeProperty(xmlWriter, "ShowData", control.showData ? "1" : "0");

        writeProperty(xmlWriter, "Value", control.value);

        writeProperty(xmlWriter, "ForeColor", NumberFormatter.toText(control.getForeOleColor()));
        writeProperty(xmlWriter, "BackColor", NumberFormatter.toText(control.getBackOleColor()));
    }

    private void writeProperty(XmlWriter xmlWriter, String name, String value) throws Exception
    {
        xmlWriter.writeStartElement("ax:ocxPr");
        xmlWriter.writeAttribute("ax:name", name);
        xmlWriter.writeAttribute("ax:value", value);
        xmlWriter.writeEndElement();
    }

}
