/*
 * Exposes the XMP metadata of a document as a string-keyed dictionary of XmpValue entries backed
 * by a list of packets. Packets come from parsed XML, where an element preceded by an xpacket
 * processing instruction carrying a fixed id becomes a packet, or from a date-stamped template, or
 * from an empty fallback packet. Writing wraps each packet back in begin and end xpacket
 * instructions. Every field, namespace and extension-schema operation acts on the current packet,
 * which getCurrentPacket picks lazily as index 0 unless selectPacket chose another, and new nodes
 * are bound to the shared packet document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmpnode;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.XmpField;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionObject;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionProperty;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionSchema;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.convert.WriterSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlProcessingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfAConverter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfUaValidator;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.ValidatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.OwnedStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/*
	Class that contains all XMP data of the document. 
 */
public class XmpMetadata implements IGenericDictionary {

    private static final Logger logger = DebugUtil.createLogger(XmpMetadata.class.getName());
    
    
	/**
	 * Shared document that new packets and field nodes are created against; loadPackets replaces
	 * it with a fresh XmpDocument before collecting, so packets found in one load all share that
	 * new instance.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpDocument packet = null;
	/**
	 * Packets in the order they were found or added; writeTo emits them in this order and the
	 * indexes used by selectPacket, writePacketTo and addPacket refer to it.
	 */
	private GenericList<XmpRdfNames> packets = new GenericList<XmpRdfNames>();
	
	/*
	   Initializes a new instance of the Metadata class. 
	 */
	public XmpMetadata() {
		// The default instance starts with exactly one empty packet, so getCurrentPacket never
		// returns null here.
		this.packet = new com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpDocument();

		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = new com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata(this.packet);
		this.packets.addItem(rdfMetadata);
	}
	
	/*
	   Initializes a new instance of the Metadata class. 
	    @param xmlData XML data.
	 */
	public XmpMetadata(com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpDocument xmlData) {
		this.packet = new com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpDocument();
		// Load options are cleared on the caller's document before its child nodes are scanned.
		xmlData.setLoadOptions((XmlLoadOptions) null);
		// If the document holds no element marked by an xpacket instruction, the list stays empty
		// and getCurrentPacket returns null, unlike the stream constructor, which adds a fallback
		// packet.
		loadPackets(xmlData);
	}
	
	/*
	   Initializes a new instance of the XmpMetadata class. 
	    @param creationDate Date written into the template.
	    @param pdfFormat Pdf format.
	 */
	public XmpMetadata(DateTime2 creationDate, PdfFormat pdfFormat) {
		XmpDocument doc = new XmpDocument();
		// Formatting with the invariant culture keeps the stamped date independent of the
		// machine's locale.
		String formattedTime = creationDate.format(CultureInfo2.getInvariantCulture());

		// Kind 0 fills the full template with time, part name and conformance; kind 1 fills the
		// part template with time and part number; any other kind uses the basic template with the
		// time only.
		switch (ValidatorBase.getValidatorKind(pdfFormat)) {
			case 0: {
				String part = PdfAConverter.getPartName(pdfFormat);
				String conformance = PdfAConverter.getConformance(pdfFormat);
				doc.loadXml(StringUtil.format(XmpTemplates.TEMPLATE_FULL, new Object[]{formattedTime, part, conformance}));
				break;
			}
			case 1: {
				String part = PdfUaValidator.getPdfUaPartNumber(pdfFormat);
				doc.loadXml(StringUtil.format(XmpTemplates.TEMPLATE_PART, new Object[]{formattedTime, part}));
				break;
			}
			default: {
				doc.loadXml(StringUtil.format(XmpTemplates.TEMPLATE_BASIC, new Object[]{formattedTime}));
				break;
			}
		}

		// The template text is expected to contain the xpacket marker, since only marked elements
		// become packets.
		loadPackets(doc);
	}
	
