package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import java.util.Map;

final class PropertySetWriter
{
	private BuiltInDocumentProperties builtInProperties;
	private CustomDocumentProperties customProperties;
	
	private com.belvovio.editor.internal.core.api.words.internal.PropertySection summarySection;
	private com.belvovio.editor.internal.core.api.words.internal.PropertySection docSummarySection;
	private com.belvovio.editor.internal.core.api.words.internal.PropertySection customSection;
	private int nextPropertyId;
	private boolean presentationFlag;
	private static com.belvovio.editor.internal.core.api.words.internal.DateTime epoch = new com.belvovio.editor.internal.core.api.words.internal.DateTime(1601, 1, 1);
	private IWarningCallback warningCallback;
	
	private static com.belvovio.editor.internal.core.api.words.internal.IdNameMap summaryPropertyIds;
	
	private static com.belvovio.editor.internal.core.api.words.internal.IdNameMap docSummaryPropertyIds;
	
	private static final com.belvovio.editor.internal.core.api.words.internal.StringSwitch builtInPropertyNames = new com.belvovio.editor.internal.core.api.words.internal.StringSwitch
	(
			"Title", // 0x00
			"Subject", // 0x01
			"Author", // 0x02
			"Keywords", // 0x03
			"Comments", // 0x04
			"Template", // 0x05
			"LastSavedBy", // 0x06
			"LastPrinted", // 0x07
			"CreateTime", // 0x08
			"LastSavedTime", // 0x09
			"Pages", // 0x0A
			"Words", // 0x0B
			"Characters", // 0x0C
			"Security", // 0x0D
			"NameOfApplication", // 0x0E
			"RevisionNumber", // 0x0F
			"TotalEditingTime", // 0x10
			"Category", // 0x11
			"Bytes", // 0x12
			"Lines", // 0x13
			"Paragraphs", // 0x14
			"HeadingPairs", // 0x15
			"TitlesOfParts", // 0x16
			"Manager", // 0x17
			"Company", // 0x18
			"LinksUpToDate", // 0x19
			"CharactersWithSpaces", // 0x1A
			"Version", // 0x1B
			"ContentStatus", // 0x1C
			"ContentType", // 0x1D
			"Language", // 0x1E
			"DocumentVersion", // 0x1F
			"HyperlinkBase", // 0x20
			"Thumbnail" // 0x21
	);
	
	static
	{
		summaryPropertyIds = new com.belvovio.editor.internal.core.api.words.internal.IdNameMap();
		summaryPropertyIds.add(23, "Version");
		summaryPropertyIds.add(0x11, "CharactersWithSpaces");
		summaryPropertyIds.add(2, "Category");
		summaryPropertyIds.add(4, "Bytes");
		summaryPropertyIds.add(5, "Lines");
		summaryPropertyIds.add(6, "Paragraphs");
		summaryPropertyIds.add(12, "HeadingPairs");
		summaryPropertyIds.add(13, "TitlesOfParts");
		summaryPropertyIds.add(14, "Manager");
		summaryPropertyIds.add(15, "Company");
		summaryPropertyIds.add(16, "LinksUpToDate");
		summaryPropertyIds.add(27, "ContentStatus");
		summaryPropertyIds.add(26, "ContentType");
		summaryPropertyIds.add(28, "Language");
		summaryPropertyIds.add(29, "DocumentVersion");
		
		docSummaryPropertyIds = new com.belvovio.editor.internal.core.api.words.internal.IdNameMap();
		docSummaryPropertyIds.add(2, "Title");
		docSummaryPropertyIds.add(3, "Subject");
		docSummaryPropertyIds.add(4, "Author");
		docSummaryPropertyIds.add(5, "Keywords");
		docSummaryPropertyIds.add(6, "Comments");
		docSummaryPropertyIds.add(7, "Template");
		docSummaryPropertyIds.add(8, "LastSavedBy");
		docSummaryPropertyIds.add(11, "LastPrinted");
		docSummaryPropertyIds.add(12, "CreateTime");
		docSummaryPropertyIds.add(13, "LastSavedTime");
		docSummaryPropertyIds.add(14, "Pages");
		docSummaryPropertyIds.add(15, "Words");
		docSummaryPropertyIds.add(0x10, "Characters");
		docSummaryPropertyIds.add(0x13, "Security");
		docSummaryPropertyIds.add(0x12, "NameOfApplication");
	}
	
