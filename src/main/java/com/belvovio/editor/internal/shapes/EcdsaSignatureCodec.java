package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.IOException;

/**
 * Converts ECDSA signatures between DER form (SEQUENCE { INTEGER r, INTEGER s })
 * and raw form (r||s, each padded to a fixed length).
 */
class EcdsaSignatureCodec {

	/**
	 * @param derSignature
	 *            DER-encoded signature (SEQUENCE { r, s })
	 * @param keySizeBits
	 *            length of each coefficient in the raw signature, in bytes
	 * @return raw signature r||s
	 */
	static byte[] derToRaw(byte[] derSignature, int keySizeBits) throws Exception {

        MemoryStream bis = new MemoryStream(derSignature);

        bis.readByte(); // skip sequence tag

        int b = bis.readByte();
        if (b > 127) {
            int len = b & 0x7f;
            if (len > 4) {
                throw new IOException("DER length more than 4 bytes: " + len);
            }

            b = 0;

            for (int i = 0; i < len; i++) {
                int next = bis.readByte();

                if (next < 0) {
                    throw new IOException("EOF found reading length");
                }

                b = (b << 8) + next;
            }

            if (b < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        bis.readByte(); // skip tag
        // The lengths of r and s are each read as a single short-form byte.
        byte[] r = new byte[bis.readByte()];
        bis.read(r, 0, r.length);
        bis.readByte(); // skip tag
        byte[] s = new byte[bis.readByte()];
        bis.read(s, 0, s.length);
        bis.close();

        // keySizeBits is a byte count per coefficient: the result is 2 * keySizeBits bytes, with r
        // in the first half and s in the second.
        byte[] sig = new byte[2 * keySizeBits];

        // A DER INTEGER may carry one leading 0x00 sign byte. With keySizeBits 32, a 33-byte r
        // drops it and a 31-byte r is left-padded with one zero; any other longer value leaves its
        // half all zeros.
        if (r.length <= keySizeBits + 1 && (r.length != keySizeBits + 1 || r[0] == 0)) {
            if (r.length == keySizeBits + 1) {
                System.arraycopy(r, 1, sig, 0, keySizeBits);
            } else if (r.length == keySizeBits) {
                System.arraycopy(r, 0, sig, 0, keySizeBits);
            } else {
                int x = r.length;
                System.arraycopy(r, 0, sig, (keySizeBits - x), x);
            }
        }

        if (s.length <= keySizeBits + 1 && (s.length != keySizeBits + 1 || s[0] == 0)) {
            if (s.length == keySizeBits + 1) {
                System.arraycopy(s, 1, sig, keySizeBits, keySizeBits);
            } else if (s.length == keySizeBits) {
                System.arraycopy(s, 0, sig, keySizeBits, keySizeBits);
            } else {
                int x = s.length;
                System.arraycopy(s, 0, sig, (2 * keySizeBits) - x, x);
            }
        }

        return sig;
    }

    /*
     * Converts a raw ECDSA signature (r||s) into DER of the form
     * 0x30 len ( 0x02 len(r) r  0x02 len(s) s ), where r and s are signed
     * INTEGERs (with a leading 0x00 where needed).
     */
    static byte[] rawToDer(byte[] derSignature) throws Exception {
        final int len = derSignature.length;
        final int half = len / 2;

        // trim leading zeros
        int rStart = 0;
        while (rStart < half && derSignature[rStart] == 0)
            rStart++;
        int sStart = half;
        while (sStart < len && derSignature[sStart] == 0)
            sStart++;

        int rLen = half - rStart;
        int sLen = len - sStart;

        // add sign byte if high bit is 1
        boolean rNeedZero = (derSignature[rStart] & 0xFF & 0x80) != 0;
        boolean sNeedZero = (derSignature[sStart] & 0xFF & 0x80) != 0;

        MemoryStream bos = new MemoryStream();

        // SEQUENCE tag
        bos.writeByte((byte) 0x30); // constructed sequence

        // length of the whole contents
        int contentsLen = 2 + rLen + (rNeedZero ? 1 : 0) + 2 + sLen + (sNeedZero ? 1 : 0);

        // With 32-byte halves and both high bits set, the contents are 2+33+2+33 = 70 bytes, which
        // fits the short form. 66-byte halves can reach 138, written as 0x81 0x8A.
        if (contentsLen >= 0x80) {
            // long-form length
            byte[] lf = new byte[] { (byte) ((contentsLen >> 24) & 0xFF), (byte) ((contentsLen >> 16) & 0xFF),
                    (byte) ((contentsLen >> 8) & 0xFF), (byte) (contentsLen & 0xFF) };
            boolean started = false;
            for (int i = 0; i < lf.length; i++) {
                if (lf[i] != 0) {
                    if (!started) {
                        // write number of length octets (0x80 + count)
                        started = true; // skip leading zeros
                        // Length octets are counted from the first nonzero byte, e.g. {0,0,0,0x8A}
                        // gives 4-3 = 1 octet and prefix 0x81.
                        bos.writeByte((byte) (4 - i + 0x80));
                    }
                    bos.writeByte(lf[i]);
                }
            }
        } else {
            bos.writeByte((byte) contentsLen);
        }

        // INTEGER r
        bos.writeByte((byte) 0x02); // integer
        bos.writeByte((byte) (rNeedZero ? rLen + 1 : rLen));
        if (rNeedZero)
            bos.writeByte((byte) 0x00);
        for (int i = rStart; i < half; i++)
            bos.writeByte(derSignature[i]);

        // INTEGER s
        bos.writeByte((byte) 0x02); // integer
        bos.writeByte((byte) (sNeedZero ? sLen + 1 : sLen));
        if (sNeedZero)
            bos.writeByte((byte) 0x00);
        for (int i = sStart; i < len; i++)
            bos.writeByte(derSignature[i]);

        byte[] seq = bos.toArray();
        bos.close();

        return seq;
    }

    /**
     * Removes at most one leading zero byte and returns the input array itself when there is none.
     * An empty array throws ArrayIndexOutOfBoundsException.
     */
    static byte[] stripLeadingZero(byte[] x) {
        int len = x.length;
        byte[] s;
        if (x[0] == 0) {
            s = new byte[x.length - 1];
            System.arraycopy(x, 1, s, 0, len - 1);
        } else {
            s = x;
        }
        return s;
    }
}
