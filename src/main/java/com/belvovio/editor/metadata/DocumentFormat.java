/*
 * Represents a document format as a small value that wraps one byte code, with a named constant
 * for each known format. The code drives three lookups: getName gives a display name, getFamily a
 * family byte and getPriority a priority byte, and each throws InvalidOperationException for a
 * code outside 0 to 92. Equality, isSame and compareTo read only the code, but compareTo orders by
 * priority rather than by code. The conversions to presentation, e-book and email enums test the
 * code against the matching constants in turn and throw NotSupportedException when none matches.
 * copy and copyTo give struct-style value copies, and the nested enumerable yields new instances
 * by counting an index upward.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Instances act as values, not identities: two separate objects with the same code are equal, and
 * compareTo takes a raw Object and casts it, so mixing in other types fails with
 * ClassCastException.
 */
public class DocumentFormat extends Struct implements IEquatable<DocumentFormat>, Comparable { 
     
	/**
	 * Each constant is its own instance, so compare them with isSame or equals, never with ==. The
	 * byte given to each is the key that getName, getFamily and getPriority switch on; for example
	 * UNKNOWN wraps 0 and gets priority 100, the largest any code gets, while OOXML and ODF share
	 * family 1 and priority 70.
	 */
	static final DocumentFormat UNKNOWN = new DocumentFormat((byte)0);
	static final DocumentFormat OOXML = new DocumentFormat((byte)1);
	static final DocumentFormat ODF = new DocumentFormat((byte)2);
	static final DocumentFormat RASTER_IMAGE = new DocumentFormat((byte)3);

	/**
	 * Codes in this group give family 2 from getFamily, except DOC_PRE_WORD60 (6), which gives
	 * family 0 and priority 95; the others get priority 10 or 15.
	 */
	static final DocumentFormat DOC = new DocumentFormat((byte)4);
	static final DocumentFormat DOT = new DocumentFormat((byte)4);
	static final DocumentFormat DOC_PRE_WORD60 = new DocumentFormat((byte)6);
	static final DocumentFormat DOCX = new DocumentFormat((byte)7);
	static final DocumentFormat DOTX = new DocumentFormat((byte)7);
	static final DocumentFormat DOCM = new DocumentFormat((byte)9);
	static final DocumentFormat DOTM = new DocumentFormat((byte)10);
	static final DocumentFormat FLAT_OPC = new DocumentFormat((byte)11);
	static final DocumentFormat FLAT_OPC_MACRO_ENABLED = new DocumentFormat((byte)12);
	static final DocumentFormat FLAT_OPC_TEMPLATE = new DocumentFormat((byte)13);
	static final DocumentFormat FLAT_OPC_TEMPLATE_MACRO_ENABLED = new DocumentFormat((byte)14);
	static final DocumentFormat RTF = new DocumentFormat((byte)15);
	static final DocumentFormat WORD_ML = new DocumentFormat((byte)16);
	static final DocumentFormat ODT = new DocumentFormat((byte)17);
	static final DocumentFormat OTT = new DocumentFormat((byte)18);

	/**
	 * Codes 19 to 40 give family 3, except EXCEL4, EXCEL3, EXCEL2 (20 to 22), NUMBERS35 (36) and
	 * DIF (38), which give family 0 and priority 95; the rest get priority 10, 11 or 15.
	 */
	static final DocumentFormat EXCEL95 = new DocumentFormat((byte)19);
	static final DocumentFormat EXCEL4 = new DocumentFormat((byte)20);
	static final DocumentFormat EXCEL3 = new DocumentFormat((byte)21);
	static final DocumentFormat EXCEL2 = new DocumentFormat((byte)22);
	static final DocumentFormat XLS = new DocumentFormat((byte)23);
	static final DocumentFormat XLT = new DocumentFormat((byte)24);
	static final DocumentFormat XLSX = new DocumentFormat((byte)25);
	static final DocumentFormat XLSM = new DocumentFormat((byte)26);
	static final DocumentFormat XLTX = new DocumentFormat((byte)27);
	static final DocumentFormat XLTM = new DocumentFormat((byte)28);
	static final DocumentFormat XLAM = new DocumentFormat((byte)29);
	static final DocumentFormat XLSB = new DocumentFormat((byte)30);
	static final DocumentFormat SPREADSHEET_ML = new DocumentFormat((byte)31);
	static final DocumentFormat ODS = new DocumentFormat((byte)32);
	static final DocumentFormat OTS = new DocumentFormat((byte)33);
	static final DocumentFormat FODS = new DocumentFormat((byte)34);
	static final DocumentFormat NUMBERS = new DocumentFormat((byte)35);
	static final DocumentFormat NUMBERS35 = new DocumentFormat((byte)36);
	static final DocumentFormat SXC = new DocumentFormat((byte)37);
	static final DocumentFormat DIF = new DocumentFormat((byte)38);
	static final DocumentFormat CSV = new DocumentFormat((byte)39);
	static final DocumentFormat TSV = new DocumentFormat((byte)40);

