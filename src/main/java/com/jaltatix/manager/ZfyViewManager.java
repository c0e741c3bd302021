/*
 * Builds the body-camera screen from the zfy layout and keeps it in step with the service state.
 * It holds a title, an error line, a message-number image and a grid of eight function labels.
 * Each Construct method makes this view or the pager the content view, then refreshes the title.
 * Several public entry points all funnel into updateTitle. Grid clicks are routed by position to
 * MainView actions. initView must run before anything else, because every other method uses the
 * fields it sets.
 */
package com.jaltatix.manager;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;

/**
 * The body-camera screen: a title with the login state or own name and group, an error line for
 * a lost network, and a grid of the camera functions.
 */
public class ZfyViewManager {
    private static final String TAG = ZfyViewManager.class.getSimpleName();
    private MainView mainView;
    private View View_Zfy;
    private TextView TextView_title;
    private TextView TextView_error;
    private ImageView ImageView_messageNumber;
    private GridView GridView_zfy;

    public ZfyViewManager(MainView mainView) {
        this.mainView = mainView;
        initView();
    }

    public void initView() {
        // Inflated with no parent; the view is attached to the window later by setContentView in
        // the Construct methods.
        View_Zfy = mainView.getLayoutInflater().inflate(R.layout.zfy, null);
        TextView_title = (TextView) View_Zfy.findViewById(R.id.TextView_zfyTitle);
        TextView_error = (TextView) View_Zfy.findViewById(R.id.TextView_zfyError);
        ImageView_messageNumber = (ImageView) View_Zfy.findViewById(R.id.ImageView_zfyMessageNumber);
        GridView_zfy = (GridView) View_Zfy.findViewById(R.id.GridView_zfy);
        // The array order must match the position cases in FunctionClickListener (0 record video
        // through 7 settings); reordering one without the other sends clicks to the wrong action.
        String[] names = {mainView.getString(R.string.RecordVideo), mainView.getString(R.string.TakePhoto),
                mainView.getString(R.string.RecordAudio), mainView.getString(R.string.VideoUpload), "SOS", "Message", "Map",
                mainView.getString(R.string.setting)};
        GridView_zfy.setAdapter(new ArrayAdapter<String>(mainView, android.R.layout.simple_list_item_1, names));
        GridView_zfy.setOnItemClickListener(new FunctionClickListener());
        // Sets the first column count; later orientation changes need the owner to call
        // onConfigurationChanged again.
        onConfigurationChanged();
    }

    public View getView() {
        return View_Zfy;
    }

    public GridView getGridView() {
        return GridView_zfy;
    }

    public void ConstructLoginView() {
        mainView.setContentView(View_Zfy);
        updateTitle();
    }

    public void ConstructLoginingView() {
        mainView.setContentView(View_Zfy);
        updateTitle();
    }

    public void ConstructMainView() {
        // This model browses the functions in the main pager instead of the grid.
        if (Config.useZfyPagerView()) {
            // The title below is still refreshed on the hidden grid view, so it is current if the
            // grid is shown later.
            mainView.setContentView(mainView.getMainViewManager().getView());
        } else {
            mainView.setContentView(View_Zfy);
        }
        updateTitle();
    }

    public void notifyDataSetChanged() {
        updateTitle();
    }

    public void UpdateName() {
        updateTitle();
    }

    public void updateTitle() {
        PocService service = mainView.getService();
        int status = mainView.getCurrentStatus();
        // A null service counts as not logged in and is tested first, so the last branch can call
        // service methods without another null check.
        if (service == null || status == MainView.Status_Login) {
            TextView_title.setText(R.string.nowIsNotLogged);
        } else if (status == MainView.Status_Logining) {
            TextView_title.setText(R.string.logining);
        } else if (status == MainView.Status_Logouting) {
            TextView_title.setText(R.string.logouting);
        } else {
            // For example, own name "A" in active group "G" gives the title "A(G)"; outside any
            // group the notInGroup string takes the place of "G".
            String group = service.isNotInGroup() ? mainView.getString(R.string.notInGroup) : service.GetActiveGroupName();
            TextView_title.setText(service.GetSelfName() + "(" + group + ")");
        }
    }

    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it through
     * unchanged.
     */
    public void setMessageNumberImageViewVisibility(int visibility) {
        ImageView_messageNumber.setVisibility(visibility);
    }

    public void onConfigurationChanged() {
        // Eight items give two rows in landscape (four columns) and four rows otherwise (two
        // columns).
        GridView_zfy.setNumColumns(AndroidUtil.getOrientation(mainView) == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2);
    }

    public void showErrorView() {
        TextView_error.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        // GONE also frees the line's layout space, so the grid moves up when the error is hidden.
        TextView_error.setVisibility(View.GONE);
    }

    class FunctionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    mainView.switchRecordVideo();
                    break;
                case 1:
                    mainView.takePhoto();
                    break;
                case 2:
                    mainView.switchRecordAudio();
                    break;
                case 3:
                    mainView.switchUploadVideo();
                    break;
                case 4:
                    // With no service, tapping SOS does nothing.
                    if (mainView.getService() != null) {
                        mainView.getService().sendSOSData();
                    }
                    break;
                case 5:
                    mainView.openMessageList(view);
                    break;
                case 6:
                    mainView.openMap(view);
                    break;
                // Handles position 7 (settings) and any position beyond the listed cases.
                default:
                    mainView.openSettings(view);
                    break;
            }
        }
    }
}
