/*
 * Mutable bean for one attachment-panel entry; getLabel returns the value given to setName and
 * getType the one given to setKind, and fields never set read as 0 or null.
 */
package com.fentetix.android.fentetix.im.data;

/**
 * 附件面板的一项：图标、名称、来源
 */
public class TypeSelectorItem {
	private int iconRes;
	private String name;
	private TypeSelectorKind kind;

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getLabel() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TypeSelectorKind getType() {
		return kind;
	}

	public void setKind(TypeSelectorKind kind) {
		this.kind = kind;
	}
}
