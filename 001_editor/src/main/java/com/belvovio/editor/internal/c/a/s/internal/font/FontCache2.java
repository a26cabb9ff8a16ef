package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.s.internal.compare.Comparison;
import com.belvovio.editor.internal.c.a.s.internal.crypto.HashProvider;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.fonts3.FontHolder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 Represents static font cache collection.
 */
public class FontCache2 {
    /**
     * Locker object for cache. 
     */
    private static final Object cacheLock = new Object();

    /**
     * The font file path cache dictionary: path to font holder.
     */
    private static final Dictionary<String, FontHolder> fontsByPath = new Dictionary<String, FontHolder>();

    /**
     * Empty font holder instance.
     */
    private static FontHolder emptyFont = new FontHolder();

    /**
     * The font hash cache: hash of font file content to font faces inside it for <c>emptyFont</c> entry.
     */
    private static final Dictionary<String, List<PlatformFontFamily>> fontFacesByHash = new Dictionary<String, List<PlatformFontFamily>>();

    /**
     * The font path cache: path of font file content to font faces inside it.
     */
    private static final Dictionary<String, List<PlatformFontFamily>> fontFacesByName = new Dictionary<String, List<PlatformFontFamily>>();

    /**
     Clears static font cache collection.
    */
    public static void clear() {
        // All four cache dictionaries and emptyFont are changed only under cacheLock. Holders are
        // disposed before the path dictionary is emptied.
        synchronized(cacheLock) {
            Iterator<FontHolder> iterator = fontsByPath.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().dispose();
                }
            } finally {
                if (Operators.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            
            fontsByPath.clear();
            emptyFont.dispose();
            // A fresh holder is created so that loadFaces starts again from no faces after clear.
            emptyFont = new FontHolder();
            
            fontFacesByHash.clear();
            fontFacesByName.clear();
        }
    }

    /**
     Load a font file from bytes array.
     
     @param emptyFontData Font file data.
     @return List of font faces inside
    */
    @SuppressWarnings("unchecked")
    public static List<PlatformFontFamily> loadFaces(byte[] emptyFontData) {
        // The hash is computed outside the lock because it touches no shared state.
        String hashString;
        HashProvider hash = HashProvider.create();
        try {
            hashString = HexParser.toBase64String(hash.computeHash(emptyFontData));
        } finally {
            if (hash != null) {
                hash.dispose();
            }
        }
        synchronized (cacheLock) {
            List[] values = {null};
            // Data with the same content hash returns the cached face list without loading it
            // again.
            boolean found = fontFacesByHash.tryGetValue(hashString, values);
            List<PlatformFontFamily> value = values[0];
            if (found) {
                return value;
            }
            
            // emptyFont is given its own copy of the bytes, not the caller's array.
            byte[] newFontData = new byte[emptyFontData.length];
            System.arraycopy(emptyFontData, 0, newFontData, 0, emptyFontData.length);
            
            // This is a snapshot of the faces before the add. For example, if emptyFont held 3
            // faces and the data adds 2, newFaces returns the 2 faces that are not in the
            // snapshot.
            PlatformFontFamily[] fontData = Operators.castAs(ArrayHelper2.wrap((Object) emptyFont.getFaces()).deepClone(),
                    PlatformFontFamily[].class);
            Segment segment = Segment.of(newFontData);
            emptyFont.addFontEntry(segment.toSpan(), newFontData.length);
            segment.release();
            value = newFaces(fontData, emptyFont.getFaces());
            // Empty results are not cached, so the next call with the same bytes repeats the load.
            if (value.size() > 0) {
                fontFacesByHash.addItem(hashString, value);
            }
            
            return value;
        }
    }

