/*
 * Settings screen that shows the logged-in cinema's name and logo, and turns taps on its rows into
 * navigation, a cache-clear confirmation, an update check or logout. onCreate inflates the layout,
 * then initView attaches one MyClick listener to each row, then initData fills the header from the
 * static Contant.CinemaInfo.cinema. An update check goes through UpdateManager, which reports back
 * to MyHandler with code CHECKAPKVERSION. The handler compares the server and local versions and
 * either hands off to the same manager or shows an up-to-date toast. Logout clears the static
 * login state and the stored member data before it opens the login screen.
 */
package cn.yy.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.yy.R;
import cn.yy.base.Contant;
import cn.yy.base.ToActivity;
import cn.yy.base.bean.appupdateinfo.UpdateInfo;
import cn.yy.data.db.DatabaseAdapter;
import cn.yy.service.NetConnService;
import cn.yy.utils.AppInfo;
import cn.yy.utils.LoadingDialog;
import cn.yy.utils.SharedPreferencesUtil;
import cn.yy.utils.StringUtil;
import cn.yy.utils.ToastUtil;
import cn.yy.utils.imageview.FileUtil;
import cn.yy.utils.imageview.ImageLoaderInputSize;

import java.lang.ref.WeakReference;

import util.UpdateManager;

public class UserInfoActivity extends BaseActivity {
    /**
     * Message code given to UpdateManager.isUpdate and matched in MyHandler, so both sides must
     * use this same value.
     */
    private static final int CHECKAPKVERSION = 1;
    private Context context;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_about;
    private RelativeLayout rl_protocol;
    private RelativeLayout rl_spread;
    private RelativeLayout rl_clear;
    private RelativeLayout rl_check_update;
    private Button btn_logout;
    private TextView tv_username;
    private ImageView iv_user_photo;
    private UpdateInfo updateInfo;
    /**
     * Both versions are parsed as floats in the handler and compared with a plain greater-than.
     */
    private float serviceVersion;
    private float currentVersion;
    /**
     * Created afresh on each check in checkUpdate and dismissed by the handler when the result
     * arrives; the handler tests for null because no dialog exists before the first check.
     */
    private LoadingDialog loadingDialog;
    /**
     * Assigned in checkUpdate, and the handler calls checkUpdate on it, so a CHECKAPKVERSION
     * result is only expected after checkUpdate has run.
     */
    private UpdateManager manager;// 版本检测

