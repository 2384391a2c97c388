// Stand-in for ShareSDK's Platform (cn.sharesdk, not served by any registry). No social app or
// server is reached: share() and showUser() report once, on the main thread, to the listener set
// on the platform. The answer is onCancel unless a test chose answerComplete (then showUser also
// stores the user id and token given, so the platform becomes valid).
// share() completes with an empty result map. The account (PlatformDb) is kept per platform name.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private static final HashMap<String, PlatformDb> DBS = new HashMap<>();
    private static int answer;
    private static HashMap<String, Object> answerRes;
    private static String answerUserId;
    private static String answerToken;

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    /** 测试用：之后的请求回调 onCancel（默认）。 */
    public static void answerCancel() {
        answer = 0;
    }

    /** 测试用：之后的请求回调 onComplete；showUser 的结果为 res，并记下 userId、token。 */
    public static void answerComplete(HashMap<String, Object> res, String userId, String token) {
        answer = 1;
        answerRes = res;
        answerUserId = userId;
        answerToken = token;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        PlatformDb db = DBS.get(name);
        if (db == null) {
            db = new PlatformDb();
            DBS.put(name, db);
        }
        return db;
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public boolean isAuthValid() {
        return getDb().getUserId() != null && !getDb().getUserId().isEmpty();
    }

    public void removeAccount() {
        getDb().set(null, null);
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void showUser(String account) {
        if (answer == 1) {
            getDb().set(answerUserId, answerToken);
        }
        report(ACTION_USER_INFOR, answerRes);
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final int what = answer;
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (what == 1) {
                    target.onComplete(Platform.this, action, res);
                } else {
                    target.onCancel(Platform.this, action);
                }
            }
        });
    }

    /** 分享内容；这里不发送，只接受。 */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
