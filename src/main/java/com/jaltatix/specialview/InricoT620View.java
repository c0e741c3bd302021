/*
 * Builds a two-line text screen and a status bar from the supersimple_inrico layout, and redraws
 * them from the PocService held by MainView when asked. updateContentView picks the first line
 * (group name or a prompt to pick a user) and the second line (talk info, speaking state, the
 * selected user or a login message) from the service's online, group, temporary-group and talk
 * state. updateStatusBarView asks the inner StatusBarView to redraw the battery, signal, network
 * type, GPS, Wi-Fi and clock widgets. StatusBarView looks up its widgets in the view inflated by
 * the constructor, so it has to be built after inflation.
 */
package com.jaltatix.specialview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkUtils;
import com.jaltatix.view.MarqueeTextViewInterface;

import java.text.SimpleDateFormat;

public class InricoT620View {
    private static String TAG = InricoT620View.class.getSimpleName();
    private View view;
    private MainView mainView;
    private MarqueeTextViewInterface TextView_info1;
    private MarqueeTextViewInterface TextView_info2;
    private StatusBarView statusBarView;
    /**
     * Localized label with a colon added, built once in the constructor and used as the prefix of
     * the first line, e.g. the group string plus ":" plus the active group name.
     */
    private String Group;
    /**
     * Localized user label with a colon, used as the prefix when the second line shows the
     * selected user's name.
     */
    private String User;

