/*
 * Checks a loaded document against PDF/A rules and, where allowed, repairs it in place. The
 * clause-tagged Error or Warning for each rule is passed to an inherited lI overload. The override
 * lf() runs the checks in a fixed order: signature and form handling, optional content, structure
 * tree, transparency groups, header, annotations, fonts, trailer, structure root, metadata,
 * PDF/A-1 image rasterization and finally the object walk. Most repairs run only when lu() is
 * true, and a few only when lk() is true. Font checking has two phases. The content scan collects
 * each used font into the l0if_2 map keyed by l3y(), swapping in substitutes on the way.
 * finalizeFontResources then checks every collected entry. The caches substitutedFonts, fontIdMap
 * and embeddedFontCollection carry font replacements from one text piece to the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.AFRelationship;
import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.CircleAnnotation;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.FileSpecification;
import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.FontCollection;
import com.belvovio.editor.internal.c.a.pd.FreeTextAnnotation;
import com.belvovio.editor.internal.c.a.pd.HighlightAnnotation;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.ImagePlacement;
import com.belvovio.editor.internal.c.a.pd.ImagePlacementAbsorber;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.internal.c.a.pd.InkAnnotation;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.LineAnnotation;
import com.belvovio.editor.internal.c.a.pd.LinkAnnotation;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PageCollection;
import com.belvovio.editor.internal.c.a.pd.PdfFormat;
import com.belvovio.editor.internal.c.a.pd.PdfFormatConversionOptions;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.PopupAnnotation;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.SignatureField;
import com.belvovio.editor.internal.c.a.pd.SquareAnnotation;
import com.belvovio.editor.internal.c.a.pd.SquigglyAnnotation;
import com.belvovio.editor.internal.c.a.pd.StampAnnotation;
import com.belvovio.editor.internal.c.a.pd.StrikeOutAnnotation;
import com.belvovio.editor.internal.c.a.pd.TextAnnotation;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.UnderlineAnnotation;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionProperty;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionSchema;
import com.belvovio.editor.internal.c.a.pd.XmpPdfAExtensionSchemaDescription;
import com.belvovio.editor.internal.c.a.pd.XmpValue;
import com.belvovio.editor.internal.c.a.pd.devices.JpegDevice;
import com.belvovio.editor.internal.c.a.pd.facades.PdfFileSignature;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l13if;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l13u;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l14f;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l18n;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l22u;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l31f;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l33u;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l34f;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.l3h;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.l1v;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.l13h;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.l13j;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.l14u;
import com.belvovio.editor.internal.c.a.pd.internal.convert.l46v;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l1h;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l1n;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1p;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2if;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2t;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.l2v;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l1u;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l2h;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l3t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5if;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorOperator;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.SimpleFontSubstitution;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PdfAConverter extends l0if {

    /**
     * Logger used only at INFO level, to record exceptions that are caught and then absorbed: bad
     * dates, unreadable objects and failed rasterization.
     */
    private static final Logger log = com.belvovio.editor.internal.c.a.pd.internal.l2p.lu.lI(PdfAConverter.class.getName());
    /**
     * Keys reported under clause 6.1.7 whenever checkStreamDictionary finds them in a stream
     * dictionary. They are only reported, never removed.
     */
    private String[] streamDictKeys = new String[] { "FFilter", "", "FDecodeParams"};
    /**
     * Its length sets how many positions checkXObjects tests on non-image XObjects, and its
     * entries supply the key named in the 6.2.5 message.
     */
    private String[] xObjectKeys = new String[] { "", "", ""};
    /**
     * Keys that checkXObjects reports on image XObjects under 6.2.4. When lu() is true they are
     * also removed from the image dictionary.
     */
    private String[] imageKeys = new String[] { "", "Alternates", "Metadata"};
    /**
     * Named-action targets that checkActions lets through without a report. Any other target of a
     * collected action is reported under 6.6.1.
     */
    private String[] navigationActions = new String[] { "FirstPage", "LastPage", "PrevPage", "NextPage"};

    /**
     * Values that hasProhibitedAction compares against the string form of an action entry. A match
     * puts the object into the actions list of checkObjects before any other classification.
     */
    private String[] prohibitedActions =
            new String[] { "Named", "JavaScript", "ImportData", "Launch", "Movie", "ResetForm", "SetState", "Sound"};
    /**
     * Evaluates to 16 * 256 - 1 = 4095. In rasterizeTransparentImages, a page with more image
     * placements than this is rendered whole to one JPEG instead of image by image.
     */
    private static int maxImagePlacements = 16 * 256 - 1;
    /**
     * Created in initializeState only when lu() is true and the options ask for aligned text with
     * strategy 1. The content scan feeds it every text piece, and applyAlignmentHelper later runs
     * it once per page.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l10v.ly alignmentHelper;
    /**
     * Maps the l3y() of a non-embedded font to the font that replaced it. Later text drawn with
     * the same font is switched to the cached replacement instead of running the substitution
     * again. initializeState does not reset it, so entries persist for the converter's lifetime.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y> substitutedFonts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
    /**
     * Fonts embedded on the optimize-file-size path of ensureStandardFontEmbedded. Each one is
     * kept so that later fonts can be compared against it and reuse it instead of being embedded
     * again. Allocated only when getOptimizeFileSize() is true.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y> embeddedFontCollection;
    /**
     * Maps a source font's l3y() to an already-embedded font judged similar to it. It is also
     * handed to the subset generator in finalizeFontResources. Allocated only when
     * getOptimizeFileSize() is true, so every use sits behind that option.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y> fontIdMap;

    @Override
    protected String lI() {
        return "";
    }

    @Override
    protected void lf(PdfFormatConversionOptions convertOptions) {
        ly_2 = lt(convertOptions.getFormat());
        if (ly_2 == 1) {
            convertOptions.setPuaTextProcessingStrategy(0);
        } else {
            if (!InternalHelper.lb(convertOptions)) {
                convertOptions.setPuaTextProcessingStrategy(1);
            }
        }
    }

    /**
     * Reports and, when allowed, removes the entries of a name tree that are prohibited.
     */
    private void checkNamesTree(com.belvovio.editor.internal.c.a.pd.internal.l2n.l0v pages,
                                com.belvovio.editor.internal.c.a.pd.internal.l2n.l0j nameTree,
                                String key,
                                com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if> objects) {
        // The reporting part needs the tree, its l3k() and its lt() entry array all non-null. When
        // any is missing, only the per-object removal further down can run. Each entry that holds
        // an indirect reference yields one 6.6.1 Error carrying that object's number and the page
        // index found by lI(objectNumber, pages).
        if (nameTree != null && nameTree.l3k() != null && nameTree.lt() != null) {
            // Report.
            for (int i = 0; i < nameTree.lt().length; i++) {
                if (nameTree.lt()[i].lf().l5h() != null) {
                    com.belvovio.editor.internal.c.a.pd.internal.l2u.lf xRefItem =
                            nameTree.lt()[i].lf().l5h().l3h();
                    int objectNumber = xRefItem.lf();
                    int pageIndex = lI(objectNumber, pages);
                    lI("Error", "6.6.1", l6u.lf(objectNumber), l6u.lf(pageIndex),
                            l10l.lI("The key '{0}' is prohibited for PDF object {1}", new Object[]{key, "Names"}), lk());
                    // The referenced xref item is handed to lh().lf only when lk() is true. The
                    // same flag also controls whether the last argument of the report above is
                    // true.
                    if (lk()) {
                        lh().lf(xRefItem);
                    }
                }
            }
            // After all entries are reported, an l1j built from the catalog and the tree's l3y()
            // and l3n() values is passed to lh().lj, so the tree is handled as a whole and not
            // only entry by entry.
            if (lk()) {
                lh().lj(new l1j(ld_3.lI(), nameTree.l3y(), nameTree.l3n()));
            }
        }

        // This removal runs whenever lk() is true, even when the tree itself was absent. The key
        // is removed from every collected object, and an object whose dictionary is left with no
        // keys at all is passed whole to lh().lj.
        if (lk()) {
            Iterator iterator = objects.iterator();
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if obj = (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if) iterator.next();
                // Remove the key from each object and drop the objects that became empty
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh objDict = obj.l5v();
                objDict.lb(key);

                if (objDict.l1h().size() == 0) {
                    lh().lj(obj);
                }
            }
        }
    }

    /**
     * Walks the sub-dictionary held under the appearance entry. Every key but one exempt key is
     * reported under 6.5.3, and when lu() is true those keys are removed. The method returns early
     * when the entry is absent or does not resolve to a dictionary. The caller passes a zero-based
     * page index, and the report adds 1, so page i - 1 = 0 prints as page 1.
     */
    private void checkAppearanceKeys(com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict, int pageIndex,
                                     int objectNumber) {
        if (!dict.lt("")) {
            return;
        }
        if (dict.lf("").l5v() == null) {
            return;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l7v.lh apObj = dict.lf("").l5v();
        // Keys are gathered first and removed only after the walk, so the dictionary is never
        // changed while its key set is being iterated.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t keysToRemove = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

        Iterator iterator = apObj.l1h().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if ("".equals(key)) {
                continue;
            }

            lI("Error", "6.5.3", l6u.lf(objectNumber), l6u.lf(pageIndex + 1),
                    l10l.lI("The key '{0}' is prohibited for PDF object 'AP'", new Object[]{key}), true);
            keysToRemove.addItem(key);
        }

        if (lu()) {
            Iterator removeIterator = keysToRemove.iterator();
            while (removeIterator.hasNext()) {
                apObj.lb((String) removeIterator.next());
            }
        }
    }

    /**
     * Used for page dictionaries as well as annotation dictionaries. An AA entry gives one 6.6.2
     * Error with no page number. Whether the entry is removed, and the last report argument, both
     * follow lk().
     */
    private void checkAdditionalActions(com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict, int objectNumber) {
        // 6.6.2 Additional actions
        if (dict.lf("AA") != null) {
            lI("Error", "6.6.2", l6u.lf(objectNumber), null,
                    l10l.lI("The additional actions is prohibited for 'Widget' and 'Field 'dictionary", new Object[0]),
                    lk());
            if (lk()) {
                dict.lb("AA");
            }
        }
    }

    /**
     * True only when the annotation passes the lb.lf type test for one of the thirteen listed
     * classes. Only checkAnnotations calls it, and only for PDF/A-1A and PDF/A-1B. An annotation
     * of any other class is flattened there.
     */
    private boolean isPermittedAnnotation(Annotation annot) {
        return com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, TextAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, LinkAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, FreeTextAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, CircleAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, LineAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, SquareAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, HighlightAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, UnderlineAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, SquigglyAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, StrikeOutAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, StampAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, InkAnnotation.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(annot, PopupAnnotation.class);
    }

    /**
     * Does nothing unless lu() is true. Pages are visited one-based. For each page, the page's own
     * AA entry is checked first, then its annotations. Annotations are visited from last to first,
     * so that if flatten takes an annotation out of the collection, the indices still to be
     * visited do not shift.
     */
    private void checkAnnotations(PageCollection pages) {
        if (!lu()) {
            return;
        }

        lj_3.l0t("Annotations");
        for (int i = 1; i <= pages.size(); i++) {
            Page page = pages.get_Item(i);
            l1v pageObject = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(page.getEnginePage(), l1v.class);
            checkAdditionalActions(pageObject.l5v(), pageObject.l5h().l3y());

            for (int j = page.getAnnotations().size(); j >= 1; j--) {
                Annotation annot = page.getAnnotations().get_Item(j);
                // Sets bit value 4 in an integer entry of the annotation. An absent entry becomes
                // 4.0, an existing 2 becomes 2 | 4 = 6, and an existing 4 or 6 stays the same.
                if (!annot.getEngineDict().lt("")) {
                    annot.getEngineDict().lI("", new l1u(4.0));
                } else {
                    annot.getEngineDict().lI("", new l1u(annot.getEngineDict().lf("").l5n().lf() | 4));
                }

                // Regenerate the appearance when it is missing or empty
                if (!annot.getEngineDict().lt("")
                        || annot.getEngineDict().lf("").l5v() == null
                        || !annot.getEngineDict().lf("").l5v().lt("")
                        || annot.getNormalAppearance() == null
                        || annot.getNormalAppearance().getContents().size() == 0) {
                    InternalHelper.lI(annot, true);
                    InternalHelper.lI(annot);
                }

                int objectNumber = annot.getEngineObj().l3y();
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh annotDict = annot.getEngineDict().l5v();

                // The zero-based index i - 1 is passed here because checkAppearanceKeys adds 1
                // back when it reports.
                checkAppearanceKeys(annotDict, i - 1, objectNumber);

                checkAdditionalActions(annotDict, objectNumber);

                // PDF/A-1 permits only a limited set of annotation types
                if ((lh_2 == PdfFormat.PDF_A_1B || lh_2 == PdfFormat.PDF_A_1A)
                        && !isPermittedAnnotation(annot)) {
                    lI("Error", "6.5.2", l6u.lf(annot.getEngineObj().l3y()),
                            page.toString(),
                            l10l.lI("Annotation type '{0}' is prohibited",
                                    new Object[]{annot.getEngineDict().lf("Subtype")}), true);
                    if (lu()) {
                        annot.flatten();
                    }
                }
            }
        }

        // Closes the Annotations section opened by lj_3.l0t at the start. Every check method
        // brackets its work with such an l0t and lk pair.
        lj_3.lk();
    }

    /**
     * Helper to report mismatched document-information entry.
     *
     * @param docInfoKey  Document information dictionary key
     * @param propertyName  Metadata property name
     */
    private void reportMetadataMismatch(String docInfoKey, String propertyName) {
        // Gives one 6.7.3 Error with no object or page number, naming both the document
        // information key and the metadata property that disagree.
        lI("Error", "6.7.3", null, null,
                l10l.lI("Document information entry '{0}' not synchronized with metadata property '{1}'",
                        new Object[]{docInfoKey, propertyName}), true);
    }

    private void checkDocInfoEntry(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp, String docinfoKey,
            String propertyName, String docinfoValue, boolean isDate) {
        // A null document information value is replaced by l10l.lI before any comparison, so a
        // missing entry is compared and never dereferenced.
        if (docinfoValue == null) {
            docinfoValue = l10l.lI;
        }
        // The entry is compared only if the XMP property exists and, when it is an array, has at
        // least one element. An empty array is skipped silently.
        boolean canProcessEntry = xmp.lb(propertyName) != null;
        if (canProcessEntry) {
            canProcessEntry =
                    !xmp.lb(propertyName).isArray() || xmp.lb(propertyName).toArray().length != 0;
        }
        if (canProcessEntry) {
            if (isDate) {
                // Everything from the first '+' onward is cut before parsing, so a value ending in
                // a zone offset such as +02:00 loses that suffix.
                String dateTimeStr = xmp.lb(propertyName).toString();
                if (l10l.lh(dateTimeStr, "+")) {
                    dateTimeStr = l10l.lf(dateTimeStr, 0, l10l.le(dateTimeStr, "+"));
                }
                // l3t.lI parses into the one-element array used as an out parameter, and its
                // success is kept in parseResult. If l2j.l0if then throws l5if on the same text,
                // parseResult is forced to false and the entry counts as a mismatch.
                l3t dateTime = new l3t().l1y();
                l3t[] parsedDateTime = {dateTime};
                boolean parseResult = l3t.lI(dateTimeStr, parsedDateTime);
                parsedDateTime[0].ld(dateTime);
                try {
                    l2j.l0if(dateTimeStr);
                } catch (l5if exc) {
                    log.log(Level.INFO, "Exception occur", exc);
                    parseResult = false;
                }
                if (dateTimeStr.endsWith("")) {
                    // cut last character
                    dateTimeStr = dateTimeStr.substring(0, dateTimeStr.length() - 1);
                }
                // A mismatch is reported either when parsing failed or when the two values, both
                // converted with l2j.l0if, are not equal by l3t.ld.
                if (!parseResult
                        || !l3t.ld(l2j.l0if(dateTimeStr), l2j.l0if(docinfoValue))) {
                    reportMetadataMismatch(docinfoKey, propertyName);
                }
            } else {
                String elementValue;
                // For an array property only the first element is compared. Both branches format
                // the value with the same l67v.lh.lt() provider.
                if (xmp.lb(propertyName).isArray()) {
                    elementValue =
                            xmp.lb(propertyName).toArray()[0].toString(com.belvovio.editor.internal.c.a.pd.internal.l67v.lh.lt());
                } else {
                    elementValue =
                            xmp.lb(propertyName).toString(com.belvovio.editor.internal.c.a.pd.internal.l67v.lh.lt());
                }
                if (!"".equals(docinfoValue)) {
                    if (!l10l.lb(elementValue, docinfoValue)) {
                        reportMetadataMismatch(docinfoKey, propertyName);
                    }
                }
            }
        }
    }

    private void checkDocumentInfo(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp) {
        // The eight property names pair by index with the document information getters below:
        // index 0 goes with Title, 1 with Author, up to 7 with ModDate. The same array later
        // decides which XMP keys survive the pruning.
        String[] elementNames =
                new String[] { "dc:title", "dc:creator", "dc:description", "pdf:Keywords", "xmp:CreatorTool", "pdf:Producer", "xmp:CreateDate", "xmp:ModifyDate"};

        com.belvovio.editor.internal.c.a.pd.internal.l2p.l0if docinfo =
                com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(ld_3);

        checkDocInfoEntry(xmp, "Title", elementNames[0], docinfo.lf(), false);
        checkDocInfoEntry(xmp, "Author", elementNames[1], docinfo.lt(), false);
        checkDocInfoEntry(xmp, "Subject", elementNames[2], docinfo.lb(), false);
        checkDocInfoEntry(xmp, "Keywords", elementNames[3], docinfo.ld(), false);
        checkDocInfoEntry(xmp, "Creator", elementNames[4], docinfo.lj(), false);
        checkDocInfoEntry(xmp, "Producer", elementNames[5], docinfo.lu(), false);

        String creationDate;
        // If reading the creation date throws, the string of l3t.l0l() is used instead. The check
        // still runs and compares the XMP date against that fallback value.
        try {
            creationDate = docinfo.le().toString();
        } catch (RuntimeException e) {
            log.log(Level.INFO, "Exception occur", e);
            creationDate = l3t.l0l().toString();
        }
        checkDocInfoEntry(xmp, "CreationDate", elementNames[6], creationDate, true);

        String modDate;
        try {
            modDate = docinfo.lk().toString();
        } catch (RuntimeException e) {
            // can throw if the date value is invalid
            log.log(Level.INFO, "Exception occur", e);
            modDate = l3t.l0l().toString();
        }
        checkDocInfoEntry(xmp, "ModDate", elementNames[7], modDate, true);

        // When lu() is true, every XMP key not equal by l10l.lb to one of the eight names is
        // removed. That includes any pdfaid keys, which is why checkMetadata calls
        // ensurePdfaIdentification only after this method.
        if (lu()) {
            // Remove every property that is not one of the synchronized ones
            Iterator iterator = xmp.getKeys().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                boolean found = false;
                for (String name : elementNames) {
                    if (l10l.lb(key, name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    xmp.lt(key);
                }
            }
        }
    }

    /**
     * Builds the flat property name from three parts: "pdfaid", ":" and "part" give "pdfaid:part".
     * When an extension schema of that name holds the property, its current value is remembered
     * and, under lu(), overwritten with the expected value.
     */
    private void checkPdfaIdProperty(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp, String childName, String propertyName, String value) {
        //Metadata property name depending on schema and property
        String metadataPropertyName = l10l.lI(new String[]{childName, ":", propertyName});
        //The value returned by the schema
        String schemeValueStatus = null;

        //Checking for the exact schema in the xmp metadata
        if (xmp.lj().containsKey(childName)) {
            XmpPdfAExtensionSchema extensionSchema = (XmpPdfAExtensionSchema) xmp.lj().get_Item(childName);

            if (extensionSchema != null) {
                XmpPdfAExtensionProperty property = extensionSchema.getProperty(propertyName);

                if (property != null) {
                    schemeValueStatus = property.getValue().toString();

                    if (lu()) {
                        property.setValue(value);
                    }
                }
            }
        }

        //Checking the document metadata for the existence of the requested value
        if (xmp.lb(metadataPropertyName) == null) {
            if (lu()) {
                //If it does not exist, add the value
                xmp.lI(metadataPropertyName, new XmpValue(value));
            }

            //Check schema status before logging error
            if (schemeValueStatus == null ||
                    !l10l.lb(schemeValueStatus, value)) {
                lI("Error", "6.7.11", null, null,
                        l10l.lI("Required property '{0}' for schema 'pdfaid' missing", new Object[]{metadataPropertyName}), true);
            }

        } else {
            if (lu()) {
                //If it exists, replace it with the correct value
                xmp.lf(metadataPropertyName, new XmpValue(value));
            }
        }
    }

    private void ensurePdfaIdentification(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp) {
        // Any pdfuaid part property is removed first. The pdfaid schema is then created when
        // missing, and both its part and conformance values are forced.
        if (xmp.lj("pdfuaid", "part") != null) {
            xmp.lt("pdfuaid", "part");
        }

        //Create the pdfaid schema if it does not exist
        if (xmp.lI("pdfaid") == null) {
            xmp.lI("pdfaid", "");
        }

        //Property - part
        checkPdfaIdProperty(xmp, "pdfaid", "part", ld(lh_2));

        //Property - conformance
        checkPdfaIdProperty(xmp, "pdfaid", "conformance", lf(lh_2));
    }

    private void checkXmpPrefixes(com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp) {
        // Every key that passes the prefix test is re-added under the rewritten name with the same
        // value, but only when lu() is true. The 6.7.3 Warning is given whether or not lu() is
        // true.
        if (lu() && xmp.lI("") == null) {
            xmp.lI("", "");
        }

        // Report and replace the non-preferred prefix
        Iterator iterator = xmp.getKeys().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (l10l.lf(key, l10l.lI(new String[]{"", ":"}))) {
                if (lu()) {
                    XmpValue xapValue = xmp.lb(key);
                    xmp.lt(key);
                    xmp.lI(l10l.lI(key, "", ""), xapValue);
                }
                lI("Warning", "6.7.3", null, null,
                        "Prefix 'xap' is not preferred, 'xmp' should be used", true);
            }
        }
    }

    private void reportMissingMetadataKey() {
        // When lu() is true, l10if.lf.lI is called with the document and the target format before
        // the 6.7.2 Error. The Metadata section is closed here because both callers return
        // immediately afterwards.
        if (lu()) {
            com.belvovio.editor.internal.c.a.pd.internal.l10if.lf.lI(ld_3, lh_2);
        }
        lI("Error", "6.7.2", null, null, "Metadata key does not exists", true);
        lj_3.lk();
    }

    /**
     * Two early exits lead to reportMissingMetadataKey: the catalog's l0if() is null, or the
     * parsed XMP has an lh() count of 0. The remaining steps run in this order: prefixes,
     * InstanceID removal, document information sync, then pdfaid identification.
     */
    private void checkMetadata() {
        lj_3.l0t("Metadata");
        if (ld_3.lI().l0if() == null) {
            reportMissingMetadataKey();
            return;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l7u.l0l xmp = ld_3.lI().l0l();
        if (xmp.lh() == 0) {
            reportMissingMetadataKey();
            return;
        }

        // 6.7.3 Namespace prefixes
        checkXmpPrefixes(xmp);

        //If we have instance id then remove it
        if (xmp.lj().containsKey("")) {
            XmpPdfAExtensionSchema pdfASchema = (XmpPdfAExtensionSchema) xmp.lj().get_Item("");

            // An index of -1 means the extension schema has no InstanceID. Otherwise the 6.7.7
            // Error is given, and under lu() the property is removed by index from
            // getObjectsInternal().
            int propIndex = pdfASchema.getPropertyIndex("InstanceID");

            if (propIndex != -1) {
                lI("Error", "6.7.7", null, null, "The instanceID field shall not be specified",
                        true);
                if (lu()) {
                    pdfASchema.getObjectsInternal().removeAt(propIndex);
                }
            }
        }

        checkDocumentInfo(xmp);

        // The pdfaid part and conformance are written only while lb_3 is still true at this point.
        // This must follow checkDocumentInfo, whose pruning would otherwise delete them again.
        if (lb_3) {
            ensurePdfaIdentification(xmp);
        }

        lj_3.lk();
    }

    // Main entry point for font checks
    private void checkFonts() {
        // Every call rebuilds the font state with initializeState and collects into a fresh
        // errorLog, so nothing from an earlier run leaks into the entries.
        lj_3.l0t("Fonts");
        com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog = new com.belvovio.editor.internal.c.a.pd.internal.l10t.lj();

        initializeState(errorLog);
        // The same engine call is made here and at the end of each finalization when lI_4 is true.
        if (lI_4) {
            lu_3.getEngineDoc().lf().l6p().lj().l0v().lj();
        }

        // Pages run one-based up to the count from ld_3.ld().lh().lf(). Each page's fonts and text
        // are collected, the inherited per-page lI check runs, and the page and its document are
        // released before the next page.
        for (int index = 1; index <= ld_3.ld().lh().lf(); index++) {
            Page page = lu_3.getPages().getUnrestricted(index);
            processPageFonts(page, errorLog);
            lI(page, index, errorLog);
            page.freeMemory();
            if (page.getDocument() != null) {
                page.getDocument().freeMemory();
            }

            // With lI_4 true, the collected entries are checked and cleared after every page.
            // Otherwise they accumulate across all pages and are checked once, below.
            if (lI_4) {
                finalizeFontResources(errorLog);
            }
        }

        if (!lI_4) {
            finalizeFontResources(errorLog);
        }

        lj_3.lk();
    }

    private void finalizeFontResources(com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // Each collected font entry is checked on its own. ConversionAbortedException from
        // checkTrueTypeEncoding ends only the current entry's checks, and the loop goes on with
        // the next key.
        Iterator iterator = l0if_2.getKeys().iterator();
        while (iterator.hasNext()) {
            int key = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lt(iterator.next(), int.class)
                    .intValue();
            try {
                checkFontEntry(l0if_2.get_Item(Integer.valueOf(key)), errorLog);
            } catch (ConversionAbortedException stopException) {
            }
        }

        if (lu()) {
            l0p();
        }

        // Report.
        lI(errorLog);

        // Generate subsets
        if (lc_3.getOptimizeFileSize() && !lf_3) {
            com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lI(lu_3, l0if_2, errorLog).lI(fontIdMap);
        }

        // Clears the errorLog that initializeState handed to l0l_2. The alignment pass then runs.
        l0l_2.lI(null);
        applyAlignmentHelper();

        // Every message gathered in errorLog is passed on through lI. The object and page numbers
        // are converted to decimal strings first.
        Iterator messageIterator = errorLog.lI.getKeys().iterator();
        while (messageIterator.hasNext()) {
            String messageKey = (String) messageIterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lt message = errorLog.lI.lI(messageKey);
            lI(message.lI, message.lf, Integer.toString(message.lj), Integer.toString(message.lt), message.lb, message.ld);
        }

        if (lu()) {
            l1p.lI(ld_3.lI()).lI();
        }

        // With lI_4 true, l0h (allocated only when not optimizing, hence the null test) and the
        // entry map are emptied, so the next page starts without the previous page's fonts.
        if (lI_4) {
            if (l0h != null) {
                l0h.clear();
            }
            l0if_2.clear();
            lu_3.getEngineDoc().lf().l6p().lj().l0v().lj();
        }
    }

    private void checkFontEntry(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI entry,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // The early exits come in this order: no font program from l0n(), an empty lt() array, a
        // finished partial subset, and an empty lb() array. The first element of lt() serves as
        // the page for every report about this font.
        com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDictionary = entry.lI();
        // If the font was removed before the font processing there is nothing to check
        if (entry.l0n() == null) {
            return;
        }
        // The font is not used on any page
        if (entry.lt().length == 0) {
            return;
        }
        int pageIndex = entry.lt()[0];
        lu context = new lu(entry, pageIndex, errorLog, l0t_2);

        // The subsetter runs only when optimizing, InternalHelper.le allows it, lf_3 is false, and
        // the font has l1t() true and l1p() false.
        if (lc_3.getOptimizeFileSize() && InternalHelper.le(lc_3) && !lf_3) {
            if (fontDictionary.l1t() && !fontDictionary.l1p()) {
                com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lI(context).lI();
            }
            // a partial subsetter replaced the embedded font objects, no further checks apply
            if (entry.le() != null) {
                return;
            }
        }

        // font was not used in document
        if (entry.lb().length == 0) {
            return;
        }

        // Validation of the font program at the level chosen by getFontValidationLevel runs for
        // every entry that gets past the early exits.
        checkFontProgram(fontDictionary.l0y(), fontDictionary.l3y(), pageIndex, errorLog);

        // Fonts that are neither l2t nor l6u.lj take the simple-font branch: class l2if goes to
        // checkTrueTypeSubtype, class l2v to checkType1Charset, and any other class gets no check
        // here. Fonts of either composite class go to checkFontUsage.
        if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary, l2t.class)
                && !com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary,
                com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class)) {
            if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary, l2if.class)) {
                checkTrueTypeSubtype(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary, l2if.class),
                        l6u.lf(fontDictionary.l3y()), l6u.lf(pageIndex), context);
            } else if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary, l2v.class)) {
                checkType1Charset(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary, l2v.class),
                        fontDictionary.l3y(), pageIndex, context);
            }
        } else {
            checkFontUsage(entry, pageIndex, errorLog);
        }

        // An encode context is created when ly_2 is 0, when the PUA strategy is 2, or when Unicode
        // processing rules are set. Each of its steps below has its own condition.
        if (ly_2 == 0 || lc_3.getPuaTextProcessingStrategy() == 2 || lc_3.getUnicodeProcessingRules() != null) {
            com.belvovio.editor.internal.c.a.pd.internal.l10v.l0l encodeContext =
                    com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lf(context);
            if (ly_2 == 0) {
                encodeContext.lb();
            }

            if (entry.lc()) {
                encodeContext.lI();
            }

            if (entry.l0if()) {
                encodeContext.lf();
            }

            // Not applied during comparison
            if (lc_3.getUnicodeProcessingRules() != null && !lf_3) {
                if (lc_3.getUnicodeProcessingRules().getRemoveSpacesFromCMapNames()) {
                    encodeContext.lj();
                }

                if (lc_3.getUnicodeProcessingRules().getMapNonLinkedSymbolsOnSpace()) {
                    encodeContext.lt();
                }
            }
        }

        // The font file is taken as the first element from the dictionary's l0n() when that
        // exists, or else from the program when the dictionary's l0y().l0v() exists. Otherwise it
        // stays null.
        l18n program = entry.l0n();
        l13u fontFile = null;
        if (fontDictionary.l0n() != null) {
            fontFile = fontDictionary.l0n().ld()[0];
        } else if (fontDictionary.l0y().l0v() != null) {
            fontFile = program.l0v().ld()[0];
        }

        // For an l31f font file, the entry receives the result of context.lt().le().lI for this
        // dictionary and program, and two flags reached through the context are set to true.
        if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontFile, l31f.class)) {
            entry.lI(context.lt().le().lI(fontDictionary, program));
            if (!context.lt().lh().lI()) {
                context.lt().lh().lI(true);
            }

            context.lI().l0y().lI(true);
        }

        // reduce used codes on simple TrueType fonts with subsetting enabled
        if (lc_3.getOptimizeFileSize() && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary, l2if.class)) {
            com.belvovio.editor.internal.c.a.pd.internal.l10p.lk.lI(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary,
                    l1n.class), entry.l0v());
        }

        // le.lI returns no action when clause 6.3.6 has nothing to do for this context, so the
        // call is skipped on null.
        com.belvovio.editor.internal.c.a.pd.internal.l10p.ly action =
                com.belvovio.editor.internal.c.a.pd.internal.l10p.le.lI(context, "6.3.6");
        if (action != null) {
            // This callback may throw the exception
            action.lI();
        }

        // The last per-font step runs for every format except PDF/A-1B and PDF/A-1A.
        if (lh_2 != PdfFormat.PDF_A_1B && lh_2 != PdfFormat.PDF_A_1A) {
            com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lI(context, "").lI();
        }
    }

    @Override
    protected void lI(Page page,
                      OperatorCollection contentStream,
                      Resources resources,
                      int pageNumber,
                      com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // A missing or empty content stream contributes no text, so nothing is collected for this
        // page.
        if (contentStream == null || contentStream.size() == 0) {
            return;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l6n.l0v textExtractor =
                new com.belvovio.editor.internal.c.a.pd.internal.l6n.l0v(page, resources, contentStream);
        // The extractor's lk() is called before the segments are walked, and lv() in the finally
        // block, so the pair stays balanced even when a font step throws.
        com.belvovio.editor.internal.c.a.pd.internal.l6n.l0p[] segments = textExtractor.lI(l10l.lI, false);
        try {
            textExtractor.lI().lk();

            for (com.belvovio.editor.internal.c.a.pd.internal.l6n.l0p segment : segments) {
                for (int i = 0; i < segment.lI().length; i++) {
                    com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text = segment.lI()[i];

                    com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font = text.l0p().ld();

                    if (lu() && alignmentHelper != null) {
                        alignmentHelper.lI(page, text);
                    }

                    // Text pieces with an l0p().lf() value of 3 are exempt from both font
                    // replacements. Otherwise the non-embedded replacement runs first, and the
                    // special-name replacement follows only when lt_3 is false.
                    if (text.l0p().lf() != 3) {
                        font = replaceNonEmbeddedFont(text, font, page, errorLog);
                        if (!lt_3) {
                            font = replaceHelveticaNeueFont(text, font, pageNumber, errorLog);
                        }
                    }

                    // The font may have been swapped above, so the entry is keyed by the l3y() of
                    // the font returned here, not by the font the text started with.
                    com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y replacementFont =
                            ensureStandardFontEmbedded((l1h) font, l6u.lf(font.l3y()), text, l6u.lf(pageNumber));

                    // A new entry is seeded with the current page number, so the page array read
                    // just below is never empty.
                    if (!l0if_2.containsKey(replacementFont.l3y())) {
                        l0if_2.set_Item(replacementFont.l3y(),
                                new com.belvovio.editor.internal.c.a.pd.internal.l10t.lI(replacementFont, l0l_2,
                                        page.getNumber()));
                    }

                    com.belvovio.editor.internal.c.a.pd.internal.l10t.lI textCollector =
                            l0if_2.get_Item(replacementFont.l3y());

                    textCollector.lI(text, page);
                    // A page number is appended only when it differs from the last one stored.
                    // Because pages are scanned in ascending order, a list [1, 3] stays [1, 3] for
                    // more text on page 3 and becomes [1, 3, 4] for page 4.
                    if (textCollector.lt()[textCollector.lt().length - 1].intValue() != page.getNumber()) {
                        textCollector.lI(page.getNumber());
                    }
                }
            }
        } finally {
            textExtractor.lI().lv();
        }
    }

    private void initializeState(com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // l0t_2 must exist before l0l_2 and l0u, because both are built from it. l0l_2 also
        // receives errorLog here, which finalizeFontResources later clears.
        l0if_2 = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        l0t_2 = new l0if.lI(this);
        l0l_2 = new com.belvovio.editor.internal.c.a.pd.internal.l10t.lf(this, l0t_2);
        l0l_2.lI(errorLog);
        if (lu() && lc_3.getAlignText() && lc_3.getAlignStrategy() == 1) {
            alignmentHelper = com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lI(errorLog);
        }
        // Optimizing file size allocates the two reuse caches and leaves l0h alone. Otherwise l0h
        // is allocated and fontIdMap and embeddedFontCollection are not touched.
        if (lc_3.getOptimizeFileSize()) {
            embeddedFontCollection = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
            fontIdMap = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        } else {
            l0h = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        }
        l0v_2 = com.belvovio.editor.internal.c.a.pd.internal.l10p.le.lI(lh());
        l0p = new com.belvovio.editor.internal.c.a.pd.internal.l10v.l0u();
        l0u = new com.belvovio.editor.internal.c.a.pd.internal.l10v.le(l0t_2, l0if_2);
        l0j = new com.belvovio.editor.internal.c.a.pd.internal.l10v.l0v();
    }

    private void applyAlignmentHelper() {
        // A second pass over every page, run only when lu() is true and initializeState created
        // the helper. It follows the font checks because the helper was fed during the content
        // scan.
        if (!(lu() && alignmentHelper != null)) {
            return;
        }
        for (int index = 1; index <= ld_3.ld().lh().lf(); index++) {
            Page page = lu_3.getPages().getUnrestricted(index);
            alignmentHelper.lI(page);
            page.freeMemory();
            if (page.getDocument() != null) {
                page.getDocument().freeMemory();
            }
        }
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y replaceHelveticaNeueFont(
            com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text,
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host,
            int pageNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {

        // Runs only when lu() is true and the font passes isHelveticaNeueFont. The text is re-set
        // with a program built from the font's standard substitution, and the text's new font is
        // returned in place of the host.
        if (isHelveticaNeueFont(host) && lu()) {
            text.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(),
                            com.belvovio.editor.internal.c.a.pd.text.lI.lI(com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host))),
                    true, true, text.l0l().lI(),
                    TextEditOptions.NoCharacterAction.UseStandardFont, host, null);
            host = text.l0p().ld();
        }

        return host;
    }

    private static boolean isHelveticaNeueFont(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host) {
        // A font without l0j() is never matched. Otherwise the name from l0j().lf() must pass
        // l10l.lh against one of the two literal names, and the descriptor's nested l1v().lt()
        // must equal the number paired with that name.
        if (host.l0j() == null) {
            return false;
        }

        return
                // Check for HelveticaNeue-Roman
                l10l.lh(host.l0j().lf(), "HelveticaNeue-Roman") &&
                host.l0h() != null && host.l0h().l0h() != null &&
                host.l0h().l0h().l1v().lt() == 25154L
                ||
                // or HelveticaNeue-Black
                l10l.lh(host.l0j().lf(), "HelveticaNeue-Black") &&
                        host.l0h() != null && host.l0h().l0h() != null &&
                        host.l0h().l0h().l1v().lt() == 28028L;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y replaceNonEmbeddedFont(
            com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text,
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host,
            Page page,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // Fonts for which l1if() is false are returned untouched. For the others a 6.3.4 Error
        // with the page number always goes to errorLog, and a replacement is attempted only when
        // lu() is true.
        if (!host.l1if()) {
            return host;
        }
        errorLog.lI("Error", "6.3.4", host.l3y(), page.getNumber(),
                l10l.lI("Font '{0}' is not embedded", new Object[]{host.l0j()}),
                true);

        if (lu()) {
            // Documents whose engine version is below 1.3 (for example 1.2) first try an embedded
            // substitute, cached or built by embedSubstituteFont. When none can be built, the
            // general paths below take over.
            if (lu_3.getEngineDoc().ld() < 1.3) {
                com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font;
                if (substitutedFonts.containsKey(host.l3y())) {
                    font = substitutedFonts.get_Item(host.l3y());
                } else {
                    font = embedSubstituteFont(host, page);
                    if (font != null) {
                        substitutedFonts.addItem(Integer.valueOf(host.l3y()), font);
                    }
                }

                if (font != null) {
                    // Rebinds the text to the substitute under the property name that text.lv()
                    // gives for that font, then returns whatever font the text now reports.
                    text.lj(font, text.lv().lI(font).lf());
                    return text.l0p().ld();
                }
            }

            // Reuse previously substituted font
            if (substitutedFonts.containsKey(host.l3y())) {
                com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font = substitutedFonts.get_Item(host.l3y());
                String highLevelPropertyName = text.lv().lI(font).lf();
                // Text shown with a non-embedded Symbol font is taken from the operators
                if (l10l.lb(host.l1u(), "Symbol")) {
                    collectTextFromOperators(text);
                }
                text.lj(font, highLevelPropertyName);
                return text.l0p().ld();
            }

            if (l10l.lb(host.l1u(), "Symbol")) {
                // try to resolve it as internal symbol font
                l13if symbol = com.belvovio.editor.internal.c.a.pd.internal.l6u.l0v.lj().lf("Symbol", false);
                if (symbol != null) {
                    collectTextFromOperators(text);
                    text.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(), symbol), true, true,
                            text.l0l().lI(),
                            TextEditOptions.NoCharacterAction.UseStandardFont, host, null);
                    com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font = text.l0p().ld();

                    if (font != null) {
                        substitutedFonts.addItem(Integer.valueOf(host.l3y()), font);
                        return font;
                    }
                }
            }

            // With the option to check differing names off, the plain standard mapping is used.
            // With it on, resolveFontSubstitution chooses. Either way the result is cached only
            // when the text ends up with a non-null font.
            l13if substitution = !lc_3
                    .getNonSpecificationCases()
                    .getCheckDifferentNamesInFontDictionaries()
                    ? com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host).getSubstitutionFontDefinition()
                    : resolveFontSubstitution(host).getSubstitutionFontDefinition();
            text.lI(com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(), substitution), true, true,
                    text.l0l().lI(), TextEditOptions.NoCharacterAction.UseStandardFont, host,
                    null);
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y font = text.l0p().ld();
            if (font != null) {
                substitutedFonts.addItem(Integer.valueOf(host.l3y()), font);
                return font;
            }
            return text.l0p().ld();
        }
        return host;
    }

    private static FontSubstitution resolveFontSubstitution(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host) {
        // Use standard mapping table for other font types
        if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(host, l2v.class)) {
            return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host);
        }

        if (host.l0j() != null && host.l0h() != null && host.l0h().lj() != null) {
            // When the l1u() name already equals the descriptor's l0h().lt() value, or l6y.l1h.lI
            // accepts the name, the standard mapping is used. Otherwise the lookups below run in
            // turn.
            if (l10l.lb(host.l1u(), host.l0h().lt())) {
                // Use standard font substitution logic based on the font name
                return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host);
            }

            String fontName = host.l1u();
            if (com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lI(fontName)) {
                return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host);
            }

            // Check if we have internally stored replacement for this font
            l13if standardFontDefinition = com.belvovio.editor.internal.c.a.pd.internal.l6u.l0v.lj().lf(fontName);
            if (standardFontDefinition != null) {
                FontSubstitution substitution = new SimpleFontSubstitution(fontName, standardFontDefinition.lI());
                substitution.setSubstitutionFontDefinition(standardFontDefinition);
                return substitution;
            }

            FontSubstitution fontSubstitution =
                    com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lI(fontName, host.l1t(), true);
            if (fontSubstitution != null) {
                return fontSubstitution;
            }

            // CJK fallback for symbolic composite fonts
            if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(host, com.belvovio.editor.internal.c.a.pd.internal.l6u.l0p.class)
                    && ((l2t) ((com.belvovio.editor.internal.c.a.pd.internal.l6u.l0p) host).lf()).le()) {
                String canonicalName = "MS Gothic";
                String lowerCaseName = l10l.lu(fontName);
                if (l10l.le(lowerCaseName, "stsong-") <= -1 && l10l.le(lowerCaseName, "msung-") <= -1) {
                    if (l10l.le(lowerCaseName, "hygothic") > -1) {
                        canonicalName = "DotumChe";
                        // check if this font is installed if not then use GulimChe
                        if (com.belvovio.editor.internal.c.a.pd.internal.l6u.l0v.lj().lf(canonicalName) == null) {
                            canonicalName = "GulimChe";
                        }
                    } else if (l10l.le(lowerCaseName, "") > -1) {
                        canonicalName = "MS Mincho";
                    }
                } else {
                    canonicalName = "";
                }

                l13if fd = com.belvovio.editor.internal.c.a.pd.internal.l6u.l0v.lj().lf(canonicalName);
                // When the chosen family has no registered definition, the plain lookup by the
                // original name is returned instead.
                if (fd == null) {
                    return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lI(fontName);
                }
                FontSubstitution substitution = new SimpleFontSubstitution(fontName, canonicalName);
                substitution.setSubstitutionFontDefinition(fd);
                return substitution;
            }

            return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lI(fontName);
        }

        return com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host);
    }

    /**
     * Creates an embedded TrueType font from the substitution of the given font.
     *
     * @param host Font dictionary
     * @param page Page of origin
     * @return Substitution font, or null if no OpenType program is available
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y embedSubstituteFont(
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host, Page page) {
        l34f otf = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(
                com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(),
                        com.belvovio.editor.internal.c.a.pd.text.lI.lI(com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host))),
                l34f.class);
        // The program built from the standard substitution is cast to l34f. A null result from
        // that cast means no TrueType font can be created, and the caller then keeps the font
        // non-embedded.
        if (otf == null) {
            return null;
        }

        // The new font is created against the page's resource dictionary from InternalHelper.ld,
        // so it belongs to the page where the text was found.
        com.belvovio.editor.internal.c.a.pd.internal.l3n.lk dictionary = InternalHelper.ld(page.getResources());
        return new l2if(dictionary, otf);
    }

    private void collectTextFromOperators(com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text) {
        String textFromOperators = "";
        // Only text shown by a TextShowOperator is rebuilt. Array operands contribute their string
        // elements and skip everything else. For example, an array of (Ab), -120 and (c) yields
        // "Abc". A plain string operand is appended whole.
        if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(text.lh().lf(), TextShowOperator.class)) {
            Iterator iterator = text.lh().lf().getCommand().iterator();
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l4t.l0l op = (com.belvovio.editor.internal.c.a.pd.internal.l4t.l0l) iterator.next();
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t directValue = (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) op.lb();
                if (directValue.l4u()) {
                    for (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t value : directValue.l5p()) {
                        if (value.l4j()) {
                            textFromOperators = l10l.lI(textFromOperators,
                                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(value, l2l.class).lt());
                        }
                    }
                    continue;
                }
                if (directValue.l4j()) {
                    textFromOperators = l10l.lI(textFromOperators,
                            ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) op.lb()).l5l().lt());
                }
            }

            // The rebuilt string is written through both l0l().lI and l0l().lf, so the two views
            // of the text agree before the font is switched.
            text.l0l().lI(textFromOperators);
            text.l0l().lf(textFromOperators);
        }
    }

    private void checkFontUsage(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI entry, int pageNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDictionary = entry.lI();
        if (lh_2 != PdfFormat.PDF_A_2B
                && lh_2 != PdfFormat.PDF_A_2A
                && lh_2 != PdfFormat.PDF_A_3B) {
            lI((l1h) fontDictionary, fontDictionary.l3y(), pageNumber, errorLog, "6.3.3.3");
        }

        l2t type0Font = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary, l2t.class);
        // For an l2t font the l6u.lj comes from its lh(). Otherwise the dictionary itself is cast
        // to l6u.lj.
        com.belvovio.editor.internal.c.a.pd.internal.l6u.lj cidFont;
        if (type0Font != null) {
            cidFont = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(type0Font.lh(),
                    com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class);
        } else {
            cidFont = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary,
                    com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class);
        }

        if (cidFont.l1p() || type0Font.l1p()) {
            // 6.3.5 The embedded subsets shall contain all glyphs used by the text
            l3h cidSetStream = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(entry.l0n(), l3h.class);

            // When entry.lk() is true, PDF/A-1A always gets the 6.3.5 report. PDF/A-1B gets the
            // CIDSet comparison only when the CIDSet stream, the cidFont descriptor and
            // cidSetStream.lc() are all present, and the report otherwise. Other formats get no
            // 6.3.5 check.
            if (entry.lk()) {
                if (lh_2 == PdfFormat.PDF_A_1A) {
                    lI(entry, pageNumber, errorLog, "6.3.5");
                } else if (lh_2 == PdfFormat.PDF_A_1B) {
                    if (cidSetStream != null) {
                        if (cidFont != null && cidFont.l0h() != null && cidSetStream.lc()) {
                            checkCidSet(type0Font, cidSetStream);
                        } else {
                            lI(entry, pageNumber, errorLog, "6.3.5");
                        }
                    } else {
                        lI(entry, pageNumber, errorLog, "6.3.5");
                    }
                }
            } else {
                // When entry.lk() is false, a descriptor whose l3u() is not an l1p loses one key,
                // and the dictionary's cached descriptor value is set to null so that it is not
                // reused.
                l1y descriptor = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary.l0h(), l1y.class);
                if (descriptor != null && !com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(descriptor.l3u(),
                        com.belvovio.editor.internal.c.a.pd.internal.l7v.l1p.class)) {
                    descriptor.l1p().lb("");
                    fontDictionary.l0h().lI((com.belvovio.editor.internal.c.a.pd.internal.l6u.lt) null);
                }
            }
        }

        if (entry.lv()) {
            checkCidFontEncoding(entry, pageNumber, errorLog);
        }
    }

    private void checkCidFontEncoding(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI entry, int pageNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDictionary = entry.lI();
        l2t fontDictionaryIndirect = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionary, l2t.class);
        if (fontDictionaryIndirect == null && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(fontDictionary,
                com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class)) {
            // A composite font given as the l6u.lj itself is cast back to its l2t through lf(), so
            // both forms are checked the same way.
            fontDictionaryIndirect = (l2t) ((com.belvovio.editor.internal.c.a.pd.internal.l6u.lj) fontDictionary).lf();
        }

        // The CIDToGIDMap has to map all the glyphs used in the document
        boolean isValidEncoding = false;
        // An absent map always fails. A present map passes at once if it covers entry.lu().
        // Otherwise the codes of every glyph in entry.lb() are converted with lb.lb(..., 10) into
        // a list and tested together.
        if (fontDictionaryIndirect.lh().lv() != null) {
            if (entry.lu() != null && fontDictionaryIndirect.lh().lv().lI(entry.lu().lI())) {
                isValidEncoding = true;
            } else {
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t glyphList = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
                lh[] glyphs = entry.lb();
                for (lh glyph : glyphs) {
                    glyphList.addItem(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(glyph.lf(), 10));
                }
                isValidEncoding = fontDictionaryIndirect.lh().lv().lI(glyphList);
            }
        }

        if (!isValidEncoding) {
            errorLog.lI("Error", "6.3.3.2", fontDictionaryIndirect.l3y(), pageNumber,
                    l10l.lI("CIDToGIDMap is not embedded or incomplete in font '{0}'",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionary)}), true);
            // When lu() is true, l0p and entry.l0y() are flagged and l0u records the pair of
            // object numbers. No map is rebuilt here; the flags are set for later steps.
            if (lu()) {
                l0p.lj(true);
                l0u.lI(fontDictionaryIndirect.lh().l3y(), fontDictionaryIndirect.l3y());
                entry.l0y().lj(true);
            }
        }
    }

    private void checkGlyphsPresent(com.belvovio.editor.internal.c.a.pd.internal.l10t.lI entry, int pageNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        l2v fontDictionaryIndirect = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(entry.lI(), l2v.class);
        // 6.3.4 Embedded font shall contain all of the required glyphs
        if (fontDictionaryIndirect.l0h().l0k() == null ||
                !fontDictionaryIndirect.l0h().l0k().lI(entry.ld())) {
            errorLog.lI("Error", "6.3.4",
                    fontDictionaryIndirect.l3y(),
                    pageNumber,
                    l10l.lI("Glyphs missing in embedded font '{0}'",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect)}), true);

            if (lu()) {
                fontDictionaryIndirect.l0h().lI(entry.ld());
            }
        }
    }

    private void checkTrueTypeSubtype(l2if fontDictionaryIndirect, String tag, String pageNumber, lu context) {
        // The clause 6.3.7 context action from l10v.lf.lf always runs first, before the subtype
        // and descriptor checks.
        com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lf(context, "6.3.7").lI();

        if ("TypeType".equals(fontDictionaryIndirect.l0u().l5t().lf())) {
            fontDictionaryIndirect.l5v().lI("Subtype", com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj("TrueType"));
        }

        checkTrueTypeDescriptor(fontDictionaryIndirect, pageNumber, context);
    }

    /**
     * Checks the Flags field of the FontDescriptor of a TrueType font.
     *
     * @param fontDictionaryIndirect
     * @param pageNumber
     * @param context
     */
    private void checkTrueTypeDescriptor(l2if fontDictionaryIndirect, String pageNumber, lu context) {
        // The descriptor's l0h().le() value is tested for bit value 4. A value of 32 gives 32 & 4
        // = 0 and goes to checkTrueTypeEncoding; 36 gives 4 and goes to checkSymbolicTrueType. A
        // font with no descriptor takes the recovery branch.
        if (fontDictionaryIndirect.l0h() != null && (fontDictionaryIndirect.l0h().le() & 4) == 0) {
            checkTrueTypeEncoding(fontDictionaryIndirect, pageNumber, context);
        } else if (fontDictionaryIndirect.l0h() != null) {
            checkSymbolicTrueType(fontDictionaryIndirect, pageNumber, context);
        } else {
            lI("Error", "6.3.7", l6u.lf(fontDictionaryIndirect.l3y()),
                    pageNumber, l10l.lI("FontDescriptor is absent in TrueType font '{0}'",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect)}), true);

            // Try to recover issue
            if (lu()) {
                // The font is treated as symbolic when its program only has (3,0) or (1,0) cmap subtables
                l34f prog = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(fontDictionaryIndirect.l0y(), l34f.class);
                boolean isNotSymbolic = prog != null &&
                        prog.lj() != null &&
                        prog.lj().le() != null;

                if (isNotSymbolic) {
                    // Codes are masked with 0xffff so they compare as unsigned. The flag stays
                    // true only when there are 1 or 2 subtables and each has a first code of 3 or
                    // 1 and a second code of 0. Pairs (3,0) and (1,0) keep it true, (3,1) clears
                    // it, and zero subtables or three or more clear it.
                    l33u.lj[] subtables = prog.lj().le().lj();
                    if (subtables.length > 0) {
                        if (subtables.length < 3) {
                            boolean found30or10 = false;
                            for (l33u.lj acc : subtables) {
                                if ((acc.lf() & 0xffff) != 3 && (acc.lf() & 0xffff) != 1) {
                                    found30or10 = false;
                                } else {
                                    found30or10 = (acc.lj() & 0xffff) == 0;
                                }
                                if (!found30or10) {
                                    break;
                                }
                            }

                            isNotSymbolic = found30or10;
                        } else {
                            isNotSymbolic = false;
                        }
                    } else {
                        isNotSymbolic = false;
                    }
                }
                // A true flag runs the 6.3.7 context action once more before the rebuild.
                if (isNotSymbolic) {
                    com.belvovio.editor.internal.c.a.pd.internal.l10v.lf.lf(context, "6.3.7").lI();
                }
                // recreate the Encoding entry in the Font dictionary
                com.belvovio.editor.internal.c.a.pd.internal.l6u.l0n newDictionary =
                        com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(fontDictionaryIndirect, isNotSymbolic);
                // l10v.lh.lI rebuilds the dictionary from the same flag. No rebuild means no
                // further check. Otherwise a true flag leads to checkSymbolicTrueType and a false
                // one to checkTrueTypeEncoding.
                if (newDictionary != null) {
                    fontDictionaryIndirect.lI(newDictionary);

                    if (isNotSymbolic) {
                        checkSymbolicTrueType(fontDictionaryIndirect, pageNumber, context);
                    } else {
                        checkTrueTypeEncoding(fontDictionaryIndirect, pageNumber, context);
                    }
                }
            }
        }
    }

    /**
     * Checks the encoding of a non-symbolic TrueType font.
     *
     * @param fontDictionaryIndirect current TrueType fontDictionary.
     * @param pageNumber
     * @param context
     */
    private void checkTrueTypeEncoding(l2if fontDictionaryIndirect, String pageNumber, lu context) {
        // A font without an Encoding entry passes unchecked. An entry for which lt().l4v() is true
        // must equal l6y.l1h.lj(1) or lj(2). Any other value is reported and, when lu() is true,
        // set to lj(2).
        if (fontDictionaryIndirect.lt() != null) {
            if (fontDictionaryIndirect.lt().l4v()) {
                if (!l10l.lb(fontDictionaryIndirect.lt().toString(),
                        com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(1)) &&
                        !l10l.lb(fontDictionaryIndirect.lt().toString(),
                                com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2))) {
                    lI("Error", "6.3.7", l6u.lf(fontDictionaryIndirect.l3y()),
                            pageNumber, l10l.lI("Incorrect encoding is used for TrueType font '{0}'",
                                    new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect)}), true);
                    if (lu()) {
                        fontDictionaryIndirect.l5v()
                                .lI("Encoding",
                                        com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)));
                    }
                }
            } else {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh encodingDictionary = fontDictionaryIndirect.lt().l5v();

                // && binds tighter than ||, so the report fires when BaseEncoding is absent, or
                // when it is present but equals neither of the two allowed values.
                if (encodingDictionary != null
                        && (!encodingDictionary.lt("BaseEncoding")
                        || !l10l.lb(encodingDictionary.lj("BaseEncoding").toString(),
                                com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(1))
                        && !l10l.lb(encodingDictionary.lj("BaseEncoding").toString(),
                                com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)))) {
                    lI("Error", "6.3.7",
                            l6u.lf(fontDictionaryIndirect.l3y()),
                            pageNumber, l10l.lI("Incorrect encoding is used for TrueType font '{0}'",
                                    new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect)}), true);

                    // Any existing BaseEncoding is removed before lf stores lj(2), so the entry
                    // ends up holding only the replacement.
                    if (lu()) {
                        if (encodingDictionary.lt("BaseEncoding")) {
                            encodingDictionary.lb("BaseEncoding");
                        }

                        encodingDictionary.lf("BaseEncoding",
                                com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lj(com.belvovio.editor.internal.c.a.pd.internal.l6y.l1h.lj(2)));
                    }
                }

                if (encodingDictionary != null && encodingDictionary.lt("Differences")) {
                    lI("Error",
                            "6.3.7", l6u.lf(fontDictionaryIndirect.l3y()),
                            pageNumber,
                            l10l.lI("Non-symbolic TrueType font '{0}' contains Encoding entry with Differences array which is prohibited for these kinds of fonts",
                                    new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect)}),
                            le_3 == 0);
                    if (lk()) {
                        com.belvovio.editor.internal.c.a.pd.internal.l10v.lh.lI(context, fontDictionaryIndirect, context.lI().l0n(), "6.3.7");
                        // Stops the remaining checks of this font
                        throw new ConversionAbortedException();
                    }
                }
            }
        }
    }

    // Checks symbolic TrueType fonts, which shall have no Encoding entry.
    private void checkSymbolicTrueType(l2if tt, String pageNumber, lu context) {
        if (tt.lt() != null) {
            lI("Error", "6.3.7", l6u.lf(tt.l3y()), pageNumber,
                    l10l.lI("Encoding entry prohibited for symbolic TrueType font '{0}'",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(tt)}), true);

            // Removal happens only when lu() is true. Otherwise the Error is the only effect.
            if (lu()) {
                tt.l5v().lb("Encoding");
            }
        }
    }

    // Checks Type 1 fonts and removes the optional CharSet entry when it is not required.
    private void checkType1Charset(l2v type1Font, int index, int pageNumber, lu context) {
        // Only Type 1 fonts with l1p() true are checked. When context.lI().lh() is true, glyph
        // coverage is checked and reported to the context's log. Otherwise, for formats other than
        // PDF/A-1, CharSet is dropped from the descriptor together with its cached value.
        if (type1Font.l1p()) {
            if (context.lI().lh()) {
                checkGlyphsPresent(context.lI(), pageNumber, context.lj());
            } else if (context.lt().lI() != PdfFormat.PDF_A_1B
                    && context.lt().lI() != PdfFormat.PDF_A_1A
                    && type1Font.l0h() != null) {
                l1y fontDescriptorIndirect = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(type1Font.l0h(), l1y.class);
                if (fontDescriptorIndirect != null && fontDescriptorIndirect.l1p().lt("CharSet")) {
                    fontDescriptorIndirect.l1p().lb("CharSet");
                    type1Font.l0h().lI((com.belvovio.editor.internal.c.a.pd.internal.l6u.lh) null);
                }
            }
        }
    }

    /**
     * 6.3.4 Checks that the font used by the text is embedded and embeds it when allowed.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y ensureStandardFontEmbedded(
            l1h font,
            String objectNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text,
            String pageNumber) {
        // Fonts with l1t() true, and text whose l0p().lf() is 3, return unchanged. Fonts for which
        // l2if() is false are sent to ensureFontEmbedded. The rest are reported under 6.3.4, with
        // !l1if() as the last argument.
        if (!font.l1t() && text.l0p().lf() != 3) {
            if (!font.l2if()) {
                return ensureFontEmbedded(font, objectNumber, text, pageNumber);
            }
            boolean isNonEmbeddable = !font.l1if();

            lI("Error", "6.3.4", objectNumber, pageNumber,
                    l10l.lI("Font '{0}' is not embedded",
                            new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(font)}), isNonEmbeddable);

            // lI(font) returning false means the program may not be embedded. A second report
            // follows and the font is returned unchanged.
            if (!lI(font)) {
                lI("Error", "6.3.4", objectNumber, pageNumber,
                        l10l.lI("Font '{0}' can't be embedded due to license restrictions", new Object[]{font.l1u()}),
                        false);
                return font;
            }

            if (lu() && isNonEmbeddable) {
                // Because the first test already requires optimization, the second reduces to
                // InternalHelper.ld or InternalHelper.lu on the options. If both are false, the
                // plain embedding call at the end of the branch is used.
                if (lc_3.getOptimizeFileSize()
                        && (!lc_3.getOptimizeFileSize() || InternalHelper.ld(lc_3) || InternalHelper.lu(lc_3))) {
                    // if the font was already embedded once -> reuse it
                    if (fontIdMap.containsKey(font.l3y())) {
                        String hl = text.lv().lI(fontIdMap.get_Item(Integer.valueOf(font.l3y()))).lf();
                        text.lj(fontIdMap.get_Item(Integer.valueOf(font.l3y())), hl);
                        return fontIdMap.get_Item(font.l3y());
                    }
                    Iterator iterator = embeddedFontCollection.iterator();
                    while (iterator.hasNext()) {
                        com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y possibleSimilarFont =
                                (com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y) iterator.next();
                        // The similarity test depends on InternalHelper.ld(options). When true,
                        // ld.lI must return 0. When false, any result except 1 counts as similar.
                        // A hit is recorded in fontIdMap, so the next text with this font takes
                        // the fast path above.
                        boolean isSimilar = InternalHelper.ld(lc_3)
                                ? ld.lI(font, possibleSimilarFont) == 0
                                : ld.lI(font, possibleSimilarFont) != 1;
                        if (isSimilar) {
                            fontIdMap.set_Item(font.l3y(), possibleSimilarFont);
                            text.lj(possibleSimilarFont, text.lv().lI(possibleSimilarFont).lf());
                            return possibleSimilarFont;
                        }
                    }

                    // A freshly embedded font goes only into embeddedFontCollection and not into
                    // fontIdMap, so later text with the same source font finds it through the
                    // similarity scan.
                    int[] embeddingResult = new int[] { 0};
                    l1h embeddedFont = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(lI(font, l0if_2, embeddingResult), l1h.class);

                    // keep it to reuse next times
                    embeddedFontCollection.addItem(embeddedFont);
                    return embeddedFont;
                }
                return lI(font, l0if_2);
            }
        }

        return font;
    }

    /**
     * Ensures an embedded font program for the font.
     * When the program cannot be embedded or is unknown, the error is reported
     * and the font is kept.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y ensureFontEmbedded(
            l1h host,
            String objectNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l6n.ld ch,
            String pageNumber) {
        // With default substitution enabled, the font's own program is tried first, then the
        // program of its substitution definition. An exception while building the latter is
        // absorbed and leaves font null.
        if (lc_3.getFontEmbeddingOptions().getUseDefaultSubstitution()) {
            //Try to extract program.
            l18n font = host.l0y();
            if (font == null) {
                //Try to find font which is specified in SubstitutionFontDefinition.
                l13if definition = com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lf(host)
                        .getSubstitutionFontDefinition();
                if (definition != null) {
                    try {
                        font = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(), definition);
                    } catch (RuntimeException ex) {
                    }
                }
            }

            if (font != null) {
                //Try to embed program.
                ch.lI(font, false, true, ch.l0l().lI(),
                        TextEditOptions.NoCharacterAction.UseStandardFont, host, null);
                // After the text is re-set, a font whose l2if() is still true is reported and
                // passed to checkPermittedFont. If l2if() turned false, the method goes on to the
                // name-based substitution below.
                if (ch.l0p().ld().l2if()) {
                    lI("Error", "6.3.4", objectNumber, pageNumber,
                            l10l.lI("Font '{0}' is not embedded",
                                    new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(host)}), true);
                    return checkPermittedFont(ch.l0p().ld(), objectNumber, pageNumber);
                }
            }
        }

        //Try to substitute the font.
        FontSubstitution substitution = com.belvovio.editor.internal.c.a.pd.internal.l6h.lI.lI(host.l1u(), true, true);
        if (substitution != null) {
            return substituteUnembeddedFont(substitution, host, objectNumber, ch, pageNumber);
        }
        //Report message and set the configuration
        InternalHelper.lI(lc_3, host.l1u());
        lI("Error", "6.3.4", objectNumber, pageNumber,
                l10l.lI("Font '{0}' is not embedded",
                        new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(host)}), false);
        return host;
    }

    /**
     * Substitutes an unembedded font and reports it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y substituteUnembeddedFont(
            FontSubstitution substitution,
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y host,
            String objectNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l6n.ld ch,
            String pageNumber) {
        //Report non-embedded font.
        lI("Error", "6.3.4", objectNumber, pageNumber,
                l10l.lI("Font '{0}' is not embedded",
                        new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(host)}), true);

        // With lf_3 true, the font is reported but never replaced, so the document stays
        // unchanged.
        if (lf_3) {
            return host;
        }

        l18n font = com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(host.l6p(),
                substitution.getSubstitutionFontDefinition());

        // The font programs shall only be those that are allowed for embedding
        if (!lI(font)) {
            lI("Error", "6.3.4", objectNumber, pageNumber,
                    l10l.lI("Font '{0}' can't be embedded due to license restrictions", new Object[]{font.lu()}),
                    false);
            InternalHelper.lI(lc_3, host.l1u());
            return host;
        }

        //Embed the program.
        ch.lI(font, false, true, ch.l0l().lI(), TextEditOptions.NoCharacterAction.UseStandardFont, host, null);
        // lf is called with the text's new font after embedding, so the inherited bookkeeping sees
        // the font actually in use.
        lf(ch.l0p().ld());
        return ch.l0p().ld();
    }

    /**
     * Checks that the font is permitted for embedding.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y checkPermittedFont(
            com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y fontDictionaryIndirect, String objectNumber,
            String pageNumber) {
        // The same font object is returned on both paths. The only differences are the report on
        // the blocked path and the lf call under lu() on the allowed one.
        if (!lI(fontDictionaryIndirect)) {
            lI("Error", "6.3.4", objectNumber, pageNumber,
                    l10l.lI("Font '{0}' can't be embedded due to license restrictions",
                            new Object[]{fontDictionaryIndirect.l1u()}), false);
            return fontDictionaryIndirect;
        }
        if (lu()) {
            lf(fontDictionaryIndirect);
        }

        return fontDictionaryIndirect;
    }

    private void checkFontProgram(l18n font, int objectNumber, int pageNumber,
            com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // Each finding from l22u.lI carries its own clause (lf()) and message (lI()). The last
        // argument is the negation of error.lj().
        for (l14f error : l22u.lI(font, getFontValidationLevel(lh_2))) {
            errorLog.lI("Error", error.lf(), objectNumber, pageNumber, error.lI(), !error.lj());
        }
    }

    private int getFontValidationLevel(PdfFormat format) {
        // Formats without a case here, such as PDF_A_3A, PDF_A_3U and ZUGFeRD, fall through to 0,
        // the same level as PDF_A_1A.
        switch (format) {
            case PDF_A_1B:
                return 1;
            case PDF_A_1A:
                return 0;
            case PDF_A_2B:
                return 4;
            case PDF_A_2A:
                return 2;

            case PDF_A_3B:
                return 5;

            case v_1_3:
                return 7;
            case v_1_4:
                return 8;
            case v_1_5:
                return 9;
            case v_1_6:
                return 10;
            case v_1_7:
                return 11;
            case PDF_X_1A:
                return 12;
            case PDF_X_3:
                return 13;
        }

        return 0;
    }

    // 6.3.5 Only subsets whose font programs contain all of the glyphs required to
    // render the text in the conforming file are permitted.
    private void checkCidSet(l2t fontDictionaryIndirect, l3h cidSetStream) {
        // The codes come from the CIDSet stream itself. A descriptor without an l1t() value is
        // reported by font name and, under lu(), given a new l6u.lt built from the CID font and
        // filled with these codes.
        int[] codes = l22u.lI(cidSetStream);
        if (fontDictionaryIndirect.l0h().l1t() == null) {
            lI("Error", "6.3.5", null, null, l10l.lI("CIDSet is missing or incomplete for font '{0}'",
                    new Object[]{com.belvovio.editor.internal.c.a.pd.internal.l6y.lc.lj().lI(fontDictionaryIndirect.lh())}), true);

            if (!lu()) {
                return;
            }
            com.belvovio.editor.internal.c.a.pd.internal.l6u.lj fontProgram = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(
                    fontDictionaryIndirect.lh(),
                    com.belvovio.editor.internal.c.a.pd.internal.l6u.lj.class);

            fontDictionaryIndirect.l0h().lI(new com.belvovio.editor.internal.c.a.pd.internal.l6u.lt(fontProgram));
            fontDictionaryIndirect.l0h().l1t().lI(codes);
        } else if (!fontDictionaryIndirect.l0h().l1t().lf(codes)) {
            lI("Error", "6.3.5", null, null,
                    l10l.lI("CIDSet is missing or incomplete for font '{0}'",
                            new Object[]{Integer.valueOf(fontDictionaryIndirect.l3y())}), true);

            if (!lu()) {
                return;
            }
            fontDictionaryIndirect.l0h().l1t().lI(codes);
        }
    }

    private void collectPageFonts(FontCollection fonts, Page page) {
        if (fonts == null) {
            return;
        }
        int count = fonts.size();
        // Fonts are read one-based, hence i + 1. Only fonts whose getFontStatus is 0 are
        // registered. Non-embedded and special-name fonts are left to the content scan, which
        // replaces them before registering.
        for (int i = 0; i < count; i++) {
            Font font = fonts.get_Item(i + 1);

            if (font != null && font.getIPdfFont() != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y currentFont = font.getIPdfFont();
                if (getFontStatus(currentFont) == 0) {
                    if (!l0if_2.containsKey(currentFont.l3y())) {
                        l0if_2.set_Item(currentFont.l3y(),
                                new com.belvovio.editor.internal.c.a.pd.internal.l10t.lI(currentFont,
                                        l0l_2, page.getNumber()));
                    } else {
                        // Here the page number is appended without the duplicate test the content
                        // scan uses, so a font listed twice in the resources adds the page twice.
                        l0if_2.get_Item(currentFont.l3y()).lI(page.getNumber());
                    }
                }
            }
        }
    }

    private void processPageFonts(Page page, com.belvovio.editor.internal.c.a.pd.internal.l10t.lj errorLog) {
        // A page without resources is skipped entirely. Neither its fonts nor its text are
        // collected.
        if (page == null || page.getResources() == null) {
            return;
        }

        collectPageFonts(page.getResources().getFonts(), page);

        // The content is processed without rotation
        int savedRotate = page.getRotate();

        if (page.getRotate() != 0) {
            page.setRotate(0);
        }

        lI(page, page.getContents(), page.getResources(), page.getNumber(), errorLog);

        page.setRotate(savedRotate);
    }

    private short getFontStatus(com.belvovio.editor.internal.c.a.pd.internal.l6u.l0y currentFont) {
        // l1if() is tested first, so a font matching both tests gets status 1. collectPageFonts
        // registers only status 0.
        if (currentFont.l1if()) {
            return 1;
        }

        if (isHelveticaNeueFont(currentFont)) {
            return 2;
        }

        return 0;
    }

    private void collectTextFromOperatorsList(com.belvovio.editor.internal.c.a.pd.internal.l6n.ld text) {
        String textFromOperators = "";
        // Performs the same concatenation as collectTextFromOperators, but without checking that
        // the source is a TextShowOperator.
        Iterator iterator = text.lh().lf().getCommand().iterator();
        while (iterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.l4t.l0l op = (com.belvovio.editor.internal.c.a.pd.internal.l4t.l0l) iterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t directValue = (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) op.lb();
            if (directValue.l4u()) {
                for (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t value : directValue.l5p()) {
                    if (value.l4j()) {
                        textFromOperators = l10l.lI(textFromOperators,
                                com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(value, l2l.class).lt());
                    }
                }
                continue;
            }
            if (directValue.l4j()) {
                textFromOperators = l10l.lI(textFromOperators,
                        ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) op.lb()).l5l().lt());
            }
        }

        text.l0l().lI(textFromOperators);
        text.l0l().lf(textFromOperators);
    }

    private void checkTrailer() {
        lj_3.l0t("trailer");
        // An encrypted document gets a 6.1.3 Error and, under lu(), is decrypted before the
        // trailer dictionaries are read.
        if (lu_3.isEncrypted()) {
            lI("Error", "6.1.3", null, null, "The trailer dictionary contains 'Encrypt'", true);

            if (lu()) {
                lu_3.decrypt();
            }
        }

        // 6.1.3
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t trailers = le().ly();
        Iterator iterator = trailers.iterator();
        // Every trailer dictionary from le().ly() is checked. Each one missing the identifier
        // entry is reported, and under lu() it is passed to l12n.lf.lI.
        while (iterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict =
                    ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0u) iterator.next()).lk();
            if (dict.lf("") == null) {
                lI("Error", "6.1.3", null, null, "The trailer dictionary does not contain 'ID'", true);
                if (lu()) {
                    com.belvovio.editor.internal.c.a.pd.internal.l12n.lf.lI(dict);
                }
            }
        }

        // The first and last IDs of a linearized file shall be the same
        if (ld_3.lk() && trailers.size() == 2) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict01 =
                    ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0u) trailers.get_Item(0)).lk();
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict02 =
                    ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0u) trailers.get_Item(1)).lk();

            if (dict01.lf("") != null && dict02.lf("") != null) {
                for (int i01 = 0; i01 <= 1; i01++) {
                    if (!l10l.lb(((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) dict01
                                    .lf("").l5p().ly().get_Item(i01)).toString(),
                            ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) dict02
                                    .lf("").l5p().ly().get_Item(i01)).toString())) {
                        lI("Error", "6.1.3", null, null, "First and last IDs different for linearized", true);
                        break;
                    }
                }
            }
        }
        lj_3.lk();
    }

    private void checkHeader(com.belvovio.editor.internal.c.a.pd.internal.l7v.lk header) {
        lj_3.l0t("Header");

        String head = header.toString();
        // Under lu(), the header text is replaced by l10l.lj(head). The version trim below runs
        // whether or not lu() is true.
        if (lu()) {
            header.lI(l10l.lj(head));
        }

        char sym = l2j.lf(".");
        // If the second-to-last character is not '.', the header keeps l10l.lj(head, '.') + 2
        // characters. If that value is the dot's index, "%PDF-1.45" with its dot at index 6 keeps
        // 8 characters, giving "%PDF-1.4".
        if (head.length() > 2 && head.charAt(head.length() - 2) != sym) {
            header.lI(l10l.lf(head, 0, l10l.lj(head, sym) + 2));
        }

        // The first byte read from the header's stream must be '%'. It is converted with the same
        // l67v.lh.lt() provider used for the other text conversions.
        if (l2j.lf(Integer.valueOf(header.l4if().readByte()),
                com.belvovio.editor.internal.c.a.pd.internal.l67v.lh.lt()) != '%') {
            lI("Error", "6.1.2", null, null, "Document does not start with '%'", true);
        }

        lj_3.lk();
    }

    // 6.1.8 Each object header consists of the object number, the generation number and the "obj"
    // keyword separated by single white-space characters.
    private void checkObjectHeader(com.belvovio.editor.internal.c.a.pd.internal.l10l.l0u writer,
                                   com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if obj) {
        // check that the object has been written
        if (obj.l3h().lI() != 0L) {
            // Objects whose position from l3h().lI() is 0 are skipped. Reading starts one byte
            // before that position and takes the two numbers' digit counts plus 3 bytes. For
            // object 12, generation 0, that is 2 + 1 + 3 = 6 bytes, such as "\n12 0 ".
            int numOfBytes = l6u.lf(obj.l3y()).length() + l6u.lf(obj.l3n()).length() + 3;
            byte[] objBytes = new byte[numOfBytes];
            writer.lI(objBytes, l2j.lh(Long.valueOf(obj.l3h().lI() - 1L)), 0, numOfBytes);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j objectArray =
                    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j(objBytes);

            try {
                String readFromObj = new l2h(objectArray).lk();

                // If the decoded text fails the l10l.lf test against the object number, the object
                // gets no 6.1.8 reports.
                if (!l10l.lf(readFromObj, l6u.lf(obj.l3y()))) {
                    return;
                }
                if (readFromObj.charAt(0) != '\r' && readFromObj.charAt(0) != '\n') {
                    lI("Error", "6.1.8", l6u.lf(obj.l3y()), null, "Object number not followed by EOL marker", true);
                }

                // In the example "\n12 0 ", index 2 + 1 = 3 must hold the separator after the
                // number, and index 2 + 1 + 2 = 5 the one after the generation. The length guard
                // first makes sure index 5 exists.
                if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.l1y.l0v(
                        readFromObj.charAt(l6u.lf(obj.l3y()).length() + 1))) {
                    lI("Error", "6.1.8", l6u.lf(obj.l3y()), null,
                            "Object number and generation number not separated by single white-space", true);
                }

                if (readFromObj.length() > String.valueOf(obj.l3y()).length() + String.valueOf(obj.l3n()).length() + 2
                        && !com.belvovio.editor.internal.c.a.pd.internal.ms.System.l1y.l0v(
                        readFromObj.charAt(l6u.lf(obj.l3y()).length() + l6u.lf(obj.l3n()).length() + 2))) {
                    lI("Error", "6.1.8", l6u.lf(obj.l3y()), null,
                            "Generation number and generation number not separated by single white-space", true);
                }
            } finally {
                // The byte buffer is disposed in finally, so it is released on every path out of
                // the try block.
                objectArray.dispose();
            }
        }
    }

    private boolean isLzwOrJpxFilter(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t basic) {
        String value = basic.toString();
        return "LZWDecode".equals(value) || "JPXDecode".equals(value);
    }

    private boolean hasLzwFilter(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t filter) {
        // An array filter matches when any of its elements is LZWDecode or JPXDecode. A single
        // name is tested directly.
        if (filter.l4u()) {
            // Check whether any filter in the array is LZW or JPX
            Iterator iterator = filter.l5p().ly().iterator();
            while (iterator.hasNext()) {
                if (isLzwOrJpxFilter((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) iterator.next())) {
                    return true;
                }
            }
            return false;
        }
        return isLzwOrJpxFilter(filter);
    }

    private void checkStreamDictionary(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if objectSource) {
        // if not stream do nothing
        if (!com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(objectSource.l3u(),
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l2if.class)) {
            return;
        }
        com.belvovio.editor.internal.c.a.pd.internal.l7v.le stream =
                (com.belvovio.editor.internal.c.a.pd.internal.l7v.le) objectSource.l3u();
        com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dict = objectSource.l5v();

        new l2h(stream.l4if());

        // check if length is valid
        if (stream.lf("Length") != null
                && l2j.lu(com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(Double.valueOf(((l1u) stream.lf("Length")).lk())),
                com.belvovio.editor.internal.c.a.pd.internal.l67v.lh.lt()) != stream.l1v().lt()) {
            lI("Error", "6.1.7", l6u.lf(objectSource.l3y()),
                    null, "Device specific color space used in path but no OutputIntent", true);
        }

        // 6.1.10 The LZW filter is prohibited
        com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t filter = dict.lf("Filter");
        // Under lu(), the inherited lI(stream data, dictionary) is called before the 6.1.10 Error.
        // The Error is given whether or not the stream was handled.
        if (filter != null && hasLzwFilter(filter)) {
            if (lu()) {
                lI(stream.l1v(), dict);
            }

            lI("Error", "6.1.10", l6u.lf(objectSource.l3y()), null, "The LZWDecode filter is prohibited", true);
        }

        // 6.1.7
        for (String s : streamDictKeys) {
            if (dict.lf(s) != null) {
                lI("Error", "6.1.7", Integer.toString(objectSource.l3y()), null,
                        l10l.lI("The stream dictionary contains '{0}' key", new Object[]{s}), true);
            }
        }

        // Each dictionary-valued entry of the Resources sub-dictionary goes through the inherited
        // lI with this object's number and 0. Entries that are not dictionaries are skipped.
        if (dict.lf("Resources") != null && dict.lf("Resources").l5v().lf("") != null) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh subdict = dict.lf("Resources").l5v().lf("").l5v();

            Iterator iterator = subdict.l1h().iterator();
            while (iterator.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh entryDict = subdict.lf((String) iterator.next()).l5v();
                if (entryDict == null) {
                    continue;
                }

                lI(entryDict, l6u.lf(objectSource.l3y()), 0);
            }
        }
    }

    /**
     * Converts a point whose coordinates exceed the implementation limit.
     *
     * @param point
     * @return the converted point, or null if no conversion is needed
     */
    private Point clampPoint(Point point) {
        // The test is strictly greater, so a coordinate at exactly 32767.0 is kept. When either
        // test passes, both coordinates are converted with lb.lb(..., 14). The null return tells
        // callers that nothing changed.
        if (l13p.lI(point.getX()) > 32767.0 || l13p.lI(point.getY()) > 32767.0) {
            return new Point(
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(point.getX(), 14),
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(point.getY(), 14));
        }

        return null;
    }

    /**
     * @param op
     * @return the replacement path operator, or null if none is needed
     */
    private Operator clampOperator(Operator op) {
        // LineTo and MoveTo yield a new operator only when their single point changed. A CurveTo
        // is rebuilt from all three points as soon as any one of them changed.
        if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(op, LineTo.class)) {
            Point p = new Point(
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(op, LineTo.class).getX(),
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(op, LineTo.class).getY());
            p = clampPoint(p);
            if (p != null) {
                return new LineTo(p.getX(), p.getY());
            }
        }

        if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(op, MoveTo.class)) {
            Point p = new Point(
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(op, MoveTo.class).getX(),
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(op, MoveTo.class).getY());
            p = clampPoint(p);
            if (p != null) {
                return new MoveTo(p.getX(), p.getY());
            }
        }

        if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(op, CurveTo.class)) {
            boolean pointsAreValid = true;

            Point[] points = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(op, CurveTo.class).getPoints();

            for (int i = 0; i < points.length; i++) {
                Point result = clampPoint(points[i]);
                if (result != null) {
                    // Replaced points are written back into the array from getPoints(). Unchanged
                    // points keep their values, so the rebuilt curve mixes original and converted
                    // coordinates.
                    points[i] = result;
                    pointsAreValid = false;
                }
            }

            if (!pointsAreValid) {
                return new CurveTo(points[0].getX(), points[0].getY(),
                        points[1].getX(), points[1].getY(), points[2].getX(),
                        points[2].getY());
            }
        }
        return null;
    }

    /**
     * Checks for prohibited actions in the specified dictionary.
     *
     * @param dictionary The dictionary to check.
     * @return true if the dictionary describes a prohibited action
     */
    private boolean hasProhibitedAction(com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dictionary) {
        // There isn't any action
        if (dictionary.lf("") == null) {
            return false;
        }

        for (String action : prohibitedActions) {
            if (l10l.lb(dictionary.lf("").toString(), action)) {
                return true;
            }
        }

        return false;
    }

    private Document loadEmbeddedDocument(FileSpecification spec) {
        Document doc = null;
        try {
            // A null spec or a spec without contents gives null. So does any RuntimeException
            // while opening it, which the caller treats as a file to delete.
            if (spec != null && spec.getContentsInternal() != null) {
                doc = new Document(spec.getContentsInternal());
            }
        } catch (RuntimeException innerException) {
            doc = null;
        }

        return doc;
    }

    //Checks ZUGFeRD compliance invoice
    private void checkZugferd() {
        String invoiceFileName = null;
        // Without attachments, the method throws unless lf_3 is true. With lf_3 true it clears
        // lb_3 and gives an Error instead. Otherwise the first attachment is forced to text/xml
        // with the Alternative relationship, and its name is kept for the metadata.
        if (lu_3.getEmbeddedFiles().size() < 1) {
            if (!lf_3) {
                throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.lh(
                        "ZUGFeRD Document must contain XML attachment");
            }
            lb_3 = false;
            lI("Error", "", null, null, "ZUGFeRD document must contain attachment", false);
        } else {
            lu_3.getEmbeddedFiles().get_Item(1).setMIMEType("text/xml");
            lu_3.getEmbeddedFiles().get_Item(1).setAFRelationship(AFRelationship.Alternative);
            invoiceFileName = lu_3.getEmbeddedFiles().get_Item(1).getName();
        }

        // A missing extension schema clears lb_3 and is reported when lf_3 is true. Otherwise a
        // schema with four Text properties is built and added. With lf_3 true and the schema
        // present, three of its properties are checked, and the file name must name an existing
        // attachment.
        if (!lu_3.getMetadata().getExtensionFields_Internal().containsKey("")) {
            if (lf_3) {
                lb_3 = false;
                lI("Error", "", null, null, "ZUGFeRD XMP metadata missing", true);
            } else {
                XmpPdfAExtensionSchemaDescription zugferdSchemaDescription = new XmpPdfAExtensionSchemaDescription(
                        "",
                        "urn:factur-x:pdfa:CrossIndustryDocument:invoice:1p0#",
                        ""
                );
                XmpPdfAExtensionSchema zugferdSchema = new XmpPdfAExtensionSchema(
                        zugferdSchemaDescription
                );
                XmpPdfAExtensionProperty prop2 = new XmpPdfAExtensionProperty(
                        "DocumentFileName",
                        "",
                        "Text",
                        1,
                        "Name of the embedded XML invoice file"
                );
                XmpPdfAExtensionProperty prop3 = new XmpPdfAExtensionProperty(
                        "DocumentType",
                        "",
                        "Text",
                        1,
                        "Document type"
                );
                XmpPdfAExtensionProperty prop4 = new XmpPdfAExtensionProperty(
                        "Version",
                        "",
                        "Text",
                        1,
                        "The actual version of the ZUGFeRD data"
                );
                XmpPdfAExtensionProperty prop5 = new XmpPdfAExtensionProperty(
                        "ConformanceLevel",
                        "",
                        "Text",
                        1,
                        "The conformance level of the ZUGFeRD data"
                );
                zugferdSchema.add(prop2);
                zugferdSchema.add(prop3);
                zugferdSchema.add(prop4);
                zugferdSchema.add(prop5);

                lu_3.getMetadata().getExtensionFields_Internal().addItem("", zugferdSchema);
            }
        } else if (lf_3) {
            lu_3.getMetadata().registerNamespaceUri("", "urn:factur-x:pdfa:CrossIndustryDocument:invoice:1p0#");

            if (((XmpPdfAExtensionSchema) lu_3.getMetadata().getExtensionFields()
                    .get("")).getProperty("DocumentFileName") == null) {
                lI("Error", "", null, null, "ZUGFeRD XMP metadata missing: zf:DocumentFileName", true);
            } else {
                String documentFileName = lu_3.getMetadata().get_Item("zf:DocumentFileName").toStringValue();
                if (lu_3.getEmbeddedFiles().findByName(documentFileName) == null) {
                    lI("Error", "", null, null, "ZUGFeRD XMP metadata missing: zf:DocumentFileName", true);
                }
            }

            if (((XmpPdfAExtensionSchema) lu_3.getMetadata().getExtensionFields()
                    .get("")).getProperty("DocumentType") == null) {
                lI("Error", "", null, null, "ZUGFeRD XMP metadata missing: zf:DocumentType", true);
            }

            if (((XmpPdfAExtensionSchema) lu_3.getMetadata().getExtensionFields()
                    .get("")).getProperty("Version") == null) {
                lI("Error", "", null, null, "ZUGFeRD XMP metadata missing: zf:Version", true);
            }
        }
        // These writes run on every path. With lf_3 true and no attachment, invoiceFileName is
        // still null when it is stored as the file name.
        lu_3.getMetadata().registerNamespaceUri("", "urn:factur-x:pdfa:CrossIndustryDocument:invoice:1p0#");
        lu_3.getMetadata().set_Item("zf:DocumentFileName", new XmpValue(invoiceFileName));
        lu_3.getMetadata().set_Item("zf:DocumentType", new XmpValue("INVOICE"));
        lu_3.getMetadata().set_Item("zf:ConformanceLevel", new XmpValue("EXTENDED"));
        lu_3.getMetadata().set_Item("zf:Version", new XmpValue("1.0"));
    }

    private void checkObjects() {
        lj_3.l0t("objects");
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                xObjects = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                actions = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                forms = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                javaScripts = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                embeddedFiles = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

        // Every xref item is resolved. An item that throws while being read is passed to
        // ld_3.l6if().lf and skipped. Items without an object or without a dictionary are skipped
        // before any check.
        Iterator iterator = lh().lf().iterator();
        while (iterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.l2u.lf item = (com.belvovio.editor.internal.c.a.pd.internal.l2u.lf) iterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if currentObject;

            try {
                //get object by xref item
                currentObject = ld_3.l6if().lI(item);
            } catch (RuntimeException ex) {
                // An unreadable object is removed
                log.log(Level.INFO, "Exception occur", ex);
                ld_3.l6if().lf(item);
                continue;
            }

            if (currentObject == null) {
                continue;
            }
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dictionary = currentObject.l5v();

            if (dictionary == null) {
                continue;
            }

            // The classification is exclusive and ordered. An object holding a prohibited action
            // is filed as an action even if it is also an XObject, and the later tests are never
            // made for it.
            if (hasProhibitedAction(dictionary)) {
                actions.addItem(currentObject);
            } else if (dictionary.lf("Type") != null && "XObject".equals(dictionary.lf("Type").toString())) {
                xObjects.addItem(currentObject);
            } else if (dictionary.lf("EmbeddedFiles") != null) {
                embeddedFiles.addItem(currentObject);
            } else if (dictionary.lf("JavaScript") != null) {
                javaScripts.addItem(currentObject);
            } else if ((dictionary.lf("") != null || dictionary.lf("AA") != null)
                    && dictionary.lf("Type") != null
                    && dictionary.lf("Subtype") != null
                    && "Annot".equals(dictionary.lf("Type").toString())
                    && ("Widget".equals(dictionary.lf("Subtype").toString())
                    || "Field".equals(dictionary.lf("Subtype").toString()))) {
                // 6.9
                forms.addItem(currentObject);
            }

            // Every object that has a dictionary also gets the stream checks and, unless
            // InternalHelper.lf(lu_3) is true, the object header check.
            checkStreamDictionary(currentObject);
            if (!InternalHelper.lf(lu_3)) {
                checkObjectHeader(le(), currentObject);
            }
        }
        lj_3.lk();

        checkXObjects(xObjects);

        checkActions(actions);

        // PDF/A-3A, 3B and ZUGFeRD with attachments take the last branch. PDF/A-2A or 2B with
        // attachments keep only loadable PDF files. Every other case checks the name trees. For
        // example, PDF_A_3B without attachments ends up in the name-tree checks.
        if (lh_2 != PdfFormat.PDF_A_3A && lh_2 != PdfFormat.PDF_A_3B && lh_2 != PdfFormat.ZUGFeRD
                || lu_3.getEmbeddedFiles().size() <= 0) {
            if (lh_2 != PdfFormat.PDF_A_2A && lh_2 != PdfFormat.PDF_A_2B || lu_3.getEmbeddedFiles().size() <= 0) {
                if (ld_3.lI().lI(false) != null) {
                    checkNamesTree(ld_3.ld(), ld_3.lI().lk().lh(), "EmbeddedFiles", embeddedFiles);
                    checkNamesTree(ld_3.ld(), ld_3.lI().lk().lt(), "JavaScript", javaScripts);
                }
            } else {
                // For PDF/A-2 only embedded PDF files are kept, converted when needed
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t namesToRemove =
                        new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

                for (String name : lu_3.getEmbeddedFiles().getKeys()) {
                    FileSpecification fileSpecification = lu_3.getEmbeddedFiles().get_Item(name);
                    Document internalDocument = null;
                    if (l10l.lb(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0u(fileSpecification.getUnicodeName())
                            .l0if(), ".pdf", (short) 3) == 0) {
                        // A PDF attachment is converted only when it loads, fails validation, and
                        // convertInternal succeeds. The saved result, rewound to position 0,
                        // replaces the attachment's contents.
                        internalDocument = loadEmbeddedDocument(fileSpecification);

                        if (internalDocument != null
                                && !internalDocument.validate(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j()
                                .toOutputStream(), lh_2)
                                && internalDocument.convertInternal(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j(),
                                lh_2, 0)) {
                            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j convertedStream =
                                    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                            internalDocument.save(convertedStream);
                            convertedStream.setPosition(0L);
                            fileSpecification.setContents(convertedStream.toInputStream());
                        }
                    }

                    if (internalDocument == null) {
                        // Not a PDF file or a PDF file that cannot be loaded
                        namesToRemove.addItem(name);
                    }
                }

                // Names are gathered during the walk over getKeys() and deleted afterwards, so the
                // collection is not changed while it is being walked.
                Iterator removeIterator = namesToRemove.iterator();
                while (removeIterator.hasNext()) {
                    String name = (String) removeIterator.next();
                    lu_3.getEmbeddedFiles().deleteByKey(name);
                }
            }
        } else if (lu()) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0n newEmbeddedFilesDictionary =
                    new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0n(lu_3.getEngineDoc().lf());

            // Each attachment gets a MIME type and AFRelationship matching the target format, and
            // a Unicode name copied from its plain name when missing. Each is then added to a new
            // dictionary that replaces the catalog's entry.
            InternalHelper.lI(lu_3.getEmbeddedFiles());
            Iterator specIterator = lu_3.getEmbeddedFiles().iterator();
            while (specIterator.hasNext()) {
                FileSpecification spec = (FileSpecification) specIterator.next();
                if (lh_2 != PdfFormat.ZUGFeRD) {
                    spec.setMIMEType("application/pdf");
                    spec.getEngineDict()
                            .lI("AFRelationship",
                                    new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1v("Unspecified"));
                } else {
                    spec.setMIMEType("text/xml");
                    spec.getEngineDict()
                            .lI("AFRelationship",
                                    new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1v("Alternative"));
                }
                if (spec.getUnicodeName() == null) {
                    spec.setUnicodeName(spec.getName());
                }
                newEmbeddedFilesDictionary.lI((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) spec.getEngineObj());
            }

            lu_3.getEngineDoc().lf().l5v().lf("", newEmbeddedFilesDictionary);
        }

        // Page resources are checked after all objects. The ZUGFeRD rules come last, so they see
        // the attachments as they are after this method's own changes.
        checkPageResources();

        if (lh_2 == PdfFormat.ZUGFeRD) {
            checkZugferd();
        }
    }

    private void checkTransparencyGroups() {
        for (int i = 0; i <= ld_3.ld().lh().lf(); i++) {
            l1v dictionary = (l1v) ld_3.ld().lI(i);
            if (dictionary != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh pageDict = dictionary.l5v();
                // In PDF/A-1 the Group entry must not exist
                if (pageDict != null && pageDict.lt("Group")) {
                    if (lu() && lk() && pageDict.lt("Group")) {
                        pageDict.lb("Group");
                    }

                    lI("Error", "6.4", null, l6u.lf(i),
                            l10l.lI("The transparency is prohibited ('{0}' key)", new Object[]{"Group"}), lk());
                }
            }
        }
    }

    private void checkXObjects(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                                       xObjects) {
        lj_3.l0t("xObjects");
        Iterator iterator = xObjects.iterator();
        while (iterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if currentObj =
                    (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if) iterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dictionary = currentObj.l5v();

            // Image XObjects have Interpolate set to false when it was true, and have the
            // imageKeys entries reported (and removed under lu()). Non-image XObjects get the
            // 6.2.5 key reports instead.
            if (dictionary.lf("Subtype") != null && "Image".equals(dictionary.lf("Subtype").l5t().lt())) {
                // The image interpolation is prohibited
                if (dictionary.lf("Interpolate") != null && dictionary.lf("Interpolate").l5j().lf()) {
                    lI("Error", "6.2.4", l6u.lf(currentObj.l3f().l3y()), null,
                            "The image interpolation is prohibited", true);

                    dictionary.lf("Interpolate").l5j().lI(false);
                }

                for (int i = 0; i < imageKeys.length; i++) {
                    if (dictionary.lf(imageKeys[i]) != null) {
                        if (lu()) {
                            dictionary.lb(imageKeys[i]);
                        }
                        lI("Error", "6.2.4", l6u.lf(currentObj.l3f().l3y()), null,
                                l10l.lI("The key '{0}' is prohibited for image", new Object[]{imageKeys[i]}), true);
                    }
                }
            } else {
                for (int j = 0; j < xObjectKeys.length; j++) {
                    if (dictionary.lf(streamDictKeys[j]) != null) {
                        lI("Error", "6.2.5", l6u.lf(currentObj.l3y()), null,
                                l10l.lI("The xObject dictionary contains '{0}' key", new Object[]{xObjectKeys[j]}), true);
                    }
                }
            }

            // A Ref entry is only reported under 6.2.6. It is never removed.
            if (dictionary.lf("Ref") != null) {
                lI("Error", "6.2.6", l6u.lf(currentObj.l3y()), null, "The reference xObjects is prohibited", true);
            }

            // Two entries of the first dictionary inside Resources are reported under 6.2.8. The
            // second is accepted only when its value is the name Default.
            if (dictionary.lf("Resources") != null && dictionary.lf("Resources").l5v().lf("") != null) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh subdict =
                        dictionary.lf("Resources").l5v().lf("").l5v();

                if (subdict.lf("") != null) {
                    lI("Error", "6.2.8", l6u.lf(currentObj.l3y()), null,
                            "The TR attribute is prohibited for ExtGState dictionary", true);
                }

                if (subdict.lf("") != null && !"Default".equals(subdict.lf("").l5t().lt())) {
                    lI("Error", "6.2.8", l6u.lf(currentObj.l3y()), null,
                            "The TR2 attribute have value other than 'Default'", true);
                }
            }
        }

        lj_3.lk();
    }

    private void checkPageResources() {
        // For each page, one-based, every dictionary-valued entry of the resource sub-dictionary
        // goes through the inherited lI with a null object number and the page number.
        // checkStreamDictionary passes the reverse pair.
        for (int i = 1; i <= ld_3.ld().lh().lf(); i++) {
            Page page = lu_3.getPages().getUnrestricted(i);
            if (page.getResources() != null && InternalHelper.lt(page.getResources()) != null
                    && InternalHelper.lt(page.getResources()).lt("")) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh subdict =
                        InternalHelper.lt(page.getResources()).lf("").l5v();
                Iterator iterator = subdict.l1h().iterator();
                while (iterator.hasNext()) {
                    com.belvovio.editor.internal.c.a.pd.internal.l7v.lh entryDict = subdict.lf((String) iterator.next()).l5v();
                    if (entryDict == null) {
                        continue;
                    }

                    lI(entryDict, null, i);
                }
            }
        }
    }

    private void checkActions(
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if>
                    actions) {
        lj_3.l0t("actions");
        Iterator iterator = actions.iterator();
        while (iterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if currentObject =
                    (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0if) iterator.next();
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dictionary = currentObject.l5v();

            // The target is read as a string from the action dictionary. A match with a navigation
            // action clears it to null, which exempts the action.
            String target;

            if ("Named".equals(dictionary.lf("").toString()) && dictionary.lf("") != null) {
                target = dictionary.lf("").toString();
            } else {
                target = dictionary.lf("").toString();
            }

            // Navigation actions are permitted
            for (String navigationAction : navigationActions) {
                if (l10l.lb(navigationAction, target)) {
                    target = null;
                    break;
                }
            }

            // A non-exempt action is reported under 6.6.1 with lk() as the last argument. When
            // lk() is true the whole object is passed to lh().lj.
            if (target != null) {
                lI("Error", "6.6.1", l6u.lf(currentObject.l3y()), null,
                        l10l.lI("The actions '{0}' is prohibited", new Object[]{target}), lk());

                if (lk()) {
                    lh().lj(currentObject);
                }
            }
        }

        lj_3.lk();
    }

    private void collectReferencedObjects(com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t referenced,
                                          com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> set) {
        // Only indirect values are recorded in the visited set, keyed by l3y() and marked 1. A
        // second visit of the same object returns at once, which stops cycles in the structure
        // tree. Direct values are always descended into.
        if (referenced.l5h() != null) {
            if (set.containsKey(referenced.l5h().l3y())) {
                return;
            }
            set.set_Item(referenced.l5h().l3y(), 1);
        }

        if (referenced.l5v() != null) {
            collectReferencedDictionary(referenced.l5v(), set);
        }

        if (referenced.l5p() != null) {
            collectReferencedArray(referenced.l5p(), set);
        }
    }

    private void collectReferencedDictionary(
            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh obj,
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> set) {
        // Take a copy of the keys, since the dictionary may be modified
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t keys =
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

        Iterator iterator = obj.l1h().iterator();
        while (iterator.hasNext()) {
            keys.addItem((String) iterator.next());
        }

        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            collectReferencedObjects(obj.lf((String) keyIterator.next()), set);
        }

        // Lang is normalized on every dictionary reached. A string value becomes an l1v built from
        // l5l().lu(), a name value an l1v built from its text, and any other kind of value is
        // removed.
        if (obj.lt("Lang")) {
            String content = null;

            if (obj.lf("Lang").l5l() != null) {
                content = obj.lf("Lang").l5l().lu();
            } else if (obj.lf("Lang").l5t() != null) {
                content = obj.lf("Lang").l5t().toString();
            }
            if (content != null) {
                obj.lI("Lang", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1v(content));
            } else {
                obj.lb("Lang");
            }
        }
    }

    private void collectReferencedArray(com.belvovio.editor.internal.c.a.pd.internal.l7v.lb structArray,
                                        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> set) {
        for (com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t object : structArray) {
            collectReferencedObjects(object, set);
        }
    }

    private void collectStructTree() {
        // recursively record referenced objects beginning from the StructTreeRoot
        if (ld_3.lI().l5v().lt("StructTreeRoot") && ld_3.lI().l5v().lf("StructTreeRoot").l5v() != null) {
            // The visited set is local and dropped afterwards. The lasting effect of this walk is
            // the Lang rewriting done in collectReferencedDictionary.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Integer> currentList =
                    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();

            collectReferencedDictionary(ld_3.lI().l5v().lf("StructTreeRoot").l5v(), currentList);
        }
    }

    private void checkStructTreeRoot() {
        //6.8.3.3 The Catalog shall have a StructTreeRoot entry.
        if (!ld_3.lI().lf().lt("StructTreeRoot")) {
            lI("Error", "6.8.3.3", null, null,
                    "Catalog shall have struct tree root entry", true);

            if (lu()) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.l1l structTreeRoot =
                        new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1l(ld_3.lI());

                ld_3.lI().l5v().lf("StructTreeRoot", structTreeRoot);
            }
        }

        //6.8.2.2 The document catalog shall contain a mark information dictionary
        //with the Marked entry set to true.
        com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t markInfo = ld_3.lI().lf().lj("MarkInfo");

        // A MarkInfo dictionary without Marked, or with a value other than "true" after l10l.lu,
        // is reported and, under lu(), given Marked = true.
        if (markInfo != null && markInfo.l5v() != null) {
            if (markInfo.l5v().lj("Marked") == null) {
                lI("Error", "6.8.2.2", null, null, "Catalog MarkInfo shall have Marked entry", true);

                if (lu()) {
                    markInfo.l5v().lI("Marked", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(true));
                }
            } else if (!"true".equals(l10l.lu(markInfo.l5v().lj("Marked").toString()))) {
                lI("Error", "6.8.2.2", null, null, "Catalog MarkInfo entry shall have Marked = true", true);

                if (lu()) {
                    markInfo.l5v().lI("Marked", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(true));
                }
            }
        } else {
            // A MarkInfo that is not a dictionary but reads "true" after l10l.lu passes without a
            // report. Any other value is reported, and under lu() a new dictionary with Marked =
            // true takes its place.
            if (markInfo != null && "true".equals(l10l.lu(markInfo.toString()))) {
                return;
            }
            lI("Error", "6.8.2.2", null, null, "Catalog shall have MarkInfo entry", true);
            if (lu()) {
                com.belvovio.editor.internal.c.a.pd.internal.l7v.lh dictionary =
                        new com.belvovio.editor.internal.c.a.pd.internal.l7v.l1l(ld_3.lI());

                dictionary.lf("Marked", new com.belvovio.editor.internal.c.a.pd.internal.l7v.l0k(true));
                ld_3.lI().lf().lf("MarkInfo", dictionary);
            }
        }
    }

    private void checkOCProperties() {
        com.belvovio.editor.internal.c.a.pd.internal.l7v.lh catalog = ld_3.lI().l5v();
        // OCProperties is reported under 6.1.13 and removed only when lu() is true.
        if (catalog.lt("OCProperties")) {
            lI("Error", "6.1.13", null, null, "The catalog entry OCProperties is prohibited", true);

            if (lu()) {
                catalog.lb("OCProperties");
            }
        }
    }

    @Override
    protected boolean lI(OperatorCollection operators) {
        // Operators are visited one-based. The CMYK-to-RGB replacement runs before the coordinate
        // clamp, so the clamp reads the operator now stored at that index. The method always
        // returns false.
        for (int i = 1; i <= operators.size(); i++) {
            clampOperatorAt(operators, i);

            Operator newOp = clampOperator(operators.get_Item(i));
            if (newOp != null) {
                operators.set_Item(i, newOp);
            }
        }

        return false;
    }

    @Override
    public boolean lI(l46v report, PdfFormat format, IDocument doc, boolean convert, int resultDocObjectCount) {
        // The report, format, document and flags go straight to the base class. The result is
        // whatever super.l0t() returns afterwards.
        super.lI(report, format, doc, convert, resultDocObjectCount);

        return super.l0t();
    }

    @Override
    public boolean lI(PdfFormatConversionOptions options) {
        // The options go straight to the base class, and the result comes from super.l0t().
        super.lI(options);

        return super.l0t();
    }

    /**
     * @param f
     * @return the PDF/A name of the format
     */
    private String buildPdfaName(PdfFormat f) {
        // Joins "PDF/A", the converted '-' character, ld(f) and lf(f). If ld returns "2" and lf
        // returns "b", the name is "PDF/A-2b".
        return l10l.lI(new Object[]{"PDF/A",
                com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(Character.valueOf('-')),
                ld(f),
                lf(f)});
    }

    @Override
    protected String lI(PdfFormat format) {
        return buildPdfaName(format);
    }

    @Override
    protected boolean lf() {
        lj_3.l0t("Catalog");

        // A signed document is reported with false as the last argument, and lb_3 is returned at
        // once. None of the later checks or repairs run on it.
        PdfFileSignature pdfFileSignature = new PdfFileSignature(lu_3);
        if (pdfFileSignature.containsSignature()) {
            lI("Error", "Clause", null, null, "Can not convert signed file", false);
            return lb_3;
        }

        // When the form's Fields array is non-empty, every field except signature fields under
        // PDF/A-3U is collected. Any collected field leads to a 6.9 Error. Under lu(), PDF/A-3U
        // flattens only those fields, and every other format flattens the whole document.
        if (ld_3.lI().lh() != null && ld_3.lI().lh().lf("Fields") != null
                && ld_3.lI().lh().lf("Fields").l5p().lv() != 0) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t fieldsToRemove =
                    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

            for (Field field : (Iterable<Field>) (Iterable) lu_3.getForm()) {
                // Signature fields are allowed in PDF/A-3U
                if (lh_2 == PdfFormat.PDF_A_3U
                        && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(field, SignatureField.class)) {
                    continue;
                }
                fieldsToRemove.addItem(field);
            }

            if (fieldsToRemove.size() > 0) {
                lI("Error", "6.9", null, null, "Acroform is enabled", lk());
                if (lu()) {
                    if (lh_2 != PdfFormat.PDF_A_3U) {
                        lu_3.flatten();
                    } else {
                        Iterator iterator = fieldsToRemove.iterator();
                        while (iterator.hasNext()) {
                            ((Field) iterator.next()).flatten();
                        }
                    }
                }
            }
        }

        // This engine flag is turned on before the checks. When lI_4 is true, the finally block
        // turns it off and makes the matching lj() call, even if a check throws.
        lu_3.getEngineDoc().lf().l6p().lj().l0v().lI(true);

        try {
            checkOCProperties();

            lj_3.lk();

            // PDF/A-1 formats get the soft-mask step when the options ask for action 1, and the
            // lv() step when lf_3 is false.
            if (lh_2 == PdfFormat.PDF_A_1A || lh_2 == PdfFormat.PDF_A_1B) {
                if (lc_3.getConvertSoftMaskAction() == 1) {
                    l0h();
                }

                if (!lf_3) {
                    lv();
                }
            }

            collectStructTree();
            l0u();

            // Page transparency groups are checked for every format except PDF/A-2B, PDF/A-2A,
            // PDF/A-3B and ZUGFeRD.
            if (lh_2 != PdfFormat.PDF_A_2B
                    && lh_2 != PdfFormat.PDF_A_2A
                    && lh_2 != PdfFormat.PDF_A_3B
                    && lh_2 != PdfFormat.ZUGFeRD) {
                checkTransparencyGroups();
            }

            checkHeader(ld_3.le());

            checkAnnotations(lu_3.getPages());

            checkFonts();

            checkTrailer();

            l0v();

            if (lh_2 == PdfFormat.PDF_A_1A
                    || lh_2 == PdfFormat.PDF_A_2A
                    || lh_2 == PdfFormat.PDF_A_3A
                    || lh_2 == PdfFormat.ZUGFeRD) {
                checkStructTreeRoot();
            }

            if (!InternalHelper.lf(lu_3)) {
                checkMetadata();
            }

            // Transparent images are rasterized, and forms and attachments stripped, only for
            // PDF/A-1 formats and only when lu() is true.
            if (lu() && (lh_2 == PdfFormat.PDF_A_1A || lh_2 == PdfFormat.PDF_A_1B)) {
                rasterizeTransparentImages();
                removeFormsAndEmbeddedFiles();
            }

            if (lh_2 == PdfFormat.PDF_A_3A
                    || lh_2 == PdfFormat.PDF_A_3B
                    || lh_2 == PdfFormat.ZUGFeRD) {
                // For PDF/A-3A, 3B and ZUGFeRD, a version 1.7 converter from l7y.lf.lI is run on
                // the same document, with a report written to a throwaway stream.
                com.belvovio.editor.internal.c.a.pd.internal.l7y.lf.lI(PdfFormat.v_1_7)
                        .lI(new l46v(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j(), null),
                                PdfFormat.v_1_7, lu_3, lf_3, le_3);
            }

            checkObjects();

            // When lu() is false, lb_3 is cleared if the document's format differs from the
            // target, is not version 1.7, and the target is not ZUGFeRD. Validating a 1.4 file
            // against PDF_A_1B clears it; a file already marked PDF_A_1B keeps it.
            if (!lu() && lu_3.getPdfFormat() != PdfFormat.v_1_7 && lh_2 != PdfFormat.ZUGFeRD
                    && lu_3.getPdfFormat() != lh_2) {
                lb_3 = false;
            }
        } finally {
            if (lI_4) {
                lu_3.getEngineDoc().lf().l6p().lj().l0v().lI(false);
                lu_3.getEngineDoc().lf().l6p().lj().l0v().lj();
            }
        }
        return true;
    }

    private boolean removeFormsAndEmbeddedFiles() {
        // One key is removed from every form XObject in every page's resources before all embedded
        // files are deleted. The method always returns true.
        for (Page pdfPage : lu_3.getPages()) {
            for (XForm xform : pdfPage.getResources().getForms()) {
                if (xform.getEngineObj().l5v().lt("")) {
                    xform.getEngineObj().l5v().lb("");
                }
            }
        }

        lu_3.getEmbeddedFiles().delete();

        return true;
    }

    private boolean rasterizeTransparentImages() {
        // Pages with too many images are rendered as a whole
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf renderedPages =
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();

        int pageIndex = 1;
        try {
            for (Page page : lu_3.getPages()) {
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t entries =
                        new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

                ImagePlacementAbsorber absorber = new ImagePlacementAbsorber();
                // InternalHelper.lI prepares the page contents with lt_3 before the absorber
                // collects the placements. Pages over 4095 placements are rendered whole, and
                // their JPEG stream is kept under the one-based page index.
                InternalHelper.lI(page.getContents(), lt_3);
                page.accept(absorber);

                if (absorber.getImagePlacements().size() > maxImagePlacements) {
                    JpegDevice jpegDevice = new JpegDevice();
                    com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j jpegStream =
                            new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();

                    jpegDevice.processInternal(page, jpegStream);
                    renderedPages.addItem(Integer.valueOf(pageIndex), jpegStream);
                } else {
                    int rotation = page.getRotate();
                    boolean resetRotation = false;

                    Iterator iterator = absorber.getImagePlacements().iterator();
                    while (iterator.hasNext()) {
                        ImagePlacement imagePlacement = (ImagePlacement) iterator.next();
                        // Only images that pass InternalHelper.lf are processed. The page rotation
                        // is cleared once, at the first such image, and restored after all of the
                        // page's images.
                        if (InternalHelper.lf(imagePlacement.getImage())) {
                            // The image placements are processed without page rotation
                            if (rotation != 0 && !resetRotation) {
                                page.setRotate(0);
                                resetRotation = true;
                            }

                            com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j pngStream =
                                    new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();

                            try {
                                // The image is rendered at 150 into a PNG stream. The stream is
                                // rewound to 0 before the bitmap reads it, and the entry starts
                                // with the color from ld.l11y().
                                InternalHelper.lI(imagePlacement.getImage(), pngStream, 150);

                                pngStream.seek(0L, 0);
                                com.belvovio.editor.internal.c.a.pd.internal.l66y.lf bitmap =
                                        new com.belvovio.editor.internal.c.a.pd.internal.l66y.lf(pngStream);
                                ImageEntry entry = new ImageEntry();
                                entry.setImage(imagePlacement.getImage());
                                entry.setBitmap(bitmap);
                                entry.setColor(com.belvovio.editor.internal.c.a.pd.internal.l66y.ld.l11y().l12if());
                                entries.addItem(entry);
                            } finally {
                                if (pngStream != null) {
                                    pngStream.dispose();
                                }
                            }
                        }
                    }

                    Iterator entryIterator = entries.iterator();
                    while (entryIterator.hasNext()) {
                        ImageEntry obj = (ImageEntry) entryIterator.next();
                        com.belvovio.editor.internal.c.a.pd.internal.l66y.lf bitmapHelper =
                                new com.belvovio.editor.internal.c.a.pd.internal.l66y.lf(obj.getBitmap().l0u(),
                                        obj.getBitmap().lh());

                        try {
                            boolean result = makeTransparent(bitmapHelper, obj);
                            // If the first attempt fails, the bitmap is rebuilt from a PNG save of
                            // the image with the l0f() color, and makeTransparent runs once more.
                            if (!result) {
                                // retry with a PNG image, which can contain transparency
                                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j tempStream =
                                        new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();

                                try {
                                    obj.getImage().save(tempStream.toOutputStream(), ImageType.getPng());
                                    obj.getBitmap().dispose();
                                    obj.setBitmap(new com.belvovio.editor.internal.c.a.pd.internal.l66y.lf(tempStream));
                                    obj.setColor(com.belvovio.editor.internal.c.a.pd.internal.l66y.ld.l0f().l12if());
                                    result = makeTransparent(bitmapHelper, obj);
                                } finally {
                                    if (tempStream != null) {
                                        tempStream.dispose();
                                    }
                                }
                            }

                            if (result) {
                                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j memoryStream =
                                        new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                                try {
                                    bitmapHelper.lI(memoryStream, com.belvovio.editor.internal.c.a.pd.internal.l66f.l1h.lk());
                                    // The key handed to the inherited lI is 1 when the entry still
                                    // holds the l11y() color, and 2 when the retry changed it.
                                    int key = com.belvovio.editor.internal.c.a.pd.internal.l66y.ld.lI(obj.getColor(),
                                            com.belvovio.editor.internal.c.a.pd.internal.l66y.ld.l11y()) ? 1 : 2;
                                    lI(page, obj.getImage(), memoryStream, (byte) key, true);
                                } finally {
                                    if (memoryStream != null) {
                                        memoryStream.dispose();
                                    }
                                }
                            }
                        } finally {
                            if (bitmapHelper != null) {
                                bitmapHelper.dispose();
                            }
                        }
                    }

                    if (resetRotation) {
                        // return with saved rotation
                        page.setRotate(rotation);
                    }
                }

                pageIndex++;

                page.freeMemory();
            }
        } catch (RuntimeException ex) {
            log.log(Level.INFO, "Exception occur", ex);
            return false;
        }

        // Replace the rendered pages by pages holding their image
        Iterator pageIterator = renderedPages.iterator();
        while (pageIterator.hasNext()) {
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly entry =
                    (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly) pageIterator.next();
            // Each rendered page is deleted and a fresh page is inserted at the same index. The
            // rectangle and, when the page had fonts, the Font resource dictionary are carried
            // over before the JPEG is placed inside the rectangle.
            Rectangle box = lu_3.getPages().get_Item((Integer) entry.lI()).getRect();

            com.belvovio.editor.internal.c.a.pd.internal.l7v.lh fontDict = null;

            if (lu_3.getPages().get_Item((Integer) entry.lI()).getResources().getFonts() != null
                    && lu_3.getPages().get_Item((Integer) entry.lI()).getResources().getFonts().size() > 0) {
                fontDict = lu_3.getEngineDoc().lj().lI((Integer) entry.lI()).bb_().lf().lu();
            }

            lu_3.getPages().delete(((Integer) entry.lI()).intValue());

            Page page = lu_3.getPages().insert(((Integer) entry.lI()).intValue());

            if (fontDict != null) {
                InternalHelper.lb(page.getResources()).lf("Font", fontDict);
            }

            page.setRect(box);

            InternalHelper.lI(page, (Stream) entry.lf(), box);
        }

        return true;
    }

    private boolean makeTransparent(com.belvovio.editor.internal.c.a.pd.internal.l66y.lf pixelFormatBitmap, ImageEntry image) {
        // The same byte serves as the threshold given to InternalHelper.lI and as the fill value
        // given to flattenTransparentPixels.
        byte threshold = (byte) -21;
        boolean returnResult = false;
        com.belvovio.editor.internal.c.a.pd.internal.l66y.lf size = image.getBitmap();
        com.belvovio.editor.internal.c.a.pd.internal.l66y.l0n op =
                com.belvovio.editor.internal.c.a.pd.internal.l66y.l0n.lI(pixelFormatBitmap);
        try {
            // The target is first filled with the entry's color over its full size. A same-sized
            // helper then receives the source bitmap, and it is drawn back onto the target only if
            // it passes the threshold test.
            op.lf(new l14u(image.getColor().l12if()), new l13j(0, 0, size.l0u(), size.lh()));

            float clientWidth = size.l0u();
            float clientHeight = size.lh();

            com.belvovio.editor.internal.c.a.pd.internal.l66y.lf helper =
                    new com.belvovio.editor.internal.c.a.pd.internal.l66y.lf(
                            com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Float.valueOf(clientWidth), 13),
                            com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Float.valueOf(clientHeight), 13));
            try {
                com.belvovio.editor.internal.c.a.pd.internal.l66y.l0n helperOp =
                        com.belvovio.editor.internal.c.a.pd.internal.l66y.l0n.lI(helper);
                try {
                    l13h fullDestinationRect = new l13h(0.0F, 0.0F, clientWidth, clientHeight);
                    l13h croppedSourceRect = new l13h(0.0F, 0.0F, clientWidth, clientHeight);

                    helperOp.lI(size, croppedSourceRect.ly(), fullDestinationRect.ly(), 2);

                    if (InternalHelper.lI(helper, threshold)) {
                        op.lI(helper, fullDestinationRect.ly(), croppedSourceRect.ly(), 2);

                        returnResult = true;
                    }
                } finally {
                    if (helperOp != null) {
                        helperOp.dispose();
                    }
                }
            } finally {
                if (helper != null) {
                    helper.dispose();
                }
            }

            // When that test fails, the image is re-encoded as JPEG. The decoded bitmap is
            // flattened and drawn onto the target, and the flatten result becomes the return
            // value.
            if (!returnResult) {
                // Retry with the image converted to JPEG
                float width = size.l0u();
                float height = size.lh();
                l13h destinationApplyRect = new l13h(0.0F, 0.0F, width, height);
                l13h sourceApplyRect = new l13h(0.0F, 0.0F, width, height);

                com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j jpegMemoryHelperStream =
                        new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                try {
                    image.getImage().save(jpegMemoryHelperStream.toOutputStream(), ImageType.getJpeg());

                    com.belvovio.editor.internal.c.a.pd.internal.l66y.lf deletedAlphaBitmap =
                            new com.belvovio.editor.internal.c.a.pd.internal.l66y.lf(jpegMemoryHelperStream);
                    try {
                        returnResult = flattenTransparentPixels(deletedAlphaBitmap, image.getColor().l12if(), threshold);

                        op.lI(deletedAlphaBitmap, destinationApplyRect.ly(), sourceApplyRect.ly(), 2);
                    } finally {
                        if (deletedAlphaBitmap != null) {
                            deletedAlphaBitmap.dispose();
                        }
                    }
                } finally {
                    if (jpegMemoryHelperStream != null) {
                        jpegMemoryHelperStream.dispose();
                    }
                }
            }
        } finally {
            if (op != null) {
                op.dispose();
            }
        }

        return returnResult;
    }

    private static boolean flattenTransparentPixels(com.belvovio.editor.internal.c.a.pd.internal.l66y.lf source,
                                                    com.belvovio.editor.internal.c.a.pd.internal.l66y.ld targetTransparentColor,
                                                    byte fillValue) {
        boolean hasTrulyTransparentPixels = false;

        // Every pixel is rewritten, and the return value only says whether any pixel differed from
        // the target color in at least one of the three channels.
        for (int y = 0; y < source.lh(); y++) {
            for (int x = 0; x < source.l0u(); x++) {
                com.belvovio.editor.internal.c.a.pd.internal.l66y.ld pixel = source.lf(x, y).l12if();

                if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(targetTransparentColor.l0if()), 6)
                        != com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0if()), 6)
                        || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(targetTransparentColor.l0l()), 6)
                        != com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0l()), 6)
                        || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(targetTransparentColor.l0t()), 6)
                        != com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0t()), 6)) {
                    hasTrulyTransparentPixels = true;
                }

                byte redValue;
                byte greenValue;
                byte blueValue;

                // A pixel with all three channels 0 becomes 255 - 0 = 255 in each channel. A pixel
                // whose channels all exceed the converted (byte) -56 takes the fill value. Every
                // other pixel is set to (byte) -1 in all three channels.
                if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0t()), 6) == 0
                        && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0l()), 6) == 0
                        && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(pixel.l0if()), 6) == 0) {
                    // black pixels are inverted
                    redValue = (byte) (255 - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0if(), 6));
                    greenValue = (byte) (255 - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0l(), 6));
                    blueValue = (byte) (255 - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0t(), 6));
                } else if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0l(), 6)
                        - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb((byte) -56, 6) > 0
                        && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0if(), 6)
                        - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb((byte) -56, 6) > 0
                        && com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(pixel.l0t(), 6)
                        - com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb((byte) -56, 6) > 0) {
                    // almost white pixels take the fill value
                    blueValue = fillValue;
                    greenValue = fillValue;
                    redValue = fillValue;
                } else {
                    blueValue = -1;
                    greenValue = -1;
                    redValue = -1;
                }

                source.lI(x, y,
                        com.belvovio.editor.internal.c.a.pd.internal.l66y.ld.lI(
                                com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(redValue), 6),
                                com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(greenValue), 6),
                                com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(blueValue), 6)).l12if());
            }
        }
        return hasTrulyTransparentPixels;
    }

    @Override
    protected void lj() {
        // Does nothing unless lu() is true. For each page, every ColorSpace entry that is an array
        // of more than one element starting with ICCBased has its stream data rewritten.
        if (!lu()) {
            return;
        }
        for (Page page : lu_3.getPages()) {
            if (InternalHelper.lb(page.getResources()).lt("ColorSpace")) {
                Iterator iterator = InternalHelper.lb(page.getResources()).lf("ColorSpace").l5v().l1j().iterator();
                while (iterator.hasNext()) {
                    com.belvovio.editor.internal.c.a.pd.internal.l7v.lb nestedArray =
                            ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) iterator.next()).l5p();
                    if (nestedArray != null
                            && nestedArray.lv() > 1
                            && "ICCBased".equals(((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) nestedArray.ly()
                            .get_Item(0)).l5t().toString())) {
                        com.belvovio.editor.internal.c.a.pd.internal.l7v.le stream =
                                ((com.belvovio.editor.internal.c.a.pd.internal.l7v.l0t) nestedArray.ly().get_Item(1)).l5if();
                        com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j after =
                                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1j();
                        // If l12if.ld.lI throws lh, the output stream is closed and set to null,
                        // and that profile stream is left as it was.
                        try {
                            com.belvovio.editor.internal.c.a.pd.internal.l12if.ld.lI(stream.l1v().lI(), after);
                        } catch (com.belvovio.editor.internal.c.a.pd.internal.ms.System.lh e) {
                            after.close();
                            after = null;
                        }

                        if (after != null) {
                            // Replace the ICC profile data
                            stream.l1v().lI(com.belvovio.editor.internal.c.a.pd.internal.l7n.lj.lI(0), stream, after);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void lt() {
        // When ld() is false: under lu(), an "rgb" setting is passed to lI and device color spaces
        // are converted; otherwise lb_3 is cleared.
        if (!ld()) {
            if (lu()) {
                lI("", "rgb");
                convertDeviceColorSpaces();
            } else {
                lb_3 = false;
            }
        }
    }

    private void convertDeviceColorSpaces() {
        // Transform any CMYK object to RGB
        lf("DeviceCMYK", "DeviceRGB");
        l0j();
    }

    // Replaces a CMYK color operator by the equivalent RGB operator
    private void clampOperatorAt(OperatorCollection operators, int index) {
        com.belvovio.editor.internal.c.a.pd.internal.l3t.lu space = new com.belvovio.editor.internal.c.a.pd.internal.l3t.lu();

        SetColorOperator so = com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lI(operators.get_Item(index),
                SetColorOperator.class);
        // The four CMYK operands are read as l4t.lf values and converted through l12j.lf.lI with a
        // fresh l3t.lu. A fill operator is replaced by SetRGBColor, a stroke operator by
        // SetRGBColorStroke, and all other operators stay as they are.
        if (so != null && (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(so, SetCMYKColor.class)
                || com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(so, SetCMYKColorStroke.class))) {
            com.belvovio.editor.internal.c.a.pd.internal.l3l.l0v rgb = com.belvovio.editor.internal.c.a.pd.internal.l12j.lf.lI(
                    new com.belvovio.editor.internal.c.a.pd.internal.l3l.lj(
                            ((com.belvovio.editor.internal.c.a.pd.internal.l4t.lf) so.getParameters().get(0)).lv(),
                            ((com.belvovio.editor.internal.c.a.pd.internal.l4t.lf) so.getParameters().get(1)).lv(),
                            ((com.belvovio.editor.internal.c.a.pd.internal.l4t.lf) so.getParameters().get(2)).lv(),
                            ((com.belvovio.editor.internal.c.a.pd.internal.l4t.lf) so.getParameters().get(3)).lv()),
                    space);

            if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lf(so, SetCMYKColor.class)) {
                operators.set_Item(index, new SetRGBColor(rgb.le(), rgb.lh(), rgb.lk()));
            } else {
                operators.set_Item(index, new SetRGBColorStroke(rgb.le(), rgb.lh(), rgb.lk()));
            }
        }
    }

    /**
     * Thrown by checkTrueTypeEncoding and caught for each entry in finalizeFontResources. It
     * carries no data.
     */
    private static class ConversionAbortedException extends l5if {
    }

    /**
     * Pairs an image with its rendered bitmap and a color. rasterizeTransparentImages fills the
     * entries, and makeTransparent reads them. Both color accessors pass the value through
     * l12if().
     */
    private static class ImageEntry {

        private XImage image;
        private com.belvovio.editor.internal.c.a.pd.internal.l66y.lf bitmap;
        private com.belvovio.editor.internal.c.a.pd.internal.l66y.ld color = new com.belvovio.editor.internal.c.a.pd.internal.l66y.ld();

        public XImage getImage() {
            return this.image;
        }

        public void setImage(XImage value) {
            this.image = value;
        }

        public com.belvovio.editor.internal.c.a.pd.internal.l66y.lf getBitmap() {
            return this.bitmap;
        }

        public void setBitmap(com.belvovio.editor.internal.c.a.pd.internal.l66y.lf value) {
            this.bitmap = value;
        }

        public com.belvovio.editor.internal.c.a.pd.internal.l66y.ld getColor() {
            return this.color.l12if();
        }

        public void setColor(com.belvovio.editor.internal.c.a.pd.internal.l66y.ld value) {
            this.color = value.l12if();
        }
    }
}
