/*
 * Moves one Para's fields between the model and XML. IX and Del travel as attributes, while each
 * formatting cell is registered under its own key with a load callback and a save callback. Plain
 * cells go through the base loadValue and saveValue. The alignment, bullet and localized bullet
 * font cells are split into a Ufe part and a separate raw value, handled in two steps.
 */
package com.belvovio.editor.internal.c.a.d;

class ParaMapperXML extends XmlMapperBase {

    public ParaMapperXML(Para para, XmlContext context) throws Exception {
        super(para.getNode(), context);
        this.para = para;
    }

    /**
     * Kept because every callback reads or writes this paragraph's cells.
     */
    private Para para;

    @Override
    protected void registerKeyFunctions() throws Exception {
        // Each key's array lists the load callback first and the save callback second, and every
        // key matches the name of the Para property it handles.
        getKeyFunctions().register("IndFirst", new MapperCallback[] {
                new MapperCallback(this, "LoadIndFirst"), new MapperCallback(this, "SaveIndFirst")
        });
        getKeyFunctions().register("IndLeft", new MapperCallback[] {
                new MapperCallback(this, "LoadIndLeft"), new MapperCallback(this, "SaveIndLeft")
        });
        getKeyFunctions().register("IndRight", new MapperCallback[] {
                new MapperCallback(this, "LoadIndRight"), new MapperCallback(this, "SaveIndRight")
        });
        getKeyFunctions().register("SpLine", new MapperCallback[] {
                new MapperCallback(this, "LoadSpLine"), new MapperCallback(this, "SaveSpLine")
        });
        getKeyFunctions().register("SpBefore", new MapperCallback[] {
                new MapperCallback(this, "LoadSpBefore"), new MapperCallback(this, "SaveSpBefore")
        });
        getKeyFunctions().register("SpAfter", new MapperCallback[] {
                new MapperCallback(this, "LoadSpAfter"), new MapperCallback(this, "SaveSpAfter")
        });
        getKeyFunctions().register("HorzAlign", new MapperCallback[] {
                new MapperCallback(this, "LoadHorzAlign"), new MapperCallback(this, "SaveHorzAlign")
        });
        getKeyFunctions().register("Bullet", new MapperCallback[] {
                new MapperCallback(this, "LoadBullet"), new MapperCallback(this, "SaveBullet")
        });
        getKeyFunctions().register("BulletStr", new MapperCallback[] {
                new MapperCallback(this, "LoadBulletStr"), new MapperCallback(this, "SaveBulletStr")
        });
        getKeyFunctions().register("BulletFont", new MapperCallback[] {
                new MapperCallback(this, "LoadBulletFont"), new MapperCallback(this, "SaveBulletFont")
        });

        // LocalizeBulletFont, like HorzAlign and Bullet, is a cell whose callbacks handle a Ufe
        // part and a value separately.
        getKeyFunctions().register("LocalizeBulletFont", new MapperCallback[] {
                new MapperCallback(this, "LoadLocalizeBulletFont"),
                new MapperCallback(this, "SaveLocalizeBulletFont")
        });

        getKeyFunctions().register("BulletFontSize", new MapperCallback[] {
                new MapperCallback(this, "LoadBulletFontSize"),
                new MapperCallback(this, "SaveBulletFontSize")
        });

        getKeyFunctions().register("TextPosAfterBullet", new MapperCallback[] {
                new MapperCallback(this, "LoadTextPosAfterBullet"),
                new MapperCallback(this, "SaveTextPosAfterBullet")
        });

        // Flags is held in a BoolValue but is registered and moved the same way as the numeric
        // cells.
        getKeyFunctions().register(
            "Flags",
            new MapperCallback[] {
                new MapperCallback(this, "LoadFlags"),
                new MapperCallback(this, "SaveFlags")
            }
        );

    }

    @Override
    protected void loadAttributes() {
        // The current field value is passed as the second argument. For a fresh Para, that is the
        // IX sentinel Integer.MIN_VALUE and a Del of 0.
        para.setIX(getXmlHelperR().getIntAttribute("IX", para.getIX()));
        para.setDel(getXmlHelperR().getFlagAttribute("Del", para.getDel()));
    }

