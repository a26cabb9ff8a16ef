/*
 * Maps fixed integer ids to XML namespace URIs through two parallel 40-slot tables, one holding
 * purl-style URIs and one holding schema URIs, where the same index names the same namespace in
 * both. The static initializer fills both tables first and only then builds three membership
 * lists, because the lists are built from table lookups. Each instance fixes at construction which
 * table its getters read. The two static conversion methods translate a URI between the tables by
 * finding its index in one table and returning the entry at that index in the other.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class NamespaceRegistry
{
	/**
	 * Set only in the constructor, so every getter on one instance reads the same table for its
	 * whole life.
	 */
	private boolean usePurlNamespaces;
	/**
	 * Shared by all instances and filled once in the static block; the three lists are only read
	 * afterwards, by exact string match through contains.
	 */
	private static ArrayList<String> ignorableNamespaces = new ArrayList<String>();
	private static ArrayList<String> chartExNamespaces = new ArrayList<String>();
	private static ArrayList<String> legacyNamespaces = new ArrayList<String>();
	/**
	 * Both tables are sized 40 and the init methods assign every index from 0 to 39 exactly once,
	 * so no slot stays null. Keeping each index meaning the same namespace in both tables is what
	 * the conversion methods rely on.
	 */
	private static String[] purlNamespaces = new String[40]; 
	private static String[] schemaNamespaces = new String[40]; 

	static
	{
		// The tables must be filled before the lookups below run, otherwise those lookups would
		// read unset slots.
		initPurlNamespaces();
		initSchemaNamespaces();
		 
		// Lookups here pass purl=false, so the lists hold schema-table strings. For indices 14 to
		// 20 and 28 to 33 the purl and schema entries are identical strings, so these lists also
		// match the URIs a purl-style document uses.
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(15, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(16, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(20, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(17, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(18, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(19, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(ignorableNamespaces, lookupNamespace(14, false));

		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(28, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(29, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(30, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(31, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(32, false));
		com.belvovio.editor.internal.support.internal.ListUtil.add(chartExNamespaces, lookupNamespace(33, false));

		// These entries are literal strings rather than table lookups. The math URI here equals
		// the schema entry at index 27, but the purl math URI at that index differs and is not in
		// this list, so isLegacyNamespace returns false for it.
		com.belvovio.editor.internal.support.internal.ListUtil.add(legacyNamespaces, "urn:schemas-microsoft-com:vml");
		com.belvovio.editor.internal.support.internal.ListUtil.add(legacyNamespaces, "urn:schemas-microsoft-com:office:office");
		com.belvovio.editor.internal.support.internal.ListUtil.add(legacyNamespaces, "urn:schemas-microsoft-com:office:word");
		com.belvovio.editor.internal.support.internal.ListUtil.add(legacyNamespaces, "http://schemas.openxmlformats.org/officeDocument/2006/math");
	}
	
	NamespaceRegistry(boolean usePurlNamespaces)
	{
		this.usePurlNamespaces = usePurlNamespaces;
	}

	/**
	 * Case-sensitive exact comparison; a URI with a trailing slash or different casing does not
	 * match.
	 */
	static boolean isIgnorableNamespace(String nsUri)
	{
		return ignorableNamespaces.contains(nsUri);
	}

	static boolean isChartExNamespace(String nsUri)
	{
		return chartExNamespaces.contains(nsUri);
	}

	static boolean isLegacyNamespace(String nsUri)
	{
		return legacyNamespaces.contains(nsUri);
	}
	
	/**
	 * Resolves an id against the table chosen by the instance flag; all the getters below go
	 * through here.
	 */
	private String getNamespace(int resNsId)
	{
		return lookupNamespace(resNsId, usePurlNamespaces);
	}
	
	/**
	 * Picks the purl table when purl is true, else the schema table, and indexes it directly. An
	 * id outside 0 to 39 throws ArrayIndexOutOfBoundsException. For example, id 1 yields the purl
	 * wordprocessingml main URI with purl=true and the schema wordprocessingml main URI with
	 * purl=false.
	 */
	static String lookupNamespace(int resNsId, boolean purl)
	{
		String[] namespaces = (purl) ? purlNamespaces : schemaNamespaces;
		return namespaces[resNsId];
	}

	/**
	 * Scans the purl table in index order and returns the schema entry at the first matching
	 * index. For example, the purl wordprocessingml main URI matches index 1 and yields the schema
	 * wordprocessingml main URI. A URI that is already a schema-only form, such as the schema main
	 * URI, matches no purl entry and comes back unchanged. A URI shared by both tables, such as
	 * the activeX one, matches and maps to itself.
	 */
	static String toSchemaNamespace(String namespace)
	{
		for (int i = 0; i < purlNamespaces.length; i++)
		{
			if (com.belvovio.editor.internal.support.internal.StringFormatter.isEqual(purlNamespaces[i], namespace))
				return schemaNamespaces[i];
		}
		return namespace; // return input value for custom namespaces
	}

	
	/**
	 * Mirror of toSchemaNamespace. It scans the schema table and returns the purl entry at the
	 * same index, so the schema relationships URI at index 0 becomes the purl relationships URI.
	 * Input that matches no schema entry is returned as given.
	 */
	static String toPurlNamespace(String namespace)
	{
		for (int i = 0; i < schemaNamespaces.length; i++)
		{
			if (com.belvovio.editor.internal.support.internal.StringFormatter.isEqual(schemaNamespaces[i], namespace))
				return purlNamespaces[i];
		}
		return namespace; // return input value for custom namespaces
	}

	/**
	 * Each getter reads one fixed index through getNamespace, so its result depends on the
	 * instance flag only where the two tables differ. That is the case at indices 0, 1, 4 to 10,
	 * 26 and 27; elsewhere both flags give the same string.
	 */
	final String getOfficeDocumentRelationships()
	{
		return getNamespace(0);
	}

	/**
	 * Index 1 differs between the tables, so a purl registry returns the purl main URI and any
	 * other registry returns the schema main URI.
	 */
	final String getWordprocessingMain()
	{
		return getNamespace(1);
	}

	final String getWordml2006()
	{
		return getNamespace(2);
	}

	final String getSchemaLibrary()
	{
		return getNamespace(3);
	}

	final String getWordprocessingDrawingNs()
	{
		return getNamespace(5);
	}

	final String getDrawingMain()
	{
		return getNamespace(6);
	}

	final String getActiveX()
	{
		return getNamespace(11);
	}

	/**
	 * Index 14 holds the same string in both tables, so the flag does not change this result.
	 */
	final String getMarkupCompatibility()
	{
		return getNamespace(14);
	}

	final String getWordprocessingCanvas()
	{
		return getNamespace(15);
	}

	final String getWordprocessingDrawing()
	{
		return getNamespace(16);
	}

	final String getWordprocessingGroup()
	{
		return getNamespace(17);
	}

	final String getWordprocessingInk()
	{
		return getNamespace(18);
	}

	final String getWordprocessingShape()
	{
		return getNamespace(19);
	}

	/**
	 * Index 27 differs between the tables, so a purl registry returns the purl math URI, which
	 * isLegacyNamespace does not list.
	 */
	final String getMath()
	{
		return getNamespace(27);
	}

	/**
	 * Index 20 sits out of order among the getters, but lookup is by index, so the order of these
	 * methods has no effect.
	 */
	final String getWordml2010()
	{
		return getNamespace(20);
	}

	final String getWordml2012()
	{
		return getNamespace(21);
	}

	/**
	 * Indices 28 to 33 are the same ones loaded into the chartEx list, so any value returned by
	 * these six getters passes isChartExNamespace.
	 */
	final String getChartEx2014()
	{
		return getNamespace(28);
	}

	final String getChartEx2015()
	{
		return getNamespace(29);
	}

	final String getChartEx2015Oct()
	{
		return getNamespace(30);
	}

	final String getChartEx2016May9()
	{
		return getNamespace(31);
	}

	final String getChartEx2016May10()
	{
		return getNamespace(32);
	}

	final String getChartEx2016May11()
	{
		return getNamespace(33);
	}

	final String getWordmlSymex()
	{
		return getNamespace(34);
	}

	final String getWordmlCid()
	{
		return getNamespace(35);
	}

	final String getWordml2018()
	{
		return getNamespace(36);
	}

	final String getWordml2018Cex()
	{
		return getNamespace(37);
	}

	final String getWordml2020SdtDataHash()
	{
		return getNamespace(38);
	}

	/**
	 * Assignment order within this method is irrelevant because each index is written once.
	 * Changing an index here without changing the same index in initPurlNamespaces breaks the
	 * pairing that the getters and both conversion methods depend on.
	 */
	private static void initSchemaNamespaces()
	{
		schemaNamespaces[0] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
		schemaNamespaces[1] = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		schemaNamespaces[2] = "http://schemas.microsoft.com/office/word/2006/wordml";
		schemaNamespaces[3] = "http://schemas.openxmlformats.org/schemaLibrary/2006/main";
		schemaNamespaces[4] = "http://schemas.openxmlformats.org/officeDocument/2006/customXml";
		schemaNamespaces[5] = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
		schemaNamespaces[6] = "http://schemas.openxmlformats.org/drawingml/2006/main";
		schemaNamespaces[7] = "http://schemas.openxmlformats.org/drawingml/2006/picture";
		schemaNamespaces[8] = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		schemaNamespaces[9] = "http://schemas.openxmlformats.org/drawingml/2006/chart";
		schemaNamespaces[10] = "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas";
		schemaNamespaces[11] = "http://schemas.microsoft.com/office/2006/activeX";
		schemaNamespaces[12] = "http://schemas.openxmlformats.org/package/2006/digital-signature";
		schemaNamespaces[13] = "http://schemas.microsoft.com/office/2006/digsig";
		schemaNamespaces[26] = "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing";
		schemaNamespaces[27] = "http://schemas.openxmlformats.org/officeDocument/2006/math";
		schemaNamespaces[14] = "http://schemas.openxmlformats.org/markup-compatibility/2006";
		schemaNamespaces[15] = "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas";
		schemaNamespaces[16] = "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing";
		schemaNamespaces[17] = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
		schemaNamespaces[18] = "http://schemas.microsoft.com/office/word/2010/wordprocessingInk";
		schemaNamespaces[19] = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
		schemaNamespaces[20] = "http://schemas.microsoft.com/office/word/2010/wordml";
		schemaNamespaces[24] = "http://schemas.microsoft.com/office/drawing/2008/diagram";
		schemaNamespaces[21] = "http://schemas.microsoft.com/office/word/2012/wordml";
		schemaNamespaces[25] = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
		schemaNamespaces[22] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
		schemaNamespaces[23] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
		schemaNamespaces[28] = "http://schemas.microsoft.com/office/drawing/2014/chartex";
		schemaNamespaces[29] = "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex";
		schemaNamespaces[30] = "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex";
		schemaNamespaces[31] = "http://schemas.microsoft.com/office/drawing/2016/5/9/chartex";
		schemaNamespaces[32] = "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex";
		schemaNamespaces[33] = "http://schemas.microsoft.com/office/drawing/2016/5/11/chartex";
		schemaNamespaces[34] = "http://schemas.microsoft.com/office/word/2015/wordml/symex";
		schemaNamespaces[35] = "http://schemas.microsoft.com/office/word/2016/wordml/cid";
		schemaNamespaces[36] = "http://schemas.microsoft.com/office/word/2018/wordml";
		schemaNamespaces[37] = "http://schemas.microsoft.com/office/word/2018/wordml/cex";
		schemaNamespaces[38] = "http://schemas.microsoft.com/office/word/2020/wordml/sdtdatahash";
		schemaNamespaces[39] = "http://schemas.microsoft.com/office/drawing/2014/chart/ac";
	}

	/**
	 * Entries here differ from the schema table only at indices 0, 1, 4 to 10, 26 and 27. Every
	 * other index repeats the schema string, so converting such a URI in either direction returns
	 * it unchanged.
	 */
	private static void initPurlNamespaces()
	{
		purlNamespaces[0] = "http://purl.oclc.org/ooxml/officeDocument/relationships";
		purlNamespaces[1] = "http://purl.oclc.org/ooxml/wordprocessingml/main";
		purlNamespaces[2] = "http://schemas.microsoft.com/office/word/2006/wordml";
		purlNamespaces[3] = "http://schemas.openxmlformats.org/schemaLibrary/2006/main";
		purlNamespaces[4] = "http://purl.oclc.org/ooxml/officeDocument/customXml";
		purlNamespaces[5] = "http://purl.oclc.org/ooxml/drawingml/wordprocessingDrawing";
		purlNamespaces[6] = "http://purl.oclc.org/ooxml/drawingml/main";
		purlNamespaces[7] = "http://purl.oclc.org/ooxml/drawingml/picture";
		purlNamespaces[8] = "http://purl.oclc.org/ooxml/drawingml/diagram";
		purlNamespaces[9] = "http://purl.oclc.org/ooxml/drawingml/chart";
		purlNamespaces[10] = "http://purl.oclc.org/ooxml/drawingml/lockedCanvas";
		purlNamespaces[11] = "http://schemas.microsoft.com/office/2006/activeX";
		purlNamespaces[12] = "http://schemas.openxmlformats.org/package/2006/digital-signature";
		purlNamespaces[13] = "http://schemas.microsoft.com/office/2006/digsig";
		purlNamespaces[26] = "http://purl.oclc.org/ooxml/drawingml/chartDrawing";
		purlNamespaces[27] = "http://purl.oclc.org/ooxml/officeDocument/math";
		purlNamespaces[14] = "http://schemas.openxmlformats.org/markup-compatibility/2006";
		purlNamespaces[15] = "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas";
		purlNamespaces[16] = "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing";
		purlNamespaces[17] = "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup";
		purlNamespaces[18] = "http://schemas.microsoft.com/office/word/2010/wordprocessingInk";
		purlNamespaces[19] = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";
		purlNamespaces[20] = "http://schemas.microsoft.com/office/word/2010/wordml";
		purlNamespaces[24] = "http://schemas.microsoft.com/office/drawing/2008/diagram";
		purlNamespaces[21] = "http://schemas.microsoft.com/office/word/2012/wordml";
		purlNamespaces[25] = "http://schemas.microsoft.com/office/drawing/2007/8/2/chart";
		purlNamespaces[22] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
		purlNamespaces[23] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
		purlNamespaces[28] = "http://schemas.microsoft.com/office/drawing/2014/chartex";
		purlNamespaces[29] = "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex";
		purlNamespaces[30] = "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex";
		purlNamespaces[31] = "http://schemas.microsoft.com/office/drawing/2016/5/9/chartex";
		purlNamespaces[32] = "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex";
		purlNamespaces[33] = "http://schemas.microsoft.com/office/drawing/2016/5/11/chartex";
		purlNamespaces[34] = "http://schemas.microsoft.com/office/word/2015/wordml/symex";
		purlNamespaces[35] = "http://schemas.microsoft.com/office/word/2016/wordml/cid";
		purlNamespaces[36] = "http://schemas.microsoft.com/office/word/2018/wordml";
		purlNamespaces[37] = "http://schemas.microsoft.com/office/word/2018/wordml/cex";
		purlNamespaces[38] = "http://schemas.microsoft.com/office/word/2020/wordml/sdtdatahash";
		purlNamespaces[39] = "http://schemas.microsoft.com/office/drawing/2014/chart/ac";
	}
}
