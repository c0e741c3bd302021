/*
 * Adapts device input into service events and carries them out on a PocService. The three convert
 * methods turn an Android key event, a system event or an intent into a ServiceEvent. They use
 * config maps that subclasses supply through getKeyCodeConfig, getCommandConfig, getIntentConfig
 * and getStateConfig; the defaults here return null, so nothing converts until those are
 * overridden. dispatch routes a KEYEVENT-typed event by name to a PocService action, and a
 * HAEDWARD-typed event to a hardware command writer. Short and long key presses are tracked in one
 * field shared across convert(KeyEvent) calls, so key events must arrive in order.
 */
package com.jaltatix.manager.zfyadapter;

import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.ActiveSystemEvent;
import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractZfyAdapter implements ZfyAdapter{

    private static final String TAG = AbstractZfyAdapter.class.getSimpleName();
    /**
     * Target of every action; NtdzZfyExecute in this package also reads it directly.
     */
    protected PocService pocService;

    /**
     * True while the current key hold is still short. It is set on ACTION_DOWN with repeat 0,
     * cleared at repeat 10, and left unchanged by every other event, so a release after a long
     * hold still sees false.
     */
    private boolean isShortPress = true;

    protected AbstractZfyAdapter(PocService pocService){
        this.pocService = pocService;
    }

    @Override
    public void startPtt() {
        pocService.OnStartPtt();
    }

    @Override
    public void endPtt() {
        pocService.OnEndPtt();
    }

    @Override
    public void videoRecord() {
        pocService.switchRecordVideo();
    }
    @Override
    public void audio() {
        pocService.switchRecordAudio();
    }

    @Override
    public void videoUpLoad() {
        pocService.switchUploadVideo();
    }

    @Override
    public void picture() {
        pocService.takePhoto();
    }

    @Override
    public void markImportantVideo() {
        pocService.markImportantVideo();
    }

    @Override
    public void switchNightVision() {
        pocService.switchNightVision();
    }

    @Override
    public void endPicture() {
        pocService.endTakePhoto();
    }

    @Override
    public void sos() {
        pocService.sendSOSData();
    }

    /**
     * The main view is called only when it exists; with no view the request is dropped silently.
     */
    private void stopVideoRecord() {
        if(pocService.getMainView() != null) {
            pocService.getMainView().stopRecordVideo();
        }
    }
    private void startVideoRecord() {
        if(pocService.getMainView() != null) {
            pocService.getMainView().recordVideo();
        }
    }

    @Override
    public void night(State state, List<String> command) {
        doneCommand(state,command);
    }

    @Override
    public void laser(State state, List<String> command) {
        doneCommand(state,command);
    }

    @Override
    public void flash(State state, List<String> command) {
        doneCommand(state,command);
    }

    @Override
    public void led(State state, List<String> command) {
        doneCommand(state,command);
    }

    /**
     * Writes each command string in list order through AndroidUtil.writeToDevice, passing the
     * state's getState() value as the first argument. A null list writes nothing. night, laser,
     * flash and led all end here.
     */
    public void doneCommand(State state, List<String> command) {
        if(command != null){
            for (String c : command)
                AndroidUtil.writeToDevice(state.getState(), c);
        }
    }
    /**
     * Same as the State overload, but the caller chooses the first argument.
     */
    public void doneCommand(String name, List<String> command) {
        if(command != null){
            for (String c : command)
                AndroidUtil.writeToDevice(name, c);
        }
    }
    @Override
    public boolean dispatch(ServiceEvent keyEvent) {
        if(keyEvent == null ){
            return false;
        }
        Log.i(TAG,keyEvent.getName()+"  "+keyEvent.getCommand()+"  "+keyEvent.getState() +"  "+ keyEvent.getType().name());
        // The name is uppercased, so matching against the case labels ignores case.
        String name =keyEvent.getName().toUpperCase();
        // Types are compared by enum constant name rather than by identity.
        if(ServiceEventTypeEnum.KEYEVENT.name().equals(keyEvent.getType().name())){
            switch (name) {
                case "PTT_START":
                    startPtt();
                    break;
                case "PTT_END":
                    endPtt();
                    break;
                case "VIDEO_UPLOAD":
                    videoUpLoad();
                    break;
                case "VIDEO_RECORD":
                    videoRecord();
                    break;
                case "VIDEO_RECORD_START":
                    startVideoRecord();
                    break;
                case "VIDEO_RECORD_END":
                    stopVideoRecord();
                    break;
                case "AUDIO":
                    audio();
                    break;
                case "PICTURE":
                    picture();
                    break;
                case "SWITCH_NIGHTVISION":
                    switchNightVision();
                    break;
                // The default sits among the cases but runs only when no label matches, so
                // PICTURE_END, SOS and MARK_IMPORTANT_VIDEO are still dispatched.
                default:
                    return false;
                case "PICTURE_END":
                    endPicture();
                    break;
                case "SOS":
                    sos();
                    break;
                case "MARK_IMPORTANT_VIDEO":
                    markImportantVideo();
                    break;
            }
            return true;
        }else if(ServiceEventTypeEnum.HAEDWARD.name().equals(keyEvent.getType().name())){
            State state= keyEvent.getState();
            switch (name) {
                case "NIGHT":
                    night(state,keyEvent.getCommand());
                    break;
                case "FLASH":
                    flash(state,keyEvent.getCommand());
                    break;
                case "LASER":
                    laser(state,keyEvent.getCommand());
                    break;
                case "LED":
                    led(state,keyEvent.getCommand());
                    break;
                default:
                    return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public ServiceEvent convert(ActiveSystemEvent event) {
        ZfyActiveSystemEventEnum zfyActiveSystemEventEnum=(ZfyActiveSystemEventEnum)event;
        Log.i(TAG," name "+zfyActiveSystemEventEnum.name()+",state:"+zfyActiveSystemEventEnum.getState());
        int systemEventState=zfyActiveSystemEventEnum.getState();
        Map<Integer,State> stateConfig=getStateConfig();
        if(stateConfig==null||!stateConfig.containsKey(systemEventState))return null;
        ServiceEvent serviceEvent=zfyActiveSystemEventEnum.getServiceEvent();
        serviceEvent.setState(stateConfig.get(systemEventState));
        Map<String,List<String>> map = getCommandConfig();
        if(map != null && !map.isEmpty())
        {
            List<String> command=map.get(serviceEvent.getName());
            // An absent or empty list leaves whatever command the event already carried.
            if(command != null && !command.isEmpty()) {
                serviceEvent.setCommand(command);
            }
        }
        return serviceEvent;
    }

    @Override
    public ServiceEvent convert(KeyEvent keyEvent) {
        Log.i(TAG," keyCode "+keyEvent.getKeyCode()+",action:"+keyEvent.getAction()+" repeatCount:"+keyEvent.getRepeatCount());
        Map<KeyCodeNameEnum,Integer> map=getKeyCodeConfig();
        Map<DefinedKeyEvent,ServiceEvent> keyCodeEventConfig= getKeyCodeEventConfig(map);
        // The flag is updated before matching so that the repeat-10 ACTION_DOWN itself matches the
        // long-press entries. Example: holding the PICTURE key sends DOWN repeats 0 to 10. At 10
        // the flag becomes false and the DOWN/10/false entry yields PICTURE_END. The following UP
        // with repeat 0 needs the flag true, so no PICTURE follows.
        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int repeatCount = keyEvent.getRepeatCount();
            if(repeatCount==0){
                isShortPress=true;
            }else if(repeatCount==10){
                isShortPress=false;
            }
        }
        // This check comes after the flag update, so press tracking continues even with no key
        // config.
        if(keyCodeEventConfig==null||keyCodeEventConfig.isEmpty())return null;
        for(Map.Entry<DefinedKeyEvent,ServiceEvent> entry:keyCodeEventConfig.entrySet()){
            DefinedKeyEvent keyConfig=entry.getKey();
            Log.i(TAG,keyConfig.toString()+" isShortPress:"+isShortPress);

            // Entries with a short-press requirement also compare the flag, while entries with
            // null ignore press length. HashMap order is unspecified, so if two entries match the
            // same event either may win.
            if(keyConfig.isShortPress()!=null&&keyConfig.equalsKeyEvent(keyEvent,isShortPress)){
                ServiceEvent serviceEvent=entry.getValue();
                Log.i(TAG,"name:"+serviceEvent.getName()+",command:"+serviceEvent.getCommand()+" state:"+(serviceEvent.getState()!= null?serviceEvent.getState().getState():"")+" isShortPress:"+isShortPress);
                return serviceEvent;
            }else if(keyConfig.isShortPress()==null&&keyConfig.equalsKeyEvent(keyEvent)){
                ServiceEvent serviceEvent=entry.getValue();
                Log.i(TAG,"name:"+serviceEvent.getName()+",command:"+serviceEvent.getCommand()+" state:"+(serviceEvent.getState()!= null?serviceEvent.getState().getState():"")+" isShortPress:"+isShortPress);
                return serviceEvent;
            }
        }
        return null;
    }

    @Override
    public ServiceEvent convert(Intent intent) {
        Map<String,ServiceEventEnum> intentConfig =getIntentConfig();
        if(intentConfig==null||intentConfig.isEmpty())return null;
        // Looks up the intent's action string; an unmapped action yields null.
        return intentConfig.get(intent.getAction());
    }

    @Override
    public Map<String, ServiceEventEnum> getIntentConfig() {
        return null;
    }

    /**
     * Shared state table that subclasses can return from getStateConfig. The state codes of the
     * three CLOSE events map to OFF and those of the three OPEN events map to ON.
     */
    public Map<Integer,State> getCommomStateConfig(){
        Map<Integer,State> stateConfig=new HashMap<Integer,State>(16);
        stateConfig.put(ZfyActiveSystemEventEnum.CLOSE_FLASH.getState(), StateEnum.OFF);
        stateConfig.put(ZfyActiveSystemEventEnum.CLOSE_LASER.getState(), StateEnum.OFF);
        stateConfig.put(ZfyActiveSystemEventEnum.CLOSE_NIGHT.getState(), StateEnum.OFF);
        stateConfig.put(ZfyActiveSystemEventEnum.OPEN_FLASH.getState(), StateEnum.ON);
        stateConfig.put(ZfyActiveSystemEventEnum.OPEN_LASER.getState(), StateEnum.ON);
        stateConfig.put(ZfyActiveSystemEventEnum.OPEN_NIGHT.getState(), StateEnum.ON);
        return stateConfig;
    }
    /**
     * Builds definitions only for logical keys present in map; a null or empty map yields null.
     */
    public Map<DefinedKeyEvent,ServiceEvent> getKeyCodeEventConfig(Map<KeyCodeNameEnum,Integer> map){
        if(map==null ||map.isEmpty())return null;
        Map<DefinedKeyEvent,ServiceEvent> keyCodeEventConfig=new HashMap<DefinedKeyEvent,ServiceEvent>(16);
        Integer v=map.get(KeyCodeNameEnum.PICTURE);
        if(v!=null){
            // PICTURE: a release without a long hold takes a picture, and the tenth DOWN repeat
            // ends it.
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP,0, true), ServiceEventEnum.PICTURE);
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_DOWN,10, false), ServiceEventEnum.PICTURE_END);
        }
        v=map.get(KeyCodeNameEnum.LONG_PICTURE_END);
        if(v!=null){
            // This key is the same definition as PICTURE's long entry, so if both share a code the
            // put replaces it with an equal value.
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_DOWN,10, false), ServiceEventEnum.PICTURE_END);
        }
        v=map.get(KeyCodeNameEnum.PTT);
        if(v!=null) {
            // PTT starts on press and ends on release, whatever the hold length.
            keyCodeEventConfig.put(new DefinedKeyEvent(v, KeyEvent.ACTION_DOWN), ServiceEventEnum.PTT_START);
            keyCodeEventConfig.put(new DefinedKeyEvent(v, KeyEvent.ACTION_UP), ServiceEventEnum.PTT_END);
        }
        v=map.get(KeyCodeNameEnum.VIDEO);
        if(v!=null){
            // VIDEO: a short press toggles recording and a long hold toggles upload.
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP,0, true), ServiceEventEnum.VIDEO_RECORD);
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_DOWN,10, false), ServiceEventEnum.VIDEO_UPLOAD);
        }
        v=map.get(KeyCodeNameEnum.AUDIO);
        if(v!=null){
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP), ServiceEventEnum.AUDIO);
        }
        v=map.get(KeyCodeNameEnum.SOS);
        if(v!=null){
            // SOS fires only on a long hold.
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_DOWN,10, false), ServiceEventEnum.SOS);
        }
        v=map.get(KeyCodeNameEnum.MARKIMPORTANT);
        if(v!=null){
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP), ServiceEventEnum.MARK_IMPORTANT_VIDEO);
        }
        v=map.get(KeyCodeNameEnum.VIDEO_RECORD_START);
        if(v!=null){
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP), ServiceEventEnum.VIDEO_RECORD_START);
        }
        v=map.get(KeyCodeNameEnum.VIDEO_RECORD_END);
        if(v!=null){
            keyCodeEventConfig.put(new DefinedKeyEvent(v,KeyEvent.ACTION_UP), ServiceEventEnum.VIDEO_RECORD_END);
        }
        return keyCodeEventConfig;
    }
    @Override
    public Map<KeyCodeNameEnum,Integer> getKeyCodeConfig(){
        return null;
    }
    @Override
    public Map<String,List<String>> getCommandConfig(){
        return null;
    }
}
