package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser.NameTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.styles.StyleFlagMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the naming strings of one font and a weight derived from its style name. The setters never
 * recompute weight, so it can fall out of step with subfamilyName.
 */
@Attribute2
public final class NameRecord implements Serializable {

  private String fullFontName;
  private String postScriptName;
  private String familyName;
  private String subfamilyName;
  private int weight;

  public NameRecord() {
  }

  /**
   * Weight is resolved in this order: an exact subfamily key in the flag map, then a one-word
   * subfamily parsed as a FontStyle2 name, then the PostScript name suffix, else 0.
   */
  public NameRecord(NameTableEntry nameEntry) {
    fullFontName = nameEntry.getFullFontName();
    postScriptName = nameEntry.getPostScriptName();
    familyName = nameEntry.getFamilyName();
    subfamilyName = nameEntry.getSubfamilyName();
    if (!StringUtils.isNullOrEmpty(subfamilyName)) {
      HashMap<String, Integer> flagMap = StyleFlagMap.getFlagMap();
      if (flagMap.containsKey(subfamilyName)) {
        weight = flagMap.get(subfamilyName);
      } else if (!subfamilyName.contains(" ")) {
        try {
          weight = (int) EnumBase.parse(FontStyle2.class, subfamilyName);
        } catch (RuntimeException e) {
          // Falls back to the segment after the first hyphen, e.g. "Family-Bold" gives "Bold".
          if (postScriptName.contains("-")) {
            weight = StyleFlagMap.parseStyleFlag(StringUtils.split(postScriptName, '-')[1]);
          } else {
            weight = 0;
          }
        }
      } else {
        parseSubfamilyFlags();
      }
    } else {
      // With no subfamily, only the PostScript name suffix can supply a weight.
      if (StringUtils.contains(postScriptName, "-")) {
        weight = StyleFlagMap.parseStyleFlag(StringUtils.split(postScriptName, '-')[1]);
      } else {
        weight = 0;
      }
    }
  }

  public String getFullFontName() {
    return fullFontName;
  }

  public void setFullFontName(String fullFontName) {
    this.fullFontName = fullFontName;
  }

  public String getPostScriptName() {
    return postScriptName;
  }

  public void setPostScriptName(String postScriptName) {
    this.postScriptName = postScriptName;
  }

  public String getFamilyName() {
    return familyName;
  }

  public void setFamilyName(String familyName) {
    this.familyName = familyName;
  }

  public String getSubfamilyName() {
    return subfamilyName;
  }

  public void setSubfamilyName(String subfamilyName) {
    this.subfamilyName = subfamilyName;
  }

  public int getWeight() {
    return weight;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  @Override
  public String toString() {
    TextBuilder2 sb = new TextBuilder2();
    // Weight is not printed, and the parts are appended without separators.
    sb.append(StringUtils.concat(new String[]{"FullFontName: ", fullFontName}));
    sb.append(StringUtils.concat(new String[]{"PostScriptName: ", postScriptName}));
    sb.append(StringUtils.concat(new String[]{"FamilyName: ", familyName}));
    sb.append(StringUtils.concat(new String[]{"SubfamilyName: ", subfamilyName}));

    return sb.toString();
  }

  /**
   * ORs together the flags of each space-separated word, e.g. "Bold Italic" gives
   * lookupFlag("Bold") | lookupFlag("Italic"). The first word overwrites any earlier weight.
   */
  private void parseSubfamilyFlags() {
    String s = subfamilyName;
    if (StringUtils.contains(s, " ")) {
      String[] split = StringUtils.split(s, ' ');
      final int len = split.length;
      for (int i = 0; i < len; i++) {
        if (i == 0) {
          weight = StyleFlagMap.lookupFlag(split[i]);
        } else {
          weight |= StyleFlagMap.lookupFlag(split[i]);
        }
      }
    }
  }
}
