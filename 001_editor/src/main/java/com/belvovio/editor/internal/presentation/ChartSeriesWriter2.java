/*
 * Copies embedded font data into an OPC package and links it. writeSeriesPoints walks the font
 * descriptors and looks up each family in the embedded font collection. It then makes sure the
 * font's part exists through writeSeriesEntry and adds a relationship: to the package root for
 * italic descriptors, otherwise to the given relationships part. writeSeriesEntry creates the part
 * only when no part of that name exists yet, and copies the font's stored relationships onto it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.opc.contenttypes.CustomPart;
import com.belvovio.editor.internal.opc.contenttypes.OpcPackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ChartSeriesWriter2 {
    public static void writeSeriesPoints(RelationshipsPart opcResource, EmbeddedResourceCollection fonts, List<FontDescriptor2> fd) {
        Iterator<FontDescriptor2> tempVar = fd.iterator();
        try {
            while (tempVar.hasNext()) {
                FontDescriptor2 family = tempVar.next();
                // Descriptors whose family has no embedded font are skipped without error.
                EmbeddedFont font = fonts.find(family.getFamily());
                if (font != null) {
                    // Must run before the italic branch, which fetches the part by font name and
                    // needs it to exist; a second descriptor for the same font reuses the existing
                    // part but still adds its relationship.
                    writeSeriesEntry(opcResource.getPackage(), font);

                    if (family.getItalic()) {
                        opcResource.getPackage().getRootRelationships()
                                .addPart(opcResource.getPackage().getPart(font.getName()));
                    } else {
                        opcResource.getRelationships()
                                .add(family.getName(), family.getPath(), family.getFamily(),
                                        family.getKind());
                    }
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this happens even
            // when the loop throws.
            if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class)) {
                ((IDisposable) tempVar).dispose();
            }
        }
    }

    public static void writeSeriesEntry(OpcPackageBase opcPkg, EmbeddedFont font) {
        // Keeps a font that has already been written from being added as a duplicate part.
        if (opcPkg.getPart(font.getName()) == null) {
            CustomPart contentpart = new CustomPart(font.getAltName(), font.getPath());
            RelationshipsPart part = opcPkg.addPart(font.getName(), null, contentpart, font.getData());
            opcPkg.addPartName(part.getPartName());
            if (font.getHandle() != null) {
                Iterator<Relationship> tempVar = font.getHandle().iterator();
                try {
                    while (tempVar.hasNext()) {
                        Relationship subitem = tempVar.next();
                        // The relationships collection is created on the first copied
                        // relationship, so nothing is created for a font whose handle is empty.
                        if (part.getRelationships() == null) {
                            part.createRelationships();
                        }

                        part.getRelationships().add(subitem.getRelationshipId(), subitem.getPartName(),
                                subitem.getTargetUri(), subitem.getTargetMode());
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class)) {
                        ((IDisposable) tempVar).dispose();
                    }
                }
            }
        }
    }
}
