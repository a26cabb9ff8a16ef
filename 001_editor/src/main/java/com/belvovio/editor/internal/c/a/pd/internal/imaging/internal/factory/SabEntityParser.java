/*
 * Decodes a SAB text block, drops all line breaks, splits the result at "#" into records and
 * parses each record with SabEntityBase.parseEntity. Each entity is keyed by its record's position
 * in the split; records the factory returns null for are left out, so keys can have gaps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;

public class SabEntityParser extends SabEntityBase {
    public static HashDictionary<PixelSource> parseEntities(String sab) {
        // Decoding runs first; line feeds and carriage returns are at or below 32, so they pass
        // through decoding unchanged and are then removed.
        String[] entitiesText = StringUtils.split(StringUtils.replace(StringUtils.replace(decodeText(sab), "\n", ""), "\r", ""), new String[]{"#"}, 1);
        HashDictionary<PixelSource> entities = new HashDictionary<PixelSource>();
        for (int entity = 0; entity < entitiesText.length; entity++) {
            PixelSource parsedEntity = parseEntity(entitiesText[entity]);
            if (parsedEntity != null)
                entities.add(entity, parsedEntity);
        }
        return entities;
    }

    // characters above the space are stored as 159 minus their code
    public static String decodeText(String text) {
        String result = StringUtils.EMPTY;
        for (int l = 0; l < text.length(); l++) {
            char val = text.charAt(l);
            // The mapping is its own inverse, since 159 - (159 - c) = c; for example '0' (48)
            // becomes 'o' (111), and 'o' becomes '0' again.
            if (val > 32)
                result = StringUtils.append(result, (char) (159 - val));
            else
                result = StringUtils.append(result, val);
        }
        return result;
    }
}
