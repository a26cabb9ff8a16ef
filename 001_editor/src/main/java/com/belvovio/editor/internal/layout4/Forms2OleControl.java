package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Base of the embedded Forms 2.0 controls (check box, text box, combo box, ...). Their properties
 * live in the "contents" stream of the control's OLE storage; subclasses read and write that stream.
 */
public abstract class Forms2OleControl extends OleControl
{
    /**
     * GUID that starts every picture (StdPicture) stored in the properties stream.
     */
    static final Guid2 CLASS_ID = new Guid2("0be35204-8f91-11ce-9de3-00aa004bb851");

    private static final String CONTENTS_STREAM_NAME = "contents";

    protected ControlOptions propertyTable;

    Forms2OleControl(String name)
    {
        this(name, null);
    }

    /**
     * A null table gets a new empty one.
     */
    Forms2OleControl(String name, ControlOptions propertyTable)
    {
        super(name);
        this.propertyTable = (propertyTable != null) ? propertyTable : new ControlOptions();
    }

    /**
     * Creates the control of the given type (the values getType returns).
     */
    static Forms2OleControl create(int type, String name)
    {
        switch (type)
        {
            case 0:
                return new OleControlShape2(name);
            case 1:
                return new FormControlRecord(name);
            case 2:
                return new EmbeddedObjectShape(name);
            case 3:
                return new OleObjectNode(name);
            case 4:
                return new OleObject(name);
            case 5:
                return new ObjectFrameRecord(name);
            case 6:
                return new OleObjectShape(name);
            case 9:
                return new ListControl(name);
            case 10:
                return new OleControlRecord(name);
            case 11:
                return new ButtonOleControl(name);
            case 12:
                return new PageSetupRecord(name);
            case 14:
                return new OleControlShape(name);
            default:
                // Frame, multi page and form have no control class here.
                throw new IllegalStateException(StringFormatter.format("Unsupported Forms 2.0 control type: {0}", type));
        }
    }

    /**
     * Gets the prog id of a Forms 2.0 control CLSID, "" for any other CLSID.
     */
    static String getProgIdFromClsid(String clsid)
    {
        switch (clsid.toLowerCase())
        {
            case OPTION_BUTTON_CONTROL_CLSID:
                return "Forms.OptionButton.1";
            case LABEL_CONTROL_CLSID:
                return "Forms.Label.1";
            case TEXT_BOX_CONTROL_CLSID:
                return "Forms.TextBox.1";
            case CHECK_BOX_CONTROL_CLSID:
                return "Forms.CheckBox.1";
            case TOGGLE_BUTTON_CONTROL_CLSID:
                return "Forms.ToggleButton.1";
            case SPIN_BUTTON_CONTROL_CLSID:
                return "Forms.SpinButton.1";
            case COMBO_BOX_CONTROL_CLSID:
                return "Forms.ComboBox.1";
            case COMMAND_BUTTON_CONTROL_CLSID:
                return "Forms.CommandButton.1";
            case IMAGE_CONTROL_CLSID:
                return "Forms.Image.1";
            case SCROLL_BAR_CONTROL_CLSID:
                return "Forms.ScrollBar.1";
            case TAB_STRIP_CONTROL_CLSID:
                return "Forms.TabStrip.1";
            case LIST_BOX_CONTROL_CLSID:
                return "Forms.ListBox.1";
            case FORM_CONTROL_CLSID:
                return "Forms.Form.1";
            case FRAME_CONTROL_CLSID:
                return "Forms.Frame.1";
            case MULTI_PAGE_CONTROL_CLSID:
                return "Forms.MultiPage.1";
            default:
                return "";
        }
    }

    /**
     * Reads the properties of the attached storage's "contents" stream.
     */
    @Override
    void setStorage(OleStorage storage) throws Exception
    {
        super.setStorage(storage);
        ByteStream2 contents = storage.getStreamOrNull(CONTENTS_STREAM_NAME);
        if (contents != null)
        {
            contents.setPosition(0);
            readProperties(new BinaryReader2(contents));
        }
    }

    /**
     * Writes the properties as the "contents" stream of a new storage.
     */
    @Override
    void writeData(OleStorage storage) throws Exception
    {
        ByteStream2 contents = new ByteStream2();
        writeProperties(new BinaryWriter(contents));
        contents.setPosition(0);
        storage.addStream(CONTENTS_STREAM_NAME, contents);
    }

    @Override
    protected String getProgId()
    {
        return getProgIdFromClsid(getClsidVirtual());
    }

    /**
     * Reads the control's properties stream.
     */
    abstract void readProperties(BinaryReader2 reader) throws Exception;

    /**
     * Writes the control's properties stream and returns the number of bytes written.
     */
    abstract int writeProperties(BinaryWriter writer) throws Exception;

    /**
     * Gets the kind of this control (0 option button ... 14 list box).
     */
    public abstract int getType();

    /**
     * Gets the index of this control's CLSID in the form's CLSID cache.
     */
    abstract int getClsidCacheIndex();

    /**
     * Sets the size (property 31025).
     */
    final void setSize(Dimensions2 size)
    {
        propertyTable.put(31025, size);
    }

    /**
     * Enabled is bit 1 of the various property bits (31010).
     */
    public boolean getEnabled()
    {
        return (((Integer) propertyTable.get(31010)) & 0x2) != 0;
    }

    public String getCaption()
    {
        return (String) propertyTable.get(31015);
    }

    public String getValue()
    {
        return (String) propertyTable.get(31030);
    }

    public String getGroupName()
    {
        return (String) propertyTable.get(31155);
    }

    final byte[] getPicture()
    {
        return (byte[]) propertyTable.get(31060);
    }

    final byte[] getMouseIcon()
    {
        return (byte[]) propertyTable.get(31070);
    }

    //#region Site properties (written for the control by its parent form)

    final String getTag()
    {
        return (String) propertyTable.get(31305);
    }

    final String getControlTipText()
    {
        return (String) propertyTable.get(31310);
    }

    final String getRuntimeLicKey()
    {
        return (String) propertyTable.get(31315);
    }

    final String getControlSource()
    {
        return (String) propertyTable.get(31320);
    }

    final String getRowSource()
    {
        return (String) propertyTable.get(31325);
    }

    //#endregion
}
