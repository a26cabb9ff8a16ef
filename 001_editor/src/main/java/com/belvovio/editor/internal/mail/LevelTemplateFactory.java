/*
 * Picks a level template from a numeric kind: 1 gives SingleLevel, 2 gives DoubleLevel, and any
 * other value gives DefaultLevel.
 */
package com.belvovio.editor.internal.mail;

class LevelTemplateFactory {
	public static LevelTemplate forType(int kind) {
		switch (kind) {
		case 1:
			return new SingleLevel();
		case 2:
			return new DoubleLevel();
		}
		return new DefaultLevel();
	}
}
