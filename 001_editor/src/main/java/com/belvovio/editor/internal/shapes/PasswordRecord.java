package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util.HashComputer;

/**
 * Password description.
 */
class PasswordRecord {

    int iterationCount = 100000;

    /**
     * the legacy key is used when it is null
     */
    String name;

    /**
     * password hash, or the legacy key when name is null
     */
    byte[] passwordHash;

    byte[] salt;

    /**
     * checks if a password is set
     *
     * @return boolean
     */
    boolean isEncrypted() {
        // Without a name, only the low 16 bits of the first four hash bytes decide. This requires
        // passwordHash to hold at least 4 bytes.
        return (!StringHelper.isEmpty(name)) ||
                (passwordHash != null && (ByteConverter2.readInt(passwordHash, 0) & 0xffff) != 0);
    }

    /**
     * gets the legacy key
     *
     * @return int
     */
    int getLegacyKey() {
        // Returns 0 whenever a name is set or no hash is stored.
        return name == null && passwordHash != null ? ByteConverter2.readInt(passwordHash, 0) : 0;
    }

    /**
     * sets the legacy key and clears the other password data
     *
     * @param keyValue legacy key
     */
    void setLegacyKey(int keyValue) {
        // iterationCount is left unchanged.
        passwordHash = ByteConverter2.toBytes(keyValue);
        name = null;
        salt = null;
    }

    /**
     * copies the data from another password record to the current instance
     *
     * @param from PasswordRecord
     */
    void copyFrom(PasswordRecord from) {
        name = from.name;
        // The arrays are shared with the other record, not copied.
        passwordHash = from.passwordHash;
        salt = from.salt;
        iterationCount = from.iterationCount;
    }

    /**
     * verifies the password
     *
     * @param password String
     * @return boolean
     */
    boolean verifyPassword(String password) {
        if (name == null) {
            int key = getLegacyKey();
            // A null or empty password is accepted only when the legacy key is 0.
            if (password == null || "".equals(password)) {
                return key == 0;
            }

            // A 20-byte hash must match the SHA-1 digest of the password bytes in every position.
            // Any other length falls back to comparing the low 16 bits of the legacy hash.
            if (passwordHash != null && passwordHash.length == 20) {
                try {
                    byte[] precalc = new HashComputer("SHA1").hash(Encoding.getUnicode().getBytes(password));

                    for (int i = 0; i < precalc.length; i++) {
                        if (precalc[i] != passwordHash[i]) {
                            return false;
                        }
                    }
                }
                catch (Exception error) {
                    //a failed hash computation rejects the password
                    return false;
                }
            }
            else {
                //legacy
                if (key != ((int) LegacyPasswordHash.compute(password) & 0xffff)) {
                    return false;
                }
            }
        }
        else {
            return PasswordVerifier.verify(password, name, passwordHash, salt, iterationCount);
        }

        return true;
    }
}
