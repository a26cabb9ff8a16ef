package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Top-level spreadsheet workbook element.
/// </summary>
public class Workbook2 extends TextElementBase {
    // The child elements of this element.
    private ApplicationProperties fileVersion;
    private FileSharing fileSharing;
    private WorkbookPr workbookPr;
    private WorkbookProtection workbookProtection;
    private BookViews bookViews;
    private Sheets sheets;
    private LayoutGroup functionGroups;
    private ExternalReferenceList externalReferences;
    private DefinedNames definedNames;
    private CalcProperties calcPr;
    private ReferenceHolder oleSize;
    private CustomViewsElement customWorkbookViews;
    private PivotCaches pivotCaches;
    private EmbedShowElement smartTagPr;
    private SmartTagTypes smartTagTypes;
    private WebOptions webPublishing;
    private List<AnimationTarget> fileRecoveryPrs;
    private PublishObjectList webPublishObjects;
    private ExtensionList extLst;

    // The names of the child elements of this element.
    private static final NameIndex childNames = new NameIndex("fileVersion", "fileSharing", "workbookPr",
            "workbookProtection", "bookViews", "sheets", "functionGroups", "externalReferences", "definedNames",
            "calcPr", "oleSize", "customWorkbookViews", "pivotCaches", "smartTagPr", "smartTagTypes", "webPublishing",
            "fileRecoveryPr", "webPublishObjects", "extLst");

