/*
 * Gives page-level access to one page dictionary in a page tree, reading its entries through
 * PdfObjectHelper.resolve and returning null for most absent keys. Resources, MediaBox, CropBox
 * and Rotate also fall back to the dictionaries of ancestor nodes when the page has no own entry.
 * Resources, the five boxes and the last-modified date are cached in fields after the first lookup
 * or set, and clearCache resets the resources and box caches so later reads go back to the
 * dictionary. The box getters chain their fallbacks: bleed, trim and art fall back to the crop
 * box, the crop box to the media box, and the media box finally to a standard size that is written
 * into the page. fillInheritedAttributes copies the inherited values into the page dictionary
 * itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.page;

import com.belvovio.editor.internal.c.a.pd.MemoryExtender;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.common.DoubleEquality;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.transition.Transition;
import com.belvovio.editor.internal.c.a.pd.internal.transition.TransitionImpl;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CosNumber;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Number;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectHelper;

public class PdfPageImpl implements Page {

    /**
     * The constructor guarantees this is non-null and a page node; its COS object is the page
     * dictionary that every accessor reads and writes.
     */
    private PageNode pageTreeNode;
    /**
     * Cached boxes stay null until a getter finds the entry or setBox or setSize assigns one; null
     * means the next getter call reads the dictionary again.
     */
    private Rectangle2 trimBox;
    private Rectangle2 artBox;
    private Rectangle2 bleedBox;
    private Rectangle2 cropBox;
    private Rectangle2 mediaBox;
    /**
     * Cached resources, filled by getResources and cleared by clearCache and
     * fillInheritedAttributes.
     */
    private RenderContext resources;
    /**
     * Parsed once from the LastModified entry; it stays null, and is looked up again on each call,
     * while the page has no such entry.
     */
    private PdfDate lastModified;
    /**
     * indexOf gives the position of a box name in this list, which setBox switches on; for example
     * "CropBox" gives 3, and a name not in the list reaches the default case.
     */
    private static final StringSwitchMap boxNames = new StringSwitchMap("TrimBox", "ArtBox", "BleedBox", "CropBox", "MediaBox");

    public PdfPageImpl(PageNode pageTreeNode) {
        if (pageTreeNode == null) {
            throw new ArgumentNullException("pageTreeNode");
        }
        if (!pageTreeNode.isPage()) {
            throw new InvalidOperationException2("Parameter pageTreeNode should be page.");
        }
        this.pageTreeNode = pageTreeNode;
    }

    /**
     * The cast assumes the COS object of a page node is always a dictionary.
     */
    private Dictionary2 getPageDictionary() {
        return (Dictionary2) pageTreeNode.getCosObject();
    }

    // Looks the key up in the ancestors of the page, for inheritable attributes.
    private CharMetric findInherited(String key) {
        // The search begins at the parent and not at the page, because callers check the page's
        // own entry with hasEntry before calling this.
        PageNode parent = pageTreeNode.getParent();

        // The walk ends when it runs out of parents or reaches a node whose COS object is the null
        // object.
        while (parent != null && !parent.getCosObject().isNull()) {
            Dictionary2 dict = TypeHelper.tryCast(parent.getCosObject(), Dictionary2.class);

            // An ancestor whose COS object is not a dictionary ends the search with no value.
            if (dict == null) {
                return null;
            }
            if (dict.containsKey(key)) {
                return dict.get(key);
            }
            // The key check above comes first, so the topmost node's own dictionary is still
            // searched before the walk stops at a node with no parent; the cast requires each
            // ancestor to be a PageTreeNode.
            if (((PageTreeNode) parent).parent == null) {
                return null;
            }
            parent = parent.getParent();
        }

        return null;
    }

    private CharMetric getPageValue(String key) {
        // The raw entry goes through PdfObjectHelper.resolve, so callers get the resolved object
        // and not what is stored under the key.
        return PdfObjectHelper.resolve(getPageDictionary().get(key));
    }

    private boolean hasEntry(String key) {
        return getPageDictionary().containsKey(key);
    }

    public final void setBox(PdfDocument document, String name, Rectangle rect) {
        // Each case wraps its cache field in a one-element array so updateBox can replace the
        // reference, then copies the result back; for example "BleedBox" gives index 2 and updates
        // the bleedBox field.
        switch (boxNames.indexOf(name)) {
            case 0:
                Rectangle2[] trimBox = new Rectangle2[1];
                trimBox[0] = this.trimBox;
                updateBox(trimBox, document, rect);
                this.trimBox = trimBox[0];
                break;
            case 1:
                Rectangle2[] artBox = new Rectangle2[1];
                artBox[0] = this.artBox;
                updateBox(artBox, document, rect);
                this.artBox = artBox[0];
                break;
            case 2:
                Rectangle2[] bleedBox = new Rectangle2[1];
                bleedBox[0] = this.bleedBox;
                updateBox(bleedBox, document, rect);
                this.bleedBox = bleedBox[0];
                break;
            case 3:
                Rectangle2[] cropBox = new Rectangle2[1];
                cropBox[0] = this.cropBox;
                updateBox(cropBox, document, rect);
                this.cropBox = cropBox[0];
                break;
            case 4:
                Rectangle2[] mediaBox = new Rectangle2[1];
                mediaBox[0] = this.mediaBox;
                updateBox(mediaBox, document, rect);
                this.mediaBox = mediaBox[0];
                break;
            default:
                // Any name outside the five box names is rejected with an exception that includes
                // the given value.
                throw new PdfException(Strings.format("Unknown value ({0}) for the parameter {1}.", new Object[]{name, "name"}));
        }
    }

    // Updates the cached box in place, or creates a new one when none is cached.
    private void updateBox(Rectangle2[] boxToUpdate, PdfDocument document, Rectangle rect) {
        // Entries are written in the order LLX, LLY, URX, URY, each as a new CosNumber that
        // replaces the old entry.
        if (boxToUpdate[0] != null) {
            boxToUpdate[0].getItems().set_Item(0, new CosNumber(rect.getLLX()));
            boxToUpdate[0].getItems().set_Item(1, new CosNumber(rect.getLLY()));
            boxToUpdate[0].getItems().set_Item(2, new CosNumber(rect.getURX()));
            boxToUpdate[0].getItems().set_Item(3, new CosNumber(rect.getURY()));
        } else {
            boxToUpdate[0] = FontProgramFactory.createRectangle(document, rect.getLLX(), rect.getLLY(), rect.getURX(), rect.getURY());
        }
    }

    @Override
    public PdfDate getLastModified() {
        // The value is parsed only when nothing is cached yet and the page has the entry, so a
        // page with no LastModified entry returns null.
        if (lastModified == null && hasEntry("LastModified")) {
            lastModified = FontProgramFactory.toDate(getPageValue("LastModified").asString());
        }
        return lastModified;
    }

    @Override
    public RenderContext getResources() {
        // Once found or created, the resources are returned from the cache until clearCache or
        // fillInheritedAttributes clears it.
        if (resources != null) {
            return resources;
        }

        Dictionary2 result = null;
        // The page's own entry is used only when it resolves to a non-null value; otherwise the
        // value inherited from an ancestor is tried.
        if (hasEntry("Resources") && getPageValue("Resources") != null) {
            result = getPageValue("Resources").asDict();
        } else {
            CharMetric res = findInherited("Resources");
            if (res != null) {
                result = res.asDict();
            }
        }

        if (result != null) {
            resources = FontProgramFactory.createResources(result);
        } else {
            // When neither the page nor any ancestor has resources, an empty dictionary is created
            // and stored under Resources in the page, so later lookups find it through hasEntry.
            resources = FontProgramFactory.createResources(FontProgramFactory.createDictionary((PdfDocument) pageTreeNode));
            resources.setPageNode(pageTreeNode);
            getPageDictionary().put("Resources", resources);
        }
        return resources;
    }

    @Override
    public Rectangle2 getMediaBox() {
        // Lookup order is the page's own entry, then an ancestor's, then standard size 4 through
        // setStandardSize, which also sets this field through setSize.
        if (mediaBox == null) {
            if (hasEntry("MediaBox")) {
                mediaBox = FontProgramFactory.toRectangle(getPageValue("MediaBox").asArray());
            }
            if (mediaBox == null) {
                CharMetric temp = findInherited("MediaBox");
                if (temp != null) {
                    mediaBox = FontProgramFactory.toRectangle(temp.asArray());
                }
            }
            if (mediaBox == null) {
                // This also writes a new MediaBox entry into the page dictionary, because setSize
                // stores the array it builds.
                setStandardSize(4);
            }
        }
        return mediaBox;
    }

    @Override
    public Rectangle2 getCropBox() {
        // The page's own CropBox is used only when it resolves to an array; otherwise an inherited
        // CropBox is tried.
        if (cropBox == null && hasEntry("CropBox") && getPageValue("CropBox").asArray() != null) {
            cropBox = FontProgramFactory.toRectangle(getPageValue("CropBox").asArray());
        } else if (cropBox == null) {
            CharMetric temp = findInherited("CropBox");
            if (temp != null) {
                cropBox = FontProgramFactory.toRectangle(temp.asArray());
            }
        }
        // When no crop box is found, the field stays null and the media box object itself is
        // returned, which fillInheritedAttributes relies on when it compares references.
        return cropBox == null ? getMediaBox() : cropBox;
    }

    @Override
    public Rectangle2 getBleedBox() {
        if (bleedBox == null && hasEntry("BleedBox")) {
            bleedBox = FontProgramFactory.toRectangle(getPageValue("BleedBox").asArray());
        }
        // Bleed, trim and art boxes are never inherited; when absent, each falls back to the crop
        // box, and from there to the media box.
        return bleedBox == null ? getCropBox() : bleedBox;
    }

    @Override
    public Rectangle2 getTrimBox() {
        if (trimBox == null && hasEntry("TrimBox")) {
            trimBox = FontProgramFactory.toRectangle(getPageValue("TrimBox").asArray());
        }
        return trimBox == null ? getCropBox() : trimBox;
    }

    @Override
    public Rectangle2 getArtBox() {
        if (artBox == null && hasEntry("ArtBox")) {
            artBox = FontProgramFactory.toRectangle(getPageValue("ArtBox").asArray());
        }
        return artBox == null ? getCropBox() : artBox;
    }

    @Override
    public Dictionary2 getBoxColorInfo() {
        if (hasEntry("BoxColorInfo")) {
            return getPageValue("BoxColorInfo").asDict();
        }
        return null;
    }

    /**
     * Unlike getContents, this reads with getValue and does not pass the entry through
     * PdfObjectHelper.resolve.
     */
    public CharMetric getContentsObject() {
        return getPageDictionary().getValue("Contents");
    }

    @Override
    public CharMetric getContents() {
        if (hasEntry("Contents")) {
            return getPageValue("Contents");
        }
        return null;
    }

    @Override
    public Number getRotate() {
        // The page's own Rotate wins, then an inherited one; null is returned when no node has the
        // key.
        if (hasEntry("Rotate")) {
            return getPageValue("Rotate").asNumber();
        }
        CharMetric temp = findInherited("Rotate");
        if (temp != null) {
            return temp.asNumber();
        }
        return null;
    }

    @Override
    public Dictionary2 getGroup() {
        if (hasEntry("Group")) {
            return getPageValue("Group").asDict();
        }
        return null;
    }

    @Override
    public PdfDictionary getThumb() {
        if (hasEntry("Thumb")) {
            return getPageValue("Thumb").asDictionary();
        }
        return null;
    }

    @Override
    public Matrix2 getBeads() {
        if (hasEntry("B")) {
            return getPageValue("B").asArray();
        }
        return null;
    }

    @Override
    public Number getDur() {
        if (hasEntry("Dur")) {
            return getPageValue("Dur").asNumber();
        }
        return null;
    }

    @Override
    public Transition getTransition() {
        if (hasEntry("Trans")) {
            return new TransitionImpl(getPageValue("Trans").asDict());
        }
        return null;
    }

    @Override
    public void setTransition(Transition value) {
        // When the existing Trans entry resolves to a dictionary, that object is changed through
        // replace instead of setting a new value under the key.
        if (hasEntry("Trans") && getPageValue("Trans").isDictionary()) {
            getPageValue("Trans").asStream().replace(value);
        } else {
            getPageDictionary().set("Trans", value);
        }
    }

    @Override
    public Matrix2 getAnnotations() {
        if (hasEntry("Annots")) {
            CharMetric annots = null;
            // Resolving Annots can throw; with skip-heavy-content enabled the error is swallowed
            // and the method returns null, otherwise it is rethrown wrapped in a PdfException.
            try {
                annots = getPageValue("Annots");
            } catch (Exception ex) {
                if (!MemoryExtender.isSkipHeavyContentEnabled()) {
                    throw new PdfException(ex.getMessage(), ex);
                }
            }

            if (annots != null) {
                return annots.asArray();
            }
        }
        return null;
    }

    @Override
    public void setAnnotations(Matrix2 value) {
        getPageDictionary().put("Annots", value);
    }

    @Override
    public Dictionary2 getAdditionalActions() {
        if (hasEntry("AA")) {
            return getPageValue("AA").asDict();
        }
        return null;
    }

    @Override
    public PdfDictionary getMetadata() {
        if (hasEntry("Metadata")) {
            return getPageValue("Metadata").asDictionary();
        }
        return null;
    }

    @Override
    public Dictionary2 getPieceInfo() {
        if (hasEntry("PieceInfo")) {
            return getPageValue("PieceInfo").asDict();
        }
        return null;
    }

    @Override
    public Number getStructParents() {
        if (hasEntry("StructParents")) {
            return getPageValue("StructParents").asNumber();
        }
        return null;
    }

    @Override
    public FontSource getId() {
        if (hasEntry("ID")) {
            return getPageValue("ID").asString();
        }
        return null;
    }

    @Override
    public Number getPZ() {
        if (hasEntry("PZ")) {
            return getPageValue("PZ").asNumber();
        }
        return null;
    }

    @Override
    public Dictionary2 getSeparationInfo() {
        if (hasEntry("SeparationInfo")) {
            return getPageValue("SeparationInfo").asDict();
        }
        return null;
    }

    @Override
    public Name getTabs() {
        if (hasEntry("Tabs")) {
            return getPageValue("Tabs").asName();
        }
        return null;
    }

    @Override
    public void setTabs(Name value) {
        // A null value removes the Tabs key instead of storing null.
        if (value == null) {
            getPageDictionary().remove("Tabs");
        } else {
            getPageDictionary().set("Tabs", value);
        }
    }

    @Override
    public Name getTemplateInstantiated() {
        if (hasEntry("TemplateInstantiated")) {
            return getPageValue("TemplateInstantiated").asName();
        }
        return null;
    }

    @Override
    public Dictionary2 getPresSteps() {
        if (hasEntry("PresSteps")) {
            return getPageValue("PresSteps").asDict();
        }
        return null;
    }

    @Override
    public Number getUserUnit() {
        if (hasEntry("UserUnit")) {
            return getPageValue("UserUnit").asNumber();
        }
        return null;
    }

    @Override
    public Matrix2 getVP() {
        if (hasEntry("VP")) {
            return getPageValue("VP").asArray();
        }
        return null;
    }

    @Override
    public void setContents(PdfImage contents) {
        // With no Contents the stream is stored directly; an array of contents targets its last
        // index (size 3 gives index 2), and a single stream targets index 0.
        if (getContents() == null) {
            getPageDictionary().put("Contents", contents);
        } else if (getContents().isArray()) {
            setContentAt(getContents().asArray().size() - 1, contents);
        } else {
            setContentAt(0, contents);
        }
    }

    @Override
    public void setContentAt(int contentIndex, PdfImage contentStream) {
        // Negative indexes are rejected; the method expects the page to already have a Contents
        // entry, since the checks below call getContents().
        if (contentIndex < 0) {
            throw new InvalidOperationException2("contentIndex");
        }

        // For an array, the stream at contentIndex is released when the index is in range, and the
        // new stream is then added at the end of the array.
        if (getContents().isArray()) {
            Matrix2 array = getContents().asArray();
            if (contentIndex < array.size()) {
                PdfImage toDelete = array.get(contentIndex).asStream();
                getPageDictionary().getReleaser().release(toDelete);
            }
            array.add(contentStream);
        } else {
            // With a single stream, index 0 releases the old stream and puts the new one in its
            // place, while any other index keeps the old stream and stores a new two-entry array
            // of old then new.
            if (contentIndex == 0) {
                PdfImage toDelete = getPageDictionary().get("Contents").asStream();
                getPageDictionary().getReleaser().release(toDelete);
                getPageDictionary().set("Contents", contentStream);
            } else {
                PdfImage toDelete = getPageDictionary().get("Contents").asStream();
                Matrix2 array = FontProgramFactory.createArray((PdfDocument) getPageDictionary());
                array.add(toDelete);
                array.add(contentStream);
                getPageDictionary().set("Contents", array);
            }
        }
    }

    @Override
    public void setSize(double width, double height) {
        // The new media box always starts at the origin; for example setSize(612, 792) builds [0 0
        // 612 792].
        Matrix2 array = FontProgramFactory.createArray((PdfDocument) getPageDictionary());
        array.add(FontProgramFactory.createNumber(0), FontProgramFactory.createNumber(0),
                FontProgramFactory.createNumber(width), FontProgramFactory.createNumber(height));

        CharMetric mediaBoxVal = getPageDictionary().get("MediaBox");
        // The raw entry is checked here without resolving; if it is a dictionary it is changed in
        // place through replace, otherwise the key is set to the new array.
        if (mediaBoxVal != null && mediaBoxVal.isDictionary()) {
            mediaBoxVal.asStream().replace(array);
        } else {
            getPageDictionary().set("MediaBox", array);
        }

        // The cache is refreshed from the new array so getMediaBox returns it without reading the
        // dictionary again.
        mediaBox = FontProgramFactory.toRectangle(array);
    }

    @Override
    public void setStandardSize(int pageSize) {
        // The one-element arrays serve as out parameters that getStandardSize fills with the width
        // and height passed on to setSize.
        double x = 0;
        double y = 0;
        double[] x1 = new double[]{x};
        double[] y1 = new double[]{y};
        DoubleEquality.getStandardSize(pageSize, x1, y1);
        setSize(x1[0], y1[0]);
    }

    // Copies inherited attributes into the page dictionary itself.
    @Override
    public void fillInheritedAttributes() {
        // getResources runs first so an inherited or newly created value exists; when the page has
        // no own key, a deep copy is stored and the cache cleared so the next call reads the
        // page's own copy.
        RenderContext resources = getResources();
        if (!getPageDictionary().containsKey("Resources")) {
            getPageDictionary().put("Resources", resources.deepCopy());
            this.resources = null;
        }

        // The same pattern applies to the media box: a deep copy of the inherited or standard box
        // is stored, and the cache is cleared.
        Rectangle2 mediaBox = getMediaBox();
        if (!getPageDictionary().containsKey("MediaBox")) {
            getPageDictionary().put("MediaBox", mediaBox.deepCopy());
            this.mediaBox = null;
        }

        // getCropBox returns the media box object when there is no crop box, so the reference
        // comparison skips the copy in that case.
        if (!getPageDictionary().containsKey("CropBox") && getCropBox() != null && getCropBox() != getMediaBox()) {
            getPageDictionary().put("CropBox", getCropBox().deepCopy());
            this.cropBox = null;
        }

        // Rotate is copied only when some node defines it, and no cache needs clearing because
        // Rotate is never cached.
        Number rotate = getRotate();
        if (!getPageDictionary().containsKey("Rotate") && rotate != null) {
            getPageDictionary().put("Rotate", rotate.deepCopy());
        }
    }

    /**
     * Unlike findInherited, the search starts at the page node itself and returns the first node
     * up the tree whose dictionary holds the key, or null when none does.
     */
    public PageNode findNodeWith(String key) {
        PageNode parent = pageTreeNode;
        while (parent != null) {
            Dictionary2 dict = TypeHelper.tryCast(parent.getCosObject(), Dictionary2.class);
            if (dict.containsKey(key)) {
                return parent;
            }

            parent = parent.getParent();
        }

        return null;
    }

    @Override
    public void clearCache() {
        // Only resources and the crop, art, bleed and media boxes are reset, so the next getter
        // call reads them from the dictionaries again.
        resources = null;
        cropBox = null;
        artBox = null;
        bleedBox = null;
        mediaBox = null;
    }
}
