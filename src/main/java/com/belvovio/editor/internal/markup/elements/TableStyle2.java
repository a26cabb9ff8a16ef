/*
 * Models a table style: a GUID identifier, a name, an optional background, thirteen optional
 * TableCellStyles parts and an optional extension list. It is built either empty and filled
 * through the add methods, or from an XmlReader2, which takes styleId and styleName from
 * attributes and the parts from child elements. writeElement writes the same data back: it always
 * writes both attributes, then each non-null part under the "a" prefix. One NameIndex serves both
 * attribute and child-element lookups, using separate index ranges for each.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Table style.
 */
public class TableStyle2 extends TextElementBase
{
	/**
	 * Owned mutable instance. resetDefaults and setStyleId copy into it, and only the reader
	 * constructor replaces it with a new Guid2.
	 */
	private Guid2 styleId = new Guid2();
	private String styleName;	
	private ThemeableStyle  tblBg;	
	private TableCellStyles wholeTbl;	
	private TableCellStyles band1H;
	private TableCellStyles band2H;	
	private TableCellStyles band1V;
	private TableCellStyles band2V;
	private TableCellStyles lastCol;
	private TableCellStyles firstCol;
	private TableCellStyles lastRow;
	private TableCellStyles seCell;
	private TableCellStyles swCell;
	private TableCellStyles firstRow;
	private TableCellStyles neCell;
	private TableCellStyles nwCell;
	private ExtensionList3 extLst;
	
	/**
	 * Initializes a new instance of the TableStyle2 class.
	 */
	public TableStyle2()
	{
		resetDefaults();
	}
	
