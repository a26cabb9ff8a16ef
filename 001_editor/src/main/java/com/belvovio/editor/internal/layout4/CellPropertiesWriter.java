/*
 * Writes the RTF control words for one cell's attribute collection, either as cell keywords or,
 * when b is true, as table-style cell keywords. A single pass over the keys writes scalar settings
 * at once in collection order, ignores unknown keys, and only captures borders and shading. After
 * the pass, borders are written in a fixed key order and shading last. Each falls back to the
 * holder's inherited value when it is absent or marked inherited.
 */
package com.belvovio.editor.internal.layout4;

final class CellPropertiesWriter {
    /**
     * Supplies the RTF writer and the save options consulted for compact output.
     */
    private RtfWriterContext context;
    private static boolean debugOutput;

    static {
        CellPropertiesWriter.debugOutput = false;
    }

    CellPropertiesWriter(final RtfWriterContext context) {
        this.context = context;
    }

    final void writeCell(final CellAttrCollection cellAttributes) throws Exception {
        // Plain cell output, never table-style keywords.
        this.writeCellProperties(cellAttributes, false);
    }

    final void writeCellProperties(final CellAttrCollection cellAttributes, final boolean b) throws Exception {
        // Border slots stay null when their key is absent, which writeBorder treats as a request
        // for the inherited value.
        Border border3140 = null;
        Border border3120 = null;
        Border border3110 = null;
        Border border3130 = null;
        Border border3160 = null;
        Border border3150 = null;
        Border border3200 = null;
        Border border3210 = null;
        Shading shading = null;
        for (int i = 0; i < cellAttributes.getCount(); ++i) {
            final int key = cellAttributes.getKey(i);
            final Object value = cellAttributes.getValue(i);
            switch (key) {
                case 3020: {
                    // Width uses the cell keywords in both modes.
                    this.context.getWriter().writeWidth("\\clwWidth", "\\clftsWidth", (PreferredWidth)value);
                    continue;
                }
                case 3050: {
                    // Key 3050 is formatted by formatTextDirection without b, whereas 3060 passes
                    // b to formatVerticalAlign.
                    this.context.getWriter().writeText(RtfTableKeywords.formatTextDirection((int)value));
                    continue;
                }
                case 3110: {
                    border3110 = (Border)value;
                    continue;
                }
                case 3120: {
                    border3120 = (Border)value;
                    continue;
                }
                case 3130: {
                    border3130 = (Border)value;
                    continue;
                }
                case 3140: {
                    border3140 = (Border)value;
                    continue;
                }
                case 3150: {
                    border3150 = (Border)value;
                    continue;
                }
                case 3160: {
                    border3160 = (Border)value;
                    continue;
                }
                case 3170: {
                    shading = (Shading)value;
                    continue;
                }
                case 3180: {
                    // The stored flag is negated before writeIfFlag, unlike 3190 and 3220, and b
                    // picks the table-style keyword.
                    this.context.getWriter().writeIfFlag(b ? "\\tsnowrap" : "\\clNoWrap", !(boolean)value);
                    continue;
                }
                case 3190: {
                    this.context.getWriter().writeIfFlag("\\clFitText", (boolean)value);
                    continue;
                }
                case 3200: {
                    border3200 = (Border)value;
                    continue;
                }
                case 3210: {
                    border3210 = (Border)value;
                    continue;
                }
                case 3220: {
                    this.context.getWriter().writeIfFlag("\\clhidemark", (boolean)value);
                    continue;
                }
                case 3060: {
                    this.context.getWriter().writeText(RtfTableKeywords.formatVerticalAlign((int)value, b));
                    continue;
                }
                case 3070: {
                    // Each padding value is followed by the matching keyword ending in 3; b swaps
                    // both for table-style names.
                    this.context.getWriter().writeControlValue(b ? "\\tscellpaddl" : "\\clpadl", (int)value);
                    this.context.getWriter().writeText(b ? "\\tscellpaddfl3" : "\\clpadfl3");
                    continue;
                }
                case 3080: {
                    this.context.getWriter().writeControlValue(b ? "\\tscellpaddb" : "\\clpadb", (int)value);
                    this.context.getWriter().writeText(b ? "\\tscellpaddfb3" : "\\clpadfb3");
                    continue;
                }
                case 3090: {
                    this.context.getWriter().writeControlValue(b ? "\\tscellpaddt" : "\\clpadt", (int)value);
                    this.context.getWriter().writeText(b ? "\\tscellpaddft3" : "\\clpadft3");
                    continue;
                }
                case 3100: {
                    this.context.getWriter().writeControlValue(b ? "\\tscellpaddr" : "\\clpadr", (int)value);
                    this.context.getWriter().writeText(b ? "\\tscellpaddfr3" : "\\clpadfr3");
                    continue;
                }
                case 3040: {
                    this.writeHorizontalMerge((int)value);
                    continue;
                }
                case 3030: {
                    this.writeVerticalMerge((int)value);
                    continue;
                }
            }
        }
        // The output order is fixed here regardless of collection order; 3200 and 3210 are
        // captured in both modes but written only for table styles.
        this.writeBorder(border3120, cellAttributes, 3120, b);
        this.writeBorder(border3140, cellAttributes, 3140, b);
        this.writeBorder(border3110, cellAttributes, 3110, b);
        this.writeBorder(border3130, cellAttributes, 3130, b);
        this.writeBorder(border3160, cellAttributes, 3160, b);
        this.writeBorder(border3150, cellAttributes, 3150, b);
        if (b) {
            this.writeBorder(border3200, cellAttributes, 3200, b);
            this.writeBorder(border3210, cellAttributes, 3210, b);
        }
        this.writeShading(shading, cellAttributes, b);
    }

