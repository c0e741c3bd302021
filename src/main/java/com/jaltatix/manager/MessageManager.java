/*
 * Receives incoming text, photo, file and data notifications, stores each one as a MyMessage row
 * through the service's DataBaseManager, and refreshes the main view when one is attached. It also
 * drives outgoing photo and file uploads, including retries. Most work is posted to the service's
 * Handler, so database writes, status changes and UI updates run in posting order on that
 * handler's thread. Upload and download callbacks re-read a row by its id and move its integer
 * state: HandleSendFile does this for sends and HandleDownLowPhoto for received photos. Unread
 * counters live in shared preferences keyed by user, group and own id, and SOS alerts are tracked
 * in a map keyed by sender id that the dialog callbacks and the dismiss and remove methods share.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.Message;
import com.jaltatix.entity.MyAlertDialog;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.MediaFile;
import com.jaltatix.util.PictureCompressUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Singleton bound to the PocService passed on the first getInstance call; every later call returns
 * that instance and ignores its argument.
 */
public class MessageManager {
    private static final String TAG= MessageManager.class.getSimpleName();
    private PocService service;
    /**
     * One shared Runnable instance, so playVoice can cancel a pending tone with removeCallbacks
     * before posting again; this collapses bursts of messages into a single tone.
     */
    private PlayVoiceCallBack playVoiceCallBack=new PlayVoiceCallBack();
    /**
     * Holds the last speech Runnable posted by playMessage, so the next call can cancel it before
     * it runs.
     */
    private PlayMessageCallBack playMessageCallBack;
    private static  MessageManager instance;
    public static MessageManager getInstance(PocService pocService) {
        if(instance==null){
            instance= new MessageManager(pocService);
        }
        return instance;
    }

    /**
     * Keyed by sender id. The value is the SOS dialog, or a MyAlertDialog(null, null) placeholder
     * when no main view was attached. While a key is present, NotifyMsg will not alert again for
     * that sender.
     */
    private HashMap<Long, MyAlertDialog> sosAlertDialogHashMap=new HashMap<Long, MyAlertDialog>();
    private MessageManager(PocService pocService) {
        this.service = pocService;
    }


    /**
     * 重新开始发送文件
     */
    public void retrySendFile(int msgId) {
        // 增加文件到待发送队列
        try {
            // 重新加入发送队列
            DataBaseManager dbm = service.getDataBaseManager();
            // Looks the row up by its database id; a missing row only logs and returns.
            MyMessage msg = dbm.getMessage(msgId);
            if (msg == null) {
                Log.e("retrySendFile", "no message");
                return;
            }
            // Rows in state 0 or 5 are never re-queued; any other state is retried.
            if (msg.getState() == 0 || msg.getState() == 5) {
                Log.e("retrySendFile", "state:" + msg.getState());
                return;
            }
            // The stored URI string is treated as a local file path.
            File file = new File(msg.getUriString());
            // State becomes 6 when the file is still on disk and 4 when it is not. updateMessage
            // posts the write, so the row changes after this method returns.
            msg.setState(file.exists() ? 6 : 4);
            updateMessage(msg);

            if (file.exists()) {
                // An otherId of 1 routes the file to the upload thread; any other value goes
                // through the send message manager. cancelSendFile uses the same rule to find the
                // queue to remove from.
                if (msg.getOtherId() == 1) {
                    service.getFileUploadThread().addFile(file, msgId);
                } else {
                    service.getSendMessageManager().addSendMsgId(msgId);
                }
            }
        } catch (Exception e) {
            Log.e("retrySendFile", e.getMessage());
        }
    }

    /**
     * 取消重发文件
     */
    public void cancelSendFile(long msgId) {
        // Looks up the row first, so an unknown id only logs and returns.
        try {
            MyMessage msg = service.getDataBaseManager().getMessage(msgId);
            if (msg == null) {
                Log.e("cancelSendFile", "no message");
                return;
            }
            // Only rows in state 6 can be cancelled. retrySendFile sets that state when it
            // re-queues an existing file.
            if (msg.getState() != 6) {
                Log.e("cancelSendFile", "state:" + msg.getState());
                return;
            }
            boolean b;
            // Removes the id from the same queue that retrySendFile would have used, chosen by the
            // same otherId == 1 test.
            if (msg.getOtherId() == 1) {
                b = service.getFileUploadThread().cancelSendFile(msgId);
            } else {
                b = service.getSendMessageManager().cancelSendMsgId(msgId);
            }
            // The row is deleted and the list refreshed only when the queue reports a removal;
            // otherwise the row is left unchanged.
            if (b) {
                service.getDataBaseManager().deleteMessage(msgId);
                if (service.getMainView() != null) {
                    service.getMainView().updateMessageList(msg, false);
                }
            }
        } catch (Exception e) {
            Log.e("cancelSendFile", e.getMessage());
        }
    }

    /**
     * Queues the file on the upload thread under the given id without touching the row's state.
     */
    public void sendFile(final File file, final long id) {
        service.getFileUploadThread().addFile(file, id);
    }


    /**
     * 更新msg到数据库
     */
    public void updateMessage(final MyMessage msg) {
        // The database write and list refresh run later on the handler thread, so a caller that
        // reads the row straight after this returns may still see the old state.
        service.getHandler().post(new Runnable() {

            @Override
            public void run() {
                service.getDataBaseManager().updateMessage(msg);
                if (service.getMainView() != null) {
                    service.getMainView().updateMessageList(msg, false);
                }
            }
        });
    }

    /**
     * Type 1 bumps the group counter and any other type bumps the user counter; the total for the
     * own account is bumped in both cases. Example: type 1, id 7 adds one to "message_group_7" and
     * one to "message_" followed by the own id.
     */
    public void updateUnreadMessageNumber(int type, long id) {
        if (type == 1) {
            updateUnreadGroupMessageNumber(id);
        } else {
            updateUnreadUserMessageNumber(id);
        }
        updateUnreadTotalMessageNumber();
    }

