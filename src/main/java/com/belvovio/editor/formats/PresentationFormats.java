package com.belvovio.editor.formats;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/// <summary>
/// Contains descriptors of the supported presentation formats.
/// </summary>
@SuppressWarnings({"UnusedDeclaration"})
public class PresentationFormats implements IDocumentFormat {
    /// <summary>
    /// Gets Microsoft PowerPoint 95 Presentation (PPT) format.
    /// </summary>
    public static final PresentationFormats Ppt95 = new PresentationFormats((byte) 1);

    /// <summary>
    /// Gets Microsoft PowerPoint 97-2003 Presentation (PPT) format.
    /// </summary>
    public static final PresentationFormats Ppt = new PresentationFormats((byte) 2);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Free Document (PPTX) format.
    /// </summary>
    public static final PresentationFormats Pptx = new PresentationFormats((byte) 3);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Enabled Document (PPTM) format.
    /// </summary>
    public static final PresentationFormats Pptm = new PresentationFormats((byte) 4);

    /// <summary>
    /// Gets Microsoft PowerPoint 97-2003 SlideShow (PPS) format.
    /// </summary>
    public static final PresentationFormats Pps = new PresentationFormats((byte) 5);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Free SlideShow (PPSX) format.
    /// </summary>
    public static final PresentationFormats Ppsx = new PresentationFormats((byte) 6);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Enabled SlideShow (PPSM) format.
    /// </summary>
    public static final PresentationFormats Ppsm = new PresentationFormats((byte) 7);

    /// <summary>
    /// Gets Microsoft PowerPoint 97-2003 Presentation Template (POT) format.
    /// </summary>
    public static final PresentationFormats Pot = new PresentationFormats((byte) 8);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Free Template (POTX) format.
    /// </summary>
    public static final PresentationFormats Potx = new PresentationFormats((byte) 9);

    /// <summary>
    /// Gets Microsoft Office Open XML PresentationML Macro-Enabled Template (POTM) format.
    /// </summary>
    public static final PresentationFormats Potm = new PresentationFormats((byte) 10);

    /// <summary>
    /// Gets OpenDocument Presentation (ODP) format.
    /// </summary>
    public static final PresentationFormats Odp = new PresentationFormats((byte) 11);

    /// <summary>
    /// Gets OpenDocument Presentation template (OTP) format.
    /// </summary>
    public static final PresentationFormats Otp = new PresentationFormats((byte) 12);

    /// <summary>
    /// Returns all supported presentation formats.
    /// </summary>
    public static final AllEnumerable All = new AllEnumerable();

    // Valid ids are 1 to 12. Zero marks an instance from the public constructor, and every getter
    // throws on it until CloneTo writes a real id.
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
                return "Microsoft PowerPoint 95 Presentation (PPT)";
            case 2:
                return "Microsoft PowerPoint 97-2003 Presentation (PPT)";
            case 3:
                return "Microsoft Office Open XML PresentationML Macro-Free Document (PPTX)";
            case 4:
                return "Microsoft Office Open XML PresentationML Macro-Enabled Document (PPTM)";
            case 5:
                return "Microsoft PowerPoint 97-2003 SlideShow (PPS)";
            case 6:
                return "Microsoft Office Open XML PresentationML Macro-Free SlideShow (PPSX)";
            case 7:
                return "Microsoft Office Open XML PresentationML Macro-Enabled SlideShow (PPSM)";
            case 8:
                return "Microsoft PowerPoint 97-2003 Presentation Template (POT)";
            case 9:
                return "Microsoft Office Open XML PresentationML Macro-Free Template (POTX)";
            case 10:
                return "Microsoft Office Open XML PresentationML Macro-Enabled Template (POTM)";
            case 11:
                return "OpenDocument Presentation (ODP)";
            case 12:
                return "OpenDocument Presentation template (OTP)";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format name", "PresentationFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
    /// </summary>