	/*
	   Replaces the packets with the update template stamped with the given date.
	    @param utcDateTime Date written into the template.
	 */
	public void loadFromSource(DateTime2 utcDateTime) {
		XmpDocument xmp = new XmpDocument();
		String xml = StringUtil.format(XmpTemplates.TEMPLATE_UPDATE, new Object[]{utcDateTime.format(CultureInfo2.getInvariantCulture())});

		xmp.loadXml(xml);
		// loadPackets appends to the list without clearing it, so packets already present remain
		// and an earlier selectPacket choice is kept.
		loadPackets(xmp);
	}

	/*
	   Initializes a new instance of the Metadata class. 
	    @param fileName File name.
	 */
	public XmpMetadata(String fileName) {
		// open an existing file for reading
		this(new FileStream2(fileName, 3, 1));
	}

	/*
	   Initializes a new instance of the Metadata class. 
	    @param stream Stream. 
	 */
	public XmpMetadata(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream) {
		this.packet = new com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpDocument();
		this.load(stream);
	}
	
	/**
	 * Loads packets from the stream, disposing the wrapping OwnedStream in all cases, and
	 * guarantees at least one packet on return even when parsing fails.
	 */
	private void load(com.belvovio.editor.internal.c.a.ms.System.IO.Stream stream){
	    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.OwnedStream ownedStream =
	    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.OwnedStream(stream, true);

	    try
	    {
	        XmpDocument doc = new XmpDocument();
	        try
	        {
	            // A failure here skips loadPackets, so this.packet keeps the document made by the
	            // constructor and only the fallback at the end adds a packet.
	            doc.load(ownedStream);
	            loadPackets(doc);
	            // Fallback when no xpacket-marked element was found: each top-level element node
	            // of the document is tried as a packet.
	            if(this.packets.size() == 0)
	            {
	                for (XmlNode metaNode : (Iterable<XmlNode>) doc.getChildNodes())
	                {
	                    // element node
	                    if (metaNode.getNodeType() == 1)
	                    {
	                        try
	                        {
	                        	// A node that this constructor rejects with SystemException2 is
	                        	// logged and skipped, so other top-level elements still get a
	                        	// chance.
	                        	com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = new
	                        	com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata(metaNode, packet);
	                            this.packets.addItem(rdfMetadata);
	                        }
	                        catch (SystemException2 ignored)
	                        {
	    		                logger.log(Level.INFO, "Exception occur", ignored);
	                        	DoubleUtil.logError(ignored);
	                        }
	                    }
	                }
	            }
	        }
	        catch(Exception exc)
	        {
	            // Any other failure during parsing is logged and swallowed; the caller gets an
	            // instance with whatever packets were collected plus the fallback below.
	            logger.log(Level.INFO, "Exception occur", exc);
	                	DoubleUtil.logError(exc);
	        }
	    }
	    finally
	    {
	        if (ownedStream != null) ownedStream.dispose();
	    }

	    // Guarantees a non-empty list so that getCurrentPacket returns a packet after loading from
	    // a stream.
	    if (this.packets.size() == 0)
	    {
	        this.packets.addItem(new XmpRdfMetadata(this.packet));
	    }

	}

	public int getCurrentIndex() {
		return this.packets.indexOf(this.getCurrentPacket());
	}
	
	/*
	   Add namespace in metadata.
	    @param prefix The prefix of namespace.
	    @param uri The uri represent the metadata.  
	 */
	public void setEntry(String prefix, String uri) {
		this.getCurrentPacket().addNamespace(prefix, uri);
	}

	/*
	   Add a schema to the current packet.
	 */
	public void setEntryWithSubValue(String prefix, String schema, String uri) {
		this.getCurrentPacket().addSchema(prefix, schema, uri);
	}

	/*
	   Get namespace uri specified by a namespace prefix.
	    @param prefix The prefix of namespace to retrieve.
	    @return If exist return namespace, else null. 
	 */
	public String getValue(String prefix) {
		return getValueInternal(prefix, false);
	}

	public String getNamespaceUri(String key){
		return this.getCurrentPacket().getNamespaceUri(key);
	}