    @Override
    protected void saveAttributes() throws Exception {
        // Both attributes are handed to the writer on every save, with no check here for an unset
        // IX or a zero Del.
        getXmlHelperW().setIntAttribute("IX", para.getIX());
        getXmlHelperW().setFlagAttribute("Del", para.getDel());
    }

    /**
     * No setter is called, so loading relies on loadValue changing the cell object it receives.
     */
    public void loadIndFirst() throws Exception {
        loadValue(para.getIndFirst());
    }
    public void loadIndLeft() throws Exception {
        loadValue(para.getIndLeft());
    }
    public void loadIndRight() throws Exception {
        loadValue(para.getIndRight());
    }
    public void loadSpLine() throws Exception {
        loadValue(para.getSpLine());
    }
    public void loadSpBefore() throws Exception {
        loadValue(para.getSpBefore());
    }
    public void loadSpAfter() throws Exception {
        loadValue(para.getSpAfter());
    }
    /**
     * Order matters: the Ufe part is loaded through loadValue first, then the raw value is read
     * with readValue and stored through setValue.
     */
    public void loadHorzAlign() throws Exception {
        loadValue(para.getHorzAlign().getUfe());
        para.getHorzAlign().setValue(getXmlHelperR().readValue());
    }
    public void loadBullet() throws Exception {
        loadValue(para.getBullet().getUfe());
        para.getBullet().setValue(getXmlHelperR().readValue());
    }
    /**
     * BulletStr is a Str2Value, loaded through the same generic path as the numeric cells.
     */
    public void loadBulletStr() throws Exception {
        loadValue(para.getBulletStr());
    }
    public void loadBulletFont() throws Exception {
        loadValue(para.getBulletFont());
    }
    public void loadLocalizeBulletFont() throws Exception {
        loadValue(para.getLocalizeBulletFont().getUfe());
        para.getLocalizeBulletFont().setValue(getXmlHelperR().readValue());
    }
    public void loadBulletFontSize() throws Exception {
        loadValue(para.getBulletFontSize());
    }
    public void loadTextPosAfterBullet() throws Exception {
        loadValue(para.getTextPosAfterBullet());
    }
    public void loadFlags() throws Exception {
        loadValue(para.getFlags());
    }

    /**
     * Save callbacks forward the name they receive unchanged to saveValue together with the
     * matching cell.
     */
    public void saveIndFirst(String name) throws Exception {
        saveValue(name, para.getIndFirst());
    }
    public void saveIndLeft(String name) throws Exception {
        saveValue(name, para.getIndLeft());
    }
    public void saveIndRight(String name) throws Exception {
        saveValue(name, para.getIndRight());
    }
    public void saveSpLine(String name) throws Exception {
        saveValue(name, para.getSpLine());
    }
    public void saveSpBefore(String name) throws Exception {
        saveValue(name, para.getSpBefore());
    }
    public void saveSpAfter(String name) throws Exception {
        saveValue(name, para.getSpAfter());
    }
    public void saveHorzAlign(String name) throws Exception {
        // The three-argument saveValue gets the Ufe part and the raw value separately, mirroring
        // the two-step load.
        saveValue(name, para.getHorzAlign().getUfe(), para.getHorzAlign().getValue());
    }
    public void saveBullet(String name) throws Exception {
        saveValue(name, para.getBullet().getUfe(), para.getBullet().getValue());
    }
    public void saveBulletStr(String name) throws Exception {
        saveValue(name, para.getBulletStr());
    }
    public void saveBulletFont(String name) throws Exception {
        saveValue(name, para.getBulletFont());
    }
    public void saveLocalizeBulletFont(String name) throws Exception {
        saveValue(name, para.getLocalizeBulletFont().getUfe(), para.getLocalizeBulletFont().getValue());
    }
    public void saveBulletFontSize(String name) throws Exception {
        saveValue(name, para.getBulletFontSize());
    }
    public void saveTextPosAfterBullet(String name) throws Exception {
        saveValue(name, para.getTextPosAfterBullet());
    }
    public void saveFlags(String name) throws Exception {
        saveValue(name, para.getFlags());
    }
}