    public InricoT620View(MainView mainView) {
        this.mainView = mainView;
        // The layout is inflated without a parent, and callers get it through getView to place it
        // on screen.
        view = mainView.getLayoutInflater().inflate(R.layout.supersimple_inrico, null);
        TextView_info1 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info1);
        TextView_info2 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info2);
        // Must come after the inflate above, because the StatusBarView constructor calls
        // findViewById on view.
        statusBarView = new StatusBarView();
        Group = mainView.getString(R.string.group) + ":";
        User = mainView.getString(R.string.User) + ":";

    }

    public View getView() {
        return view;
    }

    public void updateStatusBarView() {
        Log.d(TAG, "updateStatusBarView");
        statusBarView.updateView();
    }

    //内容
    public void updateContentView(String state) {
        Log.d(TAG, "updateContentView：" + state);
        PocService service = mainView.getService();
        // With no service nothing is redrawn and the old text stays; both draw helpers call the
        // service without checking it for null, so this guard covers them.
        if (service != null) {
            doDrawText1();
            doDrawText2(state);
        }
    }

    private void doDrawText1() {
        PocService service = mainView.getService();
        if (service.isOnLine()) {
            // ShowType 1 or a temporary group means group mode, where the line names the active
            // group. Otherwise the user must pick someone. If a user filter is set it is shown in
            // brackets, e.g. filter "12" gives the prompt followed by "(12)".
            if (PocService.ShowType == 1 || service.HasTmpGroup()) {
                if (service.isInGroup()) {
                    drawText1(Group + service.GetActiveGroupName());
                } else {
                    drawText1(Group + service.getString(R.string.notInGroup));
                }
            } else {
                if (service.isInGroup()) {
                    if (service.getUserFilter().length() > 0) {
                        drawText1(service.getString(R.string.PleaseSelectUser) + "(" + service.getUserFilter() + ")");
                    } else {
                        drawText1(service.getString(R.string.PleaseSelectUser));
                    }
                } else {
                    drawText1(Group + service.getString(R.string.notInGroup));
                }
            }
        } else {
            drawText1(Group + service.getString(R.string.notInGroup));
        }
    }

    private void doDrawText2(String state) {
        PocService service = mainView.getService();
        if (service.isOnLine()) {
            // While online, any talk info wins over all other second-line text.
            if (service.getTalkInfo() != null) {
                drawText2(service.getTalkInfo());
            } else {
                if (PocService.ShowType == 1 || service.HasTmpGroup()) {
                    drawText2(service.getString(R.string.FreeRightOfSpeech));
                } else {
                    // Only a selected id above 0 that the service resolves to a User shows a name.
                    // An id of 0 or less, or an unknown id, falls back to the free-to-speak text.
                    // With no online users, a no-online-user message is shown instead.
                    if (service.getOnlineUserCount() > 0) {
                        if (service.getSelectedUserId() > 0) {
                            User user = service.getUser(service.getSelectedUserId());
                            if (user != null) {
                                drawText2(User + user.getName());
                            } else {
                                drawText2(service.getString(R.string.FreeRightOfSpeech));
                            }
                        } else {
                            drawText2(service.getString(R.string.FreeRightOfSpeech));
                        }
                    } else {
                        drawText2(service.getString(R.string.NoOnlineUser));
                    }
                }
            }
        } else {
            // When offline, the caller's state string is shown as given, and null gives the
            // not-logged-in message.
            if (state != null) {
                drawText2(state);
            } else {
                drawText2(service.getString(R.string.nowIsNotLogged));
            }
        }
    }

    private void drawText1(String text) {
        Log.i("drawText1", text);
        TextView_info1.setText(text);
    }

    private void drawText2(String text) {
        Log.i("drawText2", text);
        TextView_info2.setText(text);
    }

    /**
     * Holds the status bar widgets, found in the outer view, and sets their icons and visibility
     * from AndroidUtil, NetworkUtils, StatusBarInfo and the service.
     */
    private class StatusBarView {
        private ImageView ImageView_signal;
        private TextView TextView_netType;
        private ImageView ImageView_wifi;
        private ImageView ImageView_gps;
        private TextView TextView_time;
        private ImageView ImageView_battery;

        public StatusBarView() {
            this.ImageView_signal = (ImageView) view.findViewById(R.id.ImageView_signal);
            this.TextView_netType = (TextView) view.findViewById(R.id.TextView_netType);
            this.ImageView_wifi = (ImageView) view.findViewById(R.id.ImageView_wifi);
            this.ImageView_gps = (ImageView) view.findViewById(R.id.ImageView_gps);
            this.TextView_time = (TextView) view.findViewById(R.id.TextView_time);
            this.ImageView_battery = (ImageView) view.findViewById(R.id.ImageView_battery);
        }

        public void updateView() {
            updateBatteryLevel();
            updateSingalLevel();
            updateNetWorkStatus();
            updateGpsStatus();
            updateWifiLevel();
            updateTime();
        }

        public void updateTime() {
            // "HH:mm" gives a 24-hour clock, e.g. 14:05. A new formatter is built on each call and
            // uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String time = sdf.format(System.currentTimeMillis());
            TextView_time.setText(time);
        }

        private void updateWifiLevel() {
            int level = AndroidUtil.getWifiState(mainView);
            // Levels 1 to 4 choose an icon. A level above 4 keeps the icon visible but leaves the
            // previous image in place. Zero or less hides it with INVISIBLE, so its layout space
            // is kept.
            if (level > 0) {
                ImageView_wifi.setVisibility(View.VISIBLE);
                if (level == 1) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_1);
                } else if (level == 2) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_2);
                } else if (level == 3) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_3);
                } else if (level == 4) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_4);
                }
            } else if (level <= 0) {
                ImageView_wifi.setVisibility(View.INVISIBLE);
            }
        }

        private void updateNetWorkStatus() {
            String netWorkString = NetworkUtils.getNetWorkString(mainView);
            // An empty network string hides the label but keeps its space.
            if (netWorkString.isEmpty()) {
                TextView_netType.setVisibility(View.INVISIBLE);
            } else {
                TextView_netType.setVisibility(View.VISIBLE);
                TextView_netType.setText(netWorkString);
            }
        }

        public void updateBatteryLevel() {
            int level = StatusBarInfo.getBatteryLevel();
            // Charging is checked first, so the charging icon replaces the level icon. Levels 0 to
            // 5 map to icons, and any other value leaves the current image.
            if (StatusBarInfo.isIsCharging()) {
                ImageView_battery.setImageResource(R.drawable.ic_power_charging);
            } else if (level == 5) {
                ImageView_battery.setImageResource(R.drawable.ic_power_5);
            } else if (level == 4) {
                ImageView_battery.setImageResource(R.drawable.ic_power_4);
            } else if (level == 3) {
                ImageView_battery.setImageResource(R.drawable.ic_power_3);
            } else if (level == 2) {
                ImageView_battery.setImageResource(R.drawable.ic_power_2);
            } else if (level == 1) {
                ImageView_battery.setImageResource(R.drawable.ic_power_1);
            } else if (level == 0) {
                ImageView_battery.setImageResource(R.drawable.ic_power_null);
            }
        }

        public void updateSingalLevel() {
            int level = StatusBarInfo.getSignalLevel();
            // Same rule as Wi-Fi: 1 to 4 pick an icon, zero or less hides it.
            if (level > 0) {
                ImageView_signal.setVisibility(View.VISIBLE);
                if (level == 1) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_1);
                } else if (level == 2) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_2);
                } else if (level == 3) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_3);
                } else if (level == 4) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_4);
                }
            } else if (level <= 0) {
                ImageView_signal.setVisibility(View.INVISIBLE);
            }
        }

        public void updateGpsStatus() {
            PocService service = mainView.getService();
            // Without a service the GPS icon keeps its last visibility. Otherwise it is shown only
            // while the service reports a location fix.
            if (service != null) {
                if (service.isGpsGetLocation()) {
                    ImageView_gps.setVisibility(View.VISIBLE);
                } else {
                    ImageView_gps.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
