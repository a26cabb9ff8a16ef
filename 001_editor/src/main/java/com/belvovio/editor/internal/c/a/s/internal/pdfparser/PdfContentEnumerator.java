/*
 * Tokenizes a PDF content stream read through the source's reader, one token per hasNext call.
 * hasNext skips whitespace, peeks at the next character and hands off to a reader for numbers,
 * names, strings, arrays, dictionaries, keywords, inline-image operators or plain operator names,
 * then stores the result in current. next only returns that stored value, so callers must
 * alternate hasNext and next. Inside arrays and dictionaries the sequence "objNum gen R" becomes a
 * PdfReference taken from the source's object cache, so equal keys give the same instance. The
 * enumerator only moves forward: reset and remove throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfparser;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.operators.OperatorName;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.streams.SourceReader;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.ObjectKey;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfBoolean;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Helper class that enumerates tokens in content streams
*/
public class PdfContentEnumerator implements IGenericEnumerator<Object>
{
    /**
     * Supplies both the reader that every method advances and the object cache used by
     * getIndirectObject; the enumerator keeps no read position of its own.
     */
    private final EnumeratorWrapper source;

    public PdfContentEnumerator( EnumeratorWrapper source )
    {
        this.source = source;
    }

    /**
     * Ten-byte lookahead window filled by looksLikeImageEnd and reused across calls; bytes beyond
     * the count actually read keep values from earlier calls.
     */
    private final byte[] peekBuffer = new byte[ 10 ];

    @Override
    public final boolean hasNext()
    {
        this.source.getReader().skipSpaces();
        if ( this.source.getReader().isEof() )
        {
            // Clearing current makes next return null once input is exhausted.
            setCurrent( null );
            return false;
        }

        // peekChar does not consume, so each branch below reads its token from the start,
        // including this first character.
        char b = this.source.getReader().peekChar();
        switch ( b )
        {
            case 'f':
                // Exactly five characters are taken; if they are not "false", those same five
                // characters are interned as one operator name.
                String f = this.source.getReader().readChars( 5 );
                if ( "false".equals( f ) )
                {
                    setCurrent( PdfBoolean.getFalse() );
                }
                else
                {
                    setCurrent( OperatorName.intern( f ) );
                }
                break;

            case 't':
                // Same pattern with four characters for "true".
                String t = this.source.getReader().readChars( 4 );
                if ( "true".equals( t ) )
                {
                    setCurrent( PdfBoolean.getTrue() );
                }
                else
                    setCurrent( OperatorName.intern( t ) );
                break;

            case 'n':
                // A whole word is read here, so "null" is told apart from operators beginning with
                // 'n'; any other word becomes an operator name.
                String n = this.source.getReader().readWord();
                if ( "null".equals( n ) )
                {
                    setCurrent( PdfNull.getInstance() );
                }
                else
                {
                    setCurrent( OperatorName.intern( n ) );
                }
                break;

            case 'R':
                String r = this.source.getReader().readWord();
                // A bare R yields a reference with no object number; any longer word, such as RG,
                // is an operator.
                if ( "R".equals( r ) )
                {
                    setCurrent( new PdfReference( null ) );
                }
                else
                {
                    setCurrent( OperatorName.intern( r ) );
                }
                break;

            case 'B':
                // Any token starting with 'B' goes through readInlineImage, which returns the
                // interned operator for words like BT as well as for BI.
                setCurrent( readInlineImage() );
                break;

            case 'I':
                // Every token starting with 'I' is treated as ID; any other two characters make
                // readImageData throw IOException.
                setCurrent( readImageData() );
                break;

            case '+':
            case '-':
            case '.':
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Signs, a leading dot and digits all start a number; readNumber decides how
                // irregular runs of these characters are reduced.
                setCurrent( readNumber( b ) );
                break;

            case '/':
                setCurrent( this.source.getReader().readName() );
                break;

            case '(':
                setCurrent( this.source.getReader().readStringObject() );
                break;

            case '[':
                setCurrent( readArray() );
                break;

            case '<':
                // The first '<' is read only to peek at the second and is then unread, so
                // readDictionary or readStringObject still sees the full opening; "<<" means a
                // dictionary, anything else a hex string.
                this.source.getReader().read();
                char next = this.source.getReader().peekChar();
                this.source.getReader().unread();
                if ( next == '<' )
                {
                    setCurrent( readDictionary() );
                }
                else
                {
                    setCurrent( this.source.getReader().readStringObject() );
                }

                break;

            case ']':
                // An unmatched ']' is consumed and reported as the null object so enumeration can
                // move past it.
                this.source.getReader().read();
                setCurrent( PdfNull.getInstance() );
                break;

            default:
                // readToken stops at delimiters and digits; only a non-blank result replaces
                // current.
                String oper = readToken();
                if ( StringHelper.trim( oper ).length() > 0 )
                {
                    setCurrent( OperatorName.intern( oper ) );
                }
                break;
        }
        // The return value depends only on what current holds after the branch above.
        if ( this.next() == null )
        {
            return false;
        }
        return true;
    }

