/*
 * Names the two attachment sources that a panel item can point to.
 */
package com.fentetix.android.fentetix.im.data;

/**
 * 附件来源：相册、相机
 */
public enum TypeSelectorKind {
	IMTYPESELECTOR_GALLERY, IMTYPESELECTOR_CAMERA
}
