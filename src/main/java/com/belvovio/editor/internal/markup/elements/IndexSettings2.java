/*
 * Holds the settings of an index: a scope, six boolean flags and two optional template children.
 * The reader constructor first applies defaults, then overrides them from the text:* attributes
 * and builds the index-title-template and object-index-entry-template children. writeElement omits
 * every attribute that still equals its default and writes the templates under the text prefix, so
 * a round trip keeps only non-default values.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class IndexSettings2
				extends
					TextElementBase
{

	private int indexScope;

	private boolean relativeTabStopPosition;

	private boolean useSpreadsheetObjects;

	private boolean useMathObjects;

	private boolean useDrawObjects;

	private boolean useChartObjects;

	private boolean useOtherObjects;

	private TextStyleRef indexTitleTemplate;

	private IndexEntry2 objectIndexEntryTemplate;

	/**
	 * Holds the scope code for "document" from SectionTypeMap. It serves both as the initial value
	 * and as the omit-when-equal test in writeElement.
	 */
	public static final int defaultIndexScope = SectionTypeMap.parseSectionType( "document" );

	/**
	 * One table serves both passes: indices 0 to 6 are attribute names, while 7 and 8 are
	 * unprefixed child local names looked up from readChildren.
	 */
	private static final NameIndex attributeNames = new NameIndex(	"text:index-scope",
																								"text:relative-tab-stop-position",
																								"text:use-spreadsheet-objects",
																								"text:use-math-objects",
																								"text:use-draw-objects",
																								"text:use-chart-objects",
																								"text:use-other-objects",
																								"index-title-template",
																								"object-index-entry-template" );

	public IndexSettings2()
	{
		initFields();
	}

	public IndexSettings2( final XmlReader2 reader )
	{
		initFields();

		readAttributes( reader, new AttributeHandler()
		{
			@Override
			public boolean handle( String name, String value )
			{
				switch ( attributeNames.indexOf( name ) )
				{
					case 0:
						indexScope = SectionTypeMap.parseSectionType( value );
						return true;

					case 1:
						relativeTabStopPosition = XmlConvert.toBoolean( value );
						return true;

					case 2:
						useSpreadsheetObjects = XmlConvert.toBoolean( value );
						return true;

					case 3:
						useMathObjects = XmlConvert.toBoolean( value );
						return true;

					case 4:
						useDrawObjects = XmlConvert.toBoolean( value );
						return true;

					case 5:
						useChartObjects = XmlConvert.toBoolean( value );
						return true;

					case 6:
						useOtherObjects = XmlConvert.toBoolean( value );
						return true;

					default:
						return false;
				}
			}
		} );

		readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept( XmlReader2 node )
			{
				// Uses the captured reader's local name, so attribute indices 0 to 6 fall to the
				// default branch and reject the child.
				switch ( attributeNames.indexOf( reader.getLocalName() ) )
				{
					case 7:
						indexTitleTemplate = new TextStyleRef( reader );
						break;

					case 8:
						objectIndexEntryTemplate = new IndexEntry2( reader );
						break;

					default:
						return false;
				}

				return true;
			}
		} );
	}

	/**
	 * These defaults must match the comparisons in writeElement, otherwise default values would be
	 * emitted as attributes or non-default ones dropped.
	 */
	private void initFields()
	{

		indexScope = defaultIndexScope;
		relativeTabStopPosition = true;
		useSpreadsheetObjects = false;
		useMathObjects = false;
		useDrawObjects = false;
		useChartObjects = false;
		useOtherObjects = false;
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );

		// Attributes are written only when they differ from their initial values, so each ternary
		// below always yields the non-default text. For example, useMathObjects set from "true"
		// writes "true", while a parsed "false" matches the default and is omitted.
		if ( indexScope != defaultIndexScope )
			resources.writeAttributeUri( "text:index-scope", SectionTypeMap.formatSectionType( indexScope ) );
		// relativeTabStopPosition defaults to true, so this attribute appears only as "false".
		if ( relativeTabStopPosition != true )
			resources.writeAttributeUri( "text:relative-tab-stop-position",
																	 relativeTabStopPosition ? "true" : "false" );
		if ( useSpreadsheetObjects != false )
			resources.writeAttributeUri( "text:use-spreadsheet-objects",
																	 useSpreadsheetObjects ? "true" : "false" );
		if ( useMathObjects != false )
			resources.writeAttributeUri( "text:use-math-objects", useMathObjects ? "true" : "false" );
		if ( useDrawObjects != false )
			resources.writeAttributeUri( "text:use-draw-objects", useDrawObjects ? "true" : "false" );
		if ( useChartObjects != false )
			resources.writeAttributeUri( "text:use-chart-objects", useChartObjects ? "true" : "false" );
		if ( useOtherObjects != false )
			resources.writeAttributeUri( "text:use-other-objects", useOtherObjects ? "true" : "false" );
		if ( indexTitleTemplate != null )
			indexTitleTemplate.writeElement( "text", resources, "index-title-template" );
		if ( objectIndexEntryTemplate != null )
			objectIndexEntryTemplate.writeElement( "text", resources, "object-index-entry-template" );

		resources.writeEndElement();
	}
}