    /**
     * Holds the activity weakly, so a pending update result does not keep a closed screen in
     * memory; messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<UserInfoActivity> mActivityReference;

        MyHandler(UserInfoActivity activity) {
            mActivityReference = new WeakReference<UserInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final UserInfoActivity activity = mActivityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CHECKAPKVERSION:// 检查版本结果
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        // msg.obj is cast to UpdateInfo; a null result still dismisses the dialog
                        // but shows nothing.
                        activity.updateInfo = (UpdateInfo) msg.obj;
                        if (activity.updateInfo != null) {
                            // Float.parseFloat throws NumberFormatException on a non-numeric
                            // string. Example: server "3" against local "2" gives 3.0 > 2.0, which
                            // starts the update flow; "2" against "2" falls through to the
                            // up-to-date toast.
                            activity.serviceVersion = Float.parseFloat(activity.updateInfo.getVersion());
                            activity.currentVersion = Float.parseFloat(AppInfo.getVersionCode(activity.context));
                            if (activity.serviceVersion > activity.currentVersion) {
                                activity.manager.checkUpdate();
                            } else {// 已是最新版本
                                Toast.makeText(activity.context, "您已是最新版本！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Created as a field initializer, before onCreate runs, and bound to this activity.
     */
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.userinfo_activity);
        setBgColor(getResources().getColor(R.color.color_of_grey));
        setTitleText("设置");
        // context is set before initView, so the click listener and the later dialogs and toasts
        // can use it.
        context = this;
        initView();
        initData();
    }

    /**
     * One listener serves every row and dispatches on the clicked view's id; an id outside the
     * switch does nothing.
     */
    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_feedback:
                    ToActivity.goToFeedBackActivity(context, false);
                    break;
                case R.id.rl_about:
                    ToActivity.goToAboutActivity(context, false);
                    break;
                case R.id.rl_protocol:
                    ToActivity.goToProtocolActivity(context, false);
                    break;
                case R.id.rl_spread:
                    ToActivity.goToRecommendActivity(context, false);
                    break;
                case R.id.rl_clear:
                    dialogClearCache();
                    break;
                case R.id.rl_check_update:
                    checkUpdate();
                    break;
                case R.id.btn_logout:
                    exit();
                    break;
            }
        }
    }

    private void initView() {
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
        rl_spread = (RelativeLayout) findViewById(R.id.rl_spread);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_check_update = (RelativeLayout) findViewById(R.id.rl_check_update);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        tv_username = (TextView) findViewById(R.id.tv_username);
        iv_user_photo = (ImageView) findViewById(R.id.iv_user_photo);
        // Only these seven views get the listener; the name and photo views are display-only.
        View[] v = {rl_feedback, rl_about, rl_protocol, rl_spread, rl_clear, btn_logout, rl_check_update};
        for (View view : v) {
            view.setOnClickListener(new MyClick());
        }
    }

    private void initData() {
        // The header is filled only when a cinema record is present; otherwise the layout's own
        // defaults remain.
        if (Contant.CinemaInfo.cinema != null && !"".equals(Contant.CinemaInfo.cinema)) {
            tv_username.setText(Contant.CinemaInfo.cinema.getCname());
            String url = Contant.CinemaInfo.cinema.getLogo();
            // The default logo is set first, so it shows while the remote image loads or when the
            // logo path is empty.
            iv_user_photo.setImageResource(R.drawable.main_activity_logo_default);
            if (!StringUtil.isEmpty(url)) {
                // A relative logo path gets the fixed resource base put in front of it; a value
                // that already starts with Contant.HTTP is used as it is.
                if (!url.startsWith(Contant.HTTP)) {
                    url = "http://img.movies.example:8080/resource/" + url;
                }
                ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, iv_user_photo, false, 500);
                imageLoaderInputSize.displayImage();
            }
        }

    }

    /**
     * 退出
     */
    private void exit() {
        // The static login state is cleared before screens change, so the login screen starts with
        // no session.
        Contant.LoginInfo.isLogin = false;
        Contant.LoginInfo.login = null;
        Contant.CinemaInfo.cinema = null;
        // Stored member info and message count are cleared too, so the session is not restored
        // from preferences.
        SharedPreferencesUtil.saveMemberInfo(context, null, null);
        SharedPreferencesUtil.saveMsgCount(context, null);
        // 关闭主界面
        MainActivity.instance.finish();
        // Closing the main screen through its static instance first means going back from login
        // does not return to it.
        ToActivity.goToLoginActivity(context, true);
    }

    /**
     * 清除缓存提示框
     */
    protected void dialogClearCache() {
        // The theme is switched before the builder is created, so the AlertDialog takes the Holo
        // light dialog style.
        setTheme(android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认清除缓存吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed first, and the actual clearing runs on its own thread.
                clearCacheData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 清除缓存数据
     */
    private void clearCacheData() {
        // File and database clearing run off the main thread, one after the other; the database
        // step runs whatever the file step returned.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil fu = new FileUtil();
                String fuResult = fu.clearFile();
                DatabaseAdapter da = new DatabaseAdapter(context);
                String daResult = da.clearCacheData();
                // The success message shows if either step returns "ok"; if both report something
                // else, nothing is shown.
                if (fuResult.equals("ok") || daResult.equals("ok")) {
                    ToastUtil.showMessage(context, getResources().getString(R.string.msg_clear_cachedata));

                }

            }

        });
        thread.start();
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Without a network connection only a toast is shown: no dialog is created and no manager
        // is built.
        if (NetConnService.isNetConnected(context)) {
            loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            setTheme(android.R.style.Theme_Holo_Light_Dialog);
            loadingDialog.show();
            String msg_content = "检查中...";
            loadingDialog.updateStatusText(msg_content);
            String versionCode = AppInfo.getVersionCode(context);
            // Each check builds a new UpdateManager that replaces the previous one; its result is
            // posted to mHandler with CHECKAPKVERSION.
            manager = new UpdateManager(this, versionCode, "");
            manager.isUpdate(mHandler, CHECKAPKVERSION);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

}
