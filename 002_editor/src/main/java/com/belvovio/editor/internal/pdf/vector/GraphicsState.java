/*
 * Tracks the drawing state while a page's content operators are replayed: the transformation
 * matrix, fill and stroke color spaces and colors, line and dash settings, blend and alpha values,
 * and transfer and halftone entries. A caller passes each operator to updateColor or
 * applyGraphicsState to change this state, and to applyOperator to record it with the current
 * matrix in the command list this object owns. Color spaces named by the content are resolved
 * through colorSpaceSource and context, and pattern colors also through resources. deepClone gives
 * a copy whose matrix, dash pattern and command list can change apart from the original's.
 */
package com.belvovio.editor.internal.pdf.vector;

import com.belvovio.editor.internal.c.a.pd.BlendMode;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.internal.l2p.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.l2p.l0u;
import com.belvovio.editor.internal.c.a.pd.internal.l2v.l0j;
import com.belvovio.editor.internal.c.a.pd.internal.l2v.lc;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.objects.l0y;
import com.belvovio.editor.internal.c.a.pd.internal.objects.lh;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ly;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.lk;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5y;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l8t;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;

/**
 * Cloneable is what lets shallowCopy's call to clone() succeed, and deepClone is the l5y member
 * this class overrides.
 */
class GraphicsState implements l5y, Cloneable {
    /**
     * Consulted only in resolveColorSpace, for names other than the four device and pattern names;
     * it is checked through l8t.lf before lt and lf are called on it.
     */
    private final lh colorSpaceSource;

    /**
     * Passed to l1y.lj.lI together with every color space representation that resolveColorSpace
     * resolves.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.l6j.lt context;

    /**
     * Read only on the pattern paths of SetAdvancedColor and SetAdvancedColorStroke, through
     * InternalHelper.lu.
     */
    private final Resources resources;

    /**
     * Replaced, not combined, by applyMatrix; deepClone copies its six components into a new
     * Matrix so a clone does not share this object.
     */
    private Matrix ctm;

    public final Matrix getCtm() {
        return ctm;
    }

    private void setCtm(Matrix value) {
        ctm = value;
    }

    /**
     * Created once per instance in the constructor and replaced only in a clone; applyOperator
     * hands it each operator with the current ctm.
     */
    private com.belvovio.editor.internal.c.a.pd.vector.lI commandList;

    public final com.belvovio.editor.internal.c.a.pd.vector.lI getCommandList() {
        return commandList;
    }