	/**
	 * RDF packets resolve the prefix through getNamespaceOf with the isUrl flag; other packet
	 * kinds ignore the flag and use getNamespace.
	 */
	final String getValueInternal(String prefix, boolean isUrl) {
		if (TypeHelper.isInstanceOf(this.getCurrentPacket(), XmpRdfMetadata.class)) {
			return TypeHelper.cast(this.getCurrentPacket(), XmpRdfMetadata.class).getNamespaceOf(prefix, isUrl);
		} else {
			return this.getCurrentPacket().getNamespace(prefix);
		}
	}
	
	public final RdfDocument getRootNode() {
		return this.getCurrentPacket().getMetaNode();
	}

	public IGenericDictionary<String, XmpPdfAExtensionSchema> getSchemas() {
		// Schemas exist only on RDF packets; the method returns null when the cast gives null.
		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = TypeHelper.cast(this.getCurrentPacket(), com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata.class);
		return rdfMetadata == null ? null : rdfMetadata.getSchemas();
	}
	
	/*
	   Save on disk, can serialize to xmp file.
	    @param fileName File name.
	    @param utcDateTime Value passed to the writer's declaration.
	 */
	public void saveToFile(String fileName, String utcDateTime) {
		// create the file with write access
		FileStream2 fs = new FileStream2(fileName, 2, 2);
		// The stream is disposed in finally, so it is released even when writing throws.
		try {
			this.writeTo(fs, utcDateTime);
		}
		finally {
			if (fs != null) {
				fs.dispose();
			}
		}
	}
	
	/*
	   Save on disk packet by index, can serialize to xmp file.
	    @param fileName File name.
	    @param index Index of the packet to save.
	 */
	public void saveToFileByIndex(String fileName, int index) {
		// create the file with write access
		FileStream2 fs = new FileStream2(fileName, 2, 2);
		try {
			this.writePacketTo(fs, index);
		}
		finally {
			if (fs != null) {
				fs.dispose();
			}
		}
	}
	
	/**
	 * Writes every packet, not only the current one, after a single declaration, each wrapped in
	 * its own xpacket instructions by writePacket.
	 */
	public void writeTo(Stream stream, String utcDateTime) {
	    XmlWriter xmlWriter = new ElementWriter(stream, TextEncoding.getDefaultEncoding());
	    xmlWriter.writeDeclaration(utcDateTime);

	    for (XmpRdfNames packet : this.packets) {
	        this.writePacket(xmlWriter, packet);
	    }

	    xmlWriter.flush();
	    xmlWriter.close();
	}
	
	/**
	 * Writes only the packet at the given index, with no declaration, no indentation and a single
	 * space and newline as the configured separators; the index must be valid for the packet list.
	 */
	public void writePacketTo(Stream stream, int index) {
		XmpRdfNames packet = this.packets.get_Item(index);
	
		WriterSettings writerSettings = new WriterSettings();
		writerSettings.setCloseOutput(true);
		writerSettings.setOmitDuplicateNamespaces(true);
		writerSettings.setIndentChars(" ");
		writerSettings.setNewLineChars("\n");
		writerSettings.setEncoding(new UTF8Encoding(false));
		writerSettings.setIndenting(false);
	
		XmlWriter xmlWriter = ElementWriter.create(stream, writerSettings);
	    this.writePacket(xmlWriter, packet);
	    xmlWriter.close();
	}
	
	/**
	 * Scans top-level children, skipping processing instructions (node type 7) such as the xpacket
	 * markers themselves, and appends every marked element found below them.
	 */
	private void loadPackets(XmlDocument doc) {
	    this.packet = new XmpDocument();
	    for (XmlNode metaNode : (Iterable<XmlNode>) doc.getChildNodes()) {
	        // skip processing instructions
	        if (metaNode.getNodeType() != 7) {
	            this.collectPackets(metaNode, this.packet);
	        }
	    }
	}
	
