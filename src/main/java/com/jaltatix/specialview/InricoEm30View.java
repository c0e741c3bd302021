/*
 * Builds and refreshes a simplified on-screen layout with two scrolling text rows and a status
 * bar. The constructor inflates the layout and looks up the text fields, icons and status-bar
 * views; getView hands the inflated view to the caller. updateContentView fills row one with the
 * group or connection state and row two with talk, user or login state. It reads everything from
 * PocService on each call and switches the text colour between black and danger.
 * updateStatusBarView redraws battery, signal, network type, GPS, Wi-Fi and clock through the
 * inner StatusBarView, which reads the same inflated view.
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

public class InricoEm30View {
    private static String TAG = InricoT620View.class.getSimpleName();

    private MainView mainView;
    /**
     * Created after inflation, because its constructor looks up children of view.
     */
    private StatusBarView statusBarView;

    /**
     * Both rows are also cast to TextView to set their colour. The layout must therefore supply
     * TextView subclasses that implement MarqueeTextViewInterface, or the casts throw
     * ClassCastException.
     */
    private MarqueeTextViewInterface TextView_info1;
    private MarqueeTextViewInterface TextView_info2;

    /**
     * Prefixes placed before the group text and before the selected user's name. Both start empty,
     * so by default only the service text shows.
     */
    private String Group = "";
    private String User = "";

    /**
     * header keeps the group icon set in the constructor; header2 changes with the state of row
     * two.
     */
    private ImageView header;
    private ImageView header2;

    private View view;

    public InricoEm30View(MainView mainView) {
        this.mainView = mainView;
        // Inflated without a parent; getView returns it so the caller can place it.
        view = mainView.getLayoutInflater().inflate(R.layout.supersimple_inrico_em30, null);
        TextView_info1 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info1);
        TextView_info2 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info2);
        header = (ImageView) view.findViewById(R.id.header);
        header2 = (ImageView) view.findViewById(R.id.header2);
        // Must follow the inflate call, because StatusBarView reads its children from view.
        statusBarView = new StatusBarView();
        header.setImageResource(R.drawable.icon_group);
    }

    public View getView() {
        return view;
    }

    public void updateStatusBarView() {
        Log.d(TAG, "updateStatusBarView");
        statusBarView.updateView();
    }

    /**
     * Does nothing while the service is null. Otherwise it refreshes row one, then row two; Info
     * is shown in row two only while offline.
     */
    public void updateContentView(String Info) {
        Log.d(TAG, "updateContentView：" + Info);
        PocService pocService = mainView.getService();
        if (pocService == null) {
            return;
        }
        doDrawText1();
        doDrawText2(Info);
    }

    /**
     * Row one shows notInGroup in the danger colour when offline or not in a group. When ShowType
     * is not 1 and there is no temporary group, it prompts for a user and adds the filter in
     * parentheses. Otherwise it shows the Group prefix followed by the active group name.
     */
    private void doDrawText1() {
        PocService pocService = mainView.getService();
        ((TextView) TextView_info1).setTextColor(mainView.getResources().getColor(R.color.black));
        if (pocService.isOnLine() == false) {
            ((TextView) TextView_info1).setTextColor(mainView.getResources().getColor(R.color.danger));
            drawText1(Group + pocService.getString(R.string.notInGroup));
        } else if (PocService.ShowType != 1 && pocService.HasTmpGroup() == false) {
            if (pocService.isInGroup() == true) {
                if (pocService.getUserFilter().length() > 0) {
                    drawText1(pocService.getString(R.string.PleaseSelectUser) + "(" + pocService.getUserFilter() + ")");
                } else {
                    drawText1(pocService.getString(R.string.PleaseSelectUser));
                }
            } else {
                ((TextView) TextView_info1).setTextColor(mainView.getResources().getColor(R.color.danger));
                drawText1(Group + pocService.getString(R.string.notInGroup));
            }
        } else {
            if (pocService.isInGroup()) {
                drawText1(Group + pocService.GetActiveGroupName());
            } else {
                ((TextView) TextView_info1).setTextColor(mainView.getResources().getColor(R.color.danger));
                drawText1(Group + pocService.getString(R.string.notInGroup));
            }
        }
    }

    /**
     * Row two chooses the icon, text and colour. Online with talk info or free speech shows the
     * microphone. A selected, known user shows the user icon and name. No online users shows the
     * user icon in the danger colour. Offline shows the offline icon in the danger colour with
     * Info or the not-logged-in text.
     */
    private void doDrawText2(String Info) {
        PocService pocService = mainView.getService();
        ((TextView) TextView_info2).setTextColor(mainView.getResources().getColor(R.color.black));
        if (pocService.isOnLine()) {
            if (pocService.getTalkInfo() != null) {
                header2.setImageResource(R.drawable.icon_microphone);
                drawText2(pocService.getTalkInfo());
            } else if (PocService.ShowType == 1 || pocService.HasTmpGroup() == true) {
                header2.setImageResource(R.drawable.icon_microphone);
                drawText2(pocService.getString(R.string.FreeRightOfSpeech));
            } else if (pocService.getOnlineUserCount() > 0) {
                if (pocService.getSelectedUserId() > 0) {
                    User user = pocService.getUser(pocService.getSelectedUserId());
                    if (user != null) {
                        header2.setImageResource(R.drawable.icon_user);
                        drawText2(this.User + user.getName());
                    } else {
                        header2.setImageResource(R.drawable.icon_microphone);
                        drawText2(pocService.getString(R.string.FreeRightOfSpeech));
                    }
                } else {
                    header2.setImageResource(R.drawable.icon_microphone);
                    drawText2(pocService.getString(R.string.FreeRightOfSpeech));
                }
            } else {
                ((TextView) TextView_info2).setTextColor(mainView.getResources().getColor(R.color.danger));
                header2.setImageResource(R.drawable.icon_user);
                drawText2(pocService.getString(R.string.NoOnlineUser));
            }
        } else {
            header2.setImageResource(R.drawable.icon_user_offline);
            ((TextView) TextView_info2).setTextColor(mainView.getResources().getColor(R.color.danger));
            if (Info != null) {
                drawText2(Info);
            } else {
                drawText2(pocService.getString(R.string.nowIsNotLogged));
            }
        }
    }

    /**
     * Logs the text with the method name as tag, then hands it to the marquee row.
     */
    private void drawText1(String Info) {
        Log.i("drawText1", Info);
        TextView_info1.setText(Info);
    }

    private void drawText2(String Info) {
        Log.i("drawText2", Info);
        TextView_info2.setText(Info);
    }


    /**
     * Holds the status-bar views found in the inflated layout. It updates each one from
     * StatusBarInfo, NetworkUtils, AndroidUtil and PocService.
     */
    private class StatusBarView {
        private ImageView ImageView_signal = null;
        private TextView TextView_netType = null;
        private ImageView ImageView_wifi = null;
        private ImageView ImageView_gps = null;
        private TextView TextView_time = null;
        private ImageView ImageView_battery = null;

        public StatusBarView() {
            ImageView_signal = (ImageView) view.findViewById(R.id.ImageView_signal);
            TextView_netType = (TextView) view.findViewById(R.id.TextView_netType);
            ImageView_wifi = (ImageView) view.findViewById(R.id.ImageView_wifi);
            ImageView_gps = (ImageView) view.findViewById(R.id.ImageView_gps);
            TextView_time = (TextView) view.findViewById(R.id.TextView_time);
            ImageView_battery = (ImageView) view.findViewById(R.id.ImageView_battery);
        }

        /**
         * Refreshes all six items in turn, reading each source fresh on every call.
         */
        public void updateView() {
            updateBatteryLevel();
            updateSingalLevel();
            updateNetWorkStatus();
            updateGpsStatus();
            updateWifiLevel();
            updateTime();
        }

        /**
         * Formats the current time as 24-hour hours and minutes, for example 14:05, with a new
         * formatter in the default locale on each call.
         */
        public void updateTime() {
            SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
            String tmp = sFormat.format(System.currentTimeMillis());
            TextView_time.setText(tmp);
        }

        /**
         * Levels 1 to 4 each pick a matching icon. Zero or below hides the icon with INVISIBLE,
         * which keeps its layout space so neighbouring icons do not shift. A level above 4, such
         * as 5, makes the icon visible but leaves the previous image in place.
         */
        private void updateWifiLevel() {
            int wifiState = AndroidUtil.getWifiState(mainView);
            Log.i(TAG, "wifiLevel:" + wifiState);
            if (wifiState > 0) {
                ImageView_wifi.setVisibility(View.VISIBLE);
                if (wifiState == 1) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_1_white);
                } else if (wifiState == 2) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_2_white);
                } else if (wifiState == 3) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_3_white);
                } else if (wifiState == 4) {
                    ImageView_wifi.setImageResource(R.drawable.ic_wifi_4_white);
                }
            } else if (wifiState <= 0) {
                ImageView_wifi.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * An empty network string hides the label; any other string is shown as it is.
         */
        private void updateNetWorkStatus() {
            String netWork = NetworkUtils.getNetWorkString(mainView);
            Log.i(TAG, "netWork:" + netWork);
            if (netWork.isEmpty()) {
                TextView_netType.setVisibility(View.INVISIBLE);
            } else {
                TextView_netType.setVisibility(View.VISIBLE);
                TextView_netType.setText(netWork);
            }
        }

        /**
         * Charging takes priority over the level. Levels 0 to 5 each map to an icon; any other
         * value keeps the image already set.
         */
        public void updateBatteryLevel() {
            int BatteryLevel = StatusBarInfo.getBatteryLevel();
            Log.i(TAG, "BatteryLevel:" + BatteryLevel);
            if (StatusBarInfo.isIsCharging()) {
                ImageView_battery.setImageResource(R.drawable.ic_power_charging_white);
            } else if (BatteryLevel == 5) {
                ImageView_battery.setImageResource(R.drawable.ic_power_5_white);
            } else if (BatteryLevel == 4) {
                ImageView_battery.setImageResource(R.drawable.ic_power_4_white);
            } else if (BatteryLevel == 3) {
                ImageView_battery.setImageResource(R.drawable.ic_power_3_white);
            } else if (BatteryLevel == 2) {
                ImageView_battery.setImageResource(R.drawable.ic_power_2_white);
            } else if (BatteryLevel == 1) {
                ImageView_battery.setImageResource(R.drawable.ic_power_1_white);
            } else if (BatteryLevel == 0) {
                ImageView_battery.setImageResource(R.drawable.ic_power_null_white);
            }
        }

        /**
         * Follows the same scheme as the Wi-Fi icon. Levels 1 to 4 set an icon and zero or below
         * hides it. Larger values make the icon visible but keep the old image.
         */
        public void updateSingalLevel() {
            int signalLevel = StatusBarInfo.getSignalLevel();
            Log.i(TAG, "SingalLevel:" + signalLevel);
            if (signalLevel > 0) {
                ImageView_signal.setVisibility(View.VISIBLE);
                if (signalLevel == 1) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_1_white);
                } else if (signalLevel == 2) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_2_white);
                } else if (signalLevel == 3) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_3_white);
                } else if (signalLevel == 4) {
                    ImageView_signal.setImageResource(R.drawable.ic_signal_4_white);
                }
            } else if (signalLevel <= 0) {
                ImageView_signal.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * When the service is null nothing changes, so the GPS icon keeps its last visibility.
         * Otherwise the icon is visible only while isGpsGetLocation returns true.
         */
        public void updateGpsStatus() {
            PocService pocService = mainView.getService();
            if (pocService != null) {
                boolean isGpsGetLocation = pocService.isGpsGetLocation();
                Log.i(TAG, "isGpsGetLocation:" + isGpsGetLocation);
                if (isGpsGetLocation) {
                    ImageView_gps.setVisibility(View.VISIBLE);
                } else {
                    ImageView_gps.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
