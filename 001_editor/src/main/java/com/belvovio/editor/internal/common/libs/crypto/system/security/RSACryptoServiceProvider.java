/*
 * Wraps a key-holding object, rsaProvider, as an RSA algorithm and ties it to a KeyPairStore.
 * initialize sets the legal key sizes, creates the provider and subscribes to its keyGenerated
 * event. It then either makes a fresh store or loads one from the given parameters. When a stored
 * key value exists, it is imported with fromXmlString; otherwise the first keyGenerated event
 * writes the new key into a caller-supplied store. Export, import and the public-only check
 * delegate to rsaProvider, and dispose clears it once.
 */
package com.belvovio.editor.internal.common.libs.crypto.system.security;

import com.belvovio.editor.internal.common.libs.crypto.internal.keys.Color32;
import com.belvovio.editor.internal.common.libs.crypto.internal.keys.KeyPairStore;
import com.belvovio.editor.internal.common.libs.crypto.internal.oids.HeaderMapping;
import com.belvovio.editor.internal.common.libs.crypto.internal.cryptography.KeySizeRange;
import com.belvovio.editor.internal.common.libs.crypto.internal.cryptography.RsaAlgorithm;
import com.belvovio.editor.internal.common.libs.crypto.internal.cryptography.RsaParameters;
import com.belvovio.editor.internal.common.libs.crypto.internal.cryptography.DrawOperation;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.exceptions.CryptographicException;

public final class RSACryptoServiceProvider extends RsaAlgorithm {

  private KeyPairStore keyPairStore;

  private boolean keysetProvided;

  private boolean keyLoaded;

  private boolean exportable = true;

  private boolean disposed;

  private Color32 rsaProvider;

  private static final HeaderMapping hashOids  = new HeaderMapping(
      "1.3.14.3.2.26", 
      "1.2.840.113549.2.5", 
      "2.16.840.1.101.3.4.2.1", 
      "2.16.840.1.101.3.4.2.2", 
      "2.16.840.1.101.3.4.2.3");

  public RSACryptoServiceProvider() {
    this.initialize(1024, null);
  }

  public RSACryptoServiceProvider(DrawOperation parameters) {
    this.initialize(1024, parameters);
  }

  public RSACryptoServiceProvider(int keySize) {
    this.initialize(keySize, null);
  }

  private void initialize(int keySize, DrawOperation keyParameters) {
    // Sizes from 384 to 16384 bits in steps of 8 are installed before the key size is applied.
    this.legalKeySizesValue = (new KeySizeRange[]
        {new KeySizeRange(384, 16384, 8)});
    super.setKeySize(keySize);
    // rsaProvider is still null at this point, so getKeySize falls back to the inherited
    // KeySizeValue field.
    this.rsaProvider = new Color32(this.getKeySize());
    this.rsaProvider.keyGenerated.add(new Color32.KeyGeneratedHandler() {
      @Override
      public void invoke(Object sender, EventArgs e) {
        RSACryptoServiceProvider.this.onKeyPairChanged(sender, e);
      }
    });
    // keysetProvided records whether the caller supplied store parameters; it decides below
    // whether the store is loaded, and later whether a generated key is saved.
    this.keysetProvided = (keyParameters != null);
    if (keyParameters == null) {
      DrawOperation arg = new DrawOperation(1);
      this.keyPairStore = new KeyPairStore(arg);
    }
    else {
      this.keyPairStore = new KeyPairStore(keyParameters);
      boolean hasKeyset = this.keyPairStore.load();
      // flag 8: an existing keyset is required
      boolean mandatory = (keyParameters.getFlags() & 8) != 0;
      if (mandatory && !hasKeyset) {
        throw new CryptographicException("Keyset does not exist");
      }
      if (this.keyPairStore.getKeyValue() != null) {
        this.keyLoaded = true;
        this.fromXmlString(this.keyPairStore.getKeyValue());
      }
    }
  }

  @Override
  public int getKeySize() {
    return (this.rsaProvider == null) ? this.KeySizeValue : this.rsaProvider.getKeySize();
  }

  public boolean getPublicOnly() {
    return this.rsaProvider.isPublicOnly();
  }

  @Override
  public RsaParameters exportParameters(boolean includePrivate) {
    if (includePrivate && !this.exportable) {
      throw new CryptographicException("cannot export private key");
    }
    return this.rsaProvider.exportParameters(includePrivate);
  }

  @Override
  public void importParameters(RsaParameters parameters) {
    this.rsaProvider.importParameters(parameters.copy());
  }

  @Override
  protected void dispose(boolean disposing) {
    if (!this.disposed) {
      if (this.keyLoaded && !this.keysetProvided) {
        this.keyPairStore.remove();
      }
      if (this.rsaProvider != null) {
        this.rsaProvider.clear();
      }
      this.disposed = true;
    }
  }

  private void onKeyPairChanged(Object sender, EventArgs e) {
    if (this.keysetProvided && !this.keyLoaded) {
      // The key goes to the store only for a caller-supplied keyset that has nothing loaded yet,
      // and setting keyLoaded afterwards blocks any later save. The private part is included
      // unless the provider holds only a public key.
      this.keyPairStore.setKeyValue(this.toXmlString(!this.rsaProvider.isPublicOnly()));
      this.keyPairStore.save();
      this.keyLoaded = true;
    }
  }
}