	/**
	 * Every code from 41 to 53 gives family 4 and priority 12, so these formats tie with each
	 * other under compareTo.
	 */
	static final DocumentFormat PPT95 = new DocumentFormat((byte)41);
	static final DocumentFormat PPT = new DocumentFormat((byte)42);
	static final DocumentFormat PPS = new DocumentFormat((byte)43);
	static final DocumentFormat POT = new DocumentFormat((byte)44);
	static final DocumentFormat PPTX = new DocumentFormat((byte)45);
	static final DocumentFormat PPTM = new DocumentFormat((byte)46);
	static final DocumentFormat PPSX = new DocumentFormat((byte)47);
	static final DocumentFormat PPSM = new DocumentFormat((byte)48);
	static final DocumentFormat POTX = new DocumentFormat((byte)49);
	static final DocumentFormat POTM = new DocumentFormat((byte)50);
	static final DocumentFormat ODP = new DocumentFormat((byte)51);
	static final DocumentFormat FODP = new DocumentFormat((byte)52);
	static final DocumentFormat OTP = new DocumentFormat((byte)53);

	/**
	 * Codes 54 to 59 all give family 7, but their priorities differ: XML 40, HTML, MHTML and CHM
	 * 20, JSON 30, SQL_SCRIPT 45.
	 */
	static final DocumentFormat XML = new DocumentFormat((byte)54);
	static final DocumentFormat HTML = new DocumentFormat((byte)55);
	static final DocumentFormat MHTML = new DocumentFormat((byte)56);
	static final DocumentFormat CHM = new DocumentFormat((byte)57);
	static final DocumentFormat JSON = new DocumentFormat((byte)58);
	static final DocumentFormat SQL_SCRIPT = new DocumentFormat((byte)59);

	/**
	 * Codes 60 to 62 give family 9; MOBI and AZW3 get priority 16 and EPUB gets 10.
	 */
	static final DocumentFormat MOBI = new DocumentFormat((byte)60);
	static final DocumentFormat AZW3 = new DocumentFormat((byte)61);
	static final DocumentFormat EPUB = new DocumentFormat((byte)62);

	/**
	 * PLAIN_TEXT shares family 7 with the markup group but gets priority 50; MARKDOWN alone gets
	 * family 8, with priority 25.
	 */
	static final DocumentFormat PLAIN_TEXT = new DocumentFormat((byte)63);
	static final DocumentFormat MARKDOWN = new DocumentFormat((byte)64);

	/**
	 * Both give family 5 and priority 10.
	 */
	static final DocumentFormat PDF = new DocumentFormat((byte)65);
	static final DocumentFormat XPS = new DocumentFormat((byte)66);

	/**
	 * Codes 67 to 81 all give family 0; the image codes 73 to 80 get priority 80 and the others
	 * 95.
	 */
	static final DocumentFormat GRAPH_CHART = new DocumentFormat((byte)67);
	static final DocumentFormat MAPI_MESSAGE = new DocumentFormat((byte)68);
	static final DocumentFormat MS_EQUATION = new DocumentFormat((byte)69);
	static final DocumentFormat OLE10_NATIVE = new DocumentFormat((byte)70);
	static final DocumentFormat VSD = new DocumentFormat((byte)71);
	static final DocumentFormat VSDX = new DocumentFormat((byte)72);
	static final DocumentFormat SVG = new DocumentFormat((byte)73);
	static final DocumentFormat WMF = new DocumentFormat((byte)74);
	static final DocumentFormat EMF = new DocumentFormat((byte)75);
	static final DocumentFormat TIFF = new DocumentFormat((byte)76);
	static final DocumentFormat BMP = new DocumentFormat((byte)77);
	static final DocumentFormat JPEG = new DocumentFormat((byte)78);
	static final DocumentFormat PNG = new DocumentFormat((byte)79);
	static final DocumentFormat GIF = new DocumentFormat((byte)80);
	static final DocumentFormat ODG = new DocumentFormat((byte)81);

