package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Represents transform for grey colour space.
 */
class GrayTransform extends Element2 {
    private ToneCurve grayCurve = null;
    private float[] whitePoint = { 0.9642f, 1.0f, 0.8249f };

    @Override
    public void initialize() {
        super.initialize();

        // 'kTRC'
        if (this.isFromPcs()) {
            this.grayCurve = this.getCurve(0x6B545243);
        } else {
            this.grayCurve = this.createCurveTable(0x6B545243);
        }

        this.grayCurve.reset();

        if (this.grayCurve.isIdentity()) {
            this.grayCurve = null;
        }

        // encode the D50 white point into PCS values
        ColorSpaceConverter.encodePcsXyz(this.whitePoint);
        // PCS is 'Lab '
        if (this.getProfile().getHeader().pcs == 0x4C616220) {
            ColorSpaceConverter.pcsToLab(this.whitePoint, false);
        }
    }

    @Override
    public void transform(float[] data) {
        this.applyInputMatrix(data);
        if (this.isFromPcs()) {
            // from lab without grey curve is same as if grey curve is identity.
            float tmp = data[0];

            if (grayCurve != null) {
                tmp = grayCurve.evaluate(tmp);
            }

            // output: white * L
            data[0] = tmp * whitePoint[0];
            data[1] = tmp * whitePoint[1];
            data[2] = tmp * whitePoint[2];
        } else {
            if (this.getProfile().getHeader().pcs == 0x4C616220) {
                data[0] = data[0] / this.whitePoint[0]; // relative Y
            } else {
                data[0] = (data[1] / this.whitePoint[1]); // relative Y
            }

            if (this.grayCurve != null) {
                data[0] = this.grayCurve.evaluate(data[0]);
            }
        }

        this.applyOutputMatrix(data);
    }
}
