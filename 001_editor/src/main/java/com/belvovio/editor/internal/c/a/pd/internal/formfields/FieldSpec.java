/*
 * Holds the data shared by every field specification: the page and rectangle fixed at
 * construction, plus a set of optional field settings. Optional booleans, numbers and the
 * alignment sit in one-element arrays whose null slot means unset. Their getters return a fresh
 * one-element array, and their setters copy in only element 0. Strings, the color and the default
 * appearance use plain fields where null means unset. FieldApplier.applyCommon copies each set
 * value onto the created field and skips the unset ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formfields;

import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.DefaultAppearance;
import com.belvovio.editor.internal.c.a.pd.HorizontalAlignment;
import com.belvovio.editor.internal.c.a.pd.Rectangle;

/** 
 Base class for the specification of data for the <see cref="T:BelvoVio.Editor.Internal.c.a.pd.Field" /> creation.
*/
public abstract class FieldSpec
{
    /**
     * Index into document.getPages() for the page that receives the field; the same value is
     * passed to the form when the field is added.
     */
    private int pageIndex;
    
    /** 
	 Page index.
	*/
	final int getPageIndex()
	{
	    return this.pageIndex;
	}
	
	final void setPageIndex(int value)
	{
	    this.pageIndex = value;
	}
    
    /**
     * Passed unchanged to the field constructor as its location.
     */
    private Rectangle rect;
    
    /** 
	 Field location.
	*/
	final Rectangle getRect()
	{
	    return this.rect;
	}
	
	final void setRect(Rectangle value)
	{
	    this.rect = value;
	}
    
    /** 
	 Value passed to Annotation.setUpdateAppearanceOnConvert when set.
	*/
	private Boolean[] updateAppearance = new Boolean[1];
	
	/**
	 * Returns a copy holder, so changing the returned array does not change the spec; values must
	 * go in through the setter.
	 */
	public final Boolean[] getUpdateAppearance()
	{
	    return new Boolean[] { updateAppearance[0] };
	}
	/**
	 * Only value[0] is read: an empty array throws ArrayIndexOutOfBoundsException, a null array
	 * throws NullPointerException, and an array holding null clears the setting.
	 */
	public final void setUpdateAppearance(Boolean[] value)
	{
	    updateAppearance[0] = value[0];
	}
	
	/** 
	 Value passed to Annotation.setUseFontSubset when set.
	*/
	private Boolean[] useFontSubset = new Boolean[1];
	
	public final Boolean[] getUseFontSubset()
	{
	    return new Boolean[] { useFontSubset[0] };
	}
	public final void setUseFontSubset(Boolean[] value)
	{
	    useFontSubset[0] = value[0];
	}
    
    private Integer[] flags = new Integer[1];
	
	public final Integer[] getFlags()
	{
	    return new Integer[] { flags[0] };
	}
	public final void setFlags(Integer[] value)
	{
	    flags[0] = value[0];
	}
    
    private String contents;
    
    /** 
	 Contents of the field.
	*/
	public final String getContents()
	{
	    return this.contents;
	}
	
	public final void setContents(String value)
	{
	    this.contents = value;
	}
    
    private String name;
    
    /** 
	 Name of the field.
	*/
	public final String getName()
	{
	    return this.name;
	}
	
	public final void setName(String value)
	{
	    this.name = value;
	}
    
    private Color color;
    
    /** 
	 Color of the field.
	*/
	public final Color getColor()
	{
	    return this.color;
	}
	
	public final void setColor(Color value)
	{
	    this.color = value;
	}
    
    private HorizontalAlignment[] textAlignment = new HorizontalAlignment[1];
	
	public final HorizontalAlignment[] getTextHorizontalAlignment()
	{
	    return new HorizontalAlignment[] { textAlignment[0] };
	}
	public final void setTextHorizontalAlignment(HorizontalAlignment[] value)
	{
	    textAlignment[0] = value[0];
	}
    
	/** 
	 Display style of the field.
	 */
	public Integer[] highlighting = new Integer[1];

	/**
	 Specifies the display style of the field.
	 */
	public final Integer[] getHighlighting() {
		// FieldApplier reads the public field directly instead of this getter, so both see the
		// same single slot.
		return new Integer[]{highlighting[0]};
	}

	public final void setHighlighting(Integer[] value) {
		highlighting[0] = value[0];
	}

	private DefaultAppearance defaultAppearance;
	public final DefaultAppearance getDefaultAppearance()
	{
		return this.defaultAppearance;
	}
	public final void setDefaultAppearance(DefaultAppearance value)
	{
		this.defaultAppearance = value;
	}

	private Boolean[] readOnly = new Boolean[1];

	public final Boolean[] getReadOnly()
	{
		return new Boolean[] { readOnly[0] };
	}
	public final void setReadOnly(Boolean[] value)
	{
		readOnly[0] = value[0];
	}

	private Boolean[] required = new Boolean[1];

	public final Boolean[] getRequired()
	{
		return new Boolean[] { required[0] };
	}
	public final void setRequired(Boolean[] value)
	{
		required[0] = value[0];
	}

	private Boolean[] exportable = new Boolean[1];

	public final Boolean[] getExportable()
	{
		return new Boolean[] { exportable[0] };
	}
	public final void setExportable(Boolean[] value)
	{
		exportable[0] = value[0];
	}

	private String partialName;

	public final String getPartialName()
	{
		return partialName;
	}
	public final void setPartialName(String value)
	{
		partialName = value;
	}

	private String alternateName;

	public final String getAlternateName()
	{
		return alternateName;
	}
	public final void setAlternateName(String value)
	{
		alternateName = value;
	}

	private String mappingName;

	public final String getMappingName()
	{
		return mappingName;
	}
	public final void setMappingName(String value)
	{
		mappingName = value;
	}

	/**
	 * applyCommon sets the value after the names and the read-only, required and exportable flags,
	 * so those are already on the field when the value arrives.
	 */
	private String value;

	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}

	private Boolean[] sharedField = new Boolean[1];

	public final Boolean[] getSharedField()
	{
		return new Boolean[] { sharedField[0] };
	}
	public final void setSharedField(Boolean[] value)
	{
		sharedField[0] = value[0];
	}

	private Boolean[] fitIntoRectangle = new Boolean[1];

	public final Boolean[] getFitIntoRectangle()
	{
		return new Boolean[] { fitIntoRectangle[0] };
	}
	public final void setFitIntoRectangle(Boolean[] value)
	{
		fitIntoRectangle[0] = value[0];
	}

	/**
	 * Like the fit setting and the minimum size, this is applied through a static call on Field,
	 * not on the field instance.
	 */
	private Double[] maxFontSize = new Double[1];

	public final Double[] getMaxFontSize()
	{
		return new Double[] { maxFontSize[0] };
	}
	public final void setMaxFontSize(Double[] value)
	{
		maxFontSize[0] = value[0];
	}

	private Double[] minFontSize = new Double[1];

	public final Double[] getMinFontSize()
	{
		return new Double[] { minFontSize[0] };
	}
	public final void setMinFontSize(Double[] value)
	{
		minFontSize[0] = value[0];
	}
	/**
	 * Both constructor arguments are stored through the package-private setters; every other
	 * setting starts unset.
	 */
	protected FieldSpec(int pageIndex, Rectangle rect) 
	{
		this.setPageIndex(pageIndex);
		this.setRect(rect);
	}
}
