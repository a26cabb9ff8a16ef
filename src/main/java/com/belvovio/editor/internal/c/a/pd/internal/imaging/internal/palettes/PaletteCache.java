package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palettes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.ArrayHelper2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide cache of palette byte arrays read from bundled resources, keyed by resource base
 * name. Values are held through weak references, so an array stays cached only while some caller
 * still holds it. Once it is collected, the next request reads the resource again.
 */
public final class PaletteCache {

    /**
     * Both loadPalette and CacheCleaner lock on this same map object, so lookups, inserts, purges
     * and starting or stopping cleanupTimer all happen under one lock.
     */
    private final static Map<String, WeakReference<byte[]>> paletteCache = Collections.synchronizedMap(new HashMap<String, WeakReference<byte[]>>(95));
    /**
     * Null while no purge task is scheduled. It is only read or written while holding the
     * paletteCache lock.
     */
    private static Timer cleanupTimer = null;

    private PaletteCache() {
    }

    /**
     * Each getter returns the array for the resource of the same name. Callers get the shared
     * cached array itself, so writing into it changes it for every other caller until it is
     * collected.
     */
    public static byte[] getPalette1903C() {
        return loadPalette("Palette1903C");
    }

    public static byte[] getPalette1903K() {
        return loadPalette("Palette1903K");
    }

    public static byte[] getPalette1903M() {
        return loadPalette("Palette1903M");
    }

    public static byte[] getPalette1903Y() {
        return loadPalette("Palette1903Y");
    }

    public static byte[] getPalette1908C() {
        return loadPalette("Palette1908C");
    }

    public static byte[] getPalette1908K() {
        return loadPalette("Palette1908K");
    }

    public static byte[] getPalette1908M() {
        return loadPalette("Palette1908M");
    }

    public static byte[] getPalette1908Y() {
        return loadPalette("Palette1908Y");
    }

    public static byte[] getPalette1909A() {
        return loadPalette("Palette1909A");
    }

    public static byte[] getPalette1909B() {
        return loadPalette("Palette1909B");
    }

    public static byte[] getPalette1909L() {
        return loadPalette("Palette1909L");
    }

    public static byte[] getPalette190AC() {
        return loadPalette("Palette190AC");
    }

    public static byte[] getPalette190AK() {
        return loadPalette("Palette190AK");
    }

    public static byte[] getPalette190AM() {
        return loadPalette("Palette190AM");
    }

    public static byte[] getPalette190AY() {
        return loadPalette("Palette190AY");
    }

    public static byte[] getPalette190BC() {
        return loadPalette("Palette190BC");
    }

    public static byte[] getPalette190BK() {
        return loadPalette("Palette190BK");
    }

    public static byte[] getPalette190BM() {
        return loadPalette("Palette190BM");
    }

    public static byte[] getPalette190BY() {
        return loadPalette("Palette190BY");
    }

    public static byte[] getPalette1911C() {
        return loadPalette("Palette1911C");
    }

    public static byte[] getPalette1911K() {
        return loadPalette("Palette1911K");
    }

    public static byte[] getPalette1911M() {
        return loadPalette("Palette1911M");
    }

    public static byte[] getPalette1911Y() {
        return loadPalette("Palette1911Y");
    }

    public static byte[] getPalette1912C() {
        return loadPalette("Palette1912C");
    }

    public static byte[] getPalette1912K() {
        return loadPalette("Palette1912K");
    }

    public static byte[] getPalette1912M() {
        return loadPalette("Palette1912M");
    }

    public static byte[] getPalette1912Y() {
        return loadPalette("Palette1912Y");
    }

    public static byte[] getPalette1914C() {
        return loadPalette("Palette1914C");
    }

    public static byte[] getPalette1914K() {
        return loadPalette("Palette1914K");
    }

    public static byte[] getPalette1914M() {
        return loadPalette("Palette1914M");
    }

    public static byte[] getPalette1914Y() {
        return loadPalette("Palette1914Y");
    }

    public static byte[] getPalette1915C() {
        return loadPalette("Palette1915C");
    }

    public static byte[] getPalette1915K() {
        return loadPalette("Palette1915K");
    }

    public static byte[] getPalette1915M() {
        return loadPalette("Palette1915M");
    }