	/**
	 * Codes 82 to 92 give family 10 and priority 20, except MHT (86), which gets priority 25.
	 */
	static final DocumentFormat TNEF = new DocumentFormat((byte)82);
	static final DocumentFormat EML = new DocumentFormat((byte)83);
	static final DocumentFormat EMLX = new DocumentFormat((byte)84);
	static final DocumentFormat MSG = new DocumentFormat((byte)85);
	static final DocumentFormat MHT = new DocumentFormat((byte)86);
	static final DocumentFormat ICS = new DocumentFormat((byte)87);
	static final DocumentFormat VCF = new DocumentFormat((byte)88);
	static final DocumentFormat PST = new DocumentFormat((byte)89);
	static final DocumentFormat MBOX = new DocumentFormat((byte)90);
	static final DocumentFormat OFT = new DocumentFormat((byte)91);
	static final DocumentFormat OST = new DocumentFormat((byte)92);

	/**
	 * The only state of an instance; every lookup, comparison and equality check reads it, and
	 * after construction only copyTo on a target writes it.
	 */
	private byte code;

	/**
	 * Turns the code into a display name by switch, for example code 45 gives "Pptx" and 65 gives
	 * "Pdf". Any code outside 0 to 92 throws InvalidOperationException. The conversion methods put
	 * this name in their NotSupportedException messages.
	 */
	public final String getName() {
        switch (code) {
            case (byte)0:
                return ("Unknown");
            case (byte)1:
                return ("Ooxml");
            case (byte)2:
                return ("Odf");
            case (byte)3:
                return ("RasterImage");
            case (byte)4:
                return ("Doc");
            case (byte)5:
                return ("Dot");
            case (byte)6:
                return ("DocPreWord60");
            case (byte)7:
                return ("Docx");
            case (byte)8:
                return ("Dotx");
            case (byte)9:
                return ("Docm");
            case (byte)10:
                return ("Dotm");
            case (byte)11:
                return ("FlatOpc");
            case (byte)12:
                return ("FlatOpcMacroEnabled");
            case (byte)13:
                return ("FlatOpcTemplate");
            case (byte)14:
                return ("FlatOpcTemplateMacroEnabled");
            case (byte)15:
                return ("Rtf");
            case (byte)16:
                return ("WordML");
            case (byte)17:
                return ("Odt");
            case (byte)18:
                return ("Ott");
            case (byte)19:
                return ("Excel95");
            case (byte)20:
                return ("Excel4");
            case (byte)21:
                return ("Excel3");
            case (byte)22:
                return ("Excel2");
            case (byte)23:
                return ("Xls");
            case (byte)24:
                return ("Xlt");
            case (byte)25:
                return ("Xlsx");
            case (byte)26:
                return ("Xlsm");
            case (byte)27:
                return ("Xltx");
            case (byte)28:
                return ("Xltm");
            case (byte)29:
                return ("Xlam");
            case (byte)30:
                return ("Xlsb");
            case (byte)31:
                return ("SpreadsheetML");
            case (byte)32:
                return ("Ods");
            case (byte)33:
                return ("Ots");
            case (byte)34:
                return ("Fods");
            case (byte)35:
                return ("Numbers");
            case (byte)36:
                return ("Numbers35");
            case (byte)37:
                return ("Sxc");
            case (byte)38:
                return ("Dif");
            case (byte)39:
                return ("Csv");
            case (byte)40:
                return ("Tsv");
            case (byte)41:
                return ("Ppt95");
            case (byte)42:
                return ("Ppt");
            case (byte)43:
                return ("Pps");
            case (byte)44:
                return ("Pot");
            case (byte)45:
                return ("Pptx");
            case (byte)46:
                return ("Pptm");
            case (byte)47:
                return ("Ppsx");
            case (byte)48:
                return ("Ppsm");
            case (byte)49:
                return ("Potx");
            case (byte)50:
                return ("Potm");
            case (byte)51:
                return ("Odp");
            case (byte)52:
                return ("Fodp");
            case (byte)53:
                return ("Otp");
            case (byte)54:
                return ("Xml");
            case (byte)55:
                return ("Html");
            case (byte)56:
                return ("Mhtml");
            case (byte)57:
                return ("Chm");
            case (byte)58:
                return ("Json");
            case (byte)59:
                return ("SqlScript");
            case (byte)60:
                 return ("Mobi");
            case (byte)61:
                return ("Azw3");
            case (byte)62:
                return ("Epub");
            case (byte)63:
                return ("PlainText");
            case (byte)64:
                return ("Markdown");
            case (byte)65:
                return ("Pdf");
            case (byte)66:
                return ("Xps");
            case (byte)67:
                return ("GraphChart");
            case (byte)68:
                return ("MapiMessage");
            case (byte)69:
                return ("MsEquation");
            case (byte)70:
                return ("Ole10Native");
            case (byte)71:
                return ("Vsd");
            case (byte)72:
                return ("Vsdx");
            case (byte)73:
                return ("Svg");
            case (byte)74:
                return ("Wmf");
            case (byte)75:
                return ("Emf");
            case (byte)76:
                return ("Tiff");
            case (byte)77:
                return ("Bmp");
            case (byte)78:
                return ("Jpeg");
            case (byte)79:
                return ("Png");
            case (byte)80:
                return ("Gif");
            case (byte)81:
                return ("Odg");
            case (byte)82:
                return ("Tnef");
            case (byte)83:
                return ("Eml");
            case (byte)84:
                return ("Emlx");
            case (byte)85:
                return ("Msg");
            case (byte)86:
                return ("Mht");
            case (byte)87:
                return ("Ics");
            case (byte)88:
                return ("Vcf");
            case (byte)89:
                return ("Pst");
            case (byte)90:
                return ("Mbox");
            case (byte)91:
                return ("Oft");
            case (byte)92:
                return ("Ost");
            default:
                throw new InvalidOperationException();
        }
    }