	/**
	 * A node whose own previous sibling is the marker becomes one packet and is not searched
	 * further; otherwise each child is tested the same way and unmarked children with children of
	 * their own are searched recursively.
	 */
	private void collectPackets(XmlNode node, XmpDocument doc) {
		XmlNode prev = node.getPreviousSibling();
		// The marker must be an xpacket instruction whose data carries the same id string that
		// writePacket emits, so files written here load back as the same packets.
		if ((prev != null) && (prev instanceof XmlProcessingInstruction) && ("xpacket".equals(((XmlProcessingInstruction) prev).getName()))
				&& NumberFormatter.hasId(prev.getData(), "W5M0MpCehiHzreSzNTczkc9d")) {
			XmpRdfMetadata rdfMetadata = new XmpRdfMetadata(node, doc);
			this.packets.addItem(rdfMetadata);
			return;
		}

		for (XmlNode metaNode : (Iterable<XmlNode>) node.getChildNodes()) {
			prev = metaNode.getPreviousSibling();
			if ((prev != null) && (prev instanceof XmlProcessingInstruction) && ("xpacket".equals(((XmlProcessingInstruction) prev).getName()))
					&& NumberFormatter.hasId(prev.getData(), "W5M0MpCehiHzreSzNTczkc9d")) {
				XmpRdfMetadata rdfMetadata = new XmpRdfMetadata(metaNode, doc);
				this.packets.addItem(rdfMetadata);
			} else {
				if (metaNode.hasChildNodes()) {
					// The recursive call re-tests metaNode's previous sibling, which already
					// failed above, and then goes on to its children, so nested packets at any
					// depth are found.
					this.collectPackets(metaNode, doc);
				}
			}
		}
	}
	
	/**
	 * Emits begin instruction, packet node, end instruction in that order; the begin attribute
	 * carries the U+FEFF byte order mark character and the end attribute is r.
	 */
	private void writePacket(XmlWriter writer, XmpRdfNames packet) {
		XmpDocument internalDoc = new XmpDocument();
		internalDoc.createProcessingInstruction("xpacket",
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.format("begin=\"{0}\" id=\"W5M0MpCehiHzreSzNTczkc9d\"",
						new Object[]{Character.valueOf('\uFEFF')})).writeTo(writer);
		packet.toNode().writeTo(writer);
		internalDoc.createProcessingInstruction("xpacket", "end=\"r\"").writeTo(writer);
	}

