/*
 * Decrypts a password-protected document stream: it parses encryption info from the header,
 * derives a key from the password with a salted, iterated hash, checks the password verifier and
 * an HMAC over the encrypted data, then decrypts the data in 4096-byte segments. readBorder drives
 * the whole path. setupKeyHashes must run before any other step because the two digests and
 * derivedKey it fills are used by every later helper. Each purpose key comes from hashing
 * derivedKey with one of the fixed block keys, and those keys decrypt small stored values with the
 * key encryptor's salt as IV. Only AES is accepted.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentEncryptor implements BorderSerializer {
   /**
    * Parsed in readBorder; every helper reads salts, sizes and algorithms from it, so it must be
    * set before they run.
    */
   private AgileEncryptionInfo2 encryptionInfo;
   /**
    * Rebuilt on every cipherBlock call with that call's key and IV, so it carries nothing from one
    * call to the next.
    */
   private com.belvovio.editor.internal.layout4.internal.BlockCipher cipher;
   /**
    * Digest named by the key encryptor; used for password derivation, the purpose keys and the
    * verifier hash.
    */
   private com.belvovio.editor.internal.support.internal.Digest hashFunction;
   /**
    * Digest named by the key data section; used for the segment IVs and the integrity IV seeds.
    */
   private com.belvovio.editor.internal.support.internal.Digest secondaryHashFunction;
   /**
    * Result of deriveKeyFromPassword; deriveSecretKey hashes it with a block key to get each
    * purpose key.
    */
   private byte[] derivedKey;
   /**
    * Fixed eight-byte values, one per purpose, appended to derivedKey so that each purpose gets a
    * different key.
    */
   private static byte[] verifierHashBlockKey = new byte[]{-2, -89, -46, 118, 59, 75, -98, 121};
   private static byte[] verifierValueBlockKey = new byte[]{-41, -86, 15, 109, 48, 97, 52, 78};
   private static byte[] keyValueBlockKey = new byte[]{20, 110, 11, -25, -85, -84, -48, -42};
   private static byte[] integrityKeyBlock = new byte[]{43, -37, -84, 28, 97, -73, -95, -85};
   private static byte[] integrityValueBlock = new byte[]{-96, 103, 127, 2, -78, 44, -124, 51};

   @Override
   public final void readBorder(
      com.belvovio.editor.internal.support.internal.DataStream header,
      com.belvovio.editor.internal.support.internal.DataStream encrypted,
      com.belvovio.editor.internal.support.internal.DataStream decrypted,
      String password
   ) throws Exception {
      // The first 8 bytes of the header are skipped before the encryption info is parsed.
      header.seek(8L);
      com.belvovio.editor.internal.support.internal.BinaryReader2 reader = new com.belvovio.editor.internal.support.internal.BinaryReader2(header);
      this.encryptionInfo = new AgileEncryptionInfo2(reader);
      if (!"AES".equals(this.encryptionInfo.getKeyEncryptor().getCipherAlgorithm())) {
         throw new IllegalStateException("Unsupported cipher algorithm.");
      } else {
         this.setupKeyHashes(
            password,
            this.encryptionInfo.getKeyEncryptor().getHashAlgorithm(),
            this.encryptionInfo.getHashAlgorithm()
         );
         // A wrong password is reported first, since the integrity key is also derived from the
         // password and would fail too; nothing is decrypted unless both checks pass.
         if (!this.verifyPassword()) {
            throw new com.belvovio.editor.IncorrectPasswordException("The document password is incorrect.");
         } else if (!this.verifyIntegrity(encrypted)) {
            throw new FileCorruptedException("The document integrity is failed.");
         } else {
            byte[] saltValue = this.encryptionInfo.getKeyEncryptor().getSalt();
            byte[] encryptedKeyValue = this.encryptionInfo.getKeyEncryptor().getKeyValue();
            // The stored key value is decrypted with the key-value purpose key, using the key
            // encryptor salt as IV, which gives the data key.
            byte[] secretKeyBytes = this.hashBlock(saltValue, encryptedKeyValue, keyValueBlockKey);
            this.decryptSegments(encrypted, decrypted, secretKeyBytes);
         }
      }
   }

   @Override
   public final void writeBorder(
      com.belvovio.editor.internal.support.internal.DataStream header,
      com.belvovio.editor.internal.support.internal.DataStream source,
      com.belvovio.editor.internal.support.internal.DataStream target,
      String password
   ) {
      throw new UnsupportedOperationException();
   }

   /**
    * Fills both digests and derivedKey, which every later step reads, so this must run before
    * verification.
    */
   private void setupKeyHashes(String password, String keyHashAlgorithm, String dataHashAlgorithm) {
      this.hashFunction = com.belvovio.editor.internal.support.internal.SignatureUtils.createDigest(keyHashAlgorithm);
      this.secondaryHashFunction = com.belvovio.editor.internal.support.internal.SignatureUtils.createDigest(dataHashAlgorithm);
      byte[] saltValue = this.encryptionInfo.getKeyEncryptor().getSalt();
      int spinCount = this.encryptionInfo.getKeyEncryptor().getSpinCount();
      this.derivedKey = this.deriveKeyFromPassword(password, saltValue, spinCount);
   }

   private void decryptSegments(
      com.belvovio.editor.internal.support.internal.DataStream encrypted,
      com.belvovio.editor.internal.support.internal.DataStream decrypted,
      byte[] secretKeyBytes
   ) throws Exception {
      // Both streams are rewound because verifyIntegrity reads the encrypted stream before this,
      // so its position cannot be relied on.
      encrypted.seek(0L);
      decrypted.seek(0L);
      com.belvovio.editor.internal.support.internal.BinaryReader2 reader = new com.belvovio.editor.internal.support.internal.BinaryReader2(encrypted);
      // The first 8 bytes hold the plaintext length; the segments start right after them.
      long originalLength = reader.readInt64();
      // The output is presized to a multiple of 512 (for example, 1000 becomes 1024) because the
      // last segment can write past the real length; it is trimmed back at the end.
      decrypted.setLength(com.belvovio.editor.internal.support.internal.NumberUtil.roundUp(originalLength, 512));
      int blockSize = 4096;
      byte[] iv = new byte[blockSize];
      int blockIndex = 0;

      // Each 4096-byte segment is decrypted with its own IV, derived from the key data salt and the segment index.
      while (encrypted.position() < encrypted.length()) {
         // The last segment may be short: with 5000 bytes left, the loop reads 4096 and then 904.
         int count = Math.min((int)(encrypted.length() - encrypted.position()), blockSize);
         encrypted.read(iv, 0, count);
         byte[] saltValue = this.encryptionInfo.getSalt();
         byte[] blockIndexBytes = com.belvovio.editor.internal.support.internal.MapUtil.intToBytes(blockIndex);
         int seedSize = this.encryptionInfo.getBlockSize();
         // The IV is the hash of the key data salt and the segment index, cut or filled with byte
         // 54 to the key data block size.
         byte[] ivSeed = hashIteratedPadded(
            this.secondaryHashFunction, saltValue, blockIndexBytes, seedSize, (byte)54
         );
         // The segment bytes held in iv are decrypted with the data key and the per-segment IV;
         // only count bytes of the result are written.
         byte[] initialVector = cipherBlock(secretKeyBytes, ivSeed, iv);
         decrypted.write(initialVector, 0, count);
         blockIndex++;
      }

      // Trims the slack that the rounded-up length allowed, leaving exactly the stored plaintext
      // length.
      decrypted.setLength(originalLength);
      decrypted.seek(0L);
   }

   /**
    * Decrypts the verifier input and its stored hash with two different purpose keys, hashes the
    * input and compares the two; a wrong password yields different keys and so a mismatch.
    */
   private boolean verifyPassword() {
      byte[] saltValue = this.encryptionInfo.getKeyEncryptor().getSalt();
      byte[] encryptedVerifierHashInput = this.encryptionInfo.getKeyEncryptor().getVerifierInput();
      byte[] inputBytes = this.hashBlock(saltValue, encryptedVerifierHashInput, verifierHashBlockKey);
      byte[] encryptedVerifierHashValue = this.encryptionInfo.getKeyEncryptor().getVerifierValue();
      byte[] expectedHash = this.hashBlock(saltValue, encryptedVerifierHashValue, verifierValueBlockKey);
      int hashSize = this.encryptionInfo.getKeyEncryptor().getHashSize();
      // The decrypted hash may carry block padding, so it is cut or zero-filled to the hash size
      // before comparing.
      byte[] paddedExpected = padBytes(expectedHash, hashSize, (byte)0);
      byte[] actualHash = hashFinal(this.hashFunction, inputBytes);
      return com.belvovio.editor.internal.support.internal.ArrayUtil.areEqual(paddedExpected, actualHash);
   }

   /**
    * Computes an HMAC over the encrypted stream with a key decrypted from the key data section,
    * and compares it with the stored value decrypted the same way.
    */
   private boolean verifyIntegrity(com.belvovio.editor.internal.support.internal.DataStream encrypted) {
      byte[] saltValue = this.encryptionInfo.getKeyEncryptor().getSalt();
      byte[] keyDataSalt = this.encryptionInfo.getSalt();
      int hashSize = this.encryptionInfo.getHashSize();
      int blockSize = this.encryptionInfo.getBlockSize();
      byte[] encryptedKeyValue = this.encryptionInfo.getKeyEncryptor().getKeyValue();
      byte[] secretKey = this.hashBlock(saltValue, encryptedKeyValue, keyValueBlockKey);
      // The IV seed for the HMAC key is the key data salt hashed with integrityKeyBlock, fitted to
      // the block size with zero bytes.
      byte[] ivSeed = hashIteratedPadded(
         this.secondaryHashFunction, keyDataSalt, integrityKeyBlock, blockSize, (byte)0
      );
      com.belvovio.editor.internal.layout4.internal.Hmac hmac = com.belvovio.editor.internal.support.internal.SignatureUtils.createHmac(this.encryptionInfo.getHashAlgorithm());
      // The decrypted HMAC key is cut or zero-filled to the key data hash size.
      byte[] hmacKey = hashBlockPadded(secretKey, ivSeed, this.encryptionInfo.getHmacKeyBytes(), hashSize, (byte)0);
      hmac.init(hmacKey);
      byte[] hmacValue = transformStream(hmac, encrypted);
      byte[] ivSeed2 = hashIteratedPadded(
         this.secondaryHashFunction, keyDataSalt, integrityValueBlock, blockSize, (byte)0
      );
      // The expected value is decrypted with its own IV seed and fitted to the same hash size, so
      // both arrays have equal length.
      byte[] expectedHmacValue = hashBlockPadded(
         secretKey, ivSeed2, this.encryptionInfo.getHmacValueBytes(), hashSize, (byte)0
      );
      return com.belvovio.editor.internal.support.internal.ArrayUtil.areEqual(hmacValue, expectedHmacValue);
   }

   /**
    * Decrypts encryptedData with the purpose key for blockKey, using saltValue as IV.
    */
   private byte[] hashBlock(byte[] saltValue, byte[] encryptedData, byte[] blockKey) {
      byte[] secretKeyBytes = this.deriveSecretKey(blockKey);
      return this.cipherBlock(secretKeyBytes, saltValue, encryptedData);
   }

   private byte[] hashBlockPadded(byte[] secretKeyBytes, byte[] data1, byte[] data2, int length, byte paddingChar) {
      byte[] hash = this.cipherBlock(secretKeyBytes, data1, data2);
      // Cuts or zero-fills the decrypted bytes to length.
      return padBytes(hash, length, (byte)0);
   }

   /**
    * The chaining mode and block size come from the key encryptor; the output has the input's
    * length.
    */
   private byte[] cipherBlock(byte[] secretKeyBytes, byte[] iv, byte[] encryptedData) {
      String chainingMode = this.encryptionInfo.getKeyEncryptor().getChainingMode();
      this.cipher = com.belvovio.editor.internal.layout4.internal.BlockCipher.create(
         chainingMode, this.encryptionInfo.getKeyEncryptor().getBlockSize(), secretKeyBytes, iv
      );
      byte[] decrypted = new byte[encryptedData.length];
      this.cipher.process(encryptedData, 0, encryptedData.length, decrypted, 0);
      return decrypted;
   }

   private byte[] deriveKeyFromPassword(String password, byte[] saltValue, int spinCount) {
      // A null password is treated as an empty one.
      if (password == null) {
         password = "";
      }

      byte[] passwordBytes = com.belvovio.editor.internal.support.internal.CodePage.getDefault().getBytes(password);
      // The starting hash is the hash of the salt followed by the password encoded with the
      // default code page.
      byte[] hash = hashConcat(this.hashFunction, saltValue, passwordBytes);
      // The buffer is reused in each round, with 4 bytes for the index and then the previous hash;
      // its size stays right because the digest output size does not change.
      byte[] input = new byte[hash.length + 4];

      // Each round hashes the iteration index followed by the previous hash.
      for (int i = 0; i < spinCount; i++) {
         com.belvovio.editor.internal.support.internal.ArrayUtil.writeInt(i, input, 0);
         System.arraycopy(hash, 0, input, 4, hash.length);
         hash = hashFinal(this.hashFunction, input);
      }

      // With spinCount 0 the starting hash is returned; with 2 it is hashed with index 0, and that
      // result is hashed with index 1.
      return hash;
   }

   private byte[] deriveSecretKey(byte[] blockKey) {
      // Key length in bytes is the key bits divided by 8; for example, 256 bits gives 32.
      int i = this.encryptionInfo.getKeyEncryptor().getKeyBits() >> 3;
      return hashIteratedPadded(
         this.hashFunction, this.derivedKey, blockKey, i, (byte)54
      );
   }

   /**
    * Hashes data1 followed by data2 once, then fits the result to length with paddingChar.
    */
   private static byte[] hashIteratedPadded(com.belvovio.editor.internal.support.internal.Digest hashFunction, byte[] data1, byte[] data2, int length, byte paddingChar) {
      byte[] hash = hashConcat(hashFunction, data1, data2);
      return padBytes(hash, length, paddingChar);
   }

   private static byte[] hashConcat(com.belvovio.editor.internal.support.internal.Digest hashFunction, byte[] data1, byte[] data2) {
      byte[] data = new byte[data1.length + data2.length];
      System.arraycopy(data1, 0, data, 0, data1.length);
      System.arraycopy(data2, 0, data, data1.length, data2.length);
      return hashFinal(hashFunction, data);
   }

   /**
    * Copies the leading bytes and fills the rest: a 20-byte input with length 16 keeps 16 bytes,
    * while with length 32 it keeps 20 and adds 12 padding bytes.
    */
   private static byte[] padBytes(byte[] bytes, int length, byte paddingChar) {
      byte[] padded = new byte[length];

      for (int i = 0; i < length; i++) {
         padded[i] = i < Math.min(length, bytes.length) ? bytes[i] : paddingChar;
      }

      return padded;
   }

   /**
    * Feeds all of data into the digest and returns an array of the digest's output size.
    */
   private static byte[] hashFinal(com.belvovio.editor.internal.support.internal.Digest hashFunction, byte[] data) {
      hashFunction.update(data, 0, data.length);
      byte[] hash = new byte[hashFunction.getDigestSize()];
      hashFunction.doFinal(hash, 0);
      return hash;
   }

   /**
    * Reads the stream's bytes into one array and returns their HMAC.
    */
   private static byte[] transformStream(com.belvovio.editor.internal.layout4.internal.Hmac hmac, com.belvovio.editor.internal.support.internal.DataStream stream) {
      byte[] bytes = com.belvovio.editor.internal.support.internal.MapUtil.readAll(stream);
      return hmac.doFinal(bytes);
   }
}
