package com.mividor.androidsdk;

/**
 * 各游戏自己的参数：接入新游戏时替换这些占位值
 */
public class PositionId {

    /** AppsFlyer 后台的 Dev Key */
    public static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    /** Google 登录用的服务器客户端 ID（requestIdToken） */
    public static final String SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
}
