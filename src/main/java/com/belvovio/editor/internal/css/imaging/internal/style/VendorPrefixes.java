package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Splits vendor-specific CSS property names into a prefix and the bare property name.
 */
public final class VendorPrefixes {
    private static ItemList<PrefixEntry> PREFIXES;
    
    private VendorPrefixes() {
        super();
    }
    
    /**
     * The table is built lazily on the first call. Synchronization keeps concurrent first calls
     * from building two tables.
     */
    private synchronized static ItemList<PrefixEntry> getPrefixTable() {
        if (PREFIXES == null) {
            PREFIXES = new ObjectList<PrefixEntry>();
            // Entries are tried in this order and the first match wins.
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.MS, "-ms-", "mso-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.MOZ, "-moz-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.O, "-o-", "-xv-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.ATSC, "-atsc-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.WAP, "-wap-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.KHTML, "-khtml-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.WEBKIT, "-webkit-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.PRINCE, "prince-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.AH, "-ah-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.HP, "-hp-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.RO, "-ro-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.RIM, "-rim-"));
            PREFIXES.addItem(new PrefixEntry(VendorPrefix.TC, "-tc-"));
        }
        return PREFIXES;
    }
    
    /**
     * Example: "-webkit-transform" sets WEBKIT and "transform" and returns true. For "-foo-bar" it
     * sets NONE and the full name and returns false. An empty name throws, because charAt(0)
     * requires at least one character.
     */
    public static boolean splitPrefix(String name, VendorPrefix[] prefix, String[] property) {
        if (name.charAt(0) != '-') {
            property[0] = name;
            prefix[0] = VendorPrefix.NONE;
            return false;
        }
        Iterator iterator = getPrefixTable().iterator();
        while (iterator.hasNext()) {
            PrefixEntry entry = (PrefixEntry) iterator.next();
            if (entry.matchPrefix(name, property)) {
                prefix[0] = entry.getPrefix();
                return true;
            }
        }
        // Restores the full name, because matchPrefix leaves null in property[0] after a failed
        // match.
        property[0] = name;
        prefix[0] = VendorPrefix.NONE;
        return false;
    }
    
    static class PrefixEntry {
        private VendorPrefix prefix;
        private final String[] names;
        
        public PrefixEntry(VendorPrefix prefix, String... prefixes) {
            this.prefix = prefix;
            names = prefixes;
        }
        
        public VendorPrefix getPrefix() {
            return prefix;
        }
        
        // On a match, property[0] receives the name without its prefix.
        public boolean matchPrefix(String name, String[] property) {
            if (name.charAt(0) != '-') {
                property[0] = name;
                prefix = VendorPrefix.NONE;
                return false;
            }
            // Each alias of the prefix is tried in turn. The first one the name starts with is
            // stripped.
            for (String n : names) {
                if (StringUtils.startsWith(name, n)) {
                    property[0] = StringUtils.substring(name, n.length());
                    return true;
                }
            }
            property[0] = null;
            return false;
        }
    }
}
