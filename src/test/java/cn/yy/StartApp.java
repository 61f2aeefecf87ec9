/*
 * A single Robolectric test that asserts nothing and reports through standard output and a PNG
 * file; start() does the work and collectTexts gathers the texts it prints.
 */
package cn.yy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.yy.ui.activity.StartActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the back-end stand-in, launches StartActivity in Robolectric
 * as Android's launcher would, lets its start-up delay pass, then prints the screen that shows, its
 * visible texts, and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Advances the main looper's clock by two seconds so the delayed steps StartActivity
		// posted run before the screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("screen: " + activity.getClass().getSimpleName());
		System.out.println("texts:" + texts);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// Guide details are printed only while the pager is visible, with the page number counted
		// from 1.
		if (pager.getVisibility() == View.VISIBLE) {
			System.out.println("guide page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
		}
		// The decor view has its laid-out size after setup; drawing it gives real pixels because
		// the class runs in native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/start-screen.png");
	}

	/**
	 * An invisible view is skipped with all its children; empty texts are left out and each other
	 * text is added in brackets, for example " [abc]".
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
