/*
 * Reads the customizations part related to the document's main part and loads keymaps, acd
 * entries, the acd manifest and toolbar bytes into the Document. Element and attribute names are
 * matched by their position in ELEMENT_NAMES, and that position is the case number used by each
 * switch. Each keymap becomes a ListLevelData appended to the document's comments list. Acd
 * entries are collected by name and manifest ids in document order. After the whole part is read,
 * buildAcdList and assignManifestIndexes connect keymaps, manifest and acds, because these can
 * appear in any order in the part.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class KeymapParser
{
	private DocumentReader _documentReader;
	private CssDocumentLoader _reader;
	private ArrayList<String> _manifestIds;
	private HashMap<String, AcdEntry> _acdsByName;
	private HashMap<String, ListLevelData> _keymapsByAcdName;

	KeymapParser()
	{
		_manifestIds = new ArrayList<String>();
		_acdsByName = new HashMap<String, AcdEntry>();
		_keymapsByAcdName = new HashMap<String, ListLevelData>();
	}

	/**
	 * Uses a fresh parser for each document, so the name maps and the manifest list never carry
	 * state from one load to the next.
	 */
	static void load(DocumentReader documentReader) throws Exception
	{
		KeymapParser keymapParser = new KeymapParser();
		keymapParser.readDocument(documentReader);
	}

	private void readDocument(DocumentReader documentReader) throws Exception
	{
		EmbeddedFontPart embeddedFontPart = documentReader.getRelatedPart(
			documentReader.getMainPart(),
			documentReader.getRelationshipTypes().getCustomizations());

		// When there is no customizations part, the document is left untouched.
		if (embeddedFontPart == null)
		{
			return;
		}

		_documentReader = documentReader;
		_reader = new CssDocumentLoader(embeddedFontPart, _documentReader.getLoadContext());
		while (_reader.moveToNextChild("tcg"))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				// "keymaps" and "keymapsBad" are read the same way, so both add entries to the
				// same list.
				case 0:
				case 1:
					readKeymaps();
					break;

				case 2:
					readToolbars();
					break;

				case 3:
					readAcds();
					break;

				default:
					_reader.skipElement();
					break;
			}
		}

		buildAcdList();
		assignManifestIndexes();
	}

	private void readKeymaps()
	{
		// The list is created only once, so a second keymaps container appends to the existing
		// entries instead of replacing them.
		if (_documentReader.getDocument().getComments() == null)
		{
			_documentReader.getDocument().setComments(new ArrayList<ListLevelData>());
		}

		String name = _reader.getLocalName();
		while (_reader.moveToNextChild(name))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 4:
					readKeymap();
					break;

				default:
					_reader.skipElement();
					break;
			}
		}
	}

	/**
	 * Attributes are read before child elements. A mask that is on sets type 1, but any child
	 * listed below overwrites keymapType. With several children, the last one decides the type.
	 */
	private void readKeymap()
	{
		ListLevelData levelData = new ListLevelData();
		_documentReader.getDocument().getComments().add(levelData);

		while (_reader.moveToNextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 5:
					levelData.chmPrimary = RtfValueHelper.parseHexWord(_reader.getValue());
					break;

				case 6:
					levelData.chmSecondary = RtfValueHelper.parseHexWord(_reader.getValue());
					break;

				case 7:
					levelData.kcmPrimary = RtfValueHelper.parseHexWord(_reader.getValue());
					break;

				case 8:
					levelData.kcmSecondary = RtfValueHelper.parseHexWord(_reader.getValue());
					break;

				case 9:
					if (_reader.readOnOff())
					{
						levelData.keymapType = 1;
					}
					break;
			}
		}

		while (_reader.moveToNextChild("keymap"))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 10:
					levelData.keymapType = 2;
					// A missing acdName is stored under "". If two keymaps use the same name, the
					// later one replaces the earlier one in the map, so only that later one gets
					// an acdIndex.
					_keymapsByAcdName.put(_reader.getAttribute("acdName", ""), levelData);
					break;

				case 11:
					readKeymapEntry(levelData);
					break;

				case 12:
					levelData.keymapType = 4;
					levelData.macroName = _reader.getAttribute("macroName", "");
					break;

				case 13:
					levelData.keymapType = 5;
					levelData.character = RtfValueHelper.parseHexWord(_reader.getAttribute("val", null));
					break;

				case 14:
					levelData.keymapType = 6;
					levelData.macroName = _reader.getAttribute("macroName", "");
					break;

				default:
					_reader.skipElement();
					break;
			}
		}
	}

	/**
	 * fciIndex is parsed as hex and fciName as text. Both set type 3, so when both are present the
	 * attribute read last sets fci.
	 */
	private void readKeymapEntry(ListLevelData levelData)
	{
		while (_reader.moveToNextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 15:
					levelData.keymapType = 3;
					levelData.fci = RtfValueHelper.parseHexWord(_reader.getValue());
					break;

				case 16:
					levelData.keymapType = 3;
					levelData.fci = TextValueParser.parseValue(_reader.getValue());
					break;

				case 17:
					levelData.swArg = RtfValueHelper.parseHexWord(_reader.getValue());
					break;
			}
		}
	}

	private void readToolbars()
	{
		while (_reader.moveToNextChild("toolbars"))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 18:
					readAcdManifest();
					break;

				case 19:
					applyToolbar();
					break;

				default:
					_reader.skipElement();
					break;
			}
		}
	}

	private void readAcdManifest()
	{
		while (_reader.moveToNextChild("acdManifest"))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 20:
					readManifestEntries();
					break;

				default:
					_reader.skipElement();
					break;
			}
		}
	}

	/**
	 * Every acdName attribute is appended, so duplicate ids are kept. Their list positions are the
	 * indexes that buildAcdList and indexOfManifestId rely on.
	 */
	private void readManifestEntries()
	{
		while (_reader.moveToNextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 21:
					ListUtil.add(_manifestIds, _reader.getValue());
					break;
			}
		}
	}

	/**
	 * The id is resolved through the part's relationships to a target. The whole stream of that
	 * part becomes the document's VBA storage, and a later toolbarData element replaces an earlier
	 * one.
	 */
	private void applyToolbar()
	{
		String src = _reader.getAttribute("id", null);
		src = _reader.getRelationships().getTarget(src);
		EmbeddedFontPart embeddedFontPart = _documentReader.getPartByTarget(src);
		_documentReader.getDocument().setVbaStorage(MapUtil.readAllBytes(embeddedFontPart.getStream()));
	}

	private void readAcds()
	{
		while (_reader.moveToNextChild("acds"))
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 10:
					readAcd();
					break;

				default:
					_reader.skipElement();
					break;
			}
		}
	}

	/**
	 * Entries without a non-empty name are dropped. fciBasedOn can come from the text attribute or
	 * from the hex attribute, and the one read last wins.
	 */
	private void readAcd()
	{
		String name = null;
		AcdEntry acd = new AcdEntry();

		while (_reader.moveToNextAttribute())
		{
			switch (ELEMENT_NAMES.indexOf(_reader.getLocalName()))
			{
				case 21:
					name = _reader.getValue();
					break;

				case 22:
					acd.argValue = MapUtil.decodeArgument(_reader.getValue());
					break;

				case 23:
					acd.fciBasedOn = TextValueParser.parseValue(_reader.getValue());
					break;

				case 24:
					acd.fciBasedOn = RtfValueHelper.parseHexWord(_reader.getValue());
					break;
			}
		}

		if (StringUtils.hasText(name))
		{
			_acdsByName.put(name, acd);
		}
	}

	/**
	 * Builds the signature list in manifest order, so list index i matches manifest entry i. An id
	 * with no matching acd gets a blank AcdEntry to keep the positions aligned. For example,
	 * manifest [a, b] with acds {b} gives [blank, b]. If either collection is empty, signatures
	 * are not set at all.
	 */
	private void buildAcdList()
	{
		if (_manifestIds.size() == 0 || _acdsByName.size() == 0)
		{
			return;
		}

		Document document = _documentReader.getDocument();
		document.setSignatures(new ArrayList<AcdEntry>());
		for (String id : _manifestIds)
		{
			AcdEntry acd = MapUtil.getValueOrNull(_acdsByName, id);
			if (acd == null)
			{
				acd = new AcdEntry();
			}

			document.getSignatures().add(acd);
		}
	}

	private void assignManifestIndexes()
	{
		for (Map.Entry<String, ListLevelData> item : _keymapsByAcdName.entrySet())
		{
			String key = item.getKey();
			ListLevelData levelData = item.getValue();
			levelData.acdIndex = indexOfManifestId(key);
		}
	}

	/**
	 * Linear search that returns the first match, or -1. For example, manifest [a, b, a] and id a
	 * give 0, and id c gives -1.
	 */
	private int indexOfManifestId(String id)
	{
		for (int i = 0; i < _manifestIds.size(); i++)
		{
			if (StringFormatter.areEqual(_manifestIds.get(i), id))
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * The order of these names is significant: each switch matches on the position of a name, so
	 * inserting or reordering entries changes which branch handles which element or attribute.
	 */
	static
	{
		ELEMENT_NAMES = new KeywordTable(
			"keymaps",
			"keymapsBad",
			"toolbars",
			"acds",
			"keymap",
			"chmPrimary",
			"chmSecondary",
			"kcmPrimary",
			"kcmSecondary",
			"mask",
			"acd",
			"fci",
			"macro",
			"wch",
			"wll",
			"fciIndex",
			"fciName",
			"swArg",
			"acdManifest",
			"toolbarData",
			"acdEntry",
			"acdName",
			"argValue",
			"fciBasedOn",
			"fciIndexBasedOn");
	}

	private static final KeywordTable ELEMENT_NAMES;
}
