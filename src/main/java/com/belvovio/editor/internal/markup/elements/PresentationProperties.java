/*
 * Reads a presentation element's attributes and child elements from an XML reader into fields,
 * lets callers edit them, and writes them back. Both constructors call initDefaults first, so any
 * attribute missing from the input keeps its default, and writeElement leaves out each attribute
 * that still equals its default. One name table serves both the attribute switch (indices 0–11)
 * and the child-element switch (12–26), and the children are written in that same table order.
 * Each child is either built by its own class from the reader or created through an add method
 * that allows only one instance.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Presentation-level PresentationML element: slide and master lists, sizes and document-wide settings.
 */
public class PresentationProperties extends TextElementBase
{
	/**
	 * Zoom is held as a percentage: both "50%" and "50000" read as 50.0, which is also the default
	 * and so is not written.
	 */
	private float zoom;
	private int firstSlideNum;
	private boolean showSpecialPlsOnTitleSld;
	private boolean rtl;
	private boolean removePersonalInfoOnSave;
	private boolean compatMode;
	private boolean strictFirstAndLastChars;
	private boolean embedTrueTypeFonts;
	private boolean saveSubsetFonts;
	private boolean autoCompressPictures;
	/**
	 * On write only the low 32 bits are compared with the default 1, so a seed of 0x100000001
	 * counts as the default and is omitted.
	 */
	private long bookmarkIdSeed;
	
	/**
	 * Null means the conformance attribute is left out on write.
	 */
	private String conformance;
	
	/**
	 * Each child stays null until it is read from input or created through its add or set method,
	 * and writeElement skips null children; the default constructor is the only place that fills
	 * notesSize up front.
	 */
	private SlideMasterIdList slideMasterIdList;
	private NotesMasterIdList notesMasterIdList;
	private HandoutMaster handoutMasterIdList;
	private SlideIdList slideIdList;
	private ShapeSize2 slideSize;
	private ShapeExtent notesSize;
	private ThemeExtensionElement smartTags;
	private EmbeddedFontsElement embeddedFontList;
	private CustomShowList customShowList;
	private DefaultElement photoAlbum;
	private CustomDataList customDataList;
	private DefaultElement kinsoku;
	private ListStyle defaultTextStyle;
	private FileEncryptionInfo modifyVerifier;
	private ExtensionList4 extensionList;
	
