package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Represents a Component Object Model (COM) Object Linking and Embedding (OLE) object.
 *
 */
public class OleFormat
{
    /**
     * All OLE properties live in this shape attribute store, keyed by numeric attribute ids; 4112
     * holds the OLE data provider.
     */
    private ShapeAttributeStore shapeData;
    private IconOnlyParser iconInfo;
    private OlePackage olePackage;

    /**
     * Ctor
     *
     * @param properties Properties collection related to OLE object.
     */
    OleFormat(ShapeAttributeStore properties)
    {
        shapeData = properties;
    }

    /**
     * Saves OLE object using specified stream.
     *
     * @param stream Stream object.
     */
    public void save(OutputStream stream) throws Exception {
		// The data is built in memory first, so nothing reaches the caller's stream if
		// writeToStream throws.
		ByteStream2 byteStream = new ByteStream2();
		
		writeToStream(byteStream);
		
		// Writing leaves the position at the end; rewinding is required or the copy starts past
		// the data.
		byteStream.setPosition(0L);
		
		com.belvovio.editor.internal.support.internal.ListUtil.copy(byteStream, stream);
	}

	private void writeToStream(DataStream stream) throws Exception {
		if (stream == null)
			throw new NullPointerException ("Value cannot be null.\r\nParameter name: stream");

		// Linked objects are rejected before the holder is checked, even when a holder exists.
		if (isLink())
			throw new IllegalStateException("This OLE object is linked, and cannot be saved. Only embedded OLE objects can be saved.");

		final OleEmbedding2 oleEmbedded = getOleHolder();
		if (oleEmbedded == null)
			throw new IllegalStateException("There is no OLE or OOXML object for saving.");

		oleEmbedded.saveForUser(stream, shapeData);
	}

    /**
     * Saves OLE object to specified file.
     *
     * @param fileName File name string.
     */
    public void save(String fileName) throws Exception {
		// The file is created before validation, so if writeToStream throws the file remains,
		// empty or partial; finally closes it in either case.
		final DataStream fileStream = MapUtil.createFile(fileName);
		try {
			writeToStream(fileStream);
		} finally {
			fileStream.close();
		}
	}

    private ByteStream2 getOleStream(String name)
	{
		// Yields null when the holder is not storage-based (for example an OleControl or
		// OleEmbeddedFile).
		if (getOleObject() != null) {
			return getOleObject().getRoot().getStream(name);
		}
		return null;
	}
	
    /**
     * Retrieves entries from OLE stream.
     *
     * @param name The name of a stream.
     */
    public byte[] getOleEntry(String name)
	{
		// With no storage-based OLE object, getOleStream returns null and this throws
		// NullPointerException.
		return getOleStream(name).toByteArray();
    }

    /**
     * Gets raw data in OLE storage.
     *
     */
    public byte[] getRawData() throws Exception {
        // Null when the holder is absent or not storage-based.
        if (getOleObject() == null)
            return null;

        CompoundFile file = new CompoundFile(getOleObject().getRoot());
        ByteStream2 stream = new ByteStream2();

        file.writeTo(stream);

        return stream.toByteArray();
    }

    /**
     * Sets a value that determines whether the OLE object is displayed as an icon.
     *
     * @param value
     */
    final void setOleIcon(boolean value) {
        // The value is stored only when it differs from the default of attribute 826.
        setShapeAttrChecked(826, value);
    }

