/*
 * Shows the about screen inside BaseActivity's shell, fills in the version name read through
 * AppInfo, and dials the number in the phone_num1 string when the phone line is tapped.
 */
package cn.yy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.yy.R;
import cn.yy.utils.AppInfo;
import cn.yy.utils.SystemApplication;

public class AboutActivity extends BaseActivity {

    private TextView tv_version_code, tv_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.about_activity);
        setBgColor(getResources().getColor(R.color.color_of_grey));
        setTitleText("关于超级影院助手");
        // initView has to run after baseSetContentView, because tv_version_code and tv_tel exist
        // only once about_activity has been inflated into the content area.
        initView();
    }

    private void initView() {
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_version_code.setText("版本 Android V"+AppInfo.getVersionName(getApplicationContext())+" ");
        tv_tel.setOnClickListener(new MyClick());
    }

    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tel://打电话
                    // The application context supplies the number and is passed to ToDial.
                    SystemApplication.ToDial(getApplicationContext(), getApplicationContext().getString(R.string.phone_num1));
                    break;
            }
        }
    }
}
