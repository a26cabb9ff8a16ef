/*
 * Turns PDF text strings into character codes and Unicode text, using the codespace held in
 * codeSpace; subclasses supply toChar and lookupCodes. decode sends angle-bracketed hex text to
 * decodeHexText and all other text to decodeLiteralText. Each of those drives a scan method that
 * cuts the source into codes and passes every code, with its ordinal, to a CodeHandler. In every
 * parse and scan entry point, codeSpace.getCodeLength() picks how the text is cut: 0 gives one
 * unit per code, 1 gives two units per code, and 2 gives variable-length codes matched against
 * codespace ranges. The variable-length scans and parseVariableHexCodes write into the shared
 * byteBuffer and charBuffer fields, so one instance must not run two scans at once, and codeSpace
 * must be assigned before any parse or scan.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CodespaceRange;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public abstract class CMapDecoder
{
  /**
   * Scratch space for up to four bytes of a candidate code. Four is the longest prefix the
   * variable-length loops try: four chars, or eight hex digits.
   */
  protected byte[] byteBuffer = new byte[ 4 ];
  /**
   * Scratch space for up to four chars of a candidate code, used by the variable-length literal
   * scans.
   */
  protected char[] charBuffer = new char[ 4 ];
  /**
   * Codespace whose getCodeLength() selects the cutting rule and whose ranges decide where
   * variable-length codes end; it is left to subclasses to assign.
   */
  protected AbstractCMap codeSpace;

  /**
   * Maps one complete character code to its Unicode char. The decode paths never pass it the
   * 0xFFFFFFFF unmatched marker.
   */
  protected abstract char toChar( long charCode );
  /**
   * Reverse mapping: returns every code that maps to the given char, possibly none; selectChar
   * chooses among them.
   */
  protected abstract com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > lookupCodes( char charCode );

  /// <summary>Translates text from PDF string to Unicode string taking into account text encoding.</summary>
  /// <param name="text"> text to translate. </param>
  /// <returns> string in Unicode code points. </returns>
  public String decode( String text )
  {
    // Only text that both starts with '<' and ends with '>' is treated as hex, so "<41" takes the
    // literal path.
    if ( ( StringExtensions.startsWith( text, "<" ) && StringExtensions.endsWith( text, ">" ) ) )
    {
      return decodeHexText( StringExtensions.trimEnd( StringExtensions.trimStart( text, new char[] {} ), new char[] {} ) );
    }

    return decodeLiteralText( text );
  }

  /// <summary>Selects one character from the set specified by the CMap.</summary>
  /// <param name="charCode"> source character code. </param>
  /// <returns> glyph code number in the encoding. </returns>
  /// <remarks>When multiple codes are mapped, select the space code when the first mapped code is a space,
  /// or select the code equal to the supplied charCode when it is below 256.</remarks>
  public char selectChar( char charCode )
  {
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > codeList = lookupCodes( charCode );
    // An unmapped char yields '\0' rather than an exception.
    if ( codeList.size( ) == 0 )
    {
      return '\0';
    }

    // prefer the space code when the first mapped code is a space
    if ( codeList.size( ) > 0 && NumberFormatter.isSpace( TypeHelper.toInt( codeList.get_Item( 0 ), 10 ) ) )
    {
      // The first code only triggers this search. The result is whichever listed code equals 32;
      // if none does, the later rules still apply.
      for ( Long code : codeList )
      {
        if ( code.intValue( ) == ' ' )
        {
          return ( char ) code.intValue( );
        }
      }
    }

    // select a glyph code that matches the input one
    if ( charCode < 256 && codeList.size( ) > 1 )
    {
      // This search runs only for a char below 256 that has several candidates. For example, codes
      // {0x0141, 0x41} with charCode 0x41 return 0x41 instead of the first entry.
      for ( Long code : codeList )
      {
        if ( code.intValue( ) == charCode )
        {
          return ( char ) code.intValue( );
        }
      }
    }

    // select the first glyph in the mapping
    return ( char ) codeList.get_Item( 0 ).intValue( );
  }

  /// <summary>Decodes the specified char into a Unicode character.</summary>
  /// <param name="charCode"> The char. </param>
  /// <returns>Unicode character.</returns>
  public char decodeChar( char charCode )
  {
    // Delegates straight to the subclass mapping, widening the char to a long code.
    return toChar( charCode );
  }

  /// <summary>Decodes the specified char into a string.</summary>
  /// <param name="charCode"> The char. </param>
  /// <returns>The string.</returns>
  public abstract String decodeCharString( char charCode );

  /// <summary>Reads multibyte code from byte array.</summary>
  /// <param name="data"> source array. </param>
  /// <param name="count"> number of bytes in the code. </param>
  /// <returns> code value. </returns>
  public long readCode( byte[ ] data, int count )
  {
    // count must not exceed data.length, and codes longer than four bytes do not fit the 32-bit
    // result.
    long encoded = 0;
    for ( int k = 0; k < count; ++k )
    {
      // Each byte is masked to 0..255 and shifted into big-endian place, so {0x12, 0x34} with
      // count 2 gives 0x1234. The 32-bit mask keeps a four-byte code with a high first byte such
      // as 0xAB positive instead of sign-extended.
      encoded = ( ( data[ k ] & 0xff ) << 8 * ( count - k - 1 ) & 0xFFFFFFFFL | encoded ) & 0xFFFFFFFFL;
    }

    return encoded;
  }

  /// <summary>Reads multibyte code from char array.</summary>
  /// <param name="data"> source array. </param>
  /// <param name="count"> number of chars in the code. </param>
  /// <returns> code value. </returns>
  public long readCode( char[ ] data, int count )
  {
    long encoded = 0;
    for ( int k = 0; k < count; ++k )
    {
      encoded = ( ( long ) ( encoded | ( long ) ( data[ k ] << ( 8 * ( count - k - (int) 1 ) ) ) ) & 0xFFFFFFFFl );
    }

    return encoded & 0xFFFFFFFFl;
  }

  /// <summary>Reads multibyte code from string.</summary>
  /// <param name="startIndex"> index in the string. </param>
  /// <param name="count"> number of code units in the code. </param>
  /// <returns> code value. </returns>
  public long readCode( String data, int startIndex, int count )
  {
    long encoded = 0;
    for ( int k = 0; k < count; ++k )
    {
      // Reads count chars from startIndex in the same big-endian way. startIndex + count must not
      // pass the string end, or charAt throws StringIndexOutOfBoundsException.
      encoded = ( ( long ) ( encoded | ( long ) ( data.charAt( startIndex + k ) << ( 8 * ( count - k - (int) 1 ) ) ) ) & 0xFFFFFFFFl );
    }

    return encoded & 0xFFFFFFFFl;
  }

  /// <summary>Parses the string into list of code numbers.</summary>
  /// <param name="source"> source string. </param>
  /// <returns> list of codes. </returns>
  /// <remarks>This method will return less than expected result if decoded value contains codes not matching codespace.</remarks>
  public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseCodes( String source )
  {
    // Any code length other than 0 or 1 takes the variable path here, whereas scanCodes returns 0
    // for lengths above 2.
    switch ( codeSpace.getCodeLength( ) )
    {
      case 0:
      {
        return parseSingleByteCodes( source );
      }
      case 1:
      {
        return parseBigEndianPairs( source );
      }
      default:
      {
        return parseVariableCodes( source );
      }
    }
  }

  /// <summary>Parses the source object into list of code numbers.</summary>
  /// <param name="source"> source object. </param>
  /// <returns> list of codes. </returns>
  public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseObject( PageObject source )
  {
    if ( !source.isHexEncoded( ) )
    {
      // Non-hex objects are parsed from their raw value by the same rules as parseCodes.
      return parseCodes( source.getValue( ) );
    }

    // The cast requires every hex-encoded PageObject to be a PdfString; any other type throws
    // ClassCastException.
    String hexString = ( ( PdfString ) ( source ) ).getDecodedValue( );
    // strip the enclosing brackets
    String hexText = StringExtensions.remove( StringExtensions.remove( hexString, hexString.length( ) - (int) 1, (int) 1 ), (int) 0, (int) 1 );
    // Hex digits per code: two for code length 0, four for code length 1, and codespace-matched
    // for any other length.
    switch ( codeSpace.getCodeLength( ) )
    {
      case 0:
      {
        return parseHexPairs( hexText );
      }
      case 1:
      {
        return parseHexQuads( hexText );
      }
      default:
      {
        return parseVariableHexCodes( hexText );
      }
    }
  }

  /// <summary>Scans source text invoking action for each code.</summary>
  /// <param name="source"> source string. </param>
  /// <param name="action"> action to perform on each code, taking code value and ordinal as arguments. </param>
  /// <returns> number of codes in the source. </returns>
  public int scanCodes( String source, CodeHandler action )
  {
    // A null handler scans nothing and reports zero codes.
    if ( action == null )
    {
      return 0;
    }

    switch ( codeSpace.getCodeLength( ) )
    {
      case 0:
      {
        return scanSingleBytes( source, action );
      }
      case 1:
      {
        return scanDoubleBytes( source, action );
      }
      case 2:
      {
        return scanVariableBytes( source, action );
      }
      default:
      {
        return 0;
      }
    }
  }

  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseSingleByteCodes( String source )
  {
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long >( );
    // Every char becomes one code by its numeric value, so "AB" gives [65, 66], and an empty
    // source gives an empty list.
    for (int k = 0; k < source.length(); ++k)
    {
      results.addItem( ( ( long ) source.charAt( k ) ) );
    }
    return results;
  }

  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseHexPairs( String source )
  {
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long >( );
    for (int k = 0; k < source.length(); k += 2)
    {
      // Each two hex digits give one code, so "4142" gives [0x41, 0x42].
      results.addItem( NumberConverter.parseLong(( StringExtensions.substring( source, k, (int) 2 ) ), 16, 515));
    }
    return results;
  }

  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseBigEndianPairs( String source )
  {
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long >( );
    for (int k = 0; k < source.length(); k += 2)
    {
      results.addItem( ( long ) ( readCode( source, k, (int) (int) 2 ) ) );
    }
    return results;
  }

  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseHexQuads( String source )
  {
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long >( );
    for (int k = 0; k < source.length(); k += 4)
    {
      // Four hex digits give one code, so "00410042" gives [0x41, 0x42].
      results.addItem( NumberConverter.parseLong(( StringExtensions.substring( source, k, (int) 4 ) ), 16, 515));
    }
    return results;
  }

  protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > parseVariableCodes( String source )
  {
    long value = 0;
    boolean found = false;
    int index = 0;
    com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long > results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< Long >( );
    while (index < source.length())
    {
      int remainingChars = source.length( ) - index;
      remainingChars = Math.min(remainingChars, (int) 4) ;
      
      char[] buffer = new char[4];
      for (int k = 0; k < remainingChars; ++k)
      {
		  buffer[k] = source.charAt(index + k);
		  found = codeSpace.matchesChars(buffer, k + 1);
		  if (found)
		  {
			  value = ( long ) ( readCode( buffer, k + 1 ) );
			  index += k + 1;
			  break;
		  }
		}
		// A char that starts no accepted prefix is skipped and produces no code, which is why the
		// list can be shorter than the text's code count.
		if (!found)
		{
			++index;
		}
		else
		{
			results.addItem(value);
		}

	}
	return results;
}

protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Long> parseVariableHexCodes( String source )
{
	long value = 0;
	boolean found = false;
	int index = 0;
	com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Long> results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<Long>();

	while (index < source.length())
	{
		int remainingChars = source.length() - index;
		remainingChars = Math.min(remainingChars, (int) 8);
		// Digits are taken one byte (two digits) at a time, up to four bytes, and the shortest
		// codespace match wins. Because byteBuffer is a field, overlapping calls on one instance
		// interfere.
		for (int k = 0; k < remainingChars / 2; ++k)
		{
			byteBuffer[k] = ByteHelper.parseByte((StringExtensions.substring(source, (index + (k * 2)), 2)), 515);
			found = codeSpace.matchesBytes(byteBuffer, k + 1);
			if (found)
			{
				value = (long) (readCode(byteBuffer, k + 1));
				index += (k + 1) * 2;
				break;
			}
		}
		if (!found)
		{
			// An unmatched leading byte is dropped by skipping its two digits.
			index += 2;
		}
		else
		{
			results.addItem(value);
		}

	}
	return results;
}

protected int scanSingleBytes( String source, CodeHandler action )
{
	int index = 0;
	for (index = 0; index < source.length(); ++index)
	{
		// The ordinal is the char index, so the handler sees every char and the return value
		// equals source.length().
		action.onCode( source.charAt( index ), TypeHelper.toLong(Integer.valueOf(index), 9));
	}
	return index;
}