    public static byte[] getPalette1915Y() {
        return loadPalette("Palette1915Y");
    }

    public static byte[] getPalette1916C() {
        return loadPalette("Palette1916C");
    }

    public static byte[] getPalette1916K() {
        return loadPalette("Palette1916K");
    }

    public static byte[] getPalette1916M() {
        return loadPalette("Palette1916M");
    }

    public static byte[] getPalette1916Y() {
        return loadPalette("Palette1916Y");
    }

    public static byte[] getPalette1917C() {
        return loadPalette("Palette1917C");
    }

    public static byte[] getPalette1917K() {
        return loadPalette("Palette1917K");
    }

    public static byte[] getPalette1917M() {
        return loadPalette("Palette1917M");
    }

    public static byte[] getPalette1917Y() {
        return loadPalette("Palette1917Y");
    }

    public static byte[] getPalette191AC() {
        return loadPalette("Palette191AC");
    }

    public static byte[] getPalette191AK() {
        return loadPalette("Palette191AK");
    }

    public static byte[] getPalette191AM() {
        return loadPalette("Palette191AM");
    }

    public static byte[] getPalette191AY() {
        return loadPalette("Palette191AY");
    }

    public static byte[] getPalette191BC() {
        return loadPalette("Palette191BC");
    }

    public static byte[] getPalette191BK() {
        return loadPalette("Palette191BK");
    }

    public static byte[] getPalette191BM() {
        return loadPalette("Palette191BM");
    }

    public static byte[] getPalette191BY() {
        return loadPalette("Palette191BY");
    }

    public static byte[] getPalette191CC() {
        return loadPalette("Palette191CC");
    }

    public static byte[] getPalette191CK() {
        return loadPalette("Palette191CK");
    }

    public static byte[] getPalette191CM() {
        return loadPalette("Palette191CM");
    }

    public static byte[] getPalette191CY() {
        return loadPalette("Palette191CY");
    }

    public static byte[] getPalette191DC() {
        return loadPalette("Palette191DC");
    }

    public static byte[] getPalette191DK() {
        return loadPalette("Palette191DK");
    }

    public static byte[] getPalette191DM() {
        return loadPalette("Palette191DM");
    }

    public static byte[] getPalette191DY() {
        return loadPalette("Palette191DY");
    }

    public static byte[] getPalette191EB() {
        return loadPalette("Palette191EB");
    }

    public static byte[] getPalette191EG() {
        return loadPalette("Palette191EG");
    }

    public static byte[] getPalette191ER() {
        return loadPalette("Palette191ER");
    }

    public static byte[] getPalette191FB() {
        return loadPalette("Palette191FB");
    }

    public static byte[] getPalette191FG() {
        return loadPalette("Palette191FG");
    }

    public static byte[] getPalette191FR() {
        return loadPalette("Palette191FR");
    }

    public static byte[] getPalette1920B() {
        return loadPalette("Palette1920B");
    }

    public static byte[] getPalette1920G() {
        return loadPalette("Palette1920G");
    }

    public static byte[] getPalette1920R() {
        return loadPalette("Palette1920R");
    }

    public static byte[] getPalette1923C() {
        return loadPalette("Palette1923C");
    }

    public static byte[] getPalette1923K() {
        return loadPalette("Palette1923K");
    }

    public static byte[] getPalette1923M() {
        return loadPalette("Palette1923M");
    }

    public static byte[] getPalette1923Y() {
        return loadPalette("Palette1923Y");
    }

    public static byte[] getPalette1924C() {
        return loadPalette("Palette1924C");
    }

    public static byte[] getPalette1924K() {
        return loadPalette("Palette1924K");
    }

    public static byte[] getPalette1924M() {
        return loadPalette("Palette1924M");
    }

    public static byte[] getPalette1924Y() {
        return loadPalette("Palette1924Y");
    }

    public static byte[] getPalette1925C() {
        return loadPalette("Palette1925C");
    }

    public static byte[] getPalette1925K() {
        return loadPalette("Palette1925K");
    }

    public static byte[] getPalette1925M() {
        return loadPalette("Palette1925M");
    }

    public static byte[] getPalette1925Y() {
        return loadPalette("Palette1925Y");
    }

