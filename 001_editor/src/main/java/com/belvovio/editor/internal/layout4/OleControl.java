/*
 * Maps an OLE structured storage to a control object, and turns a control back into an OLE
 * embedding. createControl first requires the embedded flag in the storage's info record. It then
 * reads the control name, picks a subclass by the position of the storage CLSID in a fixed table,
 * and attaches the storage. getOleObject either rewrites the name into that attached storage or,
 * when none is attached, builds a fresh storage by writing the CompObj entry, a default info
 * record, the name entry and the subclass data, in that order. Subclasses shape that output by
 * overriding the CLSID, user type, prog id, settings and data hooks.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Base class for all OLE controls
 *
 * Derived classes override methods <c>readData</c>, <c>writeData</c>, <c>getDataSize</c>
 */
public class OleControl implements OleEmbedding2
{
    //#region Supported controls

    protected static final String HTML_SELECT_CLSID = "5512d122-5cc6-11cf-8d67-00aa00bdce1d";
    protected static final String HTML_SUBMIT_BUTTON_CLSID = "5512d110-5cc6-11cf-8d67-00aa00bdce1d";
    protected static final String HTML_HIDDEN_CLSID = "5512d11c-5cc6-11cf-8d67-00aa00bdce1d";
    protected static final String HTML_TEXT_CLSID = "5512d11a-5cc6-11cf-8d67-00aa00bdce1d";
    protected static final String OPTION_BUTTON_CONTROL_CLSID = "8bd21d50-ec42-11ce-9e0d-00aa006002f3";
    protected static final String LABEL_CONTROL_CLSID = "978c9e23-d4b0-11ce-bf2d-00aa003f40d0";
    protected static final String TEXT_BOX_CONTROL_CLSID = "8bd21d10-ec42-11ce-9e0d-00aa006002f3";
    protected static final String CHECK_BOX_CONTROL_CLSID = "8bd21d40-ec42-11ce-9e0d-00aa006002f3";
    protected static final String TOGGLE_BUTTON_CONTROL_CLSID = "8bd21d60-ec42-11ce-9e0d-00aa006002f3";
    protected static final String SPIN_BUTTON_CONTROL_CLSID = "79176fb0-b7f2-11ce-97ef-00aa006d2776";
    protected static final String COMBO_BOX_CONTROL_CLSID = "8bd21d30-ec42-11ce-9e0d-00aa006002f3";
    protected static final String COMMAND_BUTTON_CONTROL_CLSID = "d7053240-ce69-11cd-a777-00dd01143c57";
    protected static final String IMAGE_CONTROL_CLSID = "4c599241-6926-101b-9992-00000b65c6f9";
    protected static final String SCROLL_BAR_CONTROL_CLSID = "dfd181e0-5e2f-11ce-a449-00aa004a803d";
    protected static final String TAB_STRIP_CONTROL_CLSID = "eae50eb0-4a62-11ce-bed6-00aa00611080";
    protected static final String LIST_BOX_CONTROL_CLSID = "8bd21d20-ec42-11ce-9e0d-00aa006002f3";
    protected static final String FORM_CONTROL_CLSID = "c62a69f0-16dc-11ce-9e98-00aa00574a4f";
    protected static final String FRAME_CONTROL_CLSID = "6e182020-f460-11ce-9bcd-00aa00608e01";
    protected static final String MULTI_PAGE_CONTROL_CLSID = "46e31370-3f7a-11ce-bed6-00aa00611080";

    //#endregion

    private int controlId;
    /**
     * Control name, set from the storage's name entry (empty when that entry is absent) or by
     * setName, and written back as the name entry each time getOleObject runs.
     */
    private String name;
    /**
     * Storage the control was read from; it is non-null only after setStorage, and it decides
     * which branch getOleObject takes.
     */
    private com.belvovio.editor.internal.support.internal.OleStorage storage;

    /**
     * Order matters here: a CLSID's position in this table is the case label that createControl
     * switches on. Index 0 is the unnamed first entry, 1 to 4 are the HTML controls, and 5 to 19
     * are the remaining constants in declaration order, so inserting or reordering entries shifts
     * every mapping in the switch.
     */
    private static final KeywordTable clsidTable = new KeywordTable(
        "5512d118-5cc6-11cf-8d67-00aa00bdce1d",
        HTML_SELECT_CLSID,
        HTML_SUBMIT_BUTTON_CLSID,
        HTML_HIDDEN_CLSID,
        HTML_TEXT_CLSID,
        OPTION_BUTTON_CONTROL_CLSID,
        LABEL_CONTROL_CLSID,
        TEXT_BOX_CONTROL_CLSID,
        CHECK_BOX_CONTROL_CLSID,
        TOGGLE_BUTTON_CONTROL_CLSID,
        SPIN_BUTTON_CONTROL_CLSID,
        COMBO_BOX_CONTROL_CLSID,
        COMMAND_BUTTON_CONTROL_CLSID,
        IMAGE_CONTROL_CLSID,
        SCROLL_BAR_CONTROL_CLSID,
        TAB_STRIP_CONTROL_CLSID,
        LIST_BOX_CONTROL_CLSID,
        FORM_CONTROL_CLSID,
        FRAME_CONTROL_CLSID,
        MULTI_PAGE_CONTROL_CLSID);

