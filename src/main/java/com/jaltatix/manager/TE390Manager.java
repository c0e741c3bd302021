/*
 * Shows one or two lines of status on a small secondary display through the platform sublcd system
 * service, based on login, talk and group or user selection state read from PocService. Each
 * public method checks Config.isTE390Device first, so on other devices nothing is drawn. drawText
 * and the group view keep separate last-drawn values to skip redundant redraws: lastText for
 * drawText, and lastGroupName with lastHasMonitorGroup for the group view. Each clears the other's
 * value, so switching between the two kinds of content always redraws. The constructor decodes the
 * monitor icon once into a pixel array reused for every group redraw.
 */
package com.jaltatix.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SublcdManager;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.entity.User;
import com.jaltatix.util.Log;

public class TE390Manager {
    private static final String TAG = TE390Manager.class.getSimpleName();
    private static final String SERVICE_SUBLCD = "sublcd";

    private static TE390Manager instance;
    private PocService service;
    private SublcdManager mSublcdManager;
    /**
     * What the group view last drew; a redraw happens only when the monitor flag or the group name
     * differs from these.
     */
    private boolean lastHasMonitorGroup = false;
    private String lastText;
    private String lastGroupName;
    /**
     * Pixels of the monitor_small drawable, row by row, width times height entries, passed to
     * drawPicture unchanged.
     */
    private int[] monitorImageData;
    private int monitorImageWidth;
    private int monitorImageHeight;

    /**
     * getSystemService returns null for a service the platform does not provide, which is why
     * mSublcdManager is checked before each use. getPixels with a stride equal to the width fills
     * the array without gaps.
     */
    private TE390Manager(PocService service) {
        this.service = service;
        mSublcdManager = (SublcdManager) service.getSystemService(SERVICE_SUBLCD);
        Bitmap monitorImage = BitmapFactory.decodeResource(service.getResources(), R.drawable.monitor_small);
        monitorImageWidth = monitorImage.getWidth();
        monitorImageHeight = monitorImage.getHeight();
        monitorImageData = new int[monitorImageWidth * monitorImageHeight];
        monitorImage.getPixels(monitorImageData, 0, monitorImageWidth, 0, 0, monitorImageWidth, monitorImageHeight);
    }

    public static TE390Manager getInstance(PocService service) {
        if (instance == null) {
            instance = new TE390Manager(service);
        }
        return instance;
    }

    /**
     * Registers the service for events, clears the content area, then passes lastText, or the app
     * name if nothing was drawn yet, to drawText.
     */
    public void registerSublcdManager() {
        if (Config.isTE390Device() && mSublcdManager != null && service != null) {
            Log.i(TAG, "registerSublcdManager");
            mSublcdManager.registerEvent(service);
            mSublcdManager.clearContentArea(service, true);
            if (lastText == null) {
                drawText(service.getString(R.string.app_name));
            } else {
                drawText(lastText);
            }
        }
    }

    /**
     * Ignores null text and text equal to lastText. Up to 8 characters are drawn in one call with
     * 20 as the sixth argument. Longer text is split in two and drawn with 17 at vertical offsets
     * 20 and 40.
     */
    public void drawText(String text) {
        if (Config.isTE390Device() && mSublcdManager != null && service != null && text != null && !text.equals(lastText)) {
            Log.i(TAG, "drawText:" + text);
            if (text.length() <= 8) {
                mSublcdManager.drawText(service, 0, 20, 128, 44, 20, text, 16777215, 1, 0);
            } else {
                // The first half takes the extra character of an odd length: 11 characters give 5
                // plus remainder 1, so the first line gets 6 and the second 5.
                int len = text.length() / 2;
                int eqs = text.length() % 2;
                if (eqs > 0) {
                    len += eqs;
                }
                mSublcdManager.drawText(service, 0, 20, 128, 44, 17, text.substring(0, len), 16777215, 1, 0);
                mSublcdManager.drawText(service, 0, 40, 128, 44, 17, text.substring(len), 16777215, 1, 0);
            }
            // Clearing lastGroupName makes the next group view redraw even if the group is
            // unchanged.
            lastText = text;
            lastGroupName = null;
        }
    }

