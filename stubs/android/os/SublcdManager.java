package android.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hidden framework "sublcd" manager that draws on a device's small second screen:
 * keeps the clients registered for its events and what is drawn in its content area.
 */
public class SublcdManager {

	private final List<Context> mClients = new ArrayList<>();
	private final List<Object> mContent = new ArrayList<>();

	public synchronized void registerEvent(Context context) {
		mClients.add(context);
	}

	public synchronized void unregisterEvent(Context context) {
		mClients.remove(context);
	}

	public synchronized void clearContentArea(Context context, boolean all) {
		mContent.clear();
	}

	public synchronized void drawText(Context context, int x, int y, int width, int height, int textSize, String text,
			int color, int backgroundColor, int align) {
		mContent.add(text);
	}

	public synchronized void drawPicture(Context context, int x, int y, int width, int height, int[] pixels) {
		mContent.add(pixels);
	}
}
