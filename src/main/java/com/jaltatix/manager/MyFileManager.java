package com.jaltatix.manager;

import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * File browser for "My Upload" and for picking pictures for a message. It lists one folder at a
 * time, folders first; a tap opens a folder or checks a file, and the button hands the checked
 * files on.
 */
public class MyFileManager {
    private static final String TAG = MyFileManager.class.getSimpleName();
    private MainView mainView;
    private View View_File;
    private TextView TextView_path;
    private ListView ListView_file;
    private Button Button_ok;
    private File rootDir;
    private File currentDir;
    private ArrayList<File> files = new ArrayList<>();
    private int action;
    private int fileType;
    private boolean browse;

    public MyFileManager(MainView mainView) {
        this.mainView = mainView;
        initView();
    }

    public void initView() {
        View_File = mainView.getLayoutInflater().inflate(R.layout.filelist, null);
        TextView_path = (TextView) View_File.findViewById(R.id.TextView_filePath);
        ListView_file = (ListView) View_File.findViewById(R.id.ListView_file);
        Button_ok = (Button) View_File.findViewById(R.id.Button_fileOk);
        ListView_file.setOnItemClickListener(new FileItemClickListener());
        Button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handOnCheckedFiles();
            }
        });
    }

    public View getView() {
        return View_File;
    }

    /**
     * @param reset       start again from the first folder
     * @param action      0 uploads the checked files, 1 sends them to the open conversation
     * @param fileType    the file types listed, as bits: 1 audio, 2 picture, 4 video, 8 other
     * @param multiSelect whether more than one file may be checked
     * @param browse      whether folders can be walked from the storage root; otherwise only the
     *                    picture folder is listed
     */
    public void showView(boolean reset, int action, int fileType, boolean multiSelect, boolean browse) {
        this.action = action;
        this.fileType = fileType;
        if (reset || currentDir == null || this.browse != browse) {
            File dir = browse ? AndroidUtil.getExternalStorageDirectory(mainView) : null;
            String picturePath = browse ? null : Config.getPicturePath(mainView);
            if (picturePath != null) {
                dir = new File(picturePath);
            }
            rootDir = dir != null ? dir : Environment.getExternalStorageDirectory();
            currentDir = rootDir;
        }
        this.browse = browse;
        ListView_file.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        Button_ok.setText(action == 0 ? R.string.FileUpload : R.string.ok);
        mainView.setContentView(View_File);
        loadFiles();
    }

    private void loadFiles() {
        files.clear();
        File[] list = currentDir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (!file.isHidden() && (file.isDirectory() ? browse : isListedType(file.getAbsolutePath()))) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        if (!currentDir.equals(rootDir)) {
            files.add(0, currentDir.getParentFile());
            names.add("..");
        }
        for (int i = names.size(); i < files.size(); i++) {
            names.add(files.get(i).getName() + (files.get(i).isDirectory() ? "/" : ""));
        }
        int itemLayout = ListView_file.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice;
        ListView_file.clearChoices();
        ListView_file.setAdapter(new ArrayAdapter<String>(mainView, itemLayout, names));
        TextView_path.setText(currentDir.getAbsolutePath());
    }

    private boolean isListedType(String path) {
        int type = MediaFile.isAudioFileType(path) ? 1 : MediaFile.isImageFileType(path) ? 2 : MediaFile.isVideoFileType(path) ? 4 : 8;
        return (fileType & type) != 0;
    }

    private void handOnCheckedFiles() {
        ArrayList<File> checkedFiles = new ArrayList<>();
        SparseBooleanArray checked = ListView_file.getCheckedItemPositions();
        for (int i = 0; checked != null && i < files.size(); i++) {
            if (checked.get(i) && files.get(i).isFile()) {
                checkedFiles.add(files.get(i));
            }
        }
        if (checkedFiles.isEmpty()) {
            AndroidUtil.showToast(mainView, mainView.getString(R.string.FileSelect));
            return;
        }
        if (action == 0) {
            mainView.uploadFile(checkedFiles);
        } else {
            mainView.removeTopContentView();
            mainView.sendFiles(checkedFiles);
        }
    }

    class FileItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File file = files.get(position);
            if (file.isDirectory()) {
                currentDir = file;
                loadFiles();
            }
        }
    }
}
