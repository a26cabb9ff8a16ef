/*
 * Maps the extended-properties part of an Office package to and from a DocumentProperties object.
 * readProperties scans the inherited reader for the Properties element in the extended-properties
 * namespace and copies its fields across. writeProperties builds an ExtendedProperties element
 * from the same fields. When a presentation is given, it also adds slide statistics, a format name
 * from the slide size, and the paired heading and title vectors, then writes the element. Each
 * direction is bracketed by its begin and end call on the inherited reader or writer. Both cast
 * the IDocumentProperties argument to DocumentProperties, so any other implementation fails with a
 * ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ExtendedProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.Variant;
import com.belvovio.editor.internal.markup.elements.VariantType;
import com.belvovio.editor.internal.opc.contenttypes.AbstractVmlDrawingPart;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

import java.util.Iterator;

class ExtendedPropertiesSerializer extends AbstractVmlDrawingPart {
    /**
     * The loop reads to the end of the stream and maps only type-1 nodes whose namespace and local
     * name both match. If several Properties elements match, each one overwrites the values copied
     * before it, so the last one wins.
     */
    final void readProperties(IDocumentProperties properties) {
        beginRead();
        while (getReader().read()) {
            if (getReader().nodeType() == 1 && "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties".equals(getReader().namespaceUri()) && "Properties".equals(getReader().localName())) {
                ExtendedProperties props = new ExtendedProperties(getReader());
                DocumentProperties docProps = (DocumentProperties)properties;
                docProps.setNameOfApplication(props.getApplication());
                docProps.setCompany(props.getCompany());
                docProps.setManager(props.getManager());
                docProps.setPresentationFormat(props.getPresentationFormat());
                // The byte flags read as true only when they equal exactly 1; 0, 2 or any other
                // value becomes false.
                docProps.setSharedDoc(props.getSharedDoc() == 1);
                docProps.setApplicationTemplate(props.getTemplate());
                // Masking with 0xFFFFFFFFL treats the stored minute count as unsigned 32-bit. A
                // raw value of -1 therefore becomes 4294967295 minutes, not a negative span.
                docProps.setTotalTime(TimeSpan2.fromUnsignedMinutes(props.getTotalTime() & 0xFFFFFFFFL).copy());
                docProps.setHyperlinkBase(props.getHyperlinkBase());
                docProps.setAppVersion(props.getAppVersion());
                docProps.setScaleCrop(props.getScaleCrop() == 1);
                docProps.setLinksUpToDate(props.getLinksUpToDate() == 1);
            }
        }
        endRead();
    }

    /**
     * presentation may be null. In that case only the property fields are written: there are no
     * counts, no heading pairs or titles, and the presentation format stays the one taken from
     * docProps.
     */
    final void writeProperties(IDocumentProperties properties, IPresentation presentation) {
        beginWrite();
        ExtendedProperties props = new ExtendedProperties();

        DocumentProperties docProps = (DocumentProperties)properties;

        // The application name is a fixed literal, so a name read by readProperties is not written
        // back.
        props.setApplication(StringHelper.intern("Aspose.Slides for Java"));
        String[] versionParts = StringHelper.split("23.3", '.');
        // Major and minor come from literals, and only the third split part is used. "23.3" splits
        // into two parts, so the third value is 0. The two-digit padding then yields "23.0300".
        props.setAppVersion(StringHelper.format("{0:00}.{1:00}{2:00}", new Object[]{Integer.valueOf(23), Integer.valueOf(3), Integer.valueOf(versionParts.length > 2 ? Int32.parse(versionParts[2]) : 0)}));
        props.setCompany(docProps.getCompany());
        props.setManager(properties.getManager());
        props.setPresentationFormat(docProps.getPresentationFormat());
        props.setSharedDoc(docProps.getSharedDoc() ? (byte)1 : (byte)0);
        props.setTemplate(docProps.getApplicationTemplate());
        // The fractional minute count of the stored TimeSpan is converted back to an unsigned
        // long, the reverse of the mask applied in readProperties.
        props.setTotalTime(TypeHelper.toUnsignedLong(Double.valueOf(docProps.getTotalTime().getTotalMinutes()), 14));
        props.setHyperlinkBase(docProps.getHyperlinkBase());
        props.setScaleCrop(docProps.isScaleCrop() ? (byte)1 : (byte)0);
        props.setLinksUpToDate(docProps.isLinksUpToDate() ? (byte)1 : (byte)0);
        // HyperlinksChanged is always written as 0, whatever was read.
        props.setHyperlinksChanged((byte)0);

        if (presentation != null) {
            int slideSizeType = presentation.getSlideSize().getType();
            // Slide-size type 6 keeps the format string from docProps. Every other type replaces
            // it with a fixed name, and codes with no case become "Custom".
            if (slideSizeType != 6) {
                props.setPresentationFormat(getPresentationFormatName(slideSizeType));
            }

            PresentationStatistics stat = new PresentationStatistics(presentation);
            props.setSlides(stat.getSlideCount());
            props.setNotes(stat.getNotesSlides());
            props.setHiddenSlides(stat.getHiddenSlides());
            props.setParagraphs(stat.getParagraphCount());
            props.setMmClips(stat.getMediaCount());

            // Heading pairs start at size 0. Each addIntVariant call adds two entries, so the
            // three calls below end at size 6.
            VariantType heading = props.addHeadingPairs().getVariantType();
            heading.setSize(0L);
            heading.setBaseType(1);

            addIntVariant(heading, "Fonts used", stat.getFontNames().size());
            addIntVariant(heading, "Theme", 1);
            addIntVariant(heading, "Slide Titles", stat.getSlideTitles().size());

            // Titles must follow the same order as the heading counts above: every font name, then
            // one theme name, then every slide title. Each heading count has to equal the length
            // of its run of titles, and reordering either block would make them disagree.
            VariantType titles = props.addTitlesOfParts().getVariantType();
            titles.setBaseType(12);
            titles.setSize(0L);

            Iterator fontIterator = stat.getFontNames().iterator();
            try {
                while(fontIterator.hasNext()) {
                    String font = (String)fontIterator.next();
                    addStringVariant(titles, font);
                }
            } finally {
                // The finally block disposes the iterator when it implements IDisposable, even if
                // adding a title throws part-way.
                if (TypeHelper.isInstanceOf(fontIterator, IDisposable.class)) {
                    ((IDisposable)fontIterator).dispose();
                }
            }

            addStringVariant(titles, presentation.getMasterTheme().getName());
            Iterator titleIterator = stat.getSlideTitles().iterator();
            try {
                while(titleIterator.hasNext()) {
                    String title = (String)titleIterator.next();
                    addStringVariant(titles, title);
                }
            } finally {
                if (TypeHelper.isInstanceOf(titleIterator, IDisposable.class)) {
                    ((IDisposable)titleIterator).dispose();
                }
            }
        }

        props.writeElement(null, getWriter(), "Properties");
        endWrite();
    }

    /**
     * Appends one lpstr variant and raises the vector size by one, keeping the size equal to the
     * number of titles.
     */
    private void addStringVariant(VariantType titles, String title) {
        titles.addVariant(new NamedObject("lpstr", title));
        titles.setSize(titles.getSize() + 1L);
    }

    /**
     * Writes a name and a count as two consecutive variants. The size is kept as unsigned 32-bit
     * and grows by two: 0 becomes 2, then 4.
     */
    private void addIntVariant(VariantType heading, String name, int count) {
        ((Variant)heading.addElement("variant").getElement()).addChild("lpstr").setText(name);
        ((Variant)heading.addElement("variant").getElement()).addChild("i4").setValue(Integer.valueOf(count));
        heading.setSize((heading.getSize() & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
    }

    /**
     * Fetches the owner part's writer before delegating the whole write to writeProperties.
     */
    final void saveProperties(IDocumentProperties properties, IPresentation presentation) {
        this.getOwnerPart().getWriter();
        this.writeProperties(properties, presentation);
    }

    /**
     * Codes 0 to 5 and 7 to 16 have fixed names. Code 6 has no case and falls to "Custom" along
     * with any unknown code, but writeProperties never passes 6.
     */
    private static String getPresentationFormatName(int type) {
        switch (type) {
            case 0:
                return "On-screen Show (4:3)";
            case 1:
                return "Letter Paper (8.5x11 in)";
            case 2:
                return "A4 Paper (210x297 mm)";
            case 3:
                return "35mm Slides";
            case 4:
                return "Overhead";
            case 5:
                return "Banner";
            case 7:
                return "Ledger Paper (11x17 in)";
            case 8:
                return "A3 Paper (297x420 mm)";
            case 9:
                return "B4 (ISO) Paper (250x353 mm)";
            case 10:
                return "B5 (ISO) Paper (176x250 mm)";
            case 11:
                return "B4 (JIS) Paper (257x364 mm)";
            case 12:
                return "B5 (JIS) Paper (182x257 mm)";
            case 13:
                return "HagakiCard (4x6 in)";
            case 14:
                return "On-screen Show (16:9)";
            case 15:
                return "On-screen Show (16:10)";
            case 16:
                return "Widescreen";
            default:
                return "Custom";
        }
    }

    public ExtendedPropertiesSerializer(RelationshipsPart part, BasePartHolder relatedItem) {
        super(part, relatedItem);
    }

    public ExtendedPropertiesSerializer(RelationshipsPart part, RelationshipContainerBase baseElement) {
        super(part, baseElement);
    }
}
