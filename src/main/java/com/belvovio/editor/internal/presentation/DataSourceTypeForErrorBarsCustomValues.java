package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * 
 *             Describes type of data source for each type of custom error bars.
 *         
 */
public  class DataSourceTypeForErrorBarsCustomValues implements IDataSourceTypeForErrorBarsCustomValues
{
	/**
	 * Each of the four error-bar directions gets its own holder, so setting one never changes
	 * another.
	 */
	public DataSourceTypeForErrorBarsCustomValues()
	{
		xMinusSource = new IntHolder();
		xPlusSource = new IntHolder();
		yMinusSource = new IntHolder();
		yPlusSource = new IntHolder();
	}
	
	private IntHolder xMinusSource;
	private IntHolder xPlusSource;
	private IntHolder yMinusSource;
	private IntHolder yPlusSource;
	
	/** 
	 
	 
	 @return DataSourceType for X minus custom error bars values.
	*/
	final public int getDataSourceTypeForXMinusValues()
	{
		return this.xMinusSource.getValue();
	}
	/** 
	 
	 
	 @param value DataSourceType for X minus custom error bars values.
	*/
	final public void setDataSourceTypeForXMinusValues(int value)
	{
		// Only 0 and 2 are accepted. Any other value throws InvalidOperationException before the
		// holder is touched, so the previous value stays. The three setters below repeat this rule
		// for their own direction.
		if (value == 0 || value == 2)
		{
			this.xMinusSource.setValue(value);
		}
		else
		{
			throw new InvalidOperationException(StringExtensions.concat(new String[]{"DataSourceTypeForXMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"}));
		}
	}
	
	/** 
	 
	 
	 @return DataSourceType for X plus custom error bars values
	*/
	final public int getDataSourceTypeForXPlusValues()
	{
		return this.xPlusSource.getValue();
	}
	/** 
	 
	 
	 @param value DataSourceType for X plus custom error bars values
	*/
	final public void setDataSourceTypeForXPlusValues(int value)
	{
		if (value == 0 || value == 2)
		{
			this.xPlusSource.setValue(value);
		}
		else
		{
			throw new InvalidOperationException(StringExtensions.concat(new String[]{"DataSourceTypeForXPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"}));
		}
	}
	/** 
	 
	 
	 @return DataSourceType for Y minus custom error bars values
	*/
	final public int getDataSourceTypeForYMinusValues()
	{
		return this.yMinusSource.getValue();
	}
	/** 
	 
	 
	 @param value DataSourceType for Y minus custom error bars values
	*/
	final public void setDataSourceTypeForYMinusValues(int value)
	{
		if (value == 0 || value == 2)
		{
			this.yMinusSource.setValue(value);
		}
		else
		{
			throw new InvalidOperationException(StringExtensions.concat(new String[]{"DataSourceTypeForYMinus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"}));
		}
	}
	/** 
	 
	 
	 @return DataSourceType for Y plus custom error bars values
	*/
	final public int getDataSourceTypeForYPlusValues()
	{
		return this.yPlusSource.getValue();
	}
	/** 
	 
	 
	 @param value DataSourceType for Y plus custom error bars values
	*/
	final public void setDataSourceTypeForYPlusValues(int value)
	{
		if (value == 0 || value == 2)
		{
			this.yPlusSource.setValue(value);
		}
		else
		{
			throw new InvalidOperationException(StringExtensions.concat(new String[]{"DataSourceTypeForYPlus can be ", "DataSourceType.Worksheet or DataSourceType.DoubleLiterals"}));
		}
	}
	
	/**
	 * Returns the live holder, not a copy. Writes through it show up in the public getters and
	 * skip the 0-or-2 check the setters make.
	 */
	final IntHolder getXMinusSource()
	{
		return xMinusSource;
	}
	final IntHolder getXPlusSource()
	{
		return xPlusSource;
	}
	final IntHolder getYMinusSource()
	{
		return yMinusSource;
	}
	final IntHolder getYPlusSource()
	{
		return yPlusSource;
	}
}
