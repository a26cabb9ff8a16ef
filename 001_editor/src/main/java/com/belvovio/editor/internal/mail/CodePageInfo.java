/*
 * Describes one code page: its number, name, web name, style mapping and mail-safe flag. Static
 * lookups go through CodePageRegistry.registry, by number or by name, and a name that is not
 * registered may be parsed as a number instead. The encoding is loaded lazily by tryGetEncoding
 * and cached, and a failed load is remembered so it is not tried again. The throwing methods
 * fromCodePage and getEncoding wrap the try methods, and isAvailable and isLoadable report whether
 * a load succeeds.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.DecoderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class CodePageInfo {
    private final int codePage;
    private StyleDescriptor mapping;
    private String name;
    private String webName;
    /**
     * Cached result of the first successful load.
     */
    private TextEncoding encoding;
    private boolean isMailSafe;
    /**
     * Starts true and turns false once a load yields no encoding; after that, tryGetEncoding and
     * isAvailable fail without trying again.
     */
    private boolean resolvable;
    private boolean isFixed;

    CodePageInfo(int codePage, String name) {
        this.codePage = codePage;
        this.name = name;
        this.mapping = null;
        this.isMailSafe = false;
        this.resolvable = true;
    }

    //
    // load and store an encoding for conversion
    //
    final boolean isLoadable() {
        // Goes through tryGetEncoding, so a successful check also caches the encoding.
        TextEncoding[] encodings = new TextEncoding[1];
        return tryGetEncoding(encodings);
    }

    public static CodePageInfo fromCodePage(int codePage) {
        CodePageInfo[] infos = new CodePageInfo[1];
        boolean notFound = !tryGetByCodePage(codePage, infos);
        CodePageInfo info = infos[0];

        // An unregistered number gives ErrorCodeException carrying only the number.
        if (notFound) {
            throw new ErrorCodeException(codePage);
        }

        return info;
    }

    public final TextEncoding getEncoding() {
        TextEncoding[] encodings = new TextEncoding[1];
        boolean notFound = !tryGetEncoding(encodings);
        TextEncoding enc = encodings[0];

        // Registered but not loadable: the exception carries both the number and the name.
        if (notFound) {
            throw new CodePageException(this.codePage, this.name);
        }

        return enc;
    }

    public static TextEncoding getEncodingForCodePage(int codePage) {
        return fromCodePage(codePage).getEncoding();
    }

    final void setMapping(StyleDescriptor mapping) {
        this.mapping = mapping;
    }

    final void setWebName(String name) {
        this.webName = name;
    }

    final void setMailSafe(boolean value) {
        this.isMailSafe = value;
    }

    final void markFixed() {
        this.isFixed = true;
    }

    //
    // contents of code page registry
    //
    public static boolean tryGetByCodePage(int codePage, CodePageInfo[] info) {
        // The found entry goes into info[0]; the result says whether the number is registered.
        return CodePageRegistry.registry.byCodePage.tryGetValue(codePage, info);
    }

    public static boolean tryGetByName(String name, CodePageInfo[] info) {
        if (name == null) {
            // A null name clears the output slot before failing.
            info[0] = null;
            return false;
        }

        if (CodePageRegistry.registry.byName.tryGetValue(name, info)) {
            return true;
        }

        //
        // otherwise the name is parsed as a numeric code page name
        //

        if (!StringHelper.startsWith(name, "", (short) 5)) {
            return false;
        }

        //
        // names may have leading zeros; must not have trailing garbage
        //

        int code = 0;

        // Digits are read from the third character onward, and any non-digit rejects the name. For
        // example, digits 01252 give 1252, with the leading zero adding nothing.
        for (int pos = 2; pos < name.length(); pos++) {
            if (name.charAt(pos) < '0' || name.charAt(pos) > '9') {
                return false;
            }

            code = code * 10 + (name.charAt(pos) - '0');

            // Stopping once the value passes 65535 keeps it a 16-bit code page and stops a long
            // run of digits from overflowing int.
            if (code >= 0x10000) {
                return false;
            }
        }

        //
        // code page 0 is not accepted
        //

        if (code == 0) {
            return false;
        }

        return tryGetByCodePage(code, info);
    }

    public final boolean tryGetEncoding(TextEncoding[] encoding) {
        // The load is attempted at most once per instance: a cached encoding or a cleared
        // resolvable flag skips it.
        if (this.encoding == null && resolvable) {
            try {
                if (this.codePage == 20127) {
                    this.encoding = LocaleHelper.createLocale(this.codePage, new CharFallback(), DecoderHelper.create());
                }
                //
                // these code pages get a single-byte encoding
                //
                else if (this.codePage == 28591 || this.codePage == 28599) {
                    this.encoding = new SingleByteEncoding(this.codePage);
                } else {
                    this.encoding = LocaleHelper.remapLcid(this.codePage);
                }
            } catch (ArgumentException | UnsupportedOperationException ex) {
                this.encoding = null;
            }

            //
            // remap to null on error to avoid future retries
            //

            if (this.encoding == null) {
                resolvable = false;
            }
        }

        // The slot is always written, with null on failure.
        encoding[0] = this.encoding;

        return encoding[0] != null;
    }

    public static boolean tryGetEncodingByCodePage(int codePage, TextEncoding[] encoding) {
        CodePageInfo[] infos = new CodePageInfo[1];
        boolean notFound = !tryGetByCodePage(codePage, infos);
        CodePageInfo info = infos[0];

        if (notFound) {
            encoding[0] = null;
            return false;
        }

        return info.tryGetEncoding(encoding);
    }

    public static boolean tryGetEncodingByName(String name, TextEncoding[] encoding) {
        CodePageInfo[] infos = new CodePageInfo[1];
        boolean notFound = !tryGetByName(name, infos);
        CodePageInfo info = infos[0];

        if (notFound) {
            encoding[0] = null;
            return false;
        }

        return info.tryGetEncoding(encoding);
    }

    public final int getCodePage() {
        return this.codePage;
    }

    public final StyleDescriptor getMapping() {
        return this.mapping;
    }

    //
    // availability of encoding
    //
    public final boolean isAvailable() {
        if (!this.resolvable) {
            return false;
        }

        if (this.encoding == null) {
            // With no cached encoding, this tries a load, which caches the encoding on success.
            return isLoadable();
        } else {
            return true;
        }
    }

    public final boolean isMailSafe() {
        return this.isMailSafe;
    }

    public final String getName() {
        return this.name;
    }
}
