package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.xmpdm;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/// <summary>
/// A project type.
/// </summary>
public final class ProjectType extends Enum {
	/**
	 * Movie project type.
	 */
	public final static int Movie = (int)0;
	/**
	 * Still project type.
	 */
	public final static int Still = (int)1;
	/**
	 * Audio project type.
	 */
	public final static int Audio = (int)2;
	/**
	 * Custom project type.
	 */
	public final static int Custom = (int)3;
	
	static {
		// Registering in the static initializer makes the names available once the class is
		// loaded.
		Enum.register(new ProjectTypeRegistry());
	}

	private static final class ProjectTypeRegistry extends Enum.SimpleEnum {
		ProjectTypeRegistry() {
			super(ProjectType.class, Integer.class);

			// These values must stay equal to the int constants above.
			addConstant("Movie", 0L);
			addConstant("Still", 1L);
			addConstant("Audio", 2L);
			addConstant("Custom", 3L);
		}
	}

	private ProjectType() {
	}
}
