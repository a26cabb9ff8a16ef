/*
 * Answers whether a name is one of the predefined CMap encodings or one of the four CID orderings
 * listed in populate. Both dictionaries serve as sets: every value is null and only the presence
 * of a key is checked. The shared instance is built eagerly, dropped by reset and rebuilt on the
 * next getInstance call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

/**
 * Predefined CMap names container
 */
public class PredefinedCMapNames {

    /**
     * Built at class load, so getInstance constructs a new one only after reset has cleared this
     * field.
     */
    private static PredefinedCMapNames instance = new PredefinedCMapNames();

    /**
     * CMaps in PDF supplied by Adobe
     */
    private ObjectDictionary<String, String> ddenEncodingNames = new ObjectDictionary<>();

    /**
     * ROS by Adobe
     */
    private ObjectDictionary<String, String> cidOrderingNames = new ObjectDictionary<>();

    /**
     * Each new instance fills its own two tables, so separate instances share no entries.
     */
    public PredefinedCMapNames() {
        populate();
    }

    public static PredefinedCMapNames getInstance() {
        if (instance == null) {
            instance = new PredefinedCMapNames();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Entries are grouped by character collection: GB names for Adobe-GB1, B5 and CNS names for
     * Adobe-CNS1, RKSJ, EUC and the plain H/V names for Adobe-Japan1, and KSC and UniKS names for
     * Adobe-Korea1. Where both are listed, the H and V suffixes give the horizontal and vertical
     * variants.
     */
    private void populate() {
        // Keys are matched as exact strings, and most of these names use a dash character that is
        // not the ASCII hyphen, so the same name spelled with ASCII hyphens is not found. The two
        // UniJIS UTF16 entries mix both characters, with an ASCII hyphen before H or V.
        ddenEncodingNames.addItem("GB−EUC−H", null);
        ddenEncodingNames.addItem("GB−EUC−V", null);
        ddenEncodingNames.addItem("GBpc−EUC−H", null);
        ddenEncodingNames.addItem("GBpc−EUC−V", null);
        ddenEncodingNames.addItem("GBK−EUC−H", null);
        ddenEncodingNames.addItem("GBK−EUC−V", null);
        ddenEncodingNames.addItem("GBKp−EUC−H", null);
        ddenEncodingNames.addItem("GBKp−EUC−V", null);
        ddenEncodingNames.addItem("GBK2K−H", null);
        ddenEncodingNames.addItem("GBK2K−V", null);
        ddenEncodingNames.addItem("UniGB−UCS2−H", null);
        ddenEncodingNames.addItem("UniGB−UCS2−V", null);
        ddenEncodingNames.addItem("UniGB−UTF16−H", null);
        ddenEncodingNames.addItem("UniGB−UTF16−V", null);
        ddenEncodingNames.addItem("B5pc−H", null);
        ddenEncodingNames.addItem("B5pc−V", null);
        ddenEncodingNames.addItem("HKscs−B5−H", null);
        ddenEncodingNames.addItem("HKscs−B5−V", null);
        ddenEncodingNames.addItem("ETen−B5−H", null);
        ddenEncodingNames.addItem("ETen−B5−V", null);
        ddenEncodingNames.addItem("ETenms−B5−H", null);
        ddenEncodingNames.addItem("ETenms−B5−V", null);
        ddenEncodingNames.addItem("CNS−EUC−H", null);
        ddenEncodingNames.addItem("CNS−EUC−V", null);
        ddenEncodingNames.addItem("UniCNS−UCS2−H", null);
        ddenEncodingNames.addItem("UniCNS−UCS2−V", null);
        ddenEncodingNames.addItem("UniCNS−UTF16−H", null);
        ddenEncodingNames.addItem("UniCNS−UTF16−V", null);
        ddenEncodingNames.addItem("83pv−RKSJ−H", null);
        ddenEncodingNames.addItem("90ms−RKSJ−H", null);
        ddenEncodingNames.addItem("90ms−RKSJ−V", null);
        ddenEncodingNames.addItem("90msp−RKSJ−H", null);
        ddenEncodingNames.addItem("90msp−RKSJ−V", null);
        ddenEncodingNames.addItem("90pv−RKSJ−H", null);
        ddenEncodingNames.addItem("Add−RKSJ−H", null);
        ddenEncodingNames.addItem("Add−RKSJ−V", null);
        ddenEncodingNames.addItem("EUC−H", null);
        ddenEncodingNames.addItem("EUC−V", null);
        ddenEncodingNames.addItem("Ext−RKSJ−H", null);
        ddenEncodingNames.addItem("Ext−RKSJ−V", null);
        // The single-letter names H and V belong to the Japanese group and are matched exactly
        // like the longer names.
        ddenEncodingNames.addItem("H", null);
        ddenEncodingNames.addItem("V", null);
        ddenEncodingNames.addItem("UniJIS−UCS2−H", null);
        ddenEncodingNames.addItem("UniJIS−UCS2−V", null);
        ddenEncodingNames.addItem("UniJIS−UCS2−HW−H", null);
        ddenEncodingNames.addItem("UniJIS−UCS2−HW−V", null);
        ddenEncodingNames.addItem("UniJIS−UTF16-H", null);
        ddenEncodingNames.addItem("UniJIS−UTF16-V", null);
        ddenEncodingNames.addItem("KSC−EUC−H", null);
        ddenEncodingNames.addItem("KSC−EUC−V", null);
        ddenEncodingNames.addItem("KSCms−UHC−H", null);
        ddenEncodingNames.addItem("KSCms−UHC−V", null);
        ddenEncodingNames.addItem("KSCms−UHC−HW−H", null);
        ddenEncodingNames.addItem("KSCms−UHC−HW−V", null);
        ddenEncodingNames.addItem("KSCpc−EUC−H", null);
        ddenEncodingNames.addItem("UniKS−UCS2−H", null);
        ddenEncodingNames.addItem("UniKS−UCS2−V", null);
        ddenEncodingNames.addItem("UniKS−UTF16−H", null);
        ddenEncodingNames.addItem("UniKS−UTF16−V", null);

        // These ordering names use ASCII hyphens, unlike most of the encoding names above.
        cidOrderingNames.addItem("Adobe-GB1", null);
        cidOrderingNames.addItem("Adobe-CNS1", null);
        cidOrderingNames.addItem("Adobe-Japan1", null);
        cidOrderingNames.addItem("Adobe-Korea1", null);
    }

    /**
     * Exact key lookup in the encoding table; the null value mapped to each key is never read.
     */
    public boolean isEncodingName(String name) {
        return ddenEncodingNames.containsKey(name);
    }

    /**
     * The same membership test, made against the four ordering names only.
     */
    public boolean isCidOrderingName(String name) {
        return cidOrderingNames.containsKey(name);
    }
}
