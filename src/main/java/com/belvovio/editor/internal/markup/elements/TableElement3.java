/*
 * Holds a table element's name, condition, base cell address, empty-cell flag and display-list
 * mode as attributes, plus help-message, error-message, error-macro and event-listeners children.
 * The reader constructor applies defaults, then fills fields from matching attributes and
 * children. writeElement always writes table:name, writes the other attributes only when set or
 * non-default, and writes the children in a fixed order regardless of input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TableElement3
				extends
					TextElementBase
{

	private String tableName;

	private String condition;

	private String baseCellAddress;

	private boolean allowEmptyCell;

	private int displayList;

	private TableTitleNode helpMessage;

	private TableExecute errorMacro;

	private EventListeners eventListeners;

	private NamedObject errorMessage;

	/**
	 * Holds the display-list code for "unsorted", which is both the initial value and the value
	 * writeElement omits.
	 */
	public static final int defaultDisplayList = SortMethod.parse( "unsorted" );

	/**
	 * Indices 0 to 4 are prefixed attribute names and 5 to 8 are unprefixed child local names, all
	 * resolved through this one table.
	 */
	private static final NameIndex attributeNames = new NameIndex( "table:name", "table:condition",
																						"table:base-cell-address",
																						"table:allow-empty-cell", "table:display-list",
																						"help-message", "error-message", "error-macro",
																						"event-listeners" );

	public TableElement3()
	{
		initFields();

		// Only the default constructor creates errorMacro here, while the reader constructor sets
		// it from an error-macro child.
		errorMacro = new TableExecute();
	}

	public TableElement3( final XmlReader2 reader )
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
						tableName = value;
						return true;

					case 1:
						condition = value;
						return true;

					case 2:
						baseCellAddress = value;
						return true;

					case 3:

						allowEmptyCell = XmlConvert.toBoolean( value );
						return true;

					case 4:
						displayList = SortMethod.parse( value );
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
				switch ( attributeNames.indexOf( reader.getLocalName() ) )
				{
					case 5:
						helpMessage = new TableTitleNode( reader );
						break;

					case 6:
						// Stores the error message wrapped with its element name, so writeElement
						// can recover both the value's type and the name to write.
						errorMessage = new NamedObject( "error-message", new ContentValidation( reader ) );
						break;

					case 7:
						errorMacro = new TableExecute( reader );
						break;

					case 8:
						eventListeners = new EventListeners( reader );
						break;

					default:
						return false;
				}

				return true;
			}
		} );
	}

	private void initFields()
	{
		allowEmptyCell = true;
		displayList = defaultDisplayList;
	}

	@Override
	public void writeElement( String ns, OoxmlUriWriter resources, String name )
	{
		resources.writeAttributeValue( ns, name, null );
		resources.writeAttributeUri( "table:name", tableName );

		if ( condition != null )
			resources.writeAttributeUri( "table:condition", condition );
		if ( baseCellAddress != null )
			resources.writeAttributeUri( "table:base-cell-address", baseCellAddress );
		// allowEmptyCell defaults to true, so this writes only "false".
		if ( allowEmptyCell != true )
			resources.writeAttributeUri( "table:allow-empty-cell", allowEmptyCell ? "true" : "false" );
		if ( displayList != defaultDisplayList )
			resources.writeAttributeUri( "table:display-list", SortMethod.format( displayList ) );
		if ( helpMessage != null )
			helpMessage.writeElement( "table", resources, "help-message" );

		if ( errorMessage != null )
		{
			// Looks the stored name back up in the table. Only "error-message" (index 6) is cast
			// to ContentValidation and written, and any other name writes nothing.
			switch ( attributeNames.indexOf( errorMessage.getName() ) )
			{
				case 6:
					( (ContentValidation)errorMessage.getValue() ).writeElement( "table", resources,
																																errorMessage.getName() );
					break;
			}
		}

		errorMacro.writeElement( "table", resources, "error-macro" );
		if ( eventListeners != null )
			eventListeners.writeElement( "office", resources, "event-listeners" );

		resources.writeEndElement();
	}
}
