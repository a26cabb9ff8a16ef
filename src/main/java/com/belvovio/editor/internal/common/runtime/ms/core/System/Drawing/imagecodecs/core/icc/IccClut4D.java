/*
 * Interpolates a four-input color look-up table. begin precomputes the array offsets of the 16
 * corners of a grid cell, and interpolate then weights and sums those corners for each output
 * channel. begin must run before interpolate, and the table data must already be loaded, because
 * interpolate reads both _offset and _data.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 ICC 4 dimension color look-up table
 */
class IccClut4D extends IccClut {
    /**
     * Leaves offsets and data unset, so the table is usable only after its data is read and begin
     * is called.
     */
    public IccClut4D(byte input, byte output, byte grid, byte precision) {
        super(input, output, grid, precision);
    }

    // Precalculates the table offsets.
    @Override
    public void begin() {
        // Setup 16 array elements
        _offset = new int[16];
        _offset[0] = 0;
        // These are the strides of the four inputs: the first input moves output*grid^3 entries,
        // then output*grid^2, output*grid and output; with output 3 and grid 2 they are 24, 12, 6
        // and 3.
        _offset[1] = (_output & 0xFF) * (_grid & 0xFF) * (_grid & 0xFF) * (_grid & 0xFF);
        _offset[2] = (_output & 0xFF) * (_grid & 0xFF) * (_grid & 0xFF);
        // Entry i sums the strides whose bit is set in i (bit 0 first input through bit 3 fourth);
        // with the numbers above, entry 15 is 45, and 45 plus channel 2 reaches index 47, the last
        // of 48 entries.
        _offset[3] = _offset[2] + _offset[1];
        _offset[4] = (_output & 0xFF) * (_grid & 0xFF);
        _offset[5] = _offset[4] + _offset[1];
        _offset[6] = _offset[4] + _offset[2];
        _offset[7] = _offset[4] + _offset[3];
        _offset[8] = (_output & 0xFF);
        _offset[9] = _offset[8] + _offset[1];
        _offset[10] = _offset[8] + _offset[2];
        _offset[11] = _offset[8] + _offset[3];
        _offset[12] = _offset[8] + _offset[4];
        _offset[13] = _offset[8] + _offset[5];
        _offset[14] = _offset[8] + _offset[6];
        _offset[15] = _offset[8] + _offset[7];
    }

    // Interpolates the specified color values.
    @Override
    public void interpolate(float[] values) {
        // Clip input to unit hypercube
        for (int i = 0; i < (_input & 0xFF); i++) {
            values[i] = IccUtil.unitClip(values[i]);
        }

        // Calculate cell index
        byte cellAx = (byte) ((_grid & 0xFF) - 1); // cell extent along X, Y, Z & A axes.
        byte cellAy = (byte) ((_grid & 0xFF) - 1);
        byte cellAz = (byte) ((_grid & 0xFF) - 1);
        byte cellAa = (byte) ((_grid & 0xFF) - 1);
        float cellCx = values[0] * (cellAx & 0xFF); // cell coordinates.
        float cellCy = values[1] * (cellAy & 0xFF);
        float cellCz = values[2] * (cellAz & 0xFF);
        float cellCa = values[3] * (cellAa & 0xFF);
        int cellIx = (int) cellCx; // cell index.
        int cellIy = (int) cellCy;
        int cellIz = (int) cellCz;
        int cellIa = (int) cellCa;
        float cellFx = cellCx - cellIx; // relative offset inside cell.
        float cellFy = cellCy - cellIy;
        float cellFz = cellCz - cellIz;
        float cellFa = cellCa - cellIa;

        // With grid 17, input 0.5 gives coordinate 8.0, cell 8 and fraction 0; input 1.0 gives
        // cell 16, which func moves to 15 with fraction 1.0 so that the upper corner stays inside
        // the table.
        int[] ix = {cellIx};
        float[] fx = {cellFx};
        func(cellAx, ix, fx);

        cellIx = ix[0];
        cellFx = fx[0];

        int[] iy = {cellIy};
        float[] fy = {cellFy};
        func(cellAy, iy, fy);

        cellIy = iy[0];
        cellFy = fy[0];

        int[] iz = {cellIz};
        float[] fz = {cellFz};
        func(cellAz, iz, fz);

        cellIz = iz[0];
        cellFz = fz[0];

        int[] ia = {cellIa};
        float[] fa = {cellFa};
        func(cellAa, ia, fa);

        cellIa = ia[0];
        cellFa = fa[0];

        float dx = 1.0f - cellFx;
        float dy = 1.0f - cellFy;
        float dz = 1.0f - cellFz;
        float da = 1.0f - cellFa;

        // Calculate base array index for source
        int baseIndex = cellIx * _offset[1] + cellIy * _offset[2] + cellIz * _offset[4] + cellIa * _offset[8];

        // Weights of the 16 corners of the cell
        float[] a = new float[16];
        // Weight i takes the fraction of each axis whose bit is set in i and one minus it
        // otherwise, matching the offset layout, so the 16 weights sum to 1.
        a[0] = da * dz * dy * dx;
        a[1] = da * dz * dy * cellFx;
        a[2] = da * dz * cellFy * dx;
        a[3] = da * dz * cellFy * cellFx;
        a[4] = da * cellFz * dy * dx;
        a[5] = da * cellFz * dy * cellFx;
        a[6] = da * cellFz * cellFy * dx;
        a[7] = da * cellFz * cellFy * cellFx;

        a[8] = cellFa * dz * dy * dx;
        a[9] = cellFa * dz * dy * cellFx;
        a[10] = cellFa * dz * cellFy * dx;
        a[11] = cellFa * dz * cellFy * cellFx;
        a[12] = cellFa * cellFz * dy * dx;
        a[13] = cellFa * cellFz * dy * cellFx;
        a[14] = cellFa * cellFz * cellFy * dx;
        a[15] = cellFa * cellFz * cellFy * cellFx;

        // Perform multilinear interpolation for each channel
        for (int ch = 0; ch < (_output & 0xFF); ch++) {
            float sum = 0f;

            for (int i0 = 0; i0 < 16; i0++) {
                sum += _data[baseIndex + _offset[i0] + ch] * a[i0];
            }
            // Results overwrite the inputs in values, so the array needs at least four entries and
            // at least one per output channel.
            values[ch] = IccUtil.unitClip(sum);
        }
    }
}
