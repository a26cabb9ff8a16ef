/*
 * Turns numeric chunk ids read from a CDR file into new, empty record objects of the matching
 * class. registerTypes rebuilds the id-to-class table for a given file version, and createObject
 * instantiates the class registered for an id through its no-argument constructor. The constructor
 * registers the table for version 1700. A caller that learns the real version must therefore call
 * registerTypes again before creating shape objects; otherwise ids 0 to 6 resolve with the layout
 * for version 400 and later. The classes created here are the keys that CdrObjectHandlers maps to
 * readers.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdr.graphics;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArrow;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDisp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFlgs;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrIcc;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrSpnd;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyd;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrUdta;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrUserPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVersion;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.CdrPathData;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.GroupObject;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CdrObjectTypeRegistry {
    /**
     * The table belongs to each instance, so registries built for files of different versions do
     * not disturb each other.
     */
    private final IntKeyMap<ManagedType> typeRegistry = new IntKeyMap<>();

    public CdrObjectTypeRegistry() {
        // 1700 is not below 400, so a fresh registry takes the else branch: Rectangle at 1,
        // Ellipse at 2 and so on up to Paragraph at 6, with id 0 unmapped.
        this.registerTypes(1700);
    }

    /**
     * The table is cleared first, so a repeat call with another version leaves no ids from the
     * earlier layout. For example, after registerTypes(300) id 0 is Rectangle, and after a later
     * registerTypes(500) id 0 is unmapped again.
     */
    public final void registerTypes(int version) {
        this.typeRegistry.clear();
        this.typeRegistry.put(1853059702, TypeHelper.typeOf(CdrVersion.class));
        this.typeRegistry.put(1734763373, TypeHelper.typeOf(CdrMcfg.class));
        // Several ids share one class: two produce CdrFill, three produce CdrArrow and two produce
        // CdrListObjects. A created object's class alone therefore does not tell which id it came
        // from.
        this.typeRegistry.put(1684826470, AttributeType.fromClass(CdrFill.class));
        this.typeRegistry.put(1819044198, AttributeType.fromClass(CdrFill.class));
        this.typeRegistry.put(1819571567, AttributeType.fromClass(CdrOutline.class));
        this.typeRegistry.put(1953657441, TypeHelper.typeOf(CdrArrow.class));
        this.typeRegistry.put(2003989089, TypeHelper.typeOf(CdrArrow.class));
        this.typeRegistry.put(2020766305, TypeHelper.typeOf(CdrArrow.class));
        this.typeRegistry.put(2020565602, AttributeType.fromClass(CdrBbox.class));
        this.typeRegistry.put(1633972076, TypeHelper.typeOf(CdrListObjects.class));
        this.typeRegistry.put(1784835948, TypeHelper.typeOf(CdrListObjects.class));
        this.typeRegistry.put(1952739440, AttributeType.fromClass(CdrPpdt.class));
        this.typeRegistry.put(1684435572, TypeHelper.typeOf(CdrTransforms.class));
        this.typeRegistry.put(544238946, AttributeType.fromClass(CdrBmp.class));
        this.typeRegistry.put(1818850406, TypeHelper.typeOf(CdrFillTransform.class));
        this.typeRegistry.put(1953394534, TypeHelper.typeOf(CdrFont.class));
        this.typeRegistry.put(1684959347, TypeHelper.typeOf(CdrSpnd.class));
        // This key has the same value as ChunkTypeCodes.STLT.
        this.typeRegistry.put(1953264755, AttributeType.fromClass(CdrStyle.class));
        this.typeRegistry.put(1836284020, TypeHelper.typeOf(CdrText.class));
        this.typeRegistry.put(1952542838, TypeHelper.typeOf(CdrVectorPattern.class));
        this.typeRegistry.put(1718644066, TypeHelper.typeOf(CdrPattern.class));
        // This id collides neither with the shape ids 0 to 6 nor with 20 and 37, so the order of
        // puts does not matter for it.
        this.typeRegistry.put(11000, AttributeType.fromClass(CdrPolygonTransform.class));
        // From here to CdrUserPalette, the created classes have no entry in CdrObjectHandlers, so
        // getHandler returns null for CdrDisp, CdrFlgs, CdrIcc, CdrStyd, CdrUdta and
        // CdrUserPalette.
        this.typeRegistry.put(1347635524, TypeHelper.typeOf(CdrDisp.class));
        this.typeRegistry.put(1936157798, TypeHelper.typeOf(CdrFlgs.class));
        this.typeRegistry.put(1684235113, TypeHelper.typeOf(CdrIcc.class));
        this.typeRegistry.put(1685681267, TypeHelper.typeOf(CdrStyd.class));
        this.typeRegistry.put(1635017845, TypeHelper.typeOf(CdrUdta.class));
        this.typeRegistry.put(1919183221, TypeHelper.typeOf(CdrUserPalette.class));
        this.typeRegistry.put(1786017908, TypeHelper.typeOf(GroupObject.class));
        // Shape record ids shift by one from version 400 on
        if (version < 400) {
            // Below version 400 shape ids start at 0; for example, registerTypes(300) makes
            // createObject(0) a CdrRectangle and createObject(6) null.
            this.typeRegistry.put(0, AttributeType.fromClass(CdrRectangle.class));
            this.typeRegistry.put(1, AttributeType.fromClass(CdrEllipse.class));
            this.typeRegistry.put(2, TypeHelper.typeOf(CdrCurve.class));
            this.typeRegistry.put(3, TypeHelper.typeOf(CdrArtisticText.class));
            this.typeRegistry.put(4, AttributeType.fromClass(CdrPathData.class));
            this.typeRegistry.put(5, TypeHelper.typeOf(CdrParagraph.class));
        } else {
            this.typeRegistry.put(1, AttributeType.fromClass(CdrRectangle.class));
            this.typeRegistry.put(2, AttributeType.fromClass(CdrEllipse.class));
            this.typeRegistry.put(3, TypeHelper.typeOf(CdrCurve.class));
            this.typeRegistry.put(4, TypeHelper.typeOf(CdrArtisticText.class));
            this.typeRegistry.put(5, AttributeType.fromClass(CdrPathData.class));
            this.typeRegistry.put(6, TypeHelper.typeOf(CdrParagraph.class));
        }

        // These two are put after the branch, so they hold for every version, and they overlap
        // neither shape range.
        this.typeRegistry.put(37, TypeHelper.typeOf(CdrPathObject.class));
        this.typeRegistry.put(20, TypeHelper.typeOf(CdrPolygon.class));
    }

    /**
     * Returns null for any id without an entry, so callers must check the result before use.
     * Otherwise each call yields a distinct new object, and the cast throws if a registered class
     * is not a CdrObject.
     */
    public final CdrObject createObject(int chunkId) {
        return this.typeRegistry.containsKey(chunkId) ? (CdrObject) Activator.createInstanceWithArgs(this.typeRegistry.get(chunkId), new Object[0]) : null;
    }
}
