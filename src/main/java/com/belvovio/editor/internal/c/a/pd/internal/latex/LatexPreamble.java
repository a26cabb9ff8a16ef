/*
 * Builds the document preamble: the fixed header lines go in at construction, while extra
 * packages, Unicode mappings and the graphics path are only stored and then turned into lines when
 * writeTo runs. Geometry lines added by the document builder are appended after the header, so the
 * fixed index 5 used at write time still points into the header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class LatexPreamble extends LatexBlock {
    private final String header;
    private List<String> extraPackages;
    /**
     * Maps a character to its name; a second mapping for the same character replaces the first,
     * and HashMap gives the declarations no fixed order.
     */
    private Map<String, String> unicodeMappings;
    private String graphicsPath;

    LatexPreamble() {
        this.header = "\\documentclass{article}" + Environment2.newLine + "\\usepackage{amsmath}" + Environment2.newLine + "\\usepackage{color,pxfonts,fix-cm}" + Environment2.newLine + "\\usepackage{latexsym}" + Environment2.newLine + "\\usepackage[mathletters]{ucs}" + Environment2.newLine + "\\usepackage[utf8x]{inputenc}" + Environment2.newLine + "\\usepackage{pict2e}" + Environment2.newLine + "\\usepackage{wasysym}" + Environment2.newLine + "\\usepackage[english]{babel}" + Environment2.newLine + "\\usepackage{tikz}" + Environment2.newLine + "\\pagestyle{empty}";
        this.unicodeMappings = new HashMap<String, String>();
        // Reading the header line by line makes each package its own entry, eleven in all, so
        // index 5 is the inputenc line.
        final TextReader2 accessor = new StringReader2(this.header);
        try {
            String line;
            while ((line = accessor.readLine()) != null) {
                this.addLine(line);
            }
        }
        finally {
            if (accessor != null) {
                accessor.dispose();
            }
        }
    }

    void setExtraPackages(final List<String> extraPackages) {
        this.extraPackages = extraPackages;
    }

    void setGraphicsPath(final String graphicsPath) {
        this.graphicsPath = graphicsPath;
    }

    void addUnicodeMapping(final String ch, final String briefName) {
        this.unicodeMappings.put(ch, briefName);
    }

    /**
     * All declarations become one entry with embedded line breaks, inserted at index 5; since this
     * runs after addFontEncodingLine, the order becomes ucs, declarations, fontenc, inputenc. With
     * no mappings nothing is inserted.
     */
    private void writeUnicodeDeclarations() {
        final ManagedStringBuilder unicodeDeclarations = new ManagedStringBuilder();
        for (final Map.Entry<String, String> unicode : this.unicodeMappings.entrySet()) {
            unicodeDeclarations.appendFormat("\\DeclareUnicodeCharacter{{{0}}}{{{1}}}", new Object[] { unicode.getKey(), unicode.getValue() }).appendLine();
        }
        if (unicodeDeclarations.getLength() > 0) {
            this.getLines().add(5, StringUtil.trim(unicodeDeclarations.toString(), new char[0]));
        }
    }

    /**
     * Each extra package is followed by a comma and T1 comes last, so the list T2A gives the
     * options T2A,T1, while null or empty gives T1 alone; the line goes in at index 5, just before
     * inputenc.
     */
    private void addFontEncodingLine() {
        final StringBuilder fontEnc = new StringBuilder();
        if (this.extraPackages != null && this.extraPackages.size() > 0) {
            final Iterator<String> iterator = this.extraPackages.iterator();
            while (iterator.hasNext()) {
                final String pack = iterator.next();
                fontEnc.append(pack).append(",");
            }
        }
        this.insertLine(5, "\\usepackage[%fontEnc%T1]{fontenc}".replace("%fontEnc%", fontEnc.toString()));
    }

    /**
     * The lines are added to the block's own list at write time, so the settings must be made
     * before this runs; a non-empty graphics path is appended after everything else, geometry
     * included.
     */
    @Override
    void writeTo(final ManagedStringBuilder tex) {
        this.addFontEncodingLine();
        this.writeUnicodeDeclarations();
        if (!StringUtil.isNullOrEmpty(this.graphicsPath)) {
            this.addLine(StringUtil.format("\\graphicspath{{{{{0}}}}}", new Object[] { this.graphicsPath }));
        }
        super.writeTo(tex);
    }
}
