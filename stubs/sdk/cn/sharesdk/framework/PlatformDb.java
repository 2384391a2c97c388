// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, not served by any registry): the account a stub
// Platform holds after a completed user-info request.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void set(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
