/*
 * Declares read-only access to TETRA talk groups in two modes: the D calls cover direct-mode
 * folders and their groups, and the T calls cover trunked folders, groups and scan lists. Each
 * kind offers a read of one item by index and a read of the whole list. Group events go to a
 * TetraTalkGroupManagerListener added with registerListener.
 */
package com.evdenor.api.base.tetra;

import android.dsp.proxy.TetraTalkGroupManagerListener;
import android.dsp.tetra.bean.DsDFolderInfo;
import android.dsp.tetra.bean.DsDGroupInfo;
import android.dsp.tetra.bean.DsPDefaultGroupInfo;
import android.dsp.tetra.bean.DsTFolderInfo;
import android.dsp.tetra.bean.DsTGroupInfo;
import android.dsp.tetra.bean.DsTScanListInfo;

import com.evdenor.api.SDKException;

import java.util.List;

/**
 * TETRA talk groups: direct-mode (D) and trunked (T) folders, groups and scan lists.
 */
public interface GroupManager {

	/**
	 * The default group has its own P-prefixed bean, separate from the D and T types.
	 */
	DsPDefaultGroupInfo getTetraPDefaultGroup() throws SDKException;

	DsDGroupInfo getTetraDReadFolderGroupInfo(int folderIndex, int groupIndex) throws SDKException;

	List<DsDGroupInfo> getTetraDReadFolderGroups(int folderIndex) throws SDKException;

	/**
	 * The T group reads take an extra type argument that the D group reads do not have.
	 */
	DsTGroupInfo getTetraTReadFolderGroupInfo(int type, int folderIndex, int groupIndex) throws SDKException;

	/**
	 * Here the folder index is passed as index, after type.
	 */
	List<DsTGroupInfo> getTetraTReadFolderGroups(int type, int index) throws SDKException;

	DsDFolderInfo getTetraDReadFolderInfo(int folderIndex) throws SDKException;

	List<DsDFolderInfo> getTetraDReadFolders() throws SDKException;

	DsTFolderInfo getTetraTReadFolderInfo(int folderIndex) throws SDKException;

	List<DsTFolderInfo> getTetraTReadFolders() throws SDKException;

	DsTScanListInfo getTetraTReadScanInfo(int folderIndex) throws SDKException;

	List<DsTScanListInfo> getTetraTReadScanList() throws SDKException;

	void registerListener(TetraTalkGroupManagerListener listener) throws SDKException;

	void unregisterListener(TetraTalkGroupManagerListener listener) throws SDKException;
}
