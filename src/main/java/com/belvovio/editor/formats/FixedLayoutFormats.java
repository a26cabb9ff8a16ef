package com.belvovio.editor.formats;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

import java.util.Iterator;

/// <summary>
/// Contains descriptors of the supported fixed-layout formats (PDF and XPS).
/// </summary>
@SuppressWarnings({"UnusedDeclaration"})
public class FixedLayoutFormats implements IDocumentFormat {
    /// <summary>
    /// Gets Portable Document Format.
    /// </summary>
    public static final FixedLayoutFormats Pdf = new FixedLayoutFormats((byte) 1);

    /// <summary>
    /// Gets XML Paper Specification.
    /// </summary>
    public static final FixedLayoutFormats Xps = new FixedLayoutFormats((byte) 2);

    /// <summary>
    /// Returns all supported fixed-layout formats.
    /// </summary>
    public static final AllEnumerable All = new AllEnumerable();

    // Valid ids are 1 (Pdf) and 2 (Xps). Zero marks an instance from the public constructor, and
    // every getter throws on it until CloneTo writes a real id.
    private byte formatId;

    /// <summary>
    /// Gets the name of the document format.
    /// </summary>

    @Override
    public final String getName() {
        // The case labels must match the ids of the static fields. Any other id, including zero,
        // reaches the exception below.
        switch (formatId) {
            case 1:
                return "Portable Document Format";
            case 2:
                return "XML Paper Specification";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format name", "FixedLayoutFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
    /// </summary>

    @Override
    public final String getExtension() {
        // Every value returned here must also appear in gStringSwitchMap, or fromExtension cannot
        // map it back.
        switch (formatId) {
            case 1:
                return "pdf";
            case 2:
                return "xps";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format extension", "FixedLayoutFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format. For example, application/pdf for Portable Document Format (PDF).
    /// </summary>

    @Override
    public final String getMime() {
        switch (formatId) {
            case 1:
                return "application/pdf";
            case 2:
                return "application/vnd.ms-xpsdocument";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "MIME code", "FixedLayoutFormats", formatId));
        }
    }

    /// <summary>
    /// Returns the name of the format.
    /// </summary>

    @Override
    public String toString() {
        // Throws like getName for an instance whose id is zero.
        return getName();
    }

    /// <summary>
    /// Operator ==, return true if two objects describe the same format.
    /// </summary>
    /// <param name="a">First object</param>
    /// <param name="b">Second object</param>
    /// <returns><code>true</code> if two objects describe the same format, otherwise <code>false</code></returns>
    public static boolean op_Equality(FixedLayoutFormats a, FixedLayoutFormats b) {
        // Compares ids only, so enumerator instances equal the matching static field. A null
        // argument throws NullPointerException.
        return a.formatId == b.formatId;
    }

    /// <summary>
    /// Operator !=, return true if two objects describe different formats.
    /// </summary>
    /// <param name="a">First object</param>
    /// <param name="b">Second object</param>
    /// <returns><code>true</code> if two objects describes different formats, otherwise <code>false</code></returns>
    public static boolean op_Inequality(FixedLayoutFormats a, FixedLayoutFormats b) {
        // Masking both bytes to 0..255 gives the same result as comparing the signed bytes, so
        // this stays the exact negation of op_Equality.
        return (a.formatId & 0xFF) != (b.formatId & 0xFF);
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="other">The other <code>FixedLayoutFormats</code> format.</param>
    /// <returns><code>true</code> if both describe the same format, otherwise <code>false</code></returns>
    public final boolean equals(FixedLayoutFormats other) {
        // A null argument throws NullPointerException. Only equals(Object) checks for null.
        return formatId == other.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="other">The other <code>IDocumentFormat</code> format.</param>
    /// <returns><code>true</code> if both describe the same fixed-layout format, otherwise <code>false</code></returns>
    public final boolean equals(IDocumentFormat other) {
        if (!Operators.is(other, FixedLayoutFormats.class)) {
            return false;
        }

        // The cast makes this bind to equals(FixedLayoutFormats), which compares only the id.
        return equals(((FixedLayoutFormats) other).Clone());
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="o">The other <code>FixedLayoutFormats</code> format.</param>
    /// <returns><code>true</code> if both describe the same fixed-layout format, otherwise <code>false</code></returns>

    @Override
    public boolean equals(Object o) {
        // Null is handled here because the typed overloads dereference their argument.
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }

        // An object of any other class is never equal, even if it describes the same file type.
        return Operators.is(o, FixedLayoutFormats.class)
                && equals(Operators.unboxing(o, FixedLayoutFormats.class).Clone());
    }

    /// <summary>
    /// Returns the hash code for this object.
    /// </summary>
    /// <returns>The hash code for this object.</returns>

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal instances always hash alike.
        return ByteExtensions.getHashCode(formatId);
    }

    /// <summary>
    /// Cast to byte.
    /// </summary>
    /// <param name="documentFormat"/>
    /// <returns>Format unique ID</returns>
    public static byte to_Byte(FixedLayoutFormats documentFormat) {
        // Returns the raw id: 1 for Pdf, 2 for Xps, and 0 for an instance from the public
        // constructor.
        return documentFormat.formatId;
    }

    /// <summary>
    /// Cast from byte
    /// </summary>
    /// <param name="value">Input format unique ID</param>
    /// <returns>The document format that corresponds to the given unique ID</returns>
    /// <exception cref="IllegalArgumentException">Cannot cast.</exception>
    public static FixedLayoutFormats to_FixedLayoutFormats(byte value) {
        // Returns the shared static instances, so to_FixedLayoutFormats(to_Byte(Pdf)) is Pdf
        // itself. Zero and every value above 2 are rejected.
        switch (value) {
            case 1:
                return Pdf;
            case 2:
                return Xps;
            default:
                // This throws the standard IllegalArgumentException, unlike fromExtension, which
                // throws ArgumentException.
                throw new IllegalArgumentException("Input byte value is invalid and thus cannot be casted to valid FixedLayoutFormats instance");
        }
    }

    /// <summary>
    /// Gets FixedLayoutFormats from file extension
    /// </summary>
    /// <param name="extension">Filename extension, with or without the dot at the beginning. It's case insensitive</param>
    /// <returns>Document format that corresponds to the given extension</returns>
    /// <exception cref="ArgumentException">Bad extension.</exception>
    public static FixedLayoutFormats fromExtension(String extension) {
        // Null, empty and whitespace-only input are rejected before any normalizing.
        if (TextUtils.isBlank(extension)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
                    "Filename extension"), "extension");
        }

        // Trimming comes before the dot is removed, so " .PDF " becomes "pdf" and maps to Pdf,
        // while ". pdf" is rejected.
        String normalized = StringExtensions.trim(StringExtensions.toLowerInvariant(extension));
        normalized = StringExtensions.trimStart(normalized, '.');
        // Case numbers are positions in gStringSwitchMap, not format ids.
        switch (gStringSwitchMap.of(normalized)) {
            case 0:
                return Pdf;
            case 1:
                return Xps;
            default:
                // The message quotes the caller's original text, not the normalized value.
                throw new ArgumentException(StringExtensions.format("Specified extension '{0}' is invalid", extension),
                        "extension");
        }
    }

    /// <summary>
    /// Copies the format of this instance into the given object.
    /// </summary>
    /// <param name="other">The object that receives the format</param>
    public void CloneTo(FixedLayoutFormats other) {
        other.formatId = this.formatId;
    }

    /// <summary>
    /// Creates a copy of this object.
    /// </summary>
    /// <returns>The clone</returns>
    public FixedLayoutFormats Clone() {
        // The public constructor leaves the id at zero, so the copy becomes valid only once
        // CloneTo has run.
        FixedLayoutFormats clone = new FixedLayoutFormats();
        CloneTo(clone);
        return clone;
    }

    /// <summary>
    /// Creates a copy of this object.
    /// </summary>
    /// <returns>The clone</returns>
    @Override
    public Object clone() {
        return Clone();
    }

    /// <summary>
    /// Returns whether both objects describe the same format.
    /// </summary>
    /// <param name="a">First object</param>
    /// <param name="b">Second object</param>
    /// <returns><code>true</code> if both describe the same format, otherwise <code>false</code></returns>
    public static boolean equals(FixedLayoutFormats a, FixedLayoutFormats b) {
        return a.equals(b);
    }

    // Produces an id-zero instance, on which every getter and toString throw.
    public FixedLayoutFormats() {
        this.formatId = 0;
    }

    private FixedLayoutFormats(byte formatId) {
        this.formatId = formatId;
    }

    // The order of this list fixes the case numbers in fromExtension.
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("pdf", "xps");

    // Walks the format ids from 1 upward and starts over after the last one.
    private static final class FixedLayoutFormatsEnumerator implements Iterator {
        public FixedLayoutFormatsEnumerator() {
        }

        /**
         * Zero means the enumerator is positioned before Pdf. hasNext advances the index and next
         * reads it.
         */
        private byte index = 0;

        public final boolean hasNext() {
            // The limit 2 must equal the highest id. Each call advances, so two calls without next
            // skip a format. At the end the index resets, so the enumerator can be reused.
            if (index == 2) {
                index = 0;
                return false;
            }
            index++;
            return true;
        }

        public final FixedLayoutFormats currentFormat() {
            // Returns a new instance on every call, so compare with equals, not ==. Called before
            // hasNext, it gives an id-zero instance.
            return new FixedLayoutFormats(index);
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

    public static final class AllEnumerable implements Iterable<FixedLayoutFormats> {
        public final Iterator<FixedLayoutFormats> iterator() {
            // Each call starts a fresh enumerator, so separate loops over All do not interfere.
            return new FixedLayoutFormatsEnumerator();
        }
    }
}
