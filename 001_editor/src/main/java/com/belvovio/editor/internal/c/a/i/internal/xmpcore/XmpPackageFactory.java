/*
 * Picks an XMP package class for a namespace URI after checking the arguments. createPackage
 * throws ArgumentNullException when the aV.b check fails for the prefix or the URI. Only when
 * validate is true does it also throw ArgumentException when bj.b rejects the URI. It then looks
 * the URI up in knownNamespaces and returns a schema-specific package for a match or a generic
 * XmpPackage otherwise. The class holds no state and cannot be constructed.
 */
package com.belvovio.editor.internal.c.a.i.internal.xmpcore;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.jK.c;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bj;
import com.belvovio.editor.internal.c.a.i.internal.qt.h;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.dicom.DicomPackage;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.dublincore.DublinCorePackage;
import com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.pdf.PdfPackage;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.photoshop.PhotoshopPackage;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.xmpbaseschema.XmpBasicPackage;
import com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.xmpdm.XmpDynamicMediaPackage;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.xmpmm.XmpMediaManagementPackage;
import com.belvovio.editor.internal.c.a.i.xmp.schemas.xmprm.XmpRightsManagementPackage;

/**
 * Creates XMP package
*/
public final class XmpPackageFactory
{
    /**
     * The case comments in createPackage (0 Dublin Core, 1 pdf, 2 Photoshop, 8 basic schema)
     * follow this list's order, so reordering or inserting entries here shifts which package a URI
     * receives.
     */
    private static final h knownNamespaces = new h("http://purl.org/dc/elements/1.1/",
            "http://ns.adobe.com/pdf/1.3/", "http://ns.adobe.com/photoshop/1.0/", "https://dicom.nema.org/medical/dicom/", "https://products.aspose.com/imaging/",
            "http://ns.adobe.com/xmp/1.0/DynamicMedia/", "http://ns.adobe.com/xap/1.0/mm/", "http://ns.adobe.com/xap/1.0/rights/", "http://ns.adobe.com/xap/1.0/");

    public static XmpPackage createPackage(String prefix, String namespaceUri, boolean validate)
    {
        if (aV.b(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
        }

        if (aV.b(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri", "NamespaceURI could not be null or empty");
        }

        // With validate false, any URI that passes the earlier check skips this one, and an
        // unknown URI still gets a generic package from the default case.
        if (validate && !bj.b(namespaceUri, 1))
        {
            throw new ArgumentException("NamespaceURI is not valid", "namespaceUri");
        }

        // Only case 8 and the default pass prefix and namespaceUri on. The other cases build
        // packages with no arguments, so the caller's prefix is not handed to them.
        switch (knownNamespaces.a(namespaceUri))
        {

            //Dublin Core schema
            case 0:

                return new DublinCorePackage();
            //pdf schema
            case 1:

                return new PdfPackage();
            //Adobe Photoshop
            case 2:

                return new PhotoshopPackage();
            case 3:

                return new DicomPackage();
            case 4:

                // Case 4 builds the class imported as c rather than one of the named schema
                // packages.
                return new c();
            case 5:

                return new XmpDynamicMediaPackage();
            case 6:

                return new XmpMediaManagementPackage();
            case 7:

                return new XmpRightsManagementPackage();
            // Basic Schema
            case 8:

                return new XmpBasicPackage(prefix, namespaceUri);
            // unknown namespace: generic package
            default:

                return new XmpPackage(prefix, namespaceUri);
        }
    }

    /**
     * Private so the factory is reached only through its static method.
     */
    private XmpPackageFactory()
    {
    }
}