	/*
	   Check if exists key from xmp metadata.
	    @param key The key to check by entry names table.
	    @return If exist return true, else false. 
	 */
	public boolean hasField(String key) {
		if (this.getCurrentPacket() == null) {
			return false;
		}

		// Linear scan of the current packet by field name; the first match decides.
		for (XmpChild current : this.getCurrentPacket()) {
			if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.equals(current.getField().getName(), key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only checks via containsInSchema whether the pair is already in a schema; nothing is added
	 * here, and a non-RDF or missing packet yields false.
	 */
	boolean tryAddExtension(String key, XmpPdfAExtensionObject value) {
		if (this.getCurrentPacket() == null) {
			return false;
		}

		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = TypeHelper.cast(this.getCurrentPacket(), com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata.class);
		return (rdfMetadata != null) ? rdfMetadata.containsInSchema(key, value) : false;
	}

	/*
	   Add a string value to the metadata.
	    @param key Entry option by property type.
	    @param value A string value to add.	 
	 */
	public void setObject(String key, Object value) {
		this.setValue(key, new XmpValue(value));
	}
	
	/**
	 * Builds a field node from a prefixed key and appends it to the current packet; it does not
	 * remove an earlier field with the same key, which replaceValue does first.
	 */
	public void setValue(String key, XmpValue value) {
		if (key == null) {
			throw new ArgumentNullException2("key");
		}
		if (value == null) {
			throw new ArgumentNullException2("value");
		}

		// The key must split into exactly two parts, for example dc:title gives prefix dc and name
		// title; a bare title gives one part and throws.
		String[] parts = StringUtil.split(key, ':');
		if (parts.length != 2) {
			throw new ArgumentException2("Key is not valid."); 
		}

		// The prefix must already map to a non-empty namespace in the current packet, for example
		// via setEntry, otherwise the field cannot be built.
		String uri = this.getCurrentPacket().getNamespace(parts[0]);
		if ((uri == null) || StringUtil.equals(uri, "")) {
			throw new ArgumentException2("Unknown prefix. Need to call method RegisterNamespaceURI"); 
		}

		XmpField field = InternalHelper.createField(parts[0], parts[1], uri, value);
		// The node is created against the shared packet document so it belongs to the same
		// document as the other nodes built here.
		this.getCurrentPacket().add(XmpNodeBase.createNodeFromField(field, this.getCurrentPacket(), this.packet));
	}
	
	public void setExtension(String key, XmpPdfAExtensionObject value) {
		if (value == null) {
			throw new ArgumentNullException2("value");
		}
	
		// Extensions go only to RDF packets; on other packet kinds the call does nothing.
		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = TypeHelper.cast(this.getCurrentPacket(), com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata.class);
		if (rdfMetadata != null) {
			rdfMetadata.addToSchema(key, value);
		}
	}
	
	@Override
	public void clear() {
		// Iterates the array from toArray4 rather than the packet itself, so the removes do not
		// run inside an iteration over the collection being changed.
		for (XmpChild child : this.getCurrentPacket().toArray4()) {
			this.getCurrentPacket().remove(child);
		}
	
		// Schema entries are cleared as well, so getPropertyValue finds nothing afterwards.
		XmpRdfMetadata rdfMetadata = TypeHelper.cast(this.getCurrentPacket(), com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata.class);
		if (rdfMetadata != null) {
			rdfMetadata.clearSchemas();
		}
	}

	/*
	   Remove value from metadata by key.
	    @param key The key of value to remove by entry names table.
	    @return The result of removing operation.
	 */
	public boolean removeField(String key) {
		if (key == null) {
			throw new ArgumentNullException2("key"); 
		}

		// Removes only the first field with a matching name and returns at once, so iteration
		// never continues over the changed packet.
		for (XmpChild child : this.getCurrentPacket()) {
			if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.equals(child.getField().getName(), key)) {
				this.getCurrentPacket().remove(child);
				return true;
			}
		}
		return false;
	}
	
	void removeExtension(String key, XmpPdfAExtensionObject value) {
		// Null or empty keys are rejected with the parameter name prefix, matching how
		// removeProperty passes the prefix as key.
		if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.isNullOrEmpty(key)) {
			throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2("prefix"); 
		}

		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = TypeHelper.cast(this.getCurrentPacket(), com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata.class);
		if (rdfMetadata != null) {
			rdfMetadata.removeFromSchema(key, value);
		}
	}

	/*
	   Get object's property.
	    @param key The key to check by entry names table.
	    @return The value of entry's property. 
	 */
	public XmpValue getXmpValue(String key) {
		if (key == null) {
			throw new ArgumentNullException2("key");
		}
		// findChild runs twice on a hit, once for the test and once for the value.
		if (this.getCurrentPacket().findChild(key) == null) {
			return null;
		} else {
			return this.getCurrentPacket().findChild(key).getField().getValue();
		}
	}

	/*
	   Replace if exists, with first key value in metadata.
	    @param key The key to check by entry names table.
	    @param value The value to save in metadata. 
	 */
	public void replaceValue(String key, XmpValue value) {
		if (key == null) {
			throw new ArgumentNullException2("key");
		}
	
		// Removing first keeps one field per key; a null value turns the call into a pure removal.
		this.removeField(key);
	
		if (value != null) {
			this.setValue(key, value);
		}
	}

	/*
	   Get XMPCollections of all keys(name values). 
	   
	    @return Returns all keys in XMP collections(in XML each entry is namespace/name).
	 */
	@Override
	public PdfObjectList<String> getKeys() {
		// Returns a new list of the current packet's field names in packet order, so changes to it
		// do not touch the packet.
		GenericList<String> keys = new GenericList<String>();
		for (XmpChild current : this.getCurrentPacket()) {
			keys.addItem(current.getField().getName());
		}
		return keys;
	}
	
	/*
	   Get XMPCollections of all values. 
	   
	    @return All values as key/value pairs. 
	 */
	@Override
	public PdfObjectList<XmpValue> getValues() {
		GenericList<XmpValue> values = new GenericList<XmpValue>();
		for (XmpChild current : this.getCurrentPacket()) {
			XmpField field = current.getField();
			// Each element is an XmpValue wrapping a name and value pair, not the bare field
			// value.
			values.add(new XmpValue(new KeyValuePair2<String, XmpValue>(field.getName(), field.getValue())));
		}
		return values;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	/*
	   Returns whether XMPCollections is fixed size; always false.
	    @return Returns if XMPCollections is fixed size. 
	 */
	public boolean isFixedSize() {
		return false;
	}

	/**
	 * Adapts the packet's XmpChild enumerator into key and value pairs; each next call reads the
	 * field of the next child, and reset delegates to the packet enumerator.
	 */
	private static class XmpEntryIterator implements Enumerator<KeyValuePair2<String, XmpValue>> {
		private Enumerator<com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpChild> packetIterator;
		private com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfNames packet;

		public XmpEntryIterator(com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfNames packet) {
			this.packet = packet;
			this.packetIterator = packet.iterator();
		}

		@Override
		public boolean hasNext() {
			return this.packetIterator.hasNext();
		}

		@Override
		public void reset() {
			this.packetIterator.reset();
		}

		public Object nextObject() {
			// Goes through the Enumerator interface to next, so it yields the same pair as next
			// would.
			return TypeHelper.asObject((Object) TypeHelper.cast(this, Enumerator.class).next());
		}

		public KeyValuePair2<String, XmpValue> nextKeyValue() {
			XmpField field = this.packetIterator.next().getField();
			return new KeyValuePair2<String, XmpValue>(field.getName(), field.getValue());
		}

		@Override
		public void dispose() {
		}

		@Override
		public void remove() {
			// Removal through the iterator is not supported; use removeField instead.
			throw new java.lang.UnsupportedOperationException();
		}

		@Override
		public KeyValuePair2<String, XmpValue> next() {
			return this.nextKeyValue();
		}
	}

	/*
	   Get an object which you can enumerate pairs(name value).
	    @return An enumerator over the key/value pairs.
	 */
	public ElementIterator getEnumerator() {
		return this.iterator();
	}

	/*
	   Add a string value to the metadata.
	    @param key Entry option by property type.
	    @param value A array of entry value to add.
	 */
	public void setEntries(String key, KeyValuePair2<String, XmpValue>[] value) {
		this.setValue(key, new XmpValue(value));
	}

	/*
	   Add a string value to the metadata.
	    @param key Entry option by property type.
	    @param value A array of string value to add.
	 */
	public void setValues(String key, XmpValue[] value) {
		this.setValue(key, new XmpValue(value));
	}

	/*
	   Copy all values to the array and can set start index.
	    @param array The object array to write all values.
	    @param index The index of @array to start writing values.
	 */
	public void copyToObjectArray(Array2 array, int index) {
		// Only arrays whose runtime type is exactly Object[] or KeyValuePair2[] are accepted.
		if (((RuntimeTypes.typeOf(array) != TypeHelper.typeOf(Object[].class)) 
				&& (RuntimeTypes.typeOf(array) != TypeHelper.typeOf(KeyValuePair2[].class)))) {
			throw new ArgumentException2("Could copy only in object[] or KeyValuePair[]");
		}

		for (Object obj : this.getValues()) {
			// Writes the wrapped pairs from getValues starting at index, advancing one slot per
			// field.
			array.setElementAt(obj, index++);
		}
	}

	/*
	   Copy all pairs(name value) to the array and can set start index.
	    @param pairs The array to write all pairs.
	    @param index The index of @pairs to start writing pairs.
	 */
	public void copyToKeyValueArray(KeyValuePair2<String, XmpValue>[] pairs, int index) {
		// Writes name and value pairs from index and stops once the array end is reached; for
		// example, with length 3, index 1 and five fields, slots 1 and 2 are written and the loop
		// breaks. The bound is checked after each write, so index must be below the length when
		// the packet has fields.
		int idx = index;
		for (XmpChild current : this.getCurrentPacket()) {
			XmpField field = current.getField();
			pairs[idx++] = new KeyValuePair2<String, XmpValue>(field.getName(), field.getValue());
			if (idx >= pairs.length) {
				break;
			}
		}
	}

	@Override
	public int size() {
		// Counts fields of the current packet only, not of all packets.
		return this.getCurrentPacket().count();
	}

	@Override
	public Enumerator<KeyValuePair2<String, XmpValue>> iterator() {
		return new XmpEntryIterator(this.getCurrentPacket());
	}
	
	public Object getSyncRoot() {
		return this.lock;
	}

	/**
	 * Instance initializers run before any constructor body, so this is set before getSyncRoot can
	 * be called.
	 */
	private Object lock = new Object();

	public boolean isSynchronized() {
		return true;
	}

	public boolean hasKey(String key) {
		return this.hasField(key);
	}

	/**
	 * Out parameter through a one-element array; slot 0 gets null on a miss so callers never see a
	 * stale value.
	 */
	public boolean tryGetXmpValue(String key, Object[] value) {
		if (this.hasField(key)) {
			value[0] = this.getXmpValue(key);
			return true;
		} else {
			value[0] = null;
			return false;
		}
	}

	public boolean tryGetValues(String key, XmpValue[] value) {
		if (this.hasField(key)) {
			value[0] = this.getXmpValue(key);
			return true;
		} else {
			value[0] = null;
			return false;
		}
	}

	public void addEntry(KeyValuePair2<String, XmpValue> item) {
		this.setValue(item.getKey(), item.getValue());
	}

	public boolean containsEntry(KeyValuePair2<String, XmpValue> item) {
		return this.hasField(item.getKey());
	}

	public boolean removeEntry(KeyValuePair2<String, XmpValue> item) {
		return this.removeField(item.getKey());
	}

// CSOFF: WhitespaceAfterCheck

	private XmpRdfNames currentPacket;

	/**
	 * Lazily selects packet 0 on first use when packets exist; with an empty list it stays null
	 * and callers that dereference it without a check fail.
	 */
	XmpRdfNames getCurrentPacket() 
	{
		if (this.currentPacket == null && this.packets.size() > 0)
		{
			this.selectPacket(0);
		}
	
		return currentPacket;
	}
	
	public int getPacketCount() {
		return this.packets.size();
	}
	

	/**
	 * The new packet is bound to the shared document and is not selected; call selectPacket with
	 * the returned index to make it current.
	 */
	public int addPacket() {
		com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata rdfMetadata = new com.belvovio.editor.internal.c.a.pd.internal.xmpnode.XmpRdfMetadata(this.packet);
		this.packets.addItem(rdfMetadata);
		return this.packets.indexOf(rdfMetadata);
	}

	public void selectPacket(int index) {
		// Changes which packet every dictionary, namespace and schema method acts on; the index
		// must be valid for the packet list.
		this.currentPacket = this.packets.get_Item(index);
	}
	
	public int getPacketTotal() {
		return this.packets.size();
	}
	
	/**
	 * Looks for a prefix:property field first and falls back to a same-named extension property in
	 * the prefix's schema, taking the first match.
	 */
	public XmpValue getPropertyValue(String prefix, String property) {
		XmpValue xmpValue = null;
		xmpValue = this.getXmpValue(StringUtil.concat(new String[]{prefix, ":", property}));

		if ((xmpValue == null) && (this.getSchemas() != null) && this.getSchemas().containsKey(prefix)) {
			for (XmpPdfAExtensionObject current : (List<XmpPdfAExtensionObject>) ((XmpPdfAExtensionSchema) this.getSchemas().get_Item(prefix)).getObjects1()) {
				XmpPdfAExtensionProperty property2 = TypeHelper.cast(current, XmpPdfAExtensionProperty.class);
				if ((property2 != null) && StringUtil.equals(property2.getName(), property)) {
					xmpValue = new XmpValue(TypeHelper.cast(current, XmpPdfAExtensionProperty.class).getValue());
					break;
				}
			}
		}
		return xmpValue;
	}

	public void setPropertyValue(String prefix, String name, String value, String namespace) {
		// When a schema exists for the prefix, the value lives only in the schema: the first
		// same-named property is updated, or a new String property is added, and plain fields are
		// left alone.
		if ((this.getSchemas() != null) && this.getSchemas().containsKey(prefix)) {
			XmpPdfAExtensionProperty property = null;

			for (XmpPdfAExtensionObject current : (List<XmpPdfAExtensionObject>) ((XmpPdfAExtensionSchema) this.getSchemas().get_Item(prefix)).getObjects1()) {
				XmpPdfAExtensionProperty current_property = TypeHelper.cast(current, XmpPdfAExtensionProperty.class);
				if ((current_property != null) && StringUtil.equals(current_property.getName(), name)) {
					property = TypeHelper.cast(current, XmpPdfAExtensionProperty.class);
					break;
				}
			}

			if (property != null) {
				property.setValue(value);
			} else {
				property = new XmpPdfAExtensionProperty(name, value, "String", 0, name);
				((XmpPdfAExtensionSchema) this.getSchemas().get_Item(prefix)).add(property);
			}
			return;
		}

		// Registers the namespace only for an unknown prefix, so setValue below can resolve it.
		if (this.getValue(prefix) == null) {
			this.setEntry(prefix, namespace);
		}

		// An existing field is not overwritten; for example, a second call for pdf and Producer
		// with another value leaves the first value in place.
		if (this.getXmpValue(StringUtil.concat(new String[]{prefix, ":", name})) == null) {
			this.setValue(StringUtil.concat(new String[]{prefix, ":", name}), new XmpValue(value));
		}
	}

	/**
	 * Removes both the plain prefix:property field and the first matching extension property, so a
	 * later getPropertyValue finds neither.
	 */
	public void removeProperty(String prefix, String property) {
		this.removeField(StringUtil.concat(new String[]{prefix, ":", property}));

		if ((this.getSchemas() != null) && this.getSchemas().containsKey(prefix)) {
			XmpPdfAExtensionObject propertyFound = null;

			for (XmpPdfAExtensionObject current : (List<XmpPdfAExtensionObject>) ((XmpPdfAExtensionSchema) this.getSchemas().get_Item(prefix)).getObjects1()) {
				XmpPdfAExtensionProperty property2 = TypeHelper.cast(current, XmpPdfAExtensionProperty.class);
				if ((property2 != null) && StringUtil.equals(property2.getName(), property)) {
					propertyFound = current;
					break;
				}
			}

			if (propertyFound != null) {
				this.removeExtension(prefix, propertyFound);
			}
		}
	}
	
	@Override
	public void set_Item(Object key, Object value) {
		// Goes through replaceValue, so a null value removes the key instead of throwing, unlike
		// addItem.
		this.replaceValue((String)key, (XmpValue)value);
	}

	@Override
	public Object get_Item(Object key) {
		return this.getXmpValue((String)key);
	}

	@Override
	public boolean tryGetValue(Object key, Object[] value) {
		return this.tryGetXmpValue((String)key, value);
	}

	@Override
	public boolean removeItemByKey(Object key) {
		return this.removeField((String)key);
	}

	@Override
	public boolean containsKey(Object key) {
		return this.hasKey((String)key);
	}

	@Override
	public void addItem(Object key, Object value) {
		// Goes through setValue, so null keys or values, malformed keys and unknown prefixes
		// throw, and an existing key is not replaced.
		this.setValue((String)key, (XmpValue)value);
	}

	@Override
	public boolean removeItem(Object item) {
		return this.removeEntry((KeyValuePair2)item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex) {
		// The cast throws ClassCastException unless the array's runtime type is a KeyValuePair2
		// array.
		this.copyToKeyValueArray((KeyValuePair2[]) array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item) {
		return this.containsEntry((KeyValuePair2)item);
	}

	@Override
	public void addItem(Object item) {
		this.addEntry((KeyValuePair2)item);
	}


// CSON: WhitespaceAfterCheck
}