    public void updateUnreadUserMessageNumber(long otherId) {
        // Read-modify-write on shared preferences with a default of 0, so the first message for a
        // user stores 1.
        int messageUser = AndroidUtil.loadSharedPreferences(service, "message_user_" + otherId, 0);
        AndroidUtil.saveSharedPreferences(service, "message_user_" + otherId, messageUser + 1);
    }

    public void updateUnreadGroupMessageNumber(long groupId) {
        int messageUser = AndroidUtil.loadSharedPreferences(service, "message_group_" + groupId, 0);
        AndroidUtil.saveSharedPreferences(service, "message_group_" + groupId, messageUser + 1);
    }

    public void updateUnreadTotalMessageNumber() {
        int own_message = AndroidUtil.loadSharedPreferences(service, "message_" + service.GetId(), 0);
        AndroidUtil.saveSharedPreferences(service, "message_" + service.GetId(), own_message + 1);
    }

    /**
     * Handles a photo whose bytes arrive inline: it stores a row, writes the bytes into the
     * receive-pictures directory and marks the row done through HandleDownLowPhoto. The byte[]
     * parameter tells it apart from the overload that downloads by picture id.
     */
    public void NotifyPhotoMsg(final long userId, final long groupid, final String url, final byte[] data) {
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null data array throws here, and the catch below logs it, so nothing is
                    // stored.
                    Log.d("NotifyPhotoMsg", "userId:" + userId + ",groupid :" + groupid + ",url :"
                            + url + ",data :" + data.length);
                    String trim = url.trim();
                    // The file name is the text after the last '/', so "img/2/a.jpg" gives
                    // "a.jpg". With no slash, lastIndexOf returns -1 and the whole trimmed url is
                    // kept.
                    String fileName = trim.substring(trim.lastIndexOf("/") + 1);
                    Log.d("NotifyPhotoMsg", "fileName:" + fileName);

                    MyMessage msg = new MyMessage();
                    msg.setOtherId(userId);
                    msg.setMyId(service.GetId());
                    // The picture id field is eight zero bytes because no download is needed for
                    // inline content.
                    msg.setData(ByteUtil.longToBytes(0L));
                    // -1 and 0xFFFFFFFFL both get the system name string, covering the same 32-bit
                    // id read as signed or unsigned.
                    if(userId == -1 || userId == 0xFFFFFFFFL)
                    {
                        msg.setOtherName(service.getString(R.string.system));
                    }
                    else
                    {
                        msg.setOtherName(service.getUserName(userId));
                    }
                    msg.setTime(CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                    // A sender id of 0 marks the row as type 1; every other sender gives type 0.
                    // The same rule is repeated in the other notify methods.
                    if (userId == 0) {
                        msg.setType(1);
                    } else {
                        msg.setType(0);
                    }
                    msg.setGroupId(groupid);
                    msg.setMessage(null);
                    msg.setContentType(3);
                    msg.setGroupName(service.GetGroupName(service.getGroupIdx(groupid)));
                    // The row is inserted before the file is written, so sqlId exists for
                    // HandleDownLowPhoto. If the name check below fails, the row stays but is
                    // never marked done.
                    long sqlId = service.getDataBaseManager().addMessage(msg);
                    File dir;
                    // A positive group id selects the group subdirectory (chat type 1); otherwise
                    // the per-user directory is used.
                    if (groupid > 0) {
                        dir = AndroidUtil.getRecvPicturesDir(service, service.GetAccount(), userId, 1, groupid);
                    } else {
                        dir = AndroidUtil.getRecvPicturesDir(service, service.GetAccount(), userId, 0, groupid);
                    }
                    // Refuses any name that would resolve outside dir, for example one containing
                    // "../" or a subdirectory.
                    if (!isFileInDir(dir, fileName)) {
                        throw new IOException("invalid file name:" + fileName);
                    }
                    String filePath = dir.getAbsolutePath() + "/" + fileName;
                    CommonUtil.writeFile(filePath, data, false);
                    // Code 0 makes HandleDownLowPhoto set state 0 and store filePath on the row
                    // about 500 ms later.
                    HandleDownLowPhoto(0, sqlId, fileName, filePath);
                    // Only positive sender ids trigger the debounced notification tone; system and
                    // zero ids stay silent.
                    if (userId > 0L) {
                        playVoice();
                    }
                    if (service.getMainView() != null) {
                        service.getMainView().UI_NotifyMsg(msg);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "NotifyPhotoMsg:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Uploads through AppAction. RecvId is a user id when sendType is 0 and a group id otherwise.
     * On success the row is finished with code 1 and the peer or group is notified; on failure
     * HandleSendFile gets -1, which may resend once.
     */
    public void uploadPicture(final long sqlId, long myId, final long RecvId, final String fileName, File file, final int sendType) {
        Log.e("SendPhotoToUser", "sqlId:" + sqlId + ",id:" + service.GetId() + ",RecvId:" + RecvId + ",FileName:" + fileName + ",file:" + file);
        AppAction.getInstance(service).uploadPicture(myId, RecvId, fileName, file, sendType, sqlId, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("uploadPicture", "onSuccess:" + data);
                // The row is marked before the peer is notified, so the sender's list shows
                // completion even if the notify call throws.
                HandleSendFile(1, sqlId);
                if (sendType == 0) {
                    service.NotifyPhotoToUser(RecvId);
                } else {
                    service.NotifyPhotoToGroup(RecvId);
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                Log.e("uploadPicture", "onFailure:" + errorEvent);
                HandleSendFile(-1, sqlId);
            }
        });
    }

    /**
     * Fetches a picture by id. path is the url text stored in the row's message field. The result
     * goes to the group or user receive directory, depending on whether groupId is positive.
     */
    public void downloadPicture(final long sqlId, long picId, final long otherId
            , final String fileName, String path, final long groupId) {
        Log.e("downloadPicture", ",id:" + service.GetId() + ",picId:" + picId + ",FileName:" + fileName);
        AppAction.getInstance(service).downloadPicture(service.GetId(), picId, fileName, path, new ActionCallbackListener<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                // Uses the same directory choice as the inline NotifyPhotoMsg, so both receive
                // paths store files in one place.
                int chatType = groupId > 0 ? 1 : 0;
                File dir = AndroidUtil.getRecvPicturesDir(service, service.GetAccount(), otherId, chatType, groupId);
                // A name that escapes the directory is treated like a failed download; code -1 can
                // lead to one more download attempt.
                if (!isFileInDir(dir, fileName)) {
                    Log.e("downloadPicture", "invalid file name:" + fileName);
                    HandleDownLowPhoto(-1, sqlId, fileName, null);
                    return;
                }
                // File concatenated with a string uses its path, giving "<dir path>/<fileName>".
                String filePath = dir + "/" + fileName;
                CommonUtil.writeFile(filePath, data, false);
                HandleDownLowPhoto(0, sqlId, fileName, filePath);
            }

            @Override
            public void onFailure(String errorEvent) {
                HandleDownLowPhoto(-1, sqlId, fileName, null);
            }
        });
    }

