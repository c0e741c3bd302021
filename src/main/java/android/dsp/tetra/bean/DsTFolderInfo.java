package android.dsp.tetra.bean;

/**
 * TETRA talk-group data listed by TetraTalkGroupManager.
 */
public class DsTFolderInfo {
}