	PropertySetWriter()
	{
	}
	
	PropertySetWriter(IWarningCallback warningCallback)
	{
		this.warningCallback = warningCallback;
	}
	
	final void read(com.belvovio.editor.internal.support.internal.CompoundFile compoundFile,
			BuiltInDocumentProperties builtInProperties, CustomDocumentProperties customProperties) throws Exception
	{
		readStreams(
				compoundFile.getStream("\u0005SummaryInformation"),
				compoundFile.getStream("\u0005DocumentSummaryInformation"),
				builtInProperties,
				customProperties);
	}
	
	final void readStreams(com.belvovio.editor.internal.support.internal.DataStream summaryInfo, com.belvovio.editor.internal.support.internal.DataStream docSummaryInfo,
			BuiltInDocumentProperties builtInProperties, CustomDocumentProperties customProperties) throws Exception
	{
		this.builtInProperties = builtInProperties;
		this.customProperties = customProperties;
		
		readSummarySection(summaryInfo);
		this.readDocSummarySection(docSummaryInfo);
	}
	
	private void readSummarySection(com.belvovio.editor.internal.support.internal.DataStream summaryInfo) throws Exception
	{
		if (summaryInfo == null || summaryInfo.length() == 0)
			return;
		
		com.belvovio.editor.internal.core.api.words.internal.PropertySet summarySet = new com.belvovio.editor.internal.core.api.words.internal.PropertySet(summaryInfo, 1);
		if (summarySet.getSections().size() == 0)
			return;
		
		com.belvovio.editor.internal.core.api.words.internal.PropertySection summarySection = summarySet.getSections().get(0);
		com.belvovio.editor.internal.core.api.words.internal.PropertyList properties = summarySection.getProperties();
		for (int i = 0; i < properties.getCount(); i++)
		{
			com.belvovio.editor.internal.core.api.words.internal.PropertyEntry p = properties.get(i);
			switch (p.getId())
			{
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 18:
					addProperty(docSummaryPropertyIds.nameOf(p.getId()), p.getValue(), 4);
					break;
					
				case 9:
					if (p.getValue() instanceof String)
					{
						int revisionNumber = com.belvovio.editor.internal.core.api.words.internal.IntParser.tryParseInt((String) p.getValue());
						if (revisionNumber != Integer.MIN_VALUE)
							addProperty("RevisionNumber", revisionNumber, 3);
						else
							logWarning("Invalid revision number.");
					}
					break;
					
				case 10:
					if (p.getValue() instanceof com.belvovio.editor.internal.core.api.words.internal.DateTime)
						addProperty("TotalEditingTime",
								getEditingMinutes((com.belvovio.editor.internal.core.api.words.internal.DateTime) p.getValue()), 3);
					else
						logWarning("Invalid DateTime property, ignored.");
					break;
	
				case 11:
				case 12:
				case 13:
					addProperty(docSummaryPropertyIds.nameOf(p.getId()), p.getValue(), 1);
					break;
					
				case 14:
				case 15:
				case 16:
				case 19:
					addProperty(docSummaryPropertyIds.nameOf(p.getId()), p.getValue(), 3);
					break;
					
				case 1:
					break;
					
				case 17:
					logWarning("Unsupported document property 0x{0:x4}, ignored.", p.getId());
					break;
					
				default:
					logWarning("Unsupported document property 0x{0:x4}, ignored.", p.getId());
					break;
			}
		}
	}
	
