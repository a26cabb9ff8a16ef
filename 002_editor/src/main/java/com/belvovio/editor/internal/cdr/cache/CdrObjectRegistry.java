/*
 * Maps integer record ids from a CDR file to the object classes that represent them, and builds
 * new instances from those ids on request. The constructor fills the table by calling
 * registerTypes with version 1700. Calling registerTypes again rebuilds the table from scratch, so
 * the mapping always matches the last version passed. createObject and isBitmap both read that
 * same table, and they return null or false for any id it does not hold. The six shape ids shift
 * by one depending on the version, so the same number can yield a different class once the table
 * is rebuilt.
 */
package com.belvovio.editor.internal.cdr.cache;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrArrow;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrDisp;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFlgs;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrIcc;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrSpnd;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrStyd;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrUdta;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrUserPalette;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrVersion;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects.IndexedGraphicObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrBitmapRecord;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrLegacyText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrNullGeometry;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.collections.KeyedRegistry;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.reflection.Activator;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.reflection.ActivatorHandle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a mapping of <b>CdrObject</b> ids into types of corresponding <b>CdrObject</b>
 * implementations.
 */
public class CdrObjectRegistry {
    /**
     * Filled only by registerTypes and read by createObject and isBitmap. It holds activator
     * handles obtained from TypeHelper.typeOf, not instances, so each lookup can build a fresh
     * object.
     */
    private final KeyedRegistry<ActivatorHandle> registry = new KeyedRegistry<>();

    /**
     * Initializes a new instance of the {@link CdrObjectRegistry} class.
     */
    public CdrObjectRegistry() {
        // 1700 is at least 400, so a new registry starts with the layout where CdrRectangle is id
        // 1 and id 0 is unmapped. Callers reading older files must call registerTypes with their
        // own version after construction.
        this.registerTypes(1700);
    }

