/*
 * Holds the content-type strings for package parts as constants, plus a lookup from part-type
 * names to those strings. The static block assigns each constant and then registers it under its
 * name, so the map is filled once when the class loads and getContentType can be used from then
 * on.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

class ContentTypes {
	/**
	 * Declared above the static block so the map exists before the block adds entries, since
	 * static initializers run in textual order.
	 */
	private static final IGenericDictionary<String, String> contentTypeMap = new Dictionary2<>();

	public static final String CORE_PROPERTIES;
	public static final String FIXED_DOCUMENT;
	public static final String FIXED_DOCUMENT_SEQUENCE;
	public static final String FIXED_PAGE;
	public static final String DISCARD_CONTROL;
	public static final String DOCUMENT_STRUCTURE;
	public static final String FONT;
	public static final String ICC_PROFILE;
	public static final String JPEG_IMAGE;
	public static final String OBFUSCATED_FONT;
	public static final String PNG_IMAGE;
	public static final String PRINT_TICKET;
	public static final String RESOURCE_DICTIONARY;
	public static final String STORY_FRAGMENTS;
	public static final String TIFF_IMAGE;
	public static final String THUMBNAIL;
	public static final String WDP_IMAGE;


	/**
	 * Keys are the names given to addItem, not the constant names, e.g. "PngImage" yields
	 * "image/png".
	 */
	static String getContentType(String type) {
		return contentTypeMap.get_Item(type);
	}

	static {
		CORE_PROPERTIES = "application/vnd.openxmlformats-package.core-properties+xml";
		FIXED_DOCUMENT = "application/vnd.ms-package.xps-fixeddocument+xml";
		FIXED_DOCUMENT_SEQUENCE = "application/vnd.ms-package.xps-fixeddocumentsequence+xml";
		FIXED_PAGE = "application/vnd.ms-package.xps-fixedpage+xml";
		DISCARD_CONTROL = "application/vnd.ms-package.xps-discard-control+xml";
		DOCUMENT_STRUCTURE = "application/vnd.ms-package.xps-documentstructure+xml";
		FONT = "application/vnd.ms-opentype";
		ICC_PROFILE = "application/vnd.ms-color.iccprofile";
		JPEG_IMAGE = "image/jpeg";
		OBFUSCATED_FONT = "application/vnd.ms-package.obfuscated-opentype";
		PNG_IMAGE = "image/png";
		PRINT_TICKET = "application/vnd.ms-printing.printticket+xml";
		RESOURCE_DICTIONARY = "application/vnd.ms-package.xps-resourcedictionary+xml";
		STORY_FRAGMENTS = "application/vnd.ms-package.xps-storyfragments+xml";
		TIFF_IMAGE = "image/tiff";
		// Same value as JPEG_IMAGE, so "ThumbnailPart" and "JpegImage" resolve to one type.
		THUMBNAIL = "image/jpeg";
		WDP_IMAGE = "image/vnd.ms-photo";

		contentTypeMap.addItem("CoreProperties", CORE_PROPERTIES);
		contentTypeMap.addItem("FixedDocument", FIXED_DOCUMENT);
		contentTypeMap.addItem("FixedDocumentSequence", FIXED_DOCUMENT_SEQUENCE);
		contentTypeMap.addItem("FixedPage", FIXED_PAGE);
		contentTypeMap.addItem("DiscardControl", DISCARD_CONTROL);
		contentTypeMap.addItem("DocumentStructure", DOCUMENT_STRUCTURE);
		contentTypeMap.addItem("Font", FONT);
		contentTypeMap.addItem("IccProfile", ICC_PROFILE);
		contentTypeMap.addItem("JpegImage", JPEG_IMAGE);
		contentTypeMap.addItem("ObfuscatedFont", OBFUSCATED_FONT);
		contentTypeMap.addItem("PngImage", PNG_IMAGE);
		contentTypeMap.addItem("PrintTicket", PRINT_TICKET);
		// The key here is "RemoteResourceDictionary", so "ResourceDictionary" is not a key.
		contentTypeMap.addItem("RemoteResourceDictionary", RESOURCE_DICTIONARY);
		contentTypeMap.addItem("StoryFragments", STORY_FRAGMENTS);
		contentTypeMap.addItem("TiffImage", TIFF_IMAGE);
		contentTypeMap.addItem("ThumbnailPart", THUMBNAIL);
		contentTypeMap.addItem("WdpImage", WDP_IMAGE);
	}
}