protected int scanDoubleBytes( String source, CodeHandler action )
{
	long value = 0;
	int index = 0;
	for (index = 0; index < source.length(); index += 2)
	{
		value = ( long ) ( readCode( source, index, (int) (int) 2 ) );
		// The ordinal counts pairs, so the chars at 4 and 5 are reported as ordinal 2.
		action.onCode( value, TypeHelper.toLong(Integer.valueOf(index/ (int) 2), 9));
	}
	// For an even length this is length/2; for example, 6 chars return 3.
	return index/ (int) 2;
}

protected int scanVariableBytes( String source, CodeHandler action )
{
	int index = 0;
	boolean found = false;
	long ordinal = 0;
	// Unlike parseVariableCodes, unmatched input still produces a handler call, so ordinals number
	// every code position, whether matched or not.
	while (index < source.length())
	{
		long value = 0;
		int remainingChars = source.length() - index;
		remainingChars = Math.min(remainingChars, (int) 4);
		for (int k = 0; k < remainingChars; ++k)
		{
			charBuffer[k] = source.charAt(index + k);
			found = codeSpace.matchesChars(charBuffer, k + 1);
			if (found)
			{
				value = (long) (readCode(charBuffer, k + 1));
				index += k + 1;
				break;
			}
		}
		if (!found)
		{
			// marks an unmatched code
			value = 0xFFFFFFFFL;
			// Recovery when no prefix matched: a first char that fits no range skips
			// getCodeSpaceSize() chars.
			if (!codeSpace.matchesAnyRange((byte) source.charAt(index)))
			{
				index += (int) codeSpace.getCodeSpaceSize();
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> ranges = null;
				// Otherwise a byte prefix is grown and the ranges it fits are collected. The last
				// non-empty set decides the skip through pickCodeLength once the prefix stops
				// fitting or reaches the last available char.
				for (int k = 0; k < remainingChars; ++k)
				{
					if (index + k < source.length())
					{
						byteBuffer[k] = (byte) source.charAt(index + k);
					}
					com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList< CodespaceRange > auxiliary = matchingCodeSpaces( byteBuffer, k + 1 );
					if (auxiliary.size( ) != 0)
					{
						ranges = auxiliary;
						if (k == remainingChars - 1)
						{
							index += pickCodeLength( ranges );
							break;
						}
					}
					else
					{
						index += pickCodeLength( ranges );
					}
				}
			}
		}
		// Each pass reports exactly one code, 0xFFFFFFFF for a skipped one, with ordinals running
		// from 0 upward; the return value is that count.
		action.onCode( value, ordinal++ );
	}
	return (int) ordinal;
}

