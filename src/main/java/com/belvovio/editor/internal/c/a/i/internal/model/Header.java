/*
 * Holds header state with a 2-byte iv and an 8-byte block allocated up front, a salt that stays
 * null until assigned, a version byte and three flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Header {

        public boolean firstPass;
        public boolean secondPass;
        public byte[] salt;
        public byte[] iv = new byte[2];
        public byte[] block = new byte[8];
        public byte version;
        public boolean verified;
        public boolean locked;

    }