	/**
	 * Parses the attributes, then walks the child nodes until this element's own closing tag,
	 * building one object for each recognized child.
	 */
	public PresentationProperties(XmlReader2 reader)
	{
		// Defaults go in before the attributes are read, so only attributes present in the input
		// override them.
		this.initDefaults();
		
		this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value)
			{
				switch(attributeNames.indexOf(name))
				{
					case 0: // serverZoom
						// A trailing '%' marks a plain percentage, parsed from the text before it;
						// otherwise the number is in thousandths of a percent, so "75000" becomes
						// 75.0.
						zoom = (value.charAt(value.length() - 1) == '%') ?
							(float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) :
							XmlConvert.parseFloat(value) / 1000.0F;
						return true;
					case 1: // firstSlideNum
						firstSlideNum = XmlConvert.parseInt(value);
						return true;
					case 2: // showSpecialPlsOnTitleSld
						showSpecialPlsOnTitleSld = XmlConvert.parseBoolean(value);
						return true;
					case 3: // rtl
						rtl = XmlConvert.parseBoolean(value);
						return true;
					case 4: // removePersonalInfoOnSave
						removePersonalInfoOnSave = XmlConvert.parseBoolean(value);
						return true;
					case 5: // compatMode
						compatMode = XmlConvert.parseBoolean(value);
						return true;
					case 6: // strictFirstAndLastChars
						strictFirstAndLastChars = XmlConvert.parseBoolean(value);
						return true;
					case 7: // embedTrueTypeFonts
						embedTrueTypeFonts = XmlConvert.parseBoolean(value);
						return true;
					case 8: // saveSubsetFonts
						saveSubsetFonts = XmlConvert.parseBoolean(value);
						return true;
					case 9: // autoCompressPictures
						autoCompressPictures = XmlConvert.parseBoolean(value);
						return true;
					case 10: // bookmarkIdSeed
						bookmarkIdSeed = parseUnsignedLong(value);
						return true;
					case 11: // conformance
						conformance = value;
						return true;
				}
				
				// Unmatched names are reported as not handled, including the child-element names
				// at indices 12 and above.
				return false;
			}
		});
		
		// A self-closing element has no children and no separate end node for the loop below to
		// stop at.
		if (reader.isEmptyElement())
		{
			return;
		}
		
		// Saved so the loop can recognize the end tag of this element rather than one from a
		// child.
		String rootName = reader.getLocalName();
		
		// When true, the loop examines the current node on its next pass instead of calling read()
		// first.
		boolean mustSkip = false;
		
		// If mustSkip is set and input remains, read() is short-circuited, so the node the reader
		// now sits on is dispatched rather than stepped over. For example, after skip() on an
		// unknown child, the node that follows that child is the next one handled.
		while ((mustSkip && !reader.isEof()) || reader.read())
		{
			// 15: end element
			if (reader.getNodeType() == 15 && StringHelper.isSameName(reader.getLocalName(), rootName))
			{
				break;
			}
			
			// Cleared on each pass, so only the cases below that set it stop the next read.
			mustSkip = false;
			
			// Only element nodes (type 1) are dispatched; every other node type falls through and
			// is ignored.
			switch (reader.getNodeType())
			{
				case 1: // element
					// Child names share the attribute table, so these cases use indices 12–26, and
					// an element named like an attribute lands in default and is skipped.
					switch (attributeNames.indexOf(reader.getLocalName()))
					{
						// A repeated child element replaces the object built from the earlier one.
						case 12: // sldMasterIdLst
							this.slideMasterIdList = new SlideMasterIdList(reader);
							break;
						case 13: // notesMasterIdLst
							this.notesMasterIdList = new NotesMasterIdList(reader);
							break;
						case 14: // handoutMasterIdLst
							this.handoutMasterIdList = new HandoutMaster(reader);
							break;
						case 15: // sldIdLst
							this.slideIdList = new SlideIdList(reader);
							break;
						case 16: // sldSz
							this.slideSize = new ShapeSize2(reader);
							break;
						case 17: // notesSz
							this.notesSize = new ShapeExtent(reader);
							break;
						case 18: // smartTags
							this.smartTags = new ThemeExtensionElement(reader);
							// For smartTags, photoAlbum and kinsoku the loop does not read before
							// its next pass, so their constructors must leave the reader on the
							// node that follows them.
							mustSkip = true;
							break;
						case 19: // embeddedFontLst
							this.embeddedFontList = new EmbeddedFontsElement(reader);
							break;
						case 20: // custShowLst
							this.customShowList = new CustomShowList(reader);
							break;
						case 21: // photoAlbum
							this.photoAlbum = new DefaultElement(reader);
							mustSkip = true;
							break;
						case 22: // custDataLst
							this.customDataList = new CustomDataList(reader);
							break;
						case 23: // kinsoku
							this.kinsoku = new DefaultElement(reader);
							mustSkip = true;
							break;
						case 24: // defaultTextStyle
							this.defaultTextStyle = new ListStyle(reader);
							break;
						case 25: // modifyVerifier
							this.modifyVerifier = new FileEncryptionInfo(reader);
							break;
						case 26: // extLst
							this.extensionList = new ExtensionList4(reader);
							break;
						default:
							// Unknown children are passed over with skip(), and mustSkip keeps the
							// node after them from being read past.
							reader.skip();
							mustSkip = true;
							break;
					}
					break;
			}
		}
	}
	
	/**
	 * Builds an element with default values for code that assembles a presentation
	 * programmatically.
	 */
	public PresentationProperties()
	{
		this.initDefaults();
		
		// writeElement writes notesSz without a null check, so a newly built instance needs this
		// object.
		this.notesSize = new ShapeExtent();
	}
	
	/**
	 * These values must stay in step with the checks in writeElement, which leave out each
	 * attribute equal to its default here, for example zoom 50 or firstSlideNum 1.
	 */
	private void initDefaults()
	{
		this.zoom = 50.0f;
		this.firstSlideNum = 1;
		this.showSpecialPlsOnTitleSld = true;
		this.rtl = false;
		this.removePersonalInfoOnSave = false;
		this.compatMode = false;
		this.strictFirstAndLastChars = true;
		this.embedTrueTypeFonts = false;
		this.saveSubsetFonts = false;
		this.autoCompressPictures = true;
		this.bookmarkIdSeed = 1;
	}
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The element is written with the p prefix and the PresentationML namespace whatever
		// prefix is passed in, and it is closed by writeEndElement at the end, so all attributes
		// must come before the first child.
		writer.writeAttributeValue("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main"); //NON-NLS
		
		// The r and a prefixes are declared only when resolveUri finds no prefix for their
		// namespaces, which avoids declaring them twice.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) //NON-NLS
		{
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); //NON-NLS
		}
		
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) //NON-NLS
		{
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main"); //NON-NLS
		}
		
		if (zoom != 50.0f)
		{
			// Strict output writes a percentage, so 75 becomes "75%"; otherwise zoom is scaled to
			// thousandths and rounded, so 75 becomes "75000". These are the two forms the reading
			// constructor accepts.
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("serverZoom", StringHelper.concat(new String[] { XmlConvert.toString(zoom), "%" })); //NON-NLS
			}
			else
			{
				writer.writeAttributeUri("serverZoom", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(zoom * 1000.0F)), 14))); //NON-NLS
			}
		}
		
		if (firstSlideNum != 1)
		{
			writer.writeAttributeUri("firstSlideNum", XmlConvert.toString(firstSlideNum)); //NON-NLS
		}
		
		if (!showSpecialPlsOnTitleSld)
		{
			// Inside each of these checks the ternary always yields the non-default value: "0" for
			// flags that default to true and "1" for those that default to false.
			writer.writeAttributeUri("showSpecialPlsOnTitleSld", showSpecialPlsOnTitleSld ? "1" : "0"); //NON-NLS
		}
		
		if (rtl)
		{
			writer.writeAttributeUri("rtl", rtl ? "1" : "0"); //NON-NLS
		}
		
		if (removePersonalInfoOnSave)
		{
			writer.writeAttributeUri("removePersonalInfoOnSave", removePersonalInfoOnSave ? "1" : "0"); //NON-NLS
		}
		
		if (compatMode)
		{
			writer.writeAttributeUri("compatMode", compatMode ? "1" : "0"); //NON-NLS
		}
		
		if (!strictFirstAndLastChars)
		{
			writer.writeAttributeUri("strictFirstAndLastChars", strictFirstAndLastChars ? "1" : "0"); //NON-NLS
		}
		
		if (embedTrueTypeFonts)
		{
			writer.writeAttributeUri("embedTrueTypeFonts", embedTrueTypeFonts ? "1" : "0"); //NON-NLS
		}
		
		if (saveSubsetFonts)
		{
			writer.writeAttributeUri("saveSubsetFonts", saveSubsetFonts ? "1" : "0"); //NON-NLS
		}
		
		if (!autoCompressPictures)
		{
			writer.writeAttributeUri("autoCompressPictures", autoCompressPictures ? "1" : "0"); //NON-NLS
		}
		
		// The mask keeps only the low 32 bits, so the attribute is omitted exactly when those bits
		// equal 1.
		if ((0xFFFFFFFFL & this.bookmarkIdSeed) != 1)
		{
			writer.writeAttributeUri("bookmarkIdSeed", XmlConvert.toUnsignedString(this.bookmarkIdSeed)); //NON-NLS
		}
		
		if (this.conformance != null)
		{
			writer.writeAttributeUri("conformance", this.conformance); //NON-NLS
		}
		
		// Children are written in the same order as names 12–26 in the table, so changing this
		// sequence changes the element order in the output.
		if (slideMasterIdList != null)
		{
			slideMasterIdList.writeElement("p", writer, "sldMasterIdLst"); //NON-NLS
		}
		
		if (notesMasterIdList != null)
		{
			notesMasterIdList.writeElement("p", writer, "notesMasterIdLst"); //NON-NLS
		}
		
		if (handoutMasterIdList != null)
		{
			handoutMasterIdList.writeElement("p", writer, "handoutMasterIdLst"); //NON-NLS
		}
		
		if (slideIdList != null)
		{
			slideIdList.writeElement("p", writer, "sldIdLst"); //NON-NLS
		}
		
		if (slideSize != null)
		{
			slideSize.writeElement("p", writer, "sldSz"); //NON-NLS
		}
		
		// Written without a null check, unlike the other children.
		notesSize.writeElement("p", writer, "notesSz"); //NON-NLS
		
		if (smartTags != null)
		{
			smartTags.writeElement("p", writer, "smartTags"); //NON-NLS
		}
		
		if (embeddedFontList != null)
		{
			embeddedFontList.writeElement("p", writer, "embeddedFontLst"); //NON-NLS
		}
		
		if (customShowList != null)
		{
			customShowList.writeElement("p", writer, "custShowLst"); //NON-NLS
		}
		
		if (photoAlbum != null)
		{
			photoAlbum.writeElement("p", writer, "photoAlbum"); //NON-NLS
		}
		
		if (customDataList != null)
		{
			customDataList.writeElement("p", writer, "custDataLst"); //NON-NLS
		}
		
		if (kinsoku != null)
		{
			kinsoku.writeElement("p", writer, "kinsoku"); //NON-NLS
		}
		
		if (defaultTextStyle != null)
		{
			defaultTextStyle.writeElement("p", writer, "defaultTextStyle"); //NON-NLS
		}
		
		if (modifyVerifier != null)
		{
			modifyVerifier.writeElement("p", writer, "modifyVerifier"); //NON-NLS
		}
		
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst"); //NON-NLS
		}
		
		// Closes the element opened at the start of this method, after all children.
		writer.writeEndElement();
	}
	
	/**
	 * Each add method creates its child only if none exists yet, whether the existing one came
	 * from input or from an earlier add, and throws otherwise. The new empty child is returned for
	 * the caller to fill.
	 */
	public final SlideMasterIdList addSlideMasterIdList()
	{
		if (this.slideMasterIdList != null)
		{
			throw new Exception("Only one <sldMasterIdLst> element can be added.");
		}
		
		this.slideMasterIdList = new SlideMasterIdList();
		return this.slideMasterIdList;
	}
	
	public final NotesMasterIdList addNotesMasterIdList()
	{
		if (this.notesMasterIdList != null)
		{
			throw new Exception("Only one <notesMasterIdLst> element can be added.");
		}
		
		this.notesMasterIdList = new NotesMasterIdList();
		return this.notesMasterIdList;
	}
	
	public final HandoutMaster addHandoutMasterIdList()
	{
		if (this.handoutMasterIdList != null)
		{
			throw new Exception("Only one <handoutMasterIdLst> element can be added.");
		}
		
		this.handoutMasterIdList = new HandoutMaster();
		return this.handoutMasterIdList;
	}
	
	public final SlideIdList addSlideIdList()
	{
		if (this.slideIdList != null)
		{
			throw new Exception("Only one <sldIdLst> element can be added.");
		}
		
		this.slideIdList = new SlideIdList();
		return this.slideIdList;
	}
	
	public final ShapeSize2 addSlideSize()
	{
		if (this.slideSize != null)
		{
			throw new Exception("Only one <sldSz> element can be added.");
		}
		
		this.slideSize = new ShapeSize2();
		return this.slideSize;
	}
	
	/**
	 * The argument is cast, so anything other than a ThemeExtensionElement throws
	 * ClassCastException; null clears the child so it is not written.
	 */
	public final void setSmartTags(NamespaceDeclarations namespaceDeclarations)
	{
		this.smartTags = (ThemeExtensionElement)namespaceDeclarations;
	}
	
	public final EmbeddedFontsElement addEmbeddedFontList()
	{
		if (this.embeddedFontList != null)
		{
			throw new Exception("Only one <embeddedFontLst> element can be added.");
		}
		
		this.embeddedFontList = new EmbeddedFontsElement();
		return this.embeddedFontList;
	}
	
	public final CustomShowList addCustomShowList()
	{
		if (this.customShowList != null)
		{
			throw new Exception("Only one <custShowLst> element can be added.");
		}
		
		this.customShowList = new CustomShowList();
		return this.customShowList;
	}
	
	/**
	 * Same cast rule as setSmartTags: the value must be a DefaultElement or null.
	 */
	public final void setPhotoAlbum(NamespaceDeclarations namespaceDeclarations)
	{
		this.photoAlbum = (DefaultElement)namespaceDeclarations;
	}
	
	public final CustomDataList addCustomDataList()
	{
		if (this.customDataList != null)
		{
			throw new Exception("Only one <custDataLst> element can be added.");
		}
		
		this.customDataList = new CustomDataList();
		return this.customDataList;
	}
	
	/**
	 * As with setPhotoAlbum, a non-DefaultElement argument fails the cast.
	 */
	public final void setKinsoku(NamespaceDeclarations namespaceDeclarations)
	{
		this.kinsoku = (DefaultElement)namespaceDeclarations;
	}
	
	public final ListStyle addDefaultTextStyle()
	{
		if (this.defaultTextStyle != null)
		{
			throw new Exception("Only one <defaultTextStyle> element can be added.");
		}
		
		this.defaultTextStyle = new ListStyle();
		return this.defaultTextStyle;
	}
	
	/**
	 * Unlike the add methods, set methods replace any existing child without checking, and null
	 * removes it from the output.
	 */
	public final void setModifyVerifier(FileEncryptionInfo value)
	{
		this.modifyVerifier = value;
	}
	
	/**
	 * Takes the wider ItemGroup type but casts it to ExtensionList4, so any other ItemGroup
	 * subclass throws ClassCastException.
	 */
	public final void setExtensionList(ItemGroup value)
	{
		this.extensionList = (ExtensionList4)value;
	}
	
	/**
	 * The value is in percent, whichever of the two serverZoom forms it was read from.
	 */
	public final float getZoom()
	{
		return this.zoom;
	}
	public final void setZoom(float value)
	{
		this.zoom = value;
	}
	
	public final int getFirstSlideNum()
	{
		return this.firstSlideNum;
	}
	public final void setFirstSlideNum(int value)
	{
		this.firstSlideNum = value;
	}
	
	public final boolean isShowSpecialPlsOnTitleSld()
	{
		return this.showSpecialPlsOnTitleSld;
	}
	public final void setShowSpecialPlsOnTitleSld(boolean value)
	{
		this.showSpecialPlsOnTitleSld = value;
	}
	
	public final boolean isRtl()
	{
		return this.rtl;
	}
	public final void setRtl(boolean value)
	{
		this.rtl = value;
	}
	
	public final boolean isRemovePersonalInfoOnSave()
	{
		return this.removePersonalInfoOnSave;
	}
	public final void setRemovePersonalInfoOnSave(boolean value)
	{
		this.removePersonalInfoOnSave = value;
	}
	
	public final boolean isCompatMode()
	{
		return this.compatMode;
	}
	public final void setCompatMode(boolean value)
	{
		this.compatMode = value;
	}
	
	public final boolean isStrictFirstAndLastChars()
	{
		return this.strictFirstAndLastChars;
	}
	public final void setStrictFirstAndLastChars(boolean value)
	{
		this.strictFirstAndLastChars = value;
	}
	
	public final void setEmbedTrueTypeFonts(boolean value)
	{
		this.embedTrueTypeFonts = value;
	}
	public final boolean isSaveSubsetFonts()
	{
		return this.saveSubsetFonts;
	}
	
	public final void setSaveSubsetFonts(boolean value)
	{
		this.saveSubsetFonts = value;
	}
	
	public final boolean isAutoCompressPictures()
	{
		return this.autoCompressPictures;
	}
	public final void setAutoCompressPictures(boolean value)
	{
		this.autoCompressPictures = value;
	}
	
	/**
	 * Returns the raw long; only its low 32 bits decide whether writeElement emits the attribute.
	 */
	public final long getBookmarkIdSeed()
	{
		return this.bookmarkIdSeed;
	}
	public final void setBookmarkIdSeed(long value)
	{
		this.bookmarkIdSeed = value;
	}
	
	public final void setConformance(String value)
	{
		this.conformance = value;
	}
	
	public final SlideMasterIdList getSlideMasterIdList()
	{
		return this.slideMasterIdList;
	}
	
	public final NotesMasterIdList getNotesMasterIdList()
	{
		return this.notesMasterIdList;
	}
	
	public final HandoutMaster getHandoutMasterIdList()
	{
		return this.handoutMasterIdList;
	}
	
	public final SlideIdList getSlideIdList()
	{
		return this.slideIdList;
	}
	
	public final ShapeSize2 getSlideSize()
	{
		return this.slideSize;
	}
	
	/**
	 * Non-null after the default constructor, but still null after reading input that has no
	 * notesSz child.
	 */
	public final ShapeExtent getNotesSize()
	{
		return this.notesSize;
	}
	
	public final ThemeExtensionElement getSmartTags()
	{
		return this.smartTags;
	}
	
	public final EmbeddedFontsElement getEmbeddedFontList()
	{
		return this.embeddedFontList;
	}
	
	public final CustomShowList getCustomShowList()
	{
		return this.customShowList;
	}
	
	public final DefaultElement getPhotoAlbum()
	{
		return this.photoAlbum;
	}
	
	public final CustomDataList getCustomDataList()
	{
		return this.customDataList;
	}
	
	public final DefaultElement getKinsoku()
	{
		return this.kinsoku;
	}
	
	public final ListStyle getDefaultTextStyle()
	{
		return this.defaultTextStyle;
	}
	
	public final FileEncryptionInfo getModifyVerifier()
	{
		return this.modifyVerifier;
	}
	
	/**
	 * Returns the stored ExtensionList4 through the ItemGroup type that setExtensionList accepts.
	 */
	public final ItemGroup getExtensionList()
	{
		return this.extensionList;
	}
	
	/**
	 * Positions matter here: attribute names sit at 0–11 and child names at 12–26, and both
	 * switches in the constructor rely on these exact indices, so new names belong at the end.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"serverZoom", //NON-NLS
			"firstSlideNum", //NON-NLS
			"showSpecialPlsOnTitleSld", //NON-NLS
			"rtl", //NON-NLS
			"removePersonalInfoOnSave", //NON-NLS
			"compatMode", //NON-NLS
			"strictFirstAndLastChars", //NON-NLS
			"embedTrueTypeFonts", //NON-NLS
			"saveSubsetFonts", //NON-NLS
			"autoCompressPictures", //NON-NLS
			"bookmarkIdSeed", //NON-NLS
			"conformance", //NON-NLS
			"sldMasterIdLst", //NON-NLS
			"notesMasterIdLst", //NON-NLS
			"handoutMasterIdLst", //NON-NLS
			"sldIdLst", //NON-NLS
			"sldSz", //NON-NLS
			"notesSz", //NON-NLS
			"smartTags", //NON-NLS
			"embeddedFontLst", //NON-NLS
			"custShowLst", //NON-NLS
			"photoAlbum", //NON-NLS
			"custDataLst", //NON-NLS
			"kinsoku", //NON-NLS
			"defaultTextStyle", //NON-NLS
			"modifyVerifier", //NON-NLS
			"extLst"); //NON-NLS
}