    /**
     * Builds a numeric token with lenient rules and parses it as a float. A doubled leading minus
     * is collapsed, later '-' characters are consumed but left out, and only one '.' is accepted.
     * Example: "-1.5.2" collects '-', '1', '.', '5', stops at the second '.', and parses "-1.5",
     * leaving ".2" for the next call; "3-4" yields "34".
     */
    private Object readNumber( char first )
    {
        TextBuilder2 sb = new TextBuilder2();
        sb.append( first );
        this.source.getReader().read();
        if ( first == '-' )
        {
            char next = this.source.getReader().peekChar();
            if ( next == first )
            {
                this.source.getReader().read();
            }
        }
        // A token that opens with '.', such as ".5", may not contain a second dot.
        boolean dotAllowed = first != '.';
        while ( true )
        {
            char b = this.source.getReader().peekChar();
            if ( CharHelper.isDigit( b ) || dotAllowed && b == '.' || b == '-' )
            {
                if ( b != '-' )
                {
                    sb.append( b );
                }
                this.source.getReader().read();
                if ( dotAllowed && b == '.' )
                {
                    dotAllowed = false;
                }
            }
            else
            {
                break;
            }

        }

        return PdfNumber.parseFloat( sb.toString() );
    }

    /**
     * Reads the whole word starting with 'B'. Only for BI is a new dictionary attached to the
     * interned operator through setHandler before the loop below runs; any other word, such as BT,
     * is returned as its interned operator name without further reading.
     */
    private Object readInlineImage()
    {
        String op = this.source.getReader().readWord();
        OperatorName opName = OperatorName.intern( op );
        if ( "BI".equals( op ) )
        {
            PdfDictionary imageData = new PdfDictionary();
            opName.setHandler( imageData );
            Object key = null;
            while ( TypeHelper.isInstance2( ( key = this.hasNext() ), CosName.class ) )
            {
                Object val = this.hasNext();
                imageData.putIfAbsent( (CosName) key, (PdfNull) val );
            }
            if ( TypeHelper.isInstance2( key, OperatorName.class ) )
            {
                byte[] data = ( (OperatorName) key ).getData();
                opName.setData( data );
            }
        }
        return opName;
    }

    private Object readImageData()
    {
        String op = StringHelper.concat( new Object[] { CharHelper.asString( (char) this.source.getReader().read() ), Character.valueOf( (char) this.source.getReader().read() ) } );
        if ( !"ID".equals( op ) )
            throw new IOException( StringHelper.format( "Expected operator is 'ID', but actual='{0}' at stream position {1}",
                new Object[] { op, this.source.getReader().getPosition() } ) );
        MemoryStream2 data = new MemoryStream2();
        // Only a single whitespace byte after ID is dropped; any further whitespace is kept as
        // image data.
        if ( SourceReader.isWhitespace( this.source.getReader().peekChar() ) )
        {
            this.source.getReader().read();
        }

        int first = this.source.getReader().read();
        int second = this.source.getReader().read();
        char ns = this.source.getReader().peekChar();
        // collect bytes until "EI" followed by a space and a plausible operator
        while ( first != 'E' || second != 'I' || !SourceReader.isSpaceOrReturn( ns ) || !looksLikeImageEnd( this.source.getReader() ) )
        {
            // At end of input the scan stops without a match; the two bytes still held in first
            // and second are not written.
            if ( this.source.getReader().isEof() )
            {
                break;
            }
            // Only the older window byte is written each step, so an "EI" inside the image data
            // that fails the end test is kept as data and the scan continues one byte later.
            data.writeByte( (byte) first );
            first = second;
            second = this.source.getReader().read();
            ns = this.source.getReader().peekChar();
        }

        // The bytes are attached to the interned ID operator rather than returned separately.
        OperatorName opName = OperatorName.intern( "ID" );
        opName.setData( data.toArray() );
        return opName;
    }

