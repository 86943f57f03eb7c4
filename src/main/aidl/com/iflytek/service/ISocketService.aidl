package com.iflytek.service;

interface ISocketService {
    void connectScoketP2P(String url);
    void emitLogin(String userid, String username, int role);
    void startUdp();
    void sendData(String key, String data);
    void sendDataTwo(String key, String data);
    boolean getRemoteSocketStatus();
    boolean getLocalSocketStatus();
    String getSocketIp();
    void clearUserInfo();
    void closeP2PSocket();
    void startSocket();
    void closeSocket();
}
