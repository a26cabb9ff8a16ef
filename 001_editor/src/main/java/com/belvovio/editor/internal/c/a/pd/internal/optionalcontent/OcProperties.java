/*
 * Reads the catalog's optional content configuration once and keeps three lookups: every group
 * declared in the OCGs array, keyed by name; the groups hidden by default; and labels taken from
 * the Order array, keyed by group object number. The constructor runs load immediately. Inside
 * load, BaseState is applied first, then the OFF list, then the ON list, so a later step overrides
 * an earlier one for the same group. The hidden-group map is read by OcStack for visibility
 * checks, and the label map is read by OcStateTracker to push extra renderer markers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class OcProperties {
    /**
     * Only read during load; nothing in this class reads it after that.
     */
    private PdfDictionary catalog;
    /**
     * Guards the one-time build in load so concurrent callers do not both parse the catalog.
     */
    private final Object lock = new Object();
    /**
     * True only when the catalog has an OCProperties key; OcStack treats false as "no optional
     * content".
     */
    private boolean loaded = false;
    /**
     * Null until load finishes and doubles as the "done" flag for double-checked locking. It is
     * volatile so a thread that sees it non-null also sees the completed maps.
     */
    private volatile ObjectDictionary<String, OcGroup> allGroups = null;
    /**
     * Keyed by group name and holds the same OcGroup instances as allGroups, because entries are
     * looked up in the groups map before being added.
     */
    private ObjectDictionary<String, OcGroup> hiddenGroups = new ObjectDictionary<String, OcGroup>();
    /**
     * Maps a group object number to the first string of the Order sub-array that listed it.
     */
    private ObjectDictionary<Integer, String> orderLabels = new ObjectDictionary<Integer, String>();

    /**
     * Initialize an instance of the optional contents properties
     *
     * @param catalog An instance of the PdfDictionary object with the catalog data
     */
    public OcProperties(PdfDictionary catalog) {
        this.catalog = catalog;
        this.load();
    }

    /**
     * Dictionary of optional contents, which are not visible
     *
     * @return Dictionary of optional contents
     */
    public ObjectDictionary<String, OcGroup> getHiddenGroups() {
        return this.hiddenGroups;
    }

    /**
     * Package-private; OcStateTracker uses it to decide whether to push and pop a second renderer
     * marker.
     */
    ObjectDictionary<Integer, String> getOrderLabels() {
        return this.orderLabels;
    }

    /**
     * Dictionary containing all optional contents in the document
     *
     * @return Dictionary of optional contents
     */
    public ObjectDictionary<String, OcGroup> getAllGroups() {
        return this.allGroups;
    }

    /**
     * Check if the optional contents are loaded
     *
     * @return True if it is loaded, False otherwise
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Safe to call repeatedly: after the first successful run allGroups is non-null and the call
     * returns at once. If parsing throws, allGroups stays null, and hiddenGroups or orderLabels
     * may already be partly filled.
     */
    public void load() {
        // The unsynchronized check skips locking once loaded; the second check inside the lock
        // stops a thread that waited on the lock from rebuilding.
        if (this.allGroups == null) {
            synchronized (this.lock) {
                if (this.allGroups == null) {
                    // Built locally and published only at the end, so other threads never see a
                    // half-filled group map.
                    ObjectDictionary<String, OcGroup> groups = new ObjectDictionary<String, OcGroup>();
                    if (this.catalog.containsKey("OCProperties")) {
                        PdfDictionary clog = null;
                        PdfObject ocprObj = this.catalog.get("OCProperties");
                        // The entry may be an indirect reference or a direct dictionary; both end
                        // as a PdfDictionary or null.
                        clog = ocprObj.isReference() ? ((PdfDictionary) ocprObj.asReference().resolve().asDictionary()) :
                                       (PdfDictionary) ocprObj.asDictionary();
                        // Set as soon as the key exists, even when the value does not resolve to a
                        // dictionary.
                        this.loaded = true;
                        // The D configuration is read only inside this branch, so without an OCGs
                        // entry nothing is hidden and no labels are recorded.
                        if (clog != null && clog.containsKey("OCGs")) {
                            PdfArray2 children = null;
                            PdfObject cgObj = clog.get("OCGs");
                            children = cgObj.isReference() ? cgObj.asReference().resolve().asArray() : cgObj.asArray();
                            if (children != null) {
                                for (int i = 0; i < children.size(); i++) {
                                    PdfDictionary gobj = null;
                                    PdfObject child = children.getItem(i);
                                    gobj = child.isReference() ? child.asReference().resolve().asDictionary() :
                                                   child.asDictionary();
                                    // toGroup returns null for a dictionary whose Type is not OCG
                                    // or that has no usable Name, and tryCast yields null for that
                                    // case too, so such entries are skipped.
                                    OcGroup gr = TypeHelper.tryCast(OcItem.toGroup(gobj), OcGroup.class);
                                    if (gr != null) {
                                        // Groups are keyed by name, so when two OCGs share a name
                                        // the first one listed is kept.
                                        if (!groups.containsKey(gr.getName())) {
                                            groups.addItem(gr.getName(), gr);
                                        }
                                    }
                                }
                            }
                            // D holds the default viewing configuration, applied in a fixed order:
                            // BaseState, then OFF, then ON.
                            if (clog.containsKey("D")) {
                                PdfDictionary defaultProperties = null;
                                PdfObject propObj = clog.get("D");
                                defaultProperties = propObj.isReference()
                                                            ? propObj.asReference().resolve().asDictionary() :
                                                            propObj.asDictionary();
                                if (defaultProperties != null) {
                                    if (defaultProperties.containsKey("BaseState")) {
                                        PdfName bsObject = null;
                                        PdfObject bsObj = defaultProperties.get("BaseState");
                                        // A BaseState that is not a name, such as a string, is
                                        // ignored.
                                        bsObject = bsObj.isName() ? bsObj.asName() : null;
                                        if (bsObject != null) {
                                            String state = bsObject.getName();
                                            OcGroup group = null;
                                            // BaseState applies to every known group: ON clears
                                            // them from hiddenGroups and OFF adds them all. Any
                                            // other state name changes nothing.
                                            for (String item : groups.getKeys()) {
                                                group = ((OcGroup) groups.getValue(item));
                                                if ("ON".equals(state)) {
                                                    if (this.hiddenGroups.containsKey(group.getName())) {
                                                        this.hiddenGroups.removeItemByKey(group.getName());
                                                    }
                                                } else if ("OFF".equals(state)) {
                                                    if (!this.hiddenGroups.containsKey(group.getName())) {
                                                        this.hiddenGroups.addItem(group.getName(), group);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Each group listed under OFF is hidden on top of whatever
                                    // BaseState produced.
                                    if (defaultProperties.containsKey("OFF")) {
                                        PdfArray2 hgArray = null;
                                        PdfObject hgObj = defaultProperties.get("OFF");
                                        hgArray = hgObj.isReference()
                                                          ? hgObj.asReference().resolve().asArray() :
                                                          (PdfArray2) hgObj.asArray();
                                        if (hgArray != null) {
                                            PdfDictionary hgDict = null;
                                            OcItem hgItem = null;
                                            OcGroup group = null;
                                            for (int i = 0; i < hgArray.size(); i++) {
                                                // Entries are read with asDictionary directly, with
                                                // no isReference check like the one used for the
                                                // OCGs children.
                                                hgDict = hgArray.getItem(i).asDictionary();
                                                if (hgDict != null) {
                                                    hgItem = OcItem.toGroup(hgDict);
                                                    group = TypeHelper.tryCast(hgItem, OcGroup.class);
                                                    if (group != null) {
                                                        // The entry is swapped for the instance in the
                                                        // groups map, so only groups declared in OCGs can
                                                        // become hidden.
                                                        group = groups.getValue(group.getName());
                                                    } else {
                                                        group = null;
                                                    }
                                                    if (group != null && !this.hiddenGroups.containsKey(group.getName())) {
                                                        this.hiddenGroups.addItem(group.getName(), group);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // ON is processed after OFF, so a group listed in both ends up
                                    // visible. Example: groups A and B, BaseState OFF, OFF [ ], ON
                                    // [B] give hidden = {A}.
                                    if (defaultProperties.containsKey("ON")) {
                                        PdfArray2 shgArray = null;
                                        PdfObject shgObj = defaultProperties.get("ON");
                                        shgArray = shgObj.isReference()
                                                           ? shgObj.asReference().resolve().asArray() :
                                                           (PdfArray2) shgObj.asArray();
                                        if (shgArray != null) {
                                            PdfDictionary hgyDict = null;
                                            OcItem hgyItem = null;
                                            OcGroup group = null;
                                            for (int i = 0; i < shgArray.size(); i++) {
                                                hgyDict = shgArray.getItem(i).asDictionary();
                                                if (hgyDict != null) {
                                                    hgyItem = OcItem.toGroup(hgyDict);
                                                    group = TypeHelper.tryCast(hgyItem, OcGroup.class);
                                                    if (group != null) {
                                                        group = groups.getValue(group.getName());
                                                    } else {
                                                        group = null;
                                                    }
                                                    if (group != null && this.hiddenGroups.containsKey(group.getName())) {
                                                        this.hiddenGroups.removeItemByKey(group.getName());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Order supplies the labels for groups, which OcStateTracker
                                    // later pushes as extra renderer markers.
                                    if (defaultProperties.containsKey("Order")) {
                                        PdfArray2 ordeArray = null;
                                        PdfObject orderObj = defaultProperties.get("Order");
                                        ordeArray = orderObj.isReference()
                                                            ? orderObj.asReference().resolve().asArray() :
                                                            orderObj.asArray();
                                        if (ordeArray != null) {
                                            PdfArray2 orderArray;
                                            for (int i = 0; i < ordeArray.size(); i++) {
                                                // Only entries of the top-level Order array that are
                                                // themselves arrays are examined; bare group
                                                // dictionaries at the top level get no label.
                                                orderArray = ordeArray.getItem(i).asArray();
                                                if (orderArray != null) {
                                                    // The first string of the nested array labels its groups
                                                    String label = null;
                                                    for (int j = 0; j < orderArray.size(); j++) {
                                                        PdfString str = orderArray.getItem(j).asString();
                                                        if (str != null) {
                                                            label = str.getValue();
                                                            break;
                                                        }
                                                    }
                                                    // Example: Order [[(Layers) A B]] maps the object
                                                    // numbers of A and B to "Layers". A sub-array with
                                                    // no string, or an empty first string, gives no
                                                    // labels.
                                                    if (!StringUtil.isNullOrEmpty(label)) {
                                                        for (int y = 0; y < orderArray.size(); y++) {
                                                            PdfDictionary dict = orderArray.getItem(y).asDictionary();
                                                            if (dict != null) {
                                                                OcGroup group = TypeHelper.tryCast(OcItem.toGroup(dict),
                                                                        OcGroup.class);
                                                                if (group != null) {
                                                                    // setValue overwrites, so if a group appears in
                                                                    // several labelled sub-arrays the last one read
                                                                    // wins.
                                                                    this.orderLabels
                                                                            .setValue(Integer.valueOf(group.getNumber()), label);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Publishes the finished map; when the catalog has no OCProperties it is an
                    // empty map, so getGroup never dereferences null after construction.
                    this.allGroups = groups;
                }
            }
        }
    }

    /**
     * Get an optional contents group by name
     *
     * @param name The name of the group
     * @return Instance of the OcGroup object, or null if not found
     */
    public OcItem getGroup(String name) {
        // Matches by exact name and returns null for an unknown name.
        if (this.allGroups.containsKey(name)) {
            return (OcItem) this.allGroups.getValue(name);
        }
        return null;
    }

}
