package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;



/**
 ICC color look-up table
 */
class IccClut {
    protected byte[] _reserved = null;
    protected byte _input;
    protected byte _output;
    protected byte _grid;
    protected byte _precision;
    protected float[] _data;
    protected int[] _offset;

    // Creates an ICC color look-up table.
    // input: count of input channels
    // output: count of output channels
    // grid: count of cube points
    // precision: float precision
    // returns: ICC CLUT
    public static IccClut create(byte input, byte output, byte grid, byte precision) {
        // Goes through the creator so that 4-input tables get the 4D offsets and interpolation.
        return IccClutCreator.createClut(input, output, grid, precision);
    }

    public IccClut(byte input, byte output, byte grid, byte precision) {
        _input = input;
        _output = output;
        _grid = grid;
        _precision = precision;
        _data = null;
        _offset = null;
    }

    /**
     * Reads a 20-byte header (16 grid sizes, one precision byte and 3 reserved bytes), then the
     * table data.
     */
    public void read(IccProfileReader reader) {
        byte[] gridunit = reader.readBytes(16); // uInt8Number[16]
        _precision = reader.read8(); // uInt8Number
        _reserved = reader.readBytes(3); // byte[3]
        // Because only the first entry is used, every axis has the same number of grid points.
        _grid = gridunit[0];         // only first entry is used

        readData(reader);
    }

    public void readData(IccProfileReader reader) {
        // At least 2 points per axis are needed; with 1 the cell extent grid-1 would be 0.
        if ((_grid & 0xFF) < 2) {
            throw new IccBadXformException();
        }
        // The entry count is output * grid^input; 3 outputs on a 33-point grid over 3 inputs is
        // 3*33^3 = 107811 values. It is built in a long so the check below can see sizes past int
        // range.
        long size = _output & 0xFF;
        for (int i = 0; i < (_input & 0xFF); i++) {
            size *= (_grid & 0xFF);
        }
        if (size > Integer.MAX_VALUE) {
            throw new IccBadXformException();
        }
        switch (_precision) {
            case 0x01: // 8
                _data = reader.read8fArray((int) size);
                break;
            case 0x02: // 16
                _data = reader.read16fArray((int) size);
                break;
            // Any other precision reads nothing and leaves _data as it was, which is null for a
            // new table.
            default:
                break;
        }
    }

    /**
     * Strides for a grid stored with X slowest and channels fastest are X = output*grid^2, Y =
     * output*grid and Z = output. Index bit 0 adds X, bit 1 adds Y and bit 2 adds Z, giving the 8
     * cell corners; grid 17 with 3 outputs gives 867, 51 and 3. This must run before interpolate.
     */
    public void begin() {
        // Setup 8 array elements
        _offset = new int[8];
        _offset[0] = 0;
        _offset[1] = (_output & 0xFF) * (_grid & 0xFF) * (_grid & 0xFF);
        _offset[2] = (_output & 0xFF) * (_grid & 0xFF);
        _offset[3] = _offset[1] + _offset[2];
        _offset[4] = (_output & 0xFF);
        _offset[5] = _offset[4] + _offset[1];
        _offset[6] = _offset[4] + _offset[2];
        _offset[7] = _offset[6] + _offset[1];
    }

    // Color interpolation

    public void interpolate(float[] values) {
        // Clip input to unit cube
        for (int i = 0; i < (_input & 0xFF); i++) {
            // values[0..2] are read as input and values[0..output-1] are overwritten with the
            // result, so values needs room for the larger of the two.
            values[i] = IccUtil.unitClip(values[i]);
        }

        // Calculate cell index
        byte cellAx = (byte) ((_grid & 0xFF) - 1); // cell extent along X, Y & Z axes.
        byte cellAy = (byte) ((_grid & 0xFF) - 1);
        byte cellAz = (byte) ((_grid & 0xFF) - 1);
        float cellCx = values[0] * (cellAx & 0xFF); // cell coordinates.
        float cellCy = values[1] * (cellAy & 0xFF);
        float cellCz = values[2] * (cellAz & 0xFF);
        int cellIx = (int) cellCx; // cell index.
        int cellIy = (int) cellCy;
        int cellIz = (int) cellCz;
        float cellFx = cellCx - cellIx; // relative offset inside cell.
        float cellFy = cellCy - cellIy;
        float cellFz = cellCz - cellIz;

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

        float dx = 1.0f - cellFx;
        float dy = 1.0f - cellFy;
        float dz = 1.0f - cellFz;

        // Calculate base array index for source
        int baseIndex = cellIx * _offset[1] + cellIy * _offset[2] + cellIz * _offset[4];

        // Weights of the 8 corners of the cell
        float[] a = new float[8];
        // Weight index bits match _offset: bit 0 picks X, bit 1 picks Y and bit 2 picks Z. The 8
        // weights sum to 1.
        a[0] = dz * dy * dx;
        a[1] = dz * dy * cellFx;
        a[2] = dz * cellFy * dx;
        a[3] = dz * cellFy * cellFx;
        a[4] = cellFz * dy * dx;
        a[5] = cellFz * dy * cellFx;
        a[6] = cellFz * cellFy * dx;
        a[7] = cellFz * cellFy * cellFx;

        // Perform trilinear interpolation for each channel
        for (int ch = 0; ch < (_output & 0xFF); ch++) {
            double sum = 0;

            for (int i0 = 0; i0 < 8; i0++) {
                sum += _data[baseIndex + _offset[i0] + ch] * a[i0];
            }
            values[ch] = IccUtil.unitClip((float) sum);
        }
    }

    // Keeps a cell index on the upper grid edge inside the last cell.
    protected static void func(byte axis, int[] index, float[] fc) {
        // An input of exactly 1.0 lands on the last grid point, one past the last cell. Stepping
        // back with fraction 1 keeps every corner inside the table; grid 17 with value 1.0 turns
        // index 16 into 15 with fraction 1.
        if (index[0] == (axis & 0xFF)) {
            index[0]--;
            fc[0] = 1.0f;
        }
    }
}
