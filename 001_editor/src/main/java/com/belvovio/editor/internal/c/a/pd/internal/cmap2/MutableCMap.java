/*
 * Keeps a two-way mapping between character codes and integer cids in two dictionaries: cidByCode
 * for forward lookups, and codesByCid, which lists the codes added for each cid, for reverse ones.
 * Every mapping entry point (char, code, text and CMapValue variants) goes through mapCodeToInt,
 * which updates both dictionaries together and then calls optimize. Lookups that miss fall back to
 * fixed values: 0 for a cid, 4294967295 for a code, and an empty list for a code list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

// Code-to-cid mappings
public class MutableCMap extends CMapBase implements CMap {
    /**
     * Forward map, also read directly by PredefinedCMapProvider to enumerate codes; it holds one
     * cid per code, so mapping a code again replaces its earlier cid.
     */
    public final Dictionary2<Long,Integer> cidByCode = new Dictionary2<Long, Integer>();
    /**
     * Reverse map; codes are appended in the order they are mapped, so the first entry of a list
     * is the one codeOfChar returns.
     */
    final Dictionary2<Integer, GenericList<Long>> codesByCid = new Dictionary2<Integer, GenericList<Long>>();


    public MutableCMap(AbstractCMap cmap) {
        super(cmap);
    }

    @Override
    public long codeOfChar(int cid) {
        GenericList<Long> codes;
        final GenericList[] codesHolder = {null};
        boolean found = codesByCid.tryGetValue(cid, codesHolder);
		codes = codesHolder[0];

        // Example: mapping code 32 and then code 65 to cid 5 makes codeOfChar(5) return 32.
        return found ? codes.get_Item(0) : 4294967295L;
    }

    @Override
    public boolean isDefined(long code) {
        return cidByCode.containsKey(code);
    }

    @Override
    public GenericList<Long> codesOfChar(int cid) {
        GenericList<Long> codes;
        final GenericList[] codesHolder = {null};
        boolean found = codesByCid.tryGetValue(cid, codesHolder);
		codes = codesHolder[0];

        return found ? codes : new GenericList<Long>();
    }

    @Override
    public void mapCodeToInt(long code, int cid) {
        // When enabled, only codes known to the underlying cmap are mapped
        if (! this.enabled || cmap.matchesCode(code)) {
            this.cidByCode.set_Item(code, cid);

            // The list is created on the first mapping of a cid, so the get_Item below always
            // finds one.
            if (! this.codesByCid.containsKey(cid))
                this.codesByCid.set_Item(cid, new GenericList<Long>());

            GenericList<Long> codes = this.codesByCid.get_Item(cid);

            codes.addItem(code);
            optimize();
        }

    }

    public void setCidText(long code, long cid) {
        this.mapCodeToInt(code, TypeHelper.convertToInt(Long.valueOf(cid), 10));
    }

    @Override
    public void mapCodeToChar(long code, char ch) {
        mapCodeToInt(code, (int)ch);
    }

    @Override
    public void mapCodeToCode(long code, long cid) {
        // The cast keeps only the low 32 bits, so a cid of 4294967296 becomes 0.
        mapCodeToInt(code, (int)cid);
    }

    @Override
    public int toUnicode(long code) {
        int cid;
		final Integer[] cidHolder = {0};
        boolean found = this.cidByCode.tryGetValue(code, cidHolder);
		cid = cidHolder[0];

        // A missing code and a code mapped to cid 0 both give 0; isDefined tells them apart.
        return (found ? cid : 0);
    }

    @Override
    public CMapValue toCharCode(long code) {
        return new CMapValue(toUnicode(code));
    }

    @Override
    public long toCode(CMapValue cid) {
        return codeOfChar(cid.intValue());
    }

    @Override
    public GenericList<Long> getCodesOf(CMapValue cid) {
        return codesOfChar(cid.intValue());
    }

    @Override
    public GenericList<Long> getAllCodes() {
        return new GenericList<Long>(this.cidByCode.getKeys());
    }

    @Override
    public void addMapping(long code, CMapValue cmapValue) {
        mapCodeToInt(code, CMapValue.getInt(cmapValue));
    }

    @Override
    public void reset() {
        this.cidByCode.clear();
        this.codesByCid.clear();
    }

    @Override
    public int getCount() {
        // Counts distinct codes rather than cids, since several codes may share one cid.
        return cidByCode.getKeys().size();
    }
}