    /**
     * Collects an operator name up to whitespace, a closing delimiter, '[', '<', '(', '/', or a
     * digit.
     */
    private String readToken()
    {
        this.source.getReader().skipSpaces();
        TextBuilder2 sb = new TextBuilder2( 4 );
        int p = this.source.getReader().peek();
        while ( p != -1 && !SourceReader.isWhitespace( p ) && !SourceReader.isClosing( p ) && p != '[' &&
            p != '<' && p != '(' && p != '/' && ( p < '0' || p > '9' ) )
        {
            char c = (char) this.source.getReader().read();
            p = this.source.getReader().peek();

            sb.append( c );
            // Because digits end a token, d0 and d1 need this case: the digit is appended, and the
            // character after it is read (consumed) into p to decide whether the loop continues.
            // Example: "d1 " gives "d1" with the following space consumed.
            if ( c == 'd' && ( p == '0' || p == '1' ) )
            {
                sb.append( (char) this.source.getReader().read() );
                p = this.source.getReader().read();

            }
        }
        return sb.toString();
    }

    /**
     * Decides whether a candidate EI ends inline image data by examining up to ten bytes after it,
     * beginning with the peeked space or return. When nothing can be read, the answer is true.
     */
    private boolean looksLikeImageEnd( SourceReader stream )
    {
        boolean res = true;
        int offset = stream.readBytes( peekBuffer );
        int firstWhitespace = -1;
        int lastWhitespace = -1;
        if ( offset > 0 )
        {
            for ( int i = 0; i < offset; i++ )
            {
                byte b = peekBuffer[ i ];
                // Bytes 1 to 8, 11, 12 and 14 to 31 count as binary data and reject the candidate;
                // 0, 9, 10 and 13 are allowed as whitespace.
                if ( ( b & 0xFF ) != 0 && ( b & 0xFF ) < 9 || ( b & 0xFF ) > 10 && ( b & 0xFF ) < 32 && ( b & 0xFF ) != 13 )
                {
                    {
                        res = false;
                        break;
                    }
                }
                // firstWhitespace records the first byte that is not 0, tab, space, line feed or
                // carriage return, and lastWhitespace the first such whitespace byte after it, so
                // together they bound the first word.
                if ( firstWhitespace == -1 && ( b & 0xFF ) != 0 && ( b & 0xFF ) != 9 && ( b & 0xFF ) != 32 &&
                    ( b & 0xFF ) != 10 && ( b & 0xFF ) != 13 )
                {
                    firstWhitespace = i;
                }
                else if ( firstWhitespace != -1 && lastWhitespace == -1 &&
                    ( ( b & 0xFF ) == 0 || ( b & 0xFF ) == 9 || ( b & 0xFF ) == 32 || ( b & 0xFF ) == 10 ||
                        ( b & 0xFF ) == 13 ) )
                {
                    lastWhitespace = i;
                }
            }
            if ( lastWhitespace != -1 && firstWhitespace != -1 )
            {
                // A word that ends inside the window must be Q, EMC or S. Example: " Q\nq 1 0 0"
                // gives indices 1 and 2 and command "Q", so the end is accepted; " BT /F1 12"
                // gives "BT" and is rejected.
                String command = StringHelper.substring( TextEncodings.getStandard().getString( peekBuffer ), firstWhitespace, lastWhitespace - firstWhitespace );
                if ( !"Q".equals( command ) && !"EMC".equals( command ) && !"S".equals( command ) )
                {
                    res = false;
                }
            }
            // With a full window and a word still running at its end, the word is taken to end at
            // index 10; more than three bytes then rejects it, so a word starting at index 2 spans
            // 8 and fails.
            if ( offset == 10 )
            {
                if ( firstWhitespace != -1 && lastWhitespace == -1 )
                {
                    lastWhitespace = 10;
                }
                if ( lastWhitespace != -1 && firstWhitespace != -1 && lastWhitespace - firstWhitespace > 3 )
                {
                    res = false;
                }
            }

            // Rewinding by the number of bytes read leaves the reader where it was, so the
            // caller's scan continues from the same byte.
            stream.rewind( offset );
        }
        return res;
    }

