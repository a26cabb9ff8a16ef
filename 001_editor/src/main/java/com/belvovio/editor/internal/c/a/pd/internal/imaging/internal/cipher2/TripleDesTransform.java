/*
 * Performs Triple DES block transformation on top of SymmetricTransform. The constructor supplies
 * a generated key when none is given, rejects weak keys, splits the key into three 8-byte DES keys
 * and builds the three DesEngine objects its direction needs. transformBlock then runs each block
 * through them: encrypt-decrypt-encrypt going forward, and the reverse order going backward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.Exceptions.Security.Cryptography.CryptographicException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.security.RandomSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asn1.ResourceStrings;

// трансформация алгоритма шифрования
class TripleDesTransform extends SymmetricTransform {

    /**
     * Only three of these six engines are created per instance, chosen in the constructor; the
     * rest stay null.
     */
    private DesEngine k1Encryptor;
    private DesEngine k2Decryptor;
    private DesEngine k3Encryptor;
    private DesEngine k3Decryptor;
    private DesEngine k2Encryptor;
    private DesEngine k1Decryptor;

    public TripleDesTransform(DesWeakKeyChecker symmetricServices, boolean encryption, byte[] key, byte[] iv) {
        super(symmetricServices, encryption, iv);

        // A null key is replaced by a freshly generated one, which has already passed the weak-key
        // check.
        if (key == null) {
            key = generateKey();
        }

        if (DesWeakKeyChecker.isWeakKey(key)) {
            String msg = ResourceStrings.getString("This is a known weak key.");
            throw new CryptographicException(msg);
        }

        byte[] deskey1 = new byte[8];
        byte[] deskey2 = new byte[8];
        byte[] deskey3 = new byte[8];

        DesTables tables = DesTables.getInstance();

        // k1 = key[0..7], k2 = key[8..15], k3 = key[16..23] or [0..7]
        ArrayUtils2.copy(ArrayUtils.wrap(key), 0, ArrayUtils.wrap(deskey1), 0, 8);
        ArrayUtils2.copy(ArrayUtils.wrap(key), 8, ArrayUtils.wrap(deskey2), 0, 8);

        // A 16-byte key is the two-key form, so bytes 0..7 key both the first and the last pass.
        if (key.length == 16) {
            ArrayUtils2.copy(ArrayUtils.wrap(key), 0, ArrayUtils.wrap(deskey3), 0, 8);
        } else {
            ArrayUtils2.copy(ArrayUtils.wrap(key), 16, ArrayUtils.wrap(deskey3), 0, 8);
        }

        // The forward set runs E(k1), D(k2), E(k3); the reverse set D(k3), E(k2), D(k1) undoes
        // those steps in the opposite order.
        if (encryption || symmetricServices.getRounds() == 4) {
            k1Encryptor = new DesEngine(tables, true, deskey1, iv);
            k2Decryptor = new DesEngine(tables, false, deskey2, iv);
            k3Encryptor = new DesEngine(tables, true, deskey3, iv);
        } else {
            k3Decryptor = new DesEngine(tables, false, deskey3, iv);
            k2Encryptor = new DesEngine(tables, true, deskey2, iv);
            k1Decryptor = new DesEngine(tables, false, deskey1, iv);
        }
    }

    @Override
    protected void transformBlock(byte[] input, byte[] output) {
        // The block is first run through DesEngine.crypt into output, the three keyed passes then
        // work in place on output, and a crypt call with the opposite mode finishes it.
        DesEngine.crypt(input, output, DesEngine.ENCRYPT, false);

        // three DES passes over the block
        if (encrypt) {
            k1Encryptor.transform(output, output);
            k2Decryptor.transform(output, output);
            k3Encryptor.transform(output, output);
        } else {
            k3Decryptor.transform(output, output);
            k2Encryptor.transform(output, output);
            k1Decryptor.transform(output, output);
        }


        DesEngine.crypt(output, output, DesEngine.DECRYPT, true);
    }

    static byte[] generateKey() {
        // Three DES blocks of key material, one per pass; weak draws are discarded and redrawn
        // until the checker accepts one.
        int byteLength = DesEngine.BLOCK_SIZE * 3;
        byte[] key = RandomSource.generateBytes(byteLength);

        while (DesWeakKeyChecker.isWeakKey(key)) {
            key = RandomSource.generateBytes(byteLength);
        }

        return key;
    }
}
