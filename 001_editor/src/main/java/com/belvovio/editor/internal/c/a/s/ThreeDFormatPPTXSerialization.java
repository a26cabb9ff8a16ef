/*
 * Copies 3D formatting between an IThreeDFormat and the PPTX scene, shape and flat-text elements,
 * in both directions. writeFormat and writeFormatSupplied fill the format from whichever elements
 * are non-null, fetching it through a GetThreeDFormat getter. readFormat fills elements from the
 * format, asking each provider only when the format holds non-default data for that element.
 * Backdrop, flat text and the type fields are reached by casting to ThreeDFormat.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.async.Async;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;

class ThreeDFormatPPTXSerialization {
    /**
     * Wraps the given format in a getter that returns that same object on every call, then
     * delegates.
     */
    public static void writeFormat(final IThreeDFormat iThreeDFormat, com.belvovio.editor.internal.c.a.s.internal.pptx.Scene3DElement scene3D, com.belvovio.editor.internal.c.a.s.internal.pptx.Shape3DElement shape3D, com.belvovio.editor.internal.c.a.s.internal.pptx.FlatTextElement flatText) {
        writeFormatSupplied(new GetThreeDFormat() {
            @Override // com.belvovio.editor.internal.c.a.s.ThreeDFormatPPTXSerialization.GetThreeDFormat
            public IThreeDFormat invoke() {
                return iThreeDFormat;
            }
        }, scene3D, shape3D, flatText);
    }

    /**
     * The getter is called once inside each non-null element block, so up to three times, and
     * never when all three elements are null; a getter that creates the format lazily therefore
     * creates nothing for empty input.
     */
    public static void writeFormatSupplied(GetThreeDFormat formatGetter, com.belvovio.editor.internal.c.a.s.internal.pptx.Scene3DElement scene3D, com.belvovio.editor.internal.c.a.s.internal.pptx.Shape3DElement shape3D, com.belvovio.editor.internal.c.a.s.internal.pptx.FlatTextElement flatText) {
        if (shape3D != null) {
            IThreeDFormat format = formatGetter.invoke();
            format.setContourWidth(shape3D.getContourWidth());
            format.setExtrusionHeight(shape3D.getExtrusionHeight());
            format.setDepth(shape3D.getDepth());
            format.setMaterial(shape3D.getMaterial());
            BevelPPTXSerialization.read(format.getBevelTop(), shape3D.getBevelTop());
            BevelPPTXSerialization.read(format.getBevelBottom(), shape3D.getBevelBottom());
            ColorFormatPPTXSerialization.read(format.getContourColor(), shape3D.getContourColor());
            ColorFormatPPTXSerialization.read(format.getExtrusionColor(), shape3D.getExtrusionColor());
        }
        if (scene3D != null) {
            IThreeDFormat format = formatGetter.invoke();
            CameraPPTXSerialization.read(format.getCamera(), scene3D.getCamera());
            LightRigPPTXSerialization.read(format.getLightRig(), scene3D.getLightRig());
            // Backdrop lives in ThreeDFormat's extra data rather than on IThreeDFormat, so this
            // cast throws ClassCastException for any other implementation.
            BackdropPPTXSerialization.read(((ThreeDFormat) format).getExtraData().getBackdrop(), scene3D.getBackdrop());
        }
        if (flatText != null) {
            ThreeDFormatExtraData extraData = ((ThreeDFormat) formatGetter.invoke()).getExtraData();
            extraData.setFlatText(true);
            extraData.setFlatTextZ((float) flatText.getZ());
        }
    }

    /**
     * Delegate form of the format getter: beginInvoke runs invoke through Async and stores its
     * return with pushResult, and endInvoke calls Async.endInvoke and then returns the stored
     * value from peekResult.
     */
    public static abstract class GetThreeDFormat extends Delegate {
        public abstract IThreeDFormat invoke();

        public final AsyncResult beginInvoke(AsyncCallback2 asyncCallback, Object obj) {
            return Async.beginInvoke(new AsyncInvocation(this, asyncCallback, obj) {
                @Override // com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation
                public void beginInvoke() {
                    GetThreeDFormat.this.pushResult(GetThreeDFormat.this.invoke());
                }
            });
        }

        public final IThreeDFormat endInvoke(AsyncResult asyncResult) {
            Async.endInvoke(this, asyncResult);
            return (IThreeDFormat) peekResult();
        }
    }

    public static void readFormat(IThreeDFormat iThreeDFormat, com.belvovio.editor.internal.c.a.s.internal.pptx.Scene3DElement.Provider scene3DProvider, com.belvovio.editor.internal.c.a.s.internal.pptx.Shape3DElement.Provider shape3DProvider, com.belvovio.editor.internal.c.a.s.internal.pptx.FlatTextElement.Provider flatTextProvider) {
        // A null format writes nothing and never calls any provider.
        if (iThreeDFormat == null) {
            return;
        }
        ThreeDFormatExtraData extraData = ((ThreeDFormat) iThreeDFormat).getExtraData();
        // The scene element is requested when either the camera or the light rig type differs from
        // -1; for example camera -1 with light rig 2 still writes camera, light rig and backdrop.
        if (((ThreeDFormat) iThreeDFormat).getCameraType() != -1 || ((ThreeDFormat) iThreeDFormat).getLightRigType() != -1) {
            com.belvovio.editor.internal.c.a.s.internal.pptx.Scene3DElement scene3D = scene3DProvider.get();
            CameraPPTXSerialization.write(iThreeDFormat.getCamera(), scene3D.getCamera());
            LightRigPPTXSerialization.write(iThreeDFormat.getLightRig(), scene3D.getLightRig());
            BackdropPPTXSerialization.write(extraData.getBackdrop(), scene3D.getBackdropProvider());
        }
        // && binds tighter than ||, so material counts only when it is neither -1 nor 14; a
        // non-zero contour width or extrusion height, or a bevel type other than -1, also triggers
        // the block. Example: material 14 with all else default writes no shape element, while
        // material -1 with contour width 2.0 writes one with material 14.
        if (iThreeDFormat.getMaterial() != -1 && iThreeDFormat.getMaterial() != 14 || iThreeDFormat.getContourWidth() != 0.0
                || iThreeDFormat.getExtrusionHeight() != 0.0 || ((ThreeDFormat) iThreeDFormat).getBevelTopType() != -1
                || ((ThreeDFormat) iThreeDFormat).getBevelBottomType() != -1) {
            com.belvovio.editor.internal.c.a.s.internal.pptx.Shape3DElement shape3D = shape3DProvider.get();
            shape3D.setContourWidth(iThreeDFormat.getContourWidth());
            shape3D.setExtrusionHeight(iThreeDFormat.getExtrusionHeight());
            // Depth alone never triggers the block but is written whenever the block runs.
            shape3D.setDepth(iThreeDFormat.getDepth());
            // an unset material (-1) is written as 14
            shape3D.setMaterial(iThreeDFormat.getMaterial() == -1 ? 14 : iThreeDFormat.getMaterial());
            BevelPPTXSerialization.write(iThreeDFormat.getBevelTop(), shape3D.getBevelTopProvider());
            BevelPPTXSerialization.write(iThreeDFormat.getBevelBottom(), shape3D.getBevelBottomProvider());
            ColorFormatPPTXSerialization.write(iThreeDFormat.getExtrusionColor(), shape3D.getExtrusionColorProvider());
            ColorFormatPPTXSerialization.write(iThreeDFormat.getContourColor(), shape3D.getContourColorProvider());
        }
        // Flat text is written from its own flag, independent of the scene and shape checks above.
        if (extraData.hasFlatText()) {
            flatTextProvider.get().setZ(extraData.getFlatTextZ());
        }
    }

    /**
     * The flag is handed to ThreeDFormat.hasData unchanged; flat text alone also counts as an
     * effect.
     */
    static boolean hasEffect(IThreeDFormat iThreeDFormat, boolean flag) {
        ThreeDFormat format = (ThreeDFormat) iThreeDFormat;
        return format.hasData(flag) || format.getExtraData().hasFlatText();
    }
}
