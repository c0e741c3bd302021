/*
 * Answers TETRA talk-group queries: the single-group getters return null and every list getter
 * returns a new empty ArrayList, so lists need no null check and can be changed by the caller
 * without touching later results.
 */
package android.dsp.proxy;

import android.dsp.tetra.bean.DsDFolderInfo;
import android.dsp.tetra.bean.DsDGroupInfo;
import android.dsp.tetra.bean.DsPDefaultGroupInfo;
import android.dsp.tetra.bean.DsTFolderInfo;
import android.dsp.tetra.bean.DsTGroupInfo;
import android.dsp.tetra.bean.DsTScanListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's TETRA talk groups for the SDK: direct-mode (D) and trunked (T) folders, groups and
 * scan lists as the radio's configuration holds them, empty while it holds none.
 */
public class TetraTalkGroupManager {

	private final List<TetraTalkGroupManagerListener> mListeners = new CopyOnWriteArrayList<>();

	/**
	 * Callers must check for null before reading groupId.
	 */
	public DsPDefaultGroupInfo getTetraPDefaultGroup() {
		return null;
	}

	/**
	 * groupId is not looked up; null comes back for any value.
	 */
	public DsDGroupInfo getTetraDGroup(int groupId) {
		return null;
	}

	public List<DsDFolderInfo> getTetraDFolderList() {
		return new ArrayList<>();
	}

	/**
	 * folderIndex is not checked, so a negative or too large index gives an empty list, not an
	 * exception.
	 */
	public List<DsDGroupInfo> getTetraDGroupListOfFolder(int folderIndex) {
		return new ArrayList<>();
	}

	public List<DsTFolderInfo> getTetraTFolderList() {
		return new ArrayList<>();
	}

	public List<DsTScanListInfo> getTetraTScanList() {
		return new ArrayList<>();
	}

	public List<DsTGroupInfo> getTetraTGroupListOfFolder(int folderIndex) {
		return new ArrayList<>();
	}

	public List<DsTGroupInfo> getTetraTGroupListOfScanList(int scanListIndex) {
		return new ArrayList<>();
	}

	public void registerListener(TetraTalkGroupManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(TetraTalkGroupManagerListener listener) {
		mListeners.remove(listener);
	}
}