    /**
     * Registers item types.
     *
     * @param version The CDR file version.
     */
    public final void registerTypes(int version) {
        // Clearing first is what lets a second call switch layouts. Without it, calling with 300
        // and then with 1700 would leave id 0 still mapped to CdrRectangle from the first call.
        this.registry.clear();
        this.registry.add(1853059702, TypeHelper.typeOf(CdrVersion.class));
        this.registry.add(1734763373, TypeHelper.typeOf(CdrMcfg.class));
        // Some classes are registered under more than one id: CdrFill and CdrBbox twice each,
        // CdrArrow three times, and CdrListObjects twice. Distinct ids can therefore produce
        // objects of the same class.
        this.registry.add(1684826470, TypeHelper.typeOf(CdrFill.class));
        this.registry.add(1819044198, TypeHelper.typeOf(CdrFill.class));
        this.registry.add(1819571567, TypeHelper.typeOf(CdrOutline.class));
        this.registry.add(1953657441, TypeHelper.typeOf(CdrArrow.class));
        this.registry.add(2003989089, TypeHelper.typeOf(CdrArrow.class));
        this.registry.add(2020766305, TypeHelper.typeOf(CdrArrow.class));
        this.registry.add(2020565602, TypeHelper.typeOf(CdrBbox.class));
        this.registry.add(2019713647, TypeHelper.typeOf(CdrBbox.class));
        this.registry.add(1633972076, TypeHelper.typeOf(CdrListObjects.class));
        this.registry.add(1784835948, TypeHelper.typeOf(CdrListObjects.class));
        this.registry.add(1952739440, TypeHelper.typeOf(CdrPpdt.class));
        this.registry.add(1684435572, TypeHelper.typeOf(CdrTransforms.class));
        this.registry.add(544238946, TypeHelper.typeOf(CdrBmp.class));
        // CdrBitmapRecord has an id of its own, separate from the CdrBmp id above. isBitmap
        // compares against CdrBmp only, so it reports false for this id.
        this.registry.add(845507695, TypeHelper.typeOf(CdrBitmapRecord.class));
        this.registry.add(1818850406, TypeHelper.typeOf(CdrFillTransform.class));
        this.registry.add(1953394534, TypeHelper.typeOf(CdrFont.class));
        this.registry.add(1684959347, TypeHelper.typeOf(CdrSpnd.class));
        this.registry.add(1953264755, TypeHelper.typeOf(CdrStyle.class));
        this.registry.add(1836284020, TypeHelper.typeOf(CdrText.class));
        this.registry.add(1952542838, TypeHelper.typeOf(CdrVectorPattern.class));
        this.registry.add(1718644066, TypeHelper.typeOf(CdrPattern.class));
        // 11000, like 5000 below, lies outside the 0 to 37 range used by the shape ids, so it
        // collides with neither version layout.
        this.registry.add(11000, TypeHelper.typeOf(CdrPolygonTransform.class));
        this.registry.add(1347635524, TypeHelper.typeOf(CdrDisp.class));
        this.registry.add(1936157798, TypeHelper.typeOf(CdrFlgs.class));
        this.registry.add(1684235113, TypeHelper.typeOf(CdrIcc.class));
        this.registry.add(1685681267, TypeHelper.typeOf(CdrStyd.class));
        this.registry.add(1635017845, TypeHelper.typeOf(CdrUdta.class));
        this.registry.add(1919183221, TypeHelper.typeOf(CdrUserPalette.class));
        this.registry.add(1786017908, TypeHelper.typeOf(CdrNullGeometry.class));
        this.registry.add(5000, TypeHelper.typeOf(IndexedGraphicObject.class));
        // The test is inclusive, so version 400 itself takes this branch. For example, with
        // version 1700 id 3 builds a CdrCurve, while with version 300 the same id 3 builds a
        // CdrArtisticText, because the older layout starts counting at 0.
        if (version >= 400) {
            this.registry.add(1, TypeHelper.typeOf(CdrRectangle.class));
            this.registry.add(2, TypeHelper.typeOf(CdrEllipse.class));
            this.registry.add(3, TypeHelper.typeOf(CdrCurve.class));
            this.registry.add(4, TypeHelper.typeOf(CdrArtisticText.class));
            this.registry.add(5, TypeHelper.typeOf(CdrLegacyText.class));
            this.registry.add(6, TypeHelper.typeOf(CdrParagraph.class));
        } else {
            // Versions below 400 land here, including zero and negative values. Every shape id
            // shifts down by one, so id 6 is left unmapped and id 0 becomes CdrRectangle.
            this.registry.add(0, TypeHelper.typeOf(CdrRectangle.class));
            this.registry.add(1, TypeHelper.typeOf(CdrEllipse.class));
            this.registry.add(2, TypeHelper.typeOf(CdrCurve.class));
            this.registry.add(3, TypeHelper.typeOf(CdrArtisticText.class));
            this.registry.add(4, TypeHelper.typeOf(CdrLegacyText.class));
            this.registry.add(5, TypeHelper.typeOf(CdrParagraph.class));
        }

        // Ids 37 and 20 are added after the branch, so they are present whatever version was
        // passed.
        this.registry.add(37, TypeHelper.typeOf(CdrPathObject.class));
        this.registry.add(20, TypeHelper.typeOf(CdrPolygon.class));
    }

    /**
     * Creates the object by a type id.
     *
     * @param type The Type
     * @return CdrObject
     */
    public final CdrObject createObject(int type) {
        // An unregistered id returns null instead of throwing. That includes a shape id that
        // exists only in the other version layout, such as 6 when the version is below 400.
        // Callers must check the result.
        if (!this.registry.containsKey(type)) {
            return null;
        }

        // Builds a new instance on every call, passing an empty argument array. The cast requires
        // every registered class to be a CdrObject, or it throws ClassCastException.
        return (CdrObject) Activator.createInstance(this.registry.get(type), new Object[] {});
    }

    /**
     * Determines whether the given object id represents a bitmap.
     *
     * @param type The Type
     * @return true if the id is registered as a bitmap
     */
    public final boolean isBitmap(int type) {
        // A missing id reports false rather than failing, the same way createObject returns null.
        if (!this.registry.containsKey(type)) {
            return false;
        }

        // Compares the exact target class of the handle, so only ids registered with CdrBmp count
        // as bitmaps. With the current table that is only 544238946; id 845507695, mapped to
        // CdrBitmapRecord, yields false.
        return this.registry.get(type).getTargetType() == CdrBmp.class;
    }
}
