/*
 * Holds a container element's protection attributes and its child declarations, settings, tables
 * and ranges, read from XML and written back. Both constructors call initFields first, so
 * structureProtected starts false and the tables list exists before the reader fills it. Reading
 * takes attributes through one AttributeHandler and children through one NodeFilter2, both
 * switching on the same NameIndex. writeElement emits the attributes and then each present child
 * in a fixed order with a fixed prefix, so the output order can differ from the input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

// 
// Class represents a container of tables together with their declarations, tracked changes,
// validations, named expressions, database ranges and related settings;
// 
public class TableSettings2 extends TextElementBase
{
	/**
	 * Starts false from initFields and stays false unless the attribute is present and converts to
	 * true.
	 */
	private boolean structureProtected;
	private String protectionKey;
	private TrackChangesElement trackedChanges;
	private VariableDeclarations variableDecls;
	private SequenceDeclsElement sequenceDecls;
	private FieldDeclarations userFieldDecls;
	private DdeConnections ddeConnectionDecls;
	private HyperlinkRef alphabeticalIndexAutoMarkFile;
	private TableSettings calculationSettings;
	private ContentValidations contentValidations;
	private LabelRangeList labelRanges;
	/**
	 * The only repeatable child: each table element is appended, and all of them are written in
	 * list order.
	 */
	private List<OdfTableElement> tables;
	private NamedRangesNode namedExpressions;
	private DatabaseRanges databaseRanges;
	private DataPilotTables dataPilotTables;
	private TableFunction consolidation;
	private DdeLinkList ddeLinks;
	/**
	 * Indexes 0 and 1 are attribute names and 2 to 16 are child local names. The handler and the
	 * filter each match only their own range, so the case numbers must stay aligned with this
	 * order.
	 */
	private static final NameIndex names = new NameIndex("table:structure-protected", "table:protection-key",
			"tracked-changes", "variable-decls", "sequence-decls", "user-field-decls",
			"dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings",
			"content-validations", "label-ranges", "table", "named-expressions", "database-ranges",
			"data-pilot-tables", "consolidation", "dde-links");

	public TableSettings2(XmlReader2 reader)
	{
		initFields();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (names.indexOf(name))
				{
					case 0:
						structureProtected = XmlConvert.toBoolean(value);
						return true;
					case 1:
						protectionKey = value;
						return true;
					default:
						return false;
				}
			}
		});
		// Children are read after the attributes, and the reader's current local name picks which
		// field is filled.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// Every child except table is held in a single field, so a repeated one replaces
				// the earlier instance.
				switch (names.indexOf(reader.getLocalName()))
				{
					case 2:
						trackedChanges = new TrackChangesElement(reader);
						break;
					case 3:
						variableDecls = new VariableDeclarations(reader);
						break;
					case 4:
						sequenceDecls = new SequenceDeclsElement(reader);
						break;
					case 5:
						userFieldDecls = new FieldDeclarations(reader);
						break;
					case 6:
						ddeConnectionDecls = new DdeConnections(reader);
						break;
					case 7:
						alphabeticalIndexAutoMarkFile = new HyperlinkRef(reader);
						break;
					case 8:
						calculationSettings = new TableSettings(reader);
						break;
					case 9:
						contentValidations = new ContentValidations(reader);
						break;
					case 10:
						labelRanges = new LabelRangeList(reader);
						break;
					case 11:
						OdfTableElement table = new OdfTableElement(reader);
						tables.addItem(table);
						break;
					case 12:
						namedExpressions = new NamedRangesNode(reader);
						break;
					case 13:
						databaseRanges = new DatabaseRanges(reader);
						break;
					case 14:
						dataPilotTables = new DataPilotTables(reader);
						break;
					case 15:
						consolidation = new TableFunction(reader);
						break;
					case 16:
						ddeLinks = new DdeLinkList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public TableSettings2()
	{
		initFields();
	}

	private void initFields()
	{
		structureProtected = false;
		tables = new List<OdfTableElement>();
	}

	@Override
	public void writeElement(String theNameSpace, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(theNameSpace, elementName, null);

		// Written only when true, so a false value never appears as an attribute.
		if (structureProtected)
		{
			writer.writeAttributeUri("table:structure-protected", (structureProtected) ? "true" : "false");
		}

		// protection-key is passed whether or not it was read.
		writer.writeAttributeUri("table:protection-key", protectionKey);

		if (trackedChanges != null)
			trackedChanges.writeElement("table", writer, "tracked-changes");

		// Prefixes are fixed per child, text for the declaration children and table for the rest,
		// and do not follow theNameSpace.
		if (variableDecls != null)
			variableDecls.writeElement("text", writer, "variable-decls");

		if (sequenceDecls != null)
			sequenceDecls.writeElement("text", writer, "sequence-decls");

		if (userFieldDecls != null)
			userFieldDecls.writeElement("text", writer, "user-field-decls");

		if (ddeConnectionDecls != null)
			ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");

		if (alphabeticalIndexAutoMarkFile != null)
			alphabeticalIndexAutoMarkFile.writeElement("text", writer, "alphabetical-index-auto-mark-file");

		if (calculationSettings != null)
			calculationSettings.writeElement("table", writer, "calculation-settings");

		if (contentValidations != null)
			contentValidations.writeElement("table", writer, "content-validations");

		if (labelRanges != null)
			labelRanges.writeElement("table", writer, "label-ranges");

		// Tables come after label-ranges and before named-expressions; for example, input with
		// named-expressions before a table is written with the table first.
		Iterator<OdfTableElement> iterator = tables.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().writeElement("table", writer, "table");
			}
		}
		finally
		{
			// The iterator is released in finally if it implements IDisposable, even when a
			// table's write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		if (namedExpressions != null)
			namedExpressions.writeElement("table", writer, "named-expressions");

		if (databaseRanges != null)
			databaseRanges.writeElement("table", writer, "database-ranges");

		if (dataPilotTables != null)
			dataPilotTables.writeElement("table", writer, "data-pilot-tables");

		if (consolidation != null)
			consolidation.writeElement("table", writer, "consolidation");

		if (ddeLinks != null)
			ddeLinks.writeElement("table", writer, "dde-links");

		writer.endElement();
	}
}