	private void readDocSummarySection(com.belvovio.editor.internal.support.internal.DataStream docSummaryInfo) throws Exception
	{
		if (docSummaryInfo == null || docSummaryInfo.length() == 0)
			return;
		
		com.belvovio.editor.internal.core.api.words.internal.PropertySet docSummarySet = new com.belvovio.editor.internal.core.api.words.internal.PropertySet(docSummaryInfo, 2);
		for (com.belvovio.editor.internal.core.api.words.internal.PropertySection section : docSummarySet.getSections())
		{
			if (section.getFormatId().equals(com.belvovio.editor.internal.core.api.words.internal.PropertySection.docSummaryFmtId))
				readPowerPointSection(section.getProperties());
			else
				readProperties(section.getProperties());
		}
		
		// Replace a placeholder title with the first part title.
		if (builtInProperties.contains("Title")
				&& com.belvovio.editor.internal.core.api.words.internal.StringComparison.equalsIgnoreCase(builtInProperties.getTitle(), com.belvovio.editor.internal.core.api.words.internal.PropertySection.placeholderTitle)
				&& builtInProperties.getTitlesOfParts().length > 0)
			builtInProperties.setTitle(builtInProperties.getTitlesOfParts()[0]);
		
		if (!presentationFlag)
			builtInProperties.propertyStore = null;
	}
	
	/**
	 * Reads the properties of the document summary section.
	 *
	 * @param properties Property set.
	 */
	private void readPowerPointSection(com.belvovio.editor.internal.core.api.words.internal.PropertyList properties)
	{
		for (int i = 0; i < properties.getCount(); i++)
		{
			com.belvovio.editor.internal.core.api.words.internal.PropertyEntry p = properties.get(i);
			switch (p.getId())
			{
				case 2:
				case 14:
				case 15:
				case 26:
				case 27:
				case 28:
				case 29:
					addProperty(summaryPropertyIds.nameOf(p.getId()), p.getValue(), 4);
					break;
					
				case 4:
				case 5:
				case 6:
				case 17:
				case 23:
					addProperty(summaryPropertyIds.nameOf(p.getId()), p.getValue(), 3);
					break;
					
				case 12: // HeadingPairs
					addProperty("HeadingPairs", p.getValue(), 6);
					break;
					
				case 13: // TitlesOfParts
					addProperty("TitlesOfParts", p.getValue(), 5);
					break;
					
				case 16: // LinksUpToDate
					addProperty("LinksUpToDate", p.getValue(), 0);
					break;
					
				case 22:
					presentationFlag = (Boolean) p.getValue();
					break;
					
				case 21:
					logWarning("Unsupported document property 0x{0:x4}, ignored.", p.getId());
					break;
					
				case 20:
				case 1:
					break;
					
				case 19:
					logWarning("Unsupported document property 0x{0:x4}, ignored.", p.getId());
					break;
					
				case 3:
				case 7:
				case 8:
				case 9:
				case 11:
					logWarning("Unsupported PowerPoint property 0x{0:x4}, ignored.", p.getId());
					break;
					
				default:
					logWarning("Unsupported document property 0x{0:x4}, ignored.", p.getId());
					break;
			}
		}
	}
	
	// Adds the built-in property only when the value has the expected property type.
	private void addProperty(String name, Object value, int type)
	{
		if (DocumentProperty.typeOf(value) == type)
			builtInProperties.put(name, value);
	}
	
