/*
 * Splits PostScript text into DSC sections with a single DscScanner and builds a DscDocument from
 * them. Java evaluates constructor arguments left to right, so the read helpers run in the listed
 * order, each continuing where the previous one stopped. Changing that order would assign text to
 * the wrong sections.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dsc.DscScanner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class DscParser {
    public static DscDocument parse(String postScript) {
        if (StringUtils.isNullOrEmpty(postScript))
            throw new ArgumentException("postScript");
        DscScanner reader = new DscScanner(postScript);
        reader.advance();
        return new DscDocument(
                readComments(reader),
                readDefaults(reader),
                readProlog(reader),
                readSetup(reader),
                readPage(reader),
                readTrailer(reader),
                readEof(reader));
    }

    /**
     * Everything up to the EndComments marker after the skipped first line.
     */
    private static String readComments(DscScanner reader) {
        return reader.readSection("EndComments");
    }

    private static String readDefaults(DscScanner reader) {
        return reader.containsComment("BeginDefaults") ? reader.readBetween("BeginDefaults", "EndDefaults") : StringUtils.EMPTY;
    }

    /**
     * With BeginProlog, the text between the two markers is taken. Otherwise, if only EndProlog
     * appears, everything up to it is taken, and if neither appears the prolog is empty.
     */
    private static String readProlog(DscScanner reader) {
        String prolog = StringUtils.EMPTY;
        if (reader.containsComment("BeginProlog")) {
            prolog = reader.readBetween("BeginProlog", "EndProlog");
        } else if (reader.containsComment("EndProlog")) {
            prolog = reader.readSection("EndProlog");
        }
        return prolog;
    }

    /**
     * Without BeginSetup, the text up to the Page marker becomes the setup, and that marker line
     * is consumed.
     */
    private static String readSetup(DscScanner reader) {
        String setup = StringUtils.EMPTY;
        if (reader.containsComment("BeginSetup")) {
            setup = reader.readBetween("BeginSetup", "EndSetup");
        } else if (reader.containsComment("Page")) {
            setup = reader.readSection("Page");
        }
        return setup;
    }

    /**
     * The page ends at PageTrailer when one is reported, otherwise at Trailer.
     */
    private static String readPage(DscScanner reader) {
        return reader.containsComment("PageTrailer") ? reader.readSection("PageTrailer") : reader.readSection("Trailer");
    }

    private static String readTrailer(DscScanner reader) {
        // Only when PageTrailer was reported does a trailer exist, running up to the Trailer
        // marker. Otherwise readPage has already consumed through Trailer, so the trailer is
        // empty.
        return reader.containsComment("PageTrailer") ? reader.readSection("Trailer") : StringUtils.EMPTY;
    }

    private static String readEof(DscScanner reader) {
        // Whatever remains up to the EOF marker, or to the end of the input if none is found.
        return reader.readSection("EOF");
    }

    private DscParser() {
    }
}