    /**
     * Parses a << >> dictionary: entries are read while the next non-space is '/', a '>' ends the
     * loop, and anything else is skipped by seekDictionaryEnd. If that skipping meets endstream,
     * endobj or end of input, the entries read so far are returned without consuming >>.
     */
    private PdfDictionary readDictionary()
    {
        char b = (char) this.source.getReader().read();
        Debug2.assertConditionWithMessage( b == '<', "Dictionary should start from <<" );
        b = (char) this.source.getReader().read();
        Debug2.assertConditionWithMessage( b == '<', "Dictionary should start from <<" );
        this.source.getReader().skipSpaces();
        PdfDictionary result = new PdfDictionary();
        boolean finished = false;
        while ( !finished )
        {
            this.source.getReader().skipSpaces();
            b = this.source.getReader().peekChar();

            if ( b == '>' )
            {
                finished = true;
            }
            else if ( b == '/' )
            {
                this.readDictionaryEntry( result );
            }
            else if ( this.seekDictionaryEnd() )
            {
                return result;
            }
        }

        // skip >>
        b = (char) this.source.getReader().read();
        Debug2.assertCondition( b == '>' );
        b = (char) this.source.getReader().read();
        Debug2.assertCondition( b == '>' );
        return result;
    }

    /**
     * Skips characters that cannot start an entry. It stops on '/' or '>' by unreading that
     * character and returning false, so readDictionary resumes there; it returns true at end of
     * input or after consuming endstream or endobj. Characters read while testing a partial match
     * such as "endx" stay consumed.
     */
    private boolean seekDictionaryEnd()
    {
        int a = this.source.getReader().read();
        boolean stream = false;
        boolean obj = false;
        while ( a != -1 && a != '/' && a != '>' )
        {
            if ( a == 'e' && this.source.getReader().read() == 'n' && this.source.getReader().read() == 'd' )
            {
                int next = this.source.getReader().read();
                // After "end", 's' is tested for stream and otherwise 'o' for obj; the matched
                // characters are consumed either way.
                stream = next == 's' &&
                    this.source.getReader().read() == 't' &&
                    this.source.getReader().read() == 'r' &&
                    this.source.getReader().read() == 'e' &&
                    this.source.getReader().read() == 'a' &&
                    this.source.getReader().read() == 'm';
                obj = !stream && next == 'o' &&
                    this.source.getReader().read() == 'b' &&
                    this.source.getReader().read() == 'j';
                if ( stream || obj )
                    return true;
            }
            a = this.source.getReader().read();
        }

        if ( a == -1 )
        {
            return true;
        }

        this.source.getReader().unread();
        return false;
    }

    /**
     * Reads one /Key value pair and stores it only when the value is not null, so a key whose
     * value cannot be parsed is dropped.
     */
    private void readDictionaryEntry( PdfDictionary result )
    {
        CosName key = this.source.getReader().readName();
        PdfNull obj = this.readObjectOrReference();
        this.source.getReader().skipSpaces();
        // skip a trailing 'def' token
        if ( this.source.getReader().peekChar() == 'd' )
        {
            // When the word after the value is not def, the position is moved back by its length
            // so that word is read again later.
            String other = this.source.getReader().readWord();
            if ( other != null && !"def".equals( other ) )
            {
                this.source.getReader().setPosition( this.source.getReader().getPosition() - ( other.length() ) );
            }
            else
            {
                this.source.getReader().skipSpaces();
            }
        }
        if ( obj != null )
        {
            result.put( key, obj );
        }
    }

