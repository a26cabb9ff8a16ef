/*
 * Builds the type 4177 records that describe a chart series' name, values, x values and bubble
 * sizes. In each record body, byte 1 tells whether a reference follows: 0x01 for none, or 0x02
 * when formula bytes follow from offset 6. writeSeries writes one series in order: first the name
 * record, with a string record after it when there is a name, then the value records of types 1, 2
 * and 3. setRecordType, reset, writeData and writeDataLabels only fill the data buffer for a later
 * write call.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SeriesRecordWriter extends RecordBase2 {
    SeriesRecordWriter() {
        super();
        this.setType(4177);
    }

    /**
     * Sets up an 8-byte record carrying the given value in its first byte.
     */
    void setRecordType(int value) {
        // Produces an 8-byte body with the value in byte 0, 0x01 in byte 1 and zeros elsewhere.
        this.setLengthInt(8);
        data = new byte[8];
        data[0] = (byte) value;
        data[1] = 0x01;
    }

    void reset() {
        this.setLengthInt(8);
        data = new byte[8];
        data[1] = 0x01;
    }

    /**
     * Sets the data type and series data reference (optional).
     */
    void writeData(byte[] data, boolean seriesDataIsNull) {
        // A null array gives the same 8-byte body as reset. Otherwise the body is 6 bytes plus the
        // array, for example 17 bytes for an 11-byte array, with the array copied from offset 6.
        if (data == null) {
            this.setLengthInt(8);
            this.data = new byte[8];
            this.data[1] = 0x01;
        } else {
            this.setLength((short) (6 + data.length));
            this.data = new byte[getLength()];
            this.data[1] = (byte) (seriesDataIsNull ? 0x01 : 0x02);
            System.arraycopy(data, 0, this.data, 6, data.length);
        }
    }

    /**
     * Sets up the data labels record.
     */
    void writeDataLabels(DataLabels dataLabels, WorksheetCollection wb, byte[] labelFonts) {
        // The body is 6 bytes plus 2 when there are no label fonts, or 6 plus the font bytes; 4
        // font bytes give 10.
        this.setLengthInt(6);
        if (labelFonts == null || labelFonts.length == 0) {
            this.setLengthInt(this.getLength() + 2);
        } else {
            this.setLength((short) (this.getLength() + labelFonts.length));
        }

        this.data = new byte[getLength()];
        this.data[1] = 0x01;
        if (!dataLabels.getNumberFormatLinked() || dataLabels.getShowPercentage()) /* only set this information if number format is not linked or percentage is shown */ {
            // Byte 2 is set to 0x01 when number-format data goes into bytes 4 and 5. A named
            // format stores its index there; without one, a positive index makes getNumber be
            // stored instead.
            if (!StringHelper.isNullOrEmpty((dataLabels.getNumberFormat()))) {
                this.data[2] = 0x01;
                System.arraycopy(ByteConverter2.getBytes(dataLabels.getNumberFormatIndex()), 0, this.data, 4, 2);
            } else if (dataLabels.getNumberFormatIndex() > 0) {
                this.data[2] = 0x01;
                System.arraycopy(ByteConverter2.getBytes(dataLabels.getNumber()), 0, this.data, 4, 2);
            }
            if (dataLabels.getShowPercentage()) {
                // When percentages are shown and nothing has been set yet, byte 2 is set to 0x01
                // and byte 4 to 0x9.
                if (this.data[2] != 0x01) /* nothing set so far */ {
                    this.data[2] = 0x01;
                    this.data[4] = 0x9;
                }
            }
        }

        if (labelFonts != null && labelFonts.length != 0) {
            // The fonts follow the number-format bytes at offset 6 and switch byte 1 to 0x02.
            this.data[1] = 0x02;
            System.arraycopy(labelFonts, 0, this.data, 6, labelFonts.length);
        }
    }

    /**
     * Write SERIESTEXT BES String property
     */
    void writeSeriesText(Chart chart, Series series, WorksheetCollection wb, int align, RecordWriter writertripId) throws Exception {
        // An absent or empty name writes an 8-byte record with no reference. A name with a formula
        // writes the formula record and then the name string. A name without a formula writes an
        // 8-byte record with no reference and then the string. When the name data exists but is
        // not empty, has no formula and gives null text, nothing is written.
        SeriesData seriesTextDataRef = series.nameData;
        String seriesName = (seriesTextDataRef == null) ? null : seriesTextDataRef.getText();

        if ((seriesTextDataRef == null) || seriesTextDataRef.isEmpty()) {
            this.setLengthInt(8);
            this.data = new byte[8];
            this.data[1] = 0x01; /* null text */
            this.write(writertripId);
        } else if (seriesTextDataRef.hasFormula()) {
            byte[] buf = seriesTextDataRef.formula;
            this.setLength((short) (6 + buf.length));
            this.data = new byte[getLength()];
            this.data[1] = 0x02;
            System.arraycopy(buf, 0, this.data, 6, buf.length);

            this.write(writertripId);
            writeString(seriesName, writertripId);
        } else if ((seriesName) != null) {
            this.setLengthInt(8);

            this.data = new byte[8];
            this.data[1] = 0x01;
            this.write(writertripId);
            writeString(seriesName, writertripId);
        }
    }

    /**
     * Write SERIESVALUES / SERIESXVALUES / SERIESBUBBLEVALUES property.
     */
    void writeSeriesValues(byte type, SeriesData values, int seriesId, RecordWriter writertripId, int colNum) throws Exception {
        // Writes the header and body straight to the writer, so this instance's data buffer is not
        // used or changed.
        writertripId.writeUInt16(4177);
        if (values == null) {
            writertripId.writeUInt16(8); // value length

            writertripId.write(type);

            // Without values, the flag byte is 0x01, except for type 2, which gets 0x00.
            if (type != 2) {
                writertripId.write((byte) 0x01);
            } else {
                writertripId.write((byte) 0x00);
            }
            writertripId.writeUInt16(0);

            writertripId.write(0);
            return;
        }

        switch (values.getDataType()) {
            case 1: {
                byte[] formula = values.formula;

                // The length counts the formula plus 6, for example 17 for an 11-byte formula.
                // Only type 1 also writes a zero UInt16 and the column number.
                writertripId.write((short) (formula.length + 6));
                writertripId.write(type);
                writertripId.write((byte) 0x02);

                if (type == 1) {
                    writertripId.writeUInt16(0);
                    writertripId.write((short) colNum);
                } else {
                    writertripId.write(0);
                }
                writertripId.write(formula);
                break;
            }
            case 2:
                writertripId.writeUInt16(8); // value length

                writertripId.write(type);

                writertripId.write((byte) 0x01);

                writertripId.writeUInt16(0);

                writertripId.write(0);
                break;
            default:
                // Any data type other than 1 or 2 throws a CellsException with code 6.
                throw new CellsException(6, "Invalid ASeries values/xvalues/bubble sizes.");
        }
    }

    /**
     * Write series data.
     */
    void writeSeries(Chart chart, Series series, WorksheetCollection wb, int seriesId, RecordWriter writertripId) throws Exception {
        writeSeriesText(chart, series, wb, seriesId, writertripId);

        // The values record carries the series' dataIndex as its column number, while the x-value
        // and bubble-size records pass 0.
        writeSeriesValues((byte) 1, series.getValuesData(), seriesId, writertripId, series.dataIndex);

        writeSeriesValues((byte) 2, series.getXValuesData(), seriesId, writertripId, 0);

        // The bubble-size data is passed only when ChartTypeHelper.isPieGroupType is true for the
        // series type; otherwise a record without a reference is written.
        if (ChartTypeHelper.isPieGroupType(series.getType())) {
            writeSeriesValues((byte) 3, series.getBubbleSizesData(), seriesId, writertripId, 0);
        } else {
            writeSeriesValues((byte) 3, null, seriesId, writertripId, 0);
        }
    }

    /**
     * Writes the series name as a string record.
     */
    private void writeString(String str, RecordWriter writertripId) throws Exception {
        // The name is written as its own UnicodeStringRecord4 right after the record that carries
        // the name reference.
        UnicodeStringRecord4 rec = new UnicodeStringRecord4(str);
        rec.write(writertripId);
    }
}
