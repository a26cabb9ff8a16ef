/*
 * Decodes values from a scan by reading a Huffman symbol that gives a bit count, then that many
 * raw bits, which extendSign combines into a short. loadTables must run first. For each component
 * of the current scan it picks the table whose id equals that component's getVerticalSampling
 * value, and it starts a fresh bit buffer. decodeBlock fills one entry per component and decodeDc
 * uses component 0's table; decodeBlocks is not supported.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class DcScanDecoder extends HuffmanDecoderBase {
    private final HuffmanTable[] decodeTables = new HuffmanTable[10];

    private BitBuffer decodeState = new BitBuffer();

    public DcScanDecoder(DecodingContext2 context) {
        super(context);
    }

    @Override
    public int decodeBlocks(short[][] buffers) {
        throw new NotSupportedException();
    }

    @Override
    public void loadTables() {

        // Components are counted with getRestartCount here. The first table whose id matches wins,
        // and the iterator is disposed in finally if it is IDisposable.
        int componentCount = scanContext.getCurrent().getRestartCount();

        for (int c = 0; c < componentCount; c++) {
            int comNo = getScanContext().getCurrent().getComponentCounters()[c];
            JpegComponentInfo2 component = scanContext.getHeader().getComponents()[comNo];

            Iterator iterator = scanContext.getSegments().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    HuffmanTable rawTable = (HuffmanTable) iterator.next();
                    if ((rawTable.getTableId() & 0xff) == (component.getVerticalSampling() & 0xff)) {
                        decodeTables[component.getVerticalSampling() & 0xff] = rawTable;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // A new BitBuffer drops any bits held over from an earlier scan.
        decodeState = new BitBuffer();
    }

    public boolean decodeDc(short[] oValue) {
        JpegComponentInfo2 component = scanContext.getHeader().getComponents()[0];
        return decodeValue(oValue, decodeTables[component.getVerticalSampling() & 0xff]);
    }

    public boolean decodeBlock(short[] outBuffer) {
        int componentCount = scanContext.getCurrent().getRestartCount();
        int[] cmpCounters = scanContext.getCurrent().getComponentCounters();

        // The single-element arrays act as out-parameters for decodeValue.
        short[] oValue = {0};

        for (int c = 0; c < componentCount; c++) {
            int cmpIndex = cmpCounters[c];
            JpegComponentInfo2 component = scanContext.getHeader().getComponents()[cmpIndex];

            boolean errorFlagObj;

            oValue[0] = 0;
            errorFlagObj = !decodeValue(oValue, decodeTables[component.getVerticalSampling() & 0xff]);
            short bValue = oValue[0];
            // The first failed component stops the method with false, and entries already written
            // to outBuffer stay.
            if (errorFlagObj) {
                return false;
            }
            outBuffer[c] = bValue;
        }

        return true;
    }

    private boolean decodeValue(short[] oValue, HuffmanTable decTable) {
        int[] symbol = {0};

        if (!readHuffmanValue(decTable, symbol, decodeState)) {
            return false;
        }

        int rt = symbol[0];

        int i = 0;
        // Symbols 0 and 16 carry no extra bits and yield i = 0. Any other symbol is the number of
        // raw bits to read, once ensureBits confirms they are available.
        if (rt != 0 && rt != 16) {
            if (!ensureBits(rt, decodeState)) {
                return false;
            }

            i = receiveBits(rt, decodeState);
        }

        // Both read failures above return false before oValue is written.
        oValue[0] = (short) extendSign(i, rt);
        return true;
    }
}