    /**
     * Resolves dir/fileName canonically and accepts it only if its immediate parent is the
     * canonical dir. Example: "a.jpg" passes; "../a.jpg" resolves into dir's parent and
     * "sub/a.jpg" into a child, so both fail. An IOException during resolution also fails.
     */
    private static boolean isFileInDir(File dir, String fileName) {
        try {
            File parent = new File(dir, fileName).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs 500 ms later on the handler. Code 0 stores the path and sets state 0. Any other code
     * moves state 1 to 3 and starts one more download, or moves state 3 to 4, so a received photo
     * gets a single retry. Other states are written back unchanged.
     */
    public void HandleDownLowPhoto(final int code, final long sqlId, final String fileName, final String filePath) {
        service.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.d(TAG, "HandleDownLowPhoto  code" + code + " sqlId:" + sqlId);
                    // Re-reads the row by id because the row may have changed since the callback
                    // was posted; a deleted row ends the work.
                    MyMessage message = service.getDataBaseManager().getMessage(sqlId);
                    if (message == null) {
                        Log.e(TAG, "HandleDownLowPhoto message" + message);
                        return;
                    }
                    if (code == 0) {
                        message.setState(0);
                        message.setUriString(filePath);
                        // Makes the saved file visible to the system gallery.
                        AndroidUtil.RefreshSystemAlbumFile(service, filePath);
                    } else {
                        if (message.getState() == 1) {
                            message.setState(3);
                            // Recovers the picture id from the eight bytes that
                            // NotifyPhotoMsg(picId, ...) stored in the data field.
                            long picId = ByteUtil.bytes2Long(message.getData());
                            // The url stored in the message field is passed again as the download
                            // path.
                            downloadPicture(sqlId, picId, message.getOtherId(), fileName, message.getMessage(), message.getGroupId());
                        } else if (message.getState() == 3) {
                            message.setState(4);
                        }
                    }
                    // Saved for every branch, including the retry branch, so state 3 is recorded
                    // before the new download's callback reads it back.
                    service.getDataBaseManager().updateMessage(message);
                    if (service.getMainView() != null) {
                        service.getMainView().updateMessageList(message, false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "HandleDownLowPhoto" + e.getMessage());
                }
            }
        }, 500);

    }

    /**
     * Processes the newline-separated pending records sent for this account after a 500 ms delay.
     * Records from the own id are skipped, MsgType 0 starts a photo download and MsgType 1 stores
     * a text message. A parse error in any line aborts the remaining records.
     */
    public void NotifyUnAcceptPhoto(final String url, final String data) {
        service.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    ArrayList<Message> list = getPictureList(url, data);
                    Log.d("NotifyUnAcceptPhoto", "size:" + list.size());
                    for (Message picture : list) {
                        if (picture.getUserId() == service.GetId()) {
                            continue;
                        }
                        if (picture.getMsgType() == 0) {
                            // RecvId is passed as the group id. parseMessage sets it to 0 for
                            // direct (SendType 0) records, which leads to the user directory.
                            NotifyPhotoMsg(picture.getId(), picture.getUserId(),
                                    picture.getUrl(), picture.getFileName(), picture.getRecvId());
                        } else if (picture.getMsgType() == 1) {
                            // A null time makes NotifyMsg stamp the record with the current local
                            // time instead of the upload time.
                            NotifyMsg(picture.getText(), picture.getUserId(), service.getUserName(picture.getUserId()),
                                    picture.getRecvId(), null);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "NotifyUnAcceptPhoto:" + e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Handles a photo announced by picture id: it stores the row with the url and id, then
     * downloads the bytes asynchronously. Unread counters are bumped inline when no main view is
     * attached.
     */
    public void NotifyPhotoMsg(final long picId, final long otherId, final String url
            , final String fileName, final long groupId) {
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("NotifyPhotoMsg", "picId:" + picId + ",fileName :" + fileName + ",url :"
                            + url);
                    final MyMessage msg = new MyMessage();
                    msg.setOtherId(otherId);
                    msg.setMyId(service.GetId());
                    // The picture id is saved in the data field so HandleDownLowPhoto can request
                    // the download again.
                    msg.setData(ByteUtil.longToBytes(picId));
                    if(otherId ==-1 || otherId == 0xFFFFFFFFL)
                    {
                        msg.setOtherName(service.getString(R.string.system));
                    }
                    else
                    {
                        msg.setOtherName(service.getUserName(otherId));
                    }
                    msg.setTime(CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                    if (otherId == 0) {
                        msg.setType(1);
                    } else {
                        msg.setType(0);
                    }
                    msg.setGroupId(groupId);
                    // Stores the url in the message field; retries read it back from there.
                    msg.setMessage(url);
                    msg.setContentType(3);
                    msg.setGroupName(service.GetGroupName(service.getGroupIdx(groupId)));
                    long sqlId = service.getDataBaseManager().addMessage(msg);
                    // The download runs asynchronously through AppAction, so the UI may show the
                    // row before its file exists.
                    downloadPicture(sqlId, picId, otherId, fileName, url, msg.getGroupId());
                    if (otherId > 0L) {
                        playVoice();
                        // Counters are bumped here only when no main view exists, using the same
                        // keys as updateUnreadMessageNumber. A positive group id takes the group
                        // key; otherwise the user key is used.
                        if (service.getMainView() == null) {
                            if (msg.getGroupId() > 0) {
                                int message_group = AndroidUtil.loadSharedPreferences(service, "message_group_" + msg.getGroupId(), 0);
                                AndroidUtil.saveSharedPreferences(service, "message_group_" + msg.getGroupId(), message_group + 1);
                            } else {
                                int messageUser = AndroidUtil.loadSharedPreferences(service, "message_user_" + msg.getOtherId(), 0);
                                AndroidUtil.saveSharedPreferences(service, "message_user_" + msg.getOtherId(), messageUser + 1);
                            }
                            int own_message = AndroidUtil.loadSharedPreferences(service, "message_" + service.GetId(), 0);
                            AndroidUtil.saveSharedPreferences(service, "message_" + service.GetId(), own_message + 1);
                        }
                    }
                    if (service.getMainView() != null) {
                        service.getMainView().UI_NotifyMsg(msg);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "NotifyPhotoMsg:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the handler thread. If the file at the picture's url is missing, nothing is uploaded
     * and the row's state is left as it is.
     */
    public void sendPhoto(final Message picture) {
        service.getHandler().post(new Runnable() {

            @Override
            public void run() {
                File file = new File(picture.getUrl());
                if (file.exists()) {
                    // SendType 0 sends to the user id; any other send type sends to the group id,
                    // matching how uploadPicture picks the notify target.
                    if (picture.getSendType() == 0) {
                        uploadPicture(picture.getSqlId(), service.GetId(), picture.getUserId(), picture.getFileName(),
                                file, picture.getSendType());
                    } else {
                        uploadPicture(picture.getSqlId(), service.GetId(), picture.getGroupId(), picture.getFileName(),
                                file, picture.getSendType());
                    }
                }
            }
        });
    }

    /**
     * Null arguments give an empty list. Otherwise each line becomes one Message; String.split
     * drops trailing empty lines.
     */
    public ArrayList<Message> getPictureList(String imagePath_head, String xml) {
        ArrayList<Message> list = new ArrayList<>();
        if (imagePath_head == null || xml == null) {
            return list;
        }
        String[] arrayXml = xml.split("\n");
        for (int i = 0; i < arrayXml.length; i++) {
            Message picture = parseMessage(imagePath_head, arrayXml[i]);
            list.add(picture);
        }
        return list;
    }

    /**
     * Parses one line of comma-separated Key:Value pairs. Each pair splits at the first colon, so
     * values may contain ':' but not ','. Pairs without a colon and unknown keys are ignored.
     * Example: "Id:5,SenderId:9,Path:p/a.jpg,MsgType:0,SendType:1,RecvId:3" gives id 5, sender 9,
     * file name a.jpg, url head+"p/a.jpg" and recvId 3.
     */
    public Message parseMessage(String imagePath_head, String xml) {
        Message picture;
        picture = new Message();
        String[] pictures = xml.split(",");
        for (int j = 0; j < pictures.length; j++) {
            String p = pictures[j];
            String[] sub = p.split(":", 2);
            if (sub.length < 2) {
                continue;
            }
            if (sub[0].equals("Id")) {
                // Non-numeric values throw NumberFormatException to the caller.
                picture.setId(Long.parseLong(sub[1]));
            } else if (sub[0].equals("SenderId")) {
                picture.setUserId(Long.parseLong(sub[1]));
            } else if (sub[0].equals("Path")) {
                picture.setUrl(sub[1]);
            } else if (sub[0].equals("UploadTime")) {
                picture.setUploadTime(sub[1]);
            } else if (sub[0].equals("Size")) {
                picture.setSize(Integer.valueOf(sub[1]));
            } else if (sub[0].equals("SendType")) {
                picture.setSendType(Integer.valueOf(sub[1]));
            } else if (sub[0].equals("MsgType")) {
                picture.setMsgType(Integer.valueOf(sub[1]));
            } else if (sub[0].equals("RecvId")) {
                // RecvId is parsed as an int, so a value outside int range throws.
                picture.setRecvId(Integer.valueOf(sub[1]));
            }

        }
        // For MsgType 0 the Path value is a relative picture path prefixed with imagePath_head;
        // for MsgType 1 the same field carries the text. Other types keep Path unchanged.
        if (picture.getMsgType() == 0) {
            String[] P = picture.getUrl().split("/");
            picture.setFileName(P[P.length - 1]);
            picture.setUrl(imagePath_head + picture.getUrl());
        } else if (picture.getMsgType() == 1) {
            picture.setText(picture.getUrl());
        }
        // Direct messages (SendType 0) always get recvId 0, whatever the record said.
        if (picture.getSendType() == 0) {
            picture.setRecvId(0);
        }
        return picture;
    }

    /**
     * Resends a stored photo. It routes by group id rather than otherId, sets state 1 and writes
     * the row directly. States 0 and 5 are skipped, and if the file is gone nothing changes.
     */
    public void retrySendPhoto(int msgId) {
        try {
            DataBaseManager dbm = service.getDataBaseManager();
            MyMessage msg = dbm.getMessage(msgId);
            if (msg == null) {
                Log.e("retrySendPhoto", "no message");
                return;
            }
            if (msg.getState() == 0 || msg.getState() == 5) {
                Log.e("retrySendPhoto", "state:" + msg.getState());
                return;
            }
            File file = new File(msg.getUriString());
            if (file.exists()) {
                // State 1 is what HandleSendFile checks before its single automatic resend.
                msg.setState(1);
                if (msg.getGroupId() != 0L) {
                    // The Send* methods start a thread and post the upload back to the handler, so
                    // the row update below is written before the upload begins.
                    SendPhotoGroup(msg.getGroupId(), file, msgId);
                } else {
                    SendPhotoUser(msg.getOtherId(), file, msgId);
                }
                service.getDataBaseManager().updateMessage(msg);
                if (service.getMainView() != null) {
                    service.getMainView().updateMessageList(msg, false);
                }
            }
        } catch (Exception e) {
            Log.e("retrySendPhoto", e.getMessage());
        }
    }

    /**
     * Runs 500 ms later. Codes 1 and 0 set state 0. Codes -1 and -3 move state 1 or 6 to 3 and
     * resend once, or move state 3 to 4 and announce the failure. Code -2 sets 4. Any other code
     * rewrites the row unchanged. Example: an image in state 1 that fails is resent in state 3,
     * and a second failure stores 4.
     */
    public void HandleSendFile(final int code, final long id) {
        service.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.e("HandleSendFile", "code:" + code);
                    MyMessage msg = service.getDataBaseManager().getMessage(id);
                    Log.e("HandleSendFile", "message:" + msg);
                    if (msg == null) {
                        Log.e("HandleSendFile", "message is null");
                        return;
                    }
                    if (code == 1) {
                        msg.setState(0);
                    } else if (code == 0) {
                        msg.setState(0);
                    } else if (code == -1 || code == -3) {
                        // State 1 comes from photo sends and state 6 from re-queued files, so both
                        // kinds get one resend.
                        if (msg.getState() == 1 || msg.getState() == 6) {
                            Log.e("HandleSendFile", "timeout");
                            msg.setState(3);
                            File file = new File(msg.getUriString());
                            if (file.exists()) {
                                Log.e("HandleSendFile", "resend");
                                // Images go back through SendPhoto*, which reaches uploadPicture
                                // and this method again. Videos go to realSendFile with 1 for a
                                // group and 0 for a user. Other types keep state 3 with no resend.
                                if (MediaFile.isImageFileType(file.getAbsolutePath())) {
                                    if (msg.getGroupId() != 0L) {
                                        Log.e("HandleSendFile", "SendPhotoGroup");
                                        SendPhotoGroup(msg.getGroupId(), file, id);
                                    } else {
                                        Log.e("HandleSendFile", "SendPhotoUser");
                                        SendPhotoUser(msg.getOtherId(), file, id);
                                    }
                                } else if (MediaFile.isVideoFileType(file.getAbsolutePath())) {
                                    if (msg.getGroupId() != 0L) {
                                        service.realSendFile(file.getAbsolutePath(), msg.getGroupId(), 1);
                                    } else {
                                        service.realSendFile(file.getAbsolutePath(), msg.getOtherId(), 0);
                                    }
                                }
                            } else {
                                Log.e("HandleSendFile", "not exist");
                                msg.setState(4);
                                service.playVoice(4);
                            }
                        } else if (msg.getState() == 3) {
                            Log.e("HandleSendFile", "failed");
                            msg.setState(4);
                            service.voice(service.getString(R.string.UploadFailed), true);
                        }
                    } else if (code == -2) {
                        msg.setState(4);
                        service.playVoice(4);
                    }
                    // Saved even when no branch above changed the state.
                    service.getDataBaseManager().updateMessage(msg);
                    if (service.getMainView() != null) {
                        service.getMainView().updateMessageList(msg, false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "HandleSendFile: " + e.getMessage());
                }
            }
        }, 500);
    }

    /**
     * Builds a direct-send Message (group -1, send type 0) on a new thread; sendPhoto then posts
     * the actual upload back to the handler. Files over Integer.MAX_VALUE bytes are dropped with
     * only a log line, leaving the row's state unchanged.
     */
    public void SendPhotoUser(final long UserId, final File file, final long sqlid) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    long fileSize = file.length();

                    if (fileSize > Integer.MAX_VALUE) {
                        Log.e("SendPhotoUser", "fileSize too long");
                        return;
                    }
                    Log.e("SendPhotoUser", ",id" + ":" + sqlid
                            + "file:" + file.toString());
                    Message picture = new Message();
                    picture.setSqlId(sqlid);
                    picture.setUrl(file.toString());
                    picture.setFileName(file.getName());
                    picture.setUserId(UserId);
                    picture.setGroupId(-1);
                    picture.setSendType(0);
                    sendPhoto(picture);
                } catch (Exception e) {
                    Log.e("SendPhotoUser", e.toString());
                }
            }
        });
        thread.start();
    }

    /**
     * Group counterpart of SendPhotoUser: user id -1, send type 1, and the same size limit and
     * threading.
     */
    public void SendPhotoGroup(final long GroupId, final File file, final long sqlid) {
        Log.e(TAG, "SendPhotoGroup start");
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    long fileSize = file.length();
                    Log.e(TAG, "SendPhotoGroup fileSize:" + fileSize);

                    if (fileSize > Integer.MAX_VALUE) {
                        Log.e("SendPhotoGroup", "fileSize too long");
                        return;
                    }
                    Log.e("SendPhotoGroup", ",id" + ":" + sqlid
                            + "file:" + file.toString());

                    Message picture = new Message();
                    picture.setSqlId(sqlid);
                    picture.setUrl(file.toString());
                    picture.setFileName(file.getName());
                    picture.setUserId(-1);
                    picture.setGroupId(GroupId);
                    picture.setSendType(1);
                    Log.e("SendPhotoGroup", "sendPhoto");
                    sendPhoto(picture);
                } catch (Exception e) {
                    Log.e("SendPhotoGroup", e.toString());
                }
            }
        });
        thread.start();
    }

    /**
     * Files over 2 MiB are compressed on a background thread into the picture directory under a
     * temporary suffix, then sent from the handler. Smaller files are sent as-is. Example:
     * 3,000,000 bytes gives 2929 KiB, which is over 2048, so it is compressed; 2,097,152 bytes
     * gives exactly 2048 and is sent directly.
     */
    public void compressAndSendPicture(final File imageFile, final long otherId, final int type, final boolean needPlayVoice) {
        Log.i("PocService", "compressAndSendPicture:" + imageFile.length()
                + " path:" + imageFile
                + " size:"
                + AndroidUtil.formatFileSize(imageFile.length()));
        if (imageFile != null && imageFile.exists()) {
            // Integer division truncates, so the size is compared in whole KiB.
            if ((imageFile.length() / 1024) > 2 * 1024) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The output name keeps the original name and adds the send suffix, so
                        // repeated sends of the same image overwrite one temporary file.
                        final String outPath = Config.getPicturePath(service)
                                + "/" + imageFile.getName()
                                + Constant.Suffix_SendTmp_Picture;
                        try {
                            Log.i("compressAndSendPicture",
                                    "compressByQuality begin");
                            PictureCompressUtil.compressByQuality(
                                    imageFile.getAbsolutePath(), outPath, 1024,
                                    false);
                            Log.i("compressAndSendPicture",
                                    "compressByQuality end");
                            // Sending is posted back to the handler thread, and only happens if
                            // the compressor produced the output file; the original path is passed
                            // as the last argument.
                            service.getHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    File file = new File(outPath);
                                    if (file.exists()) {
                                        Log.i("compressAndSendPicture",
                                                "out size:"
                                                        + AndroidUtil.formatFileSize(file.length()));

                                        service.sendFile(new File(outPath), otherId, type, needPlayVoice, imageFile.getPath());
                                        AndroidUtil.RefreshSystemAlbumFile(service, outPath);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            Log.i("compressAndSendPicture",
                                    "IOException:" + e.getMessage());
                            // Only a permission denial shows a toast; other I/O errors are only
                            // logged and nothing is sent.
                            if (AndroidUtil.checkPermissionDeniedException(service, e)) {
                                service.ShowToast(service.getString(R.string.noPrivilege));
                            }
                        }
                    }
                }).start();
            } else {
                service.sendFile(imageFile, otherId, type, needPlayVoice, imageFile.getPath());
                AndroidUtil.RefreshSystemAlbumFile(service, imageFile.getAbsolutePath());
            }
        }
    }

    /**
     * Stores an incoming text message (content type 1, state 0) and reacts by kind for positive
     * sender ids: SOS alert, call alarm, the "PrivateCallAlarm" marker, a tone while a speaker is
     * active, or spoken or tone notification. "JTKD:ALARM" is handed to the service and never
     * stored.
     */
    public void NotifyMsg(final String message, final long otherId, final String otherName, final long groupId, final String time) {
        service.getHandler().post(new Runnable() {

            @Override
            public void run() {
                // The broadcast preference is read on every message, so changing it takes effect
                // at once.
                boolean MessageBroadcast = AndroidUtil.loadSharedPreferences(service, "MessageBroadcast", Constant.getDefaultMessageBroadcast());
                String mMessage = message;
                // This check runs before the row is built, so the alarm marker leaves no message
                // history.
                if (mMessage.equals("JTKD:ALARM")) {
                    service.receiveJTKDAlarm(otherName);
                    return;
                }

                MyMessage msg = new MyMessage();
                msg.setOtherId(otherId);
                msg.setMyId(service.GetId());
                if (otherId == -1 || otherId == 0xFFFFFFFFL) {
                    msg.setOtherName(service.getString(R.string.system));
                } else {
                    msg.setOtherName(otherName);
                }
                String orgigintime = time;
                // A null time (as from NotifyUnAcceptPhoto) is replaced with the current time in
                // the same format used elsewhere.
                if (orgigintime == null) {
                    orgigintime = CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
                }
                msg.setTime(orgigintime);
                if (otherId == 0) {
                    msg.setType(1);
                } else {
                    msg.setType(0);
                }
                msg.setGroupId(groupId);
                msg.setData(null);
                msg.setMessage(mMessage);
                String name = service.GetGroupName(service.getGroupIdx(groupId));
                msg.setGroupName(name);
                msg.setContentType(1);
                msg.setState(0);
                // The row is stored before any of the returns below, so alarm-type messages are
                // still kept in history.
                service.getDataBaseManager().addMessage(msg);
                if (otherId > 0) {
                    // The upper-case prefix test makes "sos", "Sos help" and "SOS" all count as
                    // SOS.
                    if (msg.getMessage().toUpperCase().startsWith("SOS")) {
                        AndroidUtil.ScreenOn(service);
                        AndroidUtil.sendBroadcast(service, "com.dfl.receive.on");
                        // The sender is recorded in the service's SOS id list at most once.
                        if (!service.getSOSUserIds().contains(otherId)) {
                            service.getSOSUserIds().add(otherId);
                        }
                        String sosMssage = getSOSMssage(otherId);
                        Log.i(TAG, "sosAlertDialogHashMap:" + sosAlertDialogHashMap.size());
                        MyAlertDialog dialog;
                        // Alerts only if the sender is a known user and has no entry in the map
                        // yet. A repeated SOS from the same sender is only logged until its entry
                        // is removed, though the main activity is still started.
                        if (sosMssage != null && sosAlertDialogHashMap.get(otherId) == null) {
                            // Pending speech with the same text is dropped first, so repeated SOS
                            // texts are not queued twice.
                            service.removeSameTextPlayTTSCallback(AndroidUtil.getZhName(sosMssage));
                            service.voice(AndroidUtil.getZhName(sosMssage), false, false);
                            if (Config.VersionType == 341) {
                                service.getSoundPlayManager().loopPlay(38, "LoopVoice_SOS", true);
                            } else {
                                service.getSoundPlayManager().loopPlay(6, "LoopVoice_SOS", true);
                            }
                            if (service.getMainView() != null) {

                                // Whether the dialog is centred depends on whether full-screen
                                // alerts are enabled for the SOS type.
                                boolean useCenter = !Config.enableFullAlert(service, Constant.AlertDialogType_SOS);
                                String content = sosMssage + ","
                                        + service.getString(R.string.Time) + ":" + orgigintime;
                                dialog = AndroidUtil.alert(service.getMainView(), "SOS", content, service.getResources().getColor(R.color.danger),
                                        new SOSAlertDialogCallBack(otherId), null, true, useCenter, Constant.AlertDialogType_SOS);
                                // On ST devices the dialog is dismissed after 3 seconds; the map
                                // entry is not removed here.
                                if (Constant.isSTDevice()) {
                                    final MyAlertDialog finalDialog = dialog;
                                    service.getHandler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            AndroidUtil.dismissMyAlertDialog(finalDialog);
                                        }
                                    }, 3000);
                                }
                            } else {
                                dialog = null;
                            }
                            // With no view, a placeholder is stored so the sender still counts as
                            // alerted; removeAllEmptySOSAlertDialog clears these.
                            if (dialog == null) {
                                sosAlertDialogHashMap.put(otherId, new MyAlertDialog(null, null));
                            } else {
                                sosAlertDialogHashMap.put(otherId, dialog);
                            }
                            service.updateSpecialView(null);
                        } else {
                            Log.i(TAG, "sosAlertDialog already exist");
                        }
                        AndroidUtil.startMainActivity(service, service.getPackageName());
                    } else if (msg.getMessage().equals(service.getString(R.string.CallAlarmContent))) {
                        // When alert dialogs are prohibited, the method returns before the UI
                        // notification, although the row is already stored.
                        if (Config.isProhibitAlertDialog()) {
                            return;
                        }
                        AndroidUtil.startMainActivity(service.getApplicationContext(), service.getPackageName());
                        AndroidUtil.sendBroadcast(service, "com.dfl.receive.on");
                        service.getSoundPlayManager().play(24, 1);
                        if (service.getMainView() != null) {
                            String content = msg.getOtherName() + ":" + service.getString(R.string.CallAlarmContent)
                                    + service.getString(R.string.Time) + ":" + orgigintime;
                            boolean useCenter = !Config.enableFullAlert(service, Constant.AlertDialogType_CallAlarm);
                            AndroidUtil.alert(service.getMainView(), service.getString(R.string.callAlarm), content
                                    , service.getResources().getColor(R.color.info), new CallAlarmAlertDialogCallBack(), null, true, useCenter, Constant.AlertDialogType_CallAlarm);
                        }
                    } else if (msg.getMessage().equals("PrivateCallAlarm")) {
                        // The marker is stored, but it gets no sound and no UI notification.
                        return;
                    } else if (service.getSpeakerId() > 0) {
                        playVoice();
                    } else {
                        if (MessageBroadcast) {
                            // The sender's name fills the format string, and the text is appended
                            // unless isSpecialMessage excludes it.
                            String broadcastText = String.format(service.getString(R.string.ReceiveUserMessage), msg.getOtherName());
                            if (!AndroidUtil.isSpecialMessage(mMessage)) {
                                broadcastText += ":" + mMessage;
                            }
                            // Version type 103 also needs the voice broadcast preference to be on
                            // before speaking.
                            if (Config.VersionType == 103) {
                                boolean voiceBroadcast = AndroidUtil.loadSharedPreferences(service, "VoiceBroadcast", Constant.getDefaultVoiceBroadcast());
                                if (voiceBroadcast) {
                                    playMessage(broadcastText);
                                }
                            } else {
                                playMessage(broadcastText);
                            }
                        } else {
                            playVoice();
                        }
                    }
                }
                // Reached for every message that did not return early, including those with a
                // sender id of 0 or below.
                if (service.getMainView() != null) {
                    service.getMainView().UI_NotifyMsg(msg);
                }

            }
        });
    }

    /**
     * Dialog callback for one sender: it stops the looping SOS sound and removes that sender's
     * entry, so a later SOS from them raises a new alert.
     */
    class SOSAlertDialogCallBack implements AndroidUtil.AlertCallBack {
        private long userId;

        public SOSAlertDialogCallBack(long userId) {
            this.userId = userId;
        }

        @Override
        public void Callback() {
            service.stopSOSLoopPlay();
            sosAlertDialogHashMap.remove(userId);
            Log.i(TAG, "SOSAlertDialogCallBack:size:" + sosAlertDialogHashMap.size());
            service.updateSpecialView(null);
        }
    }

    /**
     * No action is taken when the call alarm dialog is closed.
     */
    class CallAlarmAlertDialogCallBack implements AndroidUtil.AlertCallBack {
        @Override
        public void Callback() {
        }
    }

    /**
     * Returns null for an unknown user, which suppresses the SOS alert. The listed version types
     * use the SendAlarm text, and containsSOSMessage and getFirstSOSMessage rebuild the text
     * through this method.
     */
    protected String getSOSMssage(long otherId) {
        User user = service.getUser(otherId);
        if (user != null) {
            String msg = String.format(service.getString(R.string.sendSOSToYou), user.getName());
            if (Config.VersionType == 143
                    || Config.VersionType == 293
                    || Config.VersionType == 350
                    || Config.VersionType == 334
                    || Config.VersionType == 70
                    || Config.VersionType == 387
                    || Config.VersionType == 279) {
                msg = String.format(service.getString(R.string.SendAlarm), user.getName());
            }
            return msg;
        }
        return null;
    }

    /**
     * Speaks one fixed text when run; playMessage creates a new one per call.
     */
    class PlayMessageCallBack implements Runnable {
        private String message;

        public PlayMessageCallBack(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            service.voice(message, true, true);
        }
    }

    /**
     * Debounce: each call cancels the pending speech and schedules its own 1000 ms later. Example:
     * two messages 300 ms apart only speak the second, about 1300 ms after the first arrived.
     */
    protected void playMessage(String message) {
        service.getHandler().removeCallbacks(playMessageCallBack);
        playMessageCallBack = new PlayMessageCallBack(message);
        service.getHandler().postDelayed(playMessageCallBack, 1000);
    }

    /**
     * Plays tone 5 when run, except for version type 370, which stays silent.
     */
    class PlayVoiceCallBack implements Runnable {
        @Override
        public void run() {
            if (Config.VersionType == 370) {
                return;
            }
            service.playVoice(5);
        }
    }

    /**
     * Debounced by 2000 ms with the shared Runnable, so a burst of messages gives one tone.
     * Version type 372 returns before posting or cancelling anything.
     */
    protected void playVoice() {
        Log.i(TAG, "playVoice");
        if (Config.VersionType == 372) {
            return;
        }
        service.getHandler().removeCallbacks(playVoiceCallBack);
        service.getHandler().postDelayed(playVoiceCallBack, 2000);
    }


    /**
     * Only content type 2 is stored; every other type is ignored. The group comes from the
     * service's active group, not from an argument, and the UI is told through UI_NotifyData
     * rather than UI_NotifyMsg.
     */
    public void NotifyData(final byte[] data, final long otherId, final String otherName, final int contentType, final String path, final String message, final int codeFormat) {
        service.getHandler().post(new Runnable() {

            @Override
            public void run() {
                if (contentType == 2) {

                    MyMessage msg = new MyMessage();
                    msg.setMyId(service.GetId());
                    msg.setTime(CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                    if (otherId == 0) {
                        msg.setType(1);
                    } else {
                        msg.setType(0);
                    }
                    msg.setData(data);
                    msg.setGroupId(service.GetActiveGroupId());
                    String name = service.GetActiveGroupName();
                    msg.setGroupName(name);
                    msg.setOtherId(otherId);
                    msg.setOtherName(otherName);
                    msg.setContentType(contentType);
                    msg.setUriString(path);
                    msg.setMessage(message);
                    msg.setFormat(codeFormat);
                    msg.setState(0);
                    service.getDataBaseManager().addMessage(msg);
                    if (service.getMainView() != null) {
                        service.getMainView().UI_NotifyData(msg);
                    }

                }
            }
        });
    }

    /**
     * Stores a received file row in state 0 with its path. Audio gets content type 2 and video
     * type 4; any other path keeps the MyMessage default content type. The tone plays only for
     * positive senders.
     */
    public void NotifyFileMsg(long userId, long groupid, String path) {
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("NotifyFileMsg", "userId:" + userId + ",groupid :" + groupid + ",path :"
                            + path);

                    MyMessage msg = new MyMessage();
                    msg.setOtherId(userId);
                    msg.setMyId(service.GetId());
                    if(userId == -1 || userId == 0xFFFFFFFFL)
                    {
                        msg.setOtherName(service.getString(R.string.system));
                    }
                    else
                    {
                        msg.setOtherName(service.getUserName(userId));
                    }
                    msg.setTime(CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                    if (userId == 0) {
                        msg.setType(1);
                    } else {
                        msg.setType(0);
                    }
                    msg.setGroupId(groupid);
                    msg.setMessage(null);
                    msg.setGroupName(service.GetGroupName(service.getGroupIdx(groupid)));
                    msg.setState(0);
                    msg.setUriString(path);
                    if (MediaFile.isAudioFileType(path)) {
                        msg.setContentType(2);
                    } else if (MediaFile.isVideoFileType(path)) {
                        msg.setContentType(4);
                    }

                    service.getDataBaseManager().addMessage(msg);
                    if (userId > 0L) {
                        playVoice();
                    }
                    if (service.getMainView() != null) {
                        service.getMainView().UI_NotifyMsg(msg);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "NotifyPhotoMsg:" + e.getMessage());
                }
            }
        });
    }

    /**
     * 消除正在显示的SOS报警
     */
    public void dismissShowingSOSAlertDialog() {
        // Only entries whose dialog is showing are dismissed, each with the turn sound. Removal
        // goes through the iterator so the map can change during the loop. Placeholders and hidden
        // dialogs stay in the map.
        Log.i(TAG, "dismissShowingSOSAlertDialog:begin size:" + sosAlertDialogHashMap.size());
        Iterator<Map.Entry<Long, MyAlertDialog>> iterator = sosAlertDialogHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, MyAlertDialog> entry = iterator.next();
            if (entry.getValue().getAlertDialog() != null && entry.getValue().getAlertDialog().isShowing()) {
                Log.e(TAG, "dismissShowingSOSAlertDialog:" + entry.getValue());
                service.getSoundPlayManager().playRaw(R.raw.turn);
                AndroidUtil.dismissMyAlertDialog(entry.getValue());
                iterator.remove();
            }
        }
        service.updateSpecialView(null);
        Log.i(TAG, "dismissShowingSOSAlertDialog:end size:" + sosAlertDialogHashMap.size());
    }

    /**
     * Removes only the placeholder entries, those with no dialog, created when an SOS arrived
     * without a main view.
     */
    public void removeAllEmptySOSAlertDialog() {
        Log.i(TAG, "removeAllEmptySOSAlertDialog:begin size:" + sosAlertDialogHashMap.size());
        Iterator<Map.Entry<Long, MyAlertDialog>> iterator = sosAlertDialogHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, MyAlertDialog> entry = iterator.next();
            if (entry.getValue().getAlertDialog() == null) {
                iterator.remove();
            }
        }
        service.updateSpecialView(null);
        Log.i(TAG, "removeAllEmptySOSAlertDialog:end size:" + sosAlertDialogHashMap.size());
    }

    /**
     * Dismisses every showing dialog, then clears all entries including placeholders, so each
     * sender can alert again.
     */
    public void removeAllSOSAlertDialog() {
        Log.i(TAG, "removeAllSOSAlertDialog:begin size:" + sosAlertDialogHashMap.size());
        for (Map.Entry<Long, MyAlertDialog> entry : sosAlertDialogHashMap.entrySet()) {
            if (entry.getValue().getAlertDialog() != null && entry.getValue().getAlertDialog().isShowing()) {
                AndroidUtil.dismissMyAlertDialog(entry.getValue());
            }
        }
        sosAlertDialogHashMap.clear();
        service.updateSpecialView(null);
        Log.i(TAG, "removeAllSOSAlertDialog:end size:" + sosAlertDialogHashMap.size());
    }

    /**
     * Rebuilds each tracked sender's SOS text and checks whether the given message equals its
     * converted form.
     */
    public boolean containsSOSMessage(String message) {
        Log.i(TAG, "containsSOSMessage:" + message);
        for (Map.Entry<Long, MyAlertDialog> entry : sosAlertDialogHashMap.entrySet()) {
            String zhName = AndroidUtil.getZhName(getSOSMssage(entry.getKey()));
            if (zhName != null && zhName.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes whichever entry HashMap iteration yields first, which is not necessarily the earliest
     * SOS; an empty map gives null.
     */
    public String getFirstSOSMessage() {
        Log.i(TAG, "getFirstSOSMessage");
        Iterator<Map.Entry<Long, MyAlertDialog>> iterator = sosAlertDialogHashMap.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<Long, MyAlertDialog> entry = iterator.next();
            return getSOSMssage(entry.getKey());
        } else {
            return null;
        }
    }

}
