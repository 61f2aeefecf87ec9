/*
 * Recommendation screen whose only setup is BaseActivity's content and title helpers.
 */
package cn.yy.ui.activity;

import android.os.Bundle;

import cn.yy.R;

/**
 * 推荐
 */
public class RecommendActivity extends BaseActivity {

	/**
	 * Shows the recommend_activity layout; nothing is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.recommend_activity);
		setTitleText(getResources().getString(R.string.main_activity_recommend));
	}

}