	/**
	 * Initializes a new instance of the TableStyle2 class.
	 * @param reader The reader.
	 */
	public TableStyle2(final XmlReader2 reader)
	{
		resetDefaults();
		
		// Only styleId and styleName are read as attributes: the handler matches cases 0 and 1 and
		// returns false for every other name.
		this.readAttributes(reader,  new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value )
			{
				switch ( ATTRIBUTE_NAMES.indexOf( localName ) )
				{
					case 0:	//  styleId
						// Parses the text into a new Guid2 that replaces the instance set up by
						// resetDefaults, rather than copying into it.
						styleId = new Guid2( value );
						return true;
	
					case 1:	//  styleName
						styleName = value;
						return true;

					default: 
						return false;
				}
			}
		} );
		
		// Child elements are looked up in the same NameIndex, where indexes 2 to 16 are element
		// names. Each known child is parsed by its own constructor, and if a name repeats, the
		// later element replaces the earlier field value.
		this.readChildren( reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 current)
			{
				switch ( ATTRIBUTE_NAMES.indexOf( reader.getLocalName() ) )
				{
					case 2:	//  tblBg					 
						tblBg = new ThemeableStyle( reader );
						break;

					case 3:	//  wholeTbl
						wholeTbl = new TableCellStyles( reader );
						break;
					
					case 4:	//  band1H
						band1H = new TableCellStyles( reader );
						break;

					case 5:	//  band2H
						band2H = new TableCellStyles( reader );
						break;

					case 6:	//  band1V
						band1V = new TableCellStyles( reader );
						break;

					case 7:	//  band2V
						band2V = new TableCellStyles( reader );
						break;

					case 8:	//  lastCol
						lastCol = new TableCellStyles( reader );
						break;

					case 9:	//  firstCol
						firstCol = new TableCellStyles( reader );
						break;

					case 10:	//  lastRow
						lastRow = new TableCellStyles( reader );
						break;

					case 11:	//  seCell
						seCell = new TableCellStyles( reader );
						break;
					
					case 12:	//  swCell
						swCell = new TableCellStyles( reader );
						break;
					
					case 13:	//  firstRow
						firstRow = new TableCellStyles( reader );
						break;
					
					case 14:	//  neCell
						neCell = new TableCellStyles( reader );
						break;
					
					case 15:	//  nwCell
						nwCell = new TableCellStyles( reader );
						break;

					case 16:	//  extLst
						extLst = new ExtensionList3( reader );
						break;

					default: 
						return false;
				}
				// Reached only after one of the cases above has stored a part; unknown names have
				// already returned false.
				return true;
			}
		} );
	}
	
	private void resetDefaults()
	{
		// Copies into the existing instance instead of assigning Guid2.EMPTY, so later changes
		// made through getStyleId can never alter the shared EMPTY object.
		Guid2.EMPTY.copyTo( styleId );
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue( prefix, localName, null );
		
		// Writes the id from a copy, upper-cased and wrapped in braces, so the stored Guid2 itself
		// is not passed to the string conversion.
		writer.writeAttributeUri( "styleId", StringHelper.concat( new String[] { "{", StringHelper.toUpper( this.styleId.copy().toString() ), "}" } ) );
		// styleName is written without a null check, unlike the parts below.
		writer.writeAttributeUri( "styleName", styleName );
		
		// Parts are written in a fixed order, each only when present and under the "a" prefix,
		// with an element name matching its field.
		if ( this.tblBg != null )
			this.tblBg.writeElement( "a", writer, "tblBg" );

		if ( this.wholeTbl != null )
			this.wholeTbl.writeElement( "a", writer, "wholeTbl" );
		
		if ( this.band1H != null )
			this.band1H.writeElement( "a", writer, "band1H" );
		
		if ( this.band2H != null )
			this.band2H.writeElement( "a", writer, "band2H" );
		
		if ( this.band1V != null )
			this.band1V.writeElement( "a", writer, "band1V" );
		
		if ( this.band2V != null )
			this.band2V.writeElement( "a", writer, "band2V" );
		
		if ( this.lastCol != null )
			this.lastCol.writeElement( "a", writer, "lastCol" );
		
		if ( this.firstCol != null )
			this.firstCol.writeElement( "a", writer, "firstCol" );
		
		if ( this.lastRow != null )
			this.lastRow.writeElement( "a", writer, "lastRow" );
		
		if ( this.seCell != null )
			this.seCell.writeElement( "a", writer, "seCell" );
		
		if ( this.swCell != null )
			this.swCell.writeElement( "a", writer, "swCell" );
		
		if ( this.firstRow != null )
			this.firstRow.writeElement( "a", writer, "firstRow" );
		
		if ( this.neCell != null )
			this.neCell.writeElement( "a", writer, "neCell" );
		
		if ( this.nwCell != null )
			this.nwCell.writeElement( "a", writer, "nwCell" );
		
		if ( this.extLst != null )
			this.extLst.writeElement( "a", writer, "extLst" );
		
		writer.writeEndElement();
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex( 
		"styleId",
		"styleName",
		"tblBg",
		"wholeTbl",
		"band1H",
		"band2H",
		"band1V",
		"band2V",
		"lastCol",
		"firstCol",
		"lastRow",
		"seCell",
		"swCell",
		"firstRow",
		"neCell",
		"nwCell",
		"extLst");


	/**
	 * Creates the background on demand. A second call throws, so callers must use getTblBg to
	 * reach one that already exists.
	 */
	public final ThemeableStyle addTableBackground()
	{
		if (this.tblBg != null)
			throw new Exception("Only one <tblBg> element can be added.");

		this.tblBg = new ThemeableStyle();
		
		return this.tblBg;
	}
	
	/**
	 * Every add method below follows the same rule: each creates its part once, returns it for
	 * filling in, and throws if that part is already set.
	 */
	public final TableCellStyles addWholeTable()
	{
		if (this.wholeTbl != null)
			throw new Exception("Only one <wholeTbl> element can be added.");

		this.wholeTbl = new TableCellStyles();

		return this.wholeTbl;
	}
	
	public final TableCellStyles addBand1H()
	{
		if (this.band1H != null)
			throw new Exception("Only one <band1H> element can be added.");

		this.band1H = new TableCellStyles();
		
		return this.band1H;
	}
	
	public final TableCellStyles addBand2H()
	{
		if (this.band2H != null)
			throw new Exception("Only one <band2H> element can be added.");

		this.band2H = new TableCellStyles();
		
		return this.band2H;
	}
	
	public final TableCellStyles addBand1V()
	{
		if (this.band1V != null)
			throw new Exception("Only one <band1V> element can be added.");

		this.band1V = new TableCellStyles();
		
		return this.band1V;
	}
	
	public final TableCellStyles addBand2V()
	{
		if (this.band2V != null)
			throw new Exception("Only one <band2V> element can be added.");

		this.band2V = new TableCellStyles();
		
		return this.band2V;
	}
	
	public final TableCellStyles addLastCol()
	{
		if (this.lastCol != null)
			throw new Exception("Only one <lastCol> element can be added.");

		this.lastCol = new TableCellStyles();
		
		return this.lastCol;
	}
	
	public final TableCellStyles addFirstCol()
	{
		if (this.firstCol != null)
			throw new Exception("Only one <firstCol> element can be added.");

		this.firstCol = new TableCellStyles();
		
		return this.firstCol;
	}
	
	public final TableCellStyles addLastRow()
	{
		if (this.lastRow != null)
			throw new Exception("Only one <lastRow> element can be added.");

		this.lastRow = new TableCellStyles();
		
		return this.lastRow;
	}
	
	public final TableCellStyles addSeCell()
	{
		if (this.seCell != null)
			throw new Exception("Only one <seCell> element can be added.");

		this.seCell = new TableCellStyles();
		
		return this.seCell;
	}
	
	public final TableCellStyles addSwCell()
	{
		if (this.swCell != null)
			throw new Exception("Only one <swCell> element can be added.");

		this.swCell = new TableCellStyles();
		
		return this.swCell;
	}
	
	public final TableCellStyles addFirstRow()
	{
		if (this.firstRow != null)
			throw new Exception("Only one <firstRow> element can be added.");

		this.firstRow = new TableCellStyles();
		
		return this.firstRow;
	}
	
	public final TableCellStyles addNeCell()
	{
		if (this.neCell != null)
			throw new Exception("Only one <neCell> element can be added.");

		this.neCell = new TableCellStyles();
		
		return this.neCell;
	}
	
	public final TableCellStyles addNwCell()
	{
		if (this.nwCell != null)
			throw new Exception("Only one <nwCell> element can be added.");

		this.nwCell = new TableCellStyles();
		
		return this.nwCell;
	}

	/**
	 * Accepts any ItemGroup but stores it as ExtensionList3, so another ItemGroup type fails at
	 * the cast with ClassCastException; null is stored as is.
	 */
	public final void setExtLst(ItemGroup extLst)
	{
		this.extLst = (ExtensionList3)extLst;
	}


	/**
	 * Returns the stored object itself, so changes made to it change this style's id.
	 */
	public final Guid2 getStyleId()
	{
		return this.styleId;
	}

	/**
	 * Copies the value into the owned instance, so later changes to the argument do not affect
	 * this style; a null value throws on the copyTo call.
	 */
	public final void setStyleId(Guid2 value)
	{
		value.copyTo(this.styleId);
	}

	public final String getStyleName()
	{
		return styleName;
	}

	public final void setStyleName(String value)
	{
		styleName = value;
	}

	public final ThemeableStyle getTblBg()
	{
		return tblBg;
	}

	public final TableCellStyles getWholeTbl()
	{
		return wholeTbl;
	}

	public final TableCellStyles getBand1H()
	{
		return band1H;
	}

	public final TableCellStyles getBand2H()
	{
		return band2H;
	}

	public final TableCellStyles getBand1V()
	{
		return band1V;
	}

	public final TableCellStyles getBand2V()
	{
		return band2V;
	}

	public final TableCellStyles getLastCol()
	{
		return lastCol;
	}

	public final TableCellStyles getFirstCol()
	{
		return firstCol;
	}

	public final TableCellStyles getLastRow()
	{
		return lastRow;
	}

	public final TableCellStyles getSeCell()
	{
		return seCell;
	}

	public final TableCellStyles getSwCell()
	{
		return swCell;
	}

	public final TableCellStyles getFirstRow()
	{
		return firstRow;
	}

	public final TableCellStyles getNeCell()
	{
		return neCell;
	}
	public final TableCellStyles getNwCell()
	{
		return nwCell;
	}

	/**
	 * Returns the extension list as its ItemGroup supertype, the same type that setExtLst accepts.
	 */
	public final ItemGroup getExtLst()
	{
		return extLst;
	}
}
