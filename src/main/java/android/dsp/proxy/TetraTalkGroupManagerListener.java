package android.dsp.proxy;

/**
 * Callbacks of TetraTalkGroupManager; a subclass overrides the ones it needs.
 */
public class TetraTalkGroupManagerListener {
}