    /**
     * Groups codes into family bytes by switch; groups are not contiguous ranges, for example 35
     * and 37 give 3 while 36 between them gives 0. The values returned are 0, 1, 2, 3, 4, 5, 7, 8,
     * 9 and 10, and codes outside 0 to 92 throw InvalidOperationException.
     */
    public final byte getFamily() {
        switch (code) {
            case (byte)0:
                return (byte)0;
            case (byte)1:
                return (byte)1;
            case (byte)2:
                return (byte)1;
            case (byte)3:
                return (byte)0;
            case (byte)4:
            case (byte)5:
                return (byte)2;
            case (byte)6:
                return (byte)0;
            case (byte)7:
            case (byte)8:
            case (byte)9:
            case (byte)10:
            case (byte)11:
            case (byte)12:
            case (byte)13:
            case (byte)14:
            case (byte)15:
            case (byte)16:
            case (byte)17:
            case (byte)18:
                return (byte)2;
            case (byte)19:
                return (byte)3;
            case (byte)20:
            case (byte)21:
            case (byte)22:
                return (byte)0;
            case (byte)23:
            case (byte)24:
            case (byte)25:
            case (byte)26:
            case (byte)27:
            case (byte)28:
            case (byte)29:
            case (byte)30:
            case (byte)31:
            case (byte)32:
            case (byte)33:
            case (byte)34:
            case (byte)35:
                return (byte)3;
            case (byte)36:
                return (byte)0;
            case (byte)37:
                return (byte)3;
            case (byte)38:
                return (byte)0;
            case (byte)39:
            case (byte)40:
                return (byte)3;
            case (byte)41:
            case (byte)42:
            case (byte)43:
            case (byte)44:
            case (byte)45:
            case (byte)46:
            case (byte)47:
            case (byte)48:
            case (byte)49:
            case (byte)50:
            case (byte)51:
            case (byte)52:
            case (byte)53:
                return (byte)4;
            case (byte)54:
            case (byte)55:
            case (byte)56:
            case (byte)57:
            case (byte)58:
            case (byte)59:
                return (byte)7;
            case (byte)60:
            case (byte)61:
            case (byte)62:
                return (byte)9;
            case (byte)63:
                return (byte)7;
            case (byte)64:
                return (byte)8;
            case (byte)65:
            case (byte)66:
                return (byte)5;
            case (byte)67:
            case (byte)68:
            case (byte)69:
            case (byte)70:
            case (byte)71:
            case (byte)72:
            case (byte)73:
            case (byte)74:
            case (byte)75:
            case (byte)76:
            case (byte)77:
            case (byte)78:
            case (byte)79:
            case (byte)80:
            case (byte)81:
                return (byte)0;
            case (byte)82:
            case (byte)83:
            case (byte)84:
            case (byte)85:
            case (byte)86:
            case (byte)87:
            case (byte)88:
            case (byte)89:
            case (byte)90:
            case (byte)91:
            case (byte)92:
                return (byte)10;
            default:
                throw new InvalidOperationException();
        }
    }

