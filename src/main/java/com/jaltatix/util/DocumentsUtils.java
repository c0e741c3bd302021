package com.jaltatix.util;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import java.io.File;

//存储卡目录授权 (Storage Access Framework): the tree granted for a storage root is kept under the root's path
public class DocumentsUtils {

	public static void saveTreeUri(Context context, String rootPath, Uri uri) {
		context.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		AndroidUtil.saveSharedPreferences(context, rootPath, uri.toString());
	}

	/**
	 * Whether access to rootPath must still be asked for: it can't be written directly and no
	 * write permission on a tree saved for it is held.
	 */
	public static boolean checkWritableRootPath(Context context, String rootPath) {
		if (new File(rootPath).canWrite()) {
			return false;
		}
		String uri = AndroidUtil.loadSharedPreferences(context, rootPath, null);
		if (uri != null) {
			for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
				if (permission.getUri().toString().equals(uri) && permission.isWritePermission()) {
					return false;
				}
			}
		}
		return true;
	}
}
