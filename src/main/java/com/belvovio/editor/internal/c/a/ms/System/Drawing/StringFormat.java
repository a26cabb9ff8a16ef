package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.StringAlignment;
import com.belvovio.editor.internal.c.a.i.HotkeyPrefix;
import com.belvovio.editor.internal.c.a.i.StringDigitSubstitute;

/**
 * Encapsulates text layout information (such as alignment, orientation) and display manipulations (such as trimming, font fallback) to be applied to a string.
 * */
public final class StringFormat implements ICloneable, IDisposable, Cloneable {
    /**
     * Null until setMeasurableCharacterRanges receives a non-empty array. After that it holds a
     * copy of the caller's array, not the array itself.
     */
    private CharacterRange[] _charRanges;
    private int _alignment;
    private int _lineAlignment;
    private int _hotkeyPrefix;
    private int _flags;
    private int _digitSubstituteMethod;
    private int _digitSubstituteLanguage;
    private int _trimming;
    private float _firstTabOffset;
    /**
     * Null means no tab stops. In that case getTabStops reports an offset of 0 and a single stop
     * of 0.
     */
    private float[] _tabStops;
    /**
     * Only getGenericTypographic sets this, and the copy constructor carries it over. There is no
     * public setter.
     */
    private boolean _genericTypeographic = false;

	/**
	 * Once true, every member that calls checkDisposed throws. Nothing resets it.
	 */
	private boolean _disposed = false;

    /**
     * Initializes a new instance of the StringFormat class.
     * */
    public StringFormat() {
		this(0,0);
    }

	/**
	 * Initializes a new instance of the StringFormat class with the specified StringFormatFlags enumeration. 
     * */
	public StringFormat(/* StringFormatFlags */int options) {
		this(options,0);
	}

    /**
     * Initializes a new instance of the StringFormat class with the specified StringFormatFlags enumeration and language. 
     * */
    public StringFormat(/* StringFormatFlags */int options, int language) {
		// Character ranges and tab stops are left null here, and each setting below starts at its
		// default.
		_alignment = StringAlignment.Near;
		_digitSubstituteLanguage = 0; // 0 == language neutral
		_digitSubstituteMethod = StringDigitSubstitute.User;
		_flags = options;
		_hotkeyPrefix = HotkeyPrefix.None;
		_lineAlignment = StringAlignment.Near;
		_trimming = StringTrimming.Character;
	}

	/**
	 * Initializes a new StringFormat object from the specified existing StringFormat object.
     * */
	public StringFormat(StringFormat format) 
	{
		if(format == null) 
		{
			throw new ArgumentNullException("format");
		}
		// The values are read through the getters, so copying a disposed format throws
		// ArgumentException. Character ranges and tab stops are not copied, so the new instance
		// starts with none.
		_alignment				= format.getAlignment();
		_digitSubstituteLanguage= format.getDigitSubstitutionLanguage();
		_digitSubstituteMethod	= format.getDigitSubstitutionMethod();
		_flags					= format.getFormatFlags();
		_hotkeyPrefix			= format.getHotkeyPrefix();
		_lineAlignment			= format.getLineAlignment();
		_trimming				= format.getTrimming();
		_genericTypeographic = format.isGenericTypographic();
	}

    private void checkDisposed()
    {
        // Every getter and setter that calls this rejects use after dispose with
        // ArgumentException.
        if( _disposed )
            throw new ArgumentException("Already disposed");
    }

	/**
	 * Releases all resources used by this StringFormat object.
     * */
	@Override
	public void dispose()
	{
		// Only sets the flag and holds no other resources, so calling it twice has no further
		// effect.
		_disposed = true;
	}

	/**
	 * Gets or sets text alignment information on the horizontal plane.
     * */
	public int getAlignment() {
		checkDisposed();
		return _alignment;
	}
	/**
     * Enum value of StringAlignment
     * @param value Enum value of StringAlignment
     * */
	public void setAlignment(/* StringAlignment */int value) {
		// The range check runs before checkDisposed. An out-of-range value is therefore reported
		// as InvalidEnumArgumentException even on a disposed instance. Any int from Near to Far is
		// accepted.
		if((value < StringAlignment.Near) || (value > StringAlignment.Far)) {
			throw new InvalidEnumArgumentException ("value");
		}
		checkDisposed();
		_alignment = value;
	}