    public static byte[] getPalette0E0CA() {
        return loadPalette("Palette0E0CA");
    }

    public static byte[] getPalette0E0CB() {
        return loadPalette("Palette0E0CB");
    }

    public static byte[] getPalette0E0CL() {
        return loadPalette("Palette0E0CL");
    }

    public static byte[] getPalette0E18A() {
        return loadPalette("Palette0E18A");
    }

    public static byte[] getPalette0E18B() {
        return loadPalette("Palette0E18B");
    }

    public static byte[] getPalette0E18L() {
        return loadPalette("Palette0E18L");
    }

    public static byte[] getPalette0E21A() {
        return loadPalette("Palette0E21A");
    }

    public static byte[] getPalette0E21B() {
        return loadPalette("Palette0E21B");
    }

    public static byte[] getPalette0E21L() {
        return loadPalette("Palette0E21L");
    }

    public static byte[] getPalette0E22A() {
        return loadPalette("Palette0E22A");
    }

    public static byte[] getPalette0E22B() {
        return loadPalette("Palette0E22B");
    }

    public static byte[] getPalette0E22L() {
        return loadPalette("Palette0E22L");
    }

    public static byte[] getWaldoColorType0B() {
        return loadPalette("WaldoColorType0B");
    }

    public static byte[] getWaldoColorType0G() {
        return loadPalette("WaldoColorType0G");
    }

    public static byte[] getWaldoColorType0R() {
        return loadPalette("WaldoColorType0R");
    }

    /**
     * The whole check-then-load runs under the map lock. Two threads asking for the same name
     * never read the resource twice at once, but requests for other names wait too.
     */
    private static byte[] loadPalette(String fileName) {
        byte[] palette = null;
        synchronized (paletteCache) {
            WeakReference<byte[]> palRef = paletteCache.get(fileName);
            if (palRef != null) {
                // The referent may already have been collected while its entry is still in the
                // map; a null here falls through to a reload.
                palette = palRef.get();
            }
            if (palette != null) {
                return palette;
            }
            // If this read throws, the map is left unchanged and no timer is started.
            palette = ArrayHelper2.readResourceBytes("CdrColorPalettes." + fileName + ".dat");

            // Overwrites any stale entry whose array was collected.
            paletteCache.put(fileName, new WeakReference<>(palette));
            // Start the purge task that drops entries whose arrays were collected
            if (cleanupTimer == null) {
                // A daemon timer, so it never keeps the JVM alive on its own.
                cleanupTimer = new Timer(true);
                // The first run comes after 5 * 60 * 1000 = 300000 ms (5 minutes), and it repeats
                // every 5 minutes.
                cleanupTimer.scheduleAtFixedRate(new CacheCleaner(paletteCache), 5 * 60 * 1000, 5 * 60 * 1000);
            }
            return palette;
        }
    }

    /**
     * Periodic task that drops map entries whose arrays were collected. Once the map is empty it
     * stops the timer, so a later load schedules a fresh one.
     */
    private static class CacheCleaner extends TimerTask {

        private final Map<String, WeakReference<byte[]>> cache;

        CacheCleaner(Map<String, WeakReference<byte[]>> cache) {
            this.cache = cache;
        }

        @Override
        public void run() {
            try {
                // Iterating the views of a synchronizedMap requires holding the map's own lock,
                // which is the same lock loadPalette takes.
                synchronized (cache) {
                    // Keys are gathered first and removed after the loop, because removing from
                    // the map while iterating its entrySet would throw
                    // ConcurrentModificationException.
                    List<String> toRemove = new ArrayList<>(cache.size());
                    for (Map.Entry<String, WeakReference<byte[]>> entry : cache.entrySet()) {
                        if (entry.getValue().get() == null) {
                            toRemove.add(entry.getKey());
                        }
                    }
                    for (String key : toRemove) {
                        cache.remove(key);
                    }
                    // The field is cleared under the lock, so the next loadPalette sees null and
                    // schedules a new timer.
                    if (cache.isEmpty()) {
                        cleanupTimer.cancel();
                        Thread.currentThread().interrupt();
                        cleanupTimer = null;
                    }
                }

            } catch (ConcurrentModificationException e) {
                //Ignore
            }
        }
    }
}
