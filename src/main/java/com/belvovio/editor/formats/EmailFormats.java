package com.belvovio.editor.formats;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

/**
 * Each instance wraps a single format id. The static fields hold ids 1 to 12, and equality and
 * hashing look only at that id.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class EmailFormats implements IDocumentFormat
{
	// Valid ids are 1 to 12. Zero marks an instance built by the public constructor, and every
	// getter throws on it until CloneTo writes a real id. The field is not final because CloneTo
	// assigns it.
	private byte formatId;
	
	/// <summary>
	///	Gets Transport Neutral Encapsulation Format (TNEF) format.
	/// </summary>
	public static final EmailFormats Tnef = new EmailFormats((byte)1);
	
	/// <summary>
	///	Gets Electronic Mail (EML) format.
	/// </summary>
	public static final EmailFormats Eml = new EmailFormats((byte)2);
	
	/// <summary>
	///	Gets EMLX format.
	/// </summary>
	public static final EmailFormats Emlx = new EmailFormats((byte)3);
	
	/// <summary>
	///	Gets Outlook Item (.msg) File format.
	/// </summary>
	public static final EmailFormats Msg = new EmailFormats((byte)4);
	
	/// <summary>
	///	Gets HTML (HyperText MarkupLanguage) format.
	/// </summary>
	public static final EmailFormats Html = new EmailFormats((byte)5);
	
	/// <summary>
	///	Gets MHTML(MIME HTML) format.
	/// </summary>
	public static final EmailFormats Mhtml = new EmailFormats((byte)6);
	
	/// <summary>
	///	Gets The Internet Calendaring and Scheduling Core Object format.
	/// </summary>
	public static final EmailFormats Ics = new EmailFormats((byte)7);
	
	/// <summary>
	///	Gets vCard, also known as VCF(Virtual Contact File) format.
	/// </summary>
	public static final EmailFormats Vcf = new EmailFormats((byte)8);
	
	/// <summary>
	///	Gets Outlook Personal Storage File format.
	/// </summary>
	public static final EmailFormats Pst = new EmailFormats((byte)9);
	
	/// <summary>
	///	Gets Mbox file format.
	/// </summary>
	public static final EmailFormats Mbox = new EmailFormats((byte)10);
	
	/// <summary>
	///	Gets Outlook Template File format.
	/// </summary>
	public static final EmailFormats Oft = new EmailFormats((byte)11);
	
	/// <summary>
	///	Gets Offline Storage Table format.
	/// </summary>
	public static final EmailFormats Ost = new EmailFormats((byte)12);
	
	/// <summary>
	/// Returns all supported email formats.
	/// </summary>
	public static final AllEnumerable All = new AllEnumerable();
	
	/// <summary>
	/// Gets the name of the document format.
	/// </summary>
	
	@Override
	public final String getName()
	{
		// The case labels must match the ids given to the static fields. Any other id, including
		// zero, ends in the exception below.
		switch (formatId)
		{
			case 1:
				return "Transport Neutral Encapsulation Format (TNEF)";
			case 2:
				return "Microsoft developed the Electronic Mail (EML)";
			case 3:
				return "Apple Mail (EMLX)";
			case 4:
				return "Outlook Item (.msg) File Format";
			case 5:
				return "HTML (HyperText Markup Language) is the extension for web pages created for display in browsers.";
			case 6:
				return "Web page archive format which saves the HTML code and associated resources in a single file.";
			case 7:
				return "The Internet Calendaring and Scheduling Core Object Specification (iCalendar) is an internet standard(RFC 2445) for exchanging and deploying the calendaring events and scheduling.";
			case 8:
				return "vCard, also known as VCF (Virtual Contact File), is a file format standard for electronic business cards.";
			case 9:
				return "Files with .pst extension represent Outlook Personal Storage Files (also called Personal Storage Table) that store variety of user information.";
			case 10:
				return "MBox file format is a generic term that represents a container for collection of electronic mail messages.";
			case 11:
				return "Files with .oft extension are template files that are created using Microsoft Outlook.";
			case 12:
				return "Offline Storage Table";
			default:
				throw new InvalidOperationException(StringExtensions.format(
	"Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
	"format name", "Email", formatId));
		}
	}

	/// <summary>
	/// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
	/// </summary>
	
	@Override
	public final String getExtension()
	{
		// Every value returned here must also appear in gStringSwitchMap, or fromExtension cannot
		// map it back.
		switch (formatId)
		{
			case 1:
				return "tnef";
			case 2:
				return "eml";
			case 3:
				return "emlx";
			case 4:
				return "msg";
			case 5:
				return "html";
			case 6:
				return "mhtml";
			case 7:
				return "ics";
			case 8:
				return "vcf";
			case 9:
				return "pst";
			case 10:
				return "mbox";
			case 11:
				return "oft";
			case 12:
				return "ost";
			default:
				throw new InvalidOperationException(StringExtensions.format(
	"Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
	"format extension", "Email", formatId));
		}
	}

	/// <summary>
	/// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format. For example, application/pdf for Portable Document Format (PDF).
	/// </summary>
	
	@Override
	public final String getMime()
	{
		// Several ids share "application/octet-stream", so a MIME value cannot be mapped back to a
		// single format.
		switch (formatId)
		{
			case 1:
				return "application/vnd.ms-tnef";
			case 2:
				return "application/vnd.sealed.eml";
			case 3:
				return "application/octet-stream";
			case 4:
				return "application/octet-stream";
			case 5:
				return "application/octet-stream";
			case 6:
				return "application/octet-stream";
			case 7:
				return "text/calendar";
			case 8:
				return "text/vcard";
			case 9:
				return "application/vnd.ms-outlook";
			case 10:
				return "application/mbox";
			case 11:
				return "application/octet-stream";
			case 12:
				return "application/octet-stream";
			default:
				throw new InvalidOperationException(StringExtensions.format(
	"Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
	"MIME code", "Email", formatId));
		}
	}

	/// <summary>
	/// Operator ==, return true if two objects describe the same format.
	/// </summary>
	/// <param name="a">First object</param>
	/// <param name="b">Second object</param>
	/// <returns><code>true</code> if two objects describe the same format, otherwise <code>false</code></returns>
	public static boolean op_Equality(EmailFormats a, EmailFormats b)
	{
		// Compares ids only, so an instance produced by the All enumerator equals the matching
		// static field even though it is a different object. A null argument throws
		// NullPointerException.
		return a.formatId == b.formatId;
	}

	/// <summary>
	/// Operator !=, return true if two objects describe different formats.
	/// </summary>
	/// <param name="a">First object</param>
	/// <param name="b">Second object</param>
	/// <returns><code>true</code> if two objects describes different formats, otherwise <code>false</code></returns>
	public static boolean op_Inequality(EmailFormats a, EmailFormats b)
	{
		// Masking both bytes to 0..255 gives the same result as comparing the signed bytes, so
		// this stays the exact negation of op_Equality.
		return (a.formatId & 0xFF) != (b.formatId & 0xFF);
	}

	/// <summary>
	/// Check if this object describes the same format as the given object.
	/// </summary>
	/// <param name="other">The other <code>EmailFormats</code> format.</param>
	/// <returns><code>true</code> if both describe the same format, otherwise <code>false</code></returns>
	public final boolean equals(EmailFormats other)
	{
		// A null argument throws NullPointerException. Only equals(Object) checks for null.
		return formatId == other.formatId;
	}

	/// <summary>
	/// Check if this object describes the same format as the given object.
	/// </summary>
	/// <param name="other">The other <code>IDocumentFormat</code> format.</param>
	/// <returns><code>true</code> if both describe the same email format, otherwise <code>false</code></returns>
	public final boolean equals(IDocumentFormat other)
	{
		if (!Operators.is(other, EmailFormats.class))
		{
			return false;
		}

		// The static type after the cast is EmailFormats, so this binds to equals(EmailFormats).
		// Because only the id is compared, comparing the copy gives the same answer as comparing
		// the argument.
		return equals(((EmailFormats) other).Clone());
	}

	/// <summary>
	/// Check if this object describes the same format as the given object.
	/// </summary>
	/// <param name="o">The other <code>EmailFormats</code> format.</param>
	/// <returns><code>true</code> if both describe the same email format, otherwise <code>false</code></returns>
	
	@Override
	public boolean equals(Object o)
	{
		// Null is handled here because the typed overloads dereference their argument.
		if (ObjectExtensions.referenceEquals(null, o))
		{
			return false;
		}

		// An object of any other class, including another IDocumentFormat type with the same
		// extension, is never equal.
		return Operators.is(o, EmailFormats.class) && equals(Operators.unboxing(o, EmailFormats.class).Clone());
	}

	/// <summary>
	/// Returns the hash code for this object.
	/// </summary>
	/// <returns>The hash code for this object.</returns>
	
	@Override
	public int hashCode()
	{
		// Uses the same single field as equals, so equal instances always hash alike.
		return ByteExtensions.getHashCode(formatId);
	}

	/// <summary>
	/// Gets EmailFormats from file extension
	/// </summary>
	/// <param name="extension">Filename extension, with or without the dot at the beginning. It's case insensitive</param>
	/// <returns>Document format that corresponds to the given extension</returns>
	/// <exception cref="ArgumentException">Bad extension.</exception>
	public static EmailFormats fromExtension(String extension)
	{
		// Null, empty and whitespace-only input are rejected before any normalizing.
		if (TextUtils.isBlank(extension))
		{
			throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Filename extension"), "extension");
		}

		// Lower-casing and trimming before the dot is removed turns " .EML " into "eml", which
		// maps to Eml. A space after the dot is not removed, so ". eml" is rejected.
		String normalized = StringExtensions.trim(StringExtensions.toLowerInvariant(extension));
		normalized = StringExtensions.trimStart(normalized, '.');
		// The case numbers are positions in gStringSwitchMap, not format ids. For example, "oft"
		// is position 9 but id 11, and "mbox" is position 11 but id 10.
		switch (gStringSwitchMap.of(normalized))
		{
			case 0:
				return Tnef;
			case 1:
				return Eml;
			case 2:
				return Emlx;
			case 3:
				return Msg;
			case 4:
				return Html;
			case 5:
				return Mhtml;
			case 6:
				return Ics;
			case 7:
				return Vcf;
			case 8:
				return Pst;
			case 9:
				return Oft;
			case 10:
				return Ost;
			case 11:
				return Mbox;
			default:
				// The message quotes the caller's original text, not the normalized value.
				throw new ArgumentException(StringExtensions.format("Specified extension '{0}' is invalid", extension), "extension");
		}
	}

	/// <summary>
	/// Returns the name of the format.
	/// </summary>
	
	@Override
	public String toString()
	{
		// Throws like getName for an instance whose id is zero.
		return getName();
	}

	/// <summary>
	/// Copies the format of this instance into the given object.
	/// </summary>
	/// <param name="other">The object that receives the format</param>
	public void CloneTo(EmailFormats other)
	{
		// Only the id is copied; the target object keeps its own identity.
		other.formatId = this.formatId;
	}

	/// <summary>
	/// Creates a copy of this object.
	/// </summary>
	/// <returns>The clone</returns>
	public EmailFormats Clone()
	{
		// The public constructor leaves the id at zero, so the copy becomes valid only once
		// CloneTo has run.
		EmailFormats clone = new EmailFormats();
		CloneTo(clone);
		return clone;
	}

	/// <summary>
	/// Creates a copy of this object.
	/// </summary>
	/// <returns>The clone</returns>
	@Override
	public Object clone()
	{
		return Clone();
	}

	/// <summary>
	/// Returns whether both objects describe the same format.
	/// </summary>
	/// <param name="a">First object</param>
	/// <param name="b">Second object</param>
	/// <returns><code>true</code> if both describe the same format, otherwise <code>false</code></returns>
	public static boolean equals(EmailFormats a, EmailFormats b)
	{
		return a.equals(b);
	}

	// Produces an id-zero instance, on which getName, getExtension, getMime and toString throw.
	public EmailFormats()
	{
		this.formatId = 0;
	}

	private EmailFormats(byte formatId)
	{
		this.formatId = formatId;
	}

	// The order of this list fixes the case numbers in fromExtension. Inserting or reordering an
	// entry shifts every later case.
	private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("tnef", "eml", "emlx", "msg", "html", "mhtml", "ics", "vcf", "pst", "oft", "ost", "mbox");

	// Walks the format ids from 1 upward and starts over after the last one.
	private static final class EmailFormatsEnumerator implements IGenericEnumerator
	{
		public EmailFormatsEnumerator()
		{
		}

		/**
		 * Zero means the enumerator is positioned before the first format. hasNext moves to the
		 * next id before next reads it.
		 */
		private byte index = 0;

		
		public final void dispose()
		{
		}

		
		/**
		 * Each call advances, so two calls to hasNext without next skip a format. The limit 12
		 * must equal the highest id. After the last format the index resets to zero, so the same
		 * enumerator can be walked again.
		 */
		public final boolean hasNext()
		{
			if (index == 12)
			{
				index = 0;
				return false;
			}
			index++;
			return true;
		}

		
		public final void reset()
		{
			index = 0;
		}

		/**
		 * Returns a new instance on every call, so compare results with equals or op_Equality, not
		 * ==. Called before any hasNext, it yields an id-zero instance.
		 */
		public final EmailFormats currentFormat()
		{
			return new EmailFormats(index);
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return this.currentFormat();
		}
	}

	public static final class AllEnumerable implements IGenericEnumerable<EmailFormats>
	{
		
		public final IGenericEnumerator<EmailFormats> iterator()
		{
			// Each call starts a fresh enumerator, so separate loops over All do not interfere.
			return new EmailFormatsEnumerator();
		}
	}
}
