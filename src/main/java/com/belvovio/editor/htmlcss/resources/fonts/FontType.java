package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.resources.IResourceType;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;

/** 
 Represents a font format
 
*/
public class FontType implements IResourceType
{
	// Constants
    private static final FontType UNDEFINED = new FontType((byte) 0);
    private static final FontType WOFF = new FontType((byte) 1);
    private static final FontType WOFF2 = new FontType((byte) 2);
    private static final FontType TTF = new FontType((byte) 3);
    private static final FontType EOT = new FontType((byte) 4);
    private static final FontType OTF = new FontType((byte) 5);


	// Fields
    private byte value;

	public FontType()
	{
		value = 0; // UNDEFINED
	}

	private FontType(byte value)
	{
		this.value = value;
	}

	// Properties

	/**
	 <p>Undefined value. Used in cases then type determination failed</p>
	*/
	public static FontType getUndefined() {
		return new FontType((byte) 0);
	}

	/**
	 <p>WOFF 1.0 (Web Open Format)</p>
	*/
	public static FontType getWoff() {
		return new FontType((byte) 1);
	}

	/**
	 <p>WOFF 2.0 (Web Open Format)</p>
	*/
	public static FontType getWoff2() {
		return new FontType((byte) 2);
	}

	/**
	 <p>OpenType font containing TrueType outlines</p>
	*/
	public static FontType getTtf() {
		return new FontType((byte) 3);
	}

	/**
	 <p>Embedded OpenType (Microsoft Proprietary)</p>
	*/
	public static FontType getEot() {
		return new FontType((byte) 4);
	}

	/**
	 <p>Open Type File</p>
	*/
	public static FontType getOtf() {
		return new FontType((byte) 5);
	}


	/**
	 Gets so-called CSS name of the font type
	 
	*/
    public final String getCssName()
    {
    	switch (this.value)
	    {
			case 0: // UNDEFINED
            	return "undefined";
        	case 1: // WOFF
          		return "woff";
        	case 2: // WOFF2
            	return "woff2";
        	case 3: // TTF
            	return "truetype";
        	case 4: // EOT
            	return "embedded-opentype";
        	case 5: // OTF
            	return "opentype";
        	default:
            	throw new InvalidEnumArgumentException();
    	}
    }

	/**
	 Gets formal (human-readable) name of the font type
	 
	*/
	@Override
    public final String getFormalName()
    {
    	switch (this.value)
    	{
    		case 0: // UNDEFINED
            	return "Undefined";
        	case 1: // WOFF
            	return "WOFF";
        	case 2: // WOFF2
            	return "WOFF2";
        	case 3: // TTF
            	return "";
        	case 4: // EOT
            	return "";
        	case 5: // OTF
            	return "";
        	default:
            	throw new InvalidEnumArgumentException();
    	}
    }

	/**
	 Gets file extension (w/o dot) of the font type
	 
	*/
	@Override
    public final String getFileExtension()
    {
    	switch (this.value)
    	{
    		case 0: // UNDEFINED
            	return "undefined";
        	case 1: // WOFF
            	return "woff";
        	case 2: // WOFF2
            	return "woff2";
        	case 3: // TTF
            	return "";
        	case 4: // EOT
            	return "";
        	case 5: // OTF
            	return "";
        	default:
            	throw new InvalidEnumArgumentException();
    	}
    }

	/**
	 Gets font format string of the font type
	 
	*/
	public final String getFontFormat()
	{
		switch (this.value)
		{
			case 0: // UNDEFINED
            	return "undefined";
        	case 1: // WOFF
            	return "woff";
        	case 2: // WOFF2
            	return "woff2";
        	case 3: // TTF
            	return "truetype";
        	case 4: // EOT
            	return "";
        	case 5: // OTF
            	return "opentype";
        	default:
            	throw new InvalidEnumArgumentException();
    	}
	}

	/**
	 Gets MIME type of the font
	 
	*/
	@Override
    public final String getMimeCode()
    {
    	switch (this.value)
    	{
    		case 0: // UNDEFINED
            	return "undefined";
        	case 1: // WOFF
            	return "application/font-woff";
        	case 2: // WOFF2
            	return "application/font-woff2";
        	case 3: // TTF
            	return "application/font-sfnt";
        	case 4: // EOT
            	return "application/vnd.ms-fontobject";
        	case 5: // OTF
            	return "application/vnd.ms-opentype";
        	default:
            	throw new InvalidEnumArgumentException();
    	}
    }

    /** 
     <p>
     Creates new <see cref="FontType"/> instance from font format name as defined in CSS<br/>
     (for example "format('woff')" is "woff").
     </p>
     <p>
     Name conversion is case insensitive (any extra whitespaces are trimmed),<br/>
     single or double quotes are trimmed also.
     </p>
     
    */
    public static FontType parseFromCssName(String name)
    {
        if (name == null)
            throw new NullPointerException("name");

        // Original name: 'Wo-Woff-2'

        // Lowercase, no surrounding whitespaces: 'wo-woff-2'
        final String filtered = StringExtensions.trim(StringExtensions.toLowerInvariant(name));

        // No whitespaces and quotes: 'wo-woff-2'
        name = StringExtensions.trim(StringExtensions.trim(filtered, '\'', '"'));

        if (StringExtensions.equals(name, getWoff().getCssName()))
            return getWoff();
        if (StringExtensions.equals(name, getWoff2().getCssName()))
            return getWoff2();
        if (StringExtensions.equals(name, getTtf().getCssName()))
            return getTtf();
        if (StringExtensions.equals(name, getEot().getCssName()))
            return getEot();
        if (StringExtensions.equals(name, getOtf().getCssName()))
            return getOtf();

        return getUndefined();
    }

