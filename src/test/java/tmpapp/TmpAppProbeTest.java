package tmpapp;

import android.app.Activity;
import android.view.View;
import com.sinagame.overseassdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpAppProbeTest {
  @Test
  public void probe() throws Exception {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    System.err.println("MARK1"); System.err.flush(); Thread.sleep(200);
    View.inflate(a, R.layout.eva_splash_view, null);
    System.err.println("MARK2"); System.err.flush(); Thread.sleep(200);
    View.inflate(a, R.layout.activity_main_test, null);
    System.err.println("MARK3"); System.err.flush(); Thread.sleep(200);
    View.inflate(a, R.layout.sina_sdk_refuse_permission_warn, null);
    System.err.println("MARK4"); System.err.flush(); Thread.sleep(200);
  }
}
