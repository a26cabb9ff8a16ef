package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Helper class for prefixes in stylesheets.
 */
public final class VendorPrefixes {
    //region Fields

    private static IGenericList<PrefixEntry> prefixes;

    //endregion

    //region Constructors

    // do not instantiate the class
    private VendorPrefixes() {
    }

    //endregion

    //region Public Methods

    private static synchronized IGenericList<PrefixEntry> getPrefixes() {
        // Built lazily on first use. The synchronized method keeps concurrent first calls from
        // building two lists.
        if (prefixes == null) {
            prefixes = new List<PrefixEntry>();
            // Entries are tried in this order and the first matching alias wins. Each string ends
            // where the bare property name begins.
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_MS, "-ms-", "mso-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_MOZ, "-moz-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_OPERA, "-o-", "-xv-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_ATSC, "-atsc-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_WAP, "-wap-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_KHTML, "-khtml-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_WEBKIT, "-webkit-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_PRINCE, "prince-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_AH, "-ah-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_HP, "-hp-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_RO, "-ro-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_RIM, "-rim-"));
            prefixes.addItem(new PrefixEntry(VendorPrefix.PREFIX_TC, "-tc-"));
        }

        return prefixes;
    }

    /**
     * Extracts the vendor prefix from a property name.
     *
     * @param property The property name.
     * @param flag     The VendorPrefix to read out.
     * @param name     The same name without prefix.
     * @return true if a known prefix was found; otherwise false.
     */
    public static boolean extractPrefix(String property, VendorPrefix[] flag, String[] name) {
        // property must be non-empty, since charAt(0) throws on an empty string. flag and name are
        // one-element output arrays.
        if (property.charAt(0) != '-') {
            name[0] = property;
            flag[0] = VendorPrefix.PREFIX_NONE;
            return false;
        }

        // For example, "-webkit-transform" gives name "transform" and flag PREFIX_WEBKIT.
        for (PrefixEntry entry : getPrefixes()) {
            if (entry.stripPrefix(property, name)) {
                flag[0] = entry.getVendor();
                return true;
            }
        }

        // An unknown dash prefix such as "-foo-bar" is kept whole and reported as no vendor.
        name[0] = property;
        flag[0] = VendorPrefix.PREFIX_NONE;
        return false;
    }

    //endregion

    //region Nested Types

    static class PrefixEntry {
        //region Fields

        private VendorPrefix vendor;

        private final String[] aliases;
        //endregion

        //region Constructors

        public PrefixEntry(VendorPrefix vendor, String... prefixes) {
            this.vendor = vendor;
            this.aliases = prefixes;
        }

        //endregion

        //region Properties

        public VendorPrefix getVendor() {
            return vendor;
        }
        //endregion

        //region Public Methods

        public boolean stripPrefix(String property, String[] name) {
            if (property.charAt(0) != '-') {
                name[0] = property;
                vendor = VendorPrefix.PREFIX_NONE;
                return false;
            }

            // Aliases are checked in constructor order. The name keeps everything after the first
            // alias that matches.
            for (String prefix : aliases) {
                if (StringHelper.startsWith(property, prefix)) {
                    name[0] = StringHelper.substring(property, prefix.length());
                    return true;
                }
            }

            // A miss leaves null here; extractPrefix overwrites it before returning.
            name[0] = null;
            return false;
        }
        //endregion
    }
    //endregion
}