public int scanHexCodes( String source, CodeHandler action )
{
	if (action == null)
	{
		return 0;
	}
	// Same dispatch as scanCodes, but the units are hex digits.
	switch (codeSpace.getCodeLength())
	{
		case 0:
			return scanHexPairs(source, action);
		case 1:
			return scanHexQuads(source, action);
		case 2:
			return scanVariableHexCodes(source, action);
		default:
			return 0;
	}
}

protected int scanHexPairs( String source, CodeHandler action )
{
	int index = 0;
	for (index = 0; index < source.length(); index += 2)
	{
		// Ordinal index/2 numbers the codes from 0, so "4142" reports (0x41, 0) and (0x42, 1) and
		// returns 2.
		action.onCode( NumberConverter.parseLong(( StringExtensions.substring( source, index, (int) 2 ) ), 16, 515), TypeHelper.toLong(Integer.valueOf(index/ (int) 2), 9));
	}
	return index/ (int) 2;
}

protected int scanHexQuads( String source, CodeHandler action )
{
	int index = 0;
	for (index = 0; index < source.length(); index += 4)
	{
		// An incomplete trailing group throws FormatException only after every earlier complete
		// group has been reported; "004100" reports 0x41 and then throws.
		if (index + 4 > source.length())
		{
			throw new FormatException();
		}
		action.onCode( NumberConverter.parseLong(( StringExtensions.substring( source, index, (int) 4 ) ), 16, 515), TypeHelper.toLong(Integer.valueOf(index / (int) 4), 9));
	}
	return index / (int) 4;
}

