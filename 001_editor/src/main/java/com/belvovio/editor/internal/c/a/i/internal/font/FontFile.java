/*
 * Holds the tables of one parsed font, each in its own typed field and also under a tag string in
 * a sorted tag-to-table map. Every package-level table setter writes both the field and the map
 * entry, so the two views agree only while tables are assigned through those setters. Instances
 * come only from create() or copy(), because the constructor is private. Tables that have no field
 * of their own go into a separate list, and the table directory and source path are kept
 * alongside.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

import java.util.ArrayList;
import java.util.List;

public class FontFile {
    private TableDirectory3 tableDirectory;

    private HeadTable2 head;

    private NameTable name;

    private MaxpTable2 maxp;

    public HeadTable2 getHead() {
        return head;
    }

    /**
     * Also registers the table under "head", so code that looks tables up by tag sees the same
     * object that getHead() returns; the other table setters follow the same pattern with their
     * own tag.
     */
    void setHead(HeadTable2 head) {
        this.head = head;
        tablesByTag.set_Item("head", head);
    }

    public NameTable getName() {
        return name;
    }

    void setName(NameTable name) {
        this.name = name;
        tablesByTag.set_Item("name", name);
    }

    public MaxpTable2 getMaxp() {
        return maxp;
    }

    void setMaxp(MaxpTable2 maxp) {
        this.maxp = maxp;
        tablesByTag.set_Item("maxp", maxp);
    }

    private LocaTable loca;

    public LocaTable getLoca() {
        return loca;
    }

    void setLoca(LocaTable loca) {
        this.loca = loca;
        tablesByTag.set_Item("loca", loca);
    }

    private GlyfTable glyf;

    public GlyfTable getGlyf() {
        return glyf;
    }

    void setGlyf(GlyfTable glyf) {
        this.glyf = glyf;
        tablesByTag.set_Item("glyf", glyf);
    }

    private CmapTable cmap;

    public CmapTable getCmap() {
        return cmap;
    }

    void setCmap(CmapTable cmap) {
        this.cmap = cmap;
        tablesByTag.set_Item("cmap", cmap);
    }

    private HheaTable2 hhea;

    public HheaTable2 getHhea() {
        return hhea;
    }

    void setHhea(HheaTable2 hhea) {
        this.hhea = hhea;
        tablesByTag.set_Item("hhea", hhea);
    }

    private HmtxTable2 hmtx;

    public HmtxTable2 getHmtx() {
        return hmtx;
    }

    void setHmtx(HmtxTable2 hmtx) {
        this.hmtx = hmtx;
        tablesByTag.set_Item("hmtx", hmtx);
    }

    private PostTable post;

    public PostTable getPost() {
        return post;
    }

    void setPost(PostTable post) {
        this.post = post;
        tablesByTag.set_Item("post", post);
    }

    private KernTable kern;

    KernTable getKern() {
        return kern;
    }

    void setKern(KernTable kern) {
        this.kern = kern;
        tablesByTag.set_Item("kern", kern);
    }

    private CffTable cff;

    public CffTable getCff() {
        return cff;
    }

    void setCff(CffTable cff) {
        this.cff = cff;
        tablesByTag.set_Item("cff", cff);
    }

    private CvtTable cvt;

    public CvtTable getCvt() {
        return cvt;
    }

    void setCvt(CvtTable cvt) {
        this.cvt = cvt;
        tablesByTag.set_Item("cvt", cvt);
    }

    private FpgmTable fpgm;

    public FpgmTable getFpgm() {
        return fpgm;
    }

    void setFpgm(FpgmTable fpgm) {
        this.fpgm = fpgm;
        tablesByTag.set_Item("fpgm", fpgm);
    }

    private PrepTable prep;

    public PrepTable getPrep() {
        return prep;
    }

    void setPrep(PrepTable prep) {
        this.prep = prep;
        tablesByTag.set_Item("prep", prep);
    }

    private OS2Table os2;

    public OS2Table getOs2() {
        return os2;
    }

    void setOs2(OS2Table os2) {
        this.os2 = os2;
        tablesByTag.set_Item("OS/2", os2);
    }

    private VerticalHeaderTable vhea;

    public VerticalHeaderTable getVhea() {
        return vhea;
    }

    void setVhea(VerticalHeaderTable vhea) {
        this.vhea = vhea;
        tablesByTag.set_Item("vhea", vhea);
    }

    private VerticalMetricsTable vmtx;

    public VerticalMetricsTable getVmtx() {
        return vmtx;
    }

    void setVmtx(VerticalMetricsTable vmtx) {
        this.vmtx = vmtx;
        tablesByTag.set_Item("vmtx", vmtx);
    }

    private GposTable gpos;

    GposTable getGpos() {
        return gpos;
    }

    void setGpos(GposTable gpos) {
        this.gpos = gpos;
        tablesByTag.set_Item("GPOS", gpos);
    }

    private GsubTable gsub;

    GsubTable getGsub() {
        return gsub;
    }

    void setGsub(GsubTable gsub) {
        this.gsub = gsub;
        tablesByTag.set_Item("GSUB", gsub);
    }

    private GdefTable gdef;

    GdefTable getGdef() {
        return gdef;
    }

    void setGdef(GdefTable gdef) {
        this.gdef = gdef;
        tablesByTag.set_Item("GDEF", gdef);
    }

    /**
     * Keys are the exact strings the setters use, and lookups must spell them the same way:
     * "GPOS", "GSUB", "GDEF" and "OS/2" are upper case, while "cff" is lower case. Field
     * initializers run before the constructor body, so the map exists before any setter can be
     * called.
     */
    SortedDictionary<String, TableRecord> tablesByTag = new SortedDictionary<String, TableRecord>();

    private FontFile() {
    }

    /**
     * Returns a file with every table field null, an empty tag map and an empty extra-table list;
     * callers fill it through the setters.
     */
    static FontFile create() {
        FontFile f = new FontFile();
        return f;
    }

    TableDirectory3 getTableDirectory() {
        return tableDirectory;
    }

    /**
     * The directory is stored only in this field and is never added to tablesByTag.
     */
    void setTableDirectory(TableDirectory3 tableDirectory) {
        this.tableDirectory = tableDirectory;
    }

    private List<FontTable> extraTables = new ArrayList<FontTable>();

    /**
     * A new array is built on each call, so changing the returned array leaves the list alone,
     * although the FontTable objects in it are the ones held here.
     */
    FontTable[] getExtraTables() {
        return extraTables.toArray(new FontTable[0]);
    }

    /**
     * No duplicate check is made, so adding the same table twice lists it twice; extra tables are
     * never entered in tablesByTag.
     */
    void addExtraTable(FontTable table) {
        extraTables.add(table);
    }

    private String path;

    String getPath() {
        return path;
    }

    void setPath(String value) {
        path = value;
    }

    /**
     * Builds a shallow copy: most table objects are shared with the source by reference, and only
     * glyf and loca are wrapped in new objects built from the source's tables. Direct field
     * assignment skips the setters, so those tables write no map entries. The setters for glyf and
     * loca write into the copy's first map before the final assignment replaces it with the
     * source's map object, which both files then share, so a later setter call on either file
     * changes that one map. The tableDirectory and path fields stay null, and extraTables starts
     * as a new empty list.
     */
    static FontFile copy(FontFile font) {
        FontFile d = new FontFile();
        d.head = font.head;
        d.name = font.name;
        d.maxp = font.maxp;
        d.setGlyf(new GlyphDataTable(font.getGlyf()));
        d.setLoca(new HorizontalMetricsTable(font.getLoca()));
        d.cmap = font.cmap;
        d.hhea = font.hhea;
        d.hmtx = font.hmtx;
        d.post = font.post;
        d.kern = font.kern;
        d.cff = font.cff;
        d.cvt = font.cvt;
        d.fpgm = font.fpgm;
        d.prep = font.prep;
        d.os2 = font.os2;
        d.vhea = font.vhea;
        d.vmtx = font.vmtx;
        d.gdef = font.gdef;
        d.gsub = font.gsub;
        d.gpos = font.gpos;
        d.tablesByTag = font.tablesByTag;
        return d;
    }
}
