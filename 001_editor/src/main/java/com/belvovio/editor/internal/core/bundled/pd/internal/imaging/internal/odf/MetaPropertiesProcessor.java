/*
 * Copies five meta: attributes of an element into a document-metadata record, skipping shapes of
 * another type and a null element.
 */
package com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.odf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ShapeProcessor;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.core.bundled.pd.internal.metadata.DocumentMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 Provider of meta-properties.
 */
public class MetaPropertiesProcessor extends ShapeProcessor
{
    /**
     * Overriding process replaces the base sequence, so processBody, copyChildren and finish are
     * not called and the element's child nodes are not appended.
     */
    @Override
    public void process(OdfDrawingLoader loader, TreeNode shape, XmlNode element) {
        DocumentMetadata stat = TypeHelper.<DocumentMetadata>as(shape, DocumentMetadata.class);
        if (stat == null)
        {
            return;
        }
    
        if (element == null)
        {
            return;
        }

        // Each value is stored as the attribute string itself, with no date, duration or number
        // parsing.
        stat.setCreationDate(SvgParser.getAttributeValue(element.getAttributes(), "meta:creation-date"));
        stat.setEditingDuration(SvgParser.getAttributeValue(element.getAttributes(), "meta:editing-duration"));
        stat.setEditingCycles(SvgParser.getAttributeValue(element.getAttributes(), "meta:editing-cycles"));
        // The meta:generator value is stored through setFontFamily.
        stat.setFontFamily(SvgParser.getAttributeValue(element.getAttributes(), "meta:generator"));
        stat.setDocumentStatistic(SvgParser.getAttributeValue(element.getAttributes(), "meta:document-statistic"));
    }

    /**
     * Not reached through process, which this class overrides.
     */
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode shape, XmlNode element)
    {
        throw new NotImplementedException();
    }
}
