/*
 * Maps an XMP schema prefix and namespace URI to a schema object. It first rejects a null or empty
 * prefix or URI, and also an invalid URI when the caller asks for that check. It then looks the
 * URI up in a fixed table of seven namespaces. A listed URI yields its matching schema type; any
 * other URI yields a generic schema that carries the given prefix and URI. The class holds no
 * state beyond that static table and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UriUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.dublincore.DublinCoreSchema;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfSchema;
import com.belvovio.editor.internal.c.a.pd.internal.dynamicmedia.DynamicMediaSchema;
import com.belvovio.editor.internal.c.a.pd.internal.photoshop.PhotoshopSchema;
import com.belvovio.editor.internal.c.a.pd.internal.l60f.XmpMmSchema;
import com.belvovio.editor.internal.c.a.pd.internal.rights.RightsSchema;
import com.belvovio.editor.internal.c.a.pd.internal.xmpschemas.XmpMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;

/**
 * Represents a node factory.
 */
public final class XmpNodeFactory
{
	/**
	 * Each URI's position in this table is its case number in createNode. Reordering or inserting
	 * entries therefore changes which schema class a URI produces.
	 */
	private final static KeywordTable KnownNamespaces =
		new KeywordTable(
			"http://purl.org/dc/elements/1.1/",
			"http://ns.adobe.com/pdf/1.3/",
			"http://ns.adobe.com/photoshop/1.0/",
			"http://ns.adobe.com/xmp/1.0/DynamicMedia/",
			"http://ns.adobe.com/xap/1.0/mm/",
			"http://ns.adobe.com/xap/1.0/rights/",
			"http://ns.adobe.com/xap/1.0/");

	/// <summary>
	/// Prevents a default instance of the <see cref="XmpNodeFactory"/> class from being created.
	/// </summary>
	private XmpNodeFactory()
	{
	}

	/** 
	 Creates new schema node.
	 
	 @param prefix Schema prefix.
	 @param namespaceUri Schema namespaceUri.
	 @param checkNs If set to <c>true</c>, checks namespaceUri for correctness.
	 @return Proper schema instance.
	*/
	public static XmpSchema createNode(String prefix, String namespaceUri, boolean checkNs)
	{
		if (StringUtils.isNullOrEmpty(prefix))
		{
			throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
		}

		if (StringUtils.isNullOrEmpty(namespaceUri))
		{
			throw new ArgumentNullException("namespaceUri", "NamespaceURI could not be null or empty");
		}

		// The URI validity check runs only when checkNs is true, while the null-or-empty checks
		// above always run.
		if (checkNs && !UriUtils.isValidUri(namespaceUri, 1))
		{
			throw new ArgumentException("NamespaceURI is not valid", "namespaceUri");
		}

		switch (KnownNamespaces.indexOf(namespaceUri))
		{
			case 0:
				return new DublinCoreSchema();
			case 1:
				return new PdfSchema();
			case 2:
				return new PhotoshopSchema();
			case 3:
				return new DynamicMediaSchema();
			case 4:
				return new XmpMmSchema();
			case 5:
				return new RightsSchema();
			case 6:
				// Only this case and the default pass prefix and namespaceUri on; the other
				// schemas are built without the caller's prefix.
				return new XmpMetadata(prefix, namespaceUri);
			default:
				return new XmpSchema(prefix, namespaceUri);
		}
	}
}
