// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk, not served by any registry): how a
// stub Platform reports a share or user-info request.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