protected int scanVariableHexCodes( String source, CodeHandler action )
{
	if (source.length() % 2 == 1)
	{
		// Pads an odd digit count by inserting '0' before the last digit, so "ABC" becomes "AB0C"
		// and its last byte reads 0x0C.
		source = StringExtensions.insert(source, source.length() - 1, "0");
	}
		int index = 0;
		boolean found = false;
		long ordinal = 0;

		while (index < source.length())
		{
			long value = 0;
			int remainingChars = source.length() - index;
			remainingChars = Math.min(remainingChars, 8);
			// Same shortest-match rule as parseVariableHexCodes, but a miss still calls the
			// handler, with the 0xFFFFFFFF marker.
			for (int k = 0; k < remainingChars / 2; ++k)
			{
				byteBuffer[k] = ByteHelper.parseByte((StringExtensions.substring(source, (index + (k * 2)), 2)), 515);
				found = codeSpace.matchesBytes(byteBuffer, k + 1);
				if (found)
				{
					value = (long)readCode(byteBuffer, k + 1);
					index += (k + 1) * 2;
					break;
				}
			}
			if (!found)
			{
				// marks an unmatched code
				value = 0xFFFFFFFFL;
				if (!codeSpace.matchesAnyRange((ByteHelper.parseByte((StringExtensions.substring(source, index, 2)), 515))))
				{
					// A first byte that fits no range skips getCodeSpaceSize() bytes, which is
					// twice that many hex digits.
					index += (int) codeSpace.getCodeSpaceSize() * 2;
				}
				else
				{
					com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> ranges = null;
					for (int k = 0; k < (int) remainingChars / 2; ++k)
					{
						byteBuffer[k] = ByteHelper.parseByte((StringExtensions.substring(source, (index + (k * 2)), 2)), 515);
						com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> auxiliary = matchingCodeSpaces(byteBuffer, k + 1);
						// The skip length comes from the ranges of the longest prefix that still
						// fit. The loop stops at the first prefix fitting none, or at the last
						// available byte.
						if (auxiliary.size() != 0)
						{
							ranges = auxiliary;
						}
						else
						{
							index += pickCodeLength(ranges) * 2;
							break;
						}
						if (k == (int) remainingChars / 2 - 1)
						{
							index += pickCodeLength(ranges) * 2;
							break;
						}
					}
				}
			}
			action.onCode(value, ordinal++);
		}
		return (int) ordinal;
}

public int scanRange( String source, int start, int length, CodeHandler action )
{
	if (action == null)
	{
		return 0;
	}
	// Here length is the last ordinal to report, inclusive, not a count.
	switch (codeSpace.getCodeLength())
	{
		case 0:
			return scanSingleBytesRange(source, start, length, action);
		case 1:
			return scanDoubleBytesRange(source, start, length, action);
		case 2:
			return scanVariableBytesRange(source, start, length, action);
		default:
			return 0;
	}
}

protected int scanSingleBytesRange( String source, int start, int length, CodeHandler action )
{
	int index = 0;
	// Reports chars from start through length inclusive, with their absolute index as ordinal;
	// start 2, length 5 reports ordinals 2 to 5 and returns 4.
	for (index = start; index < length + 1; ++index)
	{
		action.onCode(source.charAt(index), TypeHelper.toLong(Integer.valueOf(index), 9));
	}
	return index - start;
}

protected int scanDoubleBytesRange( String source, int start, int length, CodeHandler action )
{
	long value = 0;
	// Converts code ordinals to char offsets: start 1, length 3 reads the pairs at chars 2, 4 and
	// 6 as ordinals 1, 2 and 3 and returns 3.
	int index = start * 2;
	int memory = length * 2;
	for (index = index; index < memory + 1; index += 2)
	{
		value = (long) readCode(source, index, 2);
		action.onCode(value, TypeHelper.toLong(Integer.valueOf(index / (int) 2), 9));
	}
	return (index - (start * 2)) / (int) 2;
}

