/*
 * Reads a page or a group of shapes from an arithmetic-coded stream. setup must run first: it
 * wraps the reader's stream in an ArithmeticDecoder and keeps an optional dictionary group.
 * restartAndFinish or startOrReset then drives the inherited command state machine from the zero
 * state until it returns the eleven state. Each overridden hook reads its numbers through
 * decodeValue, each with its own base-class context, so the order of hook calls fixes the order in
 * which values come off the stream. Decoded sizes and positions are range-checked and then written
 * into the PageImage, ImageGroup or Bitmap2 that was passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ArithmeticDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding.ContextSymbol;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class CcittFaxDecoder extends ArithmeticCodec {

    /**
     * One reusable symbol: decodeBytes loads it from a byte buffer and stores it back, so this one
     * instance serves every buffered context.
     */
    private final ContextSymbol context = new ContextSymbol((byte) 0);
    /**
     * Null until setup is called, so every decoding hook depends on setup having run first.
     */
    private ArithmeticDecoder decoder;
    /**
     * May be null; only applyPass reads it, and only when a group with no parent announces shapes.
     */
    private ImageGroup dictionary;

    public CcittFaxDecoder() {
        super(false);
    }

    /**
     * Feeds each state returned by executeCommand back in, starting from the zero state, until the
     * eleven state comes back. The base flag must then be set, or the page is rejected with "Image
     * no start".
     */
    public void restartAndFinish(PageImage image) {
        int offset = getZeroState();
        for (; ; ) {
            offset = executeCommand(offset, image, null, null);
            if (offset == getElevenState()) {
                break;
            }
        }

        if (!isFlagged()) {
            throw new SystemException("Image no start");
        }
    }

    /**
     * Same loop as restartAndFinish, but runs decodeCommand over a shape group instead of a page.
     */
    public void startOrReset(ImageGroup group) {
        int offset = getZeroState();
        for (; ; ) {
            offset = decodeCommand(offset, group, null);
            if (offset == getElevenState()) {
                break;
            }
        }

        if (!isFlagged()) {
            throw new SystemException("Image no start");
        }
    }

    /**
     * Must be called before either driver, because the decoder is built here on
     * reader.getStream().
     */
    public void setup(BinaryReader2 reader, ImageGroup group) {
        dictionary = group;
        decoder = new ArithmeticDecoder(reader.getStream());
    }

    @Override
    public boolean codeSymbol(boolean code, ContextSymbol symbol) {
        return decoder.decode(symbol) != 0;
    }

    @Override
    protected int decodeBytes(boolean code, byte[] data, int offset) {
        context.setValue(data[offset]);
        int result = decoder.decode(context);
        data[offset] = context.getValue();
        return result;
    }

    /**
     * Shorthand for the base decodeSymbol, with the last argument fixed at 0.
     */
    protected int decodeValue(int minimum, int maximum, ContextState state) {
        return decodeSymbol(minimum, maximum, state, 0);
    }

    @Override
    protected void predictRegion(Marker region, int x, int y) {
        if (!isFlagged()) {
            throw new SystemException("Image no start");
        }

        y = decodeValue(1, getRunCount(), getCurrentContext());
        x = decodeValue(1, getRunLength(), getPreviousContext()) - x;
        region.setX(x);
        region.setY(y - 1);
    }

    @Override
    protected void writeRun(Bitmap2 image, int pixel) {
        int x = decodeValue(0, getMaxValue(), getFirstContext());
        int y = decodeValue(0, getMaxValue(), getSecondContext());

        if ((x != (0xffff & x)) || (y != (0xffff & y))) {
            throw new SystemException("Image bad number");
        }
        image.setSize(y, x, pixel);
    }

    @Override
    protected void mergeRegions(Bitmap2 src, Bitmap2 dest, Rectangle2 lower, Rectangle2 upper, int y) {

        while (lower.getWidth() >= 0) {
            int context = ContextCoderBase.buildNeighborhood(src, dest,
                    new Point2(upper.getX(), upper.getY()),
                    upper.getWidth(), upper.getHeight(), y, 0);

            for (int k = 0; k < lower.getY(); ++k) {
                int pixel = decodeBytes(false, getSampleBuffer(), context);

                src.setLine(upper.getY() + k, pixel);
                context = ContextCoderBase.buildRegionContext(src, dest, new Rectangle2(context, pixel, upper.getX(), upper.getWidth()),
                        upper.getHeight(), y, k + 1);
            }

            upper.setX(upper.getY());
            lower.setWidth(lower.getWidth() - 1);
            upper.setY(src.getRowStride(lower.getWidth()));
            upper.setWidth(upper.getHeight());
            upper.setHeight(y);
            lower.setHeight(lower.getHeight() - 1);
            y = dest.getRowStride(lower.getHeight() - 1) + lower.getX();
        }
    }

    @Override
    protected void sweepRows(Bitmap2 image, int width, int top, int startRow, int startCol, int y) {
        for (; top >= 0; --top) {
            int context = ContextCoderBase.buildColumnContext(image, startRow, startCol, y, 0);

            for (int k = 0; k < width; ++k) {
                int pixel = decodeBytes(false, getCtxBuffer(), context);

                image.setLine(y + k, pixel);
                context = ContextCoderBase.buildRowContext(image, context, pixel, startRow, startCol, y, k + 1);
            }

            startRow = startCol;
            startCol = y;
            y = image.getRowStride(top - 1);
        }
    }

    @Override
    protected String formatLabel(String label) {
        int count = decodeValue(0, getMaxValue(), getRightContext());
        byte[] data = new byte[count];

        for (int k = 0; k < data.length; ++k) {
            data[k] = (byte) decodeValue(0, 255, getLeftContext());
        }
        return TextEncoding.getDefault().getString(data, 0, data.length);

    }

    @Override
    protected void restart(ImageGroup group) {
        int w = decodeValue(0, getMaxValue(), getLowerContext());
        int h = decodeValue(0, getMaxValue(), getLowerContext());
        if (!((w == 0) && (h == 0))) {
            throw new SystemException("Image bad dict 2");
        }
        super.restart(group);
    }

    @Override
    protected void restartFrom(PageImage image) {
        setRunCount(decodeValue(0, getMaxValue(), getLowerContext()));
        setRunLength(decodeValue(0, getMaxValue(), getLowerContext()));

        if ((getRunCount() == 0) || (getRunLength() == 0)) {
            throw new SystemException("Image zero size");
        }
        image.setHeight(getRunCount());
        image.setWidth(getRunLength());
        super.restartFrom(image);
    }

    @Override
    protected void applyPass(ImageGroup group) {

        int number = decodeValue(0, getMaxValue(), getUpperContext());
        ImageGroup parentGroup = group.getParent();
        if ((parentGroup == null) && (number > 0)) {
            if (dictionary == null) {
                throw new SystemException("Image dictionary not provided");
            }
            parentGroup = dictionary;
            group.setParent(parentGroup);
        }

        if (((parentGroup != null) && (number != parentGroup.getCount()))) {
            throw new SystemException("Image dictionary is invalid");
        }
    }

    @Override
    protected int lookupCode(int value, ImageGroup table) {
        return decodeValue(0, getLookupTable().size() - 1, getTopContext());
    }

    @Override
    protected int transformValue(int value) {
        return decodeValue(getZeroState(), getElevenState(), getBottomContext());
    }

    @Override
    protected void writeBits(Bitmap2 image, int x, int y, int value) {
        x += decodeValue(getMinValue(), getMaxValue(), getDiagContext());
        y += decodeValue(getMinValue(), getMaxValue(), getDiagContextAlt());

        if ((x != (0xffff & x)) || (y != (0xffff & y))) {
            throw new SystemException("Image image decoder value");
        }
        image.setSize(y, x, value);
    }

    @Override
    protected int selectContext(int minimum, ContextState state) {
        return decodeValue(getMinValue(), getMaxValue(), state);
    }

}