    /**
     * Gives the priority byte that compareByPriority and compareTo order by. The values run from
     * 10 to 100 and many codes tie, for example DOC (4), DOCX (7) and PDF (65) all give 10, so the
     * ordering does not separate every format. Codes outside 0 to 92 throw
     * InvalidOperationException.
     */
    public final byte getPriority() {
        switch (code) {
            case (byte)0:
                return (byte)100;
            case (byte)1:
            case (byte)2:
                return (byte)70;
            case (byte)3:
                return (byte)85;
            case (byte)4:
            case (byte)5:
                return (byte)10;
            case (byte)6:
                return (byte)95;
            case (byte)7:
            case (byte)8:
            case (byte)9:
            case (byte)10:
            case (byte)15:
                return (byte)10;
            case (byte)11:
            case (byte)12:
            case (byte)13:
            case (byte)14:
            case (byte)16:
            case (byte)17:
            case (byte)18:
                return (byte)15;
            case (byte)19:
                return (byte)10;
            case (byte)20:
            case (byte)21:
            case (byte)22:
                return (byte)95;
            case (byte)23:
            case (byte)24:
            case (byte)25:
            case (byte)26:
            case (byte)27:
            case (byte)28:
            case (byte)29:
            case (byte)30:
            case (byte)31:
            case (byte)32:
            case (byte)33:
            case (byte)34:
            case (byte)35:
                return (byte)11;
            case (byte)36:
                return (byte)95;
            case (byte)37:
                return (byte)10;
            case (byte)38:
                return (byte)95;
            case (byte)39:
            case (byte)40:
                return (byte)15;
            case (byte)41:
            case (byte)42:
            case (byte)43:
            case (byte)44:
            case (byte)45:
            case (byte)46:
            case (byte)47:
            case (byte)48:
            case (byte)49:
            case (byte)50:
            case (byte)51:
            case (byte)52:
            case (byte)53:
                return (byte)12;
            case (byte)54:
                return (byte)40;
            case (byte)55:
            case (byte)56:
            case (byte)57:
                return (byte)20;
            case (byte)58:
                return (byte)30;
            case (byte)59:
                return (byte)45;
            case (byte)60:
            case (byte)61:
                return (byte)16;
            case (byte)62:
                return (byte)10;
            case (byte)63:
                return (byte)50;
            case (byte)64:
                return (byte)25;
            case (byte)65:
            case (byte)66:
                return (byte)10;
            case (byte)67:
            case (byte)68:
            case (byte)69:
            case (byte)70:
            case (byte)71:
            case (byte)72:
                return (byte)95;
            case (byte)73:
            case (byte)74:
            case (byte)75:
            case (byte)76:
            case (byte)77:
            case (byte)78:
            case (byte)79:
            case (byte)80:
                return (byte)80;
            case (byte)81:
                return (byte)95;
            case (byte)82:
            case (byte)83:
            case (byte)84:
            case (byte)85:
            case (byte)87:
            case (byte)88:
            case (byte)89:
            case (byte)90:
            case (byte)91:
            case (byte)92:
                return (byte)20;
            case (byte)86:
                return (byte)25;
            default:
                throw new InvalidOperationException();
        }
    }

	/**
	 * Public default yields code 0, the same code as UNKNOWN; copy builds on it and FileMetadata
	 * starts with it.
	 */
	public DocumentFormat()
	{
		code = (byte)0;
	}

