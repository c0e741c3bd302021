/*
 * Reads TETRA talk-group data for D mode and T mode from the inherited talk-group manager, which
 * initManager prepares. D mode has folders holding group lists. T mode has folders and scan lists,
 * each holding group lists, and a type argument picks between them (0 folder, 1 scan list).
 * Index-taking methods fetch the relevant list and check the index against its current size. An
 * out-of-range index raises SDKException naming that size before any read. List methods return the
 * manager's lists as given, and listener registration passes straight through with no wrapper.
 */
package com.evdenor.api.base.tetra;

import android.content.Context;
import android.dsp.proxy.TetraTalkGroupManagerListener;
import android.dsp.tetra.bean.DsDFolderInfo;
import android.dsp.tetra.bean.DsDGroupInfo;
import android.dsp.tetra.bean.DsPDefaultGroupInfo;
import android.dsp.tetra.bean.DsTFolderInfo;
import android.dsp.tetra.bean.DsTGroupInfo;
import android.dsp.tetra.bean.DsTScanListInfo;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import java.util.List;

/**
 * tetra组呼管理
 * 
 *
 */
public class GroupManagerImpl extends BaseManagerImpl implements GroupManager {
    public GroupManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        initTetraTalkGroupManager();
    }

    @Override
    public DsPDefaultGroupInfo getTetraPDefaultGroup() throws SDKException {
        return mTetraTalkGroupManager.getTetraPDefaultGroup();
    }

    @Override
    public DsDGroupInfo getTetraDReadFolderGroupInfo(int folderIndex, int groupIndex) throws SDKException {
        // Example: with 3 D folders, folderIndex 3 throws "folderIndex out of bounds,
        // folderSize=3"; valid indices are 0 to 2.
        int size = mTetraTalkGroupManager.getTetraDFolderList().size();
        if (folderIndex >= size || folderIndex < 0) {
            throw new SDKException("folderIndex out of bounds, folderSize=" + size);
        }
        // The folder's group list is fetched once here for its size and again below to read the
        // element.
        int size2 = mTetraTalkGroupManager.getTetraDGroupListOfFolder(folderIndex).size();

        if (groupIndex >= size2 || groupIndex < 0) {
            throw new SDKException("groupIndex out of bounds, groupSize=" + size2);
        }

        return mTetraTalkGroupManager.getTetraDGroupListOfFolder(folderIndex).get(groupIndex);
    }

    @Override
    public List<DsDGroupInfo> getTetraDReadFolderGroups(int folderIndex) throws SDKException {
        // Only the folder index is checked; the group list is returned as the manager gives it.
        int size = mTetraTalkGroupManager.getTetraDFolderList().size();
        if (folderIndex >= size || folderIndex < 0) {
            throw new SDKException("folderIndex out of bounds, folderSize=" + size);
        }
        return mTetraTalkGroupManager.getTetraDGroupListOfFolder(folderIndex);
    }

    @Override
    public DsTGroupInfo getTetraTReadFolderGroupInfo(int type, int folderIndex, int groupIndex) throws SDKException {
        // Both sizes are read before type is examined, so both collections are fetched even for
        // type 1. An invalid type is rejected only afterwards.
        int size = mTetraTalkGroupManager.getTetraTFolderList().size();
        int size3 = mTetraTalkGroupManager.getTetraTScanList().size();

        // type 0: group folder, type 1: scan list
        if (type == 0) {
            if (folderIndex >= size || folderIndex < 0) {
                throw new SDKException("folderIndex out of bounds, folderSize=" + size);
            }
            // When the folder's group list is null, the group index is not checked and control
            // falls through to the final null return.
            if (mTetraTalkGroupManager.getTetraTGroupListOfFolder(folderIndex) != null) {
                int size2 = mTetraTalkGroupManager.getTetraTGroupListOfFolder(folderIndex).size();
                if (groupIndex >= size2 || groupIndex < 0) {
                    throw new SDKException("groupIndex out of bounds, groupSize=" + size2);
                }
            }
            if (mTetraTalkGroupManager.getTetraTGroupListOfFolder(folderIndex) != null) {
                return mTetraTalkGroupManager.getTetraTGroupListOfFolder(folderIndex).get(groupIndex);
            }

        } else if (type == 1) {
            if (folderIndex >= size3 || folderIndex < 0) {
                throw new SDKException("folderIndex out of bounds, folderSize=" + size3);
            }
            // Same as the folder branch, but the index goes into the scan-list collection and is
            // bounded by that collection's size.
            if (mTetraTalkGroupManager.getTetraTGroupListOfScanList(folderIndex) != null) {
                int size2 = mTetraTalkGroupManager.getTetraTGroupListOfScanList(folderIndex).size();
                if (groupIndex >= size2 || groupIndex < 0) {
                    throw new SDKException("groupIndex out of bounds, groupSize=" + size2);
                }
            }
            if (mTetraTalkGroupManager.getTetraTGroupListOfScanList(folderIndex) != null) {
                return mTetraTalkGroupManager.getTetraTGroupListOfScanList(folderIndex).get(groupIndex);
            }
        } else {
            throw new SDKException("Invalid parameter of type.");
        }
        // Reached only when the folder's or scan list's group list is null. Callers then receive null
        // instead of an exception.
        return null;
    }

    @Override
    public List<DsTGroupInfo> getTetraTReadFolderGroups(int type, int index) throws SDKException {
        // As in the single-group variant, both sizes are read up front, and the index is bounded
        // by whichever collection the type selects.
        int size = mTetraTalkGroupManager.getTetraTFolderList().size();
        int size3 = mTetraTalkGroupManager.getTetraTScanList().size();
        // type 0: group folder, type 1: scan list
        if (type == 0) {
            if (index >= size || index < 0) {
                throw new SDKException("folderIndex out of bounds, folderSize=" + size);
            }
            // The list is returned as the manager gives it, with no null check here.
            return mTetraTalkGroupManager.getTetraTGroupListOfFolder(index);
        } else if (type == 1) {
            if (index >= size3 || index < 0) {
                throw new SDKException("folderIndex out of bounds, folderSize=" + size3);
            }
            return mTetraTalkGroupManager.getTetraTGroupListOfScanList(index);
        } else {
            throw new SDKException("Invalid parameter of type.");
        }
    }

    @Override
    public DsDFolderInfo getTetraDReadFolderInfo(int folderIndex) throws SDKException {
        // The list is fetched once and used for both the bounds check and the read.
        List<DsDFolderInfo> tetraDFolderList = mTetraTalkGroupManager.getTetraDFolderList();
        int size = tetraDFolderList.size();
        if (folderIndex >= size || folderIndex < 0) {
            throw new SDKException("folderIndex out of bounds, size=" + size);
        }
        return tetraDFolderList.get(folderIndex);
    }

    @Override
    public List<DsDFolderInfo> getTetraDReadFolders() throws SDKException {
        return mTetraTalkGroupManager.getTetraDFolderList();
    }

    @Override
    public DsTFolderInfo getTetraTReadFolderInfo(int folderIndex) throws SDKException {
        List<DsTFolderInfo> tetraTFolderList = mTetraTalkGroupManager.getTetraTFolderList();
        int size = tetraTFolderList.size();
        if (folderIndex >= size || folderIndex < 0) {
            throw new SDKException("folderIndex out of bounds, size=" + size);
        }
        return tetraTFolderList.get(folderIndex);
    }

    @Override
    public List<DsTFolderInfo> getTetraTReadFolders() throws SDKException {
        return mTetraTalkGroupManager.getTetraTFolderList();
    }

    @Override
    public DsTScanListInfo getTetraTReadScanInfo(int folderIndex) throws SDKException {
        List<DsTScanListInfo> tetraTScanList = mTetraTalkGroupManager.getTetraTScanList();
        int size = tetraTScanList.size();
        if (folderIndex >= size || folderIndex < 0) {
            throw new SDKException("folderIndex out of bounds, size=" + size);
        }
        return tetraTScanList.get(folderIndex);
    }

    @Override
    public List<DsTScanListInfo> getTetraTReadScanList() throws SDKException {
        return mTetraTalkGroupManager.getTetraTScanList();
    }

    @Override
    public void registerListener(TetraTalkGroupManagerListener listener) throws SDKException {
        // Null is ignored. The caller's own listener is handed to the talk-group manager directly,
        // unlike the wrapped listeners of the other managers in this package.
        if (listener != null) {
            mTetraTalkGroupManager.registerListener(listener);
        }
    }

    @Override
    public void unregisterListener(TetraTalkGroupManagerListener listener) throws SDKException {
        if (listener != null) {
            mTetraTalkGroupManager.unregisterListener(listener);
        }
    }

}
