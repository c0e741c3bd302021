package pocstub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the content provider of a drone's ground-station app (AEE's or GDU's, by the
 * authority it is registered under): its table "flydata" holds the drone's last report, one row of
 * lat, lon, speed (0.1 m/s), height (0.1 m) and yaw (degrees), empty until the drone reports.
 * Each report (fly) replaces the row and tells the table's observers.
 */
public class DroneProvider extends ContentProvider {
	private Object[] report;
	private String authority;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		authority = info.authority;
		super.attachInfo(context, info);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The drone reports its position, speed, height and heading. */
	public void fly(double lat, double lon, int speed, int height, double yaw) {
		synchronized (this) {
			report = new Object[] {lat, lon, speed, height, yaw};
		}
		getContext().getContentResolver().notifyChange(
				Uri.parse("content://" + authority).buildUpon().appendPath("flydata").build(), null);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"lat", "lon", "speed", "height", "yaw"});
		if (report != null) {
			cursor.addRow(report);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
