/*
 * Reads the numbering part of a word-processing package into the document's list model.
 * readNumbering dispatches each child of the numbering element. Picture bullets become shapes
 * added to the document's lists. Abstract numbering definitions become ListTemplate objects that
 * are registered and recorded in the converter's id map. num instances become List objects that
 * find their template through that map and carry per-level overrides. Element names are matched by
 * their index in one keyword table, so every case number is a position in that table. The
 * hasStartOverride field is written by readLevel and read by readNum.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class NumberingReader2
{
	private RevisionTrackingHandler styleReader;
	private RunPropertiesReader pictureReader;
	private ShapeProvider2 shapeReader;
	/**
	 * Reset and then set by readLevel when a level has its own start element, so it reflects the
	 * level read most recently. readNum checks it so that a startOverride value does not replace
	 * an explicit level start.
	 */
	private boolean hasStartOverride;

	/**
	 * Case numbers below are positions in this list, for example "lvl" is 15 and "startOverride"
	 * is 38. Inserting or reordering a name shifts every case after it.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable elementNames =
			new com.belvovio.editor.internal.support.internal.KeywordTable("numPicBullet", "abstractNum", "num", "numIdMacAtCleanup", "pict",
			                 "AlternateContent", "drawing", "abstractNumId", "restartNumberingAfterBreak", "nsid", "multiLevelType",
			                 "tmpl", "name", "styleLink", "numStyleLink", "lvl", "tplc", "tentative", "start", "numFmt", "lvlRestart",
			                 "pStyle", "isLgl", "suff", "lvlText", "lvlPicBulletId", "legacy", "lvlJc", "pPr", "rPr", "val", "null",
			                 "legacySpace", "legacyIndent", "Choice", "Fallback", "Requires", "lvlOverride", "startOverride");


	/**
	 * shapeReader may be null, in which case pict content under a picture bullet is skipped.
	 */
	NumberingReader2(RevisionTrackingHandler styleReader, RunPropertiesReader pictureReader, ShapeProvider2 shapeReader)
	{

		this.styleReader = styleReader;
		this.pictureReader = pictureReader;
		this.shapeReader = shapeReader;
	}

	/**
	 * 
	 * Reads numbering part of document.
	 */
	final void readNumbering(DocumentConverter wpp) throws Exception
	{
		// When the load options mark numbering as skipped, no lists, templates or bullets are
		// read.
		if (wpp.getLoadOptions().isSkipped())
		{
			return;
		}

		OoxmlReader reader;

		// No part for the relationship id means nothing is read, and popReader is not reached
		// either.
		if ((reader = wpp.openPart(wpp.getMetrics().getRelationshipId())) == null)
		{
			return;
		}

		for (; reader.isAt("numbering"); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 0: // "numPicBullet"
					readNumPicBullets(wpp);
					break;
				case 1: // "abstractNum"
					readAbstractNum(wpp);
					break;
				case 2: // "num"
					readNum(wpp);
					break;
				case 3: // "numIdMacAtCleanup"
					// The val attribute of numIdMacAtCleanup sets the current list id, and 0 is
					// used when the attribute is absent.
					wpp.getDocument().getLists().setCurrentListId(reader.getIntAttr("val", 0));
					break;
				default:
					reader.skip();
					break;
			}
		}

		// Pops the reader pushed by the successful openPart above.
		wpp.popReader();
	}

	/**
	 * 
	 * Reads &lt;w:numPicBullet&gt; section.
	 * numPicBulletId is used as the reference point for w:lvlPicBulletId in a level instance in
	 * <p>the corresponding abstract numbering definition.</p>
	 * 
	 */
	private void readNumPicBullets(DocumentConverter wpp) throws Exception
	{
		// Bullet ids are appended in reading order. A level's lvlPicBulletId is later turned into
		// its position in this list.
		int numPicBulletId;
		{
			// Define bullet ID
			numPicBulletId = wpp.getSpanBuilder().getIntAttr("numPicBulletId", 0);
			com.belvovio.editor.internal.support.internal.ListUtil.add(wpp.getNumberIds(), Integer.valueOf(numPicBulletId));

			// Get shapes for this bullet ID
			ArrayList<ShapeBase> shapes;
			// Every shape found under the bullet is added as a picture bullet. Each is cast to
			// Shape.
			shapes = readPictureShapes(wpp);
			for (ShapeBase shape : shapes)
			{
				wpp.getDocument().getLists().addPictureBullet((Shape) shape);
			}
		}
	}

	private ArrayList<ShapeBase> readPictureShapes(DocumentConverter wpp) throws Exception
	{
		OoxmlReader reader;
		{
			// Read shapes for this bullet ID.
			String parentElement;
			// The parent element's name is remembered so the loop ends with that element, whatever
			// it is called.
			parentElement = (reader = wpp.getSpanBuilder()).getLocalName();
			ArrayList<ShapeBase> shapes = new ArrayList<ShapeBase>();
			for (; reader.isAt(parentElement); )
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 4: // "pict"
					{
						if (shapeReader == null)
						{
							reader.skip();
						}
						else
						{
							com.belvovio.editor.internal.support.internal.ListUtil.add(shapes, shapeReader.readShapes(wpp));
						}

						break;
					}
					case 5: // "AlternateContent"
					{
						Paragraph para;
						{
							// Read shape into temporary paragraph
							para = new Paragraph(wpp.getDocument());

                            // The temporary paragraph is pushed so the document loader's readRun
                            // places the shapes it reads inside it. popNode then ends that scope
                            // before the shapes are collected.
                            wpp.pushNode(para);
							DocumentServices.getDocumentLoader().readRun(wpp, new RunProperties());
							wpp.popNode(8);

							// Move shapes from temporary paragraph to shape list
							{
								ShapeBase shape;

								// Only direct children are examined. Any node that is not a Shape
								// is discarded along with the paragraph.
								Iterator iterator = para.getChildNodes(NodeType.ANY, /*deep:*/false).iterator();
								while (iterator.hasNext())
								{
									Node node = (Node) iterator.next();
									if ((shape = com.belvovio.editor.internal.support.internal.MapUtil.castTo(node, Shape.class)) != null)
									{
										// Each shape is detached before it is collected, so
										// removing the paragraph below does not take it along.
										node.remove();
										com.belvovio.editor.internal.support.internal.ListUtil.add(shapes, (Object) shape);
									}
								}
							}

							// Remove temporary paragraph
							para.remove();
						}

						break;
					}
					case 6: // "drawing"
					{
						ShapeBase shape;

						new RunProperties();
						{
							shape = wpp.createShape();

						}

						// The shape built by createShape is taken out of the document, so it
						// exists only in the returned list.
						wpp.getDocument().removeChild(shape);
						com.belvovio.editor.internal.support.internal.ListUtil.add(shapes, (Object) shape);
						break;
					}
					default:
						reader.skip();
						break;
				}
			}

			return shapes;
		}
	}

	/**
	 * 
	 * Reads abstract numbering definition.
	 * abstractNumId is used as the reference point for w:abstractNumId in the numbering
	 * <p>instance definitions.</p>
	 * 
	 */
	private void readAbstractNum(DocumentConverter wpp) throws Exception
	{
		// A first pass over abstractNum reads abstractNumId and restartNumberingAfterBreak. A
		// second pass over the children reads identity, type and levels, and then the template is
		// either matched to an existing one or registered.
		int abstractNumId, nsid;
		boolean hasNsid;

		int multiLevelType;
		int templateId;

		String name;
		String styleLinkId;

		OoxmlReader reader;
		DocumentBase doc;

		ListTemplate list;
		{
			// Read attributes, then the levels.
            nsid = 0;
			abstractNumId = 0;
			hasNsid = false;
            boolean restartAfterBreak = false;

            // Without a multiLevelType element the type stays 2.
            multiLevelType = 2;
            templateId = 0;
            name = null;
            styleLinkId = null;

			reader = wpp.getSpanBuilder();
			doc = wpp.getDocument();
            list = null;

			for (; reader.next(); )
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 7: // "abstractNumId"
						abstractNumId = reader.readInt();

						// If id 0 is already mapped, the definition is abandoned here: none of its
						// children are read and nothing is registered for it.
						if (isZeroIdMapped(wpp, abstractNumId))
						{
							return;
						}

						break;
					case 8: // "restartNumberingAfterBreak"
						// restartNumberingAfterBreak asks the options provider for version 14
						// before its on/off value is read.
						wpp.getOptionsProvider().requireVersion14(true);
						restartAfterBreak = reader.readOnOff();
						break;
					default: // SKIP
						break;
				}
			}

			int levelCount = 0;
			for (; reader.isAt("abstractNum"); )
			{
				switch (elementNames.indexOf(reader.getLocalName()))
				{
					case 9: // "nsid"
					{
						hasNsid = true;
						nsid = RtfValueHelper.parseLastHex8(reader.getAttr("val", null));
						break;
					}
					case 10: // "multiLevelType"
					{
						multiLevelType = ParagraphFormatMapper.parseListType(reader.getAttr("val", null));
						break;
					}
					case 12: // "name"
					{
						name = reader.getAttr("val", null);
						break;
					}
					case 11: // "tmpl"
					{
						templateId = RtfValueHelper.parseLastHex8(reader.getAttr("val", null));
						break;
					}
					case 13: // "styleLink"
					{
						styleLinkId = reader.getAttr("val", null);
						break;
					}
					case 14: // "numStyleLink"
					{
						styleLinkId = reader.getAttr("val", null);
						break;
					}
					case 15: // "lvl"
					{
						// The template is created on the first lvl from the nsid, type and
						// template id read so far. An nsid, multiLevelType or tmpl that appears
						// after the first lvl does not reach the constructor.
						if (list == null)
						{
							list = new ListTemplate(doc, nsid, multiLevelType, templateId);
							list.setName(name);
						}

						int levelIndex;

						levelIndex = reader.getIntAttr("ilvl", 0);

						// For type 0 only level 0 is read. Higher levels are not read and not
						// counted in levelCount.
						if (multiLevelType == 0 && levelIndex > 0)
						{
							continue;
						}

						if (levelIndex == -1 && levelCount > 0)
						{
							// A level without index after the first one clears level zero.
							list.getLevels().get(0).setNumberStyle(255); // none
							list.getLevels().get(0).setNumberFormat("");
							list.getLevels().get(0).getParagraphProperties().clear();

                            wpp.getSpanBuilder().skip();
						}
						else
						{
							// The first level with index -1 is read as level 0.
							if (levelIndex == -1)
								levelIndex = 0;
							readLevelProperties(list.getLevels().get(levelIndex), wpp);
						}

						levelCount++;
						break;
					}
					default:
						reader.skip();
						break;
				}
			}

			// Reuse a list already present in the document for this nsid.
			ListTemplate docList;
			// If a definition with this nsid is already in the document, the id maps to it and the
			// list built above is neither registered nor used.
			if ((docList = doc.getLists().findDefinitionById(nsid)) != null)
			{
				wpp.getListsById().put(abstractNumId, docList);
			}
			else
			{
				// Create unnamed template
				if (list == null)
				{
					list = new ListTemplate(doc, nsid, multiLevelType, templateId);
					list.setName(name);
				}

				// Without an nsid the template was built with nsid 0, so it gets a fresh id from
				// nextListId instead.
				if (!hasNsid)
				{
					list.setListId(doc.getLists().nextListId());
				}

				if (styleLinkId != null)
				{
					list.setStyleId(wpp.resolveStyleId(styleLinkId, 12));
				}

				// restartNumberingAfterBreak is stored as restart at each section, and it is false
				// when absent.
				list.isRestartAtEachSection(restartAfterBreak);

				// Both registration and the id map entry are needed: readNum resolves
				// abstractNumId only through getListsById, so a num read before its abstract
				// definition keeps no definition id.
				doc.getLists().registerDefinition(list);
				wpp.getListsById().put(abstractNumId, list);
			}
		}
	}

	/**
	 * An attribute pass reads tentative and parses tplc without storing it. moveToElement then
	 * returns to the element so readLevel can walk its children.
	 */
	private void readLevelProperties(ListLevel level, DocumentConverter wpp) throws Exception
	{
		OoxmlReader reader;
		boolean tentative = false;

		reader = wpp.getSpanBuilder();
		for (; reader.next(); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 16: // "tplc"
				{
					// Template code is parsed but not stored.
					RtfValueHelper.parseLastHex8(reader.getValue());
					break;
				}
				case 17: // "tentative"
				{
					tentative = reader.readOnOff();
					break;
				}
				default: // SKIP
				{
					break;
				}

			}

		}

		reader.moveToElement();

		level.tentative = tentative;
		// Start is reset to 0 first, so only a start element read below changes it.
		level.setStartAt(0);

        readLevel(level, wpp);
	}

    private void readLevel(ListLevel level, DocumentConverter wpp) throws Exception
	{
		OoxmlReader reader;
		reader = wpp.getSpanBuilder();
        ComplianceSettings compliance = wpp.getOptionsProvider();

        String parentElement = reader.getLocalName();
		// Reset for each level, so the flag only reports a start element on the level being read
		// now.
		hasStartOverride = false;
		for (; reader.isAt(parentElement); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 5: // "AlternateContent"
				{
					readAlternateContent(level, wpp);
					break;
				}
				case 23: // "suff"
				{
					level.setTrailingCharacter(ParagraphFormatMapper.parseSuffixType(reader.getAttr("val", null)));
					break;
				}
				case 18: // "start"
				{
					level.trySetStartAt(reader.readIntValue());
					hasStartOverride = true;
					break;
				}
				case 19: // "numFmt"
				{
					level.setNumberStyle(EnumNameMaps.parseDocxNumberingFormat(reader.getAttr("val", null)));
					// When the parsed style is 65280, the format attribute is stored as the custom
					// style format, or empty when absent.
					if (level.getNumberStyle() == 65280)
						level.setCustomNumberStyleFormat(reader.getAttr("format", ""));

					break;
				}
				case 20: // "lvlRestart"
					// The value is stored minus one. For example, lvlRestart 2 is stored as 1.
					level.trySetRestartAfterLevel(reader.readIntValue() - 1);
					break;
				case 21: // "pStyle"
					level.setStyleId(wpp.resolveStyleId(reader.getAttr("val", null), 12287));
					break;
				case 22: // "isLgl"
					level.isLegal(reader.readBoolValue());
					break;
				case 24: // "lvlText"
				{
					// Within lvlText, val supplies the format with placeholders converted, and an
					// on null value sets it to empty. Whichever comes later wins.
					for (; reader.next(); )
					{
						switch (elementNames.indexOf(reader.getLocalName()))
						{
							case 30: // "val"
							{
								level.trySetNumberFormat(replacePlaceholders(reader.getValue()));
								break;
							}
							case 31: // "null"
							{
								if (reader.readOnOff())
									level.trySetNumberFormat("");
								break;
							}
							default: // SKIP
								break;
						}
					}

					break;
				}
				case 25: // "lvlPicBulletId"
				{
					level.setListIndex(reader.readIntValue());

					// The bullet id becomes its position among the ids collected by
					// readNumPicBullets. For example, after ids 5 and 7 were read, id 7 becomes
					// index 1.
					int defnIndex = wpp.getNumberIds().indexOf(level.getListIndex());
					//If this map isn't found, just use the ID as the index.
					if (defnIndex >= 0)
					{
						level.setListIndex(defnIndex);
					}
					break;
				}
				case 26: // "legacy"
				{
					// The legacy element's own legacy value sets no-restart, and legacySpace and
					// legacyIndent are read as measures under the compliance settings.
					for (; reader.next(); )
					{
						switch (elementNames.indexOf(reader.getLocalName()))
						{
							case 26: // "legacy"
								level.setNoRestart(reader.readOnOff());
								break;
							case 32: // "legacySpace"
								level.setSpacing(reader.readMeasure(compliance));
								break;
							case 33: // "legacyIndent"
								level.setIndent(reader.readMeasure(compliance));
								break;
							default: // SKIP
								reader.getLocalName();
								break;
						}
					}

					break;
				}
				case 27: // "lvlJc"
				{
					level.setAlignment(ParagraphFormatMapper.parseAlignment(reader.getAttr("val", null), compliance));
					break;
				}
				case 28: // "pPr"
				{
					// pPr fills both the level's paragraph properties and its run attributes.
					styleReader.readStyle(wpp, level.getParagraphProperties(), level.getRunAttributes());
					break;
				}
				case 29: // "rPr"
				{
					pictureReader.emitStart(wpp, level.getRunAttributes());
					break;
				}
				default:
					reader.skip();
					break;
			}
		}
	}

    /**
     * Each Choice overwrites readChoice, so the last Choice decides. A Fallback is read only when
     * that Choice was not applied, otherwise it is reported as unsupported. Any other child
     * produces a warning.
     */
    private void readAlternateContent(ListLevel level, DocumentConverter wpp) throws Exception
	{
        OoxmlReader reader;
        reader = wpp.getSpanBuilder();
        boolean readChoice = false;
		for (; reader.isAt("AlternateContent"); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 34: // "Choice"
					readChoice = readRequiredLevel(level, wpp);
					break;
				case 35: // "Fallback"
				{
					if (!readChoice)
					{
						readLevel(level, wpp);
					}
					else
					{
						reader.warnUnsupported();
					}
					break;
				}
				default:
				{
                    reader.warnElement(16777216, 9, reader.getLocalName());
					break;
				}

			}

		}
	}

	/**
	 * The Choice is applied only if its Requires value has text and CharReader.matches accepts it
	 * after prefix resolution. The content is then read as level content, otherwise it is skipped.
	 * Returns whether it was read.
	 */
	private boolean readRequiredLevel(ListLevel level, DocumentConverter wpp) throws Exception
	{
		boolean check = false;
		OoxmlReader reader;

		reader = wpp.getSpanBuilder();
		for (; reader.next(); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 36: // "Requires"
				{
					String requires = reader.getValue();
					check = com.belvovio.editor.internal.support.internal.StringUtils.hasText(requires);
					check = check && CharReader.matches(reader.resolvePrefix(requires));
					break;
				}

				default:
				{
					reader.emitWarning(16777216, 9, reader.getLocalName());
					break;
				}

			}

		}

		reader.moveToElement();

		if (check)
			readLevel(level, wpp);
		else
			reader.skip();

		return check;
	}

	/**
	 * 
	 * Reads list definition instance.
	 * <p>Structure:</p>
	 * <p>
	 *     <pre>
     * w:num//w:abstractNumId
     * [
     *      w:lvlOverride
     *              w:startOverride
     *              w:lvl
     * ]
     * </pre>
	 * </p>
	 * 
	 */
	private void readNum(DocumentConverter wpp) throws Exception
	{
		// Override for abstract numbering
		OoxmlReader reader;
		DocumentBase doc = wpp.getDocument();
		reader = wpp.getSpanBuilder();

		// numId and durableId both default to 0 when absent.
		int numId = reader.getIntAttr("numId", 0);
		List list = new List(doc, numId);
		int durableId = reader.getIntAttr("durableId", 0);
		list.setDurableId(durableId);

		for (; reader.isAt("num"); )
		{
			switch (elementNames.indexOf(reader.getLocalName()))
			{
				case 7: // "abstractNumId"
				{
					ListTemplate template;
					// An abstractNumId with no entry in the map leaves the list's definition id
					// unset.
					if ((template = com.belvovio.editor.internal.support.internal.MapUtil.getOrNull(wpp.getListsById(), Integer.valueOf(reader.readIntValue()))) != null)
					{
						list.setDefinitionId(template.getListId());
					}

					break;
				}
				case 37: // "lvlOverride"
				{
					int numLevel = reader.getIntAttr("ilvl", 0);
                    ListNumberingState3 state = new ListNumberingState3(doc, numLevel);
					// Both flags start false: a startOverride sets restartsNumbering and an lvl
					// sets isContinued.
					state.restartsNumbering = false;
					state.isContinued = false;
					for (; reader.isAt("lvlOverride"); )
					{
						switch (elementNames.indexOf(reader.getLocalName()))
						{
							case 38: // "startOverride"
							{
								state.restartsNumbering = true;
								state.startValue = reader.readIntValue();
								break;
							}
							case 15: // "lvl"
							{
								state.isContinued = true;
								readLevelProperties(state.getListLevel(), wpp);
								break;
							}
							default:
								reader.skip();
								break;
						}
					}

					// The startOverride value goes into the level only when it is a valid start
					// and the last read level had no start element of its own. For example,
					// startOverride 3 with an lvl containing start 1 keeps 1.
					if (!hasStartOverride && state.restartsNumbering && ListLevel.isValidStartValue(state.startValue))
					{
						state.getListLevel().setStartAt(state.startValue);
					}

					list.getOverrides().add(state);
					break;
				}
				default:
					reader.skip();
					break;
			}
		}

		// Overrides are normalized before the list is registered, so the registered list already
		// has consistent restart flags.
		applyStartOverrides(list);
		doc.getLists().registerList(list);
	}

	/**
	 * 
	 * Replaces numbers represented as placeholders in the supplied string with control characters.
	 * 
	 */
	private static String replacePlaceholders(String text)
	{
		// Placeholders %1 to %10 become characters 0 to 9. For example, "%1." becomes the
		// character with code 0 followed by a period.
		for (int i = 0; i < 10; i++)
		{
			text = text.replace("%" + new StringBuilder().append(1 + i).toString(), Character.toString((char)i));
		}

		return text;
	}

	/**
	 * 
	 * Detects whether ID zero is already mapped to a list.
	 * 
	 */
	private static boolean isZeroIdMapped(DocumentConverter wpp, int abstractNumberId)
	{
		// Only id 0 is treated as a duplicate here.
		if (abstractNumberId == 0
			&& wpp.getListsById().containsKey(abstractNumberId))
		{
			return true;
		}

		return false;
	}


	/**
	 * If any override restarts numbering, every other override is made to restart from 0. For
	 * example, overrides at levels 0 and 2 where only level 2 has a startOverride of 5 leave level
	 * 0 restarting with start value 0.
	 */
	private static void applyStartOverrides(List list)
	{
		if (!hasOverride(list))
		{
			return;
		}

		for (ListNumberingState3 levelOverride : list.getOverrides())
		{
            ListNumberingState3 j;
			if (!(j = levelOverride).restartsNumbering)
			{
                j.startValue = 0;
                j.restartsNumbering = true;
			}
		}
	}

	/**
	 * Returns true at the first override that restarts numbering, and false for a list with no
	 * overrides.
	 */
	private static boolean hasOverride(List list)
	{
		for (ListNumberingState3 levelOverride : list.getOverrides())
		{
            ListNumberingState3 j;
			if ((j = levelOverride).restartsNumbering)
			{
				return true;
			}
		}

		return false;
	}
}
