package com.belvovio.editor.internal.presentation;

/** 
	Represents data table for the whole chart plot area;
 
*/
public class DataTable extends DomObject<Chart> implements IDataTable
{
    /**
     * Format is built here with this table as its owner, so getFormat never returns null for a
     * constructed table.
     */
    DataTable(Chart parent)
	{
		super(parent);
		format = new Format(this);
	}

	/**
	 * Created once per table and handed out by reference, so changes made through the returned
	 * holder apply to this table.
	 */
	private final ContentHolder tableProperties = new ContentHolder();

	final ContentHolder getTableProperties()
	{
		return this.tableProperties;
	}
	/**
	 * These flags are package-private and start false, as Java defaults booleans. The public
	 * setters only assign them and do nothing else.
	 */
	boolean borderHorizontal;
	boolean borderVertical;
	boolean borderOutline;
	boolean showLegendKey;
	
	Format format;
	/** 
	 Gets format of data table.
	 
	 @return Format of data table.
	*/
	public final IFormat getFormat()
	{
		return this.format;
	}
	/** 
	 Get the flag indicates whether the horizontal table border is shown or not.
	 
	 @return The flag;
	*/
	public final boolean hasBorderHorizontal()
	{
		return borderHorizontal;
	}
	/** 
	 Set the flag indicates whether the horizontal table border is shown or not.
	 
	 @param value The flag;
	*/
	public final void setBorderHorizontal(boolean value)
	{
		borderHorizontal = value;
	}
	/** 
	 Get the flag indicates whether the outline table border is shown or not.
	 
	 @return The flag;
	*/
	public final boolean hasBorderOutline()
	{
		return borderOutline;
	}
	/** 
	 Set the flag indicates whether the outline table border is shown or not.
	 
	 @param value The flag;
	*/
	public final void setBorderOutline(boolean value)
	{
		borderOutline = value;
	}
	/** 
	 Get the flag indicates whether the vertical table border is shown or not.
	 
	 @return The flag;
	*/
	public final boolean hasBorderVertical()
	{
		return borderVertical;
	}
	/** 
	 Set the flag indicates whether the vertical table border is shown or not.
	 
	 @param value The flag;
	*/
	public final void setBorderVertical(boolean value)
	{
		borderVertical = value;
	}
	/** 
	 Represents a flag indicating whether displays legend key. 
	*/
	public final boolean getShowLegendKey()
	{
		return showLegendKey;
	}
	public final void setShowLegendKey(boolean value)
	{
		showLegendKey = value;
	}
	/** 
	 Returns a reference to chart.
	 
	 @return a reference to chart (read-only).
	*/
	public final IChart getChart()
	{
		return parent;
	}
	
	private ChartTextFormat textFormat;
	/** 
	 Gets text format.
	 
	 @return Format of text. 
	*/
	public final IChartTextFormat getTextFormat()
	{
		// Built on first request and reused afterwards. The check is not synchronized, so two
		// threads calling at once may each create one.
		if (this.textFormat == null)
		{
			this.textFormat = new ChartTextFormat(this);
		}
		
		return this.textFormat;
	}
	/** 
	 Returns link on slide (read-only).
	 
	 @return Link of slide.
	*/
	public final IBaseSlide getSlide()
	{
		// Gives null when there is no chart instead of throwing. getPresentation below follows the
		// same rule.
		return getChart() != null ? getChart().getSlide() : null;
	}
	/** 
	 Returns link on presentation (read-only).
	 
	 @return Link of presentation.
	*/
	public final IPresentation getPresentation()
	{
		return getChart() != null ? getChart().getPresentation() : null;
	}
}
