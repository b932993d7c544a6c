/*
 * Pairs an integer id with a Bitmap that is assigned after construction.
 */
package com.selterel.shootthebubble;

import android.graphics.Bitmap;

class BmpWrap {
    public Bitmap bmp;

    public int id;

    BmpWrap(int id) {
		super();
		this.id = id;
	}
}