protected int scanVariableBytesRange( String source, int start, int length, CodeHandler action )
{
	int index = 0;
	boolean found = false;
	long ordinal = 0;
	// Variable-length codes can only be located by decoding from the beginning, so the loop always
	// starts at char 0.
	while (index < source.length())
	{
		long value = 0;
		int remainingChars = source.length() - index;
		remainingChars = Math.min(remainingChars, (int) 4);
		for (int k = 0; k < remainingChars; ++k)
		{
			charBuffer[k] = source.charAt(index + k);
			found = codeSpace.matchesChars(charBuffer, k + 1);
			if (found)
			{
				value = (long) (readCode(charBuffer, k + 1));
				index += k + 1;
				break;
			}
		}
		if (!found)
		{
			// marks an unmatched code
			value = 0xFFFFFFFFL;
			if (!codeSpace.matchesAnyRange((byte) source.charAt(index)))
			{
				index += (int) codeSpace.getCodeSpaceSize();
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> ranges = null;
				for (int k = 0; k < (int) remainingChars; ++k)
				{
					if (index + k < source.length())
					{
						byteBuffer[k] = (byte) source.charAt(index + k);
					}
					com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> auxiliary = matchingCodeSpaces(byteBuffer, k + 1);
					if (auxiliary.size() == 0)
					{
						index += pickCodeLength(ranges);
					}
					else
					{
						ranges = auxiliary;
					}
				}
			}
		}
		// Codes before start are decoded but not reported.
		if ((int) ordinal > start - 1)
		{
			action.onCode(value, ordinal);
		}
		++ordinal;
		// Stops once ordinal passes length and returns that ordinal (length + 1) rather than the
		// number reported; start 2, length 4 reports 2, 3 and 4 and returns 5.
		if (TypeHelper.toLong(ordinal, 10) > length)
		{
			return TypeHelper.toInt(ordinal, 10);
		}
	  }
	  return (int) ordinal;
}

public int scanHexRange( String source, int start, int length, CodeHandler action )
{
	if (action == null)
	{
		return 0;
	}

	switch (codeSpace.getCodeLength())
	{
		case 0:
			return scanHexPairsRange(source, start, length, action);
		case 1:
			return scanHexQuadsRange(source, start, length, action);
		case 2:
			return scanVariableHexRange(source, start, length, action);
		default:
			return 0;
	}
}

protected int scanHexPairsRange( String source, int start, int length, CodeHandler action )
{
	int index = start * 2;
	// Covers the digits for ordinals start through length inclusive: start 1, length 2 reads
	// digits 2 to 5, reports ordinals 1 and 2, and returns 2.
	int memory = (length + 1) * 2;
	for (index = index; index < memory; index += 2)
	{
		action.onCode(NumberConverter.parseLong(StringExtensions.substring(source, index, 2), 16, 515), index / 2 & 0xFFFFFFFFL);
	}
	return index / 2 - start;
}

protected int scanHexQuadsRange( String source, int start, int length, CodeHandler action )
{
	int index = start * 4;
	int memory = (length + 1) * 4;
	// Also stops at a trailing group shorter than four digits, so unlike scanHexQuads it never
	// throws on an incomplete tail and returns the number of groups reported.
	for (index = index; index < memory && index + 4 <= source.length(); index += 4)
	{
		action.onCode(NumberConverter.parseLong(StringExtensions.substring(source, index, 4), 16, 515), index / 4 & 0xFFFFFFFFL);
	}
	return index / 4 - start;
}

protected int scanVariableHexRange( String source, int start, int length, CodeHandler action )
{
	// start through length

	int index = 0;
	boolean found = false;
	long ordinal = 0;
	// As in scanVariableBytesRange, decoding always starts at digit 0, and only ordinals from
	// start onward reach the handler.
	while (index < source.length())
	{
		long value = 0;
		int remainingChars = source.length() - index;
		remainingChars = Math.min(remainingChars, 8);
		for (int k = 0; k < remainingChars / 2; ++k)
		{
			byteBuffer[k] = ByteHelper.parseByte(StringExtensions.substring(source, index + k * 2, 2), 515);
			found = codeSpace.matchesBytes(byteBuffer, k + 1);
			if (found)
			{
				value = (long) (readCode(byteBuffer, k + 1));
				index += (k + 1) * 2;
				break;
			}
		}
		if (!found)
		{
			// marks an unmatched code
			value = 0xFFFFFFFFL;
			if (!codeSpace.matchesAnyRange((byte) source.charAt(index)))
			{
				index += (int) codeSpace.getCodeSpaceSize();
			}
			else
			{
				com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> ranges = null;
				for (int k = 0; k < remainingChars / 2; ++k)
				{
					int rangeLength = index + k * 2 + 2 < source.length() ? 2 : 1;
					byteBuffer[k] = ByteHelper.parseByte(StringExtensions.substring(source, index + k * 2, rangeLength), 515);
					com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> auxiliary = matchingCodeSpaces(byteBuffer, k + 1);
					if (auxiliary.size() == 0)
					{
						index += pickCodeLength(ranges);
					}
					else
					{
						ranges = auxiliary;
					}
				}
			}
		}
		if (TypeHelper.toLong(ordinal, 10) > start - 1)
		{
			action.onCode(value, ordinal);
		}
		++ordinal;
		if ((ordinal & 0xFFFFFFFFL) > length)
		{
			// Returns length - start + 1, the number of ordinals reported; start 2, length 4
			// returns 3. If the text ends first, the total ordinal count is returned instead.
			return length - start + 1;
		}
	}
	return (int) ordinal;
}

protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> matchingCodeSpaces( byte[] chars, int charLen )
{
	com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> results = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange>();
	// Collects every range that accepts the first charLen bytes; an empty list means no range fits
	// that prefix.
	for (CodespaceRange range : codeSpace.getAllRanges())
	{
		if (range.matchesBytes(chars, charLen))
		{
			results.addItem(range);
		}
	}
	return results;
}

protected int pickCodeLength( com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<CodespaceRange> ranges )
{
	// A single candidate range decides directly.
	if (ranges.size() == 1)
	{
		return ranges.get_Item(0).getLength();
	}

	byte[] low = new byte[4];
	byte[] high = new byte[4];

	int optimum = 0;
	// With several candidates, the range whose lower bound has the smallest first byte wins, the
	// earliest one on ties. minValue starts above any converted byte, so the first range always
	// becomes the initial choice.
	long minValue = 0xFFFFFFFFL;
	// pick the range with the lowest first byte
	for (int k = 0; k < ranges.size(); ++k)
	{
		ranges.get_Item(k).copyBounds(low, high);
		if (TypeHelper.toInt(low[0], 6) < TypeHelper.toLong(minValue, 10))
		{
			minValue = TypeHelper.toLong(low[0], 6);
			optimum = k;
		}
	}
	return ranges.get_Item(optimum).getLength();
}

protected String decodeHexText( String source )
{
	// The one-element final array lets the anonymous handler append to the builder.
	final ManagedStringBuilder[] sb = { new ManagedStringBuilder() } ;
	scanHexCodes(
		source, new CodeHandler()
		{
			@Override
			public void onCode( long code, long ordinal )
			{
				// The unmatched marker becomes '\0', so the output holds one char per scanned code
				// and stays aligned with the ordinals.
				char decoded = TypeHelper.toLong(Long.valueOf(code), 10) != TypeHelper.toLong(Long.valueOf(0xFFFFFFFFL), 10) ? CMapDecoder.this.toChar(code) : '\0';
				sb[ 0 ].append(decoded);
			}
		}
	);

	return sb[0].toString();
}

protected String decodeLiteralText( String source )
{
	final ManagedStringBuilder[] sb = { new ManagedStringBuilder() };
	// Works the same way as decodeHexText, but is driven by scanCodes, so the literal string's
	// chars are the code units.
	scanCodes(
		source, new CodeHandler()
		{
			@Override
			public void onCode( long code, long ordinal )
			{
				char decoded = TypeHelper.toLong(Long.valueOf(code), 10) != TypeHelper.toLong(Long.valueOf(0xFFFFFFFFL), 10) ? CMapDecoder.this.toChar(code) : '\0';
				sb[ 0 ].append(decoded);
			}
		}
	);

	return sb[0].toString();
}

/**
 * Callback that receives each code together with its ordinal position in the scanned text.
 */
public abstract static class CodeHandler extends MulticastDelegate2
{
	public abstract void onCode( long code, long ordinal );

	/**
	 * Runs onCode through AsyncRunner with the caller's callback and state, and returns the
	 * AsyncResult2 that run later takes.
	 */
	public final AsyncResult2 createCallback( final long code, final long ordinal, final AsyncCallback2 asyncCallback, final Object asyncState )
	{

		return AsyncRunner.run(new AsyncAction(this, asyncCallback, asyncState)
		{

			@Override
			public void execute()
			{
				CodeHandler.this.onCode( code, ordinal );
			}

		});
	}

	/**
	 * Completes a call started by createCallback by handing its result to AsyncRunner.endInvoke.
	 */
	public final void run( AsyncResult2 asyncResult )
	{
		AsyncRunner.endInvoke( this, asyncResult );
	}

}

}