    /**
     * Initialises a new instance of the {@code Workbook2}
     * class from the children of the specified element.
     * 
     * @param reader Supplies the element's contents.
     */
    public Workbook2(final XmlReader2 reader) {
        // The list has to exist before readChildren runs, because each <fileRecoveryPr> child is
        // appended to it. Both constructors create it, so it is never null.
        initRecoveryPrs();

        // Returning false hands a child whose name is not in childNames back to readChildren, and
        // no field changes for it. The switch reads the name from the captured reader rather than
        // from the node argument.
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child element is determined by the element's name.
                switch (childNames.indexOf(reader.getLocalName())) {
                // Case numbers are positions in childNames, so inserting or reordering a name
                // there means renumbering every case after it. A repeated single-valued child
                // replaces the one read before it, so the last occurrence wins.
                case 0: {
                    // <fileVersion>.
                    fileVersion = new ApplicationProperties(reader);
                    break;
                }

                case 1: {
                    // <fileSharing>.
                    fileSharing = new FileSharing(reader);
                    break;
                }

                case 2: {
                    // <workbookPr>.
                    workbookPr = new WorkbookPr(reader);
                    break;
                }

                case 3: {
                    // <workbookProtection>.
                    workbookProtection = new WorkbookProtection(reader);
                    break;
                }

                case 4: {
                    // <bookViews>.
                    bookViews = new BookViews(reader);
                    break;
                }

                case 5: {
                    // <sheets>.
                    sheets = new Sheets(reader);
                    break;
                }

                case 6: {
                    // <functionGroups>.
                    functionGroups = new LayoutGroup(reader);
                    break;
                }

                case 7: {
                    // <externalReferences>.
                    externalReferences = new ExternalReferenceList(reader);
                    break;
                }

                case 8: {
                    // <definedNames>.
                    definedNames = new DefinedNames(reader);
                    break;
                }

                case 9: {
                    // <calcPr>.
                    calcPr = new CalcProperties(reader);
                    break;
                }

                case 10: {
                    // <oleSize>.
                    oleSize = new ReferenceHolder(reader);
                    break;
                }

                case 11: {
                    // <customWorkbookViews>.
                    customWorkbookViews = new CustomViewsElement(reader);
                    break;
                }

                case 12: {
                    // <pivotCaches>.
                    pivotCaches = new PivotCaches(reader);
                    break;
                }

                case 13: {
                    // <smartTagPr>.
                    smartTagPr = new EmbedShowElement(reader);
                    break;
                }

                case 14: {
                    // <smartTagTypes>.
                    smartTagTypes = new SmartTagTypes(reader);
                    break;
                }

                case 15: {
                    // <webPublishing>.
                    webPublishing = new WebOptions(reader);
                    break;
                }

                // <fileRecoveryPr> may repeat. Every occurrence is kept, in document order, rather
                // than replacing the previous one.
                case 16: {
                    // <fileRecoveryPr>.
                    AnimationTarget fileRecoveryPr = new AnimationTarget(reader);
                    fileRecoveryPrs.addItem(fileRecoveryPr);
                    break;
                }


                case 17: {
                    // <webPublishObjects>.
                    webPublishObjects = new PublishObjectList(reader);
                    break;
                }

                case 18: {
                    // <extLst>.
                    extLst = new ExtensionList(reader);
                    break;
                }

                default: {
                    return false;
                }
                }

                // True tells readChildren that this child was recognised and read.
                return true;
            }
        });

    }

    /**
     * Initialises a new instance of the {@code Workbook2}
     * class.
     */
    public Workbook2() {
        // With no input, an empty Sheets is supplied because writeElement writes <sheets> without
        // a null check. The reader constructor leaves sheets null when the input has no <sheets>
        // child.
        initRecoveryPrs();
        sheets = new Sheets();
    }

    private void initRecoveryPrs() {
        fileRecoveryPrs = new List<AnimationTarget>();
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // The element is opened in the SpreadsheetML main namespace under the fixed prefix ssml,
        // whatever prefix is passed in. It is closed by writeEndElement at the end of this method,
        // and every child below uses the same prefix.
        writer.writeAttributeValue("ssml", name, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        // The r prefix for the relationships namespace is declared only when it is not already in
        // scope. This gives r-prefixed attributes written inside this element a binding without
        // repeating a declaration an ancestor already made.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // Children are written in the same order as the names in childNames. Optional children
        // that are null are left out of the output.
        if (fileVersion != null) {
            fileVersion.writeElement("ssml", writer, "fileVersion");
        }

        if (fileSharing != null) {
            fileSharing.writeElement("ssml", writer, "fileSharing");
        }

        if (workbookPr != null) {
            workbookPr.writeElement("ssml", writer, "workbookPr");
        }

        if (workbookProtection != null) {
            workbookProtection.writeElement("ssml", writer, "workbookProtection");
        }

        if (bookViews != null) {
            bookViews.writeElement("ssml", writer, "bookViews");
        }

        // sheets must be non-null at this point, since it is the one child written
        // unconditionally.
        sheets.writeElement("ssml", writer, "sheets");

        if (functionGroups != null) {
            functionGroups.writeElement("ssml", writer, "functionGroups");
        }

        if (externalReferences != null) {
            externalReferences.writeElement("ssml", writer, "externalReferences");
        }

        if (definedNames != null) {
            definedNames.writeElement("ssml", writer, "definedNames");
        }

        if (calcPr != null) {
            calcPr.writeElement("ssml", writer, "calcPr");
        }

        if (oleSize != null) {
            oleSize.writeElement("ssml", writer, "oleSize");
        }

        if (customWorkbookViews != null) {
            customWorkbookViews.writeElement("ssml", writer, "customWorkbookViews");
        }

        if (pivotCaches != null) {
            pivotCaches.writeElement("ssml", writer, "pivotCaches");
        }

        if (smartTagPr != null) {
            smartTagPr.writeElement("ssml", writer, "smartTagPr");
        }

        if (smartTagTypes != null) {
            smartTagTypes.writeElement("ssml", writer, "smartTagTypes");
        }

        if (webPublishing != null) {
            webPublishing.writeElement("ssml", writer, "webPublishing");
        }

        // Recovery entries are written one element each, in the order they were read or added. An
        // empty list writes nothing.
        Iterator<AnimationTarget> iterator = fileRecoveryPrs.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "fileRecoveryPr");
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable. Because this is in
            // finally, it is also disposed when writing a child throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }


        if (webPublishObjects != null) {
            webPublishObjects.writeElement("ssml", writer, "webPublishObjects");
        }

        if (extLst != null) {
            extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Sets the value of the <fileVersion> child element.
     */
    public final void setFileVersion(final ApplicationProperties value) {
        // Passing null here and in the other setters drops that child from the output, since
        // writeElement skips null children.
        fileVersion = value;
    }

    /**
     * Sets the value of the <fileSharing> child element.
     */
    public final void setFileSharing(final FileSharing value) {
        fileSharing = value;
    }

    /**
     * Sets the value of the <workbookPr> child element.
     */
    public final void setWorkbookPr(final WorkbookPr value) {
        workbookPr = value;
    }

    /**
     * Sets the value of the <workbookProtection> child element.
     */
    public final void setWorkbookProtection(final WorkbookProtection value) {
        workbookProtection = value;
    }

    /**
     * Sets the value of the <bookViews> child element.
     */
    public final void setBookViews(final BookViews value) {
        bookViews = value;
    }

    /**
     * Sets the value of the <functionGroups> child element.
     */
    public final void setFunctionGroups(final LayoutGroup value) {
        functionGroups = value;
    }

    /**
     * Sets the value of the <externalReferences> child element.
     */
    public final void setExternalReferences(final ExternalReferenceList value) {
        externalReferences = value;
    }

    /**
     * Sets the value of the <definedNames> child element.
     */
    public final void setDefinedNames(final DefinedNames value) {
        definedNames = value;
    }

    /**
     * Sets the value of the <calcPr> child element.
     */
    public final void setCalcPr(final CalcProperties value) {
        calcPr = value;
    }

    /**
     * Sets the value of the <oleSize> child element.
     */
    public final void setOleSize(final ReferenceHolder value) {
        oleSize = value;
    }

    /**
     * Sets the value of the <customWorkbookViews> child element.
     */
    public final void setCustomWorkbookViews(final CustomViewsElement value) {
        customWorkbookViews = value;
    }

    /**
     * Sets the value of the <pivotCaches> child element.
     */
    public final void setPivotCaches(final PivotCaches value) {
        pivotCaches = value;
    }

    /**
     * Sets the value of the <smartTagPr> child element.
     */
    public final void setSmartTagPr(final EmbedShowElement value) {
        smartTagPr = value;
    }

    /**
     * Sets the value of the <smartTagTypes> child element.
     */
    public final void setSmartTagTypes(final SmartTagTypes value) {
        smartTagTypes = value;
    }

    /**
     * Sets the value of the <webPublishing> child element.
     */
    public final void setWebPublishing(final WebOptions value) {
        webPublishing = value;
    }

    /**
     * Adds a <fileRecoveryPr> child element.
     *
     * @param value The added element.
     */
    public final void addFileRecoveryPr(final AnimationTarget value) {
        // The element is appended after any existing entries. There is no duplicate check.
        fileRecoveryPrs.addItem(value);
    }

    /**
     * Sets the value of the <webPublishObjects> child element.
     */
    public final void setWebPublishObjects(final PublishObjectList value) {
        webPublishObjects = value;
    }

    /**
     * Sets the value of the <extLst> child element.
     */
    public final void setExtLst(final ExtensionList value) {
        extLst = value;
    }

    /**
     * Gets the value of the <fileVersion> child element.
     */
    public final ApplicationProperties getFileVersion() {
        return fileVersion;
    }

    /**
     * Gets the value of the <fileSharing> child element.
     */
    public final FileSharing getFileSharing() {
        return fileSharing;
    }

    /**
     * Gets the value of the <workbookPr> child element.
     */
    public final WorkbookPr getWorkbookPr() {
        return workbookPr;
    }

    /**
     * Gets the value of the <workbookProtection> child element.
     */
    public final WorkbookProtection getWorkbookProtection() {
        return workbookProtection;
    }

    /**
     * Gets the value of the <bookViews> child element.
     */
    public final BookViews getBookViews() {
        return bookViews;
    }

    /**
     * Gets the value of the <sheets> child element.
     */
    public final Sheets getSheets() {
        return sheets;
    }

    /**
     * Gets the value of the <functionGroups> child element.
     */
    public final LayoutGroup getFunctionGroups() {
        return functionGroups;
    }

    /**
     * Gets the value of the <externalReferences> child element.
     */
    public final ExternalReferenceList getExternalReferences() {
        return externalReferences;
    }

    /**
     * Gets the value of the <definedNames> child element.
     */
    public final DefinedNames getDefinedNames() {
        return definedNames;
    }

    /**
     * Gets the value of the <calcPr> child element.
     */
    public final CalcProperties getCalcPr() {
        return calcPr;
    }

    /**
     * Gets the value of the <oleSize> child element.
     */
    public final ReferenceHolder getOleSize() {
        return oleSize;
    }

    /**
     * Gets the value of the <customWorkbookViews> child element.
     */
    public final CustomViewsElement getCustomWorkbookViews() {
        return customWorkbookViews;
    }

    /**
     * Gets the value of the <pivotCaches> child element.
     */
    public final PivotCaches getPivotCaches() {
        return pivotCaches;
    }

    /**
     * Gets the value of the <smartTagPr> child element.
     */
    public final EmbedShowElement getSmartTagPr() {
        return smartTagPr;
    }

    /**
     * Gets the value of the <smartTagTypes> child element.
     */
    public final SmartTagTypes getSmartTagTypes() {
        return smartTagTypes;
    }

    /**
     * Gets the value of the <webPublishing> child element.
     */
    public final WebOptions getWebPublishing() {
        return webPublishing;
    }

    /**
     * Gets the value of the <fileRecoveryPr> child elements.
     */
    public final AnimationTarget[] getFileRecoveryPrs() {
        return fileRecoveryPrs.toArray(new AnimationTarget[0]);
    }


    /**
     * Gets the value of the <webPublishObjects> child element.
     */
    public final PublishObjectList getWebPublishObjects() {
        return webPublishObjects;
    }

    /**
     * Gets the value of the <extLst> child element.
     */
    public final ExtensionList getExtLst() {
        return extLst;
    }
}
