/*
 * Builds the launcher activity and checks that gameLayout holds the Cocos2d-x GL surface and edit
 * text, and that startup reported the package name to the game. It then draws the window into a
 * PNG and prints the view tree with each view's size.
 */
package com.peldarix.fastanimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher activity opens as Android opens it; its picture goes to target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void activityOpensWithTheGameLayout() throws Exception {
		QuickRunForAndroid activity = Robolectric.buildActivity(QuickRunForAndroid.class).setup().get();
		ViewGroup game = (ViewGroup) activity.findViewById(R.id.gameLayout);
		assertTrue(activity.findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		assertTrue(activity.findViewById(R.id.textField) instanceof Cocos2dxEditText);
		assertEquals(game, activity.findViewById(R.id.textField).getParent());
		// saw is used, not heard, since the call came during setup.
		assertTrue(Game.saw("setPackageName(com.peldarix.fastanimal, 10002)"));

		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the window was not laid out and has zero width or height.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(picture));
		// The path is relative to the working folder, and FileOutputStream throws if target does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		print(root, "");
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