    @Override
    public final String getExtension() {
        // Ids 1 and 2 both return "ppt", so this value alone cannot tell Ppt95 from Ppt.
        switch (formatId) {
            case 1:
                return "ppt";
            case 2:
                return "ppt";
            case 3:
                return "pptx";
            case 4:
                return "pptm";
            case 5:
                return "pps";
            case 6:
                return "ppsx";
            case 7:
                return "ppsm";
            case 8:
                return "pot";
            case 9:
                return "potx";
            case 10:
                return "potm";
            case 11:
                return "odp";
            case 12:
                return "otp";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "format extension", "PresentationFormats", formatId));
        }
    }

    /// <summary>
    /// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format. For example, application/pdf for Portable Document Format (PDF).
    /// </summary>

    @Override
    public final String getMime() {
        // "application/vnd.ms-powerpoint" is shared by ids 1, 2, 5 and 8, so a MIME value cannot
        // be mapped back to one format.
        switch (formatId) {
            case 1:
                return "application/vnd.ms-powerpoint";
            case 2:
                return "application/vnd.ms-powerpoint";
            case 3:
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case 4:
                return "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
            case 5:
                return "application/vnd.ms-powerpoint";
            case 6:
                return "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
            case 7:
                return "application/vnd.ms-powerpoint.slideshow.macroEnabled.12";
            case 8:
                return "application/vnd.ms-powerpoint";
            case 9:
                return "application/vnd.openxmlformats-officedocument.presentationml.template";
            case 10:
                return "application/vnd.ms-powerpoint.template.macroEnabled.12";
            case 11:
                return "application/vnd.oasis.opendocument.presentation";
            case 12:
                return "application/vnd.oasis.opendocument.presentation-template";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - Cannot return a {0}, as this instance of {1} is in invalid state ({2})",
                        "MIME code", "PresentationFormats", formatId));
        }
    }

    /// <summary>
    /// Operator ==, return true if two objects describe the same format.
    /// </summary>
    /// <param name="a">First object</param>
    /// <param name="b">Second object</param>
    /// <returns><code>true</code> if two objects describe the same format, otherwise <code>false</code></returns>
    public static boolean op_Equality(PresentationFormats a, PresentationFormats b) {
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
    public static boolean op_Inequality(PresentationFormats a, PresentationFormats b) {
        // Masking both bytes to 0..255 gives the same result as comparing the signed bytes, so
        // this stays the exact negation of op_Equality.
        return (a.formatId & 0xFF) != (b.formatId & 0xFF);
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="other">The other <code>PresentationFormats</code> format.</param>
    /// <returns><code>true</code> if both describe the same format, otherwise <code>false</code></returns>
    public final boolean equals(PresentationFormats other) {
        // A null argument throws NullPointerException. Only equals(Object) checks for null.
        return formatId == other.formatId;
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="other">The other <code>IDocumentFormat</code> format.</param>
    /// <returns><code>true</code> if both describe the same presentation format, otherwise <code>false</code></returns>
    public final boolean equals(IDocumentFormat other) {
        if (!Operators.is(other, PresentationFormats.class)) {
            return false;
        }

        // The cast makes this bind to equals(PresentationFormats), which compares only the id.
        return equals(((PresentationFormats) other).Clone());
    }

    /// <summary>
    /// Check if this object describes the same format as the given object.
    /// </summary>
    /// <param name="o">The other <code>PresentationFormats</code> format.</param>
    /// <returns><code>true</code> if both describe the same presentation format, otherwise <code>false</code></returns>

    @Override
    public boolean equals(Object o) {
        // Null is handled here because the typed overloads dereference their argument.
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }

        // An object of any other class is never equal, even if it shares an extension with this
        // format.
        return Operators.is(o, PresentationFormats.class)
                && equals(Operators.unboxing(o, PresentationFormats.class).Clone());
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
    /// Gets PresentationFormats from file extension or file name
    /// </summary>
    /// <param name="extension">Filename extension, with or without the dot at the beginning, or a file name. It's case insensitive</param>
    /// <returns>Document format that corresponds to the given extension</returns>
    /// <exception cref="ArgumentException">Bad extension.</exception>
    public static PresentationFormats fromExtension(String extension) {
        // Null, empty and whitespace-only input are rejected before the file name is examined.
        if (TextUtils.isBlank(extension)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces",
                    "Filename extension"), "extension");
        }

        // A file name is accepted as well as a bare extension. For example, "Deck.PPTX" yields
        // ".PPTX", which then becomes "pptx".
        String ext = Path.getExtension(StringExtensions.trim(extension));
        if (StringExtensions.equals(ext, StringExtensions.Empty)) {
            // A bare extension with no dot, such as "pptx", has no extension part, so the whole
            // input is used. The trim below removes any surrounding spaces.
            ext = extension;
        }

        // Lower-casing makes the match case-insensitive, and the leading dot is removed next. For
        // example, " .POTM" becomes "potm".
        ext = StringExtensions.trim(StringExtensions.toLowerInvariant(ext));
        ext = StringExtensions.trimStart(ext, '.');
        // "ppt" maps to Ppt. Ppt95 is reached only through the text "ppt95", so
        // fromExtension(Ppt95.getExtension()) returns Ppt. Case numbers are positions in
        // gStringSwitchMap, not ids.
        switch (gStringSwitchMap.of(ext)) {
            case 0:
                return Ppt95;
            case 1:
                return Ppt;
            case 2:
                return Pptx;
            case 3:
                return Pptm;
            case 4:
                return Pps;
            case 5:
                return Ppsx;
            case 6:
                return Ppsm;
            case 7:
                return Pot;
            case 8:
                return Potx;
            case 9:
                return Potm;
            case 10:
                return Odp;
            case 11:
                return Otp;
            default:
                // The message quotes the caller's original text, not the extracted extension.
                throw new ArgumentException(StringExtensions.format("Specified extension '{0}' is invalid", extension),
                        "extension");
        }
    }

    /// <summary>
    /// Copies the format of this instance into the given object.
    /// </summary>
    /// <param name="other">The object that receives the format</param>
    public void CloneTo(PresentationFormats other) {
        // Only the id is copied; the target object keeps its own identity.
        other.formatId = this.formatId;
    }

    /// <summary>
    /// Creates a copy of this object.
    /// </summary>
    /// <returns>The clone</returns>
    public PresentationFormats Clone() {
        // The public constructor leaves the id at zero, so the copy becomes valid only once
        // CloneTo has run.
        PresentationFormats clone = new PresentationFormats();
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
    public static boolean equals(PresentationFormats a, PresentationFormats b) {
        return a.equals(b);
    }

    // Produces an id-zero instance, on which every getter and toString throw.
    public PresentationFormats() {
        this.formatId = 0;
    }

    private PresentationFormats(byte formatId) {
        this.formatId = formatId;
    }

    // The order of this list fixes the case numbers in fromExtension, so inserting or reordering
    // an entry shifts every later case. "ppt95" is not a value that getExtension returns.
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("ppt95", "ppt", "pptx", "pptm", "pps", "ppsx", "ppsm", "pot", "potx", "potm", "odp", "otp");

    // Walks the format ids from 1 upward and starts over after the last one.
    private static final class PresentationFormatsEnumerator implements IGenericEnumerator<PresentationFormats> {
        public PresentationFormatsEnumerator() {
        }

        /**
         * Zero means the enumerator is positioned before the first format. hasNext advances the
         * index and next reads it.
         */
        private byte index = 0;

        public final boolean hasNext() {
            // The limit 12 must equal the highest id. Each call advances, so two calls without
            // next skip a format. At the end the index resets, so the enumerator can be reused.
            if (index == 12) {
                index = 0;
                return false;
            }
            index++;
            return true;
        }

        public final PresentationFormats currentFormat() {
            // Returns a new instance on every call, so compare with equals or op_Equality, not ==.
            // Called before hasNext, it gives an id-zero instance.
            return new PresentationFormats(index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public PresentationFormats next() {
            return this.currentFormat();
        }

        // Back to before the first format, as hasNext leaves it at the end.
        public void reset() {
            index = 0;
        }

        // The enumerator holds nothing to release.
        public void dispose() {
        }
    }

    public static final class AllEnumerable implements Iterable<PresentationFormats> {
        public final IGenericEnumerator<PresentationFormats> iterator() {
            // Each call starts a fresh enumerator, so separate loops over All do not interfere.
            return new PresentationFormatsEnumerator();
        }
    }
}
