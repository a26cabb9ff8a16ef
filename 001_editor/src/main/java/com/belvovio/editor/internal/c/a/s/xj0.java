/*
 * Serializes a presentation into a PPT 97 binary document inside a compound file and writes that
 * file to a stream. The public w9(stream, options) first stores the options in the shared sm7
 * context, then runs eb(), which fills record containers in a fixed order. That order runs from
 * document styles and fonts through slide contexts, slide-show settings, images, the persist
 * directory, the summary property streams and the signatures. After that it builds the compound
 * file, lets the context write into it, and encrypts it when the presentation is protected. Every
 * step reads and writes state through the single ky_3 context, so later steps depend on records
 * and slide contexts created by earlier ones.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * A class that is serializing a presentation according to PPT 97 format.
 */
class xj0 {
    /**
     * Shared save context built once in the constructor. Every method reaches the presentation
     * through ky_3.w9(), which is typed as Presentation where it is assigned. It also reaches the
     * record tree through ky_3.ky() and the slide contexts through its collections.
     */
    private final sm7 ky_3;
    /**
     * Set to true by ky(options) at the start of each save.
     */
    private boolean ut_3 = false;
    /**
     * Static property set built once by po() when the class loads, so every instance shares it.
     * v6() serializes it as the summary stream, and both v6() and ky(options) read the text of its
     * entry 18.
     */
    static final com.belvovio.editor.internal.c.a.s.internal.xo.fo w9 = po();

    /**
     * Initializes a new instance of the class
     *
     * @param presentation presentation to save
     */
    public xj0(Presentation presentation, int[] indexes, final InterruptionToken token) {
        // Passes the presentation, the slide indexes and the interruption token into the context
        // unchanged. Nothing else is set up until a save runs.
        this.ky_3 = new sm7(new com.belvovio.editor.internal.c.a.s.internal.ek.tc(), presentation, indexes, token);
    }

    /**
     * Entry point. ky(options) must run before eb() so the context already holds the options and
     * title bytes while records are built. The compound file is created only after every record
     * exists. Encryption runs only after the context has written its streams, because it works on
     * the finished compound file.
     */
    public final void w9(com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, ISaveOptions options) {
        ky(options);
        eb();

        // A fresh compound file is made per call. All streams are added to it before it is written
        // out at the end.
        com.belvovio.editor.internal.c.a.s.internal.d4.ng compoundFile = new com.belvovio.editor.internal.c.a.s.internal.d4.ng();
        // Takes the rv value from PPT-specific options, or a fresh rv when the options do not
        // provide one, and passes its w9() result to the compound file before any stream is added.
        com.belvovio.editor.internal.c.a.s.ms.System.rv effectContext = w9(options).ut();
        compoundFile.w9().ky(effectContext.w9());

        // The context writes its record streams, including the summary streams set up by ky(),
        // into the compound file here.
        ky_3.ky().ky(compoundFile);

        // Uses the same isEncrypted() test as q0(). In that case q0() has already stored the
        // storage record returned by ky_3.h2(), which is handed to the encryption call with the
        // password.
        if (ky_3.w9().getProtectionManager().isEncrypted()) {
            com.belvovio.editor.internal.c.a.s.internal.ek.lb.w9(compoundFile, ky_3.h2(), ky_3.ky().v6().ng(),
                    ky_3.w9().getProtectionManager().getEncryptionPassword());
        }

        // Serializes the whole compound file to the caller's stream as the last step.
        compoundFile.ky(stream);
    }

    /**
     * Resolves the rv used by w9(stream, options). Only options that convert to IPptOptions
     * contribute a value.
     */
    private com.belvovio.editor.internal.c.a.s.ms.System.rv w9(ISaveOptions options) {
        com.belvovio.editor.internal.c.a.s.ms.System.rv clsidEx = new com.belvovio.editor.internal.c.a.s.ms.System.rv("");

        // Converts the options to IPptOptions through the fv.ut helper. A null result selects the
        // fallback below.
        IPptOptions pptOptions = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(options, IPptOptions.class);

        if (pptOptions == null) {
            return clsidEx;
        }

        // The cast requires the IPptOptions instance to be the concrete PptOptions class. Any
        // other implementation raises a ClassCastException here.
        return ((PptOptions) pptOptions).w9();
    }

    /**
     * Builds the summary and document summary property streams and hands their bytes to the
     * context. Each of the two is handed over only when it was produced.
     */
    private void ky() {
        // The document properties are cast to the concrete DocumentProperties class here and
        // below, so a different implementation would fail with a ClassCastException.
        IDocumentProperties documentProperties = ky_3.w9().getDocumentProperties();
        ((DocumentProperties) documentProperties).dz(com.belvovio.editor.internal.c.a.s.ms.System.hk.q0().zy());
        as presentationProperties = new as(ut(), v6());

        // Both start as null, so a section the as object does not produce is simply not written.
        byte[] summaryInfo = null;
        byte[] documentSummary = null;

        ((DocumentProperties) documentProperties).dz(com.belvovio.editor.internal.c.a.s.ms.System.hk.q0().zy());
        // One-element arrays act as out-parameters for the static w9, which stores results in slot
        // 0.
        byte[][] stubSummary = new byte[][]{summaryInfo};
        byte[][] stubDocSummary = new byte[][]{documentSummary};
        w9(documentProperties, presentationProperties, stubSummary, stubDocSummary);
        byte[] trySummaryInfo = stubSummary[0];
        documentSummary = stubDocSummary[0];
        // Each byte array is passed to the context only when non-null, so an empty section leaves
        // its stream out.
        if (trySummaryInfo != null) {
            ky_3.ky().w9(trySummaryInfo);
        }

        if (documentSummary != null) {
            ky_3.ky().ky(documentSummary);
        }
    }

    /*
     * Copies all properties.
     *
     * Copies the document properties into the property writer and receives the encoded
     * summary information and document summary properties to write.
     */
    static void w9(IDocumentProperties documentProperties, as pptProperties, byte[][] summaryInfoBytes, byte[][] documentSummaryBytes) {
        // Clears both out-slots first, so the caller sees null for any section the as object lacks
        // rather than a stale value.
        summaryInfoBytes[0] = null;
        documentSummaryBytes[0] = null;
        // Copies every standard document property before the custom ones, then reads back the
        // encoded sections at the end.
        pptProperties.ut(documentProperties.getAuthor());
        pptProperties.eb(documentProperties.getPresentationFormat());
        pptProperties.b4(documentProperties.getCategory());
        pptProperties.v6(documentProperties.getComments());
        pptProperties.q0(documentProperties.getCompany());
        pptProperties.ky(((DocumentProperties) documentProperties).ky().zy());
        pptProperties.dz(documentProperties.getKeywords());
        pptProperties.w9(((DocumentProperties) documentProperties).dz().zy());
        pptProperties.po(documentProperties.getLastSavedBy());
        pptProperties.ut(((DocumentProperties) documentProperties).ut().zy());
        pptProperties.xb(documentProperties.getManager());
        pptProperties.ng(documentProperties.getNameOfApplication());
        pptProperties.w9(documentProperties.getRevisionNumber());
        pptProperties.ky(documentProperties.getSubject());
        pptProperties.it(documentProperties.getApplicationTemplate());
        pptProperties.w9(documentProperties.getTitle());
        pptProperties.w9(((DocumentProperties) documentProperties).w9().it());
        pptProperties.mp(documentProperties.getHyperlinkBase());
        // Custom properties are added after all standard ones, before the sections are read back
        // below.
        w9(documentProperties, pptProperties);

        // wm() yields the summary section and zy() the document summary section. Each is encoded
        // only when present.
        if (pptProperties.wm() != null) {
            summaryInfoBytes[0] = pptProperties.wm().w9();
        }

        if (pptProperties.zy() != null) {
            documentSummaryBytes[0] = pptProperties.zy().w9();
        }
    }