	/**
	 * Sets any code; the constants and the enumerator use it, and it does not check that the code
	 * lies in 0 to 92.
	 */
	private DocumentFormat(byte code)
	{
		this.code = code;
	}

	/**
	 * Compares codes only; a null format throws NullPointerException when its field is read.
	 */
	public final boolean isSameFormat(DocumentFormat format)
	{
		return code == format.code;
	}

	/**
	 * Compares through a copy of format2, which keeps the code, so the result matches comparing
	 * the two codes directly. A null in either argument throws NullPointerException.
	 */
	public static boolean isSame(DocumentFormat format1, DocumentFormat format2)
	{
		return format1.isSameFormat(format2.copy());
	}

	/**
	 * Checks the constants one by one and returns the first match. Among codes 41 to 53, FODP (52)
	 * has no branch and reaches the throw like any other format. A PDF gives the message built
	 * with the name "Pdf".
	 */
	public final PresentationFormats toPresentationFormat()
	{
		if (isSame(this, DocumentFormat.PPT95))
		{
			return PresentationFormats.Ppt95;
		}

		if (isSame(this, DocumentFormat.PPT))
		{
			return PresentationFormats.Ppt;
		}

		if (isSame(this, DocumentFormat.PPS))
		{
			return PresentationFormats.Pps;
		}

		if (isSame(this, DocumentFormat.POT))
		{
			return PresentationFormats.Pot;
		}

		if (isSame(this, DocumentFormat.PPTX))
		{
			return PresentationFormats.Pptx;
		}

		if (isSame(this, DocumentFormat.PPSX))
		{
			return PresentationFormats.Ppsx;
		}

		if (isSame(this, DocumentFormat.POTX))
		{
			return PresentationFormats.Potx;
		}

		if (isSame(this, DocumentFormat.PPTM))
		{
			return PresentationFormats.Pptm;
		}

		if (isSame(this, DocumentFormat.PPSM))
		{
			return PresentationFormats.Ppsm;
		}

		if (isSame(this, DocumentFormat.POTM))
		{
			return PresentationFormats.Potm;
		}

		if (isSame(this, DocumentFormat.ODP))
		{
			return PresentationFormats.Odp;
		}

		if (isSame(this, DocumentFormat.OTP))
		{
			return PresentationFormats.Otp;
		}

		throw new NotSupportedException(StringExtensions.format("Format '{0}' is not supported Presentation format", getName()));
	}

	/**
	 * Handles only EPUB, MOBI and AZW3 (codes 60 to 62); every other code, including UNKNOWN,
	 * throws NotSupportedException naming the format.
	 */
	public final EBookFormats toEBookFormat()
	{
		if (isSame(this, DocumentFormat.EPUB))
		{
			return EBookFormats.Epub;
		}

		if (isSame(this, DocumentFormat.MOBI))
		{
			return EBookFormats.Mobi;
		}

		if (isSame(this, DocumentFormat.AZW3))
		{
			return EBookFormats.Azw3;
		}

		throw new NotSupportedException(StringExtensions.format("Format '{0}' is not supported EBook format", getName()));
	}

	/**
	 * Covers each code from 82 to 92. MHT (86) maps to EmailFormats.Mhtml, whereas the separate
	 * MHTML constant (56) has no branch and throws NotSupportedException like the other formats.
	 */
	public final EmailFormats toEmailFormat()
	{
		if (isSame(this, DocumentFormat.TNEF))
		{
			return EmailFormats.Tnef;
		}

		if (isSame(this, DocumentFormat.EML))
		{
			return EmailFormats.Eml;
		}

		if (isSame(this, DocumentFormat.EMLX))
		{
			return EmailFormats.Emlx;
		}

		if (isSame(this, DocumentFormat.MSG))
		{
			return EmailFormats.Msg;
		}

		if (isSame(this, DocumentFormat.MHT))
		{
			return EmailFormats.Mhtml;
		}

		if (isSame(this, DocumentFormat.ICS))
		{
			return EmailFormats.Ics;
		}

		if (isSame(this, DocumentFormat.VCF))
		{
			return EmailFormats.Vcf;
		}

		if (isSame(this, DocumentFormat.PST))
		{
			return EmailFormats.Pst;
		}

		if (isSame(this, DocumentFormat.MBOX))
		{
			return EmailFormats.Mbox;
		}

		if (isSame(this, DocumentFormat.OFT))
		{
			return EmailFormats.Oft;
		}

		if (isSame(this, DocumentFormat.OST))
		{
			return EmailFormats.Ost;
		}

		throw new NotSupportedException(StringExtensions.format("Format '{0}' is not supported EBook format", getName()));
	}

