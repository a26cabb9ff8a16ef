/*
 * Holds a package's parts and sorts each added part into single slots or lists by its content
 * type. Either constructor first starts the package, by loading from a stream or by creating a
 * root part, and then creates any of the five lists that is still null. addPart looks up the
 * content type in KNOWN_CONTENT_TYPES and uses the index it gets back to choose the slot or list.
 * toBytes writes all parts into a zip and returns its bytes.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PackagePartCollection extends OpcPackageBase {
    private RelationshipsPart mainPart;
    private RelationshipsPart corePart;
    private RelationshipsPart workbookPart;
    private RelationshipsPart sharedStringsPart;
    private RelationshipsPart documentPropertiesPart;
    private List<RelationshipsPart> drawingParts;
    private List<RelationshipsPart> chartParts;
    private List<RelationshipsPart> diagramParts;
    private List<RelationshipsPart> otherParts;
    private List<RelationshipsPart> customXmlParts;
    /**
     * addPart switches on the position in this list, not on the string: 0 goes to mainPart, 1–5 to
     * drawingParts, 6 to chartParts, 7–11 to diagramParts, 12 to corePart, 13–14 to otherParts, 15
     * to workbookPart, 16 to sharedStringsPart, 17 to customXmlParts and 18 to
     * documentPropertiesPart. Index 19 is accepted but stored nowhere. Inserting or reordering an
     * entry shifts every mapping after it.
     */
    private static final NameIndex KNOWN_CONTENT_TYPES = new NameIndex(
        "application/vnd.ms-office.DrsDownRev+xml",
        "application/vnd.ms-office.DrsShape+xml",
        "application/vnd.ms-office.DrsConnector+xml",
        "application/vnd.ms-office.DrsE2oDoc+xml",
        "application/vnd.ms-office.DrsPicture+xml",
        "application/vnd.ms-office.DrsInk+xml",

        "application/vnd.openxmlformats-officedocument.drawingml.chart+xml",

        "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml",
        "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml",
        "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml",
        "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml",
        "application/vnd.ms-office.drawingml.diagramDrawing+xml",

        "application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",

        "application/vnd.openxmlformats-officedocument.theme+xml",
        "application/vnd.openxmlformats-officedocument.themeOverride+xml",
        "application/vnd.openxmlformats-officedocument.themeManager+xml",

        "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml",

        "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",

        "application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml",

        "application/inkml+xml"


    );

    /**
     * loadPackage runs before the checks below, and any list still null afterwards is created
     * here.
     */
    public PackagePartCollection(SeekableStream seekableStream, VoidCallback openCompletedCallback) {
        loadPackage(seekableStream, openCompletedCallback);

        if (drawingParts == null) {
            drawingParts = new List<RelationshipsPart>();
        }
        if (otherParts == null) {
            otherParts = new List<RelationshipsPart>();
        }
        if (customXmlParts == null) {
            customXmlParts = new List<RelationshipsPart>();
        }
        if (chartParts == null) {
            chartParts = new List<RelationshipsPart>();
        }
        if (diagramParts == null) {
            diagramParts = new List<RelationshipsPart>();
        }
    }

    /**
     * Starts a new package by creating the root part and then makes sure the five lists exist.
     */
    public PackagePartCollection() {
        createRootPart();
        if (drawingParts == null) {
            drawingParts = new List<RelationshipsPart>();
        }
        if (otherParts == null) {
            otherParts = new List<RelationshipsPart>();
        }
        if (customXmlParts == null) {
            customXmlParts = new List<RelationshipsPart>();
        }
        if (chartParts == null) {
            chartParts = new List<RelationshipsPart>();
        }
        if (diagramParts == null) {
            diagramParts = new List<RelationshipsPart>();
        }
    }

    /**
     * Set by addPart for the content type at index 0. It is null until such a part is added, and a
     * later one replaces it.
     */
    public final RelationshipsPart getMainPart() {
        return mainPart;
    }

    /**
     * Holds the parts at indices 1–5 and is non-null once a constructor has finished.
     */
    public final List<RelationshipsPart> getDrawingParts() {
        return drawingParts;
    }

    public final RelationshipsPart getCorePart() {
        return corePart;
    }

    public final RelationshipsPart getWorkbookPart() {
        return workbookPart;
    }

    public final RelationshipsPart getSharedStringsPart() {
        return sharedStringsPart;
    }

    public final List<RelationshipsPart> getOtherParts() {
        return otherParts;
    }

    public final List<RelationshipsPart> getCustomXmlParts() {
        return customXmlParts;
    }

    public final RelationshipsPart getDocumentPropertiesPart() {
        return documentPropertiesPart;
    }

    /**
     * Adds the parts in iteration order through addPart, so single-slot fields end up holding the
     * last matching part. The iterator is disposed if it implements IDisposable.
     */
    @Override
    public void addParts(IGenericList<RelationshipsPart> parts) {
        Iterator iterator = parts.iterator();
        try {
            while (iterator.hasNext()) {
                addPart((RelationshipsPart) iterator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sorts one part by the content type of ensureLoaded(). The lists are created here too,
     * because the constructor checks may not have run yet when this is called.
     */
    @Override
    public void addPart(RelationshipsPart part) {
        if (drawingParts == null) {
            drawingParts = new List<RelationshipsPart>();
        }
        if (otherParts == null) {
            otherParts = new List<RelationshipsPart>();
        }
        if (customXmlParts == null) {
            customXmlParts = new List<RelationshipsPart>();
        }
        if (chartParts == null) {
            chartParts = new List<RelationshipsPart>();
        }
        if (diagramParts == null) {
            diagramParts = new List<RelationshipsPart>();
        }

        // Only NamespacedPart instances are sorted. A content type outside the table falls to the
        // default case and throws NotImplementedException.
        if (TypeHelper.isInstance2(part.ensureLoaded(), NamespacedPart.class)) {
            switch (KNOWN_CONTENT_TYPES.indexOf(part.ensureLoaded().getContentType())) {
                // The single-slot cases overwrite, so a second part of the same type replaces the
                // first.
                case 0:
                    mainPart = part;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    drawingParts.addItem(part);
                    break;
                case 6:
                    chartParts.addItem(part);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    diagramParts.addItem(part);
                    break;
                case 12:
                    corePart = part;
                    break;
                case 13:
                case 14:
                    otherParts.addItem(part);
                    break;
                case 15:
                    workbookPart = part;
                    break;
                case 16:
                    sharedStringsPart = part;
                    break;
                case 17:
                    customXmlParts.addItem(part);
                    break;
                case 18:
                    documentPropertiesPart = part;
                    break;
                case 19:
                    break;
                default:
                    throw new NotImplementedException(StringHelper.concat(new String[]{"We haven't processing for the part entry with type = ", part.ensureLoaded().toString()}));
            }
        } else {
            if (part.ensureLoaded() == null) {
                part.setPartType(new UnknownPart());
            }
        }
    }

    /**
     * writeParts fills a ZipTarget, which is then serialised into a memory stream and returned as
     * one byte array.
     */
    public final byte[] toBytes() {
        ZipTarget zipTarget = new ZipTarget();
        writeParts(zipTarget);
        MemoryStream2 resultStream = new MemoryStream2();
        zipTarget.writeTo(resultStream);
        return resultStream.toArray();
    }
}
