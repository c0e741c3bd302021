/*
 * Resolves a picked file's Uri to a file-system path. File Uris give their path directly. Document
 * Uris are split into a type and an id and looked up by provider, and other content Uris are
 * queried for their data column. getDataColumn does every lookup and returns null when the query
 * fails or finds no row, so callers must handle null.
 */
package com.jaltatix.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

//Uri 转文件路径
public class UriToFilePath {

	/**
	 * The file behind a picked file's Uri (file, media store or document Uri), or null.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Ids look like "primary:DCIM/a.jpg" or "image:42": the part before the colon names
			// the volume or media type, the rest a path or row id.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority) && split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				// "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg";
				// other volumes fall through to null.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				if (split.length > 1 && "raw".equals(split[0])) {
					return split[1];
				}
				// The last part is parsed as a numeric download id; a non-numeric one throws
				// NumberFormatException here, outside getDataColumn's catch.
				return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[split.length - 1])), null, null);
			} else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
				// Any media type other than image or video is looked up among audio.
				Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
						: "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
			// Only the first row is read; an exception is logged and ends in null, and the cursor
			// is closed either way.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			Log.e("UriToFilePath", "getDataColumn:" + e.getMessage());
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}
}
