package com.fentetix.android.fentetix.data;

/**
 * Plain holder for a name string and a type string; neither is validated.
 */
public class NameTypePair {

	private String name;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
