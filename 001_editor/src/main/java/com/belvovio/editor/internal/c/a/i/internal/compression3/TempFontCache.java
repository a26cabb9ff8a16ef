/*
 * Makes font data available to a FontLoader by materializing it as files in temporary directories,
 * then looks fonts up by family name. getFont passes a font's source to registerFont, which copies
 * a file-based source into the instance's font directory or writes in-memory bytes as a .ttf file
 * into a per-instance custom directory, and adds the file to the loader. A hex-encoded digest of
 * the path or bytes keys the sources already handled. Created directories are recorded in a
 * TempFileCleaner, and dispose disposes the loader and deletes the files and directories this
 * instance created.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.UriUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MemoryManager;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.BinaryData;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FileFontSource2;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.DirectoryInfo;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.disposal.Releasable;
import com.belvovio.editor.internal.c.a.i.internal.disposal.TrackedDisposable;
import com.belvovio.editor.internal.c.a.i.internal.streams2.TempFileStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TempFontCache implements IDisposable
{
    private static final String TEMP_DIR_NAME = "TempFonts";

    private static final String CUSTOM_TEMP_DIR_NAME = "CustomTempFonts";

    /**
     * Set when FontEnvironment.getOsFamily() returns 1; it selects a fixed fnt subdirectory
     * instead of a per-instance GUID.
     */
    private static final boolean useFntExtension;

    static
    {
        useFntExtension = (FontEnvironment.getOsFamily() == 1);
    }

    private static final String tempFontDir = PathHelper.combinePath(PathHelper.getTempPath(), TEMP_DIR_NAME);

    /**
     * With the fixed fnt name every instance uses the same directory and each constructor deletes
     * and recreates it; otherwise each instance gets its own GUID-named directory under TempFonts.
     */
    private final String fontDir = PathHelper.combinePath(tempFontDir, useFntExtension ? "fnt" : Guid2.newGuid().toString());

    /**
     * Built by plain concatenation of the temp path and the name rather than combinePath, so any
     * separator between them must come from what getTempPath returns.
     */
    private static final String customTempDir = StringHelper.concat(new String[]{PathHelper.getTempPath(), CUSTOM_TEMP_DIR_NAME});
    private String customFontDir;

    /**
     * Keys of sources already registered; byte sources are recorded here, while file sources
     * return before their key is added and are deduplicated through customFontFiles instead.
     */
    private final List<String> processedKeys;
    /**
     * Files added to the fontLoader; clearCustomFonts deletes each of them on dispose.
     */
    private final List<String> customFontFiles = new List<String>();

    private boolean disposed = false;

    public TempFontCache()
    {
        this.fontLoader = new FontLoader();
        this.processedKeys = new List<String>();

        // Runs after all instance field initializers, including fileCleaner declared further down,
        // so the directory can be registered for cleanup here.
        clearTempDirectory();
    }

    private void clearTempDirectory()
    {
        // Any leftover directory is deleted recursively with failures ignored, then the directory
        // is created again empty.
        DirectoryInfo di = new DirectoryInfo(fontDir);
        if (di.exists())
        {
            try
            {
                boolean recursive = true;
                di.delete(recursive);
            }
            catch (RuntimeException ignored)
            {
            }
        }

        di.create();

        fileCleaner.addFile(fontDir);
    }

    /**
     * A file source is keyed by the hash of its path, encoded with the default text encoding, so
     * the same path gives the same key even if the file content changes; a byte source is keyed by
     * the hash of its data, and any other source kind gives null.
     */
    private static String computeKey(BinaryData source)
    {
        FileFontSource2 fileSource = TypeHelper.tryCast(source, FileFontSource2.class);
        if (fileSource != null)
        {
            byte[] bytes = compressBytes(TextEncodings.getDefault().getBytes(fileSource.getPath()));
            return toHex(bytes);
        }

        ByteReader byteReader = TypeHelper.tryCast(source, ByteReader.class);
        if (byteReader != null)
        {
            byte[] bytes = compressBytes(byteReader.getData());
            return toHex(bytes);
        }
        return null;
    }


    /**
     * Runs the whole array through a DigestBuffer and returns the finished hash; an empty array is
     * hashed as well.
     */
    private static byte[] compressBytes(byte[] data)
    {
        DigestBuffer digest = new DigestBuffer();
        digest.update(data, data.length);
        digest.finish();
        return digest.getHash();
    }

    private static String toHex(byte[] data)
    {
        // Each byte is formatted with x2, giving two characters per byte, hence the initial
        // capacity of twice the length.
        TextBuilder2 res = new TextBuilder2(data.length * 2);
        for (byte by : data)
        {
            res.append(ByteHelper2.formatByte(by, "x2"));
        }
        return res.toString();
    }

    @Override
    public void dispose()
    {
        disposeInternal(true);
        MemoryManager.keepAlive(this);
    }

    /**
     * Only a call with disposing true does any work or sets disposed, so a call with false leaves
     * everything for a later dispose.
     */
    protected void disposeInternal(boolean disposing)
    {
        if (!disposed)
        {
            if (disposing)
            {
                if (this.fontLoader != null)
                {
                    this.fontLoader.dispose();
                    this.fontLoader = null;
                }
                clearCustomFonts();

                disposed = true;
            }
        }
    }

    public FontFamily getFont(FontInfo2 font)
    {
        registerFont(font.getFont().getSource());
        return findFont(font.getFontName());
    }

    private String getCustomDirectory()
    {
        // The shared CustomTempFonts root is created on demand, and the instance's GUID subfolder
        // name is chosen once and reused on later calls.
        if (!Directory.exists(TempFontCache.customTempDir))
        {
            Directory.create(TempFontCache.customTempDir);
        }

        if (this.customFontDir == null)
        {
            this.customFontDir = UriUtils.combine(new String[]{TempFontCache.customTempDir, Guid2.newGuid().toString()});
        }

        // Only a newly created subfolder is registered with fileCleaner, so it is recorded once
        // per creation.
        if (!Directory.exists(this.customFontDir))
        {
            Directory.create(this.customFontDir);
            fileCleaner.addFile(customFontDir);
        }

        return this.customFontDir;
    }

    private FontLoader fontLoader;

    private void registerFont(BinaryData source)
    {
        String key = computeKey(source);
        // A key found in processedKeys means the byte source was written before, so it is neither
        // written nor added to the loader again.
        if (this.processedKeys.lastIndexOf(key) > -1)
        {
            // Already registered.
            return;
        }

        FileFontSource2 fileSource = TypeHelper.tryCast(source, FileFontSource2.class);
        if (fileSource != null)
        {
            String target = UriUtils.combine(new String[]{fontDir, PathHelper.getFileName(fileSource.getPath())});
            // The copy keeps only the source file name, so two sources with the same file name in
            // different folders map to one target and only the first is copied.
            if (!FileHelper.exists(target))
            {
                FileHelper.copy(fileSource.getPath(), target, true);
            }

            if (!this.customFontFiles.contains(target))
            {
                this.fontLoader.addFontFile(target);
                this.customFontFiles.add(target);
            }
            return;
        }

        ByteReader byteReader = TypeHelper.tryCast(source, ByteReader.class);
        if (byteReader != null)
        {
            // The bytes are stored under the custom directory as the key followed by .ttf.
            writeFontFile(byteReader.getData(), key);
        }

        // A source of neither kind reaches this point with a null key and has written nothing.
        this.processedKeys.addItem(key);
    }

    private void writeFontFile(byte[] fontBytes, String key)
    {
        String target = UriUtils.combine(new String[]{getCustomDirectory(), PathHelper.getFileName(key) + ".ttf"});
        // An existing file for the same key is reused without rewriting, but it is still added to
        // the loader and to customFontFiles.
        if (!FileHelper.exists(target))
        {
            Stream output = new TempFileStream(target);
            output.write(fontBytes, 0, fontBytes.length);
            output.flush();
            output.close();
        }

        this.fontLoader.addFontFile(target);
        this.customFontFiles.addItem(target);
    }

    /**
     * Instance field initializers run before any constructor body, so fileCleaner already exists
     * when the constructor calls clearTempDirectory even though it is declared here.
     */
    private final TempFileCleaner fileCleaner = new TempFileCleaner();
    /**
     * Holds fileCleaner in a TrackedDisposable; fileCleaner.release deletes whatever directories
     * are still registered in it.
     */
    private final TrackedDisposable cleanupScheduler = new TrackedDisposable(fileCleaner);

    private FontFamily findFont(String fontName)
    {
        // Returns the first loader family whose name matches by StringHelper.isSameText, or null
        // when none does.
        for (FontFamily font : this.fontLoader.getGlyphs())
        {
            if (StringHelper.isSameText(font.getName(), fontName))
            {
                return font;
            }
        }
        return null;
    }

    private void clearCustomFonts()
    {
        // A failure deleting one file is swallowed in deleteFile, so the remaining files and both
        // directories are still removed.
        for (String file : this.customFontFiles)
        {
            deleteFile(file);
        }

        this.customFontFiles.clear();

        if ((this.customFontDir != null))
        {
            DirectoryInfo di = new DirectoryInfo(this.customFontDir);
            if (di.exists())
            {
                try
                {
                    boolean recursive = true;
                    di.delete(recursive);
                }
                catch (RuntimeException ignored)
                {
                }
            }
        }

        DirectoryInfo fontDir = new DirectoryInfo(this.fontDir);
        if (fontDir.exists())
        {
            try
            {
                boolean recursive = true;
                fontDir.delete(recursive);
            }
            catch (RuntimeException ignored)
            {
            }
        }

        // Clearing the cleaner's list after these deletions leaves its release nothing to delete
        // for this instance.
        fileCleaner.clearFiles();
    }

    private static void deleteFile(String file)
    {
        try
        {
            FileHelper.delete(file);
        }
        catch (RuntimeException ignored)
        {
        }
    }

    private static class TempFileCleaner implements Releasable
    {
        private final List<String> files = new List<String>();

        void addFile(String fileName)
        {
            this.files.add(fileName);
        }

        void clearFiles()
        {
            this.files.clear();
        }

        /**
         * A failure on one directory is ignored so the loop continues with the rest; the list
         * itself is not changed by release.
         */
        @Override
        public void release()
        {
            // Deletes every registered temporary directory.
            for (String dir : this.files)
            {
                DirectoryInfo di = new DirectoryInfo(dir);
                if (di.exists())
                {
                    try
                    {
                        boolean recursive = true;
                        di.delete(recursive);
                    }
                    catch (RuntimeException ignored)
                    {
                    }
                }
            }
        }
    }

}
