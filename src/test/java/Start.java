import com.fenvinix.title.GameRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvinix.title.GameTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app in its host: launcher, intro tap, title; writes the screen to target/screen.png. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {
	@Test
	public void start() throws Exception {
		GameRun run = GameRun.toTitle(false);
		try (OutputStream out = new FileOutputStream(new File("target/screen.png"))) {
			run.screen().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