    /**
     Loads font from file and check cache.
     
     @param file CFF or TTF file path.
     @return List of font faces inside
    */
    public static List<PlatformFontFamily> findFaces(String file) {
        List<PlatformFontFamily> fontFaces = null;
        // Both caches are keyed by the full path, so different spellings of one file share
        // entries.
        String filePath = Path.getFullPath(file);
                        
        synchronized (cacheLock) {
            if (fontFacesByName.containsKey(filePath)) {
                fontFaces = fontFacesByName.get_Item(filePath);
            } else {                
                // A file loaded for the first time has an empty snapshot, so every face in its
                // holder counts as new.
                PlatformFontFamily[] fontData = new PlatformFontFamily[0];
                
                FontHolder holder;
                // The holder already exists but this path has no cached list. The snapshot then
                // has the same length as the holder's faces, so newFaces returns an empty list.
                if (fontsByPath.containsKey(filePath)) {                    
                    holder = fontsByPath.get_Item(filePath);
                    fontData = Operators.castAs(ArrayHelper2.wrap((Object) holder.getFaces()).deepClone(),
                            PlatformFontFamily[].class);
                } else {
                    holder = new FontHolder();
                    
                    // If opening or parsing fails, the exception is swallowed and the path is not
                    // registered in fontsByPath, so the next call tries the file again.
                    try {
                        byte[] newFontData = null;
                        
                        FileStream2 src = FileHelper.openRead(filePath);
                        try {
                            newFontData = new byte[(int)src.getLength()];
                            src.read(newFontData, 0, newFontData.length);
                            src.close();
                        } finally {
                            if (src != null) { src.dispose(); }
                        }
                        
                        // An "OTTO" tag at the start marks CFF-based OpenType data, which is
                        // converted by FontSymbolUtils before it is loaded.
                        if (newFontData != null && "OTTO".equals(TextEncodings.getEncoding().getString(newFontData, 0, 4))) {
                            newFontData = FontSymbolUtils.convert(newFontData);
                            Segment segment = Segment.of(newFontData);
                            holder.addFontEntry(segment.toSpan(), newFontData.length);
                            segment.release();
                            // If the data is byte-equal to a holder that is already cached, that
                            // holder is reused and the new one is disposed, so two paths can share
                            // one holder.
                            holder = firstMatchingFile(holder, fontsByPath);
                            
                            fontsByPath.addItem(filePath, holder);
                        } else if (newFontData != null) {                            
                            Segment segment = Segment.of(newFontData);
                            holder.addFontEntry(segment.toSpan(), newFontData.length);
                            segment.release();
                            holder = firstMatchingFile(holder, fontsByPath);
                            
                            fontsByPath.addItem(filePath, holder);
                        }
                    } catch (FileNotFoundException e) {
                    }
                    catch (Exception e) {
                    }
                }
                
                fontFaces = newFaces(fontData, holder.getFaces());
                // Only non-empty face lists are cached by path.
                if (fontFaces.size() > 0) {
                    fontFacesByName.addItem(filePath, fontFaces);
                }
            }
        }
        
        // Results come either from the cache or from newFaces, so callers get an empty list rather
        // than null when no new faces were found.
        return fontFaces;
    }
    
