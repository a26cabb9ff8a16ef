package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A binary (REG_BINARY) value of the Windows registry, read with the "reg query" command: the value
 * name under the key, given in its "HKCU\..." form.
 */
final class RegistryValue {
    private final String key;
    private final String valueName;

    RegistryValue(String key, String valueName) {
        this.key = key;
        this.valueName = valueName;
    }

    /**
     * The bytes of the value. Throws IOException when the command fails or prints no REG_BINARY line
     * for the value.
     */
    byte[] getData() throws IOException, InterruptedException {
        Process process = new ProcessBuilder("reg", "query", key, "/v", valueName).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            output = buffer.toString(Charset.defaultCharset());
        }
        if (process.waitFor() != 0) {
            throw new IOException("reg query failed for " + key + "\\" + valueName);
        }
        // The value line reads "    <name>    REG_BINARY    <hex digits>".
        for (String line : output.split("\\r?\\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 2 && parts[parts.length - 2].equals("REG_BINARY")) {
                String hex = parts[parts.length - 1];
                byte[] data = new byte[hex.length() / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                return data;
            }
        }
        throw new IOException("No binary value " + valueName + " under " + key);
    }
}
