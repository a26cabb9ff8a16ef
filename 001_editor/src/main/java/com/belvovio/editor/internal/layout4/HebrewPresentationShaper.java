/*
 * Copies the layout text to the writer, replacing a base character followed by a combining mark
 * with the single character the static table gives for that pair. Base characters are those that
 * CharClassifier puts in class 0. Each one resets the pair lookup and records where its output
 * starts, so a matched mark can replace what was written from there. Every character is looked up,
 * and writer.flush runs once at the end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AxisScaleUtil;
import com.belvovio.editor.internal.support.internal.CharClassifier;

final class HebrewPresentationShaper extends CharWriterBase
{

    // Key: base letter in the low 16 bits, combining mark in the high 16 bits.
    private static AxisScaleUtil mapping = new AxisScaleUtil();


    static
    {
        mapping.put((1473 << 16) | (1513 & 0xFFFF), (char) 0xFB2A);
        mapping.put((1474 << 16) | (1513 & 0xFFFF), (char) 0xFB2B);
        mapping.put((1473 << 16) | (64329 & 0xFFFF), (char) 0xFB2C);
        mapping.put((1474 << 16) | (64329 & 0xFFFF), (char) 0xFB2D);
        mapping.put((1463 << 16) | (1488 & 0xFFFF), (char) 0xFB2E);
        mapping.put((1464 << 16) | (1488 & 0xFFFF), (char) 0xFB2F);
        mapping.put((1468 << 16) | (1488 & 0xFFFF), (char) 0xFB30);
        mapping.put((1468 << 16) | (1489 & 0xFFFF), (char) 0xFB31);
        mapping.put((1468 << 16) | (1490 & 0xFFFF), (char) 0xFB32);
        mapping.put((1468 << 16) | (1491 & 0xFFFF), (char) 0xFB33);
        mapping.put((1468 << 16) | (1492 & 0xFFFF), (char) 0xFB34);
        mapping.put((1468 << 16) | (1493 & 0xFFFF), (char) 0xFB35);
        mapping.put((1468 << 16) | (1494 & 0xFFFF), (char) 0xFB36);
        mapping.put((1468 << 16) | (1496 & 0xFFFF), (char) 0xFB38);
        mapping.put((1468 << 16) | (1497 & 0xFFFF), (char) 0xFB39);
        mapping.put((1468 << 16) | (1498 & 0xFFFF), (char) 0xFB3A);
        mapping.put((1468 << 16) | (1499 & 0xFFFF), (char) 0xFB3B);
        mapping.put((1468 << 16) | (1500 & 0xFFFF), (char) 0xFB3C);
        mapping.put((1468 << 16) | (1502 & 0xFFFF), (char) 0xFB3E);
        mapping.put((1468 << 16) | (1504 & 0xFFFF), (char) 0xFB40);
        mapping.put((1468 << 16) | (1505 & 0xFFFF), (char) 0xFB41);
        mapping.put((1468 << 16) | (1507 & 0xFFFF), (char) 0xFB43);
        mapping.put((1468 << 16) | (1508 & 0xFFFF), (char) 0xFB44);
        mapping.put((1468 << 16) | (1510 & 0xFFFF), (char) 0xFB46);
        mapping.put((1468 << 16) | (1511 & 0xFFFF), (char) 0xFB47);
        mapping.put((1468 << 16) | (1512 & 0xFFFF), (char) 0xFB48);
        mapping.put((1468 << 16) | (1513 & 0xFFFF), (char) 0xFB49);
        mapping.put((1468 << 16) | (1514 & 0xFFFF), (char) 0xFB4A);
        mapping.put((1465 << 16) | (1493 & 0xFFFF), (char) 0xFB4B);
        mapping.put((1471 << 16) | (1489 & 0xFFFF), (char) 0xFB4C);
        mapping.put((1471 << 16) | (1499 & 0xFFFF), (char) 0xFB4D);
        mapping.put((1471 << 16) | (1508 & 0xFFFF), (char) 0xFB4E);

    }

    HebrewPresentationShaper(TextBuffer layoutContext)
    {
        super(layoutContext);
    }


    @Override
    final void execute()
    {
        // 0xFFFF stands for no base seen yet, so marks that come before any base are looked up
        // with that value in the low half of the key.
        char prev = (char) 0xFFFF;
        int baseIndex = 0;

        for (int i = 0; i < layoutContext.getLength(); i++)
        {
            char ch = layoutContext.charAt(i);
            if (CharClassifier.classify(ch) == 0)
            {
                prev = ch;
                // The writer's current length, an output position rather than a source index, is
                // kept for writeCharRange.
                baseIndex = writer.getLength();
            }


            // The key is built with the table's layout: for prev 1513 and ch 1473 the key is (1473
            // << 16) | 1513, which the table maps to 0xFB2A.
            char nch = mapping.get(prev | ch << 16);
            if (!AxisScaleUtil.isPresentationForm(nch))
            {
                // The looked-up value becomes the new base, so a further mark is looked up against
                // it; the table holds keys with base 64329, which is the value for 1468 after
                // 1513.
                prev = nch;
                writeCharRange(prev, baseIndex, i);
            }
            else
            {
                writer.writeChar(ch, i);
            }
        }

        writer.flush();
    }

}