    /**
     * Factory method
     *
     * @param storage OLE storage
     * @return OLE control
     */
    static OleControl createControl(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
        // A storage whose info record is missing or lacks the embedded flag yields null rather
        // than a base control, so callers must handle null.
        if (!isEmbedded(storage))
            return null;

        OleControl control;
        // Read before the switch because every subclass constructor takes the name; a storage
        // without a name entry gives the empty string.
        String name = readOleValue(storage);
        // The storage CLSID is looked up in its string form; for example, the list box CLSID sits
        // at index 16 and produces an OleControlShape.
        switch (clsidTable.indexOf(storage.getClsid().toString())) {
            case 0:
                control = new InputCheckBox(name);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                control = new FormFieldData(name);
                break;  // HTML select, submit button, hidden, text
            case 5:
                control = new OleControlShape2(name);
                break;
            case 6:
                control = new FormControlRecord(name);
                break;
            case 7:
                control = new EmbeddedObjectShape(name);
                break;
            case 8:
                control = new OleObjectNode(name);
                break;
            case 9:
                control = new OleObject(name);
                break;
            case 10:
                control = new ObjectFrameRecord(name);
                break;
            case 11:
                control = new OleObjectShape(name);
                break;
            case 12:
                control = new OleControlRecord(name);
                break;
            case 13:
                control = new ButtonOleControl(name);
                break;
            case 14:
                control = new PageSetupRecord(name);
                break;
            case 15:
                control = new ListControl(name);
                break;
            case 16:
                control = new OleControlShape(name);
                break;
            case 17:
                control = new FormControl(name);
                break;
            case 18:
                control = new CompositeStorageEntry(name);
                break;
            case 19:
                control = new MultiPageControl(name);
                break;
            // Any other index, such as that of a CLSID not found in the table, falls back to a
            // plain OleControl that still receives the storage.
            default:
                control = new OleControl(name);
                break;
        }

        // The storage is attached after construction, so a subclass that overrides setStorage
        // already has its name set.
        control.setStorage(storage);
        return control;
    }

    /**
     * Checks whether specified CLSID supported by Word
     *
     * @param value CLSID string
     * @return True if control supported, false otherwise
     */
    static boolean isForms2Clsid(String value) {
        // Accepts only the 15 constants from OPTION_BUTTON_CONTROL_CLSID through
        // MULTI_PAGE_CONTROL_CLSID, compared ordinally without regard to case, so an upper-case
        // list box CLSID still matches. The four HTML CLSIDs and the unnamed first table entry
        // return false.
        if (StringFormatter.equals(value, OPTION_BUTTON_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, LABEL_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, TEXT_BOX_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, CHECK_BOX_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, TOGGLE_BUTTON_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, SPIN_BUTTON_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, COMBO_BOX_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, COMMAND_BUTTON_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, IMAGE_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, SCROLL_BAR_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, TAB_STRIP_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, LIST_BOX_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, FORM_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, FRAME_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE) ||
            StringFormatter.equals(value, MULTI_PAGE_CONTROL_CLSID, StringComparison2.ORDINAL_IGNORE_CASE))
        {
            return true;
        }

        return false;
    }

    /**
     * Creates <c>OleControl</c> with specified name
     *
     * @param name Control name
     */
    OleControl(String name) {
        this.name = name;
        // Each new control gets a random id; setId can later replace it with the id used by
        // controls in the document body.
        this.controlId = RandomIdSource.randomId();
    }

    /**
     * Sets OLE storage for this control
     *
     * @param storage OLE storage
     */
    void setStorage(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
        // Only stores the reference; no data is read from the storage here.
        this.storage = storage;
    }

    /**
     * Reads data from OLE storage of concrete control
     *
     * @param reader Binary reader
     */
    void readData(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
    }

    /**
     * A base control contributes no data of its own; subclasses report their byte count.
     */
    int getDataSize(BinaryWriter writer) throws Exception {
        return 0;
    }

    /**
     * This base hook writes nothing, so a storage built for a plain control holds only the
     * CompObj, info and name entries.
     */
    void writeData(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
    }