    /*
     * Fills PowerPoint Presentation custom properties.
     */
    static void w9(IDocumentProperties documentProperties, as presentationProperties) {
        // Walks the custom properties by index and looks up each value by its name. The count is
        // read again on every pass.
        for (int i = 0; i < documentProperties.getCountOfCustomProperties(); i++) {
            String name = documentProperties.getCustomPropertyName(i);
            Object value = ((DocumentProperties) documentProperties).ky(name);
            // Type checks run in a fixed order, Boolean, Integer, hk, Float, then Double. The
            // first match picks the typed overload, so each value is stored once.
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Boolean.class)) {
                presentationProperties.w9(name,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value, boolean.class).booleanValue());
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Integer.class)) {
                presentationProperties.w9(name,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value, int.class).intValue());
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value,
                    com.belvovio.editor.internal.c.a.s.ms.System.hk.class)) {
                presentationProperties.w9(name,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value,
                        com.belvovio.editor.internal.c.a.s.ms.System.hk.class).zy());
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Float.class)) {
                presentationProperties.w9(name,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value, float.class).floatValue());
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(value, Double.class)) {
                presentationProperties.w9(name,
                        com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(value, double.class).doubleValue());
            } else {
                // Any value matching none of the checks is stored as the result of its toString().
                presentationProperties.w9(name, value.toString());
            }
        }
    }

    /*
     * Writes up whole "\005DocumentSummaryInformation" section
     *
     */
    private com.belvovio.editor.internal.c.a.s.internal.xo.xt ut() {
        // Builds the document summary stream in memory. It writes the same header fields as v6(),
        // then a property set filled from presentation statistics, and wraps the stream in an xt.
        com.belvovio.editor.internal.c.a.s.internal.q3.ix innerStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        com.belvovio.editor.internal.c.a.s.internal.q3.ky bitStreamWriter = new com.belvovio.editor.internal.c.a.s.internal.q3.ky(innerStream);
        // The counts and name lists taken from stats feed entries 6 to 10 and the two vectors at
        // entries 12 and 13.
        mp4 stats = new mp4(ky_3.w9());
        bitStreamWriter.w9(65534);
        bitStreamWriter.w9(0);
        bitStreamWriter.w9(131334L);
        bitStreamWriter.w9(com.belvovio.editor.internal.c.a.s.ms.System.rv.w9.w9());
        bitStreamWriter.w9(1L);
        bitStreamWriter.w9(new com.belvovio.editor.internal.c.a.s.ms.System.rv("").w9());
        // Writes the offset of the section data as the position just past this 4-byte field,
        // masked to unsigned 32 bits. For example, if the writer is at byte 44 the value written
        // is 48.
        bitStreamWriter.w9(innerStream.getPosition() + 4L & 0xffffffffL);
        // Starts from a new fo and drops entries 0 and 2 before setting the entries this stream
        // needs.
        com.belvovio.editor.internal.c.a.s.internal.xo.fo propertySet = new com.belvovio.editor.internal.c.a.s.internal.xo.fo();
        propertySet.w9().removeItemByKey(0L);
        propertySet.w9().removeItemByKey(2L);
        propertySet.w9().set_Item(1L, new com.belvovio.editor.internal.c.a.s.internal.xo.li((short) 1251));
        propertySet.w9().set_Item(3L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("On-screen Show (4:3)", false));
        propertySet.w9().set_Item(4L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(ky_3.ky().v6().w9()));
        propertySet.w9().set_Item(6L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(stats.dz()));
        propertySet.w9().set_Item(7L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(stats.ky()));
        propertySet.w9().set_Item(8L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(stats.ut()));
        propertySet.w9().set_Item(9L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(stats.w9()));
        propertySet.w9().set_Item(10L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(stats.v6()));
        propertySet.w9().set_Item(11L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(false));         // ScaleCrop
        propertySet.w9().set_Item(15L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("Aspose", false));
        propertySet.w9().set_Item(16L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(false));
        propertySet.w9().set_Item(19L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(false));         // ShareDoc
        propertySet.w9().set_Item(22L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(false));
        propertySet.w9().set_Item(23L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(727464));
        // Entries 13 and 12 must agree. The part-title vector lists fonts, then one theme name,
        // then slide titles, and the heading pairs give those same three counts in that order.
        propertySet.w9().set_Item(13L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(w9(stats)));
        propertySet.w9().set_Item(12L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(ky(stats)));
        // Entry 24 is written only when n9() accepts the VBA project and at least one of the two
        // sources is present. If both are present an InvalidOperationException is thrown, so at
        // most one source is ever written.
        if (n9()
                && (ky_3.w9().b4().wm() != null
                || ky_3.w9().ng().ut() != null)) {
            if (ky_3.w9().b4().wm() != null && ky_3.w9().ng().ut() != null)
                throw new InvalidOperationException();
            // When the b4().wm() bytes exist they are wrapped by dz() and written. Otherwise the
            // ng().ut() value is stored directly.
            if (ky_3.w9().b4().wm() != null) {
                // If signature is exists it is written.
                propertySet.w9().set_Item(24L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(65, dz()));
            } else if (ky_3.w9().ng().ut() != null) {
                propertySet.w9().set_Item(24L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(ky_3.w9().ng().ut()));
            }
        }

        // The serialized property set follows the header in the same stream.
        bitStreamWriter.w9(propertySet.v6());
        // Rewinds to the start so the xt created next is built over the whole stream from its
        // first byte.
        innerStream.setPosition(0L);
        com.belvovio.editor.internal.c.a.s.internal.xo.xt currentUser = new com.belvovio.editor.internal.c.a.s.internal.xo.xt(innerStream);

        // writer.ky() is called only after the xt has been created over the stream.
        bitStreamWriter.ky();

        return currentUser;
    }

    /*
     * Returns vector representation of document parts.
     *
     */
    private byte[] w9(mp4 stats) {
        // Builds the part-title vector: a type tag, an element count, then each title as a
        // length-prefixed, zero-terminated byte string.
        com.belvovio.editor.internal.c.a.s.internal.q3.ix memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        try {
            com.belvovio.editor.internal.c.a.s.internal.q3.ky bitStreamWriter = new com.belvovio.editor.internal.c.a.s.internal.q3.ky(memoryStream);
            bitStreamWriter.w9(4126L); // writing vector of lpstr
            // The capacity is the font count plus one theme name plus the slide-title count, which
            // is exactly the number of items added below.
            List partTitles = new List<>(stats.po().size() + 1 + stats.eb().size());
            // The order fonts, theme name, slide titles must match the heading pairs written by
            // ky(stats).
            partTitles.addRange(stats.po());
            partTitles.addItem(ky_3.w9().getMasterTheme().getName());
            partTitles.addRange(stats.eb());
            // The element count comes from the list itself, so it always equals the number of
            // strings written below.
            bitStreamWriter.ky(partTitles.size()); // number of elements in the vector

            Iterator iterator = partTitles.iterator();
            try {
                while (iterator.hasNext()) {
                    String title = (String) iterator.next();
                    // The length counts the characters plus the trailing zero byte. For example,
                    // "Arial" is written with length 6.
                    bitStreamWriter.w9(title.length() + 1 & 0xffffffffL); // null-terminated string
                    bitStreamWriter.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.ix().dz(title));
                    bitStreamWriter.w9((byte) 0);
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable. The same pattern
                // closes every loop in this class.
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The bytes are copied out before the finally block disposes the memory stream.
            return memoryStream.toArray();
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

    }

    /*
     * Returns vector representation of document headings.
     */
    private byte[] ky(mp4 stats) {
        // Builds the heading-pair vector that describes how the part-title vector is grouped.
        com.belvovio.editor.internal.c.a.s.internal.q3.ix memoryStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        try {
            com.belvovio.editor.internal.c.a.s.internal.q3.ky bitStreamWriter = new com.belvovio.editor.internal.c.a.s.internal.q3.ky(memoryStream);
            bitStreamWriter.w9(4108L); // writing vector of var
            // Six elements, because each of the three heading pairs below contributes one string
            // and one integer.
            bitStreamWriter.w9(6L); // number of elements in the vector
            // The three counts, fonts, one theme and slide titles, come from the same stats lists
            // used to build the part-title vector, so the groups cover it exactly.
            w9(bitStreamWriter, "Fonts Used", stats.po().size());
            w9(bitStreamWriter, "Theme", 1);
            w9(bitStreamWriter, "Slide Titles", stats.eb().size());

            return memoryStream.toArray();
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }

    }

    /*
     * Writes heading pair.
     *
     * The writer.
     * Name of the heading.
     * Heading number.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.q3.ky writer, String name, int count) {
        // Each pair is written as a string element followed by an integer element. For example,
        // "Theme" is written as tag 30, length 6, the five bytes and a zero, then tag 3 and the
        // count 1.
        writer.w9(30L);           // lpstr
        writer.w9(name.length() + 1 & 0xffffffffL);
        writer.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.ix().dz(name));
        writer.w9((byte) 0);        // LPSTR are zero-terminated
        writer.w9(3L);           // Integer
        writer.ky(count);
    }

    /*
     * Builds the digital signature property value.
     */
    private byte[] dz() {
        // Wraps the b4().wm() bytes in a header of three 32-bit values followed by the bytes
        // themselves.
        com.belvovio.editor.internal.c.a.s.internal.q3.ix toReturn = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        try {
            com.belvovio.editor.internal.c.a.s.internal.q3.ky writer = new com.belvovio.editor.internal.c.a.s.internal.q3.ky(toReturn);
            try {
                // For a 100-byte array the header holds 108, 100 and 8, and then the 100 bytes
                // follow.
                int size = ky_3.w9().b4().wm().length + 8;
                int format = ky_3.w9().b4().wm().length;
                int containerId = 8;
                writer.w9(com.belvovio.editor.internal.c.a.s.ms.System.ng.ky(size));
                writer.w9(com.belvovio.editor.internal.c.a.s.ms.System.ng.ky(format));
                writer.w9(com.belvovio.editor.internal.c.a.s.ms.System.ng.ky(containerId));
                writer.w9(ky_3.w9().b4().wm());
            } finally {
                if (writer != null) {
                    // The writer is disposed in the inner finally before the stream's bytes are
                    // copied, and the stream itself is disposed only after the copy.
                    writer.dispose();
                }
            }

            return toReturn.toArray();
        } finally {
            if (toReturn != null) {
                toReturn.dispose();
            }
        }

    }

    /*
     * Writes up whole "\005SummaryInformation" section
     *
     */
    private com.belvovio.editor.internal.c.a.s.internal.xo.xt v6() {
        // Builds the summary stream with the same header layout as ut(). It serializes the shared
        // static property set rather than one built from this presentation, and stores the entry
        // 18 text in the context.
        com.belvovio.editor.internal.c.a.s.internal.q3.ix innerStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
        com.belvovio.editor.internal.c.a.s.internal.q3.ky bitStreamWriter = new com.belvovio.editor.internal.c.a.s.internal.q3.ky(innerStream);
        bitStreamWriter.w9(65534);
        bitStreamWriter.w9(0);
        bitStreamWriter.w9(131334L);
        bitStreamWriter.w9(com.belvovio.editor.internal.c.a.s.ms.System.rv.w9.w9());       // CLSID
        bitStreamWriter.w9(1L);                         // 1 section
        bitStreamWriter.w9(new com.belvovio.editor.internal.c.a.s.ms.System.rv("").w9());
        bitStreamWriter.w9(innerStream.getPosition() + 4L & 0xffffffffL);
        // The static w9 set is shared by all instances, and its time entries were fixed when the
        // class loaded.
        bitStreamWriter.w9(w9.v6());
        innerStream.setPosition(0L);
        com.belvovio.editor.internal.c.a.s.internal.xo.xt currentUser = new com.belvovio.editor.internal.c.a.s.internal.xo.xt(innerStream);
        bitStreamWriter.ky();
        // Reads the text of entry 18 through a one-element out array, encodes it with the hk.me()
        // encoding and hands the bytes to the context.
        String[] title = new String[]{null};
        ((com.belvovio.editor.internal.c.a.s.internal.xo.li) w9.w9().get_Item(18L)).w9(title, 1251);
        String titleText = title[0];
        ky_3.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.me().dz(titleText));
        if (com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().it() % 2L == 0L) {
            ky_3.w9(new byte[]{});
        }

        return currentUser;
    }

    /*
     * Create default PropertySet for "\005SummaryInformation"
     *
     */
    private static com.belvovio.editor.internal.c.a.s.internal.xo.fo po() {
        // Runs once, from the static field initializer. The hk.b4().zy() values stored in entries
        // 10, 12 and 13 are therefore taken at class load time and reused by every later save.
        com.belvovio.editor.internal.c.a.s.internal.xo.fo ps = new com.belvovio.editor.internal.c.a.s.internal.xo.fo();
        ps.w9().removeItemByKey(0L);
        ps.w9().set_Item(1L, new com.belvovio.editor.internal.c.a.s.internal.xo.li((short) 1251));
        ps.w9().set_Item(2L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("Slide 1", false));
        ps.w9().set_Item(4L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("Aspose.Slides", false));
        ps.w9().set_Item(8L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("Aspose.Slides", false));
        ps.w9().set_Item(9L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("1", false));
        ps.w9().set_Item(10L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().zy()));
        ps.w9().set_Item(12L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().zy()));
        ps.w9().set_Item(13L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().zy()));
        ps.w9().set_Item(15L, new com.belvovio.editor.internal.c.a.s.internal.xo.li(0));
        // Entry 18 must stay in this set, because v6() and ky(options) both read it with
        // get_Item(18L) and cast the result to li.
        ps.w9().set_Item(18L, new com.belvovio.editor.internal.c.a.s.internal.xo.li("Aspose.Slides Library", false));

        return ps;
    }

    /**
     * Builds every record before the compound file exists. The order matters. x6() creates the
     * slide contexts that p6(), kq() and wm() iterate, and it() appends two entries to the persist
     * directory that q0() later inserts in front of.
     */
    private void eb() {
        Presentation prs = ky_3.w9();
        // Runs first, before any record containers are filled.
        xb();
        mp();
        x6();
        p6();
        c9();
        zy();
        kq();
        kx();
        wm();
        me();
        it();
        w9();
        ky();
        // The first pass only checks whether any signature has both a certificate and a non-null
        // w9().x6(). Signatures without them are skipped in both passes.
        boolean verifiedSignaturesExists = false;
        IDigitalSignatureCollection signatures = prs.getDigitalSignatures();
        if (signatures.size() > 0) {
            Iterator iterator = signatures.iterator();
            try {
                while (iterator.hasNext()) {
                    DigitalSignature signature = (DigitalSignature) iterator.next();
                    if (signature.getCertificate() == null || signature.w9().x6() == null) {
                        continue;
                    }

                    verifiedSignaturesExists = true;
                    break;
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if (verifiedSignaturesExists) {
            // Capacity is the full signature count, though only the qualifying signatures are
            // added.
            List xmlSignatures = new List<>(signatures.size());
            Iterator iterator = signatures.iterator();
            try {
                while (iterator.hasNext()) {
                    DigitalSignature signature = (DigitalSignature) iterator.next();
                    if (signature.getCertificate() == null || signature.w9().x6() == null) {
                        continue;
                    }

                    com.belvovio.editor.internal.c.a.s.internal.q3.ix output = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
                    try {
                        // Each qualifying signature is written to its own memory stream with the
                        // hk.me() encoding. The three calls after hg.w9 run before the bytes are
                        // copied, so their output is part of the result.
                        com.belvovio.editor.internal.c.a.s.internal.xo.jb writer = new com.belvovio.editor.internal.c.a.s.internal.xo.jb(output,
                                com.belvovio.editor.internal.c.a.s.internal.fb.hk.me(), 0);
                        writer.ky(4);
                        writer.ky(true);
                        hg.w9(writer, signature, null);
                        writer.w9();
                        writer.po();
                        writer.v6();

                        // The bytes are copied out before the finally block disposes the stream.
                        xmlSignatures.addItem(output.toArray());
                    } finally {
                        if (output != null) {
                            output.dispose();
                        }
                    }

                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The signature list reaches the context only when at least one signature qualified.
            // Otherwise nothing is passed.
            ky_3.ky().w9(xmlSignatures);
        }

        // b4() and q0() run last. q0() depends on the persist directory entries that it() added
        // earlier.
        b4();
        q0();
    }

    private void xb() {
        ky_3.w9().ix().w9().xb();
    }

    private void q0() {
        // Adds a storage record to the persist directory when the presentation is encrypted, and
        // sets the kq() value to 0 otherwise.
        com.belvovio.editor.internal.c.a.s.internal.ek.qj persistDirectory = ky_3.ky().v6();
        if (ky_3.w9().getProtectionManager().isEncrypted()) {
            ProtectionManager protectionManager = (ProtectionManager) ky_3.w9().getProtectionManager();
            // protectionManager.w9() is called before the storage record is created from the
            // encryption password.
            protectionManager.w9();
            com.belvovio.editor.internal.c.a.s.internal.ek.gm storRecord = new com.belvovio.editor.internal.c.a.s.internal.ek.gm(ky_3.w9().getProtectionManager().getEncryptionPassword());
            // From here on the record is reached through ky_3.h2(), including by the encryption
            // call in w9(stream, options).
            ky_3.w9(storRecord);
            ky_3.h2().ky().ut.w9().ky(false);
            // The record id is one more than persistDirectory.po(), masked to unsigned 32 bits.
            // For example, a po() of 12 gives 13.
            ky_3.h2().w9((persistDirectory.po() & 0xffffffffL) + 1L & 0xffffffffL);
            // initialize record and add it into the persist directory
            persistDirectory.kq().v6(ky_3.h2().xb());
            // Inserting at count - 2 places the record before the last two entries, which it()
            // appended earlier in eb(). For example, with 10 entries it goes to index 8.
            int persistCount = persistDirectory.ix().size();
            persistDirectory.ix().insertItem(persistCount - 2, ky_3.h2());
        } else {
            // Without encryption, kq().v6 is set to 0, so no storage record reference is recorded.
            ky_3.ky().v6().kq().v6(0L);
        }
    }

    private void b4() {
        // Only delegates to ng().
        ng();
    }

    private void ng() {
        // Passes every e1 level of every ah entry in v6().xb() to jhi.w9, one at a time.
        Iterator iterator = ky_3.ky().v6().xb().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.s.internal.ek.e1[] levels = ((com.belvovio.editor.internal.c.a.s.internal.ek.ah) iterator.next()).ng();
                for (com.belvovio.editor.internal.c.a.s.internal.ek.e1 level : levels) {
                    jhi.w9(level);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void it() {
        // This code makes the default font in the .ppt be Arial when no font is listed.
        com.belvovio.editor.internal.c.a.s.internal.ek.d3 bl = ky_3.ky().v6().eb().q0().dz();
        // When the font list is missing or empty, an Arial FontData is added at index 0, so at
        // least one font exists.
        if (bl == null || bl.ix().size() < 1)
            ky_3.w9().ix().w9().w9(0, new FontData("Arial"));

        // The rs and rr records are appended in this order at the end of the persist list. q0()
        // relies on them being the last two entries when it inserts at count - 2.
        com.belvovio.editor.internal.c.a.s.internal.ek.rs perDir = new com.belvovio.editor.internal.c.a.s.internal.ek.rs();
        ky_3.ky().v6().ix().addItem(perDir);
        com.belvovio.editor.internal.c.a.s.internal.ek.rr userEdit = new com.belvovio.editor.internal.c.a.s.internal.ek.rr();
        ky_3.ky().v6().ix().addItem(userEdit);
        userEdit.ut(1L);
        userEdit.v6(0L);
        userEdit.w9(0L);
        // The last view is converted by kln.ng before being stored in the rr record.
        userEdit.ky(kln.ng(ky_3.w9().getViewProperties().getLastView()));
        // The rr record takes its w9 value from the first run only when there is at least one
        // slide and the run list is non-null. Otherwise it keeps the 0 set above.
        if (ky_3.w9().getSlides().size() > 0) {
            List runs = ky_3.ky().v6().eb().me().ky().po();
            if (runs != null) {
                userEdit.w9(((com.belvovio.editor.internal.c.a.s.internal.ek.fb) runs.get_Item(0)).dz());
            }
        }

        ky_3.ky().v6().v6();
        ky_3.ky().v6().kq().ky(0L);
        // set the client name
        com.belvovio.editor.internal.c.a.s.internal.ek.h2 currentUser = new com.belvovio.editor.internal.c.a.s.internal.ek.h2();
        currentUser.w9("Aspose.Slides");
        ky_3.ky().dz().w9(currentUser);
    }

    /*
     * Saves the default text styles and records of the document container.
     *
     */
    private void mp() {
        // Fills the document container with document info, default text formatting, the language
        // atom, the text style levels, two further entries in its ng().ky() container and a new
        // outline container. It then writes the view settings.
        Presentation presentation = ky_3.w9();
        com.belvovio.editor.internal.c.a.s.internal.ek.bf docContainer = ky_3.ky().v6().eb();
        w9(docContainer.v6(), presentation);
        com.belvovio.editor.internal.c.a.s.internal.ek.tm sectionNode = docContainer.q0();
        com.belvovio.editor.internal.c.a.s.internal.ek.b5 cr = new com.belvovio.editor.internal.c.a.s.internal.ek.b5();
        sectionNode.ix().addItem(cr);
        // The default portion format is converted into the b5 record first. The two calls that
        // follow then overwrite its po and eb values, whatever the conversion produced.
        jhi.w9(presentation.getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat(), cr.ky(), ky_3);
        cr.ky().po((byte) 0);
        cr.ky().eb(new com.belvovio.editor.internal.c.a.s.ms.System.ny<Short>());
        com.belvovio.editor.internal.c.a.s.internal.ek.pi defaultStyleAtom = new com.belvovio.editor.internal.c.a.s.internal.ek.pi();
        sectionNode.ix().addItem(defaultStyleAtom);
        defaultStyleAtom.ut();
        com.belvovio.editor.internal.c.a.s.internal.ek.ag tabAtom = new com.belvovio.editor.internal.c.a.s.internal.ek.ag();
        sectionNode.ix().addItem(tabAtom);
        // The language settings come from the presentation's default paragraph format, through
        // w9(pf, extProp).
        w9(presentation.getDefaultTextStyle().getDefaultParagraphFormat(), tabAtom.ky());
        // initialize the text styles, then loop through each level
        com.belvovio.editor.internal.c.a.s.internal.ek.e1[] textStyles = new com.belvovio.editor.internal.c.a.s.internal.ek.e1[9];
        // The array is handed to the context before it is filled. Arrays are passed by reference,
        // so the context sees the entries set below.
        ky_3.w9(textStyles);
        for (int i = 0; i < 9; i++) {
            // Slot 3 stays null, and every other slot of the nine gets a fresh e1 set up with its
            // own index.
            if (i == 3) {
                continue; // level 3 is skipped
            }
            textStyles[i] = new com.belvovio.editor.internal.c.a.s.internal.ek.e1();
            textStyles[i].w9(i, true);
        }

        // If jhi returns a converted body style, it replaces slot 4 so the array and the section
        // hold the same object. Otherwise the default slot 4 object is used.
        com.belvovio.editor.internal.c.a.s.internal.ek.e1 bodyStyle = jhi.w9(presentation.getDefaultTextStyle(), ky_3);
        if (bodyStyle == null) {
            bodyStyle = textStyles[4];
        } else {
            textStyles[4] = bodyStyle;
        }

        sectionNode.ix().addItem(bodyStyle);
        bodyStyle.gg().w9((short) 4);
        // Fills the first style entry's latin and east-asian font indexes from the theme where the
        // style does not already set them.
        w9(bodyStyle, ky_3.w9().getMasterTheme(), ky_3);
        com.belvovio.editor.internal.c.a.s.internal.ek.l7 di = docContainer.ng().ky();
        com.belvovio.editor.internal.c.a.s.internal.ek.dg dummeyEffect = new com.belvovio.editor.internal.c.a.s.internal.ek.dg();
        dummeyEffect.w9(0, 0);
        di.ix().addItem(dummeyEffect);
        // The r3 record is built from four fixed values, and its gg().w9 is given 4, the same
        // value given to the body style's gg().w9.
        com.belvovio.editor.internal.c.a.s.internal.ek.r3 rr = new com.belvovio.editor.internal.c.a.s.internal.ek.r3(134217732L,
                134217729L, 134217730L, 268435703L);
        rr.gg().w9((short) 4);
        di.ix().addItem(rr);
        com.belvovio.editor.internal.c.a.s.internal.ek.ou outline = new com.belvovio.editor.internal.c.a.s.internal.ek.ou();
        outline.ky();
        outline.gg().w9((byte) 15);
        outline.gg().w9((short) 0);
        // ix() runs last, after the new outline container has been assigned to the document
        // container.
        docContainer.w9(outline);

        // write view settings for normal, slide and notes views
        ix();
    }

    private void ix() {
        // Writes the normal, slide and notes view properties into the containers reached from
        // eb().kx(). The textStyle variable is reused for the slide and notes views.
        IViewProperties viewProperties = ky_3.w9().getViewProperties();
        // save normal view stuff
        com.belvovio.editor.internal.c.a.s.internal.ek.ou outlineContainer = ky_3.ky().v6().eb().kx();
        com.belvovio.editor.internal.c.a.s.internal.ek.o3 normalViewContainer = outlineContainer.v6();
        pqr.w9(((ViewProperties) viewProperties).getNormalViewProperties(), normalViewContainer.dz());
        // save slide view stuff
        com.belvovio.editor.internal.c.a.s.internal.ek.rm textStyle = outlineContainer.xb();
        qp.w9(viewProperties.getSlideViewProperties(), textStyle.dz());
        // save notes view stuff
        textStyle = outlineContainer.q0();
        qp.w9(viewProperties.getNotesViewProperties(), textStyle.dz());
    }


    /*
     * Method writes presentation properties.
     *
     * Document information atom.
     * Source presentation.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.ek.hs docInfo, Presentation presentation) {
        // Copies the slide size, notes size, two render settings and the first slide number into
        // the document info atom.
        kln.w9((SlideSize) presentation.getSlideSize(), docInfo);
        kln.w9((NotesSize) presentation.getNotesSize(), docInfo);
        docInfo.dz(presentation.ng().w9());
        m7k renderSettings = presentation.b4();
        docInfo.ut(renderSettings.q0());
        // The first slide number is masked to 16 bits. For example, -1 becomes 65535 and 65536
        // becomes 0.
        docInfo.w9(presentation.getFirstSlideNumber() & 0xffff);
        // The stored flag is the inverse of renderSettings.xb().
        docInfo.ky(!renderSettings.xb());
    }

    /*
     * Writes slide show settings.
     *
     */
    private void kq() {
        // Fills the presentation-wide slide-show settings from the context, then removes per-slide
        // settings records that are not needed.
        com.belvovio.editor.internal.c.a.s.internal.ek.uz slideShowSettingsRecord = ky_3.ky().v6().eb().x6();
        com.belvovio.editor.internal.c.a.s.internal.ek.v4 slideShowSettings = slideShowSettingsRecord.ky();
        slideShowSettings.dz(ky_3.ou());
        // Each dependent value is written only when the flag it depends on is set. The yn() text
        // needs both ut() and eb() to be true.
        if (slideShowSettings.po()) {
            slideShowSettingsRecord.ut(ky_3.w1());
        }

        slideShowSettings.w9(ky_3.gi());
        if (slideShowSettings.ut()) {
            slideShowSettings.v6(ky_3.zd());
            if (slideShowSettings.eb()) {
                slideShowSettingsRecord.w9(ky_3.yn());
            }
        }

        slideShowSettings.ky(ky_3.rv());
        // Walks each slide context in ky_3.bf(), skipping slides whose wm().eb() is 2.
        Iterator iterator = ky_3.bf().iterator();
        try {
            while (iterator.hasNext()) {
                s5r slide = (s5r) iterator.next();
                com.belvovio.editor.internal.c.a.s.internal.ek.ds slideData = (com.belvovio.editor.internal.c.a.s.internal.ek.ds) slide.dz();
                if (slideData.wm().eb() == 2) {
                    continue;
                }

                com.belvovio.editor.internal.c.a.s.internal.ek.uz slideSettingsRecord = slideData.x6();
                // A slide's own record is removed when the slide's h2() equals an ny holding
                // false, or when the record equals the presentation-wide one. Removal is from the
                // slide data list, not from the list being iterated.
                if (com.belvovio.editor.internal.c.a.s.ms.System.ny.w9(slide.h2(),
                        new com.belvovio.editor.internal.c.a.s.ms.System.ny(Boolean.valueOf(false)))
                        || slideSettingsRecord.equals(slideShowSettingsRecord)) {
                    slideData.ix().removeItem(slideSettingsRecord);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /*
     * Writes notes slide headers and footers.
     *
     */
    private void kx() {
        // Nothing is written without a master notes slide, or when its x6().xb() is null.
        MasterNotesSlide masterNotes = (MasterNotesSlide) ky_3.w9().getMasterNotesSlideManager().getMasterNotesSlide();
        if (masterNotes == null) {
            return;
        }

        com.belvovio.editor.internal.c.a.s.internal.ek.uz notesSettingsRecord = ky_3.ky().v6().eb().p6();
        com.belvovio.editor.internal.c.a.s.internal.ek.v4 notesSettings = notesSettingsRecord.ky();
        if (masterNotes.x6().xb() != null) {
            // The four flags are copied before the placeholder shapes are looked up, because the
            // checks below read them.
            notesSettings.w9(masterNotes.x6().xb().dz());
            notesSettings.ut(masterNotes.x6().xb().ky());
            notesSettings.dz(masterNotes.x6().xb().ut());
            notesSettings.ky(masterNotes.x6().xb().w9());
            AutoShape dateTime = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(masterNotes.w9((byte) 4), AutoShape.class);
            // Date text is stored only when the flag is set, the shape exists, and the shape has
            // no paragraphs, or no portions in its first paragraph, or no field in its first
            // portion.
            if (notesSettings.ut() && dateTime != null) {
                if (dateTime.getTextFrame().getParagraphs().getCount() == 0
                        || dateTime.getTextFrame().getParagraphs().get_Item(0).getPortions().getCount() == 0
                        || dateTime.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getField() == null) {
                    notesSettings.v6(true);
                    notesSettingsRecord.w9(dateTime.getTextFrame().getText());
                }
            }

            // The footer and page-number texts are each stored only when their flag is set and the
            // shape lookup returns an AutoShape.
            AutoShape footer = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(masterNotes.w9((byte) 7), AutoShape.class);
            if (notesSettings.v6() && footer != null) {
                notesSettingsRecord.ky(footer.getTextFrame().getText());
            }

            AutoShape pageNum = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(masterNotes.w9((byte) 6), AutoShape.class);
            if (notesSettings.po() && pageNum != null) {
                notesSettingsRecord.ut(pageNum.getTextFrame().getText());
            }
        }
    }

    final void w9() {
        // Builds the font list. A new d3 is attached to the container first, then one entry is
        // added for each font in the presentation's list, followed by any remaining fonts from fm.
        com.belvovio.editor.internal.c.a.s.internal.ek.d3 blc = new com.belvovio.editor.internal.c.a.s.internal.ek.d3();
        ky_3.ky().v6().eb().q0().w9(blc);
        kf fm = ky_3.w9().mp();
        IGenericEnumerable fonts = ky_3.w9().ix().w9().dz();
        List rest = new List<>();
        Iterator iterator = fonts.iterator();
        try {
            while (iterator.hasNext()) {
                IFontData fd = (IFontData) iterator.next();
                // A font found in fm is written with its own details and data, marks the document
                // info through w9(true), and has its name recorded. Any other font gets a plain
                // entry with embed set to false.
                ed ref = fm.ky(fd.getFontName());
                if (ref != null) {
                    ky_3.ky().v6().eb().v6().w9(true);
                    w9(ref.getFontName(), ref.w9(), (byte) ref.v6(), ref.xb(), blc);
                    w9(ref, blc);
                    rest.addItem(ref.getFontName());
                } else {
                    FontData fdEx = (FontData) fd;
                    w9(fdEx.getFontName(), fdEx.w9(), fdEx.ky(), false, blc);
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Names recorded in rest keep those fonts from being written a second time by the
        // remaining-fonts pass.
        w9(rest, blc);
    }

    /*
     * Writes the other fonts registered in the manager, excluding fonts that have already been written.
     */
    private void w9(List<String> writtenFontNames, com.belvovio.editor.internal.c.a.s.internal.ek.d3 blc) {
        // Writes each font in fm.w9() whose name was not already written. Nothing is written at
        // all when fm.v6() is false.
        kf fm = ky_3.w9().mp();
        if (!fm.v6())
            return;

        Iterator iterator = fm.w9().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair ref = (KeyValuePair) iterator.next();
                ed refEx = (ed) ref.getValue();
                // containsItem compares names, so a font already written in the first pass is
                // skipped here even if fm holds it under another key.
                if (writtenFontNames.containsItem(refEx.getFontName()))
                    continue;

                w9(refEx.getFontName(), refEx.w9(), (byte) refEx.v6(), refEx.xb(), blc);
                ed value = (ed) ref.getValue();
                w9(value, blc);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void w9(String fontName, byte charset, byte panoseLen, boolean embed, com.belvovio.editor.internal.c.a.s.internal.ek.d3 blc) {
        // The entry's gg().w9 is set to blc.ky() + 1, read before the entry is added. For example,
        // if blc.ky() returns 2 the new entry gets 3.
        com.belvovio.editor.internal.c.a.s.internal.ek.gb ftbl = new com.belvovio.editor.internal.c.a.s.internal.ek.gb();
        ftbl.gg().w9((short) (blc.ky() + 1));
        blc.ix().addItem(ftbl);
        ftbl.w9(fontName);
        ftbl.w9(charset);
        // The embed flag is stored as byte 1 for true and 0 for false.
        ftbl.ky((byte) (embed ? 1 : 0));
        ftbl.ut((byte) 4);
        ftbl.dz(panoseLen);
    }

    final void w9(ed font, com.belvovio.editor.internal.c.a.s.internal.ek.d3 blc) {
        // A font with no po() entries is rejected, because the data written below would be empty.
        if (font.po().size() == 0) {
            throw new InvalidOperationException("EmbeddedFont.Styles length must be greater than zero");
        }

        IGenericDictionary styles;
        // The xb() branch converts each entry returned by FontsManager. If a conversion throws and
        // eb() is non-empty, all of styles is replaced by eb() and the loop stops, dropping
        // entries already converted. If eb() is empty, the raw bytes are kept for that key.
        if (font.xb()) {
            IGenericDictionary usedIndexes = ((FontsManager) ky_3.w9().getFontsManager()).w9(font, ky_3.w9);
            styles = new Dictionary<>();
            Iterator iterator = usedIndexes.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair style = (KeyValuePair) iterator.next();
                    try {
                        FontData[] fontStub = new FontData[]{null};
                        styles.addItem(style.getKey(), FontsManager.w9((byte[]) style.getValue(), fontStub));
                        FontData result = fontStub[0];
                    } catch (RuntimeException e) {
                        if (font.eb().size() > 0) {
                            styles = font.eb();
                            break;
                        }

                        styles.addItem(style.getKey(), style.getValue());
                    }

                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            // The other branch uses eb() as it stands when it is non-empty. Otherwise it converts
            // each po() entry through FontsManager.w9 and keeps the returned bytes.
            IGenericDictionary eotData = font.eb();
            if (eotData.size() == 0) {
                styles = new Dictionary<>(font.po().size());
                Iterator iterator = font.po().iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair style = (KeyValuePair) iterator.next();
                        FontData[] fontStub = new FontData[]{null};
                        byte[] result = FontsManager.w9((byte[]) style.getValue(), fontStub);
                        FontData computedFont = fontStub[0];
                        styles.addItem(style.getKey(), result);
                    }
                } finally {
                    if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } else {
                styles = eotData;
            }
        }

        // Each resulting byte array becomes a km record appended to blc. Callers add the gb entry
        // first, so a font's data records follow its entry.
        Iterator iterator = styles.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair style = (KeyValuePair) iterator.next();
                com.belvovio.editor.internal.c.a.s.internal.ek.km font_data = new com.belvovio.editor.internal.c.a.s.internal.ek.km();
                font_data.w9((byte[]) style.getValue());
                font_data.gg().w9((short) 0);
                blc.ix().addItem(font_data);
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Creates contexts for master, notes master, handout master and normal slides.
     *
     */
    private void x6() {
        // The s5r constructors are called for their effect on ky_3. The results are discarded, and
        // later steps read the contexts back from the context's collections. Masters come first,
        // then the notes and handout masters, which also have dz() called.
        for (int i = 0; i < ky_3.w9().getMasters().size(); i++) {
            new s5r((MasterSlide) ky_3.w9().getMasters().get_Item(i),
                    ky_3);
        }

        if (ky_3.w9().getMasterNotesSlideManager().getMasterNotesSlide() != null) {
            new s5r((MasterNotesSlide) ky_3.w9().getMasterNotesSlideManager().getMasterNotesSlide(),
                    ky_3).dz();
        }

        IMasterHandoutSlide handoutMaster = ky_3.w9().getMasterHandoutSlideManager().getMasterHandoutSlide();
        if (handoutMaster != null) {
            new s5r((MasterHandoutSlide) handoutMaster, ky_3).dz();
        }

        // The sym.ky pass runs after the master contexts are built and before the normal slide
        // contexts are created at the end of this method.
        Iterator iterator = ky_3.hs().iterator();
        try {
            while (iterator.hasNext()) {
                sym.ky((s5r) iterator.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        for (int i = 0; i < ky_3.w9().getSlides().size(); i++) {
            new s5r((Slide) ky_3.w9().getSlides().get_Item(i), ky_3);
        }
    }

    private void p6() {
        // Runs five separate passes, two over hs(), one over bf(), the nq()/ya() calls, then one
        // over tm(). Each pass finishes over all contexts before the next begins.
        Iterator iterator = ky_3.hs().iterator();
        try {
            while (iterator.hasNext()) {
                rsm.w9((s5r) iterator.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator1 = ky_3.hs().iterator();
        try {
            while (iterator1.hasNext()) {
                sym.w9((s5r) iterator1.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        Iterator iterator2 = ky_3.bf().iterator();
        try {
            while (iterator2.hasNext()) {
                qto.w9((s5r) iterator2.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        jhz.w9(ky_3.nq());
        pd.w9(ky_3.ya());
        Iterator iterator3 = ky_3.tm().iterator();
        try {
            while (iterator3.hasNext()) {
                cra.w9((s5r) iterator3.next());
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
    }

    /**
     * Does nothing when the presentation has no images.
     */
    private void me() {
        // writing out all of the image data
        if (ky_3.w9().getImages().size() > 0) {
            long cbOffset = 0L;
            List bseList = new List<>();
            Iterator iterator = ky_3.q0().iterator();
            try {
                while (iterator.hasNext()) {
                    gh item = (gh) ((KeyValuePair) iterator.next()).getValue();
                    // Each entry gets the running offset, which then grows by its dz() size,
                    // masked to unsigned 32 bits. For example, sizes 100 and 250 give offsets 0
                    // and 100 and leave 350.
                    com.belvovio.editor.internal.c.a.s.internal.ek.so bse = item.w9(cbOffset);
                    cbOffset = (cbOffset & 0xffffffffL) + (bse.dz() & 0xffffffffL) & 0xffffffffL;
                    bseList.addItem(bse);
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // For each entry in ky_3.b4(), a q0 record is filled by the gh value and appended to
            // the container list.
            if (ky_3.b4().size() > 0) {
                com.belvovio.editor.internal.c.a.s.internal.ek.xb shapeTypeIdsList = ky_3.ky().v6().eb().kx().dz().ky().dz();
                Iterator iterator1 = ky_3.b4().iterator();
                try {
                    while (iterator1.hasNext()) {
                        KeyValuePair pair = (KeyValuePair) iterator1.next();
                        gh image = (gh) pair.getValue();

                        com.belvovio.editor.internal.c.a.s.internal.ek.q0 pic = new com.belvovio.editor.internal.c.a.s.internal.ek.q0();
                        image.w9(pic);
                        shapeTypeIdsList.ix().addItem(pic);
                    }
                } finally {
                    if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator1, IDisposable.class)) {
                        ((IDisposable) iterator1).dispose();
                    }
                }
            }

            // The collected entries are copied into the container only when ky_3.ky().ut().ix() is
            // non-empty. The header then receives the final entry count.
            if (ky_3.ky().ut().ix().size() > 0) {
                // write the blip store entries
                com.belvovio.editor.internal.c.a.s.internal.ek.ax bseCont = ky_3.ky().v6().eb().ng().ky().dz();
                for (int i = 0; i < bseList.size(); i++) {
                    ((List) bseCont.ix()).addItem(bseList.get_Item(i));
                }

                // The count is cast to short, so a count above 32767 would wrap.
                bseCont.gg().w9((short) bseCont.ix().size());
            }
        }
    }

    private void c9() {
        // Only presentations with a VBA project get the storage record.
        if (ky_3.w9().getVbaProject() != null) {
            com.belvovio.editor.internal.c.a.s.internal.ek.s4 slideListContainer = ky_3.ky().v6().eb().kx().ng();
            com.belvovio.editor.internal.c.a.s.internal.ek.i8 externalStorage = new com.belvovio.editor.internal.c.a.s.internal.ek.i8();

            // n9() chooses the data source. When it is true the data comes from b4().n9().
            // Otherwise it comes from the presentation's w9().w9(), or null when w9() is null.
            if (n9()) {
                externalStorage.w9(ky_3.w9().b4().n9());
            } else {
                externalStorage.w9(ky_3.w9().w9() == null ? null : ky_3.w9().w9().w9());
            }

            // The record reference from persist directory v6().w9 is stored and the flag is then
            // set to true.
            slideListContainer.dz().w9(ky_3.ky().v6().w9(externalStorage));
            slideListContainer.dz().w9(true);
        }
    }

    /**
     * True only when b4().zy() exists and its w9 check accepts the presentation's VBA project.
     * ut() and c9() both branch on it.
     */
    private boolean n9() {
        if (ky_3.w9().b4().zy() == null) {
            return false;
        }

        if (!ky_3.w9().b4().zy().w9((VbaProject) ky_3.w9().getVbaProject()))
            return false;
        return true;
    }

    private void zy() {
        // Custom data is written only when present. The second block runs only when the
        // ng().ky().w9() test passes.
        if (ky_3.w9().getCustomData() != null) {
            com.belvovio.editor.internal.c.a.s.internal.ek.ou outlineContainer = ky_3.ky().v6().eb().kx();
            hc.ky(ky_3.w9().getCustomData(), outlineContainer.dz());
        }

        if (ky_3.w9().ng().ky().w9()) {
            final com.belvovio.editor.internal.c.a.s.internal.ek.ou outlineContainer = ky_3.ky().v6().eb().kx();
            // The one-element final array carries the target container into the anonymous
            // callback, which appends each child record it receives.
            final com.belvovio.editor.internal.c.a.s.internal.ek.q6[] containers = new com.belvovio.editor.internal.c.a.s.internal.ek.q6[]{outlineContainer.dz().dz()};
            ky_3.w9().ng().ky()
                    .w9(new wgu.w9() {
                        @Override
                        public void w9(com.belvovio.editor.internal.c.a.s.internal.ek.kx child) {
                            containers[0].ix().addItem(child);
                        }
                    });
        }
    }

    /*
     * Saves slide titles.
     */
    private void wm() {
        // Adds two title records for each slide entry in ky_3.zy(), with the number N taken as the
        // slide's index minus 256 plus 1. For example, index 258 gives "Slide 3" and a second
        // record of the formatted index, then ",3,Slide 3".
        Iterator iterator = ky_3.zy().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                // The index comes from the slide's s5r context, looked up in ky_3.kx() by the
                // slide object.
                long index = ((s5r) ky_3.kx().get_Item((BaseSlide) pair.getValue())).it().dz();
                ((com.belvovio.editor.internal.c.a.s.internal.ek.eg) pair.getKey()).ix()
                        .addItem(new com.belvovio.editor.internal.c.a.s.internal.ek.kx(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{"Slide ",
                        com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((index & 0xffffffffL) - 256L & 0xffffffffL)
                        + 1L)}), (short) 0));
                ((com.belvovio.editor.internal.c.a.s.internal.ek.eg) pair.getKey()).ix()
                        .addItem(new com.belvovio.editor.internal.c.a.s.internal.ek.kx(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{com.belvovio.editor.internal.c.a.s.ms.System.yj.w9(index,
                        com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()), ",",
                        com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((index & 0xffffffffL) - 256L & 0xffffffffL)
                        + 1L), ",Slide ",
                        com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((index & 0xffffffffL) - 256L & 0xffffffffL)
                        + 1L)}), (short) 3));
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /*
     * Writes default languages.
     *
     * Paragraph format.
     * Section "ExtProp" of PPT.
     */
    private void w9(IParagraphFormat pf, com.belvovio.editor.internal.c.a.s.internal.ek.h5 extProp) {
        extProp.w9(new com.belvovio.editor.internal.c.a.s.internal.ek.or(false, true, false));
        // make sure at least some sensible language values are set
        IPortionFormat portion = ((ParagraphFormat) pf).getPresentation().getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat();
        // An empty or null language id falls back to a fixed value, and an empty alternative id
        // falls back to 0.
        if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(portion.getLanguageId()))
            extProp.w9(jhi.w9(portion.getLanguageId()).ut());
        else
            extProp.w9(new com.belvovio.editor.internal.c.a.s.ms.System.ny<Integer>(Integer.valueOf(1049)));

        if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(portion.getAlternativeLanguageId()))
            extProp.ky(jhi.w9(portion.getAlternativeLanguageId()).ut());
        else
            extProp.ky(new com.belvovio.editor.internal.c.a.s.ms.System.ny<Integer>(Integer.valueOf(0)));
    }

    /**
     * Runs before any records are built. It marks the save as started, passes the options to the
     * context and stores the encoded entry 18 text from the static property set.
     */
    private void ky(ISaveOptions options) {
        ut_3 = true;
        ky_3.w9(options);
        String[] title = new String[]{null};
        ((com.belvovio.editor.internal.c.a.s.internal.xo.li) w9.w9().get_Item(18L)).w9(title, 1251);
        String titleText = title[0];
        ky_3.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.me().dz(titleText));
        if (com.belvovio.editor.internal.c.a.s.ms.System.hk.b4().it() % 2L == 0L) {
            ky_3.w9(new byte[]{});
        }
    }

    /*
     * Use theme fonts if text style directly doesn't use overriding fonts
     *
     */
    private static void w9(com.belvovio.editor.internal.c.a.s.internal.ek.e1 style, IMasterTheme theme, sm7 context) {
        // Only the first entry of the style's dz() list is touched. Each script takes the theme's
        // major font only when the entry's own check is false and the theme font exists with a
        // non-empty name.
        v2 fonts = context.w9().ix().w9();
        if (!((com.belvovio.editor.internal.c.a.s.internal.ek.ur) style.dz().get_Item(0)).ky().q0().ky() && theme.getFontScheme().getMajor().getLatinFont() != null && !com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(theme.getFontScheme().getMajor().getLatinFont().getFontName())) {
            ((com.belvovio.editor.internal.c.a.s.internal.ek.ur) style.dz().get_Item(0)).ky().ky(new com.belvovio.editor.internal.c.a.s.ms.System.ny<Integer>(Integer.valueOf(fonts.w9(0, theme.getFontScheme().getMajor().getLatinFont()))));
        }

        // Uses slot 1 of the font list for the east-asian font, where the latin font above uses
        // slot 0.
        if (!((com.belvovio.editor.internal.c.a.s.internal.ek.ur) style.dz().get_Item(0)).ky().b4().ky() && theme.getFontScheme().getMajor().getEastAsianFont() != null && !com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(theme.getFontScheme().getMajor().getEastAsianFont().getFontName())) {
            ((com.belvovio.editor.internal.c.a.s.internal.ek.ur) style.dz().get_Item(0)).ky().ut(new com.belvovio.editor.internal.c.a.s.ms.System.ny<Integer>(Integer.valueOf(fonts.w9(1, theme.getFontScheme().getMajor().getEastAsianFont()))));
        }
    }
}
