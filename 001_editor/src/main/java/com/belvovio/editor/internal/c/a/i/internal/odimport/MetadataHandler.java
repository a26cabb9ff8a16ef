/*
 * Copies five document metadata values from an element's meta attributes onto a metadata object,
 * each stored as a string. The values are the creation date, editing duration, editing cycles,
 * generator and document statistics. All the work happens in importObject, which is overridden as
 * a whole.
 */
package com.belvovio.editor.internal.c.a.i.internal.odimport;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdMetadata;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ObjectImporter;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;

public class MetadataHandler extends ObjectImporter {
    @Override
    public void importObject(ImportContext context, OdObject parent, XmlElement3 element) {
        OdMetadata meta = TypeHelper.tryCast(parent, OdMetadata.class);
        if (meta == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // The values come from getMetaAttributes rather than getAttributes, and each is stored as
        // the raw attribute text.
        meta.setCreationDateTime(SvgParser.getAttributeValue(element.getMetaAttributes(), "meta:creation-date"));
        meta.setEditingDuration(SvgParser.getAttributeValue(element.getMetaAttributes(), "meta:editing-duration"));
        meta.setEditingCycles(SvgParser.getAttributeValue(element.getMetaAttributes(), "meta:editing-cycles"));
        meta.setGenerator(SvgParser.getAttributeValue(element.getMetaAttributes(), "meta:generator"));
        meta.setDocumentStatistics(SvgParser.getAttributeValue(element.getMetaAttributes(), "meta:document-statistic"));
    }

    @Override
    protected void importAttributes(ImportContext context, OdObject parent, XmlElement3 element) {
        // Calling this throws NotImplementedException; the values are read in importObject
        // instead.
        throw new NotImplementedException();
    }
}