    /**
     * Reads a value and, if the next non-space character is a digit, treats the value and the
     * following number as "objNum gen R": the second number is read, one character is consumed as
     * the R, and the pair is resolved through getIndirectObject. Example: "/Font 12 0 R" yields
     * the cached reference for (12, 0).
     */
    private PdfNull readObjectOrReference()
    {
        PdfNull obj = this.readObject();
        this.source.getReader().skipSpaces();

        char b = this.source.getReader().peekChar();
        if ( b >= '0' && b <= '9' )
        {
            PdfNull obj2 = this.readObject();
            this.source.getReader().skipSpaces();
            b = (char) this.source.getReader().read();

            Debug2.assertCondition( b == 'R' );
            return this.getIndirectObject( ( (PdfNumber) obj ).getInt(), ( (PdfNumber) obj2 ).getInt() );
        }
        return obj;
    }

    /**
     * Reads one object inside a dictionary or array and returns null for input it cannot turn into
     * a value.
     */
    private PdfNull readObject()
    {
        char b;
        PdfNull obj = null;
        this.source.getReader().skipSpaces();
        b = this.source.getReader().peekChar();

        if ( b == -1 )
        {
            return null;
        }

        switch ( b )
        {
            case '/':
                obj = this.source.getReader().readName();
                break;

            case '(':
                obj = this.source.getReader().readStringObject();
                break;

            case 't':
                String s = this.source.getReader().readChars( 4 );
                if ( "true".equals( s ) )
                {
                    obj = PdfBoolean.getTrue();
                }

                Debug2.assertCondition( "true".equals( s ) );
                break;

            case 'f':
                s = this.source.getReader().readChars( 5 );
                if ( "false".equals( s ) )
                {
                    obj = PdfBoolean.getFalse();
                }
                Debug2.assertCondition( "false".equals( s ) );
                break;

            case 'R':
                // A lone R consumes one character and returns a placeholder reference; readArray
                // replaces it using the two numbers before it.
                b = (char) this.source.getReader().read();
                obj = new PdfReference( null );
                break;

            case '<':
                b = (char) this.source.getReader().read();
                char next = this.source.getReader().peekChar();
                this.source.getReader().unread();
                if ( next == '<' )
                {
                    obj = this.readDictionary();
                    this.source.getReader().skipSpaces();
                }
                else
                {
                    obj = this.source.getReader().readStringObject();
                }
                break;

            case '[':
                obj = this.readArray();
                break;

            case 'n':
                // => null
                String check = this.source.getReader().readWord();

                Debug2.assertConditionWithMessage( "null".equals( check ), "'nul' string is expected" );
                obj = PdfNull.getInstance();
                break;

            case '\uffff':
                return null;

            default:
                // Numbers go to readNumeric; any other word yields null, and endobj or endstream
                // are put back by restoring the saved position so the caller can detect them.
                if ( CharHelper.isDigit( b ) || b == '-' || b == '+' || b == '.' )
                {
                    obj = this.readNumeric();
                }
                else
                {
                    long prevPos = this.source.getReader().getPosition();

                    s = this.source.getReader().readWord();

                    Debug2.assertConditionWithMessage( !StringHelper.isNullOrEmpty( s ), "Unknown dir object " );
                    if ( ( "endobj".equals( s ) ) || ( "endstream".equals( s ) ) )
                    {
                        this.source.getReader().setPosition( prevPos );
                    }
                }
                break;
        }
        return obj;
    }