	private void readProperties(com.belvovio.editor.internal.core.api.words.internal.PropertyList properties) throws Exception
	{
		// Keep property ID in order to bind name for property.
		com.belvovio.editor.internal.support.internal.IntKeyMap<DocumentProperty> propertiesById = new com.belvovio.editor.internal.support.internal.IntKeyMap();
		// Keep links in order to bind target for property.
		HashMap<Integer, String> linkNames = new HashMap<Integer, String>();
		
		for (int i = 0; i < properties.getCount(); i++)
		{
			com.belvovio.editor.internal.core.api.words.internal.PropertyEntry prop = properties.get(i);
			if ("_PID_LINKBASE".equals(prop.getName()))
			{
				if (prop.getValue() instanceof byte[])
				{
					byte[] linkBaseBytes = (byte[]) prop.getValue();
					String linkBase = com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.unicode().getString(linkBaseBytes, 0, linkBaseBytes.length - 2);
					builtInProperties.setHyperlinkBase(linkBase);
				}
				else if (prop.getValue() instanceof String)
				{
					String linkBase = (String) prop.getValue();
					builtInProperties.setHyperlinkBase(linkBase);
				}
			}
			else if ((prop.getId() & 0x1000000) != 0)
			{
				int linkTargetId = prop.getId() & ~0x1000000;
				if (prop.getValue() instanceof String)
					linkNames.put(linkTargetId, (String) prop.getValue());
			}
			else if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(prop.getName()))
			{
				logWarning("Document property without name found, ignored.");
			}
			else if ("_PID_HLINKS".equals(prop.getName()))
			{
				byte[] propBytes;
				propBytes = com.belvovio.editor.internal.core.api.words.internal.TypeConverter.convert(prop.getValue(), byte[].class);
				if (propBytes != null)
					builtInProperties.propertyStore = new StringTable(propBytes);
				else
					logWarning("Invalid _PID_HLINKS property, ignored.");
			}
			else
			{
				//custom property
				DocumentProperty customProp = customProperties.create(prop.getName(), prop.getValue());
				propertiesById.set(prop.getId(), customProp);
			}
		}
		
