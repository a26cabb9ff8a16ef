package com.belvovio.editor.internal.c.a.pd.internal.l60f;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpmediamanagement.XmpMediaManagementKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;
import com.belvovio.editor.internal.c.a.pd.internal.resourceref.ResourceRefSchema;
import com.belvovio.editor.internal.c.a.pd.internal.valuetypes.XmpGuidValue;

import java.util.UUID;

/** 
 Schema with metadata specific to the current document.
 Maps to xmpMM: namespace.
*/
public final class XmpMmSchema extends XmpSchema
{
	/**
	 * Each keyword's position is its case number in setProperty. Reorder both together.
	 */
	private static final KeywordTable keywords = new KeywordTable("xmpMM:DerivedFrom", "xmpMM:DocumentID", "xmpMM:InstanceID", "xmpMM:OriginalDocumentID");

	/** 
	 Initializes a new instance of the <see cref="XmpMmSchema"/> class.
	*/
	public XmpMmSchema()
	{
		// Prefix and namespace of the XMP Media Management schema.
		super("xmpMM", "http://ns.adobe.com/xap/1.0/mm/");
	}

	/** 
	 Sets the property with the specified XML key.

	 @param xmlKey The XML key string.
	 @param value The value string.
	*/
	@Override
	public void setProperty(String xmlKey, String value)
	{
		switch (keywords.indexOf(xmlKey))
                {
				case 0:
					// DerivedFrom is a structured resource reference, not a plain string. It is
					// set through setDerivedFrom.
					throw new NotSupportedException("Use index operator to assign the value.");
                    case 1:
                        this.parseXmlValue(value);
                        break;
                    case 2:
                        this.setInstanceId(value);
                        break;
                    case 3:
                        this.setOriginalDocumentId(value);
                        break;
                    default:
					// Keys outside this schema's table are handled by the base schema.
					super.setProperty(xmlKey, value);
                    break;            
		}
	}

	/** 
	 Sets the derived from.
	 The reference to the original document from which the current resource was derived.

	 @param value The value.
	*/
	public void setDerivedFrom(ResourceRefSchema value)
	{
		// Calls the ResourceRefSchema overload, not the string setProperty above, so it does not
		// reach the case that throws.
		this.setProperty(XmpMediaManagementKeys.derivedFrom, value);
	}

	/** 
	 Sets shared identifier for the data.

	 @param guid The GUID.
	*/
	public void setDocumentIdFromUuid(UUID guid)
	{
		// UUID input is first converted to Guid2. It is then stored as the text form of that GUID.
		this.setDocumentIdFromGuid(Guid2.fromUuid(guid));
	}

	/** 
	 Sets shared identifier for the data.

	 @param guid The GUID.
	*/
	public void setDocumentIdFromGuid(Guid2 guid)
	{
		this.setProperty(XmpMediaManagementKeys.documentId, new XmpGuidValue(guid.toString()));
	}

	/** 
	 Sets the shared identifier for the data (XML string version).

	 @param xmlValue The value.
	*/
	public void parseXmlValue(String xmlValue)
	{
		this.setDateProperty(XmpMediaManagementKeys.documentId, xmlValue);
	}

	/** 
	 Sets an identifier for the specific incarnation of a document.

	 @param instanceId The instance id.
	*/
	public void setInstanceIdFromUuid(UUID instanceId)
	{
		this.setInstanceIdFromGuid(Guid2.fromUuid(instanceId));
	}

	/** 
	 Sets an identifier for the specific incarnation of a document.

	 @param guid The GUID.
	*/
	public void setInstanceIdFromGuid(Guid2 guid)
	{
		this.setProperty(XmpMediaManagementKeys.instanceId, new XmpGuidValue(guid.toString()));
	}

	/** 
	 Sets an identifier for the specific incarnation of a document (XML string version).

	 @param xmlValue The value.
	*/
	public void setInstanceId(String xmlValue)
	{
		this.setDateProperty(XmpMediaManagementKeys.instanceId, xmlValue);
	}

	/** 
	 Sets the original document id.

	 @param guid The GUID.
	*/
	public void setOriginalDocumentIdFromUuid(UUID guid)
	{
		this.setOriginalDocumentIdFromGuid(Guid2.fromUuid(guid));
	}

	/** 
	 Sets the original document id.

	 @param guid The GUID.
	*/
	public void setOriginalDocumentIdFromGuid(Guid2 guid)
	{
		this.setProperty(XmpMediaManagementKeys.originalDocumentId, new XmpGuidValue(guid.toString()));
	}

	/** 
	 Sets the original document id (XML string version).

	 @param xmlValue The value.
	*/
	public void setOriginalDocumentId(String xmlValue)
	{
		this.setDateProperty(XmpMediaManagementKeys.originalDocumentId, xmlValue);
	}
}