    /**
     * Reads objects between '[' and ']'. A placeholder reference from a bare R is combined with
     * the two preceding numbers: for "[5 0 R 7]" the array holds 5 and 0 when R arrives, both are
     * removed, the cached reference for (5, 0) is added, and then 7, giving two items.
     */
    private PdfArray2 readArray()
    {
        char b = (char) this.source.getReader().read();
        Debug2.assertConditionWithMessage( b == '[', StringHelper.format( "expected='[' actual='{0}'", new Object[] { Character.valueOf( b ) } ) );
        PdfArray2 arr = new PdfArray2();
        this.source.getReader().skipSpaces();
        PdfNull obj = null;
        // The loop ends at ']' and also when peekChar yields zero.
        while ( ( b = this.source.getReader().peekChar() ) > 0 && b != ']' )
        {

            obj = this.readObject();
            PdfNull resolvedObj;
            // check indirect references
            if ( TypeHelper.isInstance2( obj, PdfReference.class ) )
            {
                // try get two previous objects
                resolvedObj = arr.getResolved( arr.size() - 1 );
                // Without a number directly before the R, the placeholder is dropped.
                if ( !TypeHelper.isInstance2( resolvedObj, PdfNumber.class ) )
                {
                    obj = null;
                }
                else
                {
                    // get last number
                    PdfNumber nr2 = TypeHelper.asType( resolvedObj, PdfNumber.class );
                    // remove from array
                    arr.removeAt( arr.size() - 1 );
                    // get next last number
                    resolvedObj = arr.getResolved( arr.size() - 1 );
                    if ( TypeHelper.isInstance2( resolvedObj, PdfNumber.class ) )
                    {
                        // remove from array
                        PdfNumber nr = TypeHelper.asType( resolvedObj, PdfNumber.class );
                        arr.removeAt( arr.size() - 1 );
                        obj = this.getIndirectObject( nr.getInt(), nr2.getInt() );
                    }
                    else
                    {
                        obj = null;
                    }
                }
            }
            if ( obj != null )
            {
                arr.add( obj );
            }
            else
            {
                // When no object was produced, the next string is read so the loop advances;
                // endobj or endstream there ends the array early, without a ']' being consumed.
                String check = this.source.getReader().readNextString();
                if ( "endobj".equals( check ) || "endstream".equals( check ) )
                {
                    return arr;
                }
            }
            this.source.getReader().skipSpaces();
        }
        // Consumes the closing ']' and any whitespace after it.
        this.source.getReader().read();
        this.source.getReader().skipSpaces();
        return arr;
    }

    /**
     * Returns one PdfReference per (object number, generation) pair: the first request creates it
     * and adds it to the source's cache, and later requests return that same instance.
     */
    private PdfReference getIndirectObject( long objNr, int genNr )
    {
        ObjectKey key = new ObjectKey( objNr, genNr );
        if ( this.source.getObjectCache().containsKey( key ) )
        {
            return this.source.getObjectCache().get_Item( key );
        }
        else
        {
            PdfReference r = new PdfReference( objNr, genNr );
            source.getObjectCache().addItem( key, r );
            return r;
        }
    }

    /**
     * Collects digits, signs, dots and E or e, which allows exponent forms, then unreads the
     * character that stopped the scan. Example: "1.5e3]" collects "1.5e3" and leaves ']' for the
     * next read.
     */
    private PdfNumber readNumeric()
    {
        TextBuilder2 sb = new TextBuilder2();
        char b = (char) this.source.getReader().read();
        while ( CharHelper.isDigit( b ) || b == '-' || b == '+' || b == '.' || b == 'E' || b == 'e' )
        {
            sb.append( b );
            b = (char) this.source.getReader().read();
        }
        if ( b != -1 )
        {
            this.source.getReader().unread();
        }

        return PdfNumber.parseFloat( sb.toString() );
    }

    /**
     * Token produced by the latest hasNext call; null after end of input.
     */
    private Object current;

    /**
     * Does not advance: returns what the last hasNext stored, so repeated calls give the same
     * token.
     */
    @Override
    public final Object next()
    {
        return this.current;
    }

    private void setCurrent(Object value)
    {
        this.current = value;
    }

    /**
     * Nothing is released here; the reader obtained from source is not closed.
     */
    @Override
    public final void dispose()
    {
    }

    @Override
    public final void reset()
    {
        throw new NotSupportedException();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