	/**
	 * Gets or sets text alignment information on the vertical plane.
	 * */
	public int getLineAlignment() {
		checkDisposed();
		return _lineAlignment;
	}

    /**
     * Enum value of StringAlignment
     * @param value the Enum value of StringAlignment
     * */
	public void setLineAlignment(/* StringAlignment */int value) {
		if((value < StringAlignment.Near) || (value > StringAlignment.Far)) {
			throw new InvalidEnumArgumentException ("value");
		}
		checkDisposed();
		_lineAlignment = value;
	}

	/**
	 * Gets format flags.
	 * */
	public int getFormatFlags() {
		checkDisposed();
		return _flags;
	}

	/**
	 * Set format flags.
	 * */
	public void setFormatFlags(/* StringFormatFlags */int flags) {
		// No validation is done, so any combination of bits is stored, including undefined ones.
		checkDisposed();
		_flags = flags;
	}

	
	public int getHotkeyPrefix() {
		checkDisposed();
		return _hotkeyPrefix;
	}

    /**
     * Enum value of HotkeyPrefix
     * @param value the Enum value of HotkeyPrefix
     * */
	public void setHotkeyPrefix(/* HotkeyPrefix */int value) 
	{
		if((value < HotkeyPrefix.None) || (value > HotkeyPrefix.Hide))
		{
			throw new InvalidEnumArgumentException ("value");
		}

		checkDisposed();

		_hotkeyPrefix = value;
	}


	
	public int getTrimming() 
	{
		checkDisposed();
		return _trimming;
	}

    /**
     * Enum value of Trimming
     * @param value the Enum value of Trimming
     * */
	public void setTrimming(/* StringTrimming */int value) 
	{
		// Accepts 0 through 5, which is None through EllipsisPath as defined in StringTrimming.
		if((value < StringTrimming.None) || (value > StringTrimming.EllipsisPath))
		{
			throw new InvalidEnumArgumentException ("value");
		}

		checkDisposed();

		_trimming = value;
	}

	
	public int getDigitSubstitutionLanguage() 
	{
		checkDisposed();
		return _digitSubstituteLanguage;
	}

	
	public int getDigitSubstitutionMethod() 
	{
		checkDisposed();
		return _digitSubstituteMethod;
	}

	
	public static StringFormat getGenericDefault() 
	{
		// Returns a fresh instance on every call, so a caller may change or dispose it without
		// affecting anyone else.
		return new StringFormat();
	}

	
	public static StringFormat getGenericTypographic() 
	{
		// The flags combine to 0x4 | 0x2000 | 0x4000 = 0x6004. The generic typographic marker is
		// set directly on the field because it has no setter.
		StringFormat format = new StringFormat((int)/* StringFormatFlags */(StringFormatFlags.FitBlackBox | StringFormatFlags.LineLimit | StringFormatFlags.NoClip), 0 );
		
		// no trimming
		format.setTrimming((int)StringTrimming.None); 

		// Set internal generic typographic control
		format._genericTypeographic = true;
		return format; 
	}

    /**
     * Gets whether the format string stipulates no-wrapping.
     * */
    public boolean getNoWrap()
    {
        // These flag tests go through getFormatFlags, so they throw after dispose.
        return (getFormatFlags() & StringFormatFlags.NoWrap) != 0;
    }

    /**
     * Checks whether the format string is vertical.
     * */
    public boolean isVertical()
    {
        return (getFormatFlags() & StringFormatFlags.DirectionVertical) != 0;
    }

    /**
     * Gets whether the format string stipulates inclusion of trailing blanks.
     * */
    public boolean getMeasureTrailingSpaces()
    {
        return (getFormatFlags() & StringFormatFlags.MeasureTrailingSpaces) != 0;
    }

    /**
     * Gets whether the format string stipulates limit of a line.
     * */
    public boolean getLineLimit()
    {
        return (getFormatFlags() & StringFormatFlags.LineLimit) != 0;
    }

    /**
     * Gets whether the format string has no-clip flag.
     * */
    public boolean getNoClip()
    {
        return (getFormatFlags() & StringFormatFlags.NoClip) != 0;
    }