		// Now bind the link targets to the custom properties.
		for (Map.Entry<Integer, String> entry : linkNames.entrySet())
		{
			DocumentProperty prop = propertiesById.get(entry.getKey());
			if (prop != null)
				prop.setLinkTarget(entry.getValue());
		}
	}
	
	final void write(BuiltInDocumentProperties builtInProperties,
			CustomDocumentProperties customProperties, com.belvovio.editor.internal.support.internal.CompoundFile compoundFile) throws Exception
	{
		this.builtInProperties = builtInProperties;
		this.customProperties = customProperties;
		
		com.belvovio.editor.internal.core.api.words.internal.PropertySet summarySet = new com.belvovio.editor.internal.core.api.words.internal.PropertySet();
		this.summarySection = new com.belvovio.editor.internal.core.api.words.internal.PropertySection(com.belvovio.editor.internal.core.api.words.internal.PropertySection.summaryFmtId, 1200);
		summarySet.getSections().add(this.summarySection);
		
		com.belvovio.editor.internal.core.api.words.internal.PropertySet docSummarySet = new com.belvovio.editor.internal.core.api.words.internal.PropertySet();
		this.docSummarySection = new com.belvovio.editor.internal.core.api.words.internal.PropertySection(com.belvovio.editor.internal.core.api.words.internal.PropertySection.docSummaryFmtId, 1200);
		docSummarySet.getSections().add(this.docSummarySection);
		
		this.customSection = new com.belvovio.editor.internal.core.api.words.internal.PropertySection(com.belvovio.editor.internal.core.api.words.internal.PropertySection.customFmtId, 1200);
		docSummarySet.getSections().add(this.customSection);
		
		this.nextPropertyId = 2; // Custom property IDs start at 2.
		
		writeBuiltInProperties();
		writeCustomProperties();
		
		// Don't write an empty section to the stream.
		if (this.customSection.getProperties().getCount() == 0)
			docSummarySet.getSections().remove(this.customSection);
		
		com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream;
		
		stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
		summarySet.writeTo(stream);
		compoundFile.writeStream("\u0005SummaryInformation", stream);
		
		stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
		docSummarySet.writeTo(stream);
		compoundFile.writeStream("\u0005DocumentSummaryInformation", stream);
	}
	
	private void writeBuiltInProperties()
	{
		addDocSummaryProperty(11, false);
		
		for (DocumentProperty prop : builtInProperties)
		{
			switch (builtInPropertyNames.indexOf(prop.getName()))
			{
					case 0: // Title
					case 1: // Subject
					case 2: // Author
					case 3: // Keywords
					case 4: // Comments
					case 5: // Template
					case 6: // Last saved by
					case 7: // Last printed
					case 8: // Create time
					case 9: // Last saved time
					case 10: // Number of pages
					case 11: // Number of words
					case 12: // Number of characters
					case 13: // Security
					case 14: // Name of application
						addSummaryProperty(docSummaryPropertyIds.idOf(prop.getName()), prop.getValue());
						break;
						
					case 15: // Revision number
						addSummaryProperty(9, prop.getValue().toString());
						break;
						
					case 16: // Total editing time
						addSummaryProperty(10, toDateTime((Integer) prop.getValue()));
						break;
						
					case 17: // Category
					case 18: // Bytes
					case 19: // Lines
					case 20: // Paragraphs
					case 21: // HeadingPairs
					case 22: // TitlesOfParts
					case 23: // Manager
					case 24: // Company
					case 25: // LinksUpToDate
					case 26: // CharactersWithSpaces
					case 27: // Version
					case 28: // Content Status
					case 29: // Content Type
					case 30: // Language
					case 31: // Document Version
						// Properties with a source are written with the default value of their type.
						Object value = (prop.getSource() == null) ? prop.getValue() : DocumentProperty.defaultValue(prop.getType());
						addDocSummaryProperty(summaryPropertyIds.idOf(prop.getName()), value);
						break;
						
					case 32: // Hyperlink base
						String serializedBase = prop.getValue().toString();
						if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(serializedBase))
						{
							byte[] bytes = new byte[(serializedBase.length() << 1) + 2];
							com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.unicode().getBytes(serializedBase, 0, serializedBase.length(), bytes, 0);
							addCustomProperty("_PID_LINKBASE", bytes);
						}
						break;
	
					case 33: // Thumbnail
						WarningHelper.warn(warningCallback, 10, "Thumbnail property is not supported in DOC format by Aspose.Words.");
						break;
	
					default:
						throw new IllegalStateException("Unknown built-in property encountered.");
			}
		}
	}
	
	private void addSummaryProperty(int id, Object value)
	{
		this.summarySection.getProperties().add(new com.belvovio.editor.internal.core.api.words.internal.PropertyEntry(id, null, value));
	}
	
	private void addDocSummaryProperty(int id, Object value)
	{
		this.docSummarySection.getProperties().add(new com.belvovio.editor.internal.core.api.words.internal.PropertyEntry(id, null, value));
	}
	
	private int addCustomProperty(String name, Object value)
	{
		int propId = this.nextPropertyId++;
		this.customSection.getProperties().add(new com.belvovio.editor.internal.core.api.words.internal.PropertyEntry(propId, name, value));
		return propId;
	}
	
	private void writeCustomProperties()
	{
		for (DocumentProperty prop : customProperties)
		{
			int propId = addCustomProperty(prop.getName(), prop.getValue());
			if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(prop.getLinkTarget()))
				this.customSection.getProperties().add(new com.belvovio.editor.internal.core.api.words.internal.PropertyEntry(0x1000000 | propId, null, prop.getLinkTarget()));
		}
	}
	
	private static int getEditingMinutes(com.belvovio.editor.internal.core.api.words.internal.DateTime lastSaveDate)
	{
		if (com.belvovio.editor.internal.core.api.words.internal.DateTime.equals(lastSaveDate, com.belvovio.editor.internal.core.api.words.internal.DateTime.ZERO))
			return 0;
	
		com.belvovio.editor.internal.core.api.words.internal.TimeSpan editingTime = com.belvovio.editor.internal.core.api.words.internal.DateTime.subtract(lastSaveDate, epoch);
		double source = editingTime.toDouble();
		return ((source > 0) && (source < 2.147483647E09))
			? (int) source
			: 0;
	}
	
	private static com.belvovio.editor.internal.core.api.words.internal.DateTime toDateTime(int sourceTime)
	{
		if (sourceTime == 0) return com.belvovio.editor.internal.core.api.words.internal.DateTime.ZERO;
		com.belvovio.editor.internal.core.api.words.internal.TimeSpan date = com.belvovio.editor.internal.core.api.words.internal.TimeSpan.fromDays(sourceTime);
		return com.belvovio.editor.internal.core.api.words.internal.DateTime.add(epoch, date);
	}
	
	private void logWarning(String message, Object... args)
	{
		WarningHelper.warn(warningCallback, 10, message, args);
	}
}