    /**
     * Fills the CompObj entry from the overridable hooks. The base getSettings yields null, so the
     * moniker is null unless a subclass supplies settings.
     */
    private void populateStorage(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
        CompObjEntry compObj = new CompObjEntry();
        compObj.setProgId(getProgId());
        compObj.setClsid(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(getClsidVirtual()));
        compObj.setUserType(getUserType());
        compObj.setMoniker(getSettings());
        compObj.writeTo(storage);
    }

    /**
     * A missing name entry is not an error; the empty string is returned instead.
     */
    private static String readOleValue(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
        OcxNameEntry ocxName;
        if ((ocxName = OcxNameEntry.load(storage)) != null) {
            return ocxName.getValue();
        }

        return "";
    }

    /**
     * True only when an info record exists and bit 0x1000 of its flags is set. For example, flags
     * 0x1004 mask to 0x1000 and give true, while flags 0x0004 mask to 0 and give false.
     */
    private static boolean isEmbedded(com.belvovio.editor.internal.support.internal.OleStorage storage) throws Exception {
        ObjInfoRecord objInfo;
        if ((objInfo = ObjInfoRecord.readFrom(storage)) != null) {
            if ((objInfo.getFlags() & 0x1000) != 0) {
                return true;
            }
        }

        return false;
    }

    //#region Public API
    /**
     * Gets name of this control
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String value) {
        // The check runs before the assignment, so the old name is kept if the check throws.
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNullOrEmpty(value, "Name");
        name = value;
    }

    /**
     * Checks whether CLSID of this control supported by Word
     *
     */
    public boolean isForms2OleControl() {
        // Uses the subclass CLSID rather than the storage's, so the answer depends on which
        // subclass createControl picked.
        return isForms2Clsid(getClsidVirtual());
    }

    /**
     * Null in the base class; a non-null result from a subclass becomes the CompObj moniker in
     * populateStorage.
     */
    ListNumbering2 getSettings() {
        return null;
    }

//#endregion

//#region OleEmbedding2 implementation

    /**
     * Gets this control as OLE object stored in OLE structured storage
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public OleEmbedding getOleObject() throws Exception {
        // If we have storage then just encapsulate it
        if (storage != null) {
            // The current name is written into the existing storage on every call, so a rename
            // through setName shows up in the returned embedding; no other entries are rewritten
            // on this path.
            OcxNameEntry ocxName = new OcxNameEntry(getName());
            ocxName.writeTo(storage);
            return new OleEmbedding(storage);
        }

        // First we create storage and fill it with streams, then use created storage as OLE object data
        com.belvovio.editor.internal.support.internal.OleStorage newStorage = new com.belvovio.editor.internal.support.internal.OleStorage(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(getClsidVirtual()));
        // CompObj goes first, then the info record and the name entry, so subclass data is written
        // after all the standard entries.
        populateStorage(newStorage);

        // A default info record is written here, whereas the attached-storage branch writes no
        // info record at all.
        ObjInfoRecord objectInfo = ObjInfoRecord.createDefault();
        objectInfo.writeTo(newStorage);

        OcxNameEntry ocxNameEntry = new OcxNameEntry(getName());
        ocxNameEntry.writeTo(newStorage);

        // Each call without an attached storage builds a new storage; the result is not kept in
        // the storage field.
        writeData(newStorage);

        return new OleEmbedding(newStorage);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getExtensionForUser(String optionalProgId) {
        // The base class returns an empty extension whatever prog id is passed.
        return "";
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getFileNameForUser() {
        // Controls offer no suggested file name.
        return "";
    }

    /**
     * Saving to a user stream does nothing for controls, and the stream is left as it was.
     */
    @Override
    public void saveForUser(com.belvovio.editor.internal.support.internal.DataStream stream, ShapeAttributeStore sourceShapeError) {
    }

    /**
     * Indicates that this object is OLE control
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isForms2OleControlInternal() {
        // Delegates, so the embedding interface and the public check always give the same answer.
        return isForms2OleControl();
    }

    /**
     * CLSID (class identifier from Registry)
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getClsidInternal() {
        return getClsidVirtual();
    }

    /**
     * MS Word controlId (used for integration with controls on document body)
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getId() {
        // Random unless setId has replaced it.
        return controlId;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setId(int value) {
        controlId = value;
    }

//#endregion

//#region Overrides

    protected String getClsidVirtual() {
        // Subclasses override this to supply their CLSID, which is used for the new storage, the
        // CompObj entry and isForms2OleControl.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.EMPTY.toString();
    }

    /**
     * Empty in the base class; populateStorage writes it into the CompObj entry.
     */
    protected String getUserType() {
        return "";
    }

    /**
     * Empty in the base class; populateStorage writes it into the CompObj entry as the prog id.
     */
    protected String getProgId() {
        return "";
    }

//#endregion
}
