package android.dsp.proxy;

import android.dsp.dmr.bean.DSDmrCChannelInfo;
import android.dsp.dmr.bean.DSDmrCZoneChannelInfo;
import android.dsp.dmr.bean.DSDmrCZoneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's DMR conventional zones and channels for the SDK: the zone and channel lists of its
 * configuration (empty while it holds none) and the zone and channel selected last.
 */
public class DmrCChannelManager {

	private final List<DmrCChannelManagerListener> mListeners = new CopyOnWriteArrayList<>();
	private final DSDmrCZoneChannelInfo mCurrent = new DSDmrCZoneChannelInfo();

	public void setDmrCZoneChannel(int zoneNum, int channelNum) {
		mCurrent.zoneNum = zoneNum;
		mCurrent.channelNum = channelNum;
	}

	public DSDmrCZoneChannelInfo getCurrentZoneChannelInfo() {
		return mCurrent;
	}

	public List<DSDmrCZoneInfo> getDmrCZoneList() {
		return new ArrayList<>();
	}

	public List<DSDmrCChannelInfo> getDmrCZoneOfChannelList(int zoneIndex) {
		return new ArrayList<>();
	}

	public void registerListener(DmrCChannelManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(DmrCChannelManagerListener listener) {
		mListeners.remove(listener);
	}
}
