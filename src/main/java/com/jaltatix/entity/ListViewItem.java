/*
 * Holder that bundles a list row's view with its position and an arbitrary tag.
 */
package com.jaltatix.entity;

import android.view.View;

public class ListViewItem {
	public View contentView;
	public int position;
	public Object tag;
}
