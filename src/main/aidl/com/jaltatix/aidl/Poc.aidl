package com.jaltatix.aidl;

// Remote control of the PoC session for other apps (bound through PocStubService).
interface Poc {
    void inviteUser(in List users);
    void pullUser(in List users);
    void disjoinUser(in List users);
    void enterGroup(long groupId);
    void leaveGroup();
    void addMonitorGroup(long groupId);
    void removeMonitorGroup(long groupId);
    void logout();
    void login();
}