    private void refreshLinkState() {
        try {
            // Icon display follows the ObjInfo lock flag; checked exceptions are wrapped so
            // setOleHolder needs no throws clause.
            if (getOleObject() != null) {
                ObjInfoRecord objInfo = ObjInfoRecord.readFrom(getOleObject().getRoot());
                if (objInfo != null) {
                    setOleIcon(objInfo.isLocked());
                }
            }
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }

    private Object getShapeAttr(int attr) {
        return shapeData.fetchShapeAttr(attr);
    }
    private void setShapeAttrChecked(int attr, Object value) {
        if (!value.equals(ShapeProperties4.getDefaultValue(826)))
            shapeData.setShapeAttr(826, value);
    }
    private void setShapeAttr(int attr, Object value) {
        shapeData.setShapeAttr(attr, value);
    }

    /**
     * Gets the caption of OLE object. Caption as a string is displayed under icon, if {@link #getOleIcon()} equals true.
     *
     */
    public String getIconCaption() throws Exception {
        // A caption exists only in icon mode: first the parsed icon name, then the native name of
        // a storage-based object, else "".
        if (getOleIcon()) {
            if (getIconInfo() != null && getIconInfo().isValid() && getIconInfo().getIconName() != null)
                return getIconInfo().getIconName();

			OleEmbedding oleEntry = MapUtil.safeCast(getOleHolder(), OleEmbedding.class); 
			
            if (oleEntry != null && oleEntry.hasNativeData())
                return oleEntry.getNativeName();

        }
        return "";
    }

    /**
     * Retrieves suggested extension
     *
     * @return Extension of a suggested file
     */
    public String getSuggestedExtension() throws Exception
    {
        OleEmbedding2 oleEntry;
        if ((oleEntry = getOleHolder()) != null)
            return oleEntry.getExtensionForUser(getProgId());

        return "";
    }

    /**
     * Retrieves suggested file name for saving
     * from OleFormat object. You must add extension for suggested file.
     * If file name stored as data stream (not COM structured storage) then extension
     * added when you executing <c>Save(fileName)</c>.
     *
     * @return Suggested file name
     */
    public String getSuggestedFileName() throws Exception
    {
        OleEmbedding2 oleEntry;
        if ((oleEntry = getOleHolder()) != null)
            return oleEntry.getFileNameForUser();

        return "";
    }

    /**
     * Gets the programmatic identifier of the OLE object.
     *
     */
    public String getProgId() {
        OleEmbedding2 oleEntry;
        if ((oleEntry = getOleHolder()) != null) {
            // Forms 2 controls take their prog id from the CLSID; attribute 4113 is used only for
            // everything else.
            if (oleEntry.isForms2OleControlInternal())
                return Forms2OleControl.getProgIdFromClsid(oleEntry.getClsidInternal());
        }
        return (String) getShapeAttr(4113);
    }
    public void setProgId(String value) {
        MapUtil.checkNotNull(value, "value");
        setShapeAttr(4113, value);
    }

    /**
     * Gets a value that specifies whether the OLE object is linked to a file.
     *
     * @return True if link, false if not.
     */
    public boolean isLink() throws Exception {
        // A link is any non-empty source name, either from attribute 4114 or from a packager
        // object that is itself a link.
        return StringUtils.isNotNullOrEmpty(getSourceFullName());
    }

    /**
     * Gets the path and file name of the document used by the OLE object.
     *
     */
    public String getSourceFullName() throws Exception {
		String source = (String) getShapeAttr(4114);
		
        // The package file name is used only when attribute 4114 is null or empty and the package
        // reports a link.
        if (!StringUtils.isNotNullOrEmpty(source))
            if (getOlePackage() != null)
                if (getOlePackage().isLink())
                    source = getOlePackage().getFileName();

        return source;
    }
    public void setSourceFullName(String value) {
		MapUtil.checkNotNull(value, "value");
        setShapeAttr(4114, value);
    }

    /**
     * Gets the portion of the document used by the OLE object when linking to a document that uses a protocol, such as XML lookup that identifies disparate sources of data.
     *
     */
    public String getSourceItem() {
        return (String) getShapeAttr(4115);
    }
    public void setSourceItem(String value) {
        MapUtil.checkNotNull(value, "value");
        setShapeAttr(4115, value);
    }

    /**
     * Gets the automatic update option for the OLE object.
     *
     * @return _true_ if update is performed automatically.
     */
    public boolean getAutoUpdate() {
        return (Boolean)getShapeAttr(4116);
    }
    public void setAutoUpdate(boolean value) {
        setShapeAttr(4116, value);
    }

    /**
     * Gets a value that determines whether the OLE object is displayed as an icon.
     *
     * @return _true_ if the object is displayed as an icon.
     */
    public boolean getOleIcon() {
        return (Boolean)getShapeAttr(826);
    }

    /**
     * Gets a value that specifies whether linked object is locked or not.
     *
     */
    public boolean isLocked() {
        return (Boolean)getShapeAttr(4117);
    }
    public void isLocked(boolean value) {
        setShapeAttr(4117, value);
    }

    /**
     * Identifies an object type
     *
     */
    final Guid2 getClsidGuid()
	{
		OleEmbedding2 oleEntry = getOleHolder();
		if (oleEntry != null) {
			return new Guid2(oleEntry.getClsidInternal());
		}
		// With no holder the CLSID is the empty GUID, never null.
		return Guid2.EMPTY;
	}

    /**
     * Identifies an object type
     *
     */
    public UUID getClsid()
	{
		return Guid2.toUuid(getClsidGuid());
	}

    /**
     * Gets instance of nested OLE package that used for quick detection of object format and restoring of link.
     * @return OLE package instances, null if {@link #getProgId()} does not specify packager OLE objects.
     */
    public OlePackage getOlePackage() throws Exception {
        // The package is built once and cached. The cache stays null for non-packager prog ids or
        // holders that are not storage-based, so those calls re-check every time.
        if (olePackage == null && StringFormatter.equalsIgnoreCase(getProgId(), FileFormatInfo2.getPackageFormat().progId) && getOleHolder() instanceof OleEmbedding) {
            OleEmbedding oleObject = (OleEmbedding)getOleHolder();

            // Packager is a real OLE object, so read the package from its native data stream
            olePackage = new OlePackage(oleObject);
            Ole10NativeEntry ole10Native;
            if ((ole10Native = Ole10NativeEntry.load(oleObject.getRoot())) != null) {
                // The native data is read with code page 1251.
                CodePage cp1251 = CodePage.forCodePage(1251);
                ByteStream2 bytes = new ByteStream2(ole10Native.getNativeData());
                try {
                    BinaryReader2 rs = new BinaryReader2(bytes , cp1251);
                    try {
                        olePackage.read(rs);
                    } finally { rs.close(); }
                } finally { bytes.close(); }
            }
        }

        return olePackage;
    }

    /**
     * Retrieves underlying OLE object (control, embedded object, etc...)
     *
     * @return OLE control entry
     */
    public OleControl getOleControl() throws Exception {
		OleEmbedding2 oleHolder = getOleHolder();

		// A holder that is already a control is returned as is.
		OleControl control = MapUtil.safeCast(oleHolder, OleControl.class);
		if (control != null) 
			return control;

		OleEmbedding oleEmdedded = MapUtil.safeCast(oleHolder, OleEmbedding.class);
		if (oleEmdedded == null)
			return null;

		// Null when the storage is not marked embedded (see OleControl.createControl).
		control = OleControl.createControl(oleEmdedded.getRoot());

		// The new control replaces the holder under 4112, so later getOleHolder calls return it.
		// This bypasses setOleHolder: the package cache and icon state are not refreshed.
		if (control != null)
			setShapeAttr(4112, control);

		return control;
	}

    /**
     * Data provider for OLE object
     */
    final OleEmbedding2 getOleHolder()
	{
		return (OleEmbedding2)getShapeAttr(4112);
	}

    final void setOleHolder(OleEmbedding2 value)
	{
		if (value == null)
			throw new NullPointerException ("Value cannot be null.\r\nParameter name: value");

		setShapeAttr(4112, value);
		// Clearing the cache makes getOlePackage re-read from the new holder.
		olePackage = null;
		refreshLinkState();
	}

    /**
     * Data provider for OLE object
     */
    final OleEmbedding getOleObject()
	{
		return MapUtil.safeCast(getOleHolder(), OleEmbedding.class);
	}

    /**
     * Data provider for OLE not supported by MS Word and not saved in packager 1.0 entries (like AutoCAD raster image)
     */
    final OleEmbeddedFile getEmbeddedFile()
	{
		return MapUtil.safeCast(getOleHolder(), OleEmbeddedFile.class);
	}

    /**
     * Sets Flags shape property for this object
     *
     * @param value Value from ShapeFlag enum
     */
    final void setShapeFlags(int value)
	{
        setShapeAttr(267, value);
	}

    /**
     * Attribute 4118: the format of a linked object's result, its link type (0 picture, 1 bitmap,
     * 2 HTML, 3 RTF, 4 text, 5 Unicode text, as the LINK field switches p, b, h, r, t and u).
     */
    final int getBorderStyle()
	{
		return (Integer)getShapeAttr(4118);
	}
	final void setBorderStyle(int value)
	{
		setShapeAttr(4118, value);
	}

    final boolean isUnresolvedLink() throws Exception
	{
        // Unresolved means a source name exists but no OLE data is loaded.
        if (isLink() && getOleHolder() == null)
            return true;

        return false;
	}

    final boolean isLinkResolved() throws Exception
	{
        // A link without a packager package counts as unresolved, even when a holder exists.
        if (isLink() && getOlePackage() == null)
            return false;

        return true;
	}

    final int getDisplayMode()
	{
		return (Integer)getShapeAttr(4119);
	}
    final void setDisplayMode(int value)
	{
		setShapeAttr(4119, value);
	}

    private IconOnlyParser getIconInfo() throws Exception
    {
		// The icon data is parsed only once; an invalid parse is kept, so every later call returns
		// null without reparsing.
		if (iconInfo == null) {
			byte[] data = (byte[])shapeData.getDirectShapeAttr(4102);
			iconInfo = new IconOnlyParser(data);
		}
		if (iconInfo.isValid())
			return iconInfo;

		return null;
    }	
}
