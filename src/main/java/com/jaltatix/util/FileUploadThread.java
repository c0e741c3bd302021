/*
 * Uploads queued files one at a time on its own thread and records each upload's outcome in the
 * stored message that the queue entry's id points to. run() polls every 100 ms and, while
 * canSendNextFile is true, takes the next entry, sets that message to state 1 and starts
 * realSendFile; the asynchronous upload callbacks reach handleSendFileResult, which reopens the
 * gate when the file is finished. A failed upload is resent once before its message gets state 4
 * and failCount grows. UploadEndCallback, posted on the service handler 3 s after the gate
 * reopens, announces by voice that uploading ended once the queue is empty. addFile and
 * cancelSendFile change the shared queue from other threads.
 */
package com.jaltatix.util;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.MyMessage;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FileUploadThread extends Thread
{
    private static final String TAG = FileUploadThread.class.getSimpleName();
    private PocService service;
    private boolean uploading = true;
    private DataBaseManager dataBaseManager;
    private BlockingQueue<SendFile> dataQueue = new LinkedBlockingQueue<SendFile>();
    private AppAction appAction;
    /**
     * At most one upload is in flight: run() clears this before sending, and the callbacks or
     * error paths set it again, which may happen on other threads, hence volatile.
     */
    private volatile boolean canSendNextFile = true;
    private UploadEndCallback uploadEndCallback = new UploadEndCallback();
    /**
     * Files that ended in state 4 since the last end announcement; UploadEndCallback reads it and
     * resets it.
     */
    private volatile int failCount;
    /**
     * Stays 0 until the first send, so no end announcement is scheduled before any upload has
     * started.
     */
    private long lastUploadTime;

    public FileUploadThread(PocService _service){
        service = _service;
        dataBaseManager = DataBaseManager.getInstance(service);
        appAction = AppAction.getInstance(service);
    }

    public void run()
    {
        while (uploading)
        {
            Log.d("FileUploadThread","run");
            try{
                CommonUtil.sleep(100);
                // While an upload is in flight the loop only sleeps and rechecks, leaving queued
                // entries in place.
                if(!canSendNextFile){
                    continue;
                }
                Log.e(TAG,"lastUploadTime:"+lastUploadTime);
                // Reschedules the announcement for 3 s from now each time the gate opens. If
                // addFile supplies a new entry within those 3 s, the removeCallbacks after the
                // send cancels it; otherwise it fires while take() below is still blocked.
                if(lastUploadTime>0){
                    service.getHandler().removeCallbacks(uploadEndCallback);
                    service.getHandler().postDelayed(uploadEndCallback,3000);
                }

                // Blocks until addFile offers an entry.
                SendFile sf = dataQueue.take();
                File file = sf.getFile();
                 long sqlID=sf.getSqlid();
                // Missing files are dropped without touching their message state or failCount.
                if(file==null||!file.exists()){
                    continue;
                }
                final MyMessage msg = dataBaseManager.getMessage(sqlID);
                if(msg == null)
                {
                    Log.e(TAG, "message is null");
                    continue;
                }
                // handleSendFileResult treats state 1 as the first attempt, so this must be set
                // before sending.
                msg.setState(1);
                service.updateMessage(msg);
                // Set before the send call; the upload callbacks set it back to true.
                canSendNextFile=false;
                realSendFile(file,sqlID);
                Log.e(TAG,"sendFile:"+file.getName());
                // A new upload has started, so any pending end announcement is withdrawn.
                service.getHandler().removeCallbacks(uploadEndCallback);
                lastUploadTime=System.currentTimeMillis();
            } catch (Exception e1) {
                Log.e(TAG,"SendFile:"+e1.getMessage());
            }
        }
    }

    /**
     * file must not be null, because its name is logged after queuing; offer on this unbounded
     * queue does not reject entries.
     */
    public void addFile(File file,long sqlid)
    {
        SendFile sf = new SendFile();
        sf.setFile(file);
        sf.setSqlid(sqlid);
        dataQueue.offer(sf);
        Log.e(TAG,"addFile:"+file.getName());
    }
    /**
     * Removes only the first queued entry with this id and returns true; returns false once run()
     * has already taken it.
     */
    public boolean cancelSendFile(final long sqlID)
    {
        Log.e(TAG,"cancelSendFile:dataQueue:"+dataQueue.size());
        for(FileUploadThread.SendFile sf:dataQueue){
            if(sf.getSqlid()==sqlID){
                dataQueue.remove(sf);
                Log.e(TAG,"cancelSendFile:sqlid:"+sqlID);
                return true;
            }
        }
        return false;
    }
    /**
     * Files longer than Integer.MAX_VALUE bytes are refused with an IOException caught below. That
     * path, like any exception from UploadFile, marks the message state 4, counts a failure and
     * reopens the gate.
     */
    public void realSendFile(final File file,final long sqlID)
    {
        try
        {
           if (file.length() > Integer.MAX_VALUE) {
                Log.e(TAG, "FileSize too long");
                throw new IOException("FileSize too long:" + file.getName());
            } else {
                appAction.UploadFile(service.GetId(), file.getName(), 2, file, sqlID, new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d("uploadFile", data);
                        handleSendFileResult(1, sqlID);
                    }
                    @Override
                    public void onFailure(String errorEvent) {
                        Log.d("uploadFile", errorEvent);
                        handleSendFileResult(-1, sqlID);
                    }
                });
            }
        }
        catch (Exception e2)
        {
            canSendNextFile=true;
            final MyMessage failedMsg = dataBaseManager.getMessage(sqlID);
            if(failedMsg != null){
                failedMsg.setState(4);
                service.updateMessage(failedMsg);
            }
            failCount++;
            Log.e(TAG, "SendPhotoUser："+e2.toString());
        }

    }
    public void handleSendFileResult(int result,long sqlID)
    {
        try
        {
            final MyMessage msg = dataBaseManager.getMessage(sqlID);
            if(msg == null)
            {
                // Thrown so that the catch below still reopens the gate for a message that no
                // longer exists.
                throw new Exception("No message");
            }
            else
            {
                if(result==1){
                    msg.setState(0);
                    canSendNextFile=true;
                }else if(result==-1){
                    // Example: first failure finds state 1, stores 3 and resends, returning so the
                    // gate stays closed; a second failure finds 3, stores 4 and counts it.
                    if(msg.getState()==1){
                        msg.setState(3);
                        // The resend rereads the path from the stored message, not from the queued
                        // File.
                        File file = new File(msg.getUriString());
                        if (file.exists())
                        {
                            service.updateMessage(msg);
                            realSendFile(file,sqlID);
                            return;
                        }
                        else
                        {
                            msg.setState(4);
                            canSendNextFile=true;
                            failCount++;
                        }
                    }else if(msg.getState()==3){
                        msg.setState(4);
                        canSendNextFile=true;
                        failCount++;
                    }
                }

                service.updateMessage(msg);
            }
        }
        catch (Exception e)
        {  canSendNextFile=true;
            Log.e(TAG,"HandleSendFileToUser: "+e.getMessage());
        }
    }
    /**
     * Queue entry pairing the file to send with the id of its stored message.
     */
    class SendFile{
        private File file;
        private long sqlid;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public long getSqlid() {
            return sqlid;
        }

        public void setSqlid(long sqlid) {
            this.sqlid = sqlid;
        }
    }
    /**
     * Runs on the service handler. It announces only if nothing is queued when it fires, appends
     * the failure count when non-zero, and resets failCount only in that case.
     */
    class UploadEndCallback implements Runnable{
        @Override
        public void run() {
            Log.e(TAG,"dataQueue.size():"+dataQueue.size());
           if(dataQueue.size()==0){
               service.voice(service.getString(R.string.UploadEnd), false);
               if(failCount>0){
                   service.voice(String.format(service.getString(R.string.FilesFailedUpload),""+failCount), false);
               }failCount=0;
           }
        }
    }
}