	/**
	 * Compares the two priority bytes through ByteExtensions.compareTo, so formats with equal
	 * priority compare as equal even when their codes differ. Either side can throw
	 * InvalidOperationException for an out-of-range code.
	 */
	public final int compareByPriority(DocumentFormat other)
	{
		return ByteExtensions.compareTo(getPriority(), other.getPriority());
	}

	/**
	 * Overwrites the target's code in place, so the target must be non-null. It is the only way to
	 * change an existing instance's code.
	 */
	public void copyTo(DocumentFormat obj)
	{
		obj.code = code;
	}

	/**
	 * Starts from a code-0 instance, then copies this code over, giving a new object that no later
	 * copyTo into this one affects.
	 */
	public DocumentFormat copy()
	{
		DocumentFormat _tmp = new DocumentFormat();
		copyTo(_tmp);
		return _tmp;
	}

	/**
	 * Caller guarantees non-null other; equals checks for null before it gets here.
	 */
	private boolean valueEquals(DocumentFormat other)
	{
		return other.code == code;
	}

	/**
	 * Java's clone goes through Clone to copy, so it returns a new DocumentFormat with the same
	 * code instead of using Object's field-by-field clone.
	 */
	@Override
	public Object clone() {
		return Clone();
	}

	/**
	 * Checks in order: null gives false, same reference gives true, another type gives false, and
	 * otherwise the codes are compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof DocumentFormat))
		{
			return false;
		}

		return valueEquals((DocumentFormat)obj);
	}

	/**
	 * One shared enumerable; each iterator call creates a new enumerator, so separate loops never
	 * share an index.
	 */
	public static final FormatEnumerable formats = new FormatEnumerable();

	/**
	 * Walks codes from 0 up to 81 and then stops. hasNext both advances and tests, and next does
	 * not advance, so each next must follow its own hasNext. Calling next first gives code -1,
	 * whose lookups throw.
	 */
	private final static class FormatEnumerator implements IGenericEnumerator
	{
		/**
		 * Starts at -1 so that the first hasNext moves it onto code 0.
		 */
		private int index = -1;

		@Override
		public final void dispose()
		{
		}

		@Override
		public final void reset()
		{
			index = -1;
		}

		/**
		 * Makes a new instance each call, never one of the constants, so callers must compare the
		 * result by code.
		 */
		public final DocumentFormat currentFormat()
		{
			return new DocumentFormat((byte)index);
		}

		/**
		 * Advances index before returning true. When index is 81 it reports the end and resets to
		 * -1, so the same enumerator can run again from code 0 without calling reset.
		 */
		@Override
		public final boolean hasNext()
		{
			if (index == 81)
			{
				index = -1;
				return false;
			}
			else
			{
				index++;
				return true;
			}
		}

		/**
		 * The enumeration is read-only; removal always throws.
		 */
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Returns the format at the current index without moving, so two calls in a row give the
		 * same code.
		 */
		@Override
		public Object next() {
			return currentFormat();
		}
	}

	/**
	 * Gives a new FormatEnumerator each time iterator is called.
	 */
	public final static class FormatEnumerable implements IGenericEnumerable<DocumentFormat>
	{
		@Override
		public final IGenericEnumerator<DocumentFormat> iterator()
		{
			return new FormatEnumerator();
		}
	}

	/**
	 * Struct-style clone that returns a code-preserving copy.
	 */
	@Override
	public Object Clone() {
		return copy();
	}

	/**
	 * Throws ClassCastException when dest is not a DocumentFormat and NullPointerException when it
	 * is null.
	 */
	@Override
	public void CloneTo(Object dest) {
		DocumentFormat destObj = (DocumentFormat)dest;
		copyTo(destObj);
	}

	/**
	 * Orders by priority, not by code, so the order is not the order of the constants; a
	 * non-DocumentFormat argument throws ClassCastException.
	 */
	@Override
	public int compareTo(Object other) {
		return compareByPriority((DocumentFormat)other);
	}
}
