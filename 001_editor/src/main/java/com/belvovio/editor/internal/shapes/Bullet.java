package com.belvovio.editor.internal.shapes;

/**
 * Represents a bullet with attributes.
 */
public class Bullet {
	TypefaceMono font;
	BulletValue value;
	ColorValue2 color;
	boolean linked;
	private TextParagraph paragraph;
	int sizePercent = 97000;
	boolean hidden;
	int numberingScheme = 3;

	Bullet(TextParagraph paragraph) {
        this.setType(BulletType.NONE);
        this.paragraph = paragraph;
    }

	public BulletValue getBulletValue() {
		return this.value;
	}

	/**
	 * Returns the bullet type.
	 *
	 * @return The bullet type.
	 */
	public int getType() {
    	// A null value reads as NONE. Right after construction the value is still null, because
    	// setType(NONE) returns early at that point.
    	if (this.value == null) return BulletType.NONE;
    	return this.value.getType();
    }

	/**
	 * Sets the bullet type.
	 *
	 * @param value The bullet type.
	 */
	public void setType(int value) {
		// Setting the current type keeps the existing value and its data. Switching type replaces
		// the value with a fresh empty one. An unknown int leaves the value unchanged.
		if (this.getType() == value)
		{
			return;
		}

		switch (value) {
			case BulletType.NONE:
				this.value = new NoneBulletValue();
			break;
			case BulletType.CHARACTER:
				this.value = new CharacterBulletValue();
			break;
			case BulletType.PICTURE:
				this.value = new PictureBulletValue();
			break;
			case BulletType.AUTO_NUMBERED:
				this.value = new AutoNumberedBulletValue();
			break;
		}
    }

	TypefaceMono getFont() {
    	if (font == null) this.font = new TypefaceMono();
    	return this.font;
    }

	String peekFontName() {
    	if (font != null) return this.font.name;
    	return null;
    }

	/**
	 * Returns the name of the bullet's font.
	 *
	 * @return The name of the bullet's font.
	 */
	public String getFontName() {
        return peekFontName();
    }

	/**
	 * Sets the name of the bullet's font.
	 *
	 * @param value The name of the bullet's font.
	 */
	public void setFontName(String value) {
        getFont().name = value;
    }

	ColorValue2 getColor() {
    	if (color == null) this.color = new ColorValue2(true);
    	return this.color;
    }

	void setColor(ColorValue2 value) {
        this.color = value;
    }

	String getCharacterText() {
    	// The cast holds because the type check guarantees a CharacterBulletValue.
    	if ((this.getType() == BulletType.CHARACTER)) return Character.toString(((CharacterBulletValue)value).character);
    	return null;
    }

	// True when the bullet is a character or an auto-numbered one.
	boolean hasCharacterOrAutoNumber() {
    	return (this.getType() == BulletType.CHARACTER) || (this.getType() == BulletType.AUTO_NUMBERED);
    }


	/**
	 * Source fields that are null leave this bullet's fields untouched. The font is copied into a
	 * new instance, not shared.
	 */
	void copyFrom(Bullet bullet, CopyOptions options) {
    	if (bullet.font != null) {
    		this.font = new TypefaceMono();
    		this.font.copyFrom(bullet.font);
    	}

    	if (bullet.value != null) {
    		// setType first makes this value the same class as the source, so that copyFrom below
    		// receives a matching type.
    		this.setType(bullet.getType());
			this.value.copyFrom(bullet.value);
    	}

    	if (bullet.color != null) {
    		this.getColor().copyFrom(bullet.getColor());
    	}

    	this.linked = bullet.linked;

    	this.hidden = bullet.hidden;

    	this.sizePercent = bullet.sizePercent;

    	this.numberingScheme = bullet.numberingScheme;
    }

}
