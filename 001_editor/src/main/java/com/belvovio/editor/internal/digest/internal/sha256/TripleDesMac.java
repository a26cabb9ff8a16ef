/*
 * Computes a message authentication code by feeding input through a CipherMac built on the
 * SymmetricCipher created for the name "TripleDES". init configures the cipher, takes hashSize
 * from the cipher's block size and copies the cipher's key into the inherited key field. The state
 * field marks an open computation: the first hashCore call resets the MAC with the key, and
 * finishHash returns the MAC and closes the computation.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.mail.shared.core.internal.support.CipherMac;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;

public class TripleDesMac extends KeyedDigest {
    private SymmetricCipher cipher;
    private CipherMac mac;
    private boolean disposed;

    public TripleDesMac() {
        init("TripleDES", null);
    }

    private void init(String handleRef, byte[] key)
    {
        cipher = SymmetricCipher.create(handleRef);
        cipher.setMode(3);

        if(key != null)
            cipher.setKey(key);

        this.hashSize = cipher.getBlockSize();
        // The inherited setKey throws unless state is 0, which holds here because init runs from
        // the constructor before any data arrives.
        this.setKey(cipher.getKey());

        mac = new CipherMac(cipher);
        disposed = false;
    }

    @Override
    protected void dispose(boolean disposing) {
        if (!disposed) {
            if (key != null)
                ArrayHelper2.clearBytes(key, 0, key.length);
            if (cipher != null)
                cipher.clear();

            // Key bytes and cipher contents are wiped on every first dispose, but the references
            // are dropped only when disposing is true.
            if (disposing){
                key = null;
                cipher = null;
            }
            super.dispose(disposing);
            disposed = true;
        }
    }

    @Override
    public void reset() {
        if (disposed)
            throw new ObjectDisposedException("MACTripleDES");

        state = 0;
        mac.initialize(key);
    }

    @Override
    protected void hashCore(byte[] rgb, int ib, int cb) {
        if (disposed) {
            throw new ObjectDisposedException("MACTripleDES");
        }

        // On the first block, reset the MAC with the current key.
        if (this.state == 0) {
            // reset sets state to 0, so state must be set to 1 after the call and not before, or
            // every block would restart the MAC.
            this.reset();
            this.state = 1;
        }

        mac.update(rgb, ib, cb);
    }

    @Override
    protected byte[] finishHash() {
       if(disposed) {
           throw new ObjectDisposedException("MACTripleDES");
       }
       // Closing the computation here makes the next hashCore call start fresh with reset.
       state = 0;
       return mac.finish();
    }
}