    public void unRegisterSublcdManager() {
        if (Config.isTE390Device() && service != null) {
            if (mSublcdManager != null) {
                Log.i(TAG, "unRegisterSublcdManager");
                mSublcdManager.unregisterEvent(service);
            }
        }
    }

    /**
     * Priority order: when offline, tmpNotifyMessage or the not-logged string; when online, the
     * talk info if any, otherwise the group view or the user view.
     */
    public void updateContentView(String tmpNotifyMessage) {
        if (Config.isTE390Device()) {
            if (service != null) {
                if (service.isOnLine()) {
                    if (service.getTalkInfo() != null) {
                        drawText(service.getTalkInfo());
                    } else {
                        // The group view applies when ShowType is 1, or when a temporary group
                        // exists and no user is selected.
                        if (PocService.ShowType == 1 || (service.HasTmpGroup() && service.getSelectedUserId() == 0)) {
                            if (service.isNotInGroup()) {
                                drawText(service.getString(R.string.notInGroup));
                            } else {
                                // Draws on the manager directly rather than through drawText, so
                                // the icon can be placed and the redraw is gated by group state
                                // instead of lastText.
                                if (Config.isTE390Device() && mSublcdManager != null) {
                                    String groupName = service.GetActiveGroupName();
                                    boolean hasMonitorGroup = service.hasMonitorGroup(service.GetActiveGroupId());
                                    if (lastHasMonitorGroup != hasMonitorGroup || !groupName.equals(lastGroupName)) {
                                        lastHasMonitorGroup = hasMonitorGroup;
                                        lastGroupName = groupName;
                                        // Cleared so a later drawText of any text is not skipped
                                        // as a duplicate.
                                        lastText = null;
                                        int textMaxLength = 7;
                                        int startX = 0;
                                        // With the icon, text starts at the icon's width and the
                                        // one-line limit drops from 7 to 6 characters. Example: a
                                        // 9-character name exceeds 6, so the lines get 5 and 4
                                        // characters.
                                        if (hasMonitorGroup) {
                                            mSublcdManager.drawPicture(service, 0, 24, monitorImageWidth, monitorImageHeight, monitorImageData);
                                            startX = monitorImageWidth;
                                            textMaxLength = 6;
                                        }

                                        if (groupName.length() <= textMaxLength) {
                                            mSublcdManager.drawText(service, startX, 20, 128 - startX, 44, 20, groupName, 16777215, 1, 0);
                                        } else {
                                            int len = groupName.length() / 2;
                                            int eqs = groupName.length() % 2;
                                            if (eqs > 0) {
                                                len += eqs;
                                            }
                                            mSublcdManager.drawText(service, startX, 20, 128 - startX, 44, 17, groupName.substring(0, len), 16777215, 1, 0);
                                            mSublcdManager.drawText(service, startX, 40, 128 - startX, 44, 17, groupName.substring(len), 16777215, 1, 0);
                                        }
                                    }

                                }
                            }
                        } else {
                            if (service.isNotInGroup()) {
                                drawText(service.getString(R.string.notInGroup));
                            } else {
                                // A selected id that resolves to no User falls back to the same
                                // prompt as having no selection.
                                if (service.getSelectedUserId() > 0) {
                                    User selectedUser = service.getUser(service.getSelectedUserId());
                                    if (selectedUser != null) {
                                        drawText(selectedUser.getName());
                                    } else {
                                        drawText(service.getString(R.string.PleaseSelectUser));
                                    }
                                } else {
                                    drawText(service.getString(R.string.PleaseSelectUser));
                                }
                            }
                        }
                    }
                } else {
                    if (tmpNotifyMessage != null) {
                        drawText(tmpNotifyMessage);
                    } else {
                        drawText(service.getString(R.string.nowIsNotLogged));
                    }
                }
            }
        }
    }
}
