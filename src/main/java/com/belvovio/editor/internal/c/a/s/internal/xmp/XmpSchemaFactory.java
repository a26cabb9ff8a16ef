/*
 * Builds the schema object for a prefix and namespace URI. It rejects a null or empty prefix or
 * namespace, and optionally checks that the URI is well formed. It then picks a dedicated subclass
 * when the namespace is one of seven known URIs, and a generic XmpSchema otherwise. Only the
 * generic schema and XmpBasicNamespace receive the caller's prefix; the other dedicated classes
 * are built with no arguments.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.xmp2.XmpBasicNamespace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.dublincore.DublinCoreHandler;
import com.belvovio.editor.internal.c.a.s.internal.xmp3.DynamicMediaSchema;
import com.belvovio.editor.internal.c.a.s.internal.xmpmm.XmpMediaManagement;
import com.belvovio.editor.internal.c.a.s.internal.pdfschema.PdfMetadata;
import com.belvovio.editor.internal.c.a.s.internal.xmpMetadata.PhotoshopSchema;
import com.belvovio.editor.internal.c.a.s.internal.xmprights.XmpRightsNamespace;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmpSchemaFactory
{
    /**
     * A URI's position in this list is its case number in the switch below, so reordering entries
     * changes which class is built.
     */
    private static final NameIndex knownNamespaces = new NameIndex(
            "http://purl.org/dc/elements/1.1/",
            "http://ns.adobe.com/pdf/1.3/",
            "http://ns.adobe.com/photoshop/1.0/",
            "http://ns.adobe.com/xmp/1.0/DynamicMedia/",
            "http://ns.adobe.com/xap/1.0/mm/",
            "http://ns.adobe.com/xap/1.0/rights/",
            "http://ns.adobe.com/xap/1.0/");
    
    public static XmpSchema createSchema(String prefix, String namespace, boolean validate)
    {
        if (StringHelper.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
        }

        if (StringHelper.isNullOrEmpty(namespace))
        {
            throw new ArgumentNullException("namespaceUri", "NamespaceUri could not be null or empty");
        }

        // The URI check runs only when validate is true, with the mode argument 1 passed as given.
        if (validate && !Uri.isWellFormedUriString(namespace, 1))
        {
            throw new ArgumentException("NamespaceUri is not valid", "namespaceUri");
        }

        // Any index outside 0 to 6, including a not-found result, falls to the generic schema.
        switch (knownNamespaces.indexOf(namespace))
        {
            case 0: return new DublinCoreHandler();
            case 1: return new PdfMetadata();
            case 2: return new PhotoshopSchema();
            case 3: return new DynamicMediaSchema();
            case 4: return new XmpMediaManagement();
            case 5: return new XmpRightsNamespace();
            case 6: return new XmpBasicNamespace(prefix, namespace); 
            default: return new XmpSchema(prefix, namespace);
        }                
    }
}
