/*
 * Writes a package relationships part. It opens the document with a true flag, writes a
 * Relationships root in the package relationships namespace, adds one Relationship element per
 * StringEntry in list order, then closes the element and the document.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.ArrayList;

class RelationshipsWriter
{
    static void writeRelationships(XmlWriter writer, ArrayList relationships) throws Exception
    {
        //write an upper xml part
        writer.writeStartDocument(true);

        //write Relationships tag
        writer.writeStartElement("Relationships");
        writer.writeAttributeString(null, "xmlns", null, "http://schemas.openxmlformats.org/package/2006/relationships");
        for (int i = 0; i < relationships.size(); i++)
        {
        	StringEntry relation = (StringEntry)relationships.get(i);
        	writeRelationship(writer, relation);
        }
        //Close the Relationships element
        writer.writeEndElement();

        writer.popNamespaces();  //remove namespaces from stack

        //write end tag
        writer.writeEndDocument();
    }

    /**
     * Id, Type and Target are written for every entry. TargetMode appears only when it is non-null
     * and non-empty.
     */
    static void writeRelationship(XmlWriter writer, StringEntry relationship) throws Exception
    {
        writer.writeStartElement("Relationship");
        writer.writeAttribute("Id", relationship.id);
        writer.writeAttribute("Type", relationship.type);
        writer.writeAttribute("Target", relationship.target);
        if (!StringHelper.isNullOrEmpty(relationship.targetMode))
            writer.writeAttribute("TargetMode", relationship.targetMode);
        writer.writeEndElement();
    }
}
