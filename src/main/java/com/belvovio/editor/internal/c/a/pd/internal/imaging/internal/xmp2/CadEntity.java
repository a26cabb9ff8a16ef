package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlProcessingInstruction;

/**
 * Reads the name="value" attributes of a processing instruction such as the xpacket header
 * (PiAttributeReader).
 */
public interface CadEntity
{
    boolean tryGetPiAttribute(XmlProcessingInstruction processingInstruction, String attributeName, String[] attributeValue);

    boolean tryGetPiAttributeFromValue(String fullPiValue, String attributeName, String[] attributeValue);

    boolean hasPiAttribute(XmlProcessingInstruction processingInstruction, String attributeName);
}