    /**
     * 1 writes \clmgf and 2 writes \clmrg; any other value, such as 0, writes nothing.
     */
    private void writeHorizontalMerge(final int n) throws Exception {
        switch (n) {
            case 1: {
                this.context.getWriter().writeText("\\clmgf");
                return;
            }
            case 2: {
                this.context.getWriter().writeText("\\clmrg");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Same mapping for vertical merges: 1 gives \clvmgf and 2 gives \clvmrg.
     */
    private void writeVerticalMerge(final int n) throws Exception {
        switch (n) {
            case 1: {
                this.context.getWriter().writeText("\\clvmgf");
                return;
            }
            case 2: {
                this.context.getWriter().writeText("\\clvmrg");
                break;
            }
            default: {
                break;
            }
        }
    }

    private void writeBorder(Border border, final CellAttributeHolder cellAttributeHolder, final int n, final boolean b) throws Exception {
        // A missing, inherited or Border.zzrm border is replaced by the holder's inherited value,
        // which must then be non-null.
        if (border == null || border.isInherited() || border.equals(Border.zzrm)) {
            border = (Border)cellAttributeHolder.fetchInheritedCellAttr(n);
        }
        // With compact export, an invisible border writes nothing at all; otherwise its position
        // keyword is always written.
        if (!border.isVisible() && this.context.getSaveOptions().getExportCompactSize()) {
            return;
        }
        this.context.getWriter().writeText(RtfTableKeywords.formatBorder(n, b));
        // A visible border gets its description from StyleResolver2; an invisible one adds
        // \brdrnone only for cells, so table styles get the bare position keyword.
        if (border.isVisible()) {
            StyleResolver2.writeBorder(this.context, border);
            return;
        }
        if (!b) {
            this.context.getWriter().writeText("\\brdrnone");
        }
    }

    private void writeShading(Shading shading, final CellAttributeHolder cellAttributeHolder, final boolean b) throws Exception {
        // Unlike borders there is no sentinel check: only null or inherited shading falls back to
        // key 3170 of the holder.
        if (shading == null || shading.isInherited()) {
            shading = (Shading)cellAttributeHolder.fetchInheritedCellAttr(3170);
        }
        // Invisible shading writes nothing; the keywords and texture pattern for visible shading
        // depend on b.
        if (shading.isVisible()) {
            StyleResolver2.applyFill(this.context, shading, b ? "\\tscellpct" : "\\clshdng", b ? "\\tscellcbpat" : "\\clcbpat", b ? "\\tscellcfpat" : "\\clcfpat", RtfTableKeywords.formatShadingPattern(shading.getTexture(), b));
        }
    }
}