    /** 
     <p>
     Creates new <see cref="FontType"/> instance from filename with extension, or from an extension alone<br/>
     (for example "Arial.ttf" is "ttf" extension; "ttf" alone is "ttf" extension too).
     </p>
     <p>
     Extension name conversion is case insensitive (all letters are lowercased, any extra leading dots are trimmed,<br/>
     any extra whitespaces are trimmed).
     </p>
     
    */
    public static FontType parseFromFilenameWithExtension(String filename)
    {
        if (filename == null)
            throw new NullPointerException("filename");

        // Original filename: ' Some-file-name.wo-Woff-2 ';

        // Try get extension. If it's empty, consider that we have extension without leading dot
        // Original extension: '.wo-Woff-2'
        String extension = Path.getExtension(filename);

        if (StringExtensions.equals(extension, StringExtensions.Empty))
            extension = filename;

        // No leading dot, no whitespaces, lowercased: 'wo-woff-2'
        final String filtered = StringExtensions.toLowerInvariant(StringExtensions.trimStart(extension, '.'));
        final String name = StringExtensions.trim(filtered);

        if (StringExtensions.equals(name, getWoff().getFileExtension()))
            return getWoff();
        if (StringExtensions.equals(name, getWoff2().getFileExtension()))
            return getWoff2();
        if (StringExtensions.equals(name, getTtf().getFileExtension()))
            return getTtf();
        if (StringExtensions.equals(name, getEot().getFileExtension()))
            return getEot();
        if (StringExtensions.equals(name, getOtf().getFileExtension()))
            return getOtf();

        return getUndefined();
    }

    /** 
     <p>
     Creates new <see cref="FontType"/> instance from mime code (part of <c>data:*<i>application/font-woff</i>*;base64...*</c>)<br/>
     (for example "data:*<i>application/font-woff</i>*;..." is "application/font-woff").
     </p>
     <p>
     Name conversion is case insensitive (all letters are lowercased, any extra whitespaces are trimmed).
     </p>
     
    */
    public static FontType parseFromMime(String mimeCode)
    {
        if (mimeCode == null)
            throw new NullPointerException("mimeCode");

        // Original mime code: ' Application/Font-WOFF '

        // Lowercased: 'application/font-woff'
        final String filtered = StringExtensions.toLowerInvariant(mimeCode);

        // No whitespaces: 'application/font-woff'
        final String name = StringExtensions.trim(filtered);

        if (StringExtensions.equals(name, getWoff().getMimeCode()))
            return getWoff();
        if (StringExtensions.equals(name, getWoff2().getMimeCode()))
            return getWoff2();
        if (StringExtensions.equals(name, getTtf().getMimeCode()))
            return getTtf();
        if (StringExtensions.equals(name, getEot().getMimeCode()))
            return getEot();
        if (StringExtensions.equals(name, getOtf().getMimeCode()))
            return getOtf();

        return getUndefined();
    }

    /** 
     Gets first defined (i.e. different from <see cref="Undefined"/>) value from passed values.<br/>
     If all passed values are undefined, it returns <see cref="Undefined"/>
    */
    public static FontType getFirstDefined(FontType... fonts)
    {
        if (CollectionChecks.isEmpty(Arrays.asList(fonts)))
        {
            throw new ArgumentException("Should be at least one value", "fonts");
        }

        for (FontType format : fonts)
        {
            if (op_Inequality(format, getUndefined()))
                return format;
        }

        return getUndefined();
    }

    /** 
     Compares two instances of <see cref="FontType"/>.
    */
    private static boolean isSameType(FontType type1, FontType type2)
    {
        return type1.value == type2.value;
    }

    public final boolean equals(FontType other)
    {
        return isSameType(this.Clone(), other.Clone());
    }

    @Override
    public boolean equals(Object other)
    {
        if (ObjectExtensions.referenceEquals(null, other))
            return false;

        return (other instanceof FontType) && isSameType(this.Clone(), Operators.unboxing(other, FontType.class).Clone());
    }

    public static boolean op_Equality(FontType left, FontType right)
    {
        return isSameType(left.Clone(), right.Clone());
    }

    public static boolean op_Inequality(FontType left, FontType right)
    {
        return !isSameType(left.Clone(), right.Clone());
    }

    @Override
    public int hashCode()
    {
       return ByteExtensions.getHashCode(value);
    }

	public void CloneTo(FontType deepClone)
	{
		deepClone.value = value;
	}

	public FontType Clone()
	{
		final FontType value = new FontType();
		CloneTo(value);
		return value;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	public static boolean notEquals(FontType t1, FontType t2)
	{
		return !t1.equals(t2);
	}
}