    /**
     Compares new font holder with all others and return existing instance if match is found 
     
     @param holder New font holder
     @param fontsCollection Collection of font holders
     @return The first matching entry is returned or new entry
    */
    private static FontHolder firstMatchingFile(FontHolder holder, Dictionary<String, FontHolder> fontsCollection) {
        // This is a linear scan with a full data comparison per holder, so its cost grows with the
        // number of loaded files.
        Iterator iterator = fontsCollection.iterator();
        try {
            while (iterator.hasNext()) {

            	@SuppressWarnings("unchecked")
                KeyValuePair<String, FontHolder> item = (KeyValuePair<String, FontHolder>) iterator.next();
                
                if (Comparison.areEqual(holder.getData(), item.getValue().getData())) {
                    // The passed-in holder is disposed when it is replaced, so callers must use
                    // the returned instance.
                    holder.dispose();
                    holder = item.getValue();
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            if (iterator != null) {
                ((Dictionary.Enumerator) iterator).dispose();
            }
        }
        
        return holder;
    }

    /**
     Finds the cached platform font that matches the given face.
     
     @param face Font face to find.
    */
    public static PlatformFontFamily findFace(FontFace face) {
        PlatformFontFamily fontFace = null;
        
        // Returns null if the face has no path or its path was never loaded through findFaces.
        if (!StringHelper.isNullOrEmpty(face.getFilePath()) && fontsByPath.containsKey(face.getFilePath())) {
            FontHolder holder = fontsByPath.get_Item(face.getFilePath());
            for (PlatformFontFamily family : holder.getFaces()) {
                if (family.hasStyle(face.getStyle())) {
                    fontFace = family;
                    break;
                }
            }                                                     
            // The first face with the style is kept unless another face matches both the style and
            // the exact name. If no face has the style, the result is null even when a name
            // matches.
            if (fontFace != null && !face.getName().equals(fontFace.getName())) {
                for (PlatformFontFamily family : holder.getFaces()) {
                    if (family.hasStyle(face.getStyle()) && face.getName().equals(family.getName())) {
                        fontFace = family;
                        break;
                    }
                }
            }
        }
        
        return fontFace;
    }

    /**
     Collects fonts it finds in putted folder.
     
     @param path the Folder that will be searched for fonts.
     @param recursive Indicates whether - search fonts only in entered folder or in subfolders to.
     @return Dictionary that contains absolute font path with font faces inside.
    */
    public static Dictionary<String, List<PlatformFontFamily>> collectFaces(String path, boolean recursive) {
        Dictionary<String, List<PlatformFontFamily>> fontsBag = new Dictionary<String, List<PlatformFontFamily>>();
        collectFaces(path, recursive, fontsBag);
        return fontsBag;
    }

    /**
     Collects faces recursively.
     
     @param path Path to collect font faces.
     @param recursive boolean that defines is needed to collect fonts recursively.
     @param fontsBag Dictionary with fonts paths as keys and font faces array as values.
    */
    private static void collectFaces(String path, boolean recursive, 
            Dictionary<String, List<PlatformFontFamily>> fontsBag) {        
        // Every file in the folder is passed to findFaces without filtering by extension. Files
        // that are not fonts get empty lists, and those lists are still added.
        String[] files = Directory.getFiles(path);
        
        for (String item : files) {
            String file = Path.combine(path, item);
        	String fullPath = Path.getFullPath(file);
            List<PlatformFontFamily> faces = findFaces(fullPath);
            // The first entry for a path wins.
            if (faces != null && !fontsBag.containsKey(fullPath)) {
                fontsBag.addItem(fullPath, faces);
            }
        }
        
        if (recursive) {
            String[] pathsList = Directory.getDirectories(path);
            for (String item : pathsList) {
                collectFaces(Path.combine(path, item), recursive, fontsBag);
            }
        }
    }

    /**
     Gets faces from newFonts array that are not in oldFonts; empty when both arrays have the same length.
     
     @param oldFonts Array of old font faces
     @param newFonts Array of new font faces
     @return New font faces
    */
    private static List<PlatformFontFamily> newFaces(PlatformFontFamily[] oldFonts, PlatformFontFamily[] newFonts) {
        List<PlatformFontFamily> faces = new List<PlatformFontFamily>();
        
        // Equal lengths return an empty list before any elements are compared.
        if (oldFonts.length == newFonts.length) {
            return faces;
        }
        
        for (PlatformFontFamily item : newFonts) {
            
            if (!containsFace(oldFonts, item))
                faces.addItem(item);
        }
        
        return faces;
    }

    /**
     Contains font face in array of old font faces.
     
     @param oldFonts Array of old font faces
     @param newFont Font face to look for
     @return True if the array of old faces contains the given face.
    */
    private static boolean containsFace(PlatformFontFamily[] oldFonts, PlatformFontFamily newFont) {
        for (PlatformFontFamily item : oldFonts) {
            // Faces are matched with equals, not by reference, because oldFonts is a deep-cloned
            // snapshot.
            if (newFont.equals(item)) {
                return true;
            }
        }
        
        return false;
    }
}