    /**
     * Checks whether the string is right to left text.
     * */
    public boolean isRightToLeft()
    {
        return (getFormatFlags() & StringFormatFlags.DirectionRightToLeft) != 0;
    }

    /**
     * Returns the stored array itself, not a copy, and does not check the disposed state.
     */
    CharacterRange[] getCharRanges() {
        return _charRanges;
    }


    /**
     * Specifies whether the text being measured or drawn uses generic typographic character fitting. 
     * */
    public boolean isGenericTypographic()
    {
        // Does not call checkDisposed, so it can still be read after dispose.
        return _genericTypeographic;
    }

    /**
     * Sets an array of CharacterRange structures that delimit ranges of characters in a string.
     * */
	public void setMeasurableCharacterRanges(CharacterRange[] ranges)
	{
		if (ranges == null)
			throw new NullReferenceException("Value of 'range' cannot be null");
		// Up to 32 ranges are accepted. 33 or more throw OverflowException.
		if (ranges.length > 32)
			throw new OverflowException("Value of 'range.length' should be " +
					"less than 32");
		// An empty array leaves any earlier ranges in place. The clone copies the array but not
		// the CharacterRange elements in it.
		if(ranges.length == 0)
			return;
		else
			_charRanges = (CharacterRange[]) ranges.clone();
	}

	
	@Override
	public Object deepClone() 
	{
		// This is a shallow copy of every field, including the disposed flag. The two arrays are
		// cloned afterwards so the copy does not share them with the original.
		StringFormat result = (StringFormat)this.memberwiseClone();
		if(_charRanges != null)
			result._charRanges =(CharacterRange[])_charRanges.clone();
		if (_tabStops != null)
			result._tabStops =(float[])_tabStops.clone();
		return result;
	}

	@Override
	public String toString ()
	{
		return "[StringFormat, FormatFlags="+com.belvovio.editor.internal.c.a.ms.System.Enum.getName(StringFormatFlags.class, getFormatFlags())+"]";
	}

    private void gdipSetStringFormatTabStops(float firstTabOffset, float[] tabStops) 
	{
		// Cleared first so that an empty input leaves no old stops behind.
		_tabStops = null;
		
		_firstTabOffset = (tabStops.length >= 0) ? firstTabOffset : 0;

		if(tabStops.length <= 0) 
		{
			_tabStops = null;
			return;
		}

		_tabStops = new float[tabStops.length];

		if(_tabStops == null) 
		{
			throw new OutOfMemoryException();
		}

		// Copied element by element, so later changes to the caller's array do not reach this
		// instance.
		for(int i = 0; i < tabStops.length; i++) 
		{
			_tabStops[i] = tabStops[i];
		}
	}

	public void setTabStops(float firstTabOffset, float[] tabStops)
	{
	   // A null array or a negative offset throws. A zero-length array is allowed and clears the
	   // stops. The disposed state is not checked.
	   if (tabStops == null)
	      throw new NullReferenceException ("Value of 'tabStops' cannot be null");
	   if (firstTabOffset < 0)
	      throw new ArgumentException ("Value of 'firstTabOffset' is invalid");
	   
	   gdipSetStringFormatTabStops(firstTabOffset, tabStops);
	}


	public void setDigitSubstitution(int language, int method)
	{
		// There is no range check and no disposed check, so both values are stored exactly as
		// given.
		_digitSubstituteMethod = method;
		_digitSubstituteLanguage = language;
	}


	public float[] getTabStops(float[] firstTabOffset) {
		// firstTabOffset is an output holder: element 0 receives the offset, so it must have a
		// length of at least 1.
		if (firstTabOffset == null)
			throw new ArgumentNullException ("Value of 'firstTabOffset' cannot be null");
			
		if (_tabStops == null) {
			firstTabOffset[0] = 0;
			return new float[] { 0.0f };
		}
		
		firstTabOffset[0] = _firstTabOffset;
		
		// Returns a copy, so changing the result does not alter the stored stops.
		float[] tabStops = new float[_tabStops.length];
		for(int i = 0; i < _tabStops.length; i++)
			tabStops[i] = _tabStops[i];
			
		return tabStops;
	}

	protected Object memberwiseClone() {
		try {
			// The class implements Cloneable, so Object.clone does not throw here. The catch
			// exists only to satisfy the checked exception.
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