    private void setCommandList(com.belvovio.editor.internal.c.a.pd.vector.lI value) {
        commandList = value;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lj fillColorSpace;

    public final com.belvovio.editor.internal.c.a.pd.internal.l2y.lj getFillColorSpace() {
        return fillColorSpace;
    }

    private void setFillColorSpace(com.belvovio.editor.internal.c.a.pd.internal.l2y.lj value) {
        fillColorSpace = value;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l2y.lj strokeColorSpace;

    public final com.belvovio.editor.internal.c.a.pd.internal.l2y.lj getStrokeColorSpace() {
        return strokeColorSpace;
    }

    private void setStrokeColorSpace(com.belvovio.editor.internal.c.a.pd.internal.l2y.lj value) {
        strokeColorSpace = value;
    }

    private lc fillColor;

    public final lc getFillColor() {
        return fillColor;
    }

    private void setFillColor(lc value) {
        fillColor = value;
    }

    /**
     * Each branch of updateColor that changes this space rebuilds fillColor from it afterwards, so
     * the space is always set before the color.
     */
    private l0if fillSpace;

    public final l0if getFillSpace() {
        return fillSpace;
    }

    private void setFillSpace(l0if value) {
        fillSpace = value;
    }

    private l0if strokeSpace;

    public final l0if getStrokeSpace() {
        return strokeSpace;
    }

    private void setStrokeSpace(l0if value) {
        strokeSpace = value;
    }

    private lc strokeColor;

    public final lc getStrokeColor() {
        return strokeColor;
    }

    private void setStrokeColor(lc value) {
        strokeColor = value;
    }

    private double lineWidth;

    public final double getLineWidth() {
        return lineWidth;
    }

    private void setLineWidth(double value) {
        lineWidth = value;
    }

    private int lineCap;

    public final int getLineCap() {
        return lineCap;
    }

    private void setLineCap(int value) {
        lineCap = value;
    }

    private int lineJoin;

    public final int getLineJoin() {
        return lineJoin;
    }

    private void setLineJoin(int value) {
        lineJoin = value;
    }

    private double miterLimit;

    public final double getMiterLimit() {
        return miterLimit;
    }

    private void setMiterLimit(double value) {
        miterLimit = value;
    }

    private DashPattern dashPattern;

    public final DashPattern getDashPattern() {
        return dashPattern;
    }

    private void setDashPattern(DashPattern value) {
        dashPattern = value;
    }

    /**
     * When set from a graphics state this holds the code returned by parseRenderingIntent; it
     * starts at 1.
     */
    private int renderMode;

    public final int getRenderMode() {
        return renderMode;
    }

    private void setRenderMode(int value) {
        renderMode = value;
    }

    private double flatness;

    public final double getFlatness() {
        return flatness;
    }

    private void setFlatness(double value) {
        flatness = value;
    }

    private boolean strokeAdjust;

    public final boolean isStrokeAdjust() {
        return strokeAdjust;
    }

    final void setStrokeAdjust(boolean value) {
        strokeAdjust = value;
    }

    private int overprintMode;

    public final int getOverprintMode() {
        return overprintMode;
    }

    final void setOverprintMode(int value) {
        overprintMode = value;
    }

    private boolean overprint;

    public final boolean isOverprint() {
        return overprint;
    }

    final void setOverprint(boolean value) {
        overprint = value;
    }

    /**
     * Set from a graphics state through parseBlendMode and Normal from the constructor.
     */
    private BlendMode blendMode;

    public final BlendMode getBlendMode() {
        return blendMode;
    }

    final void setBlendMode(BlendMode value) {
        blendMode = value;
    }

    private double fillAlpha;

    public final double getFillAlpha() {
        return fillAlpha;
    }

    final void setFillAlpha(double value) {
        fillAlpha = value;
    }

    private double strokeAlpha;

    public final double getStrokeAlpha() {
        return strokeAlpha;
    }

    final void setStrokeAlpha(double value) {
        strokeAlpha = value;
    }

    private boolean alphaIsShape;

    public final boolean isAlphaIsShape() {
        return alphaIsShape;
    }

    final void setAlphaIsShape(boolean value) {
        alphaIsShape = value;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l8j.lj softMask;

    public final com.belvovio.editor.internal.c.a.pd.internal.l8j.lj getSoftMask() {
        return softMask;
    }

    final void setSoftMask(com.belvovio.editor.internal.c.a.pd.internal.l8j.lj value) {
        softMask = value;
    }

    private l0t transfer;

    public final l0t getTransfer() {
        return transfer;
    }

    final void setTransfer(l0t value) {
        transfer = value;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l8j.lj softMaskTransfer;

    public final com.belvovio.editor.internal.c.a.pd.internal.l8j.lj getSoftMaskTransfer() {
        return softMaskTransfer;
    }

    final void setSoftMaskTransfer(com.belvovio.editor.internal.c.a.pd.internal.l8j.lj value) {
        softMaskTransfer = value;
    }

    private l0t blackGeneration;

    public final l0t getBlackGeneration() {
        return blackGeneration;
    }

    final void setBlackGeneration(l0t value) {
        blackGeneration = value;
    }

    private l0t undercolorRemoval;

    public final l0t getUndercolorRemoval() {
        return undercolorRemoval;
    }

    final void setUndercolorRemoval(l0t value) {
        undercolorRemoval = value;
    }

    private l0t transferGray;

    public final l0t getTransferGray() {
        return transferGray;
    }

    final void setTransferGray(l0t value) {
        transferGray = value;
    }

    private l0t transferColor;

    public final l0t getTransferColor() {
        return transferColor;
    }

    final void setTransferColor(l0t value) {
        transferColor = value;
    }

    private ly halftone;

    public final ly getHalftone() {
        return halftone;
    }

    final void setHalftone(ly value) {
        halftone = value;
    }

    private l0t transferAlpha;

    public final l0t getTransferAlpha() {
        return transferAlpha;
    }

    final void setTransferAlpha(l0t value) {
        transferAlpha = value;
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l6j.ld renderingIntent;

    public final com.belvovio.editor.internal.c.a.pd.internal.l6j.ld getRenderingIntent() {
        return renderingIntent;
    }

    final void setRenderingIntent(com.belvovio.editor.internal.c.a.pd.internal.l6j.ld value) {
        renderingIntent = value;
    }

    /**
     * Stores the given matrix as is, by reference; the previous ctm is dropped rather than
     * multiplied in.
     */
    public final void applyMatrix(Matrix ctm) {
        setCtm(ctm);
    }

    /**
     * Sets starting values: device RGB fill and stroke spaces with each color taken from its
     * space's lb(), line width 1, cap and join 0, miter limit 10, the shared empty dash pattern,
     * render mode 1, flatness 1, Normal blend mode and fill and stroke alpha 1. The static
     * deviceRgb and emptyDashPattern are assigned at class load, so they are ready here even
     * though declared further down.
     */
    GraphicsState(lh colorSpaceSource, com.belvovio.editor.internal.c.a.pd.internal.l6j.lt context, Resources resources) {
        this.colorSpaceSource = colorSpaceSource;
        this.context = context;
        this.resources = resources;
        setCommandList(new com.belvovio.editor.internal.c.a.pd.vector.lI());
        setFillSpace(deviceRgb);
        // The space must be set first, because the color is read from getFillSpace().
        setFillColor(getFillSpace().lb());
        setStrokeSpace(deviceRgb);
        setStrokeColor(getStrokeSpace().lb());
        setLineWidth(1);
        setLineCap(0);
        setLineJoin(0);
        setMiterLimit(10);
        // New states share emptyDashPattern until a graphics state replaces it; deepClone gives
        // each clone its own copy.
        setDashPattern(emptyDashPattern);
        setRenderMode(1);
        setFlatness(1);
        setBlendMode(BlendMode.Normal);
        setFillAlpha(1);
        setStrokeAlpha(1);
        setCtm(new Matrix());
    }

    /**
     * Records the operator together with whatever ctm is current at this call, so applyMatrix must
     * come before the operators it should apply to.
     */
    final void applyOperator(Operator command) {
        getCommandList().lI(command, getCtm());
    }

    /**
     * Copies entries from a graphics state parameter object onto this state. Each entry read
     * through lI() to l0k() is applied only if l8t.lf(null, entry) is false and the entry's l4k()
     * is false; otherwise the current value stays. The nine assignments at the end have no such
     * checks and run on every call.
     */
    final void applyGraphicsState(com.belvovio.editor.internal.c.a.pd.internal.l1f.lk state) {
        if (!l8t.lf(null, state.lI()) && !state.lI().l4k())
            this.setLineWidth(state.lI().lu());
        if (!l8t.lf(null, state.lf()))
        {
            // passthroughIndex returns its argument, so the cap is the entry's lI() value
            // unchanged.
            if (!state.lf().l4k())
                this.setLineCap(passthroughIndex(state.lf().lI()));
        }
        if (!l8t.lf(null, state.lj()))
        {
            if (!state.lj().l4k())
                this.setLineJoin(passthroughValue(state.lj().lI()));
        }
        if (!l8t.lf(null, state.lt()))
        {
            if (!state.lt().l4k())
                this.setMiterLimit(state.lt().lu());
        }
        if (!l8t.lf(null, state.aN_()))
        {
            // The entry's lc() list becomes a DashPattern: its first element gives the array and
            // an optional second one gives the phase.
            if (!state.aN_().l4k())
                this.setDashPattern(parseDashPatternList(state.aN_().lc()));
        }
        if (!l8t.lf(null, state.aO_()))
        {
            // The lj() name goes through parseRenderingIntent, so a name it does not match sets
            // render mode 1.
            if (!state.aO_().l4k())
                this.setRenderMode(parseRenderingIntent(state.aO_().lj()));
        }
        if (!l8t.lf(null, state.l0v()))
        {
            if (!state.l0v().l4k())
                this.setFlatness(state.l0v().lu());
        }
        if (!l8t.lf(null, state.lu()))
        {
            // Transfer, black generation and undercolor removal all take the value from l5n().lI()
            // of their entry.
            if (!state.lu().l4k())
                this.setTransfer(state.lu().l5n().lI());
        }
        if (!l8t.lf(null, state.le()))
        {
            if (!state.le().l4k())
                this.setHalftone(state.le().lI());
        }
        if (!l8t.lf(null, state.l0u()))
        {
            if (!state.l0u().l4k())
                this.setBlackGeneration(state.l0u().l5n().lI());
        }
        if (!l8t.lf(null, state.l0j()))
        {
            // The whole entry, not a name string, goes to parseBlendMode, which accepts either a
            // name or an array whose first item is a name.
            if (!state.l0j().l4k())
                this.setBlendMode(parseBlendMode(state.l0j()));
        }
        if (!l8t.lf(null, state.l0y()))
        {
            if (!state.l0y().l4k())
                this.setFillAlpha(state.l0y().lu());
        }
        if (!l8t.lf(null, state.l0n()))
        {
            if (!state.l0n().l4k())
                this.setStrokeAlpha(state.l0n().lu());
        }
        if (!l8t.lf(null, state.l0k()))
        {
            if (!state.l0k().l4k())
                this.setUndercolorRemoval(state.l0k().l5n().lI());
        }
        // These run after the checked assignments and so take precedence: stroke alpha ends as
        // state.ly() whatever l0n() held, and halftone ends as state.l0p() whatever le() held.
        this.setStrokeAdjust(state.lk());
        this.setOverprintMode(state.aP_());
        this.setOverprint(state.lc());
        this.setStrokeAlpha(state.ly());
        this.setAlphaIsShape(state.aQ_());
        this.setTransferGray(state.l0l());
        this.setTransferColor(state.l0t());
        this.setHalftone(state.l0p());
        this.setTransferAlpha(state.l0h());
    }

    /**
     * Updates colors and color spaces for one color operator, choosing a branch by the operator's
     * class through l92f.ld.lf. Only the first matching branch runs, and an operator of any other
     * class leaves the state as it was. As mapped here, SetColorSpace, SetRGBColor, SetCMYKColor,
     * SetGray, SetColor and SetAdvancedColor change the stroke side, and each Stroke-suffixed
     * class changes the fill side.
     */
    final void updateColor(Operator command) {
        if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetColorSpace.class)) {
            SetColorSpace sc = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetColorSpace.class);
            com.belvovio.editor.internal.c.a.pd.internal.l3v.lb asb =
                    com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(sc.getCommand(),
                            com.belvovio.editor.internal.c.a.pd.internal.l3v.lb.class);
            // The operator's first operand is used as the representation, so it must have at least
            // one operand; for named spaces only the name matters.
            l0if candidate =
                    resolveColorSpace(sc.getName(), (l0t) asb.lI().get_Item(0));

            // When resolveColorSpace gives null, neither the space nor the color changes.
            if (!l8t.lf(null, candidate)) {
                this.setStrokeSpace(candidate);
                // The color is reset to the new space's lb() value after the space is stored,
                // since it reads getStrokeSpace().
                this.setStrokeColor(getStrokeSpace().lb());
            }
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetColorSpaceStroke.class)) {
            SetColorSpaceStroke scs = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetColorSpaceStroke.class);
            com.belvovio.editor.internal.c.a.pd.internal.l3v.lb asb =
                    com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(scs.getCommand(),
                            com.belvovio.editor.internal.c.a.pd.internal.l3v.lb.class);
            l0if candidate =
                    resolveColorSpace(scs.getName(), (l0t) asb.lI().get_Item(0));

            if (!l8t.lf(null, candidate)) {
                this.setFillSpace(candidate);
                this.setFillColor(getFillSpace().lb());
            }
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetRGBColor.class)) {
            SetRGBColor rgb = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetRGBColor.class);
            // The shared four-slot colorComponents buffer goes through the ly calls over its whole
            // length before the new components are written; RGB writes slots 0 to 2, CMYK writes 0
            // to 3 and gray writes slot 0.
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = rgb.getR();
            this.colorComponents [1] = rgb.getG();
            this.colorComponents [2] = rgb.getB();
            // The space is switched to device RGB before the color is built, because lf.lI is
            // given getStrokeSpace().
            this.setStrokeSpace(deviceRgb);
            this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getStrokeSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetCMYKColor.class)) {
            SetCMYKColor cmyk = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetCMYKColor.class);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = cmyk.getC();
            this.colorComponents [1] = cmyk.getM();
            this.colorComponents [2] = cmyk.getY();
            this.colorComponents [3] = cmyk.getK();
            this.setStrokeSpace(deviceCmyk);
            this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getStrokeSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetGray.class)) {
            SetGray gray = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetGray.class);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = gray.getGray();
            this.setStrokeSpace(deviceGray);
            this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getStrokeSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetRGBColorStroke.class)) {
            SetRGBColorStroke rg = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetRGBColorStroke.class);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = rg.getR();
            this.colorComponents [1] = rg.getG();
            this.colorComponents [2] = rg.getB();
            // The same steps as the RGB branch above, but the fill space and fill color are the
            // ones replaced.
            this.setFillSpace(deviceRgb);
            this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getFillSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetCMYKColorStroke.class)) {
            SetCMYKColorStroke k = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetCMYKColorStroke.class);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = k.getC();
            this.colorComponents [1] = k.getM();
            this.colorComponents [2] = k.getY();
            this.colorComponents [3] = k.getK();
            this.setFillSpace(deviceCmyk);
            this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getFillSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetGrayStroke.class)) {
            SetGrayStroke g = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetGrayStroke.class);
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.colorComponents), 0, this.colorComponents.length);
            this.colorComponents [0] = g.getGray();
            this.setFillSpace(deviceGray);
            this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(this.colorComponents, this.getFillSpace()));
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetColor.class)) {
            SetColor sc = (SetColor) com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetColor.class);
            // Keeps the current stroke space and builds the color from the operator's components,
            // as read by operators.lI.lI, in that space.
            this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.operators.lI.lI(sc), this.getStrokeSpace()));

        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetColorStroke.class)) {
            SetColorStroke scs = (SetColorStroke) com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetColorStroke.class);
            // The same as SetColor but for the fill side, keeping the current fill space.
            this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.operators.lI.lI(scs), this.getFillSpace()));

        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetAdvancedColor.class)) {
            SetAdvancedColor scn = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command, SetAdvancedColor.class);
            // The pattern path needs both a stroke space that is an l0u instance and a pattern
            // name; if either is missing, the components are read as in the SetColor branch.
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getStrokeSpace(),
                    l0u.class) &&
                    (scn.getPatternName() != null)) {
                com.belvovio.editor.internal.c.a.pd.internal.l3v.lb asb =
                        com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(scn.getCommand(),
                                com.belvovio.editor.internal.c.a.pd.internal.l3v.lb.class);
                com.belvovio.editor.internal.c.a.pd.internal.l6j.lb args = com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lb(new l0y());
                // Every operand of the underlying command is added to args in order before the
                // color is resolved against the resources.
                for (int c = 0; c < asb.lI().size(); c++) {
                    args.lI((l0t) asb.lI().get_Item(c));
                }
                this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.InternalHelper.lu(this.resources), args, this.getStrokeSpace()));
                // If the resolved stroke color is an l2v.l0y or an l0j, the fill color is also set
                // from it through lI() or le(); any other result leaves the fill color untouched.
                if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getStrokeColor(),
                        com.belvovio.editor.internal.c.a.pd.internal.l2v.l0y.class)) {
                    this.setFillColor(((com.belvovio.editor.internal.c.a.pd.internal.l2v.l0y) this.getStrokeColor()).lI());
                } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getStrokeColor(),
                        l0j.class)) {
                    this.setFillColor(((l0j) this.getStrokeColor()).le());
                }
            } else {
                this.setStrokeColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.operators.lI.lI(scn), this.getStrokeSpace()));

            }
        } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(command, SetAdvancedColorStroke.class)) {
            SetAdvancedColorStroke scns = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(command,
                    SetAdvancedColorStroke.class);
            // Mirrors the SetAdvancedColor branch with fill and stroke swapped: the check is made
            // on the fill space, and the fill color is resolved first.
            if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getFillSpace(),
                    l0u.class) &&
                    (scns.getPatternName() != null)) {
                com.belvovio.editor.internal.c.a.pd.internal.l3v.lb asb =
                        com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(scns.getCommand(),
                                com.belvovio.editor.internal.c.a.pd.internal.l3v.lb.class);
                com.belvovio.editor.internal.c.a.pd.internal.l6j.lb args = com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lb(new l0y());
                for (int c = 0; c < asb.lI().size(); c++) {
                    args.lI((l0t) asb.lI().get_Item(c));
                }
                this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.InternalHelper.lu(this.resources), args, this.getFillSpace()));
                if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getFillColor(),
                        com.belvovio.editor.internal.c.a.pd.internal.l2v.l0y.class)) {
                    this.setStrokeColor(((com.belvovio.editor.internal.c.a.pd.internal.l2v.l0y) this
                            .getFillColor()).lI());
                } else if (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lf(this.getFillColor(),
                        l0j.class)) {
                    this.setStrokeColor(((l0j) this.getFillColor()).le());
                }
            } else {
                this.setFillColor(com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.lI(com.belvovio.editor.internal.c.a.pd.operators.lI.lI(scns), this.getFillSpace()));

            }
        }
    }

    /**
     * Turns a blend mode entry into a BlendMode. A null check returns Normal at once. Otherwise
     * the name is read from l5u() when l4j() holds, or from the first item of l5h() when l4y()
     * holds, and stays Normal when neither holds. The cases follow the order of blendModeNames, so
     * a name that lI places at 2, Screen, gives BlendMode.Screen; any value outside 0 to 15, such
     * as the positions 16 to 18 of the intent names, falls to default and gives Normal.
     */
    private BlendMode parseBlendMode(l0t blendModeRep) {
        if (l8t.lf(null, blendModeRep)) {
            return BlendMode.Normal;
        }
        String blendModeName = "Normal";
        if (blendModeRep.l4j()) {
            blendModeName = blendModeRep.l5u().lI();
        } else if (blendModeRep.l4y()) {
            blendModeName = blendModeRep.l5h().lI(0).l5u().lI();
        }
        switch (blendModeNames.lI(blendModeName)) {
            case 0:
                return BlendMode.Normal;
            case 1:
                return BlendMode.Multiply;
            case 2:
                return BlendMode.Screen;
            case 3:
                return BlendMode.Overlay;
            case 4:
                return BlendMode.Darken;
            case 5:
                return BlendMode.Lighten;
            case 6:
                return BlendMode.ColorDodge;
            case 7:
                return BlendMode.ColorBurn;
            case 8:
                return BlendMode.HardLight;
            case 9:
                return BlendMode.SoftLight;
            case 10:
                return BlendMode.Difference;
            case 11:
                return BlendMode.Exclusion;
            case 12:
                return BlendMode.Hue;
            case 13:
                return BlendMode.Saturation;
            case 14:
                return BlendMode.Color;
            case 15:
                return BlendMode.Luminosity;
            default:
                return BlendMode.Normal;
        }
    }


    // Maps a rendering intent name to its numeric code; unknown names give 1.
    private int parseRenderingIntent(String name) {
        // The cases are positions in blendModeNames: 16, AbsoluteColorimetric, gives 0; 18,
        // RelativeColorimetric, gives 1; 17, Perceptual, gives 3; and case 13 gives 2.
        switch (blendModeNames.lI(name)) {
            case 16:
                return 0;
            case 18:
                return 1;
            case 13:
                return 2;
            case 17:
                return 3;
            default:
                return 1;
        }
    }


    /**
     * Identity mapping: the line cap is stored as given, with no range check.
     */
    private int passthroughIndex(int index) {
        return index;
    }

    /**
     * Identity mapping for the line join, also without a range check.
     */
    private int passthroughValue(int value) {
        return value;
    }

    /**
     * Builds a DashPattern from a list of up to two operands. An empty list gives an empty array
     * with phase 0. Otherwise the first item is converted to l6j.lb, each of its lk() elements is
     * turned into an int with l6if().lI(), and a second item, when present, gives the phase; any
     * further items are ignored. For example, a list whose first item has three elements and no
     * second item yields a three-slot array and phase 0.
     */
    private DashPattern parseDashPatternList(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<l0t> values) {
        int dashPhase = 0;
        int[] dashArray = null;
        if (values.size() == 0) {
            dashArray = new int[0];
            return new DashPattern(dashArray, dashPhase);
        }
        com.belvovio.editor.internal.c.a.pd.internal.l6j.lb dashArrayRep = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(values.get_Item(0),
                com.belvovio.editor.internal.c.a.pd.internal.l6j.lb.class);
        dashArray = new int[dashArrayRep.lk()];
        for (int i = 0; i < dashArrayRep.lk(); i++) {
            dashArray[i] =
                    dashArrayRep.lI(i).l6if().lI();
        }
        if (values.size() > 1) {
            dashPhase = values.get_Item(1).l6if().lI();
        }
        return new DashPattern(dashArray, dashPhase);
    }

    /**
     * Scratch buffer reused by every RGB, CMYK and gray branch of updateColor, with four slots to
     * fit CMYK, the largest case. Object.clone copies only the reference, so a clone made by
     * deepClone shares this array with the original.
     */
    private double[] colorComponents = new double[4];
    /**
     * These three device spaces are shared by all instances and are assigned whenever a plain RGB,
     * CMYK or gray operator runs.
     */
    private static l0if deviceRgb =
            com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.ld(2);//get rgb
    private static l0if deviceGray =
            com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.ld(1);//get gray
    private static l0if deviceCmyk =
            com.belvovio.editor.internal.c.a.pd.internal.l7if.lf.ld(4);//get cmyk
    /**
     * The default for every new state; DashPattern hands out its array directly, so changing that
     * array would affect every state still holding this pattern.
     */
    private static DashPattern emptyDashPattern =
            new GraphicsState.DashPattern(new int[0], 0);

    /**
     * Resolves a color space for SetColorSpace and SetColorSpaceStroke. The four names DeviceGray,
     * DeviceRGB, DeviceCMYK and Pattern are resolved from rep directly. Any other name is looked
     * up in colorSpaceSource with lt and lf, and gives null when the source fails the l8t.lf check
     * or lt reports no entry; callers then leave the state unchanged.
     */
    private l0if resolveColorSpace(String name, l0t rep) {
        if (!"DeviceGray".equals(name) && !"DeviceRGB".equals(name) && !"DeviceCMYK".equals(name) && !"Pattern"
                .equals(name)) {
            if (!l8t.lf(null, this.colorSpaceSource) &&
                    this.colorSpaceSource.lt(name)) {
                return com.belvovio.editor.internal.c.a.pd.internal.l1y.lj.lI(this.context, this.colorSpaceSource.lf(name));
            }
            return null;
        } else {
            return com.belvovio.editor.internal.c.a.pd.internal.l1y.lj.lI(this.context, rep);
        }
    }

    /**
     * Copies all fields through clone() and then replaces three that would otherwise be shared
     * with the original: a new Matrix built from a to f, a deep clone of the dash pattern and a
     * deep clone of the command list. Other reference fields, such as colors, spaces, soft masks
     * and colorComponents, stay shared.
     */
    @Override
    public final Object deepClone() {
        GraphicsState result = (GraphicsState) this.shallowCopy();
        result.setCtm(new Matrix(this.getCtm().getA(),
                this.getCtm().getB(), this.getCtm().getC(),
                this.getCtm().getD(), this.getCtm().getE(),
                this.getCtm().getF()));
        result.setDashPattern((DashPattern) this.getDashPattern().deepClone());
        result.setCommandList((com.belvovio.editor.internal.c.a.pd.vector.lI) this.getCommandList().deepClone());
        return result;
    }

    /**
     * Because the class is Cloneable, clone() succeeds here; the checked exception is rethrown as
     * IllegalStateException so callers need no catch.
     */
    protected Object shallowCopy() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Holds a dash array and a phase. The constructor stores the array reference as passed and
     * getDashArray returns that same array, so callers share it.
     */
    static class DashPattern implements l5y {
        int[] dashArray;

        public final int[] getDashArray() {
            return dashArray;
        }

        int dashPhase;

        public final int getDashPhase() {
            return dashPhase;
        }

        public DashPattern(int[] dashArray, int dashPhase) {
            this.dashArray = dashArray;
            this.dashPhase = dashPhase;
        }

        /**
         * Builds a new pattern with the same phase and an array deep-cloned through the
         * ms.System.ly wrapper, then cast back to int[] by l92f.ld.lj.
         */
        @Override
        public final Object deepClone() {
            return new DashPattern
                    (com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lj(com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly.lI(this.getDashArray()).deepClone(), int[].class), this.getDashPhase());
        }
    }

    /**
     * Shared name table: positions 0 to 15 are the blend modes read by parseBlendMode, and 16 to
     * 18 are the intent names read by parseRenderingIntent. Inserting or reordering names would
     * shift the cases of both switches.
     */
    private static final lk blendModeNames = new lk(
            "Normal",
            "Multiply",
            "Screen",
            "Overlay",
            "Darken",
            "Lighten",
            "ColorDodge",
            "ColorBurn",
            "HardLight",
            "SoftLight",
            "Difference",
            "Exclusion",
            "Hue",
            "Saturation",
            "Color",
            "Luminosity",
            "AbsoluteColorimetric",
            "Perceptual",
            "RelativeColorimetric");
}
